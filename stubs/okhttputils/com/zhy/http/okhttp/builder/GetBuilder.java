// Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.callback.Callback;
import java.util.Map;

public class GetBuilder {
    public void tag(Object a0) {  }
    public void params(Map a0) {  }
    public GetBuilder build() { return null; }
    public void execute(Callback a0) {  }
}
