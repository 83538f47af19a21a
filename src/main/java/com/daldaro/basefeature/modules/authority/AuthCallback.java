package com.daldaro.basefeature.modules.authority;

import android.app.Activity;
import android.content.Context;

import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;

import java.util.Map;

/**
 * Default authority check callback
 */

public abstract class AuthCallback {
    /**
     * @param context         app-context
     * @param executeAuth Current executed action
     * @param callbackValue   callback param
     * @param msgId           msg id
     */
    public void onContextAuth(Context context, ExecuteAuthority executeAuth, String callbackValue, int msgId) {

    }

    /**
     * @param activity        target activity
     * @param executeAuth target authority
     * @param callbackValue   callback param
     */
    public void onActivityAuth(Activity activity, ExecuteAuthority executeAuth, String callbackValue) {

    }

    /**
     * Every hook here is a no-op by default, so subclasses override only the events they handle.
     * Nothing is called on a subclass unless it is registered through AuthManager.setAuthCallback.
     */
    public void onAuthData(Map<String, Object> dataMap) {

    }

    public void onAuthMessage(String msg) {

    }

    /**
     * @param context         context
     * @param executeAuth target authority
     * @param callbackValue   callback param
     * @param msgId           msg id
     */
    public void onAuthFailed(Context context, ExecuteAuthority executeAuth, String callbackValue, int msgId) {

    }

}
