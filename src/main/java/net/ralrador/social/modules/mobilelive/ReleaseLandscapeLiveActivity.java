/*
 * Shows the local camera preview, comment list, comment input and toolbar for a landscape live
 * session on top of ReleaseLiveActivity. The base class calls back into the hook methods here to
 * update this layout. initViews builds the keyboard manager, comment adapter and chat presenter,
 * then configures the preview and registers the camera, keyboard and send-key listeners. Inherited
 * fields such as liveCamera, videoPending, inRoom and cameraMirrored carry state between the two
 * classes. The countdown overlay clears only once the countdown has finished and the room is
 * joined, whichever happens last.
 */
package net.ralrador.social.modules.mobilelive;

import android.hardware.Camera;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gensee.mobilelive.customapi.genseeView.LiveBeautyLocalVideoView;
import com.gensee.view.ILocalVideoView;

import net.ralrador.social.R;
import net.ralrador.social.comm.manager.LandscapeManager;
import net.ralrador.social.comm.utils.StatusBarUtils;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.widget.ConsumptionEventFrameLayout;
import net.ralrador.social.modules.entity.LiveDetailBean;
import net.ralrador.social.modules.entity.LiveUserInfoBean;
import net.ralrador.social.modules.mobilelive.adapter.LiveCommentAdapter;
import net.ralrador.social.modules.mobilelive.presenter.LiveChatPresenter;

