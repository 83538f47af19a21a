package com.daldaro.basefeature.modules.loginregister.login;

import com.daldaro.basefeature.common.base.BasePresenter;
import com.daldaro.basefeature.common.base.BaseView;
import com.daldaro.basefeature.modules.authority.AuthManager;
import com.daldaro.basefeature.modules.authority.LoginAndRegisterCallback;
import com.daldaro.basefeature.modules.loginregister.AccountApi;
import com.daldaro.basefeature.modules.loginregister.login.callback.WechatLoginListener;

import java.util.Map;

interface LoginContract {

    abstract class LoginPresenter extends AccountApi {

        public abstract void login(WechatLoginListener listener);

        /**
         * The request is sent before the callback is notified. The callback may be absent; when
         * present it gets the message first, then the same params map.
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


    interface LoginView extends BaseView {

        void onAuthCancel();

        void onAuthError();

        void onWeixinClientMissing();

        void onWeChatNotInstalled();

        void onPlatformLogin(String type, String openId);

        void onWeChatLoginSuccess();
    }

    abstract class LoginBasePresenter extends BasePresenter<LoginPresenter, LoginView> {
        protected LoginBasePresenter() {
            // Every LoginBasePresenter gets its own new WechatLoginPresenter as its model.
            super(new WechatLoginPresenter());
        }
    }

}
