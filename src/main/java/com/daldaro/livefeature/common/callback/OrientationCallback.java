/*
 * Receives an orientation value in degrees when it changes.
 */
package com.daldaro.livefeature.common.callback;

public interface OrientationCallback {
    void onOrientationChanged(int orientation);
}
