/*
 * Drives the combined login-and-register screen against the backend replacement. A login with an
 * unregistered mobile puts the not-this-number text in the error view. A registered one shows the
 * success toast and leaves a user id in the user store. The name field suggests mail addresses
 * once the window focus adds its watcher, and the CAOS row starts the CAOS login screen.
 */
package com.daldaro.basefeature.modules.loginregister.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.jobs.JobBackend;
import com.daldaro.basefeature.modules.loginregister.login.caos.CAOSLoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The combined login-and-register screen: an unknown account is told, a known one logs in and is kept as the
 * current user, and the CAOS entry opens the CAOS login.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAndRegisterJobTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // The server is shared by the whole process, and backend.url is set before Robolectric
        // builds the Application.
        JobBackend.start();
    }

    /**
     * Fills in both fields and taps the login button. The one-second idle comes first so that a
     * second login in the same test is not dropped as a repeated tap.
     */
    private static void logIn(LoginAndRegisterActivity screen, String account, String password) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // past the fast-click guard
        ((EditText) screen.findViewById(R.id.edt_new_login_name)).setText(account);
        ((EditText) screen.findViewById(R.id.edt_new_login_passward)).setText(password);
        screen.findViewById(R.id.btn_new_into).performClick();
    }

    @Test
    public void unknownAccountIsToldAndKnownAccountLogsIn() throws Exception {
        // No isCheckMobile is sent for this account, unlike in the other tests; the login below
        // depends only on the mobile and password.
        JobBackend.post("customer/unite/create", "{\"mobile\":\"13800000101\",\"passwd\":\"secret1\",\"isNew\":\"1\"}");
        LoginAndRegisterActivity screen = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        TextView error = screen.findViewById(R.id.tv_error_message);

        // 13800000109 was never registered, so the answer is shown in the screen's error text, not
        // as a toast.
        logIn(screen, "13800000109", "secret1");
        JobBackend.waitUntil(() -> screen.getString(R.string.not_this_num).equals(error.getText().toString()));

        logIn(screen, "13800000101", "secret1");
        JobBackend.waitUntil(() -> screen.getString(R.string.login_success).equals(ShadowToast.getTextOfLatestToast()));
        // A user id that is not empty shows the login stored the account as the current user.
        assertTrue(new AbstractUserControl().getUserId().length() > 0);
    }

    @Test
    public void nameWithoutAtSignIsOfferedMailAddresses() {
        LoginAndRegisterActivity screen = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        AutoCompleteTextView name = screen.findViewById(R.id.edt_new_login_name);
        // Robolectric does not call this by itself, and without it the name field has no watcher
        // and offers no suggestions.
        screen.onWindowFocusChanged(true);   // as the window gaining focus calls it: the name's watcher is added

        name.setText("doctor");

        assertTrue(name.getAdapter().getCount() > 0);
        assertEquals("doctor@163.com", name.getAdapter().getItem(0));
    }

    @Test
    public void caosEntryOpensTheCaosLogin() {
        LoginAndRegisterActivity screen = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();

        // Only the started intent is checked; the CAOS screen is not built.
        screen.findViewById(R.id.ll_login_caos).performClick();

        assertEquals(CAOSLoginActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
