/*
 * Shows a horizontal row of text tabs, each tied to one fragment in a container, and keeps one
 * fragment shown at a time. setTabData builds the tabs, adds every fragment hidden in one
 * transaction and selects tab 0; clicks and setCurrentTab then show the chosen fragment, hide the
 * others, restyle the tab texts and redraw. The indicator bar and the dividers are painted over
 * the children in dispatchDraw from the current tab's bounds. Style setters that only affect tabs
 * as they are built must run before setTabData.
 */
package com.daldaro.basefeature.modules.loginregister.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of tabs (two on the login screen), each tied to a fragment in a container: selecting a tab
 * shows its fragment and hides the others. The selected tab is marked by an indicator bar.
 */
public class TwoTabLayout extends LinearLayout {

    /**
     * Selected tabs use this color for text and for the indicator; the others use the grey below.
     */
    private static final int COLOR_SELECTED = 0xFF2899E6;
    private static final int COLOR_UNSELECTED = 0xFF909090;

    private final List<TextView> tabViews = new ArrayList<>();
    /**
     * Parallel to tabViews: index i of each list belongs to the same tab.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    private int containerId;
    /**
     * -1 means nothing selected yet; getCurrentFragment then returns null and no indicator is
     * drawn.
     */
    private int currentTab = -1;
    private OnTabSelectListener listener;

    /**
     * Read only while setTabData builds tabs, so changing it later leaves existing tabs as they
     * are.
     */
    private boolean tabSpaceEqual = true;
    private boolean indicatorEnable = true;
    private boolean textBold;
    /**
     * Only Gravity.TOP puts the indicator at the top; any other value draws it at the bottom.
     */
    private int indicatorGravity = Gravity.BOTTOM;
    private float indicatorCornerRadius;
    /**
     * Indicator size in pixels; the bar is centred on the selected tab whatever the tab's width.
     */
    private int indicatorWidth = 60;
    private int indicatorHeight = 6;
    private float dividerWidth;
    /**
     * Transparent by default, so no dividers are drawn until a visible color and a positive width
     * are both set.
     */
    private int dividerColor = Color.TRANSPARENT;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TwoTabLayout(Context context) {
        this(context, null);
    }

