package net.ralrador.social.comm.utils.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.ResultCallback;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.ralrador.social.comm.utils.config.ApiUrls;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The plain HTTP requests of the app that are not Retrofit services: a GET of a whole URL, and a POST of
 * parameters (as the form field paramJson) to a path of the app's API. Answers come back on the main thread as the
 * response text; each request carries a tag by which it can be cancelled.
 */
public class ApiClient {
    private static final String DEFAULT_TAG = "NetUtil";
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static int taskId;

    public static void get(String url, ResultCallback callback) {
        enqueue(new Request.Builder().url(url).tag(DEFAULT_TAG).get().build(), callback);
    }

    /** POSTs the parameters, as JSON in the form field paramJson, to a path of the app's API. */
    public static void postRequest(Context context, String path, Map<String, Object> params, ResultCallback callback) {
        FormBody body = new FormBody.Builder().add("paramJson", new Gson().toJson(params)).build();
        String url = path.startsWith("http") ? path : ApiUrls.getApiBaseUrl() + path;
        enqueue(new Request.Builder().url(url).tag(context != null ? context : DEFAULT_TAG).post(body).build(), callback);
    }

    /** Cancels the requests that carry the tag, queued or running. */
    public static void cancelTag(Object tag) {
        for (Call call : CLIENT.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : CLIENT.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    private static void enqueue(final Request request, final ResultCallback callback) {
        final int id = ++taskId;
        if (callback != null) {
            callback.onBefore(request, id);
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onError(request, e, id);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final Object text;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    text = response.body().string();
                } catch (final IOException e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onError(request, e, id);
                            }
                        }
                    });
                    return;
                } finally {
                    response.close();
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResponse(text, id);
                        }
                    }
                });
            }
        });
    }
}
