/*
 * Draws a tab row bound to a ViewPager. setViewPager installs a fragment adapter, registers this
 * layout as the pager's page-change listener and builds equal-weight TextView tabs. Tab clicks
 * move the pager, and the pager's callbacks write back currentTab and pageOffset. onDraw reads
 * those to place the indicator, and updateTabStyles reads currentTab to colour the titles.
 * Indicator setters only redraw, while text setters restyle every tab.
 */
package com.daldaro.livefeature.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Tab strip over a ViewPager of fragments: one equal-width tab a title, an indicator line under the
 * selected tab, and the selected title in its own colour (and bold when asked). Sizes are pixels.
 */
public class AutoSlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * Told each time the pager settles on a page, whether by swipe or by a tab click.
     */
    public interface OnPageSelectListener {
        void onPageSelected(int position);
    }

    /**
     * Holds one TextView per title, and a child's index equals its page position.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int currentTab;
    /**
     * Fraction from 0 up to under 1 of the way from currentTab toward the next page; it is set
     * while swiping and cleared once a page is selected.
     */
    private float pageOffset;
    private int indicatorColor = Color.parseColor("#ffffff");
    /**
     * Zero or less means the bar spans the whole tab; a positive value narrower than the tab gives
     * a centred bar of that width.
     */
    private float indicatorWidth = -1;
    private float indicatorHeight = 4;
    private int textSelectColor = Color.parseColor("#ffffff");
    private int textUnselectColor = Color.parseColor("#999999");
    private float textSize = 30;
    private boolean textBoldWhenSelected;
    private OnTabSelectListener tabSelectListener;
    private OnPageSelectListener pageSelectListener;

    public AutoSlidingTabLayout(Context context) {
        this(context, null);
    }

    public AutoSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Filling the viewport stretches the container to this view's width, so the weight-1 tabs
        // share all of it. ViewGroups skip onDraw by default, so setWillNotDraw(false) is what
        // makes the indicator appear.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Fills the pager with the fragments (in the order of titles) and builds one tab a title.
     */
    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity activity, ArrayList<Fragment> fragments) {
        this.viewPager = vp;
        // The adapter's count comes from fragments while titles are indexed by position, so titles
        // needs at least one entry per fragment.
        vp.setAdapter(new TabPagerAdapter(activity.getSupportFragmentManager(), fragments, titles));
        // Removing first keeps a repeated call from registering this layout twice and doubling
        // every callback.
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        currentTab = vp.getCurrentItem();
        tabsContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(titles[i]);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking another tab moves the pager first, which reaches onPageSelected and
                    // restyles, then tells the listener. Clicking the selected tab only reports a
                    // reselect.
                    if (viewPager.getCurrentItem() != position) {
                        viewPager.setCurrentItem(position);
                        if (tabSelectListener != null) {
                            tabSelectListener.onTabSelect(position);
                        }
                    } else if (tabSelectListener != null) {
                        tabSelectListener.onTabReselect(position);
                    }
                }
            });
            // Zero width with weight 1 gives each tab an equal share; for example, 3 tabs in 900px
            // are 300px each.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        }
        updateTabStyles();
    }

    public void setCurrentTab(int currentTab) {
        // Stored before the pager moves, so the tabs are restyled correctly even when no pager is
        // attached.
        this.currentTab = currentTab;
        if (viewPager != null) {
            viewPager.setCurrentItem(currentTab);
        }
        updateTabStyles();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.tabSelectListener = listener;
    }

    public void setOnPageSelectListener(OnPageSelectListener listener) {
        this.pageSelectListener = listener;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorWidth(float indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
        invalidate();
    }

    public void setIndicatorHeight(float indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        invalidate();
    }

    public void setTextSelectColor(int textSelectColor) {
        this.textSelectColor = textSelectColor;
        updateTabStyles();
    }

    public void setTextsize(float textSize) {
        this.textSize = textSize;
        updateTabStyles();
    }

    public void setTextBoldWhenSelected(boolean textBoldWhenSelected) {
        this.textBoldWhenSelected = textBoldWhenSelected;
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == currentTab;
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(selected ? textSelectColor : textUnselectColor);
            tab.setTypeface(null, selected && textBoldWhenSelected ? Typeface.BOLD : Typeface.NORMAL);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An index past the last tab yields null, so nothing is drawn; the same happens when
        // indicatorHeight is zero or less.
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null || indicatorHeight <= 0) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        // While swiping the indicator slides toward the next tab.
        View next = tabsContainer.getChildAt(currentTab + 1);
        if (pageOffset > 0 && next != null) {
            // Example: tab 0 spans 0..200, tab 1 spans 200..400 and pageOffset is 0.25, which
            // gives left 50 and right 250.
            left += pageOffset * (next.getLeft() - left);
            right += pageOffset * (next.getRight() - right);
        }
        // Narrowing comes after interpolation, so the bar stays centred on the moving span. With a
        // span of 50..250 and indicatorWidth 60, the bar runs from 120 to 180.
        if (indicatorWidth > 0 && indicatorWidth < right - left) {
            float center = (left + right) / 2;
            left = center - indicatorWidth / 2;
            right = center + indicatorWidth / 2;
        }
        indicatorPaint.setColor(indicatorColor);
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The pager reports the left page of the pair in view, so swiping back from page 2 to page
        // 1 passes position 1 with a falling offset. Only the indicator moves here; titles are
        // restyled in onPageSelected.
        currentTab = position;
        pageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        pageOffset = 0;
        updateTabStyles();
        if (pageSelectListener != null) {
            pageSelectListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private static class TabPagerAdapter extends FragmentPagerAdapter {
        private final ArrayList<Fragment> fragments;
        private final String[] titles;

        TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
