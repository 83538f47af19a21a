/*
 * Static helpers for the authority flow. They provide a non-null application context, log out by
 * clearing the stored user, and recover the ExecuteAuthority passed to an activity through its
 * intent.
 */
package com.daldaro.aspectlibrary.authority.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.util.ObjectsCompat;

public final class AuthorityUtil {

    public static Context getContext() {
        return ObjectsCompat.requireNonNull(AspectLibApp.getContext(), "Context == null");
    }

    public static void logout() {
        AbstractUserControl control = new AbstractUserControl();
        control.clearUser();
    }

    public static ExecuteAuthority parseIntent(Activity activity) {
        if (activity != null) {
            Intent intent = activity.getIntent();
            // When the extra is present, the receiving activity's class is pushed onto the shared
            // activity stack so that a later closeAllActivities finishes it. With a null activity
            // or no extra, this returns null.
            if (intent.hasExtra("excute_authority_v2")) {
                ExecuteAuthority result = intent.getParcelableExtra("excute_authority_v2");
                result.addActivity(activity.getClass());
                return result;
            }
        }
        return null;
    }
}
