/*
 * Reads screen size and density from the context's resources and converts dp to whole pixels.
 */
package com.daldaro.commlibrary.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 描 述：屏幕尺寸与单位换算
 */
public class DisplayUtils {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * dp 转 px，四舍五入
     */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values: 10 dp at density 2.75 is 27.5,
        // and adding 0.5 makes 28.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    /**
     * @return 状态栏高度，系统未定义时为 0
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform defines no such dimension, hence the 0 result.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
