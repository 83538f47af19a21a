/*
 * Checks the rules that authority decisions rest on, calling each piece directly instead of
 * through a click: level ids, the level chain, role sets, the settings string, certification
 * states and profile completeness. setUp initializes the library for site 9 and resets Settings
 * before every test, so values set in one test do not carry over. Tests that need a user store one
 * through AbstractUserControl and then call a controller or config. Results are read from return
 * values, or from the callback when a controller reports through one.
 */
package com.daldaro.aspectlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.aspectlibrary.authority.cfg.Settings;
import com.daldaro.aspectlibrary.authority.cfg.certification.CertificationUtils;
import com.daldaro.aspectlibrary.authority.cfg.certification.RalradorCertificationConfig;
import com.daldaro.aspectlibrary.authority.cfg.profiles.AllinProfiles;
import com.daldaro.aspectlibrary.authority.cfg.profiles.Profile;
import com.daldaro.aspectlibrary.authority.cfg.profiles.ProfileUtils;
import com.daldaro.aspectlibrary.authority.cfg.profiles.ProfileVariants;
import com.daldaro.aspectlibrary.authority.cfg.roles.AllinRoles;
import com.daldaro.aspectlibrary.authority.cfg.roles.RalradorRoles;
import com.daldaro.aspectlibrary.authority.cfg.roles.Role;
import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.aspectlibrary.authority.entity.AbstractUser;
import com.daldaro.aspectlibrary.authority.entity.AuthorityGuidanceMode;
import com.daldaro.aspectlibrary.authority.entity.Operate;
import com.daldaro.aspectlibrary.authority.exception.AuthorityException;
import com.daldaro.aspectlibrary.authority.invalidator.Controller;
import com.daldaro.aspectlibrary.authority.invalidator.level.DefaultLevelController;
import com.daldaro.aspectlibrary.authority.invalidator.level.customer.CustomerInvalidator;
import com.daldaro.aspectlibrary.authority.invalidator.role.DefaultRoleController;
import com.daldaro.aspectlibrary.authority.invalidator.role.RoleInvalidator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AuthorityRulesTest {

    @Before
    public void setUp() throws Exception {
        AspectTestSupport.initLibrary(9);
        Settings.reset();
    }

    /**
     * Only level and role are set; user id and auth state are left unset.
     */
    private static void storeUser(Level level, Role role) {
        AbstractUser user = new AbstractUser();
        user.setLevel(level);
        user.setRole(role);
        new AbstractUserControl().setUser(user);
    }

    @Test
    public void levelsAreLookedUpByIdAndEndAboveV2() {
        // Level ids are consecutive: VISITOR + 1 is CUSTOMER and AUTHENTICATION + 1 is
        // AUTHENTICATION_V2, while one past AUTHENTICATION_V2 yields null, so V2 is the highest id
        // that get resolves.
        assertSame(Level.CUSTOMER, Level.get(Level.VISITOR.getId() + 1));
        assertSame(Level.AUTHENTICATION_V2, Level.get(Level.AUTHENTICATION.getId() + 1));
        assertNull(Level.get(Level.AUTHENTICATION_V2.getId() + 1));
    }

    @Test
    public void levelChainWithAGapIsIllegal() {
        // customer check switched off while the auth checks stay on: {1,0,1,1}
        DefaultLevelController controller = new DefaultLevelController() {
            // The subclass reuses the default customer invalidator and only switches its
            // effectiveness off, so every other invalidator keeps its default setting.
            @Override
            protected CustomerInvalidator customerInvalidator() {
                CustomerInvalidator invalidator = super.customerInvalidator();
                invalidator.setEffectivness(false);
                return invalidator;
            }
        };
        // invoke must throw IllegalStateException for this chain; reaching fail means the chain
        // was accepted.
        try {
            controller.invoke(new Operate(1, Level.CUSTOMER), "tip", false);
            fail("an illegal level chain was invoked");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void roleSetAdmitsOnlyItsRoles() {
        // result[0] counts authorize calls, and result[1] holds the code passed to the last
        // reject.
        final int[] result = new int[2];
        Controller.AuthorityCheckResultCallback<RoleInvalidator> callback = new Controller.AuthorityCheckResultCallback<RoleInvalidator>() {
            @Override
            public void authorize(RoleInvalidator invalidator, Operate operate, String info, boolean isPassive) {
                result[0]++;
            }

            @Override
            public void onBeforeTip(RoleInvalidator invalidator) {
            }

            @Override
            public void onCancelTip(RoleInvalidator invalidator) {
            }

            @Override
            public void reject(RoleInvalidator invalidator, int what, AuthorityException e) {
                result[1] = what;
            }
        };
        DefaultRoleController controller = new DefaultRoleController(callback);
        controller.updateController();
        // Operate 28 admits only the manufacturer and dealer roles, at AUTHENTICATION level.
        Operate operate = new Operate(28, Level.AUTHENTICATION, RalradorRoles.manufacturer, RalradorRoles.dealer);

        // medicalStaff is not in the operate's role set, so reject receives 400 and authorize is
        // not called.
        storeUser(Level.AUTHENTICATION, RalradorRoles.medicalStaff);
        controller.invoke(operate, "publish", false);
        assertEquals(0, result[0]);
        assertEquals(400, result[1]);

        // roles match by id: a role object read back from storage is another instance
        storeUser(Level.AUTHENTICATION, RalradorRoles.dealer);
        // dealer is in the set, so authorize runs once; result[1] still holds 400 from the earlier
        // refusal.
        controller.invoke(operate, "publish", false);
        assertEquals(1, result[0]);
    }

    @Test
    public void settingsStringOverridesOnlyTheGivenPositions() {
        // These setter values are the baseline the pattern strings below fall back to.
        Settings.setTipBeforePassiveLogin(true);
        Settings.setTipBeforePassiveAuth(false);
        Settings.setExecuteAfterPassive(false);
        Settings.setGuidanceMode(AuthorityGuidanceMode.MODE_STEP);

        // Positions are tip-before-login, tip-before-auth, guidance mode and
        // execute-after-passive. Tracing "01*1": login tip is false, auth tip is true, the mode
        // keeps the setter's MODE_STEP at '*', and execute is true.
        Settings.Util.init("01*1");
        assertFalse(Settings.Current.isTipBeforePassiveLogin());
        assertTrue(Settings.Current.isTipBeforePassiveAuth());
        assertSame(AuthorityGuidanceMode.MODE_STEP, Settings.Current.getGuidanceMode());
        assertTrue(Settings.Current.isExecuteAfterPassive());

        // After "01*1", "**0" gives login tip true and auth tip false, the setter values rather
        // than the previous string's. So '*' and missing positions fall back to the setters, and
        // each init starts over from them. '0' in the third position selects MODE_ORDER.
        Settings.Util.init("**0");
        assertTrue(Settings.Current.isTipBeforePassiveLogin());
        assertFalse(Settings.Current.isTipBeforePassiveAuth());
        assertSame(AuthorityGuidanceMode.MODE_ORDER, Settings.Current.getGuidanceMode());
        assertFalse(Settings.Current.isExecuteAfterPassive());
    }

    @Test
    public void v1PendingStateCountsAsPassedOnlyForManufacturerRoles() {
        RalradorCertificationConfig config = new RalradorCertificationConfig();
        // The same V1 pending state is read by role: medicalOrganization counts as passed and not
        // pending, while medicalStaff counts as pending and not passed.
        int state = RalradorCertificationConfig.V1_PENDING_REVIEW;
        assertTrue(config.isAuthPassed(state, RalradorRoles.medicalOrganization));
        assertFalse(config.isPendingReview(state, RalradorRoles.medicalOrganization));
        assertFalse(config.isAuthPassed(state, RalradorRoles.medicalStaff));
        assertTrue(config.isPendingReview(state, RalradorRoles.medicalStaff));

        // with no stored user the site's default state is read
        new AbstractUserControl().clearUser();
        // After clearUser, getAuthState returns AUTH_NOT_INFORMATION, and CertificationUtils does
        // not treat that as pending review.
        assertEquals(RalradorCertificationConfig.AUTH_NOT_INFORMATION, new AbstractUserControl().getAuthState());
        assertFalse(CertificationUtils.isPendingReview());
    }

    @Test
    public void lackingProfilesListVariantAlternatives() {
        // The required set is name plus one of school or hospital, the two alternatives grouped as
        // a single ProfileVariants entry.
        Profile a = AllinProfiles.name;
        ProfileVariants either = ProfileVariants.get(new HashSet<>(Arrays.asList(AllinProfiles.school, AllinProfiles.hospital)));
        Set<Profile> apply = new HashSet<>(Arrays.asList(a, either));

        // With only name filled, the lacking set holds both alternatives of the variant, not the
        // variant object itself.
        assertEquals(new HashSet<>(Arrays.asList(AllinProfiles.school, AllinProfiles.hospital)),
                ProfileUtils.getLackProfiles(apply, new HashSet<>(Arrays.asList(AllinProfiles.name))));
        // A new Profile with hospital's id but its own label satisfies the variant, so profiles
        // match by id.
        assertTrue(ProfileUtils.isPerfectionComplete(apply,
                new HashSet<>(Arrays.asList(new Profile(AllinProfiles.hospital.getId(), "医院"), AllinProfiles.name))));
        // getRole(8) must return the AllinRoles.doctor constant.
        assertEquals(AllinRoles.doctor, AllinRoles.getRole(8));
    }
}
