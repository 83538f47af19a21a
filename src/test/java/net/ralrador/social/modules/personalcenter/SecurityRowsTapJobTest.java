package net.ralrador.social.modules.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.ralrador.social.R;
import net.ralrador.social.StartTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Job (screens): the security screen's rows, reached from the mine tab, are laid out with a size and a finger's tap on
 * each leads where the screen sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityRowsTapJobTest extends StartTestSupport {

    /** A finger's tap at the middle of the view, through the screen's window as Android delivers it. */
    private static void tap(Activity screen, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = screen.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void eachRowHasASizeAndATapOpensItsScreen() throws Exception {
        Activity main = logInFromStart("13744000001", "secret1");
        main.findViewById(R.id.ll_mine).performClick();
        Activity security = open(tap(main, R.id.rl_personal_security));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The account has its mobile and password and no email: the phone row offers unbinding, the email row binding,
        // the password row changing it.
        int[] rows = {R.id.rl_personal_security_phone, R.id.rl_personal_security_email,
                R.id.rl_personal_security_set_password};
        Class<?>[] screens = {PersonalSecurityBindingPhoneActivity.class, PersonalSecurityBindingEmailActivity.class,
                PersonalSecurityUpdatePasswordActivity.class};
        for (int i = 0; i < rows.length; i++) {
            View row = security.findViewById(rows[i]);
            assertTrue("row " + i + " is " + row.getWidth() + "x" + row.getHeight(),
                    row.getWidth() > 0 && row.getHeight() > 0);
            tap(security, row);
            Intent opened = shadowOf(security).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened == null ? "row " + i + " opened nothing" : opened.getComponent().getClassName());
        }
        // The WeChat row hands the user to WeChat's authorization, no screen of the app: it is laid out as the others.
        View weixin = security.findViewById(R.id.rl_personal_security_binding_weixin);
        assertTrue(weixin.getWidth() > 0 && weixin.getHeight() > 0);
    }

    /** A doctor changing the bound phone: the code goes to that phone, and once typed the new number is asked for. */
    @Test
    public void aDoctorChangingThePhoneGetsTheCodeOnItAndGoesOn() throws Exception {
        Activity main = logInFromStart("13744000002", "secret2");
        Activity validate = phoneChangeCodeScreen(main);

        assertTrue("no code sent to the phone", waitFor(() -> backend.lastCode("13744000002") != null));
        ((TextView) validate.findViewById(R.id.et_reg_code)).setText(backend.lastCode("13744000002"));
        Intent next = nextStarted(validate);
        assertEquals(PersonalSecurityBindingPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("personalSecurityStateSetNewPhone", next.getStringExtra("personalSecurityState"));
    }

    /** An industry user changing the bound phone: once the code is sent, resending waits for the countdown. */
    @Test
    public void theCodeSentForAPhoneChangeStartsTheResendCountdown() throws Exception {
        post("customer/unite/create", "{\"mobile\":\"13744000003\",\"passwd\":\"secret3\"}");
        Activity main = industryLogInFromStart("13744000003", "secret3");
        Activity validate = phoneChangeCodeScreen(main);

        assertTrue("no code sent", waitFor(() -> backend.lastCode("13744000003") != null
                && !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(View.VISIBLE, validate.findViewById(R.id.tv_reg_code1).getVisibility());
        assertEquals(View.GONE, validate.findViewById(R.id.tv_reg_code3).getVisibility());
    }

    /** From the main screen: mine, security, the phone row, change, send the code; the code screen that opens. */
    private static Activity phoneChangeCodeScreen(Activity main) throws Exception {
        main.findViewById(R.id.ll_mine).performClick();
        Activity security = open(tap(main, R.id.rl_personal_security));
        Activity phone = open(tap(security, R.id.rl_personal_security_phone));
        phone.findViewById(R.id.btn_personal_security_binding_phone).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_send_code).performClick();
        Activity validate = open(nextStarted(phone));
        return validate;
    }
}
