/*
 * Holds the process-wide AuthCallback and LoginAndRegisterCallback in static fields. Each setter
 * passes its value through Preconditions.checkNotNull and stores the result. Each getter returns
 * null until the matching setter has run.
 */
package com.daldaro.basefeature.modules.authority;

import com.daldaro.basefeature.common.utils.Preconditions;

/**
 * Authority manager
 */

public class AuthManager {
    private static LoginAndRegisterCallback loginRegisterCallback;
    private static AuthCallback authCallback;

    public static LoginAndRegisterCallback getLoginRegisterCallback() {
        return loginRegisterCallback;
    }

    public static void setAuthCallback(AuthCallback callback) {
        authCallback = Preconditions.checkNotNull(callback, "AuthCallback");
    }

    public static void setLoginRegisterCallback(LoginAndRegisterCallback callback) {
        loginRegisterCallback = Preconditions.checkNotNull(callback, "LoginAndRegisterCallback == null");
    }

    public static AuthCallback getAuthCallback() {
        return authCallback;
    }
}
