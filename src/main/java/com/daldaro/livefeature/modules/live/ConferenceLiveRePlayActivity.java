/*
 * Plays back a recorded conference session in a video area above a two-tab pager whose first tab
 * holds the courseware document. It offers play and pause, seeking, rotation to fullscreen,
 * swapping video and document, a voice-only toggle and sharing. Playback starts once, on the first
 * window focus, through chooseStartMode, which checks the network and on mobile data asks for
 * consent before startPlayback or resumePlayback run; the network listener repeats those decisions
 * on later changes. startPlayback logs into the replay through the LiveController with new video
 * and document views, and PlaybackListener callbacks then set playerReady, the seek bar range, the
 * progress texts and the end state. The sensor listener and network observer registered in
 * initViews are removed in onDestroy, which also releases the player.
 */
package com.daldaro.livefeature.modules.live;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import java.lang.annotation.Annotation;
import com.daldaro.aspectlibrary.AspectLibApp;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.base.BaseAppFragment;
import com.daldaro.base.BaseAutoActivity;
import com.daldaro.commlibrary.utils.DisplayUtils;
import com.daldaro.livefeature.R;
import com.daldaro.livefeature.common.callback.OrientationCallback;
import com.daldaro.livefeature.common.callback.OrientationHandler;
import com.daldaro.livefeature.common.callback.OrientationSensorListener;
import com.daldaro.livefeature.common.util.ToastUtils;
import com.daldaro.livefeature.common.widget.AutoSlidingTabLayout;
import com.daldaro.livefeature.common.widget.DialogHelper;
import com.daldaro.livefeature.modules.live.fragment.AgendaFragment;
import com.daldaro.livefeature.modules.live.fragment.DocFragment;
import com.daldaro.livelibrary.LiveController;
import com.daldaro.livelibrary.cclive.replay.ReplayManager;
import com.daldaro.livelibrary.cclive.replay.listener.ReplayListenerAdapter;
import com.daldaro.livelibrary.cclive.widget.DocumentView;
import com.daldaro.livelibrary.cclive.widget.LiveTextureView;
import com.daldaro.netchangereceiver.NetChangeManager;
import com.daldaro.netchangereceiver.NetworkChangeObserver;
import com.daldaro.netchangereceiver.listener.NetworkChangeListener;
import com.bokecc.sdk.mobile.push.network.NetUtil;
import com.zhy.autolayout.AutoLinearLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Takes clicks from every bound view in onClick, gives its own instance as the authority context
 * through getAuthorityContext, and receives orientation callbacks whose handler is left empty.
 */
public class ConferenceLiveRePlayActivity extends BaseAutoActivity implements View.OnClickListener, InteractInterface, OrientationCallback {

    private LiveController player;
    /**
     * Holds the action the play button takes next: -1 before any start (a click runs
     * chooseStartMode), PAUSE_PLAY while playing (a click pauses), RESUME_PLAY while paused and
     * PLAY_END after completion (a click resumes).
     */
    private int playState = -1;
    /**
     * Set by onPrepared; until then the network paths call startPlayback instead of
     * resumePlayback.
     */
    private boolean playerReady;
    /**
     * False while the video sits in documentContainer and the document in DocFragment; true once
     * toggleDocumentSwap has exchanged them.
     */
    private boolean isDocumentSwapped;
    /**
     * Guards enableVoice and disableVoice so each changes the views only when the state really
     * switches.
     */
    private boolean voiceOn;
    private static final int PAUSE_PLAY = 1;
    private static final int RESUME_PLAY = 2;
    private static final int PLAY_END = 3;

    /**
     * Message code sent by onRotateClick and handled by ActivityHandler to give orientation back
     * to the sensor.
     */
    private static final int AUTO_LANDSCAPE = 2;

    /**
     * Filled by PlaybackListener and divided by 1000 in updateProgressTexts to get seconds;
     * position is also saved in onPause and sought back to in onPrepared.
     */
    private int position, duration;

    /**
     * Created in initViews, so showContinueDialog depends on initViews having run.
     */
    private DialogHelper continueDialog = null;

    private HashMap params = new HashMap();

    private ArrayList<Fragment> fragments = new ArrayList<>();

    private Dialog dialog = null;

    private DocFragment docFragment;
    private AgendaFragment agendaFragment;
    /**
     * 1 when the system auto-rotate setting was on when initViews read it; stays 0 when the
     * setting cannot be read.
     */
    private int systemAutoRotate;


    /**
     * Set after the first window focus has run chooseStartMode, so later focus changes do not
     * start playback again; the Wi-Fi callback also waits for it.
     */
    private boolean hasAutoStarted;

