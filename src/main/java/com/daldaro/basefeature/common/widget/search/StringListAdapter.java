/*
 * Fills a list with plain strings from the public items list, one single-TextView row per entry.
 * Callers change items directly. The filter ignores its constraint and republishes the whole list,
 * so running it only refreshes the views. getView reuses rows through a ViewHolder kept in each
 * row's tag.
 */
package com.daldaro.basefeature.common.widget.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.daldaro.basefeature.R;

import java.util.ArrayList;
import java.util.List;

public class StringListAdapter extends BaseAdapter implements Filterable {

    private Context context;
    private ItemFilter filter;
    /**
     * Public and mutable; changes show after notifyDataSetChanged or after a filter run.
     */
    public List<String> items;

    public StringListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Filter getFilter() {
        // Created once on first request and reused for every later call.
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered, and its holder is kept as
        // the view's tag so later calls skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_singe_textview_base, null);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_search_pop_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(items.get(position));
        return convertView;
    }

    class ViewHolder {
        private TextView textView;
    }

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // performFiltering runs off the main thread; a null list is replaced with an empty
            // one, so the result count is 0 rather than a crash.
            if (items == null) {
                items = new ArrayList<>();
            }
            results.values = items;
            results.count = items.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // A non-empty list refreshes the rows, and an empty one marks the data set invalid
            // instead.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }

}
