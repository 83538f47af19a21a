// Stand-in for PhotoView (com.github.chrisbanes.photoview), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public class PhotoViewAttacher {
    public void update() {  }
    public PhotoViewAttacher(ImageView a0) { }
    public PhotoViewAttacher() { }
    public void onPhotoTap(ImageView a0, float a1, float a2) {  }
    public Object setOnPhotoTapListener(OnPhotoTapListener a0) { return null; }
}
