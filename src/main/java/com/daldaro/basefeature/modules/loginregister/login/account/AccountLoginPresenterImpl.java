/*
 * Runs password login as a chain of three requests: an account existence check, then the login
 * call, then a user info fetch by customer id. Each step starts the next only from its success
 * callback, so a missing, frozen or failed account stops the chain where it is reported. Between
 * steps the view is told to show or hide loading and which prompt to open, and every view call is
 * skipped when getView() returns null. After user info arrives, it is saved through the model
 * before the view hears of success.
 */
package com.daldaro.basefeature.modules.loginregister.login.account;

import com.daldaro.basefeature.common.utils.BaseFeatureLog;
import com.daldaro.basefeature.common.utils.MapUtil;
import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.basefeature.modules.loginregister.AccountApi;

import java.util.Map;

class AccountLoginPresenterImpl extends AccountLoginContract.AccountLoginPresenter {


    /**
     * The class object serves as the log tag for every BaseFeatureLog call here.
     */
    private static final Object LOG_TAG = AccountLoginPresenterImpl.class;

    @Override
    void login(final String account, final String password) {
        // Loading shown in this check's onRequestStart is not hidden on onExist; the login and
        // user info callbacks below are left to hide it.
        model.checkAccountExist(account, new AccountApi.AccountCheckCallback() {
            // The raw answer of the account check is only logged.
            @Override
            public void onRequestSuccess(String msg) {
                BaseFeatureLog.info(LOG_TAG, "账户密码登录->检查账户(%s)是否存在->onRequestSuccess->data:(%s)", account, msg);
            }

            // Unregistered mail and mobile accounts are handled alike: loading is hidden and the
            // server message, not the typed account, goes to showAccountNotRegistered.
            @Override
            public void onMailNotExist(String msg) {
                BaseFeatureLog.info(LOG_TAG, "账户密码登录->检查账户(%s)是否存在->onMailNotExist", account);
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showAccountNotRegistered(msg);//邮箱账号未注册
                }
            }

            @Override
            public void onMobileNotExist(String msg) {
                BaseFeatureLog.info(LOG_TAG, "账户密码登录->检查账户(%s)是否存在->onMobileNotExist", account);
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showAccountNotRegistered(msg);//手机号未注册
                }
            }

            // A frozen account hides loading and passes data, not tips, to the view; tips is only
            // logged.
            @Override
            public void onAccountFreeze(String data, String tips) {
                BaseFeatureLog.info(LOG_TAG, "账户密码登录->检查账户(%s)是否存在->onAccountFreeze->errorMsg(%s)", account, tips);
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showAccountFrozen(data);//账号已被冻结
                }
            }

