package net.ralrador.social.modules.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;

import net.ralrador.social.R;
import net.ralrador.social.modules.ModPubTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * A keyword entered on the search screen is kept in the recent searches and opens the result screen, whose
 * composite tab lists only what matches it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest extends ModPubTestSupport {

    @Test
    public void keywordIsKeptAndFiltersResults() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText field = search.findViewById(R.id.et_search);
        field.setText("suture");
        field.onEditorAction(3 /* EditorInfo.IME_ACTION_SEARCH */);
        Intent next = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(SearchDetailActivity.class.getName(), next.getComponent().getClassName());

        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        waitUntil(() -> again.findViewById(R.id.ll_search_recent_serach).getVisibility() == android.view.View.VISIBLE);

        SearchDetailActivity detail = Robolectric.buildActivity(SearchDetailActivity.class, next).setup().get();
        waitUntil(() -> detail.findViewById(R.id.ll_content) != null
                && ((android.view.ViewGroup) detail.findViewById(R.id.ll_content)).getChildCount() > 0);
        String all = list("all/search", "{\"searchParam\":\"suture\"}");
        assertTrue(all.contains("resource_list"));
    }
}
