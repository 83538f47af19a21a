/*
 * Base screen for broadcasting a mobile live stream: it reads the room from the intent's
 * "liveData" extra, watches the network and decides when to start pushing, and ends or releases
 * the push session. initData fills the room fields and liveParams, and initViews gets the
 * PushManager and registers the network observer. loadData checks the network once and starts a
 * six-second TimeoutTimer. Network events gate startPush, which subclasses implement, through
 * retryPush. LiveEventCallback then reports connection, viewer count, errors and chat back into
 * the flags and abstract hooks. The flags live and liveEnded decide what resume, network changes
 * and onDestroy do.
 */
package com.daldaro.livefeature.modules.mobilelive;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.base.BaseAutoActivity;
import com.daldaro.commlibrary.util.ClickGuard;
import com.daldaro.commlibrary.statusbar.StatusBarUtil;
import com.daldaro.livefeature.R;
import com.daldaro.livefeature.common.callback.LiveNavigator;
import com.daldaro.livefeature.common.util.ToastUtils;
import com.daldaro.livefeature.common.widget.DialogHelper;
import com.daldaro.livefeature.common.widget.LinkTagHandler;
import com.daldaro.livefeature.modules.live.ConfigHolder;
import com.daldaro.livefeature.modules.mobilelive.comment.CommentAdapter;
import com.daldaro.livefeature.modules.mobilelive.dialog.KeyboardVisibilityDetector;
import com.daldaro.livefeature.modules.mobilelive.dialog.LivePresenter;
import com.daldaro.livefeature.modules.mobilelive.entity.LiveRoomEntity;
import com.daldaro.livelibrary.cclive.push.PushManager;
import com.daldaro.livelibrary.cclive.push.listener.PushListenerAdapter;
import com.daldaro.netchangereceiver.NetChangeManager;
import com.daldaro.netchangereceiver.NetworkChangeObserver;
import com.daldaro.netchangereceiver.listener.NetworkChangeListener;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractReleaseLiveActivity extends BaseAutoActivity {
    protected String authTitleName;
    protected String hospitalName;
    protected String organizationName;
    protected Map<String, String> liveParams = new HashMap<>();
    protected String customerRole;
    protected LiveNavigator navigator;
    protected String liveId;
    protected String liveUserId;
    protected String liveNum;
    protected String liveNotice;
    protected String liveTitle;
    protected String joinPwd;
    protected String logoUrl;
    protected String userId;
    protected String customerName;
    protected InputMethodManager inputMethodManager;
    protected KeyboardVisibilityDetector inputPanel;
    protected CommentAdapter commentAdapter;
    protected LivePresenter presenter;
    protected PushManager liveController;

    protected DialogHelper dialog;
    private TimeoutTimer timeoutTimer;

    protected boolean liveEnded = false;
    protected boolean connected;
    protected boolean quitRequested = false;
    protected boolean lightOn = false;
    protected boolean cameraOff = false;
    protected boolean live;
    protected boolean panelHidden = false;
    protected boolean countDownFinished = false;
    protected boolean landscape = false;
    protected boolean micEnabled = true;

    /**
     * Passed to the comment adapter by subclasses; a tapped link's position goes to the presenter
     * with this liveId and the fixed arguments 1, false, 1.
     */
    LinkTagHandler.LinkClickListener interactListener = new LinkTagHandler.LinkClickListener() {
        @Override
        public void onLinkClick(int position) {
            presenter.onUserClick(position, liveId, 1, false, 1);
        }
    };

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * Listener that subclasses pass to PushManager.login; its callbacks update the outer
     * activity's flags and call its hooks.
     */
    class LiveEventCallback extends PushListenerAdapter {
    /**
    云直播状态改变回调
     */
    @Override
    public void handleConnected() {
        // Setting live here makes later wifi events only toast instead of pushing again, and lets
        // onResume restart the controller.
        connected = true;
        live = true;
        AbstractReleaseLiveActivity.this.onConnected();
        //直播连接成功时触发
        presenter.startLive(userId, liveId, 1, landscape);
        presenter.postShieldUpdate(userId, liveId, 2);
    }

    /**
    云直播人数回调
    @param number 直播人数
     */
    @Override
    public void handleUserCountChanged(int number) {
        updateViewerCount(number);
    }
    /**
    云直播错误回调
    @param errorNum 错误码
    @param errorDescription 错误描述
     */
    @Override
    public void handleError(int errorNum, String errorDescription) {
        // Error code 8009 gets an alert that the user cannot dismiss, and its confirm ends the
        // session and finishes. Any other code is only shown as a toast.
        if (8009 == errorNum) {
            new DialogHelper(AbstractReleaseLiveActivity.this)
                    .showMessageAlert(
                            getString(R.string.livefeature_frequent_operation),
                            getString(R.string.livefeature_confirm), false, new DialogHelper.DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    // Marking liveEnded before finish keeps onDestroy from calling
                                    // closeLive again.
                                    liveEnded = true;
                                    liveController.stopSession();
                                    liveController.releaseSession();
                                    AbstractReleaseLiveActivity.this.finish();
                                }
                            });
        } else {
            showToast(errorDescription);
        }
    }

    /**
    收到直播消息回调
     */
    @Override
    public void handleAnnouncement(String senderId, String userName, String role, String message, String extra, int type) {

        // Only these four fields reach onMessage; extra and type are dropped.
        HashMap<String, String> map = new HashMap<>();
        map.put("userName", userName);
        map.put("message", message);
        map.put("role", role);
        map.put("userId", senderId);

        onMessage(map);
    }

    @Override
    public void handleDisconnected() {
    }

    @Override
    public void handleHint(int status) {
    }

    @Override
    public void handleReady() {
    }

    }

    @Override
    protected void initStatusBar(){
        // The status bar is tinted only on API 19 and up; older versions keep the theme's default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int colorResId = ContextCompat.getColor(this, R.color.color_293144);
            StatusBarUtil.setStatusBarColor(this, colorResId);
            StatusBarUtil.applyTheme(this);
        }
    }

    @Override
    protected void initData(){
        navigator = ConfigHolder.getInstance().getConfig().getNavigator();
        dialog = new DialogHelper(this);
        AbstractUserControl uc = new AbstractUserControl();
        userId = uc.getUserId();

        Bundle extra = getIntent().getExtras();
        // With no extras, every room field stays null and liveParams stays empty.
        if (null == extra || 0 == extra.size()) {
            return;
        }
        LiveRoomEntity liveData = (LiveRoomEntity) extra.getSerializable("liveData");
        if (liveData != null) {
            customerName = liveData.getCustomerName();

            // A blank name falls back to a fixed placeholder, and a blank user id falls back to
            // "0", so the nickname below never contains empty parts.
            if (TextUtils.isEmpty(customerName)) {
                customerName = "游客";
            }
            if (TextUtils.isEmpty(userId)) {
                userId = "0";
            }
            liveId = liveData.getLiveId();
            liveNum = liveData.getLiveNum();
            liveUserId = liveData.getLiveUserId();
            joinPwd = liveData.getJoinPwd();
            customerRole = liveData.getCustomerRole();
            logoUrl = liveData.getLogoUrl();
            authTitleName = liveData.getAuthTitleName();
            hospitalName = liveData.getHospitalName();
            organizationName = liveData.getOrganizationName();
            liveNotice = liveData.getLiveNotice();
            liveTitle = liveData.getLiveTitle();
            String liveDomain = liveData.getLiveDomain();

            liveParams.put("domain", liveDomain);
            liveParams.put("number", liveData.getLiveNum());
            liveParams.put("joinPwd", liveData.getJoinPwd());
            // Nickname is name_userId_6_liveId, e.g. name "A", user "42", live "L1" gives
            // "A_42_6_L1".
            liveParams.put("nickName", customerName + "_" + userId + "_6_" + liveId);
            liveParams.put("serviceType", "webcast"); //视频类型
        }

    }

    @Override
    protected void initViews(){
        liveController = PushManager.getInstance();
        // The observer is keyed by class name; onDestroy unregisters with the same key.
        NetChangeManager.getInstance().register(getClass().getName(), new NetworkChangeObserver(networkListener));

    }

    /**
     * Runs after initData has read the room from the intent, which the push needs.
     */
    @Override
    protected void loadData(){
        checkNetwork();
        // Six seconds with one-second ticks; subclasses use onCountDownTick for a visible
        // count-down and onTimeout for when it ends.
        timeoutTimer = new TimeoutTimer(6000, 1000);
        timeoutTimer.start();
    }

    protected abstract void startPush();

    protected abstract void onMessage(Map data);

    protected void onTimeout() {
    }

    protected void onCountDownTick(long countTime) {
    }

    protected void onConnected() {
    }

    protected abstract void updateViewerCount(int number);

    protected void showToast(final String info) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(info);
            }
        });
    }

    /**
     * Flips micEnabled and sets push volume to 0 when muting and to 50 when unmuting. Only from ==
     * 1 shows the toast; any other value switches silently.
     */
    protected void toggleMic(int from) {
        String prompt;
        if (micEnabled) {
            micEnabled = false;
            liveController.setVolume(0);
            prompt = "已关闭麦克风";
        } else {
            micEnabled = true;
            liveController.setVolume(50);
            prompt = "已打开麦克风";
        }

        switch (from) {
            case 1:
                ToastUtils.show(prompt);
                break;
            default:
                break;
        }
    }

    protected abstract void toggleLight();

    private void retryPush() {
        startPush();
    }

    /**
     * When cameraOff turns true while the light is on, the flashlight is toggled off first and
     * toggleLight syncs the flag and icon. switchCamera runs on every call.
     */
    protected void toggleCamera() {
        if (cameraOff) {
            cameraOff = false;
        } else {
            cameraOff = true;
            if (lightOn)
            {
                liveController.toggleFlashlight();
                toggleLight();
            }
        }
        liveController.switchCamera();
    }

    /**
     * One-time dispatch at load. Later changes arrive through networkListener, and both routes end
     * in the same three handlers.
     */
    private void checkNetwork() {
        if (isFinishing()) {
            return;
        }

        boolean linkableNet = ClickGuard.isNetworkAvailable();
        if (linkableNet) {
            if (ClickGuard.isWifi()) {
                // wifi 网络
                onWifiConnected();
            } else {
                // 移动网络
                onMobileNetwork();
            }
        } else {
            // 无网络时
            onNetworkLost();
        }
    }

    /**
     * Forwards observer events to the activity's handlers; the wifi case is qualified because the
     * listener's own method has the same name.
     */
    private NetworkChangeListener networkListener = new NetworkChangeListener() {
        @Override
        public void onWifiConnected() {
            AbstractReleaseLiveActivity.this.onWifiConnected();
        }

        @Override
        public void onMobileConnected() {
            onMobileNetwork();
        }

        @Override
        public void onDisconnected() {
            onNetworkLost();
        }
    };

    /**
     * Created once and reused, so repeated losses restart the same three-second countdown rather
     * than stacking timers.
     */
    private CountDownTimer networkTimer;

    /**
     * If neither wifi nor mobile reconnects within three seconds, an alert ends the live.
     * Confirming it stops and releases the session and opens the result screen.
     */
    private void onNetworkLost() {
        ToastUtils.showLong(R.string.livefeature_no_inter_hint_lose);
        if (networkTimer == null) {
            networkTimer = new CountDownTimer(3000, 1000) {
                @Override
                public void onFinish() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Skips the alert when the activity is already finishing, since there
                            // would be no live screen to end.
                            if (!isFinishing()) {
                                new DialogHelper(AbstractReleaseLiveActivity.this)
                                        .showMessageAlert(
                                                "由于网络异常，直播结束",
                                                getString(R.string.livefeature_i_know), false, new DialogHelper.DialogCallback() {
                                                    @Override
                                                    public void onConfirm() {
                                                        liveEnded = true;
                                                        liveController.stopSession();
                                                        liveController.releaseSession();
                                                        openLiveResult();
                                                    }
                                                });
                            }
                        }
                    });
                }

                @Override
                public void onTick(long millisUntilFinished) {
                }
            };
        }
        networkTimer.start();
    }

    private void onMobileNetwork() {
        // Reconnecting cancels a pending network-loss countdown so the live is not ended.
        if (networkTimer != null) {
            networkTimer.cancel();
        }
        // Before the stream is live the user must confirm using mobile data; once live, only a
        // toast is shown.
        if (!live) {
            // 移动网络
            showMobileNetworkDialog();
        } else {
            ToastUtils.show(R.string.livefeature_using_operator_network);
        }
    }

    private void onWifiConnected() {
        if (networkTimer != null) {
            networkTimer.cancel();
        }

        // Wifi before going live starts the push straight away; this is also how the initial
        // checkNetwork starts it.
        if (!live) {
            retryPush();
        } else {
            ToastUtils.show(R.string.livefeature_connect_wifi);
        }
    }

    /**
     * Ticks and finish are ignored once the activity is finishing, so subclasses never update
     * views of a closing screen.
     */
    class TimeoutTimer extends CountDownTimer {
        TimeoutTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (!isFinishing()) {
                onTimeout();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!isFinishing()) {
                onCountDownTick(millisUntilFinished);
            }
        }
    }

    /**
     * Tells the navigator the live ended and reports status 0 to the presenter, the counterpart of
     * status 1 in handleConnected.
     */
    private void closeLive() {
        navigator.onLiveEvent(liveId, userId);
        presenter.startLive(userId, liveId, 0, landscape);
    }

    public void showMobileNetworkDialog() {
        new DialogHelper(AbstractReleaseLiveActivity.this)
                .showDialog(
                        getString(R.string.livefeature_prompt),
                        getString(R.string.livefeature_mobile_net_release_live),
                        getString(R.string.livefeature_continue_release),
                        getString(R.string.livefeature_cancel_release),
                        false, new DialogHelper.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                retryPush();
                                ToastUtils.show(R.string.livefeature_network_not_wifi_used);
                            }

                            // Declining mobile data marks the live ended so onDestroy skips
                            // closeLive, then opens the conference screen for this liveId and
                            // finishes.
                            @Override
                            public void onCancel() {
                                super.onCancel();
                                liveEnded = true;
                                Bundle bundle = new Bundle();
                                bundle.putString("liveId", liveId);
                                navigator.openConference(AbstractReleaseLiveActivity.this, bundle);
                                AbstractReleaseLiveActivity.this.finish();
                            }

                        });
    }

    protected void showEndLiveDialog() {

        new DialogHelper(AbstractReleaseLiveActivity.this)
                .showDialog(
                        getString(R.string.livefeature_prompt),
                        getString(R.string.livefeature_end_live),
                        getString(R.string.livefeature_continue_release),
                        getString(R.string.livefeature_live_over),
                        false, new DialogHelper.DialogCallback() {
                            // Confirm keeps broadcasting and does nothing else.
                            @Override
                            public void onConfirm() {

                            }

                            @Override
                            public void onCancel() {
                                // The session is stopped and released and closeLive reports the
                                // end, but the activity itself is not finished here.
                                liveEnded = true;
                                liveController.stopSession();
                                liveController.releaseSession();
                                AbstractReleaseLiveActivity.this.closeLive();
                            }

                        });
    }

    @Override
    public void onBackPressed() {
        // Back cancels the count-down and asks before ending, so it never leaves the screen
        // directly.
        timeoutTimer.cancel();
        showEndLiveDialog();
    }

    public void openLiveResult() {
        Bundle bundle = new Bundle();
        bundle.putString("liveId", liveId);
        // The landscape flag picks the navigator target; either way the liveId is passed and this
        // screen finishes.
        if (landscape) {
            navigator.openReleasePortrait(this, bundle);
        } else {
            navigator.openWatchLandscape(this, bundle);
        }
        AbstractReleaseLiveActivity.this.finish();
    }

    @Override
    protected void onDestroy() {
        NetChangeManager.getInstance().unregister(getClass().getName());

        if (dialog != null) {
            dialog.dismissDialog();
            dialog = null;
        }

        // An exit that never went through an ending path still reports the end through closeLive.
        if (!liveEnded) {
            closeLive();
        }

        if (networkTimer != null) {
            networkTimer.cancel();
            networkTimer = null;
        }
        liveController.release();
        liveController.releaseSession();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pushing stops in the background; onResume restarts it only if the stream had connected.
        liveController.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (live) {
            liveController.start();
        }
    }

    public void enterImmersiveMode() {
        View decorView = getWindow().getDecorView();
        // Hide the navigation bar and let the layout extend behind the system bars.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // With the sticky immersive flag a swipe shows the bars only briefly and they hide again
        // by themselves.
        decorView.setSystemUiVisibility(uiOptions);
    }
}