            @Override
            public void onExist(String data, String tips) {
                BaseFeatureLog.info(LOG_TAG, "账户密码登录->检查账户(%s)是否存在->onExist->data(%s)", account, tips);

                // The password is sent only here, once the account is known to exist; account and
                // password are the final parameters captured by every nested callback.
                model.login(account, password, new AccountApi.LoginResultCallback() {
                    @Override
                    public void onRequestStart() {
                        BaseFeatureLog.info(LOG_TAG, "账户密码登录->执行(%s)登录请求->onRequestStart", account);
                        if (getView() != null) {
                            getView().showLoginLoading("正在登录");
                        }
                    }

                    @Override
                    public void onRequestComplete() {
                        BaseFeatureLog.info(LOG_TAG, "账户密码登录->执行(%s)登录请求->onRequestComplete", account);
                    }

                    // Network failures at any of the three steps end the same way: loading is
                    // hidden and a fixed retry message is shown.
                    @Override
                    public void onRequestError(Exception exception) {
                        BaseFeatureLog.error(LOG_TAG, exception, "账户密码登录->执行(%s)登录请求->onRequestError", account);
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showError("网络异常,请重试");
                        }
                    }

                    @Override
                    public void onRequestSuccess(String data) {
                        BaseFeatureLog.info(LOG_TAG, "账户密码登录->执行(%s)登录请求->onRequestSuccess->data(%s)", account, data);
                    }

                    @Override
                    public void onLoginSuccess(Map<String, Object> map) {
                        BaseFeatureLog.info(LOG_TAG, "账户密码登录->执行(%s)登录请求->onLoginSuccess", account);
                        // The customer id sits one level down, under the customerUnite entry of
                        // the login payload; the cast expects that entry to be a map.
                        String customerId = MapUtil.getString((Map<String, Object>) map.get("customerUnite"), "customerId");
                        // The user info request is nested inside login success, so it runs only
                        // with a customer id from a successful login.
                        model.getUserInfo(customerId, new AccountApi.UserInfoCallback() {
                            @Override
                            public void onRequestStart() {
                                BaseFeatureLog.info(LOG_TAG, "账户密码登录->执行(%s)获取用户信息请求->onRequestStart", account);
                                if (getView() != null) {
                                    getView().showLoginLoading("正在登录");
                                }
                            }

                            @Override
                            public void onRequestComplete() {
                                BaseFeatureLog.info(LOG_TAG, "账户密码登录->执行(%s)获取用户信息请求->onRequestComplete", account);
                            }

                            @Override
                            public void onRequestError(Exception exception) {
                                BaseFeatureLog.error(LOG_TAG, exception, "账户密码登录->执行(%s)获取用户信息请求->onRequestError", account);
                                if (getView() != null) {
                                    getView().hideLoading();
                                    getView().showError("网络异常,请重试");
                                }
                            }


                            @Override
                            public void onGetFailure(String errorMsg) {
                                BaseFeatureLog.info(LOG_TAG, "账户密码登录->执行(%s)获取用户信息请求->onGetFailure", account);
                                if (getView() != null) {
                                    // A failed user-info fetch is shown as an error and does not
                                    // feed the fragment's wrong-password counter.
                                    getView().hideLoading();
                                    getView().showError(errorMsg);
                                }
                            }

                            // Saving comes before onLoginSuccess, so the model and any AuthManager
                            // callback hold the user data by the time the view reacts; userMap
                            // must not be null here.
                            @Override
                            public void onGetSuccess(Map<String, Object> userMap, String loginMsg) {
                                BaseFeatureLog.info(LOG_TAG, "账户密码登录->执行(%s)获取用户信息请求->onGetSuccess", account);
                                //保存数据
                                model.saveUserInfo(Preconditions.checkNotNull(userMap), loginMsg);
                                BaseFeatureLog.info(LOG_TAG, "账户密码登录->完成(%s)更新用户信息", account);
                                if (getView() != null) {
                                    getView().onLoginSuccess();
                                }
                            }

                            // Hides loading once the raw user info answer arrives; it is the only
                            // success callback in this chain that hides it.
                            @Override
                            public void onRequestSuccess(String user) {
                                BaseFeatureLog.info(LOG_TAG, "账户密码登录->执行(%s)获取用户信息请求->onRequestSuccess->data(%s)", account, user);
                                if (getView() != null) {
                                    getView().hideLoading();
                                }
                            }
                        });
                    }

                    // A rejected password hides loading and lets the fragment count the failure
                    // through showFindPassword.
                    @Override
                    public void onLoginFailed() {
                        BaseFeatureLog.info(LOG_TAG, "账户密码登录->执行(%s)登录请求->onLoginFailure", account);
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showFindPassword();
                        }
                    }
                });
            }

            // Opens the general loading with showLoading; the later login and user info steps use
            // showLoginLoading instead.
            @Override
            public void onRequestStart() {
                BaseFeatureLog.info(LOG_TAG, "账户密码登录->检查账户(%s)是否存在->onRequestStart", account);
                if (getView() != null)
                    getView().showLoading("正在登录");
            }

            @Override
            public void onRequestComplete() {
                BaseFeatureLog.info(LOG_TAG, "账户密码登录->检查账户(%s)是否存在->onRequestComplete", account);

            }

            @Override
            public void onRequestError(Exception exception) {
                BaseFeatureLog.error(LOG_TAG, exception, "账户密码登录->检查账户(%s)是否存在->onRequestError", account);
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showError("网络异常,请重试");
                }
            }

        });
    }
}
