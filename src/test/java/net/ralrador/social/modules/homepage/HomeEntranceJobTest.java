/*
 * Checks that entrances in the home tab's header grid open their list screens and that each list
 * fills from the backend. openList finds the grid item whose navigation path ends with type=N and
 * taps it. It then asserts the started screen and its NAME extra, builds that screen, and waits
 * for rows. The two specials tests go further: one checks the web page a special opens. The other
 * loads a list special's page, pulls an item's argument out of its HTML, and calls the page's
 * appjs bridge directly, expecting the article terminal to start.
 */
package net.ralrador.social.modules.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.commbll.encapsulation.AppJsKit;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.MainScreenTestSupport;
import net.ralrador.social.modules.entity.HomePageDynamicBean;
import net.ralrador.social.modules.homepage.dynamicentrance.DynamicDocListActivity;
import net.ralrador.social.modules.homepage.dynamicentrance.DynamicVideoListActivity;
import net.ralrador.social.modules.homepage.dynamicentrance.ForumActivity;
import net.ralrador.social.modules.homepage.dynamicentrance.MerchantActiveActivity;
import net.ralrador.social.modules.homepage.dynamicentrance.MobileLiveListActivity;
import net.ralrador.social.modules.homepage.dynamicentrance.ProjectTogetherActivity;
import net.ralrador.social.modules.homepage.special.SpecialAllActivity;
import net.ralrador.social.modules.homepage.special.SpecialListActivity;
import net.ralrador.social.modules.terminal.artical.ArticalTerminalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The home tab's entrances (navigation type N of the header grid) open their screens, which list the backend's rows. */
@RunWith(RobolectricTestRunner.class)
public class HomeEntranceJobTest extends MainScreenTestSupport {

    @Test
    public void docEntranceOpensTheDocListWithTheBackendsDocs() throws InterruptedException {
        openList(5, DynamicDocListActivity.class);
    }

    @Test
    public void videoEntranceOpensTheVideoList() throws InterruptedException {
        openList(3, DynamicVideoListActivity.class);
    }

    @Test
    public void activitiesEntranceOpensTheConferences() throws InterruptedException {
        openList(1, MerchantActiveActivity.class);
    }

    @Test
    public void liveEntranceOpensTheLives() throws InterruptedException {
        openList(7, MobileLiveListActivity.class);
    }

    @Test
    public void forumEntranceListsTheForumTopics() throws InterruptedException {
        Activity forum = openList(8, ForumActivity.class);
        // getChildAt(0) is the first laid-out row, which holds the latest topic because the list
        // is ordered newest first.
        RecyclerView list = forum.findViewById(R.id.recycler_view);
        // newest first
        assertEquals("Forum: rehabilitation after ACL repair",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_branddynamic_title)).getText().toString());
        assertEquals("Dr. Forum Moderator",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_resource_author)).getText().toString());
    }

    /** A special of the list opens as a web page at its app storage path. */
    @Test
    public void specialsEntranceListsThemesAndOpensOne() throws InterruptedException {
        Activity specials = openList(2, ProjectTogetherActivity.class);
        RecyclerView list = specials.findViewById(R.id.recycler_view);
        // Only the start intent is checked here; the special's page itself is not built.
        list.getChildAt(0).performClick();
        Intent page = shadowOf(specials).getNextStartedActivity();
        assertEquals(SpecialAllActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("skipUrl").contains("/pages/15"));
    }

    /** A special of list type (resource type 0) opens its list page from the backend; an item there opens its terminal. */
    @Test
    public void aListSpecialShowsItsItemsAndAnItemOpensItsTerminal() throws Exception {
        Activity specials = openList(2, ProjectTogetherActivity.class);
        RecyclerView list = specials.findViewById(R.id.recycler_view);
        // The list special sits further down, so the list is scrolled to its last item. The wait
        // then repeats until a view showing its title has been laid out.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntilShown(() -> shown(list, "Special list: sports injuries") != null);
        // The predicate climbs from the title's view to the ancestor whose parent is the
        // RecyclerView, meaning the whole row, and that row is what gets clicked.
        View row = around(list, "Special list: sports injuries",
                view -> view.getParent() instanceof RecyclerView);
        row.performClick();
        Intent started = shadowOf(specials).getNextStartedActivity();
        assertEquals(SpecialListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("153", started.getStringExtra("resourceId"));

        Activity page = Robolectric.buildActivity(SpecialListActivity.class, started).setup().get();
        WebView web = page.findViewById(R.id.wv_joa_page);
        // The page loads after setup, so the wait polls until the web view's last loaded URL
        // equals skipUrl.
        waitUntil(() -> started.getStringExtra("skipUrl").equals(shadowOf(web).getLastLoadedUrl()));
        String html;
        // The test needs the page's markup, so it fetches the same URL itself. The \A delimiter
        // makes the scanner return the whole stream as one token.
        try (InputStream in = new URL(started.getStringExtra("skipUrl")).openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            html = scanner.useDelimiter("\\A").next();
        }
        // the page's item calls the app's bridge, as its onclick does (the terminal asks for a logged-in user)
        Matcher item = Pattern.compile("gotoTerminalDetailVC\\('([^']*)'\\)\">Rehabilitation").matcher(html);
        assertTrue(item.find());
        // The user is logged in only for the bridge call, because the terminal asks for a
        // logged-in user. The finally block logs out again even if the call throws.
        logIn("9153");
        try {
            ((AppJsKit) shadowOf(web).getJavascriptInterface("appjs")).gotoTerminalDetailVC(item.group(1).replace("&quot;", "\""));
        } finally {
            AuthorityUserControl.getInstance().logout();
        }
        // The bridge starts the terminal from the page activity, so the intent is read from that
        // activity's shadow rather than from the list screen's.
        Intent terminal = shadowOf(page).getNextStartedActivity();
        assertEquals(ArticalTerminalActivity.class.getName(), terminal.getComponent().getClassName());
        assertEquals("123", terminal.getStringExtra("docId"));
    }

    /**
     * Starts the main screen, taps the header entrance of the given navigation type, starts the screen it opens and
     * waits until its list shows rows.
     */
    private static Activity openList(int type, Class<? extends Activity> screen) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> {
            GridView grid = main.findViewById(R.id.gv_home_header);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() > 0;
        });
        GridView grid = main.findViewById(R.id.gv_home_header);
        // The loop keeps the last item whose path ends with type=N. If no item matches, entry
        // stays -1.
        int entry = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((HomePageDynamicBean) grid.getAdapter().getItem(i)).getNavigationPath().endsWith("type=" + type)) {
                entry = i;
            }
        }
        String name = ((HomePageDynamicBean) grid.getAdapter().getItem(entry)).getNavigationName();
        // The item click goes through the grid's listener, with both position and id set to the
        // index and the child at that index passed as the clicked view.
        grid.performItemClick(grid.getChildAt(entry), entry, entry);

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The entrance's navigation name must arrive unchanged as the started screen's NAME extra.
        assertEquals(name, started.getStringExtra("NAME"));
        Activity opened = Robolectric.buildActivity(screen, started).setup().get();
        // Returning only once the list has laid out at least one row means callers can read or
        // click rows straight away.
        waitUntil(() -> ((RecyclerView) opened.findViewById(R.id.recycler_view)).getChildCount() > 0);
        return opened;
    }
}
