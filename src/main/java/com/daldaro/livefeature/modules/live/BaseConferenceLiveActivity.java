/*
 * Base activity for a conference live screen. It finds its views and shows or hides the title bar
 * on a 3-second timer, switching between a portrait layout and a fullscreen landscape layout. When
 * the window first gains focus, it joins the live session by handing the subclass's video and
 * document views and both renderers to the LiveController created in initData. A static adapter
 * passes that controller's callbacks to overridable hooks and closes the loading dialog. The
 * controller is started in onResume, stopped in onPause or when the loading dialog is cancelled,
 * and released in onDestroy. Share clicks are routed by the visit site id through a ClickTrack
 * aspect before launchShare calls the configured callback.
 */
package com.daldaro.livefeature.modules.live;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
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
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.base.BaseAutoActivity;
import com.daldaro.commlibrary.utils.DisplayUtils;
import com.daldaro.livefeature.R;
import com.daldaro.livefeature.common.callback.LiveInfoProvider;
import com.daldaro.livefeature.common.widget.AutoSlidingTabLayout;
import com.daldaro.livelibrary.LiveController;
import com.daldaro.livelibrary.cclive.controller.DWLiveController;
import com.daldaro.livelibrary.cclive.listener.LiveListenerAdapter;
import com.daldaro.livelibrary.cclive.widget.DocumentView;
import com.daldaro.livelibrary.cclive.widget.LianmaiContentRenderer;
import com.daldaro.livelibrary.cclive.widget.LiveTextureView;

import java.util.List;
import java.util.Map;

/**
 * 网络研讨页面
 */
