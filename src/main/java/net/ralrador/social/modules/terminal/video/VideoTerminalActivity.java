/*
 * Runs the video detail screen. It streams a video, or plays a downloaded copy after a bound
 * service decodes it, and it keeps a resume position and watched-time records both in a local
 * database row and on the server. handleExtras must run first, because it creates the repositories
 * and reads the VideoInfo row, and it decides mIsLocal. loadInitialData then sets up the player,
 * the handlers and the sensor and starts fetchPlayRecord, while loadResourceDetail fetches the
 * video details. The callbacks of both requests call startPlayback, which either goes to local
 * playback and decoding or checks the network and streams. PlayerCallback feeds mPlayerState, the
 * progress bar and the play-time records, which the click handlers, lifecycle methods and network
 * listener read to pause, resume or restart playback.
 */
package net.ralrador.social.modules.terminal.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.aspectlibrary.authority.interact.InteractCallback;
import com.daldaro.basefeature.common.utils.DatePickerHelper;
import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.commlibrary.CollectionUtil;
import com.daldaro.commlibrary.StringUtil;
import com.daldaro.commlibrary.image.ImageLoader;
import com.daldaro.commlibrary.log.Logger;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.downloader.DownloadCallback;
import com.daldaro.downloader.DownloadModel;
import com.daldaro.downloader.Downloader;
import com.daldaro.downloader.DownloaderUtil;
import com.daldaro.netchangereceiver.NetChangeManager;
import com.daldaro.netchangereceiver.NetworkChangeObserver;
import com.daldaro.netchangereceiver.listener.NetworkChangeListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.db.DbManager;
import net.ralrador.social.comm.db.dao.VideoInfoDao;
import net.ralrador.social.comm.db.entity.VideoInfo;
import net.ralrador.social.comm.db.service.VideoInfoService;
import net.ralrador.social.comm.dialog.DialogHelper;
import net.ralrador.social.comm.manager.GuideManager;
import net.ralrador.social.comm.manager.StatusBarHelper;
import net.ralrador.social.comm.listener.OrientationListener;
import net.ralrador.social.comm.sensor.OrientationSensorHelper;
import net.ralrador.social.comm.service.VideoDecodeService;
import net.ralrador.social.comm.utils.DateUtils;
import net.ralrador.social.comm.utils.FileUtil;
import net.ralrador.social.comm.utils.InstanceHolder;
import net.ralrador.social.comm.utils.Md5Util;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.config.FilePaths;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.comm.utils.sync.VideoPlayRecordTrackManager;
import net.ralrador.social.comm.widget.floatview.FloatViewBackAllin;
import net.ralrador.social.commbll.action.callback.ActionCallback;
import net.ralrador.social.commbll.route.RouteCodes;
import net.ralrador.social.media.log.core.LiveConfig;
import net.ralrador.social.media.video.entity.TimeMark;
import net.ralrador.social.media.video.entity.VideoPlayerBean;
import net.ralrador.social.media.video.manager.DefaultVideoController;
import net.ralrador.social.media.video.manager.MarkSeekBarManager;
import net.ralrador.social.media.video.manager.VideoController;
import net.ralrador.social.media.video.ui.VideoPlayerView;
import net.ralrador.social.media.video.ui.wrapper.MediaPlayerWrapper;
import net.ralrador.social.media.widget.MarkSeekBar;
import net.ralrador.social.modules.api.CommentApi;
import net.ralrador.social.modules.api.ReviewModel;
import net.ralrador.social.modules.dialogs.ShareVideoLandscapeDialog;
import net.ralrador.social.modules.entity.VideoPlayTimeBean;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.entity.video.RecommendItemBean;
import net.ralrador.social.modules.entity.video.RecommendProductBean;
import net.ralrador.social.modules.entity.video.VideoDataBean;
import net.ralrador.social.modules.entity.video.VideoNodeBean;
import net.ralrador.social.modules.entity.video.VideoSeriesDataBean;
import net.ralrador.social.modules.personalcenter.SettingActivity;
import net.ralrador.social.modules.terminal.BaseTerminalActivity;
import net.ralrador.social.modules.terminal.callback.ActionListener;

/**
 * 功能描述：视频终端
 */
public class VideoTerminalActivity extends BaseTerminalActivity implements InteractCallback, ActionListener {

    /**
     * Carries the URL and start position handed to mVideoController.play. A non-empty URL is what
     * onPause checks before it saves the position and pauses.
     */
    private VideoPlayerBean mMediaPlayerBean;
    /**
     * Created in initTerminalViews. It supplies the video name, URL, series list and the header
     * download icon, so calls that read it need initTerminalViews to have run.
     */
    private VideoTerminalHeaderViewHelper mHeaderView;
    /**
     * Sends the detail, play-record, node and save-record requests. It is created in handleExtras
     * and released in onDestroy.
     */
    private CommentApi mCommentRepository;
    /**
     * Used by markVideoRead and released in onDestroy.
     */
    private ReviewModel mInteractionRepository;
    /**
     * Reads and writes the local VideoInfo rows. onResume fetches it again from DbManager.
     */
    private VideoInfoService mVideoInfoService;
    @BindView(R.id.iv_video_terminal_play)
    ImageView mImageViewPlay;
    @BindView(R.id.tv_video_terminal_player_content_decoding)
    TextView mTextViewDecoding;
    /**
     * Player state as this class sets it: 1 once playback reports playing, 2 when paused, 3 after
     * completion, -1 after an error or in onPause/onStop. The switches in playOrPauseOnClick,
     * noWifiVideoPlayerOnClick and afterMoreAction depend on these values.
     */
    private int mPlayerState;
    private MarkSeekBarManager mCtrlProgress;
    @BindView(R.id.sb_video_terminal_progress)
    MarkSeekBar mSeekBarPlayProgress;
    @BindView(R.id.tv_video_terminal_playtime)
    TextView mTextViewPlayTime;
    @BindView(R.id.tv_video_terminal_alltime)
    TextView mTextViewPlayAllTime;
    @BindView(R.id.rl_video_terminal_controlbar)
    RelativeLayout mRelativeLayoutSeekBarContent;
    private RelativeLayout.LayoutParams mPlayerContentParams;
    private RelativeLayout.LayoutParams mGestureLayoutParams;
    /**
     * The system accelerometer-rotation setting, read once in loadInitialData. Only the value 1
     * lets orientation changes go back to the sensor, both after the fullscreen button and on
     * unlock.
     */
    private int mAutoRotate;
    /**
     * Resume position in milliseconds as fetchPlayRecord resolves it. It is copied into
     * mCurrentPositon right before startPlayback, and onPause overwrites it with the current
     * position.
     */
    private int mPostion = 0;
    /**
     * Index of this video within the series list, set while the series result is bound.
     * playNextEpisode opens the entry at mSeriesIndex + 1.
     */
    private int mSeriesIndex;
    private VideoController mVideoController;
    @BindView(R.id.rl_video_horizontal)
    RelativeLayout mRelativeLayoutHorizontal;
    @BindView(R.id.iv_video_terminal_interstitial)
    ImageView mImageViewInterstitial;
    /**
     * Set true by onPlaying and false by onStopped, onPause and onStop. The overlay click and the
     * Wi-Fi listener use it to tell whether playback is active.
     */
    private boolean mIsPlayer;
    @BindView(R.id.iv_video_lock)
    ImageView mImageViewHorizontalLock;
    /**
     * True while the landscape lock is engaged. It also stops interstitialOnClick from handing
     * orientation back to the sensor.
     */
    private boolean mIsLock;
    @BindView(R.id.rl_video_terminal_content_loading_end_wifi)
    RelativeLayout mRelativeLayoutLoadEnd;
    @BindView(R.id.iv_video_terminal_player_content_loading)
    ImageView mImageViewVideoLoading;
    @BindView(R.id.iv_video_terminal_player_content_end)
    ImageView mImageViewVideoEnd;
    @BindView(R.id.ll_video_terminal_player_content_wifi)
    LinearLayout mLinearLayoutVideoNoWifi;
    @BindView(R.id.tv_video_horizontal_title)
    TextView mTextViewHorizontalTitle;
    @BindView(R.id.iv_video_horizontal_praise)
    ImageView mImageViewHorizontalCollections;
    @BindView(R.id.iv_video_horizontal_downing)
    ImageView mImageViewHorizontalDowning;
    @BindView(R.id.iv_video_horizontal_share)
    ImageView mImageViewHorizontalShare;
    @BindView(R.id.rl_video_terminal_player_content)
    RelativeLayout mRelativeLayoutPlayerContent;
    @BindView(R.id.gesture_iv_progress)
    ImageView mImageViewGestureProgress;
    @BindView(R.id.gesture_progress_layout)
    RelativeLayout mRelativeLayoutGestureProgress;
    @BindView(R.id.geture_tv_progress_time)
    TextView mTextViewGestureProgressTime;
    @BindView(R.id.geture_tv_total_time)
    TextView mTextViewGestureProgressAllTime;
    @BindView(R.id.root_layout)
    RelativeLayout mRelativeLayoutGestureLayout;
    @BindView(R.id.gesture_volume_layout)
    RelativeLayout mRelativeLayoutGestureVolume;
    @BindView(R.id.gesture_bright_layout)
    RelativeLayout mRelativeLayoutGestureBright;
    @BindView(R.id.geture_tv_volume_percentage)
    TextView mTextViewGestureVolume;
    @BindView(R.id.geture_tv_bright_percentage)
    TextView mTextViewGestureBright;
    @BindView(R.id.gesture_iv_player_volume)
    ImageView mImageViewGestureVlume;
    @BindView(R.id.gesture_iv_player_bright)
    ImageView mImageViewGestureBright;
    /**
     * Player height in pixels, captured on the first window focus and reused for the portrait
     * layout params. It stays 0 until that focus event arrives.
     */
    private int mPlayerHeight;
    private boolean mFirst = true;
    @BindView(R.id.vpv_video_terminal_player)
    VideoPlayerView mPlayerView;
    /**
     * Total duration in milliseconds from onDurationChanged. It is 0 until the player reports a
     * duration, so the remaining-time label starts from zero.
     */
    private int mTotalTimeConvert;
    /**
     * Tracks whether the control bar is visible, so setSideBar knows whether to hide it or to show
     * it and restart the auto-hide timer.
     */
    private boolean mControlBarShown = true;
    private DelayedHandler<VideoTerminalActivity> mHandler;
    private OrientationHandler mOrientationHandler;
    private SensorManager mSensorManager;
    private OrientationListener mOrientationListener;
    private VideoInfo mVideoInfo;
    /**
     * Latest playback position in milliseconds. It is updated by the player, gesture seeks and
     * seek-bar drops, and it becomes the start position for the next play call.
     */
    private int mCurrentPositon = 0;
    /**
     * Position at which watched time was last recorded. recordPlayTime reports the distance from
     * here to the current position and then moves this mark forward.
     */
    private int mRecordedPosition;
    /**
     * When false, and no local file exists, playback is paused at AppState.requestTimeout seconds.
     * Both handleExtras and onResume set it from the user level, and verifyPermissions also sets
     * it.
     */
    private boolean mIsAuthorize;
    /**
     * Resume position in milliseconds taken from the row's postSize. fetchPlayRecord falls back to
     * it whenever the server gives nothing larger.
     */
    private int mLastTimePosition = 0;
    private DialogHelper mDialogHelper;
    /**
     * The dialog currently shown by this screen. dismissPopupsAndDialog closes it and clears the
     * reference.
     */
    private Dialog mDialog;
    /**
     * Set by onPause and onStop. onResume uses it to reload the row and restart playback once,
     * then clears it.
     */
    private boolean mIsPaused;
    private VideoDecodeService mVideoDecodeService;
    /**
     * True while the decode service is not bound. Each unbindService call checks it first and then
     * sets it back, so the service is never unbound twice.
     */
    private boolean mIsUnbind = true;
    /**
     * Directory for decoded copies, assigned in startDecode. playDownloadedFile and
     * deleteDownloadedFile build file names from it.
     */
    private String mDecodeVideoPath;
    private boolean mIsStop;
    private boolean mIsCompletion;
    /**
     * Result of checkLocalFile in handleExtras. startPlayback uses it to choose local playback
     * over streaming, and the detail callback skips its own playback call when it is set.
     */
    private boolean mIsLocal;
    /**
     * Set by checkLocalFile. It turns off the unauthorized time limit in onPositionChanged, and
     * checkNetworkAndPlay and playVideo do nothing while it is set.
     */
    private boolean mHasLocalFile;
    /**
     * Set when the decode-finished broadcast arrives, so startPlayback can play the decoded copy
     * without binding the service again. deleteDownloadedFile clears it.
     */
    private boolean mVideoDecodeFinish = false;
    /**
     * Created only on KitKat and later, which is why onConfigurationChanged checks it for null
     * before using it.
     */
    public StatusBarHelper statusBarManager;

