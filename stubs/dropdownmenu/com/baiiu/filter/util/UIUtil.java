// Stand-in for DropDownMenu (com.baiiu.filter), which no registry serves: sizes.
package com.baiiu.filter.util;

import android.content.Context;

public class UIUtil {
    /** dp in px. */
    public static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
