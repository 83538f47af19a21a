// Stand-in for DropDownMenu filter (com.baiiu.filter), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.baiiu.filter.util;

import java.util.List;

public class CommonUtil {
    public static Object isEmpty(List a0) { return null; }
}
