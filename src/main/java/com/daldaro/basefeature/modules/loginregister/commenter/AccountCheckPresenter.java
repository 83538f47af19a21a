/*
 * Checks what the user typed, first with a local format check and then with a server lookup, and
 * sends the view to one next step. The three flows are login by mobile, binding a new mobile, and
 * retrieval by mobile or mail. Each public method hands the input to a model format check. Only
 * the onValid path starts a network request, through queryCustomer or checkRegistered. That
 * request's callbacks turn the server answer into exactly one view action. Every view call is
 * guarded by getView() != null because network results can come back after the view is gone.
 */
package com.daldaro.basefeature.modules.loginregister.commenter;

import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.c.RequestParams;
import com.daldaro.basefeature.common.utils.MapUtil;
import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.basefeature.modules.loginregister.AccountApi;
import com.daldaro.basefeature.modules.loginregister.commenter.RegisterContract.RegisterModel.AccountTypeCallback;
import com.daldaro.basefeature.modules.loginregister.commenter.RegisterContract.RegisterModel.MobileCheckCallback;
import com.daldaro.basefeature.modules.loginregister.commenter.RegisterContract.RegisterModel.RegisterCheckCallback;
import com.daldaro.commlibrary.PhoneValidator;

import java.util.HashMap;

/**
 * model and getView() are inherited from RegisterPresenter. This class holds no state of its own.
 */
public class AccountCheckPresenter extends RegisterContract.RegisterPresenter {

