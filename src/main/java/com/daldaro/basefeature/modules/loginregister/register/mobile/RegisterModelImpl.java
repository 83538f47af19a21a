/*
 * Sends the two verification-code requests used in phone registration: creating a code for an
 * account and then submitting the code the user typed. Each builds the common request parameters,
 * adds fixed values and the account data, and posts them on an IO thread. It observes the result
 * on the Android main thread and adds the subscription to the model's composite subscription. The
 * callback is told when the request starts, gets the trimmed response text or an error, and is
 * told when it completes. Every callback call is skipped when the callback is null.
 */
package com.daldaro.basefeature.modules.loginregister.register.mobile;

import com.daldaro.basefeature.common.c.RequestParams;
import com.daldaro.basefeature.modules.loginregister.login.callback.RequestCallback;
import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

class RegisterModelImpl extends RegisterContract.RegisterModel {

    @Override
    void createValidCode(final String account,
                         final RequestCallback<String> callback) {
        // Common parameters come first, so the keys set below replace any same-named entries they
        // contain.
        final Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("account", account);
        params.put("typeId", "2");
        params.put("isNew", "1");
        params.put("codeLength", "4");
        // siteId goes in as an int while the other fixed values are strings, and RetrofitUtil
        // serialises them as given.
        params.put("siteId", 6);

        getCompositeSubscription().add(
                getService().post("customer/verification/create",
                        RetrofitUtil.requestBody(params), "AllinCustomerApiBaseUrl")
                        .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnSubscribe(new rx.functions.Action0() {
                            // Runs callback.onRequestStart() in the hook attached before the
                            // observer.
                            @Override
                            public void call() {
                                if(callback != null){
                                    callback.onRequestStart();
                                }
                            }
                        }).subscribe(new AbstractObserver() {
                    public void onResponse(ResponseBody responseBody) {
                        try {
                            // The trimmed raw body text is handed to onRequestSuccess as it is. If
                            // reading the body fails, the failure goes to onRequestError instead.
                            String json = responseBody.string().trim();
                            if(callback != null){
                                callback.onRequestSuccess(json);
                            }
                        } catch (IOException e) {
                            // The stack trace is printed and the error reported. onCompleted still
                            // follows, so the callback sees onRequestError and then
                            // onRequestComplete, with no onRequestSuccess.
                            e.printStackTrace();
                            if(callback != null){
                                callback.onRequestError(e);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Both end paths, completion and error, finish with
                        // callback.onRequestComplete().
                        if(callback != null){
                            callback.onRequestComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(callback != null){
                            // The Throwable is wrapped, so onRequestError always receives an
                            // Exception.
                            callback.onRequestError(new Exception(e));
                            callback.onRequestComplete();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // Each emitted item is cast to ResponseBody, and any other type throws
                        // ClassCastException.
                        onResponse((ResponseBody) o);
                    }
                }));

    }



    /**
     * Works like createValidCode, but sends a PUT to the update path. The typed code is sent as
     * validCode and the session id as id, and the fixed type key here is myTypeId rather than
     * typeId.
     */
    @Override
    void updateValidCode(String account,final String id,final String validCode,
                         final RequestCallback<String> callback) {
        final Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("myTypeId", "2");
        params.put("siteId", 6);
        params.put("validCode", validCode);
        params.put("id", id);
        params.put("account", account);

        getCompositeSubscription().add(
                getService().put("customer/verification/update/",
                        RetrofitUtil.requestBody(params), "AllinCustomerApiBaseUrl")
                        .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnSubscribe(new rx.functions.Action0() {
                            @Override
                            public void call() {
                                if(callback != null){
                                    callback.onRequestStart();
                                }
                            }
                        }).subscribe(new AbstractObserver() {
                    // As in createValidCode, a read failure goes to onRequestError, and
                    // onRequestComplete still arrives through onCompleted.
                    public void onResponse(ResponseBody responseBody) {
                        try {
                            String json = responseBody.string().trim();
                            if(callback != null){
                                callback.onRequestSuccess(json);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if(callback != null){
                                callback.onRequestError(e);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if(callback != null){
                            callback.onRequestComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(callback != null){
                            // The error is wrapped in an Exception before being reported, so
                            // callers that expect Exception-typed errors get one even for
                            // non-Exception throwables.
                            callback.onRequestError(new Exception(e));
                            callback.onRequestComplete();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        onResponse((ResponseBody) o);
                    }
                }));

    }

}
