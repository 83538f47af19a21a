// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.gensee.taskret;

public interface OnTaskRet {
    default void onTaskRet(boolean a0, int a1, String a2) {  }
}
