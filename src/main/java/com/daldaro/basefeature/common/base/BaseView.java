/*
 * Callbacks a presenter uses to drive the view's loading indicator and error messages.
 */
package com.daldaro.basefeature.common.base;

public interface BaseView {
    void hideLoading();

    void showLoading(String showMsg);

    void showError(String msg);

}
