/*
 * Handles a tap on the video-download notification by opening the download-video screen in a way
 * that suits the app's current state. If the process is not alive, the app is cold-started through
 * its launcher intent with the target screen named in an extra. If the app is in the foreground,
 * DownLoadVideoActivity is started directly. Otherwise MainActivity and DownLoadVideoActivity are
 * started together.
 */
package net.ralrador.social.comm.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.daldaro.commlibrary.log.Logger;

import net.ralrador.social.comm.utils.AppUtil;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.video.DownLoadVideoActivity;

public class VideoDownloadNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!AppUtil.isAppAlive(context, "net.ralrador.social")) {
            Logger.log("VideoDownloadNotificationReceiver", "the app process is dead");
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("net.ralrador.social");
            // NEW_TASK is needed because a broadcast receiver's context is not an activity.
            // RESET_TASK_IF_NEEDED brings an existing task to its root state.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            // The target screen is passed by name under the key "activity", inside a bundle extra
            // stored under the key "bundle".
            Bundle bundle=new Bundle();
            bundle.putString("activity","DownLoadVideoActivity");
            launchIntent.putExtra("bundle",bundle);
            context.startActivity(launchIntent);
        } else {
            Logger.log("VideoDownloadNotificationReceiver", "the app process is alive");
            if (AppUtil.isAppInForeground(context)) {
                // The incoming broadcast intent is replaced, not reused, since it carries nothing
                // the activity needs.
                intent = new Intent(context, DownLoadVideoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Logger.log("VideoDownloadNotificationReceiver", "the app process is dead");

                intent = new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent downloadIntent = new Intent(context, DownLoadVideoActivity.class);
                // In startActivities the last intent ends up on top, so DownLoadVideoActivity is
                // shown with MainActivity beneath it and Back returns to the main screen.
                context.startActivities(new Intent[]{intent, downloadIntent});

            }
        }
    }
}
