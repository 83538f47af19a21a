package com.daldaro.commonadapter;

/**
 * Tells a multi-type adapter which row type an item has and which layout each type inflates.
 */
public interface MultiItemTypeSupport<T> {
    int getLayoutId(int itemType);

    int getItemViewType(int position, T t);
}
