// Stand-in for Boxing (com.bilibili.boxing), which no registry serves, as the app's build of it has it: compresses a
// picture off the main thread for upload and hands it on as Base64 text with its format name (the whole class
// is the app's build's: its listener keeps the letters the callers use).
// Members the public library has carry its names; the few that only the app's build of the library has (no public
// name is known for them) keep the single letters that the callers use.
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
        default void a() {
        }

        /** The picture as Base64 text and its format name ("jpg"), on a worker thread. */
        void a(String content, String formatName);

        /** The picture could not be read or compressed, on a worker thread. */
        void a(String errorMessage);
    }

    public static void compress(Context context, final String path, float maxWidth, float maxHeight, int quality,
                                final Listener listener) {
        listener.a();
        final ImageCompressor compressor = new ImageCompressor.Builder(context).a(maxWidth).b(maxHeight).a(quality).a();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                File source = path != null ? new File(path) : null;
                File result = compressor.compress(source, ImageCompressor.MAX_LIMIT_SIZE_LONG);
                if (result == null) {
                    listener.a("cannot compress " + path);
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
                    listener.a(e.getMessage());
                    return;
                }
                listener.a(Base64.encodeToString(data, Base64.NO_WRAP), "jpg");
            }
        });
    }
}
