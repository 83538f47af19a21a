/*
 * Lists videos that are still downloading and ties each VideoInfo row to a downloader task whose
 * id comes from the video's save path. bindItem queries the task's status, draws it through
 * applyStatus, stores the holder in holderMap under that id and registers the shared
 * downloadCallback. That callback's events then update only the holder still showing that id. A
 * row click pauses or resumes a task, or toggles selection in edit mode; the selection is kept in
 * a boolean array parallel to the items. On completion the item is marked done in the database and
 * removed, and the DataChangeListener is told.
 */
package net.ralrador.social.modules.video.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.commlibrary.log.Logger;
import com.daldaro.downloader.DownloadCallback;
import com.daldaro.downloader.DownloadModel;
import com.daldaro.downloader.Downloader;
import com.daldaro.downloader.DownloaderUtil;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.List;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.db.DbManager;
import net.ralrador.social.comm.db.entity.VideoInfo;
import net.ralrador.social.comm.db.service.VideoInfoService;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.commbll.behavior.BehaviorLogger;
import net.ralrador.social.modules.video.DownLoadVideoActivity;

/**
 * 正在下载视频adapter
 */
public class DownloadingVideoAdapter extends BaseListAdapter<VideoInfo> {
    private static final String TAG = "DownLoadingVideoAdapter";

    private VideoInfoService videoInfoService;
    /**
     * Selection flags parallel to the item list and indexed by row position; rebuilt in setItems
     * and shrunk in onComplete when a row is removed.
     */
    private boolean[] selected;
    /**
     * Maps a download id to the holder last bound for it. A recycled holder also stays under its
     * old id, which is why checkCurrentHolder compares ids.
     */
    private SparseArray<DownloadViewHolder> holderMap = new SparseArray<>();
    /**
     * Set while bindItem changes a checkbox in code, so the checked-change listener neither writes
     * the selection back nor redraws the list again.
     */
    private boolean ignoreCheckChange;
    private DataChangeListener listener;
    private boolean editMode;


    public DownloadingVideoAdapter(Context context, int layoutId) {
        super(context, layoutId);
        videoInfoService = DbManager.getVideoInfoService();
    }


    /**
     * Turns a queried status into a row state: -1, 7 and any unlisted code show as failure, 0 as
     * pending, 1 as waiting, 4 as progress and 5 as paused. For progress and paused it reads the
     * byte counts from FileDownloader.
     */
    private void applyStatus(int status, DownloadViewHolder holder) {
        switch (status) {
            case -1:
            case 7:
                holder.showFailure(new Throwable("出错了"));
                break;
            case 0:
                holder.showPending();
                break;
            case 1:
                holder.showWaiting();
                break;
            case 4:
                holder.showProgress(FileDownloader.getImpl().getSoFar(holder.getDownloadId()),
                        FileDownloader.getImpl().getTotal(holder.getDownloadId()), 0);
                break;
            case 5:
                holder.showPaused(FileDownloader.getImpl().getSoFar(holder.getDownloadId()),
                        FileDownloader.getImpl().getTotal(holder.getDownloadId()));

                break;
            default:
                holder.showFailure(new Throwable("出错了"));
                break;
        }
    }

    /**
     * Starts or resumes the download of the item's URL into its save path with three threads, up
     * to three automatic retries and no Wi-Fi requirement. All events go to the shared
     * downloadCallback.
     */
    private void startDownload(VideoInfo info) {
        new Downloader.Builder()
                .url(info.getVideoURL())
                .path(info.getVideoSaveUrl())
                .encryptByEOR((byte) 118)
                .wifiRequired(false)
                .autoRetryTimes(3)
                .threadCount(3)
                .build()
                .start(downloadCallback);
    }

