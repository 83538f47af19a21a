package com.daldaro.refreshandload.loadmore;

import android.view.View;

/**
 * The footer of a RecyclerViewFinal, told which load-more state to show.
 */
public interface ILoadMoreView {

    /**
     * More can be loaded: waiting for the user to reach or tap the footer.
     */
    void showNormal();

    /**
     * Nothing more to load.
     */
    void showNoMore();

    /**
     * Loading more.
     */
    void showLoading();

    /**
     * Loading more failed.
     */
    void showFail();

    View getFooterView();

    void setLoadViewBackColor(int backgroundColor);
}
