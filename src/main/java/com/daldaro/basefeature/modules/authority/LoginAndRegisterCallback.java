/*
 * Base class for login and register hooks. Every method is a no-op or returns a fixed default, so
 * a subclass overrides only the ones it needs.
 */
package com.daldaro.basefeature.modules.authority;

import android.content.Context;

import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;

import java.util.Map;

/**
 * Login & register callback
 */
public abstract class LoginAndRegisterCallback {
    public void onLoginCheck(Context context, ExecuteAuthority absExecuteAuthority) {
    }

    public void onLoginCheckWithMessage(Context context, String message, ExecuteAuthority absExecuteAuthority) {
    }

    public void onLoginData(Map<String, Object> dataMap) {

    }

    /**
     * Runs the action if it is not null
     *
     * @param action
     */
    public void runIfLoggedIn(Runnable action) {
        // The action runs whenever it is non-null; isLoggedIn is not consulted here.
        if (action != null) {
            action.run();
        }
    }

    /**
     * @return Current login state(false/true)
     */
    public boolean isLoggedIn() {
        // By default this reports the user as not logged in.
        return false;
    }

    public void onLoginMessage(String msg) {

    }

    public void onRegisterCheck(Context context, ExecuteAuthority absExecuteAuthority) {

    }

    public void onLoginSuccess(Context context, ExecuteAuthority absExecuteAuthority) {
    }

    public void onLoginFailed(Context activity, ExecuteAuthority absExecuteAuthority) {
    }

    public void onLogout(Context context, ExecuteAuthority absExecuteAuthority) {

    }
}
