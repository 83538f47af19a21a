/*
 * Combines a looping view pager with a row of indicator dots. setPages makes a CBPageAdapter over
 * the data. setPageIndicator builds one dot per item and a CBPageChangeListener that switches
 * them. A Runnable, reposted on the view, moves one page on at each interval while turning is
 * true, and touches pause and resume that loop. The adapter and the dot count both read the data
 * list, so after setmDatas a call to notifyDataSetChanged rebuilds both.
 */
package net.ralrador.social.comm.widget.convenientbanner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import net.ralrador.social.R;
import net.ralrador.social.comm.widget.convenientbanner.adapter.CBPageAdapter;
import net.ralrador.social.comm.widget.convenientbanner.holder.CBViewHolderCreator;
import net.ralrador.social.comm.widget.convenientbanner.listener.CBPageChangeListener;
import net.ralrador.social.comm.widget.convenientbanner.listener.OnItemClickListener;
import net.ralrador.social.comm.widget.convenientbanner.view.CBLoopViewPager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A banner of pages that turns on by itself (layout include_viewpager): the pages come from a
 * holder creator and a list of data, the dots under them show the current page, and a tap reports
 * the index of its data.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    /**
     * The dots are counted from this list, and the same list is handed to the adapter.
     */
    private List<T> mDatas;
    /**
     * Kept so that setPages and notifyDataSetChanged can rebuild the dots with the same images.
     */
    private int[] pageIndicatorId;
    private final ArrayList<ImageView> mPointViews = new ArrayList<>();
    private CBPageChangeListener pageChangeListener;
    private CBPageAdapter pageAdapter;
    private CBLoopViewPager viewPager;
    private ViewGroup loPageTurningPoint;
    /**
     * Interval in milliseconds; it stays 0 until startTurning is given one.
     */
    private long autoTurningTime;
    /**
     * turning means the task is scheduled now; canTurn means turning was started at some point, so
     * touches know to resume it.
     */
    private boolean turning;
    private boolean canTurn;
    /**
     * Nothing here changes it, so setPages always asks the pager to loop and setcurrentitem counts
     * from its first looping item.
     */
    private boolean canLoop = true;
    private final AdSwitchTask adSwitchTask;

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        View hView = LayoutInflater.from(context).inflate(R.layout.include_viewpager, this, true);
        viewPager = (CBLoopViewPager) hView.findViewById(R.id.cbLoopViewPager);
        loPageTurningPoint = (ViewGroup) hView.findViewById(R.id.loPageTurningPoint);
        // Must run after viewPager is found, since it replaces that pager's scroller.
        initViewPagerScroll();
        adSwitchTask = new AdSwitchTask(this);
    }

    private static class AdSwitchTask implements Runnable {
        /**
         * The weak reference lets a detached banner be collected while the task waits in the
         * handler queue; run then does nothing.
         */
        private final WeakReference<ConvenientBanner> reference;

        AdSwitchTask(ConvenientBanner banner) {
            reference = new WeakReference<>(banner);
        }

        @Override
        public void run() {
            ConvenientBanner banner = reference.get();
            // Checking turning inside run keeps a task that was already posted from moving the
            // page after stopTurning.
            if (banner != null && banner.viewPager != null && banner.turning) {
                // Moves one past the current position and posts itself again, so the pages keep
                // turning until turning goes false.
                banner.viewPager.setCurrentItem(banner.viewPager.getCurrentItem() + 1);
                banner.postDelayed(banner.adSwitchTask, banner.autoTurningTime);
            }
        }
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.mDatas = datas;
        pageAdapter = new CBPageAdapter(holderCreator, mDatas);
        viewPager.setAdapter(pageAdapter, canLoop);
        // An indicator set before any pages had no data to count, so it is rebuilt here with the
        // kept ids.
        if (pageIndicatorId != null) {
            setPageIndicator(pageIndicatorId);
        }
        return this;
    }

    /** Hands the pages a new list of data; call notifyDataSetChanged to show it. */
    public void setmDatas(List<T> datas) {
        this.mDatas = datas;
        if (pageAdapter != null) {
            pageAdapter.setData(datas);
        }
    }

    public void notifyDataSetChanged() {
        // Redraws the pages, then recounts the dots from mDatas, so a list that changed size gets
        // the right number of dots.
        viewPager.getAdapter().notifyDataSetChanged();
        if (pageIndicatorId != null) {
            setPageIndicator(pageIndicatorId);
        }
    }

    /**
     * @param pageIndicatorId the dot of the other pages, then the dot of the current page
     */
    public ConvenientBanner setPageIndicator(int[] pageIndicatorId) {
        // Clearing first makes a repeated call replace the dots instead of adding to them.
        loPageTurningPoint.removeAllViews();
        mPointViews.clear();
        this.pageIndicatorId = pageIndicatorId;
        // Without data no dots are made, but the ids are kept so setPages can build them later.
        if (mDatas == null) {
            return this;
        }
        for (int count = 0; count < mDatas.size(); count++) {
            ImageView pointView = new ImageView(getContext());
            pointView.setPadding(5, 0, 5, 0);
            // The first dot starts as current (id 1) and the rest as others (id 0): three items
            // give current, other, other.
            pointView.setImageResource(mPointViews.isEmpty() ? pageIndicatorId[1] : pageIndicatorId[0]);
            mPointViews.add(pointView);
            loPageTurningPoint.addView(pointView);
        }
        // A new listener is made on each call, since it holds this call's list of dots.
        pageChangeListener = new CBPageChangeListener(mPointViews, pageIndicatorId);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // Matches the dots to the page the pager already shows, which may not be the first.
        if (!mPointViews.isEmpty()) {
            pageChangeListener.onPageSelected(viewPager.getRealItem());
        }
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loPageTurningPoint.getLayoutParams();
        // Each rule is set or cleared with 0, so only the chosen alignment remains from earlier
        // calls.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? RelativeLayout.TRUE : 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? RelativeLayout.TRUE : 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? RelativeLayout.TRUE : 0);
        loPageTurningPoint.setLayoutParams(layoutParams);
        return this;
    }

    /** Turns to the next page every autoTurningTime milliseconds. */
    public ConvenientBanner startTurning(long autoTurningTime) {
        // Removes any task already posted, so a second start does not leave two tasks turning the
        // pages twice as fast.
        if (turning) {
            stopTurning();
        }
        canTurn = true;
        this.autoTurningTime = autoTurningTime;
        turning = true;
        // The first turn comes one interval after the start, not at once.
        postDelayed(adSwitchTask, autoTurningTime);
        return this;
    }

    /** Turns on with the interval set before (or 3 seconds). */
    public ConvenientBanner startTurning() {
        // Falls back to 3000 ms when no interval has been given yet.
        return startTurning(autoTurningTime > 0 ? autoTurningTime : 3000L);
    }

    public void stopTurning() {
        // canTurn stays true, so the next touch release starts the turning again.
        turning = false;
        removeCallbacks(adSwitchTask);
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        viewPager.setOnItemClickListener(onItemClickListener);
        return this;
    }

    /** Shows the page of the data at this index. */
    public void setcurrentitem(int index) {
        if (viewPager != null) {
            // With looping, the data index is offset from the pager's first item: if the first
            // item is 300, index 2 goes to 302.
            viewPager.setCurrentItem((canLoop ? viewPager.getFristItem() : 0) + index);
        }
    }

    /** The pages move at a steady pace of 800 ms a page. */
    private void initViewPagerScroll() {
        try {
            // ViewPager keeps its scroller in this private field; if the reflection fails, the
            // default scroller stays and only the trace is printed.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(viewPager, new FixedSpeedScroller(viewPager.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A touch stops the turning; it goes on when the finger lifts. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Up, cancel and outside all end a touch, so each one resumes turning with the last
        // interval.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
            if (canTurn) {
                startTurning(autoTurningTime);
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            if (canTurn) {
                stopTurning();
            }
        }
        // The event is still passed on, so the pager and its pages handle the swipe or tap as
        // usual.
        return super.dispatchTouchEvent(ev);
    }
}
