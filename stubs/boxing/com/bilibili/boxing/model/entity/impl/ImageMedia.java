// Stand-in for Boxing media picker (com.bilibili.boxing), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.bilibili.boxing.model.entity.impl;

import java.io.File;

public class ImageMedia {
    public void g(String a0) {  }
    public ImageMedia(File a0) { }
    public ImageMedia() { }
    public Object c() { return null; }
    public Object k() { return null; }
    public Object m() { return null; }
    public void e(String a0) {  }
    public void f(String a0) {  }
    public void a(String a0) {  }
    public void a(boolean a0) {  }
    public void b(Integer a0) {  }
    public boolean d() { return false; }
    public Object b() { return null; }
    public Object g() { return null; }
}
