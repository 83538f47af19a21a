package net.ralrador.social.modules.mobilelive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.livefeature.LiveTestSupport;
import com.daldaro.livefeature.modules.mobilelive.WatchLandscapeLiveActivity;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.authority.User;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.modules.dialogs.LandscapeShareJobTest;
import net.ralrador.social.modules.dialogs.ShareMobileLiveLandscapeDialog;
import net.ralrador.social.modules.homepage.dynamicentrance.MobileLiveListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's mobile live screens, opened where the program opens them, against the backend replacement: an anchor
 * creates a live and finds it among the own lives, ready to start; a viewer books a live from the home list and finds
 * it among the booked ones; a user without a mobile number binds one before going live.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileLiveJobsTest extends LiveTestSupport {

    /** The titles of the lives a list shows, in order. */
    private static List<String> titles(RecyclerView list) {
        return texts(list, R.id.tv_live_describe);
    }

    private static void tap(RecyclerView list, String title) {
        rows(list).get(titles(list).indexOf(title)).performClick();
    }

    /** A tap, and the main looper run after it (the screens' click listeners ignore a second tap until then). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_content)).getText().toString();
    }

    @Test
    public void anchorCreatesALive() throws Exception {
        // An anchor: an authenticated user with a mobile number.
        logIn("42", "Dr. Zhou");
        User user = AuthorityUserControl.getInstance().getCurrentUser();
        user.setMobile("13800000042");
        user.setLevel(Level.AUTHENTICATION_V2);
        AuthorityUserControl.getInstance().applyUser(user);

        // The live button of the main screen opens the form.
        Activity from = host();
        Navigator.openMobileLiveOpen(from);
        final MobileLiveOpenActivity open = Robolectric.buildActivity(MobileLiveOpenActivity.class,
                started(from, MobileLiveOpenActivity.class)).setup().get();
        click(open.findViewById(R.id.btn_live_begin_create));
        assertEquals("请填写房间标题", toast());

        ((EditText) open.findViewById(R.id.et_live_begin_input_title)).setText("Hand surgery live");
        click(open.findViewById(R.id.rl_live_begin_type));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment types = (DialogFragment) open.getSupportFragmentManager().findFragmentByTag("CategoryDialog");
        click(types.getDialog().findViewById(R.id.tv_save));
        assertEquals("手术直播", ((TextView) open.findViewById(R.id.tv_live_begin_type)).getText().toString());
        click(open.findViewById(R.id.rl_live_begin_time));
        PopupWindow time = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Now is too soon: the day wheel is turned on by a day.
        View days = time.getContentView().findViewById(R.id.wv_live_day);
        long down = SystemClock.uptimeMillis();
        days.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 200, 0));
        days.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, 10, 120, 0));
        Thread.sleep(300);
        days.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, 10, 120, 0));
        shadowOf(Looper.getMainLooper()).idle();
        click(time.getContentView().findViewById(R.id.tv_save));
        click(open.findViewById(R.id.ll_live_begin_vertical_screen));
        // No share this time: the pre-selected channel is tapped off.
        click(open.findViewById(R.id.iv_live_begin_share_pyq));
        click(open.findViewById(R.id.btn_live_begin_create));

        // Created: the own lives open and list it.
        waitUntil(() -> shadowOf(open).peekNextStartedActivity() != null);
        final MyMobileliveActivity mine = Robolectric.buildActivity(MyMobileliveActivity.class,
                started(open, MyMobileliveActivity.class)).setup().get();
        final RecyclerView list = mine.findViewById(R.id.recycler_view);
        waitUntil(() -> !titles(list).isEmpty());
        assertEquals(Arrays.asList("Hand surgery live"), titles(list));

        // Its detail page, the anchor's: the live can start now (MobileLiveReleaseJobsTest goes on from there).
        tap(list, "Hand surgery live");
        final LiveDetailActivity detail = Robolectric.buildActivity(LiveDetailActivity.class,
                started(mine, LiveDetailActivity.class)).setup().get();
        final TextView button = detail.findViewById(R.id.btn_live_detail_appointment);
        waitUntil(() -> button.getText().toString().equals(detail.getString(R.string.immediately_live)));
        assertEquals("Hand surgery live", ((TextView) detail.findViewById(R.id.tv_live_detail_no_imgae_title)).getText().toString());
    }

    @Test
    public void viewerBooksALiveAndFindsItBooked() throws Exception {
        logIn("43", "Dr. Sun");

        // The home list of lives: the coming live opens its detail page.
        Activity from = host();
        final MobileLiveListActivity home = Robolectric.buildActivity(MobileLiveListActivity.class,
                new Intent(from, MobileLiveListActivity.class).putExtra("NAME", "Live")).setup().get();
        final RecyclerView homeList = home.findViewById(R.id.recycler_view);
        waitUntil(() -> !titles(homeList).isEmpty());
        tap(homeList, "Trauma grand rounds");
        final LiveDetailActivity detail = Robolectric.buildActivity(LiveDetailActivity.class,
                started(home, LiveDetailActivity.class)).setup().get();
        final TextView button = detail.findViewById(R.id.btn_live_detail_appointment);
        waitUntil(() -> button.getText().toString().equals(detail.getString(R.string.live_detail_subscribe)));

        // Booked: the button says so, and the booked lives list it alone.
        button.performClick();
        waitUntil(() -> button.getText().toString().equals(detail.getString(R.string.live_detail_subscribed)));
        assertEquals(detail.getString(R.string.order_success), toast());
        Navigator.openMyMobileLiveOrder(from);
        MyMobileLiveOrderActivity booked = Robolectric.buildActivity(MyMobileLiveOrderActivity.class,
                started(from, MyMobileLiveOrderActivity.class)).setup().get();
        final RecyclerView list = booked.findViewById(R.id.recycler_view);
        waitUntil(() -> !titles(list).isEmpty());
        assertEquals(Arrays.asList("Trauma grand rounds"), titles(list));
    }

    @Test
    public void phoneBoundBeforeGoingLive() throws Exception {
        // A user without a mobile number: the main screen's live button asks for one first.
        logIn("44", "Dr. Qian");
        Activity from = host();
        Navigator.openReleaseLiveBindingPhone(from);
        final ReleaseLiveBindingPhoneActivity bind = Robolectric.buildActivity(ReleaseLiveBindingPhoneActivity.class,
                started(from, ReleaseLiveBindingPhoneActivity.class)).setup().get();
        EditText phone = bind.findViewById(R.id.et_login_phone);
        phone.setText("12345");
        click(bind.findViewById(R.id.btn_login_phone));
        assertEquals(View.VISIBLE, bind.findViewById(R.id.rl_error_message).getVisibility());
        assertEquals(bind.getString(R.string.phone_error), ((TextView) bind.findViewById(R.id.tv_error_message)).getText().toString());

        // A number nobody holds: on to the verification code for it.
        phone.setText("13900000044");
        click(bind.findViewById(R.id.btn_login_phone));
        waitUntil(() -> shadowOf(bind).peekNextStartedActivity() != null);
        assertEquals("13900000044", started(bind, net.ralrador.social.modules.authentication.register.RegisterValidateActivity.class)
                .getStringExtra("username"));
    }

    @Test
    public void reminderCancelledStaysCancelled() throws Exception {
        // The user follows two anchors (a follow reminds of their lives).
        logIn("46", "Dr. Feng");
        String[] anchors = {"Dr. Wang", "Dr. Li"};
        for (int i = 0; i < anchors.length; i++) {
            String answer = post("med/customer/unite/v2/create", "{\"mobile\":\"1390000006" + i
                    + "\",\"passwd\":\"secret\",\"nickname\":\"" + anchors[i] + "\"}");
            String id = answer.replaceFirst("(?s).*\"responsePk\":\"?(\\w+).*", "$1");
            post("med/customer/follow/people/v2/create", "{\"sessionCustomerId\":\"46\",\"refCustomerId\":\"" + id + "\"}");
        }

        // The personal centre's reminders list both, on; the user turns Dr. Li's off.
        MyLiveRemindActivity reminders = openReminders();
        RecyclerView list = reminders.findViewById(R.id.recycler_view);
        waitUntil(() -> texts(list, R.id.tv_my_live_remind_name).size() == 2);
        assertEquals(Arrays.asList("关闭提醒", "关闭提醒"), texts(list, R.id.tv_open_or_close_hint));
        int li = texts(list, R.id.tv_my_live_remind_name).indexOf("Dr. Li");
        rows(list).get(li).findViewById(R.id.tb_my_live_remind_type).performClick();
        waitUntil(() -> texts(list, R.id.tv_open_or_close_hint).get(li).equals("打开提醒"));

        // Opened again and pulled down (the first answer may come from the cache): Dr. Li's stays off, Dr. Wang's on.
        MyLiveRemindActivity reopened = openReminders();
        RecyclerView again = reopened.findViewById(R.id.recycler_view);
        waitUntil(() -> texts(again, R.id.tv_my_live_remind_name).size() == 2);
        reopened.mPullToRefresh.autoRefresh();
        waitUntil(() -> texts(again, R.id.tv_open_or_close_hint).contains("打开提醒"));
        List<String> names = texts(again, R.id.tv_my_live_remind_name);
        List<String> hints = texts(again, R.id.tv_open_or_close_hint);
        assertEquals("打开提醒", hints.get(names.indexOf("Dr. Li")));
        assertEquals("关闭提醒", hints.get(names.indexOf("Dr. Wang")));
    }

    @Test
    public void withNotificationsOffAReminderThatIsOnStillTurnsOff() throws Exception {
        // A doctor from the app's start who follows two anchors; Dr. Ma's reminder is off already (the follow posted
        // again turns it over), Dr. Niu's on.
        Activity main = logInFromStart("13746000001", "secret1");
        String me = AuthorityUserControl.getInstance().getUserId();
        String[] anchors = {"Dr. Ma", "Dr. Niu"};
        for (int i = 0; i < anchors.length; i++) {
            String answer = post("med/customer/unite/v2/create", "{\"mobile\":\"1390000007" + i
                    + "\",\"passwd\":\"secret\",\"nickname\":\"" + anchors[i] + "\"}");
            String id = answer.replaceFirst("(?s).*\"responsePk\":\"?(\\w+).*", "$1");
            String follow = "{\"sessionCustomerId\":\"" + me + "\",\"refCustomerId\":\"" + id + "\"}";
            post("med/customer/follow/people/v2/create", follow);
            if (i == 0) {
                post("med/customer/follow/people/v2/create", follow);
            }
        }
        // The system's notifications are off for the app.
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);

        // The mine tab's reminders: the user turns Dr. Niu's off, which needs no notifications.
        main.findViewById(R.id.ll_mine).performClick();
        Activity reminders = open(tap(main, R.id.rl_personal_remind));
        RecyclerView list = reminders.findViewById(R.id.recycler_view);
        waitUntil(() -> texts(list, R.id.tv_my_live_remind_name).size() == 2);
        // newest follow first: Dr. Ma's row, off, is the last one shown
        assertEquals(Arrays.asList("Dr. Niu", "Dr. Ma"), texts(list, R.id.tv_my_live_remind_name));
        assertEquals(Arrays.asList("关闭提醒", "打开提醒"), texts(list, R.id.tv_open_or_close_hint));
        for (View row : rows(list)) {
            TextView name = row.findViewById(R.id.tv_my_live_remind_name);
            if (name != null && "Dr. Niu".contentEquals(name.getText())) {
                row.findViewById(R.id.tb_my_live_remind_type).performClick();
            }
        }
        waitUntil(() -> texts(list, R.id.tv_open_or_close_hint).get(0).equals("打开提醒"));
    }

    private static MyLiveRemindActivity openReminders() {
        Activity from = host();
        Navigator.openMyLiveRemind(from);
        return Robolectric.buildActivity(MyLiveRemindActivity.class, started(from, MyLiveRemindActivity.class)).setup().get();
    }

    @Test
    public void liveWatchedFullScreenSharesToWechat() throws Exception {
        logIn("47", "Dr. Hu");
        Activity from = host();
        Navigator.openLiveRoomPlayerWithUser(from, "141", "127.0.0.1", "141", "", "anchor-1");
        WatchLandscapeLiveActivity watch = Robolectric.buildActivity(WatchLandscapeLiveActivity.class,
                started(from, WatchLandscapeLiveActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The full-screen share button: the app's landscape share panel, whose WeChat row hands the live on.
        watch.findViewById(com.daldaro.livefeature.R.id.iv_share_fullscreen).performClick();
        waitUntil(() -> watch.getSupportFragmentManager().findFragmentByTag("ShareVideoLandscapeDialog") instanceof ShareMobileLiveLandscapeDialog);
        LandscapeShareJobTest.shareToWechat(watch, "ShareVideoLandscapeDialog", "Trauma grand rounds");
    }

    @Test
    public void noRemindersShowTheCodesMessage() throws Exception {
        // The personal centre's reminders, for a user who follows no anchor yet.
        logIn("45", "Dr. Zheng");
        Activity from = host();
        Navigator.openMyLiveRemind(from);
        final MyLiveRemindActivity reminders = Robolectric.buildActivity(MyLiveRemindActivity.class,
                started(from, MyLiveRemindActivity.class)).setup().get();
        waitUntil(() -> reminders.findViewById(R.id.tv_empty_message) != null);
        assertEquals("暂无提醒", ((TextView) reminders.findViewById(R.id.tv_empty_message)).getText().toString());
    }
}
