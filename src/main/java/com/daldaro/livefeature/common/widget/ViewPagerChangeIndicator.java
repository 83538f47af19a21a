/*
 * Draws a row of tab labels above a ViewPager with a sliding bar that follows page scrolling. Tabs
 * come either from XML children or from setTabItemTitles, and each is sized to screen width
 * divided by visibleTabCount. setViewPager registers a listener whose scroll events move the bar
 * through updateIndicatorPosition and whose selection events recolour the tabs through selectTab.
 * The bar's width, its centring offset and its path are computed in onSizeChanged, so dispatchDraw
 * depends on a size pass having happened first.
 */
package com.daldaro.livefeature.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.livefeature.R;

import java.util.List;

public class ViewPagerChangeIndicator extends LinearLayout {
    private static int themeColor;

    static {
        // Runs once when the class loads; a site id other than 6 or 9 throws here, which Java
        // reports as ExceptionInInitializerError on first use of the class.
        switch (AspectLibApp.getmVisitSiteId()) {
            case 6:
                themeColor = Color.parseColor("#3598db");
                break;
            case 9:
                themeColor = Color.parseColor("#0bb375");
                break;
            default:
                throw new NullPointerException("visit site id is null by ViewPagerChangeIndicator");
        }
    }
    /**
     * Upper bound, in pixels, on the bar width computed in onSizeChanged.
     */
    private final int maxIndicatorWidth = 90;
    private Paint indicatorPaint;
    private Path indicatorPath;
    /**
     * Left edge that centres the bar under the first tab; indicatorX adds the scroll progress on
     * top of it.
     */
    private int indicatorOffset;
    private int indicatorX;
    private int indicatorWidth;
    private int halfIndicatorWidth;
    private int visibleTabCount;

    private ViewPager viewPager;
    private List<String> tabTitles;

    public PageChangeListener pageListener;

