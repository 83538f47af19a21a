/*
 * Supplies a pull-to-refresh layout whose header is one centred line of text. The constructor
 * makes that header both the frame's header view and one of its UI handlers, so the frame's state
 * callbacks set the line directly: the pull prompt at rest and on prepare, the refreshing text on
 * begin, the done text on complete. While the user drags, position changes switch between the pull
 * and release prompts as the header crosses the frame's refresh offset.
 */
package com.daldaro.refreshandload.refresh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.daldaro.refreshandload.refresh.FixPrtFrameLayout;
import com.daldaro.refreshandload.refresh.PtrFrameLayout;
import com.daldaro.refreshandload.refresh.PtrUIHandler;
import com.daldaro.refreshandload.refresh.a.PtrIndicator;

import net.ralrador.social.R;

/**
 * Ready-made pull-to-refresh layout: a FixPrtFrameLayout with a one-line header that tells the
 * user to pull, to release, that the list is refreshing and that it is done.
 */
public class PullToRefFrameLayout extends FixPrtFrameLayout {

    public PullToRefFrameLayout(Context context) {
        this(context, null);
    }

    public PullToRefFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The same object is registered as view and as handler, so the text it shows follows the
        // states the frame reports to it.
        Header header = new Header(context);
        setHeaderView(header);
        addPtrUIHandler(header);
    }

    /**
     * The header: a status line.
     */
    private static class Header extends TextView implements PtrUIHandler {

        Header(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            // Turns 16 dp into pixels for the top and bottom padding, e.g. 32 px at a density of
            // 2.0.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            setPadding(0, padding, 0, padding);
            setText(R.string.shared_ptr_pull_down);
        }

        @Override
        public void onUIReset(PtrFrameLayout frame) {
            setText(R.string.shared_ptr_pull_down);
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
            setText(R.string.shared_ptr_pull_down);
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
            setText(R.string.shared_ptr_refreshing);
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
            setText(R.string.shared_ptr_refresh_complete);
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
            // Only a finger drag in the prepare state changes the prompt, and only when the
            // frame's isPullToRefresh() is false; any other move leaves the text as the state
            // callbacks set it.
            if (!isUnderTouch || status != PtrFrameLayout.PTR_STATUS_PREPARE || frame.isPullToRefresh()) {
                return;
            }
            int offset = frame.getOffsetToRefresh();
            // The text changes only when a move crosses the offset: with an offset of 120, a move
            // from 110 to 125 shows the release prompt, one from 125 to 118 brings back the pull
            // prompt, and moves that stay on one side change nothing.
            if (indicator.getCurrentPosY() >= offset && indicator.getLastPosY() < offset) {
                setText(R.string.shared_ptr_release);
            } else if (indicator.getCurrentPosY() < offset && indicator.getLastPosY() >= offset) {
                setText(R.string.shared_ptr_pull_down);
            }
        }
    }
}
