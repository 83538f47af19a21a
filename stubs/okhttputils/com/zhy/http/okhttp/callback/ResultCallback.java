// Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves: the app-facing result callback
// that the app's request helpers (aspectlibrary's OkHttpModel and Util, comm's ApiClient) report through.
package com.zhy.http.okhttp.callback;

import okhttp3.Request;

public abstract class ResultCallback<T> {
    public void onBefore(Request request, int id) {
    }

    public void onAfter(String response, int id) {
    }

    public void inProgress(float progress, int id) {
    }

    public abstract void onError(Request request, Exception e, int id);

    public abstract void onResponse(T response, int id);

    public void cancel(Request request, Exception e, int id) {
    }
}
