package net.ralrador.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Backend replacement (stand-in for the app's servers, which can't be had): a small HTTP server on
 * 127.0.0.1 that answers every path of the app's service interfaces from what was posted to it (see
 * {@link Api}), seeded with a few items of each kind from stubs/backend/seed.json. Tests and the start
 * command start it in-process with {@link #start(int)} (0 picks a free port); {@code main} runs it alone.
 *
 * <p>Requests carry their parameters as the app sends them: a URL-encoded {@code queryJson=} JSON query,
 * a JSON body, a form body, or multipart parts (files are kept and served back under {@code /files/}).
 * Every path is also served under {@code /services/}, so one base URL, {@link #getBaseUrl()}, fits every
 * base-URL type of the app.
 */
public final class BackendServer {

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store = new Store();
    private final Api api;

    private BackendServer(int port, Path seed) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        api = new Api(store, "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        if (seed != null && Files.isRegularFile(seed)) {
            api.seed(seed);
        }
        executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "backend-replacement");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts on the given port (0: a free one) with the seed file named by -Dbackend.seed or stubs/backend/seed.json. */
    public static BackendServer start(int port) throws IOException {
        return start(port, Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json")));
    }

    public static BackendServer start(int port, Path seed) throws IOException {
        return new BackendServer(port, seed);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The one base URL for every base-URL type of the app: http://127.0.0.1:PORT/services/ */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/services/";
    }

    /** The verification code last issued for an account (a mobile number or mail address), or null. */
    public String lastCode(String account) {
        synchronized (api) {
            return api.lastCode(account);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Runs the replacement alone: java ... net.ralrador.backend.BackendServer [port] */
    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend replacement on " + server.getBaseUrl());
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            if (path.startsWith("/files/")) {
                String name = path.substring("/files/".length());
                byte[] file = store.file(name);
                reply(exchange, 200, type(name), file != null ? file : name.endsWith(".zip") ? pictureSet(name) : placeholder(name));
                return;
            }
            if (path.endsWith("/ip.aspx")) {
                // the caller's outer IP, as plain text (NetUtil2.fetchOuterIp)
                reply(exchange, 200, "text/plain;charset=utf-8",
                        exchange.getRemoteAddress().getAddress().getHostAddress().getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/pages/")) {
                reply(exchange, 200, "text/html;charset=utf-8", page(path.substring("/pages/".length())));
                return;
            }
            JsonObject params = new JsonObject();
            readForm(exchange.getRequestURI().getRawQuery(), params);
            readBody(exchange, params);
            JsonObject response;
            synchronized (api) {
                response = api.handle(decode(path), params);
            }
            reply(exchange, 200, "application/json;charset=utf-8", response.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(exchange, 500, "application/json;charset=utf-8",
                    Api.fail("9X9999", String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void readBody(HttpExchange exchange, JsonObject params) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        if (body.length == 0) {
            return;
        }
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = BOUNDARY.matcher(type);
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.startsWith("multipart/") && boundary.find()) {
            readParts(body, boundary.group(1), params);
        } else if (text.startsWith("{") || text.startsWith("[")) {
            put(params, "list", JsonParser.parseString(text));
        } else if (type.contains("form-urlencoded") || text.matches("[^\\s=&]+=[^\\s]*")) {
            readForm(text, params);
        } else {
            params.addProperty("uploadUrl", fileUrl("", body));
        }
    }

    /** Multipart parts: text parts are parameters, file parts are kept and passed on by URL. */
    private void readParts(byte[] body, String boundary, JsonObject params) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headerStart);
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            Matcher name = PART_NAME.matcher(headers);
            Matcher file = FILE_NAME.matcher(headers);
            String key = name.find() ? name.group(1) : "file";
            if (file.find()) {
                String fileName = file.group(1);
                String url = fileUrl(fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.') + 1) : "", content);
                params.addProperty(key, url);
                params.addProperty("uploadUrl", url);
            } else {
                put(params, key, new JsonPrimitive(new String(content, StandardCharsets.UTF_8)));
            }
            start = next;
        }
    }

    private static void readForm(String raw, JsonObject params) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            put(params, key, new JsonPrimitive(value));
        }
    }

    /** A parameter; a JSON object (queryJson=..., paramJson=...) gives its members as parameters. */
    private static void put(JsonObject params, String key, JsonElement value) {
        if (value.isJsonPrimitive() && value.getAsString().trim().startsWith("{")) {
            try {
                value = JsonParser.parseString(value.getAsString());
            } catch (RuntimeException notJson) {
                // an ordinary value that starts with a brace
            }
        }
        if (value.isJsonObject()) {
            for (String member : value.getAsJsonObject().keySet()) {
                params.add(member, value.getAsJsonObject().get(member));
            }
        } else if (!key.isEmpty()) {
            params.add(key, value);
        }
    }

    private String fileUrl(String ext, byte[] content) {
        return "http://127.0.0.1:" + getPort() + "/files/" + store.putFile(ext, content);
    }

    private byte[] page(String id) {
        JsonObject row = store.find(id.replaceAll("[^0-9]", ""));
        String title = row == null ? id : Api.first(row, "name", "title", "docName", "videoName", "themeName", "siteName", "topicName", "demandName");
        String body = row == null ? "" : "<p>" + escape(Api.first(row, "content", "abstract", "docAbstract", "termsService", "privacyStatement", "topicAbstract", "demandAbstract")) + "</p>";
        // a topic's or a demand's blocks, in their order: text as text, pictures as pictures
        StringBuilder blocks = new StringBuilder();
        for (JsonObject block : Api.blocks(row)) {
            String content = escape(Api.str(block, "content")).replace("\"", "&quot;");
            blocks.append("1".equals(Api.str(block, "contentType")) ? "<img src=\"" + content + "\">" : "<p>" + content + "</p>");
        }
        StringBuilder items = new StringBuilder();
        // a special list's items (itemIdList): each opens its terminal through the app's page bridge (appjs)
        for (String itemId : row == null ? new String[0] : Api.str(row, "itemIdList").split(",")) {
            JsonObject item = itemId.isEmpty() ? null : store.find(itemId);
            if (item != null) {
                String call = "{\"resourceId\":\"" + itemId + "\",\"resourceType\":\"" + Api.str(item, "resourceType") + "\"}";
                items.append("<li onclick=\"appjs.gotoTerminalDetailVC('").append(call.replace("\"", "&quot;")).append("')\">")
                        .append(escape(Api.first(item, "name", "docName", "videoName"))).append("</li>");
            }
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1>" + (blocks.length() > 0 ? blocks : body)
                + (items.length() > 0 ? "<ul>" + items + "</ul>" : "") + "</body></html>";
        return html.getBytes(StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String type(String name) {
        String lower = name.toLowerCase();
        return lower.endsWith(".png") ? "image/png" : lower.matches(".*\\.jpe?g") ? "image/jpeg"
                : lower.endsWith(".mp4") ? "video/mp4" : lower.endsWith(".pdf") ? "application/pdf"
                : "application/octet-stream";
    }

    /** A file nobody uploaded (seed pictures): a small PNG of one colour, told apart by its name. */
    /** A picture set (a product's 3D view): a zip of eight numbered placeholder pictures, 1.png to 8.png. */
    static byte[] pictureSet(String name) {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
            for (int i = 1; i <= 8; i++) {
                out.putNextEntry(new java.util.zip.ZipEntry(i + ".png"));
                out.write(placeholder(name + i));
                out.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return zip.toByteArray();
    }

    static byte[] placeholder(String name) {
        int rgb = 0x404040 | (name.hashCode() & 0xBFBFBF);
        int size = 32;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        try {
            ByteArrayOutputStream deflated = new ByteArrayOutputStream();
            try (DeflaterOutputStream out = new DeflaterOutputStream(deflated)) {
                out.write(raw.toByteArray());
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2)
                    .put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(png, "IDAT", deflated.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(name);
        png.write(data);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException notEncoded) {
            return s;
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
