/*
 * Saves a new honor from its editor screen and checks both sides of the save. After signing up,
 * the screen is built from an intent carrying the personalinfotag extra. Three fields are filled,
 * which must enable save, and the click is followed by polling until the screen finishes. The
 * result intent must report state create with the honor name in newMap. The backend's honor list
 * for the customer must then contain the entered name and issuer.
 */
package com.daldaro.basefeature.modules.personalinfo.editbackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.jobs.JobBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

/** Job (screen): a new honor is entered on its screen, saved to the server and handed back to the resume. */
@RunWith(RobolectricTestRunner.class)
public class GainHonorJobTest {

    /** The backend replacement, named in backend.url before the Application points the app at it. */
    @BeforeClass
    public static void startBackend() throws Exception {
        JobBackend.start();
    }

    @Test
    public void newHonorIsSavedAndHandedBack() throws Exception {
        String customerId = JobBackend.signUp("13800000091");

        // The extra is put on the intent before setup, so the screen already has it while it is
        // being created.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GainHonorActivity.class);
        intent.putExtra("personalinfotag", 1);
        ActivityController<GainHonorActivity> controller = Robolectric.buildActivity(GainHonorActivity.class, intent).setup();
        GainHonorActivity activity = controller.get();
        Button save = activity.findViewById(R.id.btn_save);

        ((EditText) activity.findViewById(R.id.et_honor_name)).setText("优秀医师");
        ((EditText) activity.findViewById(R.id.et_issuing_authority)).setText("市卫健委");
        ((TextView) activity.findViewById(R.id.tv_start_time)).setText("2015");
        // Checks that the filled fields enabled save before the click, so a failure here points at
        // the form rather than at the save.
        assertTrue(save.isEnabled());

        save.performClick();
        // Runs the main looper and sleeps in turn, at most 200 times 25 ms, about 5 seconds, so
        // the background save can post its result and the screen can finish.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("the screen closes after saving", activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("create", result.getStringExtra("state"));
        // newMap comes back as a raw HashMap from the serializable extra, and its honorName must
        // echo the text typed into et_honor_name.
        HashMap newMap = (HashMap) result.getSerializableExtra("newMap");
        assertEquals("优秀医师", newMap.get("honorName"));

        // Reading the list back by customerId checks that the save reached the server, not only
        // the result intent; the body is also the assert message, to show what came back.
        String list = JobBackend.post("customer/patent/v3/getMapList", "{\"customerId\":\"" + customerId + "\"}");
        assertTrue(list, list.contains("优秀医师") && list.contains("市卫健委"));
    }
}
