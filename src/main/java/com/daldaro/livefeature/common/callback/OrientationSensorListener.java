/*
 * Turns each sensor reading into an orientation angle from 0 to 359, or -1 when the device lies
 * nearly flat, and posts it to a Handler as arg1 of an ORIENTATION_CHANGED message. Nothing is
 * held between readings.
 */
package com.daldaro.livefeature.common.callback;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;

public class OrientationSensorListener implements SensorEventListener {

    public static final int ORIENTATION_CHANGED = 888;
    private Handler handler;

    public OrientationSensorListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        float[] values = sensorEvent.values;
        int orientation = -1;
        float x = -values[0];
        float y = -values[1];
        float z = -values[2];
        float magnitude = x * x + y * y;
        // skip when the device is lying nearly flat
        if (magnitude * 4 >= z * z) {
            float oneEightyOverPi = 57.29577957855f;
            float angle = (float) Math.atan2(-y, x) * oneEightyOverPi;
            // Example: values[0]=-9.8, values[1]=0 gives x=9.8, y=0, angle 0, orientation 90;
            // values[0]=9.8 gives angle 180, so -90, wrapped to 270.
            orientation = 90 - Math.round(angle);
            while (orientation >= 360) {
                orientation -= 360;
            }
            while (orientation < 0) {
                orientation += 360;
            }
        }
        // notify handler
        if (handler != null) {
            // A message is posted for every reading, even when the angle has not changed.
            handler.obtainMessage(ORIENTATION_CHANGED, orientation, 0).sendToTarget();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
