/*
 * Exercises the search screens with a logged-in user. The home tab's search box starts
 * SearchActivity, and a keyword submitted there starts SearchDetailActivity and is stored on the
 * server as a recent search. The result screen's tabs then list matches by kind. Each screen is
 * built from the intent the previous one started, so tests follow the app's own path, and search
 * returns that intent for tests that start mid-way. Server state is read back through list and
 * polled with waitUntil.
 */
package net.ralrador.social.modules.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import net.ralrador.social.R;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home tab's search box opens the search screen; a keyword entered there is kept in the recent searches and
 * opens the result screen, whose composite tab lists what matches it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest extends ScreenTestSupport {

    @Test
    public void keywordIsKeptAndFiltersResults() throws Exception {
        logIn("9001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The test waits until ll_search exists in MainActivity before tapping it.
        waitUntil(() -> main.findViewById(R.id.ll_search) != null);
        main.findViewById(R.id.ll_search).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        typeInto(search, R.id.et_search, "Trauma").onEditorAction(3 /* EditorInfo.IME_ACTION_SEARCH */);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchDetailActivity.class.getName(), next.getComponent().getClassName());
        // Submitting a keyword starts the result screen and finishes the search screen.
        assertTrue(search.isFinishing());

        // A second SearchActivity reads the recent searches back; exactly one item shows the
        // keyword was kept.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView recent = again.findViewById(R.id.rv_list);
        waitUntil(() -> recent.getAdapter() != null && recent.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_search_recent_serach).getVisibility());

        // The result screen is built from the intent the search started, so it searches the same
        // keyword, and the congress entry must not be shown.
        SearchDetailActivity detail = Robolectric.buildActivity(SearchDetailActivity.class, next).setup().get();
        ViewGroup results = detail.findViewById(R.id.ll_content);
        waitUntil(() -> texts(results).contains("Trauma grand rounds"));
        assertFalse(texts(results).contains("Annual orthopaedic congress"));
    }

    /** The search screen as the home tab opens it, with a keyword searched for; the result screen's intent. */
    private static Intent search(String keyword) {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        typeInto(search, R.id.et_search, keyword).onEditorAction(3 /* EditorInfo.IME_ACTION_SEARCH */);
        // Returns the result screen's intent unlaunched, leaving its setup to the caller.
        return shadowOf(search).getNextStartedActivity();
    }

    private static boolean kept(String customerId, String keyword) {
        try {
            // Errors reading the keyword log count as not kept, so polling continues.
            return list("log/med/customer/keyword", "{\"customerId\":\"" + customerId + "\"}").contains(keyword);
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void clearingRecentSearchesAsksThenEmptiesThem() throws Exception {
        // User 9003 is used only by this test here, so its recent list holds just Spine.
        logIn("9003");
        search("Spine");
        waitUntil(() -> kept("9003", "Spine"));

        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView recent = screen.findViewById(R.id.rv_list);
        waitUntil(() -> recent.getAdapter() != null && recent.getAdapter().getItemCount() == 1);
        screen.findViewById(R.id.tv_search_clear).performClick();
        // Clearing asks first. The dialog's confirm empties the list and hides the clear button at
        // once, and the server then drops the keyword.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(0, recent.getAdapter().getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_search_clear).getVisibility());
        waitUntil(() -> !kept("9003", "Spine"));
    }

    @Test
    public void resultTabsListTheirKindOfResult() throws Exception {
        logIn("9001");
        SearchDetailActivity detail = Robolectric.buildActivity(SearchDetailActivity.class, search("Trauma")).setup().get();
        ViewGroup tabs = detail.findViewById(R.id.id_indicator);
        ViewGroup pages = detail.findViewById(R.id.id_vp);

        // Each tab is found by its title and tapped, and its page is checked by a text only that
        // kind of result shows; the brand tab is checked by its no-brand message.
        tab(tabs, "标签").performClick();
        waitUntilShown(() -> texts(pages).contains("0人订阅"));
        tab(tabs, "产品").performClick();
        waitUntilShown(() -> texts(pages).contains("Titanium bone plate"));
        tab(tabs, "品牌").performClick();
        waitUntilShown(() -> texts(pages).contains(detail.getString(R.string.no_brand)));
    }

    private static View tab(ViewGroup tabs, String title) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // A tab matches only when its collected text is exactly its title followed by one line
            // break.
            if (texts(tabs.getChildAt(i)).equals(title + "\n")) {
                return tabs.getChildAt(i);
            }
        }
        // No match fails the test and names the missing tab.
        throw new AssertionError("no tab " + title);
    }
}
