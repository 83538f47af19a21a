/*
 * Drives both privacy-terms screens. start runs the model's login-state check, shows the retry
 * view when the check starts and loads the terms once it finishes. loadTerms fetches a map, turns
 * it into a SparseArray keyed 1 for the privacy statement and 2 for the terms of service, and
 * moves the view through its loading, error, content and close states. Every view call is guarded
 * because the view may detach before a callback arrives.
 */
package com.daldaro.basefeature.modules.loginregister.privacyterms;

import android.util.SparseArray;

import com.daldaro.basefeature.common.utils.MapUtil;
import com.daldaro.basefeature.modules.loginregister.login.callback.LoginStateListener;
import com.daldaro.basefeature.modules.loginregister.login.callback.RequestCallback;

import java.util.Map;

class PrivacyTermsPresenterImpl extends PrivacyTermsContract.PrivacyTermsPresenter {

    public void start() {
        model.checkLoginState(new LoginStateListener() {
            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().onRetry();
                }
            }

            @Override
            public void onFinish() {
                loadTerms();
            }
        });
    }

    public void loadTerms() {
        model.fetchTerms(new RequestCallback<Map<String, Object>>() {
            // Each loadTerms call creates a new callback, so the flag is per request and a retry
            // starts with failed false again.
            private boolean failed;

            @Override
            public void onRequestStart() {
                if (PrivacyTermsPresenterImpl.this.getView() != null) {
                    getView().showLoading("加载中...");
                }
            }

            @Override
            public void onRequestError(Exception e) {
                failed = true;
                if (PrivacyTermsPresenterImpl.this.getView() != null) {
                    getView().showError(e.getMessage());
                }
            }

            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                // Null or empty data closes the page instead of showing anything.
                if (data != null && !data.isEmpty()) {
                    // Keys are appended in ascending order, which SparseArray.append handles as a
                    // plain append at the end.
                    SparseArray<String> array = new SparseArray<>();
                    array.append(1, MapUtil.getString(data, "privacyStatement"));
                    array.append(2, MapUtil.getString(data, "termsService"));
                    if (PrivacyTermsPresenterImpl.this.getView() != null) {
                        getView().showTerms(array);
                    }
                } else if (PrivacyTermsPresenterImpl.this.getView() != null) {
                    getView().closePage();
                }
            }

            @Override
            public void onRequestComplete() {
                // Runs after both success and error. In both activities hideLoading switches to
                // the content view, so it is skipped after an error to keep the error state.
                if (!failed && PrivacyTermsPresenterImpl.this.getView() != null) {
                    getView().hideLoading();
                }
            }
        });
    }
}
