// Stand-in for AlertView (com.bigkoo.alertview), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.bigkoo.alertview;

public interface OnDismissListener {
    default void onDismiss(Object a0) {  }
}
