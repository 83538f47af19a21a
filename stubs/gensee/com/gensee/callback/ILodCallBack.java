// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: the on-demand insert events of a room, which the
// app's adapters (com.gensee.mobilelive.customapi.callback) implement; RtSdk calls those it can raise here.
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
