/*
 * Lays the tabs out in one horizontal LinearLayout inside the scroll view and draws a bar under
 * them after the children. Two kinds of state are kept. currentItem is the selected tab and drives
 * tab states and text colours. scrollPosition and scrollOffset hold the page being scrolled from
 * and the fraction toward the next one, and move only the bar. setCurrentItem resets both and
 * scrolls the tab to the centre, while onPageScrolled changes only the bar state. Tab taps are not
 * acted on here but reported to the select listener.
 */
package net.ralrador.social.comm.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * A row of tabs that scrolls sideways, with a {@link ColorBar} under the selected tab that follows the pages as
 * they scroll. Filled and driven by {@link IndicatorViewPager}.
 */
public class ScrollIndicatorView extends HorizontalScrollView {

    interface OnItemSelectListener {
        void onItemSelected(int position);
    }

    private final LinearLayout tabsLayout;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorBar scrollBar;
    private OnTransitionTextListener transitionListener;
    private OnItemSelectListener itemSelectListener;
    private int currentItem;
    private int scrollPosition;
    private float scrollOffset;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With fillViewport, a row narrower than the view is stretched to the view's width, which
        // lets the zero-width, weight-1 tabs share it evenly; a wider row just scrolls.
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabsLayout = new LinearLayout(context);
        tabsLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnTransitionListener(OnTransitionTextListener listener) {
        transitionListener = listener;
        updateTabStates();
    }

    public void setScrollBar(ColorBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    void setOnItemSelectListener(OnItemSelectListener listener) {
        itemSelectListener = listener;
    }

    /** Puts the tabs in, each an equal share of the row when they fit. */
    void setTabs(List<View> tabs) {
        tabsLayout.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            View tab = tabs.get(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            tabsLayout.addView(tab, params);
            // The tap only reports the tab's position; the selection changes once the listener
            // turns the page and setCurrentItem is called.
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemSelectListener != null) {
                        itemSelectListener.onItemSelected(position);
                    }
                }
            });
        }
        // A selection past the new tabs falls back to the first: a selected 5 with 3 new tabs
        // becomes 0.
        if (currentItem >= tabs.size()) {
            currentItem = 0;
        }
        scrollPosition = currentItem;
        scrollOffset = 0;
        updateTabStates();
    }

    View getTab(int position) {
        return position >= 0 && position < tabsLayout.getChildCount() ? tabsLayout.getChildAt(position) : null;
    }

    int getCurrentItem() {
        return currentItem;
    }

    void setCurrentItem(int position) {
        // An out-of-range position is stored as it is: no tab is marked selected, nothing scrolls
        // and no bar is drawn.
        currentItem = position;
        scrollPosition = position;
        scrollOffset = 0;
        updateTabStates();
        View tab = getTab(position);
        if (tab != null) {
            // Centres the tab: in a 400 px wide view, a tab at left 500 that is 100 px wide
            // scrolls to 350 and sits at 150..250 on screen. HorizontalScrollView keeps the value
            // within its scroll range, so tabs near the edges stop at the ends.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    void onPageScrolled(int position, float offset) {
        // Only the bar follows the drag; the selected tab changes when the pager reports the new
        // page.
        scrollPosition = position;
        scrollOffset = offset;
        invalidate();
    }

    private void updateTabStates() {
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            View tab = tabsLayout.getChildAt(i);
            // Drives any state-list backgrounds or colours that the tabs define for the selected
            // state.
            tab.setSelected(i == currentItem);
            if (transitionListener != null) {
                transitionListener.onSelectChanged(tab, i == currentItem);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the tabs so that the bar lies over them, along the very bottom of the view.
        super.dispatchDraw(canvas);
        View tab = getTab(scrollPosition);
        if (scrollBar == null || tab == null) {
            return;
        }
        float left = tab.getLeft();
        float tabWidth = tab.getWidth();
        View next = getTab(scrollPosition + 1);
        // Between pages the bar slides and resizes toward the next tab. Take tab 0 at 0 and 100
        // wide, and tab 1 at 100 and 140 wide: an offset of 0.5 gives left 50 and width 120, and a
        // ColorBar width of 60 then puts the bar at 80 to 140. On the last tab there is no next
        // one, so the bar stays put.
        if (next != null && scrollOffset > 0) {
            left += (next.getLeft() - tab.getLeft()) * scrollOffset;
            tabWidth += (next.getWidth() - tab.getWidth()) * scrollOffset;
        }
        int barWidth = scrollBar.getWidth((int) tabWidth);
        float barLeft = left + (tabWidth - barWidth) / 2;
        barPaint.setColor(scrollBar.getColor());
        canvas.drawRect(barLeft, getHeight() - scrollBar.getHeight(), barLeft + barWidth, getHeight(), barPaint);
    }
}
