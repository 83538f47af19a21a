/*
 * Sends three customer-account requests and reports their outcome: invalidating a verification
 * code, checking an account for a bound mobile number, and setting a new password. Each request is
 * built from RequestParams.buildCommonParams plus its own fields. It runs on the RxJava io
 * scheduler, its results are observed on the Android main thread, and its subscription is added to
 * the inherited composite subscription. checkAccount and resetPassword use the same callback
 * sequence: onRequestStart on subscribe, then onRequestSuccess with the raw trimmed body, then a
 * call that depends on the response status, and onRequestComplete at the end, with failures going
 * to onRequestError. invalidateVerifyCode takes no callback.
 */
package com.daldaro.basefeature.modules.loginregister.resetpwd.impl;

import com.daldaro.basefeature.common.c.RequestParams;
import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.utils.MapUtil;
import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.basefeature.modules.loginregister.resetpwd.ResetPasswordContract;
import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 功能: 设置新密码的实现类
 */

public class ResetPasswordModel extends ResetPasswordContract.ResetPasswordPresenter{


    /**
     * Fire-and-forget: with no callback, the caller never learns whether the update went through.
     * The parameters go out through requestWithBody and RetrofitUtil.requestBody, unlike
     * checkAccount, which encodes them with encodeParam.
     */
    @Override
    public void invalidateVerifyCode(String validCodeId) {
        Preconditions.checkNotNull(validCodeId, "verifyCodeId == null");//验证码的id
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("id", validCodeId);
        params.put("isValid", 0);

        getCompositeSubscription().add(getService()
                .requestWithBody("customer/resetpassword/update/", RetrofitUtil.requestBody(params), "AllinCustomerApiBaseUrl")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AbstractObserver() {
                    //响应内容只读取，不做处理
                    public void handleResponse(ResponseBody responseBody) {
                        try {
                            // string() reads the whole body and the trimmed result is thrown away;
                            // an IOException while reading is only printed.
                            responseBody.string().trim();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // onNext casts each emitted item to ResponseBody without checking its
                        // type.
                        handleResponse((ResponseBody) o);
                    }
                }));
    }

    /**
     * Asks the server whether the account has a bound mobile number. On a true response status it
     * passes the "mobile" entry of the response data to onCheckSuccess, and on a false status it
     * calls onCheckFinished. The account is sent under the "email" key whatever its kind. callback
     * may be null: the request still runs and every notification is skipped.
     */
    @Override
    public void checkAccount(String account, ResetPasswordCallback callback) {
        try {
            Map<String, Object> params = RequestParams.buildCommonParams();
            params.put("email", account);//说明账号
            params.put("isValid", "1");

            getCompositeSubscription().add(getService()
                    .requestWithParams("customer/unite/v2/isMobileBind", RetrofitUtil.encodeParam(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe(new rx.functions.Action0() {
                        // doOnSubscribe runs when subscribe is called, on the subscribing thread,
                        // so onRequestStart fires before the request moves to the io scheduler.
                        @Override
                        public void call() {
                            if (null != callback) {
                                callback.onRequestStart();
                            }
                        }
                    })
                    .subscribe(new AbstractObserver() {
                        public void handleResponse(ResponseBody responseBody) {
                            try {
                                String result = responseBody.string().trim();

                                // The raw body reaches onRequestSuccess before it is parsed, so
                                // this call happens even when the status later turns out false.
                                if (null != callback) {
                                    callback.onRequestSuccess(result);
                                }

                                BaseResponseObject responseObject = RequestParams.parseResponse(result);
                                if (responseObject.getResponseStatus()) {
                                    // getResponseData is cast to HashMap, and MapUtil.getString
                                    // reads its "mobile" entry.
                                    HashMap<String, Object> hashMap = (HashMap<String, Object>) responseObject.getResponseData();
                                    String mobileNumber = MapUtil.getString(hashMap, "mobile");
                                    if (null != callback) {
                                        callback.onCheckSuccess(mobileNumber);
                                    }
                                }else{
                                    if (null != callback) {
                                        callback.onCheckFinished();
                                    }
                                }
                            } catch (IOException e) {
                                // A failed body read reports onRequestError only;
                                // onRequestComplete is left to onCompleted.
                                e.printStackTrace();
                                if (null != callback) {
                                    callback.onRequestError(e);
                                }
                            }

                        }

                        @Override
                        public void onCompleted() {
                            if (null != callback) {
                                callback.onRequestComplete();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // RxJava ends a stream with either onError or onCompleted, never both.
                            // This path must therefore call onRequestComplete itself so that every
                            // onRequestStart still gets a matching complete.
                            if (null != callback) {
                                callback.onRequestError(new Exception(e));
                                callback.onRequestComplete();
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            handleResponse((ResponseBody) o);
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            // This exception comes from building the request, before anything is subscribed, so no
            // observer will run and onRequestStart was never called; error and complete are both
            // reported here.
            e.printStackTrace();
            if (null != callback) {
                callback.onRequestError(e);
                callback.onRequestComplete();
            }
        }
    }

    /**
     * Sets a new password for customerId using the code id and code from verification. Only
     * customerId and pwd pass through Preconditions.checkNotNull; validCodeId and validCode go
     * into the map as given. A true status hands getResponseData to onUserInfoLoaded, and a false
     * one calls onUserInfoFinished.
     */
    @Override
    public void resetPassword(String customerId, String pwd,String validCodeId, String validCode, AccountInfoCallback callback) {
        Preconditions.checkNotNull(customerId, "customerId == null");
        Preconditions.checkNotNull(pwd, "pwd == null");//密码
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("customerId", customerId);
        params.put("passwd", pwd);
        params.put("validCodeId",validCodeId);//验证码id
        params.put("validCode",validCode);//验证码
        params.put("flag",1);//重置密码

        getCompositeSubscription().add(getService()
                .requestWithBody("customer/unite/update", RetrofitUtil.requestBody(params), "AllinCustomerApiBaseUrl")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new rx.functions.Action0() {
                    // As in checkAccount, onRequestStart fires on the subscribing thread at
                    // subscribe time.
                    @Override
                    public void call() {
                        if (null != callback) {
                            callback.onRequestStart();
                        }
                    }
                })
                .subscribe(new AbstractObserver() {
                    public void handleResponse(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string().trim();

                            // As in checkAccount, the raw body reaches onRequestSuccess before the status
                            // is checked.
                            if (null != callback) {
                                callback.onRequestSuccess(result);
                            }

                            BaseResponseObject responseObject = RequestParams.parseResponse(result);
                            if (responseObject.getResponseStatus()) {
                                if (null != callback) {
                                    callback.onUserInfoLoaded(responseObject.getResponseData());
                                }
                            }else{
                                if (null != callback) {
                                    callback.onUserInfoFinished();
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (null != callback) {
                                callback.onRequestError(e);
                            }
                        }

                    }

                    @Override
                    public void onCompleted() {
                        if (null != callback) {
                            callback.onRequestComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Because onCompleted will not follow onError, completion is reported here
                        // as well.
                        if (null != callback) {
                            callback.onRequestError(new Exception(e));
                            callback.onRequestComplete();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseBody) o);
                    }
                }));
    }


}
