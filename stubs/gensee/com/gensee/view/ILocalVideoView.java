// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.gensee.view;

import android.hardware.Camera;

public class ILocalVideoView {
    public static interface OnCameraInfoListener {
        default void onCameraInfo(Camera a0, Camera.CameraInfo a1, int a2) {  }
        default void onPreviewSize(int a0, int a1) {  }
    }
}
