/*
 * Changes the status bar's color, translucency and icon shade on an activity's window, each call
 * doing nothing below the Android version its feature needs. applyTheme reads the bar's current
 * color and picks the icon shade from its brightness, so it must run after the color is set. The
 * icon shade is one system UI flag, changed without touching the others.
 */
package com.daldaro.commlibrary.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 描 述：状态栏颜色、半透明与图标深浅
 */
public class StatusBarUtil {

    /**
     * 设置状态栏颜色（5.0 及以上）
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // A translucent status bar keeps the window from drawing the chosen color, so that
            // flag is cleared; the system bar flag is needed for setStatusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * 半透明状态栏，内容延伸到状态栏下
     */
    public static void setTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 浅色状态栏：深色图标（6.0 及以上）
     */
    public static void setLightStatusBar(Activity activity) {
        setLightStatusBar(activity, true);
    }

    /**
     * 按状态栏颜色的亮度选择图标深浅：浅色背景用深色图标，深色背景用浅色图标
     */
    public static void applyTheme(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int color = activity.getWindow().getStatusBarColor();
            // Weighted brightness from 0 to 1: white gives 1.0 and dark icons, pure blue gives
            // 0.114 and light icons, grey 128 gives about 0.502 and dark icons.
            double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
            setLightStatusBar(activity, luminance > 0.5);
        }
    }

    /**
     * @return 状态栏图标为深色（浅色状态栏）时为 true
     */
    public static boolean isLightStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
            // Always false below 6.0, where the light flag does not exist.
            return (flags & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
        }
        return false;
    }

    private static void setLightStatusBar(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // The current flags are read and only the light bit is set or cleared, so other system
            // UI flags stay as they were.
            int flags = decorView.getSystemUiVisibility();
            if (light) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }
}
