// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: the simple room helper that joins with
// a token, shows the room's video and document in the views it is given and reports the room's events to its
// overridable hooks. No live service is reached: joining succeeds at once (onJoin(true), then onRoomJoin with
// the caller as its only user) and no video arrives; leaving reports onRelease.

package com.gensee.room;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gensee.routine.State;
import com.gensee.routine.UserInfo;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;

public abstract class RtSimpleImpl {
    private final Handler main = new Handler(Looper.getMainLooper());
    private GSVideoView videoView;
    private GSDocViewGx docView;
    private boolean joined;

    public abstract Context onGetContext();

    /** Joins with the token that RtComp made; joinNotice is shown to the others. */
    public void joinWithParam(final String rtParam, String joinNotice) {
        main.post(new Runnable() {
            @Override
            public void run() {
                joined = true;
                onJoin(true);
                onRoomJoin(0, new UserInfo(1L, "", 0), false);
            }
        });
    }

    public void setVideoView(GSVideoView videoView) {
        this.videoView = videoView;
    }

    public void setGSDocViewGx(GSDocViewGx docView) {
        this.docView = docView;
    }

    public void leave(boolean endRoom) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (joined) {
                    joined = false;
                    onRelease(0);
                }
            }
        });
    }

    public void onJoin(boolean success) {
    }

    protected void onVideoStart() {
    }

    protected void onVideoEnd() {
    }

    protected void onRelease(int reason) {
    }

    public void onRoomJoin(int result, UserInfo self, boolean silence) {
    }

    public void onRoomPublish(State state) {
    }

    public void onRoomReconnecting() {
    }

    public void onRoomUserJoin(UserInfo userInfo) {
    }

    public void onRoomUserLeave(UserInfo userInfo) {
    }

    public void onRoomUserUpdate(UserInfo userInfo) {
    }

    public void onNetworkBandwidth(int bandUp, int bandDown) {
    }

    public void onNetworkReport(byte status) {
    }

    public void onSettingSet(String key, String value) {
    }
}
