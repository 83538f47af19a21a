/*
 * A ListView measured at the full height of its content. It also runs
 * AutoLayoutHelper.adjustChildren from the autolayout library before every measure pass.
 */
package net.ralrador.social.comm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyListView extends ListView {
    private final com.zhy.autolayout.utils.AutoLayoutHelper autoLayoutHelper = new com.zhy.autolayout.utils.AutoLayoutHelper(this);

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //expandSpec  横轴大小/横轴模式，纵轴大小/纵轴模式
        if (!isInEditMode()) {
            autoLayoutHelper.adjustChildren();
        }
        // The largest size MeasureSpec can hold, with AT_MOST, so every item is measured.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
