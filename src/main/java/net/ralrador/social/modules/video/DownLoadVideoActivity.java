/*
 * Shows a user's downloaded and still-downloading videos on two pager tabs and drives the pending
 * downloads. loadData first reconciles database records with files on disk: it promotes finished
 * files, drops stale or empty records and deletes mp4 files that no record names. Only then does
 * it create the two fragments, so they load the cleaned data. A network observer registered in
 * initData pauses or resumes every pending download on connectivity changes and shows a banner,
 * dialog or toast, steered by one-shot AppState flags. Edit mode, select-all and delete act on the
 * tab held in tabIndex, and an action-bar button toggles all pending downloads between started and
 * paused.
 */
package net.ralrador.social.modules.video;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.basefeature.common.utils.ToastUtil;
import com.daldaro.downloader.DownloaderUtil;
import com.daldaro.netchangereceiver.NetChangeManager;
import com.daldaro.netchangereceiver.NetworkChangeObserver;
import com.daldaro.netchangereceiver.NetChangeReceiver;
import com.daldaro.netchangereceiver.listener.NetworkChangeListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.db.DbManager;
import net.ralrador.social.comm.db.entity.VideoInfo;
import net.ralrador.social.comm.db.service.VideoInfoService;
import net.ralrador.social.comm.dialog.DialogHelper;
import net.ralrador.social.comm.manager.ActivityHelper;
import net.ralrador.social.comm.utils.AppUtil;
import net.ralrador.social.comm.utils.FileUtil;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.config.FilePaths;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.widget.NoScrollViewPager;
import net.ralrador.social.modules.personalcenter.SettingActivity;
import net.ralrador.social.modules.video.adapter.DownloadingVideoAdapter;
import net.ralrador.social.modules.video.fragment.DownedVideoFragment;
import net.ralrador.social.modules.video.fragment.DowningVideoFragment;

/**
 * Implements DataChangeListener so the downloading adapter can call onDataChanged, which reloads
 * the downloaded tab, the space tip and the bottom buttons.
 */
public class DownLoadVideoActivity extends BaseActivity implements DownloadingVideoAdapter.DataChangeListener {

    /**
     * Set to the live activity in initData and cleared in onDestroy only while it still points at
     * this activity, so destroying an older instance never clears a newer one.
     */
    @SuppressLint("StaticFieldLeak")
    public static DownLoadVideoActivity instance;

