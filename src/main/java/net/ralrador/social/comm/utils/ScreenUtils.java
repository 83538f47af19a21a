package net.ralrador.social.comm.utils;

import android.content.Context;

/**
 * The screen sizes of {@link DisplayUtils}, under the name that the live screens use.
 */
public class ScreenUtils extends DisplayUtils {

    /** The height of the screen in pixels. */
    public static int getScreenHeight(Context context) {
        return getScreenHeightPx(context);
    }
}
