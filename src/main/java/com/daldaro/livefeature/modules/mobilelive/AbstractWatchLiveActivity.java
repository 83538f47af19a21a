/*
 * Runs a screen for watching a live broadcast. It reads the room from the launching Intent, works
 * out a play-time limit and a permission check for the current visit site, and then starts a
 * DWLiveController session once the network allows it. initData calls initLiveData and then
 * initAuthority, whose ClickTrack-checked init method leads to checkNetworkAndConnect; that method
 * logs in on Wi-Fi, asks first on mobile data, or shows a no-network toast. LiveCallbackListener
 * turns session events into the abstract hooks that subclasses implement, sends a one-time welcome
 * chat and starts the play-time countdown, whose expiry triggers a permission recheck. Lifecycle
 * methods and a registered network observer stop, start or release the shared liveSession, guided
 * by the sessionReady flag.
 */
package com.daldaro.livefeature.modules.mobilelive;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import java.lang.annotation.Annotation;
import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.aspectlibrary.authority.entity.Operate;
import com.daldaro.aspectlibrary.authority.entity.OperateCollection;
import com.daldaro.aspectlibrary.authority.init.PrivManager;
import com.daldaro.aspectlibrary.authority.init.PrivManagerAllin;
import com.daldaro.aspectlibrary.authority.init.PrivManagerRalrador;
import com.daldaro.aspectlibrary.authority.interact.InteractCallback;
import com.daldaro.base.BaseAutoActivity;
import com.daldaro.commlibrary.log.Logger;
import com.daldaro.commlibrary.statusbar.StatusBarUtil;
import com.daldaro.livefeature.R;
import com.daldaro.livefeature.common.callback.LiveNavigator;
import com.daldaro.livefeature.common.util.TextHelper;
import com.daldaro.livefeature.common.util.ToastUtils;
import com.daldaro.livefeature.common.widget.DialogHelper;
import com.daldaro.livefeature.modules.live.ConfigHolder;
import com.daldaro.livefeature.modules.mobilelive.entity.LiveRoomEntity;
import com.daldaro.livefeature.modules.mobilelive.dialog.LivePresenter;
import com.daldaro.livelibrary.LiveController;
import com.daldaro.livelibrary.cclive.controller.DWLiveController;
import com.daldaro.livelibrary.cclive.listener.LiveListenerAdapter;
import com.daldaro.livelibrary.cclive.widget.DocumentView;
import com.daldaro.livelibrary.cclive.widget.LianmaiContentRenderer;
import com.daldaro.livelibrary.cclive.widget.LiveTextureView;
import com.daldaro.netchangereceiver.NetChangeManager;
import com.daldaro.netchangereceiver.NetworkChangeObserver;
import com.daldaro.netchangereceiver.listener.NetworkChangeListener;
import com.bokecc.sdk.mobile.push.network.NetUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 观看直播 抽象页面
 */
public abstract class AbstractWatchLiveActivity extends BaseAutoActivity implements InteractCallback {
    /**
     * onStatusChanged compares liveStatus with the first four codes, and writes "3" or "4" back
     * when the room reports state 8101 or 8103.
     */
    protected final String statusCodeOne = "1";
    protected final String statusCodeTwo = "2";
    protected final String statusCodeThree = "3";
    protected final String statusCodeFour = "4";
    protected final String statusCodeFive = "5";
    /**
     * Read from the room entity and passed to liveMessageReporter with userId.
     */
    protected String liveId;
    /**
     * liveUserId, liveNum, viewerKey and joinPassword are the four login values handed to
     * liveSession.login.
     */
    private String liveUserId;
    private String liveNum;
    /**
     * Built as userId + "_6", for example "1234_6", or "0_6" when no user id is known.
     */
    private String viewerKey;
    private String joinPassword;
    protected String userId;
    protected String customerName;

    /**
     * Only stored and returned through setPlayerState and getPlayerState.
     */
    private int playerState;
    /**
     * Nothing here changes this flag, so isAuthEnabled returns true unless a subclass goes around
     * it.
     */
    private boolean authEnabled = true;
    private HashMap chatMap = new HashMap();

