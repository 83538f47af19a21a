// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: a wheel of list items.
package com.bigkoo.pickerview.adapter;

import java.util.ArrayList;

public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    public static final int DEFAULT_LENGTH = 4;

    private final ArrayList<T> items;
    private final int length;

    public ArrayWheelAdapter(ArrayList<T> items) {
        this(items, DEFAULT_LENGTH);
    }

    /** length: the widest item, in characters (kept as the library has it; the wheel measures its text). */
    public ArrayWheelAdapter(ArrayList<T> items, int length) {
        this.items = items != null ? items : new ArrayList<T>();
        this.length = length;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    @Override
    public int indexOf(T o) {
        return items.indexOf(o);
    }
}
