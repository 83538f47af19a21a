package com.daldaro.common.retrofithttputil.callback;

/**
 * 描 述：上传进度
 */
public interface ProgressListener {

    /**
     * @param progress 已写出的字节数
     * @param total    总字节数
     * @param done     已全部写出
     */
    void onProgress(long progress, long total, boolean done);
}
