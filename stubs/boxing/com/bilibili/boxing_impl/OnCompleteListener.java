// Stand-in for Boxing's UI part (com.bilibili.boxing_impl), which no registry serves, as the app's build of it has it:
// the listener that the picker layout's "done" button is set up with (only the app's build has it, so it is named
// here for that button; the layout calls none of its members).
package com.bilibili.boxing_impl;

public interface OnCompleteListener {
}
