package com.daldaro.basefeature.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.modules.loginregister.login.LoginMainActivity;
import com.daldaro.basefeature.modules.loginregister.widget.LREditorLayout;

import net.ralrador.backend.BackendServer;
import net.ralrador.social.modules.authentication.login.LoginSelectIdentityActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The backend replacement for the basefeature job tests. Started from {@code @BeforeClass} and named in the
 * setting {@code backend.url} before Robolectric makes the Application, so the app's own start
 * (SocialApplication) points every base url at it; each test class runs in its own process. Also the steps a user
 * takes between screens: open what a row starts, wait for the screen to hand its result back.
 */
public final class JobBackend {
    private static BackendServer server;

    private JobBackend() {
    }

    public static synchronized BackendServer start() throws Exception {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("backend.url", server.getBaseUrl());
        }
        return server;
    }

    /** Registers an account directly on the server; a taken account is left as it is. */
    public static String post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            java.util.Scanner s = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A");
            return s.hasNext() ? s.next() : "";
        }
    }

    /**
     * Registers an account with this mobile on the server and stores it as the signed-in user, as a login
     * does.
     *
     * @return the customer id
     */
    public static String signUp(String mobile) throws Exception {
        String created = post("customer/unite/create",
                "{\"mobile\":\"" + mobile + "\",\"passwd\":\"secret1\",\"isCheckMobile\":\"1\",\"isNew\":\"1\"}");
        String customerId = created.replaceAll("(?s).*\"responsePk\":\"?([^\",}]*)\"?.*", "$1");
        com.daldaro.aspectlibrary.authority.entity.AbstractUser user = new com.daldaro.aspectlibrary.authority.entity.AbstractUser();
        user.setUserId(customerId);
        new com.daldaro.aspectlibrary.authority.core.AbstractUserControl().setUser(user);
        return customerId;
    }

    /**
     * Runs the main looper until an event starting with prefix was recorded; twenty seconds at most, as this class's
     * other waits (a first answer in a test JVM among three busy forks took more than ten).
     */
    public static void await(List<String> events, String prefix) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (events) {
                for (String e : events) {
                    if (e.startsWith(prefix)) return;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + prefix + " in " + events);
    }

    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    /** Clicks the row, opens what the host started and fills it in: pairs of view id and text (or editor). */
    public static <T extends Activity> T openFromRow(Activity host, int rowId, Class<T> screen, Object... fields) {
        host.findViewById(rowId).performClick();
        ShadowActivity.IntentForResult started = shadowOf(host).peekNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        return fill(Robolectric.buildActivity(screen, started.intent).setup().get(), fields);
    }

    /** The login screen, opened as the app opens it: the identity choice, then the doctor's entry. */
    public static LoginMainActivity openLogin() {
        Activity identity = Robolectric.buildActivity(LoginSelectIdentityActivity.class).setup().get();
        identity.findViewById(R.id.iv_auth_info_doctor).performClick();
        return follow(identity, LoginMainActivity.class);
    }

    /** Opens the screen the host started (as Android would) and fills it in: pairs of view id and text. */
    public static <T extends Activity> T follow(Activity host, Class<T> screen, Object... fields) {
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return fill(Robolectric.buildActivity(screen, started).setup().get(), fields);
    }

    private static <T extends Activity> T fill(T opened, Object... fields) {
        for (int i = 0; i < fields.length; i += 2) {
            View view = opened.findViewById((Integer) fields[i]);
            TextView field = view instanceof LREditorLayout ? ((LREditorLayout) view).getEditText() : (TextView) view;
            field.requestFocus();   // as typing into it does (Robolectric's window keeps its own focus)
            shadowOf(opened).setCurrentFocus(field);
            field.setText((String) fields[i + 1]);
        }
        return opened;
    }

    /** Waits until the screen closed with a result and hands that result to the host that started it. */
    public static Intent handBack(Activity host, Activity screen) throws Exception {
        for (int i = 0; i < 400 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("not closed: " + ShadowToast.getTextOfLatestToast(), screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, result);
        return result;
    }

    /** Lays the list out and clicks its row at position, as a tap on it does. */
    public static void clickRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
