package net.ralrador.social.modules;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import net.ralrador.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * The backend replacement for the publish, search and label tests: started before the Application, which points
 * the app's base URLs at it (backend.url), and read back over HTTP to see what the screens stored.
 */
public abstract class ModPubTestSupport {

    protected static BackendServer backend;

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

    /** Runs the main looper until the condition holds (responses come back on RxJava's io threads); 10 s at most. */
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

    /** The backend's list of a kind (e.g. "med/topic"), as JSON text. */
    protected static String list(String kind, String queryJson) throws IOException {
        URL url = new URL(backend.getBaseUrl() + kind + "/getMapList?queryJson=" + URLEncoder.encode(queryJson, "UTF-8"));
        try (InputStream in = url.openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        }
    }
}
