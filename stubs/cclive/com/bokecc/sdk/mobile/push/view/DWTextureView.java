// Stand-in for the CC live SDK (com.bokecc.sdk), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. Written by hand from the callers (livelibrary): it streams nothing and hands the
// callers' listeners the events they wait for, on the main thread.
package com.bokecc.sdk.mobile.push.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The camera preview; the stand-in opens no camera.
 */
public class DWTextureView extends TextureView {
    public DWTextureView(Context context) {
        super(context);
    }

    public DWTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
