/*
 * Shows the pages of a banner adapter and turns the pager's repeated page numbers into data
 * indexes for the outside. An internal listener, added at construction, maps each pager position
 * through the adapter before handing it to the one outer listener. Taps are told apart from swipes
 * by horizontal movement alone. setAdapter must get a CBPageAdapter: it passes the loop flag and
 * this pager to the adapter, attaches it, and then jumps to the start page that getFristItem
 * derives from the item count.
 */
package net.ralrador.social.comm.widget.convenientbanner.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import net.ralrador.social.comm.widget.convenientbanner.adapter.CBPageAdapter;
import net.ralrador.social.comm.widget.convenientbanner.listener.OnItemClickListener;

/**
 * The pager of the banner: its adapter repeats the pages, so it starts in the middle and can be
 * swiped on and on; page changes and taps are reported with the index of the data.
 */
public class CBLoopViewPager extends ViewPager {

    /**
     * Raw pixels, not dp: a touch that ends less than 5 px to either side of where it went down
     * counts as a tap, and vertical movement is not checked.
     */
    private static final float TAP_SLOP = 5f;

    private CBPageAdapter mAdapter;
    private OnItemClickListener onItemClickListener;
    private OnPageChangeListener outerListener;
    private boolean canLoop = true;
    private float downX;

    public CBLoopViewPager(Context context) {
        super(context);
        init();
    }

    public CBLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Registered on super, so setOnPageChangeListener below cannot replace it; listeners added
        // with addOnPageChangeListener still get the raw pager positions.
        super.addOnPageChangeListener(new OnPageChangeListener() {
            // Stays -1 until the first selection; after that, a selection that maps to the same
            // data index as the last one reported is not passed on.
            private int lastRealPosition = -1;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (outerListener != null && mAdapter != null) {
                    outerListener.onPageScrolled(mAdapter.getRealPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (mAdapter == null) {
                    return;
                }
                int realPosition = mAdapter.getRealPosition(position);
                if (lastRealPosition != realPosition) {
                    lastRealPosition = realPosition;
                    if (outerListener != null) {
                        outerListener.onPageSelected(realPosition);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (outerListener != null) {
                    outerListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void setAdapter(PagerAdapter adapter, boolean canLoop) {
        // Throws ClassCastException for any adapter that is not a CBPageAdapter.
        mAdapter = (CBPageAdapter) adapter;
        this.canLoop = canLoop;
        mAdapter.setLoopEnabled(canLoop);
        mAdapter.setLoopViewPager(this);
        // The adapter is set up before it is attached. The jump comes afterwards, without
        // animation, because getFristItem reads mAdapter and its item count.
        super.setAdapter(mAdapter);
        setCurrentItem(getFristItem(), false);
    }

    @Override
    public CBPageAdapter getAdapter() {
        return mAdapter;
    }

    /** The first page shown: the middle of the repeated pages, or 0 without looping. */
    public int getFristItem() {
        // With 4 items and looping on, the pager starts at page 600; with looping off or no
        // adapter, it starts at page 0.
        return canLoop && mAdapter != null ? mAdapter.getRealCount() * 150 : 0;
    }

    /** The last page that the pager moves back to the middle from. */
    public int getLastItem() {
        return mAdapter == null ? 0 : mAdapter.getRealCount() - 1;
    }

    /** The index of the data on the current page. */
    public int getRealItem() {
        return mAdapter != null ? mAdapter.getRealPosition(super.getCurrentItem()) : 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Only one outer listener is kept: a second call replaces the first, and null stops the
        // reports.
        outerListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onItemClickListener != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    break;
                case MotionEvent.ACTION_UP:
                    // Checked on every up event, so the click is reported alongside the pager's
                    // own handling of the same touch.
                    if (Math.abs(downX - ev.getX()) < TAP_SLOP) {
                        onItemClickListener.onItemClick(getRealItem());
                    }
                    break;
                default:
                    break;
            }
        }
        // Always handed on, so swipes and settling work the same with or without a click listener.
        return super.onTouchEvent(ev);
    }
}
