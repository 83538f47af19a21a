/*
 * Builds the job title picker directly with Robolectric and first checks that saving with nothing
 * picked leaves it open. It then checks one title, saves, and reads the "medicalTitle" result.
 * That value is passed back under the same extra to a new picker, which must start with the same
 * box checked.
 */
package com.daldaro.basefeature.modules.selectandsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.daldaro.basefeature.R;
import com.daldaro.commlibrary.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.bingoogolapple.titlebar.BGATitleBar;

/** Job (picker): titles are picked on the screen and handed back as "code_name" entries; saved ones come checked. */
@RunWith(RobolectricTestRunner.class)
public class SelectJobTitleJobTest {

    @Test
    public void pickedTitleIsHandedBackAndShownAgain() {
        // Set before the activity is built, so any code that reads AppContext during setup finds
        // the application.
        AppContext.setAppContext(RuntimeEnvironment.getApplication());
        SelectJobTitleActivity activity = Robolectric.buildActivity(SelectJobTitleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectJobTitleActivity.class)).setup().get();
        BGATitleBar titleBar = activity.findViewById(R.id.base_feature_title_bar);

        // nothing picked: save keeps the screen open
        titleBar.getRightCtv().performClick();
        assertFalse(activity.isFinishing());

        CheckBox doctorInCharge = activity.findViewById(R.id.cb_doctor_in_charge);
        doctorInCharge.performClick();
        assertTrue(doctorInCharge.isChecked());
        titleBar.getRightCtv().performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String picked = shadowOf(activity).getResultIntent().getStringExtra("medicalTitle");
        // Only the code prefix "2_" tied to this box is checked; the name after the underscore is
        // not pinned.
        assertTrue(picked, picked.startsWith("2_"));

        Intent again = new Intent(RuntimeEnvironment.getApplication(), SelectJobTitleActivity.class);
        again.putExtra("medicalTitle", picked);
        // setup() runs the lifecycle up to resume, so the saved entry has been read and applied to
        // the boxes by this point.
        SelectJobTitleActivity reopened = Robolectric.buildActivity(SelectJobTitleActivity.class, again).setup().get();
        assertTrue(((CheckBox) reopened.findViewById(R.id.cb_doctor_in_charge)).isChecked());
    }
}
