/*
 * Drives a DWLive session through LiveController. login stores the views and the first listener
 * and starts the SDK login. On success, a main-thread runnable builds the player, and then every
 * registered listener receives the session details. Video starts once a surface exists and started
 * is false, whether the texture becoming available or start() triggers it. SDK callbacks that
 * reach listeners are mostly re-posted to the main-looper handler and fanned out with numeric
 * codes. The voice-link state lives in speaking: entering mutes the player and starts an audio
 * manager, and restorePlayback undoes this. release tears down the player, renderers, EGL context,
 * audio manager and SDK session.
 */
package com.daldaro.livelibrary.cclive.controller;

import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.daldaro.livelibrary.LiveEventListener;
import com.daldaro.livelibrary.cclive.utils.AppRTCAudioManager;
import com.daldaro.livelibrary.cclive.widget.DocumentView;
import com.daldaro.livelibrary.cclive.widget.LianmaiContentRenderer;
import com.daldaro.livelibrary.cclive.widget.LiveTextureView;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.DWLivePlayer;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.PrivateChatInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.QualityInfo;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.rtc.RtcClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.webrtc.EglBase;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 基于DWLive的直播控制器
 * SDK的回调通过主线程的handler转发，并对外暴露统一回调
 * 直播开始结束的状态由onLiveStatus监听
 */
public class DWLiveController extends LiveControllerAdapter {
    /**
     * 视频播放上下文
     */
    private Context context;
    /**
     * 直播的纹理View
     */
    private LiveTextureView textureView;
    /**
     * PDF文档View
     */
    private DocumentView docuView;
    /**
     * 本地连麦画面
     */
    private LianmaiContentRenderer localRenderer;
    /**
     * 远端连麦画面
     */
    private LianmaiContentRenderer remoteRenderer;
    /**
     * 视频播放器
     */
    private DWLivePlayer player;
    /**
     * DWLive实例
     */
    private DWLive dwLive;

    /**
     * Bound to the main looper, so listener calls and the state changes made inside posted
     * runnables run on the main thread whatever thread the SDK calls back on.
     */
    private Handler handler;
    /**
     * 是否已开始直播
     */
    private boolean started;
    /**
     * 是否已准备完成
     */
    private boolean playerPrepared;

    /**
     * Set by the first onEnterSpeak and cleared by restorePlayback or a disallow. It stops a
     * second audio manager from being created, and it decides which SDK disconnect call
     * disconnectSpeak uses.
     */
    private boolean speaking;

    /**
     * Wraps the TextureView's SurfaceTexture. It is null until the texture is available, and null
     * again after the texture is destroyed or release runs. start() and video restarts do nothing
     * while it is null.
     */
    private Surface surface;

    /**
     * Because this is a set, adding the same listener twice registers it once. HashSet iteration
     * order is unspecified, so listeners must not rely on being called in any sequence.
     */
    private Set<LiveEventListener> listeners = new HashSet<>();

    /**
     * Created on each first entry into speaking and stopped when the link ends or fails. Only
     * release sets it back to null.
     */
    private AppRTCAudioManager audioManager;

    /**
     * Created only when login received both link renderers. Both renderers share its context, and
     * release frees it.
     */
    private EglBase eglBase;

    public DWLiveController() {
        dwLive = DWLive.getInstance();
        handler = new Handler(Looper.getMainLooper());
    }

    private class VideoSizeListener implements IMediaPlayer.OnVideoSizeChangedListener {

