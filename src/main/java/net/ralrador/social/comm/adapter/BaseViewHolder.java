/*
 * Wraps each RecyclerView row view and forwards taps and long presses on the row itself to the
 * child-click listeners, with the row's adapter position. It builds one ViewHelper per holder and
 * links the helper back, so the helper reports live adapter positions.
 */
package net.ralrador.social.comm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    protected RecyclerView recyclerView;
    protected Context context;
    protected ViewHelper helper;
    protected ItemChildClickListener itemClickListener;
    protected ItemChildLongClickListener itemLongClickListener;

    public BaseViewHolder(RecyclerView recyclerView, View itemView, ItemChildClickListener itemClickListener, ItemChildLongClickListener itemLongClickListener) {
        super(itemView);
        this.recyclerView = recyclerView;
        this.context = recyclerView.getContext();
        this.itemClickListener = itemClickListener;
        this.itemLongClickListener = itemLongClickListener;
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        helper = new ViewHelper(recyclerView, this.itemView);
        helper.setViewHolder(this);
    }

    public ViewHelper getHelper() {
        return helper;
    }

    @Override
    public void onClick(View v) {
        // Only the row view registers this holder, so the id check passes for it. Clicks are
        // dropped once the row is detached and its position is NO_POSITION.
        if (v.getId() == itemView.getId() && itemClickListener != null && RecyclerView.NO_POSITION != getAdapterPosition()) {
            itemClickListener.onItemChildClick(recyclerView, v, getAdapterPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns true, consuming the press, only when a listener exists and that listener returns
        // true.
        return v.getId() == itemView.getId() && itemLongClickListener != null && itemLongClickListener.onItemChildLongClick(recyclerView, v, getAdapterPosition());
    }

}
