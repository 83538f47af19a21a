package com.daldaro.downloader;

import java.net.Proxy;

import okhttp3.OkHttpClient;

/**
 * How the downloader opens its connections: through OkHttp or through HttpURLConnection.
 */
public interface ConnectionParams {

    interface OkHttpParams extends ConnectionParams {
        OkHttpClient.Builder getParams();
    }

    interface UrlConnectionParams extends ConnectionParams {
        Builder getParams();

        final class Builder {
            public Proxy proxy;
            public int connectTimeout;
            public int readTimeout;
        }
    }
}
