/*
 * Runs the viewer screen of a mobile live broadcast and rebuilds its layout whenever the device
 * turns between portrait and landscape. Setup runs from initDialogHelper: it creates the comment
 * list, the chat presenter, the two tab fragments, the SDK video view and a floating window
 * holding the document view, then wires gestures, the accelerometer and click handlers. The base
 * class's hooks feed video frames, chat messages and state changes into these views, and the
 * document callback decides whether the floating window and its two buttons are active.
 * Orientation flows through onConfigurationChanged into switchToFullLayout or
 * switchToPortraitLayout, while a delayed handler and the lock button decide when the sensor may
 * rotate the screen again. Vertical drags on the video area change volume on the right half and
 * window brightness on the left, and a short tap toggles the on-screen controls.
 */
package net.ralrador.social.modules.mobilelive;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.GlobalAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractCallback;
import com.daldaro.commlibrary.listener.BaseClickListener;
import com.daldaro.commlibrary.log.LogUtil;
import com.gensee.mobilelive.customapi.callback.GIIDocCallBack;
import com.gensee.mobilelive.customapi.genseeView.LiveDocView;
import com.gensee.mobilelive.customapi.genseeView.LiveVideoView;
import com.gensee.pdu.PduDoc;
import com.gensee.routine.UserInfo;
import com.gensee.view.GSVideoView;

import java.lang.annotation.Annotation;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.manager.BottomBarManager;
import net.ralrador.social.comm.manager.LandscapeManager;
import net.ralrador.social.comm.sensor.AccelerometerListener;
import net.ralrador.social.comm.sensor.SensorHandler;
import net.ralrador.social.comm.utils.AppUtils;
import net.ralrador.social.comm.utils.DensityUtils;
import net.ralrador.social.comm.utils.NetworkUtil;
import net.ralrador.social.comm.utils.ScreenUtils;
import net.ralrador.social.comm.utils.StatusBarUtils;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.font.FontHolder;
import net.ralrador.social.comm.widget.ItemEventHandler;
import net.ralrador.social.comm.widget.SimpleEllipseTextView;
import net.ralrador.social.comm.widget.ViewPagerChangeIndicator;
import net.ralrador.social.comm.widget.floatview.FloatViewBackAllin;
import net.ralrador.social.comm.widget.floatview.FloatViewMobileLive;
import net.ralrador.social.commbll.config.ModuleConfigHelper;
import net.ralrador.social.modules.entity.AuthInfoBean;
import net.ralrador.social.modules.entity.LiveDetailBean;
import net.ralrador.social.modules.entity.LiveUserInfoBean;
import net.ralrador.social.modules.mobilelive.adapter.LiveCommentAdapter;
import net.ralrador.social.modules.mobilelive.fragment.AnchorInfoFragment;
import net.ralrador.social.modules.mobilelive.fragment.ChatInteractionFragment;
import net.ralrador.social.modules.mobilelive.presenter.LiveChatPresenter;
import net.ralrador.social.modules.popupwindow.PortraitShareDialog;
import net.ralrador.social.modules.popupwindow.PortraitSharePopup;
import net.ralrador.social.modules.popupwindow.util.PopupDimUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Serves as its own gesture and touch listener for the video area, as the interaction callback for
 * the click-tracking aspect (getAuthorityContext returns this activity), and as the callback
 * target of the chat presenter.
 */
public class WatchLandscapeLiveActivity extends WatchLiveActivity implements GestureDetector.OnGestureListener, View.OnTouchListener, InteractCallback, LiveChatPresenter.LiveChatCallback {
    private static final String TAG_LOG = "WatchLandscapeLiveActiv";

    private LiveCommentAdapter commentAdapter;

    /**
     * Accelerometer plumbing, created in loadAllUsers and unregistered in onDestroy.
     */
    private Handler sensorHandler;
    private SensorManager sensorManager;
    private Sensor sensor;
    private AccelerometerListener sensorListener;

    @BindView(R.id.live_indicator)
    ViewPagerChangeIndicator mLiveIndicator;
    private LiveVideoView liveVideoView;
    private LiveDocView liveDocView;
    private FloatViewMobileLive floatView;
    /**
     * True while the video view sits in the main screen and the document view sits in the floating
     * window; set in handleWaitTimeout and flipped only by switchScreen.
     */
    private boolean isVideoOnMain;
    /**
     * The chat and anchor fragments, built once in startEndTimer; its size of 2 is what
     * updateStreamState receives.
     */
    ArrayList<Fragment> fragments;
    /**
     * Tracks whether the floating window is showing. Every show path sets it and every removal
     * path clears it, so showFloatWindow and removeFloatWindow never add or remove the window
     * twice.
     */
    private boolean isFloatShown = false;
    /**
     * Set from the SDK's document list on open and cleared on close. showFloatWindow does nothing
     * while it is false, so the floating window only appears once a document exists.
     */
    private boolean isDocOpened = false;
    private InputMethodManager inputMethodManager;
    private LandscapeManager landscapeManager;
    private BottomBarManager liveToolbarManager;
    private BottomBarManager.ChatSendCallback[] toolbarListeners;
    /**
     * While true, the delayed return to sensor rotation is neither scheduled nor applied, so the
     * orientation chosen when locking stays put.
     */
    private boolean isOrientationLocked = false;
    /**
     * Set while the landscape keyboard is up; onTouch ignores short taps then, so tapping the
     * video cannot toggle controls during typing.
     */
    private boolean isCommentBlocked = false;
    /**
     * Set together with isCommentBlocked while the landscape keyboard is up.
     * setControlsVisible(false) does nothing in landscape while it holds, so the auto-hide message
     * cannot hide the controls under the keyboard.
     */
    private boolean isTitleHidden = false;
    /**
     * False until onJoinedLive; the landscape comment icon and the toolbar chat button both do
     * nothing before that.
     */
    private boolean canComment = false;
    /**
     * Mirrors the last outcome of setControlsVisible and picks the direction of the tap toggle in
     * onTouch.
     */
    private boolean isControlsHidden = false;
    private ChatInteractionFragment chatFragment;
    private AnchorInfoFragment anchorFragment;
    /**
     * One title per fragment built in startEndTimer; the indicator is told to show exactly this
     * many tabs.
     */
    private List<String> tabTitles = Arrays.asList("互动", "主播信息");
    /**
     * Horizontal shift in pixels that centres the tab cursor image inside one tab; computed by
     * updateStreamState together with cursorWidth.
     */
    private int cursorOffset;
    private int cursorWidth;


