/*
 * Connects a verification-code screen to its model: each entry point checks its required
 * arguments, passes the request to the inherited model, and turns each model callback into view
 * calls. Every callback first checks getView() for null, so results that arrive after the view is
 * gone are dropped. When checkVerifyCode succeeds for quick login or mail-to-mobile binding, it
 * also starts a user-info lookup, and then it asks the view to go to the next step. Loading
 * indicators are shown when a request starts and hidden on success or error.
 */
package com.daldaro.basefeature.modules.loginregister.verifycode;

import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.basefeature.modules.loginregister.AccountApi;
import com.daldaro.basefeature.modules.loginregister.verifycode.VerificationCodeContract.VerificationCodeModel;
import com.daldaro.basefeature.modules.loginregister.verifycode.VerificationCodeContract.VerificationCodePresenter;

import java.util.Map;

/**
 * Keeps no fields of its own; all state comes from the model field and getView() it inherits, plus
 * the arguments each anonymous callback captures.
 */
public class VerifyCodePresenter extends VerificationCodePresenter {

    /**
     * customerId is not null-checked because the model only adds it to the request for the
     * quickLoginByMobile type. The three checks run before the model is called.
     */
    public void sendVerifyCode(String verifyCodeType, String account, String typeId, String customerId) {
        Preconditions.checkNotNull(verifyCodeType, "verifyCodeType == null");
        Preconditions.checkNotNull(account, "account == null");
        Preconditions.checkNotNull(typeId, "typeId == null");
        // The model throws for an unsupported verifyCodeType before it subscribes, so this
        // callback only ever sees supported types.
        model.sendVerifyCode(verifyCodeType, account, typeId, customerId, new VerificationCodeModel.CountdownCallback() {
            @Override
            public void onRequestStart() {
                if (getView() != null) {
                    getView().showLoading("正在获取验证码...");
                }
            }

            // Left empty because loading is already closed by onRequestSuccess or onRequestError.
            // The model also calls this after an error.
            @Override
            public void onRequestComplete() {

            }

            @Override
            public void onRequestError(Exception e) {
                // Both network failures and failures to read the body land here. The loading
                // indicator is closed and the view shows its login-failure state.
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showLoginFailure();
                }
            }

            @Override
            public void onRequestSuccess(String response) {
                // The model calls this with the raw body before parsing it. Loading is therefore
                // hidden for every received response, even when the server then reports that the
                // send failed.
                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onCodeSent(String codeNum, String pk) {
                // codeNum comes from the response data map, and pk is the response's primary key
                // turned into a string.
                if (getView() != null) {
                    getView().showCountdown(codeNum, pk);
                }
            }

            @Override
            public void onSendFailed() {
                // Reached whenever the server returns an unsuccessful status for the send request;
                // no response code is checked on this path.
                if (getView() != null) {
                    getView().showFrequentlyFailed();
                }
            }
        });
    }

