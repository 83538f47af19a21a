// Stand-in for Boxing media picker (com.bilibili.boxing), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.bilibili.boxing.loader;

import android.widget.ImageView;

public interface IBoxingMediaLoader {
    default void displayThumbnail(ImageView a0, String a1, int a2, int a3) {  }
    default void displayRaw(ImageView a0, String a1, int a2, int a3, IBoxingCallback a4) {  }
}