    /**
     * One callback shared by every row. Each event looks up the row for the model's id and drops
     * the update when that row now shows another task.
     */
    private DownloadCallback<DownloadModel> downloadCallback = new DownloadCallback<DownloadModel>() {

        @Override
        public void onPending(DownloadModel dm) {
            final DownloadViewHolder holder = checkCurrentHolder(dm);
            if (holder == null) {
                return;
            }
            holder.showPending();
            Logger.log(TAG, "onPending = " + dm.getId());

        }

        @Override
        public void onConnected(DownloadModel dm, long soFarBytes, long totalBytes) {
            final DownloadViewHolder holder = checkCurrentHolder(dm);
            if (holder == null) {
                return;
            }
            holder.showDownloading(soFarBytes, totalBytes);
            Logger.log(TAG, "onConnected = " + dm.getId());

        }

        @Override
        public void onProgress(DownloadModel dm, long sofar, long total, int speed) {
            final DownloadViewHolder holder = checkCurrentHolder(dm);
            if (holder == null) {
                return;
            }
            holder.showProgress(sofar, total, speed);
            Logger.log(TAG, "onProgress = " + dm.getId());

        }

        @Override
        public void onPause(DownloadModel dm, long sofar, long total) {
            final DownloadViewHolder holder = checkCurrentHolder(dm);
            if (holder == null) {
                return;
            }

            holder.showPaused(sofar, total);
            Logger.log(TAG, "onPause = " + dm.getId());

        }

        @Override
        public void onStart(DownloadModel dm) {
            final DownloadViewHolder holder = checkCurrentHolder(dm);
            if (holder == null) {
                return;
            }

            holder.showWaiting();
            Logger.log(TAG, "onStart = " + dm.getId());
        }

        // Finds the finished item by matching its save path to the model's path. It logs the
        // download as type 1 or 2 depending on resourceType, stores status 6, then removes both
        // the item's selection slot and the item.
        @Override
        public void onComplete(DownloadModel dm) {
            List<VideoInfo> infoList = getItems();
            if (null != infoList) {
                for (int i = 0; i < infoList.size(); i++) {
                    final VideoInfo info = infoList.get(i);
                    if (info.getVideoSaveUrl().equals(dm.getPath())) {
                        if ("1".equals(info.getResourceType())) {
                            BehaviorLogger.logDownload(AuthorityUserControl.getInstance().getUserId(), info.getVideoId(), info.getCreateTime(), 1);
                            info.setDownStatus(6);
                            videoInfoService.update(info);
                        } else {
                            BehaviorLogger.logDownload(AuthorityUserControl.getInstance().getUserId(), info.getVideoId(), info.getCreateTime(), 2);

                        }
                        info.setDownStatus(6);
                        DbManager.getVideoInfoService().update(info);
                        // Drops slot i so the selection stays aligned with the shortened list.
                        // E.g. length 4 and i = 1 copies slot 0, then slots 2-3 into slots 1-2 of
                        // a length-3 array.
                        if (selected != null && i < selected.length) {
                            boolean[] rest = new boolean[selected.length - 1];
                            System.arraycopy(selected, 0, rest, 0, i);
                            System.arraycopy(selected, i + 1, rest, i, selected.length - i - 1);
                            selected = rest;
                        }
                        removeItem(i);
                        break;
                    }
                }

                //下载完成之后调底层的数据改变
                Logger.log(TAG, "onComplete = " + dm.getId());
                // The listener is told even when no item matched the path, as long as the item
                // list exists.
                if (listener != null) {
                    listener.onDataChanged();
                }
            }

        }

        @Override
        public void onFailure(DownloadModel dm, Throwable e) {
            final DownloadViewHolder holder = checkCurrentHolder(dm);
            if (holder == null) {
                return;
            }

            holder.showFailure(e);
            Logger.log(TAG, "onFailure = " + dm.getId());

        }

        @Override
        public void onRetry(DownloadModel downloadModel, Throwable e, int retryingTimes, long soFarBytes) {
            Logger.log(TAG, "onRetry = " + downloadModel.getId());


        }

        @Override
        public void onProgress(DownloadModel downloadModel, long soFarBytes, long totalByte) {

        }

        // 取出该下载任务对应的holder，holder已被复用到其他任务时返回null
        private DownloadViewHolder checkCurrentHolder(DownloadModel dm) {
            final DownloadViewHolder tag = getHolder(dm.getId());
            if (tag == null) {
                return null;
            }
            // Records the shared callback on the holder so unregisterCallbacks can find it later.
            tag.setCallback(downloadCallback);
            // A recycled holder is still mapped under its old id, so a mismatch means the row now
            // shows a different task and the event is ignored.
            if (tag.getDownloadId() != dm.getId()) {
                Logger.log(TAG, "id是否相同checkCurrentHolder =" + "tag.id =  " + tag.getDownloadId()
                        + ", model.id = " + dm.getId() + ",true or false = " + (tag.getDownloadId() != dm.getId()));
                return null;
            }

            return tag;
        }

    };

