/*
 * Throttles clicks with one process-wide timestamp and checks the active network through the
 * application context from AppContext. canClick is synchronized, and every caller shares its
 * state, so two different buttons pressed within the interval also block each other.
 */
package com.daldaro.commlibrary.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import com.daldaro.commlibrary.AppContext;

/**
 * 描 述：防止重复点击，以及点击前的网络检查
 */
public class ClickGuard {

    /** 两次点击的最小间隔 */
    private static final long MIN_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * @return true when this click comes at least MIN_CLICK_INTERVAL after the last allowed one
     */
    public static synchronized boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        // Only allowed clicks update lastClickTime. Clicks at 1000, 1300 and 1600 ms give true,
        // false (300 < 500) and true (600 since the last allowed one). The zero check lets the
        // first click through.
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static boolean isClickAllowed() {
        return canClick();
    }

    public static boolean isAllowed() {
        return canClick();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isAvailable() {
        return isNetworkAvailable();
    }

    public static boolean isWifi() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) AppContext.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
