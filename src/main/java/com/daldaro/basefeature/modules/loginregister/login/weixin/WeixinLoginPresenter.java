/*
 * Links a WeChat identity to an account from the login screen. It validates the typed account and
 * password, checks whether the account exists, registers it when needed, binds the WeChat openId
 * and unionId to it, then loads the user's profile and hands it to the model as the login result.
 * Each step is an asynchronous model call whose callback starts the next one, so the order is
 * validate, check, register, bind, fetch user info. The model and view come from the inherited
 * contract presenter. Every view call is guarded because the view can be gone by the time a
 * callback fires. The bind call, and where the reply keeps the customer id, depend on the site.
 */
package com.daldaro.basefeature.modules.loginregister.login.weixin;

import com.daldaro.basefeature.common.utils.MapUtil;
import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.modules.loginregister.AccountApi;
import com.daldaro.basefeature.modules.loginregister.login.callback.CompleteCallback;
import com.daldaro.basefeature.modules.loginregister.login.callback.WechatLoginCallback;

import java.util.Map;

/**
 * Holds no state of its own: the model and getView() used throughout are inherited from the
 * contract's presenter base, and openId and unionId travel only as final parameters captured by
 * the nested callbacks.
 */
public class WeixinLoginPresenter extends WeiXinLoginContract.WeixinLoginPresenter {

    /**
     * Registers a new account with the typed credentials and, once the server confirms, binds
     * WeChat to it with the same account and password. openId and unionId are not sent with the
     * registration; they are captured here only so the follow-on bind can use them.
     */
    private void registerWeixin(final String account, final String password, final String openId, final String unionId) {
        model.register(account, password, new AccountApi.RegisterResultCallback() {

            @Override
            public void onRequestStart() {
                // Every view call in this class sits behind this null check, so a response that
                // arrives after the view has detached updates nothing instead of throwing a
                // NullPointerException.
                if (getView() != null) {
                    getView().showLoading("正在注册...");
                }
            }

            @Override
            public void onRequestError(Exception e) {
                // Loading is hidden before the error is shown so the spinner does not stay over
                // the message; getMessage() can return null and is passed on as it is.
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showError(e.getMessage());
                }
            }

            // Only hides the spinner; whether registration worked is reported separately through
            // onRegisterSuccess or onRegisterFailed.
            @Override
            public void onRequestSuccess(String result) {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onRegisterSuccess(Map<String, Object> maps, String successMessage) {
                if (getView() != null) {
                    getView().onRegisterSuccess();
                }
                // Runs outside the view check, so the bind still starts when the view has gone;
                // each bind callback then checks the view again on its own.
                bindWeixin(account, password, openId, unionId);
            }

            // Left empty because loading is already cleared by onRequestSuccess or onRequestError.
            @Override
            public void onRequestComplete() {

            }

            // No bind follows a failed registration; the view is only told of the failure.
            @Override
            public void onRegisterFailed() {
                if (getView() != null) {
                    getView().onRegisterFailure();
                }
            }

        });
    }

