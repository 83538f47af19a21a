package net.ralrador.social.modules;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import net.ralrador.social.R;
import net.ralrador.social.StartTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Lists from the app's start, on a phone's screen: each row is as tall as its content, so the backend's rows show. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ListRowsJobTest extends StartTestSupport {

    @Test
    public void forumTopicsAndFoundAddressesShowARowEach() throws Exception {
        post("med/comm/data/base/v2/create", "{\"baseName\":\"Riverside rehabilitation base\"}");
        Activity main = logInFromStart("13790000029", "secret1");

        Activity forum = open(tapEntrance(main, 8));
        assertRowsShown(forum.findViewById(R.id.recycler_view));

        main.findViewById(R.id.ll_mine).performClick();   // the resume's address, searched
        Activity center = open(tap(main, R.id.rl_personal_profile));
        Activity resume = open(tap(center, R.id.other_person_info));
        Activity search = open(tap(resume, R.id.tv_select_address_content));
        ((EditText) search.findViewById(R.id.et_search)).setText("Riverside");
        assertRowsShown(search.findViewById(R.id.rvf_search_hospital));
    }

    /** Two or more rows laid out in the list and shown, each less tall than the list. */
    private static void assertRowsShown(RecyclerView list) throws Exception {
        waitFor(() -> list.getAdapter().getItemCount() > 1 && list.getChildCount() > 1);
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.isShown() && row.getHeight() > 0) {
                assertTrue(row.getHeight() + " of " + list.getHeight(), row.getHeight() < list.getHeight());
                rows++;
            }
        }
        assertTrue(rows + " rows", rows > 1);
    }
}
