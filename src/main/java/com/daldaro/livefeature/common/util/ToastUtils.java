package com.daldaro.livefeature.common.util;

import android.widget.Toast;

import com.daldaro.aspectlibrary.AspectLibApp;

/**
 * Toasts shown with the application context, so they need no Activity.
 */
public class ToastUtils {

    public static void show(String text) {
        Toast.makeText(AspectLibApp.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(AspectLibApp.getContext().getString(resId));
    }

    public static void showLong(int resId) {
        Toast.makeText(AspectLibApp.getContext(), resId, Toast.LENGTH_LONG).show();
    }
}
