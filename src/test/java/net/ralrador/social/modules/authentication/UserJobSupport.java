package net.ralrador.social.modules.authentication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldaro.aspectlibrary.authority.cfg.Level;

import net.ralrador.backend.BackendServer;
import net.ralrador.social.SocialApplication;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.authority.User;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

/**
 * The backend replacement for the login, registration, authentication and personal centre job tests, started before
 * the Application, which points the app at it by the backend.url setting; a visitor to begin with.
 */
public abstract class UserJobSupport {

    /** The server of this test class (each runs in its own process), named to the app by the setting. */
    protected static BackendServer backend;

    protected interface Condition {
        boolean holds();
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty(SocialApplication.BACKEND_URL, backend.getBaseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void startAsVisitor() {
        AuthorityUserControl.getInstance().logout();
    }

    /** Posts to the server directly (e.g. an account made beforehand); the JSON answer. */
    protected static String post(String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.getBaseUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        }
    }

    /** An account registered on the server. */
    protected static void register(String mobile, String password) throws Exception {
        post("med/customer/unite/v2/create", "{\"mobile\":\"" + mobile + "\",\"passwd\":\"" + password + "\"}");
    }

    /** Whether the server lets the account log in with the password. */
    protected static boolean canLogIn(String mobile, String password) throws Exception {
        String answer = post("med/customer/unite/v2/login", "{\"mobile\":\"" + mobile + "\",\"passwd\":\"" + password + "\"}");
        return answer.contains("\"responseStatus\":true");
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers come back on RxJava's threads); ten seconds at most. */
    protected static void waitUntil(Condition condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not reached");
    }

    /** Lets the answers that are on their way reach the screen (half a second). */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** An account registered on the server and kept as the app's logged-in user (as a login saves it). */
    protected static void logIn(String mobile, String password) throws Exception {
        String answer = post("med/customer/unite/v2/create", "{\"mobile\":\"" + mobile + "\",\"passwd\":\"" + password + "\"}");
        java.util.regex.Matcher id = java.util.regex.Pattern.compile("\"responsePk\":\"?(\\w+)").matcher(answer);
        if (!id.find()) {
            throw new AssertionError("no account made: " + answer);
        }
        User user = new User();
        user.setUserId(id.group(1));
        user.setUserName(mobile);
        user.setMobile(mobile);
        user.setLevel(Level.CUSTOMER);
        AuthorityUserControl.getInstance().applyUser(user);
    }

    protected static String userId() {
        return AuthorityUserControl.getInstance().getUserId();
    }

    /** A GET with queryJson, as the app's list requests send it; the JSON answer. */
    protected static String get(String path, String queryJson) throws Exception {
        URL url = new URL(backend.getBaseUrl() + path + "?queryJson=" + java.net.URLEncoder.encode(queryJson, "UTF-8"));
        try (InputStream in = url.openStream()) {
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        }
    }

    /** Whether the screen shows the text in one of its visible views (list rows included). */
    protected static boolean shows(Activity activity, String text) {
        List<View> views = new ArrayList<>(Collections.singletonList(activity.getWindow().getDecorView()));
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
                return true;
            }
            for (int c = 0; view instanceof ViewGroup && c < ((ViewGroup) view).getChildCount(); c++) {
                views.add(((ViewGroup) view).getChildAt(c));
            }
        }
        return false;
    }

    protected static boolean loggedIn() {
        String id = AuthorityUserControl.getInstance().getUserId();
        return id != null && !id.isEmpty() && !"0".equals(id);
    }
}
