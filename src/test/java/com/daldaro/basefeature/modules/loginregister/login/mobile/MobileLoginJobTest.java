/*
 * Drives the login screen's mobile tab against the backend replacement. The code request is
 * answered with a toast before the sent code is read from the server. A code other than the sent
 * one shows the code-error toast. The sent code logs in, and the stored user id must equal the
 * primary key the server returned when the account was created.
 */
package com.daldaro.basefeature.modules.loginregister.login.mobile;

import static org.junit.Assert.assertEquals;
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

/** Job (screen): the login screen's mobile tab; a wrong code is told, the sent code logs in and keeps the user. */
@RunWith(RobolectricTestRunner.class)
public class MobileLoginJobTest {

    /** The backend replacement, named in backend.url before the Application points the app at it. */
    @BeforeClass
    public static void startBackend() throws Exception {
        JobBackend.start();
    }

    @Test
    public void mobileTabRefusesWrongCodeThenLogsIn() throws Exception {
        // start returns the server already started in @BeforeClass, so its sent codes can be read.
        BackendServer server = JobBackend.start();
        // The create response is kept so that the expected user id can be taken from it.
        String created = JobBackend.post("customer/unite/create", "{\"mobile\":\"13800000021\",\"passwd\":\"secret1\",\"isCheckMobile\":\"1\",\"isNew\":\"1\"}");
        LoginMainActivity login = JobBackend.openLogin();
        ((LREditorLayout) login.findViewById(R.id.et_mobile)).setText("13800000021");

        ((LRValidCodeEditorLayout) login.findViewById(R.id.et_valid_code)).getValidCodeStateTextView().performClick();
        // The server holds the code only after the request was answered, so the wait comes before
        // lastCode.
        JobBackend.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = server.lastCode("13800000021");
        // The wrong code always differs from the sent one: a sent "0000" gives "1111", and any
        // other code gives "0000".
        logIn(login, "0000".equals(code) ? "1111" : "0000");
        JobBackend.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        logIn(login, code);
        JobBackend.waitUntil(() -> login.getString(R.string.bf_login_success).equals(ShadowToast.getTextOfLatestToast()));
        // The regex takes the responsePk value with or without quotes, so both {"responsePk":"42"}
        // and {"responsePk":42} give 42.
        assertEquals(created.replaceAll("(?s).*\"responsePk\":\"?([^\",}]*)\"?.*", "$1"),
                AuthorityUserControl.getInstance().getUserId());
    }

    private static void logIn(LoginMainActivity login, String code) {
        // One second past the previous tap, so that the second submit is not dropped by the
        // fast-click guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // past the fast-click guard
        ((LREditorLayout) login.findViewById(R.id.et_valid_code)).setText(code);
        login.findViewById(R.id.submit_entry_immediately).performClick();
    }
}
