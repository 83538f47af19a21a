// Stand-in for Umeng analytics (com.umeng.analytics), which no registry serves: a plain analytics stand-in;
// nothing is recorded or sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void openActivityDurationTrack(boolean enable) {
    }

    public static void setSessionContinueMillis(long interval) {
    }
}
