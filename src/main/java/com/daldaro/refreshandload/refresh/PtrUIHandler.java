package com.daldaro.refreshandload.refresh;

import com.daldaro.refreshandload.refresh.a.PtrIndicator;

/**
 * A view that follows the pull of a PtrFrameLayout (its header): told of each state change and
 * of every move.
 */
public interface PtrUIHandler {

    /**
     * Back at rest with the header hidden.
     */
    void onUIReset(PtrFrameLayout frame);

    /**
     * A pull has started from rest.
     */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    /**
     * The refresh has begun.
     */
    void onUIRefreshBegin(PtrFrameLayout frame);

    /**
     * The refresh has completed; the header closes.
     */
    void onUIRefreshComplete(PtrFrameLayout frame);

    /**
     * The header moved; status is one of the PtrFrameLayout.PTR_STATUS_* values.
     */
    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator);
}
