// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: the audio events of a room, which the
// app's adapters (com.gensee.mobilelive.customapi.callback) implement; RtSdk calls those it can raise here.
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
