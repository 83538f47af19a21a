// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.bigkoo.pickerview.lib;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;

public class WheelView {
    public void setLabel(String a0) {  }
    public void setCurrentItem(int a0) {  }
    public void setCyclic(boolean a0) {  }
    public void setTextSize(int a0) {  }
    public Object getCurrentItem() { return null; }
    public void setAdapter(ArrayWheelAdapter a0) {  }
}
