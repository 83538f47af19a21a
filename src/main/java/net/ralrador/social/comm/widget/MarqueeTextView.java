/*
 * A TextView that always reports itself focused, so a marquee set on it keeps running while other
 * views hold the real focus.
 */
package net.ralrador.social.comm.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 跑马灯文字滚动
 */
public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context) {
        super(context);
    }
    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * 始终视为已获取焦点，使跑马灯持续滚动
     */
    @Override
    public boolean isFocused() {
        // Only this query changes; requestFocus and other focus handling stay as in TextView.
        return true;
    }
}
