package com.daldaro.basefeature.modules.loginregister.login.model;

/**
 * 手机注册回调: told when the registration page opened for a result comes back with RESULT_OK.
 */
public interface LoginResponse {

    void refresh();
}
