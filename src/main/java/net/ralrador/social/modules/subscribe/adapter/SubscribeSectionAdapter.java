/*
 * Drives a ListView in which each row is a section: a title above a nested ListViewCustom that
 * shows one ItemLabelAdapter. Two parallel lists are matched by index: adapters decides the row
 * count and the nested content, and labelList supplies the titles. As a scroll listener, it keeps
 * a TitledListView's sticky header set to the title of the first visible section. On the first
 * section, a one-time guidance highlight is shown over the first label icon, controlled by a saved
 * preference flag.
 */
package net.ralrador.social.modules.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import net.ralrador.social.R;
import net.ralrador.social.comm.guidance.MaterialShowcaseView;
import net.ralrador.social.comm.utils.PrefUtil;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.widget.ListViewCustom;
import net.ralrador.social.comm.widget.TitledListView;
import net.ralrador.social.modules.entity.LabelListBean;

public class SubscribeSectionAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    private Context context;
    private List<LabelListBean> labelList;
    private List<ItemLabelAdapter> adapters;

    public SubscribeSectionAdapter(Context context, List<ItemLabelAdapter> adapters, List<LabelListBean> labelList) {
        this.context = context;
        this.labelList = labelList;
        this.adapters = adapters;
    }

    /**
     * Replaces both lists together so they stay aligned by index, then redraws.
     */
    public void updateData(List<ItemLabelAdapter> adapters, List<LabelListBean> labelList) {
        this.labelList = labelList;
        this.adapters = adapters;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count comes from adapters, not labelList; getView guards the case where labelList is
        // shorter.
        return adapters.size();
    }

    @Override
    public Object getItem(int position) {
        return adapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater infater = LayoutInflater.from(context);
        final SectionHolder sectionHolder;
        if (convertView == null) {
            // Inflates with a null parent, then applies the autolayout library's sizing once, when
            // the row is first created.
            convertView = infater.inflate(R.layout.item_subscribe_title, null);
            AutoUtils.auto(convertView);
            sectionHolder = new SectionHolder();
            sectionHolder.title = (TextView) convertView.findViewById(R.id.tv_item_subscribe_title);
            sectionHolder.list = (ListViewCustom) convertView.findViewById(R.id.lv_item_subscribe_list);
            // The holder is stored in the tag so recycled rows skip findViewById.
            convertView.setTag(sectionHolder);
        } else {
            sectionHolder = (SectionHolder) convertView.getTag();
        }

        // Rows past the end of labelList get no title or nested adapter and keep what the recycled
        // view showed. For example, with 3 adapters and 2 titles, row 2 is returned as it was.
        if (position < labelList.size()) {
            sectionHolder.title.setText(labelList.get(position).getTitle());
            sectionHolder.title.setTypeface(AppState.fontNormal);
            sectionHolder.list.setAdapter(adapters.get(position));

            // The default is true, so the hint appears until it has been shown once.
            boolean showHint = PrefUtil.getBoolean("ALL_LABLE_ISSHOWHINT", true);
            if (showHint && position == 0) {
                // The 200 ms delay gives the nested list time to lay out its children before the
                // first child is read.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        View firstChild = sectionHolder.list.getChildAt(0);
                        // If the nested list has no child yet, the flag stays true and the hint is
                        // tried again the next time row 0 is bound.
                        if (firstChild == null) {
                            return;
                        }
                        ImageView target = (ImageView) firstChild.findViewById(R.id.iv_subscribe_label);
                        // The adapter's context is cast to Activity here, so it must be an
                        // activity.
                        new MaterialShowcaseView.Builder((Activity) context, 5, false)
                                .setTarget(target)
                                .withRectangleShape(false, 6, 6)
                                .setMaskColour(context.getResources().getColor(R.color.guidance_back))
                                .show();
                        // Clearing the flag only after show() makes the hint appear once.
                        PrefUtil.put("ALL_LABLE_ISSHOWHINT", Boolean.valueOf(false));
                    }
                }, 200);
            }
        }
        return convertView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 可以根据firstVisibleItem判断当前listview处于数据哪一行的position，并通过这个position获取对应列表数据对象。
        if (labelList != null && labelList.size() != 0) {
            // firstVisibleItem can run past labelList when adapters is longer, so larger indexes
            // are ignored.
            if (firstVisibleItem < labelList.size()) {
                // An empty or null title falls back to the first section's title. For example, if
                // row 2 has the title "", the header shows labelList.get(0)'s title.
                if (labelList.get(firstVisibleItem).getTitle() != null && !labelList.get(firstVisibleItem).getTitle().equals("")) {
                    ((TitledListView) view).setStickyTitle(labelList.get(firstVisibleItem).getTitle());
                } else {
                    ((TitledListView) view).setStickyTitle(labelList.get(0).getTitle());
                }

                ((TitledListView) view).updateStickyHeaders();
            }
        }
    }

    /**
     * Caches the title view and nested list of one section row.
     */
    class SectionHolder {
        // 标题
        TextView title;
        // 列表
        ListViewCustom list;
    }
}
