package com.daldaro.refreshandload.loadmore;

/**
 * Told by a RecyclerViewFinal when the user reaches the end of the list and more should load;
 * the listener ends the load with RecyclerViewFinal.loadMoreComplete.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
