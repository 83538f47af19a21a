package net.ralrador.social;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.daldaro.aspectlibrary.db.DbCore;

import net.ralrador.social.modules.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Tracking from the app: a tap on a tracked tab of the main screen is kept as a record; the next time the main screen
 * opens, the kept records are posted to the backend, which lists them, and removed from the table.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingUploadJobTest extends StartTestSupport {

    @Test
    public void aTrackedTapIsKeptThenUploadedWhenTheMainScreenOpensAgain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_product).performClick();
        assertTrue("the tap on the product tab is kept", waitFor(() -> kept("1503")));
        assertFalse(get("log/customer/track/v2/getMapList").contains("\"1503\""));

        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue("uploaded and removed", waitFor(() -> !kept("1503")));
        assertTrue(get("log/customer/track/v2/getMapList").contains("\"actionId\":\"1503\""));
    }

    private static boolean kept(String actionId) {
        return DbCore.getDaoSession().getAspectInfoDao().loadAll().stream()
                .anyMatch(record -> actionId.equals(record.getActionId()));
    }
}
