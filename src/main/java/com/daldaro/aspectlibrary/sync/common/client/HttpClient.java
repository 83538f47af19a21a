package com.daldaro.aspectlibrary.sync.common.client;

import com.daldaro.aspectlibrary.sync.common.net.OnPostCallback;

/**
 * Sends one value object to the server.
 */
public abstract class HttpClient<Content> {

    public abstract void post(Content content);

    /**
     * @param onPostCallback may be null
     */
    public abstract void post(Content content, OnPostCallback onPostCallback);
}
