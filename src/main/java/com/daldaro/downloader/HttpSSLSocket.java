package com.daldaro.downloader;

import com.daldaro.common.retrofithttputil.HttpsUtils;

/**
 * Gives the SSL socket factory and trust manager that the downloader's OkHttp client uses.
 */
public interface HttpSSLSocket {
    HttpsUtils.SSLParams sslParams();
}
