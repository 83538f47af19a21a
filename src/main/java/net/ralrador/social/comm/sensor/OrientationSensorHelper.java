package net.ralrador.social.comm.sensor;

import android.app.Activity;

import net.ralrador.social.comm.orientation.OrientationHelper;

/**
 * The rotation by the sensor of {@link OrientationHelper}, under the name that the video screen
 * uses.
 */
public class OrientationSensorHelper extends OrientationHelper {

    public OrientationSensorHelper(Activity activity) {
        super(activity);
    }
}
