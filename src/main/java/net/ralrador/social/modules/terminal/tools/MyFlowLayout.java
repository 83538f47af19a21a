/*
 * ViewGroup that places children from left to right, wraps to a new row when the width is used up,
 * and stops after maxLines rows (2 by default). onMeasure splits the children into FlowLine rows
 * and sizes itself to their total height. onLayout places each row and, once, reports through
 * MaxLinesListener how many children fit when that is fewer than the count given to setTotalView.
 * The refreshing flag decides whether measuring considers every child or only those counted
 * visible by the last layout.
 */
package net.ralrador.social.modules.terminal.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MyFlowLayout extends ViewGroup {

    private int horizontalSpacing = 20;
    private int verticalSpacing = 20;

    private int currentLineWidth = 0;
    /**
     * Rows built by the latest onMeasure and used by onLayout; children that are not in any row
     * are not laid out.
     */
    private final List<FlowLine> lines = new ArrayList<FlowLine>();
    private FlowLine currentLine = null;
    private int maxLines=2;


    public void setMaxLines(int max){
        if (maxLines!=max){
            maxLines=max;
        }
    }

    private void resetLines(){
        lines.clear();
        currentLine = new FlowLine();
        currentLineWidth = 0;
    }

    /**
     * Returns false once the limit is reached and leaves currentLine pointing at the stored row,
     * so the final check in onMeasure does not add that row twice.
     */
    private boolean addCurrentLine(){
        lines.add(currentLine);
        if (lines.size()>=maxLines){
            return false;
        }
        currentLine = new FlowLine();
        currentLineWidth = 0;
        return true;
    }

    public int getLinesCount(){
        return lines.size();
    }

    class FlowLine{
        int lineWidth = 0;
        int lineHeight = 0;
        List<View> views = new ArrayList<View>();

        public int getViewCount(){
            return views.size();
        }

        /**
         * Centers each view vertically in the row: with lineHeight 40 and a view height of 30, the
         * offset is 5.
         */
        public void layoutViews(int left, int top) {

            int count = getViewCount();

            int x = left;
            int y = top;

            int usedWidth = 0, freeWidth = getMeasuredWidth()-getPaddingLeft()-getPaddingRight() - usedWidth;
            // With freeWidth at 0, widthPerView is 0, so each view keeps its measured width and is
            // not measured again.
            freeWidth = 0;

            int widthPerView = (int) (((double)freeWidth / (double)count) + 0.5);

            for(int i=0; i<count; ++i) {
                View view = views.get(i);
                int width = view.getMeasuredWidth();
                int height = view.getMeasuredHeight();
                int top2 = (int) (((double)(lineHeight-height) / 2.0) + 0.5);
                if (top2 < 0) top2 = 0;

                width += widthPerView;
                view.getLayoutParams().width = width;

                if(widthPerView > 0)
                    view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

                view.layout(x, y+top2, x+width, y+top2+height);
                x += width + horizontalSpacing;
            }
        }

        public void addView(View view){
            views.add(view);

            lineWidth += view.getMeasuredWidth();
            int lineHeight2 = view.getMeasuredHeight();
            // The row height is the height of the tallest child so far.
            lineHeight = lineHeight < lineHeight2 ? lineHeight2 : lineHeight;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    boolean layoutPending = true;
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // The first layout call is skipped unless the bounds changed; every later call lays out.
        if(layoutPending && !changed) return;
        layoutPending = false;

        int top = getPaddingTop();
        int left = getPaddingLeft();

        visibleCount = 0;

        int count = lines.size();
        for(int i=0; i<count; ++i) {
            FlowLine line = lines.get(i);

            visibleCount += lines.get(i).getViewCount();

            line.layoutViews(left, top);

            top += line.lineHeight + verticalSpacing;
        }

        // Fires only when some children were placed and others were left out, then clears the
        // listener so it cannot fire again until a new one is set.
        if (maxLinesListener != null && visibleCount != 0 && totalCount != visibleCount) {
            maxLinesListener.onCountReady(visibleCount);
            maxLinesListener = null;
        }

    }

    int visibleCount = 0;
    boolean refreshing = true;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight()-getPaddingLeft();
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop()-getPaddingBottom();

        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);

        resetLines();

        int count = getChildCount();
        for(int i=0; i<count; ++i) {
            View child = getChildAt(i);
            
            // When refreshing is off, children past the last visible count are not measured, so
            // the collapsed view keeps the rows it had.
            if (! refreshing && i >= visibleCount) {
            	break;
            }

            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // An exact parent size becomes AT_MOST, so children wrap their content within the
            // available space.
            child.measure(MeasureSpec.makeMeasureSpec(maxWidth, wMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : wMode),
                    MeasureSpec.makeMeasureSpec(maxHeight, hMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : hMode));

            if(currentLine == null)
                currentLine = new FlowLine();
            int childWidth = child.getMeasuredWidth();

            // The child's width is added before the check and the spacing after it. With maxWidth
            // 300, spacing 20 and three widths of 100, the totals are 120 and 240; the third child
            // reaches 340, so it starts a second row at 120.
            currentLineWidth += childWidth;

            if(currentLineWidth > maxWidth) {
                // A child wider than the whole line gets a row of its own.
                if(currentLine.getViewCount() == 0) {
                    currentLine.addView(child);
                    if (! addCurrentLine()) {
                        break;
                    }
                } else {
                    // If the limit is hit here, the child that did not fit is left out of every
                    // row.
                    if (! addCurrentLine()) {
                        break;
                    }
                    currentLine.addView(child);
                    currentLineWidth += childWidth + horizontalSpacing;
                }

            } else {
                currentLine.addView(child);

                currentLineWidth += horizontalSpacing;

                // A row that is full once the spacing is added is closed at once.
                if(currentLineWidth >= maxWidth) {
                    if (! addCurrentLine()) {
                        break;
                    }
                }

            }
        }

        if(currentLine != null && currentLine.getViewCount() > 0 && !lines.contains(currentLine)) {
            lines.add(currentLine);
        }

        int width = MeasureSpec.getSize(widthMeasureSpec);
        
        int lineSize = lines.size();

        int line_height = 0;
        for (int i = 0; i < lineSize; i++)
        {	
            FlowLine mFlowLine = lines.get(i);
           
        	line_height += mFlowLine.lineHeight;
        }
       
        // Two rows of height 40 with a vertical spacing of 20 and no padding give 100, which
        // resolveSize then fits to the parent's constraint.
        int height = line_height + Math.max(lineSize-1, 0)*verticalSpacing + getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    public void setHorizontalSpacing(int hs){
        // Values of 0 or less are ignored, so the spacing cannot be set to zero.
        if (hs > 0){
            horizontalSpacing = hs;
        }
    }

    public void setVerticalSpacing(int vs){
        if (vs > 0){
            verticalSpacing = vs;
        }
    }
    
    
    int totalCount;
    
    public void setTotalView(int total) {
    	totalCount = total;
    }

    /**
     * onCountReady receives the number of children that were placed in rows.
     */
    interface MaxLinesListener {
        void onCountReady(int textSize);
    }
    
    MaxLinesListener maxLinesListener;
    
    public void setMaxTwoLine(MaxLinesListener listener) {
    	maxLinesListener = listener;
    }
    
    public void setRefresh(boolean needRefresh) {
    	refreshing = needRefresh;
    }


    public MyFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFlowLayout(Context context) {
        super(context);
    }

}
