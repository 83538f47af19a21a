package net.ralrador.social.comm.manager;

import android.app.Activity;
import android.widget.Toast;

/**
 * One toast for a screen: a new message replaces the one showing instead of queueing behind it.
 */
public class ToastManager {
    private final Activity activity;
    private Toast toast;

    public ToastManager(Activity activity) {
        this.activity = activity;
    }

    public void show(String message) {
        if (toast == null) {
            toast = Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }
}