        @Override
        public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
            // Non-positive sizes are skipped, so the view keeps its last size. For example,
            // 1280x720 stays until a positive pair such as 640x360 arrives, and a 0x0 report
            // changes nothing.
            if (width > 0 && height > 0) {
                textureView.setVideoSize(new Point(width, height));
            }
        }
    }

    /**
     * Passes login success and failure on to main-thread posts. On success the player is built
     * inside that post.
     */
    private class LoginListener implements DWLiveLoginListener {

        @Override
        public void onLogin(final TemplateInfo templateInfo, final Viewer viewer, RoomInfo roomInfo, final PublishInfo publishInfo) {
            //登录成功
            notifyLogin(templateInfo, viewer, publishInfo);
        }

        @Override
        public void onException(DWLiveException e) {
            notifyException(e);
        }
    }

    /**
     * Reports login failures: every listener gets code 8001 with the exception's localized
     * message.
     */
    private void notifyException(final DWLiveException e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Iterator<LiveEventListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    LiveEventListener listener = iterator.next();
                    listener.onError(8001, e.getLocalizedMessage());
                }
            }
        });
    }

    private void notifyLogin(final TemplateInfo templateInfo, final Viewer viewer, final PublishInfo publishInfo) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // setupPlayer runs before any listener is told. The player, the texture listener
                // and the SDK play parameters therefore already exist when a listener reacts to
                // onLiveReady.
                setupPlayer();
                Iterator<LiveEventListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    LiveEventListener listener = iterator.next();
                    // A null mobile-device flag becomes false and an empty or null resolution
                    // becomes "", so listeners never get null for these two values.
                    listener.onLiveReady(templateInfo.getName(), templateInfo.getPdfView(),
                            templateInfo.getChatView(), viewer.getId(), viewer.getName(), viewer.getKey(),
                            publishInfo.getMobileDeviceType() == null ? false : publishInfo.getMobileDeviceType(),
                            TextUtils.isEmpty(publishInfo.getResolution()) ? "" : publishInfo.getResolution());
                }

            }
        });
    }

    /**
     * Only the public chat, history, user count, live status, stream end, kick-out, exception and
     * announcement callbacks are forwarded. The other overrides are empty, so their events go no
     * further.
     */
    private class LiveListener implements DWLiveListener {

        @Override
        public void onQuestionnairePublish(QuestionnaireInfo questionnaireInfo) {

        }

        @Override
        public void onQuestionnaireStop(String s) {

        }

        @Override
        public void onBanStream(String s) {

        }

        @Override
        public void onUnbanStream() {

        }

        @Override
        public void onRollCall(int rollCallTimeout) {

        }

        @Override
        public void onStartLottery(String code) {

        }

        @Override
        public void onStopLottery(String s) {

        }

        @Override
        public void onLotteryResult(boolean status, String nickName, String avatarPath, String userNumber) {
            //抽奖回调
        }

        @Override
        public void onVoteStart(int voteId, int voteType) {

        }

        @Override
        public void onVoteStop() {

        }

        @Override
        public void onVoteResult(JSONObject jsonObject) {

        }

        @Override
        public void onQuestion(Question question) {

        }

        @Override
        public void onAnswer(Answer answer) {

        }

        @Override
        public void isPlayedBack(boolean b) {

        }

        @Override
        public void onLivePlayedTimeException(final Exception e) {
            //异常回调
        }

        @Override
        public void onLivePlayedTime(final int i) {
            //当前直播播放的时间
        }

        @Override
        public void onPublishQuestion(String coursewareId) {

        }

        @Override
        public void onInitFinished(int i, List<QualityInfo> list) {

        }

        @Override
        public void onPublicChatMessage(final ChatMessage message) {
            //公开聊天内容
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A null message is dropped. The sender's user id fills the chatId slot, and
                    // 8301 is passed as the type.
                    if (listeners != null && message != null) {
                        Iterator<LiveEventListener> iterator = listeners.iterator();
                        while (iterator.hasNext()) {
                            LiveEventListener listener = iterator.next();
                            listener.onAnnouncement(message.getUserId(), message.getUserName(),
                                    message.getUserRole(), message.getMessage(),
                                    message.getTime(), 8301);
                        }
                    }
                }
            });
        }

        @Override
        public void onPrivateChat(PrivateChatInfo privateChatInfo) {

        }

        @Override
        public void onSilenceUserChatMessage(ChatMessage chatMessage) {

        }

        @Override
        public void onPrivateChatSelf(PrivateChatInfo privateChatInfo) {

        }

        @Override
        public void onHistoryChatMessage(ArrayList<ChatMessage> arrayList) {
            //聊天历史记录
            final List<Map<String, Object>> chatMessages = new ArrayList<>();
            if (arrayList != null) {
                for (ChatMessage message : arrayList) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("userId", message.getUserId());
                    map.put("userName", message.getUserName());
                    map.put("userRole", message.getUserRole());
                    map.put("message", message.getMessage());
                    map.put("time", message.getTime());
                    chatMessages.add(map);
                }
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Iterator<LiveEventListener> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        LiveEventListener listener = iterator.next();
                        listener.onChatHistory(chatMessages);
                    }
                }
            });
        }

        @Override
        public void onPrivateQuestionChatMessage(ChatMessage chatMessage) {

        }

        @Override
        public void onPrivateAnswerChatMessage(ChatMessage chatMessage) {

        }

        @Override
        public void onNotification(String s) {

        }

        @Override
        public void onCustomMessage(String customMsg) {
        }

        @Override
        public void onUserCountMessage(final int count) {
            //在线人数
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Iterator<LiveEventListener> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        LiveEventListener listener = iterator.next();
                        listener.onUserCountChanged(count);
                    }
                }
            });
        }

        @Override
        public void onBroadcastMsg(String s) {

        }

        @Override
        public void onLiveStatus(final DWLive.PlayStatus playStatus) {
            //直播开始结束状态回调
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Iterator<LiveEventListener> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        LiveEventListener listener = iterator.next();
                        // Only PREPARING (sent as 8102) and PLAYING (sent as 8101) are mapped. Any
                        // other status reaches no listener.
                        switch (playStatus) {
                            case PREPARING:
                                //准备
                                listener.onStatusChanged(8102);
                                break;
                            case PLAYING:
                                //播放
                                listener.onStatusChanged(8101);
                                break;
                        }
                    }
                }
            });
        }

        @Override
        public void onStreamEnd(boolean end) {
            //流状态
            if (end) {
                // Only end == true is reported, as 8103. A false value is ignored.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Iterator<LiveEventListener> iterator = listeners.iterator();
                        while (iterator.hasNext()) {
                            LiveEventListener listener = iterator.next();
                            listener.onStatusChanged(8103);
                        }
                    }
                });
            }
        }

        @Override
        public void onStatisticsParams(Map<String, String> map) {

        }

        @Override
        public void onKickOut() {
            //被踢下线，请重新登录
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Iterator<LiveEventListener> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        LiveEventListener listener = iterator.next();
                        listener.onKickedOut();
                    }
                }
            });
        }

        @Override
        public void onException(DWLiveException e) {
            //异常回调
            final DWLiveException exception = e;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Iterator<LiveEventListener> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        LiveEventListener listener = iterator.next();
                        String msg = exception.getMessage();
                        // Three SDK error codes replace the message with fixed text, and any other
                        // code keeps the exception's own message. Every case is reported as 8002.
                        switch (exception.getErrorCode()) {
                            case PROCESS_FAIL:
                                msg = "\u521d\u59cb\u5316\u76f4\u64ad\u95f4\u5931\u8d25";
                                break;
                            case INVALID_REQUEST:
                                msg = "\u65e0\u6548\u7684\u76f4\u64ad\u95f4";
                                break;
                            case NETWORK_ERROR:
                                msg = "\u7f51\u7edc\u9519\u8bef";
                                break;
                        }
                        listener.onError(8002, msg);
                    }
                }
            });
        }

        @Override
        public void onInformation(String s) {

        }

        @Override
        public void onAnnouncement(boolean isOpen, final String content) {
            //公告
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Empty or null content is not forwarded. Otherwise the text is sent with
                    // blank id, name, role and time, and with type 8302.
                    if (listeners == null || TextUtils.isEmpty(content)) {
                        return;
                    }
                    Iterator<LiveEventListener> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        LiveEventListener listener = iterator.next();
                        listener.onAnnouncement("", "", "", content, "", 8302);
                    }
                }
            });
        }

    }

    /**
     * Installed on the texture view by setupPlayer. It is the second of the two ways the stream
     * gets started, beside start().
     */
    private class SurfaceListener implements TextureView.SurfaceTextureListener {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // A new Surface wraps the texture each time it becomes available. If the player is
            // already playing, the new surface is simply attached. Otherwise the stream starts
            // here, unless start() or an earlier callback already set started.
            DWLiveController.this.surface = new Surface(surface);
            if (player.isPlaying()) {
                player.setSurface(DWLiveController.this.surface);
            } else {
                if (!started) {
                    started = true;
                    dwLive.start(DWLiveController.this.surface);
                }
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returning true lets the TextureView release the SurfaceTexture itself.
            if (DWLiveController.this.surface != null) {
                // Releasing the wrapper and clearing the field means start() and restartVideo see
                // no surface until the next onSurfaceTextureAvailable.
                DWLiveController.this.surface.release();
            }
            DWLiveController.this.surface = null;
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    }


    private class PreparedListener implements IMediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            // playerPrepared later gates restarting video when a voice link ends. The player
            // starts as soon as it is prepared. Listeners are called directly here rather than
            // through the handler.
            playerPrepared = true;
            player.start();
            Iterator<LiveEventListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                LiveEventListener listener = iterator.next();
                listener.onPrepared();
            }
        }
    }

    private class RtcListener implements RtcClient.RtcClientListener {

        @Override
        public void onCameraOpen(int i, int i1) {

        }

        @Override
        public void onEnterSpeak(String s) {
            //开始说话
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Muting, starting the audio manager and removing the local render happen only
                    // on the first entry. A repeated onEnterSpeak only sends 8203 again.
                    if (!speaking) {
                        speaking = true;
                        player.setVolume(0, 0);
                        audioManager = AppRTCAudioManager.create(context, null);
                        audioManager.start();
                        dwLive.removeLocalRender();
                    }
                    if (listeners != null) {
                        Iterator<LiveEventListener> iterator = listeners.iterator();
                        while (iterator.hasNext()) {
                            LiveEventListener listener = iterator.next();
                            listener.onSpeakStateChanged(8203);
                        }
                    }
                }
            });
        }

        @Override
        public void onSpeakError(final Exception e) {
            //连麦出错
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The audio manager is stopped but kept. If speaking was set, restorePlayback
                    // then closes the camera and resumes video. An error that comes before any
                    // entry finds speaking false, so only 8003 is sent.
                    if (audioManager != null) {
                        audioManager.stop();
                    }
                    restorePlayback();
                    if (listeners != null) {
                        Iterator<LiveEventListener> iterator = listeners.iterator();
                        while (iterator.hasNext()) {
                            LiveEventListener listener = iterator.next();
                            listener.onError(8003, e.getLocalizedMessage());
                        }
                    }
                }
            });
        }

        @Override
        public void onDisconnectSpeak() {
            //停止说话
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Same teardown as the error path. Listeners then receive 8204 instead of an
                    // error.
                    if (audioManager != null) {
                        audioManager.stop();
                    }
                    restorePlayback();
                    if (listeners != null) {
                        Iterator<LiveEventListener> iterator = listeners.iterator();
                        while (iterator.hasNext()) {
                            LiveEventListener listener = iterator.next();
                            listener.onSpeakStateChanged(8204);
                        }
                    }
                }
            });
        }

        @Override
        public void onAllowSpeakStatus(final boolean isAllow) {
            //连麦允许状态
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listeners != null) {
                        Iterator<LiveEventListener> iterator = listeners.iterator();
                        while (iterator.hasNext()) {
                            LiveEventListener listener = iterator.next();
                            // 8201 is sent when speaking is allowed and 8202 when it is not.
                            // Listeners are told before any state changes.
                            if (isAllow) {
                                listener.onSpeakStateChanged(8201);
                            } else {
                                listener.onSpeakStateChanged(8202);
                            }
                        }
                    }
                    // A disallow clears speaking and resumes playback the way restorePlayback
                    // does, but without closeCamera. If the player is prepared but not playing,
                    // the video restarts on the current surface. Otherwise the volume is restored.
                    // Restart failures are only printed.
                    if (!isAllow) {
                        speaking = false;
                        if (!player.isPlaying() && playerPrepared) {
                            try {
                                if (surface != null) {
                                    dwLive.restartVideo(surface);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (DWLiveException e) {
                                e.printStackTrace();
                            }
                        } else {
                            player.setVolume(1f, 1f);
                        }
                    }
                }
            });
        }
    }

    /**
     * Runs inside the login-success post and creates a new DWLivePlayer each time. It expects
     * login to have stored context and textureView. The link renderers and RTC callbacks are wired
     * only when both renderers are non-null.
     */
    private void setupPlayer() {
        textureView.setVisibility(View.VISIBLE);
        textureView.setSurfaceTextureListener(new SurfaceListener());
        player = new DWLivePlayer(context);
        player.setOnPreparedListener(new PreparedListener());
        player.setOnVideoSizeChangedListener(new VideoSizeListener());
        dwLive.setDWLivePlayParams(new LiveListener(), context, docuView, player);
        if (localRenderer != null && remoteRenderer != null) {
            eglBase = EglBase.create();
            localRenderer.init(eglBase.getEglBaseContext(), null);
            remoteRenderer.init(eglBase.getEglBaseContext(), null);
            // The local preview is mirrored and placed above the video surface, so both can be on
            // screen at once.
            localRenderer.setMirror(true);
            localRenderer.setZOrderMediaOverlay(true);
            dwLive.setRtcClientParameters(new RtcListener(), localRenderer, remoteRenderer);
        }
    }

    @Override
    public void start() {
        // Does nothing if the stream has already started or no surface exists yet. For example,
        // calling start() before the texture is ready returns here. Later,
        // onSurfaceTextureAvailable sees started is false and calls dwLive.start itself.
        if (started || surface == null) {
            return;
        }
        started = true;
        dwLive.start(surface);
    }

    @Override
    public void login(Context context, String roomId, String userId, String userName, String userKey,
                      LiveTextureView textureView, DocumentView docuView, LianmaiContentRenderer localRenderer, LianmaiContentRenderer remoteRenderer,
                      LiveEventListener listener) {
        // Must be called before anything else: setupPlayer, the surface listener and the speaking
        // callbacks all read these fields. roomId and userId are trimmed, so they must be
        // non-null, while userName and userKey pass through unchanged.
        this.context = context;
        this.textureView = textureView;
        this.docuView = docuView;
        this.localRenderer = localRenderer;
        this.remoteRenderer = remoteRenderer;
        listeners.add(listener);
        dwLive.setDWLiveLoginParams(new LoginListener(), roomId.trim(), userId.trim(), userName, userKey);
        dwLive.startLogin();
    }

    @Override
    public void addListener(LiveEventListener listener) {
        // A null listener is ignored, and adding the same listener again has no effect because the
        // set holds one copy.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public void sendChat(String msg) {
        // A null or empty message is never sent.
        if (!TextUtils.isEmpty(msg)) {
            dwLive.sendPublicChatMsg(msg);
        }
    }

    @Override
    public void stop() {
        // Clearing both flags lets a later start() or surface callback start the stream again. It
        // also means a voice link that ends after stop only restores volume instead of restarting
        // video.
        started = false;
        playerPrepared = false;
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        dwLive.stop();
    }

    @Override
    public void release() {
        // The surface reference and flags are cleared first. The player is then paused, stopped
        // and released, followed by the renderers, the EGL context and the audio manager, and
        // dwLive.onDestroy runs last.
        surface = null;
        started = false;
        playerPrepared = false;
        if (player != null) {
            player.pause();
            player.stop();
            player.release();
        }
        if (localRenderer != null) {
            localRenderer.release();
        }
        if (remoteRenderer != null) {
            remoteRenderer.release();
        }
        if (eglBase != null) {
            eglBase.release();
            eglBase = null;
        }
        if (audioManager != null) {
            audioManager.stop();
            audioManager = null;
        }
        dwLive.onDestroy();
    }


    @Override
    public void startVoiceConnect() {
        dwLive.startVoiceRTCConnect();
    }

    @Override
    public void disconnectSpeak() {
        // The speaking flag picks the SDK call. Afterwards restorePlayback acts only if speaking
        // was true, so disconnecting while not speaking leaves the player untouched.
        if (speaking) {
            dwLive.disConnectSpeak();
        } else {
            dwLive.disConnectApplySpeak();
        }
        restorePlayback();
    }

    @Override
    public String getAnnouncement() {
        String response = dwLive.getAnnouncement();
        // A null or empty SDK response is returned as "", so callers never get null.
        if (TextUtils.isEmpty(response)) {
            return "";
        }
        return response;
    }

    private void restorePlayback() {
        // Clearing speaking first makes repeated calls harmless. For example, if disconnectSpeak
        // runs and then onDisconnectSpeak arrives, the second call finds speaking false and does
        // nothing.
        if (speaking) {
            speaking = false;
            dwLive.closeCamera();
            // If the player is prepared but not playing, the video restarts on the surface, which
            // is skipped while the surface is null. If it is playing or was never prepared, the
            // volume muted by onEnterSpeak is restored instead. Restart exceptions are only
            // printed.
            if (!player.isPlaying() && playerPrepared) {
                try {
                    if (surface != null) {
                        dwLive.restartVideo(surface);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (DWLiveException e) {
                    e.printStackTrace();
                }
            } else {
                player.setVolume(1f, 1f);
            }
        }
    }
}
