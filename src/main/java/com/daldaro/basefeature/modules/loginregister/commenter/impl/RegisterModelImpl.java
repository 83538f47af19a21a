/*
 * Implements the register model, which has two local format checks and two network lookups. The
 * format checks classify the input and answer through exactly one callback. Both checks are gated
 * by ClickGuard.canClick(). Both lookups call customer/unite/getByParam through RxJava, run the
 * request on the IO scheduler and deliver results on the Android main thread. Their subscriptions
 * are added to getCompositeSubscription(). For a readable body the callback order is
 * onRequestStart, onRequestSuccess, the result callback, and then onRequestComplete.
 */
package com.daldaro.basefeature.modules.loginregister.commenter.impl;

import android.text.TextUtils;

import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.c.RequestParams;
import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.basefeature.modules.loginregister.commenter.RegisterContract;
import com.daldaro.commlibrary.PhoneValidator;
import com.daldaro.commlibrary.util.ClickGuard;
import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import okhttp3.ResponseBody;

public class RegisterModelImpl extends RegisterContract.RegisterModel {

    @Override
    public void checkAccountType(String mobileOrMail, AccountTypeCallback callback) {
        Preconditions.checkNotNull(mobileOrMail, "mobile or mail == null");
        // The guard is tested before the empty check. So a refused click reports only
        // onNotAllowed, even when the input is empty.
        if(ClickGuard.canClick()){
            if(TextUtils.isEmpty(mobileOrMail)){
                if(callback != null){
                    callback.onEmpty();
                }
                return;
            }

            if(PhoneValidator.isMobile(mobileOrMail) || PhoneValidator.isEmail(mobileOrMail)){
                if(callback != null){
                    callback.onValid(mobileOrMail);
                }
                return;
            }

            if(callback != null){
                callback.onInvalid();
            }
        }else{
            if(callback != null){
                callback.onNotAllowed();
            }
        }
    }

    @Override
    public void checkMobileFormat(String mobile, MobileCheckCallback callback) {
        Preconditions.checkNotNull(mobile, "mobile == null");
        if(ClickGuard.canClick()){
            if(TextUtils.isEmpty(mobile)){
                if(callback != null){
                    callback.onEmpty();
                }
                return;
            }

            // 手机号码验证
            if(PhoneValidator.isMobile(mobile)){
                if(callback != null){
                    callback.onValid(mobile);
                }
                return;
            }

            if(PhoneValidator.isEmail(mobile)){
                if(callback != null){
                    callback.onMailInput();
                }
                return;
            }

            if(callback != null){
                callback.onInvalid();
            }

        }else{
            if(callback != null){
                callback.onNotAllowed();
            }
        }
    }