    /**
     * Only created on KitKat and later, which is why onConfigurationChanged checks it for null.
     */
    private SystemBarTintManager statusBarConfig;

    /*****************界面基本元素*******************/
    AutoSlidingTabLayout tabLayout;
    ViewPager viewPager;

    LinearLayout controlBar;

    LinearLayout seekBarLayout;

    ImageView playButton;

    ImageView screenButton;

    TextView startTimeText;

    TextView endTimeText;

    SeekBar seekBar;

    /**
     * Clickable video area; its size is set again on each orientation change.
     */
    RelativeLayout liveContainer;

    ImageView voiceIcon;

    TextView videoText;

    TextView voiceText;

    /**
     * Holds whichever of the video and the document is shown in the video area.
     */
    RelativeLayout documentContainer;

    TextView titleText;

    RelativeLayout titleBar;

    RelativeLayout backButton;

    TextView screenChangeText;

    TextView shareText;

    private ActivityHandler handler;

    private OrientationSensorListener orientationListener;

    private RelativeLayout.LayoutParams containerParams;
    /**
     * Current video and document views; toggleDocumentSwap replaces them with whatever DocFragment
     * hands back.
     */
    public LiveTextureView liveView;
    public DocumentView docView;

    /**
     * Set in onPause so onResume restarts the player only after the activity itself stopped it.
     */
    private boolean pausedByLifecycle;

    // 是否显示视频播放控件
    private boolean controlsVisible = true;

    private boolean stopped = false;

    // 用户是否已同意使用移动网络播放
    private boolean mobileNetworkAccepted = false;

    private String customerId;

    private String uId;

    private String roomId;

    private String liveId;

    private String watchId;

    private String password;

    /**
     * Used only when no extras arrive; a non-empty bundle overwrites these, with null for a
     * missing key.
     */
    private String conId = "1382842";

    private String conSubId = "689";

    private String conName = "";

    private boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Skipped once finishing; toggleControls shows the two bars again.
     */
    private void hideControls() {
        if (!isFinishing()) {
            controlBar.setVisibility(View.GONE);
            seekBarLayout.setVisibility(View.GONE);
            controlsVisible = false;
        }
    }

