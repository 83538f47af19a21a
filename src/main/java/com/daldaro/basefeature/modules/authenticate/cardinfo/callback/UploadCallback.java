/*
 * Receives the stages of one upload: start, progress, error, and the returned file id.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo.callback;

/**
 * 描述: 上传回调
 */
public interface UploadCallback {
    void onStart();

    void onProgress(float percent);

    void onError(Exception e);

    void onSuccess(String fileId);
}
