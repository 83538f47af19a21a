/*
 * Arranges children in runs along a main axis, horizontal when orientation is 0 and vertical
 * otherwise. A new run starts when a child would overflow the available size or its params request
 * a break. onMeasure measures each child, stores its position in its LayoutParams and sizes the
 * layout. onLayout only applies those stored positions, so it relies on measure having run first.
 * Spacing comes from a child's params when set, otherwise from the layout's attributes.
 */
package net.ralrador.social.comm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import net.ralrador.social.R;

/**
 * A Layout that places its children one after another in lines, starting a new line
 * when the current one is full or a child requests a line break.
 *
 */

public class FlowLayout extends ViewGroup {
	/**
	 * Called at the start of every measure pass outside edit mode, before children are measured.
	 */
	private final com.zhy.autolayout.utils.AutoLayoutHelper autoLayoutHelper = new com.zhy.autolayout.utils.AutoLayoutHelper(this);

    private int horizontalSpacing = 0;
    private int verticalSpacing = 0;
    /**
     * 0 flows left to right and wraps downward; any other value flows top to bottom and wraps
     * rightward.
     */
    private int orientation = 0;
    private boolean debugDraw = false;

    /**
     * Only setLine and getLine touch this; measuring and layout never read it.
     */
    private int lineCount = 1;


    public FlowLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * Per child layout information associated with FlowLayout.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        /**
         * -1 marks a spacing as unset and is also the read default, so an explicit -1 px counts as
         * unset.
         */
        private static int UNSPECIFIED = -1;

        private int horizontalSpacing = -1;
        private int verticalSpacing = -1;

