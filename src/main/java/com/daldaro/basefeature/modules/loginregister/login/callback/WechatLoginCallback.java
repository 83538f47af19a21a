package com.daldaro.basefeature.modules.loginregister.login.callback;

/**
 * Outcome of the account and password check before WeChat is bound to an account. onStart is
 * told when a click comes too soon after the last one (nothing is checked), onFinish when the
 * check runs.
 */
public interface WechatLoginCallback extends LoginStateListener {

    void onAccountEmpty();

    void onPasswordEmpty();

    void onAccountFormatInvalid();

    void onPasswordInvalid();

    void onValidated(String account, String password);
}
