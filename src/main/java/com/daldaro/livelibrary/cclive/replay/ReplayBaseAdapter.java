/*
 * Supplies inert live-only operations for a replay LiveController: live login, voice connect,
 * speak disconnect and chat do nothing, and getAnnouncement returns null. ReplayManager implements
 * the playback-side methods itself.
 */
package com.daldaro.livelibrary.cclive.replay;

import android.content.Context;

import com.daldaro.livelibrary.LiveController;
import com.daldaro.livelibrary.LiveEventListener;
import com.daldaro.livelibrary.cclive.widget.DocumentView;
import com.daldaro.livelibrary.cclive.widget.LianmaiContentRenderer;
import com.daldaro.livelibrary.cclive.widget.LiveTextureView;

public abstract class ReplayBaseAdapter implements LiveController {
    @Override
    public void login(Context context, String roomId, String userId, String userName, String userPwd, LiveTextureView textureView, DocumentView docView, LianmaiContentRenderer mainRender, LianmaiContentRenderer subRender, LiveEventListener listener) {
        //do nothing;
    }

    @Override
    public void startVoiceConnect() {
        //do nothing;
    }

    @Override
    public void disconnectSpeak() {
        //do nothing;
    }

    /**
     * Chat messages are silently dropped during replay.
     */
    @Override
    public void sendChat(String msg) {
        //do nothing;
    }

    /**
     * Callers must handle null; replay offers no announcement here.
     */
    @Override
    public String getAnnouncement() {
        //do nothing;
        return null;
    }
}
