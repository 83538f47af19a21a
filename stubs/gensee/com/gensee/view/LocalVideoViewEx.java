// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: the camera preview a room publishes
// from: a plain view (no camera device here).

package com.gensee.view;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

public class LocalVideoViewEx extends View implements ILocalVideoView {
    private OnCameraInfoListener onCameraInfoListener;
    private int orientation;
    private int videoWidth;
    private int videoHeight;
    private boolean beauty;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;

    public LocalVideoViewEx(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }

    public LocalVideoViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    public LocalVideoViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.DKGRAY);
    }

    @Override
    public void setOnCameraInfoListener(OnCameraInfoListener listener) {
        onCameraInfoListener = listener;
    }

    /** No camera is opened here: null. */
    @Override
    public Camera getCamera() {
        return null;
    }

    /** Switches between the front and the back camera. */
    @Override
    public void doCameraSwitch() {
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        if (onCameraInfoListener != null) {
            onCameraInfoListener.onPreviewSize(width, height);
        }
    }

    public void switchBeauty(boolean on) {
        beauty = on;
    }
}