    // 视频
    protected LiveTextureView videoView;
    /**
     * The document view and both renderers come from the create* factories in initViews, and every
     * login receives them.
     */
    private DocumentView documentView;
    private LianmaiContentRenderer primaryRenderer;
    private LianmaiContentRenderer contentRenderer;
    private String chatUserId;
    private String roleId;
    private String customerToken;
    private String alias;
    private String watchToken;
    /**
     * Comma-separated list that onAnnouncement searches for sender ids; setAuthList and removeAuth
     * keep it in step with authArray.
     */
    private String authList;
    private String watchSignature;
    private String accessToken;
    private String liveKey;
    private String companyName;
    private String chatRole;
    private String roomName;
    // 播放计时
    private long playTime;
    // 播放计时器
    protected PlayTimeCountdown playTimer;
    // 配置信息
    protected LiveNavigator liveConfig;
    /**
     * Receives chat messages, the value 1 from onLiveReady and the exit report; it is not assigned
     * in this class.
     */
    protected LivePresenter liveMessageReporter;
    protected LiveController liveSession;

    /**
     * The last raw state passed to onStatusChanged.
     */
    protected int roomState;

    protected DialogHelper hintDialog;
    /**
     * One dialog kept for the activity's lifetime, so repeated mobile-network events reuse the
     * same instance.
     */
    private DialogHelper mobileNetDialog;

    /**
     * Set to true by onPrepared or onLiveReady and never reset here. Once true, network handlers
     * stop and start the existing session instead of logging in again.
     */
    private boolean sessionReady = false;
    /**
     * Starts empty. For state 8102, onStatusChanged chooses its hook sequence from this value.
     */
    protected String liveStatus = "";
    /**
     * The operation for the site's authType. It is registered again on a failure or cancel, and
     * recheckPermission registers a copy one level higher.
     */
    private Operate authOperate;
    private PrivManager privManager;
    private String[] authArray;
    /**
     * Set after recheckPermission dispatches for site 6 or 9. A later onPrepared then rechecks
     * again instead of starting the play timer.
     */
    private boolean pendingAuthCheck = false;
    /**
     * Once set, onPrepared does nothing, so neither the welcome chat nor the timer starts after a
     * failed check.
     */
    private boolean authFailed;
    /**
     * Stops onAuthorizationFailed from prompting again after the user has cancelled the tip.
     */
    private boolean authCancelled;
    /**
     * One-shot guard, because showWelcomeMessage can be called from onPrepared, state 8101 and
     * state 8102 with status "3".
     */
    private boolean welcomeSent = false;

    @Override
    protected void initStatusBar() {
        // The status bar colour is only applied on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.color_293144));
            StatusBarUtil.setLightStatusBar(this);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // 配置信息
        liveConfig = ConfigHolder.getInstance().getConfig().getNavigator();
        hintDialog = new DialogHelper(this);

        // userId must be set before initLiveData, which uses it for the "0" fallback and for
        // viewerKey.
        userId = new AbstractUserControl().getUserId();

        // Room data is loaded before initAuthority because the ClickTrack-checked init it calls
        // can reach startLiveSession, which needs liveNum, liveUserId, viewerKey and joinPassword.
        initLiveData();
        initAuthority();
    }

    private void initLiveData() {
        // An empty user id becomes "0", so an anonymous viewer logs in with viewerKey "0_6".
        if (TextUtils.isEmpty(userId)) {
            userId = "0";
        }
        Bundle bundle = getIntent().getExtras();
        // With no extras, every room field stays null; startLiveSession then stops at its liveNum
        // check instead of logging in.
        if (bundle != null && bundle.size() != 0) {
            LiveRoomEntity liveRoomEntity = (LiveRoomEntity) bundle.getSerializable("liveData");
            customerName = liveRoomEntity.getCustomerName();
            if (TextUtils.isEmpty(customerName)) {
                // The fallback display name is also the name used in the welcome chat.
                customerName = "游客";
            }

            liveId = liveRoomEntity.getLiveId();
            liveUserId = liveRoomEntity.getLiveUserId();
            liveNum = liveRoomEntity.getLiveNum();
            viewerKey = userId + "_6";
            joinPassword = liveRoomEntity.getJoinPwd();
        }
    }

    /**
     * Chooses how to connect. With no network it stops a ready session and shows a toast; on Wi-Fi
     * it starts or resumes without a toast; on any other connection it asks before using mobile
     * data.
     */
    private void checkNetworkAndConnect() {
        // Skipped while the activity is finishing, because the dialogs and session would outlive
        // the screen.
        if (isFinishing())
            return;

        if (!NetUtil.isNetworkAvailable(this)) {
            onNetworkLost();
            return;
        }

        if (NetUtil.isWifiAvailable(this)) {
            startOrResumeLive(false);
        } else {
            handleMobileNetwork();
        }
    }

