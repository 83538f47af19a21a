/*
 * Watches global layout passes of the activity's content view and reports transitions between
 * keyboard-shown and keyboard-hidden to a single listener. On each layout pass the root view's
 * bottom is compared with the visible window frame, and a gap larger than 100dp counts as a
 * keyboard. The keyboardVisible flag makes each transition fire only once, not on every layout
 * pass.
 */
package com.daldaro.livefeature.modules.mobilelive.dialog;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardVisibilityDetector {

    public interface KeyboardVisibilityListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }

    private KeyboardVisibilityListener listener;
    private View anchorView;
    private View rootView;
    private View contentView;
    /**
     * Updated only while a listener is set, so a change that happens before setListener is
     * reported on the first layout pass after it.
     */
    private boolean keyboardVisible;
    private Activity activity;

    /**
     * 构造
     *
     * @param activity   用于注册全局布局监听，可以为null
     * @param anchorView 用于获取根布局的view
     */
    public KeyboardVisibilityDetector(Activity activity, View anchorView) {
        this.anchorView = anchorView;
        this.rootView = anchorView.getRootView();
        this.activity = activity;
        // A null activity fails instanceof, so no layout listener is registered and only direct
        // isKeyboardShown calls work.
        if (activity instanceof Activity) {
            contentView = activity.findViewById(android.R.id.content);
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    public void setListener(KeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor registers it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (isKeyboardShown()) {
                if (listener != null && true != keyboardVisible) {
                    listener.onKeyboardShown();
                    keyboardVisible = true;
                }
            } else {
                if (listener != null && false != keyboardVisible) {
                    listener.onKeyboardHidden();
                    keyboardVisible = false;
                }
            }
        }
    };


    public boolean isKeyboardShown() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        // Pixel gap between the root view's bottom and the bottom of the visible window area,
        // which shrinks when the keyboard covers part of the window.
        int heightDiff = rootView.getBottom() - r.bottom;
        // Threshold is 100dp in pixels: at density 3 it is 300px, so a root bottom of 2400 with a
        // visible bottom of 1500 gives 900 and counts as shown.
        return heightDiff > dm.density * 100;
    }

}
