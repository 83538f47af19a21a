/*
 * Runs the two stages of quick login by mobile number for the view: getting a verification code,
 * then checking it. sendValidCode first asks the model whether the account exists. It requests a
 * code only when the server's customerUnite record marks the mobile as bound, and passes along the
 * customerId read from that record. A successful code request hands mobile, code state, customerId
 * and the response pk to the view through onCodeSent. verifyCode checks the code, then fetches
 * user info by customerId before reporting login success. Every callback checks getView() for null
 * first, so a response that arrives with no view attached is only logged.
 */
package com.daldaro.basefeature.modules.loginregister.login.mobile;

import android.text.TextUtils;

import com.daldaro.basefeature.common.c.RequestParams;
import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.utils.BaseFeatureLog;
import com.daldaro.basefeature.common.utils.MapUtil;
import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.basefeature.modules.loginregister.AccountApi;
import com.daldaro.basefeature.modules.loginregister.login.callback.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Uses the inherited model and getView(). The model is cast to MobileLoginModel for
 * requestValidCode, verifyValidCode, getUserInfo and notifyLoginParams.
 */
class MobileLoginVerifyPresenter extends LoginByMobileContract.MobileLoginPresenter {

    /**
     * The class object, passed as the first argument to every BaseFeatureLog call made here.
     */
    private static final Object TAG = MobileLoginVerifyPresenter.class;

