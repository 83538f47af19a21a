/*
 * Drives the login screen's account tab, which is opened the way the app opens it, through the
 * identity choice and the doctor's entry. A wrong password shows the reset hint as a toast, and
 * the right one shows the success toast and stores a user id. The password field is checked for
 * its input class and for a visibility toggle that only appears once there is text. The
 * not-registered prompt is checked to carry the account just typed into the register screen it
 * starts.
 */
package com.daldaro.basefeature.modules.loginregister.login.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.CommonUtil;
import com.daldaro.basefeature.jobs.JobBackend;
import com.daldaro.basefeature.modules.loginregister.login.LoginMainActivity;
import com.daldaro.basefeature.modules.loginregister.widget.LRCleanableAndVisibilityEditorLayout;
import com.daldaro.basefeature.modules.loginregister.widget.LREditorLayout;

import net.ralrador.social.comm.authority.AuthorityUserControl;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Job (screen): the login screen's account tab; a wrong password is told, the right one logs in and keeps the user. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginJobTest {

    /** The backend replacement, named in backend.url before the Application points the app at it. */
    @BeforeClass
    public static void startBackend() throws Exception {
        // Calls after the first return the same server.
        JobBackend.start();
    }

    @Test
    public void accountTabRefusesWrongPasswordThenLogsIn() throws Exception {
        // The account is registered with the password "secret", which the second login uses.
        JobBackend.post("customer/unite/create", "{\"mobile\":\"13800000001\",\"passwd\":\"secret\",\"isNew\":\"1\"}");
        // The second tab child is the account tab, and the account is typed once for both logins.
        LoginMainActivity login = JobBackend.openLogin();
        ((ViewGroup) login.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        ((LREditorLayout) login.findViewById(R.id.et_account)).setText("13800000001");

        logIn(login, "wrong1");
        // The reset hint toast only shows after the backend has answered the wrong password.
        JobBackend.waitUntil(() -> login.getString(R.string.bf_pwd_error_please_enter_reset).equals(ShadowToast.getTextOfLatestToast()));

        logIn(login, "secret");
        JobBackend.waitUntil(() -> login.getString(R.string.bf_login_success).equals(ShadowToast.getTextOfLatestToast()));
        // The user store is read through AuthorityUserControl, not AbstractUserControl as in the
        // other tests.
        assertTrue(AuthorityUserControl.getInstance().getUserId().length() > 0);
    }

    @Test
    public void emptyPasswordFieldTakesTextAndHidesItsToggleUntilTyped() throws Exception {
        LoginMainActivity login = JobBackend.openLogin();
        ((ViewGroup) login.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        LRCleanableAndVisibilityEditorLayout password = (LRCleanableAndVisibilityEditorLayout) login.findViewById(R.id.et_password);

        // The mask keeps only the class bits. For example, TYPE_CLASS_TEXT with the password
        // variation is 0x81, and 0x81 & 0x0f gives 0x1, which is TYPE_CLASS_TEXT.
        assertEquals(InputType.TYPE_CLASS_TEXT, password.getEditText().getInputType() & InputType.TYPE_MASK_CLASS);
        // The toggle stays invisible while the field is empty, and setting the text alone makes it
        // visible.
        assertEquals(View.INVISIBLE, password.getVisibilityControlView().getVisibility());
        password.setText("secret");
        assertEquals(View.VISIBLE, password.getVisibilityControlView().getVisibility());
    }

    @Test
    public void registeringFromTheNotRegisteredPromptTakesTheAccountJustTyped() throws Exception {
        // a new process: the submit button's static click guard holds no time from a test before this one
        ReflectionHelpers.setStaticField(CommonUtil.class, "lastClickTime", 0L);
        // Neither account below is registered, so each login ends in the not-registered prompt.
        LoginMainActivity login = JobBackend.openLogin();
        ((ViewGroup) login.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        // The round is run twice, so the second extra must carry the second account, not one kept
        // from the first round.
        for (String account : new String[] {"13800000071", "13800000072"}) {
            ((LREditorLayout) login.findViewById(R.id.et_account)).setText(account);
            logIn(login, "secret");
            // The prompt is read again once the wait ends, because it is shown only after the
            // backend's answer.
            JobBackend.waitUntil(() -> promptShown() != null);
            promptShown().findViewById(R.id.tv_register_immediately).performClick();
            Intent started = shadowOf(login).getNextStartedActivity();
            // The register screen is started with the typed account in its defaultMobile extra.
            assertEquals(account, started.getStringExtra("defaultMobile"));
            // The prompt's work is run off before the next account is typed.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The not-registered prompt, once it is on screen. */
    private static Dialog promptShown() {
        // Only a dialog that is showing and has the register entry counts. Anything else gives
        // null, so the wait keeps polling.
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != null && latest.isShowing() && latest.findViewById(R.id.tv_register_immediately) != null ? latest : null;
    }

    private static void logIn(LoginMainActivity login, String password) {
        // Moving the clock one second keeps the static click guard from dropping the second tap on
        // submit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // past the fast-click guard
        ((LREditorLayout) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.submit_entry_immediately).performClick();
    }
}
