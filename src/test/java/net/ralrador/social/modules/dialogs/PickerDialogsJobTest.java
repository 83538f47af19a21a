/*
 * Drives two pickers from the screens that open them: the date picker for an equipment demand's
 * validity, and the address picker for the profile's location. Each test opens its screen, taps
 * the row that opens the picker, taps save, and checks the text the screen then shows. The address
 * test also polls the backend until the saved profile holds the chosen district. Before that it
 * runs the region-storing service by hand and waits for its sync flag, because the picker only
 * offers regions that are already stored.
 */
package net.ralrador.social.modules.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.comm.db.DBConfig;
import net.ralrador.social.comm.service.InitCommonDataService;
import net.ralrador.social.modules.MainScreenTestSupport;
import net.ralrador.social.modules.personalcenter.PersonalProfileActivity;
import net.ralrador.social.modules.publish.demand.MediDemandPubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The pickers of modules/dialogs, opened where the program opens them. */
@RunWith(RobolectricTestRunner.class)
public class PickerDialogsJobTest extends MainScreenTestSupport {

    /** A finger drawn up the wheel by the given pixels: it turns on to later values. */
    private static void dragUp(View wheel, int pixels) {
        // All three events share one down time, and the move and up events come 10 and 20 ms later
        // at the same x. The wheel therefore sees a single drag from y=200 to y=200-pixels, for
        // example from 200 to 140 for 60 pixels.
        long down = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 200, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, 10, 200 - pixels, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, 10, 200 - pixels, 0));
    }

    /** The equipment demand's validity: today is taken, and so is a later year. */
    @Test
    public void timePickerSetsTheDemandsValidity() throws Exception {
        logIn("9001");
        // A plain Activity is enough to launch from. The intent that Navigator starts is read back
        // from its shadow and then built into the real publish screen.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openMediDemandPublishFromHome(home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        MediDemandPubActivity screen = Robolectric.buildActivity(MediDemandPubActivity.class, intent).setup().get();

        screen.findViewById(R.id.rl_product_validity).performClick();
        // Saving without touching the wheels keeps the picker's starting date, which the assertion
        // expects to be today. The month gets +1 because Calendar counts months from 0, so a
        // Calendar month of 4 shows as 5月.
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.tv_save).performClick();
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月" + today.get(Calendar.DAY_OF_MONTH) + "日",
                ((TextView) screen.findViewById(R.id.tv_choose_product_validity)).getText().toString());

        // (a second tap within the click guard's half second is ignored)
        waitUntilShown(() -> {
            // The tap is repeated inside the wait until the click guard lets it through. The wait
            // ends when a dialog other than the first picker is showing.
            screen.findViewById(R.id.rl_product_validity).performClick();
            return ShadowDialog.getLatestDialog() != picker && ShadowDialog.getLatestDialog().isShowing();
        });
        Dialog again = ShadowDialog.getLatestDialog();
        // A 60-pixel upward drag turns the year wheel on to later values, so the saved year must
        // be greater than the current one.
        dragUp(again.findViewById(R.id.year), 60);
        again.findViewById(R.id.tv_save).performClick();
        String validity = ((TextView) screen.findViewById(R.id.tv_choose_product_validity)).getText().toString();
        // The pattern captures the four-digit year, and matches() requires the whole text to have
        // the Y年M月D日 form, not just contain it.
        Matcher year = Pattern.compile("(\\d{4})年\\d+月\\d+日").matcher(validity);
        assertTrue(validity, year.matches());
        assertTrue(Integer.parseInt(year.group(1)) > Calendar.getInstance().get(Calendar.YEAR));
    }

    /** The profile's location: from the regions the start stored, the first one picked, saved to the backend. */
    @Test
    public void addressPickerSetsTheProfilesLocation() throws Exception {
        // The start stores the regions once (LoadingActivity's InitCommonDataService).
        Robolectric.buildIntentService(InitCommonDataService.class,
                new Intent(RuntimeEnvironment.getApplication(), InitCommonDataService.class)).create().handleIntent();
        // The flag reaching 1 marks the service's region storage as done; the address picker later
        // reads those stored regions.
        waitUntil(() -> DBConfig.REGION_SYNC_STATUS == 1);
        // The returned customer id is what the backend query at the end filters on.
        String customerId = authenticatedUser("13900000071");
        PersonalProfileActivity profile = Robolectric.buildActivity(PersonalProfileActivity.class).setup().get();
        // The profile fills from the backend asynchronously, so the test waits for the expected
        // name before tapping anything on the screen.
        waitUntil(() -> "Dr. Chen".contentEquals(((TextView) profile.findViewById(R.id.tv_personal_profile_name)).getText()));

        // (the regions are read off the main thread; until then a tap only says so)
        waitUntilShown(() -> {
            // The wait only ends on a showing dialog that contains an optionspicker view, which
            // tells the address picker apart from any other dialog a tap may bring up.
            profile.findViewById(R.id.rl_personal_profile_location).performClick();
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() && latest.findViewById(R.id.optionspicker) != null;
        });
        // Saving at once, with no column turned, keeps the first region in each column.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save).performClick();
        TextView location = profile.findViewById(R.id.tv_personal_profile_location);
        // a municipality shows as province and district
        assertEquals("北京市朝阳区", location.getText().toString());
        // The save reaches the backend asynchronously, so the customer/auth answer is polled until
        // it carries the district. The lambda cannot throw the checked IOException, so it is
        // wrapped in an AssertionError.
        waitUntil(() -> {
            try {
                return list("customer/auth", "{\"customerId\":\"" + customerId + "\"}").contains("\"district\":\"朝阳区\"");
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
    }
}
