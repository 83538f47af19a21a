// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.gensee.callback;

import com.gensee.routine.UserInfo;

public interface IChatCallBack {
    default void onChatJoinConfirm(boolean a0) {  }
    default void onChatEnable(boolean a0) {  }
    default void onChatWithPublic(UserInfo a0, String a1, String a2) {  }
    default void onChatWithPersion(UserInfo a0, String a1, String a2) {  }
    default void onChatToPersion(long a0, String a1, String a2) {  }
}
