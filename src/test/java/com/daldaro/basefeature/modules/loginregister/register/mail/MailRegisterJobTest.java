/*
 * Drives mail registration through the screens against the test backend. An account with a mail is
 * first created directly on the backend. The login screen's register link then opens registration
 * by mobile, whose mail link opens registration by mail, and the form is submitted twice. The
 * first submit reuses the taken mail and must raise the registered prompt dialog. The second, with
 * a fresh mail, must show the success toast and leave a signed-in user.
 */
package com.daldaro.basefeature.modules.loginregister.register.mail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.jobs.JobBackend;
import com.daldaro.basefeature.modules.loginregister.login.LoginMainActivity;
import com.daldaro.basefeature.modules.loginregister.register.mobile.RegisterByMobileActivity;
import com.daldaro.basefeature.modules.loginregister.widget.LREditorLayout;

import net.ralrador.social.comm.authority.AuthorityUserControl;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Job (screens): registration by mail, opened from registration by mobile; a taken mail shows the registered prompt. */
@RunWith(RobolectricTestRunner.class)
public class MailRegisterJobTest {

    /** The backend replacement, named in backend.url before the Application points the app at it. */
    @BeforeClass
    public static void startBackend() throws Exception {
        JobBackend.start();
    }

    @Test
    public void takenMailIsToldAndNewMailRegisters() throws Exception {
        // This account is created before any screen opens, and it is what makes the mail taken for
        // the first submit.
        JobBackend.post("customer/unite/create", "{\"email\":\"taken71@example.org\",\"passwd\":\"secret1\",\"isCheckMobile\":\"0\",\"isNew\":\"1\"}");
        LoginMainActivity login = JobBackend.openLogin();
        login.findViewById(R.id.tv_register).performClick();
        RegisterByMobileActivity byMobile = JobBackend.follow(login, RegisterByMobileActivity.class);
        byMobile.findViewById(R.id.tv_register_by_mail).performClick();
        // The screen class is passed to follow together with field ids paired with text, here the
        // mail and password inputs.
        RegisterByMailActivity screen = JobBackend.follow(byMobile, RegisterByMailActivity.class,
                R.id.et_mail, "taken71@example.org", R.id.et_password, "secret1");

        submit(screen);
        // The prompt is found by its fragment tag, so a different tag on the dialog would make
        // this wait never end.
        JobBackend.waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("MailRegisteredPromptDialog") != null);

        ((LREditorLayout) screen.findViewById(R.id.et_mail)).setText("doctor71@example.org");
        // Only the mail changes; the password given when the screen was followed stays in the
        // form.
        submit(screen);
        JobBackend.waitUntil(() -> screen.getString(R.string.bf_register_success).equals(ShadowToast.getTextOfLatestToast()));
        // A non-empty user id shows that the registration also left the user signed in.
        assertTrue(AuthorityUserControl.getInstance().getUserId().length() > 0);
    }

    /**
     * Both submits share this helper, so each click comes after a second of looper time has passed
     * since the one before.
     */
    private static void submit(RegisterByMailActivity screen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // past the fast-click guard
        screen.findViewById(R.id.submit_entry_immediately).performClick();
    }
}
