// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.gensee.callback;

import com.gensee.routine.LiveodItem;

public interface ILodCallBack {
    default void onLodAdd(LiveodItem a0) {  }
    default void onLodFailed(String a0) {  }
    default void onLodPause(LiveodItem a0) {  }
    default void onLodPlaying(LiveodItem a0) {  }
    default void onLodRemove(String a0) {  }
    default void onLodSkip(LiveodItem a0) {  }
    default void onLodStart(LiveodItem a0) {  }
    default void onLodStop(LiveodItem a0) {  }
}
