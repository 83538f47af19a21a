/*
 * Holds the views of one row in the in-progress download list and draws download states onto them.
 * obtain either inflates a new row or reuses the holder stored as the recycled view's tag, and
 * bindViews caches the child views once. The adapter stores the row's download id with setTaskInfo
 * and then calls one show method per state. Each show method overwrites the status icon, status
 * text and speed text, and the progress ones also redraw the bar and the size label.
 */
package net.ralrador.social.modules.video.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.downloader.DownloadCallback;
import com.daldaro.downloader.DownloadModel;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.AppUtil;
import net.ralrador.social.comm.utils.FileUtil;

/**
 * 正在下载视频列表的item
 */
public class DownloadViewHolder extends BaseViewHolder {
    RelativeLayout itemLayout;
    CheckBox checkBox;
    ImageView icon;
    TextView titleText;
    TextView percentText;
    ImageView statusIcon;
    TextView statusText;
    TextView speedText;
    RelativeLayout rightView;
    ProgressBar progressBar;
    /**
     * Download callback last routed to this row, kept so the adapter can unregister it later; null
     * until setCallback runs.
     */
    private DownloadCallback<DownloadModel> callback;
    /**
     * Id of the download this row currently shows; the adapter compares it with incoming events so
     * a recycled row ignores updates meant for its previous task.
     */
    private int downloadId;
    private int itemPosition;

    public DownloadViewHolder(Context context, View convertView, ViewGroup parent, int position) {
        super(context, convertView, parent, position);
        bindViews();
    }


    /**
     * The reuse path expects the recycled view's tag to be this holder; only the position is
     * refreshed, and the cached child views are kept.
     */
    public static DownloadViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        DownloadViewHolder holder;
        if (convertView == null) {
            View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new DownloadViewHolder(context, view, parent, position);
            holder.layoutId = layoutId;
        } else {
            holder = (DownloadViewHolder) convertView.getTag();
            holder.position = position;
        }

        return holder;
    }

    private View findChildView(int id) {
        return itemView.findViewById(id);
    }


    /**
     * Looks up each child once by id, so later updates use these fields instead of searching the
     * view tree again.
     */
    private void bindViews() {
        itemLayout = (RelativeLayout) findChildView(R.id.rl_root);
        checkBox = (CheckBox) findChildView(R.id.ck_video_del);
        icon = (ImageView) findChildView(R.id.iv_video_icon);
        statusIcon = (ImageView) findChildView(R.id.iv_download_status);
        speedText = (TextView) findChildView(R.id.tv_speed);
        titleText = (TextView) findChildView(R.id.tv_video_title);
        percentText = (TextView) findChildView(R.id.tv_domn_percentage);
        statusText = (TextView) findChildView(R.id.tv_download_status);
        progressBar = (ProgressBar) findChildView(R.id.download_pb);
        rightView = (RelativeLayout) findChildView(R.id.rl_right_view);
    }


    public void setTaskInfo(int downloadId, int pos) {
        this.downloadId = downloadId;
        this.itemPosition = pos;

    }

    public void showDownloading(long soFarBytes, long totalBytes) {
        if (soFarBytes > 0 && totalBytes > 0) {
            // Percentage from bytes, e.g. 512 of 2048 bytes gives 51200 / 2048 = 25. Skipped when
            // either count is zero, so the bar keeps its previous value and no division by zero
            // occurs.
            int progress = Math.round((soFarBytes * 100) / totalBytes);
            progressBar.setMax(100);
            progressBar.setProgress(progress);
        }
        percentText.setText(Preconditions
                .format("%s/%s", new Object[]{Formatter.formatFileSize(getRootView().getContext(), soFarBytes),
                        Formatter.formatFileSize(getRootView().getContext(), totalBytes)}));
        progressBar.setProgressDrawable(AppUtil.getDrawable(R.drawable.progress_color_horizontal));
        // The connection has just been made, so the speed label starts at zero bytes per second.
        speedText.setText(Preconditions.format("%s/S", new Object[]{FileUtil.formatSize(0)}));
        statusIcon.setImageResource(R.drawable.download_start_circle);
        statusText.setText(R.string.stauts_downloading);
    }

    /**
     * Unlike showDownloading, only the total is checked, so a zero soFar still sets the bar to 0.
     */
    public void showProgress(long soFarBytes, long totalBytes, int speedBytesPerSecond) {
        progressBar.setMax(100);
        if (totalBytes > 0) {
            progressBar.setProgress(Math.round(soFarBytes * 100 / totalBytes));
        }
        percentText.setText(Preconditions
                .format("%s/%s", new Object[]{Formatter.formatFileSize(getRootView().getContext(), soFarBytes),
                        Formatter.formatFileSize(getRootView().getContext(), totalBytes)}));
        progressBar.setProgressDrawable(AppUtil.getDrawable(R.drawable.progress_color_horizontal));
        // The adapter passes 0 here when it restores a row from a status query, because no speed
        // is known then.
        speedText.setText(Preconditions.format("%s/S", new Object[]{FileUtil.formatSize(speedBytesPerSecond)}));
        statusIcon.setImageResource(R.drawable.download_start_circle);
        statusText.setText(R.string.stauts_downloading);
    }

    public void setCallback(DownloadCallback<DownloadModel> callback) {
        this.callback = callback;
    }

    /**
     * Uses the same gray bar, suspend icon and tap-to-start hint as showPaused, but leaves the
     * bar's value as it was.
     */
    public void showFailure(Throwable ex) {
        progressBar.setProgressDrawable(AppUtil.getDrawable(R.drawable.progress_color_horizontal_gray));
        statusIcon.setImageResource(R.drawable.download_suspend_circle);
        statusText.setText(R.string.status_pausing);
        speedText.setText(R.string.status_pausing_onclick_start_download);
    }

    public DownloadCallback<DownloadModel> getCallback() {
        return callback;
    }

    public void showPaused(long soFarBytes, long totalBytes) {
        if (soFarBytes > 0 && totalBytes > 0) {
            int progress = Math.round((soFarBytes * 100) / totalBytes);
            progressBar.setMax(100);
            progressBar.setProgress(progress);
        } else {
            // With no usable byte counts, a max of 1 and a progress of 0 draw an empty bar rather
            // than leaving the value from the row's previous task.
            progressBar.setMax(1);
            progressBar.setProgress(0);
        }
        progressBar.setProgressDrawable(AppUtil.getDrawable(R.drawable.progress_color_horizontal_gray));
        statusIcon.setImageResource(R.drawable.download_suspend_circle);
        statusText.setText(R.string.status_pausing);
        speedText.setText(R.string.status_pausing_onclick_start_download);
    }

    public int getDownloadId() {
        return downloadId;
    }

    /**
     * showPending and showWaiting draw the same waiting icon and text; the adapter calls them for
     * different download events.
     */
    public void showPending() {
        statusIcon.setImageResource(R.drawable.download_wait_cirle);
        statusText.setText(R.string.status_waiting);
        speedText.setText(R.string.status_waiting);

    }

    public void showWaiting() {
        statusIcon.setImageResource(R.drawable.download_wait_cirle);
        statusText.setText(R.string.status_waiting);
        speedText.setText(R.string.status_waiting);
    }
}
