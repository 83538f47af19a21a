package net.ralrador.social.modules.popupwindow.callback;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * Dims the screen behind a popup window: 1.0 is the normal screen, below 1.0 the screen's window fades.
 */
public class BackgroundAlphaHelper {

    /** Does nothing for a context that is not a screen. */
    public static void setBackgroundAlpha(Context context, float alpha) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
