// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.gensee.chat.gif;

import android.content.Context;

public class SpanResource {
    public static String getBrowMap(Context a0) { return null; }
}
