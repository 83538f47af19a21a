/*
 * Binds a CAOS account to an account of this platform as a chain of three requests: a password
 * login, the binding of the CAOS id to the customer id the login returns, and a fetch of that
 * customer's user data, which is then saved as the current user. Each success callback starts the
 * next request, so a failure at any step ends the chain there. The view is held weakly and every
 * view call is skipped once it is detached or collected; detachView also clears the model.
 */
package com.daldaro.basefeature.modules.loginregister.login.caos;

import com.daldaro.basefeature.common.utils.MapUtil;
import com.daldaro.basefeature.modules.loginregister.AccountApi;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 验证本平台密码后绑定CAOS账号: logs in with the account and password, binds the CAOS id to that account, then
 * keeps the account's user data as the current user.
 */
class BindPresenter {

    private final BindCAOSContract.BindModel model = new BindCAOSContract.BindModel();
    /**
     * Null before attachView and after detachView; getView then returns null and the callbacks
     * below show nothing.
     */
    private WeakReference<BindCAOSContract.BindCallback> viewRef;

    void attachView(BindCAOSContract.BindCallback view) {
        viewRef = new WeakReference<>(view);
    }

    void detachView() {
        viewRef = null;
        model.clear();
    }

    private BindCAOSContract.BindCallback getView() {
        return viewRef == null ? null : viewRef.get();
    }

    /**
     * Progress is shown once, when the login request starts; each end path written here hides it,
     * either after the user is saved or in a failure handler.
     */
    void bindAccount(String account, String password, final String caosCustomerId) {
        model.login(account, password, new Step() {
            @Override
            public void onRequestStart() {
                if (getView() != null) {
                    getView().showProgress("正在登录...");
                }
            }

            @Override
            public void onLoginSuccess(Map<String, Object> data) {
                // The login data's customerUnite map supplies the customer id; it is final so the
                // nested steps can pass it to both later requests.
                final String customerId = MapUtil.getString((Map<String, Object>) data.get("customerUnite"), "customerId");
                model.bindCaos(customerId, caosCustomerId, new Step() {
                    @Override
                    public void onGetSuccess(Map<String, Object> bound, String result) {
                        // The two nested steps override only success, so their errors and refusals
                        // fall to Step's defaults.
                        model.getUserInfo(customerId, new Step() {
                            @Override
                            public void onGetSuccess(Map<String, Object> userMap, String message) {
                                // The user is saved before the view is checked, so it is stored
                                // even when the view is already gone.
                                model.saveUser(userMap, message);
                                if (getView() != null) {
                                    getView().hideProgress();
                                    getView().onBindSucceeded();
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onLoginFailed() {
                if (getView() != null) {
                    getView().hideProgress();
                    getView().onLoginFailed();
                }
            }
        });
    }

    /** One step of the binding: a request error or a refused answer ends it with the message shown. */
    private abstract class Step implements AccountApi.LoginResultCallback, AccountApi.UserInfoCallback {

        @Override
        public void onRequestStart() {
        }

        @Override
        public void onRequestSuccess(String result) {
        }

        @Override
        public void onRequestComplete() {
        }

        /**
         * Shared by all three requests: a transport error ends the chain with a generic network
         * message shown through showLoginError.
         */
        @Override
        public void onRequestError(Exception exception) {
            if (getView() != null) {
                getView().hideProgress();
                getView().showLoginError("网络异常,请重试");
            }
        }

        @Override
        public void onLoginSuccess(Map<String, Object> data) {
        }

        @Override
        public void onLoginFailed() {
        }

        @Override
        public void onGetSuccess(Map<String, Object> data, String responseString) {
        }

        /**
         * A refused answer ends the chain with the server's own message shown through
         * showBindError.
         */
        @Override
        public void onGetFailure(String message) {
            if (getView() != null) {
                getView().hideProgress();
                getView().showBindError(message);
            }
        }
    }
}
