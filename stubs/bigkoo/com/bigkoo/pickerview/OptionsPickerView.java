// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.bigkoo.pickerview;

import java.util.ArrayList;

public class OptionsPickerView<T> {
    public void setPicker(ArrayList a0) {  }
    public void setCyclic(boolean a0, boolean a1, boolean a2) {  }
    public void setSelectOptions(int a0, int a1, int a2) {  }
    public Object setOnoptionsSelectListener(OptionsPickerView.OnOptionsSelectListener a0) { return null; }
    public void show() {  }
    public static interface OnOptionsSelectListener {
        default void onOptionsSelect(int a0, int a1, int a2) {  }
    }
}
