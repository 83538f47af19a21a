/*
 * Resizes an Activity's root content view so it stays above the soft keyboard. assistKeyboard must
 * run after the content view is set, since the constructor takes the first child of
 * android.R.id.content. From then on, each global layout compares the bottom of the window's
 * visible frame with the root view height and sets the content height to match.
 */
package com.daldaro.livefeature.common.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyboardResizer {

    private View contentView;
    /**
     * Starts at 0, so the first layout pass always runs an adjustment.
     */
    private int lastVisibleHeight;
    private FrameLayout.LayoutParams contentLayoutParams;

    private KeyboardResizer(Activity activity) {

        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustContentHeight();
            }
        });
        // The cast assumes the content child carries FrameLayout params, as children of
        // android.R.id.content do.
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();

    }

    private void adjustContentHeight() {
        int visibleHeight = getVisibleHeight();
        if (visibleHeight == lastVisibleHeight) {
            // 可见高度未变化，无需调整
            return;
        }

        int totalHeight = contentView.getRootView().getHeight();
        int heightDifference = totalHeight - visibleHeight;

        // A gap over a quarter of the root height counts as the keyboard being shown. Example:
        // root 1920, visible bottom 1100, gap 820 is above 480, so the height becomes 1100.
        if (heightDifference > (totalHeight / 4)) {
            // 键盘弹出；
            contentLayoutParams.height = totalHeight - heightDifference;
        } else {
            // 键盘收起；
            contentLayoutParams.height = totalHeight;
        }
        // The relayout fires onGlobalLayout again; it returns early there because
        // lastVisibleHeight now matches.
        contentView.requestLayout();
        lastVisibleHeight = visibleHeight;

    }

    private int getVisibleHeight() {

        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // Returns the bottom edge of the visible frame, not its height, so the frame's top offset
        // is left out.
        return r.bottom;
    }

    public static void assistKeyboard(Activity activity) {
        // The instance is not kept; the layout listener holds the only reference and keeps it
        // alive.
        new KeyboardResizer(activity);
    }
}
