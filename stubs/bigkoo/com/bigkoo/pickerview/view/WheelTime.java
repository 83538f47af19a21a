// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.bigkoo.pickerview.view;

import android.view.View;
import com.bigkoo.pickerview.TimePickerView;

public class WheelTime {
    public WheelTime(View a0, TimePickerView.Type a1) { }
    public WheelTime() { }
    public void setPicker(int a0, int a1, int a2, int a3, int a4) {  }
    public void a(int a0) {  }
    public void setEndYear(int a0) {  }
    public void a(boolean a0) {  }
    public static Object dateFormat;
    public Object getTime() { return null; }
}
