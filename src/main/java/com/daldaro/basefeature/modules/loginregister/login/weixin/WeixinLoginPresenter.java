package com.daldaro.basefeature.modules.loginregister.login.weixin;

import com.daldaro.basefeature.common.utils.MapUtil;
import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.modules.loginregister.AccountApi;
import com.daldaro.basefeature.modules.loginregister.login.callback.CompleteCallback;
import com.daldaro.basefeature.modules.loginregister.login.callback.WechatLoginCallback;

import java.util.Map;

/**
 * Presenter for the WeChat login screen. It chains account login, account check, registration,
 * WeChat binding and user-info loading. Every callback checks getView() for null because a request
 * can finish after the view has detached. When that happens the UI update is dropped, but any
 * later network step in the chain still runs.
 */
public class WeixinLoginPresenter extends WeixinContract.BaseLoginPresenter {

    /**
     * Registers the account, then binds WeChat to it on success. The account and password must be
     * the same values the bind call should use, because they are passed straight through.
     */
    private void registerWeixin(final String account, final String password, final String openId, final String unionId) {
        service.register(account, password, new AccountApi.RegisterResultCallback() {

            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().showLoading("正在注册...");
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
            public void onSuccess(Map<String, Object> maps, String successMessage) {
                if (getView() != null) {
                    getView().onRegisterSuccess();
                }
                // Binding starts whether or not a view is attached, so registration always leads
                // into a bind attempt with the same account, password, openId and unionId.
                bindWeixin(account, password, openId, unionId);
            }

            @Override
            public void onIdle() {

            }

            @Override
            public void onRegisterFailed() {
                if (getView() != null) {
                    getView().onRegisterFailed();
                }
            }

        });
    }

