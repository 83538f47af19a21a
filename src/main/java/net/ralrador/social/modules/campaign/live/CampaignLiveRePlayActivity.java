/*
 * Plays back a recorded session in one activity. It fetches a VOD object from VodSite, plays its
 * URL through a VideoReplayPlayer, and shows a seek bar, elapsed and remaining time, a two-tab
 * pager of document and schedule fragments, and gesture overlays for brightness, volume and
 * seeking. Player and site callbacks post numbered messages to a weakly held PlaybackHandler,
 * which makes every view and state change on the main thread. Shared fields such as playState (0
 * stopped, 1 playing, 2 paused), vodObjectReady, needReplay, isSeeking and authPending tie the
 * handler, click handlers, network receiver and lifecycle methods together. Once played time
 * reaches GlobalParams.FREE_PLAY_SECONDS, playback pauses and the user is asked to log in or to
 * complete authentication.
 */
package net.ralrador.social.modules.campaign.live;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.commlibrary.CollectionUtils;
import com.daldaro.commlibrary.listener.OnSingleClickListener;
import com.daldaro.commlibrary.log.LogUtils;
import com.daldaro.commlibrary.manager.ActivityStackManager;
import com.gensee.common.GenseeConfig;
import com.gensee.common.ServiceType;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.media.VODPlayer;
import com.gensee.pdu.GSDocView;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSVideoView;
import com.gensee.vod.VodSite;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityManager;
import net.ralrador.social.comm.authority.User;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.broadcastreceiver.NetConnectionChangeReceiver;
import net.ralrador.social.comm.dialog.DialogHelper;
import net.ralrador.social.comm.manager.BottomBarManager;
import net.ralrador.social.comm.sensor.AccelerometerListener;
import net.ralrador.social.comm.sensor.SensorHandler;
import net.ralrador.social.comm.utils.ActivityStateUtils;
import net.ralrador.social.comm.utils.AppUtils;
import net.ralrador.social.comm.utils.ClickUtils;
import net.ralrador.social.comm.utils.DensityUtils;
import net.ralrador.social.comm.utils.NetworkUtil;
import net.ralrador.social.comm.utils.ScreenUtils;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.config.GlobalParams;
import net.ralrador.social.comm.widget.AnimationEndListener;
import net.ralrador.social.comm.widget.LoadingDialog;
import net.ralrador.social.comm.widget.VideoReplayPlayer;
import net.ralrador.social.comm.widget.ViewPagerChangeIndicator;
import net.ralrador.social.comm.widget.floatview.FloatViewBackAllin;
import net.ralrador.social.commbll.config.ModuleConfigHelper;
import net.ralrador.social.media.video.entity.TimeMark;
import net.ralrador.social.media.video.manager.TimeMarkManager;
import net.ralrador.social.media.video.ui.TouchView;
import net.ralrador.social.media.widget.MarkSeekBar;
import net.ralrador.social.modules.campaign.fragment.DocFragment;
import net.ralrador.social.modules.campaign.fragment.ScheduleFragment;
import net.ralrador.social.modules.popupwindow.LandscapeSharePopup;
import net.ralrador.social.modules.popupwindow.PortraitSharePopup;

/**
 * Implements the VOD site and VOD player listeners plus the time-mark, touch-gesture,
 * mark-seek-bar and schedule callbacks. Player and site events are forwarded to the handler as
 * messages, while gesture and seek-bar callbacks update views directly.
 */
