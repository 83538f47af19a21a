/*
 * Base screen for hosting a live broadcast: it reads the room details passed in the launching
 * intent, asks for camera and microphone permission, checks the network type, and then starts the
 * live SDK. Startup is a chain of callbacks: rtCompCallback receives the init parameter, which
 * starts the SDK with roomCallback; a successful init registers the video, audio, chat and lod
 * callbacks and joins the room. A set of boolean flags is shared across callbacks, lifecycle
 * methods and dialogs, and these flags decide whether messages are shown, what to do on network
 * changes, and whether onDestroy still has to record the end and leave the room. Subclasses supply
 * the camera preview and UI reactions through the abstract and empty hook methods at the bottom.
 */
package net.ralrador.social.modules.mobilelive;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.daldaro.aspectlibrary.GlobalAspect;
import com.daldaro.commlibrary.utils.MapUtils;
import com.daldaro.netchangereceiver.NetChangeListener;
import com.daldaro.netchangereceiver.NetChangeManager;
import com.gensee.common.ServiceType;
import com.gensee.mobilelive.customapi.CustomLiveSDK;
import com.gensee.mobilelive.customapi.GIRtComp;
import com.gensee.mobilelive.customapi.callback.GIAudioCallBack;
import com.gensee.mobilelive.customapi.callback.GIIChatCallBack;
import com.gensee.mobilelive.customapi.callback.GILodCallBack;
import com.gensee.mobilelive.customapi.callback.GIRoomCallBack;
import com.gensee.mobilelive.customapi.callback.GIRtCompCallback;
import com.gensee.mobilelive.customapi.callback.GIVideoCallBack;
import com.gensee.mobilelive.customapi.utils.GCommUtil;
import com.gensee.mobilelive.customapi.utils.TaskCallback;
import com.gensee.routine.LiveodItem;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityManager;
import net.ralrador.social.comm.authority.PermissionRequester;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.db.DbManager;
import net.ralrador.social.comm.db.entity.MobileLiveInfo;
import net.ralrador.social.comm.db.service.LiveEndRecordService;
import net.ralrador.social.comm.dialog.DialogHelper;
import net.ralrador.social.comm.manager.LandscapeManager;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.common.FontHolder;
import net.ralrador.social.comm.utils.network.CacheCleaner;
import net.ralrador.social.comm.widget.ItemEventHandler;
import net.ralrador.social.comm.widget.floatview.FloatViewBackAllin;
import net.ralrador.social.modules.mobilelive.adapter.LiveCommentAdapter;
import net.ralrador.social.modules.mobilelive.presenter.LiveChatPresenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * <pre>
 *     @desc : 发布直播公共界面
 * </pre>
 */
public abstract class  ReleaseLiveActivity extends BaseActivity implements NetChangeListener
{
    /**
     * Static description of onDestroy, built once in initJoinPoints, from which onDestroy creates
     * the join point it hands to GlobalAspect.destroy.
     */
    private static JoinPoint.StaticPart onDestroyJoinPoint;

    protected LandscapeManager commManager;
    protected LiveChatPresenter liveDisplay;
    protected LiveCommentAdapter liveModel;
    protected InputMethodManager inputMethodManager;//软键盘管理类
    protected CustomLiveSDK liveSdk;//直播sdk
    protected GIRtComp rtComp;
    /**
     * Set only when the room join succeeds and cleared on the way to the end page; several
     * callbacks read its id to tell the host apart from other users.
     */
    private UserInfo selfUserInfo; //自己用户信息
    /**
     * Init parameter from rtCompCallback, kept so a failed join can re-init the SDK; cleared on
     * room leave so no retry happens afterwards.
     */
    private String roomInitParam;
    /**
     * Six-second countdown started by each initLiveSdk call and cancelled on back press, restart
     * and the end page.
     */
    private LiveCountdownTimer countDownTimer;
    private Dialog dialog; //弹框
    private DialogHelper dialogBuilder;//弹框控制类
    /**
     * Refilled from the SDK by refreshUserCount; it keeps its last list when the SDK is missing or
     * returns null.
     */
    protected List<UserInfo> allUsers; //直播房间用户列表

    protected String liveId;  //直播间id;
    protected String userId;
    protected String nickName;
    protected String customerRole;
    protected String logoUrl;
    protected String titleName;
    protected String hospitalName;
    protected String organizationName;
    protected String liveNotice;
    protected String liveTitle;//直播标题

