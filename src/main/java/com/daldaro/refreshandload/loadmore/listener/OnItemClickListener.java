package com.daldaro.refreshandload.loadmore.listener;

import android.support.v7.widget.RecyclerView;

/**
 * Told when a row of a RecyclerViewFinal is tapped; position counts the adapter's items, header
 * views left out.
 */
public interface OnItemClickListener {
    void onItemClick(RecyclerView.ViewHolder holder, int position);
}
