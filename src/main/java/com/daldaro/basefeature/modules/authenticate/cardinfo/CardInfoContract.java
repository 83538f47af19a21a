/*
 * Groups the model, view and presenter base types for the credential-info screen. The model
 * declares attachment upload, revise submission and auth creation, plus a final method that stores
 * and broadcasts refreshed user info. The view receives loading, per-tag upload events, credential
 * lists, auth state and error notices. The base presenter binds each presenter to a freshly built
 * CardInfoModelImpl.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo;

import com.daldaro.basefeature.common.base.BasePresenter;
import com.daldaro.basefeature.common.base.BaseView;
import com.daldaro.basefeature.modules.authority.AuthCallback;
import com.daldaro.basefeature.modules.authority.AuthManager;
import com.daldaro.basefeature.modules.authenticate.AuthApi;
import com.daldaro.basefeature.modules.authenticate.cardinfo.callback.UploadCallback;
import com.daldaro.basefeature.modules.entity.Credential;
import com.daldaro.basefeature.modules.entity.UpdateCredentialBean;
import com.daldaro.basefeature.modules.loginregister.login.callback.RequestCallback;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 证件信息
 */
interface CardInfoContract {

    abstract class CardInfoModel extends AuthApi {

        public abstract void uploadAttachment(String tag, String extName, String fileContent, UploadCallback callback);

        public abstract void submitRevise(String reviseId, String customerId, List<UpdateCredentialBean> attList,
            RequestCallback<String> requestCallback);

        public abstract void createAuth(List<Credential> credentialList, String customerId, String delAttIdList,
            RequestCallback<String> callback);

        /**
         * Stores the map through updateUserInfo first, then hands the same map and the message to
         * the AuthManager callback; with no callback registered, the data is still stored but no
         * one is notified.
         */
        public final void persistAuthInfo(Map<String, Object> userInfoMap,String info) {
            updateUserInfo(userInfoMap);
            AuthCallback authCallback = AuthManager.getAuthCallback();
            if (authCallback != null) {
                authCallback.onAuthData(userInfoMap);
                authCallback.onAuthMessage(info);
            }
        }

    }

    interface CardInfoView extends BaseView {

        void showCredentials(LinkedList<Credential> credentialList);

        void onUploadStart(String tag);

        /**
         * progress is a fraction, for example 45 percent arrives as 0.45; tag names the upload it
         * belongs to.
         */
        void onUploadProgress(float progress, String tag);

        void onUploadSuccess(String response, String tag);

        void onUploadError(Exception e, String tag);

        void showAuthState(int state);

        void onSubmitFailed();

        void onReviseSubmitted();

        void onSupplementFailed();

        void showSupplement(String supplement);

        void showErrorMessage(String message);

        @Override void showLoading(String msg);

    }

    abstract class CardInfoBasePresenter extends BasePresenter<CardInfoModel,CardInfoView>{

        /**
         * Every presenter builds its own CardInfoModelImpl, so model instances are never shared
         * between presenters.
         */
        protected CardInfoBasePresenter() {
            super(new CardInfoModelImpl());
        }
    }
}
