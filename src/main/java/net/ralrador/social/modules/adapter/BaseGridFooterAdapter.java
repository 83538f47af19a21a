/*
 * Adds an optional full-width footer row to a RecyclerView adapter and leaves every other row to
 * the subclass. When footerEnabled is set, the last position reports view type 100;
 * onCreateViewHolder inflates the footer layout for it and onBindViewHolder skips binding it.
 * Every other position goes through the subclass's getContentType, createContentHolder and
 * bindContentHolder. Subclasses must count the footer slot in getItemCount and keep their own view
 * types different from 100.
 */
package net.ralrador.social.modules.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.ralrador.social.R;

/**
 * 支持Grid的Footer适配器
 */

public abstract class BaseGridFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 判断是否允许显示footer
    protected boolean footerEnabled;

    protected int getFooterLayoutId() {
        return R.layout.item_comm_grid_footer;
    }

    protected abstract int getContentType(int position);

    protected abstract RecyclerView.ViewHolder createContentHolder(ViewGroup parent, int itemType);

    protected abstract void bindContentHolder(RecyclerView.ViewHolder contentHolder, int position);

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the footer; e.g. with 10 items and the footer on, position
        // 9 is type 100 and positions 0–8 are asked of the subclass.
        return footerEnabled && position == getItemCount() - 1 ? 100 : getContentType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The span lookup is installed only if a GridLayoutManager is already set when the adapter
        // is attached; other layout managers get no lookup.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // footer占满一整行
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Each non-footer row takes one span, so in a 3-span grid the footer fills its
                    // row while content rows sit three to a row.
                    return getItemViewType(position) == 100 ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder contentHolder, int position) {
        int itemViewType = getItemViewType(position);
        // Footer rows are never bound, so they show only what the footer layout itself holds.
        if (itemViewType == 100) return;
        bindContentHolder(contentHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        RecyclerView.ViewHolder holder = null;
        if (itemType == 100) {
            View footerView = LayoutInflater.from(parent.getContext()).inflate(getFooterLayoutId(), parent, false);
            // AutoLayout处理
            com.zhy.autolayout.utils.AutoUtils.auto(footerView);
            holder = new BaseFooterHolder(footerView);
        } else
            holder = createContentHolder(parent, itemType);
        return holder;
    }

    public static class BaseFooterHolder extends RecyclerView.ViewHolder {
        public BaseFooterHolder(View itemView) {
            super(itemView);
        }
    }
}
