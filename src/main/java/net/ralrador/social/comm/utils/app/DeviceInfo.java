package net.ralrador.social.comm.utils.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import net.ralrador.social.comm.app.AppContextHolder;
import net.ralrador.social.comm.utils.net.NetUtil2;

/**
 * The network the device is on, and the system page where the user lets the app draw over other
 * apps.
 */
public class DeviceInfo {

    /**
     * @see NetUtil2#getNetworkType(Context)
     */
    public static int getNetworkType() {
        return NetUtil2.getNetworkType(AppContextHolder.appContext);
    }

    public static boolean isWifiConnected(Context context) {
        return NetUtil2.isWifiConnected(context);
    }

    /**
     * Opens the system page of the permission to draw over other apps (the app's details page
     * before Android 6).
     */
    public static void openPermissionSettings(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
