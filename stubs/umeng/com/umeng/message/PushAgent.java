// Stand-in for Umeng analytics and push (com.umeng), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    public static PushAgent getInstance(Object a0) { return null; }
    public String getRegistrationId() { return null; }
    public static PushAgent getInstance(Context a0) { return null; }
    public void onAppStart() {  }
}
