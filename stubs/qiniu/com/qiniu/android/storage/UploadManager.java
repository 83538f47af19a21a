// Stand-in for the Qiniu upload SDK (com.qiniu.android). The served SDK (com.qiniu:qiniu-android-sdk) uploads only to
// Qiniu's own hosts, which no run here may reach, so this stand-in keeps its names and uploads to the backend
// replacement instead: the system property "qiniu.upload.url" (a setting, see README) names the URL.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads a file as one multipart POST (fields "file", "key", "token") and reports progress and the result on the
 * main thread, where the app's handlers expect them.
 */
public final class UploadManager {
    public static final String UPLOAD_URL_PROPERTY = "qiniu.upload.url";
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final OkHttpClient client = new OkHttpClient();

    public UploadManager() {
        this(new Configuration.Builder().build());
    }

    /**
     * The configuration is ignored here, so no resumable-upload record is kept and each file goes
     * in one request; the Qiniu SDK uses the configuration's recorder to resume uploads.
     */
    public UploadManager(Configuration config) {
    }

    public void put(final File file, final String key, final String token, final UpCompletionHandler handler,
                    final UploadOptions options) {
        final Handler main = new Handler(Looper.getMainLooper());
        final UpCompletionHandler onMain = new UpCompletionHandler() {
            @Override
            public void complete(final String k, final ResponseInfo info, final JSONObject response) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.complete(k, info, response);
                    }
                });
            }
        };
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                upload(file, key, token, onMain, options, main);
            }
        });
    }

    private void upload(File file, String key, String token, UpCompletionHandler handler, final UploadOptions options,
                        Handler main) {
        String url = System.getProperty(UPLOAD_URL_PROPERTY);
        // Cancellation is checked only once, before the request is built; the Qiniu SDK also
        // checks the signal while the file is being sent.
        if (options != null && options.cancellationSignal != null && options.cancellationSignal.isCancelled()) {
            handler.complete(key, new ResponseInfo(ResponseInfo.Cancelled, "cancelled by user"), null);
            return;
        }
        if (url == null || url.isEmpty()) {
            handler.complete(key, new ResponseInfo(ResponseInfo.NetworkError, "no upload URL: set " + UPLOAD_URL_PROPERTY), null);
            return;
        }
        if (file == null || !file.isFile()) {
            handler.complete(key, new ResponseInfo(ResponseInfo.NetworkError, "no such file: " + file), null);
            return;
        }
        String mime = options == null ? "application/octet-stream" : options.mimeType;
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(mime), file));
        if (key != null) body.addFormDataPart("key", key);
        if (token != null) body.addFormDataPart("token", token);
        if (options != null && options.params != null) {
            for (Map.Entry<String, String> e : options.params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) body.addFormDataPart(e.getKey(), e.getValue());
            }
        }
        try (Response response = client.newCall(new Request.Builder().url(url).post(body.build()).build()).execute()) {
            String text = response.body() == null ? "" : response.body().string();
            JSONObject json = null;
            try {
                json = text.trim().startsWith("{") ? new JSONObject(text) : new JSONObject().put("key", key);
            } catch (JSONException ignored) {
                // an answer that is not JSON is passed on as null
            }
            // Progress is reported only once, as 1.0 after a successful response, where the Qiniu
            // SDK reports it step by step while the file is sent.
            if (options != null && options.progressHandler != null && response.isSuccessful()) {
                final String k = key;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        options.progressHandler.progress(k, 1.0);
                    }
                });
            }
            handler.complete(key, new ResponseInfo(response.code(), response.isSuccessful() ? null : response.message()), json);
        } catch (IOException e) {
            handler.complete(key, new ResponseInfo(ResponseInfo.NetworkError, e.toString()), null);
        }
    }
}
