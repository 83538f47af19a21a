/*
 * Shows short toasts from a message or a string resource, each built on the application context.
 * The overloads without a context take it from AppContext, and the showToast, showMsg and showRes
 * names only forward to show. An empty message, or a null context where one is passed, shows
 * nothing.
 */
package com.daldaro.basefeature.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.daldaro.commlibrary.AppContext;

/**
 * Short toasts of the feature screens; without a context they show on the application context.
 */
public class ToastUtil {

    public static void show(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // The application context keeps the toast from holding the calling screen, which may close
        // while the toast is still shown.
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        if (context == null) {
            return;
        }
        // A resource that resolves to empty text is dropped by the message check in show(Context,
        // String).
        show(context, context.getString(resId));
    }

    public static void show(String message) {
        show(AppContext.getAppContext(), message);
    }

    public static void show(int resId) {
        show(AppContext.getAppContext(), resId);
    }

    /**
     * A toast with an icon above the message.
     */
    public static void show(String message, int iconRes) {
        Context context = AppContext.getAppContext();
        if (TextUtils.isEmpty(message)) {
            return;
        }
        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setGravity(Gravity.CENTER);
        // The icon sits in the top compound-drawable slot at its intrinsic size, which puts it
        // above the centred text.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        Toast toast = new Toast(context.getApplicationContext());
        // The custom view replaces the standard toast layout, and the gravity moves the toast to
        // the screen centre.
        toast.setView(textView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }

    public static void showToast(String message) {
        show(message);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showMsg(String message) {
        show(message);
    }

    public static void showRes(int resId) {
        show(resId);
    }
}
