package com.daldaro.downloader;

/**
 * Settings of one download task. A task built without a setting gets the value here.
 */
abstract class Options {

    public int autoRetryTimes() {
        return 0;
    }

    public abstract Encryption encrypt();

    public boolean isForceReDownloadIfExist() {
        return false;
    }

    public abstract boolean isWifiRequired();

    public DownloadNotificationCreator notificationCreator() {
        return null;
    }

    public abstract int threadCount();
}
