/*
 * Makes the verification-code network calls: sendVerifyCode posts a request for a new code, and
 * checkVerifyCode sends the entered code back with a PUT, passing password-reset types to
 * submitResetPassword. Each call starts from the common parameters, adds fields for its type,
 * subscribes on the IO scheduler, observes on the Android main thread, and adds the subscription
 * to the model's composite subscription. Each response is read as text, passed raw to
 * onRequestSuccess, parsed, and then routed to one result callback chosen by status and response
 * code. Every callback call is null-checked, so a null callback still sends the request but
 * reports nothing.
 */
package com.daldaro.basefeature.modules.loginregister.verifycode.model;

import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.basefeature.common.c.RequestParams;
import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.utils.MapUtil;
import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.basefeature.modules.loginregister.verifycode.VerificationCodeContract.VerificationCodeModel;
import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Keeps no fields of its own; the state of each request lives in the locals that its anonymous
 * observer captures.
 */
public class RemoteVerifyCodeModel extends VerificationCodeModel {

    @Override
    public void sendVerifyCode(String verifyCodeType, final String account, final String typeId, String customerId,
                               final CountdownCallback callback) {
        Preconditions.checkNotNull(verifyCodeType, "verifyCodeType == null");
        Preconditions.checkNotNull(account, "account == null");
        Preconditions.checkNotNull(typeId, "typeId == null");
        // Stays null only until the type branch below runs. Every branch that does not throw sets
        // one of two endpoints.
        String url = null;
        Map<String, Object> values = RequestParams.buildCommonParams();
        values.put("account", account);
        values.put("typeId", typeId);
        // isNew and codeLength are sent as fixed strings for every supported type.
        values.put("isNew", "1");
        values.put("codeLength", "4");
        // Type matching is exact and case-sensitive. For example, "RegisterByMobile" with a
        // capital R matches below, while "registerByMobile" would fall through to the exception.
        if ("retrievePwdByMobile".equals(verifyCodeType) ||
                "retrievePwdByMail".equals(verifyCodeType)) {
            url = "customer/resetpassword/create";
            // Only the password-reset types use the resetpassword endpoint and send resetSite;
            // every other type sends siteId. Both are added as Integer values, while the other
            // fields are strings.
            values.put("resetSite", 6);
        } else if ("quickLoginByMobile".equals(verifyCodeType)) {
            url = "customer/verification/create";
            // 快捷登录额外参数
            values.put("customerId", customerId);
            // customerId is added even when it is null, because the argument is never checked.
            values.put("siteId", 6);
        } else if ("mailBindMobile".equals(verifyCodeType)) {
            // The customer id for this type comes from the current user, not from the customerId
            // argument, which this branch ignores.
            url = "customer/verification/create";
            // 邮箱绑定手机号码额外参数
            values.put("operateType", "1");
            values.put("siteId", 6);
            // 当前用户id
            values.put("customerId", new AbstractUserControl().getUserId());
        } else if ("RegisterByMobile".equals(verifyCodeType) ||
                "bindWeiXinByMobile".equals(verifyCodeType)) {
            url = "customer/verification/create";
            // 注册额外参数
            values.put("siteId", 6);
        } else {
            // Thrown before any subscription is made, so no callback fires for an unsupported
            // type.
            throw new IllegalArgumentException("暂不支持其他校验类型" + verifyCodeType);
        }

        // Copied into a final local so the anonymous classes below can capture it.
        final String urlName = url;
        // The named base-URL key picks the host for the endpoint path. Results are observed on the
        // Android main thread, so every callback below runs there.
        getCompositeSubscription().add(getService()
                .post(urlName, RetrofitUtil.requestBody(values), "AllinCustomerApiBaseUrl")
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
                .subscribe(new AbstractObserver() {

                    @Override
                    public void onCompleted() {
                        if (callback != null) {
                            callback.onRequestComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is wrapped in a new Exception for the callback, and
                        // onRequestComplete follows it, so a failed request still gets its
                        // completion call.
                        if (callback != null) {
                            callback.onRequestError(new Exception(e));
                            callback.onRequestComplete();
                        }
                    }

                    @Override
                    public void onNext(Object response) {
                        // The cast assumes the service emits a ResponseBody for each item.
                        handleResponse((ResponseBody) response);
                    }

                    public void handleResponse(ResponseBody response) {
                        try {
                            // string() reads the whole body in one go, and the text is trimmed
                            // before it is passed on and parsed. A read failure goes to the
                            // IOException branch.
                            String result = response.string().trim();
                            if (callback != null) {
                                callback.onRequestSuccess(result);
                            }
                            // 解析返回数据
                            BaseResponseObject responseObject = RequestParams.parseResponse(result);
                            // Only the status flag decides the outcome here. When it is true,
                            // codeNum and the primary key go to onCodeSent; when it is false,
                            // onSendFailed is called.
                            boolean responseSuccess = responseObject.getResponseStatus();
                            if (responseSuccess) {
                                // 请求成功
                                Map<String, Object> responseData = responseObject.getResponseData();
                                String codeNum = MapUtil.getString(responseData, "codeNum");
                                String pk = responseObject.getResponsePk().toString();
                                if (callback != null) {
                                    callback.onCodeSent(codeNum, pk);
                                }
                            } else {
                                // 请求失败
                                if (callback != null) {
                                    callback.onSendFailed();
                                }
                            }
                        } catch (IOException e) {
                            // This branch only calls onRequestError; it does not call
                            // onRequestComplete.
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onRequestError(e);
                            }
                        }
                    }
                }));
    }

