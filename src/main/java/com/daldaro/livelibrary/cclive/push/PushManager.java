/*
 * Publishes a camera stream through DWPushSession and relays its chat and status events to one
 * LiveEventListener. login stores the view, listener and camera choices and logs in; on success
 * startPush runs on the main thread, builds the push config, starts publishing and registers the
 * chat listeners. Once publishing succeeds, a heartbeat asks for the room user count every 5
 * seconds and the answer returns through onRoomUserCountUpdate. Every SDK callback is reposted to
 * the main-thread handler before the listener is called. session stays null until login, so start,
 * stop, sendChat and the other session calls need login first.
 */
package com.daldaro.livelibrary.cclive.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.daldaro.livelibrary.LiveEventListener;
import com.bokecc.sdk.mobile.push.chat.exception.ChatMsgIllegalException;
import com.bokecc.sdk.mobile.push.chat.listener.OnChatMsgListener;
import com.bokecc.sdk.mobile.push.chat.listener.OnChatRoomListener;
import com.bokecc.sdk.mobile.push.chat.model.ChatMsg;
import com.bokecc.sdk.mobile.push.chat.model.ChatUser;
import com.bokecc.sdk.mobile.push.core.DWPushConfig;
import com.bokecc.sdk.mobile.push.core.DWPushSession;
import com.bokecc.sdk.mobile.push.core.listener.DWOnPushStatusListener;
import com.bokecc.sdk.mobile.push.core.listener.OnLoginStatusListener;
import com.bokecc.sdk.mobile.push.exception.DWPushException;
import com.bokecc.sdk.mobile.push.view.DWTextureView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PushManager extends PushBaseAdapter {
    /**
     * Singleton created lazily by getInstance; the constructor is private.
     */
    private static PushManager instance;
    private DWPushSession session;
    private LiveEventListener listener;
    private DWTextureView textureView;
    private Context context;
    private boolean isFrontCamera;
    /**
     * 0 when login was given isResolutionMax true, otherwise 1; read by startPush.
     */
    private int cameraType;

    /**
     * One thread that only times the heartbeat; the session call itself is posted to the main
     * handler.
     */
    private ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    /**
     * At most one heartbeat is scheduled, because startHeartbeat cancels this one before storing a
     * new future.
     */
    private ScheduledFuture<?> heartbeatTask;
    private Handler handler = new Handler(Looper.getMainLooper());

    // Polls the room user count on the main thread
    private Runnable roomCountTask = new Runnable() {
        @Override
        public void run() {
            // Moves from the scheduler thread to the main thread, so getRoomUserCount runs on the
            // same thread as startPush.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (instance != null) {
                        session.getRoomUserCount();
                    }
                }
            });
        }
    };

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }

        return instance;
    }

    private void startPush() {
        // Orientation comes from isFrontCamera (front gives 0, back gives 1) and cameraType from
        // login; the other settings are fixed.
        DWPushConfig pushConfig = new DWPushConfig
                .DWPushConfigBuilder()
                .fps(16)
                .beauty(false)
                .bitrate(550)
                .orientation(isFrontCamera ? 0 : 1)
                .cameraType(cameraType)
                .videoResolution(2)
                .rtmpNodeIndex(0)
                .build();
        // The view is shown and attached before prepare and start consume the config.
        textureView.setVisibility(View.VISIBLE);
        session.setTextureView(textureView);
        session.setVolume(70);
        session.prepare(pushConfig);
        // Status callbacks are renamed for the listener: onReconnect becomes onReady, onClosed
        // becomes onHint, and onConfigMessage is ignored.
        session.start(pushConfig, new DWOnPushStatusListener() {
            @Override
            public void onReconnect() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onReady();;
                    }
                });
            }

            @Override
            public void onConfigMessage(String errorMessage) {

            }

            @Override
            public void onSuccessed() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The heartbeat starts only after publishing succeeds; a repeated success
                        // restarts it rather than adding a second one.
                        startHeartbeat();
                        listener.onConnected();;
                    }
                });
            }

            @Override
            public void onFailed(final String errorMessage) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 8008 marks a failure to start publishing.
                        listener.onError(8008, errorMessage);;
                    }
                });
            }

            @Override
            public void onDisconnected() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDisconnected();;
                    }
                });
            }

            @Override
            public void onClosed(final int progress) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onHint(progress);;
                    }
                });
            }

        });
        // Answers the getRoomUserCount calls made by the heartbeat.
        session.setOnChatRoomListener(new OnChatRoomListener() {
            @Override
            public void onRoomUserCountUpdate(final int roomUserCount) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUserCountChanged(roomUserCount);
                    }
                });
            }
        });
        session.setOnChatMsgListener(new OnChatMsgListener() {
            @Override
            public void onError(final String errorMessage) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(8007, errorMessage);;
                    }
                });
            }

            @Override
            public void onReceivedPublic(final ChatUser currentUser, final ChatMsg chatMsg, boolean b) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Public chat is delivered as an announcement with message type 8301; the
                        // boolean flag from the SDK is ignored.
                        listener.onAnnouncement(currentUser.getUserId(), currentUser.getUserName(), currentUser.getUserRole(), chatMsg.getMsg(), chatMsg.getTime(), 8301);;
                    }
                });
            }

            // Private messages are not forwarded.
            @Override
            public void onReceivedPrivate(ChatUser currentUser, ChatUser toUser, ChatMsg chatMsg, boolean b) {

            }
        });
    }

    /**
     * The zero initial delay sends the first count request at once, then one every 5000 ms.
     * Scheduling errors, such as a RejectedExecutionException from a shut-down executor, are
     * printed and leave heartbeatTask null.
     */
    private void startHeartbeat() {
        try {
            if (heartbeatTask != null) {
                heartbeatTask.cancel(true);
                heartbeatTask = null;
            }
            heartbeatTask = scheduler.scheduleAtFixedRate(roomCountTask, 0, 5000L, TimeUnit.MILLISECONDS);
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A second call finds heartbeatTask null and does nothing; cancel(true) may interrupt a run in
     * progress.
     */
    private void stopHeartbeat() {
        if (heartbeatTask != null) {
            heartbeatTask.cancel(true);
            heartbeatTask = null;
        }
    }

    @Override
    public void start() {
        // Resumes the session; stop is its counterpart and calls onPause.
        session.onResume();
    }

    public void setVolume(int volume) {
        session.updateVolume(volume);
    }

    /**
     * A later login overwrites the stored view, listener and camera flags. userId and userName are
     * trimmed and must be non-null; roomId and userPwd go through as given. The session is the SDK
     * singleton, not a new instance.
     */
    public void login(Context context, DWTextureView textureView, String userId, String userName, String roomId, String userPwd, LiveEventListener listener, boolean isFrontCamera, boolean isResolutionMax) {
        this.textureView = textureView;
        this.context = context;
        this.listener = listener;
        this.isFrontCamera = isFrontCamera;
        this.cameraType = isResolutionMax ? 0 : 1;
        session = DWPushSession.getInstance();
        session.login(userId.trim(), userName.trim(), roomId, userPwd, new OnLoginStatusListener() {
            @Override
            public void failed(final DWPushException exception) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // SDK error code 4 maps to 8009; any other login failure maps to 8006.
                        if (exception.getErrorCode() == 4) {
                            PushManager.this.listener.onError(8009, exception.getErrorMessage());;
                        } else {
                            PushManager.this.listener.onError(8006, exception.getErrorMessage());;
                        }
                    }
                });
            }

            @Override
            public void successed() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Publishing begins only after a successful login and runs on the main
                        // thread.
                        startPush();
                    }
                });
            }
        });
    }

    /**
     * Extra listeners are ignored; only the listener passed to login receives events.
     */
    @Override
    public void addListener(LiveEventListener eventListener) {
    }

    @Override
    public void sendChat(String msg) {
        // A message the SDK rejects throws ChatMsgIllegalException; it is printed here and
        // reported to the listener on the main thread.
        try {
            session.sendChatMsgToAll(msg);
        } catch (final ChatMsgIllegalException e) {
            e.printStackTrace();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Rejected chat messages are reported with the chat error code 8007.
                    listener.onError(8007, e.getMessage());
                }
            });
        }
    }

    @Override
    public void stop() {
        session.onPause();
    }

    @Override
    public void release() {
        // The heartbeat stops first, so no new poll is scheduled against the session after
        // onDestory.
        stopHeartbeat();
        session.onDestory();
    }

    /**
     * stopSession and releaseSession call stop and release on the session directly; release above
     * does not call them.
     */
    public void stopSession() {
        session.stop();
    }

    public void releaseSession() {
        session.release();
    }

    public void toggleFlashlight() {
        session.toggleFlashlight();
    }

    public void switchCamera() {
        session.switchCamera();
    }

}
