// Stand-in for the CC live SDK (com.bokecc.sdk), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. Written by hand from the callers (livelibrary): it streams nothing and hands the
// callers' listeners the events they wait for, on the main thread.
package com.bokecc.sdk.mobile.push.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bokecc.sdk.mobile.push.chat.exception.ChatMsgIllegalException;
import com.bokecc.sdk.mobile.push.chat.listener.OnChatMsgListener;
import com.bokecc.sdk.mobile.push.chat.listener.OnChatRoomListener;
import com.bokecc.sdk.mobile.push.chat.model.ChatMsg;
import com.bokecc.sdk.mobile.push.chat.model.ChatUser;
import com.bokecc.sdk.mobile.push.core.listener.DWOnPushStatusListener;
import com.bokecc.sdk.mobile.push.core.listener.OnLoginStatusListener;
import com.bokecc.sdk.mobile.push.exception.DWPushException;
import com.bokecc.sdk.mobile.push.view.DWTextureView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The anchor's push session. Login answers at once (an empty room id is refused with error code 1), start reports
 * the stream as up, the room counts one viewer (the anchor), and a chat message to all comes back as the room would
 * broadcast it. No camera is opened and nothing is sent anywhere.
 */
public class DWPushSession {
    private static DWPushSession instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String userId;
    private String userName;
    private boolean loggedIn;
    private boolean pushing;
    private int volume;
    private OnChatMsgListener chatMsgListener;
    private OnChatRoomListener chatRoomListener;
    private DWOnPushStatusListener statusListener;

    public static synchronized DWPushSession getInstance() {
        if (instance == null) {
            instance = new DWPushSession();
        }
        return instance;
    }

    public void login(String userId, String userName, final String roomId, String password, final OnLoginStatusListener listener) {
        this.userId = userId;
        this.userName = userName;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(roomId)) {
                    listener.failed(new DWPushException(1, "invalid room"));
                    return;
                }
                loggedIn = true;
                listener.successed();
            }
        });
    }

    public void setTextureView(DWTextureView textureView) {
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void updateVolume(int volume) {
        this.volume = volume;
    }

    public void prepare(DWPushConfig config) {
    }

    public void start(DWPushConfig config, final DWOnPushStatusListener listener) {
        this.statusListener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!loggedIn) {
                    listener.onFailed("not logged in");
                    return;
                }
                pushing = true;
                listener.onSuccessed();
            }
        });
    }

    public void setOnChatRoomListener(OnChatRoomListener listener) {
        this.chatRoomListener = listener;
    }

    public void setOnChatMsgListener(OnChatMsgListener listener) {
        this.chatMsgListener = listener;
    }

    public void getRoomUserCount() {
        final OnChatRoomListener target = chatRoomListener;
        if (target != null && pushing) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    target.onRoomUserCountUpdate(1);
                }
            });
        }
    }

    public void sendChatMsgToAll(String msg) throws ChatMsgIllegalException {
        if (TextUtils.isEmpty(msg)) {
            throw new ChatMsgIllegalException("empty message");
        }
        final OnChatMsgListener target = chatMsgListener;
        final ChatUser user = new ChatUser(userId, userName, "publisher");
        final ChatMsg chatMsg = new ChatMsg(msg, new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
        if (target != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    target.onReceivedPublic(user, chatMsg, true);
                }
            });
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void stop() {
        pushing = false;
    }

    public void release() {
        pushing = false;
    }

    public void onDestory() {
        pushing = false;
        loggedIn = false;
        chatMsgListener = null;
        chatRoomListener = null;
        statusListener = null;
    }

    public void toggleFlashlight() {
    }

    public void switchCamera() {
    }
}
