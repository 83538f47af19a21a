/*
 * Shows a cancelable or fixed loading dialog over an activity and hides it again. The first
 * showLoading builds the dialog from the app_dialog_loading layout and keeps both it and its
 * message view; later calls reuse them. dismissLoading hides the dialog without dropping it, so a
 * later showLoading brings the same one back.
 */
package net.ralrador.social.comm.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import net.ralrador.social.R;

/**
 * A spinner with a message over the screen while something loads. One dialog per screen: showing it again only
 * changes the message.
 */
public class LoadingDialog {
    private final Activity activity;
    private Dialog dialog;
    private TextView messageView;

    public LoadingDialog(Activity activity) {
        this.activity = activity;
    }

    public void showLoading(String message, boolean cancelable) {
        // A finishing activity can no longer show a window, so the call does nothing then.
        if (activity.isFinishing()) {
            return;
        }
        // Built lazily; messageView is set only here, so it is non-null whenever dialog is.
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.progress_dialog);
            View view = View.inflate(activity, R.layout.app_dialog_loading, null);
            messageView = (TextView) view.findViewById(R.id.tv_loading_message);
            dialog.setContentView(view);
        }
        messageView.setText(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
