package net.ralrador.social.modules.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import net.ralrador.social.R;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.ModHomeTestSupport;
import net.ralrador.social.modules.entity.HomePageDynamicBean;
import net.ralrador.social.modules.homepage.dynamicentrance.DynamicDocListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A home entrance opens its screen, which lists the backend's rows. */
@RunWith(RobolectricTestRunner.class)
public class HomeEntranceJobTest extends ModHomeTestSupport {

    @Test
    public void docEntranceOpensTheDocListWithTheBackendsDocs() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> {
            GridView grid = main.findViewById(R.id.gv_home_header);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() > 0;
        });
        GridView grid = main.findViewById(R.id.gv_home_header);
        int docs = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            String path = ((HomePageDynamicBean) grid.getAdapter().getItem(i)).getNavigationPath();
            if (path != null && path.contains("type=5")) {
                docs = i;
            }
        }
        HomePageDynamicBean entry = (HomePageDynamicBean) grid.getAdapter().getItem(docs);
        grid.performItemClick(grid.getChildAt(docs), docs, docs);

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(DynamicDocListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(entry.getNavigationName(), started.getStringExtra("NAME"));

        DynamicDocListActivity list = Robolectric.buildActivity(DynamicDocListActivity.class, started).setup().get();
        waitUntil(() -> ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
    }
}
