/*
 * Talks to the server for the credential screen by uploading one credential file with progress
 * reporting and by submitting the full credential set. Both requests run on an IO thread and
 * deliver results on the Android main thread. Raw response bodies are turned into trimmed strings
 * for the callbacks. Uploads are registered by their attPositionType so they can be targeted one
 * at a time, while the submit goes into the shared composite subscription.
 */
package com.daldaro.basefeature.modules.personalinfo.credentialinfo.model;

import android.util.Log;

import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.basefeature.common.c.RequestParams;
import com.daldaro.basefeature.common.c.b.ProgressRequestBody;
import com.daldaro.basefeature.common.c.a.ProgressSubscriber;
import com.daldaro.basefeature.modules.authenticate.cardinfo.callback.UploadCallback;
import com.daldaro.basefeature.modules.entity.Credential;
import com.daldaro.basefeature.modules.loginregister.login.callback.RequestCallback;
import com.daldaro.basefeature.modules.personalinfo.credentialinfo.CredentialInfoContract;
import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class CredentialModelImpl extends CredentialInfoContract.CredentialModelBase {

    private static final String TAG = "AuthCardInfo";

    //上传Credential文件
    @Override
    public void uploadAttachment(String attPositionType, String fileName, String fileContent, final UploadCallback callback) {

        Map<String, Object> objectMap = RequestParams.buildCommonParams();
        // Here customerId comes from the current user, while createAuth fills the same key from
        // pipeId.
        objectMap.put("customerId", new AbstractUserControl().getUserId());
        objectMap.put("extName", fileName);
        objectMap.put("fileContent",fileContent);

        // One subscriber receives the response and also, through the ProgressRequestBody below,
        // the write progress.
        ProgressSubscriber progressSubscriber = new ProgressSubscriber<ResponseBody>(){

            @Override
            public void onProgressPercent(int percent) {
                if(callback!=null){
                    // The percent is turned into a fraction, so 40 becomes 0.4f.
                    callback.onProgress(percent/100f);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if(callback!=null){
                    // The Throwable is wrapped so the callback always receives an Exception.
                    callback.onError(new Exception(e));
                }
            }

            @Override
            public void onSuccess(ResponseBody responseBody) {
                try {
                    // Reading the body can throw IOException, which is reported as an upload
                    // error, not a success.
                    String result = responseBody.string().trim();
                    Log.i(TAG, "onUploadSuccess: " + result);
                    if(callback!=null)callback.onSuccess(result);
                } catch (IOException e) {
                    e.printStackTrace();
                    if(callback!=null)callback.onError(e);
                }
            }
        };

        // The third argument names which base URL the service posts to, and the upload uses a
        // different one from createAuth.
        Observable<ResponseBody> observable = getService().post("customer/auth/attachment/v1/upload", new ProgressRequestBody(objectMap, progressSubscriber), "AllinPictureApiBaseUrl");

        // onStart fires when the subscription begins, before any progress. observeOn moves the
        // subscriber's callbacks to the main thread.
        Subscription subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if(callback!=null){
                            callback.onStart();
                        }
                    }
                })
                .subscribe(progressSubscriber);

        // The subscription is keyed by attPositionType, so an unsubscribe with that same value
        // reaches this upload.
        addSubscription(attPositionType, subscription);
    }

    @Override
    public void createAuth(List<Credential> credentials, String pipeId, final RequestCallback<String> callback) {

        Map<String, Object> params = RequestParams.buildCommonParams();

        params.put("customerId", pipeId);
        // The list is sent as one JSON string field inside the parameters, not as a nested object.
        // opflag and isCompleted are fixed values.
        params.put("authAttList", new Gson().toJson(credentials));
        params.put("opflag", 2);
        params.put("isCompleted","1");

        Observable<ResponseBody> observable = getService().post("customer/auth/v2/createAuth", RetrofitUtil.requestBody(params), "AllinCustomerApiBaseUrl");
        Subscription subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if(callback!=null){
                            callback.onRequestStart();
                        }
                    }
                })
                .subscribe(new AbstractObserver() {
                    @Override
                    public void onNext(Object value) {
                        ResponseBody responseBody = (ResponseBody) value;
                        handleResponse(responseBody);
                    }

                    public void handleResponse(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string().trim();
                            // The trimmed body is handed on raw, and parsing and status checks are
                            // left to the caller.
                            if(callback!=null)callback.onRequestSuccess(result);
                        } catch (IOException e) {
                            e.printStackTrace();
                            if(callback!=null)callback.onRequestError(e);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if(callback!=null){
                            callback.onRequestComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava does not call onCompleted after onError, so onRequestComplete is
                        // also called here, giving callers one complete signal on either path.
                        if(callback!=null){
                            callback.onRequestError(new Exception(e));
                            callback.onRequestComplete();
                        }
                    }
                });

        // Unlike uploads, this request is added to the composite without a key.
        getCompositeSubscription().add(subscription);

    }
}
