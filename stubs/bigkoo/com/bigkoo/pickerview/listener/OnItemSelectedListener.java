// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: the wheel stopped on an item.
package com.bigkoo.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
