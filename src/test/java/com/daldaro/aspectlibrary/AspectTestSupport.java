package com.daldaro.aspectlibrary;

import com.daldaro.aspectlibrary.config.CommonData;
import com.daldaro.commlibrary.AppContext;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * Joins the library the way the Application class does, against a local stand-in of the log
 * server started once for the test JVM (the library keeps its Retrofit base URL for the process).
 */
final class AspectTestSupport {

    /** Bodies the stand-in received, in order. */
    static final List<String> RECEIVED = new CopyOnWriteArrayList<>();
    /** Queries of the role privilege list the stand-in answered. */
    static final List<String> REQUESTED_PRIVS = new CopyOnWriteArrayList<>();
    /** The role privilege rows the stand-in serves. */
    static final String ROLE_PRIVS = "[{\"opId\":\"25\",\"roleId\":\"0\",\"priv\":0,\"isValid\":1,\"playTime\":300},"
            + "{\"opId\":\"25\",\"roleId\":\"1\",\"priv\":1,\"isValid\":1,\"playTime\":300}]";
    /** HTTP status the stand-in answers with. */
    static volatile int status = 200;

    private static HttpServer server;

    private AspectTestSupport() {
    }

    static synchronized String logUrl() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/services/", exchange -> {
                if (exchange.getRequestURI().getPath().contains("/role/priv/")) {
                    REQUESTED_PRIVS.add(exchange.getRequestURI().getRawQuery());
                    respond(exchange, 200, "{\"responseStatus\":true,\"responseData\":{\"data_list\":" + ROLE_PRIVS + "}}");
                    return;
                }
                RECEIVED.add(read(exchange.getRequestBody()));
                respond(exchange, status, status == 200
                        ? "{\"responseStatus\":true,\"responseCode\":\"200\",\"responseMessage\":\"ok\"}"
                        : "{\"responseStatus\":false}");
            });
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/services/log/v1/create";
    }

    /** The calls the Application class makes (see /work/notes/aspect.md). */
    static void initLibrary(int siteId) throws IOException {
        AppContext.setAppContext(RuntimeEnvironment.getApplication());
        AspectLibApp.setDatabaseName(CommonData.DEFAULT_LOG_TRACK_DB_NAME);
        AspectLibApp.init(RuntimeEnvironment.getApplication(), siteId, "127.0.0.1", logUrl(),
                AspectLibApp.NETWORKUTIL_RETROFIT);
        AspectLibApp.setLogTrackPostType("version_1");
        RECEIVED.clear();
        REQUESTED_PRIVS.clear();
        status = 200;
    }

    /** Runs the main looper until the condition holds, waiting for background threads. */
    static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for a while, so that answers already received are delivered. */
    static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void respond(com.sun.net.httpserver.HttpExchange exchange, int code, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