public abstract class BaseConferenceLiveActivity extends BaseAutoActivity implements View.OnClickListener, LiveInfoProvider {
    private final int defaultFlags = 0;
    ProgressBar progressBar;
    RelativeLayout outerFrame;
    LianmaiContentRenderer remoteRenderer;
    LianmaiContentRenderer localRenderer;
    ImageView soundOnlyIcon;
    ImageView changeScreenButton;
    ImageView backButton;
    ImageView micButton;
    RelativeLayout liveScreenLayout;
    TextView liveTitleView;
    LinearLayout backLayout;
    TextView screenChangeView;
    TextView onlyVoiceView;
    TextView onlyVideoView;
    TextView shareView;
    LinearLayout titleBarRight;
    RelativeLayout titleBar;
    RelativeLayout fabBack;
    AutoSlidingTabLayout tabLayout;
    LinearLayout tabContainer;
    ViewPager viewPager;
    /**
     * Runs hideControlsRunnable on the thread that built the activity. The same instance is used
     * to remove earlier posts, so at most one pending post comes from showControls and
     * onConfigurationChanged.
     */
    private Handler handler = new Handler();
    protected InputMethodManager inputMethodManager;
    /**
     * True while the video frame is hidden and the audio-only icon is shown. The only-voice and
     * only-video clicks act only when the flag is in the opposite state, so a repeated tap changes
     * nothing.
     */
    private boolean audioOnly;
    /**
     * Null until the first showLoadingDialog, then reused for the rest of the activity's life;
     * dismissLoadingDialog checks for null.
     */
    private Dialog loadingDialog;
    /**
     * Calls toggleControls, so when it fires it hides a visible title bar but shows a hidden one,
     * which posts it again.
     */
    private Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            toggleControls();
        }
    };
    /**
     * Created in initData and used by the join, the lifecycle callbacks and the loading dialog's
     * cancel listener, so initData must run before any of them.
     */
    protected LiveController liveEngine;
    /**
     * Set only inside createLoadingDialog; showLoadingDialog writes to it only after making sure
     * the dialog exists.
     */
    private TextView loadingText;
    /**
     * Stays null below KitKat, and then onConfigurationChanged leaves the status bar tint alone.
     */
    private SystemBarTintManager statusBarTint;
    protected String appId;
    protected String appSecret;
    protected String conferenceId;
    protected String userId;
    protected String nickname;
    /**
     * Lets startLiveJoin run only on the first gain of window focus, not each time focus comes
     * back from a dialog or another window.
     */
    private boolean hasJoined;
    /**
     * When this is null or empty, buildRoomKey builds a key from the current time instead.
     */
    protected String roomId;
    protected String joinToken;
    protected String liveTitle;
    protected int liveType;

    /**
     * Inflates the loading layout, keeps its message view in loadingText, and puts only the
     * ll_dialog child into a Dialog with the progress_dialog style and a transparent window
     * background.
     */
    private Dialog createLoadingDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.livefeature_dialog_live_loading, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_dialog);
        loadingText = (TextView) view.findViewById(R.id.tv_message);
        loadingText.setVisibility(View.VISIBLE);
        // The starting text is the loading string followed by "00%"; the doubled %% in the format
        // gives a literal percent sign.
        String initText = String.format("%s00%%", getString(R.string.dialog_is_lodding));
        loadingText.setText(initText);
        Dialog loadingDialog = new Dialog(context, R.style.progress_dialog);
        loadingDialog.setCancelable(true);
        // Cancelling the dialog, for example with the back key, stops the live controller; only
        // the next onResume starts it again.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                liveEngine.stop();
            }
        });
        loadingDialog.setContentView(layout);
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return loadingDialog;
    }

    /**
     * VISIBLE shows the view at once and slides it in from the top. Any other value plays the
     * leave animation and sets the view GONE only when that animation ends, so it stays on screen
     * while it slides out.
     */
    private void animateVisibility(int visibility, final View view) {
        if (visibility == View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            // Cancels any animation still running on the view before the new one starts.
            view.clearAnimation();
            Animation transAnimation = AnimationUtils.loadAnimation(this, R.anim.option_entry_from_top);
            view.startAnimation(transAnimation);
            return;
        }

        view.clearAnimation();
        Animation transAnimation = AnimationUtils.loadAnimation(this, R.anim.option_leave_from_top);
        transAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(transAnimation);
    }

    /**
     * Keeps a single dialog; the given context matters only the first time, when the dialog is
     * created.
     */
    private void showLoadingDialog(Context context, String text) {
        if (null == loadingDialog) {
            loadingDialog = createLoadingDialog(context);
        }
        loadingText.setText(text);
        loadingDialog.show();
    }

    /**
     * Every listed view sends clicks to this activity's onClick, which branches on the view id. It
     * must run after initViews has looked up the views, or the fields are still null.
     */
    private void bindClickListeners() {
        shareView.setOnClickListener(this);
        changeScreenButton.setOnClickListener(this);
        screenChangeView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        micButton.setOnClickListener(this);
        liveScreenLayout.setOnClickListener(this);
        onlyVoiceView.setOnClickListener(this);
        onlyVideoView.setOnClickListener(this);
        fabBack.setOnClickListener(this);
    }

    /**
     * Builds an AspectJ join point for this method and wraps it in a closure that can go on to
     * onSharePrimarySiteAdvice. The closure and this method's ClickTrack annotation go to
     * AbsoluteAspect.checkClick.
     */
    @ClickTrack(ao = 4)
    private void shareClickAllin() {
        // The click aspect decides whether the body (onSharePrimarySiteAdvice) runs.
        try {
            JoinPoint joinPoint = Factory.makeJP(shareClickAllinStaticPart, this, this);
            ProceedingJoinPoint proceedingJoinPoint = new ConferenceShareAllinClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = shareClickAllinAnnotation;
            // The annotation is read by reflection once, then kept in a static field that every
            // instance shares.
            if (annotation == null) {
                annotation = BaseConferenceLiveActivity.class.getDeclaredMethod("shareClickAllin").getAnnotation(ClickTrack.class);
                shareClickAllinAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            // rethrow lets checked exceptions from the aspect or the reflection call pass out
            // unchanged, without being declared or wrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * Reached only through the closure; it ignores the join point and starts the share flow.
     */
    static final void onSharePrimarySiteAdvice(BaseConferenceLiveActivity activity, JoinPoint joinPoint) {
        activity.launchShare();
    }

    /**
     * Joins roomId, or "Y" plus the current epoch milliseconds when roomId is null or empty, with
     * the visit site id. For example, roomId "abc" and site 9 give "abc_9". Without a roomId, each
     * call returns a different key.
     */
    @SuppressLint("DefaultLocale")
    private String buildRoomKey() {
        String accountKey = roomId;
        if (TextUtils.isEmpty(roomId)) {
            accountKey = "Y" + System.currentTimeMillis();
        }
        return String.format("%s_%d", accountKey, AspectLibApp.getmVisitSiteId());
    }

    /**
     * Same path as shareClickAllin, but the closure goes on to onShareSecondarySiteAdvice and the
     * annotation is cached in its own static field.
     */
    @ClickTrack(ao = 6)
    private void shareClickRalrador() {
        // The click aspect decides whether the body (onShareSecondarySiteAdvice) runs.
        try {
            JoinPoint joinPoint = Factory.makeJP(shareClickRalradorStaticPart, this, this);
            ProceedingJoinPoint proceedingJoinPoint = new ConferenceShareRalradorClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = shareClickRalradorAnnotation;
            if (annotation == null) {
                annotation = BaseConferenceLiveActivity.class.getDeclaredMethod("shareClickRalrador").getAnnotation(ClickTrack.class);
                shareClickRalradorAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Reached only through its closure; like the primary advice, it ignores the join point and
     * calls launchShare.
     */
    static final void onShareSecondarySiteAdvice(BaseConferenceLiveActivity activity, JoinPoint joinPoint) {
        activity.launchShare();
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so every listener
     * callback can call it whether or not a join dialog is up.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Sends 100 in portrait and 101 in landscape, with appSecret, appId and the runtime class
     * name, to the configured share callback. It does nothing when there is no config or no
     * callback.
     */
    private void launchShare() {
        LiveConfig config = ConfigHolder.getInstance().getConfig();
        if (config != null && config.getCallback() != null) {
            config.getCallback().shareLiveToPlatform(
                    this, isPortrait() ? 100 : 101, appSecret, appId, this.getClass().getName());
        }
    }

    /**
     * Subclasses supply these views; startLiveJoin and the two switch methods set their layout
     * params and place them in outerFrame.
     */
    protected abstract DocumentView getDocumentView();

    protected abstract LiveTextureView getLiveTextureView();

    protected void setFabBackVisible(boolean visible) {
        if (visible) {
            fabBack.setVisibility(View.VISIBLE);
        } else {
            fabBack.setVisibility(View.GONE);
        }
    }

    /**
     * Hook called with VISIBLE when audio-only mode starts and with GONE when it ends; it does
     * nothing here.
     */
    protected void setVideoVisibility(int visibility) {
    }

    /**
     * Clears the fullscreen flag, animates in the black title bar, and hides the live title. It
     * also sizes the live area to the screen width by 202dp and gives the three action labels 30dp
     * left margins.
     */
    private void applyPortraitLayout() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);

        titleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.color_000000));
        animateVisibility(View.VISIBLE, titleBar);
        liveTitleView.setVisibility(View.GONE);
        changeScreenButton.setImageResource(R.drawable.livefeature_live_full_screen);

        int screenWidth = DisplayUtils.getScreenWidth(this);
        RelativeLayout.LayoutParams liveScreenLayoutParam = new RelativeLayout.LayoutParams(screenWidth, DisplayUtils.dpToPx(this, 202.0F));
        liveScreenLayout.setLayoutParams(liveScreenLayoutParam);

        // These calls change the labels' current LayoutParams objects in place instead of setting
        // new ones.
        LinearLayout.LayoutParams onlyVoiceParam = ((LinearLayout.LayoutParams) onlyVoiceView.getLayoutParams());
        onlyVoiceParam.setMargins(DisplayUtils.dpToPx(this, 30.0F), 0, 0, 0);
        LinearLayout.LayoutParams onlyVideoParam = ((LinearLayout.LayoutParams) onlyVideoView.getLayoutParams());
        onlyVideoParam.setMargins(DisplayUtils.dpToPx(this, 30.0F), 0, 0, 0);
        LinearLayout.LayoutParams shareParam = ((LinearLayout.LayoutParams) shareView.getLayoutParams());
        shareParam.setMargins(DisplayUtils.dpToPx(this, 30.0F), 0, 0, 0);

        RelativeLayout.LayoutParams titleBarRightParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(this, 49.0F));
        titleBarRightParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleBarRight.setLayoutParams(titleBarRightParam);

        // For site id 9, the floating back button appears in portrait unless liveType is 2; the
        // landscape layout hides it again for that site.
        if (AspectLibApp.getmVisitSiteId() == 9 && liveType != 2) {
            setFabBackVisible(Boolean.TRUE);
        }
    }

    /**
     * Sets the fullscreen flag, shows the title as the broadcast prefix, " : ", then liveTitle,
     * and sizes the live area to the full screen. The three labels get 20dp left margins instead
     * of 30dp.
     */
    private void applyLandscapeLayout() {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        liveTitleView.setVisibility(View.VISIBLE);
        String liveTitlePrefix = getText(R.string.being_broadcast_live).toString();
        // String.format prints a null liveTitle as the text "null".
        liveTitleView.setText(String.format("%s : %s", liveTitlePrefix, liveTitle));

        titleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.color_000000));
        animateVisibility(View.VISIBLE, titleBar);

        int screenWidth = DisplayUtils.getScreenWidth(this);
        int screenHeight = DisplayUtils.getScreenHeight(this);
        RelativeLayout.LayoutParams liveScreenLayoutParam = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        liveScreenLayout.setLayoutParams(liveScreenLayoutParam);

        LinearLayout.LayoutParams onlyVoiceParam = ((LinearLayout.LayoutParams) onlyVoiceView.getLayoutParams());
        onlyVoiceParam.setMargins(DisplayUtils.dpToPx(this, 20.0F), 0, 0, 0);
        LinearLayout.LayoutParams onlyVideoParam = ((LinearLayout.LayoutParams) onlyVideoView.getLayoutParams());
        onlyVideoParam.setMargins(DisplayUtils.dpToPx(this, 20.0F), 0, 0, 0);
        LinearLayout.LayoutParams shareParam = ((LinearLayout.LayoutParams) shareView.getLayoutParams());
        shareParam.setMargins(DisplayUtils.dpToPx(this, 20.0F), 0, 0, 0);

        RelativeLayout.LayoutParams titleBarRightParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(this, 49.0F));
        titleBarRightParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleBarRight.setLayoutParams(titleBarRightParam);

        if (AspectLibApp.getmVisitSiteId() == 9) {
            setFabBackVisible(Boolean.FALSE);
        }
    }

    /**
     * The isDestroyed check stops a delayed run of hideControlsRunnable from touching views after
     * the activity is destroyed; onDestroy does not remove that post.
     */
    private void toggleControls() {
        if (!isDestroyed()) {
            if (titleBar.getVisibility() == View.VISIBLE) {
                hideControls();
            } else {
                showControls();
            }
        }
    }

    /**
     * Shows the title bar with the enter animation and restarts the 3000 ms timer, removing any
     * earlier post so only one is pending.
     */
    private void showControls() {
        titleBar.setVisibility(View.VISIBLE);
        titleBar.clearAnimation();
        Animation transAnimation = AnimationUtils.loadAnimation(this, R.anim.option_entry_from_top);
        titleBar.startAnimation(transAnimation);

        handler.removeCallbacks(hideControlsRunnable);
        handler.postDelayed(hideControlsRunnable, 3000);
    }

    /**
     * Removes the pending timer before animating out. The bar becomes GONE only when the leave
     * animation ends, so toggleControls during the animation still sees it as VISIBLE and starts
     * another hide.
     */
    private void hideControls() {
        titleBar.clearAnimation();
        handler.removeCallbacks(hideControlsRunnable);
        Animation transAnimation = AnimationUtils.loadAnimation(this, R.anim.option_leave_from_top);
        transAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                titleBar.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        titleBar.startAnimation(transAnimation);
    }

    /**
     * On KitKat and later, makes the status bar translucent and uses SystemBarTintManager to draw
     * a tint behind it.
     */
    @Override
    protected void initStatusBar() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            statusBarTint = new SystemBarTintManager(this);
            statusBarTint.setStatusBarTintEnabled(true);
            LiveConfig config = ConfigHolder.getInstance().getConfig();
            // A statusBarColor of 0 keeps the default tint color.
            int color = config.getStatusBarColor();
            if (color != 0) {
                statusBarTint.setStatusBarTintColor(color);
            }
        }
    }

    /**
     * Builds the DWLiveController that the join, onResume, onPause, onDestroy and the dialog's
     * cancel listener all use.
     */
    @Override
    protected void initData() {
        super.initData();
        this.liveEngine = new DWLiveController();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.livefeature_activity_live_conference_live;
    }

    /**
     * Looks up every view, starts the first auto-hide timer, sets up the mic button and the
     * config-driven colors and visibility, then binds the click listeners.
     */
    @Override
    protected void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        outerFrame = (RelativeLayout) findViewById(R.id.rl_outer_frame);
        remoteRenderer = (LianmaiContentRenderer) findViewById(R.id.lcr_remote_render);
        localRenderer = (LianmaiContentRenderer) findViewById(R.id.lcr_local_render);
        soundOnlyIcon = (ImageView) findViewById(R.id.iv_only_sound);
        changeScreenButton = (ImageView) findViewById(R.id.iv_changescreen_btn);
        backButton = (ImageView) findViewById(R.id.iv_back);
        micButton = (ImageView) findViewById(R.id.iv_mic);
        liveScreenLayout = (RelativeLayout) findViewById(R.id.rl_live_screen);
        liveTitleView = (TextView) findViewById(R.id.tv_live_title);
        backLayout = (LinearLayout) findViewById(R.id.rl_back);
        screenChangeView = (TextView) findViewById(R.id.tv_screen_change);
        onlyVoiceView = (TextView) findViewById(R.id.tv_only_voice);
        onlyVideoView = (TextView) findViewById(R.id.tv_only_video);
        shareView = (TextView) findViewById(R.id.tv_share);
        titleBarRight = (LinearLayout) findViewById(R.id.ll_title_bar_right);
        titleBar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        fabBack = (RelativeLayout) findViewById(R.id.fab_back);
        tabLayout = (AutoSlidingTabLayout) findViewById(R.id.sl_home);
        tabContainer = (LinearLayout) findViewById(R.id.ll_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.vp_container);
        // The first auto-hide fires 3 s after the views are found; toggleControls then hides the
        // title bar if it is still visible.
        handler.postDelayed(hideControlsRunnable, 3000);
        // Subclasses can override shouldShowMic to hide the mic button; the default here is true.
        if (shouldShowMic()) {
            micButton.setVisibility(View.VISIBLE);
        } else {
            micButton.setVisibility(View.GONE);
        }
        LiveConfig config = ConfigHolder.getInstance().getConfig();
        if (config != null) {
            // A nonzero value from getTimeoutMillis is used as the tab indicator color and the
            // selected text color; zero keeps the layout's colors.
            int backgroundColor = config.getTimeoutMillis();
            if (backgroundColor != 0) {
                tabLayout.setIndicatorColor(backgroundColor);
                tabLayout.setTextSelectColor(backgroundColor);
            }
            // isShowControls decides whether the back button shows, and isFullscreen decides
            // whether the floating back button shows. With no config, both keep the visibility set
            // in the layout.
            if (config.isShowControls()) {
                backButton.setVisibility(View.VISIBLE);
            } else {
                backButton.setVisibility(View.GONE);
            }
            if (config.isFullscreen()) {
                fabBack.setVisibility(View.VISIBLE);
            } else {
                fabBack.setVisibility(View.GONE);
            }
        }
        bindClickListeners();
    }

    /**
     * Stretches both subclass views to match_parent and centers them, puts only the video view
     * into outerFrame, and passes the document view to onDocumentViewReady. It then logs in and
     * shows the join dialog.
     */
    void startLiveJoin() {
        LiveTextureView liveView = getLiveTextureView();
        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        liveView.setLayoutParams(videoParams);
        DocumentView documentView = getDocumentView();
        RelativeLayout.LayoutParams documentParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        documentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // setMargins takes pixels, so these margins are 30 px on every side, not dp.
        documentParams.setMargins(30, 30, 30, 30);
        documentView.setLayoutParams(documentParams);
        // outerFrame is emptied first, so the video view is its only child after the join.
        outerFrame.removeAllViews();
        outerFrame.addView(liveView);
        onDocumentViewReady(documentView);
        // The login passes conferenceId, userId, the key from buildRoomKey and joinToken. The new
        // LiveCallbackAdapter is what later closes the loading dialog.
        liveEngine.login(
                this
                , conferenceId
                , userId
                , buildRoomKey()
                , joinToken
                , liveView
                , documentView
                , localRenderer
                , remoteRenderer, new LiveCallbackAdapter(this));
        // The dialog opens after the login call. Only speakStateChanged, showError, statusChanged,
        // showLiveReady or the user cancelling it closes it.
        showLoadingDialog(this, getText(R.string.dialog_live_join).toString());
    }

    /**
     * Removes the document view, passes it to onDocumentViewReady, and puts the video view back as
     * outerFrame's only child when one exists.
     */
    protected void switchToVideoView() {
        DocumentView documentView = getDocumentView();
        outerFrame.removeView(documentView);
        onDocumentViewReady(documentView);

        LiveTextureView liveView = getLiveTextureView();
        if (liveView != null) {
            outerFrame.removeAllViews();
            outerFrame.addView(liveView);
        }
    }

    /**
     * Opposite of switchToVideoView: the video view goes to onVideoViewReady, and the document
     * view fills outerFrame. Unlike in startLiveJoin, it gets no margins here.
     */
    protected void switchToDocumentView() {
        LiveTextureView liveView = getLiveTextureView();
        outerFrame.removeView(liveView);
        onVideoViewReady(liveView);

        DocumentView documentView = getDocumentView();
        RelativeLayout.LayoutParams documentParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        documentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        documentView.setLayoutParams(documentParams);
        outerFrame.removeAllViews();
        outerFrame.addView(documentView);
    }

    protected boolean shouldShowMic() {
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_share) {
            // Share acts only for site ids 6 and 9, each through its own click-tracked method; any
            // other site id does nothing.
            switch (AspectLibApp.getmVisitSiteId()) {
                case 6:
                    shareClickAllin();
                    break;
                case 9:
                    shareClickRalrador();
                    break;
            }
        } else if (id == R.id.iv_mic) {
        } else if (id == R.id.iv_changescreen_btn) {
            // Hides the soft keyboard before the rotation is requested.
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(changeScreenButton.getWindowToken(), 0);
            }
            // Going from portrait to landscape hides the title bar; going back to portrait shows
            // it. The layout itself is switched in onConfigurationChanged when the rotation is
            // delivered there.
            if (isPortrait()) {
                titleBar.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                titleBar.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (id == R.id.iv_back) {
            // In landscape, back first returns to portrait; only in portrait does it close the
            // activity.
            titleBar.setVisibility(View.VISIBLE);
            if (!isPortrait()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                finish();
            }
        } else if (id == R.id.rl_live_screen) {
            toggleControls();
        } else if (id == R.id.tv_only_voice) {
            if (!audioOnly) {
                // Hiding outerFrame hides the video while playback goes on; the subclass hook gets
                // VISIBLE.
                outerFrame.setVisibility(View.GONE);
                onlyVoiceView.setVisibility(View.GONE);
                onlyVideoView.setVisibility(View.VISIBLE);
                soundOnlyIcon.setVisibility(View.VISIBLE);
                setVideoVisibility(View.VISIBLE);
                audioOnly = Boolean.TRUE;
            }
        } else if (id == R.id.tv_only_video) {
            if (audioOnly) {
                soundOnlyIcon.setVisibility(View.GONE);
                onlyVideoView.setVisibility(View.GONE);
                onlyVoiceView.setVisibility(View.VISIBLE);
                // Reverses the audio-only change step by step and gives the hook GONE.
                outerFrame.setVisibility(View.VISIBLE);
                setVideoVisibility(View.GONE);
                audioOnly = Boolean.FALSE;
            }
        } else if (id == R.id.fab_back) {
            finish();
        }
    }

    /**
     * Landscape applies the fullscreen layout, restarts the 3 s auto-hide and turns off the status
     * bar tint. Portrait applies the portrait layout and turns the tint back on with the
     * configured color.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            applyLandscapeLayout();
            handler.removeCallbacks(hideControlsRunnable);
            handler.postDelayed(hideControlsRunnable, 3000);

            if (statusBarTint != null) {
                statusBarTint.setStatusBarTintEnabled(false);
            }
        } else {
            applyPortraitLayout();

            if (statusBarTint != null) {
                statusBarTint.setStatusBarTintEnabled(true);
                LiveConfig config = ConfigHolder.getInstance().getConfig();
                int color = config.getStatusBarColor();
                if (color != 0) {
                    statusBarTint.setStatusBarTintColor(color);
                }
            }
        }
    }

    /**
     * Hook that receives the document view when it is not placed in outerFrame; it does nothing
     * here.
     */
    protected void onDocumentViewReady(DocumentView documentView) {
    }

    /**
     * Hook that receives the video view when switchToDocumentView removes it from outerFrame; it
     * does nothing here.
     */
    protected void onVideoViewReady(LiveTextureView liveView) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the controller after the base class teardown.
        liveEngine.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The controller stops whenever the activity is paused and restarts in onResume.
        liveEngine.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        liveEngine.start();
    }

    /**
     * The join waits for window focus, which comes after onResume has already called
     * liveEngine.start.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !hasJoined) {
            startLiveJoin();
            hasJoined = Boolean.TRUE;
        }
    }

    protected boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Static class that passes controller callbacks on to the activity's protected hooks. The four
     * that report a join result or a state change also close the loading dialog.
     */
    private static class LiveCallbackAdapter extends LiveListenerAdapter {

        private BaseConferenceLiveActivity activity;

        LiveCallbackAdapter(BaseConferenceLiveActivity activity) {
            this.activity = activity;
        }

        @Override
        public void speakStateChanged(int status) {
            activity.onPeerStatusChanged(status);
            activity.dismissLoadingDialog();
        }

        @Override
        public void playbackStarted() {
            // playbackStarted goes only to onLiveReady and leaves the dialog open.
            activity.onLiveReady();
        }

        @Override
        public void onPrepared() {
        }

        @Override
        public void userCountChanged(int status) {
            // The value is passed unchanged to onNetworkStatusChanged.
            activity.onNetworkStatusChanged(status);
        }

        @Override
        public void showError(int errorStatus, String errorMessage) {
            activity.onLiveError(errorStatus, errorMessage);
            activity.dismissLoadingDialog();
        }

        @Override
        public void statusChanged(int status) {
            activity.onLiveStatusChanged(status);
            activity.dismissLoadingDialog();
        }

        @Override
        public void onChatHistory(List<Map<String, Object>> history) {
        }

        @Override
        public void onAnnouncement(String nickname, String headPic, String teamId, String content, String roomId, int msgType) {
        }

        /**
         * Calls onLiveJoined, then sets the title with the fixed live prefix: the activity's
         * liveTitle when it is set, otherwise the room name from the controller. For example, an
         * empty liveTitle and roomName "Q3" give the prefix followed by "Q3".
         */
        @Override
        public void showLiveReady(String roomName, String nickname, String headPic, String teamId, String content, String roomId, boolean login, String chatToken) {
            activity.onLiveJoined(roomName, nickname, headPic, teamId, content, roomId, login, chatToken);
            if (TextUtils.isEmpty(activity.liveTitle)) {
                activity.showLiveTitle(String.format("直播：%s", roomName));
            } else {
                activity.showLiveTitle(String.format("直播：%s", activity.liveTitle));
            }
            activity.dismissLoadingDialog();
        }
    }

    /**
     * Receives the already prefixed title from showLiveReady; it does nothing here.
     */
    protected void showLiveTitle(String liveTitle) {
    }

    protected void onLiveJoined(
            String roomName, String nickname, String headPic, String teamId, String content, String roomId, boolean login, String chatToken) {
    }

    protected void onLiveReady() {
    }

    /**
     * Each of these hooks receives a controller callback value unchanged through
     * LiveCallbackAdapter and does nothing here.
     */
    protected void onLiveStatusChanged(int status) {
    }

    protected void onLiveError(int errorStatus, String errorMessage) {
    }

    protected void onPeerStatusChanged(int peerStatus) {
    }

    protected void onNetworkStatusChanged(int networkStatus) {
    }

    /**
     * Built once in the static block and reused for every join point created for the matching
     * share method.
     */
    private static final JoinPoint.StaticPart shareClickAllinStaticPart;
    /**
     * Filled the first time a share method runs, then shared by all instances.
     */
    private static Annotation shareClickAllinAnnotation;
    private static final JoinPoint.StaticPart shareClickRalradorStaticPart;
    private static Annotation shareClickRalradorAnnotation;

    static {
        // Describes each share method for the join point factory as a method execution with no
        // parameters and a void return.
        Factory factory = new Factory("BaseConferenceLiveActivity.java", BaseConferenceLiveActivity.class);
        shareClickAllinStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "shareClickAllin", "com.daldaro.livefeature.modules.live.BaseConferenceLiveActivity", "", "", "", "void"), 0);
        shareClickRalradorStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "shareClickRalrador", "com.daldaro.livefeature.modules.live.BaseConferenceLiveActivity", "", "", "", "void"), 0);
    }

    /**
     * Because of type erasure, the cast to T is not checked at run time, so any Throwable, checked
     * or not, is thrown as it is. The RuntimeException return type lets callers write throw
     * rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
