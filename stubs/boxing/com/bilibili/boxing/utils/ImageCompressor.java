// Stand-in for Boxing media picker (com.bilibili.boxing), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.bilibili.boxing.utils;

import android.app.Application;
import android.content.Context;
import java.io.OutputStream;

public class ImageCompressor {
    public static class Builder {
        public Builder(Object a0) { }
        public Builder() { }
        public Object checkNotNull(Application a0, String a1) { return null; }
        public void write(OutputStream a0, int a1, byte[] a2, int a3, int a4) {  }
        public void checkNotNull(Object a0, String a1) {  }
        public void requiredNonEmpty(String a0, String a1) {  }
        public void checkNotNull(byte a0, String a1) {  }
        public Builder(Context a0) { }
        public Object a(float a0) { return null; }
    }
}
