/*
 * A ScrollView whose measured height is capped at the screen height minus 50dp and 370dp,
 * converted to pixels with the context saved at construction. The parent's height spec is
 * replaced, while the width spec passes through unchanged.
 */
package net.ralrador.social.comm.widget.commentview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import net.ralrador.social.comm.utils.DensityUtils;
import net.ralrador.social.comm.utils.DisplayUtils;

/**
 * 在onMeasure()中把高度限制为屏幕高度减去50dp和370dp的ScrollView
 */
public class MyScrollView extends ScrollView {
    private Context context;


    public MyScrollView(Context context) {
        super(context);
        setContext(context);
    }


    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }


    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int
            heightMeasureSpec) {
        try {
            // At a density of 2, 50dp and 370dp give 100 and 740 px, so a 1920 px screen caps the
            // height at 1080 px with AT_MOST.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (
                    DisplayUtils.getScreenHeight() - DensityUtils
                    .dp2px(context, 50.0F) -
                    DensityUtils.dp2px(context, 370.0F)), MeasureSpec
                    .AT_MOST);
        } catch (Exception e) {
            // If computing the cap throws, the parent's original height spec is used.
            e.printStackTrace();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

}
