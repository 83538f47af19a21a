package com.daldaro.refreshandload.refresh;

import android.view.View;

/**
 * Listener of a PtrFrameLayout: decides whether a pull may start and is told when a refresh
 * begins.
 */
public interface PtrHandler {

    /**
     * Whether the user may pull the header down now.
     */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /**
     * A refresh has started; the caller ends it with {@link PtrFrameLayout#refreshComplete()}.
     */
    void onRefreshBegin(PtrFrameLayout frame);
}
