/*
 * Declares the mail-registration contract: RegisterView for the screen, SessionStore as the model,
 * and RegisterPresenter joining the two through BasePresenter. Each RegisterPresenter is built
 * with a new DefaultSessionStore. Its saveSession stores user info and then, when a global login
 * callback is set, forwards the data and the message path to it.
 */
package com.daldaro.basefeature.modules.loginregister.register.mail;

import com.daldaro.basefeature.common.base.BasePresenter;
import com.daldaro.basefeature.common.base.BaseView;
import com.daldaro.basefeature.modules.authority.AuthManager;
import com.daldaro.basefeature.modules.authority.LoginAndRegisterCallback;
import com.daldaro.basefeature.modules.loginregister.AccountApi;

import java.util.Map;

interface RegisterContract {

    interface RegisterView extends BaseView {

        void onRegisterSuccess();

        void onRegisterFailure();

        void showMailError(String msg);

        void showRegisteredPrompt();

        void showRegisteredPromptOnError();
    }

    abstract class SessionStore extends AccountApi {
        /**
         * User info is updated before the callback is notified. With no callback set, only the
         * update happens.
         */
        void saveSession(Map<String, Object> data, String musicPath) {
            updateUserInfo(data);
            LoginAndRegisterCallback callback = AuthManager.getLoginRegisterCallback();
            if (null != callback) {
                callback.onLoginData(data);
                callback.onLoginMessage(musicPath);
            }
        }
    }

    abstract class RegisterPresenter extends BasePresenter<SessionStore, RegisterView> {

        protected RegisterPresenter() {
            // Each presenter gets its own store instance.
            super(new DefaultSessionStore());
        }

        abstract void submitRegister(String mail, String password);
    }
}
