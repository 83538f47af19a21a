package net.ralrador.social.comm.refreshlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import net.ralrador.social.comm.refreshlayout.util.ScrollChecker;

/**
 * A vertical layout of a header, a navigation bar and a content view (its last child), put as the content of a
 * {@link BGARefreshLayout}: a pull refreshes only while the layout and its content are both scrolled to the top.
 */
public class BGAStickyNavLayout extends LinearLayout {

    public BGAStickyNavLayout(Context context) {
        this(context, null);
    }

    public BGAStickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isContentAtTop() {
        if (getChildCount() == 0) {
            return true;
        }
        View content = getChildAt(getChildCount() - 1);
        if (content instanceof RecyclerView) {
            return ScrollChecker.isRecyclerViewAtTop((RecyclerView) content);
        } else if (content instanceof AbsListView) {
            return ScrollChecker.isListViewAtTop((AbsListView) content);
        }
        return ScrollChecker.isViewAtTop(content);
    }
}
