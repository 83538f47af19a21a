package com.daldaro.aspectlibrary.sync.common.net;

/**
 * Result of one post: success or failure, then finish.
 */
public interface OnPostCallback {

    void onPostSuccess();

    void onPostFailure(Exception e);

    void onPostFinish();
}
