package com.daldaro.livelibrary.cclive.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * 直播画面的TextureView，按视频尺寸保持宽高比
 */
public class LiveTextureView extends TextureView {
    /**
     * Video width and height in pixels; null until the player reports a size.
     */
    private Point videoSize;
    /**
     * 0 stretches the video over the whole view; any other value keeps its aspect ratio.
     */
    private int scaleType = 1;

    public LiveTextureView(Context context) {
        super(context);
    }

    public LiveTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoSize(Point videoSize) {
        this.videoSize = videoSize;
        requestLayout();
    }

    public void setViewScaleType(int scaleType) {
        this.scaleType = scaleType;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        // Fits the video inside the given area: the side that would overflow is shortened.
        if (scaleType != 0 && videoSize != null && videoSize.x > 0 && videoSize.y > 0 && width > 0 && height > 0) {
            if (videoSize.x * height > width * videoSize.y) {
                height = width * videoSize.y / videoSize.x;
            } else {
                width = height * videoSize.x / videoSize.y;
            }
        }
        setMeasuredDimension(width, height);
    }
}
