// Stand-in for DropDownMenu (com.baiiu.filter), which no registry serves: a filter was picked.
package com.baiiu.filter.interfaces;

public interface OnFilterDoneListener {
    void onFilterDone(int position, String positionTitle, String urlValue);
}
