/*
 * Plays a live stream with a portrait layout and a full-screen landscape layout. The portrait
 * layout puts chat and anchor-info tabs under the video; the landscape layout overlays a comment
 * list, a hidden input bar and a lock button on the video. initData binds the views, calls the
 * base setup, wires the buttons and builds the keyboard detector, comment list, presenter and
 * tabs. It then attaches the video view, registers click and keyboard listeners and starts the
 * accelerometer listener, in that order, because each step uses objects created by the one before.
 * Later, onConfigurationChanged rebuilds the layout for the new orientation, and ActivityHandler
 * runs delayed messages that hide the controls about five seconds after they appear in landscape.
 * Each site-dependent branch handles only site ids 6 and 9; only 9 creates messageBadge, so every
 * use of messageBadge sits inside a case 9 branch.
 */
package com.daldaro.livefeature.modules.mobilelive;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import java.lang.annotation.Annotation;
import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.annotation.BrowseTrack;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.commlibrary.utils.DisplayUtils;
import com.daldaro.livefeature.R;
import com.daldaro.livefeature.common.callback.OrientationHandler;
import com.daldaro.livefeature.common.callback.OrientationSensorListener;
import com.daldaro.livefeature.common.util.KeyboardResizer;
import com.daldaro.livefeature.common.util.TextHelper;
import com.daldaro.livefeature.common.util.ToastUtils;
import com.daldaro.livefeature.common.widget.LinkTagHandler;
import com.daldaro.livefeature.common.widget.ViewPagerChangeIndicator;
import com.daldaro.livefeature.modules.mobilelive.comment.CommentAdapter;
import com.daldaro.livefeature.modules.mobilelive.dialog.FloatButtonManager;
import com.daldaro.livefeature.modules.mobilelive.dialog.KeyboardVisibilityDetector;
import com.daldaro.livefeature.modules.mobilelive.dialog.LivePresenter;
import com.daldaro.livefeature.modules.mobilelive.entity.AuthInfoEntity;
import com.daldaro.livefeature.modules.mobilelive.entity.ItemMyLiveEntity;
import com.daldaro.livefeature.modules.mobilelive.fragment.AnchorInfoFragment;
import com.daldaro.livefeature.modules.mobilelive.fragment.ChatInteractionFragment;
import com.daldaro.livelibrary.cclive.widget.DocumentView;
import com.daldaro.livelibrary.cclive.widget.LianmaiContentRenderer;
import com.daldaro.livelibrary.cclive.widget.LiveTextureView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 观看横屏直播
 */

public class WatchLandscapeLiveActivity extends AbstractWatchLiveActivity implements InteractInterface, LivePresenter.LiveCallback {
    /**
     * Root layout that the KeyboardVisibilityDetector built in initData watches for keyboard show
     * and hide.
     */
    RelativeLayout rlContent;
    /**
     * Video area: its size changes with orientation, it gets the ended or not-started background
     * drawables, and tapping it toggles the controls or closes the keyboard.
     */
    RelativeLayout rlVideo;
    RelativeLayout rlWatermark;           //直播水印根布局
    ImageView ivWatermarkNormal;
    ImageView ivWatermarkFullscreen;
    ViewPagerChangeIndicator liveIndicator;
    ProgressBar pbLiveLoading;
    ViewPager viewPager;
    RelativeLayout rlBottomButton;
    TextView tvUserCount;                 //观看直播的人数
    /**
     * Container that receives liveTextureView in handleMobileNetwork.
     */
    RelativeLayout rlMainScreen;
    TextView tvLiveTitle;                 //直播name
    ImageView ivLiveTitlePoint;           //直播状态
    ImageView ivLiveComment;              //横屏评论图标
    ImageView ivLiveWatchLock;            //锁屏按钮
    RecyclerView rvComment;               //横屏评论列表
    EditText etComment;                   //横屏评论输入框
    LinearLayout llComment;               //横屏评论输入框根布局
    ImageView ivPip;                      //最小化直播
    ImageView ivSwitchScreen;
    FrameLayout flWatchLandscape;
    RelativeLayout rlHeader;
    ImageView ivShare;
    ImageView ivShareFullscreen;
    ImageView ivBack;
    ImageView ivFullScreen;
    /**
     * Second tab. It gets partial live data when the tabs are built and the full map each time
     * onLiveEntityLoaded runs.
     */
    private AnchorInfoFragment anchorFragment;
    /**
     * Holds the chat fragment first and the anchor fragment second; onPageSelectedChanged relies
     * on positions 0 and 1 matching this order.
     */
    ArrayList<Fragment> fragments;
    /**
     * Replaced with new width and height params on every switch between portrait and landscape
     * layouts.
     */
    private RelativeLayout.LayoutParams contentLayoutParams;
    private boolean keyboardShown = false;
    /**
     * Tab titles in the same order as fragments.
     */
    private List<String> tabTitles = Arrays.asList("互动", "主播信息");
    private boolean pendingRefresh = false;
    /**
     * True while the lock button has forced a fixed landscape orientation; false lets the
     * requested orientation follow the device again.
     */
    private boolean orientationLocked = false;
    private OrientationSensorListener orientationListener;
    /**
     * OrientationHandler that receives the accelerometer events from orientationListener.
     */
    private Handler uiHandler;
    private SensorManager sensorManager;
    private Sensor orientationSensor;
    /**
     * Becomes true only in onLivePending; the landscape comment button and the floating message
     * button do nothing until then.
     */
    private boolean liveStarted = false;
    /**
     * Set by startOrResumeLive, and read by toggleControls to decide whether the next tap shows or
     * hides the controls.
     */
    private boolean controlsHidden = false;
    /**
     * Posts the delayed hide and toggle messages. Callers clear it with
     * removeCallbacksAndMessages(null) before scheduling, so at most the newest timer is pending.
     */
    private ActivityHandler activityHandler = new ActivityHandler(this);
    /**
     * Created in initData before recheckPermission attaches toolbarListener to it.
     */
    private KeyboardVisibilityDetector toolbarController;
    private InputMethodManager inputMethodManager;
    private CommentAdapter commentAdapter;
    /**
     * Set when the comment input is opened. While it is true, the next tap on the video only
     * closes the keyboard and does not toggle the controls.
     */
    private boolean inputFocused;
    private int screenWidth;
    private int screenHeight;
    /**
     * Set in onConfigurationChanged after the layout has been rebuilt. It decides whether controls
     * auto-hide and whether startOrResumeLive also shows the landscape-only overlay views.
     */
    private boolean landscapeMode;
    private boolean videoAttached; // 是否添加直播源

