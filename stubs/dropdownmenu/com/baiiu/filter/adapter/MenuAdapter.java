// Stand-in for DropDownMenu (com.baiiu.filter), which no registry serves: what a DropDownMenu shows: its tabs and,
// for each, the view that drops down.
package com.baiiu.filter.adapter;

import android.view.View;
import android.widget.FrameLayout;

public interface MenuAdapter {
    int getMenuCount();

    String getMenuTitle(int position);

    /** The space left under the dropped-down view, in px. */
    int getBottomMargin(int position);

    View getView(int position, FrameLayout parentContainer);
}
