package net.ralrador.social.comm.authority;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.basefeature.jobs.JobBackend;

import net.ralrador.social.R;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.authentication.info.AuthInfoListActivity;
import net.ralrador.social.modules.authentication.login.LoginSelectIdentityActivity;
import net.ralrador.social.modules.fragment.MyCenterFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The authority checks as the app sets them up (SocialApplication → AuthorityInitializer), through the main screen's
 * own guarded actions: the mine tab (operate 13, logged in; settings "0001") sends a visitor straight to login, and
 * "my forum" there (operate 28, authenticated; "11**") asks an unauthenticated user to authenticate first.
 */
@RunWith(RobolectricTestRunner.class)
public class GuardedActionJobTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        JobBackend.start();
    }

    /** The main screen with a tap on its mine tab. */
    private static MainActivity tapMineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The screen started with the guarded action handed on to it (to end its flow there), by the screen or the app. */
    private static String startedWithAuthority(MainActivity main) {
        String page = null;
        Intent next;
        while ((next = shadowOf(main).getNextStartedActivity()) != null
                || (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getParcelableExtra("excute_authority_v2") != null) {
                page = next.getComponent().getClassName();
            }
        }
        return page;
    }

    @Test
    public void visitorIsSentToLogin() {
        AuthorityUserControl.getInstance().logout();

        MainActivity main = tapMineTab();

        assertEquals(LoginSelectIdentityActivity.class.getName(), startedWithAuthority(main));
    }

    @Test
    public void unauthenticatedUserIsAskedToAuthenticateAndSentToAuthentication() throws Exception {
        User user = new User();
        user.setUserId(JobBackend.signUp("13800000091"));
        user.setLevel(Level.CUSTOMER);
        user.setAuthState(-2);
        AuthorityUserControl.getInstance().applyUser(user);
        MainActivity main = tapMineTab();
        MyCenterFragment mine = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyCenterFragment) {
                mine = (MyCenterFragment) fragment;
            }
        }

        mine.getView().findViewById(R.id.rl_personal_topic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt != null && prompt.isShowing());
        TextView confirm = prompt.findViewById(R.id.tv_confirm);
        assertEquals("立即认证", confirm.getText().toString());
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(AuthInfoListActivity.class.getName(), startedWithAuthority(main));
    }
}
