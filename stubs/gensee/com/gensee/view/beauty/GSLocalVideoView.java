// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: the camera preview with a beauty
// filter that a room publishes from: here the same plain preview as LocalVideoViewEx (no camera device, no filter).
package com.gensee.view.beauty;

import android.content.Context;
import android.util.AttributeSet;

import com.gensee.view.LocalVideoViewEx;

public class GSLocalVideoView extends LocalVideoViewEx {
    public GSLocalVideoView(Context context) {
        super(context);
    }

    public GSLocalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSLocalVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
