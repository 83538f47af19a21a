// Stand-in for the CC live SDK (com.bokecc.sdk), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. Written by hand from the callers (livelibrary): it streams nothing and hands the
// callers' listeners the events they wait for, on the main thread.
package com.bokecc.sdk.mobile.live;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.Exception.ErrorCode;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.rtc.RtcClient;
import com.bokecc.sdk.mobile.live.widget.DocView;

import org.webrtc.SurfaceViewRenderer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One viewer's connection to a live room. Login answers at once (an empty room id is refused), start reports the
 * room as playing with its chat history and one viewer, and a public chat message comes back to the sender as the
 * room would broadcast it. Rooms keep their chat for the process, so a second viewer sees the history.
 */
public class DWLive {
    public enum PlayStatus {
        PLAYING,
        PREPARING
    }

    private static DWLive instance;
    private static final Map<String, List<ChatMessage>> roomChats = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private DWLiveLoginListener loginListener;
    private DWLiveListener listener;
    private DWLivePlayer player;
    private RtcClient.RtcClientListener rtcListener;
    private String roomId;
    private String userId;
    private String userName;
    private boolean loggedIn;

    public static synchronized DWLive getInstance() {
        if (instance == null) {
            instance = new DWLive();
        }
        return instance;
    }

    public void setDWLiveLoginParams(DWLiveLoginListener loginListener, String roomId, String userId, String userName, String userKey) {
        this.loginListener = loginListener;
        this.roomId = roomId;
        this.userId = userId;
        this.userName = userName;
    }

    public void startLogin() {
        final DWLiveLoginListener target = loginListener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(roomId)) {
                    target.onException(new DWLiveException(ErrorCode.INVALID_REQUEST, "invalid room"));
                    return;
                }
                loggedIn = true;
                target.onLogin(new TemplateInfo("video-doc-chat", "1", "1"), new Viewer(userId, userName, ""),
                        new RoomInfo(roomId), new PublishInfo(Boolean.FALSE, ""));
            }
        });
    }

    public void setDWLivePlayParams(DWLiveListener listener, Context context, DocView docView, DWLivePlayer player) {
        this.listener = listener;
        this.player = player;
    }

    public void setRtcClientParameters(RtcClient.RtcClientListener rtcListener, SurfaceViewRenderer localRender, SurfaceViewRenderer remoteRender) {
        this.rtcListener = rtcListener;
    }

    public void start(Surface surface) {
        if (!loggedIn || listener == null) {
            return;
        }
        if (player != null) {
            player.setSurface(surface);
            player.prepareAsync();
        }
        final DWLiveListener target = listener;
        final ArrayList<ChatMessage> history = new ArrayList<>(chatsOf(roomId));
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.onLiveStatus(PlayStatus.PLAYING);
                target.onHistoryChatMessage(history);
                target.onUserCountMessage(1);
            }
        });
    }

    public void restartVideo(Surface surface) throws IOException, DWLiveException {
        if (player != null) {
            player.setSurface(surface);
            player.start();
        }
    }

    public void sendPublicChatMsg(String msg) {
        final ChatMessage message = new ChatMessage(userId, userName, "student", msg,
                new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
        chatsOf(roomId).add(message);
        final DWLiveListener target = listener;
        if (target != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    target.onPublicChatMessage(message);
                }
            });
        }
    }

    public String getAnnouncement() {
        return null;
    }

    public void startVoiceRTCConnect() {
        // No host answers a speak request here.
    }

    public void disConnectSpeak() {
        final RtcClient.RtcClientListener target = rtcListener;
        if (target != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    target.onDisconnectSpeak();
                }
            });
        }
    }

    public void disConnectApplySpeak() {
    }

    public void removeLocalRender() {
    }

    public void closeCamera() {
    }

    public void stop() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void onDestroy() {
        listener = null;
        loginListener = null;
        rtcListener = null;
        player = null;
        loggedIn = false;
    }

    private static synchronized List<ChatMessage> chatsOf(String roomId) {
        List<ChatMessage> chats = roomChats.get(roomId);
        if (chats == null) {
            chats = new ArrayList<>();
            roomChats.put(roomId, chats);
        }
        return chats;
    }
}
