/*
 * Adapts a list of M items into a RecyclerView laid out as header views, then data rows inflated
 * from one layout, then footer views. View types encode the section: each header gets
 * HEADER_TYPE_BASE plus its index, each footer gets FOOTER_TYPE_BASE plus its index, and all data
 * rows share TYPE_DATA. This lets onCreateViewHolder map a type back to the stored header or
 * footer view. Subclasses fill data rows in convert through the row's ViewHelper. Header and
 * footer rows are never bound, and adding them makes no notify call.
 */
package net.ralrador.social.comm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: {@link RecyclerView} 头部尾部适配器
 */
public abstract class HeaderFooterAdapter<M> extends RecyclerView.Adapter {

    /**
     * The bases are negative and far apart, so header and footer types stay distinct from
     * TYPE_DATA and from each other while each list holds under 1000 views.
     */
    static int TYPE_DATA = 1;
    static int HEADER_TYPE_BASE = -1000;
    static int FOOTER_TYPE_BASE = -2000;

    protected final int layoutId;
    protected List<M> data;

    protected RecyclerView recyclerView;
    protected ItemClickListener itemClickListener;
    protected ItemLongClickListener itemLongClickListener;
    protected ItemCheckedListener checkedListener;
    protected ItemChildClickListener itemChildClickListener;
    protected ItemChildLongClickListener itemChildLongClickListener;

    protected Context context;
    private View lastItemView;
    protected List<View> headerViews = new ArrayList<>();
    protected List<View> footerViews = new ArrayList<>();
    private boolean footersVisible = false;

    public HeaderFooterAdapter(RecyclerView recyclerView, int layoutId) {
        this.recyclerView = recyclerView;
        this.context = this.recyclerView.getContext();
        this.layoutId = layoutId;
        data = new ArrayList<>();
    }

    /**
     * Takes a view type, not an adapter position. It is true from -1000 up to -1000 plus the
     * header count, exclusive.
     */
    private boolean isHeaderPosition(int position) {
        return position >= HEADER_TYPE_BASE && position < HEADER_TYPE_BASE + headerViews.size();
    }

    private boolean isFooterPosition(int position) {
        return position >= FOOTER_TYPE_BASE && position < FOOTER_TYPE_BASE + footerViews.size();
    }

    private int getDataCount() {
        return data.size();
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + getDataCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Example with 2 headers, 3 items and 1 footer: positions 0 and 1 give -1000 and -999,
        // positions 2 to 4 give TYPE_DATA, and position 5 gives -2000.
        return i < headerViews.size() ? HEADER_TYPE_BASE + i : (i < headerViews.size() + getDataCount() ? TYPE_DATA : FOOTER_TYPE_BASE + i - headerViews.size() - getDataCount());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        if (isHeaderPosition(viewType)) {
            // The type minus the base is already the non-negative list index, e.g. -999 gives
            // header 1. Footers work the same way from -2000.
            int index = Math.abs(viewType - HEADER_TYPE_BASE);
            View headerView = this.headerViews.get(index);
            viewHolder = new BaseViewHolder(this.recyclerView, headerView, this.itemChildClickListener, this.itemChildLongClickListener);
        } else if (isFooterPosition(viewType)) {
            int index = Math.abs(viewType - FOOTER_TYPE_BASE);
            View footerView = this.footerViews.get(index);
            // Footer holders get no child listeners, so taps on footer rows are not reported;
            // header holders do report them.
            viewHolder = new BaseViewHolder(this.recyclerView, footerView, null, null);
        } else {
            // Data rows inflate layoutId without attaching to parent. Their helpers receive the
            // item, long-click and checked listeners before the subclass hook runs.
            viewHolder = new BaseViewHolder(this.recyclerView, LayoutInflater.from(context).inflate(layoutId, parent, false), this.itemChildClickListener, this.itemChildLongClickListener);
            viewHolder.getHelper().setItemClickListener(itemClickListener);
            viewHolder.getHelper().setItemLongClickListener(itemLongClickListener);
            viewHolder.getHelper().setCheckedListener(checkedListener);
            onViewHolderCreated(viewHolder.getHelper());
        }
        return viewHolder;
    }

    /**
     * position indexes the data list, while originalPosition is the adapter position given to
     * notifyItemRemoved. With headers the two differ by the header count.
     */
    public void removeItem(int position, int originalPosition) {
        data.remove(position);
        notifyItemRemoved(originalPosition);
    }

    public void addHeader(View view) {
        addHeaderView(view);
    }

    public void setData(List<M> data) {
        if (data != null) {
            // The caller's list is kept itself, not copied, so later changes to it show after the
            // next notify. A null argument clears the current list in place.
            this.data = data;
        } else {
            this.data.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * @param enable    是否可以加载更多
     */
    public void addData(List<M> newData, boolean enable) {
        // Footer visibility is set first, even when newData is null.
        setFooterVisible(enable);
        if (newData != null) {
            this.data.addAll(data.size(), newData);
            if (enable) {
                notifyDataSetChanged();
            } else {
                // The inserted range starts after the headers and old rows. Example: 1 header, 4
                // old items and 3 new ones give start 1+7-3=5 and count 3.
                notifyItemRangeInserted(headerViews.size() + data.size() - newData.size(), newData.size());
            }
        }
    }

    /**
     * 点击监听
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 子view点击监听
     */
    public void setOnItemChildClickListener(ItemChildClickListener listener) {
        this.itemChildClickListener = listener;
    }

    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        // Only data rows are bound. adjPosition is the index in data, e.g. with 2 headers position
        // 3 binds data index 1.
        if (position >= this.headerViews.size()) {
            int adjPosition = position - this.headerViews.size();
            if (position >= this.headerViews.size()) {
                if (position < this.getItemCount() - this.footerViews.size()) {
                    this.convert(holder.getHelper(), adjPosition, this.getItem(position));
                    this.lastItemView = holder.itemView;
                    return;
                }
            }
        }
    }

    protected void onViewHolderCreated(ViewHelper helper) {

    }

    protected abstract void convert(ViewHelper helper, int position, M item);

    /**
     * 设置那个可见
     */
    public void setFooterVisible(boolean isVisible) {
        // Hiding uses GONE on the footer views only; footer rows still count in getItemCount.
        this.footersVisible = isVisible;
        this.setFootersVisibility(this.footersVisible);
    }

    public List<M> getData() {
        return this.data;
    }

    public void addFooterView(View view) {
        this.addFooterViewInternal(view);
    }

    /**
     * @param enable 是否可以加载更多
     */
    public void replaceData(List<M> data, boolean enable) {
        if (data != null) {
            this.data = data;
        } else {
            this.data.clear();
        }
        this.setFooterVisible(enable);
        this.notifyDataSetChanged();
    }

    public void setFootersVisibility(boolean visibility) {
        for (View footerView : this.footerViews) {
            footerView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    public M getItem(int position) {
        // Turns an adapter position into a data index by subtracting the header count.
        return headerViews.size() > 0 ? data.get(position - headerViews.size()) : data.get(position);
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        if (view != null) {
            // Null views are ignored.
            this.headerViews.add(view);
        }
    }

    public void addFooterViewInternal(View view) {
        if (view != null) {
            this.footerViews.add(view);
        }
    }

    public void removeFooterView(View view) {
        // Removes the view if present, then refreshes the whole list so footer types are
        // renumbered.
        this.footerViews.remove(view);
        this.notifyDataSetChanged();
    }
}
