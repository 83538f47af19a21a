/*
 * Lists the strings in items, one text row each, and supplies a Filter that republishes that list
 * unchanged. The Filter ignores the constraint: performFiltering returns the whole current items,
 * and publishResults invalidates the views when it is empty or refreshes them otherwise. Callers
 * fill or replace the public items list, then filter or notify to show it.
 */
package net.ralrador.social.modules.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.ralrador.social.R;

public class SearchPopAdapter extends BaseAdapter implements Filterable {

    //创建一个筛选器对象
    private ItemFilter filter;
    /**
     * May be set to null from outside; getCount and getItem then report nothing, and the next
     * filter pass puts an empty list back.
     */
    public List<String> items;
    private Context context;

    public SearchPopAdapter(Context context) {
        items = new ArrayList<>();
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    //初始化筛选器,并返回该对象
    @Override
    public Filter getFilter() {
        // The filter is created once and reused by later calls.
        if (filter == null) {
            filter = new ItemFilter();
        }
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder = null;
        if (null == convertView) {
            itemHolder = new ItemHolder();
            // Each new row stores its holder as the view tag, so a recycled convertView skips
            // findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_singe_textview, null);
            itemHolder.textView = (TextView) convertView.findViewById(R.id.tv_search_pop_item);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }
        itemHolder.textView.setText(items.get(position));
        return convertView;
    }

    class ItemHolder {
        private TextView textView;
    }

    private class ItemFilter extends Filter {

        @Override
        //返回值封装在filteResult中，发布结果函数接口会用到。
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // Filter runs performFiltering on a worker thread, so this replacement of a null list
            // happens off the main thread.
            if (null == items) {
                items = new ArrayList<>();
            }
            filterResults.values = items;
            filterResults.count = items.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results.count <= 0) {
                notifyDataSetInvalidated();
            } else {
                notifyDataSetChanged();
            }
        }
    }
}
