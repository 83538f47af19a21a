/*
 * Builds request parameters and posts them through a client supplied by the subclass, passing the
 * given callback along.
 */
package com.daldaro.aspectlibrary.sync.common.net;

import com.daldaro.aspectlibrary.sync.common.client.HttpClient;
import com.daldaro.aspectlibrary.util.ObjectsCompat;

public abstract class HttpExecutor<Params> {

    protected abstract Params createParams();

    protected abstract HttpClient<Params> getHttpClient();

    public void sync(OnPostCallback onPostCallback) {
        try {
            // The client is fetched and checked before createParams runs; any failure is printed
            // and the callback is not called.
            ObjectsCompat.requireNonNull(getHttpClient(), "getHttpClient() return null")
                    .post(ObjectsCompat.requireNonNull(createParams(), "createParams() return null"), onPostCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
