package net.ralrador.social.comm.sensor;

import android.app.Activity;

import net.ralrador.social.comm.orientation.OrientationHelper;

/**
 * The rotation by the sensor of {@link OrientationHelper}, under the name that the conference live
 * screen uses.
 */
public class SensorHandler extends OrientationHelper {

    public SensorHandler(Activity activity) {
        super(activity);
    }
}
