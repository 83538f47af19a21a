/*
 * Declares the MVP pieces of the reset flow: the view the activity implements, an abstract account
 * API whose methods report through the two callback interfaces, and a base presenter that pairs
 * that API, as its model, with the view. The presenter implementation calls the model's
 * resetPassword, invalidateVerifyCode, getUserInfo, saveAccountInfo and checkAccount and answers
 * through the view methods.
 */
package com.daldaro.basefeature.modules.loginregister.resetpwd;

import com.daldaro.basefeature.common.base.BasePresenter;
import com.daldaro.basefeature.common.base.BaseView;
import com.daldaro.basefeature.modules.authority.AuthManager;
import com.daldaro.basefeature.modules.authority.LoginAndRegisterCallback;
import com.daldaro.basefeature.modules.loginregister.AccountApi;
import com.daldaro.basefeature.modules.loginregister.login.callback.RequestCallback;
import com.daldaro.basefeature.modules.loginregister.resetpwd.impl.ResetPasswordModel;

import java.util.Map;

public interface ResetPasswordContract {

    interface ResetPasswordView extends BaseView {
        void onResetSuccess();

        void onResetError();

        void showSetSuccessDialog();

    }

    /**
     * Despite its name, this type serves as the model: ResetPasswordBasePresenter uses it as its
     * model type and fills it with a ResetPasswordModel.
     */
    abstract class ResetPasswordPresenter extends AccountApi {
        public interface ResetPasswordCallback extends RequestCallback<String> {
            void onCheckSuccess(String msg);
            void onCheckFinished();
        }

        public interface AccountInfoCallback extends RequestCallback<String> {
            void onUserInfoLoaded(Map<String, Object> userInfos);

            void onUserInfoFinished();
        }

        public abstract void invalidateVerifyCode(String verifyCodeId);

        public abstract void checkAccount(String phone, ResetPasswordCallback callback);

        public abstract void resetPassword(String customerId, String pwd, String verifyCodeId, String verifyCode, AccountInfoCallback callback);

        /**
         * Updates the stored user info, then forwards the data and the server message only when a
         * login/register callback is registered.
         */
        protected void saveAccountInfo(Map<String, Object> userInfos, String msg) {
            updateUserInfo(userInfos);
            LoginAndRegisterCallback callback = AuthManager.getLoginRegisterCallback();
            if (callback != null) {
                callback.onLoginData(userInfos);
                callback.onLoginMessage(msg);
            }
        }
    }

    abstract class ResetPasswordBasePresenter extends BasePresenter<ResetPasswordPresenter, ResetPasswordView> {

        /**
         * Each presenter builds its own ResetPasswordModel.
         */
        protected ResetPasswordBasePresenter() {
            super(new ResetPasswordModel());
        }
    }
}
