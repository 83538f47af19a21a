package net.ralrador.social.modules.authentication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.basefeature.BaseUrlConfig;
import com.daldaro.commlibrary.AppContext;

import net.ralrador.backend.BackendServer;
import net.ralrador.social.comm.app.AppContextHolder;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.authority.User;
import net.ralrador.social.comm.download.retrofit.RetrofitManager;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

/**
 * The backend replacement for the login, registration, authentication and personal centre job tests, set up as the
 * app's start does with the backend.url setting (every base-url type points at it), and a visitor to begin with.
 */
public abstract class UserJobSupport {

    /** One server for every test: the app's http clients keep the base url they were first built with. */
    protected static BackendServer backend;

    protected interface Condition {
        boolean holds();
    }

    @Before
    public void pointAtBackend() throws Exception {
        if (backend == null) {
            backend = BackendServer.start(0);
        }
        pointAt(backend.getBaseUrl());
        // RetrofitManager reads its urls once, when it loads: a test before this one may have loaded it with the
        // url of a server that is gone; then this server takes that url's port.
        String frozen = frozenUrl();
        if (frozen != null && !frozen.equals(backend.getBaseUrl())) {
            if (!frozen.startsWith("http://127.0.0.1:")) {
                throw new AssertionError("the app's http client points at " + frozen);
            }
            backend.stop();
            backend = BackendServer.start(URI.create(frozen).getPort());
            pointAt(backend.getBaseUrl());
        }
        AuthorityUserControl.getInstance().logout();
    }

    private static void pointAt(String url) {
        AppContext.setAppContext(RuntimeEnvironment.getApplication());
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        String[] types = {"AllinBaseUrl", "AllinCustomerApiBaseUrl", "AllinPictureApiBaseUrl", "AppBaseUrl",
                "AuthBaseUrl", "Medplus01BaseUrl"};
        for (String type : types) {
            BaseUrlConfig.setBaseUrlWithValue(type, 2, url);
        }
        BaseUrlConfig.switchEnvironment(2);
        // The url table is read once, when it loads: a test before this one may have loaded it.
        for (String type : types) {
            com.daldaro.basefeature.common.c.BaseUrlConfig.BASE_URLS.put(type, url);
        }
    }

    private static String frozenUrl() throws Exception {
        Field field = RetrofitManager.class.getDeclaredField("baseUrl");
        field.setAccessible(true);
        return (String) field.get(null);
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
