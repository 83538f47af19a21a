// Stand-in for Umeng push (com.umeng.message), which no registry serves: a plain push stand-in; no device is
// registered, so the registration id is empty.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public String getRegistrationId() {
        return "";
    }

    public void onAppStart() {
    }
}
