// Stand-in for Boxing's UI part (com.bilibili.boxing_impl), which no registry serves, as the app's build of it has it:
// the listener of the picker layout's album list, told when the list shows and when it closes. Only the app's build
// has it (the public library has no such listener), so it is named here for what it is told.
package com.bilibili.boxing_impl;

public interface OnAlbumPopupListener {
    void onShow();

    void onDismiss();
}
