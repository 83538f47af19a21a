package net.ralrador.social.commbll.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.microquation.linkedme.android.util.LinkProperties;

import net.ralrador.social.StartTestSupport;
import net.ralrador.social.commbll.guidance.LoadingActivity;
import net.ralrador.social.commbll.guidance.WelcomeActivity;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.search.SearchDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Entries from outside: a deep link handed to MiddleActivity, and a scheme link that starts the app, each open the
 * screen its data names (scene 1: search, with the keyword).
 */
@RunWith(RobolectricTestRunner.class)
public class SchemeEntryJobTest extends StartTestSupport {

    @Test
    public void deepLinkOpensTheScreenItNamesAndTheMiddlePageCloses() throws Exception {
        LinkProperties link = new LinkProperties();
        // The data value is key=value pairs split by commas; the keyword pair is what the search
        // screen must receive as its searchKey extra.
        link.getControlParams().put("data", "scene=1,type=31,keyword=plate");
        // setup() runs the activity through create, start and resume, so any routing it does on
        // start has already happened when nextStarted reads the started intent.
        Activity middle = Robolectric.buildActivity(MiddleActivity.class,
                new Intent().putExtra("lmLinkProperties", link)).setup().get();

        Intent next = nextStarted(middle);
        assertEquals(SearchDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("plate", next.getStringExtra("searchKey"));
        // A default of -1 makes a missing fragmentIndex extra fail here instead of matching by
        // chance.
        assertEquals(3, next.getIntExtra("fragmentIndex", -1));
        // Finishing shows the middle page does not stay behind the screen it opened.
        assertTrue(middle.isFinishing());
    }

    /** A link to a home tab (scene 5) opened while the app is not running: the main screen starts. */
    @Test
    public void deepLinkToAHomeTabOpensTheMainScreen() throws Exception {
        LinkProperties link = new LinkProperties();
        // No keyword here: scene 5 is routed to MainActivity rather than to a search.
        link.getControlParams().put("data", "scene=5,type=31");
        Activity middle = Robolectric.buildActivity(MiddleActivity.class,
                new Intent().putExtra("lmLinkProperties", link)).setup().get();

        assertEquals(MainActivity.class.getName(), nextStarted(middle).getComponent().getClassName());
        assertTrue(middle.isFinishing());
    }

    @Test
    public void schemeLinkStartsTheAppAndOpensTheScreenItNames() throws Exception {
        // Unlike the deep link's comma list, this payload is JSON, encoded so its quotes and
        // braces survive as one query parameter.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("ralrador://open?data="
                + Uri.encode("{\"scene\":\"1\",\"type\":\"0\",\"keyword\":\"fracture\"}")));
        // Resolving through the package manager checks the manifest's intent filter, not just the
        // activity's code.
        ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(WelcomeActivity.class.getName(), resolved.activityInfo.name);

        Activity screen = Robolectric.buildActivity(WelcomeActivity.class, view).setup().get();
        // The order is fixed: WelcomeActivity must start LoadingActivity, which must start
        // MainActivity; each started intent is opened in turn, so every screen receives exactly
        // what the previous one passed on.
        for (Class<?> expected : new Class<?>[]{LoadingActivity.class, MainActivity.class}) {
            Intent next = nextStarted(screen);
            assertEquals(expected.getName(), next.getComponent().getClassName());
            screen = open(next);
        }
        // Only the last screen of the chain, MainActivity, is expected to start the search named
        // by the link.
        Intent search = nextStarted(screen);
        assertEquals(SearchDetailActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("fracture", search.getStringExtra("searchKey"));
    }
}
