// Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves: the callback of a request, as the
// library has it (parse off the main thread, report on it), with the cancel hook that the app's callers override.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {
    /** Runs on the main thread before the request is sent. */
    public void onBefore(Request request, int id) {
    }

    /** Runs on the main thread after onResponse, onError or cancel. */
    public void onAfter(int id) {
    }

    /** Upload or download progress (0..1) of total bytes. */
    public void inProgress(float progress, long total, int id) {
    }

    /** Whether the answer counts as a success (by default: a 2xx code). */
    public boolean validateReponse(Response response, int id) {
        return response.isSuccessful();
    }

    /** Turns the answer into the value handed to onResponse; runs off the main thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** Runs instead of onError when the call was cancelled. */
    public void cancel(Call call, Exception e, int id) {
    }

    public static final Callback CALLBACK_DEFAULT = new Callback() {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            return null;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(Object response, int id) {
        }
    };
}