    // Binds through the endpoint that belongs to the current site.
    private void bindWeixin(final String account, final String password, final String openId, final String unionId) {
        // The runner provides one branch per site handled here. The branches differ only in the
        // model bind method and, for one site, the key that wraps the customer id in the reply.
        // Each returns null because the runner's type parameter is Void.
        SiteUtil.runForSite(new SiteUtil.SiteRunner<Void>() {
            @Override
            public Void forSite6() {
                // Binds with createCustomerUnionIdBind and reads the customer id from the
                // data_list object of the reply.
                model.createCustomerUnionIdBind(account, password, openId, unionId, new WeiXinLoginContract.WeixinLoginModel.BindCallback() {

                    @Override
                    public void onStart() {
                        if (getView() != null) {
                            getView().showLoading("正在绑定微信...");
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showError(e.getMessage());
                        }
                    }

                    // Clears the bind spinner when a response arrives; the outcome itself comes
                    // through onSuccess or one of the onBind callbacks.
                    @Override
                    public void onResult(String result) {
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }

                    // Runs after a successful bind with maps holding the bind reply; a bind alone
                    // does not finish the login.
                    @Override
                    public void onSuccess(Map<String, Object> maps) {
                        // The data_list entry is cast to Map and its customerId read, so a reply
                        // shaped as {data_list: {customerId: X}} yields X for the profile request;
                        // a data_list value that is not a map throws ClassCastException here.
                        String customerId = MapUtil.getString((Map) maps.get("data_list"), "customerId");
                        // The bound customer's profile is fetched so it can be stored as the login
                        // result before the view moves on.
                        model.getUserInfo(customerId, new AccountApi.UserInfoCallback() {
                            @Override
                            public void onRequestStart() {
                                // Shows its own loading text for the profile request, separate
                                // from the bind's.
                                if (getView() != null) {
                                    getView().showLoading("正在获取用户信息...");
                                }
                            }

                            @Override
                            public void onRequestError(Exception e) {
                                if (getView() != null) {
                                    getView().hideLoading();
                                    getView().showError(e.getMessage());
                                }
                            }

                            @Override
                            public void onRequestSuccess(String successResult) {
                                // The response string is ignored: hideLoadingAfter only clears the
                                // spinner, and the profile itself is delivered by onGetSuccess.
                                hideLoadingAfter((String) successResult);
                            }

                            @Override
                            public void onGetFailure(String result) {
                                // Shows a fixed error text when the server answers but the profile
                                // cannot be read.
                                if (getView() != null) {
                                    getView().showError("用户数据获取失败");
                                }
                            }

                            @Override
                            public void onGetSuccess(final Map<String, Object> maps, String successMessage) {
                                // Preconditions.toInfo converts the profile map before the model
                                // stores it as the login result; the view is notified only after
                                // this call, so the result is handed over first.
                                model.handleLoginResult(Preconditions.toInfo(maps), successMessage);
                                if (getView() != null) {
                                    getView().onLoginRequired();
                                }
                            }

                            @Override
                            public void onRequestComplete() {

                            }

                            // Not an override but a helper local to this anonymous callback,
                            // reached only through onRequestSuccess.
                            public void hideLoadingAfter(String result) {
                                if (getView() != null) {
                                    getView().hideLoading();
                                }
                            }
                        });
                    }

                    // Empty because spinner handling is done in onResult and onError.
                    @Override
                    public void onFinish() {

                    }

                    // A missing account and a missing mobile number both end at onUserNotExist, so
                    // the view cannot tell them apart.
                    @Override
                    public void onBindAccountNotExist() {
                        if (getView() != null) {
                            getView().onUserNotExist();
                        }
                    }

                    @Override
                    public void onBindMobileNotExist() {
                        if (getView() != null) {
                            getView().onUserNotExist();
                        }
                    }

                    // A frozen account is reported as a general bind failure rather than with a
                    // message of its own.
                    @Override
                    public void onBindAccountFrozen() {
                        if (getView() != null) {
                            getView().onBindFailed();
                        }
                    }

                    // A wrong password at bind time maps to onPasswordWrong, which is separate
                    // from the length prompt raised during validation.
                    @Override
                    public void onBindPasswordInvalid() {
                        if (getView() != null) {
                            getView().onPasswordWrong();
                        }
                    }
                });
                // Null is the only value a Void return can carry.
                return null;
            }

            @Override
            public Void forSite9() {
                // Binds with createAppUnionIdBind; this is the one branch whose reply carries the
                // customer id under medCustomerUnite instead of data_list.
                model.createAppUnionIdBind(account, password, openId, unionId, new WeiXinLoginContract.WeixinLoginModel.BindCallback() {

                    @Override
                    public void onStart() {
                        if (getView() != null) {
                            getView().showLoading("正在绑定微信...");
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onResult(String result) {
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onSuccess(Map<String, Object> maps) {
                        // Same extraction as the other branches but from the medCustomerUnite
                        // entry; a value there that is not a map throws ClassCastException.
                        String customerId = MapUtil.getString((Map) maps.get("medCustomerUnite"), "customerId");
                        model.getUserInfo(customerId, new AccountApi.UserInfoCallback() {
                            @Override
                            public void onRequestStart() {
                                if (getView() != null) {
                                    getView().showLoading("正在获取用户信息...");
                                }
                            }

                            @Override
                            public void onRequestError(Exception e) {
                                if (getView() != null) {
                                    getView().hideLoading();
                                    getView().showError(e.getMessage());
                                }
                            }

                            @Override
                            public void onRequestSuccess(String successResult) {
                                hideLoadingAfter((String) successResult);
                            }

                            @Override
                            public void onGetFailure(String result) {
                                if (getView() != null) {
                                    getView().showError("用户数据获取失败");
                                }
                            }

                            @Override
                            public void onGetSuccess(final Map<String, Object> maps, String successMessage) {
                                // Same hand-off as in the other branches: store the converted
                                // profile, then tell the view that login is required.
                                model.handleLoginResult(Preconditions.toInfo(maps), successMessage);
                                if (getView() != null) {
                                    getView().onLoginRequired();
                                }
                            }

                            @Override
                            public void onRequestComplete() {

                            }

                            public void hideLoadingAfter(String result) {
                                if (getView() != null) {
                                    getView().hideLoading();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFinish() {

                    }

                    // Error mapping matches the other branches: missing account or mobile goes to
                    // onUserNotExist, frozen to onBindFailed, bad password to onPasswordWrong.
                    @Override
                    public void onBindAccountNotExist() {
                        if (getView() != null) {
                            getView().onUserNotExist();
                        }
                    }

                    @Override
                    public void onBindMobileNotExist() {
                        if (getView() != null) {
                            getView().onUserNotExist();
                        }
                    }

                    @Override
                    public void onBindAccountFrozen() {
                        if (getView() != null) {
                            getView().onBindFailed();
                        }
                    }

                    @Override
                    public void onBindPasswordInvalid() {
                        if (getView() != null) {
                            getView().onPasswordWrong();
                        }
                    }
                });
                return null;
            }

            @Override
            public Void forSite15() {
                // Binds with createWeixinUniteBind; the reply is read from data_list as in the
                // first branch.
                model.createWeixinUniteBind(account, password, openId, unionId, new WeiXinLoginContract.WeixinLoginModel.BindCallback() {

                    @Override
                    public void onStart() {
                        if (getView() != null) {
                            getView().showLoading("正在绑定微信...");
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onResult(String result) {
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onSuccess(Map<String, Object> maps) {
                        // The customer id comes from data_list, as in the first branch.
                        String customerId = MapUtil.getString((Map) maps.get("data_list"), "customerId");
                        model.getUserInfo(customerId, new AccountApi.UserInfoCallback() {
                            @Override
                            public void onRequestStart() {
                                if (getView() != null) {
                                    getView().showLoading("正在获取用户信息...");
                                }
                            }

                            @Override
                            public void onRequestError(Exception e) {
                                if (getView() != null) {
                                    getView().hideLoading();
                                    getView().showError(e.getMessage());
                                }
                            }

                            @Override
                            public void onRequestSuccess(String successResult) {
                                // Only clears the spinner; the profile arrives through
                                // onGetSuccess.
                                hideLoadingAfter((String) successResult);
                            }

                            @Override
                            public void onGetFailure(String result) {
                                if (getView() != null) {
                                    getView().showError("用户数据获取失败");
                                }
                            }

                            @Override
                            public void onGetSuccess(final Map<String, Object> maps, String successMessage) {
                                model.handleLoginResult(Preconditions.toInfo(maps), successMessage);
                                if (getView() != null) {
                                    getView().onLoginRequired();
                                }
                            }

                            @Override
                            public void onRequestComplete() {

                            }

                            public void hideLoadingAfter(String result) {
                                if (getView() != null) {
                                    getView().hideLoading();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onBindAccountNotExist() {
                        if (getView() != null) {
                            getView().onUserNotExist();
                        }
                    }

                    @Override
                    public void onBindMobileNotExist() {
                        if (getView() != null) {
                            getView().onUserNotExist();
                        }
                    }

                    @Override
                    public void onBindAccountFrozen() {
                        if (getView() != null) {
                            getView().onBindFailed();
                        }
                    }

                    @Override
                    public void onBindPasswordInvalid() {
                        if (getView() != null) {
                            getView().onPasswordWrong();
                        }
                    }
                });
                return null;
            }

            @Override
            public Void forSite19() {
                // Binds with createWeixinUniteBindV1, a separate model method from the previous
                // branch; reply handling is the same, with the customer id under data_list.
                model.createWeixinUniteBindV1(account, password, openId, unionId, new WeiXinLoginContract.WeixinLoginModel.BindCallback() {

                    @Override
                    public void onStart() {
                        if (getView() != null) {
                            getView().showLoading("正在绑定微信...");
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onResult(String result) {
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onSuccess(Map<String, Object> maps) {
                        // data_list again holds the customer id for the profile request.
                        String customerId = MapUtil.getString((Map) maps.get("data_list"), "customerId");
                        model.getUserInfo(customerId, new AccountApi.UserInfoCallback() {
                            @Override
                            public void onRequestStart() {
                                if (getView() != null) {
                                    getView().showLoading("正在获取用户信息...");
                                }
                            }

                            @Override
                            public void onRequestError(Exception e) {
                                if (getView() != null) {
                                    getView().hideLoading();
                                    getView().showError(e.getMessage());
                                }
                            }

                            @Override
                            public void onRequestSuccess(String successResult) {
                                hideLoadingAfter((String) successResult);
                            }

                            @Override
                            public void onGetFailure(String result) {
                                if (getView() != null) {
                                    getView().showError("用户数据获取失败");
                                }
                            }

                            @Override
                            public void onGetSuccess(final Map<String, Object> maps, String successMessage) {
                                // Stores the converted profile as the login result before the view
                                // is told that login is required.
                                model.handleLoginResult(Preconditions.toInfo(maps), successMessage);
                                if (getView() != null) {
                                    getView().onLoginRequired();
                                }
                            }

                            @Override
                            public void onRequestComplete() {

                            }

                            public void hideLoadingAfter(String result) {
                                if (getView() != null) {
                                    getView().hideLoading();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onBindAccountNotExist() {
                        if (getView() != null) {
                            getView().onUserNotExist();
                        }
                    }

                    @Override
                    public void onBindMobileNotExist() {
                        if (getView() != null) {
                            getView().onUserNotExist();
                        }
                    }

                    // As in every branch, a frozen account is shown as a plain bind failure.
                    @Override
                    public void onBindAccountFrozen() {
                        if (getView() != null) {
                            getView().onBindFailed();
                        }
                    }

                    @Override
                    public void onBindPasswordInvalid() {
                        if (getView() != null) {
                            getView().onPasswordWrong();
                        }
                    }
                });
                return null;
            }
        });

    }

    /**
     * Checks the typed account and password, then binds WeChat to that account.
     */
    @Override
    void verifyThenBind(final String account, final String password, final String openId, final String unionId) {
        // The bind runs only from onValidated; validation failures go to the ValidationCallback
        // handlers and stop there. onValidated's own account and password parameters shadow this
        // method's, so the bind uses the values the validator hands back, while openId and unionId
        // come from this method.
        model.validateAccount(account, password, new ValidationCallback() {
            @Override
            public void onValidated(String account, String password) {
                bindWeixin(account, password, openId, unionId);
            }
        });
    }

    /**
     * Checks the typed account and password, then whether the account exists: an existing one is
     * offered for binding, a new mail account is registered and bound at once, a new mobile
     * number is verified by code first.
     */
    @Override
    void verifyThenCheckAccount(final String account, final String password, final String openId, final String unionId) {
        // The existence check runs only after validation passes, and uses the account and password
        // passed to onValidated rather than the raw inputs.
        model.validateAccount(account, password, new ValidationCallback() {
            @Override
            public void onValidated(final String account, final String password) {
                model.checkAccountExist(account, new AccountApi.AccountCheckCallback() {
                    @Override
                    public void onRequestStart() {
                        if (getView() != null) {
                            getView().showLoading("正在校验账户...");
                        }
                    }

                    @Override
                    public void onRequestError(Exception e) {
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showError(e.getMessage());
                        }
                    }

                    // Clears the spinner on any response; the result then arrives through onExist,
                    // onMailNotExist, onMobileNotExist or onAccountFreeze.
                    @Override
                    public void onRequestSuccess(String result) {
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onRequestComplete() {

                    }

                    // An existing account is not bound here; the view is only told that it exists.
                    @Override
                    public void onExist(String username, String responseString) {
                        if (getView() != null) {
                            getView().onAccountExist();
                        }
                    }

                    // A new mail address is registered straight away with the username the check
                    // returned and the validated password, and registration then leads into the
                    // bind.
                    @Override
                    public void onMailNotExist(String username) {
                        registerWeixin(username, password, openId, unionId);
                    }

                    // A new mobile number is not registered yet: the view runs its own mobile step
                    // and calls onStart on the given callback to begin registration. If the view
                    // is gone, or never calls onStart, nothing is registered.
                    @Override
                    public void onMobileNotExist(final String username) {
                        if (getView() != null) {
                            getView().bindByMobile(username, password, new CompleteCallback() {
                                @Override
                                public void onStart() {
                                    registerWeixin(username, password, openId, unionId);
                                }
                            });
                        }
                    }

                    // The server's message is shown as it is, and no bind or registration follows.
                    @Override
                    public void onAccountFreeze(String username, String message) {
                        if (getView() != null) {
                            getView().showError(message);
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows each input error of the account check; a click that comes too soon is ignored.
     */
    private abstract class ValidationCallback implements WechatLoginCallback {
        /**
         * Start and finish need no handling here; each use site subclasses this to supply
         * onValidated, which carries the flow forward.
         */
        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {
        }

        /**
         * Each input failure maps to one view prompt, and none of these handlers calls
         * onValidated, so the flow stops at the prompt.
         */
        @Override
        public void onAccountEmpty() {
            if (getView() != null) {
                getView().onUsernameNull();
            }
        }

        @Override
        public void onPasswordEmpty() {
            if (getView() != null) {
                getView().onPasswordNull();
            }
        }

        /**
         * The format prompt names phone or email, the two account kinds the existence check tells
         * apart.
         */
        @Override
        public void onAccountFormatInvalid() {
            if (getView() != null) {
                getView().onPhoneOrEmailInvalid();
            }
        }

        /**
         * The validator's password error is reported to the view as a length problem.
         */
        @Override
        public void onPasswordInvalid() {
            if (getView() != null) {
                getView().onPasswordLengthInvalid();
            }
        }
    }
}
