// Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.zhy.http.okhttp.callback;

import okhttp3.Request;

public interface ResultCallback<T> {
    default void onError(Request a0, Exception a1, int a2) {  }
    default void onResponse(Object a0, int a1) {  }
    default void onResponse(String a0, int a1) {  }
    default void cancel(Request a0, Exception a1, int a2) {  }
    default void onBefore(Request a0, int a1) {  }
    default void onAfter(String a0, int a1) {  }
    default void inProgress(float a0, int a1) {  }
    default void onStart() {  }
    default void onError(int a0) {  }
    default void onSuccess(String a0) {  }
    default void onFinish() {  }
}
