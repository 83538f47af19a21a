package net.ralrador.social.modules;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.daldaro.aspectlibrary.authority.cfg.Level;

import net.ralrador.backend.BackendServer;
import net.ralrador.social.StartTestSupport;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.authority.User;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.function.Predicate;
import java.util.Scanner;

/**
 * The backend replacement for the publish, search and label tests: started before the Application, which points
 * the app's base URLs at it (backend.url), and read back over HTTP to see what the screens stored.
 */
public abstract class ScreenTestSupport {

    protected static BackendServer backend;

    protected interface Condition {
        boolean holds();
    }

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.getBaseUrl());
    }

    /** Runs what the test left on the main looper: ButterKnife takes no tap until its re-enable (posted there) has run. */
    @After
    public void drainMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("backend.url");
        backend.stop();
    }

    /** The app's logged-in user (as a login keeps it): the screens send its id as the session customer. */
    protected static void logIn(String userId) {
        User user = new User();
        user.setUserId(userId);
        user.setLevel(Level.CUSTOMER);
        AuthorityUserControl.getInstance().applyUser(user);
    }

    /** Runs the main looper until the condition holds (responses come back on RxJava's io threads); 10 s at most. */
    protected static void waitUntil(Condition condition) throws InterruptedException {
        waitUntil(condition, Duration.ZERO);
    }

    /**
     * As {@link #waitUntil(Condition)}, the looper's clock going on meanwhile, so that views are laid out (the rows
     * of a list) and delayed posts run.
     */
    protected static void waitUntilShown(Condition condition) throws InterruptedException {
        waitUntil(condition, Duration.ofMillis(50));
    }

    private static void waitUntil(Condition condition, Duration step) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            if (condition.holds()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not reached");
    }

    /** The text of the app's last toast (ToastUtils shows it in a view of its own). */
    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null
                : ((TextView) toast.getView().findViewById(net.ralrador.social.R.id.tv_toast_content)).getText().toString();
    }

    /** Text typed into a screen's field, which has the focus (Robolectric's activity is told so). */
    protected static EditText typeInto(Activity screen, int fieldId, String text) {
        EditText field = screen.findViewById(fieldId);
        field.requestFocus();
        shadowOf(screen).setCurrentFocus(field);
        field.setText(text);
        return field;
    }

    /** The view under root that shows the text, or null. */
    protected static TextView shown(View root, String text) {
        return StartTestSupport.shown(root, text);
    }

    /** The first view, from the one that shows the text outwards, that the test takes (e.g. its list row), or null. */
    protected static View around(View root, String text, Predicate<View> which) {
        View view = shown(root, text);
        while (view != null && !which.test(view)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    /** Every text shown under the view, one a line. */
    protected static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The backend's list of a kind (e.g. "med/topic"), as JSON text. */
    protected static String list(String kind, String queryJson) throws IOException {
        URL url = new URL(backend.getBaseUrl() + kind + "/getMapList?queryJson=" + URLEncoder.encode(queryJson, "UTF-8"));
        try (InputStream in = url.openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        }
    }
}
