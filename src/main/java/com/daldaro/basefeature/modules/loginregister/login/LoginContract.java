/*
 * Defines the login layer's contract: an abstract presenter built on AccountApi that subclasses
 * give a WeChat login entry point, the callbacks a login screen can receive, and a base presenter
 * class wired to the WeChat implementation. After a login, postLoginData stores the user info and
 * then passes the result to whatever global login/register callback AuthManager holds.
 */
package com.daldaro.basefeature.modules.loginregister.login;

import com.daldaro.basefeature.common.base.BasePresenter;
import com.daldaro.basefeature.common.base.BaseView;
import com.daldaro.basefeature.modules.authority.AuthManager;
import com.daldaro.basefeature.modules.authority.LoginAndRegisterCallback;
import com.daldaro.basefeature.modules.loginregister.AccountApi;
import com.daldaro.basefeature.modules.loginregister.login.callback.WechatLoginListener;

import java.util.Map;

public interface LoginContract {

    abstract class LoginPresenter extends AccountApi {

        /**
         * Implementations report progress and outcome only through the given listener;
         * WechatLoginPresenter calls onLoginStart on it before anything else.
         */
        public abstract void login(WechatLoginListener listener);

        /**
         * Order matters here: user info is updated first, then the global callback gets the
         * message before the data. With no callback registered, only the update happens.
         */
        public void postLoginData(Map<String, Object> requestParams, String message) {
            updateUserInfo(requestParams);
            LoginAndRegisterCallback callback = AuthManager.getLoginRegisterCallback();
            if (callback != null) {
                callback.onLoginMessage(message);
                callback.onLoginData(requestParams);
            }
        }
    }


    /**
     * What LoginPresenter tells its screen. Each screen overrides the callbacks it shows; the others do nothing.
     */
    interface LoginView extends BaseView {

        default void onAuthCancel() {
        }

        default void onAuthError() {
        }

        default void onWeixinClientMissing() {
        }

        default void onWeChatNotInstalled() {
        }

        default void onPlatformLogin(String type, String openId) {
        }

        default void onWeChatLoginSuccess() {
        }

        /** 用户名为空 */
        default void showUsernameNullError() {
        }

        /** 用户名不是手机号或邮箱 */
        default void showPhoneOrEmailError() {
        }

        /** 密码为空 */
        default void showPwdNullError() {
        }

        /** 密码长度不在6-20位 */
        default void showPwdLengthError() {
        }

        /** 网络不可用 */
        default void showNetworkUnavailableError() {
        }

        /** 账号未注册 */
        default void showNotThisNumError() {
        }

        /** 注册的账号已存在 */
        default void onAccountExist() {
        }

        default void onLoginTip(String tip) {
        }

        default void onLoginSuccess() {
        }

        default void onLoginFailed() {
        }

        default void onRegisterSuccess() {
        }

        default void onRegisterFailed() {
        }

        default void onNetworkError(String tip) {
        }
    }

    abstract class LoginBasePresenter extends BasePresenter<LoginPresenter, LoginView> {
        /**
         * Every LoginBasePresenter builds its own new WechatLoginPresenter, so subclasses pass no
         * presenter and no two instances share one.
         */
        protected LoginBasePresenter() {
            super(new WechatLoginPresenter());
        }
    }

}