    private int tabOffsetBase; // 偏移量
    /**
     * Result of setTabOffset: half of the space left in one tab slot after the fixed 130-pixel
     * base is removed.
     */
    private int tabOffset;
    private LiveTextureView liveTextureView;
    private DocumentView documentView;
    public final int maxWidth = 800;
    /**
     * Floating button manager; it exists only for site id 9.
     */
    private FloatButtonManager messageBadge;
    private FloatButtonManager.FloatButtonListener[] messageListeners;
    /**
     * First tab. It receives chat messages, keyboard height updates and the request to open its
     * input.
     */
    private ChatInteractionFragment chatFragment;

    /**
     * Looks up the local renderer in the inflated layout, so it only works after setContentView
     * has run.
     */
    @Override
    protected LianmaiContentRenderer createContentRenderer() {
        return (LianmaiContentRenderer) findViewById(R.id.lcr_local_render);
    }

    /**
     * Looks up the remote renderer from the inflated layout.
     */
    @Override
    protected LianmaiContentRenderer createPrimaryRenderer() {
        return (LianmaiContentRenderer) findViewById(R.id.lcr_remote_render);
    }

    /**
     * Returns the view made in setupVideoViews; the value is null if asked for before that method
     * has run.
     */
    @Override
    protected DocumentView createDocumentView() {
        return documentView;
    }

    /**
     * Returns the texture view made in setupVideoViews; the value is null before that method has
     * run.
     */
    @Override
    protected LiveTextureView createVideoView() {
        return liveTextureView;
    }

    /**
     * Binds every view field by id and applies the site-specific logo, status dot and share icon.
     * initData calls it before the base setup so that later steps find the fields filled.
     */
    private void checkNetworkAndConnect() {
        rlContent = (RelativeLayout) findViewById(R.id.rl_content);
        rlVideo = (RelativeLayout) findViewById(R.id.rl_video);
        rlWatermark = (RelativeLayout) findViewById(R.id.rl_shuiyin);
        ivWatermarkNormal = (ImageView) findViewById(R.id.iv_shuiyin_normal);
        ivWatermarkFullscreen = (ImageView) findViewById(R.id.iv_shuiyin_fullscreen);
        liveIndicator = (ViewPagerChangeIndicator) findViewById(R.id.live_indicator);
        pbLiveLoading = (ProgressBar) findViewById(R.id.pb_release_portrait_live_loading);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        rlBottomButton = (RelativeLayout) findViewById(R.id.rl_bottom_button);
        tvUserCount = (TextView) findViewById(R.id.tv_user_count);
        rlMainScreen = (RelativeLayout) findViewById(R.id.rl_main_screen);
        tvLiveTitle = (TextView) findViewById(R.id.tv_live_title); //直播title
        ivLiveTitlePoint = (ImageView) findViewById(R.id.iv_live_title_point); //直播状态
        ivLiveComment = (ImageView) findViewById(R.id.iv_live_comment);
        ivLiveWatchLock = (ImageView) findViewById(R.id.iv_live_watch_lock);
        rvComment = (RecyclerView) findViewById(R.id.rv_comment);
        etComment = (EditText) findViewById(R.id.et_comment);
        llComment = (LinearLayout) findViewById(R.id.ll_comment);
        ivPip = (ImageView) findViewById(R.id.iv_pip);
        ivSwitchScreen = (ImageView) findViewById(R.id.iv_switch_screen);
        flWatchLandscape = (FrameLayout) findViewById(R.id.fl_watch_landscape);
        rlHeader = (RelativeLayout) findViewById(R.id.rl_header);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        ivShareFullscreen = (ImageView) findViewById(R.id.iv_share_fullscreen);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivFullScreen = (ImageView) findViewById(R.id.iv_full_screen);

        // Site 6 keeps the back button and uses the default drawables. Site 9 hides the back
        // button, switches to its own drawables and builds the floating buttons.
        switch (AspectLibApp.getmVisitSiteId()) {
            case 6:
                ivWatermarkNormal.setImageResource(R.drawable.livefeature_live_logo);
                ivWatermarkFullscreen.setImageResource(R.drawable.livefeature_live_logo);
                ivLiveTitlePoint.setBackgroundResource(R.drawable.livefeature_live_title_redpoint);
                ivShare.setImageResource(R.drawable.livefeature_share_live_big);
                break;
            case 9:
                ivBack.setVisibility(View.GONE);
                ivLiveTitlePoint.setBackgroundResource(R.drawable.livefeature_live_green_bg);
                ivWatermarkNormal.setImageResource(R.drawable.livefeature_live_logo_ralrador);
                ivWatermarkFullscreen.setImageResource(R.drawable.livefeature_live_logo_ralrador);
                ivShare.setImageResource(R.drawable.livefeature_share_live_big_ralrador);
                // The only place messageBadge is created, so later uses of it are limited to site
                // 9 branches.
                initMessageBadge();
                break;
            default:
                // Any other site id stops setup here with an exception.
                throw new NullPointerException("visit site id is null");
        }
    }

