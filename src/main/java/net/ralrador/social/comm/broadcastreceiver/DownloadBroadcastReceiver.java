/*
 * Reacts to a download-completed broadcast by parsing the download model and acting only when its
 * path lies inside the video directory. If the app is in the foreground, a completion intent is
 * rebroadcast inside the app. Otherwise a system notification is posted, and tapping it goes to
 * VideoDownloadNotificationReceiver. Finally the matching VideoInfo row for the current user gets
 * download status 6 and is written back. Every system call goes through
 * AppContextHolder.appContext rather than the receiver's own context.
 */
package net.ralrador.social.comm.broadcastreceiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.daldaro.downloader.DownloadBroadcastHandler;
import com.daldaro.downloader.DownloadModel;

import net.ralrador.social.R;
import net.ralrador.social.comm.app.AppContextHolder;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.db.DbManager;
import net.ralrador.social.comm.db.entity.VideoInfo;
import net.ralrador.social.comm.utils.AppUtil;
import net.ralrador.social.comm.utils.config.FilePaths;

public class DownloadBroadcastReceiver extends BroadcastReceiver {

    private void sendDownloadCompleteBroadcast(String resourceType) {
        // The action string and the "resourceType" extra are the contract that any in-app listener
        // must match to react to a finished download.
        Intent intent = new Intent("com.daldaro.social.video_download_complete");
        intent.putExtra("resourceType", resourceType);
        AppContextHolder.appContext.sendBroadcast(intent);
    }

    private void showDownloadNotification(String resourceType, long id) {
        NotificationManager notificationManager = (NotificationManager) AppContextHolder.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(AppContextHolder.appContext);
        String tick = "";
        // Lollipop and later get a separate small icon tinted with an accent color, while older
        // versions get a different small icon with no tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.mipmap.ic_stat_notification);
            notificationBuilder.setColor(Color.parseColor("#0486df"));
        } else {
            notificationBuilder.setSmallIcon(R.mipmap.logo_notice_small);
        }

        Intent intentReceiver = new Intent(AppContextHolder.appContext, VideoDownloadNotificationReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent that is updated in place. The receiver gets an intent that carries no
        // extras.
        PendingIntent notificationIntent = PendingIntent.getBroadcast(AppContextHolder.appContext, 0, intentReceiver, PendingIntent.FLAG_UPDATE_CURRENT);
        if ("pdfile".equals(resourceType)) {
            tick = AppUtil.getStringById(R.string.pdf_downloaded_click_look);
        } else if ("video".equals(resourceType)) {
            tick = AppUtil.getStringById(R.string.video_downloaded_click_look);
            notificationBuilder.setTicker(tick)
                    .setContentTitle(AppContextHolder.appContext.getString(R.string.remine))
                    .setContentText(tick)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setContentIntent(notificationIntent);

            // The notification id is the download id narrowed to int, so a later completion with
            // the same id replaces the earlier notification instead of adding a new one.
            notificationManager.notify((int) id, notificationBuilder.build());
        }
    }


    private boolean isVideoPath(String path) {
        // A null or empty path is rejected first. Otherwise this is a substring test, so any path
        // that contains the video directory path counts, at whatever position it appears.
        return !TextUtils.isEmpty(path) && path.contains(FilePaths.getVideoDir());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //把videoInfo的下载状态设置为完成
        if ("allin.intent.action.download.task.completed".equals(intent.getAction())) {
            // A null result means the intent could not be turned into a model, and the broadcast
            // is then ignored entirely.
            DownloadModel downloadModel = DownloadBroadcastHandler.parseIntent(intent);
            if (downloadModel != null) {
                if (isVideoPath(downloadModel.getPath())) {
                    // Foreground means open screens can react to the in-app broadcast. Background
                    // means the user is told through the status bar instead.
                    if (AppUtil.isAppInForeground(AppContextHolder.appContext)) {
                        sendDownloadCompleteBroadcast("video");

                    } else {
                        showDownloadNotification("video", downloadModel.getId());
                    }
                }
                if (isVideoPath(downloadModel.getPath())) {
                    // The row is looked up by both the file path and the current user's id, so
                    // another user's record for the same path is not touched.
                    VideoInfo videoInfo = DbManager.getVideoInfoService().searchVideoInfoByPath(downloadModel.getPath(), AuthorityUserControl.getInstance().getUserId());
                    videoInfo.setDownStatus(6);
                    DbManager.getVideoInfoService().update(videoInfo);
                }
            }
        }
    }
}
