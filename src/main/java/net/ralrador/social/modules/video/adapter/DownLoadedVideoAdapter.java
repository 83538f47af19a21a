/*
 * Lists downloaded videos and PDF resources, lets the user check rows for deletion in edit mode,
 * and opens a tapped item. Videos open in a player screen for a result; PDFs either open directly
 * or first go through a bound decode service, whose finish broadcast then opens the viewer. Row
 * checks live in a flag array sized in setVideos and change by tapping a row or its checkbox; each
 * change pushes the count and select-all state into the host screen through its static instance.
 * The constructor registers a receiver, so the owner must call unregisterDecodeReceiver and
 * releaseDecodeService when done.
 */
package net.ralrador.social.modules.video.adapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldaro.commlibrary.StringUtil;
import com.daldaro.commlibrary.activity.ActivityStack;
import com.daldaro.refreshandload.loadmore.RecyclerViewFinal;
import com.daldaro.refreshandload.loadmore.listener.OnItemClickListener;

import java.io.File;
import java.util.List;
import java.util.Locale;

import net.ralrador.social.R;
import net.ralrador.social.comm.adapter.HeaderFooterAdapter;
import net.ralrador.social.comm.adapter.ViewHelper;
import net.ralrador.social.comm.db.entity.VideoInfo;
import net.ralrador.social.comm.service.VideoDecodeService;
import net.ralrador.social.comm.utils.FileUtil;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.DateUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.config.FilePaths;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.modules.terminal.video.VideoTerminalActivity;
import net.ralrador.social.modules.video.DownLoadVideoActivity;

