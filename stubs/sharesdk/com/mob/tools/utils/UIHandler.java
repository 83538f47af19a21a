// Stand-in for MobTools (Mob), used by ShareSDK callers, which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names.
package com.mob.tools.utils;

import android.os.Message;

public class UIHandler {
    public static void sendMessage(Message a0, Object a1) {  }
}
