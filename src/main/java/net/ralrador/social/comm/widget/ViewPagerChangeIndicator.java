/*
 * Horizontal tab strip kept in step with a ViewPager. Tabs come from XML children or from
 * setTabItemTitles, each sized to the screen width divided by visibleTabCount, and clicking a tab
 * moves the pager. setViewPager installs the pager listener. That listener forwards events to an
 * optional PageChangeListener, highlights the selected tab and passes scroll progress to
 * onPageOffset. That progress, together with the width and offset from onSizeChanged, places a
 * filled bar that dispatchDraw paints under the tabs. When the pager moves past the last fully
 * visible tabs, the strip scrolls as well.
 */
package net.ralrador.social.comm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.font.FontHolder;

/**
 * viewpager导航指示器
 */
public class ViewPagerChangeIndicator extends LinearLayout {

    /**
     * Text colour of the selected tab, the same green the bar is painted with.
     */
    private static final int ACTIVE_COLOR = Color.parseColor("#0bb375");
    /**
     * Distance in pixels the bar has moved from the first tab, set by onPageOffset and added to
     * the translation in dispatchDraw.
     */
    private int scrollOffset;
    /**
     * Divisor for every tab width and the bar offset.
     */
    private int visibleTabCount;
    private List<String> titles;
    private int arrowWidth;
    private Path path;
    private Paint paint;
    private int halfArrowWidth;
    private ViewPager viewPager;
    private int arrowOffset;
    public PageChangeListener pageChangeListener;
    /**
     * Upper limit in pixels for the bar width computed in onSizeChanged.
     */
    private final int maxArrowWidth = 90;

