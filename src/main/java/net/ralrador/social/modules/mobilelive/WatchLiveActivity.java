/*
 * Base activity for watching a live broadcast through a live SDK. It reads join parameters from
 * the launching intent and builds the SDK objects. It then drives the room through a chain of
 * callbacks: GIRtComp's onGIInited hands a token to liveSdk.initWithParam, the room callback's
 * onGIInit registers the video, audio and chat callbacks and joins, and onGIRoomJoin records the
 * local user, loads users and starts the wait timer. Flags such as joinedRoom, networkHandled,
 * mobileNetAllowed, needResume and videoAllowed are shared between the network listener, the audio
 * callback and the frame filter to mute sound and drop frames while a mobile-data prompt or a wait
 * timeout is pending. Exits go through resetRoom, which releases the SDK and then finishes, or
 * through onDestroy, which cancels timers and releases unless resetRoom already did. Subclasses
 * supply the UI through the abstract show/hide, frame, loading and reset hooks.
 */
package net.ralrador.social.modules.mobilelive;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractCallback;
import com.daldaro.commlibrary.convert.MapConverter;
import com.daldaro.commlibrary.log.LogUtil;
import com.daldaro.netchangereceiver.NetChangeListener;
import com.daldaro.netchangereceiver.NetChangeManager;
import com.gensee.common.ServiceType;
import com.gensee.mobilelive.customapi.CustomLiveSDK;
import com.gensee.mobilelive.customapi.GIRtComp;
import com.gensee.mobilelive.customapi.callback.GIAudioCallBack;
import com.gensee.mobilelive.customapi.callback.GIIChatCallBack;
import com.gensee.mobilelive.customapi.callback.GIRoomCallBack;
import com.gensee.mobilelive.customapi.callback.GIRtCompCallback;
import com.gensee.mobilelive.customapi.callback.GIVideoCallBack;
import com.gensee.mobilelive.customapi.utils.GCommUtil;
import com.gensee.mobilelive.customapi.utils.TaskCallback;
import com.gensee.room.RtSdk;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityManager;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.dialog.DialogHelper;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.cache.CacheCleaner;
import net.ralrador.social.comm.utils.holder.FontHolder;
import net.ralrador.social.modules.mobilelive.presenter.LiveChatPresenter;

/**
 * Implements InteractCallback through getAuthorityContext, onBeforeTip and onCancelTip, and
 * NetChangeListener through onNetworkChanged; the listener is registered in readLaunchData and
 * unregistered in onDestroy under the same class-name key.
 */
