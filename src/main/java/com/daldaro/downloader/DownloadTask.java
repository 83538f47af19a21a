/*
 * Handle for one download id that starts a download with the Options registered for that id,
 * falling back to DefaultOptions, and with the id's pooled callback from CallbackPool.
 */
package com.daldaro.downloader;

import okhttp3.HttpUrl;

import static com.daldaro.downloader.Utils.checkNotNull;
import static com.daldaro.downloader.Utils.requiredNonEmpty;

public class DownloadTask {
    private final int downloadId;

    DownloadTask(int downloadId) {
        this.downloadId = downloadId;
    }

    private Options options() {
        // Looked up on each call, so options registered or replaced after the task was created
        // still apply.
        Options options = OptionsManager.instance().get(downloadId);
        if (options == null) {
            options = DefaultOptions.obtain();
        }
        return options;
    }

    /**
     * 使用该下载任务已登记的设置启动下载，没有登记时使用默认设置
     *
     * @param url  下载地址
     * @param path 文件目录 {@code -> target/downloads/file.apk, -> folder -> target/downloads/}
     */
    public void start(String url, String path) {
        // OkHttp's HttpUrl.parse returns null for a malformed URL, which checkNotNull rejects
        // before the component is called.
        checkNotNull(HttpUrl.parse(url), "download url is illegal");
        requiredNonEmpty(path, "download path is illegal");

        // The callback passed on is null if no listener was ever added for this id.
        DownloadConfiguration.config()
                .getComponent()
                .download(url,
                        path,
                        options().autoRetryTimes(),
                        options().isForceReDownloadIfExist(),
                        options().isWifiRequired(),
                        options().notificationCreator(),
                        CallbackPool.pool().getDefaultCallback(downloadId));
    }
}
