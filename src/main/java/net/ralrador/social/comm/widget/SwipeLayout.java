/*
 * A FrameLayout whose content child is dragged sideways by a ViewDragHelper, held between 0 and
 * minus the menu's width. On release the content settles fully open or shut, and computeScroll
 * drives that settling frame by frame. onViewPositionChanged turns positions into listener calls.
 * The open field records the resting state, so onLayout can place the content again after a
 * relayout and setCurrentStatus can snap a row without animation.
 */
package net.ralrador.social.comm.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A row that opens to the left to show its menu: the first child is the menu, laid at the right
 * edge under the second, the content. Dragging the content left past half the menu opens it,
 * anything less closes it.
 */
public class SwipeLayout extends FrameLayout {

    /** The row opens or closes. */
    public interface OnSwipeListener {
        void onClose(SwipeLayout view);

        void onOpen(SwipeLayout view);

        void onStartClose(SwipeLayout view);

        void onStartOpen(SwipeLayout view);
    }

    private final ViewDragHelper dragHelper;
    private View menuView;
    private View contentView;
    private OnSwipeListener swipeListener;
    /**
     * Resting state; it changes only when the content reaches one end, or through
     * setCurrentStatus.
     */
    private boolean open;
    /**
     * True from the first move of a drag or settle until the content rests at an end, so
     * onStartOpen or onStartClose fires once per motion.
     */
    private boolean moving;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the content can be dragged; the menu beneath stays put.
                return child == contentView;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // The helper uses this range to judge horizontal drags; it equals the menu's
                // width.
                return menuWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps left between -menuWidth and 0: with a 200 px menu, a drag to -250 stays at
                // -200, and a drag right to 30 stays at 0.
                return Math.max(-menuWidth(), Math.min(0, left));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                // A dx below 0 means a move to the left, toward open.
                if (!moving && dx != 0 && swipeListener != null) {
                    moving = true;
                    if (dx < 0) {
                        swipeListener.onStartOpen(SwipeLayout.this);
                    } else {
                        swipeListener.onStartClose(SwipeLayout.this);
                    }
                }
                // The motion counts as finished only at an end; passing through the middle leaves
                // open unchanged.
                if (left == 0 || left == -menuWidth()) {
                    moving = false;
                    boolean nowOpen = left != 0;
                    // Comparing with open keeps a settle back to the same state from firing onOpen
                    // or onClose again.
                    if (nowOpen != open) {
                        open = nowOpen;
                        if (swipeListener != null) {
                            if (open) {
                                swipeListener.onOpen(SwipeLayout.this);
                            } else {
                                swipeListener.onClose(SwipeLayout.this);
                            }
                        }
                    }
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Half the menu decides. With a 200 px menu, a release at -120 settles open at
                // -200, and a release at -80 goes back to 0; the velocity is not used.
                boolean toOpen = contentView.getLeft() < -menuWidth() / 2;
                // settleCapturedViewAt only starts the animation; the invalidate makes
                // computeScroll run and carry it on.
                dragHelper.settleCapturedViewAt(toOpen ? -menuWidth() : 0, 0);
                ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
            }
        });
    }

    private int menuWidth() {
        // Returns 0 before the menu is measured, which pins the clamp and the settle at 0.
        return menuView == null ? 0 : menuView.getMeasuredWidth();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child order in the layout decides the roles: the first child is the menu, the second
        // the content.
        menuView = getChildAt(0);
        contentView = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The FrameLayout's placement of both children is replaced straight after.
        super.onLayout(changed, left, top, right, bottom);
        if (menuView == null || contentView == null) {
            return;
        }
        int width = getMeasuredWidth();
        // The menu is pinned at the right edge, where the content covers it until it slides left.
        menuView.layout(width - menuView.getMeasuredWidth(), 0, width, menuView.getMeasuredHeight());
        // Reapplying the resting offset keeps an open row open across any relayout; otherwise the
        // layout would put the content back at 0.
        int offset = open ? -menuWidth() : 0;
        contentView.layout(offset, 0, offset + contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        swipeListener = listener;
    }

    /**
     * Opens (true) or closes the row at once, as a recycled row is bound.
     */
    public void setCurrentStatus(boolean open) {
        // No listener is called here; only a drag or a settle reports changes.
        this.open = open;
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to the helper.
        return true;
    }

    @Override
    public void computeScroll() {
        // Runs again on each frame until the settle finishes.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
