/*
 * Plays a live conference stream in an activity, with a video or document main screen above a
 * three-page pager of document, schedule and chat fragments. Setup runs through initComponents,
 * which reads intent extras, builds the views and the player, and registers the accelerometer and
 * a network receiver; Wi-Fi or mobile-data events then start the join through joinLiveWithPrompt
 * and prepareAndJoin. The player reports back through the OnPlayListener callbacks, which this
 * class treats as possibly arriving off the UI thread, so their work goes through runOnUiThread or
 * the weakly held ActivityHandler. Shared flags such as joined, mobileNetAllowed,
 * permissionDialogShowing and isStopped decide whether a network change joins, pauses or resumes
 * the stream. A one-second timer started in onResume counts viewing time and, past a trial limit,
 * pauses playback behind login or authentication dialogs, while player results that arrive when
 * another activity is in front wait until onResume.
 */
package net.ralrador.social.modules.campaign.live;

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
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.commlibrary.app.AppManager;
import com.daldaro.commlibrary.listener.OnSingleClickListener;
import com.daldaro.commlibrary.log.LogUtil;
import com.gensee.common.GenseeConfig;
import com.gensee.common.ServiceType;
import com.gensee.entity.InitParam;
import com.gensee.entity.PingEntity;
import com.gensee.entity.UserInfo;
import com.gensee.pdu.GSDocView;
import com.gensee.player.OnPlayListener;
import com.gensee.utils.GenseeLog;
import com.gensee.view.GSVideoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityManager;
import net.ralrador.social.comm.authority.User;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.broadcastreceiver.NetConnectionChangeReceiver;
import net.ralrador.social.comm.dialog.DialogHelper;
import net.ralrador.social.comm.manager.BottomBarManager;
import net.ralrador.social.comm.manager.LandscapeManager;
import net.ralrador.social.comm.sensor.AccelerometerListener;
import net.ralrador.social.comm.sensor.SensorHandler;
import net.ralrador.social.comm.utils.ActivityStateUtils;
import net.ralrador.social.comm.utils.ClickUtils;
import net.ralrador.social.comm.utils.DensityUtils;
import net.ralrador.social.comm.utils.ScreenUtils;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ViewVisibilityHelper;
import net.ralrador.social.comm.utils.config.FontHolder;
import net.ralrador.social.comm.utils.request.RequestManager;
import net.ralrador.social.comm.utils.request.RequestParams;
import net.ralrador.social.comm.widget.AnimationEndListener;
import net.ralrador.social.comm.widget.LoadingDialog;
import net.ralrador.social.comm.widget.VideoPlay;
import net.ralrador.social.comm.widget.ViewPagerChangeIndicator;
import net.ralrador.social.comm.widget.floatview.FloatViewBackAllin;
import net.ralrador.social.commbll.config.ModuleConfigHelper;
import net.ralrador.social.modules.campaign.fragment.ChatInteractionFragment;
import net.ralrador.social.modules.campaign.fragment.DocFragment;
import net.ralrador.social.modules.campaign.fragment.ScheduleFragment;
import net.ralrador.social.modules.popupwindow.LandscapeSharePopup;
import net.ralrador.social.modules.popupwindow.PortraitSharePopup;

/**
 * 直播页面
 */
public class CampaignLiveActivity extends BaseActivity implements InteractInterface, OnPlayListener {
    /**
     * Shared by every instance through the static field and readable from other classes; it is set
     * to the player's own user info when message 4 reports a finished join.
     */
    public static UserInfo selfInfo;
    /**
     * Latest subject received through message 9 from sendSubjectMessage; the bottom title shows it
     * after the living label and " : ".
     */
    private String subject = "";
    private String roomNumber;
    private String joinPassword;
    private String serverDomain;
    private String nickName;
    /**
     * Titles in pager order, matching the fragments list built in setupViewPager; index 2 is the
     * chat page, which is what every currentTab == 2 check in this class tests for.
     */
    private List<String> tabTitles = Arrays.asList("课件", "日程", "聊天互动");
    /**
     * Set by showLiveChoiceDialog and cleared by checkPermission, shareOperate and the chat send
     * callback. While true, network events and restored state do not start a join, and onResume
     * runs the permission check again.
     */
    private boolean permissionDialogShowing;
    /**
     * True only for the span of toggleScreenContent's fragment removal and pager rebuild; it is
     * cleared before that method returns.
     */
    private boolean switchingScreen;
    /**
     * Set when the publisher stops publishing while this screen is in front; onVideoEnd reads it
     * to skip the video-finished toast once and then clears it.
     */
    private boolean livePaused;
    /**
     * True from onStop until the next onResume; the network callbacks check it so a connectivity
     * change while the screen is hidden does not start a join.
     */
    private boolean isStopped;
    /**
     * Seconds counted by the timer thread over every resume; nothing in this class resets it, so
     * once it reaches FontHolder.liveTrialSeconds every later tick runs the permission check.
     */
    private int elapsedSeconds;
    /**
     * A new Timer is made on each onResume and cancelled in onStop and onDestroy; a cancelled
     * java.util.Timer cannot schedule again, which is why startTimer always builds a fresh one.
     */
    private Timer timer;
    private LoadingDialog loadingDialog;
    /**
     * Accelerometer chain set up in initSensor: the listener is built with this handler and
     * registered with the sensor manager, and onDestroy unregisters it.
     */
    private Handler sensorHandler;
    private AccelerometerListener accelerometerListener;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    public boolean isFullScreen;// 全屏
    /**
     * Opened in initWindow with getPreferences, so the file is private to this activity; message 4
     * writes the last join parameters into it.
     */
    private SharedPreferences preferences;// 保存设置信息
    private FragmentManager fragmentManager;
    private RelativeLayout videoLayout, titleLayout, titleClickLayout, bottomBar, screenChangeLayout, onlyVoiceLayout, videoVoiceLayout, languageChangeLayout, shareLayout;
    private LinearLayout controlBar, controlBarContainer, landTitleBar, playBar;
    private TextView titleText, bottomTitleText, landTitleText, screenChangeText, onlyVoiceText, videoVoiceText, languageChangeText, shareText, tipText;
    private ImageView liveNotOpenIcon, backIcon, landBackIcon, controlArrowIcon, screenChangeIcon, onlySoundIcon, switchIcon, voiceIcon, videoVoiceIcon, languageChangeIcon, shareIcon;
    private ProgressBar progressBar;
    private ViewPagerChangeIndicator liveIndicator;
    private String loginAccount = "";
    private String loginPassword = "";
    private String conferenceId = "";
    private String conferenceSubId = "";
    private String conferenceName = "";
    private String conferenceIntro = "";
    private String reservedTextA = "";
    private String conferenceStartTime = "";
    private String reservedTextB = "";
    private String reservedTextC = "";
    /**
     * onSaveInstanceState stores it as "WEBCAST" or "TRAINING" and onRestoreInstanceState maps the
     * text back; bindViews also resets it to the live type.
     */
    private ServiceType serviceType = ServiceType.ST_CASTLINE;//初始化为直播模式
    private GSVideoView videoView;
    private GSDocView docView;
    /**
     * Player wrapper that joins the room, renders into videoView or docView, and pauses or resumes
     * audio and video; created once in bindViews and released in onDestroy.
     */
    private VideoPlay videoPlay;
    /**
     * True from the handled message 4 until releaseVideo. joinLiveWithPrompt does nothing while it
     * is true, and the network handlers pause or resume instead of joining.
     */
    private boolean joined = false;
    /**
     * Becomes true only when the user confirms the mobile-data dialog, and no code here sets it
     * back, so the consent lasts for the life of this activity.
     */
    private boolean mobileNetAllowed = false;
    /**
     * True while the mobile-data dialog is up; onVideoBegin checks it to hold playback paused
     * until the user answers.
     */
    private boolean mobileNetDialogShowing = false;
    /**
     * Chooses what fills the top area: true renders into the video view, false into the document
     * view. toggleScreenContent flips it, and it reaches the fragments as isMainScreenVideo.
     */
    private boolean mainScreenIsVideo = true;
    /**
     * Built once by showNetworkDialog and only shown again afterwards, so later calls keep the
     * message text of the first call.
     */
    private Dialog networkDialog = null;
    /**
     * Two separate helpers, so the review-pending notice and the other dialogs each have their own
     * isShowing check and cannot block one another.
     */
    public DialogHelper dialogManager = null;
    public DialogHelper reviewDialogManager = null;
    private String userId = "";
    private RelativeLayout liveContainer, videoViewContainer;
    /**
     * Size applied to the live container: the full screen in landscape, and the screen width by
     * 202dp in portrait.
     */
    private LinearLayout.LayoutParams containerParams;
    private int screenWidth;
    private int screenHeight;
    private NetConnectionChangeReceiver netChangeReceiver;
    private PortraitSharePopup portraitSharePopup;
    private LandscapeSharePopup landscapeSharePopup;
    /**
     * Filled by setupCursor from the cursor bitmap and the screen width; onPageSelected derives
     * its animation distances from both, and they stay 0 until setupCursor has run in portrait.
     */
    private int cursorOffset;
    private int cursorWidth;
    private BottomBarManager bottomBarManager;
    /**
     * One-element action array handed to the bottom bar each time the chat page is selected.
     */
    private BottomBarManager.ChatSendCallback[] chatCallbacks;
    private LandscapeManager layoutManager;
    /**
     * Pages in tab order; every setupViewPager call replaces the list with new fragments.
     */
    private ArrayList<Fragment> fragments;
    private DocFragment docFragment;
    /**
     * Resource ids for a toast and an error dialog raised while another activity was in front. 0
     * means nothing is pending, onResume shows and clears each, and a newer value replaces an
     * older one.
     */
    private int pendingMessageRes = 0;
    private int pendingDialogRes = 0;
    private ViewPager viewPager;
    private ChatInteractionFragment chatFragment;
    private ScheduleFragment scheduleFragment;
    /**
     * Page shown before the current selection; onPageSelected reads it as the old page and stores
     * the new position only at the end.
     */
    private int currentTab = 0;
    private Animation tabAnimation = null;
    /**
     * Orientation as last delivered to onConfigurationChanged; the layout listener reads this
     * field rather than querying the configuration.
     */
    private boolean isPortrait = true;

