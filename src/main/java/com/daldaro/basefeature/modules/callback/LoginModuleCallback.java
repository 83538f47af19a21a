package com.daldaro.basefeature.modules.callback;

import android.content.Context;

import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;

/**
 * Callbacks of the account-and-password login screen (LoginAndRegisterActivity). The host
 * overrides those it handles; the rest do nothing.
 */
public abstract class LoginModuleCallback implements LoginCallback {

    @Override
    public void onLoginSuccess(Context context, ExecuteAuthority authority) {
    }

    public void onRegisterSuccess(Context context, ExecuteAuthority authority) {
    }

    /**
     * 过路人体验
     */
    public void onExperience(Context context, ExecuteAuthority authority) {
    }

    /**
     * @return true where the host handled the back key itself
     */
    public boolean interceptBackPressed(Context context, ExecuteAuthority authority) {
        return false;
    }

    /**
     * @return whether WeChat login may go on
     */
    public boolean isAuthorized() {
        return true;
    }
}