    @Override
    public void checkVerifyCode(String verifyCodeType,
                                final String inputVerifyCode,
                                String verifyCodeId,
                                String account, String typeId,
                                final VerifyCallback callback) {
        Preconditions.checkNotNull(verifyCodeType, "verifyCodeType == null");
        Preconditions.checkNotNull(account, "account == null");
        Preconditions.checkNotNull(typeId, "typeId == null");
        Preconditions.checkNotNull(inputVerifyCode, "inputVerifyCode == null");
        Preconditions.checkNotNull(verifyCodeId, "verifyCodeId == null");
        // Password-reset types skip the generic verification endpoint. submitResetPassword sends
        // only the code and its id, so account and typeId are checked above but not used for those
        // types.
        if ("retrievePwdByMobile".equals(verifyCodeType) ||
                "retrievePwdByMail".equals(verifyCodeType)) {
            submitResetPassword(inputVerifyCode, verifyCodeId, callback);
        } else {
            // 验证验证码
            final String url = "customer/verification/update/";
            Map<String, Object> values = RequestParams.buildCommonParams();
            // mailBindMobile sends a fixed myTypeId of "2" instead of typeId. It also repeats
            // isNew and codeLength from the send request and sends account as mobile; every other
            // type sends the given typeId.
            if ("mailBindMobile".equals(verifyCodeType)) {
                values.put("isNew", "1");
                values.put("codeLength", "4");
                values.put("myTypeId", "2");
                values.put("siteId", 6);
                values.put("validCode", inputVerifyCode);
                values.put("id", verifyCodeId);
                // 邮箱绑定手机号码额外参数
                values.put("operateType", "1");
                values.put("mobile", account);
                values.put("uniteTimeMobile", "1");
            } else {
                values.put("myTypeId", typeId);
                values.put("siteId", 6);
                values.put("validCode", inputVerifyCode);
                values.put("id", verifyCodeId);
            }
            // Uses PUT instead of the POST that the send request uses, with the same base-URL key
            // and the same threading.
            getCompositeSubscription().add(getService()
                    .put(url, RetrofitUtil.requestBody(values), "AllinCustomerApiBaseUrl")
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
                    .subscribe(new AbstractObserver() {

                        @Override
                        public void onCompleted() {
                            if (callback != null) {
                                callback.onRequestComplete();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (callback != null) {
                                callback.onRequestError(new Exception(e));
                                callback.onRequestComplete();
                            }
                        }

                        @Override
                        public void onNext(Object response) {
                            handleResponse((ResponseBody) response);
                        }

                        public void handleResponse(ResponseBody response) {
                            try {
                                String result = response.string().trim();
                                if (callback != null) {
                                    // Fires for every response before the status is inspected.
                                    callback.onRequestSuccess(result);
                                }
                                BaseResponseObject responseObject = RequestParams.parseResponse(result);
                                // The code is read here but only looked at when the status is
                                // false.
                                String responseCode = responseObject.getResponseCode();
                                boolean responseSuccess = responseObject.getResponseStatus();
                                if (responseSuccess) {
                                    // 校验验证码成功
                                    if (callback != null) {
                                        callback.onDataReceived(responseObject.getResponseData());
                                    }
                                } else {
                                    // Traced: a false status with code "1A0001" goes to
                                    // onFinished, "0B0006" goes to onResult with the server
                                    // message, and "1A0002" or any other code goes to onFailure. A
                                    // true status always goes to onDataReceived with the response
                                    // data.
                                    if ("1A0002".equals(responseCode)) {
                                        if (callback != null) {
                                            callback.onFailure();
                                        }
                                    } else if ("1A0001".equals(responseCode)) {
                                        if (callback != null) {
                                            callback.onFinished();
                                        }
                                    } else if ("0B0006".equals(responseCode)) {
                                        if (callback != null) {
                                            callback.onResult(responseObject.getResponseMessage());
                                        }
                                    } else {
                                        // 其他未知错误
                                        if (callback != null) {
                                            callback.onFailure();
                                        }
                                    }
                                }
                            } catch (IOException e) {
                                // As in the send path, only onRequestError is sent from here.
                                e.printStackTrace();
                                if (callback != null) {
                                    callback.onRequestError(e);
                                }
                            }
                        }
                    }));
        }
    }

    /**
     * 重置密码
     */
    private void submitResetPassword(final String inputVerifyCode, String verifyCodeId,
                                     final VerifyCallback callback) {
        Preconditions.checkNotNull(inputVerifyCode, "inputVerifyCode == null");
        Preconditions.checkNotNull(verifyCodeId, "verifyCodeId == null");
        // Uses the same request pipeline as the generic check, but targets the resetpassword
        // update endpoint and sends only validCode and id on top of the common parameters.
        final String url = "customer/resetpassword/update/";
        Map<String, Object> values = RequestParams.buildCommonParams();
        values.put("validCode", inputVerifyCode);
        values.put("id", verifyCodeId);
        getCompositeSubscription().add(getService()
                .put(url, RetrofitUtil.requestBody(values), "AllinCustomerApiBaseUrl")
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
                .subscribe(new AbstractObserver() {

                    @Override
                    public void onCompleted() {
                        if (callback != null) {
                            callback.onRequestComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onRequestError(new Exception(e));
                            callback.onRequestComplete();
                        }
                    }

                    @Override
                    public void onNext(Object response) {
                        handleResponse((ResponseBody) response);
                    }

                    public void handleResponse(ResponseBody response) {
                        try {
                            String result = response.string().trim();
                            if (callback != null) {
                                callback.onRequestSuccess(result);
                            }
                            BaseResponseObject responseObject = RequestParams.parseResponse(result);
                            String responseCode = responseObject.getResponseCode();
                            boolean responseSuccess = responseObject.getResponseStatus();
                            // Unlike the generic check, the codes are tested only when the status
                            // is true. A true status with "1A0002" goes to onFailure, "1A0001"
                            // goes to onFinished, and any other code goes to onDataReceived. A
                            // false status goes to onFailure whatever its code, so onResult is
                            // never called for password resets.
                            if (responseSuccess) {
                                if ("1A0002".equals(responseCode)) {
                                    if (callback != null) {
                                        callback.onFailure();
                                    }
                                } else if ("1A0001".equals(responseCode)) {
                                    if (callback != null) {
                                        callback.onFinished();
                                    }
                                } else {
                                    // 校验验证码成功
                                    if (callback != null) {
                                        callback.onDataReceived(responseObject.getResponseData());
                                    }
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFailure();
                                }
                            }
                        } catch (IOException e) {
                            // Only onRequestError is sent here; the loading state is left to the
                            // caller's onRequestError handling.
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onRequestError(e);
                            }
                        }
                    }
                }));
    }
}
