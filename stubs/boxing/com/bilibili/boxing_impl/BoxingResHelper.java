// Stand-in for Boxing's UI part (com.bilibili.boxing_impl), which no registry serves, as the app's build of it has it:
// the drawables of the picker: the arrows of the album list (only the app's build has these; the public library's
// helper gives the check marks), here the platform's arrows.
package com.bilibili.boxing_impl;

public class BoxingResHelper {
    /** The arrow while the album list is open. */
    public static int getArrowUpRes() {
        return android.R.drawable.arrow_up_float;
    }

    /** The arrow while the album list is closed. */
    public static int getArrowDownRes() {
        return android.R.drawable.arrow_down_float;
    }
}
