/*
 * Uploads one record as JSON through either OkHttp or Retrofit, chosen on each post from
 * AspectLibApp.getNetworkUtil(). The record is serialised with AspectLogJsonFieldNamingStrategy
 * and sent to the library's configured address. Each client's callbacks are mapped onto the
 * optional OnPostCallback's success, failure and finish, and each one checks it for null.
 */
package com.daldaro.aspectlibrary.sync.aspect;

import android.text.TextUtils;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.http.RetrofitHttpModel;
import com.daldaro.aspectlibrary.http.okHttp.OkHttpModel;
import com.daldaro.aspectlibrary.sync.common.client.HttpClient;
import com.daldaro.aspectlibrary.sync.common.net.OnPostCallback;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.google.gson.GsonBuilder;
import com.zhy.http.okhttp.callback.ResultCallback;

import okhttp3.Request;

class AspectTrackHttpClient<Content> extends HttpClient<Content> {

    private void syncWithOkHttp(Content content, final OnPostCallback onPostCallback) {
        // Passing a String selects OkHttpModel.post(String, ResultCallback), which posts it as the
        // JSON body to AspectLibApp.getmUrl().
        new OkHttpModel<Content>().post(toJson(content), new ResultCallback() {

            @Override
            public void onAfter(String s, int id) {
                if (onPostCallback != null)
                    onPostCallback.onPostFinish();
            }

            @Override
            public void onError(Request request, Exception e, int id) {
                if (onPostCallback != null)
                    onPostCallback.onPostFailure(e);
            }

            @Override
            public void onResponse(Object response, int id) {
                if (onPostCallback != null)
                    onPostCallback.onPostSuccess();
            }

        });
    }

    private void syncWithRetrofit(Content content, final OnPostCallback onPostCallback) {
        new RetrofitHttpModel<Content>().post(toJson(content), new CallBack() {
            @Override
            public void onSuccess(Object data) {
                if (onPostCallback != null)
                    onPostCallback.onPostSuccess();
            }

            @Override
            public void onError(Throwable e) {
                if (onPostCallback != null)
                    onPostCallback.onPostFailure(new Exception(e));
            }

            @Override
            public void onCompleted() {
                if (onPostCallback != null)
                    onPostCallback.onPostFinish();
            }
        });
    }

    private String getHttpClient() {
        String httpClient = AspectLibApp.getNetworkUtil();
        // A null or empty setting falls back to "okhttp".
        return TextUtils.isEmpty(httpClient) ? "okhttp" : httpClient;
    }

    @Override
    public void post(Content content) {
        post(content, null);
    }

    @Override
    public void post(Content content, final OnPostCallback onPostCallback) {
        // Any value other than these two matches no case, so nothing is sent and no callback
        // fires.
        switch (getHttpClient()){
            case "retrofit":
                syncWithRetrofit(content, onPostCallback);
                break;
            case "okhttp":
                syncWithOkHttp(content, onPostCallback);
                break;
        }
    }

    private String toJson(Content content) {
        // A new Gson is built on each call. When the content is a Map, the renaming does not
        // apply, because Gson's field naming strategy affects object fields and not map keys.
        return new GsonBuilder().setFieldNamingStrategy(new AspectLogJsonFieldNamingStrategy()).create().toJson(content);
    }

}
