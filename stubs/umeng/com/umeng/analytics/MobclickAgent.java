// Stand-in for Umeng analytics and push (com.umeng), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.umeng.analytics;

public class MobclickAgent {
    public static void onPageEnd(String a0) {  }
    public static void onPageStart(String a0) {  }
    public static void openActivityDurationTrack(boolean a0) {  }
    public static void setSessionContinueMillis(int a0) {  }
    public static void onPause(Object a0) {  }
    public static void onResume(Object a0) {  }
}
