// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.bigkoo.pickerview.view;

import android.view.View;
import java.util.ArrayList;

public class WheelOptions<T> {
    public WheelOptions(View a0) { }
    public WheelOptions() { }
    public void setCurrentItems(int a0, int a1, int a2) {  }
    public int[] getCurrentItems() { return null; }
    public void setPicker(ArrayList a0, ArrayList a1, ArrayList a2, boolean a3) {  }
    public void a(boolean a0) {  }
}
