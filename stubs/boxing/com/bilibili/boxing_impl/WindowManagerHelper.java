// Stand-in for Boxing's UI part (com.bilibili.boxing_impl), which no registry serves, as the app's build of it has it:
// the heights of the screen, the status bar and the tool bar.
package com.bilibili.boxing_impl;

import android.content.Context;
import android.util.TypedValue;

public class WindowManagerHelper {
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getToolbarHeight(Context context) {
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }
}
