/*
 * Wraps OkHttpUtils GET and POST requests and reports to a ResultCallback through an adapter that
 * hands over the response body as a String. A GET sends its whole parameter map as one JSON-valued
 * query parameter. Every POST ends in the five-argument overload, which posts a string body with a
 * given media type. The shorter overloads fill in AspectLibApp.getmUrl() as the address,
 * OkHttpModel.class as the tag and application/json;charset=utf-8 as the media type.
 */
package com.daldaro.aspectlibrary.http.okHttp;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.util.Util;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpModel<Content> {
    public static final String TAG = "OkHttpModel";

    /**
     * Adapts a ResultCallback to OkHttpUtils' Callback, and a null resultCallback yields null,
     * which execute then receives. onAfter passes an empty string, inProgress drops the total byte
     * count, and onError and cancel hand over the Request taken from the Call rather than the Call
     * itself.
     */
    private static Callback convertCallback(final ResultCallback resultCallback) {
        return resultCallback != null ? new Callback() {
            @Override
            public void onBefore(Request request, int id) {
                resultCallback.onBefore(request, id);
            }

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // The whole body is read into one String here, so onResponse gets a String typed
                // as Object.
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                resultCallback.onError(call.request(), e, id);
            }

            @Override
            public void onResponse(Object o, int id) {
                resultCallback.onResponse(o, id);
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                resultCallback.inProgress(progress, id);
            }

            @Override
            public void cancel(Call call, Exception e, int id) {
                resultCallback.cancel(call.request(), e, id);
            }

            @Override
            public void onAfter(int id) {
                resultCallback.onAfter("",id);
            }
        }:null;
    }

    private String toJson(Content data) {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(data);
    }

    public void get(Object tag, String method, Map params, ResultCallback resultCallback) {
        GetBuilder getBuilder = OkHttpUtils.get().url(method);
        // A null tag leaves the request untagged.
        if (tag != null) {
            getBuilder.tag(tag);
        }

        // For example, the map {page=1} becomes the single parameter queryJson={"page":1}. A null
        // map sends the URL with no parameters.
        if (params != null) {
            Gson gson = new GsonBuilder().create();
            String jsonData = gson.toJson(params);
            Util.i(TAG, "url:" + method + "\r\n param:" + jsonData);
            Map<String, String> maps = new HashMap<String, String>();
            maps.put("queryJson", jsonData);
            getBuilder.params(maps);
        }
        getBuilder.build().execute(convertCallback(resultCallback));
    }

    public void get(String method, Map params, ResultCallback resultCallback) {
        this.get(null, method, params, resultCallback);
    }

    public void post(String method, ResultCallback resultCallback) {
        // The String argument becomes the request body, not the URL: it is posted as JSON to
        // AspectLibApp.getmUrl() with the class as tag.
        this.post(OkHttpModel.class, AspectLibApp.getmUrl(), method, resultCallback);
    }

    public void post(Content data, ResultCallback resultCallback) {
        this.post(OkHttpModel.class, AspectLibApp.getmUrl(), data, resultCallback);
    }

    public void post(String method, Content data, ResultCallback resultCallback) {
        this.post(OkHttpModel.class, method, data, resultCallback);
    }

    public void post(Object tag, String method, Content data, ResultCallback resultCallback) {
        // RetrofitUtil.toJSONStr serialises the Content object, which then follows the String path
        // with the JSON media type.
        this.post(tag, method, RetrofitUtil.toJSONStr(data), resultCallback);
    }

    public void post(Object tag, String method, String json, ResultCallback resultCallback) {
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        this.post(tag, method, json, JSON, resultCallback);
    }

    public void post(Object tag, String method, String json, MediaType mediaType, ResultCallback resultCallback) {
        Util.i(TAG, "----------> post data---" + json);
        OkHttpUtils.postString().url(method)
                .tag(tag)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(convertCallback(resultCallback));
    }
}
