/*
 * Runs the login, registration, password reset and authentication screens one at a time under
 * Robolectric, each built with buildActivity. Outcomes are checked on the backend through
 * UserJobSupport's helpers (canLogIn, get) as well as on the screen. Later screens in a flow are
 * built from the intent the previous screen started, taken with getNextStartedActivity. Answers
 * from the network arrive asynchronously, so each step that needs one waits with waitUntil. settle
 * runs between a code request and the next input.
 */
package net.ralrador.social.modules.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import net.ralrador.social.R;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.authentication.forget.ForgetPasswordPassActivity;
import net.ralrador.social.modules.authentication.info.AuthInfoBasicActivity;
import net.ralrador.social.modules.authentication.info.AuthInfoListActivity;
import net.ralrador.social.modules.authentication.info.AuthInfoSelectCertificateActivity;
import net.ralrador.social.modules.authentication.info.AuthInfoUploadCertificateActivity;
import net.ralrador.social.modules.authentication.login.LoginAllinActivity;
import net.ralrador.social.modules.authentication.login.LoginPassActivity;
import net.ralrador.social.modules.authentication.login.LoginSelectIdentityActivity;
import net.ralrador.social.modules.authentication.register.RegisterPassActivity;
import net.ralrador.social.modules.authentication.register.RegisterSucceedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs of the login and registration screens against the backend replacement: register, log in, reset, authenticate. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationJobsTest extends UserJobSupport {

    @Test
    public void phoneCodeAndPasswordRegisterAnAccountAndLogIn() throws Exception {
        // setup() takes the screen through create, start and resume, so its views are ready to be
        // typed into.
        RegisterPassActivity screen = Robolectric.buildActivity(RegisterPassActivity.class).setup().get();
        type(screen, R.id.et_register_pass_account, "13800000101");
        click(screen, R.id.btn_register_pass_verification_code);
        // The code is read only once the backend has stored one for this mobile.
        waitUntil(() -> backend.lastCode("13800000101") != null);
        settle();
        type(screen, R.id.et_register_pass_verification_code, backend.lastCode("13800000101"));
        type(screen, R.id.et_register_pass_password, "secret1");
        click(screen, R.id.btn_register_pass);
        // Registration counts as done once a user is logged in. It is then checked again by
        // logging in on the backend with the same password.
        waitUntil(UserJobSupport::loggedIn);
        assertTrue(canLogIn("13800000101", "secret1"));
        assertEquals(RegisterSucceedActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongCodeIsRefusedOnTheScreen() throws Exception {
        RegisterPassActivity screen = Robolectric.buildActivity(RegisterPassActivity.class).setup().get();
        type(screen, R.id.et_register_pass_account, "13800000103");
        click(screen, R.id.btn_register_pass_verification_code);
        waitUntil(() -> backend.lastCode("13800000103") != null);
        settle();
        // Whatever code the backend sent, the typed one differs from it: "1111" if the backend
        // sent "0000", otherwise "0000".
        type(screen, R.id.et_register_pass_verification_code, "0000".equals(backend.lastCode("13800000103")) ? "1111" : "0000");
        type(screen, R.id.et_register_pass_password, "secret1");
        click(screen, R.id.btn_register_pass);
        // The error row is asserted straight after the tap, with no wait.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_error_message).getVisibility());
        // The refused registration leaves no account that logs in with this password.
        assertFalse(canLogIn("13800000103", "secret1"));
    }

    @Test
    public void accountAndPasswordLogIn() throws Exception {
        register("13800000102", "secret2");
        // A visitor's tap on the mine tab asks who is logging in; industry staff log in with account and password.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Starts the main screen queued during its own set-up are dropped, so the next started
        // intent is the one from the mine tab's tap.
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.ll_mine);
        // The identity screen is built from the intent the main screen started, as the app would
        // open it.
        LoginSelectIdentityActivity identity = Robolectric.buildActivity(LoginSelectIdentityActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        click(identity, R.id.iv_auth_info_industry_personnel);
        LoginPassActivity screen = Robolectric.buildActivity(LoginPassActivity.class,
                shadowOf(identity).getNextStartedActivity()).setup().get();
        type(screen, R.id.act_login_pass_account, "13800000102");
        type(screen, R.id.et_login_pass_password, "secret2");
        click(screen, R.id.btn_login_pass);
        waitUntil(UserJobSupport::loggedIn);
        // The login screen finishing marks the end of the flow.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void allinAccountLogsInOnItsOwnScreenWhereTheAllinAppIsMissing() throws Exception {
        register("13800000106", "secret6");
        // With checkActivities(true), Robolectric throws when a started intent has no activity to
        // answer it, as on a device without the Allin app. The login screen is then expected to
        // start LoginAllinActivity.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        LoginPassActivity pass = Robolectric.buildActivity(LoginPassActivity.class).setup().get();
        click(pass, R.id.btn_login_pass_allin);
        Intent next = shadowOf(pass).getNextStartedActivity();
        assertEquals(LoginAllinActivity.class.getName(), next.getComponent().getClassName());
        LoginAllinActivity screen = Robolectric.buildActivity(LoginAllinActivity.class, next).setup().get();
        type(screen, R.id.et_login_allin_username, "13800000106");
        type(screen, R.id.et_login_allin_password, "secret6");
        click(screen, R.id.btn_login_allin);
        waitUntil(UserJobSupport::loggedIn);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void codeResetsAForgottenPassword() throws Exception {
        register("13800000104", "oldpass");
        ForgetPasswordPassActivity screen = Robolectric.buildActivity(ForgetPasswordPassActivity.class).setup().get();
        type(screen, R.id.act_forget_pass_account, "13800000104");
        click(screen, R.id.btn_forget_pass_code_get);
        waitUntil(() -> backend.lastCode("13800000104") != null);
        settle();
        type(screen, R.id.et_forget_pass_code, backend.lastCode("13800000104"));
        type(screen, R.id.et_forget_pass_password, "newpass");
        type(screen, R.id.et_forget_pass_password_new, "newpass");
        click(screen, R.id.btn_forget_pass_update);
        // The screen finishing is taken as the sign that the update was answered.
        waitUntil(screen::isFinishing);
        assertTrue(canLogIn("13800000104", "newpass"));
        // The old password must no longer log in.
        assertFalse(canLogIn("13800000104", "oldpass"));
    }

    @Test
    public void basicInformationIsSubmittedForAuthentication() throws Exception {
        // The stored authentication is later fetched by userId(), so the test runs as a logged-in
        // user.
        logIn("13800000105", "secret5");
        // The identity chosen on the list of identities (medical organisation) goes with the basic information.
        AuthInfoListActivity identities = Robolectric.buildActivity(AuthInfoListActivity.class).setup().get();
        click(identities, R.id.iv_auth_info_medicine_constitution);
        Intent intent = shadowOf(identities).getNextStartedActivity();
        AuthInfoBasicActivity screen = Robolectric.buildActivity(AuthInfoBasicActivity.class, intent).setup().get();
        type(screen, R.id.et_auth_full_name, "张三");
        type(screen, R.id.et_auth_organize, "协和医院");
        click(screen, R.id.btn_auth_commit);
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(AuthInfoSelectCertificateActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The backend's record, not the screen, proves that the organisation was sent.
        String auth = get("med/customer/auth/v2/getMapById", "{\"customerId\":\"" + userId() + "\"}");
        assertTrue(auth, auth.contains("协和医院"));
    }

    @Test
    public void aCertificateIsChosenForTheUpload() throws Exception {
        logIn("13800000106", "secret6");
        // roleType "1" is handed in as an extra. The list is then waited for, since it fills after
        // the screen starts.
        Intent intent = new Intent().putExtra("roleType", "1");
        AuthInfoSelectCertificateActivity screen =
                Robolectric.buildActivity(AuthInfoSelectCertificateActivity.class, intent).setup().get();
        final RecyclerView list = screen.findViewById(R.id.rv_auth_certificate_list);
        // Two certificates are expected, and the confirm button stays disabled until one of them
        // is chosen.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertFalse(screen.findViewById(R.id.btn_auth_countersign).isEnabled());
        // A RecyclerView creates its child rows only on layout, so it is measured and laid out at
        // 1000 by 2000 pixels before its rows are searched.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows are matched by their shown name, and only the "Work badge" row's selector is
            // tapped.
            if ("Work badge".contentEquals(((TextView) row.findViewById(R.id.tv_doc_name)).getText())) {
                row.findViewById(R.id.ll_select_single).performClick();
            }
        }
        click(screen, R.id.btn_auth_countersign);
        Intent upload = shadowOf(screen).getNextStartedActivity();
        assertEquals(AuthInfoUploadCertificateActivity.class.getName(), upload.getComponent().getClassName());
        // The chosen certificate's id travels to the upload screen as the selectCertificateId
        // extra.
        assertEquals("352", upload.getStringExtra("selectCertificateId"));
    }
}