public class ReleaseLandscapeLiveActivity
        extends
            ReleaseLiveActivity
        implements
            LiveChatPresenter.LiveChatCallback {

    @BindView(R.id.llvv_release_portrait_live_horizontal_local_video)
    LiveBeautyLocalVideoView localVideoViewEx;
    @BindView(R.id.rl_release_landscape_live_horizontal_operation)
    RelativeLayout mRl0perationContent;
    @BindView(R.id.ll_release_portrait_live_horizontal_chat)
    LinearLayout mLlComment;
    @BindView(R.id.et_release_portrait_live_horizontal_chat)
    EditText mEtComment;
    @BindView(R.id.tv_release_portrait_live_horizontal_number)
    TextView liveUserCount;
    @BindView(R.id.iv_release_portrait_live_horizontal_count_down)
    ImageView countDown;
    @BindView(R.id.iv_release_portrait_live_horizontal_chat)
    ImageView mIbtnExpression;
    @BindView(R.id.iv_shuiyin)
    ImageView mIvShuiyin;
    @BindView(R.id.iv_release_portrait_live_horizontal_voice)
    ImageView voice;
    @BindView(R.id.iv_release_portrait_live_horizontal_camera)
    ImageView camera;
    @BindView(R.id.iv_release_portrait_live_horizontal_comment)
    ImageView comment;
    @BindView(R.id.iv_release_portrait_live_horizontal_light)
    ImageView light;
    @BindView(R.id.iv_release_portrait_live_horizontal_comments)
    ImageView comments;
    @BindView(R.id.rv_release_portrait_live_horizontal_comment)
    RecyclerView recyclerComment;
    @BindView(R.id.rl_release_landscape_live_horizontal)
    RelativeLayout mRlContent;
    @BindView(R.id.ll_top_operate_button)
    LinearLayout mLlTopOperateButton;
    @BindView(R.id.pb_release_portrait_live_horizontal_loading)
    ProgressBar loadingProgressBar;
    @BindView(R.id.cef_release_portrait_live_horizontal_count_down)
    ConsumptionEventFrameLayout countDownLayout;
    // true while the comment list is hidden
    private boolean commentListVisible = false;
    /**
     * The comment row is never removed from the layout. It only switches between alpha 0 and 1 and
     * between disabled and enabled, so it keeps its space but takes no text while the keyboard is
     * down. roomReady tracks whether the keyboard is up.
     */
    private LandscapeManager.LandscapeListener toolbarListener = new LandscapeManager.LandscapeListener() {
        @Override
        public void onKeyboardShown() {
            mLlTopOperateButton.setVisibility(View.GONE);
            comment.setVisibility(View.INVISIBLE);
            mLlComment.setAlpha(1);
            mEtComment.setEnabled(true);
            roomReady = true;
        }

        @Override
        public void onKeyboardHidden() {
            mLlTopOperateButton.setVisibility(View.VISIBLE);
            // While an exit is pending, the comment button stays invisible after the keyboard
            // closes.
            if (!pendingExit) {
                comment.setVisibility(View.VISIBLE);
            }
            mLlComment.setAlpha(0);
            mEtComment.setEnabled(false);
            roomReady = false;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_landscape_live;
    }

    @Override
    public void initViews() {
        // The base setup runs first, before anything here touches the bound views or inherited
        // members.
        super.initViews();
        // On KitKat and later the status bar is made translucent with tinting off. Older versions
        // get a black tint and fit system windows, so content is not drawn under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucentStatus(this);
            tintManager.setTintEnabled(false);
        } else {
            tintManager.setTintResource(R.color.color_black);
            getWindow().getDecorView().setFitsSystemWindows(true);
        }
        // commManager must exist before checkNetworkAndStart passes toolbarListener to it.
        commManager = new LandscapeManager(this, mRlContent);
        // The input starts disabled and is only enabled by the keyboard-shown callback.
        mEtComment.setEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerComment.setLayoutManager(linearLayoutManager);
        // The adapter is created before the presenter because the presenter receives the same
        // adapter and list view along with userId.
        liveModel = new LiveCommentAdapter(recyclerComment,
                R.layout.item_release_live_comment, statusListener);
        recyclerComment.setAdapter(liveModel);
        liveDisplay = new LiveChatPresenter(this, this, recyclerComment, liveModel, userId);
        liveDisplay.attach(this);
        openLiveDetail();
        checkNetworkAndStart();
    }

    /**
     * Exit the live
     */
    @OnClick(R.id.iv_release_portrait_live_horizontal_close)
    public void closeOnClick() {
        showExitDialog();
    }


    /**
     * Shows or hides the comment list
     */
    @OnClick(R.id.iv_release_portrait_live_horizontal_comments)
    public void commentsOnClick() {
        initLiveSdk();
    }


    /**
     * Switches the camera
     */
    @OnClick(R.id.iv_release_portrait_live_horizontal_camera)
    public void cameraOnClick() {
        switchCamera();
    }

    /**
     * Configures the local preview: landscape, no beauty filter, 640x480
     */
    private void openLiveDetail() {
        localVideoViewEx.setOrientation(2);
        localVideoViewEx.switchBeauty(false);
        // 640 by 480 is a 4:3 frame, wider than it is tall, which matches this horizontal layout.
        localVideoViewEx.setVideoSize(640, 480);
    }

    /**
     * Registers the camera, keyboard and send key listeners
     */
    private void checkNetworkAndStart() {
        // onCameraInfo stores the camera and its info in inherited fields, which the flash toggle
        // needs. onPreviewSize is empty, so preview size changes are ignored here.
        localVideoViewEx.setOnCameraInfoListener(new ILocalVideoView.OnCameraInfoListener() {
            @Override
            public void onCameraInfo(Camera camera, Camera.CameraInfo cameraInfo, int i1) {
                ReleaseLandscapeLiveActivity.this.liveCamera = camera;
                ReleaseLandscapeLiveActivity.this.cameraInfo = cameraInfo;
            }

            @Override
            public void onPreviewSize(int i, int i1) {
            }
        });
        commManager.setListener(toolbarListener);
        mEtComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send on the send action or the enter key
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    recordLiveEnd();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Toggles the comment list
     */
    private void initLiveSdk() {
        // The flag starts false with the list showing, so the first tap hides it and shows the
        // close icon, and the next tap restores both.
        if (commentListVisible) {
            recyclerComment.setVisibility(View.VISIBLE);
            comments.setImageResource(R.drawable.release_portrait_live_horizontal_comments);
            commentListVisible = false;
        } else {
            recyclerComment.setVisibility(View.GONE);
            comments.setImageResource(R.drawable.release_portrait_live_horizontal_comments_close);
            commentListVisible = true;
        }
    }

    /**
     * Toggles the flash light of the back camera
     */
    private void resumePublish() {
        // This only acts when the camera is open and is not the front one, and only after
        // liveCamera has been set, for example by onCameraInfo. videoPending serves as the torch
        // state, and each call flips it.
        if (cameraOpened && !frontCamera) {
            if (liveCamera != null) {
                // The camera is fetched from the view again so the parameters apply to the camera
                // currently in use.
                liveCamera = localVideoViewEx.getCamera();
                cameraParameters = liveCamera.getParameters();
                if (videoPending) {
                    cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    light.setImageResource(R.drawable.release_portrait_live_vertical_light_close);
                    videoPending = false;
                    showToast("已关闭闪光灯");
                } else {
                    cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    light.setImageResource(R.drawable.release_portrait_live_vertical_light);
                    videoPending = true;
                    showToast("已打开闪光灯");
                }
                liveCamera.setParameters(cameraParameters);
            }
        }
    }


    /**
     * Focuses the comment input and shows the soft keyboard
     */
    private void pausePublish() {
        mEtComment.requestFocus();
        inputMethodManager = (InputMethodManager) mEtComment.getContext()
                .getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state. It opens here because the comment button that
        // calls this is made invisible while the keyboard is up. The manager stored above is what
        // recordLiveEnd uses to hide the keyboard.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Sends the typed comment to the public chat
     */
    private void recordLiveEnd() {
        String comment = mEtComment.getText().toString();
        // Empty text is skipped, so nothing is sent and the keyboard stays up. Otherwise the field
        // is cleared before the keyboard hides and the message goes out.
        if (StringUtils.isNotEmpty(comment)) {
            mEtComment.getText().clear();
            inputMethodManager.hideSoftInputFromWindow(mEtComment.getWindowToken(), 0);
            liveSdk.chatWithPublic(comment, comment, null);
        }
    }


    /**
     * The base class calls this after the mic state changes, so the voice icon follows the actual
     * state rather than the click in voiceOnClick.
     */
    @Override
    protected void onMicOpened() {
        voice.setImageResource(R.drawable.release_portrait_live_vertical_voice);
    }

    @Override
    protected void onMicClosed() {
        voice.setImageResource(R.drawable.release_portrait_live_vertical_voice_close);
    }

    @Override
    public void showMessage(String arg) {

    }

    @Override
    public void showError(String arg) {

    }

    @Override
    public void showHint(String arg) {

    }

    @Override
    public void sendChatMessage(String arg) {
        // Unlike recordLiveEnd, this sends whatever the presenter passes, with no empty check and
        // without clearing the input.
        liveSdk.chatWithPublic(arg, arg, null);
    }

    @Override
    public void onLiveDetailLoaded(LiveDetailBean liveDetailBean) {

    }

    @Override
    public void onLiveUserInfoLoaded(LiveUserInfoBean liveUserInfoBean) {

    }

    @Override
    public void showCountDown() {
        super.showCountDown();
        // Shows the countdown image over the layout and hides the spinner, and sets the landscape
        // flag for the base class.
        countDownLayout.setVisibility(View.VISIBLE);
        countDown.setVisibility(View.VISIBLE);
        loadingProgressBar.setVisibility(View.GONE);
        countDownLayout.setConsumptionEvent(true);
        landscape = true;
    }

    @Override
    public void scheduleCameraReady() {

    }

    @Override
    protected void onRoomJoined() {
        // The view changes are posted to the UI thread because this callback may arrive on another
        // thread. If the countdown has not finished, cameraMirrored is still false and nothing
        // changes; onCountdownFinished then clears the overlay because inRoom is already true.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (cameraMirrored) {
                    countDownLayout.setConsumptionEvent(false);
                    countDownLayout.setVisibility(View.GONE);
                    loadingProgressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onCountdownTick(long millisUntilFinished) {
        super.onCountdownTick(millisUntilFinished);
        // Integer division truncates. For example, 4999 ms gives 4 and shows image 4, while 0 or
        // anything above 5 leaves the current image unchanged.
        int second = (int) (millisUntilFinished / 1000);
        switch (second) {
            case 1:
                countDown.setImageResource(R.mipmap.live_count_down_1);
                break;
            case 2:
                countDown.setImageResource(R.mipmap.live_count_down_2);
                break;
            case 3:
                countDown.setImageResource(R.mipmap.live_count_down_3);
                break;
            case 4:
                countDown.setImageResource(R.mipmap.live_count_down_4);
                break;
            case 5:
                countDown.setImageResource(R.mipmap.live_count_down_5);
                break;
            default:
                break;
        }
    }

    @Override
    protected void showRoomInfo(String subject) {
        super.showRoomInfo(subject);
        shareBean.setResourceId(liveId);
        // For a liveId of "123" the browse URL becomes "123/51".
        shareBean.setBrowseUrl(liveId + "/51");
    }

    @Override
    public void requestMediaPermissions() {

    }

    @Override
    protected void onSdkInitialized() {
        // This hands the bound preview view to the SDK once it is ready, so it must run after the
        // views are bound.
        liveSdk.setLocalVideoView(localVideoViewEx);
    }

    @Override
    protected void onUserCountChanged(long onlineUserCount) {
        super.onUserCountChanged(onlineUserCount);
        liveUserCount.setText(StringUtils.formatCount("" + userCount));
    }

    @Override
    protected void onCameraOpened() {
        localVideoViewEx.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCameraClosed() {
        localVideoViewEx.setVisibility(View.GONE);
    }

    @Override
    protected void releasePreview() {
        liveSdk.changeCamera(localVideoViewEx);
    }

    @Override
    public void resumeAfterNetworkChange() {

    }

    @Override
    protected void restorePreview() {
        light.setImageResource(R.drawable.release_portrait_live_vertical_light_close);
    }

    @Override
    protected void prepareCameraFocus() {
        // Refreshes liveCamera from the view so the flash toggle uses the current camera.
        liveCamera = localVideoViewEx.getCamera();
    }

    @Override
    protected void onCountdownFinished() {
        super.onCountdownFinished();
        // Once the activity is finishing, no views are touched.
        if (isFinishing()) return;
        // Marks the countdown as done for onRoomJoined. If the room is not joined yet, the number
        // image is hidden and the spinner stays up until onRoomJoined clears the overlay.
        cameraMirrored = true;
        if (inRoom) {
            countDownLayout.setConsumptionEvent(false);
            countDownLayout.setVisibility(View.GONE);
            loadingProgressBar.setVisibility(View.GONE);
        } else {
            countDown.setVisibility(View.GONE);
            loadingProgressBar.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Microphone OnClick
     */
    @OnClick(R.id.iv_release_portrait_live_horizontal_voice)
    public void voiceOnClick() {
        // The voice icon is updated through onMicOpened and onMicClosed rather than here.
        toggleMicrophoneWithToast(1);
    }

    /**
     * Toggles the flash light
     */
    @OnClick(R.id.iv_release_portrait_live_horizontal_light)
    public void lightOnClick() {
        resumePublish();
    }

    /**
     * Opens the comment input
     */
    @OnClick(R.id.iv_release_portrait_live_horizontal_comment)
    public void commentOnClick() {
        pausePublish();
    }


}
