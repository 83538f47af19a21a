/*
 * Drives a password reset as a chain of model requests: the reset itself, then invalidating the
 * verification code and fetching the user info, then saving it and, for phone-number accounts
 * only, checking the account. Each request reports start, success and error through its own
 * callback, which shows or hides a loading message on the view. Every view call first checks
 * getView() for null and is skipped without a view. The outcome reaches the view as
 * onResetSuccess, showSetSuccessDialog or onResetError.
 */
package com.daldaro.basefeature.modules.loginregister.resetpwd;

import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.basefeature.modules.loginregister.AccountApi;
import com.daldaro.commlibrary.PhoneValidator;

import java.util.Map;

public class ResetPasswordPresenterImpl extends ResetPasswordContract.ResetPasswordBasePresenter {
    /**
     * Called by the activity's submit after validation; account is not sent with the reset request
     * and only decides whether the account check runs.
     */
    public void resetPassword(final String customerId, final String account, String pwd, final String verifyCodeId, String verifyCode) {
        // pwd, verifyCodeId and customerId are checked for null before any request; account and
        // verifyCode are not.
        Preconditions.checkNotNull(pwd, "pwd == null");
        Preconditions.checkNotNull(verifyCodeId, "verifyCodeId == null");
        Preconditions.checkNotNull(customerId, "customerId == null");
        // The reset callback's onUserInfoLoaded starts the next stage, while its
        // onUserInfoFinished turns into onResetError.
        model.resetPassword(customerId, pwd, verifyCodeId, verifyCode, new ResetPasswordContract.ResetPasswordPresenter.AccountInfoCallback() {
            @Override
            public void onUserInfoLoaded(final Map<String, Object> userInfos) {
                //使验证码失效
                model.invalidateVerifyCode(verifyCodeId);
                //2、重置完成更新身份信息
                model.getUserInfo(customerId, new AccountApi.UserInfoCallback() {
                    @Override
                    public void onGetSuccess(Map<String, Object> data, String s) {
                        //3、重置完成，保存当前用户信息
                        model.saveAccountInfo(Preconditions.checkNotNull(data), s);
                        //4、判断是否是手机号，只有是手机号才需要校验账户
                        if (PhoneValidator.isPhone(account)) {
                            // onCheckSuccess and onRequestError both end in onResetSuccess, while
                            // onCheckFinished shows the success dialog instead.
                            model.checkAccount(account, new ResetPasswordContract.ResetPasswordPresenter.ResetPasswordCallback() {
                                @Override
                                public void onCheckSuccess(String msg) {
                                    if (getView() != null) {
                                        getView().onResetSuccess();
                                    }
                                }

                                @Override
                                public void onCheckFinished() {
                                    if (getView() != null) {
                                        getView().showSetSuccessDialog();
                                    }
                                }

                                @Override
                                public void onRequestStart() {
                                    if (getView() != null) {
                                        getView().showLoading("正在校验账户...");
                                    }
                                }

                                @Override
                                public void onRequestSuccess(String msg) {
                                    if (getView() != null) {
                                        getView().hideLoading();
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
                                        //校验失败，仍按重置成功处理
                                        getView().onResetSuccess();
                                    }

                                }
                            });
                        } else {
                            // Non-phone accounts skip the check and finish directly, without the
                            // success dialog.
                            if (getView() != null) {
                                getView().onResetSuccess();
                            }

                        }

                    }

                    @Override
                    public void onGetFailure(String s) {
                        if (getView() != null) {
                            // A failed user-info fetch only shows this message; neither
                            // onResetSuccess nor onResetError is called.
                            getView().showError("用户信息获取失败");
                        }
                    }

                    @Override
                    public void onRequestStart() {
                        if (getView() != null) {
                            getView().showLoading("正在获取用户信息...");
                        }
                    }

                    @Override
                    public void onRequestSuccess(String msg) {
                        if (getView() != null) {
                            getView().hideLoading();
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
                });


            }

            @Override
            public void onUserInfoFinished() {
                // Turns the model's finished signal into the screen's reset-error toast.
                if (getView() != null) {
                    getView().onResetError();
                }
            }

            @Override
            public void onRequestStart() {
                if (getView() != null) {
                    getView().showLoading("正在更新账户信息...");
                }
            }

            @Override
            public void onRequestSuccess(String msg) {
                if (getView() != null) {
                    getView().hideLoading();
                }

            }

            @Override
            public void onRequestComplete() {
            }

            @Override
            public void onRequestError(Exception e) {
                if (getView() != null) {
                    // A failed reset request hides the loading dialog and shows the exception
                    // message, without calling onResetError.
                    getView().hideLoading();
                    getView().showError(e.getMessage());
                }
            }
        });

    }
}
