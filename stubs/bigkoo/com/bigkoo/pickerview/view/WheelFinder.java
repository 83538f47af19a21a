// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: finds the wheels of a
// picker layout by the ids the library's layouts name (year, month, day, hour, min, options1..3), as resources of
// the app or as view tags.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.lib.WheelView;

final class WheelFinder {
    private WheelFinder() {
    }

    static WheelView find(View view, String name) {
        int id = view.getResources().getIdentifier(name, "id", view.getContext().getPackageName());
        View found = id != 0 ? view.findViewById(id) : null;
        if (found == null) {
            found = view.findViewWithTag(name);
        }
        return found instanceof WheelView ? (WheelView) found : null;
    }
}
