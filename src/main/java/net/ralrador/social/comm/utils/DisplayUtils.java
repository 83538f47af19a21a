/*
 * Reads screen sizes in pixels from the default display's metrics, taken from either a passed
 * Context or Activity or the application context held in AppContextHolder.appContext.
 * getRealScreenSize adds the full physical size through reflection on API levels that expose it.
 * getNavigationBarHeight works out the bar height as the gap between that full height and the
 * usable height from getScreenHeightPx.
 */
package net.ralrador.social.comm.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import net.ralrador.social.comm.app.AppContextHolder;

/**
 * 屏幕信息辅助类
 */
public class DisplayUtils {
    /**
     * 获取屏幕分辩率
     *
     * @return 宽度像素
     */
    public static int getScreenWidth(Context context) {
        // Goes through the given context's window service, so this works with any Context and
        // needs no static state.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * 获取窗口显示信息数据
     */
    public static DisplayMetrics getDisplayMetrics() {
        // Needs AppContextHolder.appContext to be set before the first call.
        WindowManager windowManager = (WindowManager) AppContextHolder.appContext
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display defaultDisplay = windowManager.getDefaultDisplay();
        defaultDisplay.getMetrics(displayMetrics);
        return displayMetrics;
    }

    public static int[] getRealScreenSize(Activity activity) {
        // getMetrics fills in only the usable display area, so these starting values can leave out
        // system bars; they remain the result whenever the reflective calls below fail.
        Display mDisplay = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        mDisplay.getMetrics(metrics);
        int realwidth = metrics.widthPixels;
        int realheight = metrics.heightPixels;

        // API 14 to 16: reads the full size through Display methods named getRawWidth and
        // getRawHeight, looked up by reflection. Any exception is swallowed and the metric values
        // are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                realwidth = (Integer) Display.class.getMethod("getRawWidth").invoke(mDisplay);
                realheight = (Integer) Display.class.getMethod("getRawHeight").invoke(mDisplay);
            } catch (Exception ignored) {
            }
        }

        // API 17 and up: Display.getRealSize fills a Point with the full physical size, which
        // replaces the metric values unless the call throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(mDisplay, realSize);
                realwidth = realSize.x;
                realheight = realSize.y;
            } catch (Exception ignored) {
            }
        }

        return new int[]{realwidth, realheight};
    }

    /**
     * 辅助方法 获取屏幕高度(Float)
     *
     * @return 屏幕高度(Float)
     */
    public static float getScreenHeight() {
        // The int pixel height is widened to float.
        return getDisplayMetrics().heightPixels;
    }

    /**
     * 获取屏幕高度
     *
     * @return int 屏幕高度(px)
     */
    public static int getScreenHeightPx(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }


    /**
     * 辅助方法 获取屏幕宽度(Float)
     *
     * @return 屏幕宽度(Float)
     */
    public static float getScreenWidthFloat() {
        return getDisplayMetrics().widthPixels;
    }

    /**
     * The context must be an Activity, because the cast throws otherwise. Both heights come from
     * the default display, for example a real height of 2340 and a usable height of 2214 give 126.
     */
    public static int getNavigationBarHeight(Context context) {
        Activity activity = (Activity) context;
        int[] realSize = getRealScreenSize(activity);

        int screenHeight = getScreenHeightPx(context);

        return realSize[1] - screenHeight;
    }
}