    public TwoTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(COLOR_SELECTED);
    }

    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        this.tabSpaceEqual = tabSpaceEqual;
    }

    public void setIndicatorEnable(boolean indicatorEnable) {
        this.indicatorEnable = indicatorEnable;
        invalidate();
    }

    public void setDividerWidth(float dividerWidth) {
        this.dividerWidth = dividerWidth;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    /**
     * Stored for tabs built later and applied to the existing ones at once.
     */
    public void setTabPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        for (TextView tab : tabViews) {
            tab.setPadding(left, top, right, bottom);
        }
    }

    public void setIndicatorGravity(int gravity) {
        this.indicatorGravity = gravity;
        invalidate();
    }

    public void setIndicatorCornerRadius(float radius) {
        this.indicatorCornerRadius = radius;
        invalidate();
    }

    public void setIndicatorWidth(int width) {
        this.indicatorWidth = width;
        invalidate();
    }

    public void setIndicatorHeight(int height) {
        this.indicatorHeight = height;
        invalidate();
    }

    public void setTextBold(boolean bold) {
        this.textBold = bold;
        updateTabStyles();
    }

    /**
     * Builds one tab per item; the fragment at the same index goes into the container.
     */
    public void setTabData(List<TabItem> items, FragmentActivity activity, int containerId, List<Fragment> fragments) {
        // Tabs and fragments are matched by index, so the counts must agree.
        if (items.size() != fragments.size()) {
            throw new IllegalArgumentException("tabs and fragments must be as many");
        }
        // Copied so later changes to the passed list cannot shift the index match.
        this.fragments = new ArrayList<>(fragments);
        this.fragmentManager = activity.getSupportFragmentManager();
        this.containerId = containerId;
        removeAllViews();
        tabViews.clear();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(items.get(i).title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            // index is a final copy of i so each listener keeps its own tab position.
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(index);
                }
            });
            // With equal spacing each tab gets width 0 and weight 1, so two tabs split the row
            // half and half; otherwise each tab is as wide as its text.
            LayoutParams params = tabSpaceEqual
                    ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            addView(tab, params);
            tabViews.add(tab);
            Fragment fragment = fragments.get(i);
            // Each fragment is added and hidden in the same transaction, tagged with its class
            // name plus index so two fragments of one class get distinct tags.
            transaction.add(containerId, fragment, fragment.getClass().getName() + i);
            transaction.hide(fragment);
        }
        // Committed at once so the fragments are in the manager before setCurrentTab below shows
        // one.
        transaction.commitNowAllowingStateLoss();
        // Reset so setCurrentTab(0) is not skipped as a repeat when tab 0 was already current, and
        // reports no unselect for a tab of the old data.
        currentTab = -1;
        setCurrentTab(0);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int index) {
        // Out-of-range indexes, including every index when there are no tabs, are ignored without
        // a callback.
        if (index < 0 || index >= tabViews.size()) {
            return;
        }
        int previous = currentTab;
        // Re-selecting the current tab does nothing, so listeners are not told twice.
        if (previous == index) {
            return;
        }
        currentTab = index;
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                if (i == index) {
                    transaction.show(fragments.get(i));
                } else {
                    transaction.hide(fragments.get(i));
                }
            }
            transaction.commitNowAllowingStateLoss();
        }
        updateTabStyles();
        invalidate();
        // The old tab is reported unselected before the new one is selected; on the first
        // selection previous is -1 and only onTabSelected fires.
        if (listener != null) {
            if (previous >= 0) {
                listener.onTabUnselected(previous);
            }
            listener.onTabSelected(index);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public Fragment getCurrentFragment() {
        return currentTab < 0 || currentTab >= fragments.size() ? null : fragments.get(currentTab);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabViews.size(); i++) {
            TextView tab = tabViews.get(i);
            boolean selected = i == currentTab;
            tab.setTextColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
            // Bold only when bold text is enabled and the tab is selected; all other tabs are
            // normal.
            tab.setTypeface(Typeface.DEFAULT, textBold && selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the dividers and indicator paint over the tab texts.
        super.dispatchDraw(canvas);
        if (dividerWidth > 0 && Color.alpha(dividerColor) > 0) {
            dividerPaint.setColor(dividerColor);
            dividerPaint.setStrokeWidth(dividerWidth);
            // A divider sits on the left edge of every tab but the first, across the middle half
            // of the height: for a height of 80 it runs from 20 to 60.
            for (int i = 1; i < tabViews.size(); i++) {
                float x = tabViews.get(i).getLeft();
                canvas.drawLine(x, getHeight() / 4f, x, getHeight() * 3 / 4f, dividerPaint);
            }
        }
        if (!indicatorEnable || currentTab < 0 || currentTab >= tabViews.size()) {
            return;
        }
        TextView tab = tabViews.get(currentTab);
        // Example: a tab from 0 to 200 with the default width 60 gives a bar from 70 to 130; on a
        // view 100 high with height 6 and bottom gravity it spans 94 to 100.
        float center = (tab.getLeft() + tab.getRight()) / 2f;
        float top = indicatorGravity == Gravity.TOP ? 0 : getHeight() - indicatorHeight;
        RectF rect = new RectF(center - indicatorWidth / 2f, top, center + indicatorWidth / 2f, top + indicatorHeight);
        canvas.drawRoundRect(rect, indicatorCornerRadius, indicatorCornerRadius, indicatorPaint);
    }

    public static class TabItem {
        final String title;

        public TabItem(String title) {
            this.title = title;
        }
    }

    public interface OnTabSelectListener {
        void onTabSelected(int position);

        void onTabUnselected(int position);
    }
}
