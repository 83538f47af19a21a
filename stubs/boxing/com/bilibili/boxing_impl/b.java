// Stand-in for Boxing's UI part (com.bilibili.boxing_impl), which no registry serves, as the app's build of it has it:
// the listener of the picker layout's album list, told when the list shows (a) and when it closes (b). Only the
// app's build has it, so it keeps its letters.
package com.bilibili.boxing_impl;

public interface b {
    void a();

    void b();
}
