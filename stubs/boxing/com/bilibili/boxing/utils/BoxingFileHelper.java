// Stand-in for Boxing media picker (com.bilibili.boxing), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.bilibili.boxing.utils;

import android.content.Context;

public class BoxingFileHelper {
    public static String getCacheDir(Context a0) { return null; }
}
