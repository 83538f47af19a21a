package com.daldaro.basefeature.modules.loginregister.login.callback;

/**
 * Adds login-specific failure outcomes on top of the start/finish and String request callbacks.
 */
public interface WechatLoginCallback extends LoginStateListener,
    RequestCallback<String> {

    void onLoginFailed(String loginPage, String loginMessage);

    void onAccountNotExist();

    void onMobileNotExist();

    void onAccountFrozen();

    void onPasswordInvalid();
}
