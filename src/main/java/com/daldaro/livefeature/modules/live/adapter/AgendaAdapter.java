/*
 * Binds a two-level list of ConferenceAgendaBean to a sectioned list, where each outer list is one
 * section under a date header and each inner bean is one agenda row. The SectionedListAdapter base
 * sizes the list through computeSectionCount and computeSectionItemCount, then asks getSectionView
 * and getItemView for views. Both view methods reuse recycled views through holders kept in the
 * view tag. Data is replaced through setData or setDataWithHeaders, and headers is indexed by
 * section number, so it must have an entry for every section.
 */
package com.daldaro.livefeature.modules.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldaro.livefeature.R;
import com.daldaro.livefeature.common.util.DateUtils;
import com.daldaro.livefeature.common.util.TextHelper;
import com.daldaro.livefeature.common.widget.SectionedListAdapter;
import com.daldaro.livefeature.modules.live.entity.ConferenceAgendaBean;

import java.util.ArrayList;
import java.util.List;

public class AgendaAdapter extends SectionedListAdapter {
    /**
     * Outer index is the section and inner index the row; it can be null only when the constructor
     * was given null, and the count methods then report 0.
     */
    private List<List<ConferenceAgendaBean>> sections;
    /**
     * headers[section] is the header text for that section; null shows an empty header.
     */
    private String[] headers;
    private LayoutInflater inflater;
    private Context context;

    private boolean enabled = true;

    public AgendaAdapter(Context context, final String[] headers, List<List<ConferenceAgendaBean>> sections) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.sections = sections;
        this.headers = headers;
    }

    /**
     * 返回每一项视图 *
     */
    @Override
    public View getItemView(int section, int position, View view, ViewGroup parent) {
        ItemHolder holder;

        // A new row inflates the layout and looks up its views once, then stores the holder in the
        // tag, so recycled rows skip findViewById.
        if (view == null) {
            holder = new ItemHolder();
            view = inflater.inflate(R.layout.livefeature_item_conference_agendavideo, null);

            holder.timeText = view.findViewById(R.id.tv_agenda_time);
            holder.speakerText = view.findViewById(R.id.tv_agenda_speaker);
            holder.contentText = view.findViewById(R.id.tv_agenda_context);
            holder.playingIcon = view.findViewById(R.id.im_playing);
            holder.playIcon = view.findViewById(R.id.im_play);
            holder.noPlayIcon = view.findViewById(R.id.im_play_no);

            view.setTag(holder);
        } else {
            holder = (ItemHolder) view.getTag();
        }

        // section and position come from the base class and must lie within sections, or get
        // throws IndexOutOfBoundsException.
        ConferenceAgendaBean agendaBean = sections.get(section).get(position);
        String startTime = agendaBean.getStartTime();
        holder.timeText.setText("时间： " + DateUtils.toHourMinute(startTime));
        String lec = TextHelper.unescapeText(agendaBean.getLecturer(), "\n\r<br>\b\t\\");
        holder.speakerText.setText("主讲人： " + lec);

        String videoContent = agendaBean.getConName();
        // An empty name or the literal text "null" clears the field; clearing matters because a
        // recycled row still shows the previous row's text.
        if (!TextUtils.isEmpty(videoContent) && !videoContent.equals("null")) {
            holder.contentText.setText(TextHelper.unescapeText(videoContent, "\n\r<br>\b\t\\"));
        } else {
            holder.contentText.setText("");
        }
        // Only the play icon is set here, so playingIcon and noPlayIcon keep whatever visibility
        // the layout or the recycled view had.
        holder.playIcon.setVisibility(View.GONE);

        return view;
    }

    /**
     * 返回section的视图  *
     */
    @Override
    public View getSectionView(int section, View view, ViewGroup parent) {

        DateHeaderHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.livefeature_fragment_conference_live_agenda_pinedhead_item, null);
            holder = new DateHeaderHolder();

            holder.dateText = view.findViewById(R.id.tv_datelist_datetext);
            view.setTag(holder);
        } else {
            holder = (DateHeaderHolder) view.getTag();
        }
        // A non-null array shorter than the section count throws ArrayIndexOutOfBoundsException
        // for the missing sections.
        holder.dateText.setText(headers == null ? "" : headers[section]);

        return view;
    }

    /**
     * A null argument becomes an empty list, so the counts report 0 instead of reading null; no
     * refresh is sent, so the caller must call notifyDataSetChanged.
     */
    public void setData(List<List<ConferenceAgendaBean>> itemMaps) {
        if (itemMaps == null) {
            this.sections = new ArrayList<>();
        } else {
            this.sections = itemMaps;
        }
    }

    /**
     * Replaces the rows through setData, refreshes the list, and then stores the new header array.
     */
    public void setDataWithHeaders(List<List<ConferenceAgendaBean>> itemMaps, String[] headers) {
        setData(itemMaps);
        notifyDataSetChanged();
        this.headers = headers;
    }

    @Override
    public Object getChildItem(int section, int position) {
        return sections == null ? 0 : sections.get(section).get(position);
    }

    @Override
    public long getChildItemId(int section, int position) {
        // Every item has id 0, so ids never tell items apart.
        return 0;
    }

    @Override
    public int computeSectionCount() {
        // One section per inner list; for example, three lists give three date headers.
        return sections == null ? 0 : sections.size();
    }

    @Override
    public int computeSectionItemCount(int section) {
        // Row count of one section; a null inner list would throw here.
        return sections == null ? 0 : sections.get(section).size();
    }

    /**
     * Hold views of each section item
     */
    private static class ItemHolder {
        private TextView timeText;  // 时间
        private TextView speakerText;   // 主讲人
        private TextView contentText;   // 内容
        private ImageView playingIcon; // 正在播放
        private ImageView playIcon; // 可播放
        private ImageView noPlayIcon;   // 不可播放
    }

    /**
     * Hold views of each section header
     */
    private class DateHeaderHolder {
        private TextView dateText;  // 日期
    }
}
