// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.gensee.vod;

import com.gensee.entity.InitParam;
import com.gensee.taskret.OnTaskRet;

public interface VodSite {
    static Object init(Object a0, OnTaskRet a1) { return null; }
    default void setVodListener(Object a0) {  }
    default void getVodObject(InitParam a0) {  }
    default void getVodDetail(String a0) {  }
    default void getChatHistory(String a0) {  }
    public static interface OnVodListener {
    }
}