    /**
     * userKey is not null-checked because only the quickLoginByMobile branch uses it. For the
     * password-reset types, the model checks account and typeId but does not send them.
     */
    public void checkVerifyCode(String verifyCodeType, String account, String typeId, final String inputVerifyCode,
                                final String verifyCodeId, final String userKey) {
        Preconditions.checkNotNull(verifyCodeType, "verifyCodeType == null");
        Preconditions.checkNotNull(account, "account == null");
        Preconditions.checkNotNull(typeId, "typeId == null");
        Preconditions.checkNotNull(inputVerifyCode, "inputVerifyCode == null");
        Preconditions.checkNotNull(verifyCodeId, "verifyCodeId == null");
        // The model takes its arguments in a different order from this method: the input code and
        // code id come before account and typeId.
        model.checkVerifyCode(verifyCodeType, inputVerifyCode, verifyCodeId, account, typeId, new VerificationCodeModel.VerifyCallback() {
            @Override
            public void onRequestStart() {
                if (getView() != null) {
                    getView().showLoading("正在校验验证码...");
                }
            }

            @Override
            public void onRequestComplete() {

            }

            @Override
            public void onRequestError(Exception e) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showError(e.getMessage());
                }
            }

            @Override
            public void onRequestSuccess(String response) {
                // The model calls this before it dispatches onDataReceived, onFailure, onFinished
                // or onResult, so loading is hidden before any of those runs.
                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            // The model calls onResult with the server message of code 0B0006.
            @Override
            public void onResult(String response) {
                if (getView() != null) {
                    getView().showBindFailure(response);
                }
            }

            // Server codes that end here include 1A0002 and any unrecognised code. onFinished
            // below leads to the same view call, so the view cannot tell these outcomes apart.
            @Override
            public void onFailure() {
                if (getView() != null) {
                    getView().showCodeError();
                }
            }

            @Override
            public void onFinished() {
                if (getView() != null) {
                    getView().showCodeError();
                }
            }

            @Override
            public void onDataReceived(final Map<String, Object> data) {
                // Compares against the captured verifyCodeType. Any type other than the two named
                // here skips the user-info lookup and goes straight to goNextStep.
                if ("quickLoginByMobile".equals(verifyCodeType)) {
                    // 快捷登录，校验验证码成功后，获取用户信息并通知登录结果
                    model.getUserInfo(userKey, new AccountApi.UserInfoCallback() {
                        @Override
                        public void onRequestStart() {
                            if (getView() != null) {
                                getView().showLoading("正在获取用户信息...");
                            }
                        }

                        @Override
                        public void onRequestComplete() {

                        }

                        // On this quick-login path, request errors and onGetFailure both show a
                        // fixed message rather than the exception text or the server response.
                        @Override
                        public void onRequestError(Exception e) {
                            if (getView() != null) {
                                getView().hideLoading();
                                getView().showError("获取用户信息失败");
                            }
                        }

                        @Override
                        public void onRequestSuccess(String url) {
                            if (getView() != null) {
                                getView().hideLoading();
                            }
                        }

                        @Override
                        public void onGetFailure(String response) {
                            if (getView() != null) {
                                getView().showError("获取用户信息失败");
                            }
                        }

                        @Override
                        public void onGetSuccess(Map<String, Object> user, String userKey) {
                            // This userKey is the callback's parameter, which shadows the outer
                            // userKey argument, so notifyLogin receives the key returned with the
                            // user info. notifyLogin runs before the view check, so the login is
                            // recorded even when the view is gone.
                            model.notifyLogin(Preconditions.checkNotNull(user), userKey);
                            if (getView() != null) {
                                getView().proceedAuthority();
                            }
                        }
                    });
                } else if ("mailBindMobile".equals(verifyCodeType)) {
                    // 邮箱绑定手机号，校验验证码成功后，通知绑定结果
                    model.getUserInfo(new AbstractUserControl().getUserId(), new AccountApi.UserInfoCallback() {
                        @Override
                        public void onRequestStart() {
                            if (getView() != null) {
                                getView().showLoading("正在获取用户信息...");
                            }
                        }

                        @Override
                        public void onRequestComplete() {

                        }

                        // Unlike the quick-login path, errors here show the exception message, and
                        // onGetFailure below shows the server's response text.
                        @Override
                        public void onRequestError(Exception e) {
                            if (getView() != null) {
                                getView().hideLoading();
                                getView().showError(e.getMessage());
                            }
                        }

                        @Override
                        public void onRequestSuccess(String url) {
                            if (getView() != null) {
                                getView().hideLoading();
                            }
                        }

                        @Override
                        public void onGetFailure(String response) {
                            if (getView() != null) {
                                getView().showError(response);
                            }
                        }

                        @Override
                        public void onGetSuccess(Map<String, Object> user, String userKey) {
                            // As in quick login, the returned user goes to notifyLogin. The view
                            // then shows bind success instead of proceeding to authority.
                            model.notifyLogin(Preconditions.checkNotNull(user), userKey);
                            if (getView() != null) {
                                getView().showBindSuccess();
                            }
                        }
                    });
                }
                // Runs after either branch and for every other type. It is reached as soon as
                // getUserInfo returns rather than from its callbacks, so the view may receive
                // goNextStep before proceedAuthority or showBindSuccess.
                if (getView() != null) {
                    // 校验成功
                    getView().goNextStep();
                }
            }
        });
    }
}
