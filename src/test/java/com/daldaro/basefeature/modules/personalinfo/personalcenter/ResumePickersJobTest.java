/*
 * Drives the resume's picker screens against a backend that is started once for the class. Each
 * test signs up under a number of its own, opens the resume, and opens a picker from one of its
 * rows, sometimes typing a search term at the same time. It then waits for the list to load, picks
 * a row, and hands the picker's result back to the screen that opened it. The tests check the
 * extra that comes back and the text shown in the host row. For the disease and surgery pickers
 * they also open a fresh resume and check that it shows the pick again.
 */
package com.daldaro.basefeature.modules.personalinfo.personalcenter;

import static com.daldaro.basefeature.jobs.JobBackend.clickRow;
import static com.daldaro.basefeature.jobs.JobBackend.handBack;
import static com.daldaro.basefeature.jobs.JobBackend.openFromRow;
import static com.daldaro.basefeature.jobs.JobBackend.waitUntil;
import static com.daldaro.basefeature.modules.personalinfo.personalcenter.ResumeEditorsJobTest.openResume;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.jobs.JobBackend;
import com.daldaro.basefeature.modules.personalinfo.editbackground.EducationBackgroundActivity;
import com.daldaro.basefeature.modules.personalinfo.selectsurgery.GoodAtDiseaseActivity;
import com.daldaro.basefeature.modules.personalinfo.selectsurgery.SelectEducationMajorActivity;
import com.daldaro.basefeature.modules.personalinfo.selectsurgery.SelectSurgeryActivity;
import com.daldaro.basefeature.modules.selectandsearch.AddOtherInfoActivity;
import com.daldaro.basefeature.modules.selectandsearch.SearchOtherInfoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs (pickers): a picker opens from its row in the resume, the choice is saved and handed back, and shown again. */
@RunWith(RobolectricTestRunner.class)
public class ResumePickersJobTest {

    /**
     * Runs once before any test, so all tests share one backend; each test signs up under a
     * different number.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        JobBackend.start();
    }

    /**
     * Searches diseases by a fragment of a name and picks the first hit. The full name comes back
     * in "illNames", shows in the resume row, and shows again in a resume opened anew.
     */
    @Test
    public void diseaseIsSearchedPickedSavedAndShownAgain() throws Exception {
        JobBackend.signUp("13800000211");
        EditResumeActivity resume = openResume();

        GoodAtDiseaseActivity picker = openFromRow(resume, R.id.tv_good_disease_edit, GoodAtDiseaseActivity.class,
                R.id.et_search, "porosis");
        RecyclerView found = picker.findViewById(R.id.rv_search_disease);
        // The adapter may be set only when the search answers, hence the null check. More than one
        // item means at least one row beside the list's footer.
        waitUntil(() -> found.getAdapter() != null && found.getAdapter().getItemCount() > 1);
        clickRow(found, 0);
        // Triggers the picker's forward action directly, passing no view, to save the pick and
        // close the screen.
        picker.onForward(null);
        assertEquals("Osteoporosis", handBack(resume, picker).getStringExtra("illNames"));
        assertEquals("Osteoporosis", ((TextView) resume.findViewById(R.id.tv_good_disease_content)).getText().toString());

        // The new resume loads its content itself, so this wait only passes if the pick was stored
        // and not merely handed back.
        EditResumeActivity again = openResume();
        waitUntil(() -> "Osteoporosis".equals(((TextView) again.findViewById(R.id.tv_good_disease_content)).getText().toString()));
    }

    /** The operations load per specialty; one picked under its group is saved, handed back and shown again. */
    @Test
    public void surgeryIsPickedSavedAndShownAgain() throws Exception {
        JobBackend.signUp("13800000215");
        EditResumeActivity resume = openResume();

        SelectSurgeryActivity picker = openFromRow(resume, R.id.tv_good_surgery_edit, SelectSurgeryActivity.class);
        RecyclerView specialties = picker.findViewById(R.id.rv_surgery);
        waitUntil(() -> specialties.getAdapter().getItemCount() > 1);   // the specialty and the list's footer
        // A RecyclerView makes its view holders only when laid out; without this,
        // findViewHolderForAdapterPosition would find none.
        layOut(specialties);
        ExpandableListView groups = specialties.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.explistview);
        // The chosen specialty's groups load on their own after the specialties do, so this waits
        // for that single group.
        waitUntil(() -> groups.getExpandableListAdapter().getGroupCount() == 1);
        groups.expandGroup(0);   // as a tap on the group "Joint surgery" does
        // The ExpandableListView makes views for the expanded children only on layout; getChildAt
        // counts these flattened rows, group row included.
        layOut(groups);
        View knee = groups.getChildAt(2);   // the group, "all", knee, hip
        assertEquals("Knee arthroplasty", ((TextView) knee.findViewById(R.id.tv_child_three_surgery_name)).getText().toString());
        knee.performClick();
        picker.onForward(null);
        // This picker hands the name back under "CONTENT", not under the "illNames" key of the
        // disease picker.
        assertEquals("Knee arthroplasty", handBack(resume, picker).getStringExtra("CONTENT"));
        assertEquals("Knee arthroplasty", ((TextView) resume.findViewById(R.id.tv_good_surgery_content)).getText().toString());

