/*
 * Shows one video, passed in the intent extras, in a full-window player that can be rotated by
 * hand or follow the accelerometer. initData turns the extra into a play bean, and initViews wires
 * the player so playback starts once its texture surface exists; a progress bar stays up until the
 * player reports prepared. onPause saves the position and releases the player, and onResume
 * replays from that position. The full-screen button forces an orientation, and when system
 * auto-rotate is on, a handler hands control back to the sensor after a delay.
 */
package net.ralrador.social.commbll.activity.video;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.aspectlibrary.GlobalAspect;

import java.lang.ref.WeakReference;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.manager.StatusBarHelper;
import net.ralrador.social.comm.orientation.OrientationHelper;
import net.ralrador.social.comm.listener.OrientationListener;
import net.ralrador.social.comm.utils.InstanceHolder;
import net.ralrador.social.commbll.activity.video.model.LocalVideoInfo;
import net.ralrador.social.media.video.entity.VideoPlayerBean;
import net.ralrador.social.media.video.ui.VideoPlayerControlView;
import net.ralrador.social.media.video.ui.wrapper.MediaPlayerWrapper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Description： 进入视频查看
 * Package：net.ralrador.social.commbll.activity.video
 */

public class VideoPreviewActivity extends BaseActivity implements VideoPlayerControlView.PlayViewClickListener {


    public StatusBarHelper statusBarHelper;
    @BindView(R.id.tv_close)
    TextView mTextViewClose;
    @BindView(R.id.rl_preview_content)
    RelativeLayout mRelativeLayoutContent;
    @BindView(R.id.vpcv_preview_play)
    VideoPlayerControlView mPlayer;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;
    /**
     * Deserialized from the "videoFlag" extra; stays null when the extras are absent or empty.
     */
    private LocalVideoInfo videoInfo;
    /**
     * Built only when the extra carries a non-empty URL, so a null bean means nothing plays and
     * the lifecycle methods skip all player work.
     */
    private VideoPlayerBean videoBean;
    /**
     * System auto-rotate flag, read once in initViews; stays 0 if the setting cannot be read,
     * which disables both the start-up landscape setup and the delayed return to sensor control.
     */
    private int autoRotateSetting;
    private OrientationHandler handler;
    private OrientationListener orientationListener;
    private OrientationHelper orientationHelper;
    private SensorManager sensorManager;
    private Sensor accelerometerSensor;
    private RelativeLayout.LayoutParams contentLayoutParams;
    /**
     * Starts true; onVideoClick flips it together with the close button's visibility.
     */
    private boolean controlsVisible = true;//标志播放是显示控制控件
    /**
     * Playback position taken just before onPause releases the player, fed back into the bean by
     * onResume.
     */
    private int savedPosition;
    /**
     * Lets onResume tell a return from pause apart from the first resume, where playback is left
     * to the surface callback instead.
     */
    private boolean paused;//判断暂停状态

