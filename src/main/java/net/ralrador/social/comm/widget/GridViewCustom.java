/*
 * A GridView that sizes itself to the height of all its rows, so every row is laid out at once
 * when it sits inside a scrolling parent.
 */
package net.ralrador.social.comm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 自定义的GridView，将高度设置为全部展开
 */
public class GridViewCustom extends GridView {
    public boolean enabled = true;

    public GridViewCustom(Context context) {
        this(context, null);
    }

    public GridViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public GridViewCustom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so MAX_VALUE >> 2 is the largest size
        // that fits; AT_MOST lets the grid take all the height its content needs.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
