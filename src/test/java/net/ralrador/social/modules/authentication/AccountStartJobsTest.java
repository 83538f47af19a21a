/*
 * Drives the account screens end to end from the login page, on Robolectric, against the backend
 * that StartTestSupport holds. Each test taps a view and takes the intent that screen started with
 * nextStarted. It then builds the next screen from that intent with open, and types or taps there.
 * Verification codes are read back from the backend with lastCode, and accounts for the later
 * tests are made straight on the backend with post. The idle helper advances the main looper's
 * clock between steps, so a screen's fast-click guard does not swallow the next tap. Failing
 * asserts carry the latest toast, to show where a step stopped.
 */
package net.ralrador.social.modules.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.daldaro.basefeature.modules.authenticate.baseinfo.AuthBaseInfoActivity;
import com.daldaro.basefeature.modules.loginregister.widget.LREditorLayout;
import com.daldaro.basefeature.modules.loginregister.widget.LRValidCodeEditorLayout;
import com.google.gson.JsonParser;

import net.ralrador.social.R;
import net.ralrador.social.StartTestSupport;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.authentication.register.RegisterPassBindActivity;
import net.ralrador.social.modules.personalcenter.PersonalSecurityUpdatePasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The account's jobs from the app's start: registration, login and password reset on the doctor's login
 * page, login with a code, the security screen's password row, and WeChat login.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountStartJobsTest extends StartTestSupport {

    @Test
    public void doctorsLoginPageRegistersLogsInAndResetsThePassword() throws Exception {
        // Each test uses its own mobile number, 13771000001 to 13771000005, so an account made by
        // one test never meets another test's account.
        Activity login = loginPage(R.id.iv_auth_info_doctor);

        // registration by mobile opens the authentication form, filled from the new account
        login.findViewById(R.id.tv_register).performClick();
        Activity register = open(nextStarted(login));
        type(register, R.id.et_mobile, "13771000001");
        type(register, R.id.et_password, "first1");
        ((LRValidCodeEditorLayout) register.findViewById(R.id.et_valid_code)).getValidCodeStateTextView().performClick();
        // Waits until the latest toast reads this text, then idles past the click guard before the
        // code is typed.
        waitFor(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        // The code typed is the one the backend last stored for this mobile, so the registration's
        // code check is met.
        type(register, R.id.et_valid_code, backend.lastCode("13771000001"));
        register.findViewById(R.id.submit_entry_immediately).performClick();
        Intent form = nextStarted(register);
        // A null intent means the submit started nothing, and the toast in the message tells why.
        assertTrue("registration: " + ShadowToast.getTextOfLatestToast(), form != null);
        assertEquals(AuthBaseInfoActivity.class.getName(), form.getComponent().getClassName());
        Activity baseInfo = open(form);
        // The male button being checked is taken as the form having been filled from the new
        // account.
        assertTrue("form: " + ShadowToast.getTextOfLatestToast(), waitFor(() ->
                ((RadioButton) baseInfo.findViewById(R.id.rb_auth_base_info_male)).isChecked()));

        // the forgotten password: the account, the code sent to it, a new password
        idle();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        Activity enter = open(nextStarted(login));
        type(enter, R.id.edt_phone, "13771000001");
        enter.findViewById(R.id.btn_new_into).performClick();
        Activity verify = open(nextStarted(enter));
        // No tap follows the code: the next screen is taken from the verify screen straight after
        // its code field gets the text.
        waitFor(() -> ((TextView) verify.findViewById(R.id.tv_code_num)).length() > 0);   // the code was sent
        ((TextView) verify.findViewById(R.id.et_input_phone_code)).setText(backend.lastCode("13771000001"));
        Activity reset = open(nextStarted(verify));
        type(reset, R.id.edt_pwd_one, "second2");
        type(reset, R.id.edt_pwd_two, "second2");
        reset.findViewById(R.id.btn_new_into).performClick();
        assertTrue("reset: " + ShadowToast.getTextOfLatestToast(), waitFor(() ->
                reset.getString(R.string.reset_password_success).equals(ShadowToast.getTextOfLatestToast())));
        // A successful reset goes on to the main screen.
        assertEquals(MainActivity.class.getName(), nextStarted(reset).getComponent().getClassName());

        // the account tab logs in with the new password
        ((ViewGroup) login.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        // Child 1 of the tab layout is the account tab, and idle moves the clock past the click
        // guard before the login fields are filled and submitted.
        idle();
        ((LREditorLayout) login.findViewById(R.id.et_account)).setText("13771000001");
        ((LREditorLayout) login.findViewById(R.id.et_password)).setText("second2");
        login.findViewById(R.id.submit_entry_immediately).performClick();
        Intent next = nextStarted(login);
        assertTrue("login: " + ShadowToast.getTextOfLatestToast(), next != null);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void codeLogsInAnAccountWithAPassword() throws Exception {
        // The account already exists on the backend when the login page opens, so the code login
        // has a registered mobile to sign in with.
        post("customer/unite/create", "{\"mobile\":\"13771000002\",\"passwd\":\"first1\"}");
        Activity login = loginPage(R.id.iv_auth_info_industry_personnel);
        login.findViewById(R.id.tv_login_pass_verification_code).performClick();
        Activity byCode = open(nextStarted(login));
        ((TextView) byCode.findViewById(R.id.et_login_pass_code_account)).setText("13771000002");
        idle();
        byCode.findViewById(R.id.btn_login_pass_code_get).performClick();
        // The code's arrival is checked on the backend itself, not on the screen.
        waitFor(() -> backend.lastCode("13771000002") != null);
        idle();
        ((TextView) byCode.findViewById(R.id.et_login_pass_code_code)).setText(backend.lastCode("13771000002"));
        byCode.findViewById(R.id.btn_login_pass_code).performClick();
        Intent next = nextStarted(byCode);
        assertTrue("code login: " + ShadowToast.getTextOfLatestToast(), next != null);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A non-empty user id in AuthorityUserControl shows that the login was kept as the app's
        // user.
        assertFalse(AuthorityUserControl.getInstance().getUserId().isEmpty());
    }

    @Test
    public void securityPasswordRowAsksForTheCurrentPassword() throws Exception {
        post("customer/unite/create", "{\"mobile\":\"13771000003\",\"passwd\":\"first1\"}");
        // industryLogInFromStart hands back the main screen after the login. Each idle that
        // follows lets the click guard pass before the next tap.
        Activity main = industryLogInFromStart("13771000003", "first1");
        main.findViewById(R.id.ll_mine).performClick();
        idle();
        main.findViewById(R.id.rl_personal_security).performClick();
        Activity security = open(nextStarted(main));
        idle();
        security.findViewById(R.id.rl_personal_security_set_password).performClick();
        Intent next = nextStarted(security);
        // The test stops at the intent, and the password screen itself is never opened.
        assertEquals(PersonalSecurityUpdatePasswordActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wechatLoginBindsAnAccountAndLogsIn() throws Exception {
        post("customer/unite/create", "{\"mobile\":\"13771000004\",\"passwd\":\"first1\"}");
        Activity login = loginPage(R.id.iv_auth_info_industry_personnel);
        login.findViewById(R.id.tv_login_pass_wechat).performClick();
        Intent bindIntent = nextStarted(login);
        assertTrue("wechat login started nothing", bindIntent != null);
        assertEquals(RegisterPassBindActivity.class.getName(), bindIntent.getComponent().getClassName());
        Activity bind = open(bindIntent);
        // Once the bind intent has been taken, no second start may remain queued on the login
        // screen.
        assertTrue("the bind screen opened twice", shadowOf(login).getNextStartedActivity() == null);
        ((TextView) bind.findViewById(R.id.act_register_pass_bind_account)).setText("13771000004");
        ((TextView) bind.findViewById(R.id.et_register_pass_bind_password)).setText("first1");
        idle();
        bind.findViewById(R.id.btn_register_pass_bind).performClick();
        Intent next = nextStarted(bind);
        assertTrue("bind: " + ShadowToast.getTextOfLatestToast(), next != null);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(AuthorityUserControl.getInstance().getUserId().isEmpty());
    }

    @Test
    public void accountWithoutAWorkplaceTypeLogsIn() throws Exception {
        // The create answer is JSON that carries the new account's id in responsePk. Gson reads it
        // to address the authentication update.
        String account = post("customer/unite/create", "{\"mobile\":\"13771000005\",\"passwd\":\"first1\"}");
        // An empty workplaceType is the state of an account whose authentication is unfinished,
        // and the login below must still reach the main screen.
        post("med/customer/auth/v2/update", "{\"customerId\":\"" + JsonParser.parseString(account).getAsJsonObject()
                .get("responsePk").getAsString() + "\",\"workplaceType\":\"\"}");   // authentication not filled in yet
        Activity main = logInFromStart("13771000005", "first1");
        // The exact class is compared, so any other screen, a subclass included, fails.
        assertEquals(MainActivity.class, main.getClass());
        // The user that is kept carries the mobile that logged in.
        assertEquals("13771000005", AuthorityUserControl.getInstance().getCurrentUser().getMobile());
    }

    /** Types into a field, focused as a tap on it focuses it. */
    private static void type(Activity screen, int id, String text) {
        View view = screen.findViewById(id);
        // An LREditorLayout wraps its text field, so the text goes to the inner EditText. Any
        // other id must be a TextView, or the cast fails.
        TextView field = view instanceof LREditorLayout ? ((LREditorLayout) view).getEditText() : (TextView) view;
        field.requestFocus();
        // Both the view and Robolectric's activity record the focus, as a real tap would leave it.
        shadowOf(screen).setCurrentFocus(field);
        field.setText(text);
    }

    /** Past the screens' fast-click guards. */
    private static void idle() {
        // Looper time, not wall time: posts due within the second run, and the clock moves one
        // second on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
