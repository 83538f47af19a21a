// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.gensee.callback;

import android.content.Context;

public interface IAudioCallBack {
    default void onAudioJoinConfirm(boolean a0) {  }
    default void onAudioMicAvailable(boolean a0) {  }
    default void onAudioMicOpened() {  }
    default void onAudioMicClosed() {  }
    default void onAudioSpeakerOpened() {  }
    default void onAudioSpeakerClosed() {  }
    default Context onGetContext() { return null; }
    default void onAudioLevel(int a0, long a1) {  }
}
