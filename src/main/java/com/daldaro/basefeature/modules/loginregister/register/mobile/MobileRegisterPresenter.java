/*
 * Runs the two network flows for registering by mobile number as chains of nested callbacks on the
 * inherited model, and reports progress and outcome to the view. Sending a code first checks
 * whether the account exists, and only an unknown mobile number leads on to requesting a code; the
 * view then receives the parsed numeric code and the response key. Registering first submits the
 * entered code with its sign, and only a true response status continues to account creation.
 * Account creation is followed by a user-info fetch by the returned customer id, and the result is
 * stored through the model before the view hears of success. Each callback re-reads getView() and
 * skips UI work when it returns null, so a flow that finishes with no view only logs.
 */
package com.daldaro.basefeature.modules.loginregister.register.mobile;

import android.text.TextUtils;

import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.c.RequestParams;
import com.daldaro.basefeature.common.utils.BaseFeatureLog;
import com.daldaro.basefeature.common.utils.MapUtil;
import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.basefeature.modules.loginregister.AccountApi;
import com.daldaro.basefeature.modules.loginregister.login.callback.RequestCallback;

import java.util.Map;

/**
 * Keeps no state of its own besides the log tag, so calls made one after another share only the
 * inherited model and view.
 */
class MobileRegisterPresenter extends RegisterContract.RegisterPresenter {

    /**
     * The Class object itself is the tag passed to every BaseFeatureLog call in this presenter.
     */
    private static final Object TAG = MobileRegisterPresenter.class;

    /**
     * 获取验证码
     */
    @Override
    void sendValidCode(final String mobile) {
        // This is step one of the send flow. Only onMobileNotExist goes on to create a code;
        // onExist, onAccountFreeze and onRequestError each end the flow with a view call.
        model.checkAccountExist(mobile, new AccountApi.AccountCheckCallback() {
            @Override
            public void onRequestStart() {
                BaseFeatureLog.info(TAG, "获取验证码->检查账户(%s)是否存在->onRequestStart", mobile);
                if (null != getView()) {
                    // This loading indicator stands for the whole send flow, including the
                    // code-creation request that follows; the later result branches call
                    // hideLoading to end it.
                    getView().showLoading("正在获取验证码");
                }
            }

            @Override
            public void onRequestError(Exception e) {
                BaseFeatureLog.error(TAG, e, "获取验证码->检查账户(%s)是否存在->onRequestError", mobile);
                if (null != getView()) {
                    getView().hideLoading();
                    getView().onCodeCheckFailed("网络异常,请重试");
                }
            }

            @Override
            public void onRequestSuccess(String data) {
                // This only logs the raw response. The outcome comes through the branch callbacks
                // below, not from this data.
                logSuccessData(data);
            }

            @Override
            public void onMobileNotExist(final String account) {
                // From here on, the account handed back by the check is used, not the mobile
                // argument of sendValidCode.
                BaseFeatureLog.info(TAG, "获取验证码->检查账户(%s)是否存在->onMobileNotExist", account);
                //发送验证码
                ((RegisterContract.RegisterModel) model).createValidCode(account, new RequestCallback<String>() {
                    @Override
                    public void onRequestStart() {
                        BaseFeatureLog.info(TAG, "获取验证码->获取验证码(%s)请求->onRequestStart", account);
                        if (null != getView()) {
                            getView().onSendCodeFailed("正在获取验证码");
                        }
                    }

                    @Override
                    public void onRequestError(Exception e) {
                        BaseFeatureLog.error(TAG, e, "获取验证码->获取验证码(%s)请求->onRequestError", account);
                        if (null != getView()) {
                            getView().hideLoading();
                            getView().onCodeCheckFailed("网络异常,请重试");
                        }
                    }

                    @Override
                    public void onRequestSuccess(String data) {
                        BaseFeatureLog.info(TAG, "获取验证码->获取验证码(%s)请求->onRequestSuccess", account);
                        // The parsed status decides the outcome. Only a true status reads the code
                        // and key; a false one shows the server's message as is.
                        BaseResponseObject baseResponseObject = RequestParams.parseResponse(data);
                        if (baseResponseObject.getResponseStatus()) {
                            // codeNum comes from the response data map and the key from
                            // responsePk. Both must be usable before the view receives them.
                            String codeNum = MapUtil.getString(baseResponseObject.getResponseData(), "codeNum");
                            String responsePk = baseResponseObject.getResponsePk().toString();
                            int intValue;
                            // A codeNum that does not parse as an int, such as "12a4", becomes -1.
                            // The string "0123" parses to 123, so any leading zero is not kept in
                            // the int passed on.
                            try {
                                intValue = Integer.valueOf(codeNum);
                            } catch (Exception e) {
                                e.printStackTrace();
                                intValue = -1;
                            }
                            // -1 serves as the failure marker, so a server code of -1 is treated
                            // as bad data just like an unparsable one. An empty responsePk takes
                            // the same "数据异常" branch.
                            if (intValue != -1 && !TextUtils.isEmpty(responsePk)) {
                                if (null != getView()) {
                                    getView().hideLoading();
                                    getView().onValidCodeSent(account, intValue, responsePk);
                                }
                            } else if (null != getView()) {
                                getView().hideLoading();
                                getView().onCodeCheckFailed("数据异常");
                            }
                        } else if (null != getView()) {
                            getView().hideLoading();
                            getView().onCodeCheckFailed(baseResponseObject.getResponseMessage());
                        }
                    }

                    @Override
                    public void onRequestComplete() {
                        BaseFeatureLog.info(TAG, "获取验证码->获取验证码(%s)请求->onRequestComplete", account);
                    }
                });
            }

            @Override
            public void onAccountFreeze(String account, String errorMsg) {
                // The log records the original mobile, while the account and the server's errorMsg
                // come from the check.
                BaseFeatureLog.info(TAG, "获取验证码->检查账户(%s)是否存在->onAccountFreeze->errorMsg(%s)", mobile, errorMsg);
                if (null != getView()) {
                    getView().hideLoading();
                    // The view gets a fixed frozen-account text; the server's errorMsg reaches
                    // only the log.
                    getView().onCodeCheckFailed("该账户被冻结");
                }
            }

            @Override
            public void onMailNotExist(String s) {
                BaseFeatureLog.info(TAG, "获取验证码->检查账户(%s)是否存在->onMailNotExist", mobile);
                throw new Error("用手机号注册,接口返回ResponseCode-0B0009(代表邮箱不存在?)");
            }

            @Override
            public void onExist(String account, String data) {
                BaseFeatureLog.info(TAG, "获取验证码->检查账户(%s)是否存在->onExist->data(%s)", mobile, data);
                // An existing account ends the flow through onMobileRegistered rather than an
                // error text, so the view can treat it as its own case.
                if (null != getView()) {
                    getView().hideLoading();
                    getView().onMobileRegistered();
                }
            }

            @Override
            public void onRequestComplete() {
                // Completion only logs, here and in every other onRequestComplete of this
                // presenter. View cleanup lives in the result branches.
                BaseFeatureLog.info(TAG, "获取验证码->检查账户(%s)是否存在->onRequestComplete", mobile);
            }

            public void logSuccessData(String data) {
                BaseFeatureLog.info(TAG, "获取验证码->检查账户(%s)是否存在->onRequestSuccess->data:(%s)", mobile, data);
            }
        });
    }

