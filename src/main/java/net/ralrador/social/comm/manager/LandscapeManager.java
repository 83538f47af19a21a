package net.ralrador.social.comm.manager;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the soft keyboard over a screen: when the visible part of the root view shrinks by more than a quarter
 * of the screen the keyboard is taken as shown, and when it grows back as hidden; the listener is told each change.
 */
public class LandscapeManager {

    public interface LandscapeListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }

    private final Activity activity;
    private final View rootView;
    private LandscapeListener listener;
    private boolean keyboardShown;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            checkKeyboard();
        }
    };

    public LandscapeManager(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void setListener(LandscapeListener listener) {
        this.listener = listener;
    }

    /** Stops watching (the screen is closing). */
    public void release() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        listener = null;
    }

    private void checkKeyboard() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
        if (screenHeight == 0) {
            return;
        }
        boolean shown = screenHeight - visible.bottom > screenHeight / 4;
        if (shown == keyboardShown) {
            return;
        }
        keyboardShown = shown;
        if (listener != null) {
            if (shown) {
                listener.onKeyboardShown();
            } else {
                listener.onKeyboardHidden();
            }
        }
    }
}
