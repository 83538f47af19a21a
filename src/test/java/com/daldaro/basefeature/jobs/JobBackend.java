package com.daldaro.basefeature.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.basefeature.BaseUrlConfig;
import com.daldaro.commlibrary.AppContext;

import net.ralrador.backend.BackendServer;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The backend replacement for the basefeature job tests, set up as the Application does (backend.md,
 * aspect.md): one server for the whole run, since the app's http client keeps the base url it was
 * first built with.
 */
public final class JobBackend {
    private static BackendServer server;

    private JobBackend() {
    }

    public static synchronized BackendServer start() throws Exception {
        AppContext.setAppContext(RuntimeEnvironment.getApplication());
        if (server == null) {
            server = BackendServer.start(0);
            pointAt(server.getBaseUrl());
            // basefeature's ApiClient keeps the AllinBaseUrl it saw when it was first used. When a test before
            // this one made it (with a server now stopped), the server is started again on that url's port.
            String frozen = frozenBaseUrl();
            if (frozen != null && !frozen.equals(server.getBaseUrl())) {
                int port = java.net.URI.create(frozen).getPort();
                server.stop();
                server = BackendServer.start(port);
                pointAt(server.getBaseUrl());
            }
        }
        pointAt(server.getBaseUrl());
        AspectLibApp.init(RuntimeEnvironment.getApplication(), 9, "",
                server.getBaseUrl() + "log/customer/track/v2/create", "retrofit", null, false);
        return server;
    }

    /** What the Application does with backend.url: every base-url type points at the server. */
    private static void pointAt(String url) {
        String[] types = {"AllinBaseUrl", "AllinCustomerApiBaseUrl", "AllinPictureApiBaseUrl",
                "AppBaseUrl", "AuthBaseUrl", "Medplus01BaseUrl"};
        for (String type : types) {
            BaseUrlConfig.setBaseUrlWithValue(type, 2, url);
        }
        BaseUrlConfig.switchEnvironment(2);
        // The url table reads the registry once, when it loads: a test before this one may have loaded it.
        for (String type : types) {
            com.daldaro.basefeature.common.c.BaseUrlConfig.BASE_URLS.put(type, url);
        }
    }

    private static String frozenBaseUrl() throws Exception {
        java.lang.reflect.Field field = com.daldaro.basefeature.common.c.c.ApiClient.class.getDeclaredField("BASE_URL");
        field.setAccessible(true);
        return (String) field.get(null);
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
