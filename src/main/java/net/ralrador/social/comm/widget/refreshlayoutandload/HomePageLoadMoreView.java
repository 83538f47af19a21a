/*
 * A LoadMoreView whose only change is the footer layout it inflates; that layout must hold the
 * same view ids LoadMoreView looks up, since the parent constructor finds them right after
 * inflating.
 */
package net.ralrador.social.comm.widget.refreshlayoutandload;

import android.content.Context;
import android.util.AttributeSet;

import net.ralrador.social.R;

public class HomePageLoadMoreView extends LoadMoreView {
    public HomePageLoadMoreView(Context context) {
        super(context);
    }

    public HomePageLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageLoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLoadMoreView() {
        return R.layout.homepage_view_load_over;
    }

}