    public ViewPagerChangeIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerChangeIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator);

        // Defaults to 4 tabs; only negative values fall back to 4.
        visibleTabCount = ta.getInt(R.styleable.ViewPagerIndicator_visible_tab_count, 4);
        if (visibleTabCount < 0) {
            visibleTabCount = 4;
        }
        ta.recycle();

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(themeColor);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setPathEffect(new CornerPathEffect(3));
    }

    private View createTabView(String title) {
        TextView tv = new TextView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Width comes from the screen, not the parent: 1080 px over 4 visible tabs gives 270 px
        // per tab.
        lp.width = getScreenWidth() / visibleTabCount;
        tv.setText(title);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(30));
        tv.setLayoutParams(lp);
        return tv;
    }

    private void buildIndicatorPath() {
        halfIndicatorWidth = indicatorWidth / 2;
        indicatorPath = new Path();
        // The rectangle runs from minus twice the half width to twice the full width, and 8 px
        // upward from the origin; with indicatorWidth 45 the half is 22, so it spans x -44 to 90,
        // 134 px wide.
        indicatorPath.moveTo(-halfIndicatorWidth * 2, 0);
        indicatorPath.lineTo(indicatorWidth * 2, 0);
        indicatorPath.lineTo(indicatorWidth * 2, -8);
        indicatorPath.lineTo(-halfIndicatorWidth * 2, -8);
        indicatorPath.close();
    }

    private void resetTabColors() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(ContextCompat.getColor(getContext(), R.color.color_777777));
            }

        }
    }

    private void bindTabClickListeners() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final int index = i;
            View view = getChildAt(i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tab i selects page i, so child order must match page order.
                    viewPager.setCurrentItem(index);
                }
            });
        }
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        return dm.widthPixels;
    }

    public void selectTab(int position) {
        resetTabColors();
        View view = getChildAt(position);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(themeColor);
        }
    }

    public void updateIndicatorPosition(int position, float positionOffset) {
        int tabWidth = getWidth() / visibleTabCount;
        // Fractional page progress times tab width: tabWidth 270, position 1 and offset 0.5 give
        // indicatorX 405.
        indicatorX = (int) (tabWidth * (position + positionOffset));
        // The strip scrolls only while moving right from page visibleTabCount-2 onward and only
        // when there are more tabs than fit; with 4 visible and 6 tabs, position 2 at offset 0.5
        // scrolls to 135.
        if (position >= (visibleTabCount - 2) && positionOffset > 0 && getChildCount() > visibleTabCount) {
            if (visibleTabCount != 1) {
                this.scrollTo((int) (tabWidth * positionOffset) + (position - (visibleTabCount - 2)) * tabWidth,
                        0);
            } else {
                // With one visible tab the general formula would add an extra tab width, so this
                // scrolls exactly to the page position.
                this.scrollTo((int) (tabWidth * positionOffset) + position * tabWidth, 0);
            }
        }

        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // Drawn before the children so tab text sits above the bar; a y of height plus 2 places
        // the 8 px bar from 6 px above the bottom edge to 2 px below it.
        canvas.translate(indicatorOffset + indicatorX,
                getHeight() + 2);
        canvas.drawPath(indicatorPath, indicatorPaint);
        canvas.restore();

        super.dispatchDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int childCount = getChildCount();
        if (childCount == 0) return;
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            LinearLayout.LayoutParams lp = (LayoutParams) view.getLayoutParams();
            // Clears any XML weight so the fixed screen-based width takes effect.
            lp.weight = 0;
            lp.width = getScreenWidth() / visibleTabCount;
            view.setLayoutParams(lp);
        }
        bindTabClickListeners();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Two visible tabs take a tenth of a tab's width, every other count a sixth.
        if (visibleTabCount == 2) {
            indicatorWidth = (int) (w / (visibleTabCount * 10.f));
        } else {
            indicatorWidth = (int) (w / (visibleTabCount * 6.f));
        }

        // With w 1080 and 4 tabs, 1080/24 gives 45, under the 90 cap; the offset is then 135 - 22
        // = 113.
        indicatorWidth = Math.min(indicatorWidth, maxIndicatorWidth);
        indicatorOffset = w / visibleTabCount / 2 - indicatorWidth / 2;
        buildIndicatorPath();
    }

    public void setItemClickEnable(boolean enable){
        int count = getChildCount();
        for (int i = 0;i < count; i ++){
            View view = getChildAt(i);
            // Disabled children stop delivering clicks, so tab taps no longer change the page.
            view.setEnabled(enable);
        }
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        this.pageListener = listener;
    }

    public void setTabItemTitles(List<String> datas) {
        // A null or empty list is ignored and the current tabs stay.
        if (datas != null && datas.size() > 0) {
            this.removeAllViews();
            this.tabTitles = datas;

            for (String title : tabTitles) {
                addView(createTabView(title));
            }
            // Listeners are bound again because the old children were removed.
            bindTabClickListeners();
        }
    }

    public void setViewPager(ViewPager viewPager, int pos) {
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageListener != null) {
                    pageListener.onPageScrollStateChanged(state);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                updateIndicatorPosition(position, positionOffset);
                if (pageListener != null) {
                    pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (pageListener != null) {
                    pageListener.onPageSelected(position);
                }

                // Recolours the tabs after forwarding the event; early pages scroll the strip back
                // to its start.
                selectTab(position);
                if (position <= visibleTabCount - 2) {
                    scrollTo(0, 0);
                }
            }
        });
        this.viewPager.setCurrentItem(pos);
        // Called directly so the highlight is set even if setCurrentItem fires no selection event,
        // as when pos is already the current page.
        selectTab(pos);
    }

    public void setVisibleTabCount(int count) {
        // Only stores the count; existing tab widths and the bar size change only on the next
        // createTabView or onSizeChanged.
        this.visibleTabCount = count;
    }

    public interface PageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
