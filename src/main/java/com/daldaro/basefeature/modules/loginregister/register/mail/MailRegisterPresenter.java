/*
 * Drives email registration as three chained asynchronous steps. First it asks the model whether
 * the email already has an account. If the server reports the email as unknown, it registers it
 * with the password. It then fetches the new user's info by the customer id from the register
 * response and saves it as the session. Each request starts only from inside the previous step's
 * success callback, so the order is fixed as check, register, fetch, save. The view is looked up
 * again in every callback and skipped when null, because it may be gone by the time a response
 * arrives.
 */
package com.daldaro.basefeature.modules.loginregister.register.mail;

import com.daldaro.basefeature.common.utils.BaseFeatureLog;
import com.daldaro.basefeature.common.utils.MapUtil;
import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.basefeature.modules.loginregister.AccountApi;

import java.util.Map;

/**
 * 邮箱注册表现层
 */
class MailRegisterPresenter extends RegisterContract.RegisterPresenter {

    /**
     * Logging tag passed to every BaseFeatureLog call; it is the class object rather than a
     * string.
     */
    private static final Object TAG = MailRegisterPresenter.class;

    /**
     * Returns at once; results reach the view later, only through the callbacks below.
     */
    @Override
    void submitRegister(final String email, final String password) {
        //检查账户是否存在
        model.checkAccountExist(email, new AccountApi.AccountCheckCallback() {
            @Override
            public void onRequestStart() {
                BaseFeatureLog.info(TAG, "邮箱注册->检查账户(%s)是否存在->onRequestStart", email);
                // Loading is shown once here, at the start of the chain; the outcome branches
                // below hide it.
                if (getView() != null) getView().showLoading("正在注册");
            }

            @Override
            public void onMobileNotExist(String data) {
                BaseFeatureLog.info(TAG, "邮箱注册->检查账户(%s)是否存在->onMobileNotExist", email);
                // An email check is not expected to produce the mobile-not-exist outcome, so this
                // branch throws an Error rather than reporting anything to the view.
                throw new Error("用邮箱注册,接口返回ResponseCode-0B0010(代表手机号不存在?)");
            }

            @Override
            public void onExist(String data, String result) {
                //邮箱账户已存在
                BaseFeatureLog.info(TAG, "邮箱注册->检查账户(%s)是否存在->onExist->data(%s)", email, result);
                // An existing account ends the flow: loading is hidden and the user is told the
                // email is already registered.
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showRegisteredPrompt();
                }
            }

            @Override
            public void onMailNotExist(final String data) {
                //如果邮箱账户不存在,那么进行注册
                BaseFeatureLog.info(TAG, "邮箱注册->检查账户(%s)是否存在->onMailNotExist", data);

                // Registers with the data string handed back by the check callback, not the
                // original email argument, together with the captured password.
                model.register(data, password, new AccountApi.RegisterResultCallback() {
                    @Override
                    public void onRequestStart() {
                        //开始注册
                        BaseFeatureLog.info(TAG, "邮箱注册->开始注册账户(%s)->onRequestStart", data);
                        if (getView() != null) getView().showMailError("正在注册");
                    }

                    @Override
                    public void onRequestSuccess(String result) {
                        // Only logs; the outcome is decided by onRegisterSuccess or
                        // onRegisterFailed.
                        BaseFeatureLog.info(TAG, "邮箱注册->开始注册账户(%s)->onRequestSuccess->data(%s)", data, result);
                    }

                    //注册成功
                    @Override
                    public void onRegisterSuccess(Map<String, Object> dataMap, String responseCode) {
                        BaseFeatureLog.info(TAG,"邮箱注册->开始注册账户(%s)->onRegisterSuccess",data);
                        // The customer id sits one level down, inside the customerUnite map of the
                        // register response, for example {customerUnite={customerId=…}}. It keys
                        // the user info request that follows.
                        String customerId = MapUtil.getString((Map) dataMap.get("customerUnite"), "customerId");

                        model.getUserInfo(customerId, new AccountApi.UserInfoCallback() {
                            @Override
                            public void onRequestStart() {
                                BaseFeatureLog.info(TAG, "邮箱注册->执行(%s)获取用户信息请求->onRequestStart", data);
                                if (getView() != null) getView().showMailError("正在注册");
                            }

                            //注册后获取用户信息成功
                            @Override
                            public void onGetSuccess(Map<String, Object> dataMap, String responseCode) {
                                BaseFeatureLog.info(TAG, "邮箱注册->执行(%s)获取用户信息请求->onGetSuccess", data);
                                // The session is saved before the view is notified of success.
                                model.saveSession(Preconditions.checkNotNull(dataMap), responseCode);
                                BaseFeatureLog.info(TAG, "邮箱注册->完成(%s)更新用户信息", data);
                                if (getView() != null) getView().onRegisterSuccess();
                            }

                            //获取用户信息失败
                            @Override
                            public void onGetFailure(String errorMsg) {
                                BaseFeatureLog.info(TAG, "邮箱注册->执行(%s)获取用户信息请求->onGetFailure", data);
                                if (getView() != null) getView().onRegisterFailure();
                            }

                            //获取用户信息结束
                            @Override
                            public void onRequestComplete() {
                                BaseFeatureLog.info(TAG, "邮箱注册->执行(%s)获取用户信息请求->onRequestComplete", data);
                            }

                            //获取用户信息成功
                            @Override
                            public void onRequestSuccess(String result) {
                                BaseFeatureLog.info(TAG, "邮箱注册->执行(%s)获取用户信息请求->onRequestSuccess->data(%s)", data, result);
                                // Loading is hidden here, on the raw response, rather than in
                                // onGetSuccess or onGetFailure.
                                if (getView() != null) getView().hideLoading();
                            }

                            @Override
                            public void onRequestError(Exception e) {
                                // A transport error while fetching user info is reported to the
                                // view as a register failure. The two earlier steps show a retry
                                // message instead.
                                BaseFeatureLog.error(TAG, e, "邮箱注册->执行(%s)获取用户信息请求->onRequestError", data);
                                if (getView() != null) {
                                    getView().hideLoading();
                                    getView().onRegisterFailure();
                                }
                            }
                        });
                    }

                    //注册失败
                    @Override
                    public void onRegisterFailed() {
                        BaseFeatureLog.info(TAG, "邮箱注册->开始注册账户(%s)->onRegisterFailure->data(%s)", data);
                        // The server rejected the registration, so loading is hidden and the view
                        // is told it failed.
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().onRegisterFailure();
                        }
                    }

                    @Override
                    public void onRequestError(Exception e) {
                        BaseFeatureLog.error(TAG, e, "邮箱注册->开始注册账户(%s)->onRequestError", data);
                        if (getView() != null) {
                            getView().hideLoading();
                            // A transport error in the register request shows the same retry
                            // message as the account check.
                            getView().showError("网络异常,请重试");
                        }
                    }

                    @Override
                    public void onRequestComplete() {
                        BaseFeatureLog.info(TAG, "邮箱注册->开始注册账户(%s)->onRequestComplete", data);
                    }
                });
            }

            @Override
            public void onAccountFreeze(String data, String errorMsg) {
                // A frozen account ends the flow; it is shown with the error variant of the
                // already-registered prompt.
                BaseFeatureLog.info(TAG, "邮箱注册->检查账户(%s)是否存在->onAccountFreeze->errorMsg(%s)", email, errorMsg);
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showRegisteredPromptOnError();
                }
            }

            @Override
            public void onRequestSuccess(String data) {
                BaseFeatureLog.info(TAG, "邮箱注册->检查账户(%s)是否存在->onRequestSuccess->data:(%s)", email, data);
            }

            @Override
            public void onRequestError(Exception e) {
                // If the check request itself fails, the flow stops here, before any register
                // call.
                BaseFeatureLog.error(TAG, e, "邮箱注册->检查账户(%s)是否存在->onRequestError", email);
                if (getView() != null){
                    getView().hideLoading();
                    getView().showError("网络异常,请重试");
                }
            }

            @Override
            public void onRequestComplete() {
                // Only logs; the view is updated by the outcome callbacks, not on completion.
                BaseFeatureLog.info(TAG, "邮箱注册->检查账户(%s)是否存在->onRequestComplete", email);
            }
        });
    }
}
