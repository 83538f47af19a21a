/*
 * Adapter for the browse history list. Each row shows the resource name and an icon chosen by
 * resource type. StickyHeaderAdapter headers are keyed by the parsed browse time and labelled with
 * DateUtils' day label for that time.
 */
package net.ralrador.social.modules.personalcenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.commonadapter.ViewHolder;

import java.text.ParseException;
import java.util.List;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.StickyHeaderAdapter;
import net.ralrador.social.comm.utils.DateUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.modules.entity.MyBrowseBean;

/**
 * 浏览记录适配器
 */
public class BrowseLogAdapter extends StickyHeaderAdapter<MyBrowseBean> {

    public BrowseLogAdapter(Context context, int layoutId, List<MyBrowseBean> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convertItem(ViewHolder holder, MyBrowseBean item, int position) {
        bindItem(holder, item, position);
    }

    @Override
    protected long getHeaderIdInternal(int position) {
        // The id is the millisecond value DateUtils.parseDateToMillis gives for this item's browse
        // time, so header grouping depends entirely on how that string is parsed.
        MyBrowseBean temp = mDatas.get(position);
        long l = -1;
        try {
            String browseTime = temp.getBrowseTime();
            l = DateUtils.parseDateToMillis(browseTime);
        } catch (ParseException e) {
            // an unparsable time keeps the id at -1
        }
        return l;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false, so the parent only supplies layout params and the
        // header is not added to it here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_history_record_sticky, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed to wrap
        // the header view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    protected void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView tv_title = (TextView) holder.itemView.findViewById(R.id.tv_title);
        MyBrowseBean temp = mDatas.get(position);
        String browseTime = temp.getBrowseTime();
        // The label comes from the raw browse time string of the item at this position, not from
        // the parsed id.
        tv_title.setText(DateUtils.formatDayLabel(browseTime));
    }

    protected void bindItem(ViewHolder holder, MyBrowseBean item, int position) {
        // Reads the bean from mDatas by position rather than using the item argument, so both
        // must refer to the same list.
        MyBrowseBean myBrowseBean = mDatas.get(position);
        // The font is set on every bind because holders are recycled between rows.
        holder.setTypeface(AppState.fontNormal, new int[]{R.id.tv_browse_log_item_content});
        holder.setText(R.id.tv_browse_log_item_content, myBrowseBean.getResourceName());
        // the resource type picks the item icon
        switch (AuthorshipIndexUtil.toInt(myBrowseBean.getResourceType(), 0)) {
            // Example: a resource type of 52 reaches case 52 below and shows my_browsing_demand,
            // and a type of 1 shows the video icon.
            case 1:
                holder.setImageResource(R.id.iv_item_logo, R.drawable.my_browsing_video);
                break;
            case 2:
                holder.setImageResource(R.id.iv_item_logo, R.drawable.my_browsing_article);
                break;
            case 4:
                holder.setImageResource(R.id.iv_item_logo, R.drawable.my_browsing_product);
                break;
            case 5:
                holder.setImageResource(R.id.iv_item_logo, R.drawable.my_browsing_brand);
                break;
            case 50:
                holder.setImageResource(R.id.iv_item_logo, R.drawable.my_browsing_discuss);
                break;
            case 52:
                holder.setImageResource(R.id.iv_item_logo, R.drawable.my_browsing_demand);
                break;
            case 8://评论
                holder.setImageResource(R.id.iv_item_logo, R.drawable.my_browsing_comment);
                break;
            // An unlisted type such as 3 sets no image, so the holder keeps whatever icon it
            // already had.
            default:
                break;
        }
    }

}
