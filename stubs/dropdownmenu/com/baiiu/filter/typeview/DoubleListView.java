// Stand-in for DropDownMenu filter (com.baiiu.filter), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.baiiu.filter.typeview;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class DoubleListView<T, U> {
    public DoubleListView(Context a0) { }
    public DoubleListView() { }
    public void setLeftList(ArrayList a0, int a1) {  }
    public void setRightList(List a0, int a1) {  }
    public DoubleListView getLeftListView() { return null; }
    public Object a(Object a0) { return null; }
    public static interface OnLeftItemClickListener<T, U> {
        default List<Object> a(Object a0, int a1) { return null; }
    }
    public static interface OnRightItemClickListener<T, U> {
        default void a(Object a0, Object a1) {  }
    }
}
