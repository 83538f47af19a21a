// Stand-in for uCrop (com.yalantis.ucrop), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.yalantis.ucrop;

import android.content.Intent;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;

public class UCrop {
    public static Uri getOutput(Intent a0) { return null; }
    public static final int REQUEST_CROP = 110;
    public static Throwable getError(Intent a0) { return null; }
    public static Object of(Uri a0, Object a1) { return null; }
    public static class Options {
        public void a(CompressFormat a0) {  }
        public Object encrypt() { return null; }
        public boolean isWifiRequired() { return false; }
        public int threadCount() { return 0; }
    }
}
