/*
 * Lets the scroll view's first child follow the finger past the top or bottom edge, then slides it
 * back when the finger lifts. onTouchEvent passes each event to handleStretch before the normal
 * ScrollView scrolling. ACTION_DOWN records the finger's y. ACTION_MOVE shifts the child by half
 * the finger's movement while isAtEdge holds. ACTION_UP or ACTION_CANCEL lays the child out at its
 * saved bounds again and animates the jump. normalRect and stretching carry state from the first
 * stretched move until the release, so events must arrive in the usual down, move, up order.
 */
package com.daldaro.basefeature.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * Scroll view whose content follows an over-pull at either end and springs back on release.
 */
public class StretchScrollView extends ScrollView {

    /** 拉伸距离与手指移动距离之比 */
    private static final float STRETCH_RATIO = 0.5f;
    private static final int RESTORE_DURATION = 300;

    private View innerView;
    private final Rect normalRect = new Rect();
    private float lastY;
    private boolean stretching;

    public StretchScrollView(Context context) {
        super(context);
    }

    public StretchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StretchScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child is read once, after inflation; a child added later in code is never stretched,
        // and with no child every event goes only to the ScrollView.
        innerView = getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (innerView != null) {
            handleStretch(ev);
        }
        // Stretching runs alongside the ScrollView's own scrolling, so every event is still passed
        // on and the result of the super call decides consumption.
        return super.onTouchEvent(ev);
    }

    private void handleStretch(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                // Positive when the finger moves up. For example, a move from y=400 to y=300 gives
                // (400-300)*0.5 = 50, and the child is laid out 50 px higher; the int cast drops
                // any fraction.
                int deltaY = (int) ((lastY - y) * STRETCH_RATIO);
                lastY = y;
                if (isAtEdge()) {
                    // The resting bounds are saved only on the first stretched move; later moves
                    // would otherwise record an already shifted position as the resting one.
                    if (normalRect.isEmpty()) {
                        normalRect.set(innerView.getLeft(), innerView.getTop(), innerView.getRight(), innerView.getBottom());
                    }
                    stretching = true;
                    innerView.layout(innerView.getLeft(), innerView.getTop() - deltaY,
                            innerView.getRight(), innerView.getBottom() - deltaY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (stretching && !normalRect.isEmpty()) {
                    // The animation starts at the stretched offset and ends at zero, while the
                    // layout below snaps the child back at once. For example, a child left 50 px
                    // above rest starts at -50 and slides down to its real place over
                    // RESTORE_DURATION ms.
                    TranslateAnimation animation = new TranslateAnimation(0, 0,
                            innerView.getTop() - normalRect.top, 0);
                    animation.setDuration(RESTORE_DURATION);
                    innerView.startAnimation(animation);
                    innerView.layout(normalRect.left, normalRect.top, normalRect.right, normalRect.bottom);
                    // Clearing the rectangle makes the next stretch record fresh bounds.
                    normalRect.setEmpty();
                }
                stretching = false;
                break;
            default:
                break;
        }
    }

    private boolean isAtEdge() {
        // offset is how far the content can scroll. scrollY 0 is the top edge and scrollY >=
        // offset is the bottom; content shorter than the view gives a negative offset, so it
        // always counts as at an edge.
        int offset = innerView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        return scrollY == 0 || scrollY >= offset;
    }
}
