// Stand-in for Boxing media picker (com.bilibili.boxing), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.bilibili.boxing.model.config;

public class BoxingConfig {
    public void c(boolean a0) {  }
    public void a(BoxingCropOption a0) {  }
    public void b(boolean a0) {  }
    public void e(boolean a0) {  }
    public void g(int a0) {  }
    public void a(int a0) {  }
    public void h(int a0) {  }
    public Object r() { return null; }
    public Object s() { return null; }
    public Object n() { return null; }
    public Object o() { return null; }
    public void a(boolean a0) {  }
    public Object k() { return null; }
    public Object l() { return null; }
    public BoxingConfig(BoxingConfig.Mode a0) { }
    public BoxingConfig() { }
    public void d(Object a0) {  }
    public void withCropOption(Object a0) {  }
    public static class AlbumListPosition {
        public static final BoxingConfig.AlbumListPosition PHOTOTITLE = new BoxingConfig.AlbumListPosition();
    }
    public static class Mode {
        public static final BoxingConfig.Mode SINGLE_IMG = new BoxingConfig.Mode();
        public static final BoxingConfig.Mode MULTI_IMG = new BoxingConfig.Mode();
        public static final BoxingConfig.Mode VIDEO = new BoxingConfig.Mode();
    }
    public static class ViewMode {
        public static final BoxingConfig.ViewMode PRE_EDIT = new BoxingConfig.ViewMode();
    }
}