    private DownloadViewHolder getHolder(int id) {
        return holderMap.get(id);
    }

    private void putHolder(int id, DownloadViewHolder holder) {
        holderMap.put(id, holder);
    }

    /**
     * Sizes the selection array to the new list with every flag false; items must not be null.
     */
    @Override
    public void setItems(List<VideoInfo> items) {
        selected = new boolean[items.size()];
        super.setItems(items);
    }

    public void setActionListener(DataChangeListener listener) {
        this.listener = listener;
    }

    /**
     * In edit mode a click toggles the row's selection. Otherwise it pauses an active download
     * (status 0, 1, 3 or 4), starts a stopped or failed one (-1, 5 or 7), and does nothing for
     * other statuses. The position, holder and item come from the tags that bindItem puts on the
     * row.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag(R.id.ck_video_del);
            if (editMode) {
                //编辑状态 切换选择状态
                toggleSelection(position);
                updateSelectAllState();
            } else {
                final DownloadViewHolder holder
                        = (DownloadViewHolder) v.getTag();

                final VideoInfo modelFile = (VideoInfo) v.getTag(R.id.rl_root);
                if (holder == null || modelFile == null) return;

                Preconditions.checkNotNull(modelFile, "VideoInfo == null");
                String path = modelFile.getVideoSaveUrl();
                int id = DownloaderUtil.id(path);
                // Maps the holder under this id again so callbacks from the toggled task reach
                // this row.
                putHolder(id, holder);
                switch (DownloaderUtil.getStatus(id, path)) {
                    case 0:
                    case 1:
                    case 3:
                    case 4:
                        DownloaderUtil.pause(id);
                        break;

                    case -1:
                    case 5:
                    case 7:
                        startDownload(modelFile);
                        break;
                }

                if (listener != null) {
                    listener.onDataChanged();
                }
            }
            updateDeleteButton();
        }
    };

    /**
     * Order matters here. Tags come first so clicks can find the holder, item and position. The id
     * is then stored on the holder and in holderMap before the callback is registered, so early
     * events pass checkCurrentHolder.
     */
    @Override
    public void bindItem(final DownloadViewHolder holder, final VideoInfo item, final int position) {

        RelativeLayout itemLayout = (RelativeLayout) holder.findView(R.id.rl_root);
        itemLayout.setTag(holder);
        itemLayout.setTag(R.id.rl_root, item);
        itemLayout.setTag(R.id.ck_video_del, position);
        itemLayout.setOnClickListener(itemClickListener);

        if (editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            if (selected.length != 0) {
                // Indexed by position, so in edit mode setItems must have sized selected before
                // any row is bound.
                if (selected[position]) {
                    // setChecked fires the listener left from the holder's previous binding, which
                    // is only replaced further down; the flag stops it from writing into that old
                    // position.
                    ignoreCheckChange = true;
                    holder.checkBox.setChecked(true);
                    holder.checkBox.setBackgroundResource(R.drawable.collection_have);
                    ignoreCheckChange = false;
                } else {
                    ignoreCheckChange = true;
                    holder.checkBox.setChecked(false);
                    holder.checkBox.setBackgroundResource(R.drawable.collection_not);
                    ignoreCheckChange = false;
                }
            }

        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        holder.titleText.setText(item.getVideoName());
        ImageUtils.loadVideoImage(context, holder.icon, item.getVideoPhoto());
        holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(position));


        Preconditions.checkNotNull(item, "VideoInfo == null");
        String path = item.getVideoSaveUrl();
        int id = DownloaderUtil.id(path);
        int status = DownloaderUtil.getStatus(id, path);

        putHolder(id, holder);

        holder.setTaskInfo(id, position);

        DownloaderUtil.addDownloadCallback(id, downloadCallback);
        applyStatus(status, holder);
    }

