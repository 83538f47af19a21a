package com.daldaro.basefeature.modules.loginregister.login.caos;

import com.daldaro.basefeature.common.c.RequestParams;
import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.modules.authority.AuthManager;
import com.daldaro.basefeature.modules.authority.LoginAndRegisterCallback;
import com.daldaro.basefeature.modules.loginregister.AccountApi;
import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * CAOS 账号绑定: a CAOS member whose account name is already registered here confirms this platform's password,
 * and the CAOS account is bound to that account.
 */
interface BindCAOSContract {

    interface BindCallback {
        void showProgress(String msg);

        void hideProgress();

        void showLoginError(String msg);

        void onLoginFailed();

        void showBindError(String message);

        void onBindSucceeded();
    }

    /** The account requests of the binding: AccountApi's password login and user data, and the binding itself. */
    class BindModel extends AccountApi {

        /** Binds the CAOS account to the customer (customer/unite/update with the CAOS id and flag). */
        void bindCaos(String customerId, String caosCustomerId, final UserInfoCallback callback) {
            Map<String, Object> params = RequestParams.buildCommonParams();
            params.put("customerId", customerId);
            params.put("uniteIdCaos", caosCustomerId);
            params.put("uniteFlagCaos", "1");
            getCompositeSubscription().add(
                    getService().post("customer/unite/update", RetrofitUtil.requestBody(params), "AllinCustomerApiBaseUrl")
                            .subscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new AbstractObserver<ResponseBody>() {
                                @Override
                                public void onNext(ResponseBody response) {
                                    try {
                                        String result = response.string().trim();
                                        BaseResponseObject responseObject = RequestParams.parseResponse(result);
                                        if (responseObject.getResponseStatus()) {
                                            callback.onGetSuccess(responseObject.getResponseData(), result);
                                        } else {
                                            callback.onGetFailure(responseObject.getResponseMessage());
                                        }
                                    } catch (IOException e) {
                                        callback.onRequestError(e);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    callback.onRequestError(new Exception(e));
                                }
                            }));
        }

        /** Saves the user as the current one and hands it to the host's login callback, as a login does. */
        void saveUser(Map<String, Object> userMap, String message) {
            updateUserInfo(userMap);
            LoginAndRegisterCallback callback = AuthManager.getLoginRegisterCallback();
            if (callback != null) {
                callback.onLoginMessage(message);
                callback.onLoginData(userMap);
            }
        }
    }
}
