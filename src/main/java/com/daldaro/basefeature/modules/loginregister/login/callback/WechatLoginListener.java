package com.daldaro.basefeature.modules.loginregister.login.callback;

import java.util.Map;

/**
 * 微信用户登录回调
 */

public abstract class WechatLoginListener implements RequestCallback<String> {

    /**
     * map is the login payload. LoginPresenter reads the customerId from it.
     */
    public abstract void onLoginSuccess(Map<String, Object> map);

    public abstract void onLoginError(String page, String loginMessage);


    public abstract void onException(Throwable exception);

    public abstract void onLoginStart();

    public abstract void onLoginFinish();

    /**
     * The raw answer of the login request, before it is parsed. Only logged by default.
     */
    @Override
    public void onRequestSuccess(String response) {
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onRequestError(Exception exception) {
    }

    @Override
    public void onRequestComplete() {
    }
}