public abstract class WatchLiveActivity extends BaseActivity implements InteractCallback, NetChangeListener {
    /**
     * Set by onGIInited and kept so that a failed join (onGIJoin(false)) can re-initialise after
     * release; onGIRoomLeave clears it, which stops that re-initialisation.
     */
    protected String initToken;
    protected LiveChatPresenter liveReporter;
    protected String userId;//用户ID
    protected String liveId;//直播ID
    /**
     * Snapshot taken by loadAllUsers at join time; its size seeds userCount.
     */
    protected List<UserInfo> allUsers;
    protected WaitTimer waitTimer;
    protected TipTimer tipTimer;
    protected boolean exiting = false;
    /**
     * Set in onPause so that onResume reopens the speaker only after an actual pause.
     */
    protected boolean paused = false;
    /**
     * Reset to 0 when onGIRoomPublish reports state value 1.
     */
    protected int publishCount = 0;
    protected CustomLiveSDK liveSdk;
    protected GIRtComp rtComp;
    protected UserInfo selfUser;
    protected Map<String, String> joinParams = new HashMap<>();
    /**
     * Seeded from allUsers at join, then adjusted by updateUserCount and passed to
     * onDurationChanged on every change.
     */
    protected long userCount = 0;
    /**
     * Id of the user whose video is currently displayed; 0 means none, so activating another user
     * first undisplays the previous one.
     */
    protected long displayedUserId = 0l;
    private LiveEndTimer liveEndTimer;
    /**
     * Only resetRoom sets this to true, and no shown code sets it back.
     */
    private boolean sdkReleased = false;
    private DialogHelper dialogHelper;
    //直播信息
    private String liveSubject;
    private String liveCover;
    private String liveIntro;
    private String liveStartTime;
    private String liveHost;
    private String liveRoomId;
    private String liveStatusText;
    private String liveNotice;
    private String liveTag;
    private int liveType;
    /**
     * Comma-joined pushIds consulted by the public chat filter; setUserList also splits it into
     * userArray, and removeUser rebuilds it from that array.
     */
    private String userList;
    private boolean chatEnabled = true;
    /**
     * Set to true when the end countdown finishes, and back to false when a user whose role has
     * the lowest bit set joins.
     */
    private boolean dialogShown = false;
    /**
     * True while onGIRoomPublish reports state 0, 2 or 3, and false after state 1.
     */
    private boolean publishing = false;
    private boolean waitingStart = false;
    private boolean connected = true;
    /**
     * True once onGIRoomJoin succeeds; it decides whether a network change mutes and prompts or
     * starts the SDK, and whether retryConnection resumes playback or builds a new SDK.
     */
    private boolean joinedRoom = false;
    /**
     * Set by the wait timeout; while true, onGIAudioSpeakerOpened closes the speaker again, and
     * checked() clears it.
     */
    private boolean needResume = false;
    /**
     * Ensures the local user's role is reported and passed to onUserRoleChanged once, even if
     * onGIRoomUserJoin fires for that user again.
     */
    private boolean selfJoined = false;
    /**
     * Set when the user chooses to continue on mobile data; after that, a mobile connection only
     * shows a toast instead of prompting again.
     */
    private boolean mobileChoice = false;
    /**
     * Gate so that a connected event is acted on only once until something clears it; the two
     * mobile dialog buttons clear it, and so does a successful join when no mobile prompt is
     * pending. While it is true, setVideoAllowed(true) has no effect.
     */
    private boolean networkHandled = false;
    /**
     * True while the mobile-data prompt raised by onNetworkChanged is pending; during that time
     * the speaker is forced closed and video stays off, and either dialog button clears it.
     */
    private boolean mobileNetAllowed = false;
    private int counter = 0;
    /**
     * Split form of userList; removeUser reads and shrinks it.
     */
    private String[] userArray;
    /**
     * The single tracked dialog; showTip, onGIRoomJoin and onNetworkChanged dismiss it before it
     * is replaced.
     */
    private Dialog tipDialog;
    private String liveTopic;
    private String liveCategory;
    private String liveState;//直播开始or结束标示
    /**
     * Read by onGIVideoDataRender; cleared for a mobile prompt or a wait timeout, and restored by
     * checked, retryConnection or setVideoAllowed.
     */
    private boolean videoAllowed = true;//是否允许播放视频
    // GIRtComp回调实例：初始化用户数据相关回调
    GIRtCompCallback rtCompCallback = new GIRtCompCallback() {
        @Override
        public void onGIInited(String initToken) {
            // The token is stored before init so that onGIJoin(false) can call initWithParam again
            // with it after a release.
            WatchLiveActivity.this.initToken = initToken;
            // liveSdk is created in createSdk before rtComp, so a normal init chain finds it set.
            if (liveSdk != null) {
                liveSdk.initWithParam("", initToken, roomCallback);
            }
        }

        @Override
        public void onGIErr(int errCode) {
            // Maps the init error code to a message; for example, -101 shows the
            // connection-timeout text, and since every case uses tip type 0, pressing OK finishes
            // the activity with RESULT_OK.
            String errorInfo = "";
            switch (errCode) {
                case 0:
                    errorInfo = "直播间不存在";
                    break;
                case 4:
                    errorInfo = "口令错误";
                    break;
                case -100:
                    errorInfo = "domain不正确";
                    break;
                case -101:
                    errorInfo = "连接超时，请重试";
                    break;
                case -104:
                    errorInfo = "请检查网络";
                    break;
                case -106:
                    errorInfo = "请选择正确服务类型（webcast meeting training）";
                    break;
                case -107:
                    errorInfo = "initParam 不正确";
                    break;
                case -108:
                    errorInfo = "第三方认证失败";
                    break;
                default:
                    errorInfo = "初始化错误，错误码：" + errCode + ",请查对";
                    break;
            }
            showTip(errorInfo, 0);
        }
    };