    /**
     * Built while the activity is constructed on the main thread, so it runs on the main looper;
     * messages from player callbacks and from the timer thread are therefore handled on the UI
     * thread.
     */
    private Handler messageHandlerInstance = new ActivityHandler(this);

    ///////////////////////////////////////////////////////////////////////////
    // 聊天回调
    ///////////////////////////////////////////////////////////////////////////
    private BottomBarManager.ChatSendCallback chatSendCallback = new BottomBarManager.ChatSendCallback() {
        // Installed as the bottom bar's only action when the chat page is selected; a tap clears
        // the permission flag and opens the chat input through sendChat.
        @Override
        public void onClick() {
            permissionDialogShowing = false;
            sendChat();
        }
    };

    ///////////////////////////////////////////////////////////////////////////
    //  初始化组件
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void initComponents() {
        // The order matters. Extras come first so later steps see the conference ids; the bottom
        // bar manager must exist before bindViews, because setupViewPager hides its chat bar in
        // landscape; bindViews creates layoutManager, which bindClickListeners then wires up.
        loadIntentExtras();
        initBottomBarManager();
        bindViews();
        initSensor();
        bindClickListeners();
        // Registered after the views and the player exist, because its callbacks pause, resume or
        // join the stream.
        registerNetworkReceiver();
        initLoadingDialog();
    }

    ///////////////////////////////////////////////////////////////////////////
    //  绑定control栏和聊天buttom栏
    ///////////////////////////////////////////////////////////////////////////
    private Runnable toggleBarsRunnable = new Runnable() {
        // Wraps toggleControlBars; hideControlBars removes any pending post of it from
        // messageHandlerInstance.
        @Override
        public void run() {
            toggleControlBars();
        }
    };

    /**
     * Every control shares clickListener and is dispatched by view id in onClickEvent;
     * layoutManager must already exist from bindViews, or the last line throws.
     */
    private void bindClickListeners() {
        backIcon.setOnClickListener(clickListener);
        landBackIcon.setOnClickListener(clickListener);
        titleClickLayout.setOnClickListener(clickListener);
        screenChangeIcon.setOnClickListener(clickListener);
        screenChangeLayout.setOnClickListener(clickListener);
        onlyVoiceLayout.setOnClickListener(clickListener);
        videoVoiceLayout.setOnClickListener(clickListener);
        languageChangeLayout.setOnClickListener(clickListener);
        shareLayout.setOnClickListener(clickListener);
        layoutManager.setListener(layoutChangeListener);
    }

    ///////////////////////////////////////////////////////////////////////////
    //   无直播,显示 未开始状态
    ///////////////////////////////////////////////////////////////////////////
    private void showNotOpenState() {
        // Used when the join result is 11. It hides the screen switch, only-voice and language
        // controls and shows the not-open image; INVISIBLE keeps their space in the layout so
        // nothing shifts.
        screenChangeLayout.setVisibility(View.INVISIBLE);
        onlyVoiceLayout.setVisibility(View.INVISIBLE);
        languageChangeLayout.setVisibility(View.INVISIBLE);
        screenChangeIcon.setVisibility(View.INVISIBLE);
        liveNotOpenIcon.setVisibility(View.VISIBLE);
    }

    ///////////////////////////////////////////////////////////////////////////
    //  布局变化监听
    ///////////////////////////////////////////////////////////////////////////
    private LandscapeManager.LandscapeListener layoutChangeListener = new LandscapeManager.LandscapeListener() {
        // On the chat page, hides both bottom bars; in portrait it also shows the chat input and
        // resets the chat panel if that panel is open.
        @Override
        public void onShow() {
            if (currentTab == 2) {
                bottomBarManager.hideChatBar();
                bottomBarManager.hideControlBar();
                if (isPortrait) {
                    chatFragment.getInputLayout().setVisibility(View.VISIBLE);
                    if (chatFragment.getPanelView().getVisibility() == View.VISIBLE) {
                        chatFragment.resetPanel();
                    }
                }
            }
        }

        // In portrait on the chat page, both bars come back unless the chat fragment is switching
        // panels. In landscape the screen size is measured again into containerParams. Any panel
        // is then reset and the input hidden, which is also skipped during a panel switch.
        @Override
        public void onHide() {

            if (isPortrait) {
                if (currentTab == 2 && !chatFragment.isSwitchingPanel()) {
                    refreshBottomBar();
                }
            } else {
                screenWidth = ScreenUtils.getScreenWidth((Context) CampaignLiveActivity.this);
                screenHeight = ScreenUtils.getScreenHeight(CampaignLiveActivity.this);
                containerParams = new LinearLayout.LayoutParams(screenWidth, screenHeight);
            }

            if (chatFragment.getPanelView() != null && !chatFragment.isSwitchingPanel()) {
                chatFragment.resetPanel();
                chatFragment.getInputLayout().setVisibility(View.GONE);
            }
        }

    };

