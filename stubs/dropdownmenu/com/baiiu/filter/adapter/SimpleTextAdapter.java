// Stand-in for DropDownMenu (com.baiiu.filter), which no registry serves: a list adapter of items shown as
// FilterCheckedTextViews (the app's build lets subclasses lay each item out themselves).
package com.baiiu.filter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baiiu.filter.util.UIUtil;
import com.baiiu.filter.view.FilterCheckedTextView;

import java.util.ArrayList;
import java.util.List;

public class SimpleTextAdapter<T> extends BaseAdapter {
    protected List<T> list;
    protected final Context context;

    public SimpleTextAdapter(List<T> list, Context context) {
        this.list = list != null ? list : new ArrayList<T>();
        this.context = context;
    }

    public void setList(List<T> list) {
        this.list = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterCheckedTextView view = convertView instanceof FilterCheckedTextView
                ? (FilterCheckedTextView) convertView : new FilterCheckedTextView(context);
        int padding = UIUtil.dp(context, 12);
        view.setPadding(padding, padding, padding, padding);
        // This stub sets each item's text to String.valueOf(item); the library's SimpleTextAdapter
        // instead takes the text from the subclass's abstract provideText and lets
        // initCheckedTextView style the view.
        view.setText(String.valueOf(getItem(position)));
        return view;
    }
}
