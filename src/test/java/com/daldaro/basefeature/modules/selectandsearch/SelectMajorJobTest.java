/*
 * Opens the authentication base-info screen for a new account, switches it to orthopaedics, and
 * drives the specialty picker from its specialist row. The pick comes back in "commitSelectMajor"
 * as an "id_name" entry, while the row shows only the name. The second test reopens the picker
 * after one pick and saves it untouched, so the earlier pick has to come back marked.
 */
package com.daldaro.basefeature.modules.selectandsearch;

import static com.daldaro.basefeature.jobs.JobBackend.handBack;
import static com.daldaro.basefeature.jobs.JobBackend.openFromRow;
import static com.daldaro.basefeature.jobs.JobBackend.waitUntil;
import static com.daldaro.basefeature.jobs.JobBackend.clickRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.jobs.JobBackend;
import com.daldaro.basefeature.modules.authenticate.baseinfo.AuthBaseInfoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job (picker): the authentication's specialty row opens the specialty picker; the picked one is handed back and shown. */
@RunWith(RobolectricTestRunner.class)
public class SelectMajorJobTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once for the class, so both tests share one backend; each signs up under a
        // different number.
        JobBackend.start();
    }

    @Test
    public void specialtyIsPickedAndHandedBack() throws Exception {
        AuthBaseInfoActivity baseInfo = openBaseInfoAsOrthopaedist("13800000221");
        SelectMajorActivity picker = pickFirstSpecialty(baseInfo);
        assertEquals("391_Joint surgery", handBack(baseInfo, picker).getStringExtra("commitSelectMajor"));

        assertEquals("Joint surgery", ((TextView) baseInfo.findViewById(R.id.tv_auth_base_info_specialist)).getText().toString());
    }

    /** The picker opened again marks the specialty picked before; saving it unchanged hands it back. */
    @Test
    public void specialtyPickedBeforeIsSavedUnchanged() throws Exception {
        AuthBaseInfoActivity baseInfo = openBaseInfoAsOrthopaedist("13800000222");
        handBack(baseInfo, pickFirstSpecialty(baseInfo));

        SelectMajorActivity again = openFromRow(baseInfo, R.id.tv_auth_base_info_specialist, SelectMajorActivity.class);
        RecyclerView shown = again.findViewById(R.id.rvf_select_major);
        // Waits only for the rows; no row is clicked, so the save can hand back only what the
        // picker marked from the earlier pick.
        waitUntil(() -> shown.getAdapter().getItemCount() > 0);
        again.onForward(null);
        assertEquals("391_Joint surgery", handBack(baseInfo, again).getStringExtra("commitSelectMajor"));
    }

    /** A new account's base info, once its data has loaded (platform 0, read as hand surgery), with the user an orthopaedist. */
    private static AuthBaseInfoActivity openBaseInfoAsOrthopaedist(String mobile) throws Exception {
        JobBackend.signUp(mobile);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare host calls the screen's own static start, so the intent is built as the screen
        // expects; the started intent then builds the real screen.
        AuthBaseInfoActivity.start(host, 1, null);
        AuthBaseInfoActivity baseInfo = Robolectric.buildActivity(AuthBaseInfoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Orthopaedics is clicked only after the loaded data has checked hand surgery, so the
        // click comes after the load is applied.
        waitUntil(() -> ((RadioButton) baseInfo.findViewById(R.id.rb_auth_base_info_hand_surgery)).isChecked());
        baseInfo.findViewById(R.id.rb_auth_base_info_orthopedics).performClick();
        return baseInfo;
    }

    /** The specialty row's picker with its first specialty picked and saved. */
    private static SelectMajorActivity pickFirstSpecialty(AuthBaseInfoActivity baseInfo) throws Exception {
        SelectMajorActivity picker = openFromRow(baseInfo, R.id.tv_auth_base_info_specialist, SelectMajorActivity.class);
        RecyclerView found = picker.findViewById(R.id.rvf_select_major);
        waitUntil(() -> found.getAdapter().getItemCount() > 0);
        clickRow(found, 0);
        // Saves through the forward action directly; the caller decides when to hand the result
        // back.
        picker.onForward(null);
        return picker;
    }
}
