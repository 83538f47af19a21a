/*
 * Wraps a platform AlertDialog that shows a help phone number and a WeChat id, both chosen by
 * site, with icons to close, call and copy. The constructor inflates the layout, fills both texts,
 * wires the icons and builds the cancelable dialog; show and isShowing just delegate to that
 * dialog. Calling first checks the CALL_PHONE permission and, if it is missing, requests it. The
 * activity must forward its permission result to onRequestPermissionsResult so the call can go
 * ahead after a grant. Copying puts the WeChat id on the clipboard and shows a toast.
 */
package com.daldaro.basefeature.modules.authenticate.dialogs;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.CommonUtil;
import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.utils.ToastUtil;

public class HelpDialog {

    private AlertDialog alertDialog;
    /**
     * Serves as the context for resources, the permission check and request, starting the call and
     * the clipboard.
     */
    private Activity activity;

    public HelpDialog(Activity activity) {
        // Fails at once on null, because every later step needs the activity.
        this.activity = (Activity) Preconditions.checkNotNull(activity, "activity == null");

        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_auth_base_help, null);


        TextView tel = contentView.findViewById(R.id.tv_tel);
        TextView wx = contentView.findViewById(R.id.tv_wx);

        tel.setText(getTelNumber());
        wx.setText(getWechatNumber());

        View ivClose = contentView.findViewById(R.id.iv_dialog_help_close);
        View ivTel = contentView.findViewById(R.id.iv_dialog_help_tel);
        View ivCopy = contentView.findViewById(R.id.iv_dialog_help_copy);

        // Each icon is optional in the layout. If a view is missing, it simply gets no listener.
        if (ivClose != null)
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                }
            });
        if (ivTel != null)
            ivTel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // alertDialog is assigned at the end of the constructor, before any click can
                    // arrive, so it is set by the time this runs.
                    alertDialog.dismiss();
//申请打电话许可权
                    onTelViewClick();                }
            });
        if (ivCopy != null)
            ivCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();

                    onCopyViewClick();

                }
            });
        // The dialog is built last, after the listeners that refer to it. setCancelable(true) lets
        // the back key close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        alertDialog = builder.setView(contentView).setCancelable(true).create();
    }

    @ClickTrack(actionId = "2515", desc = "认证-帮助电话呼叫", triggerType = Event.CLICK)
    private void onTelViewClick() {
        // If the permission is already granted, the call is dialed right away. Otherwise the
        // permission is requested with code 10, and dialing then happens only in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
            dialPhone(getTelNumber());
        } else {
            ActivityCompat.requestPermissions(
                    activity, new String[]{Manifest.permission.CALL_PHONE}, 10);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // This code must match the request code used in onTelViewClick. Results for any other code
        // are ignored.
        if (requestCode == 10) {
            // the result array is empty when the request was cancelled
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dialPhone(getTelNumber());
            }
        }
    }

    /**
     * An empty or null number does nothing. ACTION_CALL places the call directly and needs
     * CALL_PHONE, so a SecurityException is caught, logged and its message shown as a toast.
     */
    private void dialPhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            try {
                Uri uri = Uri.parse("tel:" + phone);
                Intent intent = new Intent(Intent.ACTION_CALL, uri);
                activity.startActivity(intent);
            } catch (SecurityException e) {
                e.printStackTrace();
                ToastUtil.show(e.getMessage());
            }
        }
    }

    @ClickTrack(actionId = "2516", desc = "认证-帮助微信复制", triggerType = Event.CLICK)
    private void onCopyViewClick() {
        Preconditions.copyToClipboard(activity, getWechatNumber());
        ToastUtil.show(CommonUtil.getString(activity, R.string.clip_success_wx));

    }

    public boolean isShowing() {
        return alertDialog.isShowing();
    }

    public void show() {
        alertDialog.show();
    }

    /**
     * Site nineteen gets one number resource, and every other site gets the other. getWechatNumber
     * below uses the same split.
     */
    private String getTelNumber() {
        return SiteUtil.isSiteNineteen() ? CommonUtil.getString(activity, R.string.phone_010_59007006) :
                CommonUtil.getString(activity, R.string.phone_010_59007122);
    }

    private String getWechatNumber() {
        return SiteUtil.isSiteNineteen() ? CommonUtil.getString(activity, R.string.weiyi635) :
                CommonUtil.getString(activity, R.string.allinmd2014);
    }
}
