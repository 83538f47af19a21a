// Stand-in for AutoLayout's AutoLayoutHelper (com.zhy:autolayout is served by no registry): reads the px sizes of
// a child from its XML attributes and scales every child of the host to the screen before it is measured.
package com.zhy.autolayout.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.autolayout.AutoLayoutInfo;

public class AutoLayoutHelper {
    private final ViewGroup host;

    public interface AutoLayoutParams {
        AutoLayoutInfo getAutoLayoutInfo();
    }

    public AutoLayoutHelper(ViewGroup host) {
        this.host = host;
        AutoLayoutConifg.getInstance().init(host.getContext());
    }

    public void adjustChildren() {
        for (int i = 0, n = host.getChildCount(); i < n; i++) {
            View child = host.getChildAt(i);
            Object lp = child.getLayoutParams();
            if (lp instanceof AutoLayoutParams) {
                AutoLayoutInfo info = ((AutoLayoutParams) lp).getAutoLayoutInfo();
                if (info != null) {
                    info.fillAttrs(child);
                }
            }
        }
    }

    /**
     * This stub collects only android:layout_width, layout_height and textSize, and only as
     * literal strings ending in px. AutoLayout's helper also collects padding, margins and min and
     * max sizes.
     */
    public static AutoLayoutInfo getAutoLayoutInfo(Context context, AttributeSet attrs) {
        AutoLayoutInfo info = new AutoLayoutInfo();
        if (attrs == null) return info;
        info.width = pxAttr(attrs, "layout_width");
        info.height = pxAttr(attrs, "layout_height");
        info.textSize = pxAttr(attrs, "textSize");
        return info;
    }

    private static int pxAttr(AttributeSet attrs, String name) {
        String v = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", name);
        if (v == null || !v.endsWith("px")) return -1;
        try {
            return (int) Float.parseFloat(v.substring(0, v.length() - 2));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static boolean isPx(TypedValue value) {
        return DimenUtils.isPxVal(value);
    }
}