    /**
     * Builds the player screen after handleExtras has filled the repositories and the VideoInfo
     * row. It wires the player, gesture and seek-bar callbacks, starts the control-bar timer and
     * the rotation sensor, and then starts the play-record request that eventually calls
     * startPlayback.
     */
    @Override
    public void loadInitialData() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);          //设置背景透明

        InstanceHolder.getInstance();
        try {
            // If the setting is missing, mAutoRotate keeps 0. It must be read before
            // applyInitialOrientation, which applies the landscape layout only when auto-rotate is
            // on.
            mAutoRotate = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        applyInitialOrientation();
        // The loading overlay stays up until PlayerCallback.onPlaying calls
        // setLoadingVisible(false).
        setLoadingVisible(true);
        mPlayerView.setKeepScreenOn(true);

        // Gestures stay off until playback starts, because onPlaying turns them back on.
        mPlayerView.setGestureDetectorValid(false);
        mPlayerView.setUIOperationListener(new GestureCallback());
        mPlayerView.setPlayerCallback(new PlayerCallback());
        mPlayerView.setViewScaleType(3);
        mVideoController = new DefaultVideoController();
        // The seek bar starts disabled so it cannot be dragged before there is a duration.
        // onPlaying and setNoWifiVisible(false) enable it.
        if (mSeekBarPlayProgress != null) {
            mSeekBarPlayProgress.setEnabled(false);
            mSeekBarPlayProgress.setMarkClickable(true);
        }
        mCtrlProgress = new MarkSeekBarManager(this, mSeekBarPlayProgress, new SeekBarCallback());
        // Milliseconds keep the bar's progress and max in the same unit as the player positions
        // and the durations reported to onDurationChanged.
        mCtrlProgress.setTimeUnit(MarkSeekBar.TimeUnit.MILSECOND);

        //初始化控制条的显示状态
        mHandler = new DelayedHandler<>(this, this);
        // The first auto-hide waits 6000 ms. Later toggles in setSideBar use 3000 ms.
        mHandler.sendEmptyMessageDelayed(DelayedHandler.WHAT_DISMISS_CTRL, 6000);  //底部控制条6s后消失

        mRelativeLayoutLoadEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay covers the player while it is loading, has ended or shows the
                // no-Wi-Fi prompt. A tap there toggles the controls only while nothing is playing.
                if (!mIsPlayer) {
                    setSideBar();
                }
            }
        });

        //初始化竖屏和横屏的显示方式
        OrientationSensorHelper orientationHelper = new OrientationSensorHelper(this);
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mOrientationListener = new OrientationListener(orientationHelper);
        // This listener is unregistered in onDestroy.
        mSensorManager.registerListener(mOrientationListener, sensor, SensorManager.SENSOR_DELAY_UI);
        mOrientationHandler = new OrientationHandler(this);
        mDialogHelper = new DialogHelper(this);

        // The result of this request decides the resume position, and its callbacks start
        // playback.
        loadPlayProgress();
        // Needs mVideoInfo from handleExtras. Without a row or a save URL it returns without
        // changing the icons.
        restoreDownloadState();
        markVideoRead();
    }

    @OnClick(R.id.iv_video_terminal_interstitial)
    public void interstitialOnClick() {
        switch (getResources().getConfiguration().orientation) {
            //切换成横屏
            case Configuration.ORIENTATION_PORTRAIT:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            //切换成竖屏
            case Configuration.ORIENTATION_LANDSCAPE:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
        }
        if (mAutoRotate == 1 && !mIsLock) {
            mOrientationHandler.sendEmptyMessageDelayed(2, 3000);
        }
    }

    @OnClick(R.id.iv_video_lock)
    public void lockHorizontalOnClick() {
        if (mIsLock) {
            //解锁屏幕方向
            mIsLock = false;
            mImageViewHorizontalLock.setImageResource(R.drawable.video_lock_open);
            if (mAutoRotate == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        } else {
            //锁定横屏
            mIsLock = true;
            mImageViewHorizontalLock.setImageResource(R.drawable.video_lock_close);
            if (mAutoRotate == 1) {
                if (OrientationSensorHelper.isReverseLandscape) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        }
    }

    @OnClick(R.id.ll_video_terminal_player_content_wifi)
    public void noWifiVideoPlayerOnClick() {
        setNoWifiVisible(false);
        switch (mPlayerState) {
            case 2:
            case 3:
                resumePlayback();
                break;
            default:
                setLoadingVisible(true);
                playVideo();
                break;
        }
    }

    /**
     * Mirrors the player view's swipe gestures in the overlay labels. When a gesture ends, every
     * label is hidden, and an operation value of 0 toggles the control bar.
     */
    private class GestureCallback extends VideoPlayerView.GestureListener {
        @Override
        public void onGestureEnd(int operation) {
            mRelativeLayoutGestureProgress.setVisibility(View.GONE);
            mRelativeLayoutGestureBright.setVisibility(View.GONE);
            mRelativeLayoutGestureVolume.setVisibility(View.GONE);
            if (operation == 0) {
                setSideBar();
            }
        }

        @Override
        public void onBrightnessChanged(boolean isIncrease, int progress, int percent) {
            String text = percent + "%";
            mRelativeLayoutGestureBright.setVisibility(View.VISIBLE);
            mTextViewGestureBright.setText(text);
        }

        @Override
        public void onVolumeChanged(boolean isIncrease, int progress, int percent) {
            String text = percent + "%";
            mRelativeLayoutGestureVolume.setVisibility(View.VISIBLE);
            mTextViewGestureVolume.setText(text);
        }

        @Override
        public void onProgressChanged(boolean isIncrease, int progress, int delta) {
            mCtrlProgress.setProgress(progress);
            mCurrentPositon = progress;
            setProgressTimes(mTextViewPlayTime, mTextViewPlayAllTime, mCurrentPositon, mTotalTimeConvert);
            mRelativeLayoutGestureProgress.setVisibility(View.VISIBLE);
            if (isIncrease) {
                mImageViewGestureProgress.setImageResource(R.drawable.video_advance);
            } else {
                mImageViewGestureProgress.setImageResource(R.drawable.video_back);
            }
            setTimeText(mTextViewGestureProgressTime, Math.round(mCurrentPositon / 1000), false);
            setTimeText(mTextViewGestureProgressAllTime, Math.round(mTotalTimeConvert / 1000), false);
        }
    }

    @Override
    public void initTerminalViews() {
        mHeaderView = new VideoTerminalHeaderViewHelper(this, getCommentListener(), this);
        mHeaderView.setClassPath("net.ralrador.social.modules.terminal.video.VideoTerminalActivity" + getResourceType());
        mHeaderView.setResourceId(getResourceId());
        mHeaderView.setResourceType(getResourceType());
    }

    @Override
    public View getHeaderView() {
        return mHeaderView.createView();
    }

    @Override
    public void loadResourceDetail() {
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("videoId", getResourceId());
        params.put("attUseFlag", "1");

        Map<String, Object> timeMarks = RequestParams.fillCommonParams(null);
        timeMarks.put("refId", getResourceId());
        timeMarks.put("refType", "1");

        Map<String, Object> relation = RequestParams.fillCommonParams(null);
        relation.put("resourceId", getResourceId());
        relation.put("resourceType", 1);
        relation.put("recommendTypeList", "2,1");
        relation.put("sessionCustomerId", getCustomerId());
        relation.put("attUseFlag", "1");
        relation.put("sortType", "4");
        relation.put("pageIndex", 1);
        relation.put("pageSize", 3);

        Map<String, Object> seriesParams = RequestParams.fillCommonParams(null);
        seriesParams.put("resourceId", getResourceId());
        seriesParams.put("resourceType", 1);
        seriesParams.put("recommendType", 4);
        seriesParams.put("sessionCustomerId", getCustomerId());
        seriesParams.put("attUseFlag", "1");
        seriesParams.put("sortType", "4");
        seriesParams.put("pageIndex", 1);
        seriesParams.put("pageSize", 30);
        mCommentRepository.loadVideoDetail(params, timeMarks, relation, seriesParams, new CallBack<DataListBase<Object>>() {
            @Override
            public void onError(Throwable e) {
                // Any failure replaces the content with the retry view, and no playback is started
                // from this request.
                loadRetryManager.showRetry();
            }

            // fetchPlayRecord's callbacks also call startPlayback. If they run before this
            // callback has set the URL, playVideo sees a null URL and plays nothing, so playback
            // starts from whichever call comes after the URL is set.
            @Override
            public void onCompleted() {
                String url = mHeaderView.getVideoUrl();
                if (!TextUtils.isEmpty(url)) {
                    mMediaPlayerBean.setUrl(url);
                    if (!mIsLocal) {
                        mCurrentPositon = mPostion;
                        startPlayback();
                    }
                }
            }

            @Override
            public void onSuccess(DataListBase<Object> listResult) {
                // A null or empty result leaves the resume position at the value stored in the
                // local row.
                if (listResult == null || listResult.getData_list() == null || listResult.getData_list().size() == 0) {
                    mPostion = mLastTimePosition;
                    mCurrentPositon = mPostion;
                    return;
                }
                Object object = listResult.getData_list().get(0);
                if (object instanceof VideoDataBean) {
                    VideoDataBean videoDataBean = (VideoDataBean) object;
                    // Only a resource whose isValid is "1" is bound. Anything else shows the empty
                    // state.
                    if (videoDataBean.getResource() != null && videoDataBean.getResource().getIsValid().equals("1")) {
                        mHeaderView.bindVideoData(videoDataBean);
                        mTextViewHorizontalTitle.setText(mHeaderView.getVideoName());
                        // Collection state and reply position are set to the same value here.
                        // onBackPressed compares them later to see whether the user changed the
                        // collection state on this screen.
                        switch (videoDataBean.getCollectionRelationship()) {
                            case "1":
                                //处于收藏中
                                setCollectionState(1);
                                setReplyPosition(1);
                                refreshCollectionIcon();
                                updateHorizontalCollectionIcon();
                                break;
                            default:
                                setCollectionState(0);
                                setReplyPosition(0);
                                refreshCollectionIcon();
                                updateHorizontalCollectionIcon();
                                break;
                        }
                        switch (videoDataBean.getPreferRelationship()) {
                            case "1":
                                setPraiseState(1);
                                break;
                            default:
                                setPraiseState(0);
                        }
                        // The collection count is kept in the secondary id. onBackPressed parses
                        // it to report the adjusted count.
                        setSecondaryId(videoDataBean.getResource().getCollectionNum());
                        setPreferUpNum(videoDataBean.getResource().getPreferUpNum());
                    } else {
                        loadRetryManager.showEmpty();
                        floatMenu = new GuideManager(mRecyclerView);
                    }
                }

                if (object instanceof VideoSeriesDataBean) {
                    List<VideoSeriesDataBean> list = new ArrayList<>();
                    // Marks the entry whose resource id matches this video as playing and records
                    // its index. If no entry matches, mSeriesIndex keeps its previous value.
                    for (int i = 0; i < listResult.getData_list().size(); i++) {
                        VideoSeriesDataBean seriesData = (VideoSeriesDataBean) listResult.getData_list().get(i);
                        if (getResourceId().equals(seriesData.getResourceId())) {
                            seriesData.setIsPlaying("1");
                            mSeriesIndex = i;
                            mHeaderView.setPlayingIndex(mSeriesIndex);
                        }
                        list.add(seriesData);
                    }
                    mHeaderView.setVideoSeries(list);
                }
                // These branches cast every element to the type of the first one, so each list is
                // expected to hold a single type.
                if (object instanceof RecommendProductBean) {
                    List<RecommendProductBean> list = new ArrayList<>();
                    for (Object productData : listResult.getData_list()) {
                        list.add((RecommendProductBean) productData);
                    }
                    mHeaderView.setRelatedProducts(list);
                }
                if (object instanceof RecommendItemBean) {
                    List<RecommendItemBean> list = new ArrayList<>();
                    for (Object recommendItemBean : listResult.getData_list()) {
                        list.add((RecommendItemBean) recommendItemBean);
                    }
                    mHeaderView.setRecommendItems(list);
                }
            }
        });
    }

    @Override
    public void onDeleteAction() {
    }

    @Override
    public void onEditAction() {
    }

    @Override
    public void onTextSizeChanged() {
        // Re-applies ellipsis to the header text after the font size changes.
        mHeaderView.resetContentEllipsis();
    }

    /**
     * 检测视频详情是否加载完成
     */
    @Override
    public boolean isResourceLoaded() {
        return mHeaderView.isLoaded();
    }

    /**
     * 获取视频名
     */
    @Override
    public String getResourceName() {
        if (mHeaderView == null || !mHeaderView.isLoaded()) return "";
        return mHeaderView.getVideoName();
    }

    /**
     * 获取视频作者
     */
    @Override
    public String getCustomerName() {
        if (mHeaderView == null || !mHeaderView.isLoaded()) return "";
        return mHeaderView.getAuthorFirstName();
    }

    @Override
    public void beforeShowMorePopup() {
        //分享界面弹起时，视频暂停播放
        if (mVideoController != null && mVideoController.isPlaying()) {
            pausePlayback();
        }
    }

    @Override
    public void afterMoreAction() {
        //恢复暂停中的播放
        switch (mPlayerState) {
            case 2:
                resumePlayback();
                break;
        }
    }

    /**
     * 根据重力感应来重置屏幕旋转
     */
    public void applyInitialOrientation() {
        // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE. This repeats the landscape
        // layout from onConfigurationChanged for a screen that opens already in landscape, but
        // without the fullscreen flag and the status-bar change.
        if (mAutoRotate == 1) {
            if (getResources().getConfiguration().orientation == 2) {
                mRelativeLayoutHorizontal.setVisibility(View.VISIBLE);
                mImageViewHorizontalLock.setVisibility(View.VISIBLE);
                mImageViewInterstitial.setImageResource(R.mipmap.live_zoom_out);
                // 切换成横屏
                Window w = getWindow();
                WindowManager.LayoutParams whp = w.getAttributes();
                whp.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE;
                w.setAttributes(whp);
                mPlayerContentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mRelativeLayoutPlayerContent.setLayoutParams(mPlayerContentParams);
                mGestureLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mRelativeLayoutGestureLayout.setLayoutParams(mGestureLayoutParams);
                FloatViewBackAllin.getInstance(this).hide();
            }
        }
    }

    /**
     * Hides the control bar at once and clears mControlBarShown, so the next toggle shows it again.
     */
    public void hideControlBar() {
        mRelativeLayoutSeekBarContent.setVisibility(View.GONE);
        mRelativeLayoutHorizontal.setVisibility(View.GONE);
        mImageViewHorizontalLock.setVisibility(View.GONE);
        mControlBarShown = false;
    }

    /**
     * Clears mDialog after dismissing it, so a later call finds nothing to dismiss.
     */
    public void dismissPopupsAndDialog() {
        super.dismissAllPopups();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Returns true only when the row has a non-empty save path whose file exists and is not empty,
     * and the stored status is 6, which onComplete writes. It sets mHasLocalFile but never clears
     * it.
     */
    protected boolean checkLocalFile() {
        if (mVideoInfo != null) {
            String url = mVideoInfo.getVideoSaveUrl();
            File file = TextUtils.isEmpty(url) ? null : new File(url);
            if (!TextUtils.isEmpty(url) && file.exists() && file.length() != 0 && mVideoInfo.getDownStatus() == 6) {
                mHasLocalFile = true;
                return true;
            }
        }
        return false;
    }

    /**
     * Puts the download icons in step with earlier downloads. For a file under the download
     * directory it asks the downloader for the task's status by the id derived from the path: 6
     * shows the downloaded icons, while 0, 1 and 4 reattach downloadCallback and show the
     * in-progress icons. Files saved elsewhere are judged only by the row's status.
     */
    private void restoreDownloadState() {
        if (TextUtils.isEmpty(getResourceId()) || mVideoInfo == null || mVideoInfo.getVideoSaveUrl() == null) {
            return;
        }
        if (StringUtils.isValidString(mVideoInfo.getVideoSaveUrl()) && mVideoInfo.getVideoSaveUrl().contains(FilePaths.getDownloadDir())) {
            int id = DownloaderUtil.id(getLocalVideoPath());
            switch (DownloaderUtil.getStatus(id, getLocalVideoPath())) {
                case 6:
                    showDownloadedState();
                    break;
                case 0:
                case 1:
                case 4:
                    DownloaderUtil.addDownloadCallback(id, downloadCallback);
                    showDownloadingState();
                    break;
            }
        } else {
            switch (mVideoInfo.getDownStatus()) {
                case 6:
                    showDownloadedState();
                    break;
            }
        }
    }

    /**
     * Deletes the decoded copy of a downloaded video in the background. The file name follows
     * startDecode: the MD5 of the video name for files in the download directory, or the video
     * file id for files saved elsewhere. Status values other than 6 delete nothing.
     */
    private void deleteDownloadedFile() {
        if (mVideoInfo == null || TextUtils.isEmpty(mVideoInfo.getVideoSaveUrl())) {
            return;
        }
        String decodePath = null;
        if (mVideoInfo.getDownStatus() == 6 && !mVideoInfo.getVideoSaveUrl().contains(FilePaths.getDownloadDir())) {
            decodePath = mDecodeVideoPath + File.separator + mVideoInfo.getVideoFileId() + ".med";
        }
        if (mVideoInfo.getDownStatus() == 6 && mVideoInfo.getVideoSaveUrl().contains(FilePaths.getDownloadDir())) {
            decodePath = mDecodeVideoPath + File.separator + StringUtil.md5(mVideoInfo.getVideoName()) + ".med";
        }
        if (decodePath != null) {
            FileUtil.deleteRecursiveAsync(new File(decodePath));
        }
        // Cleared so the next time this screen opens, the video is decoded again instead of
        // assuming the copy still exists.
        mVideoDecodeFinish = false;
    }

    /**
     * Builds a fresh row for onRefreshComplete. The file id is the MD5 of the video id. The save
     * path follows the same pattern as getLocalVideoPath, so the downloader and the database point
     * at the same file. Status starts at -1 and watched at 0.
     */
    private VideoInfo createVideoInfo(String videoId, String videoName, String videoUrl, String author, String resourceType,
                                      String resourceClassify, String playTime, String videoPhoto, String videoAbstract,
                                      String customerId) {
        String videoFileId = Md5Util.md5(videoId);
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.setVideoId(videoId);
        videoInfo.setVideoName(videoName);
        videoInfo.setVideoURL(videoUrl);
        videoInfo.setVideoAuther(author);
        videoInfo.setResourceType(resourceType);
        videoInfo.setResourceClassify(resourceClassify);
        videoInfo.setVideoPhoto(videoPhoto);
        videoInfo.setVideoAbstract(videoAbstract);
        videoInfo.setVideoFileId(videoFileId);
        videoInfo.setDownStatus(-1);
        videoInfo.setIsWatch(0);
        videoInfo.setPlayTime(playTime);
        videoInfo.setCustomerId(customerId);
        videoInfo.setCreateTime(DatePickerHelper.getCurrentDate());
        String fileName = StringUtil.md5(videoName) + ".mp4";
        videoInfo.setVideoSaveUrl(FilePaths.getDownloadDir() + File.separator + fileName);
        return videoInfo;
    }

    /**
     * Formats whole seconds as mm:ss, or as hh:mm:ss once there are hours. For example, 3725
     * seconds becomes "01:02:05" and 125 becomes "02:05". The isMinus flag prefixes "-" for
     * remaining-time labels.
     */
    @SuppressLint("DefaultLocale")
    private void setTimeText(TextView label, int secondsTotal, boolean isMinus) {
        int hours = secondsTotal / 3600, minutes = (secondsTotal % 3600) / 60, seconds = secondsTotal % 60;
        String timeText;
        if (hours != 0) {
            timeText = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            timeText = String.format("%02d:%02d", minutes, seconds);
        }
        if (label != null) {
            if (isMinus) {
                label.setText("-" + timeText);
            } else {
                label.setText(timeText);
            }
        }
    }

    /**
     * 显示已播放时间和剩余时间
     */
    private void setProgressTimes(TextView playTimeView, TextView remainTimeView, int position, int duration) {
        // Both values are cut to whole seconds before subtracting. For position 75500 and duration
        // 600000, that gives 75 seconds played and 600 - 75 = 525 remaining, shown as "01:15" and
        // "-08:45".
        int positionSeconds = Math.round(position / 1000);
        int durationSeconds = Math.round(duration / 1000);
        setTimeText(playTimeView, positionSeconds, false);
        setTimeText(remainTimeView, durationSeconds - positionSeconds, true);
    }

    /**
     * The end, loading and no-Wi-Fi views share mRelativeLayoutLoadEnd. Each show call picks its
     * own child, and each hide call hides the whole container, whichever child it holds.
     */
    private void setVideoEndVisible(boolean b) {
        if (b) {
            mRelativeLayoutLoadEnd.setVisibility(View.VISIBLE);
            mImageViewVideoLoading.setVisibility(View.GONE);
            mLinearLayoutVideoNoWifi.setVisibility(View.GONE);
            mImageViewVideoEnd.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(this, R.drawable.video_end, mImageViewVideoEnd);
        } else {
            mRelativeLayoutLoadEnd.setVisibility(View.GONE);
        }
    }

    /**
     * Also gates gestures: they are off while loading and back on when the overlay is hidden.
     */
    private void setLoadingVisible(boolean b) {
        if (b) {
            mRelativeLayoutLoadEnd.setVisibility(View.VISIBLE);
            mImageViewVideoLoading.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadGif(this, R.drawable.video_loading, mImageViewVideoLoading);
            mImageViewVideoEnd.setVisibility(View.GONE);
            mLinearLayoutVideoNoWifi.setVisibility(View.GONE);
            mPlayerView.setGestureDetectorValid(false);
        } else {
            mRelativeLayoutLoadEnd.setVisibility(View.GONE);
            mPlayerView.setGestureDetectorValid(true);
        }
    }

    /**
     * 非Wi-Fi网络时的播放提示层
     */
    private void setNoWifiVisible(boolean b) {
        // Also disables the seek bar while the prompt is shown, and enables it again when the
        // prompt is hidden.
        if (b) {
            mRelativeLayoutLoadEnd.setVisibility(View.VISIBLE);
            mImageViewVideoLoading.setVisibility(View.GONE);
            mImageViewVideoEnd.setVisibility(View.GONE);
            mLinearLayoutVideoNoWifi.setVisibility(View.VISIBLE);
            mPlayerView.setGestureDetectorValid(false);
            if (mSeekBarPlayProgress != null) {
                mSeekBarPlayProgress.setEnabled(false);
            }
        } else {
            mRelativeLayoutLoadEnd.setVisibility(View.GONE);
            mPlayerView.setGestureDetectorValid(true);
            if (mSeekBarPlayProgress != null) {
                mSeekBarPlayProgress.setEnabled(true);
            }
        }
    }

    /**
     * Holds its target weakly, and drops messages once the target is gone. WHAT_DISMISS_CTRL hides
     * the control bar through onAutoHide.
     */
    private static class DelayedHandler<T> extends Handler {
        private WeakReference<T> targetRef;
        private ActionListener actionListener;
        public static final int WHAT_DISMISS_CTRL = 1;

        DelayedHandler(T t, ActionListener actionListener) {
            this.targetRef = new WeakReference<T>(t);
            this.actionListener = actionListener;
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the activity has been collected, pending auto-hide messages are dropped instead
            // of touching its views.
            if (targetRef.get() == null) return;
            switch (msg.what) {
                case WHAT_DISMISS_CTRL:
                    actionListener.onAutoHide();
                    break;
            }
        }
    }

    /**
     * Handles message 2, posted by interstitialOnClick, which hands orientation back to the
     * sensor. It holds the activity weakly, so a message that arrives after the activity is gone
     * does nothing.
     */
    private static class OrientationHandler extends Handler {
        private WeakReference<VideoTerminalActivity> activityRef;

        OrientationHandler(VideoTerminalActivity activity) {
            activityRef = new WeakReference<VideoTerminalActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoTerminalActivity activity = activityRef.get();
            if (activity == null) return;
            switch (msg.what) {
                case 2:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    break;
            }
        }
    }

    /**
     * Keeps watched-time records honest across drags. The time up to the drag start is recorded
     * first, and the recording mark then moves to the drop point. For example, with the mark at
     * 10000 and a drag starting at 40000, 30000 ms is recorded, and dropping at 90000 moves the
     * mark to 90000.
     */
    private class SeekBarCallback implements MarkSeekBarManager.MarkTipListener {

        @Override
        public void onStartTracking(SeekBar seekBar) {
            recordPlayTime();
        }

        @Override
        public void onDismiss() {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onMarkClick(TimeMark tm0, SeekBar seekBar) {
            // Jumps to the mark's time, which is in milliseconds like the bar, and applies it
            // through the same path as a finished drag.
            seekBar.setProgress(tm0.getTimeMilsec());
            onStopTracking(seekBar);
            // A paused or ended player is resumed so the jump is visible. A playing player just
            // keeps playing from the new point.
            if (mPlayerState == 2 || mPlayerState == 3) {
                playOrPauseOnClick();
            }
        }

        @Override
        public void onStopTracking(SeekBar seekBar) {
            mCurrentPositon = seekBar.getProgress();
            mVideoController.seekTo(mPlayerView, new VideoPlayerBean(mCurrentPositon));
            mRecordedPosition = mCurrentPositon;
            setProgressTimes(mTextViewPlayTime, mTextViewPlayAllTime, mCurrentPositon, mTotalTimeConvert);
        }
    }

    /**
     * 视频标记已读
     */
    private void markVideoRead() {
        // Reports the video as read. The response is ignored.
        Map<String, Object> map = RequestParams.fillCommonParams(null);
        map.put("refId", getResourceId());
        map.put("reviewType", 1);
        map.put("isRead", 1);
        mInteractionRepository.getReviewStatus(map, new CallBack<Object>() {
            @Override
            public void onSuccess(Object object) {
            }
        });
    }

    /**
     * Landscape download button. Without a network it shows a toast and does not start a download.
     */
    @OnClick(R.id.iv_video_horizontal_downing)
    public void downingHorizontalOnClick() {
        if (NetUtil2.isNetworkAvailable()) {
            downLoadVideo();
        } else {
            ToastUtils.showToastRes(R.string.internet_error);
        }
    }

    /**
     * Opens the landscape share dialog with the resource parameters. commitAllowingStateLoss lets
     * the transaction go through even after the activity state has been saved, at the cost of
     * losing it on restore.
     */
    @ClickTrack(ao = 6)
    @OnClick(R.id.iv_video_horizontal_share)
    public void shareHorizontalOnClick() {
        if (NetUtil2.isNetworkAvailable()) {
            hideControlBar();
            HashMap<String, Object> params = (HashMap<String, Object>) RequestParams.fillCommonParams(null);
            params.put("resourceId", getResourceId());
            params.put("attUseFlag", "1");
            params.put("resourceType", 1);
            params.put("actionIdType", 1);
            params.put("classPath", "net.ralrador.social.modules.terminal.video.VideoTerminalActivity");
            ShareVideoLandscapeDialog shareDialog = ShareVideoLandscapeDialog.newInstance(params, RouteCodes.getCode(getPageName()));
            FragmentTransaction mFragTransaction = getSupportFragmentManager().beginTransaction();
            mFragTransaction.add(shareDialog, "ShareVideoLandscapeDialog");
            mFragTransaction.commitAllowingStateLoss();
        } else {
            ToastUtils.showToastRes(R.string.internet_error);
        }
    }

    /**
     * Picks the operation code from the current collection state. The new state is then taken from
     * the operation code the callback reports back, and both the header and landscape icons are
     * refreshed.
     */
    @OnClick(R.id.iv_video_horizontal_praise)
    public void collectionHorizontalOnClick() {
        Map map = new HashMap<>();
        map.put("refId", getResourceId());
        map.put("refType", getResourceType());
        if (getCollectionState() == 1) {
            map.put("operateType", "OP0B016");
        } else {
            map.put("operateType", "OP0B013");
        }
        operateHelper.collect("VideoTerminalActivity", map, new ActionCallback() {
            @Override
            public void showMessage(String msg, String operateType) {
                ToastUtils.showAppToastText(msg);
                if ("OP0B013".equals(operateType)) {
                    //收藏
                    setCollectionState(1);
                    refreshCollectionIcon();
                    updateHorizontalCollectionIcon();
                } else {
                    //取消收藏
                    setCollectionState(0);
                    refreshCollectionIcon();
                    updateHorizontalCollectionIcon();
                }
            }
        });
    }

    /**
     * 横屏收藏图标切换
     */
    private void updateHorizontalCollectionIcon() {
        // Collection states other than 0 or 1 leave the icon unchanged.
        switch (getCollectionState()) {
            case 0:
                mImageViewHorizontalCollections.setImageResource(R.drawable.collection_white);
                break;
            case 1:
                mImageViewHorizontalCollections.setImageResource(R.drawable.collection_white_liked);
                break;
        }
    }

    /**
     * Turns player events into screen state. It updates mPlayerState, the play icon, progress,
     * duration and the watched-time records.
     */
    private class PlayerCallback extends MediaPlayerWrapper.PlayerCallback {
        @Override
        public void onPlaying() {
            // Guarded by isFinishing, so a late playing event does not change a closing screen.
            if (!isFinishing()) {
                showPauseIcon();
                mPlayerView.setGestureDetectorValid(true);
                mSeekBarPlayProgress.setEnabled(true);
                // Time marks are requested again on every onPlaying call, including after resume.
                loadTimeMarks();
                mIsPlayer = true;
                setLoadingVisible(false);
                mPlayerState = 1;
            }
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            setVideoEndVisible(true);
            showPlayIcon();
            mPlayerState = 3;
            recordPlayTime();

            mCurrentPositon = 0;
            savePlayPosition(mCurrentPositon);
            mVideoInfo.setIsWatch(1);
            mVideoInfoService.update(mVideoInfo);
            mCtrlProgress.setProgress(0);
            setProgressTimes(mTextViewPlayTime, mTextViewPlayAllTime, mCurrentPositon, mTotalTimeConvert);
            if (NetUtil2.isNetworkAvailable()) {
                playNextEpisode();
            }
        }

        @Override
        public void onStopped() {
            mIsPlayer = false;
        }

        @Override
        public void onPositionChanged(int position) {
            mCurrentPositon = mPlayerView.getCurrentPosition();
            mCtrlProgress.setProgress(mCurrentPositon);
            if (mCurrentPositon >= AppState.requestTimeout * 1000 && !mIsAuthorize && !mHasLocalFile) {
                pausePlayback();
                verifyPermissions();
            }
            setProgressTimes(mTextViewPlayTime, mTextViewPlayAllTime, mCurrentPositon, mTotalTimeConvert);
        }

        @Override
        public void onDurationChanged(int duration) {
            // Duration is in milliseconds and becomes the seek bar max, matching the unit set in
            // loadInitialData.
            mTotalTimeConvert = duration;
            mCtrlProgress.setMax(duration);
        }

        @Override
        public void onError(MediaPlayer mp, int what, int extra) {
            // Sets state -1, so the play button later calls startPlayback again. The error dialog
            // offers a retry through checkNetworkAndPlay.
            if (!isFinishing()) {
                showPlayIcon();
                recordPlayTime();
                LiveConfig.getInstance().log("Activity", "player error, what " + what + ", extra " + extra, "BaseMediaPlayerTerminalActivity", "errorCallback");
                mPlayerState = -1;
                showPlayerErrorDialog();
            }
        }

        @Override
        public void onPaused() {
            mPlayerState = 2;
            showPlayIcon();
        }
    }

    /**
     * 切换底部控制条的显示状态
     */
    private void setSideBar() {
        // Toggles the controls. Showing them removes any pending auto-hide first, so only one
        // timer runs. The lock and title bar appear only in landscape.
        if (mControlBarShown) {
            mRelativeLayoutSeekBarContent.setVisibility(View.GONE);
            mImageViewHorizontalLock.setVisibility(View.GONE);
            mRelativeLayoutHorizontal.setVisibility(View.GONE);
            mControlBarShown = false;
        } else {
            mHandler.removeMessages(DelayedHandler.WHAT_DISMISS_CTRL);
            mRelativeLayoutSeekBarContent.setVisibility(View.VISIBLE);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mImageViewHorizontalLock.setVisibility(View.VISIBLE);
                mRelativeLayoutHorizontal.setVisibility(View.VISIBLE);
            }
            mHandler.sendEmptyMessageDelayed(DelayedHandler.WHAT_DISMISS_CTRL, 3000);  //底部控制条3s后消失
            mControlBarShown = true;
        }
    }

    /**
     * Sets the state before pausing, and then records the watched span up to the pause point.
     */
    private void pausePlayback() {
        mPlayerState = 2;
        mVideoController.pause(mPlayerView);
        recordPlayTime();
    }

    private void showPlayIcon() {
        // The isDestroyed guard keeps late player callbacks from touching views after destruction.
        if (!isDestroyed()) {
            mImageViewPlay.setImageResource(R.drawable.vedio_play);
        }
    }

    private void resumePlayback() {
        // The state is set to 1 at once, before onPlaying confirms it, so a second tap is treated
        // as a pause.
        mPlayerState = 1;
        mVideoController.resume(mPlayerView);
    }

    private void showPauseIcon() {
        if (mImageViewPlay != null) {
            mImageViewPlay.setImageResource(R.drawable.vedio_suspend);
        }
    }

    /**
     * The local row is updated only when there is a row and a customer id. The server upload runs
     * either way.
     */
    private void savePlayPosition(int timePosition) {
        if (mVideoInfo != null && !TextUtils.isEmpty(getCustomerId())) {
            mVideoInfoService.updateVideoInfoPlayPosition(mVideoInfo, timePosition);
        }
        uploadPlayPosition(timePosition);
    }

    /**
     * Uploads the position as a formatted duration of whole seconds. For example, 75500 ms is sent
     * as the format of 75 seconds. Errors go to the base callback, and success is ignored.
     */
    private void uploadPlayPosition(int postion) {
        Map<String, Object> map = RequestParams.fillCommonParams(null);
        map.put("videoId", getResourceId());
        map.put("customerId", AuthorityUserControl.getInstance().getUserId());
        map.put("playTime", DateUtils.formatDuration(Math.round(postion / 1000)));
        map.put("siteId", 9);
        mCommentRepository.savePlayRecord(map, new CallBack<Object>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(Object result) {
            }
        });
    }

    /**
     * 视频播放记录
     */
    private void createPlayRecord(int duration) {
        // Only positive spans are queued. A span of zero or less, for example after a backward
        // jump without a drag, is skipped.
        if (duration > 0) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("customerId", getCustomerId());
            hashMap.put("videoId", getResourceId());
            hashMap.put("siteId", 9);
            hashMap.put("playTime", DateUtils.formatDuration(Math.round(duration / 1000)));
            hashMap.put("createTime", DateUtils.getCurrentDateTime());
            hashMap.put("timeType", "2");
            VideoPlayRecordTrackManager.createVideoPlayRecord(hashMap);
        }
    }

    /**
     * 记录自上次记录以来的播放时长
     */
    private void recordPlayTime() {
        // Records the span since the last mark and moves the mark to the current position. Each
        // span is therefore counted once, as long as every position jump also resets
        // mRecordedPosition.
        int currentPosition = mPlayerView.getCurrentPosition();
        createPlayRecord(currentPosition - mRecordedPosition);
        mRecordedPosition = currentPosition;
    }

    /**
     * Opens the next entry of the series in a new screen, passing its id and URL, and finishes
     * this one. On the last entry, or with no series, nothing happens.
     */
    private void playNextEpisode() {
        List<VideoSeriesDataBean> videoSeries = mHeaderView.getVideoSeries();
        if (videoSeries != null && videoSeries.size() > 0) {
            if (mSeriesIndex + 1 < videoSeries.size()) {
                VideoSeriesDataBean seriesData = videoSeries.get(mSeriesIndex + 1);
                String resourceId = seriesData.getResourceId();
                String resourceUrl = seriesData.getResourceUrl();
                Bundle bundle = new Bundle();
                bundle.putString("videoId", resourceId);
                bundle.putString("videoUrl", resourceUrl);
                navigateTo(VideoTerminalActivity.class, bundle);
                finish();
            }
        }
    }

    /**
     * Marks the user authorized and resumes playback, unless the screen is finishing.
     */
    @ClickTrack(ao = 19, as = "11**")
    private void verifyPermissions() {
        if (!isFinishing()) {
            mIsAuthorize = true;
            resumePlayback();
        }
    }

    /**
     * Parameters for the server play-record query that fetchPlayRecord sends.
     */
    private Map<String, Object> buildPlayRecordParams() {
        Map<String, Object> map = RequestParams.fillCommonParams(null);
        map.put("videoId", getResourceId());
        map.put("timeType", "1");
        map.put("customerId", getCustomerId());
        return map;
    }

    /**
     * Used by both loadInitialData and onResume, so each start or return fetches the server
     * position again.
     */
    private void loadPlayProgress() {
        fetchPlayRecord();
    }

    /**
     * Resolves the resume position, keeping the larger of the server and local values. For
     * example, a server time of 420 seconds gives 420000, which beats a local 300000, and it is
     * written back to the row. onCompleted or onError then clamps the position to the limit for
     * unauthorized users and starts playback.
     */
    private void fetchPlayRecord() {
        Map<String, Object> params = buildPlayRecordParams();
        mCommentRepository.loadPlayRecord(params, new CallBack<DataListBase<VideoPlayTimeBean>>() {
            @Override
            public void onError(Throwable e) {
                mPostion = mLastTimePosition;
                if (mPostion >= AppState.requestTimeout * 1000 && !mIsAuthorize) {
                    mPostion = AppState.requestTimeout * 1000;
                }
                mCurrentPositon = mPostion;
                startPlayback();
            }

            @Override
            public void onCompleted() {
                // With requestTimeout at 300 and an unauthorized user, a resume point of 420000
                // becomes 300000, so playback starts exactly at the limit.
                if (mPostion >= AppState.requestTimeout * 1000 && !mIsAuthorize) {
                    mPostion = AppState.requestTimeout * 1000;
                }
                mCurrentPositon = mPostion;
                startPlayback();
            }

            @Override
            public void onStatusFalse() {
                mPostion = mLastTimePosition;
            }

            @Override
            public void onSuccess(DataListBase<VideoPlayTimeBean> playTimes) {
                // The first record's play time is parsed to seconds and converted to milliseconds.
                // An empty list or an invalid string keeps the local position.
                if (playTimes.getData_list().size() != 0) {
                    String playTime = playTimes.getData_list().get(0).getCustomer_video_play().getPlayTime();
                    if (StringUtils.isValidString(playTime)) {
                        int i = DateUtils.parseDurationSeconds(playTime) * 1000;
                        if (i > mLastTimePosition) {
                            mPostion = i;
                            mVideoInfoService.updateVideoInfoPlayPosition(mVideoInfo, mPostion);
                        } else {
                            mPostion = mLastTimePosition;
                        }
                    } else {
                        mPostion = mLastTimePosition;
                    }
                } else {
                    mPostion = mLastTimePosition;
                }
            }
        });
    }

    /**
     * Loads chapter marks for the seek bar. Node times come in seconds and are stored in
     * milliseconds, so a node at 90 becomes 90000. Descriptions are made non-null and cut to width
     * 25. Failures and empty lists leave the existing marks alone.
     */
    private void loadTimeMarks() {
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("refId", getResourceId());
        params.put("refType", 1);
        mCommentRepository.loadVideoNodes(params, new CallBack<DataListBase<VideoNodeBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSuccess(DataListBase<VideoNodeBean> nodeList) {
                if (nodeList == null || CollectionUtil.isEmpty(nodeList.getData_list()))
                    return;
                ArrayList<TimeMark> marks = new ArrayList<>();
                for (VideoNodeBean videoNode : nodeList.getData_list()) {
                    String nodeDesc = videoNode.getNodeDesc();
                    if (nodeDesc == null) nodeDesc = "";
                    nodeDesc = StringUtils.truncateToWidth(nodeDesc, 25);
                    marks.add(new TimeMark(videoNode.getNodeTime() * 1000, nodeDesc));
                }
                mSeekBarPlayProgress.setTimeMarks(marks);
            }
        });
    }

    @ClickTrack(ao = 5, as = "0111")
    private void downLoadVideo() {
        if (mVideoInfo != null && !TextUtils.isEmpty(mVideoInfo.getVideoURL())) {
            if (mVideoInfo.getDownStatus() == 6) return;
            int id = DownloaderUtil.id(getLocalVideoPath());
            switch (DownloaderUtil.getStatus(id, getLocalVideoPath())) {
                case 6:
                    showDownloadedState();
                    mVideoInfoService.updateVideoInfoStatus(getResourceId(), "6");
                    mVideoInfo.setDownStatus(6);
                    break;
                case 1:
                case 0:
                    ToastUtils.showAppToastText(getResources().getString(R.string.add_download_list));
                    break;
                case 7:
                case -1:
                case 5:
                    startDownload();
                    break;
                case 4:
                    showDownloadingState();
                    // With the Wi-Fi-only download setting on and no Wi-Fi, the task is paused and
                    // the row is set to 5, the same status onPending writes.
                    if (AppState.downloadOnWifiOnly && !NetUtil2.isWifiConnected(this)) {
                        DownloaderUtil.pause(id);
                        mVideoInfo.setDownStatus(5);
                    }
                    break;
            }
        }
    }

    /**
     * 从云端下载
     */
    private void startDownload() {
        // Marks the row valid, then downloads the URL to getLocalVideoPath, encrypted byte by byte
        // by the downloader, with 3 threads and 3 automatic retries. The downloader's own Wi-Fi
        // check is off; the Wi-Fi-only setting is applied in onPending instead.
        Preconditions.checkNotNull(mVideoInfo, "currentVideoInfo == null");
        mVideoInfo.setIsValid(1);
        mVideoInfoService.update(mVideoInfo);
        String url = mVideoInfo.getVideoURL();
        new Downloader.Builder().url(url).path(getLocalVideoPath())
                .encryptByEOR((byte) 118)
                .wifiRequired(false)
                .autoRetryTimes(3)
                .threadCount(3)
                .build()
                .start(downloadCallback);
    }

    /**
     * Reports download events for both new and reattached tasks. Only the pending and complete
     * events act. Completion writes status 6, which checkLocalFile and restoreDownloadState look
     * for.
     */
    private final DownloadCallback<DownloadModel> downloadCallback = new DownloadCallback<DownloadModel>() {
        @Override
        public void onPending(DownloadModel task) {
            //进入等待状态
            ToastUtils.showAppToastText(getResources().getString(R.string.add_download_list));
            showDownloadingState();

            // Enforces the Wi-Fi-only download setting: on mobile data the task is paused at once,
            // and status 5 is stored in both the row and the database.
            if (AppState.downloadOnWifiOnly && !NetUtil2.isWifiConnected(VideoTerminalActivity.this)) {
                DownloaderUtil.pause(DownloaderUtil.id(getLocalVideoPath()));
                mVideoInfo.setDownStatus(5);
                mVideoInfoService.updateVideoInfoStatus(getResourceId(), "5");
            }
        }

        @Override
        public void onFailure(DownloadModel task, Throwable rr) {
        }

        @Override
        public void onRetry(DownloadModel task, Throwable rr, int retryCount, long timeout) {
        }

        @Override
        public void onConnected(DownloadModel task, long fileSize, long downloadSize) {
        }

        @Override
        public void onProgress(DownloadModel task, long fileSize, long downloadSize, int percent) {
        }

        @Override
        public void onStart(DownloadModel task) {
        }

        @Override
        public void onProgress(DownloadModel task, long fileSize, long downloadSize) {
        }

        @Override
        public void onComplete(DownloadModel task) {
            showDownloadedState();
            //下载成功
            if (mVideoInfo != null) {
                mVideoInfoService.updateVideoInfoStatus(getResourceId(), "6");
                mVideoInfo.setDownStatus(6);
            }
        }

        @Override
        public void onPause(DownloadModel task, long fileSize, long downloadSize) {
        }
    };

    /**
     * 视频本地保存地址
     */
    private String getLocalVideoPath() {
        // The path is the download directory plus the MD5 of the video name with ".mp4".
        // DownloaderUtil.id derives the task id from it, so the same video name always maps to the
        // same task.
        Preconditions.checkNotNull(mVideoInfo, "currentVideoInfo == null");
        String fileName = StringUtil.md5(mVideoInfo.getVideoName()) + ".mp4";
        return FilePaths.getDownloadDir() + File.separator + fileName;
    }

    /**
     * Both state methods disable the header and landscape buttons, so they cannot start the
     * download again. The landscape icon is the same image in both states.
     */
    private void showDownloadingState() {
        if (!isFinishing()) {
            //正在下载
            if (mHeaderView.downIcon != null) {
                mHeaderView.downIcon.setImageResource(R.drawable.svg_downloading_box);
                mHeaderView.downIcon.setEnabled(false);
            }
            if (mImageViewHorizontalDowning != null) {
                //正在下载
                mImageViewHorizontalDowning.setImageResource(R.mipmap.download_solid);
                mImageViewHorizontalDowning.setEnabled(false);
            }
        }
    }

    private void showDownloadedState() {
        if (!isFinishing()) {
            //已经下载
            if (mHeaderView.downIcon != null) {
                mHeaderView.downIcon.setImageResource(R.drawable.downloaded_box);
                mHeaderView.downIcon.setEnabled(false);
            }
            if (mImageViewHorizontalDowning != null) {
                //已经下载
                mImageViewHorizontalDowning.setImageResource(R.mipmap.download_solid);
                mImageViewHorizontalDowning.setEnabled(false);
            }
        }
    }

    /**
     * Chooses how to play. A local file in the download directory must be decoded into a copy
     * first, so it plays that copy once decoding is done and otherwise binds the decode service. A
     * local ".mp4" saved elsewhere plays directly, and other local files are decoded the same way.
     * Without a local file it streams after checking the network.
     */
    private void startPlayback() {
        if (mIsLocal) {
            ToastUtils.showAppToastRes(R.string.play_local_video_hint, 800);
            if (!TextUtils.isEmpty(mVideoInfo.getVideoSaveUrl()) && StringUtils.isValidString(mVideoInfo.getVideoSaveUrl()) && mVideoInfo.getVideoSaveUrl().contains(FilePaths.getDownloadDir())) {
                if (mVideoDecodeFinish) {
                    playDownloadedFile();
                } else {
                    bindDecodeService();
                }
            } else {
                if (mVideoInfo.getVideoSaveUrl().endsWith(".mp4")) {
                    mMediaPlayerBean.setUrl(mVideoInfo.getVideoSaveUrl());
                    playLocalVideo();
                } else {
                    if (mVideoDecodeFinish) {
                        playDownloadedFile();
                    } else {
                        bindDecodeService();
                    }
                }
            }
        } else {
            checkNetworkAndPlay();
        }
    }

    /**
     * Only feeds the log lines in the play methods.
     */
    private String getNetworkState() {
        if (NetUtil2.isNetworkAvailable()) {
            if (NetUtil2.isWifiConnected(this)) {
                return "wifi";
            } else {
                return "mobile";
            }
        } else {
            return "no connection";
        }
    }

    /**
     * Reloads the row. Status 5 with a save path outside the download directory is raised to 6.
     * This must run before checkLocalFile, which checks for status 6.
     */
    private void refreshVideoInfo() {
        mVideoInfo = mVideoInfoService.searchVideoInfoById(getResourceId(), getCustomerId());
        if (mVideoInfo != null && mVideoInfo.getVideoSaveUrl() != null && mVideoInfo.getDownStatus() == 5) {
            if (StringUtils.isValidString(mVideoInfo.getVideoSaveUrl()) && !mVideoInfo.getVideoSaveUrl().contains(FilePaths.getDownloadDir())) {
                mVideoInfo.setDownStatus(6);
                mVideoInfoService.update(mVideoInfo);
            }
        }
    }

    /**
     * When storage is mounted and the saved file is gone, the row is deleted from the database.
     * mVideoInfo still holds the old object in memory.
     */
    private void deleteMissingVideoInfo() {
        if (AppState.isSdCardMounted() && mVideoInfo != null) {
            if (!FileUtil.fileExists(mVideoInfo.getVideoSaveUrl())) {
                mVideoInfoService.delByVideoId(mVideoInfo.getVideoId());
            }
        }
    }

    /**
     * Sets up the screen from the launch bundle. It creates the repositories, registers the
     * network listener under this class name, loads the row and its stored position, and refreshes
     * the status before checkLocalFile reads it. The network listener is unregistered under the
     * same name in onDestroy.
     */
    @Override
    public void handleExtras(Bundle args) {
        mCommentRepository = new CommentApi();
        mInteractionRepository = new ReviewModel();
        NetChangeManager.getInstance().register(getClass().getName(), new NetworkChangeObserver(netChangeCallback));

        setClassPath("net.ralrador.social.modules.terminal.video.VideoTerminalActivity");
        mMediaPlayerBean = new VideoPlayerBean();
        setResourceId(args.getString("videoId"));
        setCommentMode(args.getInt("resPosition"));
        setResourceType(1);
        mVideoInfoService = DbManager.getVideoInfoService();
        mVideoInfo = mVideoInfoService.searchVideoInfoById(getResourceId(), getCustomerId());
        if (mVideoInfo != null && mVideoInfo.getPostSize() != null) {
            mLastTimePosition = mVideoInfo.getPostSize();
        }
        refreshVideoInfo();
        deleteMissingVideoInfo();
        // Users at or above the authentication level play without the time limit.
        if (AuthorityUserControl.getInstance().getLevel().getId() >= Level.AUTHENTICATION.getId()) {
            mIsAuthorize = true;
        }
        // Runs last, so it sees the status after refreshVideoInfo and deleteMissingVideoInfo have
        // updated the row.
        mIsLocal = checkLocalFile();
    }

    /**
     * On KitKat and later the status bar is translucent and tinted black.
     */
    @Override
    protected void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            statusBarManager = new StatusBarHelper(this);
            statusBarManager.setStatusBarTintEnabled(true);
            statusBarManager.setStatusBarTintResource(R.color.color_black);
        }
    }

    @Override
    public void onPraiseChanged(boolean praised) {
    }

    @Override
    public void onBeforeTip(int type) {
        // Pauses before a tip appears. onCancelTip does not resume.
        pausePlayback();
    }

    @Override
    public void onCancelTip(int type) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_terminal;
    }

    /**
     * 播放、暂停
     */
    @OnClick(R.id.iv_video_terminal_play)
    public void playOrPauseOnClick() {
        // State 0, before the first onPlaying, matches no case, so the button does nothing. In
        // state 2 past the limit without authorization, verifyPermissions resumes playback as
        // well, after setting authorization.
        switch (mPlayerState) {
            case -1:
                startPlayback();
                break;
            case 1:
                pausePlayback();
                break;
            case 2:
                if (mPlayerView.getCurrentPosition() >= AppState.requestTimeout * 1000 && !mIsAuthorize) {
                    verifyPermissions();
                } else {
                    resumePlayback();
                }
                break;
            case 3:
                resumePlayback();
                break;
        }
    }

    /**
     * Swaps the layout on rotation. Landscape closes popups and the dialog, enables the mark
     * magnifier, shows the controls, makes the player fill the screen and hides the status bar.
     * Portrait dismisses the mark tip, restores the captured player height and the tinted status
     * bar, and clears the fullscreen flag.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                //切换为横屏
                dismissPopupsAndDialog();
                if (mSeekBarPlayProgress != null) {
                    mSeekBarPlayProgress.setMarkAble(true);
                }
                mRelativeLayoutSeekBarContent.setVisibility(View.VISIBLE);
                mRelativeLayoutHorizontal.setVisibility(View.VISIBLE);
                mImageViewHorizontalLock.setVisibility(View.VISIBLE);
                mImageViewInterstitial.setImageResource(R.mipmap.live_zoom_out);
                Window w = getWindow();
                WindowManager.LayoutParams whp = w.getAttributes();
                whp.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE;
                w.setAttributes(whp);
                mPlayerContentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mRelativeLayoutPlayerContent.setLayoutParams(mPlayerContentParams);
                mGestureLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mRelativeLayoutGestureLayout.setLayoutParams(mGestureLayoutParams);
                FloatViewBackAllin.getInstance(this).hide();
                updateHorizontalCollectionIcon();
                // 隐藏statusbar
                if (statusBarManager != null) {
                    statusBarManager.setStatusBarTintEnabled(false);
                }
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                //切换为竖屏
                mCtrlProgress.dismissTip();
                //屏蔽滑动出局部放大镜
                mSeekBarPlayProgress.setMarkAble(false);

                mRelativeLayoutHorizontal.setVisibility(View.GONE);
                mImageViewHorizontalLock.setVisibility(View.GONE);
                mImageViewInterstitial.setImageResource(R.mipmap.live_zoom_in);
                // Uses the height captured in onWindowFocusChanged. A rotation before the first
                // focus would apply a height of 0.
                mPlayerContentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mPlayerHeight);
                mRelativeLayoutPlayerContent.setLayoutParams(mPlayerContentParams);
                mGestureLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mPlayerHeight);
                mRelativeLayoutGestureLayout.setLayoutParams(mGestureLayoutParams);
                exitFullScreen();
                // 显示statusbar
                if (statusBarManager != null) {
                    statusBarManager.setStatusBarTintEnabled(true);
                    statusBarManager.setStatusBarTintResource(R.color.color_black);
                }
                WindowManager.LayoutParams attr = getWindow().getAttributes();
                attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(attr);
                break;
            default:
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The first focus happens after layout, so the height read then is the portrait player
        // height used for later rotations back to portrait.
        if (mFirst) {
            mPlayerHeight = mPlayerView.getHeight();
            mFirst = false;
        }
    }

    /**
     * 播放本地视频
     */
    private void playLocalVideo() {
        // If the start position equals the duration, as after saving the end point (600000 of
        // 600000, for example), playback restarts from 0.
        LiveConfig.getInstance().log("Activity", "play local video " + "[net-state: " + getNetworkState() + ", customerId: " + getCustomerId() + ", resourceId: " + getResourceId() + ", resourceName: " + getResourceName() + "]", "VideoTerminalActivity", "playLocalVideo");

        if (mCurrentPositon == mPlayerView.getDuration()) {
            mCurrentPositon = 0;
        }
        mMediaPlayerBean.setPosition(mCurrentPositon);
        mVideoController.play(mPlayerView, mMediaPlayerBean);
        mPlayerView.setGestureDetectorValid(false);
    }

    /**
     * Both buttons restore immersive mode, and confirm also opens the settings screen.
     */
    private void showMobileDataDialog() {
        // showPlayMobileNetTip is cleared, so later mobile-network prompts show a toast instead of
        // this dialog.
        AppState.showPlayMobileNetTip = false;
        mDialog = mDialogHelper.showDialog(getString(R.string.common_dialog_titleHint), getString(R.string.hint_play_video_mobile_content)
                , getString(R.string.download_go_set), getString(R.string.downlaod_i_know), false, new DialogHelper.DialogListener() {
                    @Override
                    public void onConfirm() {
                        super.onConfirm();
                        enterImmersiveMode();
                        openSettings();
                    }

                    @Override
                    public void onCancel() {
                        super.onCancel();
                        enterImmersiveMode();
                    }
                });
    }

    /**
     * Closes any open dialog first, so only the error dialog shows. Its single button retries
     * through checkNetworkAndPlay, which does nothing while a local file exists.
     */
    private void showPlayerErrorDialog() {
        dismissPopupsAndDialog();
        mDialog = mDialogHelper.showMessageDialog(getString(R.string.common_dialog_titleHint), getString(R.string.hint_media_player_error)
                , getString(R.string.determine), false, new DialogHelper.DialogListener() {
                    @Override
                    public void onMiddleClick() {
                        super.onConfirm();
                        enterImmersiveMode();
                        checkNetworkAndPlay();
                    }
                });
    }

    private void openSettings() {
        navigateTo(SettingActivity.class, null);
    }

    /**
     * Releases everything in order: it queues the play records, deletes the decoded copy, stops
     * the sensor, unbinds the decode service if it is bound, destroys the repositories and drops
     * the network listener, all before calling super.
     */
    @Override
    protected void onDestroy() {
        VideoPlayRecordTrackManager.createVideoPlayRecord();
        deleteDownloadedFile();
        if (mSensorManager != null && mOrientationListener != null) {
            mSensorManager.unregisterListener(mOrientationListener);
        }
        if (!mIsUnbind) {
            unbindService(conn);
            mIsUnbind = true;
        }
        if (mCommentRepository != null) {
            mCommentRepository.onDestroy();
        }
        if (mInteractionRepository != null) {
            mInteractionRepository.onDestroy();
        }
        NetChangeManager.getInstance().unregister(getClass().getName());
        super.onDestroy();
    }

    /**
     * If a URL has been set, it saves the position locally and on the server and records the
     * watched span before pausing, while the player still reports the real position. The state
     * becomes -1 and mIsPaused is set so onResume restarts playback.
     */
    @Override
    protected void onPause() {
        LiveConfig.getInstance().log("Activity", "life cycle on media player currentPlayerState " + mPlayerState + " [isPause: true]", "BaseMediaPlayerTerminalActivity", "onPause");
        if (!TextUtils.isEmpty(mMediaPlayerBean.getUrl())) {
            mIsPaused = true;
            mPostion = mCurrentPositon;
            savePlayPosition(mPostion);
            recordPlayTime();
            mPlayerState = -1;
            mVideoController.pause(mPlayerView);
            mIsPlayer = false;
        }
        mHandler.removeMessages(DelayedHandler.WHAT_DISMISS_CTRL);
        // Matches the registration in onResume, so the receiver is active only while the screen is
        // resumed.
        unregisterReceiver(decodeReceiver);
        super.onPause();
    }

    /**
     * After a pause or stop it reloads the row and the authorization, shows the loading overlay,
     * restarts playback from mCurrentPositon and fetches the server position again. The broadcast
     * receiver is registered on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LiveConfig.getInstance().log("Activity", "life cycle on media player currentPlayerState " + mPlayerState + " [isStop: " + mIsStop + ", isPause:" + mIsPaused + ", isCompletion: " + mIsCompletion + ", isPlayer: " + mIsPlayer + ", isApprovedPermissions:" + mIsAuthorize + "]", "VideoTerminalActivity", "onResume");
        if (mIsPaused) {
            dismissPopupsAndDialog();
            mIsPaused = false;
            mVideoInfoService = DbManager.getVideoInfoService();
            mVideoInfo = mVideoInfoService.searchVideoInfoById(getResourceId(), getCustomerId());
            if (mVideoInfo != null && mVideoInfo.getPostSize() != null) {
                mLastTimePosition = mVideoInfo.getPostSize();
            }
            if (AuthorityUserControl.getInstance().getLevel().getId() >= Level.AUTHENTICATION.getId()) {
                mIsAuthorize = true;
            }
            setLoadingVisible(true);
            startPlayback();
            loadPlayProgress();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("net.ralrador.social.comm.download.action.DECODEFINISH");
        filter.addAction("net.ralrador.social.comm.download.action.DECODEPROGRESS");
        filter.addAction("com.daldaro.social.video_upload_complete_refresh_comment");
        registerReceiver(decodeReceiver, filter);
    }

    private void checkNetworkAndPlay() {
        // Does nothing when a local file exists or there is no network. On Wi-Fi it streams
        // directly.
        if (!mHasLocalFile && NetUtil2.isNetworkAvailable()) {
            if (NetUtil2.isWifiConnected(this)) {
                playVideo();
            } else {
                // With the flag off, playback continues on mobile data with a notice. With it on,
                // the no-Wi-Fi overlay is shown, plus the dialog while showPlayMobileNetTip is still
                // set.
                if (!AppState.playOnWifiOnly) {
                    playVideo();
                    ToastUtils.showAppToastRes(R.string.operator_network_is_being_used, 1800);
                } else {
                    setNoWifiVisible(true);
                    if (AppState.showPlayMobileNetTip) {
                        showMobileDataDialog();
                    } else {
                        ToastUtils.showAppToastRes(R.string.common_no_internet_setting_hint, 1800);
                    }
                }
            }
        }
    }

    /**
     * Streams from mCurrentPositon. It does nothing when a local file exists or when the detail
     * request has not yet set a URL.
     */
    private void playVideo() {
        LiveConfig.getInstance().log("Activity", "play video " + "[net-state: " + getNetworkState() + ", customerId: " + getCustomerId() + ", resourceId: " + getResourceId() + ", resourceName: " + getResourceName() + ", url: " + mMediaPlayerBean.getUrl() + "]", "VideoTerminalActivity", "playVideo");
        // Gestures are turned off here. onPlaying turns them back on.
        if (!mHasLocalFile && mMediaPlayerBean != null && mMediaPlayerBean.getUrl() != null) {
            mMediaPlayerBean.setPosition(mCurrentPositon);
            mVideoController.play(mPlayerView, mMediaPlayerBean);
            mPlayerView.setGestureDetectorValid(false);
        }
    }

    /**
     * Called by DelayedHandler when the auto-hide delay ends. The isFinishing check skips a screen
     * that is closing.
     */
    @Override
    public void onAutoHide() {
        if (!isFinishing()) {
            mRelativeLayoutSeekBarContent.setVisibility(View.GONE);
            mImageViewHorizontalLock.setVisibility(View.GONE);
            mRelativeLayoutHorizontal.setVisibility(View.GONE);
            mControlBarShown = false;
        }
    }

    /**
     * The browse log uses the resource id and "id/type" as its URL.
     */
    @Override
    protected void trackBrowse(String data) {
        super.trackBrowse(data);
        browseLog.setResourceId(getResourceId());
        browseLog.setBrowseUrl(getResourceId() + "/" + getResourceType());
    }

    /**
     * Inserts or updates the local row from the loaded header. A new row gets isValid 2. An
     * existing row keeps its local fields (id, status, validity, watched flag, author, position,
     * save path, type, classification and creation time) and takes the new name, URL, photo,
     * abstract, play time and customer id. Nothing happens while the name is empty.
     */
    @Override
    public void onRefreshComplete() {
        String videoName = mHeaderView.getVideoName();
        String attachmentLogo = mHeaderView.getAttachmentLogo();
        String videoAbstract = mHeaderView.getVideoAbstract();
        if (!TextUtils.isEmpty(videoName)) {
            VideoInfo newVideoInfo = createVideoInfo(getResourceId(), videoName, mHeaderView.getVideoUrl(), mHeaderView.authorName, "1", mHeaderView.videoTypeName, mHeaderView.playTime, attachmentLogo, videoAbstract, AuthorityUserControl.getInstance().getUserId());
            if (!mVideoInfoService.isExistByField("video_info", VideoInfoDao.Properties.VideoId.columnName, getResourceId(), getCustomerId())) {
                newVideoInfo.setIsValid(2);
                mVideoInfoService.addVideo(newVideoInfo);
                Logger.debug("VideoTerminalActivity", "视频不存在插入一条新纪录");
            } else {
                newVideoInfo.setId(mVideoInfo.getId());
                newVideoInfo.setDownStatus(mVideoInfo.getDownStatus());
                newVideoInfo.setIsValid(mVideoInfo.getIsValid());
                newVideoInfo.setIsWatch(mVideoInfo.getIsWatch());
                newVideoInfo.setVideoAuther(mVideoInfo.getVideoAuther());
                newVideoInfo.setPostSize(mVideoInfo.getPostSize());
                newVideoInfo.setVideoSaveUrl(mVideoInfo.getVideoSaveUrl());
                newVideoInfo.setResourceType(mVideoInfo.getResourceType());
                newVideoInfo.setResourceClassify(mVideoInfo.getResourceClassify());
                newVideoInfo.setCreateTime(mVideoInfo.getCreateTime());
                mVideoInfoService.update(newVideoInfo);
                Logger.debug("VideoTerminalActivity", "视频存在，更新记录");
            }
            mVideoInfo = newVideoInfo;
        }
    }

    /**
     * 接收视频解码进度、解码完成及回复刷新广播
     */
    private BroadcastReceiver decodeReceiver = new BroadcastReceiver() {
        // The isDestroyed guard drops broadcasts that arrive late. A progress broadcast shows its
        // percent text, and a finish broadcast hides it, plays the decoded copy, and unbinds and
        // stops the service if it is bound.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isDestroyed()) return;
            final String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                switch (action) {
                    case "com.daldaro.social.video_upload_complete_refresh_comment":
                        //刷新回复
                        refreshAfterReply();
                        break;
                    case "net.ralrador.social.comm.download.action.DECODEPROGRESS":
                        String decodePer = intent.getStringExtra("percent");
                        if (mTextViewDecoding.getVisibility() == View.GONE) {
                            mTextViewDecoding.setVisibility(View.VISIBLE);
                        }
                        mTextViewDecoding.setText(decodePer + "%");
                        break;
                    case "net.ralrador.social.comm.download.action.DECODEFINISH":
                        mTextViewDecoding.setVisibility(View.GONE);
                        mVideoDecodeFinish = true;
                        playDownloadedFile();
                        if (!mIsUnbind) {
                            unbindService(conn);
                            mIsUnbind = true;
                            mVideoDecodeService.stopSelf();
                        }
                        break;
                }

            }
        }
    };

    /**
     * Builds the decoded copy's path by plain concatenation, which relies on mDecodeVideoPath
     * ending in "/" as startDecode sets it. A missing or empty copy is decoded again; otherwise it
     * plays from mCurrentPositon.
     */
    private void playDownloadedFile() {
        String downloadVideoUrl;
        if (StringUtils.isValidString(mVideoInfo.getVideoSaveUrl()) && mVideoInfo.getVideoSaveUrl().contains(FilePaths.getDownloadDir())) {
            downloadVideoUrl = mDecodeVideoPath + StringUtil.md5(mVideoInfo.getVideoName()) + ".med";
        } else {
            downloadVideoUrl = mDecodeVideoPath + mVideoInfo.getVideoFileId() + ".med";
        }
        File file = new File(downloadVideoUrl);
        if (!file.exists() || file.length() == 0) {
            //视频文件不存在
            bindDecodeService();
        } else {
            mMediaPlayerBean.setUrl(downloadVideoUrl);
            playLocalVideo();
        }
    }

    /**
     * Stops the player and sets state -1 and mIsPaused, so onResume plays again from the saved
     * position instead of resuming a stopped player.
     */
    @Override
    protected void onStop() {
        LiveConfig.getInstance().log("Activity", "life cycle on media player currentPlayerState " + mPlayerState + " [stopVideo: true]", "BaseMediaPlayerTerminalActivity", "onStop");
        mIsCompletion = false;
        mIsPlayer = false;
        mIsPaused = true;
        mIsStop = true;
        mPlayerState = -1;
        if (mVideoController != null) {
            mVideoController.stop(mPlayerView);
        }
        super.onStop();
    }

    @Override
    public void onAuthorizationFailed(int source) {

    }

    /**
     * In landscape, back only rotates to portrait. In portrait it stops any running decode,
     * unbinds the service and returns the collection, praise and count values to the caller.
     */
    @Override
    public void onBackPressed() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (!mIsUnbind) {
                if (mVideoDecodeService != null) {
                    mVideoDecodeService.stopDecode();
                }
                unbindService(conn);
                mIsUnbind = true;
            }
            Intent intent = new Intent();
            Bundle bu = new Bundle();
            bu.putString("collectionRelationship", "" + getCollectionState());
            bu.putString("preferRelationship", "" + getPraiseState());
            bu.putString("preferUpNum", getPreferUpNum());
            if (!TextUtils.isEmpty(getSecondaryId())) {
                int num = AuthorshipIndexUtil.parseInt(getSecondaryId(), 0);
                // Adjusts the loaded count by the change made on this screen. For a loaded count
                // of 12: unchanged stays 12, newly collected (reply 0, state 1) gives 13, and
                // newly removed (reply 1, state 0) gives 11.
                if (getCollectionState() == getReplyPosition()) {
                    bu.putString("collectionNum", num + "");
                } else if (getCollectionState() == 1) {
                    num = num + 1;
                    bu.putString("collectionNum", num + "");
                } else {
                    num = num - 1;
                    bu.putString("collectionNum", num + "");
                }
            }
            bu.putString("resourceId", getResourceId());
            bu.putInt("resPosition", getCommentMode());
            intent.putExtras(bu);
            setResult(Activity.RESULT_OK, intent);
            super.onBackPressed();
        }
    }

    @Override
    public void onDownloadClick() {
        if (NetUtil2.isNetworkAvailable()) {
            downLoadVideo();
        } else {
            ToastUtils.showToastRes(R.string.internet_error);
        }
    }

    //视频解码所要用到的变量
    ServiceConnection conn = new ServiceConnection() {

        // Decoding starts as soon as the service connects. Progress and completion come back
        // through decodeReceiver.
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder ibinder) {
            mVideoDecodeService = ((VideoDecodeService.DecodeBinder) ibinder).getService();
            startDecode();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    /**
     * The flag is cleared before binding, so every later unbind path knows a binding exists.
     * BIND_AUTO_CREATE creates the service if it is not running.
     */
    private void bindDecodeService() {
        mIsUnbind = false;
        Intent intent = new Intent(this, VideoDecodeService.class);
        bindService(intent, conn, BIND_AUTO_CREATE);
    }

    /**
     * Decoded copies go to a dot-prefixed folder named after the customer id inside the download
     * directory. Files saved in the download directory are decoded from there by the MD5 of the
     * video name, and other saved files from the customer's video folder by their file id. These
     * are the same names playDownloadedFile and deleteDownloadedFile use.
     */
    private void startDecode() {
        mDecodeVideoPath = FilePaths.getDownloadDir() + "/." + mVideoInfo.getCustomerId() + "/";
        if (StringUtils.isValidString(mVideoInfo.getVideoSaveUrl()) && mVideoInfo.getVideoSaveUrl().contains(FilePaths.getDownloadDir())) {
            String encodeFilePath = FilePaths.getDownloadDir() + File.separator;
            mVideoDecodeService.startMediaDecode(mDecodeVideoPath, encodeFilePath, StringUtil.md5(mVideoInfo.getVideoName()));
        } else {
            String encodeFilePath = FileUtil.ralradorDir + "video/" + mVideoInfo.getCustomerId() + File.separator;
            mVideoDecodeService.startMediaDecode(mDecodeVideoPath, encodeFilePath, mVideoInfo.getVideoFileId());
        }
    }

    /**
     * 网络变化监听
     */
    private NetworkChangeListener netChangeCallback = new NetworkChangeListener() {

        // On Wi-Fi, an active player that has not ended resumes and drops the prompt. When nothing
        // is playing, checkNetworkAndPlay starts playback.
        @Override
        public void onWifiConnected() {
            LiveConfig.getInstance().log("Activity", "on change net work currentPlayerState: " + mPlayerState + " [net-state: wifi, isPlayer:" + mIsPlayer + ", isCompletion " + mIsCompletion + "]", "BaseMediaPlayerTerminalActivity", "mRxNetworkCallBack-wifiConnect");
            if (mIsPlayer && mPlayerState != 3) {
                resumePlayback();
                setNoWifiVisible(false);
            } else if (!mIsPlayer) {
                checkNetworkAndPlay();
            }
        }

        @Override
        public void onMobileConnected() {
            LiveConfig.getInstance().log("Activity", "on change net work currentPlayerState: " + mPlayerState + " [net-state: mobile, isPlayer:" + mIsPlayer + "]", "BaseMediaPlayerTerminalActivity", "mRxNetworkCallBack-mobileConnect");
            // With Wi-Fi-only playback on, switching to mobile data pauses playback and shows the
            // prompt, plus the dialog while showPlayMobileNetTip is still set. Otherwise playback
            // continues with a notice.
            if (AppState.playOnWifiOnly) {
                if (mIsPlayer) {
                    pausePlayback();
                }
                setNoWifiVisible(true);
                if (AppState.showPlayMobileNetTip) {
                    showMobileDataDialog();
                } else {
                    ToastUtils.showAppToastRes(R.string.common_no_internet_setting_hint, 1800);
                }
            } else {
                ToastUtils.showAppToastRes(R.string.operator_network_is_being_used, 1800);
            }
        }

        @Override
        public void onDisconnected() {
            // Losing the network only shows a toast; playback is not paused here.
            LiveConfig.getInstance().log("Activity", "on change net work currentPlayerState: " + mPlayerState + " [net-state: no connection, isPlayer:" + mIsPlayer + "]", "BaseMediaPlayerTerminalActivity", "mRxNetworkCallBack-noneConnect");
            ToastUtils.showAppToastRes(R.string.no_inter_hint_lose, 1800);
        }
    };
}
