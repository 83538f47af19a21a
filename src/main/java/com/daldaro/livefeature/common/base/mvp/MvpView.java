/*
 * Calls a presenter makes on its view for messages and progress.
 */
package com.daldaro.livefeature.common.base.mvp;

/**
 * View 接口
 */
public interface MvpView {
    void showMessage(String msg);

    void hideProgress();

    void showProgress(String p);
}
