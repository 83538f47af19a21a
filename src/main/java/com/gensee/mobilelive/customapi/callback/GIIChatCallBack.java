/*
 * Wraps the SDK chat callback interface by forwarding each of its five events to a public abstract
 * onGI hook with the same arguments. Subclasses therefore receive chat events without implementing
 * the interface directly, and no state is kept here.
 */
package com.gensee.mobilelive.customapi.callback;

import com.gensee.callback.IChatCallBack;
import com.gensee.routine.UserInfo;

public abstract class GIIChatCallBack implements IChatCallBack {
    public abstract void onGIChatJoinConfirm(boolean bConfirm);

    public abstract void onGIChatEnable(boolean bEnable);

    public abstract void onGIChatWithPublic(UserInfo userInfo, String chatContent, String chatcontent);

    public abstract void onGIChatWithPersion(UserInfo userInfo, String content, String time);


    public abstract void onGIChatToPersion(long userId, String content, String time);

    @Override
    public void onChatJoinConfirm(boolean bConfirm) {
        onGIChatJoinConfirm(bConfirm);
    }

    @Override
    public void onChatEnable(boolean bEnable) {
        onGIChatEnable(bEnable);
    }

    @Override
    public void onChatWithPublic(UserInfo userInfo, String chatContent, String chatcontent) {
        onGIChatWithPublic(userInfo, chatContent, chatcontent);
    }

    @Override
    public void onChatWithPersion(UserInfo userInfo, String content, String time) {
        onGIChatWithPersion(userInfo, content, time);
    }

    /**
     * All three arguments go to onGIChatToPersion in the order received, so the hook's second and
     * third parameters receive sendTime and chatContent respectively.
     */
    @Override
    public void onChatToPersion(long receiverId, String sendTime, String chatContent) {
        onGIChatToPersion(receiverId, sendTime, chatContent);
    }
}
