// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.gensee.net;

public interface RtComp {
    default void initWithGensee(Object a0) {  }
    public static interface Callback {
        default void onInited(String a0) {  }
        default void onErr(int a0) {  }
    }
}
