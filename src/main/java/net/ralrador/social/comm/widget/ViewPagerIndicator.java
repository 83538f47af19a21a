/*
 * Turns a horizontal LinearLayout into a tab strip for a ViewPager, with a filled bar drawn under
 * the selected tab. Tabs come from XML children (sized in onFinishInflate) or from
 * setTabItemTitles, each one screen width divided by visibleTabCount wide, and clicking a tab sets
 * the pager's current item. After setViewPager registers internalPageListener, pager scroll
 * callbacks move the bar through updateIndicatorPosition and scroll the strip once the pager
 * passes the last visible tabs; selection callbacks recolor the tab texts. Bar size and base
 * offset are computed in onSizeChanged, and every event is also forwarded to an optional
 * PageChangeListener.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.config.AppState;

public class ViewPagerIndicator extends LinearLayout {
    private static final int SELECTED_COLOR = Color.parseColor("#0bb375");
    /**
     * Upper bound in pixels for indicatorWidth, applied in onSizeChanged.
     */
    private final int maxIndicatorWidth = 90;

    private List<String> tabTitles;

    public PageChangeListener pageChangeListener;

    /**
     * Horizontal shift of the bar in pixels, set from the pager's scroll position by
     * updateIndicatorPosition.
     */
    private int indicatorTranslate;
    private int indicatorWidth;                   // tab indicator width
    private int indicatorHalfWidth;              //half of indicator width
    private int indicatorOffset;                 //x offset of the indicator
    private Path indicatorPath;
    private Paint indicatorPaint;

    private ViewPager viewPager;
    // How many tabs are visible of total tab count
    private int  visibleTabCount;

    /**
     * Registered on the pager by setViewPager and removed by detachPager; it updates the bar and
     * tab colors and relays each event to pageChangeListener.
     */
    private ViewPager.OnPageChangeListener internalPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.scrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            updateIndicatorPosition(position, positionOffset);
            if (pageChangeListener != null) {
                pageChangeListener.pageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (pageChangeListener != null) {
                pageChangeListener.pageSelected(position);
            }
            highlightTab(position);

            // Reset the scroll when the selected tab lies within the first visible tabs
            if (position <= visibleTabCount - 2)
                scrollTo(0, 0);
        }
    };

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator);
        // Uses the styleable attribute at index 1, with a default of 4. Zero or negative values
        // also fall back to 4.
        visibleTabCount = a.getInt(1, 4);
        if (visibleTabCount <= 0)
            visibleTabCount = 4;
        a.recycle();

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(Color.parseColor("#0bb375"));
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setPathEffect(new CornerPathEffect(3));
    }

    private View createTabView(String title) {
        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams =
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Overrides MATCH_PARENT with a fixed width based on the screen width, not the view width,
        // so at most visibleTabCount tabs fit before the strip needs scrolling.
        layoutParams.width = getScreenWidth() / visibleTabCount;
        textView.setText(title);
        textView.setTypeface(AppState.fontNormal);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(30));
        textView.setTextColor(getResources().getColor(R.color.gray_b));
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * Adjust the text color of selected tab
     *
     * @param position
     */
    private void highlightTab(int position) {
        // Reset non selected tabs text color to default
        resetTabColors();

        // getChildAt returns null for a position with no tab, so then only the reset happens.
        View view = getChildAt(position);
        if (view instanceof TextView) {
            TextView tabView = (TextView) view;
            tabView.setTextColor(SELECTED_COLOR);
        }
    }

    /**
     * Builds a closed rectangle three indicator widths wide, from -indicatorWidth to
     * 2*indicatorWidth, extending upward from y=0 by a quarter of indicatorWidth; the
     * CornerPathEffect rounds its corners.
     */
    private void updateIndicatorPath() {
        indicatorHalfWidth = indicatorWidth / 2;
        indicatorPath = new Path();
        indicatorPath.moveTo(-indicatorHalfWidth * 2, 0);
        indicatorPath.lineTo(indicatorWidth * 2, 0);
        indicatorPath.lineTo(indicatorWidth * 2, -indicatorHalfWidth / 2);
        indicatorPath.lineTo(-indicatorHalfWidth * 2, -indicatorHalfWidth / 2);
        indicatorPath.close();
    }

    private void resetTabColors() {
        int tabCount = getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View view = getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(getResources().getColor(R.color.text_black_default));
            }
        }
    }

    /**
     * Click handlers read viewPager when they run, so setViewPager must be called before a tab is
     * tapped.
     */
    private void bindTabClicks() {
        int tabCount = getChildCount();
        for (int index = 0; index < tabCount; index++) {
            final int tabIndex = index;
            getChildAt(index).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(tabIndex);
                }
            });
        }
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public void detachPager() {
        viewPager.removeOnPageChangeListener(internalPageListener);
    }

    /**
     * For example, width 1080 and 4 visible tabs give tabWidth 270; position 2 with offset 0.5
     * gives a translate of 675. With more than 4 tabs the strip also scrolls by (2-2)*270+135 =
     * 135.
     */
    public void updateIndicatorPosition(int position, float positionOffset) {
        // Calculate tab width once before
        int tabWidth = getWidth() / visibleTabCount;
        indicatorTranslate = (int) (tabWidth * (position + positionOffset));
        if (position >= visibleTabCount - 2 && positionOffset > 0 && getChildCount() > visibleTabCount) {
            if (visibleTabCount != 1) {
                int currentWidth = (position - (visibleTabCount - 2)) * tabWidth + (int) (tabWidth * positionOffset);
                Log.e("TAG",""+currentWidth);
                scrollTo(currentWidth, 0);
            } else {
                // With one visible tab, the strip scrolls by the same distance as the bar moves.
                scrollTo((int) (tabWidth * positionOffset) + position * tabWidth, 0);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The bar is drawn before the children, so tab text paints over it; the canvas is moved to
        // 2 px below the view's bottom edge, and the path extends upward from there.
        canvas.save();
        // translate the indicator
        canvas.translate(indicatorOffset + indicatorTranslate, getHeight() + 2);
        canvas.drawPath(indicatorPath, indicatorPaint);
        canvas.restore();
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int tabCount = getChildCount();
        if (tabCount == 0)
            return;
        for (int i = 0; i < tabCount; i++) {
            View view = getChildAt(i);
            LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
            layoutParams.weight = 0;
            // XML tabs lose their weight and get the same fixed width as tabs from createTabView.
            layoutParams.width = getScreenWidth() / visibleTabCount;
            view.setLayoutParams(layoutParams);
        }
        bindTabClicks();
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        // Integer division happens before the 0.2 factor: w 1080 and 4 tabs give 270*0.2 = 54,
        // kept since it is under 90, and an offset of 135-27 = 108 centres the bar on the first
        // tab.
        indicatorWidth = (int) (w / visibleTabCount * 0.2f);
        indicatorWidth = Math.min(indicatorWidth, maxIndicatorWidth);
        indicatorOffset = w / visibleTabCount / 2 - indicatorWidth / 2;
        updateIndicatorPath();
    }

    public void setItemClickEnable(boolean enabled) {
        int tabCount = getChildCount();
        View child;
        for (int i = 0; i < tabCount; i++) {
            child = getChildAt(i);
            child.setEnabled(enabled);
        }
    }

    public void setOnPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * @param titles List of Tabs title
     */
    public void setTabItemTitles(List<String> titles) {
        // A null or empty list keeps the existing tabs.
        if (titles != null && titles.size() > 0) {
            removeAllViews();
            this.tabTitles = titles;
            for (String title : this.tabTitles) {
                addView(createTabView(title));
            }
            bindTabClicks();
        }
    }

    /**
     * Assign ViewPage and select selected index
     *
     * @param viewPager
     * @param currentItemIndex
     */
    public void setViewPager(ViewPager viewPager, int currentItemIndex) {
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(internalPageListener);
        // Setting the item may fire onPageSelected through the listener just added; highlightTab
        // then colors the tab directly in any case.
        this.viewPager.setCurrentItem(currentItemIndex);
        highlightTab(currentItemIndex);
    }

    public void setVisibleTabCount(int visibleTabCount) {
        // Unlike the constructor, this applies no fallback for values of zero or below, and it
        // only affects widths and positions computed afterward; existing tabs keep their width.
        this.visibleTabCount = visibleTabCount;
    }

    public interface PageChangeListener {
        void pageSelected(int position);

        void pageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void scrollStateChanged(int state);
    }
}
