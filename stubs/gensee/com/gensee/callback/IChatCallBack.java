// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: the chat events of a room, which the
// app's adapters (com.gensee.mobilelive.customapi.callback) implement; RtSdk calls those it can raise here.
package com.gensee.callback;

import com.gensee.routine.UserInfo;

public interface IChatCallBack {
    default void onChatJoinConfirm(boolean a0) {  }
    default void onChatEnable(boolean a0) {  }
    default void onChatWithPublic(UserInfo a0, String a1, String a2) {  }
    default void onChatWithPersion(UserInfo a0, String a1, String a2) {  }
    default void onChatToPersion(long a0, String a1, String a2) {  }
}