    @Override
    protected void initViews() {
        // setupVideoViews runs first so the create* factories can hand out views it has just
        // built.
        setupVideoViews();
        videoView = createVideoView();
        // 创建PPTView
        documentView = createDocumentView();
        primaryRenderer = createPrimaryRenderer();
        contentRenderer = createContentRenderer();

        mobileNetDialog = new DialogHelper(this);
        // Registered under the class name, the same key onDestroy uses to unregister, so the
        // listener gets later Wi-Fi, mobile and disconnect events.
        NetChangeManager.getInstance().register(this.getClass().getName(), new NetworkChangeObserver(netChangeListener));
    }

    /**
     * The visit site id picks the authType, the PrivManager and the ClickTrack-checked init
     * method. For any other site the method returns early, so authOperate, playTime and the
     * network check in this path are never reached.
     */
    protected void initAuthority() {
        int authType;
        switch (AspectLibApp.getmVisitSiteId()) {
            case 6:
                authType = 56;
                privManager = new PrivManagerAllin();
                allinInit();
                break;
            case 9:
                authType = 25;
                privManager = new PrivManagerRalrador();
                ralradorInit();
                break;
            default:
                return;
        }
        authOperate = OperateCollection.getAuthBean(authType);
        // The result is in seconds. A positive value such as 300 sets a 300-second limit. 0 stores
        // 0, which startPlayTimer treats as no timer. A negative value leaves playTime at its
        // previous value.
        int timeInt = privManager.getPlayTime(authType + "", new AbstractUserControl().getRole().getId() + "");// 播放时长，大于0:按设置时间    0:为不限制   小于0:保持默认值
        if (timeInt >= 0) {
            playTime = timeInt;
        }
    }

    protected boolean isDefaultEnabled() {
        return false;
    }

    @Override
    public void onAuthorizationFailed(int i) {
        OperateCollection.addAuthBean(i, this.authOperate);
        Level role = new AbstractUserControl().getLevel();
        if (role == Level.VISITOR)
            finish();
        else {
            if (!authCancelled)
                recheckPermission();
        }
        authFailed = true;
    }

    @Override
    public void onBeforeTip(int i) {
    }

