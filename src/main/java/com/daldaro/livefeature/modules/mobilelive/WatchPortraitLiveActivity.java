/*
 * Runs the portrait live-watching screen on top of AbstractWatchLiveActivity. initViews binds the
 * layout, builds the comment list and a LivePresenter, wires the buttons, and adds a swipe handler
 * on the video view that slides the operation panel. The base class's lifecycle hooks
 * (onLivePaused, onLiveEnded, onLiveResumed and the rest) switch the video, watermark and status
 * views, and onLiveEntityLoaded and onMemberLoaded copy loaded data into inherited setters.
 * Comment, send and share clicks build an AspectJ join point and closure and pass them, with a
 * cached ClickTrack annotation, to AbsoluteAspect.checkClick. Static methods such as
 * sendCommentMessage take the activity as a parameter and do the actual work. The visit site id, 6
 * or 9, picks the logo, the status background and the comment path, and any other id throws in
 * initLiveData and onLiveResumed.
 */
package com.daldaro.livefeature.modules.mobilelive;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.GlobalAspect;
import com.daldaro.aspectlibrary.annotation.BrowseTrack;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.commlibrary.util.ClickGuard;
import com.daldaro.commlibrary.image.ImageLoader;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.commlibrary.preference.SpUtils;
import com.daldaro.livefeature.R;
import com.daldaro.livefeature.common.util.KeyboardResizer;
import com.daldaro.livefeature.common.util.TextHelper;
import com.daldaro.livefeature.common.util.ToastUtils;
import com.daldaro.livefeature.common.util.ViewSlideAnimator;
import com.daldaro.livefeature.common.widget.LinkTagHandler;
import com.daldaro.livefeature.modules.mobilelive.comment.CommentAdapter;
import com.daldaro.livefeature.modules.mobilelive.dialog.KeyboardVisibilityDetector;
import com.daldaro.livefeature.modules.mobilelive.dialog.LivePresenter;
import com.daldaro.livefeature.modules.mobilelive.entity.AuthInfoEntity;
import com.daldaro.livefeature.modules.mobilelive.entity.ItemMyLiveEntity;
import com.daldaro.livelibrary.cclive.widget.DocumentView;
import com.daldaro.livelibrary.cclive.widget.LianmaiContentRenderer;
import com.daldaro.livelibrary.cclive.widget.LiveTextureView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;
import java.util.Map;

/**
 * @className WatchPortraitLiveActivity.java
 * @description 竖屏看直播
 */
