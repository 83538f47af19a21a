/*
 * Draws a horizontal strip of tab titles above a ViewPager, with a small filled bar under the
 * current page, and keeps both in step with paging. Tabs come either from XML children, which
 * onFinishInflate resizes, or from setTabItemTitles. Each tab is the screen width divided by
 * visibleTabCount wide, and clicking a tab jumps to its page. setViewPager installs the pager's
 * page listener, which moves the bar and scrolls the strip through updateIndicatorOffset, recolors
 * the selected tab, and forwards every event to the optional PageChangeListener. onSizeChanged
 * sets the bar's size and start, and dispatchDraw paints the bar before the children.
 */
package net.ralrador.social.modules.subscribe;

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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.config.AppState;

/**
 * viewpager分类标签指示器
 */
public class ViewPagerIndicator extends LinearLayout {
    // 可见的TAB数量
    private int visibleTabCount;
    /**
     * Text color of the selected tab; it is the same value the constructor gives indicatorPaint.
     */
    private static final int highlightColor = Color.parseColor("#0bb375");

    /**
     * Bar width in pixels, recomputed in onSizeChanged as about a twelfth of a tab, capped by
     * maxIndicatorWidth.
     */
    private int indicatorWidth;
    /**
     * X of the bar under tab 0, chosen so the bar is centered in the first tab slot.
     */
    private int indicatorStartX;
    private final int maxIndicatorWidth = 90;
    /**
     * Pixel distance the bar has travelled from tab 0, set by updateIndicatorOffset and added to
     * indicatorStartX when drawing.
     */
    private int currentOffset;
    private Paint indicatorPaint;
    /**
     * Built by updateIndicatorPath from onSizeChanged; dispatchDraw uses it, so it must exist
     * before the first draw.
     */
    private Path indicatorPath;
    private int halfIndicatorWidth;

    /**
     * viewpager
     */
    private ViewPager viewPager;

    /**
     * tab标题集合
     */
    private List<String> tabTitles;

    /**
     * 指示器页变更监听器
     */
    public interface PageChangeListener {
        /**
         * 页面滑动状态变更
         *
         * @param state
         */
        void onPageScrollStateChanged2(int state);

        /**
         * 页面滑动
         *
         * @param position
         * @param positionOffset
         * @param positionOffsetPixels
         */
        void onPageScrolled2(int position, float positionOffset, int positionOffsetPixels);

        /**
         * 页面手动跳转
         *
         * @param position
         */
        void onPageSelected2(int position);
    }

    /**
     * Optional; every forwarding call in setViewPager checks it for null, so leaving it unset is
     * allowed.
     */
    public PageChangeListener pageChangeListener;//页面监听

