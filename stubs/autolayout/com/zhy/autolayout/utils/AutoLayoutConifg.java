// Stand-in for AutoLayout (com.zhy:autolayout), which no registry serves: the design size that px values are
// written against and the screen size they are scaled to. The design size comes from the manifest meta-data
// "design_width" / "design_height" of the application, as the library reads it; 720 x 1280 when they are absent.
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

public class AutoLayoutConifg {
    private static final AutoLayoutConifg INSTANCE = new AutoLayoutConifg();
    private int designWidth = 720;
    private int designHeight = 1280;
    private int screenWidth;
    private int screenHeight;

    public static AutoLayoutConifg getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                designWidth = meta.getInt("design_width", designWidth);
                designHeight = meta.getInt("design_height", designHeight);
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException ignored) {
            // keep the defaults
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public int getDesignWidth() {
        return designWidth;
    }

    public int getDesignHeight() {
        return designHeight;
    }

    public int getScreenWidth() {
        if (screenWidth == 0) screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        return screenWidth;
    }

    public int getScreenHeight() {
        if (screenHeight == 0) screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        return screenHeight;
    }
}
