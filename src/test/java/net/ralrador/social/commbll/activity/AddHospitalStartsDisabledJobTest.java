/*
 * Walks a new user from the start screen through password registration and the doctor's
 * authentication form to the hospital picker's add screen. It then checks that the add screen's
 * commit button starts disabled and shows its label. Each open(tap(...)) taps a view and opens the
 * screen that tap started, so the chain follows the app's own order of screens.
 */
package net.ralrador.social.commbll.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import net.ralrador.social.R;
import net.ralrador.social.StartTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * "Add my hospital" of the hospital picker, as a new user reaches it from the app's start: registered with a password,
 * then authenticating as a doctor. With nothing typed, its commit can't be tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class AddHospitalStartsDisabledJobTest extends StartTestSupport {

    @Test
    public void commitIsDisabledWhileNoNameIsTyped() throws Exception {
        // The number is typed into the form and also used to read back the code the backend issued
        // for it.
        String mobile = "13733000011";
        Activity identity = open(tap(startToGuide(), R.id.btn_login_guide_phone));
        Activity register = open(tap(identity, R.id.iv_auth_info_industry_personnel));
        ((EditText) register.findViewById(R.id.et_register_pass_account)).setText(mobile);
        register.findViewById(R.id.btn_register_pass_verification_code).performClick();
        // The code is requested asynchronously, so the test waits until the backend has one for
        // this number before typing it.
        assertTrue(waitFor(() -> backend.lastCode(mobile) != null));
        ((EditText) register.findViewById(R.id.et_register_pass_verification_code)).setText(backend.lastCode(mobile));
        ((EditText) register.findViewById(R.id.et_register_pass_password)).setText("secret1");
        Activity registered = open(tap(register, R.id.btn_register_pass));
        Activity identities = open(tap(registered, R.id.btn_reg_auth));
        Activity form = open(tap(identities, R.id.iv_auth_info_doctor));
        Activity hospitals = open(tap(form, R.id.rl_auth_hospital));

        Activity add = open(tap(hospitals, R.id.tv_add_my_hospital));
        // No name has been typed, so the button is disabled even though it shows its normal label
        // below.
        assertFalse(add.findViewById(R.id.btn_commit).isEnabled());
        assertEquals("提交", ((TextView) add.findViewById(R.id.btn_commit)).getText().toString());
    }
}
