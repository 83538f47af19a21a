/*
 * Tests that a click on a guarded action is either run or refused with the right prompt, depending
 * on the stored user. setUp initializes the library for site 9, clears settings and registered
 * operates, then builds the authority setup with fresh prompt and page objects. Each test stores
 * or clears a user through AbstractUserControl, calls page.collect(), and reads three counters:
 * how often the action ran and how often each prompt was shown. The login test then accepts the
 * offline prompt and reads the next started activity from Robolectric's shadow application.
 */
package com.daldaro.aspectlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.daldaro.aspectlibrary.authority.AspectAuthority;
import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.aspectlibrary.authority.cfg.Settings;
import com.daldaro.aspectlibrary.authority.cfg.roles.RalradorRoles;
import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.aspectlibrary.authority.entity.AbstractUser;
import com.daldaro.aspectlibrary.authority.entity.Operate;
import com.daldaro.aspectlibrary.authority.entity.OperateCollection;
import com.daldaro.aspectlibrary.authority.prompts.AbstractNonAuthenticatePrompt;
import com.daldaro.aspectlibrary.authority.prompts.AbstractOfflinePrompt;
import com.daldaro.aspectlibrary.authority.prompts.AbstractPendingReviewPrompt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A click on a guarded method (operate 5 needs AUTHENTICATION; its settings "11**" ask before
 * passive login and authentication) goes through AuthorityController to the level checks.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorityJobsTest {

    static class LoginPage extends Activity {
    }

    static class AuthPage extends Activity {
    }

    /**
     * show only counts calls, and build and dismiss are empty, so the tests observe whether the
     * prompt was shown and nothing else.
     */
    static class OfflinePrompt extends AbstractOfflinePrompt {
        int shown;

        @Override
        protected void build(Context context) {
        }

        @Override
        public void show() {
            shown++;
        }

        @Override
        public void dismiss() {
        }

        /**
         * Lets a test act as the user accepting the prompt by calling the inherited login().
         */
        void accept() {
            login();
        }
    }

    static class NonAuthenticatePrompt extends AbstractNonAuthenticatePrompt {
        int shown;

        @Override
        protected void build(Context context) {
        }

        @Override
        public void show() {
            shown++;
        }

        @Override
        public void dismiss() {
        }
    }

    /**
     * None of the tests read this prompt, but the builder is given one along with the others.
     */
    static class PendingReviewPrompt extends AbstractPendingReviewPrompt {
        @Override
        protected void build(Context context) {
        }

        @Override
        public void show() {
        }

        @Override
        public void dismiss() {
        }
    }

    /**
     * JUnit creates a new test instance for each test method, so these counters start at zero in
     * every test.
     */
    private final OfflinePrompt offline = new OfflinePrompt();
    private final NonAuthenticatePrompt nonAuthenticate = new NonAuthenticatePrompt();
    private TrackedPage page;

    @Before
    public void setUp() throws Exception {
        AspectTestSupport.initLibrary(9);
        // Settings and OperateCollection are reached through static calls, so they are cleared
        // here to keep one test's configuration from carrying into the next.
        Settings.reset();
        OperateCollection.clear();
        // Only operate 5 is registered, so the collect click is checked against
        // Level.AUTHENTICATION.
        new AspectAuthority.Builder()
                .addAuthBean(5, new Operate(5, Level.AUTHENTICATION))
                .setOfflinePromptPage(offline)
                .setNonAuthenticatePromptPage(nonAuthenticate)
                .setPendingReviewPromptPage(new PendingReviewPrompt())
                .setLoginPage(LoginPage.class)
                .setAuthPage(AuthPage.class)
                .build().init();
        page = new TrackedPage(RuntimeEnvironment.getApplication());
    }

    /**
     * The user id and the medicalStaff role are fixed, so only level and authState differ between
     * tests.
     */
    private void storeUser(Level level, int authState) {
        AbstractUser user = new AbstractUser();
        user.setUserId("1001");
        user.setLevel(level);
        user.setAuthState(authState);
        user.setRole(RalradorRoles.medicalStaff);
        new AbstractUserControl().setUser(user);
    }

    @Test
    public void visitorIsRefusedWithTheLoginPrompt() throws Throwable {
        // With no user stored, the refusal comes from the offline prompt: it is shown once, and
        // the authentication prompt is never shown.
        new AbstractUserControl().clearUser();

        page.collect();

        assertEquals(0, page.collected);
        assertEquals(1, offline.shown);
        assertEquals(0, nonAuthenticate.shown);

        // Accepting must start LoginPage and attach a parcelable extra under
        // "excute_authority_v2"; a null extra fails the test.
        offline.accept();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginPage.class.getName(), started.getComponent().getClassName());
        assertNotNull(started.getParcelableExtra("excute_authority_v2"));
    }

    @Test
    public void unauthenticatedUserIsRefusedWithTheAuthenticationPrompt() throws Throwable {
        // A CUSTOMER with authState -2 gets past the offline prompt but not the authentication
        // prompt, and the action does not run.
        storeUser(Level.CUSTOMER, -2);

        page.collect();

        assertEquals(0, page.collected);
        assertEquals(0, offline.shown);
        assertEquals(1, nonAuthenticate.shown);
    }

    @Test
    public void authenticatedUserRunsTheAction() throws Throwable {
        // AUTHENTICATION level with authState 2 runs the action once, and neither prompt appears.
        storeUser(Level.AUTHENTICATION, 2);

        page.collect();

        assertEquals(1, page.collected);
        assertEquals(0, offline.shown);
        assertEquals(0, nonAuthenticate.shown);
    }
}
