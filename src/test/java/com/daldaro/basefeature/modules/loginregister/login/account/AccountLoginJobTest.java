package com.daldaro.basefeature.modules.loginregister.login.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.jobs.JobBackend;
import com.daldaro.basefeature.modules.loginregister.login.LoginMainActivity;
import com.daldaro.basefeature.modules.loginregister.widget.LRCleanableAndVisibilityEditorLayout;
import com.daldaro.basefeature.modules.loginregister.widget.LREditorLayout;

import net.ralrador.social.comm.authority.AuthorityUserControl;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Job (screen): the login screen's account tab; a wrong password is told, the right one logs in and keeps the user. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginJobTest {

    /** The backend replacement, named in backend.url before the Application points the app at it. */
    @BeforeClass
    public static void startBackend() throws Exception {
        JobBackend.start();
    }

    @Test
    public void accountTabRefusesWrongPasswordThenLogsIn() throws Exception {
        JobBackend.post("customer/unite/create", "{\"mobile\":\"13800000001\",\"passwd\":\"secret\",\"isNew\":\"1\"}");
        LoginMainActivity login = JobBackend.openLogin();
        ((ViewGroup) login.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        ((LREditorLayout) login.findViewById(R.id.et_account)).setText("13800000001");

        logIn(login, "wrong1");
        JobBackend.waitUntil(() -> login.getString(R.string.bf_pwd_error_please_enter_reset).equals(ShadowToast.getTextOfLatestToast()));

        logIn(login, "secret");
        JobBackend.waitUntil(() -> login.getString(R.string.bf_login_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AuthorityUserControl.getInstance().getUserId().length() > 0);
    }

    @Test
    public void emptyPasswordFieldTakesTextAndHidesItsToggleUntilTyped() throws Exception {
        LoginMainActivity login = JobBackend.openLogin();
        ((ViewGroup) login.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        LRCleanableAndVisibilityEditorLayout password = (LRCleanableAndVisibilityEditorLayout) login.findViewById(R.id.et_password);

        assertEquals(InputType.TYPE_CLASS_TEXT, password.getEditText().getInputType() & InputType.TYPE_MASK_CLASS);
        assertEquals(View.INVISIBLE, password.getVisibilityControlView().getVisibility());
        password.setText("secret");
        assertEquals(View.VISIBLE, password.getVisibilityControlView().getVisibility());
    }

    private static void logIn(LoginMainActivity login, String password) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // past the fast-click guard
        ((LREditorLayout) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.submit_entry_immediately).performClick();
    }
}
