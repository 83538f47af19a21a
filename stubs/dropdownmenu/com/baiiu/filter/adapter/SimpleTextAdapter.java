// Stand-in for DropDownMenu filter (com.baiiu.filter), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.baiiu.filter.adapter;

import android.content.Context;
import android.view.ViewGroup;
import com.bilibili.boxing.presenter.PickerContract;
import java.util.List;

public class SimpleTextAdapter<T> {
    public SimpleTextAdapter(List a0, Context a1) { }
    public SimpleTextAdapter() { }
    public int getItemViewType(int a0) { return 0; }
    public int getViewTypeCount() { return 0; }
    public PickerContract.View getView(int a0, PickerContract.View a1, ViewGroup a2) { return null; }
}
