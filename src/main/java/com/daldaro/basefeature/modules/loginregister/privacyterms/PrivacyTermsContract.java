/*
 * Ties the privacy-terms screens to their presenter and model. The model checks login state and
 * fetches the terms as a map, the presenter extends BasePresenter with that model and view, and
 * the view receives the terms, retry and close signals.
 */
package com.daldaro.basefeature.modules.loginregister.privacyterms;

import android.util.SparseArray;

import com.daldaro.basefeature.common.base.BaseModel;
import com.daldaro.basefeature.common.base.BasePresenter;
import com.daldaro.basefeature.common.base.BaseView;
import com.daldaro.basefeature.modules.loginregister.login.callback.LoginStateListener;
import com.daldaro.basefeature.modules.loginregister.login.callback.RequestCallback;

import java.util.Map;

public interface PrivacyTermsContract {

    abstract class PrivacyTermsModel extends BaseModel {
        public abstract void checkLoginState(LoginStateListener listener);
        /**
         * Delivers the raw response data; the presenter reads its privacyStatement and
         * termsService keys.
         */
        public abstract void fetchTerms(RequestCallback<Map<String, Object>>  callback);
    }


    abstract class PrivacyTermsPresenter extends BasePresenter<PrivacyTermsModel, PrivacyTermsView> {
        protected PrivacyTermsPresenter() {
            // Every presenter creates its own model (presenter.PrivacyTermsPresenter). There is no way to pass in a
            // different model.
            super(new com.daldaro.basefeature.modules.loginregister.privacyterms.presenter.PrivacyTermsPresenter());
        }
    }

    interface PrivacyTermsView extends BaseView {
        void showTerms(SparseArray<String> pairs);
        void onRetry();
        void closePage();
    }
}
