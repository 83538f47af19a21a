/*
 * Builds the live-room dialogs: a process-wide loading spinner, report option sheets, a viewer
 * profile card with mute or block actions, and an announcement card. The loading dialog is held in
 * a static field, so showLoading and dismissLoading control a single dialog across all callers.
 * The report builders return a DialogCommView without showing it. The profile and announcement
 * builders create, show and return an AlertDialog stored in the dialog field. Their click handlers
 * dismiss that dialog first and then call the matching DialogActionCallback method.
 */
package com.daldaro.livefeature.modules.mobilelive.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldaro.commlibrary.image.ImageLoader;
import com.daldaro.livefeature.R;
import com.daldaro.livefeature.common.util.TextHelper;
import com.daldaro.livefeature.modules.mobilelive.weight.DialogCommView;

public class LiveDialogManager {


    /**
     * Static, so there is one loading dialog shared by all instances, bound to the context of
     * whichever call created it.
     */
    private static Dialog loadingDialog = null;
    private Context context = null;
    private LayoutInflater inflater;
    private Dialog dialog = null;
    private DialogCommView reportDialog = null;

    public LiveDialogManager(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    public static void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cleared after dismissal so the next showLoading builds a fresh dialog with the caller's
        // current context.
        if (loadingDialog != null) {
            loadingDialog = null;
        }
    }