    @OnClick(R.id.tv_close)
    public void closeOnClick() {
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // Both a null bundle and an empty one leave videoInfo and videoBean null.
        if (bundle != null && bundle.size() > 0) {
            videoInfo = (LocalVideoInfo) bundle.getSerializable("videoFlag");

            if (videoInfo != null && !TextUtils.isEmpty(videoInfo.getUrl())) {
                videoBean = new VideoPlayerBean();
                // Start from the beginning; onResume later overwrites this with the saved
                // position.
                videoBean.setPosition(0);
                videoBean.setUrl(videoInfo.getUrl());
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_preview;
    }

    @Override
    public void initViews() {
        //background绘制透明
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        InstanceHolder.getInstance();
        try {
            // Must run before setUpLandscapeAtStart, which checks this value.
            autoRotateSetting = android.provider.Settings.System.getInt(this
                    .getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        statusBarHelper = new StatusBarHelper(this);
        statusBarHelper.setStatusBarTintEnabled(true);
        statusBarHelper.setStatusBarTintResource(R.color.color_black);
        // Needs mPlayer and mRelativeLayoutContent already bound, since it may switch the player
        // to landscape right away.
        setUpLandscapeAtStart();

        orientationHelper = new OrientationHelper(this);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        orientationListener = new OrientationListener(orientationHelper);
        // Registered here and unregistered in onDestroy, so the sensor listener lives exactly as
        // long as the activity.
        sensorManager.registerListener(orientationListener, accelerometerSensor, SensorManager.SENSOR_DELAY_UI);

        // Created before any call to onFullScreenClick, which posts delayed messages to it.
        handler = new OrientationHandler(this);
        mPlayer.setPlayViewOnClickListener(this);
        mPlayer.setMediaPlayerStateListener(new PlayerStateListener());
        // Turns off the player's gesture handling for this screen.
        mPlayer.setGestureDetectorValid(false);
        mPlayer.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                if (videoBean != null) {
                    // Playback starts only once a surface exists to draw on, not in initData.
                    mPlayer.play(videoBean);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // Returning false tells TextureView not to release the SurfaceTexture itself.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });
        // Shown until PlayerStateListener.onPrepared hides it.
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlayViewClick() {
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // In landscape, back first returns to portrait; only a back press in portrait leaves the
        // screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                mPlayer.switchToPortrait();
                contentLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mRelativeLayoutContent.setLayoutParams(contentLayoutParams);

                break;

            case Configuration.ORIENTATION_LANDSCAPE:
                mPlayer.switchToLandscape();
                Window window = getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                // Low-profile mode dims the system bars while the video fills the landscape
                // screen.
                params.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE;
                window.setAttributes(params);

                contentLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mRelativeLayoutContent.setLayoutParams(contentLayoutParams);

                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
        GlobalAspect.aspectOf().destroy(joinPoint);
        // The player was only started when a bean exists, so release is limited to that case.
        if (videoBean != null) {
            mPlayer.release();
        }
        sensorManager.unregisterListener(orientationListener);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        paused = true;
        //如果视频播放地址不为空,保存播放进度,释放资源
        if (videoBean != null && !TextUtils.isEmpty(videoBean.getUrl())) {
            // Read before release, because the position is gone once the player is released.
            // Example: paused at 12000 ms, so savedPosition is 12000 and onResume replays from
            // 12000.
            savedPosition = mPlayer.getCurrentPosition();
            mPlayer.release();
        }
        // Cleared even when no video was loaded, so the player never counts as prepared after a
        // pause.
        mPlayer.setPlayPrepared(false);
        super.onPause();
    }

    @Override
    protected void onResume() {
        //如果播放暂停状态,且播放地址不为空,就从之前的位置播放
        if (paused && videoBean != null && !TextUtils.isEmpty(videoBean.getUrl())) {
            // Cleared so that a later resume without a pause in between does not restart playback.
            paused = false;
            videoBean.setPosition(savedPosition);
            mPlayer.play(videoBean);
            // Shown again because the replay must prepare anew, and onPrepared hides it.
            mProgressBar.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    private static class OrientationHandler extends Handler {

        /**
         * Weak, so a delayed message still queued after the activity is gone neither keeps it
         * alive nor touches it.
         */
        private WeakReference<VideoPreviewActivity> activityRef;

        OrientationHandler(VideoPreviewActivity activity) {
            this.activityRef = new WeakReference<VideoPreviewActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final VideoPreviewActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // Sent by onFullScreenClick 3000 ms after a manual rotation.
                case 1:
                    // hand orientation back to the sensor
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    break;
            }
        }
    }

    public void setUpLandscapeAtStart() {
        // Only runs when auto-rotate is on and the activity already opens in landscape; it applies
        // the same layout as the landscape branch of onConfigurationChanged.
        if (autoRotateSetting == 1 && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mPlayer.switchToLandscape();
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE;
            window.setAttributes(params);

            contentLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mRelativeLayoutContent.setLayoutParams(contentLayoutParams);
        }
    }

    @Override
    public void onFullScreenClick() {
        // Requests the opposite of the current orientation. Example: in portrait, landscape is
        // requested.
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

        if (autoRotateSetting == 1) {
            // With auto-rotate on, the forced orientation lasts 3000 ms; the handler then requests
            // sensor orientation again. With it off, the forced orientation stays.
            handler.sendEmptyMessageDelayed(1, 3000);
        }
    }

    @Override
    public void onVideoClick() {
        if (controlsVisible) {
            mTextViewClose.setVisibility(View.GONE);
            controlsVisible = false;
        } else {
            mTextViewClose.setVisibility(View.VISIBLE);
            controlsVisible = true;
        }
    }

    private class PlayerStateListener extends MediaPlayerWrapper.PlayerCallback {

        @Override
        public void onPreparing() {
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {

        }

        @Override
        public void onPrepared() {
            // The first half of the progress-bar cycle begun in initViews and in onResume.
            mProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void onStopped() {

        }
    }

    //==============aop

    private static JoinPoint.StaticPart onDestroyJoinPoint;

    static {
        // Runs at class load, so onDestroyJoinPoint is set before any onDestroy can use it.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("VideoPreviewActivity.java", VideoPreviewActivity.class);

        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "net.ralrador.social.commbll.activity.video.VideoPreviewActivity", "", "", "", "void"), 205);
    }

}
