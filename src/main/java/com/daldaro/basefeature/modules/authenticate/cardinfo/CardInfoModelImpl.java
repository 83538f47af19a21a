/*
 * Implements the credential model's three requests with RxJava over getService().post. Each one
 * builds the common params, adds its own fields and posts to a path with a base-URL key. Each runs
 * on the io scheduler and delivers on the main thread, calling the callback's start method from
 * doOnSubscribe. The upload uses a ProgressSubscriber that also feeds a ProgressRequestBody, and
 * it is registered under a caller tag. The revise and create requests go into the composite
 * subscription. Response bodies are read as trimmed strings, and read failures are reported as
 * errors; every callback call is null-guarded.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo;

import android.text.TextUtils;
import android.util.Log;

import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.basefeature.common.c.RequestParams;
import com.daldaro.basefeature.common.c.b.ProgressRequestBody;
import com.daldaro.basefeature.common.c.a.ProgressSubscriber;
import com.daldaro.basefeature.modules.authenticate.cardinfo.callback.UploadCallback;
import com.daldaro.basefeature.modules.entity.Credential;
import com.daldaro.basefeature.modules.entity.UpdateCredentialBean;
import com.daldaro.basefeature.modules.loginregister.login.callback.RequestCallback;
import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

class CardInfoModelImpl extends CardInfoContract.CardInfoModel {

    /**
     * customerId is taken from the current user through AbstractUserControl rather than passed in;
     * tag keys the subscription so the presenter's cancelRequest can stop this upload.
     */
    @Override public void uploadAttachment(String tag,String extName, String fileContent, final UploadCallback callback) {
        final Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("customerId",new AbstractUserControl().getUserId());
        params.put("extName",extName);
        params.put("fileContent",fileContent);

        // One object plays two roles: ProgressRequestBody reports written percentages to it while
        // the body is sent, and the observable delivers the result or the failure to it.
        final ProgressSubscriber<ResponseBody> subscriber = new ProgressSubscriber<ResponseBody>() {
            @Override public void onProgressPercent(int percent) {
                if (callback != null) {
                    // The cast to float comes before the division, so 50 gives 0.5; pure int
                    // division would give 0 for every value under 100.
                    callback.onProgress(((float) percent) / 100);
                }
            }

            @Override public void onFailure(Throwable e) {
                if (callback != null) {
                    callback.onError(new Exception(e));
                }
            }

            @Override public void onSuccess(ResponseBody response) {
                // If reading the body fails, the failure is logged and passed to the callback's
                // onError.
                try {
                    String result = response.string().trim();
                    Log.i("AuthCardInfo", "onUploadSuccess: " + result);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
            }
        };

        // subscribeOn keeps the network call off the main thread, observeOn lets callbacks touch
        // views, and doOnSubscribe fires onStart as the subscription begins.
        addSubscription(tag,
                getService().post("customer/auth/attachment/v1/upload", new ProgressRequestBody(params, subscriber),"AllinPictureApiBaseUrl")
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Action0() {
                            @Override public void call() {
                                if (callback != null) {
                                    callback.onStart();
                                }
                            }
                        })
                        .subscribe(subscriber));
    }

    @Override
    public void submitRevise(String reviseId, String customerId, List<UpdateCredentialBean> attList,
        final RequestCallback<String> callback) {
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("reviseId",reviseId);
        params.put("customerId",customerId);
        // The whole attachment list is serialized to one JSON string and sent as a single param
        // value.
        params.put("attList",new com.google.gson.GsonBuilder().create().toJson(attList));

        // Unlike the upload, this request is not tagged, so cancelRequest with a tag does not
        // reach it.
        getCompositeSubscription().add(getService()
            .post("customer/attachment/revise/v1/create", RetrofitUtil.requestBody(params),"AllinCustomerApiBaseUrl")
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(new Action0() {
                @Override public void call() {
                    if (callback != null) {
                        callback.onRequestStart();
                    }
                }
            })
            .subscribe(new AbstractObserver() {

                // A body read failure is reported through onRequestError but is not rethrown, so
                // onCompleted still follows and onRequestComplete fires once either way.
                public void parseBody(ResponseBody response) {
                    try {
                        String result = response.string().trim();
                        if (callback != null) {
                            callback.onRequestSuccess(result);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onRequestError(e);
                        }
                    }
                }

                @Override public void onCompleted() {
                    if (callback != null) {
                        callback.onRequestComplete();
                    }
                }

                // Rx calls no onCompleted after an error, so onRequestComplete is called here to
                // give the callback the same closing call as on success.
                @Override public void onError(Throwable e) {
                    if (callback != null) {
                        callback.onRequestError(new Exception(e));
                        callback.onRequestComplete();
                    }
                }

                @Override public void onNext(Object o) {
                    // Assumes the stream emits ResponseBody items; any other type fails the cast.
                    parseBody((ResponseBody) o);
                }
            }));
    }

    @Override
    public void createAuth(List<Credential> credentialList, String customerId, String delAttIdList,
        final RequestCallback<String> callback) {
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("customerId",customerId);
        params.put("authAttList",new com.google.gson.GsonBuilder().create().toJson(credentialList));
        // delAttIdList is sent only when non-empty; null or "" leaves the key out of the request.
        if (!TextUtils.isEmpty(delAttIdList)) {
            params.put("delAttIdList",delAttIdList);
        }
        // opflag and isCompleted are sent with the same fixed values on every createAuth call.
        params.put("opflag",2);
        params.put("isCompleted",0);

        getCompositeSubscription().add(getService()
            .post("customer/auth/v2/createAuth", RetrofitUtil.requestBody(params),"AllinCustomerApiBaseUrl")
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(new Action0() {
                @Override public void call() {
                    if (callback != null) {
                        callback.onRequestStart();
                    }
                }
            })
            .subscribe(new AbstractObserver() {

                public void parseBody(ResponseBody response) {
                    try {
                        String result = response.string().trim();
                        if (callback != null) {
                            callback.onRequestSuccess(result);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onRequestError(e);
                        }
                    }
                }

                @Override public void onCompleted() {
                    if (callback != null) {
                        callback.onRequestComplete();
                    }
                }

                /**
                 * Notifies the Subscriber that the {@code Observable} has experienced an error condition.
                 * <p>
                 * If the {@code Observable} calls this method, it will not thereafter call {@link #onNext} or
                 * {@link #onCompleted}.
                 *
                 * @param e the exception encountered by the Observable
                 */
                @Override public void onError(Throwable e) {
                    if (callback != null) {
                        callback.onRequestError(new Exception(e));
                        callback.onRequestComplete();
                    }
                }

                @Override public void onNext(Object o) {
                    parseBody((ResponseBody) o);
                }
            }));
    }
}
