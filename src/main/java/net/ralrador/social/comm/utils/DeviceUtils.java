package net.ralrador.social.comm.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * What the floating back button (FloatViewBackAllin) needs to know of the device before it shows.
 */
public class DeviceUtils {

    /** The major Android release the device runs (8 for Android 8.x), 0 when it can't be read. */
    public static int getPlatformType() {
        String release = Build.VERSION.RELEASE;
        if (release == null) {
            return 0;
        }
        int end = 0;
        while (end < release.length() && Character.isDigit(release.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Integer.parseInt(release.substring(0, end));
    }

    /** Whether the app must first be allowed to draw over other apps (the user grants it in the settings). */
    public static boolean isSpecialDevice(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context);
    }
}
