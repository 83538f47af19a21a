// Stand-in for Boxing (com.bilibili.boxing), which no registry serves, as the app's build of it has it: its log.
// Members the public library has carry its names; the few that only the app's build of the library has (the public
// library has no such member) are named here for what the callers do with them.
package com.bilibili.boxing.utils;

import android.util.Log;

public class BoxingLog {
    private static final String TAG = "com.bilibili.boxing";

    public static void d(String log) {
        Log.d(TAG, log);
    }
}