    /**
     * Id of the one remote video being displayed; 0 means none is displayed.
     */
    private long displayedVideoId = 0;
    /**
     * Set from the user list on join, then moved by one per join or leave in updateUserCount.
     */
    protected long userCount = 0; //直播间人数
    /**
     * Filled in initData and passed to GCommUtil.setInitParam on every SDK start; stays empty if
     * the intent had no extras.
     */
    protected Map<String, String> liveParams = new HashMap<>(); //加入直播间参数信息

    protected Camera camera = null;
    protected Camera.CameraInfo cameraInfo = null;
    protected Camera.Parameters cameraParameters = null;

    /**
     * When true, onDestroy neither records the end time nor leaves the room again, because an exit
     * path has already done this.
     */
    protected boolean exited = false; //是否退出直播流程
    protected boolean videoJoined = false;//视频加入是否成功
    protected boolean audioJoined = false;//音频加入是否成功
    protected boolean cameraOpened = false; //是否开启摄像头
    /**
     * Read by switchCamera: when the camera flips back to front and this is set, the preview is
     * restored and the flag cleared.
     */
    protected boolean videoPending = false;
    protected boolean frontCamera = true;//是否开启前置摄像头
    protected boolean micOpened = false;//是否开启麦克风
    protected boolean pendingExit = false;
    protected boolean paused = false; //是否已经是暂停状态
    /**
     * Gates the step-by-step system messages; pause and reconnect clear it, and onGIRoomJoin then
     * reopens camera and mic directly instead of posting the message.
     */
    protected boolean showHints = true;
    protected boolean roomReady = false;
    protected boolean cameraMirrored = false;
    /**
     * Set once the room join succeeds; onNetworkChanged and resumeAfterNetworkChange use it to
     * choose between reopening media and a full SDK restart.
     */
    protected boolean inRoom = false;//是否进入直播间
    /**
     * Chooses the landscape or vertical end page and whether exit-dialog buttons call
     * dismissDialog.
     */
    protected boolean landscape = false; //是否为全屏
    private boolean pendingStart = false;
    /**
     * Makes the host's own join event show only once per activity, even if the SDK reports it
     * again.
     */
    private boolean selfJoinedNotified = false; //自己是否已经加入直播间
    /**
     * Set 300 ms after a permission denial.
     */
    private boolean cameraReady = false;
    /**
     * Guards onNetworkChanged so only one network change is handled at a time; it is cleared after
     * a successful room join or after a choice in the mobile-data dialog.
     */
    private boolean networkHandling = false; //网络连接处理

    static {
        initJoinPoints();
    }

    /**
     * Describes onDestroy (name, declaring class, void return) so that each onDestroy call can
     * build a matching join point.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ReleaseLiveActivity.java", ReleaseLiveActivity.class);
        onDestroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "net.ralrador.social.modules.mobilelive.ReleaseLiveActivity", "", "", "", "void"),
                295);
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void initData() {
        // Registered under the class name; onDestroy unregisters with the same key.
        NetChangeManager.getInstance().register(getClass().getName(), this);
        userId = AuthorityManager.getInstance().getUserId();
        nickName = AuthorityManager.getInstance().getUserInfo().getNickname();
        // Missing identity falls back to a guest nickname and user id "0", so the composed SDK
        // nickname is never built from null.
        if (TextUtils.isEmpty(nickName)) {
            nickName = "游客";
        }
        if (TextUtils.isEmpty(userId)) {
            userId = "0";
        }
        Bundle bundle = getIntent().getExtras();
        // Without extras, every room field stays null and liveParams stays empty, so the SDK later
        // starts with no init parameters.
        if (bundle != null && bundle.size() != 0) {
            HashMap<String, Object> map = MapUtils.toHashMap(bundle.getSerializable("liveData"));
            liveId = StringUtils.getMapValue(map, "liveId");
            customerRole = StringUtils.getMapValue(map, "customerRole");
            logoUrl = StringUtils.getMapValue(map, "logoUrl");
            titleName = StringUtils.getMapValue(map, "titleName");
            hospitalName = StringUtils.getMapValue(map, "hospitalName");
            organizationName = StringUtils.getMapValue(map, "organizationName");
            liveNotice = StringUtils.getMapValue(map, "liveNotice");
            liveTitle = StringUtils.getMapValue(map, "liveTitle");
            liveParams.put("domain", StringUtils.getMapValue(map, "domain"));
            liveParams.put("number", StringUtils.getMapValue(map, "number"));
            liveParams.put("joinPwd", StringUtils.getMapValue(map, "joinPwd"));
            // Composite SDK nickname, e.g. nickName "Ann", userId "42", liveId "7" gives
            // "Ann_42_9_7".
            liveParams.put("nickName", nickName + "_" + userId + "_9_" + liveId);
            liveParams.put("serviceType", "webcast");
        }
        FloatViewBackAllin.getInstance(this).setup();
    }

    @Override
    protected void onPause() {
        // Pauses publishing and recording, then forces micOpened to true so the following toggle
        // always takes the close branch and leaves the flag false for onResume.
        super.onPause();
        paused = true;
        showHints = false;
        pausePublish();
        // Forcing true here makes toggleMicrophone close the mic whatever its earlier state.
        micOpened = true;
        toggleMicrophone();
        closeCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only undoes a pause made by onPause; since micOpened is false after pausing, the toggle
        // reopens the mic.
        if (paused) {
            resumePublish();
            paused = false;
            toggleMicrophone();
            openCamera();
        }
    }

    /**
     * 直播开始后的倒计时
     */
    class LiveCountdownTimer extends CountDownTimer {
        LiveCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!isFinishing()) {
                onCountdownTick(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            if (!isFinishing()) {
                onCountdownFinished();
            }
        }
    }


