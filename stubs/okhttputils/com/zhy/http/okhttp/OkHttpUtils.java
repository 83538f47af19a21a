// Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;

public class OkHttpUtils {
    public Object postString() { return null; }
    public static OkHttpUtils get() { return null; }
    public GetBuilder url(String a0) { return null; }
}