public class WatchPortraitLiveActivity extends AbstractWatchLiveActivity implements InteractInterface, LivePresenter.LiveCallback {
    RelativeLayout closeLayout;
    RecyclerView commentList;
    ImageView commentButton;
    ImageView cameraButton;
    ImageView lightButton;
    ImageView voiceButton;
    ImageView shareButton;
    EditText commentInput;
    LinearLayout commentLayout;
    RelativeLayout bottomButtonLayout;
    RelativeLayout operationLayout;
    ImageView guideImage;
    private CommentAdapter commentAdapter;
    /**
     * Watches the keyboard over contentLayout. It is created in initViews before
     * checkNetworkAndConnect attaches panelListener, because setting the listener any earlier
     * would hit null.
     */
    private KeyboardVisibilityDetector panelController;
    private InputMethodManager inputMethodManager;
    /**
     * Minimum horizontal swipe in pixels, one sixth of the display width, set in startLiveSession;
     * a 1080-pixel-wide display gives 180.
     */
    private int swipeThreshold;
    /**
     * X coordinate where the current swipe began. It is reset to 0 on ACTION_UP, and any value
     * below 50 is treated as not yet recorded.
     */
    float swipeStartX = 0;
    RelativeLayout contentLayout;
    LinearLayout statusLayout;
    LiveTextureView videoView2;
    ImageView watermarkImage;
    ProgressBar loadingProgress;
    RelativeLayout headerLayout;
    RelativeLayout titleLayout;
    ImageView photoImage;
    TextView nameText;
    TextView subheadText;
    /**
     * A tapped link in a comment reports the clicked id and this liveId to the presenter's
     * onUserClick, with fixed extra arguments.
     */
    private LinkTagHandler.LinkClickListener commentItemListener = new LinkTagHandler.LinkClickListener() {
        @Override
        public void onLinkClick(int id) {
            liveMessageReporter.onUserClick(id, liveId, 2, true, 2);
        }
    };
    /**
     * While the keyboard is up, the comment input row replaces the bottom buttons; when it closes,
     * the buttons come back and the system UI is hidden again.
     */
    private KeyboardVisibilityDetector.KeyboardVisibilityListener panelListener = new KeyboardVisibilityDetector.KeyboardVisibilityListener() {
        @Override
        public void onKeyboardShown() {
            bottomButtonLayout.setVisibility(View.GONE);
            commentLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onKeyboardHidden() {
            bottomButtonLayout.setVisibility(View.VISIBLE);
            commentLayout.setVisibility(View.GONE);
            hideSystemUi();
        }
    };

    /**
     * Binds every view field by id. This has to run before super.initViews(), because overrides
     * such as createVideoView() return these fields and would give null if called earlier.
     */
    private void initLiveData() {
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        statusLayout = (LinearLayout) findViewById(R.id.ll_live_status_bg);
        videoView2 = (LiveTextureView) findViewById(R.id.lvv_watch_live_video);
        watermarkImage = (ImageView) findViewById(R.id.iv_shuiyin);
        loadingProgress = (ProgressBar) findViewById(R.id.pb_release_portrait_live_loading);
        headerLayout = (RelativeLayout) findViewById(R.id.rl_header);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_release_portrait_live_title);
        photoImage = (ImageView) findViewById(R.id.iv_release_portrait_live_photo);
        nameText = (TextView) findViewById(R.id.tv_release_portrait_live_name);
        subheadText = (TextView) findViewById(R.id.tv_release_portrait_live_subhead);
        closeLayout = (RelativeLayout) findViewById(R.id.rl_release_portrait_live_close);
        commentList = (RecyclerView) findViewById(R.id.rv_release_portrait_live_comment);
        commentButton = (ImageView) findViewById(R.id.iv_release_portrait_live_comment);
        cameraButton = (ImageView) findViewById(R.id.iv_release_portrait_live_camera);
        lightButton = (ImageView) findViewById(R.id.iv_release_portrait_live_light);
        voiceButton = (ImageView) findViewById(R.id.iv_release_portrait_live_voice);
        shareButton = (ImageView) findViewById(R.id.iv_share);
        commentInput = (EditText) findViewById(R.id.et_comment);
        commentLayout = (LinearLayout) findViewById(R.id.ll_comment);
        bottomButtonLayout = (RelativeLayout) findViewById(R.id.rl_bottom_button);
        operationLayout = (RelativeLayout) findViewById(R.id.rl_operation_content);
        guideImage = (ImageView) findViewById(R.id.iv_guide);
        // The site id selects the watermark logo: 6 and 9 each have their own drawable.
        switch (AspectLibApp.getmVisitSiteId()) {
            case 6:
                watermarkImage.setImageResource(R.drawable.livefeature_live_logo);
                break;
            case 9:
                watermarkImage.setImageResource(R.drawable.livefeature_live_logo_ralrador);
                break;
            default:
                // Any other site id, including an unset one, stops screen setup with an exception.
                throw new NullPointerException("visit site id is null");
        }
    }

