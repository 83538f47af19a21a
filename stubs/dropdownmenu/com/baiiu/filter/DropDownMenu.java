// Stand-in for DropDownMenu filter (com.baiiu.filter), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.baiiu.filter;

public class DropDownMenu {
    public void setClickable(boolean a0) {  }
    public void setPositionView() {  }
    public void setMenuAdapter(Object a0) {  }
    public void setPositionIndicatorText(int a0, String a1) {  }
    public void c() {  }
}