    /**
     * 校验验证码
     */
    @Override
    void register(final String mobile, String validCode, String sign, final String password) {
        ((RegisterContract.RegisterModel) model).updateValidCode(mobile, validCode, sign, new RequestCallback<String>() {
            @Override
            public void onRequestStart() {
                BaseFeatureLog.info(TAG, "手机注册->校验验证码(%s)->onRequestStart", mobile);
                if (null != getView()) {
                    // This loading indicator starts the register flow, which may go on to run two
                    // more requests: account creation and the user-info fetch.
                    getView().showLoading("正在注册");
                }
            }

            @Override
            public void onRequestError(Exception e) {
                BaseFeatureLog.error(TAG, e, "手机注册->校验验证码(%s)->onRequestError", mobile);
                if (null != getView()) {
                    getView().hideLoading();
                    getView().showError("网络异常,请重试");
                }
            }

            @Override
            public void onRequestSuccess(String data) {
                // responseCode is read up front, but only a false status looks at it.
                BaseResponseObject baseResponseObject = RequestParams.parseResponse(data);
                String responseCode = baseResponseObject.getResponseCode();
                boolean responseStatus = baseResponseObject.getResponseStatus();
                // A true status means the code was accepted. Only then is the account created,
                // using the mobile and password captured from register's arguments.
                if (responseStatus) {
                    ((RegisterContract.RegisterModel) model).register(mobile, password, new AccountApi.RegisterResultCallback() {
                        @Override
                        public void onRequestStart() {
                            BaseFeatureLog.info(TAG, "手机注册->开始注册账户(%s)->onRequestStart", mobile);
                            if (null != getView()) {
                                getView().onSendCodeFailed("正在注册");
                            }
                        }

                        @Override
                        public void onRequestError(Exception e) {
                            BaseFeatureLog.error(TAG, e, "手机注册->开始注册账户(%s)->onRequestError", mobile);
                            if (null != getView()) {
                                getView().hideLoading();
                                getView().showError("网络异常,请重试");
                            }
                        }

                        @Override
                        public void onRequestSuccess(String data) {
                            // This only logs; the result of registration arrives through
                            // onRegisterSuccess or onRegisterFailed.
                            BaseFeatureLog.info(TAG, "手机注册->开始注册账户(%s)->onRequestSuccess->data(%s)", mobile, data);
                        }

                        @Override
                        public void onRegisterSuccess(Map<String, Object> customerUnite, String data) {
                            BaseFeatureLog.info(TAG, "手机注册->开始注册账户(%s)->onRegisterSuccess", mobile);
                            // The map passed to onRegisterSuccess holds a nested customerUnite
                            // entry, which is cast to a raw Map, and customerId is read from it.
                            // That id keys the user-info request that follows.
                            String customerId = MapUtil.getString(((Map) customerUnite.get("customerUnite")), "customerId");
                            ((RegisterContract.RegisterModel) model).getUserInfo(customerId, new AccountApi.UserInfoCallback() {
                                @Override
                                public void onRequestStart() {
                                    BaseFeatureLog.info(TAG, "手机注册->执行(%s)获取用户信息请求->onRequestStart", mobile);
                                    if (null != getView()) {
                                        getView().onSendCodeFailed("正在注册");
                                    }
                                }

                                @Override
                                public void onRequestError(Exception e) {
                                    BaseFeatureLog.error(TAG, e, "手机注册->执行(%s)获取用户信息请求->onRequestError", mobile);
                                    if (null != getView()) {
                                        getView().hideLoading();
                                        // A failed user-info request is reported as a registration
                                        // failure, even though register has already reported
                                        // success for this mobile.
                                        getView().onRegisterFailure();
                                    }
                                }

                                @Override
                                public void onRequestSuccess(String data) {
                                    logUserInfoSuccessData(data);
                                }

                                @Override
                                public void onGetFailure(String data) {
                                    BaseFeatureLog.info(TAG, "手机注册->执行(%s)获取用户信息请求->onGetFailure", mobile);
                                    if (null != getView()) {
                                        getView().onRegisterFailure();
                                    }
                                }

                                @Override
                                public void onGetSuccess(Map<String, Object> map, String data) {
                                    BaseFeatureLog.info(TAG, "手机注册->执行(%s)获取用户信息请求->onGetSuccess", mobile);
                                    ((RegisterContract.RegisterModel) model).handleRegisterResult(Preconditions.checkNotNull(map), data);
                                    BaseFeatureLog.info(TAG, "手机注册->完成(%s)更新用户信息", mobile);
                                    if (null != getView()) {
                                        getView().onRegisterSuccess();
                                    }
                                }

                                @Override
                                public void onRequestComplete() {
                                    BaseFeatureLog.info(TAG, "手机注册->执行(%s)获取用户信息请求->onRequestComplete", mobile);
                                }

                                // The user-info step hides the loading indicator here, on
                                // onRequestSuccess, rather than in onGetSuccess or onGetFailure.
                                public void logUserInfoSuccessData(String data) {
                                    BaseFeatureLog.info(TAG, "手机注册->执行(%s)获取用户信息请求->onRequestSuccess->data(%s)", mobile, data);
                                    if (null != getView()) {
                                        getView().hideLoading();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onRequestComplete() {
                            BaseFeatureLog.info(TAG, "手机注册->开始注册账户(%s)->onRequestComplete", mobile);
                        }

                        @Override
                        public void onRegisterFailed() {
                            // This branch ends the flow when account creation fails after the code
                            // was accepted.
                            BaseFeatureLog.info(TAG, "手机注册->开始注册账户(%s)->onRegisterFailure->data(%s)", mobile);
                            if (null != getView()) {
                                getView().hideLoading();
                                getView().onRegisterFailure();
                            }
                        }
                    });
                } else if ("1A0002".equals(responseCode)) {
                    // Reached with a false status and response code 1A0002, and reported through
                    // onValidCodeWrong.
                    if (null != getView()) {
                        getView().hideLoading();
                        getView().onValidCodeWrong();
                    }
                } else if ("1A0001".equals(responseCode)) {
                    // Response code 1A0001 is the only failing code with its own view call,
                    // onValidCodeExpired.
                    if (null != getView()) {
                        getView().hideLoading();
                        getView().onValidCodeExpired();
                    }
                } else {
                    // Any other failing code falls back to onValidCodeWrong, the same as 1A0002. A
                    // null code lands here too, because the equals checks are made on the constant
                    // strings.
                    if (null != getView()) {
                        getView().hideLoading();
                        getView().onValidCodeWrong();
                    }
                }
            }

            @Override
            public void onRequestComplete() {
                // Only logs. Each result branch of the verification step does its own hideLoading
                // before its view call.
                BaseFeatureLog.info(TAG, "手机注册->校验验证码(%s)->onRequestComplete", mobile);
            }
        });
    }

}
