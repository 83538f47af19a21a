package com.daldaro.aspectlibrary;

import static org.junit.Assert.assertEquals;

import com.daldaro.aspectlibrary.authority.init.PrivManager;
import com.daldaro.aspectlibrary.authority.init.PrivManagerRalrador;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The role privileges the live screens read their play time from (LoadingActivity loads them).
 */
@RunWith(RobolectricTestRunner.class)
public class PrivManagerTest {

    @Test
    public void loadedPrivilegesGivePlayTimesAndAreNotAskedAgainWhileFresh() throws Exception {
        AspectTestSupport.initLibrary(9);
        final PrivManager manager = new PrivManagerRalrador();
        assertEquals(-1, manager.getPlayTime("25", "0"));

        manager.loadRolePriv();
        AspectTestSupport.await(() -> manager.getPlayTime("25", "0") != -1);

        assertEquals("queryJson=%7B%22visitSiteId%22%3A9%7D", AspectTestSupport.REQUESTED_PRIVS.get(0));
        assertEquals(300, manager.getPlayTime("25", "0"));   // role without the privilege: limited
        assertEquals(0, manager.getPlayTime("25", "1"));     // role with the privilege: no limit

        manager.loadRolePriv();
        AspectTestSupport.settle();
        assertEquals(1, AspectTestSupport.REQUESTED_PRIVS.size());
    }
}
