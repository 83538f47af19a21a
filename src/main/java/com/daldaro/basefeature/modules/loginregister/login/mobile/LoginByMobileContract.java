/*
 * Defines the MVP contract for logging in with an SMS verification code. MobileLoginModel declares
 * the two asynchronous code requests, which report back through RequestCallback<String>. It also
 * supplies notifyLoginParams for publishing a login result. MobileLoginView lists the outcomes the
 * presenter can report to the screen. MobileLoginPresenter binds the model and view types and
 * always builds its model as MobileLoginModelImpl.
 */
package com.daldaro.basefeature.modules.loginregister.login.mobile;

import com.daldaro.basefeature.common.base.BasePresenter;
import com.daldaro.basefeature.common.base.BaseView;
import com.daldaro.basefeature.modules.authority.AuthManager;
import com.daldaro.basefeature.modules.authority.LoginAndRegisterCallback;
import com.daldaro.basefeature.modules.loginregister.AccountApi;
import com.daldaro.basefeature.modules.loginregister.login.callback.RequestCallback;

import java.util.Map;

/**
 * 手机登录/注册协议
 */
interface LoginByMobileContract {

    /**
     * 验证码功能
     */
    abstract class MobileLoginModel extends AccountApi{

        /**
         * 请求验证码
         *
         * @param account
         * @param customerId
         * @param callback
         */
        abstract void requestValidCode(String account, String customerId, RequestCallback<String> callback);

        /**
         * 校验验证码
         *
         * @param account
         * @param id
         * @param validCode
         * @param callback
         */
        abstract void verifyValidCode(String account, String id, String validCode, RequestCallback<String> callback);

        /**
         * Stores the user info through the inherited updateUserInfo before telling anyone else. It
         * then sends the parsed map to onLoginData and the raw JSON to onLoginMessage, in that
         * order. Both calls go to the global callback held by AuthManager, and are skipped when no
         * callback is registered.
         */
        void notifyLoginParams(Map<String, Object> result, String jsonObject){
            updateUserInfo(result);

            LoginAndRegisterCallback callback = AuthManager.getLoginRegisterCallback();
            if(callback != null) {
                callback.onLoginData(result);
                callback.onLoginMessage(jsonObject);
            }
        }
    }

    /**
     * Outcomes the presenter reports back to the screen. onCodeSent carries the customerId and
     * codeId that verifyCode needs later.
     */
    interface MobileLoginView extends BaseView{

        void onLoginSuccess();

        void onLoginFailed(String reason);

        /**
         * 成功获取验证码
         */
        void onCodeSent(String account, int typeId, String customerId, String codeId);

        void onErrorMessage(String errorMessage);

        /**
         * 获取验证码失败
         */
        void onCodeSendFailed(String message);

        /**
         * 手机号未注册
         */
        void onNotRegistered(String mobile);

        /**
         * 验证码错误
         */
        void onCodeWrong();

        /**
         * 验证码已过期
         */
        void onCodeExpired();

        void onLoginRequested();
    }

    /**
     * The constructor always passes a new MobileLoginModelImpl to BasePresenter, so a subclass
     * cannot supply a different model through it.
     */
    abstract class MobileLoginPresenter extends BasePresenter<MobileLoginModel, MobileLoginView>{

        protected MobileLoginPresenter() {
            super(new MobileLoginModelImpl());
        }

        /**
         * Asks for an SMS code for the given mobile number; the result comes back through
         * onCodeSent, onCodeSendFailed or onNotRegistered.
         */
        abstract void sendValidCode(String mobile);

        /**
         * customerId and codeId must be the values received earlier in onCodeSent for this code
         * request.
         */
        abstract void verifyCode(String mobile, String customerId, String validCode, String codeId);
    }

}
