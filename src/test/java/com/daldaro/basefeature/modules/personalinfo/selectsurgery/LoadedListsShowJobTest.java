package com.daldaro.basefeature.modules.personalinfo.selectsurgery;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import net.ralrador.social.R;
import net.ralrador.social.StartTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The resume's pickers, from the app's start: once their list has loaded, its rows show, not the retry text. */
@RunWith(RobolectricTestRunner.class)
public class LoadedListsShowJobTest extends StartTestSupport {

    @Test
    public void surgeryMajorAndTrainingBaseListsShowTheirRows() throws Exception {
        Activity resume = resumeFromStart("13733000001");

        assertRowsShown(open(tap(resume, R.id.tv_good_surgery_edit)), R.id.rv_surgery);
        Activity search = open(tap(resume, R.id.tv_select_address_content));
        ((EditText) search.findViewById(R.id.et_search)).setText("Riverside");
        assertRowsShown(search, R.id.rvf_search_hospital);
        Activity education = open(tap(resume, R.id.ll_add_education));
        assertRowsShown(open(tap(education, R.id.rl_education_major)), R.id.rvf_select_hospital_list);
    }

    /** A region search that finds nothing shows the entry that adds the region by the name searched for. */
    @Test
    public void regionSearchWithoutMatchOffersToAddIt() throws Exception {
        Activity resume = resumeFromStart("13733000002");
        Activity education = open(tap(resume, R.id.ll_add_education));

        Activity search = open(tap(education, R.id.rl_education_city));
        ((EditText) search.findViewById(R.id.et_search)).setText("Hill town");
        assertTrue(waitFor(() -> {
            TextView add = search.findViewById(R.id.tv_add);
            return add != null && add.isShown() && add.getText().toString().contains("Hill town");
        }));
    }

    /** Logged in from the app's start, the mine tab's profile opens the resume. */
    private static Activity resumeFromStart(String mobile) throws Exception {
        Activity main = logInFromStart(mobile, "secret1");
        main.findViewById(R.id.ll_mine).performClick();
        Activity center = open(tap(main, R.id.rl_personal_profile));
        return open(tap(center, R.id.other_person_info));
    }

    private static void assertRowsShown(Activity picker, int listId) throws Exception {
        RecyclerView list = picker.findViewById(listId);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 1));   // a row and the list's footer
        List<String> texts = new ArrayList<>();
        collectTexts(picker.getWindow().getDecorView(), texts);
        assertFalse(texts.toString(), texts.contains(picker.getString(com.daldaro.basefeature.R.string.bf_load_retry)));
        assertTrue(list.isShown());
    }
}
