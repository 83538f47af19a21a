// Stand-in for AlertView (com.bigkoo.alertview), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.bigkoo.alertview;

import android.content.Context;

public class AlertView {
    public void e() {  }
    public void onItemClick(Object a0, int a1) {  }
    public AlertView(String a0, String a1, String a2, Object a3, Object a4, Context a5, Object a6, OnItemClickListener a7) { }
    public AlertView() { }
    public AlertView(Object a0, String a1, String a2, Object a3, Object a4, Context a5, Object a6, OnItemClickListener a7) { }
    public AlertView(Object a0, String a1, String a2, String[] a3, Object a4, Context a5, Object a6, OnItemClickListener a7) { }
    public Object setCancelable(boolean a0) { return null; }
    public static class Style {
        public static Object Alert;
    }
}
