/*
 * Gives a push-side LiveController inert versions of the viewer and playback operations, so
 * PushManager only implements publishing, chat and lifecycle calls. Login through the
 * LiveController signature does nothing here; publishing needs PushManager's own login overload
 * that takes a DWTextureView.
 */
package com.daldaro.livelibrary.cclive.push;

import android.content.Context;

import com.daldaro.livelibrary.LiveController;
import com.daldaro.livelibrary.LiveEventListener;
import com.daldaro.livelibrary.cclive.widget.DocumentView;
import com.daldaro.livelibrary.cclive.widget.LianmaiContentRenderer;
import com.daldaro.livelibrary.cclive.widget.LiveTextureView;

public abstract class PushBaseAdapter implements LiveController {
    @Override
    public void login(Context context, String roomId, String userId, String userName, String userPwd, LiveTextureView textureView, DocumentView docView, LianmaiContentRenderer mainRender, LianmaiContentRenderer subRender, LiveEventListener listener) {
        //do nothing;
    }

    @Override
    public void loginPlayback(Context context, String roomId, String userId, String userName, String userPwd, String code, LiveTextureView textureView, DocumentView docView, LiveEventListener listener, long time) {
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

    @Override
    public void pauseLive() {
        //do nothing;
    }

    @Override
    public void resumeLive() {
        //do nothing;
    }

    @Override
    public void seekTo(long position) {
        //do nothing;
    }

    /**
     * Returns 0 regardless of session state.
     */
    @Override
    public long getPlayedTime() {
        //do nothing;
        return 0;
    }

    /**
     * Returns null, so callers reading an announcement from a push controller must handle null.
     */
    @Override
    public String getAnnouncement() {
        //do nothing;
        return null;
    }
}
