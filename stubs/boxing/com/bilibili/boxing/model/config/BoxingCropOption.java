// Stand-in for Boxing media picker (com.bilibili.boxing), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.bilibili.boxing.model.config;

import android.net.Uri;

public class BoxingCropOption {
    public BoxingCropOption(Uri a0) { }
    public BoxingCropOption() { }
    public Object d() { return null; }
    public Object c() { return null; }
    public void a() {  }
    public Object b() { return null; }
    public Object e() { return null; }
    public Object aspectRatio(float a0, float a1) { return null; }
    public Object aspectRatio(int a0, int a1) { return null; }
}
