package com.daldaro.basefeature.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import net.ralrador.backend.BackendServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The backend replacement for the basefeature job tests. Started from {@code @BeforeClass} and named in the
 * setting {@code backend.url} before Robolectric makes the Application, so the app's own start
 * (SocialApplication) points every base url at it; each test class runs in its own process.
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

    /** Runs the main looper until an event starting with prefix was recorded. */
    public static void await(List<String> events, String prefix) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (events) {
                for (String e : events) {
                    if (e.startsWith(prefix)) return;
                }
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no " + prefix + " in " + events);
    }
}
