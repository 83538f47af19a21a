package net.ralrador.social.modules.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.GridView;

import net.ralrador.social.R;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.ModHomeTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home tab filled from the backend: the scene-3 banners, the dynamic entrances and the recommended list. */
@RunWith(RobolectricTestRunner.class)
public class HomePageJobTest extends ModHomeTestSupport {

    @Test
    public void homeTabShowsBannersEntrancesAndRecommendedRows() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> {
            GridView grid = main.findViewById(R.id.gv_home_header);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() > 0;
        });
        GridView grid = main.findViewById(R.id.gv_home_header);
        assertEquals(4, grid.getAdapter().getCount());
        // one indicator dot a banner: the seed holds three home ads (scene 3)
        ViewGroup dots = main.findViewById(R.id.loPageTurningPoint);
        assertEquals(3, dots.getChildCount());
        RecyclerView list = main.findViewById(R.id.recycler_view);
        assertTrue(list.getAdapter().getItemCount() > 1);
    }
}
