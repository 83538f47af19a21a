// Stand-in for Boxing media picker (com.bilibili.boxing), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.bilibili.boxing.loader;

public class IBoxingCallback {
    public void a() {  }
    public void a(Exception a0) {  }
}
