// Stand-in for AutoLayout's AutoUtils (com.zhy:autolayout is served by no registry): scales px values written
// against the design size to the screen, and applies that to a view's size, margins, padding and text size.
package com.zhy.autolayout.utils;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AutoUtils {
    private static final int TAG_KEY = 0x7e000001;

    public static int getPercentWidthSize(int val) {
        AutoLayoutConifg c = AutoLayoutConifg.getInstance();
        return (int) ((long) val * c.getScreenWidth() / c.getDesignWidth());
    }

    public static int getPercentHeightSize(int val) {
        AutoLayoutConifg c = AutoLayoutConifg.getInstance();
        return (int) ((long) val * c.getScreenHeight() / c.getDesignHeight());
    }

    public static float getPercentWidth1px() {
        AutoLayoutConifg c = AutoLayoutConifg.getInstance();
        return 1.0f * c.getScreenWidth() / c.getDesignWidth();
    }

    public static float getPercentHeight1px() {
        AutoLayoutConifg c = AutoLayoutConifg.getInstance();
        return 1.0f * c.getScreenHeight() / c.getDesignHeight();
    }

    /** Size, margins and padding of a view inflated with design px values (each scaled once), and its text size. */
    public static void auto(View view) {
        autoSize(view);
        autoPadding(view);
        autoMargin(view);
        autoTextSize(view);
    }

    public static void autoSize(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null || done(view, 1)) return;
        if (lp.width > 0) lp.width = getPercentWidthSize(lp.width);
        if (lp.height > 0) lp.height = getPercentHeightSize(lp.height);
    }

    public static void autoPadding(View view) {
        if (done(view, 2)) return;
        view.setPadding(getPercentWidthSize(view.getPaddingLeft()), getPercentHeightSize(view.getPaddingTop()),
                getPercentWidthSize(view.getPaddingRight()), getPercentHeightSize(view.getPaddingBottom()));
    }

    public static void autoMargin(View view) {
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) || done(view, 4)) return;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.leftMargin = getPercentWidthSize(lp.leftMargin);
        lp.topMargin = getPercentHeightSize(lp.topMargin);
        lp.rightMargin = getPercentWidthSize(lp.rightMargin);
        lp.bottomMargin = getPercentHeightSize(lp.bottomMargin);
    }

    public static void autoTextSize(View view) {
        if (!(view instanceof TextView)) return; // scaled on every call, from the px size the text has now
        TextView tv = (TextView) view;
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPercentHeightSize((int) tv.getTextSize()));
    }

    // a view's size, padding and margins are scaled at most once each, whichever of the calls above reach it
    private static boolean done(View view, int flag) {
        Object tag = view.getTag(TAG_KEY);
        int flags = tag instanceof Integer ? (Integer) tag : 0;
        if ((flags & flag) != 0) return true;
        view.setTag(TAG_KEY, flags | flag);
        return false;
    }
}