    public ViewPagerChangeIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerChangeIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator);
        // Reads position 1 of the ViewPagerIndicator styleable array, defaulting to 4. A negative
        // value is reset to 4.
        visibleTabCount = a.getInt(1, 4);
        if (visibleTabCount < 0) {
            visibleTabCount = 4;
        }
        a.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#0bb375"));
        paint.setStyle(Paint.Style.FILL);
        // Rounds the bar's corners with a radius of 3.
        paint.setPathEffect(new CornerPathEffect(3));
    }

    /**
     * 创建一个textview
     */
    private View createTab(String text) {
        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Width comes from the full screen width rather than this view's width, so tabs line up
        // only when the strip spans the screen.
        layoutParams.width = getScreenWidth() / visibleTabCount;
        textView.setText(text);
        textView.setTypeface(FontHolder.TYPEFACE);
        textView.setGravity(Gravity.CENTER);
        // Text size is a percentage-scaled 30 from AutoUtils, given in raw pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(30));
        textView.setTextColor(getResources().getColor(R.color.gray_b));
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    private void updateArrowPath() {

        halfArrowWidth = arrowWidth / 2;
        path = new Path();
        // Spans x from -arrowWidth (rounded down to even) to 2 × arrowWidth, and y from -8 to 0.
        // Example: arrowWidth 60 gives x from -60 to 120.
        path.moveTo(-halfArrowWidth * 2, 0f);
        path.lineTo(arrowWidth * 2, 0f);
        path.lineTo(arrowWidth * 2, -8);
        path.lineTo(-halfArrowWidth * 2, -8);
        path.close();
    }


    private void highlightTab(int index) {
        // Every tab is reset first, so only one stays green. An index with no child gets null from
        // getChildAt, which fails the instanceof check, so nothing is highlighted.
        resetTabColors();
        View tabView = getChildAt(index);
        if (tabView instanceof TextView) {
            ((TextView) tabView).setTextColor(ACTIVE_COLOR);
        }

    }

    private void resetTabColors() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(getResources().getColor(R.color.text_black_default));
            }
        }
    }

    private void bindTabClicks() {
        int count = getChildCount();
        for (int j = 0; j < count; j++) {
            // Each listener captures its own index. The click calls viewPager, so setViewPager
            // must run before any tab is clicked.
            final int index = j;
            View tabView = getChildAt(j);
            tabView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);

                    // Only tabs 0 to 2 run an extra hook; later tabs just change the page.
                    switch (index) {
                        case 0:
                            onFirstTabClick();
                            break;
                        case 1:
                            onSecondTabClick();
                            break;
                        case 2:
                            onThirdTabClick();
                            break;
                    }
                }
            });
        }
    }

    private void onFirstTabClick() {
    }

    private void onSecondTabClick() {
    }

    private void onThirdTabClick() {
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 滚动事件
     *
     * @param position
     * @param positionOffset
     */
    public void onPageOffset(int position, float positionOffset) {
        // Uses this view's current width, unlike the screen width used when the tabs were sized.
        int tabWidth = getWidth() / visibleTabCount;
        // Example: width 1080 with 4 visible tabs gives tabWidth 270. Position 1 with offset 0.5
        // gives scrollOffset 405.
        scrollOffset = (int) (tabWidth * (position + positionOffset));
        // Scrolls only when there are more tabs than fit and the pager is moving forward from
        // position visibleTabCount - 2 or later. Example: 4 visible, 6 tabs, position 3, offset
        // 0.5 gives i = 1 and scrollTo(405).
        if (position >= visibleTabCount - 2 && positionOffset > 0 && (getChildCount() > visibleTabCount)) {
            if (visibleTabCount != 1) {
                int i = position - (visibleTabCount - 2);
                Log.e("TAG", (i * tabWidth + (int) (tabWidth * positionOffset))+"");
                scrollTo(i * tabWidth + (int) (tabWidth * positionOffset), 0);
            } else {
                // With a single visible tab, the strip scrolls one full tab per page.
                scrollTo(position * tabWidth + (int) (tabWidth * positionOffset), 0);
            }
        }
        // Redraws so dispatchDraw picks up the new scrollOffset.
        invalidate();
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // The bar's bottom edge sits 2 px below the view's bottom, and it moves right by the tab
        // offset plus the travelled distance.
        canvas.translate(arrowOffset + scrollOffset, getHeight() + 2);
        canvas.drawPath(path, paint);
        canvas.restore();
        // Children are drawn after the bar, so tabs paint over any overlap.
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int childCount = getChildCount();
        if (childCount == 0) return;
        for (int i = 0; i < childCount; i++) {
            final View view = getChildAt(i);
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            // Zero weight makes the fixed width below decide the tab width instead of sharing
            // leftover space by weight.
            lp.weight = 0;
            lp.width = getScreenWidth() / visibleTabCount;
            view.setLayoutParams(lp);
        }
        // Binds clicks for XML children; setTabItemTitles binds again for tabs it creates.
        bindTabClicks();//给每个tab添加点击事件

    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Two visible tabs take a tenth of a tab's width, every other count a sixth. Example:
        // w = 1080 with 3 tabs gives 1080 / 18 = 60, and arrowOffset 180 - 30 = 150 centres the
        // bar under the first tab.
        if (this.visibleTabCount == 2) {
            arrowWidth = (int) (w / (visibleTabCount * 10f));
        } else {
            arrowWidth = (int) (w / (visibleTabCount * 6f));
        }
        // Example: w = 2160 with 3 tabs gives 120, which is capped to 90.
        arrowWidth = Math.min(arrowWidth, maxArrowWidth);
        arrowOffset = w / visibleTabCount / 2 - arrowWidth / 2;
        updateArrowPath();
    }

    public void setItemClickEnable(boolean enable) {
        int i = getChildCount();

        for (int j = 0; j < i; j++) {
            View v = getChildAt(j);
            // Disabled children stop delivering clicks, so taps no longer move the pager.
            v.setEnabled(enable);
        }
    }

    /**
     * viewpager滚动监听
     *
     * @param l
     */
    public void setOnPageChangeListener(PageChangeListener l) {
        // Read on every pager event, so it can be set before or after setViewPager.
        this.pageChangeListener = l;
    }

    //viewpager滚动回调接口
    public interface PageChangeListener {
        void onPageScrolled2(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected2(int position);

        void onPageScrollStateChanged2(int state);
    }

    public void setTabItemTitles(List<String> titles) {
        // A null or empty list is ignored and leaves the current tabs in place.
        if (titles != null && titles.size() > 0) {
            // Replaces all existing tabs, XML ones included.
            this.removeAllViews();
            this.titles = titles;
            for (String title : this.titles) {
                View v = createTab(title);
                this.addView(v);
            }
            /**
             * 给每个tab添加点击事件
             */
            bindTabClicks();
        }
    }

    public void setViewPager(ViewPager viewPager, int index) {
        this.viewPager = viewPager;
        // Uses the pager's single-listener setter, so it replaces any listener set earlier through
        // the same method.
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (null != pageChangeListener) {
                    pageChangeListener.onPageScrollStateChanged2(state);
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The bar is updated first, whether or not an outside listener is set.
                onPageOffset(position, positionOffset);

                if (null != pageChangeListener) {
                    pageChangeListener.onPageScrolled2(position, positionOffset, positionOffsetPixels);
                }

            }

            @Override
            public void onPageSelected(int position) {
                if (null != pageChangeListener) {
                    pageChangeListener.onPageSelected2(position);
                }
                highlightTab(position);
                /**如果index 比较小恢复滚动位置*/
                if (position <= visibleTabCount - 2) {
                    // Example: with 4 visible tabs, selecting page 0, 1 or 2 scrolls the strip
                    // back to its start.
                    scrollTo(0, 0);
                }
            }
        });
        viewPager.setCurrentItem(index);
        // Highlights directly so the starting tab is coloured even if the pager sends no selection
        // event.
        highlightTab(index);
    }

    /***设置可见tab数量*/
    public void setVisibleTabCount(int visibleTabCount) {
        // Only stores the count; existing tab widths, the bar width and the bar offset are
        // recomputed only by later createTab or onSizeChanged calls.
        this.visibleTabCount = visibleTabCount;
    }

}