    @BindView(R.id.tv_user_count)
    TextView userCount;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.rv_comment)
    RecyclerView recyclerComment;
    @BindView(R.id.et_comment)
    EditText mEtComment;
    @BindView(R.id.iv_live_comment)
    ImageView mIvLiveComment;
    @BindView(R.id.iv_live_title)
    ImageView mIvLiveTitle;
    @BindView(R.id.iv_live_watch_lock)
    ImageView mIvLiveLock;
    @BindView(R.id.tv_live_title)
    SimpleEllipseTextView mTvLiveTitle;
    @BindView(R.id.ll_comment)
    LinearLayout mLlComment;
    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;
    @BindView(R.id.rl_video)
    RelativeLayout mRlVideo;
    @BindView(R.id.rl_main_screen)
    RelativeLayout mRlMainScreen;
    @BindView(R.id.fl_watch_landscape)
    FrameLayout mFlWatchLandscape;
    @BindView(R.id.tv_watch_landscape_live_new_message)
    TextView newMessage;
    @BindView(R.id.rl_watch_landscape_live_new_message)
    RelativeLayout newMessageLayout;
    @BindView(R.id.root_layout)
    RelativeLayout root_layout;

    @BindView(R.id.gesture_progress_layout)
    RelativeLayout gesture_progress_layout;
    @BindView(R.id.geture_tv_progress_time)
    TextView geture_tv_progress_time;
    @BindView(R.id.geture_tv_total_time)
    TextView geture_tv_total_time;
    @BindView(R.id.gesture_bright_layout)
    RelativeLayout gesture_bright_layout;

    @BindView(R.id.gesture_iv_progress)
    ImageView gesture_iv_progress;
    @BindView(R.id.geture_tv_bright_percentage)
    TextView geture_tv_bright_percentage;
    @BindView(R.id.gesture_volume_layout)
    RelativeLayout gesture_volume_layout;
    @BindView(R.id.geture_tv_volume_percentage)
    TextView geture_tv_volume_percentage;
    @BindView(R.id.ll_release_portrait_loading_error)
    LinearLayout mLlLoadingError;
    @BindView(R.id.rl_release_portrait_loading_error_again)
    RelativeLayout mRlLoadingErrorAgain;
    @BindView(R.id.pb_release_portrait_live_loading)
    ProgressBar mLoading;
    /**
     * Message 0 hides the overlay controls. initDialogHelper posts it five seconds after setup,
     * and onStop, the switch to landscape and prepareSendComment clear the queue so a pending hide
     * cannot fire later.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    setControlsVisible(false);
                    break;
            }
        }
    };

    private GestureDetector gestureDetector;
    private AudioManager audioManager;
    /**
     * maxVolume is the music stream's top step; brightness is the window brightness on a 0..255
     * scale, seeded from the system setting and clamped to 3..255 by the brightness gesture.
     */
    private int maxVolume, brightness;
    /**
     * Fractional volume tracked during a gesture in 0.2 steps; the stream itself receives whole
     * steps only.
     */
    private double currentVolume = 0;
    private int gestureMode = 0; // 1:调节音量，2:调节亮度
    /**
     * Y position where the brightness gesture last pushed past a limit, or 0 when none. When set
     * it replaces the down point as the reference, so turning back changes brightness at once
     * instead of first working off the overshoot.
     */
    private float lastTouchY = 0;
    /**
     * True from onDown until the first scroll event; only that event may choose between volume and
     * brightness.
     */
    private boolean isGestureStarted = false;
    /**
     * System auto-rotate setting, 1 when enabled; read at launch and on each window focus gain.
     * Any other value keeps orientation pinned.
     */
    private int autoRotateSetting = 0;
    /**
     * Width of the touch area; the gesture splits it at half, volume to the right and brightness
     * to the left.
     */
    private int rootWidth;
    /**
     * Message code for orientationHandler that hands orientation back to the sensor.
     */
    private static final int MY_START_COUNTER = 9;
    @BindView(R.id.rl_bottom_button)
    RelativeLayout mRlBottomButton;
    @BindView(R.id.iv_full_screen)
    ImageView fullScreen;

    @BindView(R.id.iv_share)
    ImageView mIvShare;

    @BindView(R.id.iv_switch_screen)
    ImageView mIvSwitchScreen;

    @BindView(R.id.rl_shuiyin)
    RelativeLayout mRlShuiyin;
    @BindView(R.id.iv_shuiyin_normal)
    ImageView mIvShuiyinNormal;
    @BindView(R.id.iv_shuiyin_fullscreen)
    ImageView mIvShuiyinFullScreen;
    /**
     * Last size applied to both the video box and the root layout by the layout switches.
     */
    private RelativeLayout.LayoutParams videoLayoutParams;

    /**
     * Posts the delayed return to sensor orientation; it holds the activity weakly so a pending
     * message does not keep a destroyed activity alive.
     */
    private Handler orientationHandler = new ActivityHandler(this);
    private int screenWidth;
    private int screenHeight;
    /**
     * Measured once after layout by the listener in handleWaitTimeout; both stay 0 until then and
     * anchor the floating window's vertical position.
     */
    private int bottomButtonHeight;
    private int bottomButtonTop;
    private PortraitSharePopup shareDialog;
    private PortraitShareDialog portraitShareDialog;
    /**
     * Set in onConfigurationChanged before setControlsVisible runs, so only landscape shows the
     * title, lock and landscape overlay.
     */
    private boolean isLandscape;
    /**
     * Time of the last ACTION_DOWN, which onTouch uses to tell a tap under 200 ms from a drag.
     */
    private long touchDownTime;

    @BindView(R.id.iv_pip)
    ImageView mIvPip;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_watch_landscape_live;
    }

    /**
     * Flips the requested orientation to the opposite of the current one. A fixed request stops
     * the sensor from rotating, so when auto-rotate is on and the lock is off a message hands
     * control back to the sensor after 3 s; the manual choice holds for that long before the
     * device position decides again.
     */
    @OnClick(R.id.iv_full_screen)
    public void fullScreen() {
        if (isPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (autoRotateSetting == 1 && !isOrientationLocked) {
            orientationHandler.sendEmptyMessageDelayed(MY_START_COUNTER, 3000L);
        }
    }

    @Override
    public void onBeforeTip(int countDown) {

    }

    /**
     * Restores the system UI state when a tip countdown is cancelled; resetUi acts in portrait
     * only.
     */
    @Override
    public void onCancelTip(int countDown) {
        resetUi();
    }

    /**
     * Reads the system brightness setting; when the setting is missing the exception is swallowed
     * and 0 is returned.
     */
    public static int getScreenBrightness(Activity activity) {
        int screenBrightness = 0;
        ContentResolver contentResolver = activity.getContentResolver(); //得到contentResolver
        try {
            screenBrightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS); //获取当前亮度
        } catch (Settings.SettingNotFoundException ex) {
        }
        return screenBrightness;
    }

    /**
     * Overrides brightness for this window only and leaves the system setting unchanged. For
     * example 255 gives about 1.0 and 128 gives about 0.502.
     */
    private void setScreenBrightness(Activity activity, int value) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Scales 0..255 to 0..1
        params.screenBrightness = Float.valueOf(value) * 0.003921569F;
        activity.getWindow().setAttributes(params);
    }

    /**
     * Toggles the floating window. Showing still goes through showFloatWindow, so nothing appears
     * unless a document is open.
     */
    @OnClick(R.id.iv_pip)
    public void pip() {
        if (isFloatShown) {
            floatView.remove();
            isFloatShown = false;
        } else {
            showFloatWindow();
        }
    }

    /**
     * Swaps the video and document views between the main screen and the floating window. Each
     * view is removed from its current parent before being added to the other, since an Android
     * view can have only one parent and addView throws otherwise.
     */
    @OnClick(R.id.iv_switch_screen)
    public void switchScreen() {
        if (isVideoOnMain) {
            mRlMainScreen.removeView(liveVideoView);
            floatView.removeView(liveDocView);
            mRlMainScreen.addView(liveDocView);
            floatView.addView(liveVideoView);
            isVideoOnMain = false;
        } else {
            mRlMainScreen.removeView(liveDocView);
            floatView.removeView(liveVideoView);
            mRlMainScreen.addView(liveVideoView);
            floatView.addView(liveDocView);
            isVideoOnMain = true;
        }
    }

    /**
     * Gives the SDK the document view created in handleWaitTimeout to draw into and registers
     * docCallback for document open and close events.
     */
    @Override
    protected void onInitDone() {
        liveSdk.setGSDocViewGx(liveDocView);
        liveSdk.setDocCallback(docCallback);
    }

    /**
     * Document events from the SDK; each handler moves its view work onto the UI thread with
     * runOnUiThread.
     */
    private GIIDocCallBack docCallback = new GIIDocCallBack() {
        @Override
        public void onGIDocJoinConfirm(boolean b) {

        }

        @Override
        public void onGIDocOpened(final PduDoc pduDoc) {
            WatchLandscapeLiveActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    List<PduDoc> docs = WatchLandscapeLiveActivity.this.liveSdk.getDocModule().getDocs();
                    LogUtil.d(TAG_LOG, "doclist==" + docs.size());
                    // Decides by the SDK's whole document list rather than the opened document: a
                    // non-empty list opens the floating window and enables the picture-in-picture
                    // and swap buttons with their valid icons, an empty list disables them.
                    if (docs.size() > 0) {
                        isDocOpened = true;
                        showFloatWindow();
                        mIvPip.setImageResource(R.drawable.ic_huazhonghau_live_valid);
                        mIvSwitchScreen.setImageResource(R.drawable.ic_zhufuping_live_valid);
                        setLiveButtonsEnabled(true);
                    } else {
                        isDocOpened = false;
                        mIvPip.setImageResource(R.drawable.ic_huazhongzhua_live_invalid);
                        mIvSwitchScreen.setImageResource(R.drawable.ic_zhufuping_live_invalid);
                        setLiveButtonsEnabled(false);
                    }
                }
            });
        }

        @Override
        public void onGIDocClosed(int i) {
            WatchLandscapeLiveActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    // When the document is on the main screen it is first swapped back, so the
                    // video ends on the main screen before the floating window is removed; either
                    // way both buttons end disabled.
                    if (isVideoOnMain) {
                        removeFloatWindow();
                        isDocOpened = false;
                    } else {
                        switchScreen();
                        removeFloatWindow();
                        isDocOpened = false;
                    }
                    mIvPip.setImageResource(R.drawable.ic_huazhongzhua_live_invalid);
                    mIvSwitchScreen.setImageResource(R.drawable.ic_zhufuping_live_invalid);
                    setLiveButtonsEnabled(false);
                }
            });
        }
    };

    /**
     * Forwards a tapped comment id to the chat presenter together with this live id.
     */
    private ItemEventHandler.CommentItemListener commentItemListener = new ItemEventHandler.CommentItemListener() {
        @Override
        public void onItemClick(int commentId) {
            liveReporter.handleCommentClick(commentId, liveId, 2, true, 2);
        }
    };

    /**
     * Reacts to the soft keyboard. In portrait it hides or restores the toolbar bars; in landscape
     * it swaps the title, lock and bottom row for the comment bar and back.
     */
    private LandscapeManager.LandscapeListener landscapeListener = new LandscapeManager.LandscapeListener() {
        @Override
        public void onKeyboardShown() {
            if (isPortrait()) {
                liveToolbarManager.hideBottomBar();
                liveToolbarManager.hideChatBar();
            } else {
                mTvLiveTitle.setVisibility(View.GONE);
                mIvLiveLock.setVisibility(View.GONE);
                mRlBottomButton.setVisibility(View.GONE);
                mEtComment.setEnabled(true);
                mLlComment.setAlpha(1f);
                removeFloatWindow();
                // Both flags stay set until the keyboard hides: one stops taps from toggling
                // controls, the other stops setControlsVisible(false) from hiding them.
                isCommentBlocked = true;
                isTitleHidden = true;
            }
        }

        @Override
        public void onKeyboardHidden() {
            if (isPortrait()) {
                liveToolbarManager.showChatBar();
                liveToolbarManager.showBottomBar();
                chatFragment.hideInput();
                refreshSystemUi();
            } else {
                mTvLiveTitle.setVisibility(View.VISIBLE);
                mIvLiveLock.setVisibility(View.VISIBLE);
                mRlBottomButton.setVisibility(View.VISIBLE);
                mLlComment.setAlpha(0f);
                mEtComment.setEnabled(false);
                // The floating window is removed while typing and brought back here;
                // showFloatWindow still requires an open document.
                if (!isFloatShown) {
                    showFloatWindow();
                }
                isCommentBlocked = false;
                isTitleHidden = false;
            }
        }
    };
    /**
     * Toolbar chat button; opens the chat input through the tracked showInput, but only after
     * onJoinedLive has set canComment.
     */
    private BottomBarManager.ChatSendCallback toolbarListener = new BottomBarManager.ChatSendCallback() {
        @Override
        public void onChatClick() {
            if (canComment) {
                showInput();
            }
        }
    };

    /**
     * Builds the playback surfaces: a fill-parent video view on the main screen and a document
     * view with zoom gestures off inside a new floating window created with the application
     * context. It also shows the spinner and the normal watermark and disables the document
     * buttons until docCallback reports a document.
     */
    private void handleWaitTimeout() {
        mLoading.setVisibility(View.VISIBLE);
        mIvShuiyinNormal.setVisibility(View.VISIBLE);
        mIvShuiyinFullScreen.setVisibility(View.GONE);
        setLiveButtonsEnabled(false);
        ViewGroup.LayoutParams fillParent = new ViewGroup.LayoutParams(-1, -1);
        liveVideoView = new LiveVideoView(this);
        liveVideoView.setLayoutParams(fillParent);
        liveVideoView.setMCRenderMode(GSVideoView.RenderMode.RM_FILL_XY);
        liveDocView = new LiveDocView(this);
        liveDocView.setLayoutParams(fillParent);
        liveDocView.forbidMCZoomGestrue(true);
        liveDocView.showMCFillView();
        mRlMainScreen.addView(liveVideoView);
        isVideoOnMain = true;
        floatView = new FloatViewMobileLive(getApplicationContext());
        floatView.addView(liveDocView);
        // Measures the bottom button row after layout; positionFloatPortrait and
        // positionFloatLandscape read these values.
        mLiveIndicator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mRlBottomButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                bottomButtonHeight = mRlBottomButton.getHeight();
                bottomButtonTop = mRlBottomButton.getTop();
                LogUtil.d(TAG_LOG, "dy=" + bottomButtonTop);
            }
        });
    }

    /**
     * Builds the two tab fragments and binds them to the pager and indicator. The chat fragment
     * gets the live id and this activity as listener; the anchor fragment gets a map of the
     * base-class live fields, the user id and the reminder flag as a string, plus the chat
     * presenter.
     */
    private void startEndTimer() {
        fragments = new ArrayList<>();
        Bundle data = new Bundle();
        data.putString("liveId", liveId);
        chatFragment = new ChatInteractionFragment();
        chatFragment.setArguments(data);
        chatFragment.setListener(this);
        HashMap liveInfo = new HashMap<>();
        liveInfo.put("authCustomerId", getLiveSubject());
        liveInfo.put("customerName", getLiveCover());
        liveInfo.put("liveId", liveId);
        liveInfo.put("customerRole", getLiveIntro());
        liveInfo.put("logoUrl", getLiveStartTime());
        liveInfo.put("titleName", getLiveHost());
        liveInfo.put("hospitalName", getLiveRoomId());
        liveInfo.put("organizationName", getLiveStatusText());
        liveInfo.put("liveNotice", getLiveNotice());
        liveInfo.put("liveTitle", getLiveTag());
        liveInfo.put("customerId", userId);
        liveInfo.put("isRemind", "" + getLiveType());
        Bundle info = new Bundle();
        info.putSerializable("liveData", liveInfo);
        anchorFragment = new AnchorInfoFragment();
        anchorFragment.setArguments(info);
        anchorFragment.setPresenter(liveReporter);
        fragments.add(chatFragment);
        fragments.add(anchorFragment);
        // Portrait computes the tab cursor offset for two tabs; landscape with auto-rotate on
        // applies the landscape layout right away, which needs chatFragment and the toolbar
        // manager to exist already.
        if (isPortrait()) {
            updateStreamState(fragments.size());
        } else if (autoRotateSetting == 1) {
            switchToFullLayout();
        }
        // getItem returns the prebuilt instances by position, so the pager shows exactly the
        // fragments list.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        mViewPager.addOnPageChangeListener(pageChangeListener);
        mLiveIndicator.setVisibleTabCount(tabTitles.size());
        mLiveIndicator.setTabItemTitles(tabTitles);
        mLiveIndicator.setViewPager(mViewPager, 0);
    }

    /**
     * Wires the keyboard listener and the click handlers for the landscape comment bar, the lock,
     * the new-message hint and the retry panel.
     */
    private void startWaitTimer() {
        landscapeManager.setListener(landscapeListener);
        mEtComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Sends on the keyboard's send action or on a hardware Enter key; returning true
                // marks the action as handled.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    sendTypedComment();
                    return true;
                }
                return false;
            }
        });
        mIvLiveComment.setOnClickListener(new BaseClickListener() {
            @Override
            public void onViewClick(View v) {
                if (canComment) {
                    sendComment();
                }
            }
        });
        mIvLiveLock.setOnClickListener(new BaseClickListener() {
            @Override
            public void onViewClick(View v) {
                finishWithResult();
            }
        });
        // An empty listener; setting it still marks the root layout clickable.
        root_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        newMessageLayout.setOnClickListener(new BaseClickListener() {
            @Override
            public void onViewClick(View v) {
                leaveRoom();
            }
        });
        // Retry button: counts attempts and, once the count passes 2, stops retrying and shows the
        // ended state. Otherwise it re-enters the waiting state with the spinner and starts a 30 s
        // tip timer ticking every second. From a count of 0, the first two taps retry and the
        // third gives up.
        mRlLoadingErrorAgain.setOnClickListener(new BaseClickListener() {
            @Override
            public void onViewClick(View v) {
                publishCount++;
                mLlLoadingError.setVisibility(View.GONE);
                if (publishCount > 2) {
                    setDialogShown(true);
                    onLiveEnded();
                } else {
                    setWaitingStart(true);
                    mLoading.setVisibility(View.VISIBLE);
                    mLlLoadingError.setVisibility(View.GONE);
                    tipTimer = new TipTimer(30000L, 1000L);
                    tipTimer.start();
                }
            }
        });
    }

    /**
     * Lock button handler. Unlocking returns orientation to UNSPECIFIED and shows the open icon.
     * Locking pins landscape, reversed when SensorHandler reports reverse landscape, but only with
     * auto-rotate on; with it off the icon changes and the current request stays.
     */
    private void finishWithResult() {
        if (isOrientationLocked) {
            isOrientationLocked = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            mIvLiveLock.setImageResource(R.drawable.live_watch_landscape_lock_open);
        } else {
            isOrientationLocked = true;
            if (autoRotateSetting == 1) {
                if (SensorHandler.isReverseLandscape) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }

            }
            mIvLiveLock.setImageResource(R.drawable.live_watch_landscape_lock_close);
        }
    }

    /**
     * Focuses the landscape comment field and toggles the keyboard when chat is enabled, otherwise
     * shows a toast. This is where inputMethodManager is assigned, and sendTypedComment relies on
     * it afterwards.
     */
    private void showSoftInput() {
        if (isChatEnabled()) {
            mEtComment.requestFocus();
            inputMethodManager = (InputMethodManager) mEtComment.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            ToastUtils.show(StringUtils.getString(R.string.live_speak_true));
        }
    }

    private void applyTitleTypeface() {
        mTvLiveTitle.setTypeface(FontHolder.TITLE_TYPEFACE);
    }

    /**
     * Reads the current configuration, so the answer follows the actual layout rather than the
     * last requested orientation.
     */
    private boolean isPortrait() {
        return getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Applies the landscape layout. The video box and root grow to the full screen size, the
     * portrait toolbar bars hide, and the landscape overlay, title, lock and comment list appear.
     * The comment bar is laid out but transparent and disabled until the keyboard listener enables
     * it.
     */
    private void switchToFullLayout() {
        prepareLandscape();
        chatFragment.hideInput();
        fullScreen.setImageResource(R.drawable.ic_full_screen_live_back);
        screenWidth = ScreenUtils.getScreenWidth((Context) this);
        screenHeight = ScreenUtils.getScreenHeight(this);
        videoLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        mRlVideo.setLayoutParams(videoLayoutParams);
        root_layout.setLayoutParams(videoLayoutParams);
        rootWidth = screenWidth;
        liveToolbarManager.hideBottomBar();
        liveToolbarManager.hideChatBar();
        mFlWatchLandscape.setVisibility(View.VISIBLE);
        mIvLiveComment.setVisibility(View.VISIBLE);
        mIvLiveTitle.setVisibility(View.VISIBLE);
        mIvLiveLock.setVisibility(View.VISIBLE);
        mTvLiveTitle.setVisibility(View.VISIBLE);
        mTvLiveTitle.setText("正在直播：" + getLiveTag());
        // Removed and shown again so the floating window is placed with the landscape size and
        // offsets; showFloatWindow alone would skip it while shown.
        removeFloatWindow();
        showFloatWindow();
        recyclerComment.setVisibility(View.VISIBLE);
        mLlComment.setVisibility(View.VISIBLE);
        mLlComment.setAlpha(0f);
        // IME_FLAG_NO_EXTRACT_UI keeps the landscape keyboard from covering the screen with its
        // own full-screen edit box.
        mEtComment.setImeOptions(EditorInfo.IME_ACTION_SEND | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        mEtComment.setEnabled(false);
        mIvShuiyinNormal.setVisibility(View.GONE);
        mIvShuiyinFullScreen.setVisibility(View.VISIBLE);
        // Redraws the ended background at the landscape size when the end dialog is up, then
        // matches the loading or error panel to the publishing state.
        if (isDialogShown()) {
            onLiveEnded();
        }
        if (isPublishing()) {
            hideLiveView();
        } else {
            showLiveView();
        }
        // Dismisses the popup opened from portrait and clears the new-message hint, both of which
        // portrait uses.
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        leaveRoom();
        liveReporter.refreshComments();
        isCommentBlocked = false;
        if (isNeedResume()) {
            setVideoAllowed(false);
        }
        FloatViewBackAllin.getInstance(this).hide();
    }

    /**
     * Applies the portrait layout: the video box spans the screen width at 202 dp high, the
     * portrait toolbar bars return, and the landscape overlay, title, lock, comment list and
     * comment bar are hidden, with the bar left opaque and enabled.
     */
    private void switchToPortraitLayout() {
        fullScreen.setImageResource(R.drawable.ic_full_screen_live);
        screenWidth = ScreenUtils.getScreenWidth((Context) this);
        screenHeight = ScreenUtils.getScreenHeight(this);
        videoLayoutParams = new RelativeLayout.LayoutParams(screenWidth, DensityUtils.dp2px(this, 202.0F));
        mRlVideo.setLayoutParams(videoLayoutParams);
        root_layout.setLayoutParams(videoLayoutParams);
        rootWidth = screenWidth;
        liveToolbarManager.showChatBar();
        liveToolbarManager.showBottomBar();
        mIvLiveComment.setVisibility(View.GONE);
        mFlWatchLandscape.setVisibility(View.GONE);
        mTvLiveTitle.setVisibility(View.GONE);
        mTvLiveTitle.setText("");
        mIvLiveTitle.setVisibility(View.GONE);
        mIvLiveLock.setVisibility(View.GONE);

        removeFloatWindow();
        showFloatWindow();
        recyclerComment.setVisibility(View.GONE);
        mEtComment.setImeOptions(EditorInfo.IME_ACTION_SEND);
        mLlComment.setAlpha(1f);
        mLlComment.setVisibility(View.GONE);
        mEtComment.setEnabled(true);
        mRlBottomButton.setVisibility(View.VISIBLE);
        mIvShuiyinNormal.setVisibility(View.VISIBLE);
        mIvShuiyinFullScreen.setVisibility(View.GONE);
        if (isDialogShown()) {
            onLiveEnded();
        }
        if (isPublishing()) {
            hideLiveView();
        } else {
            showLiveView();
        }
        if (portraitShareDialog != null) {
            portraitShareDialog.dismiss();
        }
        leaveRoom();
        isCommentBlocked = false;
        // Refreshes the system UI 500 ms after the switch, on a Handler created on the main
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshSystemUi();
            }
        }, 500L);
        // Restores the toolbar state for whichever tab is currently selected.
        updateBottomBar(mViewPager.getCurrentItem());
        if (isNeedResume()) {
            setVideoAllowed(false);
        }
    }

    /**
     * Shows the floating window only when a document is open and it is not already shown, placing
     * it for the current orientation.
     */
    private void showFloatWindow() {
        if (isDocOpened && !isFloatShown) {
            if (isPortrait()) {
                positionFloatPortrait();
            } else {
                positionFloatLandscape();
            }
        }
    }

    /**
     * Removes the floating window only if it is shown, so repeated calls do nothing further.
     */
    private void removeFloatWindow() {
        if (isFloatShown) {
            floatView.remove();
            LogUtil.d(TAG_LOG, "removeFloatView");
            isFloatShown = false;
        }
    }

    /**
     * Places a 248-by-140 design-unit window flush with the right edge, its top 170 units above
     * the bottom button row. For example, on a 1080 px wide screen where 248 units scale to 300
     * px, x is 780.
     */
    private void positionFloatPortrait() {
        int portraitScreenWidth = ScreenUtils.getScreenWidth((Context) this);
        int portraitFloatWidth = com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(248);
        int portraitFloatHeight = com.zhy.autolayout.utils.AutoUtils.getPercentHeightSize(140);
        int portraitX = portraitScreenWidth - com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(248);
        int portraitY = bottomButtonTop - com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(170);
        floatView.setViewPosition(portraitFloatWidth, portraitFloatHeight, portraitX, portraitY);
        floatView.show();
        isFloatShown = true;
    }

    /**
     * Landscape placement: 410-by-232 units flush right, its top 262 units above the bottom row
     * from the screen bottom. With a 1080 px high screen, a 120 px row and 262 units scaling to
     * 300 px, y is 1080 - 120 - 300 = 660.
     */
    private void positionFloatLandscape() {
        int landscapeScreenWidth = ScreenUtils.getScreenWidth((Context) this);
        int landscapeScreenHeight = ScreenUtils.getScreenHeight(this);
        int landscapeFloatWidth = com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(410);
        int landscapeFloatHeight = com.zhy.autolayout.utils.AutoUtils.getPercentHeightSize(232);
        int landscapeX = landscapeScreenWidth - com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(410);
        int landscapeY = landscapeScreenHeight - bottomButtonHeight - com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(262);
        floatView.setViewPosition(
                landscapeFloatWidth,
                landscapeFloatHeight,
                landscapeX,
                landscapeY
        );
        floatView.show();
        isFloatShown = true;
    }

    /**
     * Creates the portrait bottom bar with one chat button whose click goes to toolbarListener;
     * both layout switches call into this manager, so it must exist first.
     */
    private void initToolbarManager() {
        liveToolbarManager = new BottomBarManager(this);
        toolbarListeners = new BottomBarManager.ChatSendCallback[]{toolbarListener};
        liveToolbarManager.setCallbacks(toolbarListeners);
        liveToolbarManager.setIcons(new int[]{R.drawable.message_white});
    }

    /**
     * Sends the trimmed text as public chat, then clears the field and closes the keyboard; text
     * that trims to nothing is not sent and stays in the field.
     */
    private void sendTypedComment() {
        String text = mEtComment.getText().toString().trim();
        if (StringUtils.isNotEmpty(text)) {
            liveSdk.chatWithPublic(text, text, null);
            mEtComment.getText().clear();
            inputMethodManager.hideSoftInputFromWindow(mEtComment.getWindowToken(), 0);
        }
    }

    /**
     * Portrait opens the bottom popup; landscape opens the right-side dialog.
     */
    @OnClick(R.id.iv_share)
    public void onShare() {
        if (isPortrait()) {
            showShareDialog();
        } else {
            showPortraitShareDialog();
        }
    }

    /**
     * Both share views get the same request parameters: this live id, the fixed resource type and
     * flags, and this class name. The popup is created once and reused, and showing it dims the
     * activity to 40 % until its dismissal restores full alpha.
     */
    private void showShareDialog() {
        Map<String, Object> shareParams = NetworkUtil.ParamsBuilder.build((Map) null);
        shareParams.put("resourceId", liveId);
        shareParams.put("attUseFlag", "1");
        shareParams.put("resourceType", 51);
        shareParams.put("isOnline", "3");
        shareParams.put("actionIdType", 1);
        shareParams.put("classPath", "net.ralrador.social.modules.mobilelive.WatchLandscapeLiveActivity");
        if (shareDialog == null) {
            shareDialog = new PortraitSharePopup(this, shareParams, ModuleConfigHelper.getConfig(getClass().getName()));
        }
        shareDialog.showAtLocation(mRlContent, Gravity.BOTTOM, 0, ScreenUtils.getNavigationBarHeight(this));
        // Besides undimming, dismissal refreshes the system UI when still in portrait.
        shareDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (isPortrait()) {
                    refreshSystemUi();
                }
                PopupDimUtils.setBackgroundAlpha(WatchLandscapeLiveActivity.this, 1.0f);
            }
        });
        PopupDimUtils.setBackgroundAlpha(this, 0.4f);
    }

    /**
     * Anchored to the right edge, offset by the navigation bar height; created once and reused,
     * with no dimming.
     */
    private void showPortraitShareDialog() {
        Map<String, Object> shareParams = NetworkUtil.ParamsBuilder.build((Map) null);
        shareParams.put("resourceId", liveId);
        shareParams.put("attUseFlag", "1");
        shareParams.put("resourceType", 51);
        shareParams.put("isOnline", "3");
        shareParams.put("actionIdType", 1);
        shareParams.put("classPath", "net.ralrador.social.modules.mobilelive.WatchLandscapeLiveActivity");
        if (portraitShareDialog == null) {
            portraitShareDialog = new PortraitShareDialog(this, shareParams, ModuleConfigHelper.getConfig(getClass().getName()));
        }
        portraitShareDialog.showAtLocation(mRlContent, Gravity.RIGHT, 0, ScreenUtils.getNavigationBarHeight(this));
    }

    /**
     * Back in landscape returns to portrait instead of leaving. In portrait it leaves directly
     * while there is no self user yet, otherwise stopLive handles the exit.
     */
    @Override
    public void onBackPressed() {
        if (isPortrait()) {
            LogUtil.d(TAG_LOG, "onBackPressed");
            if (selfUser == null) {
                LogUtil.d(TAG_LOG, "mSelf == null");
                super.onBackPressed();
            } else {
                stopLive();
            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            refreshSystemUi();
        }
    }

    /**
     * Rebuilds the layout for the new orientation; this callback runs in place of activity
     * recreation, so all view state carries over.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switchToFullLayout();
            // Landscape drops any pending auto-hide and hides the controls at once; portrait
            // recomputes the tab cursor and shows the controls. isLandscape must be set before
            // setControlsVisible, which reads it.
            uiHandler.removeCallbacksAndMessages(null);
            isLandscape = true;
            setControlsVisible(false);
        } else {
            switchToPortraitLayout();
            updateStreamState(fragments.size());
            isLandscape = false;
            setControlsVisible(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Runs the global aspect's destroy hook first, then detaches the pager listener, removes
        // the floating window if shown, leaves the SDK room unless already left and unregisters
        // the accelerometer listener before the base teardown.
        GlobalAspect.aspectOf().destroy(Factory.makeJP(onDestroyJoinPoint2, this, this));
        mViewPager.removeOnPageChangeListener(pageChangeListener);
        if (isFloatShown) {
            floatView.remove();
            isFloatShown = false;
            floatView = null;
        }
        if (!hasLeftRoom && liveSdk != null) {
            liveSdk.leave(false, null);
        }
        if (sensorListener != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        super.onDestroy();
        uiHandler = null;
    }

    /**
     * Shows or hides the overlay controls. Showing restores the bottom row and share button, plus
     * the landscape-only title, lock and overlay when isLandscape is set. Hiding uses INVISIBLE so
     * the layout keeps their space, and is skipped entirely while the landscape keyboard is up.
     */
    private void setControlsVisible(boolean show) {
        if (show) {
            mRlBottomButton.setVisibility(View.VISIBLE);
            if (isLandscape) {
                mFlWatchLandscape.setVisibility(View.VISIBLE);
                mIvLiveLock.setVisibility(View.VISIBLE);
                mIvLiveTitle.setVisibility(View.VISIBLE);
                mTvLiveTitle.setVisibility(View.VISIBLE);
            }
            mIvShare.setVisibility(View.VISIBLE);
            isControlsHidden = false;
        } else if (isTitleHidden && !isPortrait()) {
            // Keep the controls while the landscape keyboard is up
        } else {
            mIvLiveTitle.setVisibility(View.INVISIBLE);
            mRlBottomButton.setVisibility(View.INVISIBLE);
            mFlWatchLandscape.setVisibility(View.INVISIBLE);
            mIvLiveLock.setVisibility(View.INVISIBLE);
            mTvLiveTitle.setVisibility(View.INVISIBLE);
            mIvShare.setVisibility(View.INVISIBLE);
            isControlsHidden = true;
        }
    }

    /**
     * Tab 0 (chat) shows the chat bar; tab 1 (anchor info) shows the bottom bar, hides the chat
     * bar and clears the new-message hint. Other positions change nothing.
     */
    private void updateBottomBar(int position) {
        switch (position) {
            case 0:
                liveToolbarManager.showChatBar();
                break;
            case 1:
                liveToolbarManager.showBottomBar();
                liveToolbarManager.hideChatBar();
                leaveRoom();
                break;
        }
    }

    /**
     * Enables or disables the picture-in-picture and swap buttons together; their icons are set
     * separately by the document callbacks.
     */
    private void setLiveButtonsEnabled(boolean enable) {
        mIvPip.setEnabled(enable);
        mIvSwitchScreen.setEnabled(enable);
    }

    /**
     * Clears the video surface and draws the ended background sized for the current orientation;
     * the layout switches call it again so the picture matches after rotation.
     */
    @Override
    protected void onLiveEnded() {
        liveVideoView.renderDefault();
        if (isPortrait()) {
            liveVideoView.renderDrawble(BitmapFactory.decodeResource(getResources(), R.drawable.bg_live_small), true);
        } else {
            liveVideoView.renderDrawble(BitmapFactory.decodeResource(getResources(), R.drawable.bg_live_heng), true);
        }
    }

    /**
     * Same pattern for the not-started picture, choosing the full-screen variant in landscape.
     */
    @Override
    protected void onLiveNotStarted() {
        if (isPortrait()) {
            liveVideoView.renderDrawble(BitmapFactory.decodeResource(getResources(), R.drawable.live_not_started), true);
        } else {
            liveVideoView.renderDrawble(BitmapFactory.decodeResource(getResources(), R.drawable.live_not_started_full), true);
        }
    }

    @Override
    public void exitLive() {
        onNetworkTypeChecked();
    }

    /**
     * Hides the new-message hint and scrolls the chat to its newest message; it does nothing while
     * newMessageLayout is null.
     */
    @Override
    public void leaveRoom() {
        if (newMessageLayout != null) {
            newMessageLayout.setVisibility(View.GONE);
            chatFragment.getPresenter().setScrollState(1);
            chatFragment.getPresenter().scrollToBottom();
        }
    }

    @Override
    public void resetRoom() {
        if (isPortrait()) {
            refreshSystemUi();
        }
    }

    /**
     * Enables the comment buttons once the live has been joined.
     */
    @Override
    protected void onJoinedLive() {
        canComment = true;
    }

    /**
     * Routes touches on the root layout through onTouch into a GestureDetector and reads the music
     * stream's maximum volume. After the first layout the root width replaces whatever the layout
     * switches stored.
     */
    public void initGesture() {
        gestureDetector = new GestureDetector(this, this);
        root_layout.setOnTouchListener(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // 最大音量
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        root_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                root_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                rootWidth = root_layout.getWidth();
            }
        });
    }

    /**
     * Shows the value formatted by StringUtils.formatCount in the user count label.
     */
    @Override
    protected void onDurationChanged(long duration) {
        userCount.setText(StringUtils.formatCount("" + duration));
    }

    /**
     * Passes the frame bytes, stride and height to the video view.
     */
    @Override
    protected void onVideoFrame(long pixels, int stride, int height, int degree, float ratio, byte[] data) {
        liveVideoView.onReceiveFrame(data, stride, height);
    }

    @Override
    protected void onUserRoleChanged(UserInfo user, int role) {
        chatFragment.getPresenter().onUserChanged(user, role);
    }

    /**
     * The chat presenter gets the sender plus the viewer's own id, after the base-class handling.
     */
    @Override
    protected void onPublicChatReceived(UserInfo user, String text, String time) {
        super.onPublicChatReceived(selfUser, text, time);
        chatFragment.getPresenter().addChatMessage(user, text, time, selfUser.getId());
    }

    /**
     * Points the browse record at this live, with a URL made of the id and the suffix /51.
     */
    @Override
    protected void onLiveIdSet(String s) {
        super.onLiveIdSet(s);
        browseRecord.setResourceId(liveId);
        browseRecord.setBrowseUrl(liveId + "/51");
    }

    /**
     * Copies the anchor and live fields into the base-class setters, shows the ended state when
     * the live state is "4", updates the landscape title and pushes a fuller info map, adding live
     * type and follow count, into the anchor fragment.
     */
    @Override
    public void onLiveDetailLoaded(LiveDetailBean data) {
        AuthInfoBean authInfo = data.getAuthInfo();
        setLiveSubject(authInfo.getAuthCustomerId());
        setLiveCover(authInfo.getAuthName());
        setLiveIntro(authInfo.getCustomerRole());
        setLiveStartTime(authInfo.getLogoUrl());
        setLiveHost(authInfo.getAuthTitleName());
        setLiveRoomId(authInfo.getHospitalName());
        setLiveStatusText(authInfo.getOrganizationName());
        setLiveNotice(data.getLiveNotice());
        setLiveTag(data.getLiveTitle());
        setLiveCategory(data.getLiveType());
        setLiveTopic(data.getFollowNum());
        setLiveState(data.getLiveState());
        switch (getLiveState()) {
            case "4":
                setDialogShown(true);
                onLiveEnded();
                break;
        }
        mTvLiveTitle.setText("正在直播：" + getLiveTag());
        HashMap liveInfo = new HashMap<>();
        liveInfo.put("authCustomerId", getLiveSubject());
        liveInfo.put("customerName", getLiveCover());
        liveInfo.put("liveId", liveId);
        liveInfo.put("customerRole", getLiveIntro());
        liveInfo.put("logoUrl", getLiveStartTime());
        liveInfo.put("titleName", getLiveHost());
        liveInfo.put("hospitalName", getLiveRoomId());
        liveInfo.put("organizationName", getLiveStatusText());
        liveInfo.put("liveNotice", getLiveNotice());
        liveInfo.put("liveTitle", getLiveTag());
        liveInfo.put("customerId", userId);
        liveInfo.put("liveType", getLiveCategory());
        liveInfo.put("followNum", getLiveTopic());
        liveInfo.put("isRemind", "" + getLiveType());
        anchorFragment.bindLiveInfo(liveInfo);
        anchorFragment.refreshViews();
        // Runs the base-class network check again once the details are in.
        onNetworkTypeChecked();
    }

    /**
     * isSpeak equal to "1" disables chat, and isRemind equal to "1" maps to 1 with anything else
     * mapping to 0; the anchor fragment then reloads its info and reminder toggle.
     */
    @Override
    public void onLiveUserInfoLoaded(LiveUserInfoBean data) {
        setChatEnabled(!data.getIsSpeak().equals("1"));
        setUserList(data.getShieldList());
        setLiveType(data.getIsRemind().equals("1") ? 1 : 0);
        anchorFragment.onLiveInfoLoaded(joinParams);
        anchorFragment.refreshToggle();
    }

    @Override
    protected void onChatEnabledChanged(boolean enabled) {
        super.onChatEnabledChanged(enabled);
        chatFragment.setInputEnabled(enabled);
    }

    @Override
    public void showDelayedMessage(String text) {
        showTip(text);
    }

    /**
     * Computes the offset that centres the cursor image in one of maxCount equal slices of the
     * display width. For example a 1080 px display, 2 tabs and a 100 px cursor give (540 - 100) /
     * 2 = 220. Callers pass the fragment count.
     */
    public void updateStreamState(int maxCount) {
        cursorWidth = BitmapFactory.decodeResource(getResources(), R.mipmap.cursor).getWidth();// 获取图片宽度
        DisplayMetrics dm = new DisplayMetrics();// 获取分辨率
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        cursorOffset = (dm.widthPixels / maxCount - cursorWidth) / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.setTranslate(cursorOffset, 0);
    }

    @Override
    public void addShieldedUser(String userId) {
        // Appends the id to the comma-separated shield list or starts the list when empty: empty
        // plus u7 gives u7, u3 plus u7 gives u3,u7. An id already present is appended again.
        setUserList(!TextUtils.isEmpty(getUserList()) ? getUserList() + "," + userId : userId);
    }

    @Override
    public void onLoadFailed(String message) {

    }

    @Override
    protected void dismissLoading() {
        mLoading.setVisibility(View.GONE);
    }

    /**
     * Main setup entry. On API 19 and up the status bar turns translucent with tinting off; older
     * versions get a black tint and fit system windows instead. Then it seeds brightness, starts
     * the keyboard watcher and builds the comment list and presenter before the remaining setup
     * steps.
     */
    @Override
    public void initDialogHelper() {
        super.initDialogHelper();
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarUtils.setTranslucentStatus(this);
            tintManager.setTintEnabled(false);
        } else {
            tintManager.setTintResource(R.color.color_black);
            getWindow().getDecorView().setFitsSystemWindows(true);
        }
        refreshSystemUi();
        brightness = getScreenBrightness(this);
        landscapeManager = new LandscapeManager(this, mRlContent);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerComment.setLayoutManager(lm);
        commentAdapter = new LiveCommentAdapter(
                recyclerComment,
                R.layout.item_release_live_comment,
                commentItemListener
        );
        recyclerComment.setAdapter(commentAdapter);
        liveReporter = new LiveChatPresenter(this, this, recyclerComment, commentAdapter, userId);
        liveReporter.setCallback(this);
        // The toolbar manager and presenter must exist before startEndTimer, whose landscape path
        // calls switchToFullLayout; startWaitTimer needs landscapeManager from above.
        initToolbarManager();
        startEndTimer();
        handleWaitTimeout();
        initGesture();
        applyTitleTypeface();
        startWaitTimer();
        loadAllUsers();
        // Controls auto-hide five seconds after setup unless something clears the message first.
        uiHandler.sendEmptyMessageDelayed(0, 5000L);
        // Starts in portrait so the first layout is the portrait one; 100 ms later the sensor
        // takes over if auto-rotate is on.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (autoRotateSetting == 1) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }
        }, 100L);
    }

    /**
     * Registers an accelerometer listener that feeds SensorHandler at UI rate; finishWithResult
     * reads its reverse-landscape flag, and onDestroy unregisters the listener.
     */
    private void loadAllUsers() {
        sensorHandler = new SensorHandler(this);
        sensorManager = (SensorManager) getSystemService(Activity.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorListener = new AccelerometerListener(sensorHandler);
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * Once the dialog closes, requests the live details and this user's info through the
     * presenter.
     */
    @Override
    public void onDialogHidden() {
        super.onDialogHidden();
        liveReporter.loadLiveDetail(liveId);
        liveReporter.loadUserInfo(liveId, userId);
    }

    /**
     * Only portrait shows the hint; landscape ignores it.
     */
    @Override
    public void showNewMessageHint(String name) {
        if (isPortrait()) {
            newMessageLayout.setVisibility(View.VISIBLE);
            newMessage.setText("新消息 " + name);
        }
    }

    /**
     * Unless the end dialog is shown, blocks video and clears the surface, then shows the spinner
     * while still waiting for the start and the error panel with its retry button otherwise.
     */
    @Override
    protected void hideLiveView() {
        if (!isDialogShown()) {
            setVideoAllowed(false);
            liveVideoView.renderDefault();
            if (isWaitingStart()) {
                mLoading.setVisibility(View.VISIBLE);
                mLlLoadingError.setVisibility(View.GONE);
            } else {
                mLoading.setVisibility(View.GONE);
                mLlLoadingError.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Allows video, leaves the waiting state, cancels the tip timer if one exists and hides both
     * the spinner and the error panel.
     */
    @Override
    protected void showLiveView() {
        setVideoAllowed(true);
        setWaitingStart(false);
        if (tipTimer != null) {
            tipTimer.cancel();
        }
        mLlLoadingError.setVisibility(View.GONE);
        mLoading.setVisibility(View.GONE);
    }

    /**
     * Makes the watermark and the video view visible again if either was GONE; both are
     * null-checked.
     */
    @Override
    protected void hideLiveVideo() {
        if (mRlShuiyin != null && mRlShuiyin.getVisibility() == View.GONE) {
            mRlShuiyin.setVisibility(View.VISIBLE);
        }
        if (liveVideoView != null && liveVideoView.getVisibility() == View.GONE) {
            liveVideoView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void showLiveVideo() {

    }

    @Override
    protected void resetUi() {
        if (isPortrait()) {
            refreshSystemUi();
        }
    }

    @Override
    public Context getAuthorityContext() {
        return this;
    }

    /**
     * On each focus gain, re-reads the auto-rotate setting. With auto-rotate on and no lock the
     * sensor regains control after 3 s; otherwise the current orientation is pinned so the device
     * cannot rotate the screen.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            try {
                super.onWindowFocusChanged(hasFocus);
                autoRotateSetting = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);

            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }

            if (autoRotateSetting == 1 && !isOrientationLocked) {
                orientationHandler.sendEmptyMessageDelayed(MY_START_COUNTER, 3000L);
            } else {

                if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }

        }

    }

    /**
     * Starts a new gesture: resets the brightness reference and takes the stream volume as the
     * fractional starting point.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        isGestureStarted = true;
        lastTouchY = 0;
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); // 获取当前值
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The floating window is removed on pause and restored by onResume while a document is
        // still open.
        removeFloatWindow();
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFloatShown) {
            showFloatWindow();
        }
        if (isPortrait()) {
            refreshSystemUi();
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float mOldX = e1.getX(), mOldY = e1.getY();
        float yMove = e2.getY();
        int y = (int) e2.getRawY();
        // Only the first scroll event of a drag can choose the mode, from which half of the root
        // the finger went down in, and only when that event is mostly vertical; otherwise the drag
        // keeps the mode it had.
        if (isGestureStarted && Math.abs(distanceX) <= Math.abs(distanceY)) {
            if (mOldX > (rootWidth / 2)) {
                // 右边改变音量
                gesture_volume_layout.setVisibility(View.VISIBLE);
                gesture_bright_layout.setVisibility(View.GONE);
                gestureMode = 1;
            } else {
                // 左边改变亮度
                gesture_bright_layout.setVisibility(View.VISIBLE);
                gesture_volume_layout.setVisibility(View.GONE);
                gestureMode = 2;
            }
        }

        if (gestureMode == 1) {
            // 改变音量
            if (Math.abs(distanceY) > Math.abs(distanceX)) {
                // 上下滑动
                if (distanceY >= DensityUtils.dp2px(this, 0.1f)) {
                    // Each vertical event moves the volume by 0.2 within 0..max, rounded to 4
                    // decimals so repeated steps land exactly on whole numbers, e.g. 5 becomes
                    // 5.2, 5.4, 5.6, 5.8, 6.0.
                    if (currentVolume < maxVolume) {
                        BigDecimal bd = new BigDecimal(currentVolume + 0.2);
                        bd = bd.setScale(4, BigDecimal.ROUND_HALF_UP);
                        currentVolume = bd.doubleValue();
                    }
                } else if (distanceY <= -DensityUtils.dp2px(this, 0.1f)) {
                    if (currentVolume > 0) {
                        BigDecimal bd = new BigDecimal(currentVolume - 0.2);
                        bd = bd.setScale(4, BigDecimal.ROUND_HALF_UP);
                        currentVolume = bd.doubleValue();
                    }
                }
                // The stream is set on whole steps only; the fractional value drives the
                // percentage and is committed, truncated, on ACTION_UP.
                if ((int) currentVolume == currentVolume) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) currentVolume, 0);
                }
                // Percentage of the maximum, e.g. 6 of 15 shows 40%.
                double percentage = (currentVolume) * 100 / maxVolume;
                geture_tv_volume_percentage.setText((int) percentage + "%");
                isGestureStarted = false;
            }
        } else if (gestureMode == 2) {
            // Continue from the point where the brightness last hit a limit
            if (lastTouchY != 0) {
                mOldY = lastTouchY;
            }
            // brightness is an int, so each event adds the distance from the reference over 30,
            // truncated: from 100 with the finger 300 px above the reference one event gives 110,
            // and another at the same spot gives 120.
            brightness += (mOldY - yMove) / 30;
            // At a limit the reference moves to the finger only while it keeps pushing past that
            // limit.
            if (brightness > 255) {
                brightness = 255;
                if (yMove < mOldY) {
                    lastTouchY = yMove;
                }
            }
            if (brightness < 3) {
                brightness = 3;
                if (yMove > mOldY) {
                    lastTouchY = yMove;
                }
            }
            // Shows the 0..255 value as a percentage: 255 gives 100% and the floor of 3 gives 1%.
            geture_tv_bright_percentage.setText((int) (brightness / 2.55) + "%");
            setScreenBrightness(this, brightness);
        }
        isGestureStarted = false;
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        /*
     * No-op
     */
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops a pending auto-hide when the activity stops.
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Runs the global aspect's touch hook, then handles taps and the end of a gesture before
        // feeding the event to the detector.
        GlobalAspect.aspectOf().onTouch(Factory.makeJP(onTouchJoinPoint, this, this, v, event));
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownTime = System.currentTimeMillis();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // A short tap toggles the controls
            if (System.currentTimeMillis() - touchDownTime < 200L && !isCommentBlocked) {
                if (isControlsHidden) {
                    setControlsVisible(true);
                } else {
                    setControlsVisible(false);
                }
            }
            // Every ACTION_UP ends the gesture: mode cleared, overlays hidden and the fractional
            // volume committed truncated, so 5.8 sets step 5.
            gestureMode = 0;
            gesture_bright_layout.setVisibility(View.GONE);
            gesture_volume_layout.setVisibility(View.GONE);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) currentVolume, 0);

        }
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return false;

    }

    /**
     * Hands orientation back to the sensor on MY_START_COUNTER, re-checking the lock at delivery
     * since it may have been set during the 3 s wait; once the activity is collected the message
     * does nothing.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<WatchLandscapeLiveActivity> activityRef;

        public ActivityHandler(WatchLandscapeLiveActivity activity) {
            this.activityRef = new WeakReference<WatchLandscapeLiveActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WatchLandscapeLiveActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case MY_START_COUNTER:
                        if (!activity.isOrientationLocked) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    static {
        // Builds the static join-point descriptors before any instance method uses them.
        initAspectPointcuts();
    }

    private static JoinPoint.StaticPart onDestroyJoinPoint2;
    private static JoinPoint.StaticPart sendCommentJoinPoint;
    private static Annotation sendCommentAnnotation;
    private static JoinPoint.StaticPart showInputJoinPoint;
    private static Annotation showInputAnnotation;
    private static JoinPoint.StaticPart onTouchJoinPoint;

    /**
     * Each descriptor names one method of this class, onDestroy, sendComment, showInput or
     * onTouch, for the aspect hooks.
     */
    private static void initAspectPointcuts() {
        Factory factory = new Factory("WatchLandscapeLiveActivity.java", WatchLandscapeLiveActivity.class);
        onDestroyJoinPoint2 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "net.ralrador.social.modules.mobilelive.WatchLandscapeLiveActivity", "", "", "", "void"), 552);
        sendCommentJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "sendComment", "net.ralrador.social.modules.mobilelive.WatchLandscapeLiveActivity", "", "", "", "void"), 759);
        showInputJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "showInput", "net.ralrador.social.modules.mobilelive.WatchLandscapeLiveActivity", "", "", "", "void"), 1430);
        onTouchJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onTouch", "net.ralrador.social.modules.mobilelive.WatchLandscapeLiveActivity", "android.view.View:android.view.MotionEvent", "v:event", "", "boolean"), 1577);
    }

    // The click-tracking advice decides whether prepareSendComment runs
    @ClickTrack(as = "*1**", ao = 9)
    private void sendComment() {
        // Wraps this call and its join point in a closure and passes it with the method's
        // ClickTrack annotation to AbsoluteAspect.checkClick. The annotation is looked up by
        // reflection once and cached in a static field; any throwable, checked or not, is rethrown
        // unchanged.
        try {
            JoinPoint joinPoint = Factory.makeJP(sendCommentJoinPoint, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] closureArgs = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new SendCommentClosure(closureArgs).linkClosureAndJoinPoint(69648);
            Annotation annotation = sendCommentAnnotation;
            if (annotation == null) {
                annotation = WatchLandscapeLiveActivity.class.getDeclaredMethod("sendComment").getAnnotation(ClickTrack.class);
                sendCommentAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // The click-tracking advice decides whether prepareShowInput runs
    @ClickTrack(as = "*1**", ao = 9)
    private void showInput() {
        // Same wrapping as sendComment, with its own join point and cached annotation.
        try {
            JoinPoint joinPoint = Factory.makeJP(showInputJoinPoint, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] closureArgs = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new ShowInputClosure(closureArgs).linkClosureAndJoinPoint(69648);
            Annotation annotation = showInputAnnotation;
            if (annotation == null) {
                annotation = WatchLandscapeLiveActivity.class.getDeclaredMethod("showInput").getAnnotation(ClickTrack.class);
                showInputAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Body of the chat-input path: resets the UI, calls renameRoom, allows video, opens the
     * speaker through the SDK, clears the resume flag, then opens the chat fragment's input.
     */
    static final void prepareShowInput(final WatchLandscapeLiveActivity owner, JoinPoint thisJoinPoint) {
        owner.resetUi();
        owner.renameRoom();
        owner.setVideoAllowed(true);
        owner.liveSdk.openSpeeker(null);
        owner.setNeedResume(false);
        owner.chatFragment.showInput();
    }

    /**
     * Body of the landscape comment path; clearing uiHandler before setControlsVisible(true) keeps
     * a pending auto-hide from hiding the controls right after they appear.
     */
    static final void prepareSendComment(final WatchLandscapeLiveActivity owner, JoinPoint thisJoinPoint) {
        owner.resetUi();
        owner.renameRoom();
        owner.showSoftInput();
        owner.uiHandler.removeCallbacksAndMessages(null);
        owner.setControlsVisible(true);
        owner.setVideoAllowed(true);
        owner.liveSdk.openSpeeker(null);
        owner.setNeedResume(false);
    }

    /**
     * Sends the text as public chat, passing it as both arguments just as sendTypedComment does.
     */
    public void sendPublicChat(String text) {
        liveSdk.chatWithPublic(text, text, null);
    }

    @Override
    protected void readLaunchData() {
        // Reads the auto-rotate setting at launch; if the setting is missing the value stays as it
        // was and the stack trace is printed.
        super.readLaunchData();
        AppUtils.init();
        try {
            autoRotateSetting = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reacts only to page selection, updating the bottom bar for the new tab; onDestroy removes
     * it.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            updateBottomBar(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    // Throws a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable leave methods that do not declare it,
        // and the RuntimeException return type lets callers write throw rethrow(t) so each catch
        // block ends in a throw.
        throw (T) thrown;
    }
}