    @BindView(R.id.ll_occupancy_space)
    LinearLayout llOccupancySpace;
    @BindView(R.id.tv_occupancy_space_tip)
    TextView tvOccupancySpaceTip;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.rl_error_message)
    RelativeLayout rlDownloadErrorMessage;
    @BindView(R.id.tv_error_message)
    TextView tvDownloadErrorMessage;
    @BindView(R.id.tv_delete_total)
    TextView tvDeleteTotal;
    @BindView(R.id.tv_downloaded)
    TextView tvDownloaded;
    @BindView(R.id.tv_downloading)
    TextView tvDownloading;
    @BindView(R.id.ck_select_all)
    CheckBox ckSelectAll;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.iv_cursor)
    ImageView cursor;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;

    private VideoInfoService videoInfoService;
    /**
     * 动画图片偏移量
     */
    private int cursorOffset;
    /**
     * 动画图片宽度
     */
    private int cursorWidth;
    /**
     * This user's not-yet-downloaded records, refilled in initFragments and updateBottomButtons;
     * the network callbacks query their own local lists instead of reading this one.
     */
    private List<VideoInfo> videoInfos = new ArrayList<>();
    public DownedVideoFragment downedFragment;
    public DowningVideoFragment downingFragment;
    ArrayList<Fragment> fragments;
    public ActivityHelper actionBarManager;
    /**
     * Last page reported by onPageSelected, re-tracked in onResume. tabIndex holds the same tab
     * but is only updated at the end of switchTab, so inside switchTab it still names the tab
     * being left.
     */
    private int currentPage;
    private int tabIndex = 0;
    private Animation cursorAnimation = null;
    private String userId;
    /**
     * True while the action-bar button shows the start icon (download_white): a click in
     * downloadSwitchListener then starts everything. False means a click pauses everything.
     */
    public boolean downloadActive = true;
    /**
     * Records that the offline banner is up, so switchTab can show it again when the pager leaves
     * the first tab.
     */
    private boolean hasConnectError;
    public boolean mobileHintPending;
    public boolean noInterHintPending;
    /**
     * True means the next select-all click selects every item; onClickSelectAll flips it, and
     * onForward resets it to true on entering edit mode.
     */
    public boolean selectAllPending = true;
    private DialogHelper dialogHelper;
    /**
     * Callbacks registered with NetChangeManager in initData. Each one calls into downingFragment,
     * so they rely on initFragments having already run in loadData.
     */
    private NetworkChangeListener networkListener = new NetworkChangeListener() {
        @Override
        public void onWifiConnected() {
            // The early return leaves the banner, any dialog and hasConnectError as they were when
            // this user has no pending records.
            List<VideoInfo> videoInfos = videoInfoService.searchViewoInfoNotDownLoad(userId);
            if (videoInfos == null || videoInfos.isEmpty()) return;

            // The adapter is null-checked because it belongs to the fragment and is not created
            // here.
            DownLoadVideoActivity.this.downingFragment.startAll();
            if (DownLoadVideoActivity.this.downingFragment.adapter != null) {
                DownLoadVideoActivity.this.downingFragment.adapter.notifyDataSetChanged();
            }
            dialogHelper.dismissDialog();
            rlDownloadErrorMessage.setVisibility(View.GONE);
            hasConnectError = false;
        }

        @Override
        public void onMobileConnected() {
            List<VideoInfo> videoInfos = videoInfoService.searchViewoInfoNotDownLoad(userId);
            if (videoInfos == null || videoInfos.isEmpty()) return;

            rlDownloadErrorMessage.setVisibility(View.GONE);
            dialogHelper.dismissDialog();
            hasConnectError = false;
            // Downloads are paused on mobile data only when AppState.downloadOnWifiOnly is set.
            // Otherwise they resume after a dialog or a toast.
            if (AppState.downloadOnWifiOnly) {
                DownLoadVideoActivity.this.downingFragment.pauseAll();
                if (DownLoadVideoActivity.this.downingFragment.adapter != null) {
                    DownLoadVideoActivity.this.downingFragment.adapter.notifyDataSetChanged();
                }
                if (AppState.showDownloadNetTip) { //弹框提示
                    mobileHintPending = true;
                    // Only onConfirm is overridden, and it opens SettingActivity so the user can
                    // change the mobile-data setting.
                    dialogHelper.showTwoButtonColoredDialog(getResources().getString(R.string.common_dialog_titleHint),
                            getResources().getString(R.string.hint_download_mobile_content),
                            getResources().getString(R.string.download_go_set),
                            getResources().getString(R.string.downlaod_i_know), R.color.text_black_default, R.color.tab_text_default_color, true, new DialogHelper.DialogListener() {
                                @Override
                                public void onConfirm() {
                                    navigateTo(SettingActivity.class, null);
                                }
                            });
                    // showDownloadNetTip is a one-shot flag. After this dialog is shown, later
                    // mobile events fall back to the delayed toast until onClickErrorMessageView
                    // sets it again.
                    AppState.showDownloadNetTip = false;
                } else {
                    ToastUtils.showToastResWithContextDelay(DownLoadVideoActivity.this, R.string.hint_download_content, 1800);
                }
            } else {
                if (AppState.confirmDownloadOnMobile) {
                    DownLoadVideoActivity.this.downingFragment.pauseAll();
                    if (DownLoadVideoActivity.this.downingFragment.adapter != null) {
                        DownLoadVideoActivity.this.downingFragment.adapter.notifyDataSetChanged();
                    }
                    dialogHelper.showTwoButtonColoredDialog(getResources().getString(R.string.common_dialog_titleHint), getResources().getString(R.string.hint_download_mobile_content),
                            getResources().getString(R.string.cancel_download), getResources().getString(R.string.continue_download), R.color.text_black_default, R.color.tab_text_default_color, true, new DialogHelper.DialogListener() {
                                // onCancel is the only callback overridden: it resumes every
                                // download and shows the toast, so downloads stay paused unless it
                                // fires.
                                @Override
                                public void onCancel() {
                                    DownLoadVideoActivity.this.downingFragment.startAll();
                                    DownLoadVideoActivity.this.downingFragment.adapter.notifyDataSetChanged();
                                    ToastUtils.showToastRes(R.string.no_inter_download_list);
                                }
                            });
                    // Also one-shot: only the first mobile connection while
                    // confirmDownloadOnMobile is set asks before resuming. Later ones resume
                    // straight away.
                    AppState.confirmDownloadOnMobile = false;
                } else {
                    // Makes onWindowFocusChanged show the same toast once more when the window
                    // next gains focus.
                    noInterHintPending = true;
                    ToastUtils.showToastRes(R.string.no_inter_download_list);
                    DownLoadVideoActivity.this.downingFragment.startAll();
                    if (DownLoadVideoActivity.this.downingFragment.adapter != null) {
                        DownLoadVideoActivity.this.downingFragment.adapter.notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public void onDisconnected() {
            // Every pending download is paused before a message is chosen, whichever branch
            // follows.
            DownLoadVideoActivity.this.downingFragment.pauseAll();
            if (DownLoadVideoActivity.this.downingFragment.adapter != null) {
                DownLoadVideoActivity.this.downingFragment.adapter.notifyDataSetChanged();
            }
            // With showDownloadNetTip set, a dialog is shown once and the flag is cleared.
            // Otherwise the inline banner is shown and hasConnectError remembers it for switchTab.
            if (AppState.showDownloadNetTip) {
                dialogHelper.showMessageDialog(getResources().getString(R.string.common_dialog_titleHint),
                        getResources().getString(R.string.no_inter_hint_content), getResources().getString(R.string.downlaod_i_know), true,
                        new DialogHelper.DialogListener() {
                        });
                AppState.showDownloadNetTip = false;
            } else {
                rlDownloadErrorMessage.setVisibility(View.VISIBLE);
                tvDownloadErrorMessage.setText(getResources().getString(R.string.hint_download_connect_exeception));
                hasConnectError = true;
            }
        }
    };

    /**
     * Manual re-check, called by onClickErrorMessageView with the state read from NetUtil2 and
     * NetChangeReceiver. When online, any type clears the banner and the dialog, and only "wifi"
     * or "mobile" also start every download; any other type changes nothing else. The offline
     * branch mirrors onDisconnected. Because the caller sets showDownloadNetTip first, that branch
     * shows the dialog and clears the flag.
     */
    public void onNetworkStateChanged(boolean netWorkState, String netType) {
        if (netWorkState) {
            rlDownloadErrorMessage.setVisibility(View.GONE);
            dialogHelper.dismissDialog();
            hasConnectError = false;
            switch (netType) {
                case "wifi":
                case "mobile":
                    downingFragment.startAll();
                    if (downingFragment.adapter != null) {
                        downingFragment.adapter.notifyDataSetChanged();
                    }
                    dialogHelper.dismissDialog();
                    rlDownloadErrorMessage.setVisibility(View.GONE);
                    hasConnectError = false;
                    break;
            }
        } else {
            downingFragment.pauseAll();
            if (downingFragment.adapter != null) {
                downingFragment.adapter.notifyDataSetChanged();
            }
            if (AppState.showDownloadNetTip) {
                dialogHelper.showMessageDialog(getResources().getString(R.string.common_dialog_titleHint),
                        getResources().getString(R.string.no_inter_hint_content), getResources().getString(R.string.downlaod_i_know), true,
                        new DialogHelper.DialogListener() {
                        });
                AppState.showDownloadNetTip = false;
            } else {
                rlDownloadErrorMessage.setVisibility(View.VISIBLE);
                tvDownloadErrorMessage.setText(getResources().getString(R.string.hint_download_connect_exeception));
                hasConnectError = true;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download_video;
    }

    @Override
    protected void initData() {
        super.initData();
        // Fills the service, dialog helper and user id that the load and network code read later,
        // then registers the observer under the class name; onDestroy unregisters it with the same
        // key.
        videoInfoService = DbManager.getVideoInfoService();
        dialogHelper = new DialogHelper(this);
        userId = AuthorityUserControl.getInstance().getUserId();
        instance = this;
        NetChangeManager.getInstance().register(getClass().getName(), new NetworkChangeObserver(networkListener));
    }


    /**
     * 初始化动画
     */
    public void initCursor(int size) {
        // Centres the cursor image under the first of size equal-width tabs. Example: a 1080 px
        // wide screen, size 2 and a 60 px cursor give (540 − 60) / 2 = 240 px of offset on each
        // side.
        cursorWidth = BitmapFactory.decodeResource(getResources(), R.mipmap.cursor).getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        cursorOffset = (dm.widthPixels / size - cursorWidth) / 2;

        // The matrix only shifts the image inside its view; switchTab then animates from this
        // starting point.
        Matrix matrix = new Matrix();
        matrix.setTranslate(cursorOffset, 0);
        cursor.setImageMatrix(matrix);
    }


    @Override
    public void initViews() {
        tvDownloaded.setTypeface(AppState.fontNormal);
        tvDownloading.setTypeface(AppState.fontNormal);
        tvSelectAll.setTypeface(AppState.fontNormal);
        tvDeleteTotal.setTypeface(AppState.fontNormal);
        tvOccupancySpaceTip.setTypeface(AppState.fontNormal);
        setTitleResource(R.string.download_title);
        setLeftText(R.string.cancel, false);
        setRightButton(R.string.edit, R.color.text_search, true);
        // actionBarManager must exist before loadData, because initFragments shows or hides its
        // edit button.
        initActionBarManager();
    }

    private void initActionBarManager() {
        actionBarManager = new ActivityHelper(this);
    }

    @Override
    public void loadData() {
        // Records and files are reconciled before initFragments creates the fragments, so the
        // pages are built from the cleaned-up database.
        refreshDownloadStatus();
        cleanStaleVideos();
        deleteOrphanFiles();
        clearInvalidFiles();
        initFragments();
        // Runs here rather than in initViews: it reads videoInfoService and userId, which initData
        // sets after initViews.
        updateSpaceTip();
    }


    /**
     * Builds the footer text from the sizes of the user's video and pdf folders plus the download
     * folder, set against free storage, and appends the count of status-6 records when there are
     * any. It calls downingFragment.pauseAll on low space, so it must not run before initFragments
     * has created that fragment.
     */
    public void updateSpaceTip() {
        //可用空间
        int availableSpace = AppUtil.getAvailableStorageKb();
        //用户视频目录占用空间
        long videoSpace = FileUtil.getSizeKb(FileUtil.ralradorDir + "video/" + userId + "/");
        //用户文档目录占用空间
        long docSpace = FileUtil.getSizeKb(FileUtil.ralradorDir + "pdf/" + userId + "/");
        //下载目录占用空间
        long downloadSpace = FileUtil.getSizeKb(FilePaths.getDownloadDir());
        //用户已下载视频
        List<VideoInfo> videoDownload = videoInfoService.searchVideoInfoByStatus(6, userId);

        // The three folder sizes are added as long and cast to int before formatting.
        String sizeTip = FileUtil.formatSize((int) (videoSpace + docSpace + downloadSpace));
        if (videoDownload.isEmpty()) {
            tvOccupancySpaceTip.setText(getString(R.string.occupy_space) + sizeTip + " ，" + getString(R.string.available_sapce) + FileUtil.formatSize(availableSpace));
        } else {
            tvOccupancySpaceTip.setText(getString(R.string.occupy_space) + sizeTip + " ，"
                    + getString(R.string.available_sapce) + FileUtil.formatSize(availableSpace) + "(共" + videoDownload.size() + "个)");
        }
        // Example: if getAvailableStorageKb returns 900, every download is paused and the
        // low-space toast shows again each time the tip is refreshed.
        if (availableSpace < 1024) {
            downingFragment.pauseAll();
            ToastUtils.showToastRes(R.string.save_space_not_enough);
        }
    }

    /**
     * Walks this user's status-5 records. A record whose file is missing is deleted, a zero-length
     * file is deleted along with its record, and any other file moves its record to status 6.
     */
    private void refreshDownloadStatus() {
        List<VideoInfo> videoInfos = videoInfoService.searchVideoInfoByStatus(5, AuthorityUserControl.getInstance().getUserId());
        for (int i = 0, size = videoInfos.size(); i < size; i++) {
            VideoInfo videoInfo = videoInfos.get(i);
            // Records saved outside the user video and pdf folders are skipped and keep status 5.
            if (videoInfo.getVideoSaveUrl().contains(FilePaths.userVideoDir) || videoInfo.getVideoSaveUrl().contains(FilePaths.userPdfDir)) {
                if (!FileUtil.fileExists(videoInfos.get(i).getVideoSaveUrl())) {
                    videoInfoService.delByVideoId(videoInfos.get(i).getVideoId());
                    continue;
                } else {
                    File file = new File(videoInfos.get(i).getVideoSaveUrl());
                    if (file.length() == 0) {
                        FileUtil.deleteRecursiveAsync(file);
                        videoInfoService.delByVideoId(videoInfos.get(i).getVideoId());
                        continue;
                    } else {
                        // Only a present, non-empty file reaches status 6, the status the
                        // downloaded tab and updateSpaceTip count.
                        videoInfo.setDownStatus(6);
                        videoInfoService.update(videoInfo);
                    }
                }
            }
        }
    }

    /**
     * Drops each not-downloaded record stored under the user video or pdf folders and also deletes
     * its file when one exists, so partial downloads there are removed each time this screen
     * loads.
     */
    private void cleanStaleVideos() {
        List<VideoInfo> videoInfos = videoInfoService.searchViewoInfoNotDownLoad(AuthorityUserControl.getInstance().getUserId());
        for (int i = 0, size = videoInfos.size(); i < size; i++) {
            VideoInfo videoInfo = videoInfos.get(i);
            if (videoInfo.getVideoSaveUrl().contains(FilePaths.userVideoDir) || videoInfo.getVideoSaveUrl().contains(FilePaths.userPdfDir)) {
                if (!FileUtil.fileExists(videoInfos.get(i).getVideoSaveUrl())) {
                    videoInfoService.delByVideoId(videoInfos.get(i).getVideoId());
                    continue;
                } else {
                    FileUtil.deleteRecursiveAsync(new File(videoInfos.get(i).getVideoSaveUrl()));
                    videoInfoService.delByVideoId(videoInfos.get(i).getVideoId());
                }
            }
        }
    }

    /**
     * Deletes each path FileUtil.listMp4Files finds under the video folder that matches no
     * record's save URL. searchAllData is not filtered by user, so a file recorded for any user is
     * kept; with an empty table every listed file is deleted.
     */
    private void deleteOrphanFiles() {
        List<VideoInfo> videoInfos = videoInfoService.searchAllData();
        Vector<String> allFiles = FileUtil.listMp4Files(FilePaths.getVideoDir() + File.separator);
        for (int i = 0; i < allFiles.size(); i++) {
            //数据库中没有记录的文件删除，否则保留
            if (!containsSaveUrl(allFiles.get(i), videoInfos)) {
                FileUtil.deleteRecursiveAsync(new File(allFiles.get(i)));
            }
        }
    }

    /**
     * Does nothing when no SD card is mounted. Otherwise, for each status-6 record, a missing file
     * removes the record, and a zero-length file is deleted together with its record.
     */
    private void clearInvalidFiles() {
        if (!AppState.isSdCardMounted()) {
            return;
        }
        List<VideoInfo> videoInfos = videoInfoService.searchVideoInfoByStatus(6, userId);

        for (int i = 0, size = videoInfos.size(); i < size; i++) {
            if (!FileUtil.fileExists(videoInfos.get(i).getVideoSaveUrl())) {
                videoInfoService.delByVideoId(videoInfos.get(i).getVideoId());
            }
            File file = new File(videoInfos.get(i).getVideoSaveUrl());
            //空文件及其记录删除
            if (file.length() == 0) {
                FileUtil.deleteRecursiveAsync(file);
                videoInfoService.delByVideoId(videoInfos.get(i).getVideoId());
            }
        }
    }

    /**
     * Exact string match against each record's save URL; a null or empty list gives false.
     * Example: "/a/v.mp4" checked against records saved as "/a/v.mp4" and "/b/w.mp4" returns true
     * on the first entry and stops.
     */
    private boolean containsSaveUrl(String url, List<VideoInfo> videoInfoList) {
        boolean isContain = false;
        if (videoInfoList == null || videoInfoList.size() == 0) {
            return isContain;
        } else {
            for (int j = 0; j < videoInfoList.size(); j++) {
                if (videoInfoList.get(j).getVideoSaveUrl().equals(url)) {
                    isContain = true;
                    break;
                }
            }
        }
        return isContain;
    }

    /* 获取已下载数量 */
    private int countCompletedVideos() {
        // Counts pending records whose downloader status equals 5, looking each one up by the id
        // DownloaderUtil derives from its save URL.
        List<VideoInfo> downObject = videoInfoService.searchViewoInfoNotDownLoad(userId);

        int count = 0;
        for (int i = 0; i < downObject.size(); i++) {
            int statusCode = DownloaderUtil.getStatus(DownloaderUtil.id(downObject.get(i).getVideoSaveUrl()), downObject.get(i).getVideoSaveUrl());
            if (statusCode == 5) {
                ++count;
            }
        }
        return count;
    }

    /**
     * 下载任务是否都已下载
     */
    private boolean isAllDownloaded() {
        List<VideoInfo> downObject = videoInfoService.searchViewoInfoNotDownLoad(userId);
        // Example: 3 pending records that all report status 5 give true; 0 pending records give
        // false because of the size check. countCompletedVideos runs twice, and each run queries
        // the database again.
        boolean isAll = countCompletedVideos() == downObject.size() && downObject.size() > 0 && countCompletedVideos() > 0;
        return isAll;
    }

    @Override
    public void onDataChanged() {
        // Stops after destruction, so a late adapter callback touches no view or fragment.
        if (isDestroyed()) return;

        List<VideoInfo> videos = videoInfoService.searchViewoInfoNotDownLoad(AuthorityUserControl.getInstance().getUserId());
        // With no pending records left, the pager goes back to the downloaded tab and the right
        // button returns to edit; either way the downloaded list is reloaded outside edit mode.
        if (videos == null || videos.isEmpty()) {
            getViewPager().setCurrentItem(0);
            downedFragment.loadVideos();
            setRightButton(R.string.edit, R.color.text_search, true);
            downedFragment.showVideos(false);
        } else {
            downedFragment.loadVideos();
            downedFragment.showVideos(false);
        }
        updateSpaceTip();
        updateBottomButtons();
    }

    /**
     * 底部按钮刷新
     */
    public void updateBottomButtons() {
        // The icon and downloadActive follow isAllDownloaded: true shows the start icon and sets
        // downloadActive, false shows the pause icon and clears it. The edit button below is shown
        // only while pending records exist.
        if (isAllDownloaded()) {
            actionBarManager.setDrawables(R.drawable.download_white);
            actionBarManager.setImages(R.mipmap.floatactionbutton);
            downloadActive = true;
        } else {
            actionBarManager.setDrawables(R.drawable.download_suspend);
            actionBarManager.setImages(R.mipmap.download_suspended_back);
            downloadActive = false;
        }
        videoInfos = videoInfoService.searchViewoInfoNotDownLoad(userId);
        if (videoInfos.size() > 0) {
            actionBarManager.showEditButton();
        } else {
            actionBarManager.hideEditButton();
        }

    }

    @Override
    protected String getPageName() {
        // classpath is set by showFragmentForTab, so the reported page name follows the selected
        // tab.
        return classpath;
    }

    @OnClick(R.id.tv_delete_total)
    public void onClickDelete() {
        // tabIndex picks the list: 0 deletes the checked downloaded records and their files, 1
        // deletes the selected pending records and clears their downloader tasks.
        switch (tabIndex) {
            case 0:
                List<VideoInfo> downObject = videoInfoService.searchVideoInfoByStatus(6, userId);
                if (downObject != null) {
                    // Checked positions are used as indexes into a fresh query, so the adapter
                    // must list records in the same order as searchVideoInfoByStatus(6, userId).
                    int[] positions = downedFragment.downedAdapter.getCheckedPositions();
                    for (int position : positions) {
                        VideoInfo videoObject = downObject.get(position);
                        videoInfoService.delByVideoId(videoObject.getVideoId());
                        File file = new File(videoObject.getVideoSaveUrl());
                        FileUtil.deleteRecursiveAsync(file);
                    }
                    downedFragment.loadVideos();
                    downedFragment.showVideos(true);
                    // Selections are read again after the reload, so the label shows what stays
                    // selected: the plain delete text when none, or with "(2)" appended when two
                    // remain.
                    int[] checkedPositions = downedFragment.downedAdapter.getCheckedPositions();
                    if (checkedPositions.length == 0) {
                        tvDeleteTotal.setText(getResources().getString(R.string.delete));
                    } else {
                        tvDeleteTotal.setText(getResources().getString(R.string.delete) + "(" + checkedPositions.length + ")");
                    }
                    updateSpaceTip();
                }
                break;
            case 1:
                List<VideoInfo> downVideo = videoInfoService.searchViewoInfoNotDownLoad(userId);
                if (downVideo != null) {
                    // Same ordering rule as above: the adapter must match the order of
                    // searchViewoInfoNotDownLoad(userId).
                    int[] positions = downingFragment.adapter.getSelectedPositions();
                    for (int position : positions) {
                        VideoInfo videoObject = downVideo.get(position);
                        videoInfoService.delByVideoId(videoObject.getVideoId());
                        // Clearing the downloader task by its URL-derived id removes the partial
                        // download, not just the record.
                        DownloaderUtil.clear(DownloaderUtil.id(videoObject.getVideoSaveUrl()), videoObject.getVideoSaveUrl());
                    }
                    downingFragment.loadUndownloaded();
                    downingFragment.showVideos(true);
                    int[] selectedPositions = downingFragment.adapter.getSelectedPositions();

                    if (selectedPositions.length == 0) {
                        tvDeleteTotal.setText(getResources().getString(R.string.delete));
                    } else {
                        tvDeleteTotal.setText(getResources().getString(R.string.delete) + "(" + selectedPositions.length + ")");
                    }
                }
                break;
        }
    }

    @OnClick(R.id.tv_downloaded)
    public void onClickDownLoaded() {
        // onForward turns canScroll off in edit mode, so the tab labels cannot switch pages while
        // items are being selected.
        if (viewPager.canScroll) {
            viewPager.setCurrentItem(0);
        }
    }

    @OnClick(R.id.tv_downloading)
    public void onClickDownLoading() {
        if (viewPager.canScroll) {
            viewPager.setCurrentItem(1);
        }
    }

    @OnClick(2131691400)
    public void onClickErrorClose() {
        // Clearing hasConnectError keeps switchTab from showing the banner again later.
        rlDownloadErrorMessage.setVisibility(View.GONE);
        hasConnectError = false;
    }

    @OnClick(2131691398)
    public void onClickErrorMessageView() {
        // Setting showDownloadNetTip first routes an offline re-check to the dialog rather than
        // the banner, and lets downloadSwitchListener start downloads on mobile data.
        AppState.showDownloadNetTip = true;
        onNetworkStateChanged(NetUtil2.isNetworkAvailable(), NetChangeReceiver.getNetworkType(this));
    }

    @OnClick(R.id.ck_select_all)
    public void onClickSelectAll() {
        if (selectAllPending) {
            switch (tabIndex) {
                case 0:
                    downedFragment.selectAll();
                    int[] checkedPositions = downedFragment.downedAdapter.getCheckedPositions();
                    // The label carries the count, e.g. three checked items give the delete text
                    // followed by "(3)".
                    tvDeleteTotal.setText(getResources().getString(R.string.delete) + "(" + checkedPositions.length + ")");
                    break;
                case 1:
                    downingFragment.selectAll();
                    int[] selectedPositions = downingFragment.adapter.getSelectedPositions();
                    tvDeleteTotal.setText(getResources().getString(R.string.delete) + "(" + selectedPositions.length + ")");
                    break;
            }
            // The checkbox state and background are set by hand after each click so they stay in
            // step with selectAllPending.
            ckSelectAll.setChecked(true);
            ckSelectAll.setBackgroundResource(R.drawable.collection_have);
            selectAllPending = false;
        } else {
            switch (tabIndex) {
                case 0:
                    downedFragment.deselectAll();
                    break;
                case 1:
                    downingFragment.deselectAll();
                    tvDeleteTotal.setText(getResources().getString(R.string.delete));
                    break;
            }
            ckSelectAll.setChecked(false);
            ckSelectAll.setBackgroundResource(R.drawable.collection_not);
            selectAllPending = true;
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public TextView getDeleteTotalView() {
        return tvDeleteTotal;
    }

    public CheckBox getSelectAllCheckBox() {
        return ckSelectAll;
    }

    /**
     * Creates fresh fragment instances on each call and hands them to a FragmentStatePagerAdapter
     * that returns the held objects by position.
     */
    public void initFragments() {
        fragments = new ArrayList<>();
        downedFragment = new DownedVideoFragment();
        downingFragment = new DowningVideoFragment();
        fragments.add(downedFragment);
        fragments.add(downingFragment);
        // initCursor needs the tab count, so it runs after both fragments are in the list.
        initCursor(fragments.size());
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


        // The listener is attached before setCurrentItem below, so moving to page 1 runs switchTab
        // and page tracking.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                switchTab(position);
                showFragmentForTab(position);
            }
        });
        // Opens on the downloading tab while pending records exist, otherwise on the downloaded
        // tab with the edit button hidden.
        videoInfos = videoInfoService.searchViewoInfoNotDownLoad(userId);
        if (videoInfos.size() > 0) {
            viewPager.setCurrentItem(1);
            actionBarManager.showEditButton();
        } else {
            viewPager.setCurrentItem(0);
            actionBarManager.hideEditButton();
        }
    }

    /**
     * 切换Tab
     *
     * @param index viewpage 中显示的item
     */
    private void switchTab(int index) {
        // Switches on tabIndex, the tab being left, and animates the cursor from that tab's
        // position to index's. With a 240 px offset and a 60 px cursor, one = 540 and two = 1080,
        // i.e. one and two tab widths.
        llBottom.setVisibility(View.GONE);
        int one = cursorOffset * 2 + cursorWidth;// 页卡1 -> 页卡2 -> 页卡3 偏移量
        int two = one * 2;
        switch (tabIndex) {
            case 0:
                // Leaving tab 0 hooks downloadSwitchListener to the action bar, recomputes the
                // buttons and re-shows the offline banner if hasConnectError is set.
                actionBarManager.setListeners(downloadSwitchListener);
                actionBarManager.setDrawables(R.drawable.download_white);
                updateBottomButtons();
                downedFragment.notifyVideoChanged(false);
                if (index == 1) {
                    cursorAnimation = new TranslateAnimation(0, one, 0, 0);
                }
                if (index == 2) {
                    cursorAnimation = new TranslateAnimation(0, two, 0, 0);
                }
                tvDownloading.setTextColor(getResources().getColor(R.color.color_green));
                tvDownloaded.setTextColor(getResources().getColor(R.color.text_black_default));
                if (hasConnectError) {
                    rlDownloadErrorMessage.setVisibility(View.VISIBLE);
                } else {
                    rlDownloadErrorMessage.setVisibility(View.GONE);
                }
                break;
            case 1:
                // Leaving tab 1 hides the cancel and edit buttons and always hides the banner.
                actionBarManager.hideCancelButton();
                actionBarManager.hideEditButton();
                downingFragment.refreshVideos(false);
                if (index == 0) {
                    cursorAnimation = new TranslateAnimation(one, 0, 0, 0);
                }
                if (index == 2) {
                    cursorAnimation = new TranslateAnimation(one, two, 0, 0);
                }
                tvDownloaded.setTextColor(getResources().getColor(R.color.color_green));
                tvDownloading.setTextColor(getResources().getColor(R.color.text_black_default));
                rlDownloadErrorMessage.setVisibility(View.GONE);
                break;
        }
        cursorAnimation.setFillAfter(true); // True:图片停在动画结束位置
        cursorAnimation.setDuration(300);// 300ms
        cursor.startAnimation(cursorAnimation);
        // tabIndex is updated last so that the switch above saw the previous tab.
        tabIndex = index;
    }

    /**
     * Points classpath at the fragment class for index 0 or 1 and reports it through trackBrowse;
     * any other non-negative index reports the previous classpath again.
     */
    private void showFragmentForTab(int index) {
        if (index >= 0) {
            switch (index) {
                case 0:
                    classpath = "net.ralrador.social.modules.video.fragment.DownedVideoFragment";
                    break;
                case 1:
                    classpath = "net.ralrador.social.modules.video.fragment.DowningVideoFragment";
                    break;
            }
            trackBrowse(classpath);
        }
    }

    /**
     * Toggles all pending downloads between started and paused. It does nothing when there are no
     * pending records and only shows a toast when offline.
     */
    private ActivityHelper.ActionBarListener downloadSwitchListener = new ActivityHelper.ActionBarListener() {
        @Override
        public void onClick() {
            if (videoInfoService.searchViewoInfoNotDownLoad(userId).isEmpty()) return;

            if (!NetUtil2.isNetworkAvailable()) {
                ToastUtils.showToastRes(R.string.internet_error);
                return;
            }
            if (downloadActive) {
                // Starting is allowed on Wi-Fi, when AppState.downloadOnWifiOnly is off, or when
                // showDownloadNetTip is set. On mobile data without these, only the hint toast is
                // shown.
                if (NetUtil2.isWifiConnected(DownLoadVideoActivity.this) || !AppState.downloadOnWifiOnly || AppState.showDownloadNetTip) {
                    downingFragment.startAll();
                    downingFragment.adapter.notifyDataSetChanged();
                    actionBarManager.setDrawables(R.drawable.download_suspend);
                    actionBarManager.setImages(R.mipmap.download_suspended_back);
                    downloadActive = false;
                    // After starting on mobile data, a toast tells the user the list is
                    // downloading over that connection.
                    if (NetUtil2.isNetworkAvailable()) {
                        if (NetChangeReceiver.getNetworkType(DownLoadVideoActivity.this).equals("mobile")) {
                            ToastUtils.showToastRes(R.string.no_inter_download_list);
                        }
                    }
                } else {
                    ToastUtil.showToast(getString(R.string.hint_download_content));
                }
            } else {
                // Pausing flips the button back to the start icon and sets downloadActive again.
                downingFragment.pauseAll();
                actionBarManager.setDrawables(R.drawable.download_white);
                actionBarManager.setImages(R.mipmap.floatactionbutton);
                downloadActive = true;
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reports the current tab's page on each return to the foreground.
        showFragmentForTab(currentPage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity reloads the downloaded tab outside edit mode; requestCode 1000
        // also clears the fragment's cache.
        downedFragment.loadVideos();
        downedFragment.showVideos(false);
        if (requestCode == 1000) {
            downedFragment.clearCache();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because downingFragment only exists once loadData has run.
        if (downingFragment != null) {
            downingFragment.stopAll();
        }
        // Uses the same key as the register call in initData.
        NetChangeManager.getInstance().unregister(getClass().getName());
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onForward(View view) {
        // llBottom visibility serves as the edit-mode flag: GONE means this click enters edit
        // mode, VISIBLE means it leaves it.
        if (llBottom.getVisibility() == View.GONE) {
            switch (tabIndex) {
                case 0:
                    // Edit mode opens only when the current tab's list is non-empty; otherwise the
                    // click returns with nothing changed.
                    if (!videoInfoService.searchVideoInfoByStatus(6, userId).isEmpty()) {
                        setRightButton(R.string.finish, R.color.text_search, true);
                        downedFragment.showVideos(true);
                        // Paging and the tab labels are locked while editing so selections stay on
                        // one tab.
                        viewPager.setisCanScroll(false);
                        actionBarManager.hideEditButton();
                        actionBarManager.showCancelButton();
                        ckSelectAll.setChecked(false);
                        ckSelectAll.setBackgroundResource(R.drawable.collection_not);
                        selectAllPending = true;
                    } else {
                        return;
                    }
                    break;
                case 1:
                    if (!videoInfoService.searchViewoInfoNotDownLoad(userId).isEmpty()) {
                        setRightButton(R.string.finish, R.color.text_search, true);
                        actionBarManager.hideEditButton();
                        actionBarManager.showCancelButton();
                        downingFragment.notifyVideoChanged(true);
                        viewPager.setisCanScroll(false);
                        ckSelectAll.setChecked(false);
                        ckSelectAll.setBackgroundResource(R.drawable.collection_not);
                        selectAllPending = true;
                    } else {
                        return;
                    }
                    break;
            }
            llBottom.setVisibility(View.VISIBLE);
            llOccupancySpace.setVisibility(View.GONE);
        } else {
            // Leaving edit mode swaps the bottom bar back for the space tip and restores paging
            // and the delete label.
            llBottom.setVisibility(View.GONE);
            llOccupancySpace.setVisibility(View.VISIBLE);
            switch (tabIndex) {
                case 0:
                    setRightButton(R.string.edit, R.color.text_search, true);
                    downedFragment.showVideos(false);
                    viewPager.setisCanScroll(true);
                    tvDeleteTotal.setText(R.string.delete);
                    actionBarManager.hideCancelButton();
                    break;
                case 1:
                    actionBarManager.hideCancelButton();
                    actionBarManager.showEditButton();
                    setRightButton(R.string.edit, R.color.text_search, true);
                    downingFragment.notifyVideoChanged(false);
                    viewPager.setisCanScroll(true);
                    tvDeleteTotal.setText(R.string.delete);
                    // Leaving edit on tab 1 recomputes the start/pause icon and the edit button
                    // from the current download states.
                    updateBottomButtons();
                    break;
            }
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Shows the toast deferred by onMobileConnected once focus returns, then clears the flag
        // so it appears only once.
        if (hasFocus && noInterHintPending) {
            ToastUtils.showToastRes(R.string.no_inter_download_list);
            noInterHintPending = false;
        }
    }
}
