/*
 * Runs the portrait live-broadcast screen by filling in the hooks of ReleaseLiveActivity with view
 * updates for this layout and wiring its buttons to camera switching, flash, microphone, comment
 * input and exit. initView builds the comment list, its adapter and a LiveChatPresenter, creates a
 * LandscapeManager on mRlContent, configures the local video view and applies the custom font.
 * bindLiveInfo shows a countdown overlay, onCountdownTick swaps its digit image, and the overlay
 * is hidden by onCountdownFinished or onRoomJoined depending on whether inRoom or cameraMirrored
 * is already true. Text typed in mEtComment is sent through liveSdk.chatWithPublic when the send
 * action or Enter fires.
 */
package net.ralrador.social.modules.mobilelive;

import android.content.Context;
import android.hardware.Camera;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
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
import net.ralrador.social.comm.manager.LandscapeManager.LandscapeListener;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.StatusBarUtils;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.font.FontHolder;
import net.ralrador.social.comm.widget.ConsumptionEventFrameLayout;
import net.ralrador.social.comm.widget.SimpleEllipseTextView;
import net.ralrador.social.modules.entity.LiveDetailBean;
import net.ralrador.social.modules.entity.LiveUserInfoBean;
import net.ralrador.social.modules.mobilelive.adapter.LiveCommentAdapter;
import net.ralrador.social.modules.mobilelive.presenter.LiveChatPresenter;
import net.ralrador.social.modules.mobilelive.presenter.LiveChatPresenter.LiveChatCallback;

public class ReleasePortraitLiveActivity extends net.ralrador.social.modules.mobilelive.ReleaseLiveActivity implements LiveChatCallback {


    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;
    @BindView(R.id.rl_operation_content)
    RelativeLayout mRlOperationContent;
    @BindView(R.id.llvv_release_portrait_live_local_video)
    LiveBeautyLocalVideoView localVideoViewEx;
    @BindView(R.id.iv_release_portrait_live_camera)
    ImageView camera;
    float lastScale = 0;
    @BindView(R.id.iv_release_portrait_live_light)
    ImageView light;
    @BindView(R.id.iv_release_portrait_live_voice)
    ImageView voice;
    @BindView(R.id.iv_release_portrait_live_comment)
    ImageView comment;
    @BindView(R.id.rv_release_portrait_live_comment)
    RecyclerView recyclerComment;
    @BindView(R.id.cef_release_portrait_live_count_down)
    ConsumptionEventFrameLayout countDownLayout;
    @BindView(R.id.iv_release_portrait_live_count_down)
    ImageView countDown;
    @BindView(R.id.pb_release_portrait_live_loading)
    ProgressBar loadingProgressBar;
    @BindView(R.id.tv_release_portrait_live_name)
    SimpleEllipseTextView name;
    @BindView(R.id.tv_release_portrait_live_subhead)
    TextView subhead;
    @BindView(R.id.tv_release_portrait_live_down_speed)
    TextView downSpeed;
    @BindView(R.id.iv_release_portrait_live_photo)
    ImageView photo;
    @BindView(R.id.ibtn_expression)
    ImageView mIbtnExpression;
    @BindView(R.id.et_comment)
    EditText mEtComment;

    @BindView(R.id.ll_comment)
    LinearLayout mLlComment;
    @BindView(R.id.rl_bottom_button)
    RelativeLayout mRlBottomButton;
    @BindView(R.id.iv_shuiyin)
    ImageView mIvShuiyin;




