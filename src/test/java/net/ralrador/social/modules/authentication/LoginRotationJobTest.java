package net.ralrador.social.modules.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import net.ralrador.social.R;
import net.ralrador.social.StartTestSupport;
import net.ralrador.social.modules.authentication.login.LoginSelectIdentityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * A login that a guarded action asks for, from the app's start: the identity screen turned while the user chooses.
 * Alone in its class, since the start registers the checker that ends a pending login once in a process, on the
 * application of the first test that starts the app.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRotationJobTest extends StartTestSupport {

    @Test
    public void loginAskedForByTheMineTabOutlivesARotation() throws Exception {
        Activity guide = startToGuide();
        guide.findViewById(R.id.tv_login_guide_experience).performClick();
        Activity main = open(nextStarted(guide));
        idle();
        main.findViewById(R.id.ll_mine).performClick();   // a visitor: the mine tab asks for a login first
        Intent asked = nextStarted(main);
        assertEquals(LoginSelectIdentityActivity.class.getName(), asked.getComponent().getClassName());
        ActivityController<LoginSelectIdentityActivity> identity =
                Robolectric.buildActivity(LoginSelectIdentityActivity.class, asked).setup();

        identity.recreate();   // the phone is turned while the user chooses
        idle();
        assertFalse(ShadowToast.showedToast("用户被动登录失败"));

        identity.get().findViewById(R.id.tv_auth_info_cancel).performClick();   // the user leaves: the login fails
        identity.destroy();
        idle();
        assertTrue(ShadowToast.showedToast("用户被动登录失败"));
    }

    /** Past the screens' fast-click guards. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
