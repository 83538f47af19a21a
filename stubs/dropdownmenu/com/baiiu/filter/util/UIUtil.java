// Stand-in for DropDownMenu filter (com.baiiu.filter), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.baiiu.filter.util;

import android.content.Context;

public class UIUtil {
    public static Object dp(Context a0, int a1) { return null; }
}
