/*
 * Builds MainActivity under Robolectric and checks each behaviour through views, fragments,
 * popups, toasts and the next started intent. Backend content arrives later than setup, so the
 * tests poll with waitUntil or waitFor, or idle the main looper for a set time, before they
 * assert. startWithAd needs two starts in a row: the first keeps the start-up ad's picture address
 * in preferences, and only the second is used to show the ad. The upload test applies a user and
 * inserts a database row before the screen exists, and logs out in finally so that user does not
 * carry into later tests.
 */
package net.ralrador.social.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldaro.aspectlibrary.authority.cfg.Level;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.authority.User;
import net.ralrador.social.comm.db.DbManager;
import net.ralrador.social.comm.db.entity.UploadVideoInfo;
import net.ralrador.social.comm.utils.PrefUtil;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.modules.authentication.login.LoginSelectIdentityActivity;
import net.ralrador.social.modules.fragment.AdFragment;
import net.ralrador.social.modules.fragment.DemandHomeFragment;
import net.ralrador.social.modules.fragment.HomePageFragment;
import net.ralrador.social.modules.fragment.ProductFragment;
import net.ralrador.social.modules.homepage.special.SpecialListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The main screen: the home tab first, the bottom tabs switching, the publish menu (guarded: a visitor is sent to
 * log in), the check for a video upload left unfinished, and the back key asking twice before it exits.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityJobTest extends MainScreenTestSupport {

    @Test
    public void opensOnHomeAndTabsSwitchTheShownFragment() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home fragment is attached only after start-up work, so the test waits for it; the
        // enabled state of each tab's text then marks which tab is selected.
        waitUntil(() -> shown(main, HomePageFragment.class) != null);
        assertTrue(main.findViewById(R.id.tv_main_text).isEnabled());

        tapTab(main, R.id.ll_forum);
        assertNotNull(shown(main, DemandHomeFragment.class));
        assertNull(shown(main, HomePageFragment.class));
        assertTrue(main.findViewById(R.id.tv_subscribe_text).isEnabled());
        assertFalse(main.findViewById(R.id.tv_main_text).isEnabled());

        tapTab(main, R.id.ll_product);
        assertNotNull(shown(main, ProductFragment.class));
        assertNull(shown(main, DemandHomeFragment.class));
        // The product tab's guide covers the screen and would catch the next tap, so it is
        // dismissed before going back home.
        dismissFirstRunGuide(main);

        tapTab(main, R.id.ll_main);
        assertNotNull(shown(main, HomePageFragment.class));
    }

    @Test
    public void publishMenuOffersItsThreeChoicesAndAVisitorIsAskedToLogIn() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_publish).performClick();
        // One second of looper time runs delayed posts, so the menu is fully shown before its
        // children are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup menu = main.findViewById(R.id.fl_mobile_live);
        assertEquals(3, menu.getChildCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_transparent_background).getVisibility());

        ((ViewGroup) menu.getChildAt(2)).getChildAt(0).performClick();      // forum: a topic
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(main).getNextStartedActivity();
        // No user is applied in this test, so the topic choice leads to the log-in identity screen
        // instead of an editor.
        assertEquals(LoginSelectIdentityActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anUploadLeftUnfinishedIsReportedOnceTheMainScreenHasFocus() {
        // The user is applied before the screen is built, since the unfinished upload is stored
        // under this user's id.
        User user = new User();
        user.setUserId("501");
        user.setLevel(Level.CUSTOMER);
        AuthorityUserControl.getInstance().applyUser(user);
        try {
            UploadVideoInfo cutOff = new UploadVideoInfo();
            cutOff.setCustomerId("501");
            cutOff.setKey("video-501");
            // 100 is the status the screen must treat as unfinished; the last check expects the
            // same row at 200 once it is reported.
            cutOff.setUploadStatus(100);
            DbManager.getUploadVideoInfoService().inseartUploadVideoInfo(cutOff);

            // The report waits for window focus, so windowFocusChanged(true) follows setup;
            // without it no popup would show.
            Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.video_upload_failure),
                    ((TextView) popup.getContentView().findViewById(R.id.tv_msg)).getText().toString());
            // selectNotUploadVideoInfo still returns the row, so it stays in the table with a new
            // status rather than being removed.
            assertEquals(Integer.valueOf(200),
                    DbManager.getUploadVideoInfoService().selectNotUploadVideoInfo("501").get(0).getUploadStatus());
        } finally {
            // Logging out in finally clears the shared user even when an assertion fails.
            AuthorityUserControl.getInstance().logout();
        }
    }

    /** The start-up ad (the backend's scene-2 ad, kept at the first start): a tap opens its target, a special list. */
    @Test
    public void startUpAdShowsTheKeptPictureAndATapOpensItsTarget() throws InterruptedException {
        MainActivity main = startWithAd();
        AdFragment ad = (AdFragment) main.getSupportFragmentManager().findFragmentByTag("ad_tag");
        // AdFragment is a dialog fragment, so its views are looked up in its Dialog, not in the
        // activity.
        ImageView picture = ad.getDialog().findViewById(R.id.iv_ad);
        assertNotNull(picture.getDrawable());

        picture.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SpecialListActivity.class.getName(), next.getComponent().getClassName());
        // The tap passes the ad's resource id, 153 in the backend data, on to the special list.
        assertEquals("153", next.getStringExtra("resourceId"));
        // After a second of looper time the ad_tag fragment must be gone, so a tap on the ad also
        // closes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("ad_tag"));
    }

    @Test
    public void skippingTheStartUpAdClosesItAndOpensNothing() throws InterruptedException {
        MainActivity main = startWithAd();
        AdFragment ad = (AdFragment) main.getSupportFragmentManager().findFragmentByTag("ad_tag");
        ad.getDialog().findViewById(R.id.ll_skip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("ad_tag"));
        // null means the skip started no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** A first start keeps the backend's start-up ad picture; the next start shows it. */
    private static MainActivity startWithAd() throws InterruptedException {
        // This first activity is not kept; it matters only for the preference it writes.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The key is spelled as the app writes it; once it is no longer blank, the backend's ad
        // address has been kept.
        waitUntil(() -> !StringUtils.isBlankOrEmpty(PrefUtil.getString("AD_SPLASH_IAMGE_URL")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the pending start-up work, so the ad fragment is added before the tests look
        // it up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The product tab's first-run guide covers the screen once its data shows: the user taps "I know". */
    private static void dismissFirstRunGuide(MainActivity main) throws InterruptedException {
        String iKnow = main.getString(R.string.i_know);
        // At most 100 rounds of 50 ms real sleep plus 100 ms of looper time: the sleep lets
        // background loading finish, and the idle delivers its results to the views.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ArrayList<View> buttons = new ArrayList<>();
            // The button is found by its visible text across the whole decor view, which also
            // holds views added over the content.
            main.getWindow().getDecorView().findViewsWithText(buttons, iKnow, View.FIND_VIEWS_WITH_TEXT);
            if (!buttons.isEmpty()) {
                buttons.get(0).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return;
            }
        }
        fail("the product tab's guide did not show");
    }

    @Test
    public void aBackPressKeepsTheMainScreenAndShowsTheHintAgainOnceTwoSecondsHavePassed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first press only shows the hint toast and must not finish the screen.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tip_double_click_exit),
                ShadowToast.getTextOfLatestToast());

        // 2100 ms of looper time passes the two-second window with a margin, so the earlier press
        // no longer counts as the first of two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // Clearing the toasts first means the next check can only see a toast from the second
        // press.
        ShadowToast.reset();
        main.onBackPressed();       // not a second press any more: it only asks again
        assertFalse(main.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tip_double_click_exit),
                ShadowToast.getTextOfLatestToast());
    }
}
