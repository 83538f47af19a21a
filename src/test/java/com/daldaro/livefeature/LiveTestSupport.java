package com.daldaro.livefeature;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daldaro.aspectlibrary.authority.cfg.Level;

import net.ralrador.social.StartTestSupport;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.authority.User;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The live screens as the program's start leaves them (the start's support: the backend replacement runs before the
 * Application is made, which points the app and the live library at it and hands the live library its config, the
 * app's share launcher and navigator); Wi-Fi, a logged-in user, a live of an anchor, and following a launch.
 */
public abstract class LiveTestSupport extends StartTestSupport {

    @Before
    public void onWifi() {
        setWifi(true);
    }

    /** A screen of the app to start others from. */
    protected static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** What the screen started last, checked to be the expected one. */
    protected static Intent started(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getName() + " to start, got " + intent);
        }
        return intent;
    }

    /** The app's logged-in user (as a login keeps it). */
    protected static void logIn(String userId, String nickname) {
        User user = new User();
        user.setUserId(userId);
        user.setNickname(nickname);
        user.setTrueName(nickname);
        user.setLevel(Level.CUSTOMER);
        AuthorityUserControl.getInstance().applyUser(user);
    }

    /**
     * A live that a customer created on the server (as the form to open a live posts it); its id.
     */
    protected static String createLive(String customerId, String title, String liveMode) throws IOException {
        String answer = post("med/live/home/v2/create", "{\"sessionCustomerId\":\"" + customerId + "\",\"liveTitle\":\"" + title
                + "\",\"liveType\":\"1\",\"liveMode\":\"" + liveMode + "\",\"liveState\":\"0\",\"liveStartTime\":\"2020-01-01 00:00\"}");
        Matcher id = Pattern.compile("\"responsePk\":\"?(\\w+)").matcher(answer);
        if (!id.find()) {
            throw new AssertionError("no live made: " + answer);
        }
        return id.group(1);
    }

    /** Runs the main looper until the condition holds (answers come back on RxJava's io threads); fails after about 20 s. */
    protected static void waitUntil(Condition condition) throws Exception {
        if (!waitFor(condition)) {
            throw new AssertionError("condition not reached");
        }
    }

    /** The rows of a list, laid out on a phone's screen, top to bottom. */
    protected static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The text that each row of a list shows in the view of the given id. */
    protected static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            TextView text = row.findViewById(textId);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    protected static void setWifi(boolean connected) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }
}
