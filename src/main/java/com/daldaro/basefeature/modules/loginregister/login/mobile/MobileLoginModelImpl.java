/*
 * Sends two verification-code requests with Retrofit and RxJava: creating a code with POST and
 * checking it with PUT. Each one adds its fields to the common request parameters, posts to the
 * "AllinCustomerApiBaseUrl" base-url key, and runs on the io scheduler. Results are delivered on
 * the Android main thread. Each subscription is kept in the composite subscription inherited from
 * AccountApi. Progress goes to a RequestCallback that may be null: start on subscribe, success
 * with the trimmed response body, error, and complete.
 */
package com.daldaro.basefeature.modules.loginregister.login.mobile;

import com.daldaro.basefeature.common.c.RequestParams;
import com.daldaro.basefeature.modules.loginregister.login.callback.RequestCallback;
import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

public class MobileLoginModelImpl extends LoginByMobileContract.MobileLoginModel {

    /**
     * 请求验证码
     *
     * @param account
     * @param customerId
     * @param callback
     */
    @Override
    void requestValidCode(final String account,
                          final String customerId,
                          final RequestCallback<String> callback) {
        // 调用 Retrofit 请求
        Map<String, Object> data = RequestParams.buildCommonParams();
        // Values are sent as given: typeId and siteId go as integers, while isNew and codeLength
        // go as strings.
        data.put("account", account);
        data.put("typeId", 3);
        data.put("isNew", "1");
        data.put("codeLength", "4");
        data.put("customerId", customerId);
        data.put("siteId", 6);

        // Keeping the subscription in the inherited composite subscription ties its lifetime to
        // the model.
        this.getCompositeSubscription().add(
                this.getService().post("customer/verification/create",
                        RetrofitUtil.requestBody(data),
                        "AllinCustomerApiBaseUrl")
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnSubscribe(new rx.functions.Action0() {
                            @Override
                            public void call() {
                                // doOnSubscribe comes after subscribeOn here, so onRequestStart
                                // runs on the thread that subscribes, that is, the thread calling
                                // requestValidCode.
                                if (callback != null) {
                                    callback.onRequestStart();
                                }
                            }
                        })
                        .subscribe(new AbstractObserver<ResponseBody>() {
                            @Override
                            public void onCompleted() {
                                if (callback != null) {
                                    callback.onRequestComplete();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // RxJava does not call onCompleted after onError, so
                                // onRequestComplete is called here to make sure it fires on the
                                // error path too.
                                if (callback != null) {
                                    callback.onRequestError(new Exception(e));
                                    callback.onRequestComplete();
                                }
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    // Reads the whole body as a string and trims it before passing
                                    // it on. If reading fails, onRequestError is reported and the
                                    // stream's onCompleted still follows.
                                    String response = responseBody.string().trim();
                                    if (null != callback) {
                                        callback.onRequestSuccess(response);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    if (null != callback) {
                                        callback.onRequestError(e);
                                    }
                                }
                            }
                        }));
    }

    /**
     * 校验验证码
     *
     * @param account
     * @param id
     * @param validCode
     * @param callback
     */
    @Override
    void verifyValidCode(final String account,
                         final String id,
                         final String validCode,
                         final RequestCallback<String> callback) {
        Map<String, Object> data = RequestParams.buildCommonParams();
        // The type key here is myTypeId, not the typeId used when creating the code, and id is the
        // codeId returned earlier.
        data.put("myTypeId", 3);
        data.put("siteId", 6);
        data.put("validCode", validCode);
        data.put("id", id);
        data.put("account", account);

        // Uses a PUT to the update path and otherwise the same pipeline and callback sequence as
        // requestValidCode.
        this.getCompositeSubscription().add(
                this.getService().put("customer/verification/update/",
                        RetrofitUtil.requestBody(data),
                        "AllinCustomerApiBaseUrl")
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnSubscribe(new rx.functions.Action0() {
                            @Override
                            public void call() {
                                if (callback != null) {
                                    callback.onRequestStart();
                                }
                            }
                        })
                        .subscribe(new AbstractObserver<ResponseBody>() {
                            @Override
                            public void onCompleted() {
                                if (callback != null) {
                                    callback.onRequestComplete();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (callback != null) {
                                    // onRequestComplete is called here for the same reason as in
                                    // requestValidCode: no onCompleted follows an error.
                                    callback.onRequestError(new Exception(e));
                                    callback.onRequestComplete();
                                }
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    // Passes the trimmed raw response to the callback; parsing it
                                    // is left to the caller.
                                    String response = responseBody.string().trim();
                                    if (null != callback) {
                                        callback.onRequestSuccess(response);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    if (null != callback) {
                                        callback.onRequestError(e);
                                    }
                                }
                            }
                        }));
    }
}
