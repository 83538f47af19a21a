/*
 * Shows confirm-style dialogs and routes button presses to a DialogCallback, whose onConfirm is
 * required while onCancel and onDismiss default to doing nothing. showDialog inflates a layout
 * chosen by the visit site id into a platform AlertDialog and keeps it in the dialog field, which
 * its own button listeners and dismissDialog both use. showAlert, showMessageAlert and
 * showOptionAlert build AlertView popups instead, storing the newest in alertView, and report
 * dismissal through onDismiss whenever a callback is given.
 */
package com.daldaro.livefeature.common.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.livefeature.R;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;

public class DialogHelper {
    private Context context = null;
    /**
     * Holds only the dialog most recently created by showDialog; AlertView popups are never stored
     * here, so dismissDialog cannot close them.
     */
    private Dialog dialog = null;
    private AlertView alertView;
    private int selectedIndex = -1;
    private LayoutInflater inflater;

    public DialogHelper(Context ctx) {
        this.context = ctx;
        inflater = LayoutInflater.from(ctx);
    }

    public Dialog showDialog(String title, String message, String confirmStr,
                             String cancelStr, boolean cancel, final DialogCallback callback) {
        int layoutRes;
        // Only site ids 6 and 9 have a layout; any other id throws NullPointerException before
        // anything is inflated.
        switch (AspectLibApp.getmVisitSiteId()) {
            case 6:
                layoutRes = R.layout.livefeature_dialog_general;
                break;
            case 9:
                layoutRes = R.layout.livefeature_dialog_ralrador;
                break;
            default:
                throw new NullPointerException("visit site id is null by show Dialog");
        }
        View view = inflater.inflate(layoutRes, null);
        TextView tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_msg = (TextView) view.findViewById(R.id.tv_dialog_msg);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cenler);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);

        tv_dialog_title.setText(title);
        tv_dialog_msg.setText(message);
        tv_confirm.setText(confirmStr);
        tv_cancel.setText(cancelStr);
        // Controls whether the back key may cancel the dialog; the two buttons dismiss it
        // regardless of this flag.
        builder.setCancelable(cancel);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is used here without a null check, so showDialog needs a non-null
                // callback; it runs before the dialog is dismissed.
                callback.onConfirm();
                // The field is read when the button is pressed, by which time the create call
                // below has assigned it.
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onCancel();
                dialog.dismiss();
            }
        });
        dialog = builder.create();
        dialog.show();
        return dialog;
    }

    public void dismissDialog() {
        // Does nothing before the first showDialog or when the dialog is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showAlert(String title, String msg, String confirm, boolean cancelable, final DialogCallback callback) {
        // The confirm text goes in the argument whose button reports position -1, so only that
        // press counts as confirming; no other buttons are passed.
        alertView = new AlertView(title, msg, confirm, null, null, context, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (callback != null && position == -1) {
                    callback.onConfirm();
                }
            }
        }).setCancelable(cancelable)
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object obj) {
                        // Dismissal is reported separately from the button callbacks, and only
                        // when a callback was given.
                        if (callback != null) {
                            callback.onDismiss();
                        }
                    }
                });
        alertView.show();
    }

    public void showMessageAlert(String msg, String confirm, boolean cancelable, final DialogCallback callback) {
        // Same as showAlert but with a null title, leaving only the message and the confirm
        // button.
        alertView = new AlertView(null, msg, confirm, null, null, context, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (callback != null && position == -1) {
                    callback.onConfirm();
                }
            }
        }).setCancelable(cancelable)
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object obj) {
                        if (callback != null) {
                            callback.onDismiss();
                        }
                    }
                });
        alertView.show();
    }

    public void showOptionAlert(String msg, String confirm, String cancel, boolean cancelable, final DialogCallback callback) {
        // Here the cancel text takes the button that reports -1 and the confirm text is the single
        // array entry, reported as position 0.
        alertView = new AlertView(null, msg, cancel, new String[]{confirm}, null, context, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (callback != null) {
                    switch (position) {
                        case -1:
                            callback.onCancel();
                            break;
                        case 0:
                            callback.onConfirm();
                            break;
                    }
                }
            }
        }).setCancelable(cancelable)
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object obj) {
                        if (callback != null) {
                            callback.onDismiss();
                        }
                    }
                });
        alertView.show();
    }

    /**
     * Abstract so that every callback supplies onConfirm; the other two hooks are optional
     * overrides.
     */
    public abstract static class DialogCallback {
        public void onCancel() {
        }

        public abstract void onConfirm();

        public void onDismiss() {
        }
    }

}