    public static void showLoading(Context context) {
        // A second showLoading while a dialog exists reuses it and only re-shows it if hidden, so
        // repeated calls never stack spinners.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(context, R.style.compain_live_progress_dialog);
            loadingDialog.setContentView(R.layout.livefeature_dialog_loading);
            // The back key can cancel the spinner, but touching outside cannot.
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            loadingDialog.show();
        } else {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    /**
     * Builds the three-option report sheet and returns it without calling show; the caller is
     * responsible for displaying it.
     */
    public Dialog showReportPopup(final DialogActionCallback callback) {
        reportDialog = new DialogCommView(this.context, R.style.Dialog);
        View view = inflater.inflate(
                R.layout.livefeature_dialog_live_report_popupwindow, null);
        TextView nickName = (TextView) view.findViewById(R.id.tv_nick_name);
        TextView photo = (TextView) view.findViewById(R.id.tv_photo);
        TextView imgText = (TextView) view.findViewById(R.id.tv_comments);
        nickName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each option closes the sheet before calling back, so the callback can open
                // another dialog without the sheet on top.
                reportDialog.dismiss();
                callback.onNickNameClick();
            }
        });
        photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reportDialog.dismiss();
                callback.onPhotoClick();
            }
        });
        imgText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reportDialog.dismiss();
                callback.onCommentsClick();
            }
        });

        // The inflated options view is passed to the DialogCommView to use as its content.
        reportDialog.addContent(view);

        return reportDialog;
    }

    public Dialog showCompereReportPopup(String nickName, final DialogActionCallback callback) {
        // Returned unshown, like showReportPopup; its only action is the report button, which
        // dismisses and then calls onReport.
        reportDialog = new DialogCommView(this.context, R.style.Dialog);
        View view = this.inflater.inflate(
                R.layout.livefeature_dialog_live_report_compere_popupwindow, null);
        TextView hintTV = (TextView) view.findViewById(R.id.tv_hint);
        TextView reportTV = (TextView) view.findViewById(R.id.tv_report);
        hintTV.setText("你确定举报该主播吗？");
        reportTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reportDialog.dismiss();
                callback.onReport();
            }
        });

        reportDialog.addContent(view);
        return reportDialog;
    }


    /**
     * 用户信息dialog，禁言按钮隐藏
     */
    public Dialog showCustomerDialog(String photoUrl, boolean verified, String name, String role, final int forbid,
                                     final int report, final DialogActionCallback callback) {
        // The card is not cancelable, so the close button and the action buttons are its only ways
        // to dismiss it.
        View view = inflater.inflate(
                R.layout.livefeature_dialog_live_customer, null);
        RelativeLayout close = (RelativeLayout) view.findViewById(R.id.rl_release_portrait_live_customer_close);
        ImageView photo = (ImageView) view.findViewById(R.id.iv_release_portrait_live_customer_photo);
        ImageView verifiedIV = (ImageView) view.findViewById(R.id.iv_release_portrait_live_customer_photo_v);
        TextView nameTV = (TextView) view.findViewById(R.id.tv_release_portrait_live_customer_name);
        TextView roleTV = (TextView) view.findViewById(R.id.tv_release_portrait_live_customer_role);
        TextView forbidTV = (TextView) view.findViewById(R.id.tv_release_portrait_live_customer_forbid);
        TextView reportTV = (TextView) view.findViewById(R.id.tv_release_portrait_live_customer_report);

        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setView(view);

        //显示头像
        ImageLoader.getInstance().loadImage(this.context, photoUrl, photo);
        //显示大V标示
        if (verified) {
            verifiedIV.setVisibility(View.VISIBLE);
        } else {
            verifiedIV.setVisibility(View.GONE);
        }
        //显示昵称
        nameTV.setText(name);

        //显示角色
        roleTV.setText(role);

        //显示禁言
        if (forbid == 1) {
            forbidTV.setText("已禁言");
        } else {
            forbidTV.setText("禁言");
        }
        //先隐藏禁言按钮
        forbidTV.setVisibility(View.INVISIBLE);
        //显示举报
        if (report == 1) {
            reportTV.setText("已举报");
        } else {
            reportTV.setText("举报");
        }
        reportTV.setVisibility(View.VISIBLE);

        builder.setCancelable(false);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler reads the dialog field at click time, when it already holds the
                // dialog created below; a later show call on this manager replaces that field.
                dialog.dismiss();
            }
        });
        forbidTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The current status is passed back with the view so the caller can decide whether
                // to apply or lift the mute.
                callback.onForbidClick(v, forbid);
            }
        });
        reportTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.onReport();
            }
        });

        // Assigned after the listeners are attached; this works because clicks can only happen
        // once the dialog is shown on the next line.
        dialog = builder.create();
        dialog.show();
        return dialog;
    }


    public Dialog showAnnouncementDialog(String photoUrl, boolean verified,
                                         String title, String name,
                                         String role, String notice,
                                         String focusToken,
                                         String focusStatus,
                                         boolean needReport,
                                         final DialogActionCallback callback) {
        View view = inflater.inflate(
                R.layout.livefeature_dialog_announcement, null);
        // Applies the AutoLayout library's screen-size scaling to the inflated view before its
        // children are looked up.
        com.zhy.autolayout.utils.AutoUtils.auto(view);
        RelativeLayout close = (RelativeLayout) view.findViewById(R.id.rl_release_portrait_live_announcement_close);
        ImageView photo = (ImageView) view.findViewById(R.id.iv_release_portrait_live_announcement_photo);
        ImageView verifiedIV = (ImageView) view.findViewById(R.id.iv_release_portrait_live_announcement_photo_v);
        TextView titleTV = (TextView) view.findViewById(R.id.tv_release_portrait_live_announcement_title);
        TextView nameTV = (TextView) view.findViewById(R.id.tv_release_portrait_live_announcement_name);
        TextView roleTV = (TextView) view.findViewById(R.id.tv_release_portrait_live_announcement_role);
        TextView noticeTV = (TextView) view.findViewById(R.id.tv_release_portrait_live_announcement_content);
        TextView reportTV = (TextView) view.findViewById(R.id.tv_release_portrait_live_announcement_report);
        TextView focusTV = (TextView) view.findViewById(R.id.tv_release_portrait_live_announcement_fans);

        //是否显示举报
        if (needReport) {
            reportTV.setVisibility(View.VISIBLE);
            reportTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    callback.onReport();
                }
            });
        } else {
            reportTV.setVisibility(View.GONE);
        }
        // An empty or "0" status selects the report label and "1" selects the reported label; any
        // other value keeps the layout's own text.
        if (TextUtils.isEmpty(focusStatus) || "0".equals(focusStatus)) {
            reportTV.setText(this.context.getString(R.string.livefeature_report));
        }
        if ("1".equals(focusStatus)) {
            reportTV.setText(this.context.getString(R.string.livefeature_reported));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setView(view);
        ImageLoader.getInstance().loadImage(this.context, photoUrl, photo);
        //显示大V标示
        if (verified) {
            verifiedIV.setVisibility(View.VISIBLE);
        } else {
            verifiedIV.setVisibility(View.GONE);
        }
        //显示标题
        titleTV.setText(title);
        //显示姓名
        nameTV.setText(name);
        //显示职位
        roleTV.setText(role);
        //显示公告内容
        if (!TextHelper.isNullOrEmpty(notice)) {
            noticeTV.setVisibility(View.VISIBLE);
            noticeTV.setText(notice);
        }


        builder.setCancelable(false);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * Uses the same layout as showCustomerDialog, but the action button is always visible and is
     * labelled block or blocked instead of mute.
     */
    public Dialog showCustomerBlockDialog(String photoUrl, boolean verified, String name, String role, final int forbid,
                                          final int report, final DialogActionCallback callback) {
        View view = inflater.inflate(
                R.layout.livefeature_dialog_live_customer, null);
        RelativeLayout close = (RelativeLayout) view.findViewById(R.id.rl_release_portrait_live_customer_close);
        final ImageView photo = (ImageView) view.findViewById(R.id.iv_release_portrait_live_customer_photo);
        final ImageView verifiedIV = (ImageView) view.findViewById(R.id.iv_release_portrait_live_customer_photo_v);
        final TextView nameTV = (TextView) view.findViewById(R.id.tv_release_portrait_live_customer_name);
        final TextView roleTV = (TextView) view.findViewById(R.id.tv_release_portrait_live_customer_role);
        final TextView forbidTV = (TextView) view.findViewById(R.id.tv_release_portrait_live_customer_forbid);
        final TextView reportTV = (TextView) view.findViewById(R.id.tv_release_portrait_live_customer_report);


        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setView(view);

        //显示头像
        ImageLoader.getInstance().loadImage(this.context, photoUrl, photo);
        //显示大V标示
        if (verified) {
            verifiedIV.setVisibility(View.VISIBLE);
        } else {
            verifiedIV.setVisibility(View.GONE);
        }
        //显示昵称
        nameTV.setText(name);

        //显示角色
        roleTV.setText(role);

        //显示屏蔽
        if (forbid == 1) {
            forbidTV.setText("已屏蔽");
        } else {
            forbidTV.setText("屏蔽");
        }
        forbidTV.setVisibility(View.VISIBLE);
        //显示举报
        if (report == 1) {
            reportTV.setText("已举报");
        } else {
            reportTV.setText("举报");
        }
        reportTV.setVisibility(View.VISIBLE);

        builder.setCancelable(false);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        forbidTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The current block status is passed back so the caller can toggle it; the
                // button's own text is not changed here.
                callback.onForbidClick(v, forbid);
            }
        });
        reportTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.onReport();
            }
        });

        dialog = builder.create();
        dialog.show();
        return dialog;
    }


    /**
     * Every method has an empty default body, so callers override only the actions their dialog
     * shows.
     */
    public abstract static class DialogActionCallback {
        /**
         * 举报
         */
        public void onReport() {
        }

        /**
         * 禁言
         */
        public void onForbidClick(View v, int status) {
        }
        /**
         * 点击昵称
         */
        public void onNickNameClick() {
        }
        /**
         * 评论
         */
        public void onCommentsClick() {
        }
        /**
         * 照片
         */
        public void onPhotoClick() {
        }
    }
}
