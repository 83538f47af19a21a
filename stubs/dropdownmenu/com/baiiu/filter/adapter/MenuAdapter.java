// Stand-in for DropDownMenu filter (com.baiiu.filter), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.baiiu.filter.adapter;

import android.widget.FrameLayout;
import com.bilibili.boxing.presenter.PickerContract;

public interface MenuAdapter {
    default int a() { return 0; }
    default int b(int a0) { return 0; }
    default String a(int a0) { return null; }
    default PickerContract.View a(int a0, FrameLayout a1) { return null; }
}
