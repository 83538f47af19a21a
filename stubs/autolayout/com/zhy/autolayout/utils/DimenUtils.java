// Stand-in for AutoLayout's DimenUtils (com.zhy:autolayout is served by no registry).
package com.zhy.autolayout.utils;

import android.util.TypedValue;

public class DimenUtils {
    /** true when the value was written in px, the unit AutoLayout scales. */
    public static boolean isPxVal(TypedValue val) {
        return val != null && val.type == TypedValue.TYPE_DIMENSION
                && (val.data & TypedValue.COMPLEX_UNIT_MASK) == TypedValue.COMPLEX_UNIT_PX;
    }
}