    /**
     * Registers an accelerometer listener at UI delay whose readings go to OrientationHandler;
     * onDestroy unregisters it.
     */
    private void startLiveSession() {
        //动态初始化横屏
        uiHandler = new OrientationHandler(this);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        orientationListener = new OrientationSensorListener(uiHandler);
        sensorManager.registerListener(orientationListener, orientationSensor, SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * 设置最小化与切换按钮是否可用，并隐藏它们
     *
     * @param visible 按钮是否可用
     */
    private void setWatermarkEnabled(boolean visible) {
        ivPip.setEnabled(visible);
        // Both buttons end up GONE whatever the argument is; the argument only sets their enabled
        // state.
        ivPip.setVisibility(View.GONE);
        ivSwitchScreen.setEnabled(visible);
        ivSwitchScreen.setVisibility(View.GONE);
    }

    /**
     * 显示/隐藏 控制按钮
     */
    private void toggleControls() {
        // Showing controls in landscape also schedules MESSAGE_TOGGLE_CHAT_UI after 5000 ms. That
        // message calls this method again, and because controlsHidden is false by then, the
        // controls hide: tap at t=0 shows them, and they vanish at t=5 s.
        if (controlsHidden) {
            startOrResumeLive(true);
            if (landscapeMode) {
                activityHandler.sendEmptyMessageDelayed(ActivityHandler.MESSAGE_TOGGLE_CHAT_UI, 5000);
            }
        } else {
            // Hides the controls at once; no timer is set, so they stay hidden until the next tap.
            startOrResumeLive(false);
        }
    }

    /**
     * 添加直播画面
     */
    private void handleMobileNetwork() {
        pbLiveLoading.setVisibility(View.VISIBLE);
        ivWatermarkNormal.setVisibility(isPortrait() ? View.VISIBLE : View.GONE);
        ivWatermarkFullscreen.setVisibility(isPortrait() ? View.GONE : View.VISIBLE);
        setWatermarkEnabled(false);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        liveTextureView.setLayoutParams(layoutParams);
        // documentView gets the same full-size params but is not added to a container here.
        documentView.setLayoutParams(layoutParams);
        rlMainScreen.addView(liveTextureView);
        videoAttached = true;
    }

    /**
     * 初始化tab页
     */
    private void startPlayTimer() {
        fragments = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putString("liveId", liveId);
        chatFragment = new ChatInteractionFragment();
        chatFragment.setArguments(bundle);
        chatFragment.setListener(this);

        // Values come from the inherited getters at this moment, so fields that onLiveEntityLoaded
        // has not yet set go in as they currently stand. That later call sends a fuller map that
        // adds liveType and followNum.
        HashMap<String, Object> liveDatas = new HashMap<>(1);
        liveDatas.put("authCustomerId", getChatUserId());
        liveDatas.put("customerName", customerName);
        liveDatas.put("liveId", liveId);
        liveDatas.put("customerRole", getCustomerToken());
        liveDatas.put("logoUrl", getRoomName());
        liveDatas.put("titleName", getAccessToken());
        liveDatas.put("hospitalName", getLiveKey());
        liveDatas.put("organizationName", getChatRole());
        liveDatas.put("liveNotice", getCompanyName());
        liveDatas.put("liveTitle", getAlias());
        liveDatas.put("customerId", userId);
        liveDatas.put("isRemind", getPlayerState() + "");

        Bundle liveArguments = new Bundle();
        liveArguments.putSerializable("liveData", liveDatas);
        anchorFragment = new AnchorInfoFragment();
        anchorFragment.setArguments(liveArguments);
        // The anchor tab reports its actions to the same presenter that drives the comment list.
        anchorFragment.setListener(liveMessageReporter);

        fragments.add(chatFragment);
        fragments.add(anchorFragment);
        //初始化tab
        if (isPortrait())
            setTabOffset(fragments.size());
        else
            enterLandscapeLayout();
        // The adapter hands back the prebuilt instances from fragments and does not create new
        // ones per position.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        viewPager.addOnPageChangeListener(pageChangeListener);
        liveIndicator.setVisibleTabCount(2);
        liveIndicator.setTabItemTitles(tabTitles);
        // Links the indicator to the pager and starts on the chat tab at position 0.
        liveIndicator.setViewPager(viewPager, 0);
    }

    /**
     * 注册键盘、输入框与点击事件
     */
    private void recheckPermission() {
        toolbarController.setListener(toolbarListener);

        etComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Treats both the IME send action and a hardware Enter key as send. The return
                // value is true only then, so other editor actions keep their default handling.
                boolean confirmed = actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
                if (confirmed) {
                    sendChat();
                    if (landscapeMode) {
                        // After sending in landscape, the controls are hidden again after 5 s.
                        activityHandler.sendEmptyMessageDelayed(ActivityHandler.MESSAGE_HIDE_LIVE_UI, 5000);
                    }
                }
                return confirmed;
            }
        });

