// Stand-in for FlowLayout tags (com.zhy.view.flowlayout), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.zhy.view.flowlayout;

import com.bilibili.boxing.presenter.PickerContract;
import java.util.ArrayList;

public class TagAdapter<T> {
    public TagAdapter(ArrayList a0) { }
    public TagAdapter() { }
    public PickerContract.View getView(FlowLayout a0, int a1, Object a2) { return null; }
}
