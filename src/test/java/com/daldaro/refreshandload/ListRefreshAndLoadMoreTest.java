/*
 * Builds the app's list and pull-to-refresh widgets by hand inside a Robolectric activity and
 * checks them through child views and touch events. textAdapter writes "item#position" into the
 * stock one-line layout, so each row's text shows which data position bound it; items makes
 * numbered test data. Each test records callbacks into the shared events list and compares the
 * whole list, which checks both count and order. The looper is idled after setContentView and
 * after state changes so that layout and posted work finish before child views are read. The
 * refresh test reaches the layout only through touch events built by pull.
 */
package com.daldaro.refreshandload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;
import com.daldaro.refreshandload.loadmore.OnLoadMoreListener;
import com.daldaro.refreshandload.loadmore.listener.OnItemClickListener;
import com.daldaro.refreshandload.refresh.FixPrtFrameLayout;
import com.daldaro.refreshandload.refresh.PtrDefaultHandler;
import com.daldaro.refreshandload.refresh.PtrFrameLayout;
import com.daldaro.refreshandload.refresh.PtrUIHandler;
import com.daldaro.refreshandload.refresh.a.PtrIndicator;

import net.ralrador.social.R;
import net.ralrador.social.comm.widget.refreshlayoutandload.CustomLoadingRecyclerView;
import net.ralrador.social.comm.widget.refreshlayoutandload.PullToRefreshHeader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list screen's parts as the app joins them (CustomLoadingRecyclerView with its LoadMoreView
 * footer, PullToRefreshHeader on the refresh layout): the adapter binds its items and the list
 * hands row taps on, reaching the end loads more once until loadMoreComplete, and pulling the
 * list down refreshes and tells the header.
 */
