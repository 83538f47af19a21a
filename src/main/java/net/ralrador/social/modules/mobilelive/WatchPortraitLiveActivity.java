/*
 * Drives the portrait screen for watching a mobile live stream, filling in the lifecycle hooks of
 * WatchLiveActivity. initDialogHelper builds the UI: it hides the camera, light and voice buttons,
 * sets up the comment list and creates the LiveChatPresenter kept in liveReporter, then wires
 * click handlers, fonts and a horizontal swipe gesture. initData calls that presenter, so
 * initDialogHelper must run first. The presenter's callbacks fill the header, chat permission and
 * shielded-user list, while the base class's stream hooks switch the spinner, error panel and
 * placeholder images on the LiveVideoView.
 */
package net.ralrador.social.modules.mobilelive;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractCallback;
import com.daldaro.commlibrary.listener.OnViewClickListener;
import com.gensee.mobilelive.customapi.genseeView.LiveVideoView;
import com.gensee.view.GSVideoView;

import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.manager.LandscapeManager;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.NetworkUtil;
import net.ralrador.social.comm.utils.ScreenUtils;
import net.ralrador.social.comm.utils.StatusBarUtils;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ViewVisibilityHelper;
import net.ralrador.social.comm.utils.font.FontHolder;
import net.ralrador.social.comm.widget.ConsumptionEventFrameLayout;
import net.ralrador.social.comm.widget.ItemEventHandler;
import net.ralrador.social.comm.widget.SimpleEllipseTextView;
import net.ralrador.social.comm.widget.floatview.FloatViewBackAllin;
import net.ralrador.social.commbll.helper.ModuleConfigHelper;
import net.ralrador.social.modules.entity.AuthInfoBean;
import net.ralrador.social.modules.entity.LiveDetailBean;
import net.ralrador.social.modules.entity.LiveUserInfoBean;
import net.ralrador.social.modules.mobilelive.adapter.LiveCommentAdapter;
import net.ralrador.social.modules.mobilelive.presenter.LiveChatPresenter;
import net.ralrador.social.modules.popupwindow.PortraitSharePopup;
import net.ralrador.social.modules.popupwindow.util.PopupDimUtils;

/**
 * @description: 竖屏观看直播页
 */
public class WatchPortraitLiveActivity extends WatchLiveActivity implements InteractCallback, LiveChatPresenter.LiveChatCallback {

    /**
     * Bound to the same RecyclerView that is handed to the presenter, so the presenter and the
     * list share one adapter instance.
     */
    private LiveCommentAdapter commentAdapter;

    /**
     * Created in initDialogHelper around mRlContent; retryConnection then attaches
     * displayModeListener, so it must exist before that call.
     */
    private LandscapeManager landscapeManager;

    /**
     * Assigned only in loadAllUsers; sendComment dereferences it, so the comment button must have
     * been tapped before a comment is sent.
     */
    private InputMethodManager inputMethodManager;

    /**
     * Built lazily on the first share tap and reused afterwards.
     */
    private PortraitSharePopup sharePopup;

    /**
     * 通过左右滑动画出底部按钮
     */
    float touchStartX = 0;
    /**
     * One sixth of the display width, set in finishWithResult; on a 1080 px wide display this is
     * 180 px of horizontal travel.
     */
    private int swipeThreshold;

