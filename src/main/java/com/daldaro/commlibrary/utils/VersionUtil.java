/*
 * Reports the app's version code and name from PackageManager, queried afresh on every call, plus
 * the package name and the Android release string.
 */
package com.daldaro.commlibrary.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.daldaro.commlibrary.AppContext;

/**
 * 描 述：应用与系统版本信息
 */
public class VersionUtil {

    private static PackageInfo packageInfo() {
        Context context = AppContext.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A blank PackageInfo keeps callers from failing; versionCode then reads 0 and
            // versionName reads null.
            return new PackageInfo();
        }
    }

    public static int getVersionCode() {
        return packageInfo().versionCode;
    }

    public static String getVersionName() {
        return packageInfo().versionName;
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    public static String getPackageName(Context context) {
        // Uses the context passed in, not AppContext.
        return context.getPackageName();
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
