/*
 * Declares the parts of account login: a presenter tied to its own model, the screen calls that
 * presenter drives, and a model that stores user info and reports it onward.
 */
package com.daldaro.basefeature.modules.loginregister.login.account;

import com.daldaro.basefeature.common.base.BasePresenter;
import com.daldaro.basefeature.common.base.BaseView;
import com.daldaro.basefeature.modules.authority.AuthManager;
import com.daldaro.basefeature.modules.authority.LoginAndRegisterCallback;
import com.daldaro.basefeature.modules.loginregister.AccountApi;

import java.util.Map;

/**
 * 账户登录
 */

interface AccountLoginContract {

    abstract class AccountLoginPresenter extends BasePresenter<AccountLoginModel, AccountLoginView> {

        protected AccountLoginPresenter() {
            // Each presenter instance builds its own AccountLoginModelImpl, so no model state is
            // shared between presenters.
            super(new AccountLoginModelImpl());
        }

        /**
         * 帐号登录
         */
        abstract void login(String account, String password);
    }

    interface AccountLoginView extends BaseView {
        void showLoginLoading(String message);

        void showAccountNotRegistered(String account);

        void showAccountFrozen(String msg);

        void showFindPassword();

        void onLoginSuccess();
    }

    abstract class AccountLoginModel extends AccountApi {

        /**
         * Stores the map through the inherited updateUserInfo first. Then, only if AuthManager
         * holds a callback, it passes that callback the login message before the user data.
         */
        void saveUserInfo(Map<String, Object> userMap, String loginMessage) {
            updateUserInfo(userMap);
            LoginAndRegisterCallback callback = AuthManager.getLoginRegisterCallback();
            if (callback != null) {
                callback.onLoginMessage(loginMessage);
                callback.onLoginData(userMap);
            }
        }
    }
}
