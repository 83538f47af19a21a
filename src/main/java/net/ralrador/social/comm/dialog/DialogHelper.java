/*
 * Builds and shows dialogs that all use one layout: a title, a message, and either two buttons
 * (tv_confirm and tv_cenler) or a single middle button. Each show method inflates a fresh view and
 * wires each button click to a DialogListener callback followed by a dismiss. It then stores the
 * created dialog in the shared dialog field and returns it. Click handlers read that field at
 * click time, so they act on whichever dialog this helper created last. Only showDialog closes a
 * previous dialog before building a new one.
 */
package net.ralrador.social.comm.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.AppUtil;

public class DialogHelper {
    private Context context = null;
    private LayoutInflater inflater;
    private int selectedIndex = -1;
    /**
     * Holds the most recently created dialog. Button handlers and dismissDialog both act on it.
     */
    private Dialog dialog = null;
    private ProgressDialog progressDialog = null;
    private ArrayList<Integer> integerList = null;
    private ArrayList<Object> objectList = null;

    private int statusCode = 0;
    private int flags = 0;
    private int retryCount = 0;

    private int maxLines = 0;
    private int gravity = 0;

    public DialogHelper(Context context) {
        this.context = context;
        // The inflater is created once from the constructor's context and reused by every show
        // method.
        inflater = LayoutInflater.from(context);
    }

