/*
 * Defines the view, presenter and model roles for the credential screen. The presenter base always
 * builds its model as a CredentialModelImpl, so subclasses get that model without supplying one.
 * Results flow from the model's callbacks back to the CredentialView methods. The model base adds
 * postCredentials, which pushes fresh user data into local state and then on to any registered
 * auth listener.
 */
package com.daldaro.basefeature.modules.personalinfo.credentialinfo;

import com.daldaro.basefeature.common.base.BasePresenter;
import com.daldaro.basefeature.common.base.BaseView;
import com.daldaro.basefeature.modules.authenticate.AuthApi;
import com.daldaro.basefeature.modules.authenticate.cardinfo.callback.UploadCallback;
import com.daldaro.basefeature.modules.authority.AuthCallback;
import com.daldaro.basefeature.modules.authority.AuthManager;
import com.daldaro.basefeature.modules.entity.Credential;
import com.daldaro.basefeature.modules.loginregister.login.callback.RequestCallback;
import com.daldaro.basefeature.modules.personalinfo.credentialinfo.model.CredentialModelImpl;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public interface CredentialInfoContract {

    interface CredentialView extends BaseView {

        void showCredentials(LinkedList<Credential> credentials);

        /**
         * The upload callbacks carry attPositionType so the view can tell which credential slot an
         * event belongs to.
         */
        void showUploadStart(String attPositionType);

        /**
         * auth is the upload progress as a fraction, so 50 percent arrives as 0.5.
         */
        void showUploadProgress(float auth, String attPositionType);

        void showUploadError(Exception error, String attPositionType);

        void showUploadSuccess(String fileId, String attPositionType);

        @Override
        void showLoading(String message);

        void showSaveSuccess();

        void showSaveError(String message);

    }

    abstract class CredentialPresenterBase extends BasePresenter<CredentialModelBase,CredentialView>{

        protected CredentialPresenterBase(){
            super(new CredentialModelImpl());
        }

    }

    abstract class CredentialModelBase extends AuthApi{

        public abstract void uploadAttachment(String attPositionType, String fileName, String fileContent, UploadCallback fileCallback);

        public abstract void createAuth(List<Credential> credentials,String pipeId,RequestCallback<String> requestCallback);

        public void postCredentials(Map<String,Object> stringObjectMap,String pipeId){
            updateUserInfo(stringObjectMap);

            // updateUserInfo runs first. The listener is notified only when AuthManager has one
            // set, and it gets the data before the pipeId.
            AuthCallback authCallback = AuthManager.getAuthCallback();
            if (authCallback != null) {
                authCallback.onAuthData(stringObjectMap);
                authCallback.onAuthMessage(pipeId);
            }
        }



    }

}
