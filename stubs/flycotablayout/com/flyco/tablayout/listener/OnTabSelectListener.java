// Stand-in for FlycoTabLayout (com.flyco.tablayout), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    default void onTabSelect(int a0) {  }
    default void onTabReselect(int a0) {  }
}