    @Override
    public void initPermission() {
        requestMediaPermissions();
    }

    /**
     * 申请摄像头和录音权限
     */
    private void requestMediaPermissions() {
        new PermissionRequester().request(this, new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                checkNetworkAndStart();
            }

            @Override
            public void onDenied() {
                super.onDenied();
                scheduleCameraReady();
            }

            @Override
            public void onDeniedPermanently() {
                super.onDeniedPermanently();
                scheduleCameraReady();

            }
        }, true,
                getString(R.string.rationale_setting_camera),
                getString(R.string.rationale_setting_audio),
                getString(R.string.rationale_setting_audio_and_camera),
                new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"});
    }

    /**
     * Sets cameraReady after a 300 ms delay on a Handler bound to the calling thread's looper.
     */
    private void scheduleCameraReady() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cameraReady = true;
            }
        }, 300);
    }

    /**
     * 切换麦克风状态，不提示
     */
    protected void toggleMicrophone() {
        toggleMicrophoneWithToast(0);
    }

    /**
     * Unlike the toggle, micOpened is set only when the SDK reports success, and a failure leaves
     * the flag as it was.
     */
    protected void openMicrophone() {
        if (liveSdk != null) {
            liveSdk.openMic(new TaskCallback() {
                @Override
                protected void onGITaskRet(boolean success, int code, String msg) {
                    if (success) {
                        micOpened = true;
                    }
                }
            });
        }
    }

    /**
     * Does nothing unless the SDK reported the camera open. It first syncs frontCamera from
     * cameraInfo, drops the preview, then flips the flag: leaving front triggers refocusing, and
     * returning to front restores a pending preview.
     */
    protected void switchCamera() {
        if (cameraOpened) {
            updateFrontCameraFlag();
            releasePreview();
            if (frontCamera) {
                frontCamera = false;
                focusCamera();
            } else {
                frontCamera = true;
                if (videoPending) {
                    restorePreview();
                    videoPending = false;
                }
            }
        }
    }


    /**
     * The flag flips even when liveSdk is null, so it tracks the intended state rather than a
     * confirmed one. Only includeToast 1 shows a toast, e.g. 1 with the mic open closes it and
     * shows the "closed" text.
     */
    protected void toggleMicrophoneWithToast(int includeToast) {
        String toastText;
        if (micOpened) {
            if (liveSdk != null) {
                liveSdk.closeMic(null);
            }
            micOpened = false;
            toastText = "已关闭麦克风";
        } else {
            if (liveSdk != null) {
                liveSdk.openMic(null);
            }
            micOpened = true;
            toastText = "已打开麦克风";
        }
        switch (includeToast) {
            case 1:
                showToast(toastText);
                break;
            default:
                break;
        }
    }

    /**
     * Choosing cancel leaves for the live detail page and ends this activity.
     */
    public void showMobileNetDialog() {
        // The static flag is set once the user chooses to continue. Every later
        // checkNetworkAndStart in this process then starts the SDK on mobile data without
        // asking again.
        dialog = dialogBuilder.show(getString(R.string.common_dialog_titleHint), getString(R.string.mobile_net_release_live), getString(R.string.continue_release), getString(R.string.cancel_release),
                false, new DialogHelper.DialogCallback() {
                    @Override
                    public void onPositive() {
                        super.onPositive();
                        FontHolder.mobileNetConfirmed = true;
                        dismissDialog();
                        resumeAfterNetworkChange();
                        // Cleared after the choice so the next network change is handled again.
                        networkHandling = false;
                    }

                    @Override
                    public void onNegative() {
                        super.onNegative();
                        dismissDialog();
                        openLiveDetail();
                        networkHandling = false;
                    }
                });
    }

    /**
     * Inside the room, only the media is reopened; before joining, the whole SDK is started again.
     */
    private void resumeAfterNetworkChange() {
        if (inRoom) {
            openCamera();
            openMicrophone();
        } else {
            initLiveSdk();
        }
        ToastUtils.show(R.string.operator_network_is_being_used, 1800);
    }

    /**
     * Marks exited first so onDestroy does not record an end or leave the room for a live that
     * never began here.
     */
    private void openLiveDetail() {
        exited = true;
        Bundle bundle = new Bundle();
        bundle.putString("liveId", liveId);
        openActivity(LiveDetailActivity.class, bundle);
        finish();
    }

    /**
     * Type 1 starts at once; types 2 to 4 start only after the mobile-data confirmation; any other
     * value starts nothing.
     */
    private void checkNetworkAndStart() {
        int networkType = CacheCleaner.getNetworkType(this);
        switch (networkType) {
            case 1:
                initLiveSdk();
                break;
            case 2:
            case 3:
            case 4:
                if (FontHolder.mobileNetConfirmed) {
                    initLiveSdk();
                } else {
                    showMobileNetDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Always builds a fresh SDK: it releases the old one, cancels the old countdown and detaches
     * the old rtComp callback so stale results cannot reach this screen. The new GIRtComp reports
     * back through rtCompCallback, and the countdown then runs 6000 ms with a tick each 1000 ms.
     */
    private void initLiveSdk() {
        releaseSdk(null);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        liveSdk = new CustomLiveSDK(this);
        if (rtComp != null) {
            rtComp.setCallback(null);
        }
        rtComp = new GIRtComp(this, rtCompCallback);
        GCommUtil.setInitParam(rtComp, liveParams);
        countDownTimer = new LiveCountdownTimer(6 * 1000, 1000);
        countDownTimer.start();
    }

    /**
     * Sets both publishing and recording to running; called after resume and once the video module
     * confirms its join.
     */
    private void resumePublish() {
        if (liveSdk != null) {
            liveSdk.roomPublish(State.S_RUNNING.getValue(), null);
            liveSdk.roomRecord(State.S_RUNNING.getValue(), null);
        }
    }

    private void pausePublish() {
        if (liveSdk != null) {
            liveSdk.roomPublish(State.S_PAUSED.getValue(), null);
            liveSdk.roomRecord(State.S_PAUSED.getValue(), null);
        }
    }


    /**
     * A null callback releases without notification; callers that navigate afterwards pass one and
     * wait for it.
     */
    private void releaseSdk(TaskCallback callback) {
        if (liveSdk != null) {
            liveSdk.release(callback);
        }
    }

    /**
     * Safe to call from SDK callback threads because the dialog is built on the UI thread, and
     * skipped if finishing. The confirm button passes arg0 to handleDialogAction, e.g. 0 just
     * finishes.
     */
    private void showAlertDialog(final String msg, final int arg0) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    dialog = dialogBuilder.show(StringUtils.getString(R.string.remine), msg, StringUtils.getString(R.string.i_know),
                            false, new DialogHelper.DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    dismissDialog();
                                    handleDialogAction(arg0);
                                }
                            });
                }
            }
        });
    }

    /**
     * 记录直播结束时间
     */
    private void recordLiveEnd() {
        LiveEndRecordService service = DbManager.getLiveEndRecordService();
        MobileLiveInfo mobileLiveInfo = service.selectLiveInfoById(liveId);
        if (mobileLiveInfo == null) {
            mobileLiveInfo = new MobileLiveInfo();
            mobileLiveInfo.setLiveId(liveId);
            mobileLiveInfo.setEndTime(System.currentTimeMillis() + "");
            mobileLiveInfo.setStartTime("0");
            service.addLiveInfo(mobileLiveInfo);
        } else {
            mobileLiveInfo.setEndTime(System.currentTimeMillis() + "");
            service.addLiveInfo(mobileLiveInfo);
        }
        liveDisplay.updateLiveState(userId, liveId, 0);
    }

    /**
     * 跳转到结束界面
     */
    private void openLiveEndPage() {
        selfUserInfo = null;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        releaseSdk(new TaskCallback() {
            @Override
            protected void onGITaskRet(boolean ok, int code, String desc) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();
                        bundle.putString("liveId", liveId);
                        if (landscape) {
                            openActivity(LiveEndLandscapeActivity.class, bundle);
                        } else {
                            openActivity(LiveEndVerticalActivity.class, bundle);
                        }
                        finish();
                    }
                });
            }
        });
    }

    private void openCamera() {
        if (liveSdk != null) {
            liveSdk.openCamera(null);
        }
    }

    private void closeCamera() {
        if (liveSdk != null) {
            liveSdk.closeCamera(null);
        }
    }

    /**
     * Keeps the previous count when no list is available.
     */
    private void refreshUserCount() {

        if (liveSdk !=null){
            allUsers = liveSdk.getAllUsers();
        }
        if (allUsers != null) {
            userCount = allUsers.size();
        }
    }

    /**
     * Each init error shows a dialog with action 0, which just finishes; an unlisted code shows a
     * generic message containing the code.
     */
    GIRtCompCallback rtCompCallback = new GIRtCompCallback() {
        @Override
        public void onGIErr(int code) {
            switch (code) {
                case -108:
                    showAlertDialog("第三方认证失败", 0);
                    break;
                case -107:
                    showAlertDialog("initParam 不正确", 0);
                    break;
                case -106:
                    showAlertDialog("请选择正确服务类型（webcast meeting training）", 0);
                    break;
                case -104:
                    showAlertDialog("请检查网络", 0);
                    break;
                case -101:
                    showAlertDialog("连接超时，请重试", 0);
                    break;
                case -100:
                    showAlertDialog("domain不正确", 0);
                    break;
                case 0:
                    showAlertDialog("直播间不存在", 0);
                    break;
                case 4:
                    showAlertDialog("口令错误", 0);
                    break;
                default:
                    showAlertDialog("初始化错误，错误码：" + code + ",请查对", 0);
                    break;
            }
        }

        @Override
        public void onGIInited(String initParam) {
            roomInitParam = initParam;
            if (liveSdk != null) {
                liveSdk.initWithParam("", initParam, roomCallback);
            }
        }
    };

    GIRoomCallBack roomCallback = new GIRoomCallBack() {
        @Override
        protected void onGIChatMode(int chatmode) {

        }

        @Override
        protected Context onGIGetContext() {
            return ReleaseLiveActivity.this;
        }

        // Registers every callback before join so no early event is missed; on join success it
        // opens the camera and toggles the mic, which opens it while micOpened is still false.
        @Override
        protected void onGIInit(boolean ok) {
            if (ok) {
                if (showHints) {
                    liveDisplay.addSystemMessage("初始化直播间......成功");
                }
                onSdkInitialized();
                if (liveSdk != null) {
                    liveSdk.setLodCallBack(lodCallback);
                    liveSdk.setVideoCallBack(videoCallback);
                    liveSdk.setAudioCallback(audioCallback);
                    liveSdk.setGIChatCallBack(chatCallback);
                    liveSdk.join(new TaskCallback() {
                        @Override
                        protected void onGITaskRet(boolean ok, int arg1, String arg2) {
                            if (ok) {
                                openCamera();
                                toggleMicrophone();
                            }
                        }
                    });
                }
            }
        }

        @Override
        protected void onGIJoin(boolean ok) {
            if (!ok) {
                releaseSdk(new TaskCallback() {
                    @Override
                    protected void onGITaskRet(boolean arg0, int arg1, String arg2) {
                        if (roomInitParam != null) {
                            liveSdk.initWithParam("", roomInitParam, roomCallback);
                        }
                    }
                });
            }
        }

        @Override
        protected void onGIRoomJoin(int arg0, UserInfo arg1, boolean arg2) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
            if (arg0 == -1) {
                showAlertDialog("加入参数错误", 1);
            } else if (arg0 == 2) {
                showAlertDialog("直播间被锁定", 1);
            } else if (arg0 == 4) {
                showAlertDialog("人数已满", 1);
            } else if (arg0 == 5) {
                showAlertDialog("音频编码不匹配", 1);
            } else if (arg0 == 0) {//加入直播间成功
                // Joining also refreshes the user count and reports the live state and user state
                // to the presenter.
                if (!isFinishing()) {
                    selfUserInfo = arg1;
                    inRoom = true;
                    onRoomJoined();
                    refreshUserCount();
                    liveDisplay.updateLiveState(userId, liveId, 1);
                    liveDisplay.reportUserState(arg1, userId, liveId, 2);
                    if (showHints) {
                        liveDisplay.addSystemMessage("加入直播间......成功");
                    } else {
                        openCamera();
                        openMicrophone();
                    }
                    // Re-enables network-change handling once the room is entered again.
                    networkHandling = false;
                }
            } else if (arg0 == 3) {
                showAlertDialog("直播已在其他设备开启", 4);
            } else {
                showAlertDialog("其他错误", 1);
            }
        }

        @Override
        protected void onGIRoomUserJoin(UserInfo arg0) {
            if (arg0 != null) {
                if (selfUserInfo.getId() == arg0.getId()) {
                    if (!selfJoinedNotified) {
                        liveDisplay.addUserEvent(arg0, 2);
                        updateUserCount(0);
                        selfJoinedNotified = true;
                    }
                    return;
                }
                liveDisplay.addUserEvent(arg0, 1);
                updateUserCount(1);
            }
        }

        @Override
        protected void onGIRoomUserLeave(UserInfo arg0) {
            if (selfUserInfo.getId() == arg0.getId()) {
                return;
            }
            updateUserCount(2);
        }

        @Override
        protected void onGIRoomLeave(int arg0) {
            recordLiveEnd();
            exited = true;
            roomInitParam = null;
            switch (arg0) {
                case 0:
                    openLiveEndPage();
                    break;
                case 1:
                    showAlertDialog("被踢出", 1);
                    break;
                case 2:
                    showAlertDialog("超时，直播已过期", 1);
                    break;
                case 3:
                    showAlertDialog("直播已经结束", 1);
                    break;
                default:
                    break;
            }
        }

        @Override
        protected void onGIRoomUserUpdate(UserInfo arg0) {

        }

        @Override
        protected void onGIRoomLock(boolean arg0) {

        }

        @Override
        protected void onGIRoomBroadcastMsg(String arg0) {

        }

        @Override
        protected void onGIRoomReconnecting() {
            showHints = false;
        }

        @Override
        protected void onGIRoomHandup(long arg0, String arg1) {

        }

        @Override
        protected void onGIRoomHanddown(long arg0) {

        }

        @Override
        protected void onGIRoomPublish(State arg0) {

        }

        @Override
        protected void onGINetworkReport(byte arg0) {

        }

        @Override
        protected void onGIRoomRecord(State arg0) {

        }

        @Override
        protected void onGIRoomPhoneCallingStatus(String arg0, int arg1, int arg2) {

        }

        @Override
        protected void onGIRoomPhoneServiceStatus(boolean arg0) {

        }

        @Override
        protected void onGIRoomData(String arg0, long arg1) {

        }

        @Override
        protected void onGILottery(byte arg0, String arg1) {

        }

        @Override
        protected void onGINetworkBandwidth(int rx, int tx) {

        }

        @Override
        protected void onGISettingSet(String arg0, String arg1) {

        }

        @Override
        protected void onGISettingSet(String arg0, int arg1) {

        }

        @Override
        protected int onGISettingQuery(String arg0, int arg1) {
            return 0;
        }

        @Override
        protected String onGISettingQuery(String arg0) {
            return null;
        }

        @Override
        protected void onGIFreeMode(boolean arg0) {

        }

        @Override
        protected void onGIUpgradeNotify(String arg0) {

        }

        @Override
        protected void onGIRoomRollcall(int arg0) {

        }

        @Override
        protected void onGIRoomRollcallAck(long arg0) {

        }

        @Override
        protected ServiceType GIGetServiceType() {
            return null;
        }
    };

    GIVideoCallBack videoCallback = new GIVideoCallBack() {
        // Keeps at most one remote video on screen, e.g. with id 5 shown, activating 8 hides 5
        // then shows 8; deactivation resets the id to 0.
        @Override
        protected void onGIVideoActived(UserInfo arg0, boolean arg1) {
            if (arg0 != null) {
                long viewer = arg0.getId();
                if (arg1) {
                    if (displayedVideoId != 0) {
                        liveSdk.unDisplayVideo(displayedVideoId, null);
                    }
                    displayedVideoId = viewer;
                    liveSdk.displayVideo(viewer, null);
                } else {
                    displayedVideoId = 0;
                    liveSdk.unDisplayVideo(viewer, null);
                }
            }
        }

        @Override
        public void onGIVideoLeave(long arg0) {
            if (9151314442816847872L == arg0) { //视频离开
                liveSdk.unDisplayVideo(arg0, null);
            }
        }

        @Override
        protected void onGIVideoUndisplay(long arg0) {

        }

        @Override
        protected void onGIVideoDisplay(UserInfo arg0) {

        }

        @Override
        protected void onGIVideoDataRender(long arg0, int arg1, int arg2, int arg3,
                                           float bitrateKbps, byte[] data) {

        }

        @Override
        protected void onGIVideoJoinConfirm(boolean ok) {
            if (ok) {
                videoJoined = true;
                resumePublish();
                if (showHints) {
                    liveDisplay.addSystemMessage("加载视频模块......成功");
                }
            }
        }

        @Override
        protected void onGIVideoCameraOpened() {
            if (showHints) {
                liveDisplay.addSystemMessage("打开摄像头......成功");
            }
            updateCameraState(1);
            cameraOpened = true;
            liveSdk.videoActive(selfUserInfo.getId(), true, null);
        }

        @Override
        protected void onGIVideoCameraClosed() {
            cameraOpened = false;
            updateCameraState(0);
        }

        @Override
        protected void onGIVideoCameraAvailiable(boolean available) {
        }

        @Override
        protected void onGIVideoJoin(UserInfo arg0) {
            if (arg0 != null) {
                long viewer = arg0.getId();
                if (9151314442816847872L == viewer) {//视频加入
                    liveSdk.displayVideo(viewer, null);
                }
            }
        }
    };

    GIAudioCallBack audioCallback = new GIAudioCallBack() {
        @Override
        protected void onGIAudioMicOpened() {
            updateMicState(1);
        }

        @Override
        protected void onGIAudioMicClosed() {
            updateMicState(0);
        }

        @Override
        protected void onGIAudioMicAvailable(boolean available) {
            if (showHints) {
                liveDisplay.addSystemMessage("打开麦克风......成功");
            }
        }

        @Override
        protected void onGIAudioLevel(int arg0, long arg1) {

        }

        @Override
        protected void onGIAudioJoinConfirm(boolean arg0) {
            if (arg0) {
                audioJoined = true;
                if (showHints) {
                    liveDisplay.addSystemMessage("加载音频模块......成功");
                }
            }
        }

        @Override
        protected void onGIAudioSpeakerOpened() {

        }

        @Override
        protected void onGIAudioSpeakerClosed() {

        }

        @Override
        protected Context onGIGetContext() {
            return ReleaseLiveActivity.this;
        }
    };


    GILodCallBack lodCallback = new GILodCallBack() {
        @Override
        protected void onGILodStart(LiveodItem arg0) {

        }

        @Override
        protected void onGILodStop(LiveodItem arg0) {

        }

        @Override
        protected void onGILodPause(LiveodItem arg0) {

        }

        @Override
        protected void onGILodPlaying(LiveodItem arg0) {

        }

        @Override
        protected void onGILodSkip(LiveodItem arg0) {

        }

        @Override
        protected void onGILodAdd(LiveodItem laliveodItem) {

        }

        @Override
        protected void onGILodRemove(String arg0) {

        }

        @Override
        protected void onGILodFailed(String arg0) {

        }
    };

    // 只处理公共聊天消息
    GIIChatCallBack chatCallback = new GIIChatCallBack() {
        @Override
        public void onGIChatWithPublic(UserInfo arg0, String content, String arg1) {
            liveDisplay.addChatMessage(arg0, content, arg1, selfUserInfo.getId());
        }

        @Override
        public void onGIChatWithPersion(UserInfo arg0, String arg1, String arg2) {
        }

        @Override
        public void onGIChatToPersion(long arg0, String arg1, String arg2) {
        }

        @Override
        public void onGIChatJoinConfirm(boolean arg0) {

        }

        @Override
        public void onGIChatEnable(boolean arg0) {

        }
    };


    /**
     * 用户进入或离开直播间时更新人数
     *
     * @param operate 1 进入，2 离开
     */
    private void updateUserCount(final int operate) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (operate == 1) {
                    userCount += 1;
                } else if (operate == 2) {
                    userCount -= 1;
                }
                if (!isFinishing()) {
                    onUserCountChanged(userCount);
                }
            }
        });
    }

    /**
     * Maps 0 and 1 to the close and open hooks on the UI thread; other values do nothing.
     */
    private void updateCameraState(final int cameraOpenOrClose) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (cameraOpenOrClose) {
                    case 0:
                        onCameraClosed();
                        break;
                    case 1:
                        onCameraOpened();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void updateMicState(final int micOpenOrClose) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (micOpenOrClose) {
                    case 0:
                        onMicClosed();
                        break;
                    case 1:
                        onMicOpened();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 处理弹框点击事件
     *
     * @param arg0
     */
    private void handleDialogAction(int arg0) {
        switch (arg0) {
            case 0:
                finish();
                break;
            case 1: // 正常结束
                openLiveEndPage();
                break;
            case 3:
                releaseSdk(null);
                finish();
                break;
            case 4: {
                releaseSdk(null);
                Bundle bundle = new Bundle();
                bundle.putString("liveId", liveId);
                openActivity(LiveDetailActivity.class, bundle);
                finish();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Forwards an item event position to the presenter to update that comment's status for this
     * live.
     */
    ItemEventHandler.CommentItemListener statusListener = new ItemEventHandler.CommentItemListener() {
        @Override
        public void onItemEvent(int arg0) {
            liveDisplay.updateCommentStatus(arg0, liveId, 1, false, 1);
        }
    };

    /**
     * "Continue" only closes the dialog. "End" records the end time and marks exited, then asks
     * the SDK to leave, which ends in onGIRoomLeave; without an SDK it finishes at once.
     */
    protected void showExitDialog() {
        new DialogHelper(this).show("提示", "是否要结束直播?", "继续直播", "结束直播", false, new DialogHelper.DialogCallback() {
            @Override
            public void onPositive() {

                if (!landscape) {
                    dismissDialog();
                }
            }

            @Override
            public void onNegative() {

                if (!landscape) {
                    dismissDialog();
                }
                recordLiveEnd();
                exited = true;
                if (liveSdk != null) {
                    liveSdk.leave(false, null);
                } else {
                    finish();
                }
            }
        });
    }

    protected void showToast(final String toast) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(toast);
            }
        });
    }


    @Override
    public void initDialog() {
        dialogBuilder = new DialogHelper(this);
    }

    @Override
    public void onBackPressed() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        showExitDialog();
    }

    @Override
    protected void onDestroy() {
        JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
        GlobalAspect.aspectOf().destroy(joinPoint);
        if (!exited) {
            recordLiveEnd();
            if (liveSdk != null) {
                liveSdk.leave(false, null);
            }
        }
        NetChangeManager.getInstance().unregister(getClass().getName());
        super.onDestroy();
    }

    @Override
    public void onNetworkChanged(boolean isNetEnable, String type) {
        if (isNetEnable) {
            if (!networkHandling && inRoom) {
                networkHandling = true;
                switch (type) {
                    case "mobile":
                        ToastUtils.show(R.string.operator_network_is_being_used, 1800);
                        break;
                    case "wifi":
                        ToastUtils.show(R.string.connect_wifi, 1800);
                        break;
                    default:
                        break;
                }
            } else if (!networkHandling && !inRoom) {
                networkHandling = true;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
                checkNetworkAndStart();
            }
        } else {
            ToastUtils.show(R.string.no_inter_hint_lose, 1800);
        }
    }

    /**
     * 自动对焦成功后切换为连续对焦并重新预览
     */
    private void focusCamera() {
        prepareCameraFocus();
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera focusedCamera) {
                if (success) {
                    cameraParameters = camera.getParameters();
                    cameraParameters.setFocusMode("continuous-video");
                    camera.setParameters(cameraParameters);
                    camera.startPreview();
                    camera.cancelAutoFocus();
                }
            }
        });
    }

    /**
     * 根据摄像头朝向更新前置标记
     */
    private void updateFrontCameraFlag() {
        if (cameraInfo != null) {
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frontCamera = true;
            } else {
                frontCamera = false;
            }
        }
    }

    /**
     * Optional hooks with empty defaults; the count and countdown hooks are called only while the
     * activity is not finishing.
     */
    protected void onUserCountChanged(long userCount) {
    }

    protected void onRoomJoined() {
    }

    protected void onCountdownTick(long millisUntilFinished) {
    }

    protected void onCountdownFinished() {
    }

    /**
     * Must set up camera, and any parameters it needs, before focusCamera calls autoFocus on it.
     */
    protected abstract void prepareCameraFocus();

    protected abstract void onSdkInitialized();

    protected abstract void onCameraOpened();

    protected abstract void onCameraClosed();

    protected abstract void onMicOpened();

    protected abstract void onMicClosed();

    protected abstract void releasePreview();

    protected abstract void restorePreview();
}
