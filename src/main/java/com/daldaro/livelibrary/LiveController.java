/*
 * Declares the calls a player screen makes on a live or playback backend. login or loginPlayback
 * supplies the views and the first LiveEventListener, and events then come back through that
 * listener. start and stop control the stream, and release ends the session. The voice-link calls
 * and the chat calls sit beside these.
 */
package com.daldaro.livelibrary;

import android.content.Context;

import com.daldaro.livelibrary.cclive.widget.DocumentView;
import com.daldaro.livelibrary.cclive.widget.LianmaiContentRenderer;
import com.daldaro.livelibrary.cclive.widget.LiveTextureView;

/**
 * 直播控制器，对各种直播接口进行抽离
 */
public interface LiveController {
    //开始直播
    void start();

    /**
     * Backends that extend LiveControllerAdapter get an empty seekTo unless they override it.
     */
    void seekTo(long time);

    //登录直播
    void login(Context context, String roomId, String userId, String userName, String userKey,
               LiveTextureView textureView, DocumentView docuView, LianmaiContentRenderer localRenderer, LianmaiContentRenderer remoteRenderer,
               LiveEventListener listener);

    //登录点播
    void loginPlayback(Context context, String roomId, String userId, String userName, String userKey, String clarity, LiveTextureView textureView,
                       DocumentView docuView, LiveEventListener listener, long seekToMs);

    void sendChat(String msg);

    void addListener(LiveEventListener listener);

    void stop();

    void release();

    void startVoiceConnect();

    void disconnectSpeak();

    String getAnnouncement();

    void pauseLive();

    void resumeLive();

    long getPlayedTime();
}
