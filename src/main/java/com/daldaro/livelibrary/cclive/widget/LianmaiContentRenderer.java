package com.daldaro.livelibrary.cclive.widget;

import android.content.Context;
import android.util.AttributeSet;

import org.webrtc.SurfaceViewRenderer;

/**
 * 连麦画面（本地或远端）的渲染View
 */
public class LianmaiContentRenderer extends SurfaceViewRenderer {

    public LianmaiContentRenderer(Context context) {
        super(context);
    }

    public LianmaiContentRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