    @Override
    public void onCancelTip(int i) {
        // A cancelled tip also registers the operation again, and marks the activity so
        // onAuthorizationFailed will not prompt again before it closes.
        OperateCollection.addAuthBean(i, this.authOperate);
        authCancelled = true;
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        //移除网络监听
        NetChangeManager.getInstance().unregister(this.getClass().getName());
        // Cancelling prevents onFinish from running recheckPermission on a destroyed screen.
        if (playTimer != null) {
            playTimer.cancel();
        }
        if (liveSession != null) {
            liveSession.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops while the screen is hidden; onResume starts it again on the same session.
        if (liveSession != null) {
            liveSession.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first display the session usually does not exist yet, so only refreshData runs.
        if (liveSession != null) {
            liveSession.start();
        }
        refreshData();
    }

    private void startLiveSession() {
        // Without a room number no session is created; the user only sees a toast.
        if (TextHelper.isNullOrEmpty(liveNum)) {
            ToastUtils.show("直播间ID为空");
        } else {
            // An existing controller is released before being replaced, so two sessions never hold
            // the same views.
            if (liveSession != null) {
                liveSession.release();
            }
            liveSession = new DWLiveController();
            liveSession.login(this, liveUserId, liveNum, viewerKey, joinPassword, videoView, documentView, contentRenderer,
                    primaryRenderer, new LiveCallbackListener());
        }
    }

    /**
     * Turns DWLiveController events into the activity's state flags, hooks, dialogs and chat
     * forwarding.
     */
    private class LiveCallbackListener extends LiveListenerAdapter {
        @Override
        public void onPrepared() {
            Logger.debug("WatchLiveActivity", "CCLiveListener==onPreparedCallback-  = " );
            // After a failed check or while finishing, a prepared stream neither greets nor starts
            // the timer.
            if (!authFailed && !isFinishing()) {
                showWelcomeMessage();
                sessionReady = true;
                // A recheck that was already pending is run again instead of starting the
                // countdown.
                if (pendingAuthCheck) {
                    recheckPermission();
                } else {
                    startPlayTimer();
                }
            }
        }

        @Override
        public void onError(int code, String message) {
            // Type 0 makes the dialog's confirm button close the activity.
            showErrorAndExit(message,0);
        }

        @Override
        public void onChatHistory(List<Map<String, Object>> chatMessages) {
        }

        @Override
        public void onStatusChanged(int state) {
            Logger.debug("WatchLiveActivity", "CCLiveListener==roomStateCallback- state = " + state);
            roomState = state;
            // The loading indicator is hidden for every state, including the error branch.
            dismissLoading();
            // For state 8102 the hook order depends on liveStatus. For example, "4" runs pending,
            // started and ended; "3" runs pending and paused and greets; an empty status runs only
            // pending.
            if (state == 8102) {
                if (statusCodeOne.equals(liveStatus) || statusCodeTwo.equals(liveStatus)) {
                    onLiveStarted();
                    onLiveResumed();
                } else if (statusCodeFour.equals(liveStatus)) {
                    onLivePending();
                    onLiveStarted();
                    onLiveEnded();
                } else if (statusCodeThree.equals(liveStatus)) {
                    onLivePending();
                    onLivePaused();
                    showWelcomeMessage();
                } else {
                    onLivePending();
                }
            } else if (state == 8101) {
                onLivePending();
                onLivePaused();
                showWelcomeMessage();
                liveStatus = statusCodeThree;
            } else if (state == 8103) {
                onLiveStarted();
                onLiveEnded();
                showLiveFinished();
                liveStatus = statusCodeFour;
            } else {
                // Any other state shows an error dialog that closes the screen on confirm.
                onLiveStarted();
                showErrorAndExit("直播状态错误", 0);
            }
        }
        @Override
        public void onLiveReady(String roomId, String isDoc, String isChat, String viewerId, String viewerName, String roomName, boolean isMobilePush, String publishUid) {
            Logger.debug("WatchLiveActivity", "CCLiveListener==roomAndUserInfoCallback- isDoc = " + isDoc +", isChat = "
                    + isChat +", userId = " + viewerId +", userName = "+ viewerName +", isMobilePush = "+ isMobilePush);
            // Also marks the session ready, so network handlers reuse it even if onPrepared has
            // not arrived.
            sessionReady = true;
            liveMessageReporter.postShieldUpdate(userId, liveId, 1);
        }

        @Override
        public void onUserCountChanged(int count) {
            Logger.debug("WatchLiveActivity", "CCLiveListener==roomUserNumberCallback- number = " + count);
            onRoomUserNumber(count);
        }

        @Override
        public void onAnnouncement(String senderId, String userName, String role, String message, String time, int type) {
            Logger.debug("WatchLiveActivity", "CCLiveListener==receiveChatMessageCallback- userName : message = " + message);
            boolean mIsExecuteCheck;// 是否 显示该消息
            // Hides messages from senders whose id occurs anywhere in the comma-separated
            // authList. This is a substring test, so with authList "12,34" a sender "3" is hidden
            // as well.
            if (null != getAuthList() && !TextUtils.isEmpty(getAuthList()) && !TextUtils.isEmpty(senderId) && getAuthList().contains(senderId)) {
                mIsExecuteCheck = false;
            } else {
                mIsExecuteCheck = true;
            }

            // Messages starting with "✿", the prefix of the welcome chat, are always shown even
            // when the sender would be hidden.
            if (!TextHelper.isNullOrEmpty(message) && message.startsWith("✿")) {
                mIsExecuteCheck = true;
            }

            if (mIsExecuteCheck) {
                HashMap map = new HashMap(1);
                map.put("userName", userName);
                map.put("message", message);
                map.put("role", role);
                // The reporter receives the message before the subclass hook does.
                liveMessageReporter.onChatMessage(map);

                onChatMessage(map);
            }
        }
        @Override
        public void onSpeakStateChanged(int speakState) {

        }

        @Override
        public void onDisconnected() {

        }
    }

    /**
     * Raises the required level by one, for example level id 2 becomes 3. When Level.get finds no
     * next level, the current registration is kept. The site-specific check then runs, and
     * pendingAuthCheck is set only for sites 6 and 9.
     */
    private void recheckPermission() {
        Level nextRole = Level.get(authOperate.getLevel().getId() + 1);
        if (null != nextRole) {
            Operate nextOperate = new Operate(authOperate.getCode(), nextRole);
            OperateCollection.addAuthBean(authOperate.getCode(), nextOperate);
        }

        switch (AspectLibApp.getmVisitSiteId()) {
            case 6:
                reCheckPermissionAllin();
                break;
            case 9:
                reCheckPermissionMed();
                break;
            default:
                return;
        }
        pendingAuthCheck = true;
    }

    private void showErrorAndExit(String errorMsg, int type) {
        // Posted to the UI thread so that listener callbacks on any thread can show the dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked inside the Runnable, because the activity may start finishing before it
                // runs.
                if (AbstractWatchLiveActivity.this.isFinishing())
                    return;
                dismissLoading();
                new DialogHelper(AbstractWatchLiveActivity.this).showMessageAlert(errorMsg, getString(R.string.no_inter_hint_iknoew), false, new DialogHelper.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        // Only type 0 closes the activity; any other type just dismisses the
                        // dialog.
                        switch (type) {
                            case 0:
                                AbstractWatchLiveActivity.this.finish();
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });
    }

    private void startOrResumeLive(boolean showToast) {
        // Before the session is ready a full login is needed; afterwards the existing session is
        // stopped and started to restart playback.
        if (!sessionReady) {
            startLiveSession();
        } else {
            // 这种状态,说明liveSession已经初始化过了.
            if (null != liveSession) {
                liveSession.stop();
                liveSession.start();
            }
        }

        // Only the Wi-Fi callback passes true, so the first connection from initData shows no
        // toast.
        if (showToast) {
            ToastUtils.show(R.string.livefeature_connect_wifi);
        }
    }

    protected void showWelcomeMessage() {
        // Sends after a 500 ms delay. The handler uses the main Looper, so any calling thread
        // works.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked when the delayed task runs, not when it is posted, so several calls
                // within the 500 ms window still send only one message.
                if (!welcomeSent) {
                    // The "✿" prefix lets this message pass the sender filter in onAnnouncement.
                    // For example, "游客" becomes "✿欢迎游客来到直播间".
                    liveSession.sendChat(String.format("✿欢迎%s来到直播间", AbstractWatchLiveActivity.this.customerName));
                    welcomeSent = true;
                }
            }
        }, 500L);
    }

    /**
     * Ticks are ignored. When the time runs out, it triggers a permission recheck and cancels
     * itself.
     */
    protected class PlayTimeCountdown extends CountDownTimer {
        PlayTimeCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            recheckPermission();
            if (playTimer != null) {
                playTimer.cancel();
            }
        }
    }

    private void handleMobileNetwork() {
        // In both branches the user is asked; a ready session is first stopped so nothing plays on
        // mobile data before confirmation.
        if (!sessionReady) {
            showMobileNetDialog();
        } else {
            // 这种状态,说明liveSession已经初始化过了.
            if (null != liveSession) {
                liveSession.stop();
            }
            showMobileNetDialog();
        }
    }

    public void showMobileNetDialog() {
        if (!isFinishing()) {
            // Confirming logs in or starts the existing session and shows a toast about using the
            // operator network. Cancelling reports the exit and closes the screen.
            mobileNetDialog.showOptionAlert(getString(R.string.livefeature_mobile_net_watch_live),
                    getString(R.string.livefeature_continue_watch),
                    getString(R.string.livefeature_cancel_watch), false,
                    new DialogHelper.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            if (!sessionReady) {
                                startLiveSession();
                            } else {
                                // 这种状态,说明liveSession已经初始化过了.
                                if (null != liveSession) {
                                    liveSession.start();
                                }
                            }

                            ToastUtils.show(R.string.livefeature_using_operator_network);
                        }

                        @Override
                        public void onCancel() {
                            super.onCancel();
                            exitLive();
                        }
                    });
        }
    }

    private void startPlayTimer() {
        // A playTime of 0 starts no countdown, so viewing is not timed.
        if (playTime > 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Seconds are converted to milliseconds: playTime 300 gives a 300000 ms
                    // countdown with 1000 ms ticks. It is built on the UI thread so its callbacks
                    // run there.
                    playTimer = new PlayTimeCountdown(playTime * 1000, 1000);
                    playTimer.start();
                }
            });
        }
    }

    /**
     * Called from onStatusChanged in the fixed orders shown there; subclasses update the screen
     * for each phase.
     */
    protected abstract void onLivePending();

    protected abstract void onLiveStarted();

    /**
     * The four factories are called once, from initViews after setupVideoViews, and their results
     * go to every login.
     */
    protected abstract LiveTextureView createVideoView();
    protected abstract DocumentView createDocumentView();
    protected abstract LianmaiContentRenderer createPrimaryRenderer();
    protected abstract LianmaiContentRenderer createContentRenderer();

    /**
     * Called at the start of every onStatusChanged and by showErrorAndExit.
     */
    protected abstract void dismissLoading();

    protected abstract void onLiveResumed();

    protected abstract void onLivePaused();

    protected abstract void onLiveEnded();

    /**
     * Waits 2000 ms on the main thread, then, if still open, shows a dialog whose confirm closes
     * the activity.
     */
    public void showLiveNotOpen() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing())
                            new DialogHelper(AbstractWatchLiveActivity.this).showMessageAlert(getString(R.string.live_not_open), getString(R.string.no_inter_hint_iknoew), false, new DialogHelper.DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    finish();
                                }
                            });
                    }
                }, 2000);
            }
        });
    }

    /**
     * Same 2000 ms delay as showLiveNotOpen, but confirming leaves the activity open.
     */
    public void showLiveFinished() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing())
                            new DialogHelper(AbstractWatchLiveActivity.this).showMessageAlert(getString(R.string.live_finish), getString(R.string.no_inter_hint_iknoew), false, new DialogHelper.DialogCallback() {
                                @Override
                                public void onConfirm() {
                                }
                            });
                    }
                }, 2000);
            }
        });
    }

    /**
     * Lets a screen build the views that its create* methods hand out, before they are taken.
     */
    protected void setupVideoViews() {
    }

    /**
     * Reloads the room data each time the screen comes to the front.
     */
    protected void refreshData() {
    }

    /**
     * The exit is reported with the user and live ids before the screen closes.
     */
    protected void exitLive() {
        liveMessageReporter.sendMessage(userId, liveId);
        finish();
    }

    /**
     * 隐藏虚拟按键
     */
    public void hideSystemUi() {
        // Hides the navigation bar in sticky immersive mode. The layout flags keep content laid
        // out behind the system bars so it does not shift when they appear.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

    }

    public void showSystemUi() {
        // Keeps the same layout flags but drops HIDE_NAVIGATION and immersive mode, so the
        // navigation bar returns without the content being laid out again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public void setPlayerState(int playerState) {
        this.playerState = playerState;
    }

    protected void onRoomUserNumber(long in) {
    }

    public void setChatUserId(String chatUserId) {
        this.chatUserId = chatUserId;
    }

    protected void onChatMessage(Map message) {
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setCustomerToken(String customerToken) {
        this.customerToken = customerToken;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setLiveKey(String liveKey) {
        this.liveKey = liveKey;
    }

    public void setChatRole(String chatRole) {
        this.chatRole = chatRole;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getChatUserId() {
        return chatUserId;
    }

    /**
     * Removes the first entry that contains code and rebuilds authList with commas. For example,
     * ["12","34","56"] with code "3" becomes ["12","56"], and authList becomes "12,56".
     * setAuthList must have run first, because authArray starts as null.
     */
    public void removeAuth(String code) {
        String[] old = this.authArray;
        String[] news = new String[old.length - 1];
        String authText = "";
        int found = 0;//标记位，标记相应的数组中是否有相同code值，没有则为0，有相同的则为1
        int index = 0;//标记记录新数组中的下标
        for (int i = 0; i < old.length; i++) {
            if (found == 0 && old[i].contains(code)) {
                found = 1;
            } else {
                news[index++] = old[i];
            }
        }
        this.authArray = news;
        for (int j = 0; j < this.authArray.length; j++) {
            if (j == this.authArray.length - 1) {
                authText += this.authArray[j];
            } else {
                authText += this.authArray[j] + ",";
            }
        }
        this.authList = authText;
    }

    public String getRoleId() {
        return roleId;
    }

    /**
     * Keeps the raw string for the substring filter and the split array for removeAuth; "a,b"
     * becomes ["a","b"].
     */
    public void setAuthList(String auths) {
        this.authList = auths;
        this.authArray = auths.split(",");
    }

    public String getCustomerToken() {
        return customerToken;
    }

    public void setWatchToken(String watchToken) {
        this.watchToken = watchToken;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setWatchSignature(String watchSignature) {
        this.watchSignature = watchSignature;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getLiveKey() {
        return liveKey;
    }

    public String getChatRole() {
        return chatRole;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getAlias() {
        // Never returns null; an empty or null alias comes back as "".
        return TextUtils.isEmpty(this.alias) ? "" : this.alias;
    }

    public int getPlayerState() {
        return playerState;
    }

    public String getAuthList() {
        return authList;
    }

    public boolean isAuthEnabled() {
        return this.authEnabled;
    }

    public String getWatchToken() {
        return watchToken;
    }

    public String getWatchSignature() {
        return watchSignature;
    }

    /**
     * Wi-Fi restarts playback with a toast, mobile data asks first, and a disconnect stops
     * playback.
     */
    private NetworkChangeListener netChangeListener = new NetworkChangeListener() {
        @Override
        public void onWifiConnected() {
            startOrResumeLive(true);
        }

        @Override
        public void onMobileConnected() {
            handleMobileNetwork();
        }

        @Override
        public void onDisconnected() {
            onNetworkLost();
        }
    };

    private void onNetworkLost() {
        // Only a ready session is stopped; the toast is shown in any case.
        if (sessionReady && null != liveSession) {
            liveSession.stop();
        }
        ToastUtils.show(R.string.livefeature_no_inter_hint_lose);
    }

    /**
     * Site 6 path. It builds a join point for this method and passes it, with the cached
     * ClickTrack annotation, to AbsoluteAspect.checkClick; when the aspect proceeds,
     * checkNetworkAndConnect runs.
     */
    @ClickTrack(ao = 56, as = "01*1")
    private void allinInit() {
        // The click aspect decides whether the body (adviceCheckNetwork) runs.
        try {
            JoinPoint joinPoint = Factory.makeJP(allinInitStaticPart, this, this);
            ProceedingJoinPoint proceedingJoinPoint = new AllinInitClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = allinInitAnnotation;
            if (annotation == null) {
                // The annotation is looked up by reflection the first time only, then cached in
                // the static field.
                annotation = AbstractWatchLiveActivity.class.getDeclaredMethod("allinInit").getAnnotation(ClickTrack.class);
                allinInitAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            // rethrow lets checked Throwables from the aspect leave a method that declares none.
            throw rethrow(throwable);
        }
    }

    static final void adviceCheckNetwork(AbstractWatchLiveActivity activity, JoinPoint joinPoint) {
        activity.checkNetworkAndConnect();
    }

    /**
     * Site 9 path, the same as allinInit but with code 25; its body also leads to
     * checkNetworkAndConnect.
     */
    @ClickTrack(ao = 25, as = "01*1")
    private void ralradorInit() {
        // The click aspect decides whether the body (adviceCheckNetworkAlt) runs.
        try {
            JoinPoint joinPoint = Factory.makeJP(ralradorInitStaticPart, this, this);
            ProceedingJoinPoint proceedingJoinPoint = new RalradorInitClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = ralradorInitAnnotation;
            if (annotation == null) {
                annotation = AbstractWatchLiveActivity.class.getDeclaredMethod("ralradorInit").getAnnotation(ClickTrack.class);
                ralradorInitAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void adviceCheckNetworkAlt(AbstractWatchLiveActivity activity, JoinPoint joinPoint) {
        adviceCheckNetwork(activity, joinPoint);
    }

    /**
     * Site 9 recheck called from recheckPermission. Its body is empty, so any effect comes from
     * checkClick itself.
     */
    @ClickTrack(ao = 25, as = "01**")
    private void reCheckPermissionMed() {
        // The click aspect decides whether the body (adviceNoopOne) runs.
        try {
            JoinPoint joinPoint = Factory.makeJP(reCheckPermissionMedStaticPart, this, this);
            ProceedingJoinPoint proceedingJoinPoint = new ReCheckPermissionMedClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = reCheckPermissionMedAnnotation;
            if (annotation == null) {
                annotation = AbstractWatchLiveActivity.class.getDeclaredMethod("reCheckPermissionMed").getAnnotation(ClickTrack.class);
                reCheckPermissionMedAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Left empty; proceeding through the recheck aspect has no effect of its own.
     */
    static final void adviceNoopOne(AbstractWatchLiveActivity activity, JoinPoint joinPoint) {
    }

    /**
     * Site 6 recheck, the same as reCheckPermissionMed but with code 56 and an empty body.
     */
    @ClickTrack(ao = 56, as = "01**")
    private void reCheckPermissionAllin() {
        // The click aspect decides whether the body (adviceNoopTwo) runs.
        try {
            JoinPoint joinPoint = Factory.makeJP(reCheckPermissionAllinStaticPart, this, this);
            ProceedingJoinPoint proceedingJoinPoint = new ReCheckPermissionAllinClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = reCheckPermissionAllinAnnotation;
            if (annotation == null) {
                annotation = AbstractWatchLiveActivity.class.getDeclaredMethod("reCheckPermissionAllin").getAnnotation(ClickTrack.class);
                reCheckPermissionAllinAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void adviceNoopTwo(AbstractWatchLiveActivity activity, JoinPoint joinPoint) {
    }

    /**
     * When the aspect proceeds, the session is started again through adviceResumeSession.
     */
    @ClickTrack(ao = 909)
    private void toAuth() {
        // The click aspect decides whether the body (adviceResumeSession) runs.
        try {
            JoinPoint joinPoint = Factory.makeJP(toAuthStaticPart, this, this);
            ProceedingJoinPoint proceedingJoinPoint = new ToAuthClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = toAuthAnnotation;
            if (annotation == null) {
                annotation = AbstractWatchLiveActivity.class.getDeclaredMethod("toAuth").getAnnotation(ClickTrack.class);
                toAuthAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void adviceResumeSession(AbstractWatchLiveActivity activity, JoinPoint joinPoint) {
        // Starts the session only if one has been created.
        if (activity.liveSession != null) {
            activity.liveSession.start();
        }
    }

    /**
     * Same effect as toAuth, with its own ClickTrack code and value.
     */
    @ClickTrack(ao = 908, as = "00**")
    private void toLogin() {
        // The click aspect decides whether the body (adviceResumeSessionAlt) runs.
        try {
            JoinPoint joinPoint = Factory.makeJP(toLoginStaticPart, this, this);
            ProceedingJoinPoint proceedingJoinPoint = new ToLoginClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = toLoginAnnotation;
            if (annotation == null) {
                annotation = AbstractWatchLiveActivity.class.getDeclaredMethod("toLogin").getAnnotation(ClickTrack.class);
                toLoginAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void adviceResumeSessionAlt(AbstractWatchLiveActivity activity, JoinPoint joinPoint) {
        adviceResumeSession(activity, joinPoint);
    }


    /**
     * Each StaticPart describes one advised method for its join points; each Annotation field is
     * filled lazily on the method's first call.
     */
    private static final JoinPoint.StaticPart allinInitStaticPart;
    private static Annotation allinInitAnnotation;
    private static final JoinPoint.StaticPart ralradorInitStaticPart;
    private static Annotation ralradorInitAnnotation;
    private static final JoinPoint.StaticPart reCheckPermissionMedStaticPart;
    private static Annotation reCheckPermissionMedAnnotation;
    private static final JoinPoint.StaticPart reCheckPermissionAllinStaticPart;
    private static Annotation reCheckPermissionAllinAnnotation;
    private static final JoinPoint.StaticPart toAuthStaticPart;
    private static Annotation toAuthAnnotation;
    private static final JoinPoint.StaticPart toLoginStaticPart;
    private static Annotation toLoginAnnotation;

    static {
        // Runs once when the class loads, so every join point reuses these shared method
        // signatures.
        Factory factory = new Factory("AbstractWatchLiveActivity.java", AbstractWatchLiveActivity.class);
        allinInitStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "allinInit", "com.daldaro.livefeature.modules.mobilelive.AbstractWatchLiveActivity", "", "", "", "void"), 842);
        ralradorInitStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "ralradorInit", "com.daldaro.livefeature.modules.mobilelive.AbstractWatchLiveActivity", "", "", "", "void"), 863);
        reCheckPermissionMedStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "reCheckPermissionMed", "com.daldaro.livefeature.modules.mobilelive.AbstractWatchLiveActivity", "", "", "", "void"), 884);
        reCheckPermissionAllinStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "reCheckPermissionAllin", "com.daldaro.livefeature.modules.mobilelive.AbstractWatchLiveActivity", "", "", "", "void"), 904);
        toAuthStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "toAuth", "com.daldaro.livefeature.modules.mobilelive.AbstractWatchLiveActivity", "", "", "", "void"), 924);
        toLoginStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "toLogin", "com.daldaro.livefeature.modules.mobilelive.AbstractWatchLiveActivity", "", "", "", "void"), 948);
    }

    /**
     * A generic cast that lets any Throwable be thrown unchecked; the caller's throw statement is
     * never reached.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
