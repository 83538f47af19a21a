/*
 * Download callback that also writes the response body to destFileDir/destFileName. saveFile
 * streams the body to the file in 8 KB chunks and posts a progress call to the main looper after
 * each chunk. I/O failures surface as RuntimeException from saveFile. The other callbacks are
 * abstract and are driven from outside, as FileSubscriber does.
 */
package com.daldaro.common.retrofithttputil.filedown.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * 描 述：文件下载回调。saveFile 把响应体写到 destFileDir/destFileName，写入过程中在主线程报告 progress；
 * 其余回调由 FileSubscriber 在订阅的线程上调用。
 */
public abstract class FileCallBack<T> {

    private final String destFileDir;
    private final String destFileName;
    /**
     * Bound to the main looper at construction, so an instance can be created on any thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public abstract void onSuccess(T t);

    public abstract void progress(long progress, long total);

    public abstract void onStart();

    public abstract void onCompleted();

    public abstract void onError(Throwable e);

    /**
     * 写入文件，目录不存在时创建，已有同名文件时覆盖。
     *
     * @throws RuntimeException 写入失败（由订阅链转到 onError）
     */
    public void saveFile(ResponseBody body) {
        File dir = new File(destFileDir);
        // Creation is tried only when the directory is missing, and a failed mkdirs stops before
        // any file is opened.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new RuntimeException(new IOException("cannot create " + dir));
        }
        File file = new File(dir, destFileName);
        // contentLength is -1 when the response gives no length, and that value is passed to
        // progress unchanged.
        final long total = body.contentLength();
        InputStream in = body.byteStream();
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long written = 0;
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
                written += length;
                // Posting is asynchronous, so progress calls can still arrive after saveFile has
                // returned. A 20000-byte body gives at least three calls, the last one with 20000.
                postProgress(written, total);
            }
            out.flush();
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            close(in);
            close(out);
        }
    }

    private void postProgress(final long written, final long total) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                progress(written, total);
            }
        });
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
