/*
 * Sets TextView text sizes from a font-size level stored under the "SetTypeface" preference. Each
 * level maps to a pixel offset that is added to the caller's size: level 0 adds 31, 1 adds 34, 2
 * adds 37 and 3 adds 40. Any other stored value uses level 1's offset. setTextSizeByLevel applies
 * the size to a TextView directly and then passes it to AutoUtils.auto, while setHelperTextSize
 * passes it through a ViewHelper.
 */
package net.ralrador.social.comm.utils;

import android.content.Context;
import android.widget.TextView;

import com.zhy.autolayout.utils.AutoUtils;

import net.ralrador.social.comm.adapter.ViewHelper;

/**
 * 按设置的字号等级调整文字大小
 */
public class TextSizeUtils {

    public static void setTextSizeByLevel(TextView tv, int textSize) {
        // For example, level 2 with a textSize of 4 sets the view to 41 px.
        switch (PrefUtil.getInt("SetTypeface")) {
            case 0:
                applyTextSize(tv, 31, textSize, 20);
                break;
            case 1:
                applyTextSize(tv, 34, textSize, 23);
                break;
            case 2:
                applyTextSize(tv, 37, textSize, 26);
                break;
            case 3:
                applyTextSize(tv, 40, textSize, 29);
                break;
            default:
                applyTextSize(tv, 34, textSize, 23);
                break;
        }
    }

    public static void applyTextSize(TextView tv,  int baseOffset,
                                               int textSize, int scaleOffset) {
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the sum is in raw pixels. AutoUtils.auto runs
        // afterwards on the sized view.
        tv.setTextSize(0, baseOffset + textSize);
        AutoUtils.auto(tv);
    }
    private static void applyHelperSize(ViewHelper helper,  int baseSize, int baseOffset, int textSize, int scaleOffset) {
        // The caller's baseSize is passed unchanged as the first argument, and the level offset
        // plus textSize as the second.
        helper.setTextSize(baseSize, baseOffset + textSize);
    }

    public static void setHelperTextSize(ViewHelper helper,Context context,int baseSize,int textSize) {

        switch (PrefUtil.getInt("SetTypeface")) {
            case 0:
                applyHelperSize(helper, baseSize, 31, textSize, 20);
                break;
            case 1:
                applyHelperSize(helper, baseSize, 34, textSize, 23);
                break;
            case 2:
                applyHelperSize(helper, baseSize, 37, textSize, 26);
                break;
            case 3:
                applyHelperSize(helper, baseSize, 40, textSize, 29);
                break;
            default:
                applyHelperSize(helper, baseSize, 34, textSize, 23);
                break;
        }
    }

}
