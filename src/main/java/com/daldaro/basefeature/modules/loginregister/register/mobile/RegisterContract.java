/*
 * Declares the phone-registration contract. The view receives send, check and register outcomes,
 * and the presenter exposes code sending and registration. The model declares the two
 * verification-code requests and shares handleRegisterResult, which stores the returned user data
 * through AccountApi and then notifies any globally registered callback.
 */
package com.daldaro.basefeature.modules.loginregister.register.mobile;

import com.daldaro.basefeature.common.base.BasePresenter;
import com.daldaro.basefeature.common.base.BaseView;
import com.daldaro.basefeature.modules.authority.AuthManager;
import com.daldaro.basefeature.modules.authority.LoginAndRegisterCallback;
import com.daldaro.basefeature.modules.loginregister.AccountApi;
import com.daldaro.basefeature.modules.loginregister.login.callback.RequestCallback;

import java.util.Map;

interface RegisterContract {
    interface RegisterView extends BaseView {
        void onValidCodeSent(String mobile, int codeLength, String sessionId);

        void onSendCodeFailed(String message);

        void onCodeCheckFailed(String message);

        void onMobileRegistered();

        void onValidCodeWrong();

        void onValidCodeExpired();

        void onRegisterSuccess();

        void onRegisterFailure();

        void showRegisteredPrompt();
    }

    abstract class RegisterPresenter extends BasePresenter<RegisterModel, RegisterView> {
        protected RegisterPresenter() {
            // Every presenter built on this base gets its own new RegisterModelImpl, so models are
            // never shared between presenters.
            super(new RegisterModelImpl());
        }

        abstract void sendValidCode(String mobile);

        abstract void register(String mobile, String sessionId, String validCode, String password);
    }

    abstract class RegisterModel extends AccountApi {
        /**
         * Both requests report only through the given callback, which receives the response body
         * as a string.
         */
        abstract void createValidCode(String account, final RequestCallback<String> callback);

        abstract void updateValidCode(String account, String id, String validCode, final RequestCallback<String> callback);


        /**
         * updateUserInfo runs first, then the registered callback (if any) receives the same params
         * and the message. With no callback, only updateUserInfo runs.
         */
        void handleRegisterResult(Map<String, Object> params, String message) {
            updateUserInfo(params);

            LoginAndRegisterCallback callback = AuthManager.getLoginRegisterCallback();
            if (callback != null) {
                callback.onLoginData(params);
                callback.onLoginMessage(message);
            }
        }
    }
}
