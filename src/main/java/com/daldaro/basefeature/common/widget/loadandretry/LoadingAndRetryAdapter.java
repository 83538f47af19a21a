package com.daldaro.basefeature.common.widget.loadandretry;

import android.view.View;

/**
 * Override either getXxxLayoutId with a non-zero id or getXxxView. When both are given, the layout
 * id wins. If neither is set, hasXxxLayout returns false and the manager uses its shared static
 * ids.
 */
public abstract class LoadingAndRetryAdapter {
    /**
     * 重新加载
     *
     * @param view     加载失败整个布局
     */
    public abstract void onRetry(View view);

    public boolean hasRetryLayout() {
        return (getRetryLayoutId() != 0) || (getRetryView() != null);
    }

    public void onLoadingViewShown(View view) {

    }

    public void onEmptyViewShown(View view) {

    }


    public boolean hasEmptyLayout() {
        return (getEmptyLayoutId() != 0) || (getEmptyView() != null);
    }

    public boolean hasLoadingLayout() {
        return (getLoadingLayoutId() != 0) || (getLoadingView() != null);
    }

    /**
     * CUSTOM RETRY/EMPTY/LOADING LAYOUT GETTER
     *
     * @return layout id, the address of retry | emtpy | loading layout
     */
    public int getRetryLayoutId() {
        // 0 means no custom layout. The same rule applies to the other id getters.
        return 0;
    }

    public int getEmptyLayoutId() {
        return 0;
    }

    public int getLoadingLayoutId() {
        return 0;
    }

    /**
     * CUSTOM RETRY/EMPTY/LOADING VIEW GETTER
     * if your retry | empty | loading layout is dependent on many,
     * please override getXXXView method, and return 0 in getXXXLayoutId method.
     */
    public View getRetryView() {
        return null;
    }

    public View getEmptyView() {
        return null;
    }

    public View getLoadingView() {
        return null;
    }

}