    // Binds through the endpoint that belongs to the current site.
    private void bindWeixin(final String account, final String password, final String openId, final String unionId) {
        // Runs exactly one of the four site branches below, chosen by SiteUtil for the current
        // site. The branches differ in which bind endpoint they call. Site 9 also differs in the
        // response key it reads customerId from. Loading texts and view callbacks are otherwise
        // the same across the four.
        SiteUtil.runForSite(new SiteUtil.SiteRunner<Void>() {
            // The bind endpoint for site 6. Success triggers a user-info fetch for the returned
            // customerId. Each bind-specific failure is forwarded to the matching view callback.
            @Override
            public Void forSite6() {
                ((WeixinContract.WeixinApi) service).bindSixSite(account, password, openId, unionId, new WeixinContract.WeixinApi.BindCallback() {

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
                        // customerId is read from the "data_list" object of the bind response. The
                        // raw cast throws ClassCastException if that entry is present but is not a
                        // Map.
                        String customerId = MapUtil.getString((Map) maps.get("data_list"), "customerId");
                        ((WeixinContract.WeixinApi) service).getUserInfo(customerId, new AccountApi.UserInfoCallback() {
                            @Override
                            public void onStart() {
                                if (getView() != null) {
                                    getView().showLoading("正在获取用户信息...");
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
                            public void onSuccess(Object successResult) {
                                // The cast throws ClassCastException if the callback delivers
                                // anything other than a String. The value itself is only used to
                                // hide the loading indicator.
                                hideLoadingAfter((String) successResult);
                            }

                            @Override
                            public void onResult(String result) {
                                if (getView() != null) {
                                    // This shows a fixed failure text and leaves any loading
                                    // indicator in place. onSuccess with a map is the only path
                                    // that reports onBindSuccess.
                                    getView().showError("用户数据获取失败");
                                }
                            }

                            @Override
                            public void onSuccess(final Map<String, Object> maps, String successMessage) {
                                ((WeixinContract.WeixinApi) service).saveUserInfo(Preconditions.toInfo(maps), successMessage);
                                if (getView() != null) {
                                    getView().onBindSuccess();
                                }
                            }

                            @Override
                            public void onIdle() {

                            }

                            public void hideLoadingAfter(String result) {
                                if (getView() != null) {
                                    getView().hideLoading();
                                }
                            }
                        });
                    }

                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onBindAccountNotExist() {
                        if (getView() != null) {
                            getView().onBindAccountNotExist();
                        }
                    }

                    @Override
                    public void onBindMobileNotExist() {
                        if (getView() != null) {
                            getView().onBindMobileNotExist();
                        }
                    }

                    @Override
                    public void onBindAccountFrozen() {
                        if (getView() != null) {
                            getView().onBindAccountFrozen();
                        }
                    }

                    @Override
                    public void onBindPasswordInvalid() {
                        if (getView() != null) {
                            getView().onBindPasswordInvalid();
                        }
                    }
                });
                // The runner is typed as Void, so the branch returns null. The result of
                // runForSite is not used.
                return null;
            }

            // The bind endpoint for site 9. It follows the same flow as site 6 except for the
            // response key read for customerId.
            @Override
            public Void forSite9() {
                ((WeixinContract.WeixinApi) service).bindNineSite(account, password, openId, unionId, new WeixinContract.WeixinApi.BindCallback() {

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
                        // Site 9 reads customerId from the "medCustomerUnite" object. The other
                        // three sites read it from "data_list". A value under that key that is not
                        // a Map throws ClassCastException at the cast.
                        String customerId = MapUtil.getString((Map) maps.get("medCustomerUnite"), "customerId");
                        ((WeixinContract.WeixinApi) service).getUserInfo(customerId, new AccountApi.UserInfoCallback() {
                            @Override
                            public void onStart() {
                                if (getView() != null) {
                                    getView().showLoading("正在获取用户信息...");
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
                            public void onSuccess(Object successResult) {
                                hideLoadingAfter((String) successResult);
                            }

                            @Override
                            public void onResult(String result) {
                                if (getView() != null) {
                                    getView().showError("用户数据获取失败");
                                }
                            }

                            @Override
                            public void onSuccess(final Map<String, Object> maps, String successMessage) {
                                ((WeixinContract.WeixinApi) service).saveUserInfo(Preconditions.toInfo(maps), successMessage);
                                if (getView() != null) {
                                    getView().onBindSuccess();
                                }
                            }

                            @Override
                            public void onIdle() {

                            }

                            public void hideLoadingAfter(String result) {
                                if (getView() != null) {
                                    getView().hideLoading();
                                }
                            }
                        });
                    }

                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onBindAccountNotExist() {
                        if (getView() != null) {
                            getView().onBindAccountNotExist();
                        }
                    }

                    @Override
                    public void onBindMobileNotExist() {
                        if (getView() != null) {
                            getView().onBindMobileNotExist();
                        }
                    }

                    @Override
                    public void onBindAccountFrozen() {
                        if (getView() != null) {
                            getView().onBindAccountFrozen();
                        }
                    }

                    @Override
                    public void onBindPasswordInvalid() {
                        if (getView() != null) {
                            getView().onBindPasswordInvalid();
                        }
                    }
                });
                return null;
            }

            // The bind endpoint for site 15. The flow and the "data_list" key are the same as for
            // site 6.
            @Override
            public Void forSite15() {
                ((WeixinContract.WeixinApi) service).bindFifteenSite(account, password, openId, unionId, new WeixinContract.WeixinApi.BindCallback() {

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
                        String customerId = MapUtil.getString((Map) maps.get("data_list"), "customerId");
                        ((WeixinContract.WeixinApi) service).getUserInfo(customerId, new AccountApi.UserInfoCallback() {
                            @Override
                            public void onStart() {
                                if (getView() != null) {
                                    getView().showLoading("正在获取用户信息...");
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
                            public void onSuccess(Object successResult) {
                                hideLoadingAfter((String) successResult);
                            }

                            @Override
                            public void onResult(String result) {
                                if (getView() != null) {
                                    getView().showError("用户数据获取失败");
                                }
                            }

                            @Override
                            public void onSuccess(final Map<String, Object> maps, String successMessage) {
                                ((WeixinContract.WeixinApi) service).saveUserInfo(Preconditions.toInfo(maps), successMessage);
                                if (getView() != null) {
                                    getView().onBindSuccess();
                                }
                            }

                            @Override
                            public void onIdle() {

                            }

                            public void hideLoadingAfter(String result) {
                                if (getView() != null) {
                                    getView().hideLoading();
                                }
                            }
                        });
                    }

                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onBindAccountNotExist() {
                        if (getView() != null) {
                            getView().onBindAccountNotExist();
                        }
                    }

                    @Override
                    public void onBindMobileNotExist() {
                        if (getView() != null) {
                            getView().onBindMobileNotExist();
                        }
                    }

                    @Override
                    public void onBindAccountFrozen() {
                        if (getView() != null) {
                            getView().onBindAccountFrozen();
                        }
                    }

                    @Override
                    public void onBindPasswordInvalid() {
                        if (getView() != null) {
                            getView().onBindPasswordInvalid();
                        }
                    }
                });
                return null;
            }

            // The bind endpoint for site 19. The flow and the "data_list" key are the same as for
            // site 6.
            @Override
            public Void forSite19() {
                ((WeixinContract.WeixinApi) service).bindNineteenSite(account, password, openId, unionId, new WeixinContract.WeixinApi.BindCallback() {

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
                        String customerId = MapUtil.getString((Map) maps.get("data_list"), "customerId");
                        ((WeixinContract.WeixinApi) service).getUserInfo(customerId, new AccountApi.UserInfoCallback() {
                            @Override
                            public void onStart() {
                                if (getView() != null) {
                                    getView().showLoading("正在获取用户信息...");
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
                            public void onSuccess(Object successResult) {
                                hideLoadingAfter((String) successResult);
                            }

                            @Override
                            public void onResult(String result) {
                                if (getView() != null) {
                                    getView().showError("用户数据获取失败");
                                }
                            }

                            @Override
                            public void onSuccess(final Map<String, Object> maps, String successMessage) {
                                ((WeixinContract.WeixinApi) service).saveUserInfo(Preconditions.toInfo(maps), successMessage);
                                if (getView() != null) {
                                    getView().onBindSuccess();
                                }
                            }

                            @Override
                            public void onIdle() {

                            }

                            public void hideLoadingAfter(String result) {
                                if (getView() != null) {
                                    getView().hideLoading();
                                }
                            }
                        });
                    }

                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onBindAccountNotExist() {
                        if (getView() != null) {
                            getView().onBindAccountNotExist();
                        }
                    }

                    @Override
                    public void onBindMobileNotExist() {
                        if (getView() != null) {
                            getView().onBindMobileNotExist();
                        }
                    }

                    @Override
                    public void onBindAccountFrozen() {
                        if (getView() != null) {
                            getView().onBindAccountFrozen();
                        }
                    }

                    @Override
                    public void onBindPasswordInvalid() {
                        if (getView() != null) {
                            getView().onBindPasswordInvalid();
                        }
                    }
                });
                return null;
            }
        });

    }

    /**
     * Verifies the credentials through service.login and hands the failure path on to bindWeixin.
     * Success, skip and idle produce no action in this presenter.
     */
    @Override
    void verifyThenBind(final String account, final String password, final String openId, final String unionId) {
        // The service field is used here through its own login method. The bind, user-info and
        // check calls elsewhere cast it to WeixinContract.WeixinApi. Those calls throw
        // ClassCastException at run time if service does not implement that interface.
        service.login(account, password, new WechatLoginCallback() {
            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().showLoading("正在校验...");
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
            public void onResult(String errorCode) {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onLoginStart() {
                if (getView() != null) {
                    getView().onLoginStart();
                }
            }

            // The account and password used here are the values handed to this callback, not the
            // method parameters they shadow. Only openId and unionId come from the enclosing
            // verifyThenBind call.
            @Override
            public void onLoginFailed(String account, String password) {
                // There is no null check on the view here, because bindWeixin guards each of its
                // own view calls.
                bindWeixin(account, password, openId, unionId);
            }

            @Override
            public void onAccountNotExist() {
                if (getView() != null) {
                    getView().onAccountNotExist();
                }
            }

            @Override
            public void onMobileNotExist() {
                if (getView() != null) {
                    getView().onMobileNotExist();
                }
            }

            @Override
            public void onAccountFrozen() {
                if (getView() != null) {
                    getView().onAccountFrozen();
                }
            }

            @Override
            public void onPasswordInvalid() {
                if (getView() != null) {
                    getView().onPasswordInvalid();
                }
            }

            @Override
            public void onIdle() {

            }

            @Override
            public void onSkipped() {

            }
        });
    }

    /**
     * Verifies the credentials and, on the failure path, checks the account before registering it
     * and binding WeChat. Every register call in this flow carries the openId and unionId given to
     * this method.
     */
    @Override
    void verifyThenCheckAccount(final String account, final String password, final String openId, final String unionId) {
        service.login(account, password, new WechatLoginCallback() {
            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().showLoading("正在校验...");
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
            public void onResult(String errorCode) {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onLoginStart() {
                if (getView() != null) {
                    getView().onLoginStart();
                }
            }

            // The second value reported here is named customerId, and it is passed on below as the
            // password argument of registerWeixin. openId and unionId are still taken from the
            // enclosing method.
            @Override
            public void onLoginFailed(final String account, final String customerId) {
                ((WeixinContract.WeixinApi) service).checkAccount(account, new AccountApi.ResultCallback2() {
                    @Override
                    public void onStart() {
                        if (getView() != null) {
                            getView().showLoading("正在校验账户...");
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showError(e.getMessage());
                        }
                    }

                    // This callback path registers immediately. The account argument is the result
                    // string returned by the check, not the account this method was called with.
                    @Override
                    public void onResult(String result) {
                        registerWeixin(result, customerId, openId, unionId);
                    }

                    @Override
                    public void onSuccess(Object object) {
                        // The cast throws ClassCastException if the check delivers a non-String
                        // success value. The value is only used to hide the loading indicator.
                        onAccountChecked((String) object);
                    }

                    public void onAccountChecked(String result) {
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onShowError(String result, String errorMessage) {
                        if (getView() != null) {
                            getView().showError(errorMessage);
                        }
                    }

                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onBindConflict(String account, String errorMsg) {
                        if (getView() != null) {
                            getView().onBindConflict();
                        }
                    }

                    @Override
                    public void onConfirmComplete(final String account) {
                        if (getView() != null) {
                            getView().confirmComplete(account, customerId, new CompleteCallback() {
                                @Override
                                public void onStart() {
                                    // Runs only when the view fires onStart on the
                                    // CompleteCallback. If it fires more than once, it starts one
                                    // registration per call.
                                    registerWeixin(account, customerId, openId, unionId);
                                }
                            });
                        }
                    }
                });

            }

            @Override
            public void onAccountNotExist() {
                if (getView() != null) {
                    getView().onAccountNotExist();
                }
            }

            @Override
            public void onMobileNotExist() {
                if (getView() != null) {
                    getView().onMobileNotExist();
                }
            }

            @Override
            public void onAccountFrozen() {
                if (getView() != null) {
                    getView().onAccountFrozen();
                }
            }

            @Override
            public void onPasswordInvalid() {
                if (getView() != null) {
                    getView().onPasswordInvalid();
                }
            }

            @Override
            public void onIdle() {

            }

            @Override
            public void onSkipped() {

            }
        });
    }
}