        EditResumeActivity again = openResume();
        waitUntil(() -> "Knee arthroplasty".equals(((TextView) again.findViewById(R.id.tv_good_surgery_content)).getText().toString()));
    }

    /**
     * Searches training bases and picks the first hit, which closes the search without a forward
     * call. The id comes back in "baseId", and the row shows the base's full name rather than the
     * term typed.
     */
    @Test
    public void trainingBaseIsSearchedAndPicked() throws Exception {
        JobBackend.signUp("13800000212");
        EditResumeActivity resume = openResume();

        SearchOtherInfoActivity search = openFromRow(resume, R.id.tv_select_address_content, SearchOtherInfoActivity.class,
                R.id.et_search, "Riverside");
        RecyclerView found = search.findViewById(R.id.rvf_search_hospital);
        waitUntil(() -> found.getAdapter() != null && found.getAdapter().getItemCount() > 1);
        clickRow(found, 0);
        assertEquals("371", handBack(resume, search).getStringExtra("baseId"));

        assertEquals("Riverside training base", ((TextView) resume.findViewById(R.id.tv_select_address_content)).getText().toString());
    }

    /** Without a network the search shows its empty view, whose entry adds the base by the name searched for. */
    @Test
    public void missingTrainingBaseIsAddedByName() throws Exception {
        JobBackend.signUp("13800000213");
        EditResumeActivity resume = openResume();
        ConnectivityManager network = (ConnectivityManager) resume.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Set before the search screen opens, so its search already finds no active network.
        shadowOf(network).setActiveNetworkInfo(null);

        SearchOtherInfoActivity search = openFromRow(resume, R.id.tv_select_address_content, SearchOtherInfoActivity.class,
                R.id.et_search, "Hill base");
        // Waiting for the searched term in the add entry's text also waits for the empty view to
        // be shown.
        waitUntil(() -> {
            TextView add = search.findViewById(R.id.tv_add);
            return add != null && add.isShown() && add.getText().toString().contains("Hill base");
        });
        // The add entry is opened like a row, and the add screen comes up with the searched name
        // already filled in.
        AddOtherInfoActivity add = openFromRow(search, R.id.tv_add, AddOtherInfoActivity.class);
        assertEquals("Hill base", ((TextView) add.findViewById(R.id.et_name)).getText().toString());
        add.findViewById(R.id.btn_commit_base_feature).performClick();
        // Results go back innermost first, add screen to search and then search to resume, in the
        // order the screens close.
        handBack(search, add);
        handBack(resume, search);

        assertEquals("Hill base", ((TextView) resume.findViewById(R.id.tv_select_address_content)).getText().toString());
    }

    /**
     * Picks a major from the education editor opened from the resume. The id comes back in
     * "majorId", and the editor, not the resume, shows the major's name.
     */
    @Test
    public void majorIsPickedForAnEducationEntry() throws Exception {
        JobBackend.signUp("13800000214");
        EditResumeActivity resume = openResume();
        EducationBackgroundActivity editor = openFromRow(resume, R.id.ll_add_education, EducationBackgroundActivity.class);

        SelectEducationMajorActivity picker = openFromRow(editor, R.id.rl_education_major, SelectEducationMajorActivity.class,
                R.id.et_search, "Surg");
        RecyclerView found = picker.findViewById(R.id.rvf_select_hospital_list);
        waitUntil(() -> found.getAdapter().getItemCount() > 1);
        clickRow(found, 0);
        assertEquals("381", handBack(editor, picker).getStringExtra("majorId"));

        assertEquals("Surgery", ((TextView) editor.findViewById(R.id.tv_education_major)).getText().toString());
    }

    /** A major searched for and not found empties the list; clearing the search shows all the majors again. */
    @Test
    public void clearedMajorSearchShowsAllMajorsAgain() throws Exception {
        JobBackend.signUp("13800000226");
        EducationBackgroundActivity editor = openFromRow(openResume(), R.id.ll_add_education, EducationBackgroundActivity.class);
        SelectEducationMajorActivity picker = openFromRow(editor, R.id.rl_education_major, SelectEducationMajorActivity.class);
        RecyclerView found = picker.findViewById(R.id.rvf_select_hospital_list);
        waitUntil(() -> found.getAdapter().getItemCount() > 1);
        Thread.sleep(600);   // past the search box's first pause, whose text is not searched for
        ((TextView) picker.findViewById(R.id.et_search)).setText("Dentistry");
        waitUntil(() -> found.getAdapter().getItemCount() == 1);   // the list's footer alone
        // Clearing the box searches anew with no text, which brings back the full list. Its first
        // row carries the same id, 381, as the search for "Surg" in the test above.
        picker.findViewById(R.id.iv_clear_text).performClick();
        waitUntil(() -> found.getAdapter().getItemCount() > 1);
        clickRow(found, 0);
        assertEquals("381", handBack(editor, picker).getStringExtra("majorId"));
    }

    /**
     * Measures and lays out a view at a fixed 480 by 800 pixels, enough room for its first rows to
     * be made as views.
     */
    private static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }
}
