/*
 * Int constants for a download's stages, checked by lint through @IntDef; SOURCE retention drops
 * the annotation at compile time, so values travel as plain ints.
 */
package com.daldaro.downloader;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A download's status as {@link DownloadStatusConverter} reports it.
 */
@IntDef({DownloadStatus.INVALID, DownloadStatus.PENDING, DownloadStatus.STARTED, DownloadStatus.RETRY,
        DownloadStatus.CONNECTED, DownloadStatus.PROGRESS, DownloadStatus.PAUSED, DownloadStatus.COMPLETED,
        DownloadStatus.FAILED})
@Retention(RetentionPolicy.SOURCE)
public @interface DownloadStatus {
    // INVALID is -1 so it stays apart from the stages, which count up from 0.
    int INVALID = -1;
    int PENDING = 0;
    int STARTED = 1;
    int RETRY = 2;
    int CONNECTED = 3;
    int PROGRESS = 4;
    int PAUSED = 5;
    int COMPLETED = 6;
    int FAILED = 7;
}
