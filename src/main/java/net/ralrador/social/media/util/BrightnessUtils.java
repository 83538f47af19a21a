/*
 * Reads the system-wide brightness setting, overrides brightness for a single activity window, and
 * reports the screen width in pixels. Reading and writing use different scopes: setBrightness
 * changes only the window, so getBrightness keeps returning the system value afterwards.
 */
package net.ralrador.social.media.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/*
* 工具方法用于处理屏幕亮度
*/
public class BrightnessUtils {

    /**
     * 获取当前屏幕亮度
     */
    public static int getBrightness(Context context) {
        // Returns 0 when the setting is absent; the exception is only printed.
        int defVal = 0;
        ContentResolver contentResolver = context.getContentResolver();
        try {
            defVal = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return defVal;
    }

    /**
     * 根据一个绝对值设置当前屏幕亮度
     */
    public static void setBrightness(Context context, int brightness) {
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        WindowManager.LayoutParams layoutParams = ((Activity) context).getWindow().getAttributes();
        // Maps the 0–255 system scale onto the window's 0.0–1.0 range; for example, 255 gives 1.0
        // and 128 gives about 0.502.
        layoutParams.screenBrightness = brightness * (1f / 255f);
        ((Activity) context).getWindow().setAttributes(layoutParams);
    }

    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }
}
