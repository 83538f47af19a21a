// Stand-in for PhotoView (com.github.chrisbanes.photoview), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.github.chrisbanes.photoview;

public interface OnPhotoTapListener {
}
