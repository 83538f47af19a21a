/*
 * Posts a map as a JSON byte body and reports upload progress to a ProgressSubscriber.
 */
package com.daldaro.basefeature.common.c.b;

import com.daldaro.basefeature.common.c.a.ProgressSubscriber;
import com.daldaro.common.retrofithttputil.callback.ProgressListener;
import com.daldaro.common.retrofithttputil.request.ByteRequestBody;
import com.google.gson.GsonBuilder;

import java.util.Map;

/**
 * description: 带进度条的post请求体
 * @see com.daldaro.common.retrofithttputil.request.ByteRequestBody
 */
public class ProgressRequestBody<T> extends ByteRequestBody {

    public ProgressRequestBody(Map requestMap, final ProgressSubscriber<T> subscriber) {
        // Gson serializes the map and getBytes uses the platform default charset. The listener
        // forwards each progress event, and a null subscriber simply means no progress is
        // reported.
        super(new GsonBuilder().create().toJson(requestMap).getBytes(), new ProgressListener() {
            @Override
            public void onProgress(long progress, long total, boolean done) {
                if (subscriber != null) {
                    subscriber.onProgress(progress, total, done);
                }
            }
        });
    }
}
