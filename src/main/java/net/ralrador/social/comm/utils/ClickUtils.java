package net.ralrador.social.comm.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.daldaro.commlibrary.util.ClickGuard;

/**
 * Guards against a second tap within half a second, and opens the system page of the app's
 * notifications.
 */
public class ClickUtils {

    /**
     * True when this tap follows the last accepted one within half a second (and is dropped).
     */
    public static boolean isFastClick() {
        return !ClickGuard.canClick();
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }

    public static void openNotificationSettings(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