    @Override
    public void checkRegistered(final String mobile, final RegisterCheckCallback callback) {
        try {
            Map<String, Object> params = RequestParams.buildCommonParams();

            params.put("mobile", mobile);
            // The request asks the server to check by mobile, using the same endpoint as
            // queryCustomer.
            params.put("isCheckMobile", "1");
            // If encoding throws, the catch below calls only onRequestComplete, so neither
            // onRequestStart nor onRequestError fires.
            final String content = RetrofitUtil.encodeParam(params);

            // onRequestStart fires when the chain is subscribed, before the request itself runs on
            // the IO thread.
            getCompositeSubscription().add(getService().request("customer/unite/getByParam", content)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe(new rx.functions.Action0() {
                        @Override
                        public void call() {
                            if(callback != null){
                                callback.onRequestStart();
                            }
                        }
                    })
                    .subscribe(new AbstractObserver<ResponseBody>() {
                        @Override
                        public void onCompleted() {
                            if(callback != null){
                                callback.onRequestComplete();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // onRequestComplete follows onRequestError here, so callers also get
                            // it on the error path.
                            if(callback != null){
                                callback.onRequestError(new Exception(e));
                                callback.onRequestComplete();
                            }
                        }

                        @Override
                        public void onNext(ResponseBody backResponseBody) {
                            try {
                                // A ResponseBody can be read only once. The trimmed text is kept
                                // and handed to onRequestSuccess before it is parsed.
                                final String strFromServer = backResponseBody.string().trim(); //拿到服务端返回的字符串
                                // onRequestSuccess fires for every body that could be read, before
                                // the registered, not-registered or error result.
                                if(callback != null){
                                    callback.onRequestSuccess(strFromServer);
                                }

                                BaseResponseObject responseObject = RequestParams.parseResponse(strFromServer);
                                // With a success status, a missing customerUnite means the mobile
                                // is free, and the queried mobile is passed back. Any
                                // customerUnite value means it is registered. A failed status
                                // becomes a generic onRequestError.
                                if(responseObject.getResponseStatus()){
                                    if(responseObject.getResponseData().get("customerUnite") == null){ // 手机未注册
                                        if(callback != null){
                                            callback.onNotRegistered(mobile);
                                        }
                                    }else{ // 该手机已注册
                                        if(callback != null){
                                            callback.onRegistered();
                                        }
                                    }
                                }else{
                                    if(callback != null){
                                        callback.onRequestError(new Exception("unexpected error"));
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                // Reached only when reading the body fails. onRequestSuccess has
                                // then not been sent for this response.
                                if(callback != null){
                                    callback.onRequestError(new Exception("unexpected error"));
                                }
                            }
                        }
                    })
            );
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            if(callback != null){
                callback.onRequestComplete();
            }
        }
    }

    /**
     * Looks the account up by mobile or by mail (customer/unite/getByParam). Every readable answer
     * goes to onResponse; a transport failure goes to onNetworkError, an HTTP error status to
     * onServerError.
     */
    @Override
    public void queryCustomer(final String account, final QueryCallback callback) {
        // Both arguments are required. The callback is called below without further null checks.
        Preconditions.checkNotNull(account, "account == null");
        Preconditions.checkNotNull(callback, "callback == null");
        try {
            Map<String, Object> params = RequestParams.buildCommonParams();
            // No format check is done here, so callers validate first. Anything the validator does
            // not see as mail is sent as a mobile.
            if (PhoneValidator.isEmail(account)) {
                params.put("email", account);
            } else {
                params.put("mobile", account);
            }
            // encodeParam runs before subscription. If it throws, the catch sends onRequestError
            // and onRequestComplete without onRequestStart.
            getCompositeSubscription().add(getService().request("customer/unite/getByParam", RetrofitUtil.encodeParam(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe(new rx.functions.Action0() {
                        @Override
                        public void call() {
                            callback.onRequestStart();
                        }
                    })
                    .subscribe(new AbstractObserver<ResponseBody>() {
                        @Override
                        public void onCompleted() {
                            callback.onRequestComplete();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Example: a non-2xx HttpException goes to onServerError, a lost
                            // connection (IOException) goes to onNetworkError, and anything else
                            // goes to onRequestError. Rx ends a stream with either onError or
                            // onCompleted, so onRequestComplete fires once either way.
                            if (e instanceof retrofit2.HttpException) {
                                callback.onServerError(e.getMessage());
                            } else if (e instanceof IOException) {
                                callback.onNetworkError(e.getMessage());
                            } else {
                                callback.onRequestError(new Exception(e));
                            }
                            callback.onRequestComplete();
                        }

                        @Override
                        public void onNext(ResponseBody body) {
                            try {
                                String json = body.string().trim();
                                // onRequestSuccess comes before onResponse, and presenters hide
                                // their loading view in it. The account is passed as the tag.
                                callback.onRequestSuccess(json);
                                callback.onResponse(account, json);
                            } catch (IOException e) {
                                // An unreadable body gives onFailure, and onRequestSuccess is not
                                // sent.
                                callback.onFailure(account, e.getMessage());
                            }
                        }
                    })
            );
        } catch (UnsupportedEncodingException e) {
            // The encoding exception is passed on as it is, followed by onRequestComplete.
            callback.onRequestError(e);
            callback.onRequestComplete();
        }
    }
}
