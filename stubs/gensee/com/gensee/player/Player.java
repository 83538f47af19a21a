// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: the live player of a conference room.
// No live service is reached: join succeeds at once (onJoin(OnPlayListener.JOIN_OK) with the caller as its user)
// and no video, audio, document or chat arrives; a public chat message is taken and goes nowhere.

package com.gensee.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.InitParam;
import com.gensee.entity.UserInfo;
import com.gensee.pdu.GSDocView;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSVideoView;

public class Player {
    private transient OnPlayListener playListener;
    private transient OnChatListener chatListener;
    private transient GSVideoView videoView;
    private transient GSDocView docView;
    private UserInfo selfInfo;
    private boolean audioPaused;
    private boolean videoPaused;

    public void join(Context context, InitParam param, final OnPlayListener listener) {
        playListener = listener;
        selfInfo = new UserInfo(1L, param.getNickName());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onJoin(OnPlayListener.JOIN_OK);
                }
            }
        });
    }

    public void leave() {
        playListener = null;
    }

    public void release(Context context) {
        playListener = null;
        chatListener = null;
        videoView = null;
        docView = null;
    }

    public UserInfo getSelfInfo() {
        return selfInfo;
    }

    /** Pauses (true) or resumes (false) the sound. */
    public void audioSet(boolean pause) {
        audioPaused = pause;
    }

    /** Pauses (true) or resumes (false) the picture. */
    public void videoSet(boolean pause) {
        videoPaused = pause;
    }

    public void setGSVideoView(GSVideoView videoView) {
        this.videoView = videoView;
    }

    public void setGSDocView(GSDocView docView) {
        this.docView = docView;
    }

    public void setOnChatListener(OnChatListener chatListener) {
        this.chatListener = chatListener;
    }

    public boolean chatToPublic(String text, String richText, OnTaskRet ret) {
        if (ret != null) {
            ret.onTaskRet(true, 0, "");
        }
        return true;
    }
}
