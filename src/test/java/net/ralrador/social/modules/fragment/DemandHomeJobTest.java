/*
 * Opens the main screen, switches to the demand tab and checks that its pager holds four list
 * pages. It then moves the pager to index 2 and checks that the fragment records that page as
 * current, together with the class path of the list shown there.
 */
package net.ralrador.social.modules.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;

import net.ralrador.social.R;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.MainScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The demand tab: its four publish lists, switched by the indicator and recorded as the page on show. */
@RunWith(RobolectricTestRunner.class)
public class DemandHomeJobTest extends MainScreenTestSupport {

    @Test
    public void demandTabHoldsFourListsAndFollowsThePager() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapTab(main, R.id.ll_forum);
        DemandHomeFragment demand = shown(main, DemandHomeFragment.class);
        assertNotNull(demand);
        ViewPager pager = main.findViewById(R.id.id_vp);
        assertEquals(4, pager.getAdapter().getCount());

        // Index 2 is the third of the four lists, counting from 0.
        pager.setCurrentItem(2);
        // The fragment's record of the current page may change after setCurrentItem returns, so it
        // is polled instead of being read once.
        waitUntil(() -> demand.getCurrentPage() == 2);
        assertEquals("net.ralrador.social.modules.publish.demand.fragment.PublishListFragment7", demand.classpath);
    }
}
