/*
 * Defines the download engine contract that DownloadConfiguration instantiates by reflection from
 * the class named in the @Component annotation. DownloaderUtil, DownloadTask and Downloader
 * forward their download operations to that instance. Beside the abstract operations keyed by a
 * download id, it supplies a default DownloadTask factory and turns a DownloadCallback into
 * another listener type through a CallbackConverter.Factory.
 */
package com.daldaro.downloader;

import android.content.Context;

@Component(name = FileDownloaderImpl.class)
abstract class AbstractDownloader {

    abstract Context getAppContext();

    abstract void init(DownloadInitialParams params);

    abstract void download(String httpUrl,
                           String path,
                           int autoRetryTimes,
                           boolean isForceReDownloadIfExist,
                           boolean isWifiRequired,
                           DownloadNotificationCreator creator,
                           DownloadCallback<DownloadModel> callback);

    abstract long getCurrentSize(int id);

    abstract long getTotalSize(int id);

    abstract int id(String path);

    abstract int getStatus(int id, String path);

    DownloadTask getDownloadTask(int id) {
        return new DownloadTask(id);
    }

    abstract String getPath(int id);

    abstract void pause(int id);

    abstract void pauseAll();

    abstract void clear(int id, String path);

    abstract void setMaxThreadCount(int max);

    <T> T parseCallback(CallbackConverter.Factory factory,
                            Class<T> type,
                            DownloadCallback callback) {
        // The cast is unchecked, so a converter that returns another type fails with
        // ClassCastException only where the caller uses the result.
        return (T) factory
                .downloadCallbackConverter(type)
                .convert(callback);
    }

    /**
     * @param type      转型对象
     * @param callback  回调对象
     */
    @SuppressWarnings("all")
    <T> T parseCallback(Class<T> type,
                            DownloadCallback callback) {
        // Reads the factory that Downloader.init registers; before init it is null, so this
        // overload only works after init.
        return parseCallback(DownloadConfiguration.config().getCallbackConverterFactory(), type, callback);
    }
}
