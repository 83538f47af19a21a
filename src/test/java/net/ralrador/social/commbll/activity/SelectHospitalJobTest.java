/*
 * Reaches the hospital picker through the screens a logged-in user taps: the identity list, the
 * doctor's choice, the basic-info form and its hospital row. openPicker follows that chain and
 * waits until the picker's list has a first row with a bound name view, because the regions come
 * from the backend after the screen is built. Both tests start from that state. The second test
 * taps the first region twice, checking that a region with nothing under it moves the title one
 * level on but leaves the picker open.
 */
package net.ralrador.social.commbll.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import net.ralrador.social.R;
import net.ralrador.social.modules.MainScreenTestSupport;
import net.ralrador.social.modules.authentication.info.AuthInfoBasicActivity;
import net.ralrador.social.modules.authentication.info.AuthInfoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hospital picker, as a doctor's authentication opens it: it lists the backend's regions to choose from. */
@RunWith(RobolectricTestRunner.class)
public class SelectHospitalJobTest extends MainScreenTestSupport {

    /** The picker as a doctor's authentication opens it, once it lists the provinces. */
    private static SelectHospitalActivity openPicker() throws Exception {
        // The log-in comes first, so every screen built after it runs with that user in place.
        logIn("2101");
        AuthInfoListActivity identities = Robolectric.buildActivity(AuthInfoListActivity.class).setup().get();
        identities.findViewById(R.id.iv_auth_info_doctor).performClick();
        AuthInfoBasicActivity basic = Robolectric.buildActivity(AuthInfoBasicActivity.class,
                shadowOf(identities).getNextStartedActivity()).setup().get();
        basic.findViewById(R.id.rl_auth_hospital).performClick();

        Intent picker = shadowOf(basic).getNextStartedActivity();
        assertEquals(SelectHospitalActivity.class.getName(), picker.getComponent().getClassName());
        SelectHospitalActivity hospitals = Robolectric.buildActivity(SelectHospitalActivity.class, picker).setup().get();
        RecyclerView list = hospitals.findViewById(R.id.recycler_view);
        // Waiting on both the child count and the name view guards against a row attached before
        // its content is bound; reading getChildAt(0) earlier could return null or an empty row.
        waitUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_name) != null);
        return hospitals;
    }

    @Test
    public void doctorsAuthenticationOpensThePickerWithTheRegions() throws Exception {
        SelectHospitalActivity hospitals = openPicker();
        RecyclerView list = hospitals.findViewById(R.id.recycler_view);
        // The title text names the level now listed; the next test checks that it changes after a
        // tap.
        assertEquals("选择医院所在省份", ((TextView) hospitals.findViewById(R.id.tv_select_title)).getText().toString());
        // the provinces are the regions of tree level 2
        assertEquals("Chaoyang", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void provinceWithoutCitiesTappedAgainKeepsThePickerOpen() throws Exception {
        SelectHospitalActivity hospitals = openPicker();
        RecyclerView list = hospitals.findViewById(R.id.recycler_view);
        TextView title = hospitals.findViewById(R.id.tv_select_title);
        // the backend lists no cities under Chaoyang, so its row stays after the tap
        list.getChildAt(0).findViewById(R.id.ll_context).performClick();
        assertEquals("选择医院所在城市", title.getText().toString());
        // The second tap lands on the same list position; if an empty level closed the picker,
        // isFinishing would turn true and the test would fail.
        list.getChildAt(0).findViewById(R.id.ll_context).performClick();
        assertFalse(hospitals.isFinishing());
        assertEquals("Chaoyang", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }
}
