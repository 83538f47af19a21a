package com.daldaro.refreshandload.refresh;

import com.daldaro.refreshandload.refresh.a.a;

/**
 * A view that follows the pull of a PtrFrameLayout (its header): told of each state change and
 * of every move.
 */
public interface c {

    /**
     * Back at rest with the header hidden.
     */
    void a(PtrFrameLayout frame);

    /**
     * A pull has started from rest.
     */
    void b(PtrFrameLayout frame);

    /**
     * The refresh has begun.
     */
    void c(PtrFrameLayout frame);

    /**
     * The refresh has completed; the header closes.
     */
    void d(PtrFrameLayout frame);

    /**
     * The header moved; status is one of the PtrFrameLayout.PTR_STATUS_* values.
     */
    void a(PtrFrameLayout frame, boolean isUnderTouch, byte status, a indicator);
}