public class DownLoadedVideoAdapter extends HeaderFooterAdapter<VideoInfo> implements
        OnItemClickListener {

    /**
     * One flag per row, indexed by position. It is allocated in setVideos with the list size and is
     * null until then.
     */
    private boolean[] checkedStates;
    private String videoDirPath;
    /**
     * Item last tapped outside edit mode; startDecoding reads it, so it must be set before a
     * decode starts.
     */
    private VideoInfo currentVideo;
    /**
     * Set in onServiceConnected and cleared only by releaseDecodeService, so it can stay non-null
     * after the finish broadcast unbinds.
     */
    private VideoDecodeService decodeService;
    private Context hostContext;
    private boolean editMode; // 是否在编辑
    /**
     * True while convert sets a checkbox itself, so CheckChangeListener ignores that change; a
     * recycled checkbox still carries its previous row's listener at that moment.
     */
    private boolean updatingCheckBox;// 是否修改选中状态
    private Activity activity;
    /**
     * True when no binding to the decode service is held; set false just before bindService and
     * back to true on each unbind.
     */
    private boolean serviceUnbound = true;

    public DownLoadedVideoAdapter(Context context, RecyclerViewFinal recyclerView, Activity activity) {
        super(recyclerView, R.layout.item_downloaded_video);
        hostContext = context;
        this.activity = activity;

        recyclerView.setOnItemClickListener(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("net.ralrador.social.comm.download.action.PDFDECODEFINISH");
        filter.addAction("net.ralrador.social.comm.download.action.PDFDECODEPROGRESS");
        // Registered on hostContext here and unregistered only in unregisterDecodeReceiver, so
        // that call must come once the adapter is no longer used.
        hostContext.registerReceiver(decodeFinishReceiver, filter);
    }

    private BroadcastReceiver decodeFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Opening the viewer and unbinding happen only for the finish action while the host is
            // alive, and hostContext must be a DownLoadVideoActivity for this cast; the registered
            // progress action falls through both checks.
            if (!((DownLoadVideoActivity) hostContext).isDestroyed()
                    && "net.ralrador.social.comm.download.action.PDFDECODEFINISH".equals(intent.getAction())) {// 转码成功,结束调转pdfviewerActivity
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    String uri = extras.getString("path");
                    // Request code 1000 is also used when a PDF opens directly from onItemClick,
                    // so the host gets one request code for both paths.
                    Navigator.openPdfViewer(hostContext, uri, 1000);
                }
                if (!serviceUnbound) {
                    context.unbindService(serviceConnection);
                    serviceUnbound = true;
                    // decodeService is not cleared here, so a later releaseDecodeService sees
                    // serviceUnbound true and does nothing.
                    decodeService.stopSelf();
                }
            }
            // Runs for the finish broadcast only, also after the activity is destroyed.
            if ("net.ralrador.social.comm.download.action.PDFDECODEFINISH".equals(intent.getAction())) {
                NetUtil2.dismissProgressDialog();
            }
        }
    };


    /**
     * Splits seconds into hours, minutes and seconds with zero padding and drops the hour field
     * when it is zero: 3725 gives "01:02:05", 125 gives "02:05".
     */
    private String formatDuration(int duration) {

        String timeString = null;

        int hours = duration / 3600;

        int minutes = (duration % 3600) / 60;

        int seconds = duration % 60;

        if (hours != 0) {
            timeString = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            timeString = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        }

        return timeString;
    }


    /**
     * Requires setVideos to have allocated the flags; redraws every row so the checkbox shows the
     * flip.
     */
    private void toggleChecked(int position) {
        checkedStates[position] = !checkedStates[position];
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {

        // In edit mode a tap only flips the row's check and refreshes the delete count and
        // select-all box; nothing opens.
        if (editMode) {
            toggleChecked(position);
            updateDeleteButton();
            updateSelectAllState();

        } else {//预览
            currentVideo = getData().get(position);
            Bundle bundle = new Bundle();
            // Type "108" is the type convert labels as PDF; every other type is played as a video.
            if ("108".equals(currentVideo.getResourceType())) {//判断文件类型pdf，video
                // A PDF opens only when its save path is set and its download status is 6; other
                // rows do nothing on tap.
                if (currentVideo != null && !TextUtils.isEmpty(currentVideo.getVideoSaveUrl()) && currentVideo.getDownStatus().intValue() == 6) {
                    if (!Navigator.isFastClick()) {// 放式打开页面过快
                        String fileSaveUri = currentVideo.getVideoSaveUrl();
                        if (!TextUtils.isEmpty(fileSaveUri)) {
                            if (FileUtil.fileExists(fileSaveUri)) {//判断pdf文件是否存在
                                // A file inside the PDF directory is decoded through the service,
                                // a file ending in .pdf elsewhere opens as is, and any other file
                                // is decoded too.
                                if (fileSaveUri.contains(FilePaths.getPdfDir())) {
                                    if (currentVideo.getDownStatus().intValue() == 6) {//判断是否下载完
                                        bindDecodeService();
                                    }
                                } else if (fileSaveUri.endsWith(".pdf")) {
                                    Navigator.openPdfViewer(hostContext, fileSaveUri, 1000);
                                } else {
                                    bindDecodeService();
                                }
                            } else {
                                ToastUtils.showToastText(hostContext, hostContext.getString(R.string.no_pdf_file));
                            }
                        }
                    }
                }
            } else {
                if (decodeService != null) {
                    releaseDecodeService();
                }

                // An open player screen is finished through ActivityStack before the new one
                // starts for result with request code 1001.
                ActivityStack.getInstance().finishActivity(VideoTerminalActivity.class);
                bundle.putString("videoUrl", currentVideo.getVideoSaveUrl());
                bundle.putString("videoId", currentVideo.getVideoId());

                startActivity(VideoTerminalActivity.class, bundle, 1001);
            }

        }


    }


    /**
     * 跳转Activity
     *
     * @param activityClass 目标Activity
     */
    protected void startActivity(Class activityClass, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setClass(hostContext, activityClass);
        // Starts through the Activity passed to the constructor, so results come back to it with
        // requestCode.
        activity.startActivityForResult(intent, requestCode);
    }


    private void bindDecodeService() {
        // Cancelling the dialog stops a running decode but keeps the binding; the finish broadcast
        // dismisses the dialog.
        NetUtil2.showProgressDialog(hostContext, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (decodeService != null) {
                    decodeService.stopDecode();
                }
            }
        });

        // Already bound and connected: decode again right away; otherwise bind, and
        // onServiceConnected starts decoding once the binder arrives.
        if (serviceUnbound == false && decodeService != null) {
            if (!serviceUnbound && decodeService != null) {
                startDecoding();
            }
        } else {
            // Flag is set before binding so that onReceive and releaseDecodeService know to unbind.
            serviceUnbound = false;
            Intent intent = new Intent(hostContext, VideoDecodeService.class);
            hostContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }


    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            decodeService = ((VideoDecodeService.DecodeBinder) service).getService();
            startDecoding();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // A lost connection only closes the progress dialog; the flags and decodeService are
            // left as they were.
            NetUtil2.dismissProgressDialog();
        }
    };

    private void startDecoding() {
        // Output goes to a hidden per-customer folder under the PDF directory: customer id 42
        // gives the PDF dir followed by "/.42/".
        videoDirPath = FilePaths.getPdfDir() + "/." + currentVideo.getCustomerId() + "/";
        // Files already under the PDF directory are keyed by the md5 of the video name. Others are
        // keyed by file id, with output in a per-customer folder under ralradorDir.
        if (currentVideo.getVideoSaveUrl().contains(FilePaths.getPdfDir())) {
            String pdfPath = FilePaths.getPdfDir() + File.separator;
            decodeService.startPdfDecode(videoDirPath, pdfPath, StringUtil.md5(currentVideo.getVideoName()), currentVideo.getVideoId());
        } else {
            String pdfPath = FileUtil.ralradorDir + "pdf/" + currentVideo.getCustomerId() + "/";
            decodeService.startPdfDecode(videoDirPath, pdfPath, currentVideo.getVideoFileId(), currentVideo.getVideoId());
        }
    }


    private void updateDeleteButton() {
        // The label shows the bare word with no selection and appends the count in parentheses
        // otherwise, so three checked rows give the word followed by "(3)".
        if (getCheckedPositions().length == 0) {
            DownLoadVideoActivity.instance.getDeleteTotalView().setText("删除");//没有选择就显示"删除"
        } else {
            DownLoadVideoActivity.instance.getDeleteTotalView().setText("删除" + "(" + getCheckedPositions().length + ")" +"");
        }
    }

    private void updateSelectAllState() {
        //更新全选状态
        if (getCheckedCount() == getItemCount()) {
            DownLoadVideoActivity.instance.getSelectAllCheckBox().setChecked(true);
            DownLoadVideoActivity.instance.getSelectAllCheckBox().setBackgroundResource(R.drawable.collection_have);
            DownLoadVideoActivity.instance.selectAllPending = false;
        } else {
            DownLoadVideoActivity.instance.getSelectAllCheckBox().setChecked(false);
            DownLoadVideoActivity.instance.getSelectAllCheckBox().setBackgroundResource(R.drawable.collection_not);
            DownLoadVideoActivity.instance.selectAllPending = true;
        }
    }

    @Override
    protected void convert(ViewHelper holder, int position, VideoInfo itemData) {

        // checkbox
        CheckBox checkBox = (CheckBox) holder.findView(R.id.ck_video_del);

        ImageView videoIcon = (ImageView) holder.findView(R.id.iv_video_icon);
        TextView progressInfoView = (TextView) holder.findView(R.id.tv_seek_status);
        TextView videoNameView = (TextView) holder.findView(R.id.tv_video_title);
        TextView tvTypeLable = (TextView) holder.findView(R.id.tv_type_lable);
        TextView tvAuther = (TextView) holder.findView(R.id.tv_resource_author);
        TextView tvTime = (TextView) holder.findView(R.id.tv_revision_video_time);
        Button btnLabel = (Button) holder.findView(R.id.btn_resource_label);
        ImageView ivVedio = (ImageView) holder.findView(R.id.iv_revision_video_pic);
        ImageView ivAuther = (ImageView) holder.findView(R.id.iv_resource_author);
        progressInfoView.setTypeface(AppState.fontNormal);
        videoNameView.setTypeface(AppState.fontMedium);
        if (editMode) {//编辑模式
            checkBox.setVisibility(View.VISIBLE);
            // Reading checkedStates here requires setVideos to have run before edit mode is shown.
            if (checkedStates[position]) {
                // The flag brackets setChecked so the listener still attached from the view's
                // previous row does not write into checkedStates.
                updatingCheckBox = true;
                checkBox.setChecked(true);
                checkBox.setBackgroundResource(R.drawable.collection_have);
                updatingCheckBox = false;
            } else {
                updatingCheckBox = true;
                checkBox.setChecked(false);
                checkBox.setBackgroundResource(R.drawable.collection_not);
                updatingCheckBox = false;
            }

        } else {
            checkBox.setVisibility(View.GONE);
        }


        VideoInfo video = getData().get(position);
        videoNameView.setText(video.getVideoName());

        // 资源分类
        String resourceClassify = video.getResourceClassify();
        if (TextUtils.isEmpty(resourceClassify)) {
            btnLabel.setVisibility(View.GONE);
        } else {
            btnLabel.setVisibility(View.VISIBLE);
            btnLabel.setText(resourceClassify);
        }

        if (!StringUtils.isBlankOrEmpty(video.getVideoAuther())) {
            tvAuther.setText(video.getVideoAuther());
            ivAuther.setVisibility(View.VISIBLE);
            tvAuther.setVisibility(View.VISIBLE);
        } else {
            ivAuther.setVisibility(View.GONE);
            tvAuther.setVisibility(View.GONE);
        }

        //视频照片
        ImageUtils.loadVideoImage(hostContext, videoIcon, video.getVideoPhoto());

        // Attached after the checked state is set, carrying this row's position and replacing the
        // previous row's listener.
        checkBox.setOnCheckedChangeListener(new CheckChangeListener(position));

        // isWatch 0 shows watched progress when postSize is non-zero and not in edit mode, and 1
        // hides it; any other value keeps the recycled row's visibility, though PDF rows are
        // hidden below.
        switch (video.getIsWatch()) {// "0" 未看;"1" 看完
            case 0:
                if (video.getPostSize() != null && video.getPostSize().intValue() != 0) {//播放秒数大于 0,进度条界面才显示

                    if (editMode) {
                        progressInfoView.setVisibility(View.GONE);
                        // This break leaves the whole switch, so no progress text is built in edit
                        // mode.
                        break;
                    }

                    progressInfoView.setVisibility(View.VISIBLE);

                    // postSize is treated as milliseconds: 125000 becomes 125 seconds and "02:05".
                    String watchedTime = formatDuration(Math.round(video.getPostSize() / 1000));

                    String watchedLabel = hostContext.getResources().getString(R.string.have_been_watched_progress);
                    String progressText = watchedLabel + watchedTime;

                    progressInfoView.setText(progressText);
                } else {
                    progressInfoView.setVisibility(View.GONE);
                }
                break;
            case 1:
                progressInfoView.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // This block sets progressInfoView visibility last for PDF rows, which always hide it;
        // other rows keep what the switch above chose.
        if (!TextUtils.isEmpty(video.getResourceType()) && video.getResourceType().equals("108")) {//判断是不是pdf文件类型
            tvTypeLable.setVisibility(View.VISIBLE);
            tvTypeLable.setText("PDF");//设置标签
            tvTime.setVisibility(View.GONE);//时间
            ivVedio.setVisibility(View.GONE);
            progressInfoView.setVisibility(View.GONE);
        } else {
            tvTypeLable.setVisibility(View.GONE);
            tvTime.setVisibility(View.VISIBLE);
            ivVedio.setVisibility(View.VISIBLE);
            String playTime = video.getPlayTime();//时间转秒得格式
            String time = "";
            // A playTime without a colon is taken as milliseconds, so "90000" gives 90 seconds for
            // DateUtils; one with a colon is shown as is. It must be non-null and, without a
            // colon, parse as an int, or this throws.
            if (!playTime.contains(":")) {
                int seconds = Integer.parseInt(playTime) / 1000;
                time = DateUtils.formatSeconds(seconds);
            } else {
                time = playTime;
            }

            tvTime.setText(time);
        }


    }


    public void setVideos(List<VideoInfo> data) {
        super.setData(data);
        // A fresh array per call clears every check, and data must be non-null; later index reads
        // assume getData keeps this length.
        checkedStates = new boolean[data.size()];
        notifyDataSetChanged();
    }

    /**
     * Only sets the flag; rows change when the adapter is next notified, since convert reads it on
     * each bind.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void releaseDecodeService() {


        // Does nothing when no binding is held, including after the finish broadcast has already
        // unbound.
        if (!serviceUnbound) {
            // Stops the decode before unbinding, then stops the service and drops the reference so
            // a later bind starts fresh.
            decodeService.stopDecode();
            hostContext.unbindService(serviceConnection);
            serviceUnbound = true;
            decodeService.stopSelf();
            decodeService = null;
        }

    }


    public void unregisterDecodeReceiver() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so call
        // this once.
        hostContext.unregisterReceiver(decodeFinishReceiver);
    }

    class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

        int position;

        CheckChangeListener(int position) {
            this.position = position;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
            // Only user changes get past the flag; they update the row's flag, the host's
            // select-all box and delete count, then redraw all rows.
            if (!updatingCheckBox) {

                checkedStates[position] = checked;
                /**
                 * 获得被选中的总条数
                 */
                updateSelectAllState();
                updateDeleteButton();

                notifyDataSetChanged();
            }
        }
    }


    /**
     * Returns checked row indices in ascending order, or an empty array before setVideos. The first
     * pass counts the checked rows and the second fills the array.
     */
    public int[] getCheckedPositions() {
        int[] positions;

        if (checkedStates == null || checkedStates.length == 0) {
            return new int[0];
        }
        int checkedCount = 0;
        int numStates = checkedStates.length;
        for (int i = 0; i < numStates; i++) {
            if (checkedStates[i]) {
                checkedCount++;
            }
        }
        positions = new int[checkedCount];
        int index = 0;
        for (int i = 0; i < numStates; i++) {
            if (checkedStates[i]) {
                positions[index++] = i;
            }
        }
        return positions;
    }


    /**
     * Covers indices below getItemCount and leaves the host's delete label and select-all box for
     * the caller to refresh.
     */
    public void selectAll() {
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            checkedStates[i] = true;
        }
        notifyDataSetChanged();
    }

    public void deselectAll() {
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            checkedStates[i] = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Requires setVideos to have run; unlike getCheckedPositions it does not check checkedStates
     * for null.
     */
    public int getCheckedCount() {
        int count = 0;
        for (int i = 0; i < checkedStates.length; i++) {
            if (checkedStates[i]) {
                count++;
            }
        }
        return count;
    }
}
