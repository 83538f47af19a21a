// Stand-in for DropDownMenu (com.baiiu.filter), which no registry serves: an item of a SingleListView was picked.
package com.baiiu.filter.interfaces;

public interface OnFilterItemClickListener<T> {
    void onItemClick(T item);
}
