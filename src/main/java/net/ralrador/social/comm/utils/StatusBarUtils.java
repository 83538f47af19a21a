package net.ralrador.social.comm.utils;

import android.app.Activity;

import com.daldaro.commlibrary.statusbar.StatusBarUtil;

/**
 * The status bar of the live screens: drawn through (translucent), with the app's theme.
 */
public class StatusBarUtils {

    /** Applies the app's status bar theme. */
    public static void init(Activity activity) {
        StatusBarUtil.applyTheme(activity);
    }

    public static void setStatusBar(Activity activity) {
        StatusBarUtil.setTranslucent(activity);
    }

    public static void setTranslucentStatus(Activity activity) {
        StatusBarUtil.setTranslucent(activity);
    }
}