    /**
     * Login check for a mobile number. Mail input is turned away with a phone hint error, not
     * accepted. A valid number is looked up, and only an account whose mobile is checked goes on
     * to loginByMobile.
     */
    public void checkMobile(String mobile) {
        // Null is rejected at once. An empty string goes on to the model and comes back as
        // onEmpty.
        Preconditions.checkNotNull(mobile, "mobile == null");
        model.checkMobileFormat(mobile, new MobileCheckCallback() {
            @Override
            public void onMailInput() {
                if(getView() != null){
                    getView().showPhoneHintError();
                }
            }

            @Override
            public void onValid(String mobile) {
                // With RegisterModelImpl, onRequestSuccess hides the loading view before
                // onResponse runs. So by the time the result is shown, the loading indicator is
                // already gone.
                model.queryCustomer(mobile, new RegisterContract.RegisterModel.QueryCallback() {
                    @Override
                    public void onRequestStart() {
                        if(getView() != null){
                            getView().showLoading("正在获取用户信息...");
                        }
                    }

                    @Override
                    public void onResponse(String tag, String json) {
                        BaseResponseObject responseObject = RequestParams.parseResponse(json);
                        //noinspection unchecked java.lang.Object
                        final HashMap<String, Object> response = (HashMap<String, Object>) responseObject.getResponseData();
                        // With no data, the server's message is shown as a toast and nothing else
                        // happens.
                        if(response == null || response.isEmpty()){
                            if(getView() != null){
                                getView().showToast(responseObject.getResponseMessage());
                            }
                            return;
                        }

                        HashMap<String, Object> userHashMap = (HashMap<String, Object>) response.get("customerUnite");

                        // Integer.parseInt throws NumberFormatException when the value is null or
                        // not a decimal integer. That exception would be thrown inside this
                        // callback.
                        int isCheckMobile = Integer.parseInt(MapUtil.getString(userHashMap, "isCheckMobile"));
                        String customerId = MapUtil.getString(userHashMap, "customerId");

                        // 0 means the mobile is not bound. Any other value, for example 1, logs in
                        // with the number the user typed and the customerId that came back.
                        if(isCheckMobile == 0){
                            if(getView() != null){
                                getView().showPhoneNotBoundError();
                            }
                        }else {
                            if(getView() != null){
                                getView().loginByMobile(mobile, customerId);
                            }
                        }
                    }

                    // RegisterModelImpl sends this when the response body could not be read.
                    @Override
                    public void onFailure(String tag, String errorMsg) {
                        if(getView() != null){
                            getView().showError(errorMsg);
                        }
                    }

                    // Transport failures and HTTP error statuses both show the same network error.
                    @Override
                    public void onNetworkError(String errorMsg) {
                        if(getView() != null){
                            getView().showNetworkError();
                        }
                    }

                    @Override
                    public void onServerError(String errorMsg) {
                        if(getView() != null){
                            getView().showNetworkError();
                        }
                    }

                    // Any other failure hides the loading view and shows the exception's message.
                    @Override
                    public void onRequestError(Exception e) {
                        if(getView() != null){
                            getView().hideLoading();
                            getView().showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onRequestSuccess(String data) {
                        if(getView() != null){
                            getView().hideLoading();
                        }
                    }

                    // Intentionally empty: loading is hidden in onRequestSuccess and
                    // onRequestError instead.
                    @Override
                    public void onRequestComplete() {

                    }
                });
            }

            @Override
            public void onInvalid() {
                if(getView() != null){
                    getView().showWrongPhoneError();
                }
            }

            @Override
            public void onEmpty() {
                if(getView() != null){
                    getView().showPhoneEmptyError();
                }
            }

            // RegisterModelImpl sends onNotAllowed when ClickGuard.canClick() is false. The format
            // check is then skipped entirely.
            @Override
            public void onNotAllowed() {
                if(getView() != null){
                    getView().showNotAllowed();
                }
            }
        });
    }

    /**
     * Registration check for a mobile that is to be bound. Mail input is treated as a wrong phone
     * here, unlike in checkMobile. A valid number is sent to checkRegistered. If it is already
     * registered, an error is shown; if it is free, the flow moves to bindMail.
     */
    public void checkAccount(String mobile) {
        Preconditions.checkNotNull(mobile, "mobile == null");
        model.checkMobileFormat(mobile, new MobileCheckCallback() {
            @Override
            public void onMailInput() {
                if(getView() != null){
                    getView().showWrongPhoneError();
                }
            }

            @Override
            public void onValid(final String account) {
                // In RegisterModelImpl, onRequestSuccess comes before onRegistered or
                // onNotRegistered. A response with a failed status comes back as onRequestError
                // with a generic message.
                model.checkRegistered(account, new RegisterCheckCallback() {
                    @Override
                    public void onRequestStart() {
                        if(getView() != null){
                            getView().showLoading("正在检查账号...");
                        }
                    }

                    // Intentionally empty: loading is hidden in onRequestSuccess and
                    // onRequestError instead.
                    @Override
                    public void onRequestComplete() {

                    }

                    @Override
                    public void onRegistered() {
                        if(getView() != null){
                            getView().showPhoneAlreadyBoundError();
                        }
                    }

                    @Override
                    public void onRequestSuccess(String data) {
                        if(getView() != null){
                            getView().hideLoading();
                        }
                    }

                    // In RegisterModelImpl, msg is the mobile that was checked, not a server
                    // message.
                    @Override
                    public void onNotRegistered(String msg) {
                        if(getView() != null){
                            getView().bindMail(msg);
                        }
                    }

                    // Shown both for failed requests and for server answers whose status is not a
                    // success.
                    @Override
                    public void onRequestError(Exception e) {
                        if(getView() != null){
                            getView().hideLoading();
                            getView().showError(e.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onInvalid() {
                if(getView() != null){
                    getView().showWrongPhoneError();
                }
            }

            @Override
            public void onEmpty() {
                if(getView() != null){
                    getView().showPhoneEmptyError();
                }
            }

            @Override
            public void onNotAllowed() {
                if(getView() != null){
                    getView().showNotAllowed();
                }
            }
        });
    }

    /**
     * Password-retrieval check that accepts either a mobile or a mail address. It looks the
     * customer up and then picks the retrieval route from the input type and the account's
     * isCheckMobile flag.
     */
    public void checkMobileOrMail(final String mobileOrMail) {
        Preconditions.checkNotNull(mobileOrMail, "mobileOrMail == null");
        // checkAccountType has no separate mail callback. Mobiles and mail addresses both arrive
        // through onValid.
        model.checkAccountType(mobileOrMail, new AccountTypeCallback() {
            @Override
            public void onInvalid() {
                if(getView() != null){
                    getView().showPhoneOrEmailError();
                }
            }

            @Override
            public void onValid(final String account) {
                // queryCustomer sends a mail address under "email" and anything else under
                // "mobile".
                model.queryCustomer(account, new RegisterContract.RegisterModel.QueryCallback() {

                    @Override
                    public void onRequestStart() {
                        if(getView() != null){
                            getView().showLoading("正在检查账户...");
                        }
                    }

                    @Override
                    public void onResponse(String tag, String json) {
                        BaseResponseObject responseObject = RequestParams.parseResponse(json);
                        // The message is read before the data so that it can be shown as a toast
                        // when the data is empty.
                        String message = responseObject.getResponseMessage();
                        //noinspection unchecked java.lang.Object
                        final HashMap<String, Object> response = (HashMap<String, Object>) responseObject.getResponseData();
                        if(response == null || response.isEmpty()){
                            if(getView() != null){
                                getView().showToast(message);
                            }
                            return;
                        }

                        //noinspection unchecked java.lang.Object
                        HashMap<String, Object> userHashMap = (HashMap<String, Object>) response.get("customerUnite");

                        // mobile is used only in the mail branch below, where it is offered as the
                        // bound phone.
                        int isCheckMobile = Integer.parseInt(MapUtil.getString(userHashMap, "isCheckMobile"));
                        String mobile = MapUtil.getString(userHashMap, "mobile");
                        String customerId = MapUtil.getString(userHashMap, "customerId");

                        // Example: a mail account with isCheckMobile 1 opens the bound-phone
                        // dialog, while any other value sends a retrieval mail. A mobile account
                        // always goes to retrieveByMobile, whatever its flag.
                        if(PhoneValidator.isEmail(account)){
                            if(isCheckMobile == 1){
                                if(getView() != null){
                                    getView().showBoundPhoneDialog(mobile, account, customerId);
                                }
                            }else{
                                if(getView() != null){
                                    getView().sendRetrieveByMail(account, customerId);
                                }
                            }
                        }else{
                            if(getView() != null){
                                getView().retrieveByMobile(account, customerId);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String tag, String errorMsg) {
                        if(getView() != null){
                            getView().showError(errorMsg);
                        }
                    }

                    @Override
                    public void onNetworkError(String errorMsg) {
                        if(getView() != null){
                            getView().showNetworkError();
                        }
                    }

                    @Override
                    public void onServerError(String errorMsg) {
                        if(getView() != null){
                            getView().showNetworkError();
                        }
                    }

                    @Override
                    public void onRequestError(Exception e) {
                        if(getView() != null){
                            getView().hideLoading();
                            getView().showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onRequestSuccess(String data) {
                        if(getView() != null){
                            getView().hideLoading();
                        }
                    }

                    // Intentionally empty: loading is hidden in onRequestSuccess and
                    // onRequestError instead.
                    @Override
                    public void onRequestComplete() {

                    }

                });
            }

            @Override
            public void onEmpty() {
                // Unlike the mobile-only checks, empty input here shows a username error.
                if(getView() != null){
                    getView().showUsernameEmptyError();
                }
            }

            @Override
            public void onNotAllowed() {
                if(getView() != null){
                    getView().showNotAllowed();
                }
            }
        });
    }
}