    /************* SDK *************/
    // 直播间回调实例：直播生命周期回调，如加入直播间
    GIRoomCallBack roomCallback = new GIRoomCallBack() {
        @Override
        protected void onGIInit(boolean init) {
            // The video, audio and chat callbacks are registered before join, so join-time media
            // and chat events have handlers in place; onInitDone runs first.
            if (init) {
                onInitDone();
                if (liveSdk != null) {
                    liveSdk.setVideoCallBack(videoCallback);  // 注册视频回调
                    liveSdk.setAudioCallback(audioCallback);   // 注册音频回调
                    liveSdk.setGIChatCallBack(chatCallback);   // 注册聊天回调
                    // The task result of join is ignored; the outcome arrives through
                    // onGIRoomJoin.
                    liveSdk.join(new TaskCallback() {
                        @Override
                        protected void onGITaskRet(boolean b, int i, String s) {
                        }
                    });//直播间任务：加入直播间
                }
            } else {
                // On init failure a join result is produced locally: -1 if RtSdk.loadLibrarys()
                // returns true, which shows the join-parameter tip, otherwise -2, which falls to
                // the default branch and shows not-started or ended depending on liveState.
                int err = RtSdk.loadLibrarys() ? -1 : -2;
                onGIRoomJoin(err, null, false);
            }
        }

        @Override
        protected void onGIJoin(boolean join) {
            // After a failed join, the SDK is released and, in the release callback,
            // re-initialised with the same liveSdk, the stored token and roomCallback; if
            // initToken was cleared by a leave, nothing is retried.
            if (!join) {
                releaseSdk(new TaskCallback() {
                    @Override
                    protected void onGITaskRet(boolean b, int i, String s) {
                        if (initToken != null && liveSdk != null) {
                            liveSdk.initWithParam("", initToken, roomCallback);
                        }
                    }
                });
            }
        }

        @Override
        protected void onGIRoomBroadcastMsg(String s) {
            // 广播消息回调
        }

        @Override
        protected void onGIRoomRollcall(int i) {
            //签到回调
        }

        @Override
        protected void onGIRoomPublish(State onStartOrStop) {
            // State values 0, 2 and 3 count as publishing: show the video surface, hide the live
            // view and close the speaker. Value 1 reverses this and resets publishCount. Any other
            // value is ignored.
            switch (onStartOrStop.getValue()) {
                case 0:
                case 2:
                case 3: {
                    publishing = true;
                    updateStreamState(0);
                    closeSpeaker();
                    break;
                }
                case 1: {
                    publishing = false;
                    updateStreamState(1);
                    openSpeaker();
                    publishCount = 0;
                    break;
                }
                default:
                    break;
            }
        }

        @Override
        protected void onGIRoomReconnecting() {
            // Marks the connection as lost while the SDK reconnects.
            connected = false;
        }

        @Override
        protected ServiceType GIGetServiceType() {
            return null;
        }

        @Override
        protected Context onGIGetContext() {
            // Both the room and audio callbacks hand the SDK the base context rather than the
            // activity.
            return getBaseContext();
        }

        @Override
        protected void onGIUpgradeNotify(String s) {
            //升级通知
        }

        @Override
        protected void onGIChatMode(int i) {

        }

        @Override
        protected void onGIFreeMode(boolean b) {

        }

        @Override
        protected void onGILottery(byte b, String s) {

        }

        @Override
        protected void onGINetworkBandwidth(int bpsSend, int bpsRecv) {
            LogUtil.d("WatchLiveActivity", "s=onGINetworkBandwidth=bpsSend=+" + bpsSend + "bpsRecv=" + bpsRecv);
        }

        @Override
        protected void onGINetworkReport(byte b) {

        }

        @Override
        protected void onGIRoomData(String s, long l) {

        }

        @Override
        protected void onGIRoomHanddown(long l) {

        }

        @Override
        protected void onGIRoomHandup(long l, String s) {

        }

        @Override
        protected void onGIRoomJoin(int result, UserInfo userInfo, boolean b1) {
            // A tip left over from an earlier attempt is dismissed on any join result, except
            // while the mobile-data prompt is pending, so the user's pending choice is kept.
            if (tipDialog != null && tipDialog.isShowing()) {
                if (!mobileNetAllowed) {
                    tipDialog.dismiss();
                    tipDialog = null;
                }
            }
            switch (result) {
                case 0:
                    // Only the UI hooks are posted with runOnUiThread and skipped once finishing;
                    // the rest of this case runs at once on the callback's thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                dismissLoading();
                                onJoinedLive();
                            }
                        }
                    });
                    // selfUser is assigned here; onGIRoomUserJoin, onGIRoomUserLeave and the
                    // public chat callback all read selfUser.getId().
                    selfUser = userInfo;
                    loadAllUsers();//加载所有用户
                    liveReporter.reportJoin(userInfo, userId, liveId, 1);//直播上报
                    // After 60 seconds handleWaitTimeout mutes and disables video and then calls
                    // checked(), which renames the room in the SDK and re-enables audio and video.
                    startWaitTimer();
                    liveReporter.reportChatState(userInfo.getId(), isChatEnabled(), null);//聊天开关
                    joinedRoom = true;
                    // If the mobile prompt is pending, video stays off; otherwise networkHandled
                    // is cleared, so the next connectivity event is handled with joinedRoom
                    // already true.
                    if (mobileNetAllowed) {
                        videoAllowed = false;
                    } else {
                        networkHandled = false;
                    }
                    break;
                case -1:
                    // Codes -1 through 6 all use tip type 1, so pressing OK runs resetRoom, which
                    // releases the SDK and finishes.
                    showTip("加入参数错误", 1);
                    break;
                case 1:
                    showTip("加入失败，重试或联系管理员", 1);
                    break;
                case 2:
                    showTip("直播间被锁定", 1);
                    break;
                case 3:
                    showTip("主播已经加入", 1);
                    break;
                case 4:
                    showTip("人数已满", 1);
                    break;
                case 5:
                    showTip("音频编码不匹配", 1);
                    break;
                case 6:
                    showTip("已经超过直播结束时间", 1);
                    break;
                default:
                    // Example: liveState "2" shows the not-started hook; any other value, null
                    // included, shows the ended hook. In both cases a dialog follows 3 seconds
                    // later, and confirming it calls resetRoom.
                    if (!TextUtils.isEmpty(liveState) && liveState.equals("2")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing()) {
                                    dismissLoading();
                                    onLiveNotStarted();
                                }
                            }
                        });
                        showDelayedMessage("直播尚未开始");
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing()) {
                                    dismissLoading();
                                    onLiveEnded();
                                }
                            }
                        });
                        showDelayedMessage("直播已结束");
                    }
                    break;
            }
        }

        @Override
        protected void onGIRoomLeave(int i) {
            // Clearing the token first stops a later onGIJoin(false) from re-initialising a room
            // that was left.
            initToken = null;
            switch (i) {
                // Reason 0 resets at once without a dialog; every other reason shows a type-1 tip
                // that resets on confirm.
                case 0:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resetRoom();
                        }
                    });
                    break;
                case 1:
                    showTip("被踢出", 1);
                    break;
                case 2:
                    showTip("超时，直播已过期", 1);
                    break;
                case 3:
                    showTip("直播已结束", 1);
                    break;
                default:
                    showTip("直播间错误", 1);
                    break;
            }
        }

        @Override
        protected void onGIRoomLock(boolean b) {

        }

        @Override
        protected void onGIRoomPhoneCallingStatus(String s, int i, int i1) {
            LogUtil.d("WatchLiveActivity", "s=" + "onGIRoomPhoneCallingStatus" + "==+" + s + "i=" + i + "i1==" + i1);
        }

        @Override
        protected void onGIRoomPhoneServiceStatus(boolean b) {
            LogUtil.d("WatchLiveActivity", "s=" + "onGIRoomPhoneServiceStatus" + "=b=+" + b);
        }


        @Override
        protected void onGIRoomRecord(State state) {

        }

        @Override
        protected void onGIRoomRollcallAck(long l) {

        }

        @Override
        protected void onGIRoomUserJoin(UserInfo userInfo) {
            if (userInfo != null) {
                // The role passed on is 1, or 2 when the lowest bit of getRole() is set. For
                // example, getRole() 3 gives 3&1=1 and so role 2, while 4 gives role 1. Such a
                // user also cancels a running end countdown.
                int role = 1;
                if ((userInfo.getRole() & 1) == 1) {
                    role = 2;
                    setDialogShown(false);
                    if (liveEndTimer != null) {
                        liveEndTimer.cancel();
                    }
                }
                //自己加入直播间
                if (selfUser.getId() == userInfo.getId()) {
                    if (!selfJoined) {
                        liveReporter.reportRole(userInfo, role);//上报角色
                        onUserRoleChanged(userInfo, role);
                        selfJoined = true;
                    }
                    // Change 0 leaves the count as it is but still calls onDurationChanged with
                    // the current value.
                    updateUserCount(0);
                } else {
                    liveReporter.reportRole(userInfo, role);
                    onUserRoleChanged(userInfo, role);
                    updateUserCount(1);
                }
            }
        }

        @Override
        protected void onGIRoomUserLeave(UserInfo userInfo) {
            // Only other users lower the count, mirroring onGIRoomUserJoin, which raises it only
            // for others.
            if (selfUser.getId() != userInfo.getId()) {
                updateUserCount(2);
            }
            //设置结束倒计时，如果没有老师加入直播间
            if ((userInfo.getRole() & 1) == 1) {
                startEndTimer();
            }
        }

        @Override
        protected void onGIRoomUserUpdate(UserInfo userInfo) {

        }

        @Override
        protected int onGISettingQuery(String s, int i) {
            return 0;
        }

        @Override
        protected String onGISettingQuery(String s) {
            return null;
        }

        @Override
        protected void onGISettingSet(String s, int i) {

        }

        @Override
        protected void onGISettingSet(String s, String s1) {

        }
    };

    // 视频回调实例：视频的渲染、刷新等回调
    GIVideoCallBack videoCallback = new GIVideoCallBack() {

        @Override
        protected void onGIVideoActived(UserInfo userInfo, boolean active) {
            if (userInfo != null) {
                long userId = userInfo.getId();
                if (active) {
                    // Only one user video is displayed at a time, so the previous one is
                    // undisplayed before the new one is shown.
                    if (displayedUserId != 0) {
                        liveSdk.unDisplayVideo(displayedUserId, null);
                    }
                    displayedUserId = userId;
                    liveSdk.displayVideo(userId, null);
                } else {
                    // The tracked id is cleared and that user's video is undisplayed.
                    displayedUserId = 0;
                    liveSdk.unDisplayVideo(userId, null);
                }
            }
        }

        @Override
        protected void onGIVideoCameraOpened() {
        }

        @Override
        protected void onGIVideoCameraClosed() {
        }

        @Override
        protected void onGIVideoCameraAvailiable(boolean available) {
        }

        @Override
        protected void onGIVideoJoinConfirm(boolean confirm) {
        }

        @Override
        protected void onGIVideoDataRender(long userId, int w, int h, int stride, float rotation, byte[] data) {
            // 固定用户ID 0x7F00000000000000 的画面不渲染
            if (9151314442816847872L != userId && videoAllowed) {
                onVideoFrame(userId, w, h, stride, rotation, data);
            }
        }


        @Override
        protected void onGIVideoDisplay(UserInfo userInfo) {
        }

        @Override
        protected void onGIVideoJoin(UserInfo userInfo) {
            if (userInfo != null) {
                long userId = userInfo.getId();
                // The fixed id is displayed on video join and undisplayed on leave, separately
                // from displayedUserId tracking.
                if (9151314442816847872L == userId) {
                    liveSdk.displayVideo(userId, null);
                }
            }
        }

        @Override
        public void onGIVideoLeave(long userId) {
            if (9151314442816847872L == userId) {
                liveSdk.unDisplayVideo(userId, null);
            }
        }

        @Override
        protected void onGIVideoUndisplay(long l) {
        }
    };

    private void exitLive() {
        // Finishes without leaving or releasing; onDestroy then releases the SDK because
        // sdkReleased is still false.
        finishWithResult();
    }

    private void leaveRoom() {
        if (liveSdk != null) {
            // The leave result comes back through onGIRoomLeave, which resets the room for reason
            // 0.
            liveSdk.leave(false, null);
        }
    }

    private void resetRoom() {
        // Marked first so onDestroy does not release a second time.
        selfUser = null;
        sdkReleased = true;
        releaseSdk(new TaskCallback() {
            @Override
            protected void onGITaskRet(boolean b, int i, String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finishWithResult();
                    }
                });
            }
        });
    }

    private void retryConnection() {
        // If already joined, this only restores video and the speaker; otherwise it builds a new
        // SDK and starts the init chain. A toast is shown in both cases.
        if (joinedRoom) {
            videoAllowed = true;
            openSpeaker();
        } else {
            createSdk();
        }
        ToastUtils.show(R.string.operator_network_is_being_used, 1800);
    }

    /**
     * 释放直播SDK
     */
    private void releaseSdk(TaskCallback task) {
        // The task runs only through liveSdk.release; when liveSdk is null, nothing is invoked.
        if (liveSdk != null) {
            liveSdk.release(task);
        }
    }

    /**
     * Tip types on confirm: 0 finishes, 1 runs resetRoom, 3 calls onLiveEnded, 2 does nothing;
     * resetUi runs after every type. Any visible tracked dialog is dismissed before the new one
     * replaces it.
     */
    private void showTip(String tip, int type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    dismissLoading();
                    if (tipDialog != null && tipDialog.isShowing()) {
                        tipDialog.dismiss();
                        tipDialog = null;
                    }
                    tipDialog = dialogHelper.showConfirmDialog(StringUtils.getResString(R.string.remine), tip, StringUtils.getResString(R.string.determine), false, new DialogHelper.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            switch (type) {
                                case 0:
                                    finishWithResult();
                                    break;
                                case 1:
                                    resetRoom();
                                    break;
                                case 3:
                                    onLiveEnded();
                                    break;
                                case 2:
                                    break;
                            }
                            resetUi();
                        }
                    });
                }
            }
        });
    }

    private void loadAllUsers() {
        // A null list leaves userCount at its previous value.
        allUsers = liveSdk.getAllUsers();
        if (allUsers != null) {
            userCount = allUsers.size();
        }
    }

    private void handleWaitTimeout() {
        // needResume is set before the speaker closes, so an open-speaker callback in between
        // closes it again; checked() then clears it and reopens.
        needResume = true;
        closeSpeaker();
        videoAllowed = false;
        checked();
    }

    private void startEndTimer() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cancelling the previous countdown keeps a single end timer, so the 5000 ms span
                // restarts on each host leave, ticking every 1000 ms.
                if (liveEndTimer != null) {
                    liveEndTimer.cancel();
                }
                liveEndTimer = new LiveEndTimer(5000, 1000);
                liveEndTimer.start();
            }
        });
    }

    private void startWaitTimer() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A 60000 ms countdown ticking every 1000 ms; only onFinish acts.
                waitTimer = new WaitTimer(60000, 1000);
                waitTimer.start();
            }
        });
    }

    private void finishWithResult() {
        // Every exit through this method returns RESULT_OK with an empty intent.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @ClickTrack(as = "11**", ao = 25)
    private void checked() {
        // needResume is cleared before openSpeaker, so onGIAudioSpeakerOpened does not close the
        // speaker again unless a mobile prompt is pending.
        needResume = false;
        resetUi();
        renameRoom();
        videoAllowed = true;
        openSpeaker();
    }

    private void showDelayedMessage(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The Handler is created inside the UI runnable, so the 3000 ms delay runs on the
                // main looper. This dialog uses its own helper and is not stored in tipDialog, so
                // showTip does not dismiss it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            DialogHelper helper = new DialogHelper(WatchLiveActivity.this);
                            helper.showConfirmDialog(StringUtils.getResString(R.string.remine), msg, StringUtils.getResString(R.string.determine), false, new DialogHelper.DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    resetRoom();
                                }
                            });
                        }
                    }
                }, 3000);
            }
        });
    }

    private void updateStreamState(final int state) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    // 0 shows the video and hides the live view, 1 does the opposite; other values
                    // change nothing.
                    switch (state) {
                        case 0: {
                            showLiveVideo();
                            hideLiveView();
                            break;
                        }
                        case 1:
                            hideLiveVideo();
                            showLiveView();
                            break;
                    }
                }
            }
        });
    }

    private void updateUserCount(final int change) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    // Example: with userCount 10, change 2 gives 9, which is passed to
                    // onDurationChanged; change 1 gives 11; any other value passes 10 unchanged.
                    if (change == 1) {
                        userCount++;
                    } else if (change == 2) {
                        userCount--;
                    }
                    onDurationChanged(userCount);
                }
            }
        });
    }

    /**
     * 直播结束
     */
    protected abstract void onLiveEnded();

    /**
     * 直播未开始
     */
    protected abstract void onLiveNotStarted();


    /**
     * 加入直播间回调
     */
    protected abstract void onJoinedLive();

    public String getLiveSubject() {
        return liveSubject;
    }

    public String getLiveCover() {
        return liveCover;
    }

    public String getLiveIntro() {
        return liveIntro;
    }

    public String getLiveStartTime() {
        return liveStartTime;
    }

    public String getLiveHost() {
        return liveHost;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public String getLiveStatusText() {
        return liveStatusText;
    }

    public String getLiveNotice() {
        return liveNotice;
    }

    public String getLiveTag() {
        // Null or empty tags are returned as an empty string.
        return TextUtils.isEmpty(liveTag) ? "" : liveTag;
    }


    public int getLiveType() {
        return liveType;
    }

    public String getUserList() {
        return userList;
    }

    /**
     * 是否允许聊天
     * @return
     */
    public boolean isChatEnabled() {
        return chatEnabled;
    }

    public String getLiveTopic() {
        return liveTopic;
    }

    public String getLiveCategory() {
        return liveCategory;
    }

    public boolean isDialogShown() {
        return dialogShown;
    }

    public boolean isPublishing() {
        return publishing;
    }

    public boolean isWaitingStart() {
        return waitingStart;
    }

    public String getLiveState() {
        return liveState;
    }

    public boolean isNeedResume() {
        return needResume;
    }

    /**
     * 弹出流量提示dialog
     */
    public void showMobileNetDialog() {
        // The dialog is stored in tipDialog so that join and network handling can dismiss it. Both
        // buttons clear mobileNetAllowed and networkHandled, so the next connectivity event is
        // processed again.
        tipDialog = dialogHelper.showChoiceDialog(getString(R.string.common_dialog_titleHint),
                getString(R.string.mobile_net_release_live),
                getString(R.string.continue_release),
                getString(R.string.cancel_release),
                false,
                new DialogHelper.DialogCallback() {
                    @Override
                    public void onPositive() {
                        super.onPositive();
                        hideDialog();
                        // Continue resumes playback, or creates the SDK if not yet joined, and
                        // mobileChoice stops later mobile prompts.
                        retryConnection();
                        mobileNetAllowed = false;
                        networkHandled = false;
                        mobileChoice = true;
                    }

                    @Override
                    public void onNegative() {
                        super.onNegative();
                        hideDialog();
                        // Cancel finishes the activity without leaving the room.
                        exitLive();
                        mobileNetAllowed = false;
                        networkHandled = false;
                    }
                });
    }

    /**
     * Hook receiving the current userCount after each updateUserCount.
     */
    protected void onDurationChanged(long l) {
    }

    /**
     * Receives only frames that pass the fixed-id and videoAllowed filter.
     */
    protected abstract void onVideoFrame(long userId, int w, int h, int stride, float rotation, byte[] data);

    protected void onUserRoleChanged(UserInfo user, int role) {
    }

    protected void onPublicChatReceived(UserInfo user, String msg, String data) {
    }

    @Override
    public void onNetworkChanged(boolean connected, String networkType) {
        // Example: joined, type "mobile", FontHolder.showMobileNetTip true and no earlier choice
        // leads to mute, video off and a prompt, and the inner break leaves the switch before the
        // toast. With the tip flag off or a choice already made, only a toast is shown. Before
        // joining, the tip is dismissed and onNetworkTypeChecked starts or prompts.
        if (connected) {
            if (!networkHandled && joinedRoom) {
                networkHandled = true;
                switch (networkType) {
                    case "mobile":
                        if (FontHolder.showMobileNetTip) {
                            if (!mobileChoice) {
                                mobileNetAllowed = true;
                                videoAllowed = false;
                                closeSpeaker();
                                showMobileNetDialog();
                                break;
                            }
                            ToastUtils.show(R.string.operator_network_is_being_used, 1800);
                        } else {
                            ToastUtils.show(R.string.operator_network_is_being_used, 1800);
                        }
                        break;
                    case "wifi":
                        ToastUtils.show(R.string.connect_wifi, 1800);
                        break;
                }
            } else if (!networkHandled && !joinedRoom) {
                networkHandled = true;
                if (tipDialog != null && tipDialog.isShowing()) {
                    tipDialog.dismiss();
                    tipDialog = null;
                }
                onNetworkTypeChecked();
            }

        } else {
            // Losing the connection only shows a toast; networkHandled is untouched, so a later
            // reconnect is ignored while it remains true.
            ToastUtils.show(R.string.no_inter_hint_lose, 1800);
        }
    }

    public void onNetworkTypeChecked() {
        // Network type 1 starts the SDK directly, 2 to 4 show the mobile-data prompt, and any
        // other value does nothing.
        switch (CacheCleaner.getNetworkType(this)) {
            case 1:
                createSdk();
                break;
            case 2:
            case 3:
            case 4:
                showMobileNetDialog();
                break;
        }
    }

    public void createSdk() {
        // Any previous SDK is released first, and the old rtComp is detached from its callback so
        // that a stale init cannot reach rtCompCallback.
        releaseSdk(null);
        liveSdk = new CustomLiveSDK(WatchLiveActivity.this);
        if (rtComp != null) {
            rtComp.setCallback(null);
        }
        // liveSdk must already exist, because onGIInited calls initWithParam on it; building
        // GIRtComp with joinParams starts the chain.
        rtComp = new GIRtComp(WatchLiveActivity.this, rtCompCallback);
        GCommUtil.setInitParam(rtComp, joinParams);
    }

    //音频相关设置的回调接口
    GIAudioCallBack audioCallback = new GIAudioCallBack() {

        @Override
        protected void onGIAudioMicClosed() {
        }

        @Override
        protected void onGIAudioMicOpened() {
        }

        @Override
        protected void onGIAudioMicAvailable(boolean available) {
        }

        @Override
        protected void onGIAudioSpeakerClosed() {

        }

        @Override
        protected void onGIAudioSpeakerOpened() {
            // The speaker is forced closed again while the mobile prompt is pending or a wait
            // timeout awaits checked().
            if (mobileNetAllowed) {
                closeSpeaker();
            }
            if (needResume) {
                closeSpeaker();
            }
        }

        @Override
        protected void onGIAudioJoinConfirm(boolean confirm) {
        }


        @Override
        protected void onGIAudioLevel(int level, long userId) {
        }

        @Override
        protected Context onGIGetContext() {
            return getBaseContext();
        }
    };

    protected void openSpeaker() {
        // Both speaker helpers do nothing before createSdk has run.
        if (liveSdk != null) {
            liveSdk.audioOpenSpeaker(null);
        }
    }

    protected void closeSpeaker() {
        if (liveSdk != null) {
            liveSdk.audioCloseSpeaker(null);
        }
    }

    /**
     * 直播停止
     */
    protected void stopLive() {
        // With an SDK, leaving hands the finish to onGIRoomLeave, and the leave is reported only
        // if the user had joined (selfUser set). Without one, the activity finishes directly.
        exiting = true;
        if (liveSdk != null) {
            //退出直播间
            liveSdk.leave(false, null);
            if (selfUser != null) {
                //直播上报
                liveReporter.reportLeave(userId, liveId);
            }
        } else {
            //直播最终退出时执行
            finishWithResult();
        }
    }

    /**
     * 刷新直播间昵称
     */
    protected void renameRoom() {
        if (selfUser != null && liveSdk != null) {
            // Uses the same nickname_userId_9_liveId format as joinParams, so the chat filter
            // still finds userId at index 1 after a rename.
            liveSdk.roomRename(selfUser.getId(), AuthorityManager.getInstance().getUser().getNickname() + "_" + userId + "_9_" + liveId, null);
        }
    }

    protected void onChatEnabledChanged(boolean enabled) {
    }

    public void setChatEnabled(boolean chatEnabled) {
        // Every change, including those from the chat callback, reaches the subclass hook.
        this.chatEnabled = chatEnabled;
        onChatEnabledChanged(chatEnabled);
    }

    public void setDialogShown(boolean dialogShown) {
        this.dialogShown = dialogShown;
    }

    public void setVideoAllowed(boolean videoAllowed) {
        // Enabling is honoured only while networkHandled is false; disabling always applies.
        if (videoAllowed) {
            if (!networkHandled) {
                this.videoAllowed = videoAllowed;
            }
        } else {
            this.videoAllowed = videoAllowed;
        }
    }

    // 聊天回调实例：聊天相关接收回调
    GIIChatCallBack chatCallback = new GIIChatCallBack() {
        @Override
        public void onGIChatEnable(boolean enable) {
            setChatEnabled(enable);
            onChatEnabledChanged(enable);
        }

        @Override
        public void onGIChatJoinConfirm(boolean confirm) {

        }

        @Override
        public void onGIChatToPersion(long arg1, String arg2, String arg3) {
        }

        @Override
        public void onGIChatWithPersion(UserInfo userInfo, String s, String s1) {

        }

        @Override
        public void onGIChatWithPublic(UserInfo userInfo, String s, String s1) {
            // The pushId is the second underscore-separated field of the sender name; for example,
            // "Ann_42_9_7" splits to [Ann, 42, 9, 7], giving "42", while a name without an
            // underscore gives an empty pushId.
            String[] strings = userInfo.getName().split("_");
            String pushId = "";
            if (strings.length > 1 && !TextUtils.isEmpty(strings[1]))
                pushId = strings[1];
            // A message is delivered unless its pushId equals an entry of the comma-joined
            // userList. An empty list or a missing pushId always delivers.
            boolean noChat = TextUtils.isEmpty(getUserList()) || TextUtils.isEmpty(pushId) || !Arrays.asList(getUserList().split(",")).contains(pushId);
            if (noChat) {
                onPublicChatReceived(userInfo, s, s1);
                // Delivered messages are reported along with the local user's id.
                liveReporter.reportChat(userInfo, s, s1, selfUser.getId());
            }
        }
    };

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public void setWaitingStart(boolean waitingStart) {
        this.waitingStart = waitingStart;
    }

    public void setNeedResume(boolean needResume) {
        this.needResume = needResume;
    }

    @Override
    public void initWidgets() {
        // showTip and showMobileNetDialog use this helper, so it must exist before any SDK
        // callback or network event.
        dialogHelper = new DialogHelper(this);
    }

    @Override
    public void initListeners() {
    }

    /**
     * 直播间等待时间
     */
    protected class WaitTimer extends CountDownTimer {
        WaitTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Runs the mute, disable and checked sequence once the 60-second wait ends.
            handleWaitTimeout();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            int s = (int) (millisUntilFinished / 1000);
        }
    }

    protected class TipTimer extends CountDownTimer {

        TipTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When this countdown ends, the waiting flag is cleared and the live view hidden;
            // onDestroy cancels it if one was set.
            setWaitingStart(false);
            hideLiveView();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            int s = (int) (millisUntilFinished / 1000);
        }
    }

    /**
     * 直播结束后倒计时
     */
    protected class LiveEndTimer extends CountDownTimer {
        LiveEndTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // dialogShown is marked first. onLiveEnded runs now, and the type-3 tip calls it again
            // when confirmed.
            setDialogShown(true);
            onLiveEnded();
            showTip("直播已结束", 3);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            int s = (int) (millisUntilFinished / 1000);
        }
    }


    @Override
    public Context getAuthorityContext() {
        // The activity itself serves as the authority context.
        return this;
    }

    @Override
    protected void readLaunchData() {
        super.readLaunchData();
        // Registration uses the class name as key, the same key that onDestroy unregisters.
        NetChangeManager.getInstance().register(getClass().getName(), this);
        userId = AuthorityManager.getInstance().getUserId();
        String nickname = AuthorityManager.getInstance().getUser().getNickname();
        // An empty nickname becomes the guest label and an empty userId becomes "0", so the joined
        // name always has four underscore-separated parts.
        if (TextUtils.isEmpty(nickname)) {
            nickname = "游客";
        }
        if (TextUtils.isEmpty(userId)) {
            userId = "0";
        }
        Bundle extras = getIntent().getExtras();
        // joinParams is filled only when the intent carries extras; otherwise createSdk passes an
        // empty map to GCommUtil.setInitParam.
        if (extras != null && extras.size() != 0) {
            HashMap<String, Object> map = MapConverter.toMap(extras.getSerializable("liveData"));
            liveId = StringUtils.getString(map, "liveId");
            //封装参数，以Map形式传参
            joinParams.put("domain", StringUtils.getString(map, "domain"));
            joinParams.put("number", StringUtils.getString(map, "number"));
            joinParams.put("joinPwd", StringUtils.getString(map, "joinPwd"));
            // Example: nickname "Ann", userId "42" and liveId "7" give "Ann_42_9_7", which the
            // public chat callback splits to read "42".
            joinParams.put("nickName", nickname + "_" + userId + "_9_" + liveId);
            joinParams.put("serviceType", "webcast");
        }
    }

    @Override
    protected boolean isSupported() {
        return false;
    }

    public void setLiveSubject(String liveSubject) {
        this.liveSubject = liveSubject;
    }

    public void setLiveCover(String liveCover) {
        this.liveCover = liveCover;
    }

    public void setLiveIntro(String liveIntro) {
        this.liveIntro = liveIntro;
    }

    public void setLiveStartTime(String liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public void setLiveHost(String liveHost) {
        this.liveHost = liveHost;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public void setLiveStatusText(String liveStatus) {
        this.liveStatusText = liveStatus;
    }

    @Override
    public void onBeforeTip(int position) {
    }

    @Override
    public void onCancelTip(int position) {
        // The leave outcome returns through onGIRoomLeave, which then resets or shows a tip.
        resetUi();
        leaveRoom();
    }

    @Override
    protected void onDestroy() {
        // Timers are cancelled first so that their onFinish cannot call hooks or show dialogs on a
        // destroyed activity.
        if (waitTimer != null) {
            waitTimer.cancel();
        }
        if (tipTimer != null) {
            tipTimer.cancel();
        }
        if (liveEndTimer != null) {
            liveEndTimer.cancel();
        }
        // The SDK is released here unless resetRoom has already released it.
        if (liveSdk != null && !sdkReleased) {
            releaseSdk(null);
        }
        NetChangeManager.getInstance().unregister(getClass().getName());
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        if (liveSdk != null) {
            // Sound stops while the activity is in the background; onResume reopens it only when
            // this pause was recorded.
            liveSdk.closeSpeeker(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (paused) {
            paused = false;
            if (liveSdk != null) {
                liveSdk.openSpeeker(null);
            }
        }
    }

    public void setLiveNotice(String liveNotice) {
        this.liveNotice = liveNotice;
    }

    public void setLiveTag(String liveTag) {
        this.liveTag = liveTag;
    }

    public void removeUser(String pushId) {
        // Requires setUserList to have run so that userArray is set. The new array is one shorter,
        // and the first entry containing pushId as a substring is skipped. If no entry matches,
        // copying overruns the array and ArrayIndexOutOfBoundsException is thrown.
        String[] tmp = userArray;
        userArray = new String[tmp.length - 1];
        boolean removed = false;
        int cursor = 0;
        for (int i = 0; i < tmp.length; i++) {
            // Example: ["12","345","7"] with pushId "34" skips "345", because contains matches
            // substrings, and yields "12,7".
            if (!removed && tmp[i].contains(pushId)) {
                removed = true;
            } else {
                userArray[cursor++] = tmp[i];
            }
        }
        String users = "";
        // Rejoins the entries with commas and no trailing separator.
        for (int i = 0; i < userArray.length; i++) {
            if (i == userArray.length - 1) {
                users += userArray[i];
            } else {
                users += userArray[i] + ",";
            }
        }
        userList = users;
    }

    public void setUserList(String userList) {
        this.userList = userList;
        // A null argument throws NullPointerException at split; an empty string yields a
        // one-element array holding "".
        userArray = userList.split(",");
    }

    /**
     * Hook run after a successful init, before the media callbacks are registered and before join.
     */
    protected void onInitDone() {
    }

    public void setLiveTopic(String topic) {
        this.liveTopic = topic;
    }

    /**
     * Called when publishing begins or ends to switch between the video surface and the live view.
     */
    protected abstract void hideLiveVideo();

    public void setLiveCategory(String category) {
        this.liveCategory = category;
    }

    protected abstract void showLiveVideo();

    public void setLiveState(String liveState) {
        this.liveState = liveState;
    }

    /**
     * Also called when TipTimer finishes.
     */
    protected abstract void hideLiveView();

    protected abstract void showLiveView();

    /**
     * 重新刷新UI
     */
    protected abstract void resetUi();

    /**
     * Called on the UI thread before join results, not-started or ended hooks, and tips are shown.
     */
    protected abstract void dismissLoading();
}