    /**
     * 设置颜色的dialog
     */
    public Dialog showColoredDialog(String title, String msg, String cencelText, String confirmText, int centerTextColor, int confirmTextColor, int centerBackground,int confirmBackground, boolean cancelable, final DialogListener dialogListener) {
        View dialogView = inflater.inflate(R.layout.dialog_general, null);
        TextView tvDialogTitle = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
        TextView tvDialogMsg = (TextView) dialogView.findViewById(R.id.tv_dialog_msg);
        TextView tvConfrim = (TextView) dialogView.findViewById(R.id.tv_confirm);
        TextView tvCenterV = (TextView) dialogView.findViewById(R.id.tv_cenler);

        // Zero means the layout's own color is kept. A non-zero value is treated as a color
        // resource id and resolved through AppUtil.
        if (confirmTextColor != 0) {
            tvConfrim.setTextColor(AppUtil.getColor(confirmTextColor));
        }
        if (centerTextColor != 0) {

            tvCenterV.setTextColor(AppUtil.getColor(centerTextColor));
        }

        // The same zero-means-default rule applies to backgrounds, where a non-zero value is a
        // drawable resource id.
        if (confirmBackground!=0){
            tvConfrim.setBackground(AppUtil.getDrawable(confirmBackground));
        }
        if (centerBackground!=0){
            tvCenterV.setBackground(AppUtil.getDrawable(centerBackground));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        tvDialogTitle.setText(title);
        tvDialogMsg.setText(msg);
        tvCenterV.setText(cencelText);
        tvConfrim.setText(confirmText);
        builder.setCancelable(cancelable);

        // In this method the view labelled with confirmText reports onCancel, and the view
        // labelled with cencelText reports onConfirm. showDialog wires these the other way round.
        tvConfrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss. If the callback shows another dialog through
                // this helper, the field now points to the new dialog, and that new dialog is the
                // one dismissed.
                dialogListener.onCancel();
                dialog.dismiss();
            }
        });

        tvCenterV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.onConfirm();
                dialog.dismiss();
            }
        });

        // The field is assigned before show(), and the handlers read it only when clicked, so by
        // then they find this dialog.
        dialog = builder.create();
        dialog.show();

        return dialog;
    }

    /**
     * 设置颜色的dialog
     */
    public Dialog showTwoButtonColoredDialog(String title, String msg, String cencelText, String confirmText, int centerTextColor, int confirmTextColor, boolean cancelable, final DialogListener dialogListener) {
        View dialogView = inflater.inflate(R.layout.dialog_general, null);
        TextView tvDialogTitle = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
        TextView tvDialogMsg = (TextView) dialogView.findViewById(R.id.tv_dialog_msg);
        TextView tvConfrim = (TextView) dialogView.findViewById(R.id.tv_confirm);
        TextView tvCenterV = (TextView) dialogView.findViewById(R.id.tv_cenler);
        // The same zero-means-default color rule applies here, but colors are resolved through the
        // helper's context resources, and backgrounds cannot be overridden.
        if (confirmTextColor != 0) {
            tvConfrim.setTextColor(context.getResources().getColor(confirmTextColor));
        }
        if (centerTextColor != 0) {

            tvCenterV.setTextColor(context.getResources().getColor(centerTextColor));
        }


        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        tvDialogTitle.setText(title);
        tvDialogMsg.setText(msg);

        tvCenterV.setText(cencelText);
        tvConfrim.setText(confirmText);
        builder.setCancelable(cancelable);

        // The wiring matches showColoredDialog: the confirmText view reports onCancel and the
        // cencelText view reports onConfirm.
        tvConfrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.onCancel();
                dialog.dismiss();
            }
        });

        tvCenterV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.onConfirm();
                dialog.dismiss();
            }
        });

        dialog = builder.create();
        dialog.show();

        return dialog;
    }

    /**
     * 两个按钮显示的dialog
     */
    public Dialog showDialog(String title, String msg, String confirmText, String cencelText, boolean cancelable, DialogListener dialogListener) {
        // The previous dialog is dismissed if still showing, then its reference is dropped.
        if (null != dialog) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }

        // Unlike the colored variants, this takes confirmText before cencelText in its parameters.
        // It uses the layout's default colors and backgrounds.
        View dialogView = inflater.inflate(R.layout.dialog_general, null);
        TextView tvDialogTitle = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
        TextView tvDialogMsg = (TextView) dialogView.findViewById(R.id.tv_dialog_msg);
        TextView tvConfrim = (TextView) dialogView.findViewById(R.id.tv_confirm);
        TextView tvCenterV = (TextView) dialogView.findViewById(R.id.tv_cenler);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        tvDialogTitle.setText(title);
        tvDialogMsg.setText(msg);

        tvCenterV.setText(cencelText);
        tvConfrim.setText(confirmText);
        builder.setCancelable(cancelable);

        // Here confirm maps to onConfirm and the center view to onCancel, matching the labels
        // passed in.
        tvConfrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.onConfirm();
                dialog.dismiss();
            }
        });

        tvCenterV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.onCancel();
                dialog.dismiss();
            }
        });

        dialog = builder.create();
        dialog.show();

        return dialog;
    }


    // 2个按钮，各有监听
    public Dialog showDialogWithListeners(String title, String msg,
                                          String confirmText, String cancelText, boolean cancelable,
                                          final DialogListener dialogListener,
                                          DialogInterface.OnShowListener showListener,
                                          DialogInterface.OnDismissListener dismissListener) {

        View dialogView = inflater.inflate(R.layout.dialog_general, null);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
        TextView tvMsg = (TextView) dialogView.findViewById(R.id.tv_dialog_msg);
        TextView tvConfirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cenler);

        // The two-button dialog is the same as showDialog's, except that a previous dialog is left
        // open, and the callers' show and dismiss listeners are attached as well.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);

        tvTitle.setText(title);
        tvMsg.setText(msg);
        tvConfirm.setText(confirmText);
        tvCancel.setText(cancelText);

        builder.setCancelable(cancelable);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogListener.onConfirm();
                dialog.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogListener.onCancel();
                dialog.dismiss();
            }
        });

        dialog = builder.create();
        // Both listeners are attached before show() so the show listener fires for this display.
        // The dismiss listener fires on every dismissal, including the button handlers' own
        // dismiss and a back-press cancel when cancelable is true.
        dialog.setOnShowListener(showListener);
        dialog.setOnDismissListener(dismissListener);
        dialog.show();

        return dialog;
    }

    /**
     * 显示只有一个按钮的dialog
     */
    public Dialog showMessageDialog(String title, String msg, String centerText, boolean cancelable, final DialogListener dialogListener) {
        View dialogView = inflater.inflate(R.layout.dialog_general, null);
        TextView tvDialogTitle = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
        TextView tvDialogMsg = (TextView) dialogView.findViewById(R.id.tv_dialog_msg);
        final TextView tvConfim = (TextView) dialogView.findViewById(R.id.tv_confirm);
        final TextView tvCenter = (TextView) dialogView.findViewById(R.id.tv_cenler);
        // Both two-button views are hidden and the middle view is shown, so onMiddleClick is the
        // only callback a button can trigger.
        tvConfim.setVisibility(View.GONE);
        tvCenter.setVisibility(View.GONE);
        TextView tvMiddleView = (TextView) dialogView.findViewById(R.id.tv_middle);
        tvMiddleView.setVisibility(View.VISIBLE);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        tvDialogTitle.setText(title);
        tvDialogMsg.setText(msg);
        tvMiddleView.setText(centerText);

        // With cancelable true, a back-press closes the dialog without calling any DialogListener
        // method.
        builder.setCancelable(cancelable);

        tvMiddleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.onMiddleClick();
                dialog.dismiss();
            }
        });

        dialog = builder.create();
        dialog.show();

        return dialog;
    }

    public Context getContext() {
        return context;
    }

    public void dismissDialog() {
        // The null check covers the case where nothing has been shown yet. Only the latest dialog
        // is closed, and the field keeps its reference afterwards.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Every callback has an empty default body, so a caller overrides only the buttons it cares
     * about.
     */
    public static abstract class DialogListener {
        public void onConfirm() {
        }

        public void onCancel() {
        }

        public void onMiddleClick() {

        }
    }
}
