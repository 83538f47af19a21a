// Stand-in for DropDownMenu filter (com.baiiu.filter), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.baiiu.filter.view;

public class FilterCheckedTextView {
    public void setGravity(int a0) {  }
    public void setText(String a0) {  }
    public void setPadding(int a0, int a1, int a2, int a3) {  }
    public void setBackgroundResource(int a0) {  }
}
