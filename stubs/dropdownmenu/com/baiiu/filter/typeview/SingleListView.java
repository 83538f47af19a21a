// Stand-in for DropDownMenu filter (com.baiiu.filter), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.baiiu.filter.typeview;

import android.content.Context;
import com.baiiu.filter.interfaces.OnFilterItemClickListener;
import java.util.ArrayList;

public class SingleListView<T> {
    public SingleListView(Context a0) { }
    public SingleListView() { }
    public Object a(OnFilterItemClickListener a0) { return null; }
    public void setList(ArrayList a0, int a1) {  }
}
