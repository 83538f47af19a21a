package net.ralrador.social.comm.sensor;

import android.os.Handler;

import net.ralrador.social.comm.listener.OrientationListener;

/**
 * The angle reader of {@link OrientationListener}, under the name that the conference live screen
 * uses.
 */
public class AccelerometerListener extends OrientationListener {

    public AccelerometerListener(Handler handler) {
        super(handler);
    }
}
