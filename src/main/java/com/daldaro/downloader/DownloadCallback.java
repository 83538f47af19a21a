/*
 * Listener for one download's lifecycle events, each carrying the model of type T;
 * CallbackPool.DefaultCallback implements it to relay every event to a list of registered
 * listeners.
 */
package com.daldaro.downloader;

public interface DownloadCallback<T> {
    void onComplete(T data);

    void onConnected(T data, long total, long downloadSize);

    void onFailure(T data, Throwable throwable);

    void onPause(T data, long download, long total);

    void onPending(T data);

    @Deprecated
    void onProgress(T data, long downloadBytes, long totalBytes);

    void onProgress(T data, long downloadBytes, long totalBytes, int percent);

    void onRetry(T data, Throwable throwable, int retryingTimes, long soFarBytes);

    void onStart(T data);
}
