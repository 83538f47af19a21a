// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.gensee.holder.chat;

import android.content.Context;

public class ExpressionResource {
    public static void initExpressionResource(Context a0) {  }
}
