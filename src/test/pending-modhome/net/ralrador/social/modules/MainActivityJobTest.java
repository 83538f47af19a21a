package net.ralrador.social.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.ralrador.social.R;
import net.ralrador.social.modules.fragment.DemandHomeFragment;
import net.ralrador.social.modules.fragment.HomePageFragment;
import net.ralrador.social.modules.fragment.ProductFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The main screen: the home tab first, the bottom tabs switching, and the back key asking twice before it exits. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityJobTest extends ModHomeTestSupport {

    @Test
    public void opensOnHomeAndTabsSwitchTheShownFragment() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> shown(main, HomePageFragment.class) != null);
        assertTrue(main.findViewById(R.id.tv_main_text).isEnabled());

        tapTab(main, R.id.ll_forum);
        assertNotNull(shown(main, DemandHomeFragment.class));
        assertNull(shown(main, HomePageFragment.class));
        assertTrue(main.findViewById(R.id.tv_subscribe_text).isEnabled());
        assertFalse(main.findViewById(R.id.tv_main_text).isEnabled());

        tapTab(main, R.id.ll_product);
        assertNotNull(shown(main, ProductFragment.class));
        assertNull(shown(main, DemandHomeFragment.class));

        tapTab(main, R.id.ll_main);
        assertNotNull(shown(main, HomePageFragment.class));
    }

    @Test
    public void firstBackPressKeepsTheMainScreenAndShowsTheHint() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tip_double_click_exit),
                ShadowToast.getTextOfLatestToast());
    }
}
