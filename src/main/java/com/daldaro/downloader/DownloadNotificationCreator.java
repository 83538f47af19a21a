/*
 * Caller-supplied factory for the download notification, given the running and retry flags,
 * status, byte counts and model.
 */
package com.daldaro.downloader;

import android.app.Notification;

/**
 * 自定义创建下载 {@link Notification}
 **/
public interface DownloadNotificationCreator {

    Notification create(boolean isRunning, @DownloadStatus int status, boolean isRetrying, long total, long downloadSize, DownloadModel downloadModel);
}
