/*
 * Sends the app-local broadcasts for finished and failed downloads and reads the model back on the
 * receiving side; send stores the model under one key, and parseIntent reads it from that same
 * key.
 */
package com.daldaro.downloader;

import android.content.Context;
import android.content.Intent;

import com.liulishuo.filedownloader.util.FileDownloadHelper;

/**
 * Tells the app that a download finished or failed: a broadcast to the app's own package carrying
 * the {@link DownloadModel}.
 */
public final class DownloadBroadcastHandler {

    public static final String ACTION_COMPLETED = "allin.intent.action.download.task.completed";
    public static final String ACTION_FAILED = "allin.intent.action.download.task.failed";
    private static final String KEY_MODEL = "model";

    private DownloadBroadcastHandler() {
    }

    public static DownloadModel parseIntent(Intent intent) {
        // Gives null both for a null intent and for an intent without the model extra.
        return intent == null ? null : (DownloadModel) intent.getSerializableExtra(KEY_MODEL);
    }

    static void sendCompletedBroadcast(DownloadModel model) {
        send(ACTION_COMPLETED, model);
    }

    static void sendFailureBroadcast(DownloadModel model) {
        send(ACTION_FAILED, model);
    }

    private static void send(String action, DownloadModel model) {
        Context context = FileDownloadHelper.getAppContext();
        Intent intent = new Intent(action);
        // Setting the package limits delivery to receivers in this app's own package.
        intent.setPackage(context.getPackageName());
        intent.putExtra(KEY_MODEL, model);
        context.sendBroadcast(intent);
    }
}
