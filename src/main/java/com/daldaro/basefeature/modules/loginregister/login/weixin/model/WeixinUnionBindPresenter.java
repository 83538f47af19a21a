/*
 * Validates WeChat bind credentials locally and sends bind requests that link a WeChat login
 * (access token plus open id) to an existing account. validateAccount checks the account and
 * password in a fixed order and reports the first failure through WechatLoginCallback, or passes
 * both values to onValidated. The four create methods differ only in the endpoint path and
 * base-URL key they hand to requestUnionBind. Each one wraps its BindCallback in a RequestCallback
 * that reads the raw body, parses it and maps the response code to one bind outcome.
 * requestUnionBind builds site-specific parameters, posts them on an IO thread and delivers start,
 * result, error and completion events on the Android main thread.
 */
package com.daldaro.basefeature.modules.loginregister.login.weixin.model;

import android.text.TextUtils;

import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.http.ApiService;
import com.daldaro.basefeature.common.c.RequestParams;
import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.modules.loginregister.login.callback.RequestCallback;
import com.daldaro.basefeature.modules.loginregister.login.callback.WechatLoginCallback;
import com.daldaro.basefeature.modules.loginregister.login.weixin.WeiXinLoginContract;
import com.daldaro.commlibrary.PhoneValidator;
import com.daldaro.commlibrary.util.ClickGuard;
import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Network calls go through getService() and are tracked in getCompositeSubscription(), both
 * reached through the superclass chain.
 */
public class WeixinUnionBindPresenter extends WeiXinLoginContract.WeixinLoginModel {
    /**
     * Makes no network call. Once past the click guard it sends exactly one outcome: an
     * empty-account, empty-password, format or length failure, or onValidated. Later checks rely
     * on earlier ones having passed, so the length check never sees an empty password.
     */
    @Override
    public void validateAccount(String username, String password, WechatLoginCallback callback) {
        // The click guard runs first. When it allows the call, onFinish is sent before any check
        // and validation goes on. When it refuses, onStart is sent and nothing else happens for
        // this call.
        if (ClickGuard.isAllowed()) {
            callback.onFinish();
        } else {
            callback.onStart();
            return;
        }
        // 检测手机号码
        if (TextUtils.isEmpty(username)) {
            callback.onAccountEmpty();
            return;
        }
        // 检测用户密码
        if (TextUtils.isEmpty(password)) {
            callback.onPasswordEmpty();
            return;
        }
        // 验证手机号
        if (!PhoneValidator.isMobile(username) && !PhoneValidator.isEmail(username)) {
            // The account passes if PhoneValidator accepts it either as a mobile number or as an
            // email address; the format error is reported only when both tests fail.
            callback.onAccountFormatInvalid();
            return;
        }
        // 检测密码长度
        if (password.length() < 6 || password.length() > 20) {
            callback.onPasswordInvalid();
            return;
        }
        // 发送校验监听
        callback.onValidated(username, password);
    }

