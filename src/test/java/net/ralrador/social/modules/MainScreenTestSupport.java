package net.ralrador.social.modules;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The main screen's tests: the backend replacement as the publish tests start it (before the Application, which
 * points the app's base URLs at it), and the main screen's tabs.
 */
public abstract class MainScreenTestSupport extends ScreenTestSupport {

    /** The user has let the app write to storage, so the main screen asks for nothing before a tap opens a screen. */
    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * An account on the backend whose authentication has passed (state 2), kept as the app's user as a login leaves
     * it; the mine tab raises its level once it has read the authentication. Returns the customer id.
     */
    protected static String authenticatedUser(String mobile) throws IOException {
        String account = call("customer/unite/create", "{\"mobile\":\"" + mobile + "\",\"passwd\":\"secret1\"}");
        Matcher id = Pattern.compile("\"responsePk\":\"?(\\w+)").matcher(account);
        if (!id.find()) {
            throw new AssertionError("no account made: " + account);
        }
        call("med/customer/auth/v2/create", "{\"customerId\":\"" + id.group(1) + "\",\"fullName\":\"Dr. Chen\",\"state\":\"2\"}");
        logIn(id.group(1));
        return id.group(1);
    }

    private static String call(String path, String queryJson) throws IOException {
        URL url = new URL(backend.getBaseUrl() + path + "?queryJson=" + URLEncoder.encode(queryJson, "UTF-8"));
        try (Scanner in = new Scanner(url.openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** A tap on a main-screen tab: the single tap is told apart from a double tap 350 ms later, on the UI thread. */
    protected static void tapTab(FragmentActivity activity, int tabId) throws InterruptedException {
        activity.findViewById(tabId).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
    }

    protected static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && !fragment.isHidden()) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
