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

import net.ralrador.social.R;
import net.ralrador.social.StartTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
