/*
 * Defines the verification-code MVP pieces. The view interface is what the activity implements,
 * and an abstract presenter is always built on a RemoteVerifyCodeModel. The abstract model extends
 * AccountApi with send and check operations, whose results come back through CountdownCallback and
 * VerifyCallback.
 */
package com.daldaro.basefeature.modules.loginregister.verifycode;

import com.daldaro.basefeature.common.base.BasePresenter;
import com.daldaro.basefeature.common.base.BaseView;
import com.daldaro.basefeature.modules.authority.AuthManager;
import com.daldaro.basefeature.modules.authority.LoginAndRegisterCallback;
import com.daldaro.basefeature.modules.loginregister.AccountApi;
import com.daldaro.basefeature.modules.loginregister.login.callback.RequestCallback;
import com.daldaro.basefeature.modules.loginregister.verifycode.model.RemoteVerifyCodeModel;

import java.util.Map;

/**
 * 功能:验证码
 */

public interface VerificationCodeContract {

    interface VerificationCodeView extends BaseView {
        void showCountdown(String expires, String codeId);//显示验证码有效时间
        void showBindFailure(String msg);//绑定失败

        void proceedAuthority();//返回用户身份信息

        void showLoginFailure();//登录失败

        void showFrequentlyFailed();//验证码发送频繁导致失败

        void showCodeError();//验证码错误，邮箱验证时候提示

        void showPhoneCodeError();//手机验证码错误，手机验证时候提示

        void goNextStep();//跳到下一步

        void showBindSuccess();//绑定成功
    }

 /**
  * The constructor always supplies a new RemoteVerifyCodeModel, so subclasses cannot pass in a
  * different model.
  */
 abstract class VerificationCodePresenter extends BasePresenter<VerificationCodeContract.VerificationCodeModel,
            VerificationCodeContract.VerificationCodeView> {

        @SuppressWarnings("unchecked")
        protected VerificationCodePresenter() {
            super(new RemoteVerifyCodeModel());
        }
    }

  abstract class VerificationCodeModel extends AccountApi {

        //发送验证码
        public abstract void sendVerifyCode(String verificationType, String account, String codeType,String customerId, CountdownCallback callback);

        //注册检测验证码
        public abstract void checkVerifyCode(String verificationType, String inputCode, String validCodeId, String account, String codeType, VerifyCallback callback);

        //登录
        public void notifyLogin(Map<String, Object> userAuthorityData, String message) {
            updateUserInfo(userAuthorityData);
            LoginAndRegisterCallback callback = AuthManager.getLoginRegisterCallback();
            if(null!=callback) {
                callback.onLoginData(userAuthorityData);
                callback.onLoginMessage(message);
            }
        }

        /**
         * onCodeSent carries the same two values that VerificationCodeView.showCountdown takes.
         */
        public interface CountdownCallback extends RequestCallback<String> {
            void onCodeSent(String expires, String codeId);//发送完成

            void onSendFailed();//发送失败
        }

        public interface VerifyCallback extends RequestCallback<String> {

            void onDataReceived(Map<String, Object> value);//用户登录信息数据

            void onResult(String message);//错误信息

            void onFinished();//成功

            void onFailure();//失败
        }

    }
}
