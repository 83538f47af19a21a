// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.bigkoo.pickerview.adapter;

import java.util.ArrayList;

public class ArrayWheelAdapter {
    public ArrayWheelAdapter(ArrayList a0, int a1) { }
    public ArrayWheelAdapter() { }
}
