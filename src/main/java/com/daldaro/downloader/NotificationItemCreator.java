package com.daldaro.downloader;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.notification.BaseNotificationItem;

/**
 * Makes the notification item that shows one task's progress.
 */
interface NotificationItemCreator {
    BaseNotificationItem create(BaseDownloadTask task);
}
