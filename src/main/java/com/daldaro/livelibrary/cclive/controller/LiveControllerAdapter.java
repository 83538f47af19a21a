/*
 * Gives LiveController implementations no-op versions of the seek, playback-login, pause, resume
 * and played-time calls. A live-only backend such as DWLiveController then implements just the
 * live methods. Subclasses that support playback must override these.
 */
package com.daldaro.livelibrary.cclive.controller;

import android.content.Context;

import com.daldaro.livelibrary.LiveController;
import com.daldaro.livelibrary.LiveEventListener;
import com.daldaro.livelibrary.cclive.widget.DocumentView;
import com.daldaro.livelibrary.cclive.widget.LiveTextureView;

/**
 * LiveController的适配器类，部分接口提供空实现
 */
public abstract class LiveControllerAdapter implements LiveController {
    @Override
    public void seekTo(long time) {
    }

    @Override
    public void loginPlayback(Context context, String roomId, String userId, String userName, String userKey, String clarity,
                              LiveTextureView textureView, DocumentView docuView, LiveEventListener listener,
                              long seekToMs) {
    }

    @Override
    public void pauseLive() {
    }

    @Override
    public void resumeLive() {
    }

    @Override
    public long getPlayedTime() {
        // Without an override the played time is always reported as 0, whatever the stream has
        // played.
        return 0;
    }
}
