/*
 * Starts the main screen against the seeded backend and checks what the home tab shows: six header
 * entrances, one dot for each of three banners, and more than one recommended row. A second test
 * taps the banner at index 1 and follows it to the special page, whose web view must load the
 * skipUrl the intent carries. Both tests first poll for the backend's answer, using the header
 * grid or the banner dots, because the tab fills asynchronously.
 */
package net.ralrador.social.modules.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import net.ralrador.social.R;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.comm.widget.convenientbanner.ConvenientBanner;
import net.ralrador.social.modules.MainScreenTestSupport;
import net.ralrador.social.modules.homepage.special.SpecialAllActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home tab filled from the backend: the scene-3 banners, the dynamic entrances and the recommended list. */
@RunWith(RobolectricTestRunner.class)
public class HomePageJobTest extends MainScreenTestSupport {

    @Test
    public void homeTabShowsBannersEntrancesAndRecommendedRows() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The grid has no adapter items until the backend answers, so the test waits for a
        // non-empty adapter before it counts.
        waitUntil(() -> {
            GridView grid = main.findViewById(R.id.gv_home_header);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() > 0;
        });
        GridView grid = main.findViewById(R.id.gv_home_header);
        assertEquals(6, grid.getAdapter().getCount());
        // one indicator dot a banner: the seed holds three home ads (scene 3)
        ViewGroup dots = main.findViewById(R.id.loPageTurningPoint);
        assertEquals(3, dots.getChildCount());
        RecyclerView list = main.findViewById(R.id.recycler_view);
        assertTrue(list.getAdapter().getItemCount() > 1);
    }

    /** A tap on a banner follows its link (scene 3, type 14: the special page) and the page loads its address. */
    @Test
    public void specialBannerOpensItsPage() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> {
            ViewGroup dots = main.findViewById(R.id.loPageTurningPoint);
            return dots != null && dots.getChildCount() == 3;
        });
        ConvenientBanner banner = main.findViewById(R.id.cb_convenient_banner);
        // Stopping the automatic turning keeps the banner on the page set next, so the tap lands
        // on the intended ad.
        banner.stopTurning();
        // the backend lists the newest ad first: 163 (a product), 162 (the special), 161
        banner.setcurrentitem(1);
        View pager = main.findViewById(R.id.cbLoopViewPager);
        // A down and an up at the same point, 10 ms apart, are read by the pager as a tap on its
        // current page.
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SpecialAllActivity.class.getName(), started.getComponent().getClassName());
        // The special's resource id travels in the intent as a string extra.
        assertEquals("151", started.getStringExtra("resourceId"));
        SpecialAllActivity page = Robolectric.buildActivity(SpecialAllActivity.class, started).setup().get();
        // The web view loads after setup, so its last loaded URL is polled until it equals the
        // skipUrl the banner passed.
        waitUntil(() -> started.getStringExtra("skipUrl").equals(
                shadowOf((WebView) page.findViewById(R.id.wv_joa_page)).getLastLoadedUrl()));
    }
}
