package com.daldaro.basefeature.modules.callback;

import android.content.Context;

import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;

/**
 * What the host does once a login screen of this module has logged the user in.
 */
public interface LoginCallback {

    void onLoginSuccess(Context context, ExecuteAuthority authority);
}