    @BindView(R.id.pb_release_portrait_live_loading)
    ProgressBar mPbReleasePortraitLiveLoading;
    @BindView(R.id.iv_shuiyin)
    ImageView mIvShuiyin;
    @BindView(R.id.lvv_watch_live_video)
    LiveVideoView mLvvWatchLiveVideo;
    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;
    @BindView(R.id.rl_header)
    RelativeLayout mRlHeader;
    @BindView(R.id.rl_operation_content)
    RelativeLayout mRlOperationContent;
    @BindView(R.id.rl_bottom_button)
    RelativeLayout mRlBottomButton;
    /**
     * Shown and set to consume touch events while loading; dismissLoading hides it and turns
     * consumption off.
     */
    @BindView(R.id.cef_release_portrait_live_count_down)
    ConsumptionEventFrameLayout mCefReleasePortraitLiveCountDown;
    @BindView(R.id.rl_release_portrait_live_title)
    RelativeLayout mRlReleasePortraitLiveTitle;
    @BindView(R.id.iv_release_portrait_live_photo)
    ImageView mIvReleasePortraitLivePhoto;
    @BindView(R.id.tv_release_portrait_live_name)
    SimpleEllipseTextView mTvReleasePortraitLiveName;
    @BindView(R.id.tv_release_portrait_live_subhead)
    TextView mTvReleasePortraitLiveSubhead;
    @BindView(R.id.rl_release_portrait_live_close)
    RelativeLayout mRlReleasePortraitLiveClose;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.iv_release_portrait_live_voice)
    ImageView mIvReleasePortraitLiveVoice;
    @BindView(R.id.iv_release_portrait_live_camera)
    ImageView mIvReleasePortraitLiveCamera;
    @BindView(R.id.iv_release_portrait_live_light)
    ImageView mIvReleasePortraitLiveLight;
    @BindView(R.id.iv_release_portrait_live_comment)
    ImageView mIvReleasePortraitLiveComment;
    @BindView(R.id.rv_release_portrait_live_comment)
    RecyclerView mRvReleasePortraitLiveComment;
    @BindView(R.id.et_comment)
    EditText mEtComment;
    @BindView(R.id.ll_comment)
    LinearLayout mLlComment;
    @BindView(R.id.ll_release_portrait_loading_error)
    LinearLayout mLlLoadingError;
    @BindView(R.id.rl_release_portrait_loading_error_again)
    RelativeLayout mRlLoadingErrorAgain;

    /**
     * Forwards the tapped comment position to liveReporter together with the current liveId and
     * fixed arguments.
     */
    private ItemEventHandler.CommentItemListener commentItemListener = new ItemEventHandler.CommentItemListener() {

        @Override
        public void onCommentItemClick(int position) {
            liveReporter.handleCommentAction(position, liveId, 2, true, 2);
        }
    };

    /**
     * Swaps the chrome: when the manager shows, the header and button bar go away and the comment
     * input row appears; hiding reverses this.
     */
    private LandscapeManager.LandscapeListener displayModeListener = new LandscapeManager.LandscapeListener() {

        @Override
        public void onShow() {
            mRlBottomButton.setVisibility(View.GONE);
            mRlHeader.setVisibility(View.GONE);
            mLlComment.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHide() {
            mRlBottomButton.setVisibility(View.VISIBLE);
            mRlHeader.setVisibility(View.VISIBLE);
            mLlComment.setVisibility(View.GONE);
            // Re-applies the system UI state through refreshSystemUi once the input row is gone.
            refreshSystemUi();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_portrait_live;
    }

    @Override
    protected void readLaunchData() {
        super.readLaunchData();
        // Dismisses the shared floating back view as soon as launch data has been read.
        FloatViewBackAllin.getInstance(this).dismiss();
    }

    @Override
    public void onBeforeTip(int type) {

    }

    @Override
    public void onCancelTip(int type) {
        resetUi();
    }

    @Override
    public void resetRoom() {
        refreshSystemUi();
    }

    @Override
    protected void onLiveEnded() {

        // Clears the video surface before drawing the bg_live_shu image over it.
        mLvvWatchLiveVideo.renderDefault();
        mLvvWatchLiveVideo.renderDrawble(BitmapFactory.decodeResource(getResources(), R.drawable.bg_live_shu), true);
    }

    @Override
    protected void onJoinedLive() {
        mIvReleasePortraitLiveComment.setEnabled(true);
    }

    @Override
    protected void onLiveNotStarted() {
        // The video view may have been set GONE, so it is made visible before the not-started
        // image is drawn.
        if (mLvvWatchLiveVideo.getVisibility() == View.GONE) {
            mLvvWatchLiveVideo.setVisibility(View.VISIBLE);
        }
        mLvvWatchLiveVideo.renderDrawble(BitmapFactory.decodeResource(getResources(), R.drawable.live_not_started_vertical), true);
    }

    @Override
    protected void onDurationChanged(long l) {
        // The duration is turned into a decimal string and formatted by StringUtils.formatTime for
        // the subhead.
        mTvReleasePortraitLiveSubhead.setText(StringUtils.formatTime("" + l));
    }

    @Override
    protected void onVideoFrame(long l, int i, int i1, int i2, float v, byte[] bytes) {
        // Only the frame bytes and the i and i1 values reach the view; the other frame arguments
        // are ignored here.
        mLvvWatchLiveVideo.onReceiveFrame(bytes, i, i1);
    }


    @Override
    public void leaveRoom() {

    }

    @Override
    public void exitLive() {
        onNetworkTypeChecked();
    }

    @Override
    public void initDialogHelper() {
        super.initDialogHelper();
        StatusBarUtils.setStatusBar(this);
        // The countdown cover and spinner stay up, and the comment button stays disabled until
        // onJoinedLive enables it.
        mediaHelper.setEnabled(false);
        // Must come before retryConnection, which sets a listener on this manager.
        landscapeManager = new LandscapeManager(this, mRlContent);
        mLvvWatchLiveVideo.setRenderMode(GSVideoView.RenderMode.RM_FILL_XY);

        mCefReleasePortraitLiveCountDown.setVisibility(View.VISIBLE);
        mCefReleasePortraitLiveCountDown.setConsumptionEvent(true);
        mPbReleasePortraitLiveLoading.setVisibility(View.VISIBLE);
        mIvReleasePortraitLiveCamera.setVisibility(View.GONE);
        mIvReleasePortraitLiveLight.setVisibility(View.GONE);
        mIvReleasePortraitLiveVoice.setVisibility(View.GONE);
        mIvReleasePortraitLiveComment.setEnabled(false);
        mIvShare.setVisibility(View.VISIBLE);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRvReleasePortraitLiveComment.setLayoutManager(llm);
        commentAdapter = new LiveCommentAdapter(mRvReleasePortraitLiveComment, R.layout.item_release_live_comment, commentItemListener);
        mRvReleasePortraitLiveComment.setAdapter(commentAdapter);
        // The presenter receives this activity as both context and callback, plus the list and
        // adapter built just above.
        liveReporter = new LiveChatPresenter(this, this, mRvReleasePortraitLiveComment, commentAdapter, userId);
        liveReporter.attachView(this);
        // Order matters: the listeners wired here call liveReporter, created above; the two calls
        // after it only set fonts and install the swipe gesture.
        retryConnection();
        handleWaitTimeout();
        finishWithResult();
    }

    @Override
    public void initData() {
        super.initData();
        // Relies on liveReporter from initDialogHelper; the results arrive in onLiveDetailLoaded
        // and onLiveUserInfoLoaded.
        liveReporter.loadLiveDetail(liveId);
        liveReporter.loadUserInfo(liveId, userId);
    }

    /**
     * Only applies the title typeface to the name and subhead views.
     */
    private void handleWaitTimeout() {
        mTvReleasePortraitLiveName.setTypeface(FontHolder.TITLE_TYPEFACE);
        mTvReleasePortraitLiveSubhead.setTypeface(FontHolder.TITLE_TYPEFACE);
    }

    @Override
    protected void showLiveView() {
        setVideoAllowed(true);
        // Cancels the retry countdown started by the error panel's retry button, so it cannot fire
        // after the stream is showing.
        if (tipTimer != null) {
            tipTimer.cancel();
        }
        mLlLoadingError.setVisibility(View.GONE);
        mPbReleasePortraitLiveLoading.setVisibility(View.GONE);
    }

    @Override
    protected void resetUi() {
        refreshSystemUi();
    }

    @Override
    protected void hideLiveView() {
        //没显示弹框时直接显示加载失败
        if (!isDialogShown()) {
            // Skipped while a dialog is shown, for example after live state "4" or too many
            // retries set the dialog flag.
            setVideoAllowed(false);
            mLvvWatchLiveVideo.renderDefault();
            mPbReleasePortraitLiveLoading.setVisibility(View.GONE);
            mLlLoadingError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void hideLiveVideo() {
        // Makes the watermark and the video view visible if they are GONE; only the watermark is
        // null-checked.
        if (mIvShuiyin != null && mIvShuiyin.getVisibility() == View.GONE) {
            mIvShuiyin.setVisibility(View.VISIBLE);
        }
        if (mLvvWatchLiveVideo.getVisibility() == View.GONE) {
            mLvvWatchLiveVideo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void showLiveVideo() {

    }

    @Override
    protected void dismissLoading() {
        // Ends the loading phase begun in initDialogHelper, letting touches through the countdown
        // cover again.
        mPbReleasePortraitLiveLoading.setVisibility(View.GONE);
        mCefReleasePortraitLiveCountDown.setVisibility(View.GONE);
        mCefReleasePortraitLiveCountDown.setConsumptionEvent(false);
    }

    @Override
    public void onFailure(String desc) {

    }

    @Override
    public void onError(String desc) {

    }

    @Override
    protected void bindLiveId(String id) {
        super.bindLiveId(id);
        // The browse URL is the live id plus "/51", e.g. id "123" gives "123/51"; 51 is also the
        // resourceType sent by showSharePopup.
        shareInfo.setResourceId(liveId);
        shareInfo.setBrowseUrl(liveId + "/51");
    }

    @Override
    public void onLiveDetailLoaded(LiveDetailBean bean) {
        // Assumes getAuthInfo returns non-null. Fields are stored through the setters as written:
        // authName goes to setLiveCover and logoUrl to setLiveStartTime, which is why the header
        // below reads the name from getLiveCover and the avatar URL from getLiveStartTime.
        AuthInfoBean auth = bean.getAuthInfo();
        setLiveSubject(auth.getAuthCustomerId());
        setLiveCover(auth.getAuthName());
        setLiveIntro(auth.getCustomerRole());
        setLiveStartTime(auth.getLogoUrl());
        setLiveHost(auth.getAuthTitleName());
        setLiveRoomId(auth.getHospitalName());
        setLiveStatusText(auth.getOrganizationName());
        setLiveNotice(bean.getLiveNotice());
        setLiveTag(bean.getLiveTitle());
        setLiveState(bean.getLiveState());
        // Only state "4" is handled: the dialog flag is set so hideLiveView will not show the
        // error panel, and the ended image is drawn. Every other state falls through to the header
        // update.
        switch (getLiveState()) {
            case "4":
                setDialogShown(true);
                onLiveEnded();
                break;
        }

        mTvReleasePortraitLiveName.setText(getLiveCover());
        ImageUtils.loadAvatar(this, mIvReleasePortraitLivePhoto, getLiveStartTime());
        // Runs only after the header and state have been stored.
        onNetworkTypeChecked();
    }

    @Override
    public void onLiveUserInfoLoaded(LiveUserInfoBean bean) {
        // isSpeak "1" disables chat and isRemind "1" maps to live type 1, any other value to 0;
        // both fields must be non-null or equals throws.
        setChatEnabled(!bean.getIsSpeak().equals("1"));
        setUserList(bean.getShieldList());
        setLiveType(bean.getIsRemind().equals("1") ? 1 : 0);
    }

    @Override
    public void showDelayedMessage(String pid) {
        // Drops the user with this pid.
        removeUser(pid);
    }

    @Override
    public void onUserShielded(String shieldList) {
        // Appends with a comma: an existing "a,b" plus "c" becomes "a,b,c", and an empty list
        // becomes just "c"; duplicates are kept.
        setUserList(TextUtils.isEmpty(getUserList())
                ? shieldList : getUserList() + "," + shieldList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves the SDK room on destroy only when no exit is already under way and the SDK object
        // exists.
        if (!exiting && liveSdk != null) {
            liveSdk.leave(false, null);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-applies the system UI each time the window regains focus, such as after the keyboard
        // or a popup closes.
        if (hasFocus) {
            refreshSystemUi();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through stopLive instead of the default finish; the close button also routes
        // here.
        stopLive();
    }


    private void finishWithResult() {
        // Despite its name, this only installs the swipe gesture on the video view.
        Display display = getWindowManager().getDefaultDisplay();
        Rect r = new Rect();
        display.getRectSize(r);
        swipeThreshold = r.right / 6;
        mLvvWatchLiveVideo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // The start point keeps updating while it is below 50 px and freezes once
                        // an event reaches 50 px or more. Trace with threshold 180: down at 300
                        // fixes the start at 300; lifting at 100 gives 300 − 100 = 200 > 180, so
                        // the panel is shown. Lifting at 520 instead gives 220 > 180 the other way
                        // and hides it.
                        if (touchStartX < 50) {
                            touchStartX = event.getX();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        float curX = event.getX();
                        if (curX - touchStartX > swipeThreshold) {
                            setOperationVisible(false);
                        } else if (touchStartX - curX > swipeThreshold) {
                            setOperationVisible(true);
                        }
                        // Reset to zero so the next gesture records a fresh start point.
                        touchStartX = 0;
                        break;
                    default:
                        break;
                }
                // Returning true consumes every touch on the video view.
                return true;
            }
        });
    }

    //界面显示和隐藏
    private void setOperationVisible(boolean visible) {
        // Passes 0 to ViewVisibilityHelper.slide to show the operation panel and 1 to hide it.
        if (visible) {
            ViewVisibilityHelper.slide(0, mRlOperationContent);
        } else {
            ViewVisibilityHelper.slide(1, mRlOperationContent);
        }
    }

    @ClickTrack(ao = 9, as = "*1*1")
    private void onClickComment() {
        // Needs liveSdk to be non-null, unlike onDestroy, which checks it; the button calling this
        // is enabled only after onJoinedLive.
        resetUi();
        renameRoom();
        loadAllUsers();
        setNeedResume(false);
        setVideoAllowed(true);
        liveSdk.openSpeeker(null);
    }

    private void retryConnection() {
        landscapeManager.setListener(displayModeListener);
        mIvReleasePortraitLiveComment.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                onClickComment();
            }
        });
        mEtComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Sends on either the IME send action or a hardware Enter key event; returning
                // true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    sendComment();
                    return true;
                }
                return false;
            }
        });
        mRlReleasePortraitLiveClose.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                onBackPressed();
            }
        });
        mIvShare.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                showSharePopup();
            }
        });
        mRlReleasePortraitLiveTitle.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                liveReporter.showAnchorInfo(userId, getAuthCustomerId(), liveId, true);
            }
        });
        mRlLoadingErrorAgain.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Each retry tap increments publishCount; once it exceeds 2 the screen gives up,
                // sets the dialog flag and shows the ended image. Otherwise the spinner returns
                // and a 30 s countdown ticking every second starts, which showLiveView cancels
                // when the stream arrives.
                publishCount++;
                mLlLoadingError.setVisibility(View.GONE);
                if (publishCount > 2) {
                    setDialogShown(true);
                    onLiveEnded();
                } else {
                    mPbReleasePortraitLiveLoading.setVisibility(View.VISIBLE);
                    mLlLoadingError.setVisibility(View.GONE);
                    tipTimer = new TipCountDownTimer(30000, 1000);
                    tipTimer.start();
                }
            }
        });
    }

    private void sendComment() {
        String content = mEtComment.getText().toString().trim();
        // Blank text or a muted user sends nothing and leaves the text in the field; otherwise the
        // same text is passed as both content arguments.
        if (StringUtils.isValid(content) && canSpeak()) {
            liveSdk.chatWithPublic(content, content, null);
            mEtComment.getText().clear();
            //隐藏软键盘
            inputMethodManager.hideSoftInputFromWindow(mEtComment.getWindowToken(), 0);
        }
    }

    private void showSharePopup() {
        // The map is rebuilt on every tap, but only the first one reaches the popup, since the
        // popup is built once and then reused.
        Map<String, Object> params = NetworkUtil.ParamsBuilder.build(null);
        params.put("resourceId", liveId);
        params.put("attUseFlag", "1");
        params.put("resourceType", 51);
        params.put("isOnline", "3");
        params.put("actionIdType", 1);
        params.put("classPath", "net.ralrador.social.modules.mobilelive.WatchPortraitLiveActivity");
        if (sharePopup == null) {
            sharePopup = new PortraitSharePopup(this, params, ModuleConfigHelper.get(getClass().getName()));
        }
        // Anchored to the bottom of the content, raised by the navigation bar height so it sits
        // above that bar.
        sharePopup.showAtLocation(mRlContent, Gravity.BOTTOM, 0, ScreenUtils.getNavigationBarHeight(this));
        // On dismiss the dim is undone (alpha back to 1) and the system UI is refreshed, undoing
        // the 0.4 alpha applied right after showing.
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                refreshSystemUi();
                PopupDimUtils.setBackgroundAlpha(WatchPortraitLiveActivity.this, 1f);
            }
        });
        PopupDimUtils.setBackgroundAlpha(this, 0.4f);
    }

    /**
     * 键盘输入框获取焦点以及调取输入键盘
     */
    private void loadAllUsers() {
        //弹出键盘
        mEtComment.requestFocus();
        // The input method service is fetched here each time, which is what sendComment later
        // relies on.
        inputMethodManager = (InputMethodManager) mEtComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        if (canSpeak()) {
            // When speaking is allowed, the muted notice is cleared only if the field holds
            // exactly that text, so a user's draft survives. When it is not allowed, the notice is
            // written in red and the field is disabled.
            if (!TextUtils.isEmpty(mEtComment.getText().toString()) && StringUtils.getString(R.string.live_speak_true).equals(mEtComment.getText().toString())) {
                mEtComment.getText().clear();
            }
            mEtComment.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.text_gray_default));
            mEtComment.setEnabled(true);
        } else {
            mEtComment.setText(StringUtils.getString(R.string.live_speak_true));
            mEtComment.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.error_red_background));
            mEtComment.setEnabled(false);
        }
    }

    @Override
    public Context getAuthorityContext() {
        // Supplies this activity as the context for the authority interaction callback.
        return this;
    }
}