    // Swaps the bottom buttons and the comment input as the keyboard opens and closes
    private LandscapeListener commentListener = new LandscapeListener() {
        @Override
        public void onKeyboardShown() {
            mRlBottomButton.setVisibility(View.GONE);
            mLlComment.setVisibility(View.VISIBLE);
        }

        @Override
        public void onKeyboardHidden() {
            mRlBottomButton.setVisibility(View.VISIBLE);
            mLlComment.setVisibility(View.GONE);
            // Full-screen mode is restored each time the keyboard closes, as onWindowFocusChanged
            // and resumeAfterNetworkChange also do.
            applyFullScreen();
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_portrait_live;
    }


    @Override
    public void requestMediaPermissions() {

    }

    @Override
    protected void prepareCameraFocus() {
        // Reads the Camera from the local video view into cameraDevice, the same field initLiveSdk
        // uses for flash control.
        cameraDevice = localVideoViewEx.getCamera();
    }

    @Override
    protected void onSdkInitialized() {
        // Connects the SDK to localVideoViewEx, the view configured in openLiveDetail.
        liveSdk.setLocalVideoView(localVideoViewEx);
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
    protected void onMicOpened() {
        voice.setImageResource(R.drawable.release_portrait_live_vertical_voice);
    }

    @Override
    protected void onMicClosed() {
        voice.setImageResource(R.drawable.release_portrait_live_vertical_voice_close);
    }

    @Override
    public void scheduleCameraReady() {
    }

    @Override
    public void resumeAfterNetworkChange() {
        applyFullScreen();
    }

    @Override
    protected void releasePreview() {
        liveSdk.changeCamera(localVideoViewEx);
    }

    @Override
    protected void restorePreview() {
        light.setImageResource(R.drawable.release_portrait_live_vertical_light_close);
    }

    @Override
    protected void onRoomJoined() {
        // Views may only be changed on the UI thread, so the update is posted with runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // cameraMirrored is set only by onCountdownFinished, so the overlay and progress
                // bar are hidden here only if the countdown has already ended. Otherwise
                // onCountdownFinished handles it.
                if (cameraMirrored) {
                    countDownLayout.setConsumptionEvent(false);
                    countDownLayout.setVisibility(View.GONE);
                    loadingProgressBar.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    protected void onCountdownFinished() {
        super.onCountdownFinished();
        // Skipped while the activity is finishing, so no views are touched during shutdown.
        if (!isFinishing()) {
            cameraMirrored = true;
            // If the room is already joined, the overlay goes at once. If not, the digit is
            // replaced by the progress bar until onRoomJoined hides both.
            if(inRoom) {
                countDownLayout.setConsumptionEvent(false);
                countDownLayout.setVisibility(View.GONE);
            } else {
                countDown.setVisibility(View.GONE);
                loadingProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCountdownTick(long millis) {
        super.onCountdownTick(millis);
        // Integer division turns the remaining milliseconds into whole seconds: 2999 ms gives 2
        // and 999 ms gives 0. Any value outside 1 to 5 leaves the current image as it is.
        switch((int)(millis / 1000L)) {
            case 1:
                this.countDown.setImageResource(R.mipmap.live_count_down_1);
                break;
            case 2:
                this.countDown.setImageResource(R.mipmap.live_count_down_2);
                break;
            case 3:
                this.countDown.setImageResource(R.mipmap.live_count_down_3);
                break;
            case 4:
                this.countDown.setImageResource(R.mipmap.live_count_down_4);
                break;
            case 5:
                this.countDown.setImageResource(R.mipmap.live_count_down_5);
        }

    }


    @Override
    protected void onRoomInfo(String info) {
        super.onRoomInfo(info);
        // Both values come from liveId: a liveId of abc gives resource id abc and URL abc/51.
        this.browseRecord.setResourceId(this.liveId);
        this.browseRecord.setBrowseUrl(this.liveId+"/51");
    }

    @Override
    public void onLiveDetailLoaded(LiveDetailBean bean) {
    }

    @Override
    public void onUserInfoLoaded(LiveUserInfoBean bean) {
    }

    @Override
    protected void onUserCountChanged(long count) {
        super.onUserCountChanged(count);
        // Shows the userCount field, turned into a string and formatted by
        // StringUtils.formatCount.
        subhead.setText(StringUtils.formatCount("" + userCount));
    }


    @Override
    public void onCommentReceived(String message) {

    }

    @Override
    public void sendChatMessage(String message) {
        // The same text goes in both of the first two chatWithPublic arguments, as in
        // recordLiveEnd.
        liveSdk.chatWithPublic(message, message, null);
    }

    @Override
    public void bindLiveInfo() {
        super.bindLiveInfo();
        // The overlay and digit are made visible and event consumption is switched on.
        // onCountdownFinished and onRoomJoined switch it off again when they hide the overlay.
        countDownLayout.setVisibility(View.VISIBLE);
        countDown.setVisibility(View.VISIBLE);
        countDownLayout.setConsumptionEvent(true);
        this.name.setText(this.nickName);
        // The name and avatar come from nickName and logoUrl, which the superclass call above is
        // expected to fill.
        ImageUtils.loadAvatar(this, this.photo, this.logoUrl);
    }


    /**
     * The comment button only focuses the input and opens the keyboard. Sending happens later from
     * the editor action in checkNetworkAndStart.
     */
    @OnClick(2131690974)
    void commentOnClick() {
        this.pausePublish();
    }


    @OnClick(2131690975)
    void cameraOnClick() {
        this.switchCamera();
    }




    /**
     * The light button toggles the back-camera torch through initLiveSdk.
     */
    @OnClick(2131690976)
    void lightOnClick() {
        this.initLiveSdk();
    }

    @OnClick(2131690977)
    void voiceOnClick() {
        toggleMicrophoneWithToast(1);
    }


    @OnClick(2131690978)
    void closeOnClick() {

        showExitDialog();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Full-screen is reapplied whenever the window regains focus, for instance after a dialog
        // closes.
        if(hasFocus) {
            this.applyFullScreen();
        }

    }

    /**
     * Tapping the operation area opens the user card through liveDisplay, so this needs initView
     * to have run first.
     */
    @OnClick(R.id.rl_operation_content)
    void titleOnClick() {
        liveDisplay.showUserCard(userId, userId, liveId, false);
    }



    @Override
    public void initView() {
        super.initView();
        StatusBarUtils.init(this);
        pageHelper.setEnabled(false);
        // commManager must exist before checkNetworkAndStart, which registers commentListener with
        // it.
        commManager = new LandscapeManager(this, mRlContent);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerComment.setLayoutManager(layoutManager);
        // The adapter and the presenter share recyclerComment and liveModel. liveDisplay is
        // attached here and later used by titleOnClick.
        liveModel = new LiveCommentAdapter(recyclerComment, R.layout.item_release_live_comment, statusListener);
        recyclerComment.setAdapter(liveModel);
        liveDisplay = new LiveChatPresenter(this, this, recyclerComment, liveModel, userId);
        liveDisplay.attach(this);

        // These three calls use the bound views and commManager set up above, so they must stay
        // after them.
        openLiveDetail();
        checkNetworkAndStart();
        resumePublish();


    }

    private void openLiveDetail() {
        this.localVideoViewEx.setOrientation(10);
        this.localVideoViewEx.switchBeauty(false);
        // The preview is set up before publishing: a fixed orientation value, beauty filter off
        // and a 640 by 480 video size.
        this.localVideoViewEx.setVideoSize(640, 480);
    }




    private void checkNetworkAndStart() {

        // Whenever the view opens a camera, for example after switching between front and back,
        // this keeps cameraDevice and cameraInfo current.
        this.localVideoViewEx.setOnCameraInfoListener(new ILocalVideoView.OnCameraInfoListener() {
            @Override
            public void onCameraInfo(Camera camera, Camera.CameraInfo info, int cameraId) {
                ReleasePortraitLiveActivity.this.cameraDevice = camera;
                ReleasePortraitLiveActivity.this.cameraInfo = info;
            }

            @Override
            public void onPreviewSize(int width, int height) {
            }
        });

        commManager.a(commentListener);
        mEtComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send action (4) or the Enter key (66) posts the comment
                if (actionId == 4 || event != null && event.getKeyCode() == 66) {
                    recordLiveEnd();
                    return true;
                }

                return false;
            }
        });

    }

    private void initLiveSdk() {
        // The flash only changes when a camera is open, the back camera is in use and a Camera
        // object is known. Otherwise the tap does nothing.
        if(cameraOpened && !frontCamera && cameraDevice != null) {
            // The camera is read again from the view before its parameters are fetched, so a
            // camera replaced by a switch is the one that gets configured.
            cameraDevice = localVideoViewEx.getCamera();
            cameraParameters = cameraDevice.getParameters();
            // videoPending records whether the torch is on. True turns it off and false turns it
            // on, and the icon, a toast and the flag all follow the new state.
            if(videoPending) {
                cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                light.setImageResource(R.drawable.release_portrait_live_vertical_light_close);
                videoPending = false;
                showToast("已关闭闪光灯");
            } else {
                cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                light.setImageResource(R.drawable.release_portrait_live_vertical_light);
                videoPending = true;
                showToast("已开启闪光灯");
            }

            // The flash mode only takes effect once the parameters are written back to the device.
            cameraDevice.setParameters(cameraParameters);
        }
    }

    private void resumePublish() {
        // The name and viewer-count texts both use FontHolder.customTypeface.
        this.name.setTypeface(FontHolder.customTypeface);
        this.subhead.setTypeface(FontHolder.customTypeface);
    }


    private void pausePublish() {
        // Focus comes first so the keyboard opens for mEtComment. The manager is stored in
        // inputMethodManager because recordLiveEnd uses it to hide the keyboard after sending.
        mEtComment.requestFocus();
        inputMethodManager = (InputMethodManager) mEtComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, 2);
    }


    private void recordLiveEnd() {
        String content = mEtComment.getText().toString();
        // Empty text sends nothing and leaves the keyboard open. Otherwise the text is sent, the
        // box is cleared and the keyboard is hidden.
        if(StringUtils.isNotEmpty(content)) {
            liveSdk.chatWithPublic(content, content, null);
            mEtComment.getText().clear();
            inputMethodManager.hideSoftInputFromWindow(mEtComment.getWindowToken(), 0);
        }
    }

    @Override
    public void onChatReceived(String message) {
    }

    @Override
    public void onSystemMessage(String message) {
    }


}
