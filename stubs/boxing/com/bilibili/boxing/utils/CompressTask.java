// Stand-in for Boxing (com.bilibili.boxing), which no registry serves, as the app's build of it has it: compresses a
// picture off the main thread for upload and hands it on as Base64 text with its format name (the whole class
// is the app's build's: the public library's CompressTask has no listener).
package com.bilibili.boxing.utils;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CompressTask {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public interface Listener {
        /** The compression starts (on the caller's thread). */
        default void onStart() {
        }

        /** The picture as Base64 text and its format name ("jpg"), on a worker thread. */
        void onSuccess(String content, String formatName);

        /** The picture could not be read or compressed, on a worker thread. */
        void onFail(String errorMessage);
    }

    public static void compress(Context context, final String path, float maxWidth, float maxHeight, int quality,
                                final Listener listener) {
        listener.onStart();
        final ImageCompressor compressor = new ImageCompressor.Builder(context).maxWidth(maxWidth).maxHeight(maxHeight).quality(quality).build();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                File source = path != null ? new File(path) : null;
                File result = compressor.compress(source, ImageCompressor.MAX_LIMIT_SIZE_LONG);
                if (result == null) {
                    listener.onFail("cannot compress " + path);
                    return;
                }
                byte[] data = new byte[(int) result.length()];
                try (FileInputStream in = new FileInputStream(result)) {
                    int off = 0;
                    while (off < data.length) {
                        int n = in.read(data, off, data.length - off);
                        if (n < 0) {
                            break;
                        }
                        off += n;
                    }
                } catch (IOException e) {
                    listener.onFail(e.getMessage());
                    return;
                }
                listener.onSuccess(Base64.encodeToString(data, Base64.NO_WRAP), "jpg");
            }
        });
    }
}
