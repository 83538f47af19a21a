// Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public interface Callback {
    default void cancel(Call a0, Exception a1, int a2) {  }
    default Object parseNetworkResponse(Response a0, int a1) { return null; }
    default void onBefore(Request a0, int a1) {  }
    default void onAfter(int a0) {  }
    default void inProgress(float a0, long a1, int a2) {  }
    default void onError(Call a0, Exception a1, int a2) {  }
    default void onResponse(Object a0, int a1) {  }
}
