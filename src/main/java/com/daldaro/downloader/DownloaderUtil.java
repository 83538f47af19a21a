/*
 * Static facade for code that holds only a download id or path. Callback registration goes
 * straight to CallbackPool, and every other method forwards to the component held by
 * DownloadConfiguration. The forwarding methods need Downloader.init to have run, because
 * getComponent returns null before it.
 */
package com.daldaro.downloader;

import android.content.Context;

@SuppressWarnings("unused")
public class DownloaderUtil {

    public static void addDownloadCallback(int downloadId, DownloadCallback<DownloadModel> callback) {
        // Uses the same pool as Downloader.start, so the callback joins the id's DefaultCallback
        // and also hears downloads started elsewhere for that id.
        CallbackPool.pool().add(downloadId, callback);
    }

    public static void clear(final int downloadId, final String targetFilePath) {
        DownloadConfiguration.config()
                .getComponent()
                .clear(downloadId, targetFilePath);
    }

    public static Context getContext() {
        return DownloadConfiguration.config()
                .getComponent()
                .getAppContext();
    }

    public static long getCurrentSize(final int downloadId) {
        return DownloadConfiguration.config()
                .getComponent()
                .getCurrentSize(downloadId);
    }

    public static DownloadTask getDownloadTask(final int downloadId) {
        // AbstractDownloader's version wraps the id in a new DownloadTask, which starts with the
        // id's registered options and callbacks.
        return DownloadConfiguration.config()
                .getComponent()
                .getDownloadTask(downloadId);
    }

    /**
     * 获取文件目录
     */
    public static String getPath(final int downloadId) {
        return DownloadConfiguration.config()
                .getComponent()
                .getPath(downloadId);
    }

    /**
     * 获取 下载 状态
     */
    public static int getStatus(final int downloadId, final String targetFilePath) {
        return DownloadConfiguration.config()
                .getComponent()
                .getStatus(downloadId, targetFilePath);
    }

    public static long getTotalSize(final int downloadId) {
        return DownloadConfiguration.config()
                .getComponent()
                .getTotalSize(downloadId);
    }

    public static int id(final String targetFilePath) {
        // Gives the id that Downloader.start uses, so callers can compute it from the same path to
        // pause, query or attach callbacks.
        return DownloadConfiguration.config()
                .getComponent()
                .id(targetFilePath);
    }

    public static void pause(final int downloadId) {
        DownloadConfiguration.config()
                .getComponent()
                .pause(downloadId);
    }

    public static void pauseAll() {
        DownloadConfiguration.config()
                .getComponent()
                .pauseAll();
    }

    public static void removeDownloadCallback(int downloadId, DownloadCallback<DownloadModel> callback) {
        // Removing leaves the id's entry in the pool even when no listeners remain.
        CallbackPool.pool().remove(downloadId, callback);
    }
}