    @Override
    void sendValidCode(final String mobile) {
        // Outer stage. Only onExist can go on to the code request; every other branch hides
        // loading and shows a message, throws, or just logs.
        model.checkAccountExist(mobile, new AccountApi.AccountCheckCallback() {
            @Override
            public void onRequestStart() {
                BaseFeatureLog.info(TAG,"获取验证码->检查账户(%s)是否存在->onRequestStart",mobile);
                // This loading is hidden by the branch that ends the flow, not by
                // onRequestComplete.
                if (getView() != null) getView().showLoading("正在获取验证码");
            }

            @Override
            public void onMobileNotExist(String mobile) {
                // The callback's own mobile parameter shadows the outer one, so this log line and
                // onNotRegistered use the value the model reports.
                BaseFeatureLog.info(TAG,"获取验证码->检查账户(%s)是否存在->onMobileNotExist",mobile);
                if (getView()!=null){
                    getView().hideLoading();
                    getView().onNotRegistered(mobile);
                }
            }

            @Override
            public void onAccountFreeze(String account, String errorMsg) {
                BaseFeatureLog.info(TAG,"获取验证码->检查账户(%s)是否存在->onAccountFreeze->errorMsg(%s)",mobile,errorMsg);
                if (getView()!=null){
                    getView().hideLoading();
                    // The server's errorMsg is only logged; the view gets a fixed message.
                    getView().showError("手机号被冻结");
                }
            }

            // Only logs. Account-check outcomes reach the view through onExist, onMobileNotExist
            // and onAccountFrozen.
            @Override
            public void onRequestSuccess(String data) {
                logSuccessData(data);
            }

            @Override
            public void onMailNotExist(String account) {
                BaseFeatureLog.info(TAG,"获取验证码->检查账户(%s)是否存在->onMailNotExist",mobile);
                // The Error leaves the callback without hiding loading or calling the view.
                throw new Error("用手机号快捷登录,接口返回ResponseCode-0B0009(代表邮箱不存在?)");
            }

            @Override
            public void onExist(String account, String data) {
                BaseFeatureLog.info(TAG,"获取验证码->检查账户(%s)是否存在->onExist->data(%s)",mobile,data);
                BaseResponseObject responseObject = RequestParams.parseResponse(data);
                // The response data is cast unchecked to HashMap, so data of any other map type
                // throws ClassCastException here.
                HashMap<String, Object> dataMap = (HashMap<String, Object>) responseObject.getResponseData();
                // A null or empty map stops here, before customerUnite is read.
                if (dataMap==null||dataMap.isEmpty()){
                    if (getView()!=null) {
                        getView().hideLoading();
                        getView().showError("数据异常");
                    }
                    return;
                }
                HashMap<String,Object> customerUnite = (HashMap<String, Object>) dataMap.get("customerUnite");
                // isCheckMobile is read as a string and parsed. For example, "0" shows an error
                // and "1" or any other integer goes on to the code request. A non-numeric value
                // makes parseInt throw NumberFormatException out of the callback.
                int isCheckMobile = Integer.parseInt(MapUtil.getString(customerUnite,"isCheckMobile"));
                // Final because the inner callback captures it and later passes it to onCodeSent.
                final String customerId = MapUtil.getString(customerUnite,"customerId");
                if(isCheckMobile==0){//账号未绑定手机
                    if (getView() != null) {
                        getView().hideLoading();
                        getView().showError("手机号未绑定");
                    }
                }else{
                    ((LoginByMobileContract.MobileLoginModel) model).requestValidCode(mobile, customerId, new RequestCallback<String>(){

                        // The loading from the existence check is still shown at this point; this
                        // call shows it again with the same text.
                        @Override
                        public void onRequestStart() {
                            BaseFeatureLog.info(TAG,"获取验证码->执行(%s)获取验证码网络请求->onRequestStart",mobile);
                            if (getView()!=null) {
                                getView().showLoading("正在获取验证码");
                            }
                        }

                        @Override
                        public void onRequestError(Exception e) {
                            BaseFeatureLog.error(TAG,e,"获取验证码->执行(%s)获取验证码网络请求->onRequestError",mobile);
                            if (getView()!=null) {
                                getView().hideLoading();
                                getView().showError("网络异常,请重试");
                            }
                        }

                        @Override
                        public void onRequestSuccess(String data) {
                            BaseFeatureLog.info(TAG,"获取验证码->执行(%s)获取验证码网络请求->onRequestSuccess->data(%s)",mobile,data);
                            BaseResponseObject responseObject = RequestParams.parseResponse(data);
                            // A false status shows the server's own message as it is.
                            boolean requestSuccess = responseObject.getResponseStatus();
                            if(requestSuccess){
                                String codeStateStr = MapUtil.getString(responseObject.getResponseData(),"codeNum");
                                String pk = responseObject.getResponsePk().toString();
                                // -1 stands for "no usable code state". For example, codeNum "2"
                                // gives 2 and reaches onCodeSent. A null or non-numeric codeNum
                                // makes valueOf throw; the exception is caught and the value stays
                                // -1, so the data error is shown. A server value of "-1" is
                                // rejected the same way.
                                int codeState = -1;
                                try {
                                    codeState = Integer.valueOf(codeStateStr);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                // Both a parsed code state and a non-empty pk are required before
                                // the view is told the code was sent.
                                if (codeState!=-1&&!TextUtils.isEmpty(pk)){
                                    if (getView()!=null) {
                                        getView().hideLoading();
                                        getView().onCodeSent(mobile,codeState,customerId,pk);
                                    }
                                }else {
                                    if (getView()!=null) {
                                        getView().hideLoading();
                                        getView().showError("数据异常");
                                    }
                                }
                            }else{
                                if (getView()!=null) {
                                    getView().hideLoading();
                                    getView().showError(responseObject.getResponseMessage());
                                }
                            }
                        }

                        @Override
                        public void onRequestComplete() {
                            // Only logs; the success and error branches have already hidden
                            // loading.
                            BaseFeatureLog.info(TAG,"获取验证码->执行(%s)获取验证码网络请求->onRequestComplete",mobile);
                        }
                    });
                }
            }

            // Only logs. When onExist starts the code request, hiding the outer loading is left to
            // the inner stage.
            @Override
            public void onRequestComplete() {
                BaseFeatureLog.info(TAG,"获取验证码->检查账户(%s)是否存在->onRequestComplete",mobile);
            }

            @Override
            public void onRequestError(Exception e) {
                BaseFeatureLog.error(TAG,e,"获取验证码->检查账户(%s)是否存在->onRequestError",mobile);
                if (getView()!=null) {
                    getView().hideLoading();
                    getView().showError("网络异常,请重试");
                }
            }

            // Helper on the anonymous callback, called only from its onRequestSuccess.
            public void logSuccessData(String data){
                BaseFeatureLog.info(TAG,"获取验证码->检查账户(%s)是否存在->onRequestSuccess->data:(%s)",mobile,data);
            }
        });
    }

    /**
     * customerId and codeId come from the code request. The code is checked against codeId, and
     * user info is then fetched by customerId.
     */
    @Override
    void verifyCode(final String mobile, final String customerId, final String validCode, final String codeId) {
        ((LoginByMobileContract.MobileLoginModel) model).verifyValidCode(mobile, codeId, validCode, new RequestCallback<String>() {
            @Override
            public void onRequestStart() {
                BaseFeatureLog.info(TAG,"校验验证码->onRequestStart");
                // Loading is hidden only by the error branch, the failed-verification branches or
                // the user-info callbacks.
                if (getView() != null) getView().showLoading("正在校验验证码");
            }

            @Override
            public void onRequestComplete() {
                BaseFeatureLog.info(TAG,"校验验证码->onRequestComplete");
            }

            @Override
            public void onRequestError(Exception e) {
                BaseFeatureLog.error(TAG,e,"校验验证码->onRequestError");
                if (getView()!=null) {
                    getView().hideLoading();
                    // Network failures during verification go to onLoginFailed rather than
                    // showError.
                    getView().onLoginFailed("网络异常,请重试");
                }
            }

            @Override
            public void onRequestSuccess(String data) {
                BaseResponseObject responseObject = RequestParams.parseResponse(data);
                // The code is read before the status because the failure branch dispatches on it.
                String code = responseObject.getResponseCode();
                boolean verifySuccess = responseObject.getResponseStatus();
                // On success the customerId parameter, not anything in this response, selects
                // whose user info is fetched.
                if(verifySuccess){
                    ((LoginByMobileContract.MobileLoginModel) model).getUserInfo(customerId, new AccountApi.UserInfoCallback() {

                        @Override
                        public void onRequestStart() {
                            BaseFeatureLog.info(TAG,"校验验证码->执行获取用户信息请求->onRequestStart");
                            if (getView()!=null) {
                                getView().showLoading("正在获取验证码");
                            }
                        }

                        // Only hides loading. It does not signal success to the view.
                        @Override
                        public void onRequestSuccess(String data) {
                            BaseFeatureLog.info(TAG,"校验验证码->执行获取用户信息请求->onRequestSuccess->data(%s)",data);
                            if (getView()!=null) {
                                getView().hideLoading();
                            }
                        }

                        @Override
                        public void onRequestError(Exception e) {
                            BaseFeatureLog.error(TAG,e,"校验验证码->执行获取用户信息请求->onRequestError");
                            if (getView()!=null) {
                                getView().hideLoading();
                                getView().onLoginFailed("网络异常,请重试");
                            }
                        }

                        @Override
                        public void onGetSuccess(Map<String, Object> userInfoMap, String loginFlag) {
                            BaseFeatureLog.info(TAG,"校验验证码->执行获取用户信息请求->onGetSuccess");
                            ((LoginByMobileContract.MobileLoginModel) model).notifyLoginParams(Preconditions.checkNotNull(userInfoMap), loginFlag);
                            BaseFeatureLog.info(TAG,"校验验证码->完成更新用户信息");
                            if (getView() != null) {
                                getView().onLoginSuccess();
                            }
                        }

                        @Override
                        public void onGetFailure(String flag) {
                            // The flag argument is only used to pick this path; the view gets the
                            // same generic failure text as a network error.
                            BaseFeatureLog.info(TAG,"校验验证码->执行获取用户信息请求->onGetFailure");
                            if (getView()!=null) {
                                getView().onLoginFailed("网络异常,请重试");
                            }
                        }

                        @Override
                        public void onRequestComplete() {
                            BaseFeatureLog.info(TAG,"校验验证码->执行获取用户信息请求->onRequestComplete");
                        }
                    });
                }else{
                    // The constant is the receiver of equals, so a null code is handled. "1A0002"
                    // calls onCodeWrong, "1A0001" calls onCodeExpired, and any other code, null
                    // included, also calls onCodeWrong.
                    if("1A0002".equals(code)){//验证码错误
                        if (getView()!=null){
                            getView().hideLoading();
                            getView().onCodeWrong();
                        }
                    }else if("1A0001".equals(code)){//验证码过期
                        if (getView()!=null){
                            getView().hideLoading();
                            getView().onCodeExpired();
                        }
                    }else{//其他情况
                        if (getView()!=null){
                            getView().hideLoading();
                            getView().onCodeWrong();
                        }
                    }
                }
            }
        });
    }
}
