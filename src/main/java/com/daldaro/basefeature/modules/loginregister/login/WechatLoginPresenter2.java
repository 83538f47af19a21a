package com.daldaro.basefeature.modules.loginregister.login;

import com.daldaro.basefeature.common.utils.MapUtil;
import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.modules.loginregister.AccountApi;
import com.daldaro.basefeature.modules.loginregister.login.callback.WechatLoginListener;

import java.util.Map;

/**
 * 微信登录
 */

class WechatLoginPresenter2 extends LoginContract.LoginBasePresenter {

    /**
     * Every callback checks getView() for null, so a result that arrives after the view is
     * detached is dropped.
     */
    public void wechatLogin() {

        model.login(new WechatLoginListener() {
            @Override
            public void onLoginStart() {
                if (getView() != null) {
                    getView().showLoading("正在登陆微信....");
                }
            }

            @Override
            public void onLoginFinish() {
                if (getView() != null) {
                    getView().hideLoading();
                    // When the platform login finishes, the view hides loading and is told the
                    // auth was cancelled.
                    getView().onAuthCancel();
                }
            }

            @Override
            public void onException(Throwable exception) {
                LoginContract.LoginView view = getView();
                if (null != view) {
                    view.hideLoading();
                    // Exceptions are told apart by simple class name, so renaming either exception
                    // class sends it to onAuthError. A null exception also goes to onAuthError.
                    if (exception != null && "WechatClientNotExistException"
                        .equals(exception.getClass().getSimpleName())) {
                        view.onWeChatNotInstalled();
                    } else if (exception != null && "WechatTimelineNotSupportedException"
                        .equals(exception.getClass().getSimpleName())) {
                        view.onWeixinClientMissing();
                    } else {
                        view.onAuthError();
                    }
                }
            }

            @Override
            public void onLoginError(String launchPage, String message) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().onPlatformLogin(launchPage, message);
                }
            }

            @Override
            public void onLoginSuccess(Map<String, Object> data) {
                // customerId stays "" when data is null or empty, and that value is still passed
                // to getUserInfo.
                String customerId = resolveCustomerId(data);
                model.getUserInfo(customerId, new AccountApi.UserInfoCallback() {
                    @Override
                    public void onRequestStart() {
                        if (getView() != null) {
                            getView().showLoading("获取用户信息...");
                        }
                    }

                    @Override
                    public void onGetFailure(String loginMessage) {
                        if (getView() != null) {
                            getView().showError("网络异常,请重试");
                        }
                    }

                    @Override
                    public void onRequestSuccess(String o) {
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onRequestComplete() {

                    }

                    // The model is cast to LoginContract.LoginPresenter here, so a model that does
                    // not implement it throws ClassCastException before the view is told of
                    // success.
                    @Override
                    public void onGetSuccess(Map<String, Object> userMap, String loginMessage) {
                        ((LoginContract.LoginPresenter) model)
                            .postLoginData(Preconditions.checkNotNull(userMap),
                                loginMessage);

                        if (getView() != null) {
                            getView().onWeChatLoginSuccess();
                        }
                    }

                    @Override
                    public void onRequestError(Exception exception) {
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showError("网络异常,请重试");
                        }
                    }

                });
            }

            @Override
            public void onRequestSuccess(String message) {

            }

            @Override
            public void onRequestError(Exception exception) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showError("网络异常,请重试");
                }
            }

            @Override
            public void onRequestStart() {
                if (getView() != null) {
                    getView().showLoading("正在检查账号...");
                }
            }

            @Override
            public void onRequestComplete() {

            }

            // Picks where customerId sits in the payload for each site. Sites 6, 15 and 19 read
            // it from "data_list"; site 9 reads it from "medCustomerUnite". A null
            // or empty map yields "".
            private String resolveCustomerId(final Map<String, Object> data) {
                String customerId = "";
                if (data != null && !data.isEmpty()) {
                    customerId = SiteUtil.runForSite(new SiteUtil.SiteRunner<String>() {
                        public String forSite1() {
                            // This is an unchecked cast. If "data_list" holds something other than
                            // a Map, it throws ClassCastException.
                            return MapUtil.getString((Map<String, Object>) data
                                .get("data_list"), "customerId");
                        }

                        @Override
                        public String forSite6() {
                            return forSite1();
                        }

                        public String forSite2() {
                            return MapUtil.getString((Map<String, Object>) data
                                .get("medCustomerUnite"), "customerId");
                        }

                        public String forSite3() {
                            return MapUtil.getString((Map<String, Object>) data
                                .get("data_list"), "customerId");
                        }

                        public String forSite4() {
                            return MapUtil.getString((Map<String, Object>) data
                                .get("data_list"), "customerId");
                        }

                        @Override
                        public String forSite9() {
                            return forSite2();
                        }

                        @Override
                        public String forSite15() {
                            return forSite3();
                        }

                        @Override
                        public String forSite19() {
                            return forSite4();
                        }
                    });
                }
                return customerId;
            }
        });
    }

}