public class CampaignLiveRePlayActivity extends BaseActivity implements InteractInterface,
        VODPlayer.OnVodPlayListener, VodSite.OnVodListener, TimeMarkManager.TimeMarkListener, TouchView.TouchViewListener, MarkSeekBar.MarkSeekBarListener, ScheduleFragment.ScheduleListener {
    /**
     * Created anew by every fetchVodObject call with this activity as its listener, so onVodObject
     * and onVodErr report back here.
     */
    private VodSite vodSite;
    /**
     * Filled only by message 11 from the onVodObject result; playVideo does nothing while it is
     * null or empty.
     */
    private String playUrl;
    /**
     * Appears after the playback label in both title views; setPlaybackName changes it and posts
     * message 12 so the titles refresh.
     */
    private String playbackName = "";
    private String loginAccount = "";
    private String loginPwd = "";
    private String userId = "";
    /**
     * Taken from the logged-in user in initParams, with a fixed fallback when empty, and used as
     * the first part of the join nickname in fetchVodObject.
     */
    private String nickName;
    private String conId = "";
    private String conName = "";
    private String conIntro = "";
    private String domain;
    private String number;
    private String joinPwd;
    private String conSubId = "";
    private ServiceType serviceType = ServiceType.ST_CASTLINE;
    /**
     * Becomes true when message 11 handles the VOD object. The network callbacks and the
     * mobile-data dialog use it to choose between loading afresh and resuming, and releasePlayer
     * acts only while it is true.
     */
    private boolean vodObjectReady = false;
    /**
     * Set once the user accepts playback over mobile data; while it is false, connecting over
     * mobile data pauses a loaded replay and asks again.
     */
    private boolean mobileAllowed = false;
    /**
     * True keeps the video in videoContainer; false hands the player the document view instead.
     * switchScreen flips it, and setupViewPager passes it to both fragments.
     */
    private boolean isMainScreenVideo = true;
    private VideoReplayPlayer videoPlayer;
    private RelativeLayout liveContainer;
    private RelativeLayout videoContainer;
    private Handler sensorHandler;
    private RelativeLayout bottomContainer;
    private RelativeLayout videoLayout;
    private RelativeLayout titleLayout;
    private RelativeLayout titleClickLayout;
    private RelativeLayout screenChangeLayout;
    private RelativeLayout onlyVoiceLayout;
    private RelativeLayout videoVoiceLayout;
    private RelativeLayout languageChangeLayout;
    private RelativeLayout shareLayout;
    private LinearLayout controlBar;
    private LinearLayout controlBarIni;
    private LinearLayout playBar;
    private LinearLayout landTitleBar;
    private ViewPager viewPager;
    private List<String> tabTitles = Arrays.asList("课件", "日程");
    private GSDocView docView;
    private ProgressBar progressBar;
    private ImageView onlySoundImage;
    private ImageView backImage;
    private ImageView backLandImage;
    private ImageView controlArrowImage;
    private ImageView changeScreenImage;
    private TextView landTitleView;
    private ImageButton playButton;
    private ImageButton screenHorizontalButton;
    private TextView titleView;
    private MarkSeekBar seekBar;
    private TimeMarkManager timeMarkManager;
    private GSVideoView videoView;
    private TextView screenChangeText;
    private TextView onlyVoiceText;
    private TextView videoVoiceText;
    private TextView languageChangeText;
    private TextView playTimeView;
    private TextView totalPlayTimeView;
    private TextView shareText;
    private Dialog promptDialog = null;
    private DialogHelper dialogHelper = null;
    public DialogHelper reminderDialogHelper = null;    //审核提示框
    private FragmentManager fragmentManager;
    private LinearLayout.LayoutParams playerLayoutParams;
    private ViewPagerChangeIndicator tabIndicator;
    private ImageView liveNotOpenImage;
    private LoadingDialog loadingDialog;
    private ViewGroup.LayoutParams indicatorLayoutParams;
    private BottomBarManager bottomBarManager;
    private int screenWidth;
    private int screenHeight;
    /**
     * Main-thread handler for the numbered messages posted by SDK callbacks; it holds this
     * activity only weakly.
     */
    private Handler handler = new PlaybackHandler(this);
    private final int stateStopped = 0;
    private final int statePlaying = 1;
    private boolean controlBarVisible = true;
    /**
     * True from showAuthPrompt until checkAuthState or shareOperate clears it. While it is set,
     * the network callbacks and the mobile dialog do not start playback, and onResume resumes and
     * reruns the authorization check.
     */
    private boolean authPending;
    private AccelerometerListener accelerometerListener;
    private SensorManager sensorManager;
    private Sensor sensor;
    private NetConnectionChangeReceiver netChangeReceiver;
    /**
     * Last reported play position in milliseconds. It is also the target that message 1 seeks to
     * after a restart when needReplay is set.
     */
    private int currentPosition;
    /**
     * Set when the user starts dragging the seek bar, so that message 3 stops moving the thumb;
     * message 6 clears it.
     */
    private boolean isSeeking = false;
    /**
     * Stays true until message 14 reports the first video start. Until then, message 6 leaves the
     * loading dialog up and onResume always resumes.
     */
    private boolean videoNotStarted = true;
    private TouchView touchView;
    /**
     * True only during the synchronous rebuild in switchScreen; moveIndicator reads it.
     */
    private boolean isSwitchingScreen;
    /**
     * Set in onStop and cleared at the end of onResume; the network callbacks do not start or
     * resume playback while it is true.
     */
    private boolean isStopped;
    /**
     * 0 stopped, 1 playing, 2 paused, matching the handler's own markers; onPlayButtonClick and
     * onTimeMarkSelected dispatch on it.
     */
    private int playState = 0;
    /**
     * Set by message 13 when playback ends. seekWithCaching then restarts instead of seeking, and
     * message 1 seeks to currentPosition and clears the flag once the restarted player
     * initializes.
     */
    private boolean needReplay = false;
    /**
     * playState saved by onPause before pausing; onResume restores it unless playback was running.
     */
    private int stateBeforePause;
    private PortraitSharePopup portraitSharePopup;
    private LandscapeSharePopup landscapeSharePopup;
    private AppUtils appUtils;
    private SharedPreferences preferences;
    private Timer timer;
    /**
     * 判断自动旋转是否开启
     */
    private int accelerometerRotation;
    /**
     * 需要加载的Fragment
     */
    ArrayList<Fragment> fragments;
    private int cursorWidth;        //图片宽度
    private int cursorOffset;       //图片偏移量
    private int currentTab = 0;      //当前页编号
    private Animation tabAnimation = null;

    /**
     * Both fragments are rebuilt on every setupViewPager call, and removeDocFragment sets
     * docFragment to null in between, so code that reads it checks for null.
     */
    private ScheduleFragment scheduleFragment;
    private DocFragment docFragment;

    @BindView(R.id.root_layout)//整体
            RelativeLayout mRelativeLayoutGestureLayout;
    @BindView(R.id.gesture_volume_layout)//音量
            RelativeLayout mRelativeLayoutGestureVlume;
    @BindView(R.id.gesture_iv_player_volume)
    ImageView mImageViewGestureVlume;
    @BindView(R.id.geture_tv_volume_percentage)
    TextView mTextViewGestureVolume;

    @BindView(R.id.gesture_bright_layout)//亮度
            RelativeLayout mRelativeLayoutGestureBright;
    @BindView(R.id.gesture_iv_player_bright)
    ImageView mImageViewGestureBright;
    @BindView(R.id.geture_tv_bright_percentage)
    TextView mTextViewGestureBright;

    @BindView(R.id.gesture_progress_layout)//进度
            RelativeLayout mRelativeLayoutGestureProgress;
    @BindView(R.id.gesture_iv_progress)
    ImageView mImageViewGestureProgress;
    @BindView(R.id.geture_tv_progress_time)
    TextView mTextViewGestureProgressTime;
    @BindView(R.id.geture_tv_total_time)
    TextView mTextViewGestureProgressAllTime;

    /**
     * 当前播放位置
     */
    private int playPosition;
    /**
     * 手势缩放播放位置改变跳转的位置
     */
    private int gesturePosition;
    /**
     * Total length in milliseconds, stored by onInit; returned to the touch view through
     * getDuration and shown in the seek gesture overlay.
     */
    private int duration;

    /**
     * View clicks go to clickListener, whose onSingleClick forwards to onClickEvent, while the
     * seek bar reports drags to this activity. This must run after initViews has assigned every
     * view used here.
     */
    private void bindClickListeners() {
        backImage.setOnClickListener(clickListener);
        backLandImage.setOnClickListener(clickListener);

        titleClickLayout.setOnClickListener(clickListener);

        playButton.setOnClickListener(clickListener);
        screenHorizontalButton.setOnClickListener(clickListener);
        screenChangeLayout.setOnClickListener(clickListener);
        onlyVoiceLayout.setOnClickListener(clickListener);
        videoVoiceLayout.setOnClickListener(clickListener);
        languageChangeLayout.setOnClickListener(clickListener);
        shareLayout.setOnClickListener(clickListener);

        seekBar.setSeekBarListener(this);//滑动事件
    }

    /**
     * Starts the player on the current URL with this activity as its listener; results arrive
     * later through onInit, onVideoStart and onPosition. Callers that restart after an end release
     * the player first.
     */
    private void playVideo() {
        if (videoPlayer != null && !TextUtils.isEmpty(playUrl)) {
            videoPlayer.play(playUrl, this, "", false);
        }
    }

    /**
     * Builds fresh document and schedule fragments that share one argument bundle, then wires them
     * into the pager and the tab indicator. It needs videoPlayer, videoView and bottomBarManager
     * to exist, which is why initViews creates the player and view before calling it. switchScreen
     * calls it again to replace the fragments after flipping isMainScreenVideo.
     */
    private void setupViewPager() {
        fragments = new ArrayList<Fragment>();
        Bundle bundle = new Bundle();
        // putSerializable requires the player to be Serializable; the fragments receive it
        // together with the current main-screen choice.
        bundle.putSerializable("mPlayer", videoPlayer);
        bundle.putBoolean("isMainScreenVideo", isMainScreenVideo);
        bundle.putString("conId", conId);
        bundle.putString("conSubId", conSubId);
        bundle.putString("tag", "0");
        docFragment = new DocFragment(2);
        docFragment.setVideoView(videoView);
        docFragment.setArguments(bundle);
        scheduleFragment = new ScheduleFragment();
        scheduleFragment.setTimeMarkListener(this);
        scheduleFragment.setArguments(bundle);
        scheduleFragment.setInitialPosition(14);

        fragments.add(docFragment);
        fragments.add(scheduleFragment);

        // Portrait measures the tab cursor. Landscape applies the full-screen layout and hides the
        // bottom bar, which also matters when switchScreen runs in landscape.
        if (isPortrait()) {
            initCursor(fragments.size());
        } else {
            setupLandscapeLayout();
            bottomBarManager.hide();
        }

        //设置ViewPager切换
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
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // moveIndicator stores the selected page in currentTab, which switchScreen
                // restores after a rebuild.
                moveIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        setupTabIndicator();

        // The title is set here only when a name is already known; names that come later arrive
        // through message 12.
        if (!TextUtils.isEmpty(playbackName)) {
            docFragment.setTitle(getText(R.string.playback).toString() + " : " + playbackName);
        }

    }

    /**
     * Leaves audio-only mode. It hides the sound placeholder and the video-voice button, shows the
     * only-voice button and the video area, and re-enables the screen-switch label. The visibility
     * of onlyVoiceLayout acts as the mode flag that switchScreen reads afterwards.
     */
    private void showVideoAndVoice() {
        onlySoundImage.setVisibility(View.GONE);
        videoVoiceLayout.setVisibility(View.GONE);
        onlyVoiceLayout.setVisibility(View.VISIBLE);
        videoLayout.setVisibility(View.VISIBLE);
        if (docFragment != null) {
            docFragment.setAudioOnly(false);
        }
        screenChangeText.setEnabled(true);
        if (isPortrait()) {
            bottomBarManager.show();
        } else {
            bottomBarManager.hide();
        }
    }

    /**
     * Enters audio-only mode, the mirror of showVideoAndVoice; the screen-switch label is disabled
     * for as long as this mode lasts.
     */
    private void showOnlyVoice() {
        videoLayout.setVisibility(View.GONE);
        onlyVoiceLayout.setVisibility(View.GONE);
        videoVoiceLayout.setVisibility(View.VISIBLE);
        onlySoundImage.setVisibility(View.VISIBLE);
        if (docFragment != null) {
            docFragment.setAudioOnly(true);
        }
        screenChangeText.setEnabled(false);
    }

    /**
     * Swaps the surface the player renders to, then rebuilds the fragments so that they receive
     * the new isMainScreenVideo. Fast repeated clicks are dropped before any state changes.
     */
    private void switchScreen() {
        if (ClickUtils.isFastClick()) {
            return;
        }
        isMainScreenVideo = !isMainScreenVideo;
        if (isMainScreenVideo) {
            // videoView is detached from any previous parent first, because addView throws for a
            // view that already has a parent.
            if (null != videoView && null != videoView.getParent()) {
                ViewGroup view = (ViewGroup) videoView.getParent();
                view.removeView(videoView);
            }
            videoPlayer.setGSVideoView(videoView);
            videoContainer.addView(videoView);
            videoContainer.setVisibility(View.VISIBLE);
            docView.setVisibility(View.GONE);
        } else {
            videoPlayer.setGSDocView(docView);
            videoContainer.setVisibility(View.GONE);
            docView.setVisibility(View.VISIBLE);
        }
        isSwitchingScreen = true;
        // One transaction hides both fragments and removes the document fragment;
        // removeDocFragment commits it before setupViewPager creates the replacements.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        removeDocFragment(transaction);
        setupViewPager();
        viewPager.setCurrentItem(currentTab);
        // The document view is asked to fill its area one second later, not immediately, from a
        // handler posted on the current thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (docView != null) {
                    docView.showFillView();
                }
            }
        }, 1000);
        if (isPortrait()) {
            bottomBarManager.show();
        } else {
            bottomBarManager.hide();
        }
        isSwitchingScreen = false;
        // A gone only-voice button means audio-only mode is active, so the placeholder image and
        // the new document fragment's audio-only flag are restored.
        if (onlyVoiceLayout.getVisibility() == View.GONE) {
            onlySoundImage.setVisibility(View.VISIBLE);
            if (docFragment != null) {
                docFragment.setAudioOnly(true);
            }
        }
    }

    /**
     * Shows the loading dialog and starts the VOD fetch only while no VOD object is ready; once
     * message 11 has run, further calls do nothing.
     */
    private void loadWithDialog() {
        if (!vodObjectReady) {
            showLoadingDialog(this, getText(R.string.dialog_replay_loading).toString());
            fetchVodObject();
        }
    }

    private void exitActivity() {
        finish();
    }

    /**
     * Stops and releases the player only after a VOD object was loaded, then clears the flag and
     * drops the player reference; later calls do nothing.
     */
    private void releasePlayer() {
        if (videoPlayer != null && vodObjectReady) {
            stopAndRelease();
            vodObjectReady = false;
            videoPlayer = null;
        }
    }

    private boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Switches to full screen and sizes the player container to the whole screen as measured by
     * ScreenUtils. The gesture layer is stretched to match, so touches cover the full picture.
     */
    private void setupLandscapeLayout() {
        setFullScreen();

        landTitleBar.setVisibility(View.VISIBLE);
        landTitleView.setText(getText(R.string.playback).toString() + " : " + playbackName);
        controlBar.setBackgroundColor(getResources().getColor(R.color.color_black));
        titleLayout.setVisibility(View.GONE);
        screenHorizontalButton.setImageResource(R.mipmap.live_zoom_out);

        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(this);

        playerLayoutParams = new LinearLayout.LayoutParams(screenWidth, screenHeight);
        liveContainer.setLayoutParams(playerLayoutParams);

        // 手势区域改变
        RelativeLayout.LayoutParams rlayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRelativeLayoutGestureLayout.setLayoutParams(rlayoutParams);
        // 布局控件大小
        ((LinearLayout.LayoutParams) onlyVoiceLayout.getLayoutParams()).setMargins(DensityUtils.dp2px(this, 10.0F), 0, 0, 0);
        ((LinearLayout.LayoutParams) videoVoiceLayout.getLayoutParams()).setMargins(DensityUtils.dp2px(this, 10.0F), 0, 0, 0);
        ((LinearLayout.LayoutParams) languageChangeLayout.getLayoutParams()).setMargins(DensityUtils.dp2px(this, 10.0F), 0, 0, 0);
        ((LinearLayout.LayoutParams) shareLayout.getLayoutParams()).setMargins(DensityUtils.dp2px(this, 10.0F), 0, 0, 0);

        // In landscape the control row wraps its content at a height of 49 dp, whereas the
        // portrait layout gives it a weight of 5.
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(this, 49.0F));
        controlBarIni.setLayoutParams(layoutParams4);

        setupTabIndicator();

        FloatViewBackAllin.getInstance(this).hide();      //全屏播放隐藏后退键
    }

    /**
     * Mirror of setupLandscapeLayout. It leaves full screen, fixes the player and the gesture area
     * at full width and 202 dp high, and closes any landscape share popup that is still open.
     */
    private void setupPortraitLayout() {
        quitFullScreen();

        statusBarHelper.setStatusBarColor(R.color.color_black);
        landTitleBar.setVisibility(View.GONE);
        controlBar.setBackgroundColor(getResources().getColor(R.color.color_black));
        controlBar.getBackground().setAlpha(60);
        controlArrowImage.setImageResource(R.mipmap.cl_arrow_down);
        screenHorizontalButton.setImageResource(R.mipmap.live_zoom_in);

        if (languageChangeText.isEnabled()) {
        }

        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(this);
        playerLayoutParams = new LinearLayout.LayoutParams(screenWidth, DensityUtils.dp2px(this, 202.0F));
        liveContainer.setLayoutParams(playerLayoutParams);

        // 手势区域改变
        RelativeLayout.LayoutParams rlayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 202.0F));
        mRelativeLayoutGestureLayout.setLayoutParams(rlayoutParams);

        // The screen-switch click is bound again on every return to portrait.
        screenChangeLayout.setOnClickListener(clickListener);

        // 布局控件大小
        ((LinearLayout.LayoutParams) onlyVoiceLayout.getLayoutParams()).setMargins(DensityUtils.dp2px(this, 10.0F), 0, 0, 0);
        ((LinearLayout.LayoutParams) videoVoiceLayout.getLayoutParams()).setMargins(DensityUtils.dp2px(this, 10.0F), 0, 0, 0);
        ((LinearLayout.LayoutParams) languageChangeLayout.getLayoutParams()).setMargins(DensityUtils.dp2px(this, 10.0F), 0, 0, 0);
        ((LinearLayout.LayoutParams) shareLayout.getLayoutParams()).setMargins(DensityUtils.dp2px(this, 10.0F), 0, 0, 0);

        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(0, DensityUtils.dp2px(this, 49.0F), 5.0F);
        controlBarIni.setLayoutParams(layoutParams4);

        setupTabIndicator();

        if (landscapeSharePopup != null && landscapeSharePopup.isShowing()) {
            landscapeSharePopup.dismiss();
        }
    }

    /**
     * Dismisses without a null check, so loadingDialog must already exist; initialize creates it
     * in its last step.
     */
    private void hideLoadingDialog() {
        loadingDialog.dismiss();
    }

    /**
     * Used from handler messages to dismiss the loading dialog through the main thread.
     */
    private void hideLoadingOnUiThread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
            }
        });
    }

    /**
     * Landscape decides by the top control bar and portrait by the bottom play bar. In portrait
     * the two can differ, because the title tap hides only the top bar. The auto-hide runnable
     * also comes through here.
     */
    private void toggleControls() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (controlBar.getVisibility() == View.VISIBLE) {
                hideControls();
            } else {
                showControls();
            }
        } else {
            if (playBar.getVisibility() == View.VISIBLE) {
                hideControls();
            } else {
                showControls();
            }
        }
    }

    /**
     * Shows both bars with entry animations and restarts the three-second auto-hide; removing the
     * pending runnable first keeps only one timer alive.
     */
    private void showControls() {
        controlBar.setVisibility(View.VISIBLE);
        controlBar.clearAnimation();
        Animation topAnimIn = AnimationUtils.loadAnimation(this, R.anim.option_entry_from_top);
        controlBar.startAnimation(topAnimIn);
        showBottomBar();
        handler.removeCallbacks(hideControlsRunnable);
        handler.postDelayed(hideControlsRunnable, 3000);
    }

    private void showBottomBar() {
        playBar.setVisibility(View.VISIBLE);
        playBar.clearAnimation();
        Animation bottomAnimIn = AnimationUtils.loadAnimation(this, R.anim.option_entry_from_bottom);
        playBar.startAnimation(bottomAnimIn);
    }

    /**
     * Animates the play bar out and sets it GONE only when the animation ends; nothing happens if
     * the bar is not visible.
     */
    private void hideBottomBar() {
        if (playBar.getVisibility() == View.VISIBLE) {
            playBar.clearAnimation();
            Animation bottomAnimOut = AnimationUtils.loadAnimation(this, R.anim.option_leave_from_bottom);
            bottomAnimOut.setAnimationListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    playBar.setVisibility(View.GONE);
                }
            });
            playBar.startAnimation(bottomAnimOut);
        }
    }

    /**
     * Cancels the auto-hide timer and animates the top bar out, then hides the bottom bar whatever
     * the top bar's state was.
     */
    private void hideControls() {
        if (controlBar.getVisibility() == View.VISIBLE) {
            handler.removeCallbacks(hideControlsRunnable);
            controlBar.clearAnimation();
            Animation topAnimOut = AnimationUtils.loadAnimation(this, R.anim.option_leave_from_top);
            topAnimOut.setAnimationListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    controlBar.setVisibility(View.GONE);
                }
            });
            controlBar.startAnimation(topAnimOut);
        }
        hideBottomBar();
    }

    /**
     * Drives loading, pausing and resuming from connectivity broadcasts; onDestroy unregisters the
     * receiver.
     */
    private void registerNetReceiver() {
        IntentFilter netFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        netChangeReceiver = new NetConnectionChangeReceiver();
        registerReceiver(netChangeReceiver, netFilter);
        netChangeReceiver.setNetChangeListener(new NetConnectionChangeReceiver.NetChangeListener() {
            // If no VOD object is loaded yet, this asks for mobile-data consent, or loads directly
            // once consent exists. If one is loaded, it pauses and asks again only when consent
            // was never given.
            @Override
            public void onMobileConnected() {
                if (mobileAllowed) {
                    showToast(R.string.msg_playing_by_moble);
                }
                String mobileMessage = getText(R.string.see_video_message).toString();
                if (!vodObjectReady) {
                    if (!mobileAllowed) {
                        showConfirmDialog(mobileMessage);
                    } else {
                        if (!isStopped && !authPending) {
                            loadWithDialog();
                            playVideo();
                        }
                    }
                } else {
                    if (!isStopped && !mobileAllowed) {
                        pausePlayback();
                        showConfirmDialog(mobileMessage);
                    }
                }
            }

            // A loaded replay resumes unless the user paused it (playState 2); otherwise the first
            // load is scheduled half a second later. Both paths are skipped while the activity is
            // stopped or an authorization prompt is pending.
            @Override
            public void onWifiConnected() {
                if (vodObjectReady) {
                    showToast(R.string.connect_wifi);
                    if (!isStopped && !authPending && playState != 2) {
                        resumePlayback();
                    }
                } else {
                    if (!isStopped && !authPending) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadWithDialog();
                                playVideo();
                            }
                        }, 500);
                    }
                }
            }

            @Override
            public void onDisconnected() {
                showToast(R.string.no_inter_hint);
            }
        });
    }

    /**
     * Resumes only for users whose auth state is 1 or 2 and pauses for everyone else; either way
     * the pending-authorization flag ends here.
     */
    private void checkAuthState() {
        User user = AuthorityManager.getInstance().getUser();
        if (user.getAuthState() == 1 || user.getAuthState() == 2) {
            resumePlayback();
        } else {
            pausePlayback();
        }
        authPending = false;
    }

    /**
     * Shown at most once at a time, for users whose auth state is 0; confirming it closes the
     * activity.
     */
    private void showReminderDialog() {
        if (!reminderDialogHelper.isShowing()) {
            reminderDialogHelper.showSingleDialog(StringUtils.getString(R.string.remine), "您尚在审核期内（审核期最多三个工作日），请耐心等待。审核通过后即可进行此操作。", "我知道了", true, new DialogHelper.DialogCallback() {
                @Override
                public void onConfirm() {
                    exitActivity();
                }
            });
        }
    }

    /**
     * The paused state and play icon are set before the player is touched, so state and UI change
     * even when no player exists.
     */
    private void pausePlayback() {
        playState = 2;
        playButton.setImageResource(R.drawable.live_play);
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    /**
     * Mirror of pausePlayback: the playing state and pause icon are set first, then the player
     * resumes if there is one.
     */
    private void resumePlayback() {
        playState = 1;
        playButton.setImageResource(R.drawable.live_suspend);
        if (videoPlayer != null) {
            videoPlayer.resume();
        }
    }

    /**
     * playState is not changed here; only the icon and the player are affected.
     */
    private void stopPlayback() {
        playButton.setImageResource(R.drawable.live_play);
        if (videoPlayer != null) {
            videoPlayer.stop();
        }
    }

    /**
     * Used by releasePlayer; the stop runs before the release.
     */
    private void stopAndRelease() {
        stopPlayback();
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }

    /**
     * Shows the shared loadingDialog with the given text; initialize must already have created it.
     */
    private void showLoadingDialog(Context context, String text) {
        loadingDialog.show(text, true);
    }

    /**
     * Formats whole seconds as mm:ss, or as hh:mm:ss once an hour is reached; with player true the
     * text gets a leading minus. For example, 3725 gives h=1, m=2, s=5, so 01:02:05, and 125 gives
     * 02:05.
     */
    @SuppressLint("DefaultLocale")
    private void setTimeText(TextView playTime, int second, boolean player) {
        int h = second / 3600;
        int m = second % 3600 / 60;
        int s = second % 60;

        String videoTotalStr;
        if (h != 0) {
            videoTotalStr = String.format("%02d:%02d:%02d", h, m, s);
        } else {
            videoTotalStr = String.format("%02d:%02d", m, s);
        }

        if (playTime != null) {
            if (player) {
                playTime.setText("-" + videoTotalStr);
            } else {
                playTime.setText(videoTotalStr);
            }
        }
    }

    /**
     * Builds the share request parameters for conSubId and opens the share popup suited to the
     * current orientation, anchored at the bottom of the player container. In portrait, the
     * navigation bar height is the vertical offset, so the popup sits above that bar.
     */
    @ClickTrack(ao = 999)
    private void shareOperate() {

        Map<String, Object> param = NetworkUtil.ParamsBuilder.build(null);
        param.put("resourceId", conSubId);
        param.put("attUseFlag", "1");
        param.put("isOnline", 3);
        param.put("resourceType", 3);
        param.put("actionIdType", 1);
        param.put("classPath", "net.ralrador.social.modules.campaign.live.CampaignLiveRePlayActivity");

        if (isPortrait()) {
            portraitSharePopup = new PortraitSharePopup(this, param, ModuleConfigHelper.getConfig(this.getClass().getName()));
            portraitSharePopup.showAtLocation(liveContainer, Gravity.BOTTOM, 0, ScreenUtils.getNavigationBarHeight(this));
        } else {
            landscapeSharePopup = new LandscapeSharePopup(this, param, ModuleConfigHelper.getConfig(this.getClass().getName()));
            landscapeSharePopup.showAtLocation(liveContainer, Gravity.BOTTOM, 0, 0);
        }

        authPending = false;
    }

    /**
     * Re-applied on every layout change: two visible tabs with the fixed titles, bound to the
     * pager and starting at tab 0.
     */
    private void setupTabIndicator() {
        tabIndicator.setVisibleTabCount(2);
        tabIndicator.setTabItemTitles(tabTitles);
        tabIndicator.setViewPager(viewPager, 0);
    }

    /**
     * Posts the dialog to the main thread, and only while the activity is neither finishing nor
     * destroyed. Confirming it closes the activity; the finished flag is passed straight to
     * DialogHelper.
     */
    private void showErrorDialog(int alert, boolean finished) {
        final String text = getText(alert).toString();
        if (!isDestroyed() && !isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialogHelper.showSingleDialog(getText(R.string.common_dialog_titleHint).toString(),
                            text, getText(R.string.i_know).toString(), finished, new DialogHelper.DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    exitActivity();
                                }
                            });
                }
            });
        }
    }

    /**
     * videoLive3 and videoLive2 both just run checkAuthState and differ only in their ClickTrack
     * values; showAuthPrompt picks one by prompt type.
     */
    @ClickTrack(ao = 999)
    private void videoLive3() {
        checkAuthState();
    }

    @ClickTrack(actionId = 998)
    private void videoLive2() {
        checkAuthState();
    }

    /**
     * Holds the activity in a WeakReference so that queued messages do not keep it alive, and
     * drops messages once it has been collected. Senders in this class: 1 init, 3 position, 6
     * seek, 8 error, 9 pause, 10 resume, 11 VOD object, 12 title, 13 stop, 14 video start, 15
     * caching end, 16 restart.
     */
    private static class PlaybackHandler extends Handler {
        private WeakReference<CampaignLiveRePlayActivity> activityRef;

        public PlaybackHandler(CampaignLiveRePlayActivity activity) {
            activityRef = new WeakReference<CampaignLiveRePlayActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final CampaignLiveRePlayActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // Message 1 comes from onInit. DURATION is in milliseconds and becomes the seek
                // bar maximum, while the remaining-time label shows it in seconds. For example,
                // 5400000 ms gives 5400 s, shown as -01:30:00. After a restart, the player seeks
                // back to currentPosition.
                case 1:
                    int max = msg.getData().getInt("DURATION");
                    LogUtils.d("CampaignLiveRePlayActivity", "max == " + max);
                    activity.seekBar.setMax(max);
                    int second = max / 1000;
                    activity.totalPlayTimeView.setText("-" + activity.formatDuration(second));

                    if (activity.needReplay) {//重播
                        activity.videoPlayer.seekTo(activity.currentPosition);
                        activity.needReplay = false;
                    }

                    break;
                // Message 3 comes from onPosition and stores the position, then checks the
                // free-play limit; for example, 65432 ms gives currentSeconds 65. When no drag is
                // in progress, it falls through to case 6, which moves the bar and shows 01:05.
                case 3:
                    activity.currentPosition = (Integer) msg.obj;
                    activity.currentSeconds = activity.currentPosition / 1000;
                    if (activity.currentSeconds >= GlobalParams.FREE_PLAY_SECONDS) {
                        activity.checkLoginAndAuth();
                    }
                    if (activity.isSeeking) {
                        break;
                    }
                    // 未拖动进度条时继续更新进度
                case 6:
                    // Case 6 comes from onSeek or from case 3 falling through. Once the video has
                    // started, a paused state is applied to the player again and the loading
                    // dialog closes. Then the drag flag is cleared, and the bar and elapsed text
                    // follow the reported position.
                    if (!activity.videoNotStarted && (activity.playState == 2)) {//暂停
                        activity.pausePlayback();
                        activity.hideLoadingDialog();
                    }
                    if (!activity.isSeeking && !activity.videoNotStarted) {
                        activity.hideLoadingDialog();
                    }
                    activity.isSeeking = false;
                    activity.currentPosition = (Integer) msg.obj;
                    activity.seekBar.setProgress(activity.currentPosition);
                    int playSecond = activity.currentPosition / 1000;
                    activity.playTimeView.setText(activity.formatDuration(playSecond));
                    break;

                // Message 9 comes from onPlayPause; only the state and the icon change here, since
                // the player reported the pause itself.
                case 9:
                    activity.playState = 2;//暂停
                    activity.playButton.setImageResource(R.drawable.live_play);
                    break;
                // Message 10 comes from onPlayResume. A resume reported while the state says
                // paused is undone by pausing again 200 ms later, and the state and icon stay as
                // paused.
                case 10:
                    if (activity.playState == 2) {//暂停
                        activity.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                activity.pausePlayback();
                            }
                        }, 200);
                        break;
                    }
                    activity.playState = 1;
                    activity.playButton.setImageResource(R.drawable.live_suspend);
                    break;
                // Message 11 comes from onVodObject. It marks the object ready even when the URL
                // is empty, and starts playback only for a non-empty URL.
                case 11:
                    activity.vodObjectReady = true;
                    activity.playUrl = (String) msg.obj;
                    if (!TextUtils.isEmpty(activity.playUrl)) {
                        activity.playVideo();
                    }
                    break;
                case 12:
                    activity.titleView.setText(activity.getText(R.string.playback).toString() + " : " + activity.playbackName);
                    activity.docFragment.setTitle(activity.getText(R.string.playback).toString() + " : " + activity.playbackName);
                    break;
                // Message 13 comes from onPlayStop. It sets the stopped state, resets the position
                // to 0 and sets needReplay, so the next play restarts from the beginning and the
                // next seek restarts at the chosen point.
                case 13:
                    activity.playState = 0;//停止
                    activity.needReplay = true;//重播
                    activity.hideLoadingOnUiThread();
                    activity.playButton.setImageResource(R.drawable.live_play);
                    activity.showToast(R.string.replay_completed);
                    activity.currentPosition = 0;
                    break;
                // Message 14 comes from onVideoStart: the gesture layer becomes visible and
                // active, and the play button is enabled.
                case 14:
                    activity.videoNotStarted = false;
                    activity.playState = 1;//播放
                    activity.hideLoadingOnUiThread();
                    activity.playButton.setImageResource(R.drawable.live_suspend);
                    activity.playButton.setEnabled(true);
                    activity.touchView.setVisibility(View.VISIBLE);
                    activity.touchView.setGestureDetectorValid(true);
                    break;
                // Message 15 comes from onCaching(false) and closes loading with an icon matching
                // paused or playing; a stopped state (0) becomes playing, while a paused one stays
                // paused.
                case 15:
                    if (!activity.videoNotStarted && (activity.playState != 2)) {//播放
                        activity.hideLoadingOnUiThread();
                        activity.playButton.setImageResource(R.drawable.live_suspend);
                        activity.playButton.setEnabled(true);
                    }
                    if (!activity.videoNotStarted && (activity.playState == 2)) {//暂停
                        activity.hideLoadingOnUiThread();
                        activity.playButton.setImageResource(R.drawable.live_play);
                        activity.playButton.setEnabled(true);
                    }
                    if (activity.playState != 2) {
                        activity.playState = 1;
                    }
                    break;
                // Message 16 comes from seekWithCaching after an end. It releases the player and
                // plays again, and message 1 then seeks to the stored position.
                case 16:
                    if (activity.needReplay) {
                        if (activity.videoPlayer != null) {
                            activity.videoPlayer.release();
                        }
                        activity.playVideo();
                    }
                    break;
                // Message 17 repeats the free-play check without recording a new position.
                case 17:
                    if (activity.currentSeconds >= GlobalParams.FREE_PLAY_SECONDS) {
                        activity.checkLoginAndAuth();
                    }
                    break;
                // Message 8 comes from onError. Only code 12 is handled: it closes loading and
                // shows the replay_people_number_out message, and other codes are ignored.
                case 8:
                    int error = (int) msg.obj;
                    switch (error) {
                        case 12:
                            activity.hideLoadingDialog();
                            activity.showErrorDialog(R.string.replay_people_number_out, false);
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Creates the mobile-data dialog once and then reuses it, so a message passed on a later call
     * is not shown. Continue records consent and then loads or resumes, unless an authorization
     * prompt is pending; cancel closes the activity.
     */
    private void showConfirmDialog(String message) {
        if (promptDialog != null) {
            if (!promptDialog.isShowing()) {
                promptDialog.show();
            }
        } else {
            promptDialog = dialogHelper.showDialog(getText(R.string.common_dialog_titleHint).toString(),
                    message, getText(R.string.see_continue).toString(), getText(R.string.cancel).toString(), false, new DialogHelper.DialogCallback() {
                        @Override
                        public void onPositive() {
                            mobileAllowed = true;

                            if (authPending) {
                                return;
                            }
                            if (!vodObjectReady) {
                                loadWithDialog();
                                playVideo();
                            } else {
                                resumePlayback();
                            }
                        }

                        @Override
                        public void onNegative() {
                            exitActivity();
                        }
                    });
        }
    }

    /**
     * Builds the cursor slide from the old tab (currentTab) to the new position, where one step is
     * the cursor width plus both side offsets. For example, a 1080 px screen with two tabs and a
     * 60 px cursor gives cursorOffset 240, so one step is 540 and two steps are 1080. currentTab
     * is updated last.
     */
    private void moveIndicator(int position) {

        int one = cursorOffset * 2 + cursorWidth;
        int two = one * 2;
        switch (currentTab) {
            case 0:
                if (position == 1) {
                    tabAnimation = new TranslateAnimation(0, one, 0, 0);
                }
                if (position == 2) {
                    tabAnimation = new TranslateAnimation(0, two, 0, 0);
                }
                break;
            case 1:
                if (position == 0) {
                    tabAnimation = new TranslateAnimation(one, 0, 0, 0);
                }
                if (position == 2) {
                    tabAnimation = new TranslateAnimation(one, two, 0, 0);
                }
                break;
            case 2:
                if (position == 1) {
                    tabAnimation = new TranslateAnimation(two, one, 0, 0);
                }
                if (position == 0) {
                    tabAnimation = new TranslateAnimation(two, 0, 0, 0);
                }
                break;
        }
        tabAnimation.setFillAfter(true);
        tabAnimation.setDuration(300);
        if (!isSwitchingScreen) {
        }
        currentTab = position;
    }

    /**
     * Posts to the main thread, so the network receiver and SDK paths can call it from whatever
     * thread they run on.
     */
    private void showToast(final int resId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Maps VOD error codes to fixed messages; unknown codes give an empty string, which onVodErr
     * treats as nothing to show.
     */
    private String getVodErrorMessage(int errCode) {
        String msg = "";
        switch (errCode) {
            case 14:
                msg = "调用getVodObject失败,点播初始化失败";
                break;
            case 15:
                msg = "点播编号不存在或点播不存在";
                break;
            case 16:
                msg = "点播密码错误";
                break;
            case 17:
                msg = "登录帐号或登录密码错误";
                break;
            case 18:
                msg = "不支持移动设备";
                break;
            case -100:
                msg = "domain 不正确";
                break;
            case -101:
                msg = "超时";
                break;
            case -103:
                msg = "站点不可用";
                break;
            case -104:
                msg = "无网络请检查网络连接";
                break;
            case -105:
                msg = "数据过期";
                break;
            case -106:
                msg = "请检查填写的serviceType";
                break;
            case -107:
                msg = "参数不正确,请检查参数";
                break;
            default:
                break;
        }

        return msg;
    }

    /**
     * Same layout as setTimeText without the sign: hours appear only when non-zero. For example,
     * 3725 gives 01:02:05 and 65 gives 01:05.
     */
    private String formatDuration(int playSecond) {
        String field;
        String h = String.format(Locale.getDefault(), "%02d", playSecond / 3600);
        String minute = String.format(Locale.getDefault(), "%02d", playSecond % 3600 / 60);
        String second = String.format(Locale.getDefault(), "%02d", playSecond % 3600 % 60);
        if (TextUtils.isEmpty(h) || h.equals("00")) {
            field = minute + ":" + second;
        } else {
            field = h + ":" + minute + ":" + second;
        }

        return field;
    }

    /**
     * When the popup it is attached to closes, this restores full window opacity and resumes
     * playback.
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().setAttributes(lp);
            resumePlayback();
        }
    };

    /**
     * Body of the three-second auto-hide; toggleControls hides the bars if they are still showing.
     */
    private final Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            toggleControls();
        }
    };

    /**
     * Entry point for every bound view click; onClickEvent dispatches by view id.
     */
    private final OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            onClickEvent(v);
        }
    };

    /**
     * Runs when the free-play time is used up, and on resume while a prompt is pending. It does
     * nothing unless this activity is top of the stack and in the foreground. Visitors are paused
     * and offered login (type 1). Logged-in users whose auth state is not 1 or 2 are also paused:
     * state 0 gets the review reminder, and any other state gets the authentication prompt (type
     * 2).
     */
    private void checkLoginAndAuth() {
        if (!(ActivityStackManager.getInstance().currentActivity() instanceof CampaignLiveRePlayActivity)) {
            return;
        }
        if (ActivityStateUtils.isBackground(this)) {
            return;
        }
        if (AuthorityManager.getInstance().getLevel() == Level.VISITOR) {//是否需要登录或登录后显示权限提升框
            LogUtils.d("CampaignLiveRePlayActivity", "showPermissionDialog");
            pausePlayback();
            showAuthPrompt(getResources().getString(R.string.later_login), getResources().getString(R.string.immediate_login), getResources().getString(R.string.con_not_login_tip), 1);
        } else if (AuthorityManager.getInstance().getAuthState() != 1 && AuthorityManager.getInstance().getAuthState() != 2) {
            LogUtils.d("CampaignLiveRePlayActivity", "showPermissionDialog");
            pausePlayback();
            if (AuthorityManager.getInstance().getAuthState() == 0) {
                showReminderDialog();
            } else {
                showAuthPrompt(getResources().getString(R.string.later_authentication), getResources().getString(R.string.immediate_authentication), getResources().getString(R.string.not_complete_authentication_tip), 2);
            }
        }
    }

    /**
     * Registers an accelerometer listener that reports to SensorHandler at UI rate; onDestroy
     * unregisters it.
     */
    private void initSensor() {
        sensorHandler = new SensorHandler(this);
        sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        accelerometerListener = new AccelerometerListener(sensorHandler);
        // 注册加速度传感器的监听器
        sensorManager.registerListener(accelerometerListener, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    private void initBottomBar() {
        bottomBarManager = new BottomBarManager(this);
    }

    /**
     * This must run before any show or hide of the loading dialog, since those calls use it
     * unchecked.
     */
    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void onTimeMarksEmpty() {

    }

    /**
     * Shows the brightness overlay with the percentage from the touch view; onGestureEnd hides it
     * again.
     */
    @Override
    public void onBrightnessGesture(boolean up, int scrollDistance, int unitIndex) {
        mRelativeLayoutGestureBright.setVisibility(View.VISIBLE);
        mTextViewGestureBright.setText(unitIndex + "%");
    }

    /**
     * Shows the volume overlay with the percentage from the touch view; onGestureEnd hides it
     * again.
     */
    @Override
    public void onVolumeGesture(boolean up, int scrollDistance, int unitIndex) {
        mRelativeLayoutGestureVlume.setVisibility(View.VISIBLE);
        mTextViewGestureVolume.setText(unitIndex + "%");
    }

    /**
     * Stores the gesture's target position in milliseconds, both for getCurrentPosition and for
     * the seek when the gesture ends, and shows it against the total. Integer division truncates
     * before rounding, so 125900 ms shows as 02:05.
     */
    @Override
    public void onSeekGesture(boolean up, int position, int unitIndex) {
        playPosition = position;
        gesturePosition = position;
        LogUtils.d("CampaignLiveRePlayActivity", "seekToPosition == " + gesturePosition);
        mRelativeLayoutGestureProgress.setVisibility(View.VISIBLE);
        if (up) {
            mImageViewGestureProgress.setImageResource(R.drawable.video_advance);
        } else {
            mImageViewGestureProgress.setImageResource(R.drawable.video_back);
        }
        setTimeText(mTextViewGestureProgressTime, Math.round(playPosition / 1000), false);
        setTimeText(mTextViewGestureProgressAllTime, Math.round(duration / 1000), false);
    }

    /**
     * Hides all three overlays. Site 0 toggles the controls, and site 3 commits the gesture seek
     * through seekWithCaching.
     */
    @Override
    public void onGestureEnd(int mLongClickSite) {
        mRelativeLayoutGestureProgress.setVisibility(View.GONE);
        mRelativeLayoutGestureBright.setVisibility(View.GONE);
        mRelativeLayoutGestureVlume.setVisibility(View.GONE);
        if (mLongClickSite == 0) {
            toggleControls();
        } else if (mLongClickSite == 3) {
            if (videoPlayer != null) {
                seekWithCaching(gesturePosition);
            }
        }
    }

    /**
     * Both getters feed the touch view in milliseconds; the position is the last value from
     * onPosition or from a seek gesture.
     */
    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public int getCurrentPosition() {
        return playPosition;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean interactive) {

    }

    /**
     * Starting a drag stops message 3 from moving the thumb until message 6 reports the seek.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isSeeking = true;
    }

    @Override
    public void onMarkProgressChanged(SeekBar seekBar, int progress, boolean interactive) {

    }

    /**
     * Releasing the thumb seeks to its progress, which uses the same millisecond scale as the
     * maximum set in message 1.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (videoPlayer != null) {
            currentPosition = seekBar.getProgress();
            seekWithCaching(currentPosition);
        }
    }

    @Override
    public void onMarkStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onMarkStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Callable from any thread; the title views change only when the handler processes message 12.
     */
    public void setPlaybackName(String name) {
        this.playbackName = name;
        handler.sendEmptyMessage(12);
    }

    /**
     * Measures the cursor bitmap and centers it in one of count equal slots: cursorOffset =
     * (screen width / count - cursor width) / 2. For example, 1080 px, 2 tabs and a 60 px cursor
     * give 240.
     */
    public void initCursor(int count) {
        // 获得图片宽度
        Bitmap cursor = BitmapFactory.decodeResource(getResources(), R.mipmap.cursor);
        cursorWidth = cursor.getWidth();
        // 获取分辨率宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        cursorOffset = (screenW / count - cursorWidth) / 2;

        Matrix matrix = new Matrix();
        matrix.setTranslate(cursorOffset, 0);
    }

    /**
     * Records this replay's sub id as the resource, and a browse URL built from it with a fixed
     * suffix.
     */
    @Override
    protected void initBrowseRecord(String key) {
        super.initBrowseRecord(key);
        browseRecord.setResourceId(conSubId);
        browseRecord.setBrowseUrl(conSubId + "/14");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_campaign_live;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    /**
     * Order matters here. Parameters come before views, because setupViewPager puts conId and
     * conSubId into the fragment bundle. The bottom bar comes before views, because landscape
     * setup hides it. Click binding follows the view lookups, and the loading dialog is created
     * last.
     */
    @Override
    public void initialize() {
        initParams();
        initBottomBar();
        initViews();
        initSensor();
        bindClickListeners();
        registerNetReceiver();
        initLoadingDialog();
    }

    @Override
    public Context getAuthorityContext() {
        return this;
    }

    /**
     * Reads the nickname from the current user, with a fixed fallback when it is empty, and the
     * join data from the intent extras. Without an extras bundle, domain and number stay null.
     */
    @Override
    public void initParams() {
        User user = AuthorityManager.getInstance().getUser();
        nickName = user != null ? user.getNickname() : "";
        if (TextUtils.isEmpty(nickName)) {
            nickName = "游客";
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            number = bundle.getString("number");
            joinPwd = bundle.getString("joinPwd");
            domain = bundle.getString("domain");
            conName = bundle.getString("conName");
            conIntro = bundle.getString("conIntro");
            conId = bundle.getString("conId");
            conSubId = bundle.getString("conSubId");
        }
    }

    /**
     * Initializes the VOD site with an empty result callback, caches the fragment manager that
     * switchScreen uses, and keeps the screen on while this window shows.
     */
    @Override
    protected void beforeInit() {
        super.beforeInit();
        preferences = getPreferences(MODE_PRIVATE);

        appUtils = AppUtils.getInstance();
        VodSite.init(this, new OnTaskRet() {
            @Override
            public void onTaskRet(boolean arg0, int arg1, String arg2) {
            }
        });
        fragmentManager = getSupportFragmentManager();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onVideoSize(int arg0, int arg1, int arg2) {
    }

    /**
     * Like the other player callbacks, this only posts a message, and the handler does the view
     * work.
     */
    @Override
    public void onVideoStart() {
        handler.sendEmptyMessage(14);
    }

    /**
     * Rebuilds the layout for the new orientation, enabling seek-bar marks only in landscape. It
     * then hides both bars, shows them again with the top-entry animation and restarts the
     * three-second auto-hide. initCursor runs again in portrait because the screen width has
     * changed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setupLandscapeLayout();
            seekBar.setMarkAble(true);
            bottomBarManager.hide();
        } else {
            setupPortraitLayout();
            seekBar.setMarkAble(false);
            initCursor(fragments.size());
            bottomBarManager.show();
        }

        hideControls();
        setTopViewVisibility(View.VISIBLE, controlBar);
        setTopViewVisibility(View.VISIBLE, playBar);
        handler.removeCallbacks(hideControlsRunnable);
        handler.postDelayed(hideControlsRunnable, 3000);
    }

    /**
     * Looks up the views and creates the dialogs and the player, then builds the pager. After that
     * it attaches the player to the video view or to the document view, according to
     * isMainScreenVideo. Touch gestures stay disabled until message 14 reports the video start.
     */
    public void initViews() {
        statusBarHelper.setStatusBarColor(R.color.color_black);
        dialogHelper = new DialogHelper(this);
        reminderDialogHelper = new DialogHelper(this);
        videoLayout = (RelativeLayout) findViewById(R.id.rl_video);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        titleClickLayout = (RelativeLayout) findViewById(R.id.rl_title_);
        screenChangeLayout = (RelativeLayout) findViewById(R.id.rl_screen_change);
        onlyVoiceLayout = (RelativeLayout) findViewById(R.id.rl_only_voice);
        videoVoiceLayout = (RelativeLayout) findViewById(R.id.rl_video_voice);
        languageChangeLayout = (RelativeLayout) findViewById(R.id.rl_language_change);
        shareLayout = (RelativeLayout) findViewById(R.id.rl_share);
        titleView = (TextView) findViewById(R.id.tv_title);
        landTitleView = (TextView) findViewById(R.id.tv_landtitle);
        playTimeView = (TextView) findViewById(R.id.tv_playtime);
        totalPlayTimeView = (TextView) findViewById(R.id.tv_total_playtime);
        seekBar = (MarkSeekBar) findViewById(R.id.seekbar_play);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        controlBar = (LinearLayout) findViewById(R.id.ll_controlbar);
        controlBar.getBackground().setAlpha(60);
        playBar = (LinearLayout) findViewById(R.id.ll_play_bar);
        playBar.setVisibility(View.VISIBLE);
        playBar.getBackground().setAlpha(60);
        controlBarIni = (LinearLayout) findViewById(R.id.ll_controlbar_ini);
        landTitleBar = (LinearLayout) findViewById(R.id.ll_title_land);
        controlBar.setVisibility(View.VISIBLE);
        setTopViewVisibility(View.VISIBLE, controlBar);
        onlySoundImage = (ImageView) findViewById(R.id.iv_only_sound);
        controlArrowImage = (ImageView) findViewById(R.id.iv_contrlo_arrow);
        changeScreenImage = (ImageView) findViewById(R.id.iv_changescreen_btn);
        changeScreenImage.setVisibility(View.GONE);
        playButton = (ImageButton) findViewById(R.id.btn_play);
        screenHorizontalButton = (ImageButton) findViewById(R.id.btn_screen_horizontal);
        shareText = (TextView) findViewById(R.id.tv_share);
        backImage = (ImageView) findViewById(R.id.iv_back);
        backLandImage = (ImageView) findViewById(R.id.iv_back_land);
        screenChangeText = (TextView) findViewById(R.id.tv_screen_change);
        onlyVoiceText = (TextView) findViewById(R.id.tv_only_voice);
        videoVoiceText = (TextView) findViewById(R.id.tv_video_voice);
        languageChangeText = (TextView) findViewById(R.id.tv_language_change);
        languageChangeText.setVisibility(View.GONE);
        languageChangeLayout.setVisibility(View.GONE);
        serviceType = ServiceType.ST_CASTLINE;
        liveNotOpenImage = (ImageView) findViewById(R.id.iv_live_not_open);
        liveNotOpenImage.setVisibility(View.INVISIBLE);
        liveContainer = (RelativeLayout) findViewById(R.id.rl_conference_live);
        bottomContainer = (RelativeLayout) findViewById(R.id.rl_video_buttom);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        touchView = (TouchView) findViewById(R.id.touch_view_campaign);
        touchView.setUIOperationListener(this);
        touchView.setGestureDetectorValid(false);
        tabIndicator = (ViewPagerChangeIndicator) findViewById(R.id.live_indicator);
        if (null == indicatorLayoutParams) {
            indicatorLayoutParams = tabIndicator.getLayoutParams();
        }
        videoContainer = (RelativeLayout) findViewById(R.id.rl_GSVideoView);
        docView = (GSDocView) findViewById(R.id.imGlDocView);
        docView.setEnabled(false);
        docView.setTouchforbidden(true);
        docView.showFillView();
        // The video view is created in code and filled edge to edge; the block below and
        // switchScreen add it to videoContainer.
        videoView = new GSVideoView(CampaignLiveRePlayActivity.this);
        ViewGroup.LayoutParams tmpViewGroupParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoView.setLayoutParams(tmpViewGroupParams);
        videoView.setRenderMode(GSVideoView.RenderMode.RM_FILL_XY);
        bottomContainer.setVisibility(View.GONE);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ralrador_video_default_210);
        docView.setDefImg(bitmap, true);
        videoPlayer = new VideoReplayPlayer();
        liveContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        setupViewPager();

        if (isMainScreenVideo) {
            if (null != videoView && null != videoView.getParent()) {
                ViewGroup view = (ViewGroup) videoView.getParent();
                view.removeView(videoView);
            }
            videoContainer.addView(videoView);
            videoPlayer.setGSVideoView(videoView);
            videoContainer.setVisibility(View.VISIBLE);
            docView.setVisibility(View.GONE);
        } else {
            videoPlayer.setGSDocView(docView);
            videoContainer.setVisibility(View.GONE);
            docView.setVisibility(View.VISIBLE);
        }
        seekBar.setMarkClickable(true);
        // Time marks are handled in milliseconds, and results come back through onTimeMarks.
        timeMarkManager = new TimeMarkManager(this, seekBar, this);
        timeMarkManager.setTimeUnit(MarkSeekBar.TimeUnit.MILSECOND);
    }

    /**
     * Stopped (0) restarts from scratch behind the caching dialog; playing pauses, and paused
     * resumes. After an end, needReplay is still set, so message 1 seeks to currentPosition, which
     * message 13 reset to 0.
     */
    public void onPlayButtonClick() {
        switch (playState) {
            case 0:
                showLoadingDialog(this, getText(R.string.dialog_replay_caching).toString());
                if (videoPlayer != null) {
                    videoPlayer.release();
                }
                playVideo();
                break;
            case 1:
                pausePlayback();
                break;
            case 2:
                resumePlayback();
                break;
            default:
                break;
        }
    }

    /**
     * Hides whichever fragments exist within the caller's transaction; the caller commits it
     * afterwards.
     */
    public void hideFragments(FragmentTransaction transaction) {

        if (docFragment != null) {
            transaction.hide(docFragment);
        }
        if (scheduleFragment != null) {
            transaction.hide(scheduleFragment);
        }

    }

    /**
     * Commits the caller's transaction, so it must be the last step on that transaction.
     * docFragment stays null from here until setupViewPager creates a new one.
     */
    public void removeDocFragment(FragmentTransaction transaction) {
        transaction.remove(docFragment);
        transaction.commit();
        fragmentManager.popBackStack();
        docFragment = null;
    }

    private int currentSeconds;

    /**
     * State 0 (equal to View.VISIBLE) shows the view at 0.9 alpha with the top-entry animation.
     * State 1 animates it out and sets it GONE when the animation ends, and any other value does
     * nothing.
     */
    public void setTopViewVisibility(int state, final View view) {
        if (state == 0) {
            view.setVisibility(View.VISIBLE);
            view.setAlpha(0.9f);
            view.clearAnimation();
            Animation topAnimIn = AnimationUtils.loadAnimation(this, R.anim.option_entry_from_top);
            view.startAnimation(topAnimIn);
        }
        if (state == 1) {
            view.clearAnimation();
            Animation topAnimIn = AnimationUtils.loadAnimation(this, R.anim.option_leave_from_top);
            topAnimIn.setAnimationListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(View.GONE);
                }
            });
            view.startAnimation(topAnimIn);
        }
    }

    /**
     * Marks authorization as pending even when a dialog is already showing, then shows the prompt
     * only if none is. Positive runs the tracked auth check for the given type, and negative
     * closes the activity.
     */
    public void showAuthPrompt(String negativeText, String positiveText, String message, int type) {
        authPending = true;
        if (!dialogHelper.isShowing()) {
            dialogHelper.showDialog(getText(R.string.common_dialog_titleHint).toString(), message, positiveText, negativeText, false,
                    new DialogHelper.DialogCallback() {
                        @Override
                        public void onPositive() {
                            if (type == 1) {
                                videoLive3();
                            } else {
                                videoLive2();
                            }
                        }

                        @Override
                        public void onNegative() {
                            exitActivity();
                        }
                    });
        }
    }

    /**
     * The landscape back arrow only returns to portrait, while the portrait back arrow closes the
     * activity. The title tap toggles just the top bar and its arrow icon, and the orientation
     * button flips the requested orientation.
     */
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back_land:
                controlBar.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.iv_back:
                exitActivity();
                break;
            case R.id.rl_title_:
                if (controlBar.getVisibility() == View.VISIBLE) {
                    controlBar.setVisibility(View.INVISIBLE);
                    controlArrowImage.setImageResource(R.mipmap.cl_arrow_down);
                    setTopViewVisibility(1, controlBar);
                    controlBarVisible = false;
                } else {
                    controlBar.setVisibility(View.VISIBLE);
                    controlArrowImage.setImageResource(R.mipmap.cl_arrow_top);
                    setTopViewVisibility(0, controlBar);
                    controlBarVisible = true;
                }
                break;
            case R.id.rl_screen_change:
                switchScreen();
                break;
            case R.id.rl_only_voice:
                showOnlyVoice();
                break;
            case R.id.rl_video_voice:
                showVideoAndVoice();
                break;
            case R.id.rl_share:
                shareOperate();
                break;
            case R.id.btn_play:
                onPlayButtonClick();
                break;
            case R.id.btn_screen_horizontal:
                if (isPortrait()) {
                    controlBar.setVisibility(View.GONE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    controlBar.setVisibility(View.VISIBLE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
        }
    }

    /**
     * Builds InitParam from the intent data and asks a new VodSite for the VOD object; the answer
     * returns through onVodObject or onVodErr. The nickname joins the name, the user id (0 when
     * absent), a fixed 9 and conSubId, for example name_42_9_7. An empty domain or number shows
     * the replay error instead.
     */
    public void fetchVodObject() {
        if ("".equals(domain) || "".equals(number)) {
            hideLoadingDialog();
            showErrorDialog(R.string.replay_error, false);
        } else {
            GenseeConfig.isDocDataPng = true;
            userId = AuthorityManager.getInstance().getUserId();
            InitParam param = new InitParam();
            param.setDomain(domain);
            param.setNumber(number);
            param.setLoginAccount(loginAccount);
            param.setLoginPwd(loginPwd);
            param.setVodPwd(joinPwd);
            if (!TextUtils.isEmpty(userId)) {
                param.setNickName(nickName + "_" + userId + "_9_" + conSubId);
            } else {
                param.setNickName(nickName + "_0_9_" + conSubId);
            }
            param.setServiceType(serviceType);
            vodSite = new VodSite(this);
            vodSite.setVodListener(this);
            vodSite.getVodObject(param);
        }
    }

    @Override
    public void onAudioLevel(int arg0) {

    }

    /**
     * In landscape, back returns to portrait instead of leaving.
     */
    @Override
    public void onBackPressed() {
        if (isPortrait()) {
            exitActivity();
        } else {
            controlBar.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Only the end of caching matters here; it becomes message 15.
     */
    @Override
    public void onCaching(boolean isBegin) {
        Log.i("==onCaching", "" + isBegin);
        if (!isBegin) {
            handler.sendEmptyMessage(15);
        }
    }

    @Override
    public void onChat(List<ChatMsg> arg0) {
    }

    @Override
    public void onChatHistory(String arg0, List<ChatMsg> arg1, int arg2, boolean arg3) {
    }

    /**
     * Detaches both views from the player before releasing it, then unregisters the sensor
     * listener and the network receiver, and calls super last. sensorManager and netChangeReceiver
     * are used unchecked, so initialize must have run.
     */
    @Override
    public void onDestroy() {
        videoPlayer.setGSDocView(null);
        videoPlayer.setGSVideoView(null);
        videoView = null;
        docView = null;
        if (timer != null) {
            timer.cancel();
        }
        sensorManager.unregisterListener(accelerometerListener);
        releasePlayer();
        unregisterReceiver(netChangeReceiver);
        super.onDestroy();
    }

    @Override
    public void onDocInfo(List<DocInfo> arg0) {

    }

    /**
     * Forwards the player error code to the handler as message 8.
     */
    @Override
    public void onError(int arg0) {
        handler.sendMessage(handler.obtainMessage(8, arg0));
    }

    /**
     * max is the length in milliseconds; it reaches the handler in a bundle and is also kept for
     * the gesture UI.
     */
    @Override
    public void onInit(int arg0, boolean arg1, int max, List<DocInfo> arg3) {
        Message message = new Message();
        message.what = 1;
        Bundle b = new Bundle();
        b.putInt("DURATION", max);
        message.setData(b);
        handler.sendMessage(message);
        this.duration = max;
    }

    @Override
    public void onPageSize(int arg0, int arg1, int arg2) {
    }

    /**
     * The state is saved before pausing, because pausePlayback overwrites playState with 2.
     */
    @Override
    public void onPause() {
        stateBeforePause = playState;
        pausePlayback();
        super.onPause();
    }

    @Override
    public void onPlayPause() {
        handler.sendEmptyMessage(9);
    }

    @Override
    public void onPlayResume() {
        handler.sendEmptyMessage(10);
    }

    @Override
    public void onPlayStop() {
        handler.sendEmptyMessage(13);
    }

    /**
     * playPosition is also updated directly here for the touch view's getCurrentPosition.
     */
    @Override
    public void onPosition(int pos) {
        handler.sendMessage(handler.obtainMessage(3, pos));
        playPosition = pos;
    }

    @Override
    public void onQaHistory(String arg0, List<QAMsg> arg1, int arg2, boolean arg3) {
    }

    /**
     * Resumes playback unless it was paused or had ended before the activity paused, and closes
     * any share popup left open. An auth check that was interrupted,
     * for example by leaving for the login screen, runs again here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (stateBeforePause == 1 || videoNotStarted || authPending) {
            resumePlayback();
        } else {
            playState = stateBeforePause;
        }
        // Visible bars get a fresh three-second auto-hide after returning.
        if (playBar.getVisibility() == View.VISIBLE) {
            handler.removeCallbacks(hideControlsRunnable);
            handler.postDelayed(hideControlsRunnable, 3000);
        }
        if (portraitSharePopup != null && portraitSharePopup.isShowing()) {
            portraitSharePopup.dismiss();
        }
        if (landscapeSharePopup != null && landscapeSharePopup.isShowing()) {
            landscapeSharePopup.dismiss();
        }
        if (authPending) {
            checkLoginAndAuth();
        }
        isStopped = false;
    }

    /**
     * A finished seek arrives as message 6, which clears isSeeking and moves the bar.
     */
    @Override
    public void onSeek(int position) {
        handler.sendMessage(handler.obtainMessage(6, position));
    }

    /**
     * All seeks go through here so the loading dialog shows until the seek or restart reports
     * back. If playback has already ended (needReplay), the player is restarted via message 16
     * instead of seeking. Case 1 then seeks to the value held in currentPosition, which is set to
     * the position argument.
     */
    public void seekWithCaching(int position) {
        showLoadingDialog(this, getText(R.string.dialog_replay_caching).toString());
        if (needReplay) {
            currentPosition = position;
            handler.sendEmptyMessage(16);
        } else {
            videoPlayer.seekTo(position);
        }
    }

    /**
     * The orientation listener runs only between onStart and onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        appUtils.startOrientationListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        appUtils.stopOrientationListener();
        if (timer != null) {
            timer.cancel();
        }
        // The network callbacks check this flag and do not start or resume playback while the
        // activity is stopped.
        isStopped = true;
    }

    /**
     * An empty or null list leaves the existing marks on the bar.
     */
    @Override
    public void onTimeMarks(ArrayList<TimeMark> timeMarks) {
        if (!CollectionUtils.isEmpty(timeMarks)) {
            seekBar.setTimeMarks(timeMarks);
        }
    }

    /**
     * Selecting a mark also starts or resumes playback when it is stopped or paused.
     */
    @Override
    public void onTimeMarkSelected(TimeMark timeMark) {
        timeMarkManager.selectTimeMark(timeMark);
        if (playState == 0 || playState == 2) {
            onPlayButtonClick();
        }
    }

    /**
     * Clicking a mark seeks to its time in milliseconds through the caching path.
     */
    @Override
    public void onTimeMarkClick(TimeMark timeMark, SeekBar seekBar) {
        if (videoPlayer != null) {
            seekWithCaching(timeMark.getTimeMilsec());
        }
    }

    @Override
    public void onVodDetail(VodObject vodObject) {
    }

    /**
     * Shows the generic replay error only for codes that getVodErrorMessage recognizes; the
     * code-specific text itself is not displayed.
     */
    @Override
    public void onVodErr(int errCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String errMsg = getVodErrorMessage(errCode);
                if (!"".equals(errMsg)) {
                    hideLoadingDialog();
                    showErrorDialog(R.string.replay_error, false);
                }
            }
        });
    }

    /**
     * Detail and chat history are requested only for a non-empty id, but message 11 is sent either
     * way.
     */
    @Override
    public void onVodObject(String obj) {
        if (!TextUtils.isEmpty(obj)) {
            vodSite.getVodDetail(obj);
            vodSite.getChatHistory(obj);
        }

        handler.sendMessage(handler.obtainMessage(11, obj));
    }

    /**
     * Follows the system auto-rotate setting each time focus returns, listening for orientation
     * only while the setting is 1. If the setting cannot be read, the last value read is kept.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            try {
                super.onWindowFocusChanged(hasFocus);
                android.content.ContentResolver cr = getContentResolver();
                accelerometerRotation = android.provider.Settings.System.getInt(cr, Settings.System.ACCELEROMETER_ROTATION);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            if (accelerometerRotation == 1) {
                appUtils.startOrientationListener(this);
            } else {
                appUtils.stopOrientationListener();
            }
        }
    }
}
