/*
 * Keeps a section header painted over the top of a list. The list registers itself as its own
 * scroll listener. On each scroll it asks the adapter which section the first visible row is in,
 * then builds or reuses that section's header view and measures it. It also works out how far the
 * next header pushes the pinned one up. dispatchDraw then paints the stored header at that offset.
 * An adapter that is not a PinnedSectionedHeaderAdapter gets no pinned header.
 */
package com.daldaro.livefeature.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps the header of the section at the top pinned while its items scroll, and
 * pushes it up when the next section's header arrives.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * What the adapter tells the list about its flat positions and section headers.
     */
    public interface PinnedSectionedHeaderAdapter {
        boolean isSectionHeader(int position);

        int getSectionForPosition(int position);

        View getSectionView(int section, View convertView, ViewGroup parent);

        int getSectionViewType(int section);

        int getCount();
    }

    private OnScrollListener scrollListener;
    private PinnedSectionedHeaderAdapter sectionedAdapter;
    private View pinnedHeader;
    private int pinnedSection = -1;
    private int pinnedViewType = -1;
    private float headerOffset;

    public PinnedHeaderListView(Context context) {
        super(context);
        // Registers through the superclass because the overridden setOnScrollListener only stores
        // a caller's listener and would never hook this list up.
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Dropping the old header and section makes the next scroll build a header from the new
        // adapter instead of keeping a stale one.
        pinnedHeader = null;
        pinnedSection = -1;
        sectionedAdapter = adapter instanceof PinnedSectionedHeaderAdapter ? (PinnedSectionedHeaderAdapter) adapter : null;
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (sectionedAdapter == null || sectionedAdapter.getCount() == 0 || visibleItemCount == 0) {
            pinnedHeader = null;
            headerOffset = 0;
            invalidate();
            return;
        }
        // The list's own header views come before the adapter's positions.
        int position = firstVisibleItem - getHeaderViewsCount();
        // Rows before the adapter's first position, such as the list's header views, or past its
        // count leave no section to pin.
        if (position < 0 || position >= sectionedAdapter.getCount()) {
            pinnedHeader = null;
            invalidate();
            return;
        }
        int section = sectionedAdapter.getSectionForPosition(position);
        int viewType = sectionedAdapter.getSectionViewType(section);
        // A header is rebuilt only when the section changes or no view of the same type is at
        // hand. A view of the matching type is passed back as convertView.
        View reuse = (viewType == pinnedViewType) ? pinnedHeader : null;
        if (section != pinnedSection || reuse == null) {
            pinnedHeader = sectionedAdapter.getSectionView(section, reuse, this);
            measureHeader(pinnedHeader);
            pinnedSection = section;
            pinnedViewType = viewType;
        }
        headerOffset = 0;
        // The next header pushes the pinned one up as it reaches it.
        for (int i = 1; i < visibleItemCount; i++) {
            int next = position + i;
            if (next < sectionedAdapter.getCount() && sectionedAdapter.isSectionHeader(next)) {
                // Child index i matches adapter position position + i because both count from the
                // first visible row.
                View nextHeader = getChildAt(i);
                if (nextHeader != null && nextHeader.getTop() < pinnedHeader.getMeasuredHeight()) {
                    // Example: the pinned header is 40px tall and the next header's top is at 25,
                    // which gives an offset of -15, so the pinned header shows 15px higher. Only
                    // the first header below is checked.
                    headerOffset = nextHeader.getTop() - pinnedHeader.getMeasuredHeight();
                }
                break;
            }
        }
        invalidate();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    private void measureHeader(View header) {
        ViewGroup.LayoutParams params = header.getLayoutParams();
        // A positive layout height is applied exactly; otherwise the header measures at its own
        // natural height.
        int heightSpec = (params != null && params.height > 0)
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        header.measure(widthSpec, heightSpec);
        // The header is not a child of the list, so laying it out here gives it the bounds that
        // draw uses.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the rows so the header covers them. Saving and restoring the canvas keeps
        // the translation and clip away from later drawing.
        super.dispatchDraw(canvas);
        if (pinnedHeader == null) {
            return;
        }
        int saveCount = canvas.save();
        canvas.translate(getPaddingLeft(), headerOffset);
        canvas.clipRect(0, 0, getWidth(), pinnedHeader.getMeasuredHeight());
        pinnedHeader.draw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
