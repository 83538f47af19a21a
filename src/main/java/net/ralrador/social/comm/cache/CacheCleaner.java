/*
 * Deletes files directly inside the app's internal files directory whose names start with cache
 * and whose last change is more than a week old.
 */
package net.ralrador.social.comm.cache;

import android.content.Context;

import java.io.File;

/**
 * @描述 清除无用缓存（超过7天、以cache开头的文件）
 */
public class CacheCleaner {

    /**
     * 清除缓存
     */
    public static void clearStaleCacheFiles(Context context) {
        File dir = context.getFilesDir();
        if (null == dir || !dir.exists() || !dir.isDirectory()) {
            return;
        }
        for (File file : dir.listFiles()) {
            // Despite its name, this is an age in milliseconds.
            long days = System.currentTimeMillis() - file.lastModified();
            String name = file.getName();
            // One week is 7 × 24 × 3600 × 1000 = 604,800,000 ms, which still fits in an int.
            if (days > 7 * 24 * 3600 * 1000 && name.startsWith("cache")) {
                file.delete();
            }
        }
    }


}
