/*
 * Tells whether the soft keyboard covers the window by comparing the root view's bottom with the
 * visible display frame, and reports show and hide changes to one listener. The constructor
 * registers a global layout callback on the activity's content view, so the check runs again on
 * each relayout. keyboardShown holds the last reported state, so each change is reported once.
 */
package com.daldaro.basefeature.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Helper class to detect keyboard state
 *
 */

public class KeyboardVisibilityHelper {

    private View rootView;
    private KeyboardVisibilityListener listener;
    private View contentView;
    private View anchorView;
    /**
     * Starts as false and changes only when a listener is set, so if the keyboard is already open
     * when a listener is attached, the next layout reports it as shown.
     */
    private boolean keyboardShown;
    private Activity activity;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            if (isKeyboardShown()) {
                // Checking against the remembered state stops repeated layouts while the keyboard
                // stays open from repeating onKeyboardShown.
                if (listener != null && !keyboardShown == true) {
                    listener.onKeyboardShown();
                    keyboardShown = true;
                }
            } else {
                if (listener != null && keyboardShown != false) {
                    listener.onKeyboardHidden();
                    keyboardShown = false;
                }
            }
        }
    };

    public void setListener(KeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    public KeyboardVisibilityHelper(Activity activity, View anchorView) {
        this.anchorView = anchorView;
        this.rootView = anchorView.getRootView();
        this.activity = activity;
        if (activity instanceof Activity) {
            contentView = activity.findViewById(android.R.id.content);
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    public boolean isKeyboardShown() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        // Example: at density 3 the threshold is 300 px; a root bottom of 2000 and a visible
        // bottom of 1200 give a difference of 800, so the keyboard counts as shown.
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > 100 * dm.density;
    }

    public void hideKeyboard() {
        if (isKeyboardShown()) {
            InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the anchor view's window token; nothing is hidden unless the height check
            // reports a keyboard.
            imm.hideSoftInputFromWindow(anchorView.getWindowToken(), 0);
        }
    }

    public interface KeyboardVisibilityListener {

        void onKeyboardShown();

        void onKeyboardHidden();
    }

}
