package com.daldaro.refreshandload.loadmore;

import android.view.View;

/**
 * The footer of a RecyclerViewFinal, told which load-more state to show.
 */
public interface b {

    /**
     * More can be loaded: waiting for the user to reach or tap the footer.
     */
    void a();

    /**
     * Nothing more to load.
     */
    void b();

    /**
     * Loading more.
     */
    void c();

    /**
     * Loading more failed.
     */
    void d();

    View getFooterView();

    void setLoadViewBackColor(int backgroundColor);
}