    /**
     * 如果直接new出来的ViewPagerIndicator，调用此构造方法
     *
     * @param context
     */
    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    /**
     * 如果是在layout中自定义的ViewPagerIndicator，系统调用的是此构造方法
     *
     * @param context
     * @param attrs
     */
    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 获得自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator);
        // 获得可见的标签数量，默认是4个
        visibleTabCount = typedArray.getInt(1, 4);
        // A zero or negative attribute value falls back to the default of four visible tabs.
        if (visibleTabCount <= 0) {
            visibleTabCount = 4;
        }
        // The TypedArray must be recycled after the read, and the default of 4 has already been
        // applied by then.
        typedArray.recycle();
        // 绘制指示器
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(Color.parseColor("#0bb375"));
        indicatorPaint.setStyle(Paint.Style.FILL);
        // Rounds the corners of the bar path with a radius of 3 pixels.
        indicatorPaint.setPathEffect(new CornerPathEffect(3));

    }

    /**
     * 创建TAB
     *
     * @param title
     * @return
     */
    private View createTabView(String title) {
        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams params =
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Width uses the whole screen, not this view, e.g. 1080 px across 4 visible tabs gives 270
        // px per tab.
        params.width = getScreenWidth() / visibleTabCount;
        textView.setText(title);
        textView.setGravity(Gravity.CENTER);
        // Text size is a percentage-scaled width value from the auto-layout library, given in raw
        // pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(30));
        textView.setTextColor(getResources().getColor(R.color.text_black_default2));
        textView.setLayoutParams(params);
        textView.setTypeface(AppState.fontNormal);
        return textView;
    }

    /**
     * 更新指示器
     */
    private void updateIndicatorPath() {
        // Integer halving drops odd remainders, e.g. indicatorWidth 22 gives half 11 and a path
        // height of 11 / 2 = 5.
        halfIndicatorWidth = indicatorWidth / 2;
        indicatorPath = new Path();
        // With indicatorWidth 22 the rectangle runs from x = -22 to x = 44 and from y = 0 up to y
        // = -5, relative to the translate in dispatchDraw.
        indicatorPath.moveTo(-halfIndicatorWidth * 2, 0);
        indicatorPath.lineTo(indicatorWidth * 2, 0);
        indicatorPath.lineTo(indicatorWidth * 2, -halfIndicatorWidth / 2);
        indicatorPath.lineTo(-halfIndicatorWidth * 2, -halfIndicatorWidth / 2);
        indicatorPath.close();
    }

    /**
     * 高亮显示pos位置的tab
     *
     * @param pos
     */
    private void highlightTab(int pos) {
        // 清除tab颜色
        resetTabColors();
        // 设置高亮tab
        View view = getChildAt(pos);
        // getChildAt returns null for a position outside the tabs, so an out-of-range pos only
        // clears the colors.
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(highlightColor);
        }
    }

    /**
     * 清除tab颜色
     */
    private void resetTabColors() {
        // Resets every TextView child to the default color, so at most one tab stays highlighted
        // after highlightTab.
        for (int ix = 0; ix < getChildCount(); ix++) {
            View view = getChildAt(ix);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(getResources().getColor(R.color.text_black_default));
            }
        }
    }

    /**
     * 绑定tab点击监听器到viewPager
     */
    private void bindTabClickListeners() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final int pos = i;
            // 选择某tab项
            View view = getChildAt(i);
            // Each listener captures its own pos; clicks need setViewPager to have set viewPager
            // first.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // tab按钮点击时跳转到指定页
                    viewPager.setCurrentItem(pos);
                }
            });
        }
    }

    /**
     * 获得屏幕宽度
     *
     * @return
     */
    private int getScreenWidth() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * 根据viewPager滑动更新指示器偏移
     * position: viewPager当前页下标
     * pageOffset: 当前页滑动的幅度（页面宽度百分比）
     */
    public void updateIndicatorOffset(int position, float pageOffset) {
        // Offsets use this view's width while tabs are sized from the screen width, so the bar
        // lines up with the tabs only when the two widths are equal.
        int tabWidth = getWidth() / visibleTabCount;
        // E.g. width 1080 with 4 visible tabs gives tabWidth 270, and position 1 at pageOffset 0.5
        // gives 270 * 1.5 = 405.
        int currentPagerWidth = (int) (tabWidth * (position + pageOffset));
        this.currentOffset = currentPagerWidth;
        // 控件滚动到边界时 滚动
        if (position >= visibleTabCount - 2 && pageOffset > 0 && getChildCount() > visibleTabCount) {
            if (visibleTabCount != 1) {
                Log.e("TAG", "" + ((position - (visibleTabCount - 2)) * tabWidth + (int) (tabWidth * pageOffset)));

                // E.g. 4 visible tabs of 270 px, position 2 and offset 0.5 scroll to (2 - 2) * 270
                // + 135 = 135, which keeps the selected tab in the third slot.
                this.scrollTo(((position - (visibleTabCount - 2)) * tabWidth) + (int) (tabWidth * pageOffset), 0);
            } else {
                // With one visible tab the formula above would subtract -1 slots, so the strip
                // scrolls by whole pages instead.
                this.scrollTo((position * tabWidth) + (int) (tabWidth * pageOffset), 0);
            }
        }

        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        //绘制指示器
        canvas.save();
        // Moves the origin to the bar's current x and 2 px below the bottom edge; the path extends
        // upward from there.
        canvas.translate(indicatorStartX + currentOffset, getHeight() + 2);
        canvas.drawPath(indicatorPath, indicatorPaint);
        canvas.restore();

        // The bar is painted first, so the tab views are drawn over it.
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        //将tab标签和分割线的weight置零，同时重置宽度
        int cCount = getChildCount();
        // Without XML children there is nothing to resize and no click listeners are bound here.
        if (cCount == 0)
            return;
        for (int i = 0; i < cCount; i++) {
            View view = getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            // Zeroing the weight stops LinearLayout from stretching tabs, so the fixed width below
            // is what sets the size.
            lp.weight = 0;
            lp.width = getScreenWidth() / visibleTabCount;
            view.setLayoutParams(lp);
        }

        // Binds clicks for tabs declared in XML; tabs added later by setTabItemTitles are bound
        // there.
        bindTabClickListeners();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 指示器宽度被设置为一个tab的1/12或者maxIndicatorWidth，取最小的
        indicatorWidth = (int) ((w / visibleTabCount) * 0.083333336f);
        indicatorWidth = Math.min(indicatorWidth, maxIndicatorWidth);
        // Centers the bar in the first tab, e.g. 1080 / 4 / 2 - 22 / 2 = 135 - 11 = 124.
        indicatorStartX = w / visibleTabCount / 2 - indicatorWidth / 2;
        // 重新设置指示器
        updateIndicatorPath();
    }

    /**
     * 设置页面变更监听器
     *
     * @param listener
     */
    public void setOnPageChangeListener(PageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * 设置tab项标题
     *
     * @param titles
     */
    public void setTabItemTitles(List<String> titles) {
        // A null or empty list is ignored and the existing tabs stay; otherwise all children are
        // replaced.
        if (titles != null && titles.size() > 0) {
            this.removeAllViews();
            this.tabTitles = titles;
            for (String title : tabTitles) {
                // 添加tab
                addView(createTabView(title));
            }
            // 设置item的click事件
            bindTabClickListeners();
        }
    }

    /**
     * 设置关联的viewPager
     *
     * @param viewPager
     * @param pos
     */
    public void setViewPager(ViewPager viewPager, int pos) {
        this.viewPager = viewPager;
        // setOnPageChangeListener replaces any listener the pager had before, so other code should
        // listen through pageChangeListener.
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // 判断页面当前状态并调用监听器的方法
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged2(state);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The bar moves before the outside listener hears about the scroll.
                updateIndicatorOffset(position, positionOffset);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled2(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected2(position);
                }
                highlightTab(position);
                //滚动到首位置
                if (position <= visibleTabCount - 2) {
                    scrollTo(0, 0);
                }
            }
        });
        // 设置显示的页面及高亮tab项
        this.viewPager.setCurrentItem(pos);
        highlightTab(pos);
    }

    /**
     * Unlike the constructor, there is no fallback for values of zero or less; a zero would make
     * later width divisions throw ArithmeticException. Tabs that already exist keep their widths.
     */
    public void setVisibleTabCount(int visibleTabCount) {
        this.visibleTabCount = visibleTabCount;
    }

}
