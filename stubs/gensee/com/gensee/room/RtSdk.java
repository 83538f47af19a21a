// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: the room of a mobile live (publish or
// watch). No live service is reached: init and join succeed at once (the room callback hears onInit(true), then
// onJoin(true) and onRoomJoin with the caller as its only user), each task reports success through its OnTaskRet,
// and no audio, video, chat or document arrives. Every answer comes on the main thread.

package com.gensee.room;

import android.os.Handler;
import android.os.Looper;

import com.gensee.callback.IAudioCallBack;
import com.gensee.callback.IChatCallBack;
import com.gensee.callback.IDocCallBack;
import com.gensee.callback.ILodCallBack;
import com.gensee.callback.IRoomCallBack;
import com.gensee.callback.IVideoCallBack;
import com.gensee.pdu.PduDoc;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.ILocalVideoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RtSdk {
    /** The documents shared in the room. */
    public static class DocModule {
        private final List<PduDoc> docs = new ArrayList<>();

        public List<PduDoc> getDocs() {
            return docs;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final DocModule docModule = new DocModule();
    private IRoomCallBack roomCallBack;
    private IAudioCallBack audioCallback;
    private IVideoCallBack videoCallBack;
    private IChatCallBack chatCallback;
    private IDocCallBack docCallback;
    private ILodCallBack lodCallBack;
    private ILocalVideoView localVideoView;
    private GSDocViewGx docView;
    private UserInfo self;
    private boolean joined;

    public RtSdk() {
    }

    /** Whether the native libraries are there: this stand-in needs none. */
    public static boolean loadLibrarys() {
        return true;
    }

    /** Takes the token that RtComp made; the room callback hears onInit(true). */
    public boolean initWithParam(String url, final String rtParam, final IRoomCallBack roomCallBack) {
        this.roomCallBack = roomCallBack;
        self = new UserInfo(1L, nickName(rtParam), 0);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (roomCallBack != null) {
                    roomCallBack.onInit(true);
                }
            }
        });
        return true;
    }

    private static String nickName(String rtParam) {
        if (rtParam != null) {
            for (String pair : rtParam.split("&")) {
                if (pair.startsWith("nickName=")) {
                    return pair.substring("nickName=".length());
                }
            }
        }
        return "";
    }

    public boolean join(OnTaskRet ret) {
        joined = true;
        done(ret);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (roomCallBack != null) {
                    roomCallBack.onJoin(true);
                    roomCallBack.onRoomJoin(0, self, false);
                }
            }
        });
        return true;
    }

    public boolean leave(boolean endRoom, OnTaskRet ret) {
        final boolean wasJoined = joined;
        joined = false;
        done(ret);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (wasJoined && roomCallBack != null) {
                    roomCallBack.onRoomLeave(0);
                }
            }
        });
        return true;
    }

    public boolean release(OnTaskRet ret) {
        joined = false;
        roomCallBack = null;
        return done(ret);
    }

    /** The users in the room: the caller, once joined. */
    public List<UserInfo> getAllUsers() {
        return joined && self != null ? Collections.singletonList(self) : Collections.<UserInfo>emptyList();
    }

    public DocModule getDocModule() {
        return docModule;
    }

    public boolean audioOpenMic(OnTaskRet ret) {
        return done(ret);
    }

    public boolean audioCloseMic(OnTaskRet ret) {
        return done(ret);
    }

    public boolean audioOpenSpeaker(OnTaskRet ret) {
        return done(ret);
    }

    public boolean audioCloseSpeaker(OnTaskRet ret) {
        return done(ret);
    }

    public boolean videoOpenCamera(OnTaskRet ret) {
        return done(ret);
    }

    public boolean videoCloseCamera(OnTaskRet ret) {
        return done(ret);
    }

    public boolean videoActive(long userId, boolean active, OnTaskRet ret) {
        return done(ret);
    }

    public boolean displayVideo(long userId, OnTaskRet ret) {
        return done(ret);
    }

    public boolean unDisplayVideo(long userId, OnTaskRet ret) {
        return done(ret);
    }

    public boolean roomPublish(int state, OnTaskRet ret) {
        return done(ret);
    }

    public boolean roomRecord(int state, OnTaskRet ret) {
        return done(ret);
    }

    public boolean roomRename(long userId, String name, OnTaskRet ret) {
        return done(ret);
    }

    public boolean chatWithPublic(String text, String richText, OnTaskRet ret) {
        return done(ret);
    }

    public void setLocalVideoView(ILocalVideoView localVideoView) {
        this.localVideoView = localVideoView;
    }

    public void setGSDocViewGx(GSDocViewGx docView) {
        this.docView = docView;
    }

    public void setAudioCallback(IAudioCallBack audioCallback) {
        this.audioCallback = audioCallback;
    }

    public void setVideoCallBack(IVideoCallBack videoCallBack) {
        this.videoCallBack = videoCallBack;
    }

    public void setChatCallback(IChatCallBack chatCallback) {
        this.chatCallback = chatCallback;
    }

    public void setDocCallback(IDocCallBack docCallback) {
        this.docCallback = docCallback;
    }

    public void setLodCallBack(ILodCallBack lodCallBack) {
        this.lodCallBack = lodCallBack;
    }

    private boolean done(final OnTaskRet ret) {
        if (ret != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    ret.onTaskRet(true, 0, "");
                }
            });
        }
        return true;
    }
}
