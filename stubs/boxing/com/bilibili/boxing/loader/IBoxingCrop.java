// Stand-in for Boxing media picker (com.bilibili.boxing), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.bilibili.boxing.loader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import com.bilibili.boxing.model.config.BoxingCropOption;

public interface IBoxingCrop {
    default void onStartCrop(Context a0, Fragment a1, BoxingCropOption a2, String a3, int a4) {  }
    default Uri onCropFinish(int a0, Intent a1) { return null; }
}
