// Stand-in for Boxing media picker (com.bilibili.boxing), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.bilibili.boxing.model;

public class BoxingManager {
    public static BoxingManager getInstance() { return null; }
    public BoxingManager getBoxingConfig() { return null; }
    public void getCropOption() {  }
    public Object j() { return null; }
    public Object c() { return null; }
    public Object a() { return null; }
    public Object s() { return null; }
    public Object x() { return null; }
}
