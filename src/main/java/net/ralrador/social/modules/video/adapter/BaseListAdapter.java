/*
 * Base RecyclerView adapter over a list of items that all use one layout; subclasses supply only
 * bindItem. Creation and binding go through createItemViewHolder and bindViewHolder, which record
 * the row position on the holder before bindItem runs.
 */
package net.ralrador.social.modules.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter {

    protected List<T> items = new ArrayList<>();
    protected LayoutInflater inflater;
    protected int layoutId;
    protected Context context;

    public BaseListAdapter(Context context, int layoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
    }


    /**
     * Returns null, not an empty list, when there are no items.
     */
    public List<T> getItems() {
        if (items != null && items.size() > 0) {
            return items;
        }
        return null;
    }

    public abstract void bindItem(DownloadViewHolder holder, T item, int position);

    public DownloadViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Holders start with position -1; the real index is set on each bind.
        return DownloadViewHolder.obtain(context, null, parent, layoutId, -1);
    }

    /**
     * An index outside the list throws IndexOutOfBoundsException before any notify call.
     */
    public void removeItem(int position){
        items.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, items.size());
    }

    /**
     * A null or empty list is ignored and the previous items stay shown; use clear to empty the
     * adapter.
     */
    public void setItems(List<T>  items) {
        if (items != null && items.size() > 0) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    public void bindViewHolder(DownloadViewHolder holder, int position) {
        holder.setPosition(position);
        bindItem(holder, items.get(position), position);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder must be a DownloadViewHolder, as createItemViewHolder returns.
        bindViewHolder((DownloadViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
