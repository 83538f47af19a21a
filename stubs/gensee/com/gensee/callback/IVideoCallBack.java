// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: the video events of a room, which the
// app's adapters (com.gensee.mobilelive.customapi.callback) implement; RtSdk calls those it can raise here.
package com.gensee.callback;

import com.gensee.routine.UserInfo;

public interface IVideoCallBack {
    default void onVideoJoinConfirm(boolean a0) {  }
    default void onVideoDisplay(UserInfo a0) {  }
    default void onVideoUndisplay(long a0) {  }
    default void onVideoCameraOpened() {  }
    default void onVideoCameraClosed() {  }
    default void onVideoDataRender(long a0, int a1, int a2, int a3, float a4, byte[] a5) {  }
    default void onVideoActived(UserInfo a0, boolean a1) {  }
    default void onVideoCameraAvailiable(boolean a0) {  }
    default void onVideoJoin(UserInfo a0) {  }
    default void onVideoLeave(long a0) {  }
}
