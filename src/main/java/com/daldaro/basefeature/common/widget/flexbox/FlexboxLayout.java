/*
 * Places visible children left to right in rows, starting a new row when the next child would pass
 * the inner width. onMeasure and onLayout walk the children in the same order with the same wrap
 * test, so the measured height matches where the children end up. columnGap and rowGap turn the
 * divider drawables into spacing; nothing is drawn for them. Every setter stores its value and
 * calls requestLayout, so a change takes effect on the next measure and layout pass.
 */
package com.daldaro.basefeature.common.widget.flexbox;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows from the start, wrapping to a new row where a child does not fit
 * (flex wrap "wrap", direction "row", content justified to the start). The divider drawables'
 * intrinsic sizes are the gaps between the children of a row (vertical divider) and between rows
 * (horizontal divider).
 */
public class FlexboxLayout extends ViewGroup {

    /**
     * Bit flags that can be combined with OR; only the SHOW_DIVIDER_MIDDLE bit affects the gaps.
     */
    public static final int SHOW_DIVIDER_NONE = 0;
    public static final int SHOW_DIVIDER_BEGINNING = 1;
    public static final int SHOW_DIVIDER_MIDDLE = 2;
    public static final int SHOW_DIVIDER_END = 4;

    /**
     * Any non-zero value wraps; 0 keeps every child on one row however wide it gets.
     */
    private int flexWrap = 1;
    private int flexDirection = 0;
    private int justifyContent = 0;
    private Drawable dividerVertical;
    private Drawable dividerHorizontal;
    private int showDividerVertical;
    private int showDividerHorizontal;

    public FlexboxLayout(Context context) {
        super(context);
    }

    public FlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    public void setFlexDirection(int flexDirection) {
        this.flexDirection = flexDirection;
        requestLayout();
    }

    public void setJustifyContent(int justifyContent) {
        this.justifyContent = justifyContent;
        requestLayout();
    }

    public void setDividerDrawableVertical(Drawable divider) {
        dividerVertical = divider;
        requestLayout();
    }

    public void setDividerDrawableHorizontal(Drawable divider) {
        dividerHorizontal = divider;
        requestLayout();
    }

    public void setShowDividerVertical(int showDivider) {
        showDividerVertical = showDivider;
        requestLayout();
    }

    public void setShowDividerHorizontal(int showDivider) {
        showDividerHorizontal = showDivider;
        requestLayout();
    }

    /**
     * With the MIDDLE bit set and a divider of intrinsic width 8, neighbours in a row sit 8 px
     * apart. A drawable with no intrinsic size reports -1, which is clamped to 0.
     */
    private int columnGap() {
        return dividerVertical != null && (showDividerVertical & SHOW_DIVIDER_MIDDLE) != 0
                ? Math.max(dividerVertical.getIntrinsicWidth(), 0) : 0;
    }

    private int rowGap() {
        return dividerHorizontal != null && (showDividerHorizontal & SHOW_DIVIDER_MIDDLE) != 0
                ? Math.max(dividerHorizontal.getIntrinsicHeight(), 0) : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED width gives a limit of Integer.MAX_VALUE, so nothing wraps.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, height = 0, widest = 0;
        boolean first = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // The first child of a row gets no gap in front of it. For example, a row 100 px wide
            // with an 8 px gap needs 158 px to take a 50 px child.
            int needed = lineWidth == 0 ? w : lineWidth + columnGap() + w;
            // The lineWidth > 0 test puts a child wider than the limit alone on its own row,
            // rather than leaving an empty row before it.
            if (flexWrap != 0 && lineWidth > 0 && needed > maxWidth) {
                // rowGap goes only between rows, never above the first one.
                height += (first ? 0 : rowGap()) + lineHeight;
                first = false;
                widest = Math.max(widest, lineWidth);
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth = needed;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        // Closes the last row, which the loop never ends itself.
        if (lineWidth > 0) {
            height += (first ? 0 : rowGap()) + lineHeight;
            widest = Math.max(widest, lineWidth);
        }
        // resolveSize keeps the wanted size under AT_MOST and uses the given size under EXACTLY.
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Positions are relative to this layout, so the right limit is its own width less the
        // right padding.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // x already includes the previous child's width and the trailing gap, so x + w >
            // maxRight is the same test as needed > maxWidth in onMeasure when the laid-out width
            // equals the measured one.
            if (flexWrap != 0 && x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                // The next row starts below the tallest child of the row just finished, plus the
                // row gap.
                y += lineHeight + rowGap();
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + columnGap();
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
