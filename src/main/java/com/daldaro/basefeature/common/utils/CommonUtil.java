package com.daldaro.basefeature.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * Resource look-ups, view positions and the repeat-click guard of the feature screens.
 */
public class CommonUtil {

    /** 两次点击的最小间隔 */
    private static final long MIN_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    public static CharSequence getText(Context context, int resId) {
        return context.getResources().getText(resId);
    }

    public static String getResString(Context context, int resId) {
        return getString(context, resId);
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /**
     * @return the text of the view, trimmed; "" for a null view
     */
    public static String getText(TextView textView) {
        return textView == null || textView.getText() == null ? "" : textView.getText().toString().trim();
    }

    public static String getInputText(EditText editText) {
        return getText(editText);
    }

    /**
     * @return the view's top on the screen
     */
    public static int getLocationY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    public static int getViewY(View view) {
        return getLocationY(view);
    }

    public static int getLocationTop(View view) {
        return getLocationY(view);
    }

    /**
     * A context that can no longer show anything: a finishing or destroyed activity.
     */
    public static boolean isInvalidContext(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing()
                    || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed());
        }
        return false;
    }

    /**
     * @return true when this click follows the last allowed one by less than MIN_CLICK_INTERVAL
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }

    /**
     * Puts drawable, sized width x height, left of the radio's text and clears its button.
     */
    public static void setRadioDrawable(CompoundButton radio, Drawable drawable, int width, int height) {
        if (radio == null || drawable == null) {
            return;
        }
        drawable.setBounds(0, 0, width, height);
        radio.setButtonDrawable(null);
        radio.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Puts drawable, sized width x height, above the button's text and clears its button.
     */
    public static void setTopDrawable(CompoundButton button, Drawable drawable, int width, int height) {
        if (button == null || drawable == null) {
            return;
        }
        drawable.setBounds(0, 0, width, height);
        button.setButtonDrawable(null);
        button.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Sets the cursor drawable of the edit texts (a private field of TextView before API 29).
     */
    public static void setCursorDrawable(int drawableRes, EditText... editTexts) {
        for (EditText editText : editTexts) {
            if (editText == null) {
                continue;
            }
            if (Build.VERSION.SDK_INT >= 29) {
                editText.setTextCursorDrawable(drawableRes);
                continue;
            }
            try {
                Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
                field.setAccessible(true);
                field.set(editText, drawableRes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
