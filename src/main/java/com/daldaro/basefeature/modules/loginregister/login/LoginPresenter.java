/*
 * Runs three login-screen flows as chains of asynchronous model calls that report to the view:
 * account-and-password login, account creation and WeChat login. Login and register share the same
 * front. The input is validated, then checkAccountExist decides whether to go on, and both end in
 * fetchUser, which loads the user, saves it through postLoginData and tells the view. The private
 * Step and AccountCheck classes give every callback a default, so each anonymous subclass
 * overrides only what its stage needs. WeChat login has its own chain, with site-dependent parsing
 * of the customer id.
 */
package com.daldaro.basefeature.modules.loginregister.login;

import android.text.TextUtils;

import com.daldaro.basefeature.common.utils.MapUtil;
import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.modules.loginregister.AccountApi;
import com.daldaro.basefeature.modules.loginregister.login.callback.WechatLoginListener;
import com.daldaro.commlibrary.PhoneValidator;
import com.daldaro.commlibrary.util.ClickGuard;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录注册页面的表现层: 账号密码登录, 创建账号, 微信登录
 */

public class LoginPresenter extends LoginContract.LoginBasePresenter {

    /**
     * 账号密码登录: the input is checked first; a known account is logged in and its user data saved as the
     * current user before the view is told.
     */
    public void login(HashMap<String, Object> params) {
        final String username = MapUtil.getString(params, "username");
        final String password = MapUtil.getString(params, "password");
        // A false result has already shown its error on the view, or the view is gone, so
        // returning here sends no request.
        if (!isInputValid(username, password)) {
            return;
        }
        // Login goes on only for an existing account. onExist runs model.login, while an unknown
        // mobile or mail ends in showNotThisNumError.
        model.checkAccountExist(username, new AccountCheck() {
            @Override
            public void onExist(String account, String responseString) {
                // The password is sent only after the account check passes, so a successful login
                // takes three requests: the check, the login and the user fetch in fetchUser.
                model.login(username, password, new Step() {
                    @Override
                    public void onLoginSuccess(Map<String, Object> data) {
                        // false marks this as a login, so fetchUser reports onLoginSuccess or
                        // onLoginFailed rather than the register callbacks.
                        fetchUser(data, false);
                    }

                    @Override
                    public void onLoginFailed() {
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().onLoginFailed();
                        }
                    }
                });
            }

            @Override
            void onNotExist() {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showNotThisNumError();
                }
            }
        });
    }

    /**
     * 创建账号: the input is checked first; a taken account is told, a free one is registered and signed in.
     */
    public void register(HashMap<String, Object> params) {
        final String username = MapUtil.getString(params, "username");
        final String password = MapUtil.getString(params, "password");
        if (!isInputValid(username, password)) {
            return;
        }
        // The reverse of login: an existing account stops the flow with onAccountExist, and only
        // onNotExist goes on to model.register.
        model.checkAccountExist(username, new AccountCheck() {
            @Override
            public void onExist(String account, String responseString) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().onAccountExist();
                }
            }

            @Override
            void onNotExist() {
                model.register(username, password, new Step() {
                    @Override
                    public void onRegisterSuccess(Map<String, Object> data, String responseString) {
                        // true routes fetchUser's outcome to onRegisterSuccess or
                        // onRegisterFailed. The new account's customerId is read from data the
                        // same way as for a login.
                        fetchUser(data, true);
                    }

                    @Override
                    public void onRegisterFailed() {
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().onRegisterFailed();
                        }
                    }
                });
            }
        });
    }

    /**
     * 用户名、密码校验: the first error is shown; an account is a mobile or a mail, a password 6 to 20 characters
     */
    private boolean isInputValid(String username, String password) {
        LoginContract.LoginView view = getView();
        // With no view attached the check fails silently, so no request starts once the screen has
        // gone.
        if (view == null) {
            return false;
        }
        // The checks run in this order and stop at the first failure, so only one error shows at a
        // time. For example, a valid mail with a 5-character password gets showPwdLengthError,
        // while an empty username hides any password problem.
        if (TextUtils.isEmpty(username)) {
            view.showUsernameNullError();
        } else if (!PhoneValidator.isMobile(username) && !PhoneValidator.isEmail(username)) {
            view.showPhoneOrEmailError();
        } else if (TextUtils.isEmpty(password)) {
            view.showPwdNullError();
        } else if (password.length() < 6 || password.length() > 20) {
            // The length bounds are inclusive: 6 and 20 characters pass, 5 and 21 fail. The
            // network check comes last, so bad input is reported even when offline.
            view.showPwdLengthError();
        } else if (!ClickGuard.isNetworkAvailable()) {
            view.showNetworkUnavailableError();
        } else {
            return true;
        }
        return false;
    }

    /** 获取用户信息并保存为当前用户, then tells the view of the login or the registration */
    private void fetchUser(Map<String, Object> data, final boolean registered) {
        // The customer id of a login or register payload sits inside its nested customerUnite map.
        String customerId = MapUtil.getString((Map<String, Object>) data.get("customerUnite"), "customerId");
        model.getUserInfo(customerId, new Step() {
            @Override
            public void onGetSuccess(Map<String, Object> userMap, String loginMessage) {
                // The user is saved before the view is told, so the current user is already in
                // place when onLoginSuccess or onRegisterSuccess runs.
                model.postLoginData(Preconditions.checkNotNull(userMap), loginMessage);
                if (getView() != null) {
                    getView().hideLoading();
                    if (registered) {
                        getView().onRegisterSuccess();
                    } else {
                        getView().onLoginSuccess();
                    }
                }
            }

            @Override
            public void onGetFailure(String message) {
                // A failed user fetch is reported as a failed login or registration, even though
                // the account request itself succeeded.
                if (getView() != null) {
                    getView().hideLoading();
                    if (registered) {
                        getView().onRegisterFailed();
                    } else {
                        getView().onLoginFailed();
                    }
                }
            }
        });
    }

    /** One request of a login or a registration: a failed request ends it with the network message. */
    private abstract class Step implements AccountApi.LoginResultCallback, AccountApi.RegisterResultCallback,
            AccountApi.UserInfoCallback {

        /**
         * Start, success and complete do nothing by default. Each stage overrides only the result
         * methods it needs, and the view's loading state is handled in those result callbacks.
         */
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
         * Every stage shares this, AccountCheck included, so a network failure at any point hides
         * loading and passes the exception's message to onNetworkError.
         */
        @Override
        public void onRequestError(Exception exception) {
            if (getView() != null) {
                getView().hideLoading();
                getView().onNetworkError(exception.getMessage());
            }
        }

        @Override
        public void onLoginSuccess(Map<String, Object> data) {
        }

        @Override
        public void onLoginFailed() {
        }

        @Override
        public void onRegisterSuccess(Map<String, Object> data, String responseString) {
        }

        @Override
        public void onRegisterFailed() {
        }

        @Override
        public void onGetSuccess(Map<String, Object> data, String responseString) {
        }

        @Override
        public void onGetFailure(String message) {
        }
    }

    /** 检查账户是否存在: a frozen account shows the server's message, an unknown mobile or mail goes to onNotExist */
    private abstract class AccountCheck extends Step implements AccountApi.AccountCheckCallback {

        /**
         * Each caller decides what an unknown account means: login shows an error, and register
         * goes on to create the account.
         */
        abstract void onNotExist();

        @Override
        public void onRequestStart() {
            // Overrides Step's empty start, so the view shows a checking tip while the account
            // lookup runs.
            if (getView() != null) {
                getView().onLoginTip("正在检查账号...");
            }
        }

        @Override
        public void onMobileNotExist(String username) {
            // Mobile and mail lookups both end in onNotExist, so callers don't tell the two apart.
            onNotExist();
        }

        @Override
        public void onMailNotExist(String username) {
            onNotExist();
        }

        @Override
        public void onAccountFreeze(String username, String message) {
            // A frozen account stops both flows with the server's message, whether the caller was
            // logging in or registering.
            if (getView() != null) {
                getView().hideLoading();
                getView().showError(message);
            }
        }
    }

    /**
     * Every callback checks getView() for null, so a result that arrives after the view is
     * detached is dropped.
     */
    public void wechatLogin() {

        // This overload of model.login takes only a listener, unlike the account login, which
        // sends a username and password.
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
                // A second request loads the user once the platform login returns. Its callbacks
                // report failures with a fixed retry message instead of the Step defaults.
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
                            // Hides the loading text that onRequestStart showed, once the response
                            // arrives.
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

                        // The view is told only after postLoginData has saved the user, as in
                        // fetchUser.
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
                // Errors of the WeChat login request itself get the same fixed message as the
                // user-info request, not the exception text that the account flows show.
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
                    // SiteUtil.runForSite picks the forSiteN method for the current site. For
                    // example, on site 9 a payload whose medCustomerUnite map holds customerId 42
                    // goes through forSite9 to forSite2 and yields "42".
                    customerId = SiteUtil.runForSite(new SiteUtil.SiteRunner<String>() {
                        // forSite1 to forSite4 hold the two lookups that the overridden site
                        // methods delegate to. forSite1, forSite3 and forSite4 read the same
                        // data_list key.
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
