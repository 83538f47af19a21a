package net.ralrador.social.modules.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import net.ralrador.social.R;
import net.ralrador.social.StartTestSupport;
import net.ralrador.social.comm.authority.AuthorityUserControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** A basic field of the profile, edited from the app's start: the screen shows the field and its current value. */
@RunWith(RobolectricTestRunner.class)
public class ProfileBasicFieldJobTest extends StartTestSupport {

    @Test
    public void theJobTitleScreenShowsTheCurrentTitleAndRefusesAnEmptyOne() throws Exception {
        // The profile with its basic fields is an industry user's: logged in through the industry login with a password.
        post("customer/unite/create", "{\"mobile\":\"13722000001\",\"passwd\":\"secret1\",\"isNew\":\"1\"}");
        Activity main = industryLogInFromStart("13722000001", "secret1");
        post("med/customer/auth/v2/create", "{\"customerId\":\"" + AuthorityUserControl.getInstance().getUserId()
                + "\",\"position\":\"主任医师\"}");

        main.findViewById(R.id.ll_mine).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.rl_personal_profile).performClick();
        Activity profile = open(nextStarted(main));
        waitFor(() -> "主任医师".contentEquals(((TextView) profile.findViewById(R.id.tv_personal_profile_job_title)).getText()));
        profile.findViewById(R.id.rl_personal_profile_job_title).performClick();
        Activity basic = open(nextStarted(profile));

        assertEquals(basic.getString(R.string.post),
                ((TextView) basic.findViewById(R.id.tv_personal_profile_title)).getText().toString());
        EditText field = basic.findViewById(R.id.et_personal_profile_basic_job_title);
        assertEquals("主任医师", field.getText().toString());
        field.getText().clear();
        assertFalse(basic.findViewById(R.id.btn_personal_profile_basic_commit).isEnabled());

        // the work unit, not filled in yet: nothing to save until the user types one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        profile.findViewById(R.id.rl_personal_profile_work_unit).performClick();
        Activity unit = open(nextStarted(profile));
        assertEquals(unit.getString(R.string.work),
                ((TextView) unit.findViewById(R.id.tv_personal_profile_title)).getText().toString());
        assertFalse(unit.findViewById(R.id.btn_personal_profile_basic_commit).isEnabled());
    }
}
