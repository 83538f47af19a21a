// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: the video view of a room or player: a
// plain black view (no video renderer here) that takes the frames handed to it.

package com.gensee.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class GSVideoView extends View {
    public enum RenderMode {
        RM_ADPT_XY,
        RM_FILL_XY,
        RM_FILL_CENTER_CROP
    }

    private RenderMode renderMode = RenderMode.RM_ADPT_XY;

    public GSVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public GSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public GSVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    public void setRenderMode(RenderMode renderMode) {
        this.renderMode = renderMode;
    }

    /** Shows the empty (black) picture. */
    public void renderDefault() {
        invalidate();
    }

    /** A decoded frame of the given stride and height. */
    public void onReceiveFrame(byte[] data, int stride, int height) {
        invalidate();
    }
}
