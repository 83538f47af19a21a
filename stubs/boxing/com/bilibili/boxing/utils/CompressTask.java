// Stand-in for Boxing media picker (com.bilibili.boxing), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.bilibili.boxing.utils;

public class CompressTask {
    public static Object compress(Object a0, String a1, float a2, float a3, int a4, CompressTask.Listener a5) { return null; }
    public static interface Listener {
        default void a(String a0, String a1) {  }
        default void a(String a0) {  }
        default void a() {  }
    }
}