@RunWith(RobolectricTestRunner.class)
public class ListRefreshAndLoadMoreTest {
    /**
     * A fresh started activity for each test, set in setUp; each test replaces its content view.
     */
    private Activity activity;
    /**
     * Written by the listeners and by Recorder; JUnit makes a new instance of the test class for
     * each test, so the list starts empty every time.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private CommonAdapter<String> textAdapter() {
        // The root of simple_list_item_1 is the TextView android.R.id.text1, which is why the
        // tests can cast rows straight to TextView.
        return new CommonAdapter<String>(activity, android.R.layout.simple_list_item_1) {
            @Override
            public void convert(ViewHolder holder, String item, int position) {
                // position is the item's data position, with the header not counted: "a" binds as
                // "a#0" although it is the list's second child.
                holder.setText(android.R.id.text1, item + "#" + position);
            }
        };
    }

    private static List<String> items(int count) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            items.add("item" + i);
        }
        return items;
    }

    @Test
    public void rowsAreBoundAndTapsGiveTheItemPositionPastTheHeader() {
        CustomLoadingRecyclerView list = new CustomLoadingRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        TextView header = new TextView(activity);
        header.setText("header");
        // The header takes child 0 and shifts every row's child index by one.
        list.addHeaderView(header);
        CommonAdapter<String> adapter = textAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                events.add("click " + position);
            }
        });
        // addData appends "c" after "a" and "b", so it binds at data position 2.
        adapter.setData(new ArrayList<>(Arrays.asList("a", "b")));
        adapter.addData(Arrays.asList("c"));
        activity.setContentView(list);
        // Layout runs on the looper; the list has no children to read before it runs.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("header", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("a#0", ((TextView) list.getChildAt(1)).getText().toString());
        assertEquals("c#2", ((TextView) list.getChildAt(3)).getText().toString());
        // Child 3 is the header plus three rows; the click must report data position 2, not the
        // child index 3 that counts the header.
        list.getChildAt(3).performClick();
        assertEquals(Arrays.asList("click 2"), events);
    }

    @Test
    public void reachingTheEndLoadsMoreOnceUntilComplete() {
        CustomLoadingRecyclerView list = new CustomLoadingRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        final CommonAdapter<String> adapter = textAdapter();
        list.setAdapter(adapter);
        // Forty rows, enough that the first layout does not reach the end, as the empty events
        // check confirms.
        adapter.setData(items(40));
        list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                events.add("load");
            }
        });
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());

        // The list is scrolled to the end twice, yet only one load is expected: while a load is
        // pending, reaching the end again does not ask again.
        list.scrollBy(0, 100000);
        list.scrollBy(0, 100000);
        assertEquals(1, events.size());
        // The last child is the footer, whose R.id.loading view must show while the load is
        // pending.
        View footer = list.getChildAt(list.getChildCount() - 1);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.loading).getVisibility());

        // New data first, then loadMoreComplete, which re-arms loading so the next scroll to the
        // new end fires a second load.
        adapter.addData(items(40));
        list.loadMoreComplete();
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollBy(0, 100000);
        assertEquals(2, events.size());

        // After setHasLoadMore(false) the footer shows its ll_bottom view, and clicking it must
        // not start a load, so the count stays at 2.
        list.loadMoreComplete();
        list.setHasLoadMore(false);
        footer = list.getChildAt(list.getChildCount() - 1);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.ll_bottom).getVisibility());
        footer.performClick();
        assertEquals(2, events.size());
    }

    @Test
    public void pullingPastTheHeaderRefreshesUntilComplete() {
        // A plain View as content and PullToRefreshHeader as the header; the header is also added
        // as a UI handler, and Recorder after it logs each state change.
        FixPrtFrameLayout layout = new FixPrtFrameLayout(activity);
        View content = new View(activity);
        layout.addView(content, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        PullToRefreshHeader header = new PullToRefreshHeader(activity);
        layout.setHeaderView(header);
        layout.addPtrUIHandler(header);
        layout.addPtrUIHandler(new Recorder());
        TextView status = (TextView) header.findViewById(R.id.tv_normal_refresh_header_status);
        // A one-element array so the anonymous handler can read a flag that the test flips between
        // pulls.
        final boolean[] canRefresh = {false};
        layout.setOnRefreshListener(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refuses while the flag is false; otherwise PtrDefaultHandler's own check of the
                // content decides.
                return canRefresh[0] && super.checkCanDoRefresh(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                events.add("refresh");
            }
        });
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();

        // The first pull is refused; the exact list asserted after the second pull shows that
        // Recorder heard nothing from it either.
        pull(layout);
        assertFalse(events.contains("refresh"));

        canRefresh[0] = true;
        pull(layout);
        // Handlers hear prepare and begin before the listener's onRefreshBegin runs.
        assertEquals(Arrays.asList("prepare", "begin", "refresh"), events);
        assertTrue(layout.isRefreshing());
        assertEquals(activity.getString(R.string.refresh_more), status.getText().toString());

        // refreshComplete leads to "complete" and later "reset"; two seconds of looper time cover
        // the delay and the return in between.
        layout.refreshComplete();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(Arrays.asList("prepare", "begin", "refresh", "complete", "reset"), events);
        assertFalse(layout.isRefreshing());
        assertEquals(activity.getString(R.string.cube_ptr_refresh_complete), status.getText().toString());
    }

    /**
     * Presses at y 10, moves down in 20-pixel steps from 30 to 410 and releases there, a 400-pixel
     * drag with one timestamp for every event; idling two seconds afterwards lets the layout
     * settle at the refresh position or back at the top.
     */
    private static void pull(View view) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int y = 30; y <= 410; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 10, 410, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    /**
     * Records the states the layout tells its headers of.
     */
    private class Recorder implements PtrUIHandler {

        @Override
        public void onUIReset(PtrFrameLayout frame) {
            events.add("reset");
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
            events.add("prepare");
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
            events.add("begin");
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
            events.add("complete");
        }

        /**
         * Positions are ignored so that only state changes reach the event list.
         */
        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        }
    }
}
