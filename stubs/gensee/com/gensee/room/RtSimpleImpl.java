// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.gensee.room;

import android.content.Context;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;

public class RtSimpleImpl {
    public Context onGetContext() { return null; }
    public void onVideoEnd() {  }
    public void onVideoStart() {  }
    public void onJoin(boolean a0) {  }
    public void onNetworkBandwidth(int a0, int a1) {  }
    public void onNetworkReport(byte a0) {  }
    public void onRelease(int a0) {  }
    public void onRoomJoin(int a0, UserInfo a1, boolean a2) {  }
    public void onRoomPublish(State a0) {  }
    public void onRoomReconnecting() {  }
    public void onRoomUserJoin(UserInfo a0) {  }
    public void onRoomUserLeave(UserInfo a0) {  }
    public void onRoomUserUpdate(UserInfo a0) {  }
    public void onSettingSet(String a0, String a1) {  }
}