    /**
     * Despite its name, this method only attaches listeners. It needs panelController, so
     * initViews calls it after creating the detector.
     */
    private void checkNetworkAndConnect() {
        panelController.setListener(panelListener);
        commentButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The comment button goes to the tracked method for the current site; other site
                // ids make the click do nothing.
                switch (AspectLibApp.getmVisitSiteId()) {
                    case 6:
                        commentAllin();
                        break;
                    case 9:
                        commentRalrador();
                        break;
                    default:
                        break;
                }
            }
        });
        commentInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Fires on the keyboard's Send action, or on a hardware Enter key; the null check
                // is needed because IME actions can arrive without a KeyEvent.
                if ((actionId == EditorInfo.IME_ACTION_SEND) || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    sendChat();
                    // Returning true consumes the event, so the editor does not also handle the
                    // Enter key itself.
                    return true;
                }
                return false;
            }
        });
        closeLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onBackPressed();
            }
        });
        shareButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                share();
            }
        });
        titleLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // A second guard on top of NoDoubleClickListener; a click the guard refuses does
                // nothing.
                if (!ClickGuard.isClickAllowed()) {
                    return;
                }
                // The member removal runs only while roomState holds this exact value; in any
                // other state, tapping the title has no effect.
                if (roomState == 8101) {
                    liveMessageReporter.removeMemberNow(userId, getChatUserId(), liveId, true);
                }
            }
        });
    }

    /**
     * Sets the swipe threshold from the display size and installs the video view's touch handler.
     * Swiping left or right across the video slides the operation panel.
     */
    private void startLiveSession() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Rect sDefaultDisplay = new Rect();
        defaultDisplay.getRectSize(sDefaultDisplay);
        int sWidth = sDefaultDisplay.right;
        int sHeight = sDefaultDisplay.bottom;
        // Integer division, so a 1081-pixel width also yields 180.
        swipeThreshold = sWidth / 6;
        videoView2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Builds the touch join point by hand, using the anonymous listener's class, and
                // reports it to GlobalAspect before handling the gesture.
                JoinPoint joinPoint = Factory.makeJP(getTouchStaticPart(getClass()), this, this, view, event);
                GlobalAspect.aspectOf().onTouch(joinPoint);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // The first DOWN or MOVE records the start point. A recorded value under
                        // 50 is overwritten by later moves, so a touch starting at x=30 and moving
                        // to 60 ends up with 60 as its start.
                        if (swipeStartX < 50) {
                            swipeStartX = event.getX();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // With start 600, release at 850 and threshold 180, distance is 250, which
                        // counts as a right swipe (false); release at 350 gives -250, a left swipe
                        // (true); anything within ±180 does nothing.
                        float distance = event.getX() - swipeStartX;
                        if (distance > swipeThreshold) {
                            startOrResumeLive(false);
                        } else if (distance < -swipeThreshold) {
                            startOrResumeLive(true);
                        }
                        swipeStartX = 0;
                        break;
                    default:
                        break;
                }
                // Every touch is consumed, so the video view's own click or touch handling never
                // sees these events.
                return true;
            }
        });
    }

    /**
     * A left swipe only slides the panel one way. A right swipe also hides the guide and saves the
     * flag that showGuideIfNeeded checks, so the guide is not shown on later visits.
     */
    private void startOrResumeLive(boolean noticed) {
        if (noticed) {
            ViewSlideAnimator.animateSlide(this, 0, operationLayout);
        } else {
            guideImage.setVisibility(View.GONE);
            SpUtils.put("guideLiveEmpty", true);
            ViewSlideAnimator.animateSlide(this, 1, operationLayout);
        }
    }

    /**
     * The guide appears only while the "guideLiveEmpty" preference is unset; it is set by the
     * first right swipe.
     */
    private void showGuideIfNeeded() {
        if (!SpUtils.get("guideLiveEmpty", false)) {
            guideImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.livefeature_activity_watch_portrait_live;
    }

    @Override
    protected void initViews() {
        // Views must be bound before the base setup runs, since base code may reach them through
        // the create* overrides.
        initLiveData();
        super.initViews();
        KeyboardResizer.assistKeyboard(this);
        // Created before checkNetworkAndConnect, which attaches panelListener to it.
        panelController = new KeyboardVisibilityDetector(this, contentLayout);
        inputMethodManager = (InputMethodManager) commentInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        loadingProgress.setVisibility(View.VISIBLE);
        cameraButton.setVisibility(View.GONE);
        lightButton.setVisibility(View.GONE);
        voiceButton.setVisibility(View.GONE);
        // Commenting stays disabled until onLivePending enables it.
        commentButton.setEnabled(false);
        shareButton.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentList.setLayoutManager(linearLayoutManager);
        commentAdapter = new CommentAdapter(commentList, R.layout.livefeature_item_release_live_comment, commentItemListener);
        commentList.setAdapter(commentAdapter);
        // The presenter is created after the adapter, because it receives both the list and the
        // adapter; it also takes the inherited userId as it stands at this point.
        liveMessageReporter = new LivePresenter(this, this, commentList, commentAdapter, userId);
        liveMessageReporter.setCallback(this);
        // Listener wiring comes before the touch handler is set up; both rely on the views and the
        // presenter created above.
        checkNetworkAndConnect();
        startLiveSession();
    }

    /**
     * After the base refresh, asks the presenter to cancel the block for this live and the shield
     * between this live and user.
     */
    @Override
    protected void refreshData() {
        super.refreshData();
        liveMessageReporter.cancelBlock(liveId);
        liveMessageReporter.cancelShield(liveId, userId);
    }

    @Override
    public Context getAuthorityContext() {
        return this;
    }

    @Override
    public void onShieldCancelled(String customerId) {
        removeAuth(customerId);
    }

    @Override
    public void onShielded(String customerId) {
        // Appends to the comma-separated auth list: empty plus 42 gives 42, and 42 plus 7 gives
        // 42,7. An id that is already present is appended again.
        setAuthList(TextUtils.isEmpty(getAuthList()) ? customerId : getAuthList() + "," + customerId);
    }

    /**
     * Static, taking the activity explicitly so it can run from a closure. The join point argument
     * is not read.
     */
    static final void focusCommentInput(WatchPortraitLiveActivity activity, JoinPoint joinPoint) {
        activity.hideSystemUi();
        // A user who is not allowed to speak gets a toast, and the input is not focused.
        if (!activity.isAuthEnabled()) {
            ToastUtils.show(activity.getString(R.string.livefeature_live_speak_true));
            return;
        }
        activity.commentInput.requestFocus();
        // Toggles the soft keyboard after focusing, so the newly focused input receives the
        // typing.
        activity.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Same steps as focusCommentInput(), reached through commentRalrador().
     */
    static final void focusRalradorCommentInput(WatchPortraitLiveActivity activity, JoinPoint joinPoint) {
        activity.hideSystemUi();
        if (!activity.isAuthEnabled()) {
            ToastUtils.show(activity.getString(R.string.livefeature_live_speak_true));
            return;
        }
        activity.commentInput.requestFocus();
        activity.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Sends the trimmed input as a chat line made of the customer name and the comment, so name A
     * and comment hi become A:hi.
     */
    static final void sendCommentMessage(WatchPortraitLiveActivity activity, JoinPoint joinPoint) {
        String comment = activity.commentInput.getText().toString().trim();
        // Sends only meaningful text, and only when the user may speak; otherwise the input is
        // left as typed.
        if (TextHelper.isMeaningful(comment) && activity.isAuthEnabled()) {
            // With no live session the text stays in the box and the keyboard stays open.
            if (activity.liveSession != null) {
                activity.liveSession.sendChat(String.format("%s:%s", activity.customerName, comment));
                // The input is cleared and the keyboard hidden only after sendChat has been
                // called.
                activity.commentInput.getText().clear();
                activity.inputMethodManager.hideSoftInputFromWindow(activity.commentInput.getWindowToken(), 0);
            }
        }
    }

    @Override
    protected LiveTextureView createVideoView() {
        return videoView2;
    }

    /**
     * Paused state: shows the video and watermark and hides the status overlay.
     */
    @Override
    protected void onLivePaused() {
        watermarkImage.setVisibility(View.VISIBLE);
        videoView2.setVisibility(View.VISIBLE);
        statusLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the watermark but hides the video view.
     */
    @Override
    protected void onLiveStarted() {
        watermarkImage.setVisibility(View.VISIBLE);
        videoView2.setVisibility(View.GONE);
    }

    @Override
    protected void dismissLoading() {
        loadingProgress.setVisibility(View.GONE);
    }

    @Override
    protected void onLiveEnded() {
        videoView2.setVisibility(View.GONE);
        guideImage.setVisibility(View.GONE);
        // The status overlay takes the video view's last measured height, so it covers the same
        // area. Before the first layout pass, that height is 0.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusLayout.getLayoutParams();
        layoutParams.height = videoView2.getMeasuredHeight();
        statusLayout.setLayoutParams(layoutParams);
        statusLayout.setVisibility(View.VISIBLE);
        statusLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.livefeature_bg_live_shu));
    }

    @Override
    protected void onLiveResumed() {
        // Hidden before the height is read, but getMeasuredHeight still returns the size from the
        // last measure pass.
        videoView2.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusLayout.getLayoutParams();
        layoutParams.height = videoView2.getMeasuredHeight();
        statusLayout.setLayoutParams(layoutParams);
        statusLayout.setVisibility(View.VISIBLE);
        // Same site-id rule as initLiveData: the not-started background depends on the site, and
        // any other id throws.
        switch (AspectLibApp.getmVisitSiteId()) {
            case 6:
                statusLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.livefeature_live_not_started_vertical));
                break;
            case 9:
                statusLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.livefeature_live_not_started_vertical_ralrador));
                break;
            default:
                throw new NullPointerException("visit site id is null");
        }
    }

    @Override
    protected void onLivePending() {
        // The comment button, disabled in initViews, becomes usable here, and the first-run guide
        // may appear.
        commentButton.setEnabled(true);
        showGuideIfNeeded();
    }

    @Override
    protected void onRoomUserNumber(long customerTotalCount) {
        if (subheadText != null) {
            // The count is turned into text and shortened by abbreviateCount; the null check
            // allows calls that arrive before the views are bound.
            subheadText.setText(TextHelper.abbreviateCount(customerTotalCount + ""));
        }
    }

    @Override
    public void onLiveEntityLoaded(ItemMyLiveEntity itemMyLive) {
        // Data that arrives after the activity has started finishing is dropped, so no view is
        // touched.
        if (isFinishing()) {
            return;
        }
        // Without auth info, the chat and role setters keep their earlier values.
        AuthInfoEntity authInfoEntity = itemMyLive.getAuthInfo();
        if (null != authInfoEntity) {
            // Each AuthInfoEntity getter feeds the setter on its line. getRoleId later supplies
            // the name text, from getAuthName, and getRoomName supplies the photo URL, from
            // getLogoUrl.
            setChatUserId(authInfoEntity.getAuthCustomerId());
            setRoleId(authInfoEntity.getAuthName());
            setCustomerToken(authInfoEntity.getCustomerRole());
            setRoomName(authInfoEntity.getLogoUrl());
            setAccessToken(authInfoEntity.getAuthTitleName());
            setLiveKey(authInfoEntity.getHospitalName());
            setChatRole(authInfoEntity.getOrganizationName());
        }
        setCompanyName(itemMyLive.getLiveNotice());
        setAlias(itemMyLive.getLiveTitle());
        // The numeric state becomes a string. "4" shows the ended overlay and the finished
        // message, "2" shows the not-started overlay and message, and any other state changes
        // nothing.
        liveStatus = itemMyLive.getLiveState() + "";
        switch (liveStatus) {
            case "4":
                onLiveEnded();
                showLiveFinished();
                break;
            case "2":
                onLiveResumed();
                showLiveNotOpen();
                break;
            default:
                break;
        }
        // Name and photo are filled only once the views are bound.
        if (nameText != null) {
            nameText.setText(getRoleId());
            ImageLoader.getInstance().display(this, getRoomName(), photoImage);
        }
    }

    @Override
    public void onMemberLoaded(Map member) {
        // The stored shield list becomes the comma-separated auth list that onShielded appends to.
        setAuthList(TextHelper.getStringFromMap(member, "shieldList"));
        // Only an isRemind of "1" gives state 1; any other value, or a missing one, gives 0.
        setPlayerState("1".equals((TextHelper.getStringFromMap(member, "isRemind"))) ? 1 : 0);
    }

    /**
     * Static join-point parts and lazily cached ClickTrack annotations, one pair for each tracked
     * click method.
     */
    private static final JoinPoint.StaticPart commentAllinStaticPart;
    private static Annotation commentAllinAnnotation;
    private static final JoinPoint.StaticPart commentRalradorStaticPart;
    private static Annotation commentRalradorAnnotation;
    private static final JoinPoint.StaticPart sendChatStaticPart;
    private static Annotation sendChatAnnotation;
    private static final JoinPoint.StaticPart shareStaticPart;
    private static Annotation shareAnnotation;
    private static JoinPoint.StaticPart touchStaticPart;
    static {
            // Builds the four method-execution static parts once at class load. Each call then
            // pairs one with this instance in Factory.makeJP.
            Factory factory = new Factory("WatchPortraitLiveActivity.java", WatchPortraitLiveActivity.class);
            commentAllinStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "commentAllin", "com.daldaro.livefeature.modules.mobilelive.WatchPortraitLiveActivity", "", "", "", "void"), 307);
            commentRalradorStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "commentRalrador", "com.daldaro.livefeature.modules.mobilelive.WatchPortraitLiveActivity", "", "", "", "void"), 318);
            sendChatStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "sendChat", "com.daldaro.livefeature.modules.mobilelive.WatchPortraitLiveActivity", "", "", "", "void"), 332);
            shareStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "share", "com.daldaro.livefeature.modules.mobilelive.WatchPortraitLiveActivity", "", "", "", "void"), 345);
}

    // An anonymous listener cannot hold a static field, so its static part is built on the first touch.
    private static JoinPoint.StaticPart getTouchStaticPart(Class<?> listenerClass) {
        // The part is built on the first touch only; later touches reuse it.
        if (touchStaticPart == null) {
            Factory factory = new Factory("WatchPortraitLiveActivity.java", listenerClass);
            touchStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onTouch", "com.daldaro.livefeature.modules.mobilelive.WatchPortraitLiveActivity$8", "android.view.View:android.view.MotionEvent", "v:event", "", "boolean"), 460);
        }
        return touchStaticPart;
    }

    /**
     * Builds the join point and a closure holding this activity and that join point. The closure
     * is the proceeding join point passed to AbsoluteAspect.checkClick, so the tracked body runs
     * only if the aspect proceeds.
     */
    @ClickTrack(ao = 1)
    private void commentAllin(){
        try {
            JoinPoint staticJoinPoint = Factory.makeJP(commentAllinStaticPart, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            // The closure's state is the array given here: index 0 is the activity and index 1 is
            // the join point.
            ProceedingJoinPoint joinPoint = new WatchPortraitCommentAllinClosure(new Object[] {this, staticJoinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = commentAllinAnnotation;
            // The ClickTrack annotation is read by reflection on the first call and reused after
            // that.
            if (annotation == null) {
                annotation = WatchPortraitLiveActivity.class.getDeclaredMethod("commentAllin").getAnnotation(ClickTrack.class);
                commentAllinAnnotation = annotation;
            }
            aspect.checkClick(joinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Same pattern as commentAllin, with its own static part, closure class and annotation cache.
     */
    @ClickTrack(ao = 7)
    private void commentRalrador(){
        try {
            JoinPoint staticJoinPoint = Factory.makeJP(commentRalradorStaticPart, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            ProceedingJoinPoint joinPoint = new WatchPortraitCommentRalradorClosure(new Object[] {this, staticJoinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = commentRalradorAnnotation;
            if (annotation == null) {
                annotation = WatchPortraitLiveActivity.class.getDeclaredMethod("commentRalrador").getAnnotation(ClickTrack.class);
                commentRalradorAnnotation = annotation;
            }
            aspect.checkClick(joinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Static share target: passes the activity, a fixed code, the liveId and this class's name to
     * the live config's share handler.
     */
    static final void shareLive(WatchPortraitLiveActivity watchPortraitLiveActivity, JoinPoint joinPoint) {
        watchPortraitLiveActivity.liveConfig.onClickLiveShare(watchPortraitLiveActivity, 100, watchPortraitLiveActivity.liveId, watchPortraitLiveActivity.getClass().getName());
    }

    /**
     * No ao is set here, unlike the other tracked clicks.
     */
    @ClickTrack
    private void sendChat(){
        // Same join-point, closure and annotation-cache pattern as the comment methods, with its
        // own static part and closure.
        try {
            JoinPoint staticJoinPoint = Factory.makeJP(sendChatStaticPart, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            ProceedingJoinPoint joinPoint = new WatchPortraitSendChatClosure(new Object[] {this, staticJoinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = sendChatAnnotation;
            if (annotation == null) {
                annotation = WatchPortraitLiveActivity.class.getDeclaredMethod("sendChat").getAnnotation(ClickTrack.class);
                sendChatAnnotation = annotation;
            }
            aspect.checkClick(joinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @ClickTrack(ao = 4)
    private void share(){
        // Same pattern again, for the share click, with a closure built for sharing.
        try {
            JoinPoint staticJoinPoint = Factory.makeJP(shareStaticPart, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            ProceedingJoinPoint joinPoint = new WatchPortraitShareClosure(new Object[]{this, staticJoinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = shareAnnotation;
            if (annotation == null) {
                annotation = WatchPortraitLiveActivity.class.getDeclaredMethod("share").getAnnotation(ClickTrack.class);
                shareAnnotation = annotation;
            }
            aspect.checkClick(joinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected LianmaiContentRenderer createContentRenderer() {
        return (LianmaiContentRenderer) findViewById(R.id.lcr_remote_render);
    }

    @Override
    protected LianmaiContentRenderer createPrimaryRenderer() {
        return (LianmaiContentRenderer) findViewById(R.id.lcr_local_render);
    }

    @Override
    protected DocumentView createDocumentView() {
        // Returns a new DocumentView on every call.
        return new DocumentView(this);
    }

    @Override
    public void onBackPressed() {
        // inputMethodManager is set only in initViews, so a back press before that skips hiding
        // the keyboard.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
        }
        // exitLive is called instead of super.onBackPressed, so leaving the screen depends on
        // exitLive.
        exitLive();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    @BrowseTrack
    public void onResume() {
        super.onResume();
    }

    @Override
    @BrowseTrack(triggerType = Event.BROWSE_END)
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hides the system UI again whenever the window regains focus, for example after a dialog
        // closes.
        if (hasFocus) {
            hideSystemUi();
        }
    }

    /**
     * Throws the given throwable unchanged, checked or not, through an unchecked generic cast. The
     * RuntimeException return type only lets callers write throw rethrow(t); it never actually
     * returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
