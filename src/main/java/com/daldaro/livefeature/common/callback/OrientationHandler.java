/*
 * A Handler that reads orientation messages from OrientationSensorListener and records in one
 * static flag whether the last reading counts as landscape.
 */
package com.daldaro.livefeature.common.callback;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public class OrientationHandler extends Handler {
    private Activity activity;
    /**
     * Static, so every instance writes the same flag and the last message handled wins.
     */
    public static boolean isLandscape = false;

    public OrientationHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case OrientationSensorListener.ORIENTATION_CHANGED:
                int orientation = msg.arg1;
                // Only readings strictly between 45 and 135 count as landscape; 270 and the flat
                // value -1 both set false.
                if (orientation > 45 && orientation < 135) {
                    isLandscape = true;
                }else {
                    isLandscape = false;
                }
                break;
        }
        super.handleMessage(msg);
    }
}