    /**
     * Every control tap goes through onClickEvent.
     */
    private OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            onClickEvent(view);
        }
    };

    /**
     * Builds new page fragments that share one argument bundle carrying the player, the
     * main-screen mode, the conference ids and the start time; calling it again, as
     * toggleScreenContent does, replaces all three pages. docFragment receives videoView, so the
     * video view must exist before the first call.
     */
    private void setupViewPager() {
        fragments = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mPlayer", videoPlay);
        bundle.putBoolean("isMainScreenVideo", mainScreenIsVideo);
        bundle.putString("conId", conferenceId);
        bundle.putString("conSubId", conferenceSubId);
        bundle.putString("conStartTime", conferenceStartTime);
        bundle.putString("tag", "1");
        bundle.putInt("type", 1);

        docFragment = new DocFragment(1);
        docFragment.setVideoView(videoView);
        docFragment.setArguments(bundle);
        scheduleFragment = new ScheduleFragment();
        scheduleFragment.setArguments(bundle);
        scheduleFragment.setType(13);
        chatFragment = new ChatInteractionFragment();
        chatFragment.setArguments(bundle);
        fragments.add(docFragment);
        fragments.add(scheduleFragment);
        fragments.add(chatFragment);
        // Portrait measures the tab cursor; landscape applies the full-screen layout and hides the
        // chat bar.
        if (isPortraitLayout()) {
            setupCursor(fragments.size());
        } else {
            enterLandscapeLayout();
            bottomBarManager.hideChatBar();
        }
        // A new FragmentStatePagerAdapter that serves the list above is set on every call.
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
        // With three pages, a limit of 2 keeps both other pages alive whichever page is shown, so
        // swiping does not destroy the chat or document fragment.
        viewPager.setOffscreenPageLimit(2);
        setupTabs();
        setupPageChangeListener();

    }

    /**
     * Page changes reach onPageSelected through the indicator's listener rather than a listener on
     * the ViewPager itself.
     */
    private void setupPageChangeListener() {
        liveIndicator.setOnPageChangeListener(new ViewPagerChangeIndicator.PageChangeListener() {
            @Override
            public void onPageScrolled2(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected2(int position) {

                onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged2(int state) {

            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    //   切换到视频语音
    ///////////////////////////////////////////////////////////////////////////
    private void switchToVideoVoice() {
        // Audio-only mode lives only in view visibility: videoLayout GONE means audio only, and
        // onPageSelected reads it back that way. Here the video area returns and the document
        // fragment leaves audio-only mode; in portrait the chat bar is shown unless the chat input
        // is already open.
        onlySoundIcon.setVisibility(View.GONE);// 隐藏 仅语音 提示语
        videoVoiceLayout.setVisibility(View.GONE);
        onlyVoiceLayout.setVisibility(View.VISIBLE);// 显示仅语音按钮
        videoLayout.setVisibility(View.VISIBLE);
        if (docFragment != null) {
            docFragment.setOnlyVoice(false);
            if (isPortraitLayout()) {
                if (chatFragment.getInputLayout() != null && chatFragment.getInputLayout().getVisibility() == View.VISIBLE) {
                    bottomBarManager.hideChatBar();// 隐藏 聊天buttom按钮栏,恢复刚进入直播 默认状态
                } else {
                    bottomBarManager.showChatBar();//显示 聊天buttom栏
                }
            } else {
                bottomBarManager.hideChatBar();// 隐藏 聊天buttom按钮栏,恢复刚进入直播 默认状态
            }
        }

        screenChangeText.setEnabled(true);
    }

    ///////////////////////////////////////////////////////////////////////////
    //   切换到仅语音
    ///////////////////////////////////////////////////////////////////////////
    private void switchToOnlyVoice() {
        // Hides the video area and the only-voice button, then shows the button that returns to
        // video and the audio-only hint, and puts the document fragment into audio-only mode. The
        // player itself is not paused here.
        videoLayout.setVisibility(View.GONE);
        onlyVoiceLayout.setVisibility(View.GONE);
        videoVoiceLayout.setVisibility(View.VISIBLE);// 显示 视频直播 按钮
        onlySoundIcon.setVisibility(View.VISIBLE); // 显示 仅语音 提示语
        if (docFragment != null) {
            docFragment.setOnlyVoice(true);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    //   切换 "横竖屏显示"
    ///////////////////////////////////////////////////////////////////////////
    private void switchOrientation() {
        // Only requests the new orientation; the layout change happens in onConfigurationChanged
        // when the system delivers it. isFullScreen becomes true in both directions.
        isFullScreen = true;
        if (isPortraitLayout()) {
            controlBar.setVisibility(View.GONE);
            bottomBarManager.hideControlBar();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//设置横屏
        } else {
            controlBar.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置竖屏
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    //  切换 "视频和课件的屏幕位置"
    ///////////////////////////////////////////////////////////////////////////
    private void toggleScreenContent() {
        // Swaps the view the player renders into, then rebuilds the pager so the new fragments
        // receive the new isMainScreenVideo value. ClickUtils.isFastDoubleClick drops a second tap
        // that follows too quickly.
        if (!ClickUtils.isFastDoubleClick()) {//防止2次点击
            mainScreenIsVideo = !mainScreenIsVideo;
            if (mainScreenIsVideo) {
                videoPlay.setGSVideoView(videoView);
                // A View may have only one parent, and addView throws on a view that still has
                // one, so videoView is detached before it goes back into its container.
                if (videoView != null && videoView.getParent() != null) {
                    ((ViewGroup) videoView.getParent()).removeView(videoView);
                }
                videoView.setRenderMode(GSVideoView.RenderMode.RM_FILL_XY);
                videoViewContainer.addView(videoView);
                videoViewContainer.setVisibility(View.VISIBLE);
                docView.setVisibility(View.GONE);
            } else {
                videoPlay.setGSDocView(docView);
                videoViewContainer.setVisibility(View.GONE);
                docView.setVisibility(View.VISIBLE);
            }

            switchingScreen = true;
            // One transaction hides all three fragments and removes the document fragment;
            // removeDocFragment commits it and clears docFragment, so setupViewPager can create a
            // new one.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            hideFragments(transaction);
            removeDocFragment(transaction);

            setupViewPager();
            // Returns to the page the user was on; setupTabs inside setupViewPager has just bound
            // the indicator at page 0.
            viewPager.setCurrentItem(currentTab);
            // The document view is refitted one second later, after the new fragments and the
            // layout have had time to settle.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    docView.showAdaptView();
                }
            }, 1000);
            if (isPortraitLayout()) {
                bottomBarManager.showChatBar();//显示 聊天buttom栏
            } else {
                bottomBarManager.hideChatBar();// 隐藏 聊天buttom按钮栏,恢复刚进入直播 默认状态
                bottomBarManager.hideControlBar();//隐藏 control按钮栏
            }

            switchingScreen = false;
            // If the only-voice button is gone, audio-only mode was on, so the new document
            // fragment, which starts in its default state, is put into audio-only mode and the
            // hint is shown again.
            if (onlyVoiceLayout.getVisibility() == View.GONE) {
                onlySoundIcon.setVisibility(View.VISIBLE); // 显示 仅语音 提示语
                if (docFragment != null) {
                    docFragment.setOnlyVoice(true);
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    //   如果没有加入直播,先调出pd,再加入直播
    ///////////////////////////////////////////////////////////////////////////
    private void joinLiveWithPrompt() {
        // Shows the joining message and starts prepareAndJoin. Because joined becomes true only
        // after the join completes, calls made after that point are ignored.
        if (!joined) {
            showLoadingMessage(CampaignLiveActivity.this, getText(R.string.dialog_live_join).toString());
            prepareAndJoin();
        }
    }

    /**
     * Single exit point for the back icon, error dialogs and dialog cancel buttons.
     */
    private void exitActivity() {
        finish();
    }

    /**
     * Binds the indicator to the pager at page 0 with three visible tabs; setupViewPager and both
     * orientation layouts call it again.
     */
    private void setupTabs() {
        liveIndicator.setVisibleTabCount(3);
        liveIndicator.setTabItemTitles(tabTitles);
        liveIndicator.setViewPager(viewPager, 0);
    }

    ///////////////////////////////////////////////////////////////////////////
    //  释放视频
    ///////////////////////////////////////////////////////////////////////////
    private void releaseVideo() {
        // Leaves the room, detaches the video view and releases the player, then clears joined;
        // onDestroy is its only caller.
        if (videoPlay != null) {
            videoPlay.leave();
            videoPlay.setGSVideoView(null);
            videoPlay.release(this);
            videoView = null;
            joined = false;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    //  是否竖屏布局
    ///////////////////////////////////////////////////////////////////////////
    private boolean isPortraitLayout() {
        // Answers from the current resource configuration instead of the isPortrait field, so it
        // also works before any configuration change has been delivered.
        int orientation = this.getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    ///////////////////////////////////////////////////////////////////////////
    //  横屏布局
    ///////////////////////////////////////////////////////////////////////////
    private void enterLandscapeLayout() {
        // Switches to full screen with the landscape title bar, stretches the live container to
        // the screen size, hides both bottom bars and the floating back view, and gives the
        // control bar container a wrap-content width 49dp high.
        enterFullScreen();
        landTitleBar.setVisibility(View.VISIBLE);// 显示横屏标题栏
        titleLayout.setVisibility(View.GONE);
        screenChangeIcon.setImageResource(R.mipmap.live_zoom_out);
        screenWidth = ScreenUtils.getScreenWidth((Context) this);
        screenHeight = ScreenUtils.getScreenHeight(this);
        containerParams = new LinearLayout.LayoutParams(screenWidth, screenHeight);
        liveContainer.setLayoutParams(containerParams);
        bottomBarManager.hideControlBar();
        bottomBarManager.hideChatBar();
        ((LinearLayout.LayoutParams) onlyVoiceLayout.getLayoutParams()).setMargins(DensityUtils.dp2px(this, 10), 0, 0, 0);
        ((LinearLayout.LayoutParams) videoVoiceLayout.getLayoutParams()).setMargins(DensityUtils.dp2px(this, 10), 0, 0, 0);
        ((LinearLayout.LayoutParams) languageChangeLayout.getLayoutParams()).setMargins(DensityUtils.dp2px(this, 10), 0, 0, 0);
        ((LinearLayout.LayoutParams) languageChangeLayout.getLayoutParams()).setMargins(DensityUtils.dp2px(this, 10), 0, 0, 0);
        // Landscape sizes the control container by its content; portrait gives it zero width and
        // weight 5 instead.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                DensityUtils.dp2px(this, 49));
        controlBarContainer.setLayoutParams(lp);
        setupTabs();
        FloatViewBackAllin.getInstance(this).hide();
    }

    ///////////////////////////////////////////////////////////////////////////
    //  竖屏布局
    ///////////////////////////////////////////////////////////////////////////
    private void enterPortraitLayout() {
        // Leaves full screen, hides the landscape title, makes the control bar translucent black
        // and INVISIBLE, and sets the live container to the screen width by 202dp. A landscape
        // share popup that is still open is dismissed, because it belongs to the old layout.
        exitFullScreen();
        statusBar.setColor(R.color.color_black);
        landTitleBar.setVisibility(View.GONE);
        controlBar.setBackgroundColor(getResources().getColor(R.color.color_black));
        // An alpha of 60 out of 255 makes the black background mostly see-through.
        controlBar.getBackground().setAlpha(60);
        controlBar.setVisibility(View.INVISIBLE);
        controlArrowIcon.setImageResource(R.mipmap.cl_arrow_down);
        screenChangeIcon.setImageResource(R.mipmap.live_zoom_in);
        screenWidth = ScreenUtils.getScreenWidth((Context) this);
        screenHeight = ScreenUtils.getScreenHeight(this);
        containerParams = new LinearLayout.LayoutParams(screenWidth, DensityUtils.dp2px(this, 202));
        liveContainer.setLayoutParams(containerParams);
        ((LinearLayout.LayoutParams) onlyVoiceLayout.getLayoutParams()).setMargins(DensityUtils.dp2px(this, 10), 0, 0, 0);
        ((LinearLayout.LayoutParams) videoVoiceLayout.getLayoutParams()).setMargins(DensityUtils.dp2px(this, 10), 0, 0, 0);
        ((LinearLayout.LayoutParams) languageChangeLayout.getLayoutParams()).setMargins(DensityUtils.dp2px(this, 10), 0, 0, 0);
        ((LinearLayout.LayoutParams) shareLayout.getLayoutParams()).setMargins(DensityUtils.dp2px(this, 10), 0, 0, 0);
        // With zero width and weight 5, the parent LinearLayout divides its width among children
        // by weight.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                0,
                DensityUtils.dp2px(this, 49), 5);
        controlBarContainer.setLayoutParams(lp);
        setupTabs();
        if (landscapeSharePopup != null && landscapeSharePopup.isShowing()) {
            landscapeSharePopup.dismiss();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    //  隐藏加载框
    ///////////////////////////////////////////////////////////////////////////
    private void hideLoading() {
        // Posts the dismissal to the UI thread, so player callbacks can call it from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismissLoading();
            }
        });
    }

    /**
     * Wraps hideLoading in one more runOnUiThread; either way the dismissal itself runs on the UI
     * thread.
     */
    private void hideLoadingOnUi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    //  隐藏/显示 顶部和底部 bar
    ///////////////////////////////////////////////////////////////////////////
    private void toggleControlBars() {
        // Decides by the top control bar alone; the bottom bar follows it in both directions.
        if (controlBar.getVisibility() == View.VISIBLE) {
            hideControlBars();
        } else {
            showControlBars();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    //  显示 顶部bar动画
    ///////////////////////////////////////////////////////////////////////////
    private void showControlBars() {
        // A bar animates in only from GONE, so a bar that is already showing is not animated
        // again; showBottomBar follows the same rule for the bottom bar.
        if (controlBar.getVisibility() == View.GONE) {
            controlBar.setVisibility(View.VISIBLE);
            controlBar.clearAnimation();
            Animation visibleAnimation = AnimationUtils.loadAnimation(this, R.anim.option_entry_from_top);// 顶部出现动画
            controlBar.startAnimation(visibleAnimation);
        }
        showBottomBar();
    }

    ///////////////////////////////////////////////////////////////////////////
    //  隐藏 顶部bar动画
    ///////////////////////////////////////////////////////////////////////////
    private void hideControlBars() {
        // The bar stays VISIBLE until its leave animation ends and only then becomes GONE; any
        // pending post of toggleBarsRunnable is cancelled first.
        if (controlBar.getVisibility() == View.VISIBLE) {
            controlBar.clearAnimation();
            messageHandlerInstance.removeCallbacks(toggleBarsRunnable);
            Animation goneAnimation = AnimationUtils.loadAnimation(this, R.anim.option_leave_from_top);
            goneAnimation.setAnimationListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    controlBar.setVisibility(View.GONE);
                }
            });
            controlBar.startAnimation(goneAnimation);
        }
        hideBottomBar();
    }

    ///////////////////////////////////////////////////////////////////////////
    //   显示底部bar
    ///////////////////////////////////////////////////////////////////////////
    private void showBottomBar() {
        // Slides the bottom bar in from the bottom, only when it is GONE.
        if (bottomBar.getVisibility() == View.GONE) {
            bottomBar.setVisibility(View.VISIBLE);
            bottomBar.clearAnimation();
            Animation visibleAnimation = AnimationUtils.loadAnimation(this, R.anim.option_entry_from_bottom);// 底部出现动画
            bottomBar.startAnimation(visibleAnimation);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    //   隐藏底部bar
    ///////////////////////////////////////////////////////////////////////////
    private void hideBottomBar() {
        // Like the top bar, the bottom bar becomes GONE only when its leave animation ends.
        if (bottomBar.getVisibility() == View.VISIBLE) {
            bottomBar.clearAnimation();
            Animation goneAnimation = AnimationUtils.loadAnimation(CampaignLiveActivity.this, R.anim.option_leave_from_bottom);
            goneAnimation.setAnimationListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    bottomBar.setVisibility(View.GONE);
                }
            });
            bottomBar.startAnimation(goneAnimation);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    //  注册网络动态变化监听
    ///////////////////////////////////////////////////////////////////////////
    private void registerNetworkReceiver() {
        // Listens for CONNECTIVITY_ACTION broadcasts; the receiver reports each change through the
        // three callbacks below. onDestroy unregisters it, as Android requires for a receiver
        // registered in code.
        IntentFilter changeFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        netChangeReceiver = new NetConnectionChangeReceiver();
        registerReceiver(netChangeReceiver, changeFilter);
        netChangeReceiver.setOnNetChangeListener(new NetConnectionChangeReceiver.NetChangeListener() {
            @Override
            public void onMobileConnected() {
                // Mobile data needs the user's consent in mobileNetAllowed. Without it, a screen
                // that has not joined shows the consent dialog, and a joined one pauses and shows
                // it. With it, a screen that has not joined joins, unless it is stopped or a
                // permission dialog is up.
                if (mobileNetAllowed) {
                    showToast(R.string.operator_network_is_being_used);
                }
                String message = getText(R.string.see_video_message).toString();
                if (!joined) {
                    if (!mobileNetAllowed) {
                        showNetworkDialog(message);
                    } else {
                        if (isStopped || permissionDialogShowing) {
                            return;
                        }
                        joinLiveWithPrompt();
                    }
                } else {
                    if (!mobileNetAllowed) {
                        LogUtil.d("CampaignLiveActivity", "registerReceiver--mobileNet");
                        pauseLive();
                        showNetworkDialog(message);
                    }
                }
            }

            @Override
            public void onWifiConnected() {
                // A joined stream resumes 500 ms after the toast. A screen that has not joined
                // joins, unless it is stopped or a permission dialog is up; when already joined,
                // joinLiveWithPrompt's own check makes that call do nothing.
                if (joined) {
                    showToast(R.string.connect_wifi);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.d("CampaignLiveActivity", "wifiNet");
                            resumeLive();
                        }
                    }, 500);
                }
                if (isStopped || permissionDialogShowing) {
                    return;
                }
                joinLiveWithPrompt();
            }

            @Override
            public void onDisconnected() {
                // Pauses playback only; resuming waits for a later Wi-Fi event, a confirmed
                // mobile-data dialog, or onResume.
                showToast(R.string.no_inter_hint);
                LogUtil.d("CampaignLiveActivity", "registerReceiver--NetNoValid");
                pauseLive();
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    //  检查权限
    ///////////////////////////////////////////////////////////////////////////
    private void checkPermission() {

        // Runs after the user confirms the login or authentication dialog. Auth state 1 or 2
        // resumes playback and anything else keeps it paused; either way the flag is cleared, and
        // the next timer tick past the trial limit checks again.
        User user = AuthorityManager.getInstance().getUser();
        if (user.getAuthState() == 1
                || user.getAuthState() == 2) {
            LogUtil.d("CampaignLiveActivity", "showNotPermissionDialog");
            resumeLive();
        } else {
            LogUtil.d("CampaignLiveActivity", "showNotPermissionDialog");
            pauseLive();
        }
        permissionDialogShowing = false;
    }

    /**
     * Shown when the auth state is 0; acknowledging it closes the activity. The isShowing check
     * keeps repeated timer ticks from stacking copies.
     */
    private void showReviewPendingDialog() {
        if (!reviewDialogManager.isShowing()) {
            reviewDialogManager.showDialog(StringUtils.getString(R.string.remine),
                    "您尚在审核期内（审核期最多三个工作日），请耐心等待。审核通过后即可进行此操作。", "我知道了", true, new DialogHelper.DialogCallback() {
                        @Override
                        public void onAcknowledge() {
                            exitActivity();
                        }
                    });
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    //   恢复直播
    ///////////////////////////////////////////////////////////////////////////
    private void resumeLive() {
        // Clears the player's audio and video pause; called from onResume, after a join, on Wi-Fi
        // return, after mobile-data consent, and from the permission and chat paths.
        videoPlay.audioSet(false);//取消音频暂停
        videoPlay.videoSet(false);//取消视频暂停
        LogUtil.d("CampaignLiveActivity", "恢复直播");
    }

    ///////////////////////////////////////////////////////////////////////////
    //   暂停直播
    ///////////////////////////////////////////////////////////////////////////
    private void pauseLive() {
        // Pauses audio and video without leaving the room, so joined and the connection stay as
        // they are.
        videoPlay.audioSet(true);//视频音频暂停
        videoPlay.videoSet(true);//视频暂停
        LogUtil.d("CampaignLiveActivity", "暂停直播");
    }

    ///////////////////////////////////////////////////////////////////////////
    //  显示加载框
    ///////////////////////////////////////////////////////////////////////////
    private void showLoadingMessage(Context context, String message) {
        // Shows the loading dialog directly, so callers must already be on the UI thread;
        // showLoadingOnUi is the form for other threads.
        loadingDialog.showLoading(message, true);
    }

    private void showLoadingOnUi(final Context context, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.showLoading(message, true);
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    //  控制台 分享 点击
    ///////////////////////////////////////////////////////////////////////////
    @ClickTrack(ao = 999)
    private void shareOperate() {
        // Builds the share request parameters for this conference sub id and opens the portrait or
        // the landscape popup, chosen by the current orientation. The portrait popup is raised by
        // the navigation bar height, and onResume dismisses either popup when the screen comes
        // back.
        Map<String, Object> phs = RequestParams.create((Map) null);
        phs.put("resourceId", conferenceSubId);
        phs.put("attUseFlag", "1");
        phs.put("isOnline", 2);
        phs.put("resourceType", 3);
        phs.put("actionIdType", 1);
        phs.put("classPath", "net.ralrador.social.modules.campaign.live.CampaignLiveActivity");

        if (isPortraitLayout()) {
            portraitSharePopup = new PortraitSharePopup(CampaignLiveActivity.this, phs, ModuleConfigHelper.getConfig(getClass().getName()));
            portraitSharePopup.showAtLocation(liveContainer, Gravity.BOTTOM, 0, ScreenUtils.getNavigationBarHeight(CampaignLiveActivity.this));
        } else {
            landscapeSharePopup = new LandscapeSharePopup(CampaignLiveActivity.this, phs, ModuleConfigHelper.getConfig(getClass().getName()));
            landscapeSharePopup.showAtLocation(liveContainer, Gravity.BOTTOM, 0, 0);
        }
        permissionDialogShowing = false;
    }

    ///////////////////////////////////////////////////////////////////////////
    //  弹出 网络/观看权限 弹入框
    ///////////////////////////////////////////////////////////////////////////
    private void showNetworkDialog(String message) {
        // Creates the consent dialog once and only shows it again later. Confirm grants mobile
        // data for the rest of the activity and then joins or resumes, unless a permission dialog
        // is up; cancel closes the activity.
        if (networkDialog != null) {
            if (!networkDialog.isShowing()) {
                mobileNetDialogShowing = true;
                networkDialog.show();
            }
        } else {
            mobileNetDialogShowing = true;
            networkDialog = dialogManager.showDialog(getText(R.string.common_dialog_titleHint).toString(),
                    message, getText(R.string.see_continue).toString(),
                    getText(R.string.cancel).toString(), false, new DialogHelper.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            mobileNetAllowed = true;
                            mobileNetDialogShowing = false;
                            if (permissionDialogShowing) {
                                return;
                            }
                            if (!joined) {
                                joinLiveWithPrompt();
                            } else {
                                LogUtil.d("CampaignLiveActivity", "mobileNetDialog");
                                resumeLive();
                            }
                        }

                        @Override
                        public void onCancel() {
                            mobileNetDialogShowing = false;
                            exitActivity();
                        }
                    });
        }
    }

    /**
     * Animation distances are whole tab widths: one is cursorOffset on both sides of the cursor
     * plus the cursor width, and two is double that. With a 1080-pixel screen, three tabs and a
     * 60-pixel cursor, cursorOffset is (360 - 60) / 2 = 150, so one = 150 * 2 + 60 = 360 and two =
     * 720.
     */
    private void onPageSelected(int position) {
        int one = cursorOffset * 2 + cursorWidth;// 两个相邻页面的偏移量
        int two = one * 2;// 相隔两个页面的偏移量


        // currentTab still holds the old page here, so each case animates from the old tab's
        // offset to the new one; leaving the chat page also hides its input.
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
                if (chatFragment.getInputLayout() != null) {
                    chatFragment.getInputLayout().setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }


        // Per-page bottom bar setup: the first page shows the chat bar, and the first two pages
        // close the chat input and hide the control bar. The chat page installs chatSendCallback
        // with the message icon as its single action.
        switch (position) {
            case 0:
                chatFragment.closeInput();
                bottomBarManager.showChatBar();//显示 聊天buttom栏
                bottomBarManager.hideControlBar();//隐藏 control按钮栏
                break;
            case 1:
                chatFragment.closeInput();
                bottomBarManager.hideControlBar();//隐藏 control按钮栏
                break;
            case 2:
                chatCallbacks = new BottomBarManager.ChatSendCallback[]{
                        chatSendCallback};
                bottomBarManager.setCallbacks(chatCallbacks);
                bottomBarManager.setIcons(new int[]{R.drawable.message_white});
                break;
        }


        // The video area's visibility is the audio-only state, and the document fragment is set to
        // match it here.
        if (videoLayout.getVisibility() == View.GONE) {
            if (docFragment != null) {
                docFragment.setOnlyVoice(true);
            }
        } else {
            docFragment.setOnlyVoice(false);
            bottomBarManager.showChatBar();//显示 聊天buttom栏
        }
        tabAnimation.setFillAfter(true);
        tabAnimation.setDuration(300);
        if (!switchingScreen) {
        }
        // Stored last, after both switches above have used the old value.
        currentTab = position;
    }

    ///////////////////////////////////////////////////////////////////////////
    //  错误提示弹出框
    ///////////////////////////////////////////////////////////////////////////
    private void showErrorDialog(int errorIdRes) {
        // Resolves the text on the calling thread and shows the dialog on the UI thread;
        // acknowledging it closes the activity, so every use ends this screen.
        String error = getText(errorIdRes).toString();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialogManager.showDialog(getText(R.string.common_dialog_titleHint).toString(),
                        error, getText(R.string.i_know).toString(), false,
                        new DialogHelper.DialogCallback() {
                            @Override
                            public void onAcknowledge() {
                                exitActivity();
                            }
                        });
            }
        });
    }

    /**
     * Uses the application context and posts to the UI thread, so player callbacks can call it
     * from any thread.
     */
    private void showToast(final int notifyId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), notifyId, Toast.LENGTH_SHORT).show();
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    //  发送聊天消息
    ///////////////////////////////////////////////////////////////////////////
    @ClickTrack(ao = 9, as = "*1**")
    private void sendChat() {
        // Opens the chat input, makes it visible and resumes playback.
        chatFragment.openInput();
        chatFragment.getInputLayout().setVisibility(View.VISIBLE);
        LogUtil.d("CampaignLiveActivity", "fabRight");
        resumeLive();
    }

    ///////////////////////////////////////////////////////////////////////////
    //  权限弹出框 确认后检查权限
    ///////////////////////////////////////////////////////////////////////////
    @ClickTrack(ao = 999)
    private void videoLive3() {
        // Confirm handler for the login choice (choice 1); like videoLive2, which handles
        // authentication (choice 2), it only runs checkPermission, and the two differ only in
        // their ClickTrack value.
        checkPermission();
    }

    @ClickTrack(ao = 998)
    private void videoLive2() {
        checkPermission();
    }

    /**
     * Acts only while this activity is in front and not finishing. Visitors are paused and offered
     * login. Other users whose auth state is not 1 or 2 are paused and either shown the review
     * notice (state 0) or offered authentication. Called on every timer tick past the trial limit
     * and from onResume.
     */
    private void showPermissionDialogIfNeeded() {
        if (AppManager.getInstance().currentActivity() instanceof CampaignLiveActivity
                && !ActivityStateUtils.isActivityFinishing(this)) {
            if (AuthorityManager.getInstance().getLevel() == Level.VISITOR) {
                LogUtil.d("CampaignLiveActivity", "showPermissionDialog");
                pauseLive();//暂停直播
                showLiveChoiceDialog(getResources().getString(R.string.later_login), getResources().getString(R.string.immediate_login), getResources().getString(R.string.con_not_login_tip), 1);
            } else {
                if (!(AuthorityManager.getInstance().getAuthState() == 1
                        || AuthorityManager.getInstance().getAuthState() == 2)) {
                    LogUtil.d("CampaignLiveActivity", "showPermissionDialog");
                    pauseLive();//暂停直播
                    if (AuthorityManager.getInstance().getAuthState() == 0) {
                        showReviewPendingDialog();
                    } else {
                        showLiveChoiceDialog(getResources().getString(R.string.later_authentication), getResources().getString(R.string.immediate_authentication), getResources().getString(R.string.not_complete_authentication_tip), 2);
                    }
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    //  隐藏Fragment
    ///////////////////////////////////////////////////////////////////////////
    public void hideFragments(FragmentTransaction transaction) {
        // Adds a hide for each fragment that exists but does not commit; removeDocFragment commits
        // the same transaction afterwards.
        if (docFragment != null) {
            transaction.hide(docFragment);
        }
        if (chatFragment != null) {
            transaction.hide(chatFragment);
        }
        if (scheduleFragment != null) {
            transaction.hide(scheduleFragment);
        }
    }

    /**
     * The nickname falls back to a fixed name when there is no user or the nickname is empty.
     * Without extras, roomNumber, joinPassword and serverDomain stay null and the conference
     * fields keep their empty strings; a missing key overwrites the field with null.
     */
    @Override
    public void loadIntentExtras() {
        User user = AuthorityManager.getInstance().getUser();
        nickName = user != null ? user.getNickname() : "";
        if (TextUtils.isEmpty(nickName)) {
            nickName = "游客";
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            roomNumber = extras.getString("number");
            joinPassword = extras.getString("joinPwd");
            serverDomain = extras.getString("domain");
            conferenceName = extras.getString("conName");
            conferenceIntro = extras.getString("conIntro");
            conferenceId = extras.getString("conId");
            conferenceSubId = extras.getString("conSubId");
            conferenceStartTime = extras.getString("conStartTime");
        }
    }

    /**
     * Centres the cursor in one tab: the offset is half of the tab width minus the cursor width.
     * For 1080 pixels and three tabs each tab is 360 pixels, so a 60-pixel cursor gets an offset
     * of (360 - 60) / 2 = 150. The bitmap is decoded only to read its width.
     */
    private void setupCursor(int tabCount) {//图标移动设置
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.cursor);
        cursorWidth = bmp.getWidth();// 获取图片宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidthPixels = dm.widthPixels;// 获取分辨率宽度
        cursorOffset = (screenWidthPixels / tabCount - cursorWidth) / 2;
        Matrix matrix = new Matrix();
        matrix.setTranslate(cursorOffset, 0);
    }

    /**
     * Gives the authority framework this activity as its context.
     */
    @Override
    public Context getAuthorityContext() {
        return this;
    }

    /**
     * Opens the activity-private preferences used by message 4, keeps the fragment manager for
     * toggleScreenContent, turns off slide-back, and sets FLAG_KEEP_SCREEN_ON so the display stays
     * awake during playback.
     */
    @Override
    protected void initWindow() {
        super.initWindow();
        preferences = getPreferences(Context.MODE_PRIVATE);
        fragmentManager = getSupportFragmentManager();
        slideBackEnabled = false;
        //保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_campaign_live;
    }

    @Override
    public void onAudioLevel(int level) {
    }

    /**
     * super is not called, so the default finish never happens. An expanded chat collapses first,
     * landscape returns to portrait, and only portrait closes the activity; while chatFragment is
     * null, back does nothing.
     */
    @Override
    public void onBackPressed() {
        if (chatFragment != null) {
            if (chatFragment.isExpanded()) {
                chatFragment.collapse();
            } else {
                if (isPortraitLayout()) {
                    exitActivity();
                } else {
                    controlBar.setVisibility(View.VISIBLE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置竖屏
                }
            }
        }
    }

    /**
     * Forwards the start and end of buffering as messages 6 and 7, so the UI work runs on the main
     * thread; message 7 hides the loading dialog.
     */
    @Override
    public void onCaching(boolean isCaching) {
        GenseeLog.d("CampaignLiveActivity", "onCaching isCaching = " + isCaching);
        messageHandlerInstance.sendEmptyMessage(isCaching ? 6 : 7);
    }

    /**
     * Static and holding only a WeakReference, so queued messages do not keep a destroyed activity
     * in memory; a message that arrives after the activity is collected is dropped. It handles a
     * finished join (4), reconnecting (8), the end of buffering (7), the subject (9) and timer
     * ticks (10).
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<CampaignLiveActivity> activityRef;

        public ActivityHandler(CampaignLiveActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CampaignLiveActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 4:
                    // Message 4 follows join result 6. It stores the join parameters in
                    // preferences with a synchronous commit, hides the progress bar, marks the
                    // screen as joined, keeps the player's self info and resumes playback.
                    activity.preferences
                            .edit()
                            .putString("PARAMS_DOMAIN",
                                    activity.serverDomain)// 域名
                            .putString("PARAMS_NUMBER",
                                    activity.roomNumber)// 直播间号
                            .putString("PARAMS_ACCOUNT",
                                    activity.loginAccount)// 帐号
                            .putString("PARAMS_PWD",
                                    activity.loginPassword)// 密码
                            .putString("PARAMS_NICKNAME",
                                    activity.nickName)// 昵称
                            .putString("PARAMS_JOINPWD",
                                    activity.joinPassword).commit();// 加入口令
                    activity.progressBar.setVisibility(View.GONE);
                    activity.joined = true;
                    CampaignLiveActivity.selfInfo = activity.videoPlay.getSelfInfo();
                    activity.resumeLive();
                    break;
                case 8:
                    activity.showLoadingOnUi(activity, "正在重连...");
                    break;
                case 7: {
                    activity.hideLoadingOnUi();
                    break;
                }
                case 9: {
                    String subject = (String) msg.obj;
                    activity.subject = subject;
                    // For a subject of "Opening", the title reads as the living label, then " : ",
                    // then "Opening".
                    activity.bottomTitleText.setText(activity.getText(R.string.living).toString() + " : " + subject);
                    break;
                }
                case 10: {
                    // Each tick compares the seconds watched with the trial limit; from then on
                    // every tick calls showPermissionDialogIfNeeded, whose own checks decide
                    // whether to pause and prompt.
                    if (activity.elapsedSeconds >= FontHolder.liveTrialSeconds) {
                        activity.showPermissionDialogIfNeeded();
                    }
                    break;
                }

            }
        }
    }

    /**
     * Dispatches by view id. The landscape back icon returns to portrait instead of exiting, and a
     * tap on the title toggles the control bar, flips its arrow and starts auto-hide with mode 1
     * or 0.
     */
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                exitActivity();
                break;
            case R.id.iv_back_land:
                controlBar.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置竖屏
                break;
            case R.id.rl_title_:
                if (controlBar.getVisibility() == View.VISIBLE) {
                    controlBar.setVisibility(View.INVISIBLE);
                    controlArrowIcon.setImageResource(R.mipmap.cl_arrow_down);//下拉箭头
                    ViewVisibilityHelper.autoHide(1, controlBar, this);
                } else {
                    controlBar.setVisibility(View.VISIBLE);
                    controlArrowIcon.setImageResource(R.mipmap.cl_arrow_top);//上推箭头
                    ViewVisibilityHelper.autoHide(0, controlBar, this);
                }

                break;
            case R.id.rl_screen_change:
                toggleScreenContent();
                break;
            case R.id.rl_only_voice:
                switchToOnlyVoice();
                break;
            case R.id.rl_video_voice:
                switchToVideoVoice();
                break;
            case R.id.iv_changescreen_btn:
                switchOrientation();
                break;
            case R.id.rl_share:
                shareOperate();
                break;
        }
    }

    /**
     * Rebuilds the layout in place. Landscape applies the full-screen layout and closes the chat
     * input. Portrait restores the bottom bars by page: the chat page shows both bars only when
     * the input is closed, and other pages show the chat bar only while video is visible. It then
     * reattaches the layout listener, applies the portrait layout and measures the cursor again.
     * Finally both bars are hidden and auto-hide restarts.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isPortrait = false;
            enterLandscapeLayout();
            bottomBarManager.hideControlBar();
            bottomBarManager.hideChatBar();
            chatFragment.closeInput();
        } else {
            isPortrait = true;
            if (currentTab == 2) {
                if (chatFragment.getInputLayout().getVisibility() == View.GONE) {
                    bottomBarManager.showChatBar();
                    bottomBarManager.showControlBar();
                } else {
                    bottomBarManager.hideChatBar();
                    bottomBarManager.hideControlBar();
                }
            } else {
                bottomBarManager.hideControlBar();
                if (videoLayout.getVisibility() == View.VISIBLE)
                    bottomBarManager.showChatBar();
            }
            layoutManager.setListener(layoutChangeListener);
            enterPortraitLayout();

            setupCursor(fragments.size());
        }
        hideControlBars();
        ViewVisibilityHelper.autoHide(0, controlBar, this);
        ViewVisibilityHelper.autoHide(0, bottomBar, this);
    }

    /**
     * Releases the player, the network receiver, the timer, the accelerometer listener, the
     * request manager and the layout manager before super; the receiver registered in
     * initComponents must be unregistered here or it leaks.
     */
    @Override
    public void onDestroy() {
        releaseVideo();
        unregisterReceiver(netChangeReceiver);
        if (timer != null) {
            timer.cancel();
        }
        if (accelerometerListener != null) {
            sensorManager.unregisterListener(accelerometerListener);
        }
        RequestManager.release();
        layoutManager.release();
        super.onDestroy();
    }

    @Override
    public void onDocSwitch(int docId, String docName) {
    }

    /**
     * Any player error hides loading and shows the parameter error dialog, which closes the
     * activity when acknowledged.
     */
    @Override
    public void onErr(int errId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                showErrorDialog(R.string.params_error);
            }
        });
    }

    @Override
    public void onFileShare(int fileId, String fileName, String fileUrl) {
    }

    @Override
    public void onFileShareDl(int fileId, String fileName, String fileUrl) {
    }

    @Override
    public void onIdcList(List<PingEntity> pingEntities) {
    }

    @Override
    public void onInvite(int type, boolean signByOwn) {
    }

    /**
     * Acts only while this activity is in front; results that arrive in the background are
     * ignored. Result 6 sends message 4, which marks the join as done; 7 and 10 only hide loading;
     * 11 shows the not-open state; 8, 12 and any other code show an error dialog that ends the
     * screen.
     */
    @Override
    public void onJoin(int ret) {
        if (AppManager.getInstance().currentActivity() instanceof CampaignLiveActivity) {
            switch (ret) {
                case 8:
                    hideLoadingOnUi();
                    showErrorDialog(R.string.loading_failure);
                    break;
                case 6: {
                    hideLoadingOnUi();
                    messageHandlerInstance.sendEmptyMessage(4);
                    break;
                }
                case 7: {
                    hideLoadingOnUi();
                    break;
                }
                case 12:
                    hideLoadingOnUi();
                    showErrorDialog(R.string.live_people_number_out);
                    break;
                case 10:
                    hideLoadingOnUi();
                    break;
                case 11: {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showNotOpenState();
                            hideLoading();
                        }
                    });
                    break;

                }
                default:
                    hideLoadingOnUi();
                    showErrorDialog(R.string.loading_failure);
            }
        }
    }

    /**
     * In front, codes 2, 3 and 5 become error dialogs that close the screen, and code 4 becomes a
     * toast. In the background, codes 2 and 4 are kept as pending resources for onResume, and
     * other codes are dropped.
     */
    @Override
    public void onLeave(int ret) {
        if (AppManager.getInstance().currentActivity() instanceof CampaignLiveActivity) {
            int errorIdRes = 0;
            switch (ret) {
                case 2:
                    errorIdRes = R.string.banned_from_live;
                    break;
                case 3:
                    errorIdRes = R.string.internet_outtime;
                    break;

                case 5:
                    errorIdRes = R.string.params_error;
                    break;
                case 4:
                    showToast(R.string.live_finish);
                    break;
            }
            if (errorIdRes != 0) {
                showErrorDialog(errorIdRes);
            }
        } else {
            switch (ret) {
                case 2:
                    pendingDialogRes = R.string.banned_from_live;
                    break;
                case 4:
                    pendingMessageRes = R.string.live_finish;
                    break;

            }
        }
    }

    @Override
    public void onLiveText(String liveText, String txtContent) {
    }

    @Override
    public void onLottery(int userId, String lotteryName) {
    }

    @Override
    public void onMicNotify(int result) {
    }

    @Override
    public void onModuleFocus(int moduleId) {
    }

    @Override
    public void onPageSize(int arg0, int arg1, int arg2) {
    }

    /**
     * Pauses playback whenever the screen leaves the foreground; onResume resumes it.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("CampaignLiveActivity", "onPause");
        pauseLive();
    }

    /**
     * Passes public chat text to the chat fragment once it exists.
     */
    @Override
    public void onPublicMsg(long time, String content) {
        Log.i("CampaignLiveActivity", "=============" + content);
        if (chatFragment != null)
            chatFragment.addPublicMessage(content);
    }

    /**
     * Only a stop of publishing is handled: in front it shows a toast and sets livePaused,
     * otherwise it keeps the pause text for onResume.
     */
    @Override
    public void onPublish(boolean publish) {
        if (AppManager.getInstance().currentActivity() instanceof CampaignLiveActivity) {
            if (!publish) {
                showToast(R.string.live_pause);
                livePaused = true;
            }
        } else {
            if (!publish) {
                pendingMessageRes = R.string.live_pause;
            }
        }
    }

    /**
     * Keeps playback paused while a permission dialog is open, then shows the reconnecting message
     * through message 8.
     */
    @Override
    public void onReconnecting() {
        GenseeLog.d("CampaignLiveActivity", "onReconnecting");
        if (permissionDialogShowing) {
            LogUtil.d("CampaignLiveActivity", "onReconnecting");
            pauseLive();
        }
        messageHandlerInstance.sendEmptyMessage(8);
    }

    /**
     * Reads back the saved joined and full-screen flags. Full screen reapplies the landscape
     * layout; after a join, the service type is restored from "WEBCAST" or "TRAINING" and the room
     * is joined again unless a permission dialog is up. prepareAndJoin uses the fields as they
     * stand, which loadIntentExtras fills from the intent.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        //  恢复状态
        LogUtil.d("debug.............", ".恢复状态...");
        // These locals shadow the fields of the same name; the fields are not changed here.
        boolean joined = savedInstanceState.getBoolean("PARAMS_JOINSUCCESS");
        boolean isFullScreen = savedInstanceState.getBoolean("PARAMS_VIDEO_FULLSCREEN");
        if (isFullScreen) {
            enterLandscapeLayout();
        }
        if (joined) {
            String type = (String) savedInstanceState.get("PARAMS_TYPE");
            if (type.equals("WEBCAST")) {
                serviceType = ServiceType.ST_CASTLINE;
            } else if (type.equals("TRAINING")) {
                serviceType = ServiceType.ST_TRAINING;
            }
            if (permissionDialogShowing) {

            } else {
                prepareAndJoin();
            }

        }
    }

    /**
     * Resumes playback, starts a new one-second timer, shows and clears any deferred toast and
     * error dialog, closes share popups, raises the permission check again if a permission dialog
     * was pending, and clears isStopped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d("CampaignLiveActivity", "onResume");
        resumeLive();

        startTimer();
        if (pendingMessageRes != 0) {
            showToast(pendingMessageRes);
            pendingMessageRes = 0;
        }
        if (pendingDialogRes != 0) {
            showErrorDialog(pendingDialogRes);
            pendingDialogRes = 0;
        }

        if (portraitSharePopup != null && portraitSharePopup.isShowing()) {
            portraitSharePopup.dismiss();
        }
        if (landscapeSharePopup != null && landscapeSharePopup.isShowing()) {
            landscapeSharePopup.dismiss();
        }
        if (permissionDialogShowing) {
            showPermissionDialogIfNeeded();
        }
        isStopped = false;
    }

    @Override
    public void onRollcall(int time) {
    }

    @Override
    public void onRosterTotal(int total) {
        GenseeLog.d("CampaignLiveActivity", "onRosterTotal total = " + total);
    }

    /**
     * Full screen is saved from the requested orientation, which counts as true for LANDSCAPE or
     * SENSOR_LANDSCAPE. Connection parameters and the service type are written only after a join
     * has completed.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //  保存状态
        LogUtil.d("debug.............", ".保存状态...");
        outState.putBoolean("PARAMS_JOINSUCCESS", joined);
        outState.putBoolean("PARAMS_VIDEO_FULLSCREEN", getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        if (joined) {
            outState.putString("PARAMS_DOMAIN", serverDomain);
            outState.putString("PARAMS_NUMBER", roomNumber);
            outState.putString("PARAMS_ACCOUNT", loginAccount);
            outState.putString("PARAMS_PWD", loginPassword);
            outState.putString("PARAMS_NICKNAME", nickName);
            outState.putString("PARAMS_JOINPWD", joinPassword);
            if (serviceType == ServiceType.ST_CASTLINE) {
                outState.putString("PARAMS_TYPE", "WEBCAST");
            } else if (serviceType == ServiceType.ST_TRAINING) {
                outState.putString("PARAMS_TYPE", "TRAINING");
            }
        }
    }

    @Override
    public void onScreenStatus(boolean hasScreen) {
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Cancels the timer so trial time does not count while the screen is hidden, and sets
     * isStopped so network events do not join in the meantime.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (timer != null) {
            timer.cancel();
        }
        isStopped = true;
    }

    @Override
    public void onSubject(String subject) {
    }

    /**
     * User join, leave and update events go to the handler as messages 1, 2 and 3, with the
     * UserInfo as the message object.
     */
    @Override
    public void onUserJoin(UserInfo userInfo) {
        messageHandlerInstance.sendMessage(messageHandlerInstance.obtainMessage(1, userInfo));
    }

    @Override
    public void onUserLeave(UserInfo userInfo) {
        messageHandlerInstance.sendMessage(messageHandlerInstance.obtainMessage(2, userInfo));
    }

    @Override
    public void onUserUpdate(UserInfo userInfo) {
        messageHandlerInstance.sendMessage(messageHandlerInstance.obtainMessage(3, userInfo));
    }

    /**
     * If the mobile-data dialog is still open when video starts, playback is paused at once and
     * waits for the user's answer.
     */
    @Override
    public void onVideoBegin() {
        GenseeLog.d("CampaignLiveActivity", "onVideoBegin");
        if (mobileNetDialogShowing) {
            LogUtil.d("CampaignLiveActivity", "onVideoBegin");
            pauseLive();
        }
    }

    /**
     * In front, the video-finished toast is skipped once after a publish pause and livePaused is
     * cleared; otherwise the text waits for onResume.
     */
    @Override
    public void onVideoEnd() {
        if (AppManager.getInstance().currentActivity() instanceof CampaignLiveActivity) {
            if (!livePaused) {
                showToast(R.string.video_finish);
            }
            livePaused = false;
        } else {
            pendingMessageRes = R.string.video_finish;
        }
    }

    @Override
    public void onVideoSize(int width, int height, boolean isLandscape) {
    }

    /**
     * The order matters: videoView and videoPlay must exist before setupViewPager puts them into
     * the fragments, and layoutManager is created last because bindClickListeners needs it. The
     * initial main screen follows mainScreenIsVideo.
     */
    public void bindViews() {
        statusBar.setColor(R.color.color_black);
        dialogManager = new DialogHelper(this);
        reviewDialogManager = new DialogHelper(this);
        RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        videoLayout = (RelativeLayout) findViewById(R.id.rl_video);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        titleClickLayout = (RelativeLayout) findViewById(R.id.rl_title_);
        bottomBar = (RelativeLayout) findViewById(R.id.rl_video_buttom);
        // An alpha of 60 out of 255 makes the bar background translucent.
        bottomBar.getBackground().setAlpha(60);
        screenChangeLayout = (RelativeLayout) findViewById(R.id.rl_screen_change);
        onlyVoiceLayout = (RelativeLayout) findViewById(R.id.rl_only_voice);
        videoVoiceLayout = (RelativeLayout) findViewById(R.id.rl_video_voice);
        languageChangeLayout = (RelativeLayout) findViewById(R.id.rl_language_change);
        shareLayout = (RelativeLayout) findViewById(R.id.rl_share);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        titleText = (TextView) findViewById(R.id.tv_title);
        bottomTitleText = (TextView) findViewById(R.id.tv_title_buttom);
        landTitleText = (TextView) findViewById(R.id.tv_landtitle);
        playBar = (LinearLayout) findViewById(R.id.ll_play_bar);
        playBar.setVisibility(View.GONE);
        controlBar = (LinearLayout) findViewById(R.id.ll_controlbar);
        controlBar.getBackground().setAlpha(60);
        controlBarContainer = (LinearLayout) findViewById(R.id.ll_controlbar_ini);
        landTitleBar = (LinearLayout) findViewById(R.id.ll_title_land);
        controlBar.setVisibility(View.VISIBLE);
        ViewVisibilityHelper.autoHide(0, controlBar, this);
        onlySoundIcon = (ImageView) findViewById(R.id.iv_only_sound);
        controlArrowIcon = (ImageView) findViewById(R.id.iv_contrlo_arrow);
        screenChangeIcon = (ImageView) findViewById(R.id.iv_changescreen_btn);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        landBackIcon = (ImageView) findViewById(R.id.iv_back_land);
        switchIcon = (ImageView) findViewById(R.id.iv_switch_icon);
        voiceIcon = (ImageView) findViewById(R.id.iv_voice_icon);
        videoVoiceIcon = (ImageView) findViewById(R.id.iv_video_voice_icon);
        languageChangeIcon = (ImageView) findViewById(R.id.iv_language_change_icon);
        shareIcon = (ImageView) findViewById(R.id.iv_share);
        screenChangeText = (TextView) findViewById(R.id.tv_screen_change);
        onlyVoiceText = (TextView) findViewById(R.id.tv_only_voice);
        videoVoiceText = (TextView) findViewById(R.id.tv_video_voice);
        languageChangeText = (TextView) findViewById(R.id.tv_language_change);
        shareText = (TextView) findViewById(R.id.tv_share);
        serviceType = ServiceType.ST_CASTLINE;
        liveContainer = (RelativeLayout) findViewById(R.id.rl_conference_live);
        liveNotOpenIcon = (ImageView) findViewById(R.id.iv_live_not_open);
        tipText = (TextView) findViewById(R.id.tv_tip);
        liveNotOpenIcon.setVisibility(View.GONE);
        liveIndicator = (ViewPagerChangeIndicator) findViewById(R.id.live_indicator);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        videoViewContainer = (RelativeLayout) findViewById(R.id.rl_GSVideoView);
        // Created in code and added to videoViewContainer below; toggleScreenContent later
        // detaches it and adds it back.
        videoView = new GSVideoView(this);//video
        ViewGroup.LayoutParams videoLp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        videoView.setLayoutParams(videoLp);// 这里直接让surface全屏了
        videoView.setRenderMode(GSVideoView.RenderMode.RM_FILL_XY);// 按照view填满的方式

        docView = (GSDocView) findViewById(R.id.imGlDocView);
        docView.setEnabled(false);
        docView.setTouchforbidden(true);
        docView.showAdaptView();
        //设置默认显示图片
        Bitmap defBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ralrador_video_default_210);
        docView.setDefImg(defBmp, true);

        videoPlay = new VideoPlay();
        // A tap anywhere on the live area shows or hides both control bars.
        liveContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleControlBars();
            }
        });

        setupViewPager();
        if (mainScreenIsVideo) {
            videoPlay.setGSVideoView(videoView);
            // A View with a parent cannot be added to another parent, so it is detached first.
            if (videoView.getParent() != null) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            videoViewContainer.addView(videoView);//video
            videoViewContainer.setVisibility(View.VISIBLE);//video
            docView.setVisibility(View.GONE);//doc
        } else {
            videoPlay.setGSDocView(docView);
            videoViewContainer.setVisibility(View.GONE);//video
            docView.setVisibility(View.VISIBLE);//doc
        }
        layoutManager = new LandscapeManager(this, contentLayout);
    }

    ///////////////////////////////////////////////////////////////////////////
    //  刷新底部bar
    ///////////////////////////////////////////////////////////////////////////
    public void refreshBottomBar() {
        // Shows both bottom bars; the layout listener calls it in portrait on the chat page.
        bottomBarManager.showControlBar();
        bottomBarManager.showChatBar();
    }

    /**
     * The listener is built with sensorHandler and receives readings at SENSOR_DELAY_UI;
     * getDefaultSensor returns null on a device without an accelerometer.
     */
    private void initSensor() {
        sensorHandler = new SensorHandler(this);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        accelerometerListener = new AccelerometerListener(sensorHandler);
        sensorManager.registerListener(accelerometerListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
    }

    ///////////////////////////////////////////////////////////////////////////
    //  初始化BottomBarManager
    ///////////////////////////////////////////////////////////////////////////
    private void initBottomBarManager() {
        bottomBarManager = new BottomBarManager(this);
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(this);
    }

    /**
     * Stops with a toast when the domain or the room number is the empty string; "".equals(null)
     * is false, so a value left null by a missing extra passes this check and reaches InitParam.
     */
    public void prepareAndJoin() {
        if ("".equals(serverDomain) || "".equals(roomNumber)) {// 创建房间一些参数
            showToast(R.string.domain_number_not_null);
        } else {
            // Set on the shared configuration before each join.
            GenseeConfig.isDocDataPng = true;
            userId = AuthorityManager.getInstance().getUserId();
            InitParam param = new InitParam();
            param.setDomain(serverDomain);
            param.setNumber(roomNumber);
            param.setLoginAccount(loginAccount);
            param.setLoginPwd(loginPassword);
            if (!TextUtils.isEmpty(userId)) {
                // For the name "游客", user id "42" and sub id "7", the room nickname is
                // "游客_42_9_7"; with no user id the id part is 0, giving "游客_0_9_7".
                param.setNickName(nickName + "_" + userId + "_9_" + conferenceSubId);
            } else {
                param.setNickName(nickName + "_" + 0 + "_9_" + conferenceSubId);
            }
            param.setJoinPwd(joinPassword);
            param.setServiceType(serviceType);
            joinRoom(param);
        }
    }

    /**
     * The browse url is the sub id followed by "/13", so sub id "7" gives "7/13".
     */
    @Override
    protected void setShareData(String shareData) {
        super.setShareData(shareData);
        pageInfo.setResourceId(conferenceSubId);
        pageInfo.setBrowseUrl(conferenceSubId + "/13");
    }

    /**
     * This activity is both the context and the OnPlayListener, so the join result arrives in
     * onJoin.
     */
    public void joinRoom(InitParam param) {
        videoPlay.join(this, param, this);
    }


    /**
     * Timer(true) runs a daemon thread. The first tick comes after one second and then every
     * second; each tick increments elapsedSeconds on the timer thread and posts message 10 to the
     * UI thread.
     */
    public void startTimer() {
        timer = new Timer(true);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                elapsedSeconds++;
                messageHandlerInstance.sendEmptyMessage(10);
            }
        };
        timer.schedule(task, 1000, 1000);
    }

    /**
     * The flag is set even when a dialog is already showing and no new one is opened. On confirm,
     * choice 1 runs the login path and any other value the authentication path; cancel closes the
     * activity.
     */
    public void showLiveChoiceDialog(String cancel, String confirm, String content, int choice) {
        permissionDialogShowing = true;
        if (!dialogManager.isShowing()) {
            dialogManager.showDialog(getText(R.string.common_dialog_titleHint).toString(),
                    content, confirm, cancel, false, new DialogHelper.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            if (choice == 1) {
                                videoLive3();///登录
                            } else {
                                videoLive2();///认证
                            }
                        }

                        @Override
                        public void onCancel() {
                            exitActivity();
                        }
                    });
        }
    }

    /**
     * Commits the caller's transaction, including the hides from hideFragments, then pops the back
     * stack and clears docFragment; setupViewPager must run afterwards to create a new one.
     */
    public void removeDocFragment(FragmentTransaction transaction) {
        transaction.remove(docFragment);
        transaction.commit();
        fragmentManager.popBackStack();
        docFragment = null;
    }

    /**
     * Public way to hand a subject to the UI thread as message 9, with the text as the message
     * object.
     */
    public void sendSubjectMessage(String subject) {
        Log.i("CampaignLiveActivity", "onSubject subject = " + subject);
        Message message = messageHandlerInstance.obtainMessage();
        message.what = 9;
        message.obj = subject;
        messageHandlerInstance.sendMessage(message);
    }

}
