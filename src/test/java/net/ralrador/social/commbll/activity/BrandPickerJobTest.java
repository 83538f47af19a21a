/*
 * Drives the brand picker as the vendor's authentication form opens it. A shared setup leaves the
 * form, the intent that started the picker, the picker and its list in fields. Each test reaches a
 * choice by a different path (one search, two searches, or adding a missing brand) and hands that
 * sub-screen's result back to the picker. chosenOnTheForm then passes the picker's result to the
 * form and reads the chosen name, and the main looper is drained after each test.
 */
package net.ralrador.social.commbll.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.daldaro.aspectlibrary.authority.cfg.Level;

import net.ralrador.social.R;
import net.ralrador.social.StartTestSupport;
import net.ralrador.social.modules.authentication.info.AuthInfoBasicActivity;
import net.ralrador.social.modules.authentication.info.AuthInfoListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * The brand picker, as a vendor's authentication opens it: it lists the backend's brands, finds one by search, and
 * takes a brand the list lacks from the add screen; the choice goes back to the authentication form.
 */
@RunWith(RobolectricTestRunner.class)
public class BrandPickerJobTest extends StartTestSupport {

    /**
     * JUnit makes a new instance for each test, so these fields are rebuilt by the setup before
     * every test.
     */
    private AuthInfoBasicActivity form;
    /**
     * receiveResult on the form needs the same intent the form started, so it is kept here.
     */
    private Intent pick;
    private SelectBrandsActivity brands;
    private RecyclerView list;

    @Before
    public void openPickerFromTheVendorsForm() throws Exception {
        logIn("9304", Level.CUSTOMER);
        AuthInfoListActivity identities = Robolectric.buildActivity(AuthInfoListActivity.class).setup().get();
        identities.findViewById(R.id.iv_auth_info_vendor).performClick();
        form = Robolectric.buildActivity(AuthInfoBasicActivity.class,
                shadowOf(identities).getNextStartedActivity()).setup().get();
        form.findViewById(R.id.rl_auth_vendor_dealer).performClick();
        pick = shadowOf(form).getNextStartedActivity();
        assertEquals(SelectBrandsActivity.class.getName(), pick.getComponent().getClassName());
        brands = Robolectric.buildActivity(SelectBrandsActivity.class, pick).setup().get();
        list = brands.findViewById(R.id.recycler_view);
        // Before the answer arrives the list holds only the load-more footer, so waiting for two
        // rows means the backend's brands have arrived; the first two must come in this order.
        assertTrue(waitFor(() -> list.getChildCount() >= 2));
        assertEquals("Ortholine", name(list.getChildAt(0)));
        assertEquals("Medora", name(list.getChildAt(1)));
    }

    /** ButterKnife takes no tap until its re-enable, posted on the main looper, has run. */
    @After
    public void drainMainLooper() {
        // idle runs every task posted to the main looper, so no pending re-enable carries over to
        // the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A brand row's name; null for the list's load-more footer, the only row before the answer comes. */
    private static String name(View row) {
        // The footer row has no name view, so findViewById returns null and the row's name is
        // null.
        TextView name = row.findViewById(R.id.tv_doc_name);
        return name == null ? null : name.getText().toString();
    }

    /** The picker's answer handed back to the form, and the brand names it carries. */
    @SuppressWarnings("unchecked")
    private String chosenOnTheForm(Activity picker) {
        // The picker must already have finished itself before its result is read.
        assertTrue(picker.isFinishing());
        Intent answer = shadowOf(picker).getResultIntent();
        // The result is delivered as RESULT_OK regardless of what the picker set; only the extra
        // is checked.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, answer);
        // String.valueOf turns a missing name into "null", so a wrong answer fails the equality
        // check instead of throwing.
        return String.valueOf(((Map<String, String>) answer.getSerializableExtra("selectHospitalResult")).get("name"));
    }

    @Test
    public void brandFoundBySearchGoesBackToTheForm() throws Exception {
        brands.findViewById(R.id.rl_search).performClick();
        Intent searchFor = shadowOf(brands).getNextStartedActivity();
        SearchBrandsActivity search = Robolectric.buildActivity(SearchBrandsActivity.class, searchFor).setup().get();
        EditText field = search.findViewById(R.id.et_search);
        // The search field is made the screen's current focus, as a tap on it would make it.
        shadowOf(search).setCurrentFocus(field);
        field.setText("Medo");
        // The editor action with IME_ACTION_SEARCH runs the search as the keyboard's search key
        // would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.recycler_view);
        // The wait is for Medora to head the list, not for just any row.
        assertTrue(waitFor(() -> found.getChildCount() > 0 && "Medora".equals(name(found.getChildAt(0)))));
        // The tap goes to the row's content view, which ticks the brand.
        found.getChildAt(0).findViewById(R.id.ll_context).performClick();
        search.findViewById(R.id.tv_finish).performClick();

        shadowOf(brands).receiveResult(searchFor, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals("Medora", chosenOnTheForm(brands));
    }

    @Test
    public void brandsTickedInTwoSearchesBothGoBackToTheForm() throws Exception {
        brands.findViewById(R.id.rl_search).performClick();
        Intent searchFor = shadowOf(brands).getNextStartedActivity();
        SearchBrandsActivity search = Robolectric.buildActivity(SearchBrandsActivity.class, searchFor).setup().get();
        EditText field = search.findViewById(R.id.et_search);
        shadowOf(search).setCurrentFocus(field);
        RecyclerView found = search.findViewById(R.id.recycler_view);
        for (String brand : new String[] {"Ortholine", "Medora"}) {
            // The query is the first four letters: "Orth", then "Medo".
            field.setText(brand.substring(0, 4));
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // The lambda can capture brand because each loop pass gives it a new, effectively
            // final variable.
            assertTrue(waitFor(() -> found.getChildCount() > 0 && brand.equals(name(found.getChildAt(0)))));
            // Ticks are kept across searches, so the first brand stays chosen after the second
            // query replaces the list.
            found.getChildAt(0).findViewById(R.id.ll_context).performClick();
        }
        search.findViewById(R.id.tv_finish).performClick();

        shadowOf(brands).receiveResult(searchFor, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        // The names are joined by a full-width comma, in the order they were ticked.
        assertEquals("Ortholine，Medora", chosenOnTheForm(brands));
    }

    @Test
    public void brandTheListLacksIsAdded() throws Exception {
        // The add link is looked up inside the second row of the list.
        list.getChildAt(1).findViewById(R.id.tv_add_my_hospital).performClick();
        Intent add = shadowOf(brands).getNextStartedActivity();
        AddHospitalBrandActivity adding = Robolectric.buildActivity(AddHospitalBrandActivity.class, add).setup().get();
        // The add screen is shared with hospitals; here its title must be the brand one.
        assertEquals(adding.getString(R.string.add_brand), ((TextView) adding.findViewById(R.id.tv_title)).getText());
        ((EditText) adding.findViewById(R.id.et_name)).setText("Sutura");
        adding.findViewById(R.id.btn_commit).performClick();

        // The added brand comes back to the picker as its choice, just as a ticked one does.
        shadowOf(brands).receiveResult(add, Activity.RESULT_OK, shadowOf(adding).getResultIntent());
        assertEquals("Sutura", chosenOnTheForm(brands));
    }
}
