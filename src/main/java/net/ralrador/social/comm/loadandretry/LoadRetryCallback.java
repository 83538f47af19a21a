package net.ralrador.social.comm.loadandretry;

import android.view.View;

/**
 * What a screen hands to {@link LoadAndRetryHelper}: the binding of its retry view (under any of
 * the names below) and, where it has its own, the layouts of the loading, retry and empty states.
 * A layout id of 0 and a null view keep the default layouts.
 */
public abstract class LoadRetryCallback {

    public void setRetryEvent(View retryView) {
    }

    public void bindRetryView(View retryView) {
    }

    public void bindRetry(View retryView) {
    }

    public void onBind(View retryView) {
    }

    public void onBindRetry(View retryView) {
    }

    public void onBindRetryView(View retryView) {
    }

    public void onRetry(View retryView) {
    }

    public void onRetryViewCreated(View retryView) {
    }

    /**
     * Binds the empty view (the screen's own events on it), once, when it is first shown.
     */
    public void setEmptyEvent(View emptyView) {
    }

    public int getLoadingLayoutId() {
        return 0;
    }

    public int getRetryLayoutId() {
        return 0;
    }

    public int getEmptyLayoutId() {
        return 0;
    }

    public int generateEmptyLayoutId() {
        return 0;
    }

    public View generateEmptyLayout() {
        return null;
    }

    /**
     * Binds the retry view through every name a screen may have overridden.
     */
    final void bindRetryEvent(View retryView) {
        setRetryEvent(retryView);
        bindRetryView(retryView);
        bindRetry(retryView);
        onBind(retryView);
        onBindRetry(retryView);
        onBindRetryView(retryView);
        onRetry(retryView);
        onRetryViewCreated(retryView);
    }

    final int emptyLayoutId() {
        int id = getEmptyLayoutId();
        return id != 0 ? id : generateEmptyLayoutId();
    }
}
