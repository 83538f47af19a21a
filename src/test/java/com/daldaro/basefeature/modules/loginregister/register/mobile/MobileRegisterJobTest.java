/*
 * Registers by mobile through the screens. The login screen's register link opens the mobile form,
 * and the code button asks the backend to send a code. A code sure to differ from the sent one is
 * refused with an error toast, and then the sent code registers. Success is checked three ways:
 * the success toast, a signed-in user id, and a direct backend login with the new mobile and
 * password. The BackendServer handle returned by JobBackend.start lets the test read the code the
 * backend issued.
 */
package com.daldaro.basefeature.modules.loginregister.register.mobile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.jobs.JobBackend;
import com.daldaro.basefeature.modules.loginregister.login.LoginMainActivity;
import com.daldaro.basefeature.modules.loginregister.widget.LREditorLayout;
import com.daldaro.basefeature.modules.loginregister.widget.LRValidCodeEditorLayout;

import net.ralrador.backend.BackendServer;
import net.ralrador.social.comm.authority.AuthorityUserControl;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Job (screens): from the login screen to registration by mobile; a wrong code is told, the right one registers. */
@RunWith(RobolectricTestRunner.class)
public class MobileRegisterJobTest {

    /** The backend replacement, named in backend.url before the Application points the app at it. */
    @BeforeClass
    public static void startBackend() throws Exception {
        JobBackend.start();
    }

    @Test
    public void loginScreenOpensRegistrationWhichTakesTheSentCode() throws Exception {
        BackendServer server = JobBackend.start();
        LoginMainActivity login = JobBackend.openLogin();
        login.findViewById(R.id.tv_register).performClick();
        RegisterByMobileActivity screen = JobBackend.follow(login, RegisterByMobileActivity.class,
                R.id.et_mobile, "13800000031", R.id.et_password, "secret1");

        ((LRValidCodeEditorLayout) screen.findViewById(R.id.et_valid_code)).getValidCodeStateTextView().performClick();
        // Waiting for the code request's success toast before calling lastCode means a code exists
        // for this mobile when it is read.
        JobBackend.waitUntil(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        String code = server.lastCode("13800000031");
        // Picks a code that can never match: if the sent code is 0000 it submits 1111, otherwise
        // it submits 0000.
        submit(screen, "0000".equals(code) ? "1111" : "0000");
        JobBackend.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        submit(screen, code);
        JobBackend.waitUntil(() -> screen.getString(R.string.bf_register_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AuthorityUserControl.getInstance().getUserId().length() > 0);
        // A backend login with the form's password checks that the account was stored with it, not
        // only that the screen reported success.
        assertTrue(JobBackend.post("customer/unite/login", "{\"mobile\":\"13800000031\",\"passwd\":\"secret1\"}")
                .contains("\"responseStatus\":true"));
    }

    /**
     * The code field's text is replaced before each click, so the second submit carries only the
     * right code.
     */
    private static void submit(RegisterByMobileActivity screen, String code) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // past the fast-click guard
        ((LREditorLayout) screen.findViewById(R.id.et_valid_code)).setText(code);
        screen.findViewById(R.id.submit_entry_immediately).performClick();
    }
}