        ivLiveComment.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Taps before the live has started are ignored.
                if (!liveStarted) {
                    return;
                }
                if (isPortrait())
                    hideSystemUi();
                // Both branches reach the same advice body through separately tracked methods;
                // site ids other than 6 and 9 do nothing here.
                switch (AspectLibApp.getmVisitSiteId()) {
                    case 6:
                        replyAllin();
                        break;
                    case 9:
                        replyRalrador();
                        break;
                    default:
                        break;
                }
            }
        });

        ivLiveWatchLock.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Unlocking hands orientation back to the system. Locking pins reverse landscape
                // when OrientationHandler.isLandscape is set and normal landscape otherwise, and
                // the icon changes to show the state.
                if (orientationLocked) {
                    orientationLocked = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    ivLiveWatchLock.setImageResource(R.drawable.livefeature_live_watch_landscape_lock_open);
                } else {
                    orientationLocked = true;
                    if (OrientationHandler.isLandscape)
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    else
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    ivLiveWatchLock.setImageResource(R.drawable.livefeature_live_watch_landscape_lock_close);
                }
            }
        });

        liveTextureView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Clears any pending hide or toggle timer first, so an old timer cannot change the
                // controls right after this tap.
                activityHandler.removeCallbacksAndMessages(null);
                // With the input open, the tap only closes the keyboard and clears the flag; the
                // next tap toggles the controls.
                if (inputFocused) {
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
                    }
                    inputFocused = false;
                } else {
                    toggleControls();
                }
            }
        });

        // Same handling as the texture view, for taps on the surrounding video area.
        rlVideo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                activityHandler.removeCallbacksAndMessages(null);
                if (inputFocused) {
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
                    }
                    inputFocused = false;
                } else {
                    toggleControls();
                }
            }
        });

    }

    /**
     * Focuses the input and forces the soft keyboard open when the user may speak; otherwise it
     * shows a toast and leaves focus unchanged.
     */
    private void openCommentInput() {
        if (isAuthEnabled()) {
            etComment.requestFocus();
            inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
        } else {
            ToastUtils.show(getString(R.string.livefeature_live_speak_true));
        }
    }

    /**
     * 横屏布局
     */
    private void enterLandscapeLayout() {
        // Closes any open keyboard before the layout changes under it.
        inputMethodManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
        //div video screen
        screenWidth = DisplayUtils.getScreenWidth(this);
        screenHeight = DisplayUtils.getScreenHeight(this);
        // Uses the display size read just before, so the video area fills the whole screen.
        contentLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        rlVideo.setLayoutParams(contentLayoutParams);
        flWatchLandscape.setVisibility(View.VISIBLE);

        ivLiveComment.setVisibility(View.VISIBLE);
        ivLiveTitlePoint.setVisibility(View.VISIBLE);
        ivLiveWatchLock.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.GONE);
        ivShareFullscreen.setVisibility(View.VISIBLE);
        ivShare.setVisibility(View.GONE);
        rvComment.setVisibility(View.VISIBLE);

        hideSystemUi();
        llComment.setVisibility(View.VISIBLE);
        // The bar stays in the layout at alpha 0 and disabled; onKeyboardShown makes it opaque and
        // enables it while typing.
        llComment.setAlpha(0.0f);
        // IME_FLAG_NO_EXTRACT_UI stops the keyboard from covering the screen with its own
        // full-screen editor in landscape.
        etComment.setImeOptions(EditorInfo.IME_ACTION_SEND | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        etComment.setEnabled(false);

        // On site 9 the floating buttons are hidden while in landscape.
        switch (AspectLibApp.getmVisitSiteId()) {
            case 6:
                break;
            case 9:
                messageBadge.hideBackButton();
                messageBadge.hideRightButtons();
                break;
            default:
                throw new NullPointerException("visit site id is null");
        }

        ivWatermarkNormal.setVisibility(View.GONE);
        ivWatermarkFullscreen.setVisibility(View.VISIBLE);

        // Status "4" gets the ended background. "1" or "2" gets the not-started background. Any
        // other status keeps the current background. The title is hidden in every branch;
        // startOrResumeLive(true) shows it again in landscape.
        if ("4".equals(liveStatus)) {
            tvLiveTitle.setVisibility(View.GONE);
            ivLiveTitlePoint.setVisibility(View.GONE);
            onLiveEnded();
        } else {
            tvLiveTitle.setVisibility(View.GONE);
            ivLiveTitlePoint.setVisibility(View.GONE);
            if ("1".equals(liveStatus) || "2".equals(liveStatus)) {
                onLiveResumed();
            }
        }
    }

    /**
     * 竖屏布局
     */
    private void enterPortraitLayout() {
        //div video screen
        screenWidth = DisplayUtils.getScreenWidth(this);
        screenHeight = DisplayUtils.getScreenHeight(this);
        // Height comes from AutoUtils scaling of the value 426 for the current screen.
        contentLayoutParams = new RelativeLayout.LayoutParams(screenWidth, com.zhy.autolayout.utils.AutoUtils.getPercentHeightSize(426));
        rlVideo.setLayoutParams(contentLayoutParams);

        ivLiveComment.setVisibility(View.GONE);
        flWatchLandscape.setVisibility(View.GONE);
        tvLiveTitle.setVisibility(View.GONE);
        ivLiveTitlePoint.setVisibility(View.GONE);
        ivLiveWatchLock.setVisibility(View.GONE);
        ivShareFullscreen.setVisibility(View.GONE);
        ivShare.setVisibility(View.VISIBLE);
        rvComment.setVisibility(View.GONE);

        etComment.setImeOptions(EditorInfo.IME_ACTION_SEND);
        llComment.setAlpha(1.0f);
        llComment.setVisibility(View.GONE);
        etComment.setEnabled(true);
        rlBottomButton.setVisibility(View.VISIBLE);
        rlHeader.setVisibility(View.VISIBLE);

        ivWatermarkNormal.setVisibility(View.VISIBLE);
        ivWatermarkFullscreen.setVisibility(View.GONE);

        // Site 6 shows the back button. Site 9 hides it and shows the floating back and right
        // buttons in its place.
        switch (AspectLibApp.getmVisitSiteId()) {
            case 6:
                ivBack.setVisibility(View.VISIBLE);
                break;
            case 9:
                ivBack.setVisibility(View.GONE);
                messageBadge.showRightButtons();
                messageBadge.showBackButton();
                break;
            default:
                throw new NullPointerException("visit site id is null");
        }
        // Calls hideSystemUi 500 ms later through a new Handler on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSystemUi();
            }
        }, 500);
        // Same status rule as landscape: "4" means ended, "1" or "2" means not started.
        if ("4".equals(liveStatus)) {
            onLiveEnded();
        } else if ("1".equals(liveStatus) || "2".equals(liveStatus)) {
            onLiveResumed();
        }

    }

    /**
     * Makes the watermark root and the video view visible again if they were GONE. Each field is
     * checked for null before use.
     */
    @Override
    protected void onLivePaused() {
        if (rlWatermark != null && rlWatermark.getVisibility() == View.GONE) {
            rlWatermark.setVisibility(View.VISIBLE);
        }

        if (liveTextureView != null && liveTextureView.getVisibility() == View.GONE) {
            liveTextureView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the watermark root and hides the video view.
     */
    @Override
    protected void onLiveStarted() {
        rlWatermark.setVisibility(View.VISIBLE);
        liveTextureView.setVisibility(View.GONE);
    }

    @Override
    protected void dismissLoading() {
        pbLiveLoading.setVisibility(View.GONE);
    }

    /**
     * Hides the video and shows the ended background that matches the current orientation.
     */
    @Override
    protected void onLiveEnded() {
        liveTextureView.setVisibility(View.GONE);
        if (isPortrait()) {
            rlVideo.setBackground(ContextCompat.getDrawable(this, R.drawable.livefeature_bg_live_small));
        } else {
            rlVideo.setBackground(ContextCompat.getDrawable(this, R.drawable.livefeature_bg_live_heng));
        }
    }

    /**
     * Hides the video and shows the not-started background chosen by site and orientation; unknown
     * site ids throw.
     */
    @Override
    protected void onLiveResumed() {
        liveTextureView.setVisibility(View.GONE);
        switch (AspectLibApp.getmVisitSiteId()) {
            case 6:

                if (isPortrait()) {
                    rlVideo.setBackground(ContextCompat.getDrawable(this, R.drawable.livefeature_live_not_started));
                } else {
                    rlVideo.setBackground(ContextCompat.getDrawable(this, R.drawable.livefeature_live_not_started_full));
                }


                break;
            case 9:

                if (isPortrait()) {
                    rlVideo.setBackground(ContextCompat.getDrawable(this, R.drawable.livefeature_live_not_started_ralrador));
                } else {
                    rlVideo.setBackground(ContextCompat.getDrawable(this, R.drawable.livefeature_live_not_started_full_ralrador));
                }
                break;
            default:
                throw new NullPointerException("visit site id is null");
        }

    }

    /**
     * The only place that sets liveStarted.
     */
    @Override
    protected void onLivePending() {
        liveStarted = true;
    }

    /**
     * Requests the opposite of the current orientation. The layout switch is done in
     * onConfigurationChanged, not here.
     */
    public void initLiveData() {
        if (isPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Shows the viewer count in the abbreviated form from TextHelper, and skips the update when
     * the view is not bound.
     */
    @Override
    protected void onRoomUserNumber(long userNumber) {
        if (tvUserCount != null) {
            tvUserCount.setText(TextHelper.abbreviateCount("" + userNumber));
        }
    }

    /**
     * Copies the loaded live info into the inherited fields, applies the status background and
     * notice, sets the title and pushes a full data map to the anchor tab.
     */
    @Override
    public void onLiveEntityLoaded(ItemMyLiveEntity item) {
        // A finishing activity ignores late results.
        if (isFinishing()) return;
        AuthInfoEntity authInfo = item.getAuthInfo();
        // With no auth info, the fields set from it keep their previous values.
        if (authInfo != null) {
            setChatUserId(authInfo.getAuthCustomerId());
            setRoleId(authInfo.getAuthName());
            setCustomerToken(authInfo.getCustomerRole());
            setRoomName(authInfo.getLogoUrl());
            setAccessToken(authInfo.getAuthTitleName());
            setLiveKey(authInfo.getHospitalName());
            setChatRole(authInfo.getOrganizationName());
        }
        setCompanyName(item.getLiveNotice());
        setAlias(item.getLiveTitle());
        setWatchSignature(item.getLiveType());
        setWatchToken(item.getFollowNum());
        // The state number is turned into a string so it can match the "1", "2" and "4" cases used
        // throughout the class.
        liveStatus = item.getLiveState() + "";
        // "4" shows ended visuals and the finished notice; "2" shows not-started visuals and the
        // not-open notice; "1" and any other value change nothing here.
        switch (liveStatus) {
            case "4":
                tvLiveTitle.setVisibility(View.GONE);
                onLiveEnded();
                showLiveFinished();
                break;
            case "2":
                onLiveResumed();
                showLiveNotOpen();
                break;
            case "1":
                break;
        }
        // Title reads like 正在直播:《T》 for a live titled T.
        tvLiveTitle.setText("正在直播:" + "《" + getAlias() + "》");

        HashMap<String, Object> liveDatas = new HashMap<>(1);
        liveDatas.put("authCustomerId", getChatUserId());
        liveDatas.put("customerName", customerName);
        liveDatas.put("liveId", liveId);
        liveDatas.put("customerRole", getCustomerToken());
        liveDatas.put("logoUrl", getRoomName());
        liveDatas.put("titleName", getAccessToken());
        liveDatas.put("hospitalName", getLiveKey());
        liveDatas.put("organizationName", getChatRole());
        liveDatas.put("liveNotice", getCompanyName());
        liveDatas.put("liveTitle", getAlias());
        liveDatas.put("customerId", userId);
        liveDatas.put("liveType", getWatchSignature());
        liveDatas.put("followNum", getWatchToken());
        liveDatas.put("isRemind", getPlayerState() + "");
        // anchorFragment must already exist; startPlayTimer creates it during initData.
        anchorFragment.bindData(liveDatas);
        anchorFragment.refreshView();
    }

    @Override
    protected void onChatMessage(Map message) {
        // The base class handles the message first, then the chat tab receives it after restoring
        // its state from its arguments.
        super.onChatMessage(message);
        if (chatFragment != null) {
            chatFragment.restoreViewStateFromArguments()
                    .onChatMessage(message);
        }
    }

    /**
     * Computes tabOffset as (screen width / tab count − 130) / 2 with integer division. For
     * example, a width of 1080 and 2 tabs gives (540 − 130) / 2 = 205. Callers pass
     * fragments.size(), which is 2.
     */
    public void setTabOffset(int size) {
        tabOffsetBase = 130;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        tabOffset = (screenWidth / size - tabOffsetBase) / 2;
        Matrix matrix = new Matrix();
        matrix.setTranslate(tabOffset, 0);
    }

    @Override
    public void onMemberLoaded(Map result) {
        // Stores the shield list string as given in the result.
        setAuthList(TextHelper.getStringFromMap(result, "shieldList"));
        // Only the exact string "1" counts as reminded; any other value, including a missing one,
        // gives 0.
        setPlayerState("1".equals(TextHelper.getStringFromMap(result, "isRemind")) ? 1 : 0);
    }

    /**
     * Creates the document and texture views after the base setup. The texture view starts GONE,
     * so nothing shows until the status logic reveals it.
     */
    @Override
    protected void setupVideoViews() {
        super.setupVideoViews();
        documentView = new DocumentView(this);
        liveTextureView = new LiveTextureView(this);
        liveTextureView.setViewScaleType(3);
        liveTextureView.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.livefeature_activity_watch_landscape_live;
    }

    /**
     * Runs setup in a fixed order: bind views, base setup, then for sites 6 and 9 the listeners,
     * keyboard handling, comment list, presenter, tabs, video view, click handlers and sensor.
     */
    @Override
    protected void initData() {
        // Views must be bound before super.initData and the steps below use them.
        checkNetworkAndConnect();
        super.initData();
        switch (AspectLibApp.getmVisitSiteId()) {
            case 6:
            case 9:
                ivFullScreen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initLiveData();
                    }
                });
                ivBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (inputMethodManager != null) {
                            inputMethodManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
                        }
                        exitLive();
                    }
                });
                ivShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareLive();
                    }
                });

                ivShareFullscreen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareLiveFullscreen();
                    }
                });

                hideSystemUi();
                KeyboardResizer.assistKeyboard(this);
                toolbarController = new KeyboardVisibilityDetector(this, rlContent);

                // The input method manager is fetched before startPlayTimer, because landscape
                // layout code there uses it.
                inputMethodManager = (InputMethodManager) etComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rvComment.setLayoutManager(layoutManager);
                // Taps on user links in the comment list go to titleSwitchListener.
                commentAdapter = new CommentAdapter(rvComment, R.layout.livefeature_item_release_live_comment, titleSwitchListener);
                rvComment.setAdapter(commentAdapter);
                rvComment.setHasFixedSize(true);

                // The presenter must exist before startPlayTimer hands it to the anchor tab.
                liveMessageReporter = new LivePresenter(this, this, rvComment, commentAdapter, userId);
                liveMessageReporter.setCallback(this);

                // Tabs first, then the video view, then click wiring on that view, then the
                // orientation sensor.
                startPlayTimer();
                handleMobileNetwork();
                recheckPermission();
                startLiveSession();
                break;
            default:
                throw new NullPointerException("visit site id is null");
        }
    }

    /**
     * Back exits from portrait, but from landscape it only returns to portrait and keeps the
     * activity open.
     */
    @Override
    public void onBackPressed() {
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
        }
        if (isPortrait()) {
            exitLive();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            hideSystemUi();
        }
    }

    /**
     * Shares with the value 100; the full-screen button uses 101; otherwise the two calls are the
     * same.
     */
    private void shareLive() {
        liveConfig.onClickLiveShare(WatchLandscapeLiveActivity.this, 100, liveId, getClass().getName());
    }

    private void shareLiveFullscreen() {
        liveConfig.onClickLiveShare(WatchLandscapeLiveActivity.this, 101, liveId, getClass().getName());
    }

    /**
     * Rebuilds the layout for the new orientation, updates landscapeMode and resets the control
     * timers.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            enterLandscapeLayout();
            // Set after enterLandscapeLayout so that startOrResumeLive below also shows the
            // landscape overlay.
            landscapeMode = true;
            // Room state 8102 keeps the controls hidden; any other state shows them.
            if (roomState == 8102) {
                startOrResumeLive(false);
            } else {
                startOrResumeLive(true);
            }
            //启动计时器 隐藏
            activityHandler.removeCallbacksAndMessages(null);
            // Drops any older timer and hides the controls 5 s after entering landscape.
            activityHandler.sendEmptyMessageDelayed(ActivityHandler.MESSAGE_HIDE_LIVE_UI, 5000);
        } else {
            //竖屏
            enterPortraitLayout();
            // Recomputes the tab offset for the new portrait width.
            setTabOffset(fragments.size());
            // Portrait controls stay visible, so pending timers are cancelled and none are
            // scheduled.
            activityHandler.removeCallbacksAndMessages(null);
            landscapeMode = false;
            startOrResumeLive(true);
        }
    }

    /**
     * @param showControls true/false 显示/隐藏 按钮
     */
    private void startOrResumeLive(boolean showControls) {
        if (showControls) {
            rlBottomButton.setVisibility(View.VISIBLE);
            rlHeader.setVisibility(View.VISIBLE);
            if (landscapeMode) {
                flWatchLandscape.setVisibility(View.VISIBLE);
                ivLiveWatchLock.setVisibility(View.VISIBLE);
                tvLiveTitle.setVisibility(View.VISIBLE);
                ivLiveTitlePoint.setVisibility(View.VISIBLE);
            }
            controlsHidden = false;
        } else {
            rlBottomButton.setVisibility(View.INVISIBLE);
            rlHeader.setVisibility(View.INVISIBLE);
            flWatchLandscape.setVisibility(View.INVISIBLE);
            ivLiveWatchLock.setVisibility(View.INVISIBLE);
            tvLiveTitle.setVisibility(View.INVISIBLE);
            ivLiveTitlePoint.setVisibility(View.INVISIBLE);
            controlsHidden = true;
        }
    }

    /**
     * Closes the keyboard, detaches the page listener and unregisters the sensor listener before
     * the base teardown.
     */
    @Override
    protected void onDestroy() {
        if (inputMethodManager != null && etComment != null) {
            inputMethodManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
        }
        viewPager.removeOnPageChangeListener(pageChangeListener);
        if (orientationListener != null) {
            sensorManager.unregisterListener(orientationListener);
        }

        // Drops this activity's reference to its handler.
        if (activityHandler != null) activityHandler = null;
        super.onDestroy();
    }

    /**
     * After the base refresh, asks the presenter to cancel the block for this live and the shield
     * for this user.
     */
    @Override
    protected void refreshData() {
        super.refreshData();
        liveMessageReporter.cancelBlock(liveId);
        liveMessageReporter.cancelShield(liveId, userId);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * On resume in portrait, system UI is hidden again.
     */
    @BrowseTrack
    @Override
    protected void onResume() {
        super.onResume();


        if (!keyboardShown) {
        }
        if (isPortrait()) {
            hideSystemUi();
        }

    }

    /**
     * Cancels pending hide and toggle timers so they do not fire while the activity is stopped.
     */
    @BrowseTrack(triggerType = Event.BROWSE_END)
    @Override
    public void onStop() {
        super.onStop();
        activityHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Reads the current resource configuration, so it reflects the orientation after any change
     * has been applied.
     */
    private boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 在竖屏模式打开键盘
     */
    private void showKeyboardInPortrait() {
        if (isPortrait()) {
            hideSystemUi();
        }
        chatFragment.showInputKeyBoard();
    }

    @Override
    public Context getAuthorityContext() {
        return this;
    }

    /**
     * Removes the id from the shield list using the inherited helper.
     */
    @Override
    public void onShieldCancelled(String customerId) {
        removeAuth(customerId);
    }

    @Override
    public void onShielded(String customerId) {
        // Appends the id with a comma separator, or starts the list with it when empty: list "a"
        // plus "b" gives "a,b". An id already present is appended again.
        setAuthList(!TextUtils.isEmpty(getAuthList()) ? getAuthList() + "," + customerId : customerId);
    }

    /**
     * Builds a join point for this call and a closure that can run its body. It looks up the
     * ClickTrack annotation once, stores it in a static field for later calls, and hands both to
     * the click aspect.
     */
    @ClickTrack(ao = 1)
    private void replyAllin() {
        // The click aspect decides whether the body (adviceOpenChatInput) runs.
        try {
            JoinPoint joinPoint = Factory.makeJP(replyAllinStaticPart, this, this);
            ProceedingJoinPoint proceedingJoinPoint = new WatchLandscapeReplyAllinClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = replyAllinAnnotation;
            if (annotation == null) {
                annotation = WatchLandscapeLiveActivity.class.getDeclaredMethod("replyAllin").getAnnotation(ClickTrack.class);
                replyAllinAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            // rethrow lets checked throwables from the aspect pass through undeclared.
            throw rethrow(throwable);
        }
    }

    /**
     * Body behind both reply methods: opens the input, cancels control timers, shows the controls
     * and marks the input focused, so the next video tap only closes the keyboard.
     */
    static final void adviceOpenChatInput(WatchLandscapeLiveActivity activity, JoinPoint joinPoint) {
        activity.openCommentInput();
        activity.activityHandler.removeCallbacksAndMessages(null);
        activity.startOrResumeLive(true);
        activity.inputFocused = true;
    }

    @ClickTrack(ao = 7)
    private void replyRalrador() {
        // The click aspect decides whether the body (adviceOpenChatInputAlt) runs.
        try {
            JoinPoint joinPoint = Factory.makeJP(replyRalradorStaticPart, this, this);
            ProceedingJoinPoint proceedingJoinPoint = new WatchLandscapeReplyRalradorClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = replyRalradorAnnotation;
            if (annotation == null) {
                annotation = WatchLandscapeLiveActivity.class.getDeclaredMethod("replyRalrador").getAnnotation(ClickTrack.class);
                replyRalradorAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Site 9 runs exactly the site 6 body.
     */
    static final void adviceOpenChatInputAlt(WatchLandscapeLiveActivity activity, JoinPoint joinPoint) {
        adviceOpenChatInput(activity, joinPoint);
    }

    /**
     * Same click-tracking pattern, for sending the text in the landscape input.
     */
    @ClickTrack
    private void sendChat() {
        // The click aspect decides whether the body (adviceSendInput) runs.
        try {
            JoinPoint joinPoint = Factory.makeJP(sendChatStaticPart, this, this);
            ProceedingJoinPoint proceedingJoinPoint = new WatchLandscapeSendChatClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = sendChatAnnotation;
            if (annotation == null) {
                annotation = WatchLandscapeLiveActivity.class.getDeclaredMethod("sendChat").getAnnotation(ClickTrack.class);
                sendChatAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Sends the trimmed text as "name:text" only if TextHelper accepts it and a session exists.
     * For example, customer "Ann" typing " hi " sends "Ann:hi". The input is cleared and the
     * keyboard closed only after a send; rejected text stays in the field.
     */
    static final void adviceSendInput(WatchLandscapeLiveActivity activity, JoinPoint joinPoint) {
        String someText = activity.etComment.getText().toString().trim();
        if (TextHelper.isMeaningful(someText) && activity.liveSession != null) {
            activity.liveSession.sendChat(String.format("%s:%s", activity.customerName, someText));
            activity.etComment.getText().clear();
            activity.inputMethodManager.hideSoftInputFromWindow(activity.etComment.getWindowToken(), 0);
        }
    }

    /**
     * Public overload that sends a given text through the same click-tracking path.
     */
    @ClickTrack
    public void sendChat(String textContent) {
        // The click aspect decides whether the body (adviceSendLocalMessage) runs.
        try {
            JoinPoint joinPoint = Factory.makeJP(sendChatStringStaticPart, this, this, textContent);
            ProceedingJoinPoint proceedingJoinPoint = new WatchLandscapeSendTextClosure(new Object[]{this, textContent, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = sendChatStringAnnotation;
            if (annotation == null) {
                annotation = WatchLandscapeLiveActivity.class.getDeclaredMethod("sendChat", String.class).getAnnotation(ClickTrack.class);
                sendChatStringAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Sends the text untrimmed and unchecked. Nothing is sent when no session exists.
     */
    static final void adviceSendLocalMessage(WatchLandscapeLiveActivity activity, String textContent, JoinPoint joinPoint) {
        if (activity.liveSession != null) {
            activity.liveSession.sendChat(String.format("%s:%s", activity.customerName, textContent));
        }
    }

    /**
     * Handles the delayed control messages. It holds the activity only through a WeakReference, so
     * queued messages do not keep it alive.
     */
    private static class ActivityHandler extends Handler {
        /**
         * Message that hides the controls.
         */
        public static final int MESSAGE_HIDE_LIVE_UI = 0;
        /**
         * Message that toggles the controls through toggleControls.
         */
        public static final int MESSAGE_TOGGLE_CHAT_UI = 1;
        private WeakReference<WatchLandscapeLiveActivity> activityRef;

        public ActivityHandler(WatchLandscapeLiveActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WatchLandscapeLiveActivity activity = activityRef.get();
            // A collected activity means the message is dropped.
            if (activity == null) return;
            if (msg.what == MESSAGE_HIDE_LIVE_UI) {
                activity.startOrResumeLive(false);
            } else if (msg.what == MESSAGE_TOGGLE_CHAT_UI) {
                activity.toggleControls();
            }
        }
    }

    /**
     * Adjusts the screen while the soft keyboard is up. In portrait on site 9 it hides the
     * floating buttons; in landscape it clears the overlay and makes the comment bar usable, then
     * reverses this on hide.
     */
    private KeyboardVisibilityDetector.KeyboardVisibilityListener toolbarListener = new KeyboardVisibilityDetector.KeyboardVisibilityListener() {
        @Override
        public void onKeyboardShown() {
            // The chat tab adjusts its input to the keyboard height first, in both orientations.
            chatFragment.setInputHeight();
            if (isPortrait()) {
                switch (AspectLibApp.getmVisitSiteId()) {
                    case 6:
                        break;
                    case 9:
                        messageBadge.hideBackButton();
                        messageBadge.hideRightButtons();
                        break;
                }

            } else {
                tvLiveTitle.setVisibility(View.GONE);
                ivLiveTitlePoint.setVisibility(View.GONE);
                ivLiveWatchLock.setVisibility(View.GONE);
                // The bottom bar becomes INVISIBLE, not GONE, so the layout does not shift under
                // the keyboard.
                rlBottomButton.setVisibility(View.INVISIBLE);
                // The landscape comment bar becomes usable only while the keyboard is shown.
                etComment.setEnabled(true);
                llComment.setAlpha(1.0f);
            }
        }

        @Override
        public void onKeyboardHidden() {
            chatFragment.updateInputLayout();
            if (isPortrait()) {
                switch (AspectLibApp.getmVisitSiteId()) {
                    case 6:

                        break;
                    case 9:
                        messageBadge.showRightButtons();
                        messageBadge.showBackButton();

                        // On site 9 the chat tab restores its saved state and system UI is hidden
                        // again.
                        chatFragment.applyRestoredState();
                        hideSystemUi();

                        break;
                }

            } else {
                // The landscape overlay returns, and the comment bar goes back to transparent and
                // disabled.
                tvLiveTitle.setVisibility(View.VISIBLE);
                ivLiveTitlePoint.setVisibility(View.VISIBLE);
                ivLiveWatchLock.setVisibility(View.VISIBLE);
                rlBottomButton.setVisibility(View.VISIBLE);

                if (!isPortrait()) {
                    llComment.setAlpha(0.0f);
                    etComment.setEnabled(false);
                } else {
                    llComment.setAlpha(1.0f);
                    etComment.setEnabled(true);
                }

                if (!keyboardShown) {
                }
            }
        }
    };

    /**
     * Only page selection matters here; it updates the floating buttons for the selected tab.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            onPageSelectedChanged(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 浮动按钮点击: 直播开始后打开评论输入
     */
    private FloatButtonManager.FloatButtonListener messageBadgeListener = new FloatButtonManager.FloatButtonListener() {
        @Override
        public void onClick() {
            if (liveStarted) {
                showKeyboardInPortrait();
            }
        }
    };

    /**
     * 切换tab时更新浮动按钮
     */
    private void onPageSelectedChanged(int position) {

        switch (position) {
            case 0:
                switch (AspectLibApp.getmVisitSiteId()) {

                    case 9:
                        messageBadge.showRightButtons();
                        break;

                }
                break;

            case 1:

                switch (AspectLibApp.getmVisitSiteId()) {
                    case 9:
                        messageBadge.showBackButton();
                        messageBadge.hideRightButtons();
                        break;
                }
                break;

        }
    }

    /**
     * 初始化按钮
     */
    private void initMessageBadge() {
        messageBadge = new FloatButtonManager(this);
        messageListeners = new FloatButtonManager.FloatButtonListener[]{messageBadgeListener};
        messageBadge.setRightButtonListeners(messageListeners);
        messageBadge.setRightButtonIcons(new int[]{R.drawable.livefeature_message_white});
    }

    /**
     * 评论列表中用户点击
     */
    private LinkTagHandler.LinkClickListener titleSwitchListener = new LinkTagHandler.LinkClickListener() {
        @Override
        public void onLinkClick(int liveLabel) {
            liveMessageReporter.onUserClick(liveLabel, liveId, 2, true, 2);
        }
    };

    /**
     * Join point descriptors built once in the static block; the annotation fields beside them
     * fill in on the first call of each tracked method.
     */
    private static final JoinPoint.StaticPart replyAllinStaticPart;
    private static Annotation replyAllinAnnotation;
    private static final JoinPoint.StaticPart replyRalradorStaticPart;
    private static Annotation replyRalradorAnnotation;
    private static final JoinPoint.StaticPart sendChatStaticPart;
    private static Annotation sendChatAnnotation;
    private static final JoinPoint.StaticPart sendChatStringStaticPart;
    private static Annotation sendChatStringAnnotation;

    static {
        Factory factory = new Factory("WatchLandscapeLiveActivity.java", WatchLandscapeLiveActivity.class);
        replyAllinStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "replyAllin", "com.daldaro.livefeature.modules.mobilelive.WatchLandscapeLiveActivity", "", "", "", "void"), 978);
        replyRalradorStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "replyRalrador", "com.daldaro.livefeature.modules.mobilelive.WatchLandscapeLiveActivity", "", "", "", "void"), 1002);
        sendChatStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "sendChat", "com.daldaro.livefeature.modules.mobilelive.WatchLandscapeLiveActivity", "", "", "", "void"), 1026);
        sendChatStringStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "sendChat", "com.daldaro.livefeature.modules.mobilelive.WatchLandscapeLiveActivity", "java.lang.String", "textContent", "", "void"), 1054);
    }

    /**
     * The unchecked cast to T lets any Throwable be thrown without a throws clause. Its
     * RuntimeException return type lets callers write throw rethrow(t), so the compiler sees the
     * branch end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
