/*
 * Walks the forgotten-password flow across four screens against the test backend. An account is
 * created directly with an old password. The login screen's forgotten-password link opens the
 * account entry screen, and its next button leads to code verification. A wrong code there shows
 * the code error text, while typing the sent code moves on by itself to the reset screen. Two
 * matching new passwords are saved, and a backend login with the new password must succeed.
 */
package com.daldaro.basefeature.modules.loginregister.resetpwd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.jobs.JobBackend;
import com.daldaro.basefeature.modules.loginregister.commenter.MobileOrMailEnterActivity;
import com.daldaro.basefeature.modules.loginregister.login.LoginMainActivity;
import com.daldaro.basefeature.modules.loginregister.verifycode.VerificationCodeActivity;

import net.ralrador.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job (screens): forgotten password from the login screen: the account, the code sent to it (a wrong one is told),
 * then a new password with which the account logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordJobTest {

    /** The backend replacement, named in backend.url before the Application points the app at it. */
    @BeforeClass
    public static void startBackend() throws Exception {
        JobBackend.start();
    }

    @Test
    public void forgottenPasswordIsResetThroughTheSentCode() throws Exception {
        BackendServer server = JobBackend.start();
        // The account's password differs from the one the reset sets, so the final login can only
        // pass if the reset reached the server.
        JobBackend.post("customer/unite/create", "{\"mobile\":\"13800000041\",\"passwd\":\"old111\",\"isCheckMobile\":\"1\",\"isNew\":\"1\"}");
        LoginMainActivity login = JobBackend.openLogin();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        MobileOrMailEnterActivity enter = JobBackend.follow(login, MobileOrMailEnterActivity.class, R.id.edt_phone, "13800000041");
        enter.findViewById(R.id.btn_new_into).performClick();
        // The click does not start the next screen at once, so the test waits for a pending
        // started activity before following it.
        JobBackend.waitUntil(() -> shadowOf(enter).peekNextStartedActivity() != null);
        VerificationCodeActivity verify = JobBackend.follow(enter, VerificationCodeActivity.class);

        TextView countdown = verify.findViewById(R.id.tv_code_num);
        JobBackend.waitUntil(() -> countdown.getText().length() > 0);   // the code was sent
        String code = server.lastCode("13800000041");
        TextView codeInput = verify.findViewById(R.id.et_input_phone_code);
        TextView error = verify.findViewById(R.id.tv_error_message);
        // Types 1111 when the sent code is 0000 and 0000 otherwise, so this input is never the
        // sent code.
        codeInput.setText("0000".equals(code) ? "1111" : "0000");
        JobBackend.waitUntil(() -> verify.getString(R.string.code_error).equals(error.getText().toString()));
        // No button is clicked here: setting the right code alone is expected to verify it and
        // start the reset screen, which the next wait detects.
        codeInput.setText(code);
        JobBackend.waitUntil(() -> shadowOf(verify).peekNextStartedActivity() != null);

        ResetPasswordActivity reset = JobBackend.follow(verify, ResetPasswordActivity.class,
                R.id.edt_pwd_one, "new222", R.id.edt_pwd_two, "new222");
        // Both password fields hold the same text from the follow call, so the save is not refused
        // for a mismatch.
        reset.findViewById(R.id.btn_new_into).performClick();
        JobBackend.waitUntil(() -> reset.getString(R.string.reset_password_success).equals(ShadowToast.getTextOfLatestToast()));
        // A backend login with the new password confirms the server holds it.
        assertTrue(JobBackend.post("customer/unite/login", "{\"mobile\":\"13800000041\",\"passwd\":\"new222\"}")
                .contains("\"responseStatus\":true"));
    }
}