    /**
     * Bound to a fixed row position. A tap by the user updates that flag, the select-all box and
     * the delete label, then redraws the list.
     */
    class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
        int position;

        CheckChangeListener(int pos) {
            position = pos;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!ignoreCheckChange) {
                selected[position] = isChecked;
                updateSelectAllState();
                updateDeleteButton();
                notifyDataSetChanged();
            }
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;

    }

    /**
     * Does nothing to the flags when the list is empty; the list is redrawn either way.
     */
    private void toggleSelection(int position) {
        if (selected.length != 0) {
            selected[position] = !selected[position];
        }
        notifyDataSetChanged();
    }

    /**
     * Works in two passes: it counts the set flags, then fills an array of that size. E.g. {true,
     * false, true} gives [0, 2]. Returns an empty array before setItems or when the list is empty.
     */
    public int[] getSelectedPositions() {
        if (selected == null || selected.length == 0) {
            return new int[0];
        }
        int len = selected.length;
        int count = 0;
        for (boolean s : selected) {
            if (s) {
                count++;
            }
        }
        int[] positions = new int[count];
        for (int i = 0, n = 0; i < len; i++) {
            if (selected[i]) {
                positions[n++] = i;
            }
        }
        return positions;
    }

    /**
     * Requires the adapter's context to be DownLoadVideoActivity. When every row is selected, the
     * select-all box is checked and selectAllPending is cleared; otherwise the box is cleared and
     * selectAllPending is set.
     */
    private void updateSelectAllState() {
        if (countSelected() == getItems().size()) {
            ((DownLoadVideoActivity) context).getSelectAllCheckBox().setChecked(true);
            ((DownLoadVideoActivity) context).getSelectAllCheckBox().setBackgroundResource(R.drawable.collection_have);
            ((DownLoadVideoActivity) context).selectAllPending = false;
        } else {
            ((DownLoadVideoActivity) context).getSelectAllCheckBox().setChecked(false);
            ((DownLoadVideoActivity) context).getSelectAllCheckBox().setBackgroundResource(R.drawable.collection_not);
            ((DownLoadVideoActivity) context).selectAllPending = true;
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateDeleteButton() {
        if (getSelectedPositions().length == 0) {
            ((DownLoadVideoActivity) context).getDeleteTotalView().setText("删除");
        } else {
            ((DownLoadVideoActivity) context).getDeleteTotalView().setText("删除(" + getSelectedPositions().length + ")");
        }
    }

    /**
     * Sets only the flags; the select-all box and the delete label are not updated here.
     */
    public void selectAll() {
        int len = getItems().size();
        for (int i = 0; i < len; i++) {
            selected[i] = true;
        }
        notifyDataSetChanged();
    }

    /**
     * No row is redrawn here; rows change only through callback events.
     */
    public void pauseAll() {
        DownloaderUtil.pauseAll();
    }


    /**
     * Calls startDownload for every listed item, whatever its current status.
     */
    public void startAll() {
        for (VideoInfo info : getItems()) {
            startDownload(info);
        }
    }


    private int countSelected() {
        int c = 0;
        for (boolean s : selected) {
            if (s) {
                c++;
            }
        }
        return c;
    }

    public void deselectAll() {
        int len = getItems().size();
        for (int i = 0; i < len; i++) {

            selected[i] = false;
        }
        notifyDataSetChanged();
    }


    public interface DataChangeListener {
        void onDataChanged();
    }

    /**
     * For each id in holderMap, removes the callback that checkCurrentHolder stored on that id's
     * holder.
     */
    public void unregisterCallbacks() {
        for (int i = 0; i < holderMap.size(); i++) {
            DownloaderUtil.removeDownloadCallback(holderMap.keyAt(i), holderMap.get(holderMap.keyAt(i)).getCallback());
        }
    }

}