    /**
     * Asks whether to keep playing over mobile data. Confirm records consent, then starts the
     * first playback or resumes one that onMobileNetwork paused, depending on playerReady; cancel
     * closes the activity. A Dialog already held in dialog is shown again instead of building a
     * new alert.
     */
    private void showContinueDialog(final String message) {
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } else {
            continueDialog.showOptionAlert(
                    message,
                    getText(R.string.see_continue).toString(),
                    getText(R.string.cancel).toString(),
                    false,
                    new DialogHelper.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            // Set first, so later onMobileNetwork calls only show the
                            // operator-network toast instead of asking again.
                            mobileNetworkAccepted = true;
                            if (!playerReady) {
                                startPlayback();
                            } else {
                                resumePlayback();
                            }
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    }
            );
        }
    }

    /**
     * Every view bound here shares onClick, which dispatches on the view id.
     */
    private void bindClickListeners() {
        voiceText.setOnClickListener(this);
        liveContainer.setOnClickListener(this);
        titleBar.setOnClickListener(this);
        liveContainer.setOnClickListener(this);
        screenChangeText.setOnClickListener(this);

        voiceText.setOnClickListener(this);
        videoText.setOnClickListener(this);

        shareText.setOnClickListener(this);
        playButton.setOnClickListener(this);

        screenButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Chooses the start path from the current network: Wi-Fi starts or resumes at once, mobile
     * data goes through the consent check, and no network stops the player and shows a toast.
     */
    private void chooseStartMode() {
        if (NetUtil.isNetworkAvailable(this)) {
            if (NetUtil.isWifiAvailable(this)) {
                onWifiConnected();
            } else {
                onMobileNetwork();
            }
        } else {
            showNoInternet();
        }
    }

    /**
     * Stops the player when one exists, then shows the no-network toast; playState is left as it
     * was.
     */
    private void showNoInternet() {
        if (player != null) {
            player.stop();
        }
        ToastUtils.show(R.string.no_inter_hint);
    }


    /**
     * Builds a join point and a closure over this activity, reads the ClickTrack annotation by
     * reflection once and keeps it in a static field, then hands both to
     * AbsoluteAspect.checkClick. Any Throwable, checked or not, leaves unchanged through rethrow.
     */
    @ClickTrack(ao = 4)
    private void shareClickAllin() {
        // The click aspect decides whether the body (sharePrimarySiteAspect) runs.
        try {
            // Join point for this execution, based on the static part made in the static
            // initializer.
            JoinPoint joinPoint = Factory.makeJP(shareClickAllinStaticPart, this, this);
            ProceedingJoinPoint proceedingJoinPoint = new ReplayShareAllinClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = shareClickAllinAnnotation;
            if (annotation == null) {
                // Only on the first click; later clicks reuse the cached annotation.
                annotation = ConferenceLiveRePlayActivity.class.getDeclaredMethod("shareClickAllin").getAnnotation(ClickTrack.class);
                shareClickAllinAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Reached when the aspect proceeds with shareClickAllin; it only calls share.
     */
    static final void sharePrimarySiteAspect(ConferenceLiveRePlayActivity activity, JoinPoint joinPoint) {
        activity.share();
    }


    /**
     * Same path as shareClickAllin with its own static part, closure class and cached annotation;
     * onClick picks between the two by visit site id.
     */
    @ClickTrack(ao = 6)
    private void shareClickRalrador() {
        // The click aspect decides whether the body (shareSecondarySiteAspect) runs.
        try {
            JoinPoint joinPoint = Factory.makeJP(shareClickRalradorStaticPart, this, this);
            ProceedingJoinPoint proceedingJoinPoint = new ReplayShareRalradorClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = shareClickRalradorAnnotation;
            if (annotation == null) {
                annotation = ConferenceLiveRePlayActivity.class.getDeclaredMethod("shareClickRalrador").getAnnotation(ClickTrack.class);
                shareClickRalradorAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Reached when the aspect proceeds with shareClickRalrador; it only calls share.
     */
    static final void shareSecondarySiteAspect(ConferenceLiveRePlayActivity activity, JoinPoint joinPoint) {
        activity.share();
    }

    /**
     * 移动数据网络
     */
    private void onMobileNetwork() {
        // Consent already given: mobile data only brings a toast.
        if (mobileNetworkAccepted) {
            ToastUtils.show(R.string.livefeature_using_operator_network);
        }
        final String msg = getText(R.string.see_video_message).toString();
        // Not yet prepared: ask first, or start straight away if consent was given before.
        if (!playerReady) {

            if (!mobileNetworkAccepted) {
                showContinueDialog(msg);
            } else {
                startPlayback();
            }
        } else {
            // Already playing without consent: pause before asking, and the dialog's confirm
            // resumes. When ready and already accepted, only the toast above is shown.
            if (!mobileNetworkAccepted) {
                pausePlayback();
                showContinueDialog(msg);
            }
        }
    }

    /**
     * WiFi网络
     */
    private void onWifiConnected() {
        // A prepared player is resumed after the Wi-Fi toast; otherwise startPlayback runs the
        // first login.
        if (playerReady) {
            ToastUtils.show(R.string.livefeature_connect_wifi);
            resumePlayback();
        } else {
            startPlayback();
        }
    }

    /**
     * Builds a new centred, full-size video view and a document view, places the video in
     * documentContainer and the document in DocFragment, then logs into the replay with the stored
     * ids. Nothing happens while finishing or when uId, roomId and liveId are all empty; one
     * non-empty id is enough. Readiness comes back later through PlaybackListener.onPrepared.
     */
    private void startPlayback() {
        if (!isFinishing()) {
            if (!TextUtils.isEmpty(uId) || !TextUtils.isEmpty(roomId) || !TextUtils.isEmpty(liveId)) {
                liveView = new LiveTextureView(this);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                liveView.setLayoutParams(layoutParams);
                docView = new DocumentView(this);
                documentContainer.addView(liveView);
                docFragment.showDocument(docView);
                docFragment.setTitle("回播：" + conName);
                // The ids come from readIntentExtras, where watchId is also built;
                // PlaybackListener drives the seek bar, texts and playState from here on.
                player.loginPlayback(this, uId, roomId, liveId, watchId, password, liveView, docView, new PlaybackListener(), 0L);
            }
        }
    }


    /**
     * Shows the play icon and sets RESUME_PLAY so the next play click resumes.
     */
    private void pausePlayback() {
        if (!isFinishing()) {
            player.pauseLive();
            playButton.setImageResource(R.drawable.livefeaturereplay_live_terminal_play);
            playState = RESUME_PLAY;
        }
    }


    /**
     * Shows the pause icon and sets PAUSE_PLAY so the next play click pauses; also used to restart
     * after PLAY_END.
     */
    private void resumePlayback() {
        if (!isFinishing()) {
            player.resumeLive();
            playButton.setImageResource(R.drawable.livefeature_replay_live_terminal_pause);
            playState = PAUSE_PLAY;
        }
    }

    /**
     * Flips both bars together, with controlsVisible keeping them in step.
     */
    private void toggleControls() {
        if (controlsVisible) {
            hideControls();
        } else {
            controlBar.setVisibility(View.VISIBLE);
            seekBarLayout.setVisibility(View.VISIBLE);
            controlsVisible = true;
        }
    }

    /**
     * Sensor orientation callbacks arrive here and are ignored.
     */
    @Override
    public void onOrientationChanged(int orientation) {
    }

    /**
     * position is in seconds. For example, 3725 gives "01:02:05" and 125 gives "02:05"; the hour
     * field is shown only when it is non-zero. remaining adds a "-" for remaining time.
     */
    public void setTimeText(TextView textView, int position, boolean remaining) {
        int hour = position / 3600;
        int min = position % 3600 / 60;
        int sec = position % 60;
        String result;
        if (hour != 0) {
            result = String.format("%02d:%02d:%02d", hour, min, sec);
        } else {
            result = String.format("%02d:%02d", min, sec);
        }

        // The text is built even for a null view but applied only when one is given.
        if (textView != null) {
            if (remaining) {
                result = "-" + result;
            }
            textView.setText(result);
        }
    }

    /**
     * Converts millisecond values to whole seconds and shows elapsed time on the left and
     * remaining time on the right. For 65400 and 3725000 the seconds are 65 and 3725, so the texts
     * read 01:05 and -01:01:00 (3660 seconds remaining).
     */
    public void updateProgressTexts(TextView startTextView, TextView endTextView, int position, int duration) {
        // The division is on ints, so 1999 ms shows as 1 second.
        position = Math.round(position / 1000); //秒
        duration = Math.round(duration / 1000); //秒
        setTimeText(startTextView, position, false);
        setTimeText(endTextView, duration - position, true);
    }

    /**
     * From KitKat on, makes the status bar translucent and tints it; a configured colour of 0
     * skips setting a tint colour.
     */
    @Override
    protected void initStatusBar() {
        // 设置沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            statusBarConfig = new SystemBarTintManager(ConferenceLiveRePlayActivity.this);
            statusBarConfig.setStatusBarTintEnabled(true);

            int statusBarInt = ConfigHolder.getInstance().getConfig().getStatusBarColor();
            if (statusBarInt != 0) {
                statusBarConfig.setStatusBarTintColor(statusBarInt);
            }
        }
    }

    /**
     * Fields are replaced only for a non-empty bundle, and then every key is read, so a missing
     * key sets its field to null, defaults included. watchId is customerId plus "_6" (customerId
     * "abc" gives "abc_6"), or without a customerId "Y" plus the current time in milliseconds plus
     * "_6".
     */
    @Override
    protected void readIntentExtras() {
        Bundle extra = getIntent().getExtras();
        if (extra != null && extra.size() > 0) {
            conId = extra.getString("conId");
            // A null or empty conName is later filled from the plan name in onLiveInfo.
            conName = extra.getString("conName");
            conSubId = extra.getString("conSubId");
            uId = extra.getString("uId");
            roomId = extra.getString("roomId");
            liveId = extra.getString("liveId");
            password = extra.getString("password");
            customerId = extra.getString("customerId");
            watchId = TextUtils.isEmpty(customerId) ? ("Y" + System.currentTimeMillis() + "_6") : (customerId + "_6");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.livefeature_activity_conference_replay_live;
    }


    /**
     * Finds the views, keeps the screen on, builds the tabs, reads the auto-rotate setting,
     * registers the accelerometer listener and the network observer, applies config options and
     * binds clicks. initTabs passes conId and conSubId to AgendaFragment, so the extras must be
     * read before this runs. The sensor listener and the network observer keyed by class name are
     * removed in onDestroy.
     */
    @Override
    protected void initViews() {

        tabLayout = (AutoSlidingTabLayout) findViewById(R.id.st_replay_live);
        viewPager = (ViewPager) findViewById(R.id.vp_replay_live);

        controlBar = (LinearLayout) findViewById(R.id.ll_replay_live_control_bar);

        seekBarLayout = (LinearLayout) findViewById(R.id.ll_replay_live_seek_bar);

        playButton = (ImageView) findViewById(R.id.iv_replay_live_play);

        screenButton = (ImageView) findViewById(R.id.iv_replay_live_screen_horizontal);

        startTimeText = (TextView) findViewById(R.id.tv_replay_live_start_time);

        endTimeText = (TextView) findViewById(R.id.tv_replay_live_end_time);

        seekBar = (SeekBar) findViewById(R.id.sb_replay_live_seek_bar);

        liveContainer = (RelativeLayout) findViewById(R.id.rl_replay_live);

        voiceIcon = (ImageView) findViewById(R.id.iv_replay_live_voice);

        videoText = (TextView) findViewById(R.id.tv_replay_live_control_bar_video);

        voiceText = (TextView) findViewById(R.id.tv_replay_live_control_bar_voice);

        documentContainer = (RelativeLayout) findViewById(R.id.rl_replay_live_add);

        titleText = (TextView) findViewById(R.id.tv_replay_live_control_bar_title_name);

        titleBar = (RelativeLayout) findViewById(R.id.ll_replay_live_control_bar_title);

        screenChangeText = (TextView) findViewById(R.id.tv_replay_live_control_bar_screen_change);

        backButton = (RelativeLayout) findViewById(R.id.fab_back);

        shareText = (TextView) findViewById(R.id.tv_share);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initTabs();

        // 设置屏幕旋转传感器
        handler = new ActivityHandler(ConferenceLiveRePlayActivity.this);

        // On SettingNotFoundException systemAutoRotate stays 0, which turns off the delayed return
        // to sensor rotation in onRotateClick.
        try {
            systemAutoRotate = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        applyRotationLock();

        // Registered at UI rate for the default accelerometer and unregistered in onDestroy.
        orientationListener = new OrientationSensorListener(new OrientationHandler(ConferenceLiveRePlayActivity.this));
        SensorManager m = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor sensor = m.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        m.registerListener(orientationListener, sensor, SensorManager.SENSOR_DELAY_UI);

        continueDialog = new DialogHelper(ConferenceLiveRePlayActivity.this);

        // 设置WiFi和GPRS监听
        NetChangeManager.getInstance().register(getClass().getName(), new NetworkChangeObserver(netChangeListener));

        // 设置seekBar进度监听
        seekBar.setOnSeekBarChangeListener(seekListener);

        // Config is optional here: without it the tab colours, title bar and back button keep
        // their layout values.
        LiveConfig config = ConfigHolder.getInstance().getConfig();
        if (config != null) {
            // A non-zero value from getTimeoutMillis is applied as the tab indicator and selected
            // text colour.
            int colorInt = config.getTimeoutMillis();
            if (colorInt != 0) {
                tabLayout.setIndicatorColor(colorInt);
                tabLayout.setTextSelectColor(colorInt);
            }

            // isShowControls decides the title bar and isFullscreen the back button;
            // onConfigurationChanged sets the back button again on each rotation.
            if (config.isShowControls()) {
                titleBar.setVisibility(View.VISIBLE);
            } else {
                titleBar.setVisibility(View.GONE);
            }

            if (config.isFullscreen()) {
                backButton.setVisibility(View.VISIBLE);
            } else {
                backButton.setVisibility(View.GONE);
            }

        }

        // Bound last, once every view has been found.
        bindClickListeners();

    }

    /**
     * 初始化tab
     */
    private void initTabs() {
        // Creates the document and agenda fragments once, in the same order as the titles, so tab
        // 0 is the courseware tab holding DocFragment. AgendaFragment gets conId and conSubId as
        // arguments.
        Resources res = getResources();
        final String[] titles = new String[]{res.getString(R.string.courseware), res.getString(R.string.agenda)};

        if (docFragment == null) {
            docFragment = new DocFragment();
        }
        if (agendaFragment == null) {
            agendaFragment = new AgendaFragment();
            Bundle mBundle = new Bundle();
            mBundle.putString("conId", conId);
            mBundle.putString("conSubId", conSubId);
            agendaFragment.setArguments(mBundle);
        }

        // Appends to the list; the pager pages follow this order.
        Collections.addAll(fragments, new BaseAppFragment[]{docFragment, agendaFragment});

        // 设置Tab栏
        AutoLinearLayout.LayoutParams layoutParams = (AutoLinearLayout.LayoutParams) tabLayout.getLayoutParams();
        // Percent-based sizes scale with the screen.
        layoutParams.height = com.zhy.autolayout.utils.AutoUtils.getPercentHeightSize(60);
        tabLayout.setLayoutParams(layoutParams);
        tabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        tabLayout.setIndicatorWidth(com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(100));
        tabLayout.setIndicatorHeight(com.zhy.autolayout.utils.AutoUtils.getPercentHeightSize(4));
        //保持视图状态
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        // With two fragments the offscreen limit above is 1, so both pages stay alive and
        // DocFragment keeps the video or document it was given.
        tabLayout.setViewPager(viewPager, titles, this, fragments);

        tabLayout.setTextBoldWhenSelected(true);
        tabLayout.setCurrentTab(0);
        tabLayout.setTextsize(30.0F);
    }

    @Override
    protected void initData() {
        // onPause, onResume and startPlayback use the player without a null check, so this must
        // run before them.
        player = new ReplayManager();
    }

    @Override
    public Context getAuthorityContext() {
        return ConferenceLiveRePlayActivity.this;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    /**
     * Holds the activity only through a weak reference, so a delayed message from onRotateClick
     * does not keep a closed activity alive; once it has been collected, the message is dropped.
     */
    private static class ActivityHandler<T> extends Handler {
        private WeakReference<T> activityRef;

        ActivityHandler(T activity) {
            activityRef = new WeakReference<T>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            T activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case AUTO_LANDSCAPE:
                    ((ConferenceLiveRePlayActivity) activity).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Receives replay events from the player; onInfoList and onError ignore their input.
     */
    private class PlaybackListener extends ReplayListenerAdapter {
        @Override
        public void onInfoList(List<Map<String, Object>> infos) {
        }

        @Override
        public void onError(int code, String msg) {

        }

        @Override
        public void onLiveInfo(String planName, String roomNumber, String userNumber) {
            // Fills the name only when the intent gave none, null included.
            if (TextUtils.isEmpty(conName)) {
                conName = planName;
                docFragment.setTitle("回播：" + conName);
            }
        }

        @Override
        public void onDuration(long totalDuration) {
            if (!isFinishing()) {
                // The seek bar max and progress share these units; values above Integer.MAX_VALUE
                // wrap when narrowed to int.
                duration = Long.valueOf(totalDuration).intValue();
                seekBar.setMax(duration);
            }
        }

        @Override
        public void onPositionChanged(long position) {
            if (!isFinishing()) {
                // Kept for the progress texts and for the seek in onPrepared.
                ConferenceLiveRePlayActivity.this.position = Long.valueOf(position).intValue();
                Log.e("onDurationListener", "onCurrentPositionListener: " + ConferenceLiveRePlayActivity.this.position);
                seekBar.setProgress(ConferenceLiveRePlayActivity.this.position);
                updateProgressTexts(startTimeText, endTimeText, ConferenceLiveRePlayActivity.this.position, duration);
            }
        }

        /**
         * Marks the player ready, returns to a saved position when there is one, and sets
         * PAUSE_PLAY with the pause icon so the next click pauses.
         */
        @Override
        public void onPrepared() {
            playerReady = true;
            // position is 0 on a first start, so no seek happens; if a position was saved by
            // onPause or reported by onPositionChanged, preparing again seeks back there.
            if (position > 0) {
                player.seekTo(position);
            }
            playState = PAUSE_PLAY;
            playButton.setImageResource(R.drawable.livefeature_replay_live_terminal_pause);
        }

        @Override
        public void onCompletion() {
            // Resets the bar to 0 and the texts to the full duration remaining, and sets PLAY_END
            // so the next play click calls resumePlayback. The end-of-replay alert's confirm does
            // nothing more.
            if (!isFinishing()) {
                playState = PLAY_END;
                seekBar.setProgress(0);
                updateProgressTexts(startTimeText, endTimeText, 0, duration);
                playButton.setImageResource(R.drawable.livefeaturereplay_live_terminal_play);
                DialogHelper dialogHelper = new DialogHelper(ConferenceLiveRePlayActivity.this);
                dialogHelper.showMessageAlert(getString(R.string.replay_live_finish), getString(R.string.no_inter_hint_iknoew), false, new DialogHelper.DialogCallback() {
                    @Override
                    public void onConfirm() {

                    }
                });
            }
        }
    }


    // 切换视频和文档显示状态
    public void toggleDocumentSwap() {
        // Moves the video and the document between documentContainer and DocFragment. Unswapped,
        // the video fills the container on black and the document sits in the fragment; swapped,
        // the document fills the container on white and the video sits in the fragment. When
        // DocFragment returns null, the container gets no view but isDocumentSwapped still flips.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        if (isDocumentSwapped) {
            // The video comes back from the fragment before the document leaves the container and
            // is handed to the fragment.
            liveView = docFragment.detachVideo();
            documentContainer.removeView(docView);
            docFragment.showDocument(docView);

            if (liveView != null) {
                liveView.setLayoutParams(layoutParams);
                documentContainer.addView(liveView);
                documentContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.color_000000));
            }
            isDocumentSwapped = false;
        } else {
            // The document comes back from the fragment before the video leaves the container and
            // is handed to the fragment.
            docView = docFragment.detachDocument();
            documentContainer.removeView(liveView);
            docFragment.showVideo(liveView);

            if (docView != null) {
                docView.setLayoutParams(layoutParams);
                documentContainer.addView(docView);
                documentContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.color_FFFFFF));
            }
            isDocumentSwapped = true;
        }
    }

    /**
     * Voice mode shows the voice icon here and in DocFragment and replaces the voice button with
     * the video button, so the next click switches back; nothing happens if voice mode is already
     * on.
     */
    public void enableVoice() {
        if (!voiceOn) {
            docFragment.setVoiceVisibility(View.VISIBLE);
            voiceIcon.setVisibility(View.VISIBLE);
            voiceOn = true;
            videoText.setVisibility(View.VISIBLE);
            voiceText.setVisibility(View.GONE);
        }
    }

    /**
     * Reverses enableVoice, and does nothing if voice mode is already off.
     */
    public void disableVoice() {
        if (voiceOn) {
            docFragment.setVoiceVisibility(View.GONE);
            voiceIcon.setVisibility(View.GONE);
            voiceOn = false;
            videoText.setVisibility(View.GONE);
            voiceText.setVisibility(View.VISIBLE);
        }
    }

    // 分享功能
    public void share() {
        // Hands sharing to the configured callback with 100 in portrait or 101 in landscape, plus
        // conSubId, conId and this class name; without a config or callback nothing happens.
        LiveConfig config = ConfigHolder.getInstance().getConfig();
        if (config != null && config.getCallback() != null) {
            config.getCallback().shareLiveToPlatform(ConferenceLiveRePlayActivity.this, isPortrait() ? 100 : 101, conSubId, conId, getClass().getName());
        }
    }

    // 恢复和暂停播放功能
    public void onPlayClick() {
        // -1 starts through chooseStartMode, a click while playing pauses, and a click while
        // paused or after the end resumes.
        switch (playState) {
            case -1:
                chooseStartMode();
                break;
            case PAUSE_PLAY:
                pausePlayback();
                break;
            case RESUME_PLAY:
            case PLAY_END:
                resumePlayback();
                break;
            default:
                break;
        }
    }

    // 旋转按钮功能
    public void onRotateClick() {
        // Forces the opposite orientation, which fixes the screen there. With system auto-rotate
        // on, AUTO_LANDSCAPE hands control back to the sensor three seconds later; with it off,
        // the fixed orientation stays until the next press or a back press in landscape.
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            default:
                break;
        }
        // 3 秒恢复被锁定的屏幕
        if (systemAutoRotate == 1) {
            handler.sendEmptyMessageDelayed(AUTO_LANDSCAPE, 3000);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only returns to portrait, and a second press leaves.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id: the title bar acts as back and the video area toggles the control
        // bars. Share runs one of the two click-tracked methods by visit site id, 6 or 9; any
        // other id does nothing.
        int viewId = view.getId();
        if (viewId == R.id.ll_replay_live_control_bar_title) {
            onBackPressed();
        } else if (viewId == R.id.rl_replay_live) {
            toggleControls();
        } else if (viewId == R.id.tv_replay_live_control_bar_screen_change) {
            toggleDocumentSwap();
        } else if (viewId == R.id.tv_replay_live_control_bar_voice) {
            enableVoice();
        } else if (viewId == R.id.tv_replay_live_control_bar_video) {
            disableVoice();
        } else if (viewId == R.id.tv_share) {
            switch (AspectLibApp.getmVisitSiteId()) {
                case 6:
                    shareClickAllin();
                    break;
                case 9:
                    shareClickRalrador();
                    break;
                default:
                    break;
            }
        } else if (viewId == R.id.iv_replay_live_play) {
            onPlayClick();
        } else if (viewId == R.id.iv_replay_live_screen_horizontal) {
            onRotateClick();
        } else if (viewId == R.id.fab_back) {
            finish();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Called for changes the activity handles itself. Portrait restores the tinted status bar,
        // clears fullscreen, gives the video area a 202dp height and shows the back button;
        // landscape drops the tint, goes fullscreen with low-profile system UI, lets the video
        // area wrap its content and shows the title with the conference name.
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                if (statusBarConfig != null) {
                    statusBarConfig.setStatusBarTintEnabled(true);
                    statusBarConfig.setStatusBarTintResource(R.color.color_293144);
                }

                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                // Clears only the fullscreen bit, so the other window flags, keep-screen-on
                // included, stay set.
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(attrs);
                containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(ConferenceLiveRePlayActivity.this, 202.0F));
                liveContainer.setLayoutParams(containerParams);
                screenButton.setImageResource(R.drawable.livefeature_live_full_screen);
                titleText.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                if (statusBarConfig != null) {
                    statusBarConfig.setStatusBarTintEnabled(false);
                }

                // 设置横屏全屏
                ConferenceLiveRePlayActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                Window window = ConferenceLiveRePlayActivity.this.getWindow();
                WindowManager.LayoutParams windowlp = window.getAttributes(); // 获得窗体属性
                // Low profile dims the system bars instead of hiding them.
                windowlp.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE;
                window.setAttributes(windowlp);

                containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                liveContainer.setLayoutParams(containerParams);
                screenButton.setImageResource(R.drawable.livefeature_portrait_screen);
                titleText.setVisibility(View.VISIBLE);
                titleText.setText("回播：" + conName);
                backButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    // 停止和释放播放
    @Override
    protected void onDestroy() {
        // Releases the player, then removes the network observer under the same class-name key
        // used in initViews, and the accelerometer listener.
        if (player != null) {
            player.release();
        }
        NetChangeManager.getInstance().unregister(getClass().getName());
        ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(orientationListener);
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        // The played time is saved into position before stopping, so onPrepared can seek back to
        // it; pausedByLifecycle tells onResume to start again.
        pausedByLifecycle = true;
        position = Long.valueOf(player.getPlayedTime()).intValue();
        player.stop();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Starts the player only after onPause stopped it; the first resume leaves starting to
        // onWindowFocusChanged.
        if (pausedByLifecycle) {
            player.start();
            pausedByLifecycle = false;
        }
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs chooseStartMode only on the first gain of focus.
        if (hasFocus) {
            if (!hasAutoStarted) {
                chooseStartMode();
                hasAutoStarted = true;
            }
        }
    }

    // 系统开启自动旋转且当前为横屏时，按横屏布局显示播放区域
    public void applyRotationLock() {
        // Called once from initViews: when auto-rotate is on and the activity opens in landscape,
        // applies the low-profile flag and wrap-content video area that onConfigurationChanged
        // uses for landscape, without the fullscreen flag or the title.
        if (systemAutoRotate == 1 && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE;
            window.setAttributes(attributes);
            containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            liveContainer.setLayoutParams(containerParams);
        }
    }


    /**
     * Observed through NetChangeManager from initViews until onDestroy. Mobile and disconnect
     * events act at once, even before the first focus, while Wi-Fi waits for hasAutoStarted.
     */
    private NetworkChangeListener netChangeListener = new NetworkChangeListener() {
        @Override
        public void onWifiConnected() {
            // The first report comes before the pager has made the courseware tab's view: the
            // first window focus starts the playback, later changes are answered here.
            if (hasAutoStarted) {
                ConferenceLiveRePlayActivity.this.onWifiConnected();
            }
        }

        @Override
        public void onMobileConnected() {
            // Can ask for mobile-data consent before playback has ever started.
            onMobileNetwork();
        }

        @Override
        public void onDisconnected() {
            showNoInternet();
        }
    };

    /**
     * Seeks only when a drag ends; progress is in the same units as duration because onDuration
     * made it the bar's max.
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (!isFinishing()) {
                // This local value hides the field; the field is updated by the next
                // onPositionChanged.
                int position = seekBar.getProgress();
                player.seekTo(position);
                updateProgressTexts(startTimeText, endTimeText, position, duration);
            }
        }
    };



    /**
     * Static parts are built once in the static initializer and used for every share click; the
     * annotations are looked up on the first click.
     */
    private static final JoinPoint.StaticPart shareClickAllinStaticPart;
    private static Annotation shareClickAllinAnnotation;
    private static final JoinPoint.StaticPart shareClickRalradorStaticPart;
    private static Annotation shareClickRalradorAnnotation;

    static {
        // Describes each share method's execution as a join point static part, with the arguments
        // kept as written.
        Factory factory = new Factory("ConferenceLiveRePlayActivity.java", ConferenceLiveRePlayActivity.class);
        shareClickAllinStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "shareClickAllin", "com.daldaro.livefeature.modules.live.ConferenceLiveRePlayActivity", "", "", "", "void"), 0);
        shareClickRalradorStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "shareClickRalrador", "com.daldaro.livefeature.modules.live.ConferenceLiveRePlayActivity", "", "", "", "void"), 0);
    }

    /**
     * Throws any Throwable without wrapping: the cast to T is unchecked and erased, so checked
     * exceptions pass through undeclared. The RuntimeException return type only lets callers write
     * throw rethrow(t); the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
