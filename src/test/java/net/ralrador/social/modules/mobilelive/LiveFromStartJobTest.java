package net.ralrador.social.modules.mobilelive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldaro.basefeature.modules.loginregister.widget.LREditorLayout;
import com.daldaro.livefeature.LiveTestSupport;
import com.daldaro.livefeature.modules.mobilelive.WatchPortraitLiveActivity;
import com.daldaro.livelibrary.cclive.widget.LiveTextureView;

import net.ralrador.social.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/**
 * Mobile lives from the app's start, logged in with a password: an anchor's live made in the app is listed to another
 * user, goes on air and ends; a seeded live opens for watching from the home list.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveFromStartJobTest extends LiveTestSupport {

    /** A tap, and the main looper past the screens' fast-click guards. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** An anchor (authenticated: the review passed) logged in from the app's start; the main screen. */
    private static Activity anchor(String mobile) throws Exception {
        String answer = post("customer/unite/create", "{\"mobile\":\"" + mobile + "\",\"passwd\":\"secret1\",\"isNew\":\"1\"}");
        String id = answer.replaceFirst("(?s).*\"responsePk\":\"?(\\w+).*", "$1");
        post("med/customer/auth/v2/create", "{\"customerId\":\"" + id + "\",\"state\":\"1\"}");
        return logInFromStart(mobile, "secret1");
    }

    /** The mine tab's "my lives". */
    private static Activity myLives(Activity main) throws Exception {
        tap(main.findViewById(R.id.ll_mine));
        tap(main.findViewById(R.id.rl_personal_live));
        return open(nextStarted(main));
    }

    /** A live made through the form that "my lives" opens; the own lives listing it. */
    private static Activity makeLive(Activity main, String title) throws Exception {
        Activity mine = myLives(main);
        waitUntil(() -> mine.findViewById(R.id.tv_want_live) != null);
        tap(mine.findViewById(R.id.tv_want_live));
        Activity form = open(nextStarted(mine));
        ((EditText) form.findViewById(R.id.et_live_begin_input_title)).setText(title);
        tap(form.findViewById(R.id.rl_live_begin_type));
        tap(((DialogFragment) ((FragmentActivity) form).getSupportFragmentManager().findFragmentByTag("CategoryDialog"))
                .getDialog().findViewById(R.id.tv_save));
        tap(form.findViewById(R.id.rl_live_begin_time));
        // now is too soon: the day wheel is turned on by a day
        PopupWindow time = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View days = time.getContentView().findViewById(R.id.wv_live_day);
        long down = SystemClock.uptimeMillis();
        days.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 200, 0));
        days.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, 10, 120, 0));
        days.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, 10, 120, 0));
        shadowOf(Looper.getMainLooper()).idle();
        tap(time.getContentView().findViewById(R.id.tv_save));
        tap(form.findViewById(R.id.ll_live_begin_vertical_screen));
        tap(form.findViewById(R.id.iv_live_begin_share_pyq));   // no share this time
        tap(form.findViewById(R.id.btn_live_begin_create));
        Activity lives = open(nextStarted(form));
        RecyclerView list = lives.findViewById(R.id.recycler_view);
        waitUntil(() -> texts(list, R.id.tv_live_describe).contains(title));
        return lives;
    }

    /** The detail page of the own live of that title, with its anchor's button. */
    private static TextView detailButton(Activity lives, String title) throws Exception {
        RecyclerView list = lives.findViewById(R.id.recycler_view);
        waitUntil(() -> texts(list, R.id.tv_live_describe).contains(title));
        tap(rows(list).get(texts(list, R.id.tv_live_describe).indexOf(title)));
        Activity detail = open(nextStarted(lives));
        waitUntil(() -> ((TextView) detail.findViewById(R.id.btn_live_detail_appointment)).length() > 0);
        return detail.findViewById(R.id.btn_live_detail_appointment);
    }

    /** The home tab's live entrance; the lives it lists. */
    private static RecyclerView homeLives(Activity main) throws Exception {
        Activity lives = open(tapEntrance(main, 7));
        RecyclerView list = lives.findViewById(R.id.recycler_view);
        waitUntil(() -> !texts(list, R.id.tv_live_describe).isEmpty());
        return list;
    }

    /** The user logs out in the settings, and another logs in on the login page that opens then; the main screen. */
    private static Activity logOutAndLogIn(Activity main, String mobile, String password) throws Exception {
        post("customer/unite/create", "{\"mobile\":\"" + mobile + "\",\"passwd\":\"" + password + "\",\"isNew\":\"1\"}");
        tap(main.findViewById(R.id.ll_mine));
        tap(main.findViewById(R.id.rl_personal_setting));
        Activity settings = open(nextStarted(main));
        tap(settings.findViewById(R.id.rl_exit));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_exit_login));
        Activity identity = open(nextStarted(settings));
        tap(identity.findViewById(R.id.iv_auth_info_doctor));
        Activity login = open(nextStarted(identity));
        tap(((ViewGroup) login.findViewById(R.id.tab_layout)).getChildAt(1));
        ((LREditorLayout) login.findViewById(R.id.et_account)).setText(mobile);
        ((LREditorLayout) login.findViewById(R.id.et_password)).setText(password);
        tap(login.findViewById(R.id.submit_entry_immediately));
        return open(nextStarted(login));
    }

    @Test
    public void anotherUsersLiveIsListed() throws Exception {
        Activity main = anchor("13711000401");
        makeLive(main, "Ankle arthroscopy live");

        Activity viewersMain = logOutAndLogIn(main, "13711000402", "secret2");
        List<String> titles = texts(homeLives(viewersMain), R.id.tv_live_describe);
        assertTrue(titles.toString(), titles.contains("Ankle arthroscopy live"));
    }

    @Test
    public void liveGoesOnAirAndEnds() throws Exception {
        Activity main = anchor("13711000501");
        TextView start = detailButton(makeLive(main, "Shoulder replacement live"), "Shoulder replacement live");
        waitUntil(() -> start.getContext().getString(R.string.immediately_live).equals(start.getText().toString()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        tap(start);
        Activity release = open(nextStarted((Activity) start.getContext()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));   // the countdown, then the push is on air

        // ended with the dialog's second button: the live is no longer one to start
        release.onBackPressed();
        tap(ShadowDialog.getLatestDialog().findViewById(com.daldaro.livefeature.R.id.tv_cenler));
        waitUntil(release::isFinishing);
        TextView again = detailButton(myLives(main), "Shoulder replacement live");
        waitUntil(() -> again.getContext().getString(R.string.continue_live).equals(again.getText().toString()));
    }

    @Test
    public void seededLiveOpensFromTheHomeList() throws Exception {
        Activity main = logInFromStart("13711000601", "secret1");
        RecyclerView list = homeLives(main);
        tap(rows(list).get(texts(list, R.id.tv_live_describe).indexOf("Spine surgery live")));
        Activity watch = open(nextStarted((Activity) list.getContext()));
        assertEquals(WatchPortraitLiveActivity.class, watch.getClass());

        // the room plays and greets the viewer
        LiveTextureView video = watch.findViewById(com.daldaro.livefeature.R.id.lvv_watch_live_video);
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        RecyclerView comments = watch.findViewById(com.daldaro.livefeature.R.id.rv_release_portrait_live_comment);
        waitUntil(() -> texts(comments, com.daldaro.livefeature.R.id.iv_item_release_live_comment_content).size() == 1);
        assertTrue(texts(comments, com.daldaro.livefeature.R.id.iv_item_release_live_comment_content).get(0).contains("来到直播间"));
    }
}
