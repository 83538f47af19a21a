/*
 * JSON request body over a fixed byte array that writes in 2048-byte segments and reports
 * cumulative progress after each one.
 */
package com.daldaro.common.retrofithttputil.request;

import com.daldaro.common.retrofithttputil.callback.ProgressListener;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitHelper;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * 描 述：JSON 字节请求体，分段写出并报告上传进度
 */
public class ByteRequestBody extends RequestBody {

    private static final int SEGMENT_SIZE = 2048;

    private final byte[] content;
    private final ProgressListener listener;

    /**
     * @param listener 可为 null，此时不报告进度
     */
    public ByteRequestBody(byte[] content, ProgressListener listener) {
        this.content = content;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return RetrofitHelper.MEDIA_TYPE_JSON;
    }

    @Override
    public long contentLength() {
        // Matches the bytes that writeTo sends, so the request can declare its length up front.
        return content.length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = content.length;
        int written = 0;
        // The do-while writes once even for empty content and then reports (0, 0, true). A
        // 5000-byte body reports 2048, 4096 and 5000, with done true only on the last.
        do {
            int count = Math.min(SEGMENT_SIZE, content.length - written);
            sink.write(content, written, count);
            written += count;
            if (listener != null) {
                listener.onProgress(written, total, written == total);
            }
        } while (written < content.length);
    }
}