        /**
         * Written by onMeasure through setPosition and read by onLayout; values already include
         * the parent's padding.
         */
        private int positionX;
        private int positionY;
        private boolean breakLine = false;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            readAttributes(context, attrs);
        }

        /**
         * super copies only width and height, so spacing stays unset and breakLine false.
         */
        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        private void readAttributes(Context context, AttributeSet attrs) {
            // Index 0 is the break flag, 1 horizontal spacing and 2 vertical spacing.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout_LayoutParams);
            try {
                horizontalSpacing = a.getDimensionPixelSize(1,
                                                            UNSPECIFIED);

                verticalSpacing = a.getDimensionPixelSize(2,
                                                          UNSPECIFIED);

                breakLine = a.getBoolean(0, false);
            } finally {
                a.recycle();
            }
        }

        /**
         * Sets the position of the view, relative to its parent
         */
        public void setPosition(int x, int y) {
            this.positionX = x;
            this.positionY = y;
        }

        /**
         * Returns true if a horizontal spacing has been specified for this child.
         */
        public boolean hasHorizontalSpacing() {
            return horizontalSpacing != UNSPECIFIED;
        }

        /**
         * Returns true if a vertical spacing has been specified for this child.
         */
        public boolean hasVerticalSpacing() {
            return verticalSpacing != UNSPECIFIED;

        }
	}

    /**
     * A per-child spacing overrides the layout default; the same holds for vertical spacing below.
     */
    private int getHorizontalSpacing(LayoutParams layoutParams) {
        return layoutParams.hasHorizontalSpacing() ? layoutParams.horizontalSpacing : horizontalSpacing;
    }

    private int getVerticalSpacing(LayoutParams layoutParams) {
        return layoutParams.hasVerticalSpacing() ? layoutParams.verticalSpacing : verticalSpacing;
    }

    /**
     * Debugging paints
     */
    private Paint createPaint(int color) {
        // Called three times per child on every debug draw, so each marker pass allocates new
        // paints.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(2.0f);
        return paint;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Indices: 0 horizontal spacing, 1 vertical spacing, 2 orientation, 3 debug flag; each
        // defaults to 0 or false.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        try {
            horizontalSpacing = a.getDimensionPixelSize(0, 0);
            verticalSpacing = a.getDimensionPixelSize(1, 0);
            orientation = a.getInteger(2, 0);
            debugDraw = a.getBoolean(3, false);
        } finally {
            a.recycle();
        }
    }

    /**
     * Draws an arrow from the child's right and bottom edges as long as the spacing: yellow for
     * per-child spacing, green for the layout default. A red tick on the leading edge marks a
     * requested break.
     */
    private void drawDebugMarkers(Canvas canvas, View child) {
        if(debugDraw) {
            Paint yellowPaint = createPaint(0xffffff00);
            Paint greenPaint = createPaint(0xff00ff00);
            Paint redPaint = createPaint(0xffff0000);

            LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();

            // Only positive values draw, so unset (-1) per-child spacing falls through to the
            // layout default.
            if(layoutParams.horizontalSpacing > 0) {
                float x = child.getRight();
                float y = child.getTop() + (child.getHeight() / 2f);

                canvas.drawLine(x, y, x + layoutParams.horizontalSpacing, y, yellowPaint);
                canvas.drawLine(x + layoutParams.horizontalSpacing - 4, y - 4, x + layoutParams.horizontalSpacing, y, yellowPaint);
                canvas.drawLine(x + layoutParams.horizontalSpacing - 4, y + 4, x + layoutParams.horizontalSpacing, y, yellowPaint);
            }
            else if(horizontalSpacing > 0) {
                float x = child.getRight();
                float y = child.getTop() + (child.getHeight() / 2f);

                canvas.drawLine(x, y, x + horizontalSpacing, y, greenPaint);
                canvas.drawLine(x + horizontalSpacing - 4, y - 4, x + horizontalSpacing, y, greenPaint);
                canvas.drawLine(x + horizontalSpacing - 4, y + 4, x + horizontalSpacing, y, greenPaint);
            }

            if(layoutParams.verticalSpacing > 0) {
                float x = child.getLeft() + (child.getWidth() / 2f);
                float y = child.getBottom();

                canvas.drawLine(x, y, x, y + layoutParams.verticalSpacing, yellowPaint);
                canvas.drawLine(x - 4, y + layoutParams.verticalSpacing - 4, x, y + layoutParams.verticalSpacing, yellowPaint);
                canvas.drawLine(x + 4, y + layoutParams.verticalSpacing - 4, x, y + layoutParams.verticalSpacing, yellowPaint);
            }
            else if(verticalSpacing > 0) {
                float x = child.getLeft() + (child.getWidth() / 2f);
                float y = child.getBottom();

                canvas.drawLine(x, y, x, y + verticalSpacing, greenPaint);
                canvas.drawLine(x - 4, y + verticalSpacing - 4, x, y + verticalSpacing, greenPaint);
                canvas.drawLine(x + 4, y + verticalSpacing - 4, x, y + verticalSpacing, greenPaint);
            }

            if(layoutParams.breakLine) {
                if (orientation == 0) {
                    float x = child.getLeft();
                    float y = child.getTop() + (child.getHeight() / 2f);

                    canvas.drawLine(x, y - 6, x, y + 6, redPaint);
                }
                else {
                    float x = child.getLeft() + (child.getWidth() / 2f);
                    float y = child.getTop();

                    canvas.drawLine(x - 6, y, x + 6, y, redPaint);
                }
            }

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(!isInEditMode()) {
			autoLayoutHelper.adjustChildren();
		}

        // Sizes exclude padding, so wrapping compares against content space.
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int size, specMode;

        // size and specMode belong to the main axis, the one runs grow along.
        if(orientation == 0) {
            size = widthSpecSize;
            specMode = widthSpecMode;
        }
        else {
            size = heightSpecSize;
            specMode = heightSpecMode;
        }

        // lineLeft is the main-axis offset in the current run, trailing spacing included. lineTop
        // is the cross-axis offset of the run. maxFlowThickness is the thickest child plus spacing
        // in the run, and maxThickness the same without spacing.
        int maxThickness = 0;
        int left = 0;
        int top = 0;
        int lineLeft = 0;
        int lineTop = 0;
        int maxFlowSize = 0;
        int maxFlowThickness = 0;

        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == GONE) {
                continue;
            }

            // EXACTLY becomes AT_MOST, so children may measure smaller than the parent;
            // UNSPECIFIED passes through.
            int widthSpec = MeasureSpec.makeMeasureSpec(widthSpecSize,
                                                        widthSpecMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : widthSpecMode);
            int heightSpec = MeasureSpec.makeMeasureSpec(heightSpecSize,
                                                         heightSpecMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : heightSpecMode);
            child.measure(widthSpec, heightSpec);

            LayoutParams lp = (LayoutParams) child.getLayoutParams();

            int horizontalSpacing = getHorizontalSpacing(lp);
            int verticalSpacing = getVerticalSpacing(lp);

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            int childSize, childThickness;
            int childSpacingSize, childSpacingThickness;
            int flowSize, flowThickness;

            if(orientation == 0) {
                childSize = childWidth;
                childThickness = childHeight;

                childSpacingSize = horizontalSpacing;
                childSpacingThickness = verticalSpacing;
            }
            else {
                childSize = childHeight;
                childThickness = childWidth;

                childSpacingSize = verticalSpacing;
                childSpacingThickness = horizontalSpacing;
            }

            // Wrapping happens on an explicit break, or when the child's end would pass the
            // available size; UNSPECIFIED never wraps. With size 300, spacing 10 and children 120
            // wide, the third child sees 260 + 120 > 300 and starts a new run.
            if (lp.breakLine ||
                 (specMode != MeasureSpec.UNSPECIFIED && lineLeft + childSize > size)) {
                lineLeft = 0;
                // The next run starts past the thickest child of the previous one plus its cross
                // spacing; maxFlowThickness is 0 when the first child breaks, so nothing moves.
                lineTop += maxFlowThickness;

                maxThickness = 0;

                maxFlowThickness = 0;
            }

            // flowSize is this child's main-axis end, so the child starts at flowSize minus its
            // size.
            flowSize = lineLeft + childSize;
            lineLeft += childSize + childSpacingSize;

            flowThickness = childThickness + childSpacingThickness;
            maxThickness = Math.max(maxThickness, childThickness);

            maxFlowSize = Math.max(maxFlowSize, flowSize);

            maxFlowThickness = Math.max(maxFlowThickness, flowThickness);

            if(orientation == 0) {
                left = getPaddingLeft() + flowSize - childWidth;
                top = getPaddingTop() + lineTop;
            }
            else {
                left = getPaddingLeft() + lineTop;
                top = getPaddingTop() + flowSize - childHeight;
            }

            lp.setPosition(left, top);
        }

        // The cross size adds maxThickness, not maxFlowThickness, so the last run's cross spacing
        // is not counted: two runs 40 thick with spacing 8 give 48 + 40 = 88 plus padding.
        // resolveSize then fits each value to its spec.
        if(orientation == 0) {
            setMeasuredDimension(resolveSize(maxFlowSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                                 resolveSize(lineTop + maxThickness + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        }
        else {
            setMeasuredDimension(resolveSize(lineTop + maxThickness + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                                 resolveSize(maxFlowSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The l, t, r, b arguments are unused because stored positions are already relative to
        // this view.
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();

            child.layout(layoutParams.positionX, layoutParams.positionY, layoutParams.positionX + child.getMeasuredWidth(), layoutParams.positionY + child.getMeasuredHeight());
        }
    }


    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Returning false makes ViewGroup convert foreign params through generateLayoutParams when
        // a child is added.
        return p instanceof LayoutParams;
    }

    /**
     * Children added without params default to WRAP_CONTENT in both directions.
     */
    protected LayoutParams createDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return createDefaultLayoutParams();
    }

    public LayoutParams createLayoutParams(AttributeSet attributeSet) {
        return new LayoutParams(getContext(), attributeSet);
    }

    /**
     * Used when inflating from XML, so a child's break and spacing attributes are read.
     */
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        return createLayoutParams(attributeSet);
    }

    protected LayoutParams createLayoutParams(ViewGroup.LayoutParams layoutParams) {
        return new LayoutParams(layoutParams);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        return createLayoutParams(layoutParams);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Markers are drawn after the child, so they appear on top of it.
        boolean result = super.drawChild(canvas, child, drawingTime);
        drawDebugMarkers(canvas, child);

        return result;
    }

    @Override
    public void addView(View child) {
        super.addView(child);
    }

    /**
     * Returns the value last passed to setLine, or 1, not the number of runs measured.
     */
    public int getLine() {
        return lineCount;
    }

    public void setLine(int line) {
        this.lineCount = line;
    }
}
