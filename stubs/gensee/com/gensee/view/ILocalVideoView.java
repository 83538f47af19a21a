// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: the camera preview that a room
// publishes from.

package com.gensee.view;

import android.hardware.Camera;

public interface ILocalVideoView {
    interface OnCameraInfoListener {
        void onCameraInfo(Camera camera, Camera.CameraInfo info, int cameraId);

        void onPreviewSize(int width, int height);
    }

    void setOnCameraInfoListener(OnCameraInfoListener listener);

    Camera getCamera();

    void doCameraSwitch();
}