    /**
     * Binds against the AllinCustomerApiBaseUrl key. The response mapping below is repeated
     * unchanged in the three other create methods, so a new response code has to be added to all
     * four switches.
     */
    @Override
    public void createCustomerUnionIdBind(
            String username,
            String password,
            String wxAccessToken,
            String wxOpenId,
            BindCallback callback) {
        requestUnionBind(
                username,
                password,
                wxAccessToken,
                wxOpenId,
                getService(),
                "customer/unite/info/v2/createWxUnionIdBind",
                "AllinCustomerApiBaseUrl",
                new RequestCallback<ResponseBody>() {
                    // Runs on the main thread because of observeOn in requestUnionBind. An OkHttp
                    // body can be read only once, so it is read into result first, and that one
                    // string feeds both onResult and the parser.
                    @Override
                    public void onRequestSuccess(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string().trim();
                            // onResult gets the raw trimmed text before parsing, so it fires for
                            // failed binds as well as successful ones.
                            callback.onResult(result);
                            BaseResponseObject response = RequestParams.parseResponse(result);
                            // A true status sends the response data to onSuccess; the switch runs
                            // only for a false status.
                            if (response.getResponseStatus()) {
                                callback.onSuccess(response.getResponseData());
                            } else {
                                // Three server codes map to specific bind failures. For example, a
                                // response with status false and code 0G0003 calls
                                // onBindAccountFrozen.
                                switch (response.getResponseCode()) {
                                    case "9X0004":
                                        callback.onBindAccountNotExist();
                                        break;
                                    case "0A0003":
                                        callback.onBindMobileNotExist();
                                        break;
                                    case "0G0003":
                                        callback.onBindAccountFrozen();
                                        break;
                                    // Any other code, including ones not listed here, is reported
                                    // as a wrong password.
                                    default:
                                        callback.onBindPasswordInvalid();
                                        break;
                                }
                            }
                        } catch (IOException e) {
                            // Reading the body failed. The error goes to onError, and neither
                            // onResult nor a bind outcome is sent.
                            e.printStackTrace();
                            callback.onError(e);
                        }
                    }

                    // Transport and server errors arrive here already wrapped in an Exception by
                    // requestUnionBind; onFinish still follows through onRequestComplete.
                    @Override
                    public void onRequestError(Exception e) {
                        callback.onError(e);
                    }

                    // Request start and completion map to the bind callback's onStart and
                    // onFinish, which bracket every request whether it succeeds or fails.
                    @Override
                    public void onRequestStart() {
                        callback.onStart();
                    }

                    @Override
                    public void onRequestComplete() {
                        callback.onFinish();
                    }
                }
        );
    }

    /**
     * APP端校验验证码并且绑定用户
     * AppBaseUrl
     */

    @Override
    public void createAppUnionIdBind(String username,
                  String password,
                  String wxAccessToken,
                  String wxOpenId,
                  BindCallback callback) {
        // Same flow as createCustomerUnionIdBind, but against the med/customer path under the
        // AppBaseUrl key.
        requestUnionBind(
                username,
                password,
                wxAccessToken,
                wxOpenId,
                getService(),
                "med/customer/unite/info/v2/createWxUnionIdBind",
                "AppBaseUrl",
                new RequestCallback<ResponseBody>() {
                    @Override
                    public void onRequestSuccess(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string().trim();
                            callback.onResult(result);
                            BaseResponseObject response = RequestParams.parseResponse(result);
                            if (response.getResponseStatus()) {
                                callback.onSuccess(response.getResponseData());
                            } else {
                                switch (response.getResponseCode()) {
                                    case "9X0004":
                                        callback.onBindAccountNotExist();
                                        break;
                                    case "0A0003":
                                        callback.onBindMobileNotExist();
                                        break;
                                    case "0G0003":
                                        callback.onBindAccountFrozen();
                                        break;
                                    default:
                                        callback.onBindPasswordInvalid();
                                        break;
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(e);
                        }
                    }

                    @Override
                    public void onRequestError(Exception e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onRequestStart() {
                        callback.onStart();
                    }

                    @Override
                    public void onRequestComplete() {
                        callback.onFinish();
                    }
                }
        );
    }

    /**
     * APP端绑定用户
     * AppBaseUrl
     */

    @Override
    public void createWeixinUniteBind(String username,
                  String password,
                  String wxAccessToken,
                  String wxOpenId,
                  BindCallback callback) {
        // Same flow, using the yiding unite-bind path under AppBaseUrl.
        requestUnionBind(
                username,
                password,
                wxAccessToken,
                wxOpenId,
                getService(),
                "yiding/customer/unite/createWeixinUniteBind",
                "AppBaseUrl",
                new RequestCallback<ResponseBody>() {
                    @Override
                    public void onRequestSuccess(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string().trim();
                            callback.onResult(result);
                            BaseResponseObject response = RequestParams.parseResponse(result);
                            if (response.getResponseStatus()) {
                                callback.onSuccess(response.getResponseData());
                            } else {
                                switch (response.getResponseCode()) {
                                    case "9X0004":
                                        callback.onBindAccountNotExist();
                                        break;
                                    case "0A0003":
                                        callback.onBindMobileNotExist();
                                        break;
                                    case "0G0003":
                                        callback.onBindAccountFrozen();
                                        break;
                                    default:
                                        callback.onBindPasswordInvalid();
                                        break;
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(e);
                        }
                    }

                    @Override
                    public void onRequestError(Exception e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onRequestStart() {
                        callback.onStart();
                    }

                    @Override
                    public void onRequestComplete() {
                        callback.onFinish();
                    }
                }
        );
    }

    /**
     * APP端绑定用户
     * AppBaseUrl
     */
    @Override
    public void createWeixinUniteBindV1(String username,
                  String password,
                  String wxAccessToken,
                  String wxOpenId,
                  BindCallback callback) {
        // Same flow again, for the tocure v1 unite-bind path under AppBaseUrl; only the endpoint
        // differs from createWeixinUniteBind.
        requestUnionBind(
                username,
                password,
                wxAccessToken,
                wxOpenId,
                getService(),
                "tocure/customer/unite/v1/createWeixinUniteBind",
                "AppBaseUrl",
                new RequestCallback<ResponseBody>() {
                    @Override
                    public void onRequestSuccess(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string().trim();
                            callback.onResult(result);
                            BaseResponseObject response = RequestParams.parseResponse(result);
                            if (response.getResponseStatus()) {
                                callback.onSuccess(response.getResponseData());
                            } else {
                                switch (response.getResponseCode()) {
                                    case "9X0004":
                                        callback.onBindAccountNotExist();
                                        break;
                                    case "0A0003":
                                        callback.onBindMobileNotExist();
                                        break;
                                    case "0G0003":
                                        callback.onBindAccountFrozen();
                                        break;
                                    default:
                                        callback.onBindPasswordInvalid();
                                        break;
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(e);
                        }
                    }

                    @Override
                    public void onRequestError(Exception e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onRequestStart() {
                        callback.onStart();
                    }

                    @Override
                    public void onRequestComplete() {
                        callback.onFinish();
                    }
                }
        );
    }


    /**
     * Events reach callback in one of two orders. On success it is onRequestStart, then
     * onRequestSuccess, then onRequestComplete. On failure it is onRequestStart, then
     * onRequestError, then onRequestComplete.
     */
    private void requestUnionBind(String username,
                                  String password,
                                  String wxAccessToken,
                                  String wxOpenId,
                                  ApiService apiService,
                                  String apiAddress,
                                  String baseUrl,
                                  RequestCallback<ResponseBody> callback) {
        // All eight arguments must be non-null. These checks run before the parameter map is built
        // or anything is posted.
        Preconditions.checkNotNull(username, "username == null");
        Preconditions.checkNotNull(password, "password == null");
        Preconditions.checkNotNull(wxAccessToken, "wxAccessToken == null");
        Preconditions.checkNotNull(wxOpenId, "wxOpenId == null");
        Preconditions.checkNotNull(apiService, "apiService == null");
        Preconditions.checkNotNull(apiAddress, "apiAddress == null");
        Preconditions.checkNotNull(baseUrl, "baseUrl == null");
        Preconditions.checkNotNull(callback, "RequestCallback == null");

        // The runner supplies one parameter map per site, each starting from
        // RequestParams.buildCommonParams. Sites 6, 15 and 19 build identical maps using the keys
        // access_token and openid.
        Map<String, Object> params = SiteUtil.runForSite(new SiteUtil.SiteRunner<Map<String, Object>>() {
            @Override
            public Map<String, Object> forSite6() {
                return paramsForSite6();
            }

            @Override
            public Map<String, Object> forSite9() {
                return paramsForSite9();
            }

            @Override
            public Map<String, Object> forSite15() {
                return paramsForSite15();
            }

            @Override
            public Map<String, Object> forSite19() {
                return paramsForSite19();
            }

            public Map<String, Object> paramsForSite6() {
                Map<String, Object> parameters = RequestParams.buildCommonParams();
                parameters.put("account", username);
                parameters.put("password", password);
                parameters.put("access_token", wxAccessToken);
                parameters.put("openid", wxOpenId);
                return parameters;
            }

            // Site 9 differs: the token and open id go under the camelCase keys accessToken and
            // openId, and platformRole "5" is added.
            public Map<String, Object> paramsForSite9() {
                Map<String, Object> parameters = RequestParams.buildCommonParams();
                parameters.put("account", username);
                parameters.put("password", password);
                parameters.put("accessToken", wxAccessToken);
                parameters.put("openId", wxOpenId);
                parameters.put("platformRole", "5");
                return parameters;
            }

            public Map<String, Object> paramsForSite15() {
                Map<String, Object> parameters = RequestParams.buildCommonParams();
                parameters.put("account", username);
                parameters.put("password", password);
                parameters.put("access_token", wxAccessToken);
                parameters.put("openid", wxOpenId);
                return parameters;
            }

            public Map<String, Object> paramsForSite19() {
                Map<String, Object> parameters = RequestParams.buildCommonParams();
                parameters.put("account", username);
                parameters.put("password", password);
                parameters.put("access_token", wxAccessToken);
                parameters.put("openid", wxOpenId);
                return parameters;
            }
        });

        // Adding the subscription to the model's CompositeSubscription lets it be unsubscribed
        // together with the other requests held there. The parameters are sent as a body built by
        // RetrofitUtil.requestBody, posted with the baseUrl key.
        getCompositeSubscription().add(
                apiService
                        .post(apiAddress, RetrofitUtil.requestBody(params), baseUrl)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnSubscribe(new rx.functions.Action0() {
                            // onRequestStart fires when the chain is subscribed, before the
                            // request runs on the IO thread.
                            @Override
                            public void call() {
                                callback.onRequestStart();
                            }
                        })
                        .subscribe(new AbstractObserver() {
                            // Reached only through onNext below, which casts the emitted value to
                            // ResponseBody.
                            public void handleResponse(ResponseBody value) {
                                callback.onRequestSuccess(value);
                            }

                            // The Throwable is wrapped in a new Exception. onRequestComplete is
                            // also called here because Rx does not call onCompleted after onError;
                            // without it, the bind callback would get no onFinish on failure.
                            @Override
                            public void onError(Throwable e) {
                                callback.onRequestError(new Exception(e));
                                callback.onRequestComplete();
                            }

                            @Override
                            public void onCompleted() {
                                callback.onRequestComplete();
                            }

                            // The observer receives untyped values, hence the cast to ResponseBody
                            // before handing off.
                            @Override
                            public void onNext(Object o) {
                                handleResponse((ResponseBody) o);
                            }
                        })
        );
    }
}
