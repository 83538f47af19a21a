// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.bigkoo.pickerview;

import java.util.Date;

public class TimePickerView {
    public void a(int a0, int a1) {  }
    public void a(boolean a0) {  }
    public void a(Date a0) {  }
    public void g() {  }
    public Object setOnTimeSelectListener(TimePickerView.OnTimeSelectListener a0) { return null; }
    public Object f() { return null; }
    public void e() {  }
    public TimePickerView(Object a0, TimePickerView.Type a1) { }
    public TimePickerView() { }
    public static interface OnTimeSelectListener {
        default void onTimeSelect(Date a0) {  }
    }
    public static class Type {
        public static final TimePickerView.Type YEAR_MONTH_DAY = new TimePickerView.Type();
        public static final TimePickerView.Type YEAR_MONTH = new TimePickerView.Type();
    }
}
