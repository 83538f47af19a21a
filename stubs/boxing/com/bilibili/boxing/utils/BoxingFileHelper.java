// Stand-in for Boxing (com.bilibili.boxing), which no registry serves, as the app's build of it has it: the folder for
// camera shots and crops.
// Members the public library has carry its names; the few that only the app's build of the library has (the public
// library has no such member) are named here for what the callers do with them.
package com.bilibili.boxing.utils;

import android.content.Context;

import java.io.File;

public class BoxingFileHelper {
    public static final String DEFAULT_SUB_DIR = "/bili/boxing";

    public static boolean createFile(String path) {
        File file = new File(path);
        return file.exists() || file.mkdirs();
    }

    /** The app's cache folder for the picker (made if missing), or null when there is none. */
    public static String getCacheDir(Context context) {
        if (context == null) {
            return null;
        }
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (dir == null) {
            return null;
        }
        File boxing = new File(dir, "boxing");
        return createFile(boxing.getAbsolutePath()) ? boxing.getAbsolutePath() : null;
    }
}
