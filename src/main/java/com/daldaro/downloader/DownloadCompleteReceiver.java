/*
 * Receives the library's completion broadcast, converts the intent's FileDownloadModel into a
 * DownloadModel and sends it again through DownloadBroadcastHandler; a null parsed model produces
 * an empty DownloadModel.
 */
package com.daldaro.downloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.liulishuo.filedownloader.services.FileDownloadBroadcastHandler;

/**
 * @see com.daldaro.downloader.DownloadBroadcastHandler
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadBroadcastHandler.sendCompletedBroadcast(DataConvertUtil.parseDownloadModel(FileDownloadBroadcastHandler.parseIntent(intent)));
    }
}
