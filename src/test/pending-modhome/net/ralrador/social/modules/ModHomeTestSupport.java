package net.ralrador.social.modules;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import net.ralrador.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.io.IOException;

/**
 * The backend replacement for the main screen's tests: started before the Application is created, so the start
 * points the app's base URLs at it (the backend.url setting), and stopped after the class.
 */
public abstract class ModHomeTestSupport {

    protected static BackendServer backend;

    /** A condition the UI reaches once a request has come back. */
    protected interface Condition {
        boolean holds();
    }

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.getBaseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("backend.url");
        backend.stop();
    }

    /**
     * Runs the main looper until the condition holds: responses arrive on RxJava's io threads and are handed to the
     * main thread. Fails after ten seconds.
     */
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

    /** A tap on a main-screen tab: the single tap is told apart from a double tap 350 ms later, off the UI thread. */
    protected static void tapTab(FragmentActivity activity, int tabId) throws InterruptedException {
        activity.findViewById(tabId).performClick();
        Thread.sleep(450);
        shadowOf(Looper.getMainLooper()).idle();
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
