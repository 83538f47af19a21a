// Stand-in for MobTools (Mob), used by ShareSDK callers, which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names.
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler {
    /** Hands the message to the callback on the main thread, as the SDK's callers expect. */
    public static boolean sendMessage(Message msg, Handler.Callback callback) {
        return new Handler(Looper.getMainLooper(), callback).sendMessage(msg);
    }
}
