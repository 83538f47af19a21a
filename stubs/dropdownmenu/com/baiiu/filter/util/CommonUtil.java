// Stand-in for DropDownMenu (com.baiiu.filter), which no registry serves: list checks.
package com.baiiu.filter.util;

import java.util.List;

public class CommonUtil {
    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }
}
