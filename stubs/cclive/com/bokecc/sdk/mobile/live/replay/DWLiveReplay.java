// Stand-in for the CC live SDK (com.bokecc.sdk), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. Written by hand from the callers (livelibrary): it streams nothing and hands the
// callers' listeners the events they wait for, on the main thread.
package com.bokecc.sdk.mobile.live.replay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.Exception.ErrorCode;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.widget.DocView;

import java.util.TreeSet;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The replay of one recorded room. Login answers at once (an empty room id is refused); start prepares the player
 * with a recording of REPLAY_DURATION_MS (the stand-in has no real recording) and hands over its (empty) chat.
 */
public class DWLiveReplay {
    public static final long REPLAY_DURATION_MS = 30 * 60 * 1000L;

    private static DWLiveReplay instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DWLiveReplayLoginListener loginListener;
    private DWLiveReplayListener listener;
    private IjkMediaPlayer player;
    private String roomId;
    private String liveId;
    private boolean loggedIn;

    public static synchronized DWLiveReplay getInstance() {
        if (instance == null) {
            instance = new DWLiveReplay();
        }
        return instance;
    }

    public void setLoginParams(DWLiveReplayLoginListener loginListener, boolean isNeedValidate, String userId, String roomId,
                               String liveId, String viewerName, String viewerToken) {
        this.loginListener = loginListener;
        this.roomId = roomId;
        this.liveId = liveId;
    }

    public void startLogin() {
        final DWLiveReplayLoginListener target = loginListener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(roomId) && TextUtils.isEmpty(liveId)) {
                    target.onException(new DWLiveException(ErrorCode.INVALID_REQUEST, "invalid replay"));
                    return;
                }
                loggedIn = true;
                target.onLogin(new TemplateInfo("replay", "1", "1"));
            }
        });
    }

    public void setReplayParams(DWLiveReplayListener listener, Context context, IjkMediaPlayer player, DocView docView) {
        this.listener = listener;
        this.player = player;
    }

    public void start(Surface surface) {
        if (!loggedIn || player == null) {
            return;
        }
        player.setSurface(surface);
        player.setDataDuration(REPLAY_DURATION_MS);
        player.prepareAsync();
        final DWLiveReplayListener target = listener;
        if (target != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    target.onInitFinished();
                    target.onChatMessage(new TreeSet<ReplayChatMsg>());
                }
            });
        }
    }

    public void stop() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void onDestroy() {
        listener = null;
        loginListener = null;
        player = null;
        loggedIn = false;
    }
}
