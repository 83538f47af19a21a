/*
 * Shows parameter details grouped by category. Each outer row holds a category title and a nested
 * ListViewCustom, which gets its own ParamDetailsAdapter. The row count comes from paramAdapters,
 * and details supplies the title at the same index, so the two lists are paired by index. The
 * adapter also acts as the scroll listener of a TitledListView and keeps its sticky title in step
 * with the first visible group.
 */
package net.ralrador.social.modules.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.comm.widget.ListViewCustom;
import net.ralrador.social.comm.widget.TitledListView;
import net.ralrador.social.modules.entity.DetailedInfoBean;

public class DetailedInfoAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    private Context context;
    private List<ParamDetailsAdapter> paramAdapters;
    private List<DetailedInfoBean> details;


    /**
     * Both lists are kept as passed and are read later by getView and onScroll. getCount calls
     * size on paramAdapters, so it must not be null.
     */
    public DetailedInfoAdapter(Context context, List<ParamDetailsAdapter> paramAdapters, List<DetailedInfoBean> details) {
        this.context = context;
        this.paramAdapters = paramAdapters;
        this.details = details;
        LayoutInflater.from(context);
    }

    /**
     * Swaps both lists in one call and triggers a full rebind, which keeps the index pairing
     * between the adapters and the titles.
     */
    public void updateData(List<ParamDetailsAdapter> paramAdapters, List<DetailedInfoBean> details) {
        this.paramAdapters = paramAdapters;
        this.details = details;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return paramAdapters.size();
    }

    @Override
    public Object getItem(int position) {
        return paramAdapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(context);

        ParamGroupHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_parameter_detail_title, null);
            com.zhy.autolayout.utils.AutoUtils.auto(convertView);
            holder = new ParamGroupHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_item_parameter_title);
            holder.listView = (ListViewCustom) convertView.findViewById(R.id.lv_item_parameter_list);
            convertView.setTag(holder);
        } else {//重用convertView，提升GridView效率
            holder = (ParamGroupHolder) convertView.getTag();
        }
        // Rows beyond details.size() keep whatever title and nested adapter the recycled view
        // already had. Only indexes that have a details entry are rebound.
        if (position < details.size()) {
            holder.titleView.setText(details.get(position).getCategory());
            holder.titleView.setTypeface(FontManager.fontMedium);
            // The adapter is set on every bind, so the nested list gets this group's rows even
            // when the holder was recycled from another group.
            holder.listView.setAdapter(paramAdapters.get(position));

        }
        return convertView;
    }


    class ParamGroupHolder {
        TextView titleView;
        ListViewCustom listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Runs only when details has an entry at the first visible index. A null or empty category
        // there falls back to the first group's category. For example, with categories ["Size",
        // ""] and row 1 on top, the sticky title stays "Size". The view is cast to TitledListView
        // without a check, so the listener must only be attached to one.
        if (details != null && details.size() != 0 && firstVisibleItem < details.size()) {
            if (details.get(firstVisibleItem).getCategory() == null || details.get(firstVisibleItem).getCategory().equals("")) {
                ((TitledListView) view).setStickyTitle(details.get(0).getCategory());
            } else {
                ((TitledListView) view).setStickyTitle(details.get(firstVisibleItem).getCategory());
            }
            ((TitledListView) view).updateStickyHeaders();
        }
    }
}
