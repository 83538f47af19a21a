// Stand-in for Boxing (com.bilibili.boxing), which no registry serves, as the app's build of it has it: its log.
// Members the public library has carry its names; the few that only the app's build of the library has (no public
// name is known for them) keep the single letters that the callers use.
package com.bilibili.boxing.utils;

import android.util.Log;

public class BoxingLog {
    private static final String TAG = "com.bilibili.boxing";

    public static void d(String log) {
        Log.d(TAG, log);
    }
}
