/*
 * Stores one string per request URL in a DiskLruCache under the app's cache directory, capped at
 * 10 MiB (10485760 bytes). Keys are MD5 hex digests of the URL. Failed reads and writes are
 * absorbed: get returns null and put only logs.
 */
package com.daldaro.common.retrofithttputil.cache;

import android.content.Context;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 描 述：以 DiskLruCache 保存字符串，键为请求地址
 */
public class DiskLruCacheHelper {

    private static final long MAX_SIZE = 10 * 1024 * 1024;
    private final DiskLruCache cache;

    public DiskLruCacheHelper(Context context) throws IOException {
        // App version 1 and one value per entry; value index 0 is the only slot that get and put
        // use.
        cache = DiskLruCache.open(new File(context.getCacheDir(), "request"), 1, 1, MAX_SIZE);
    }

    public String get(String key) {
        return getAsString(key);
    }

    public String getAsString(String key) {
        try {
            DiskLruCache.Snapshot snapshot = cache.get(hash(key));
            if (snapshot == null) {
                return null;
            }
            try {
                return snapshot.getString(0);
            } finally {
                snapshot.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    public void put(String key, String value) {
        try {
            DiskLruCache.Editor editor = cache.edit(hash(key));
            // edit gives null while another edit of the same key is open, and the write is then
            // dropped.
            if (editor != null) {
                editor.set(0, value);
                editor.commit();
                // Flushing after each commit writes the journal to disk right away.
                cache.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String hash(String key) {
        try {
            StringBuilder builder = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"))) {
                // %02x prints a byte's unsigned value in two digits, so -1 becomes "ff" and 10
                // becomes "0a"; the key is always 32 lowercase hex characters.
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
