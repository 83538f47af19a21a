/*
 * Builds a focusable, full-width popup from the unable-login layout: a title and three text
 * options, all given the shared normal typeface. Cancel dismisses the popup. The forgot-password
 * and verification options run the two listeners the caller passes in. Once the constructor
 * returns, the caller only has to show it.
 */
package net.ralrador.social.modules.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.config.AppState;

public class UnableLoginPopupWindow extends PopupWindow {

    public UnableLoginPopupWindow(Context context,
                                  View.OnClickListener itemForgetPwdClick,
                                  View.OnClickListener itemVerificationClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout's own root size is not applied; the popup width
        // and height set below decide the size instead.
        View contentView = inflater.inflate(R.layout.popupwindow_unable_login, null);

        TextView tv_unable_login_title = (TextView) contentView.findViewById(R.id.tv_unable_login_title);
        TextView tv_unable_login_forget_password = (TextView) contentView.findViewById(R.id.tv_unable_login_forget_password);
        TextView tv_unable_login_verification = (TextView) contentView.findViewById(R.id.tv_unable_login_verification);
        TextView tv_unable_login_cancel = (TextView) contentView.findViewById(R.id.tv_unable_login_cancel);

        tv_unable_login_title.setTypeface(AppState.fontNormal);
        tv_unable_login_forget_password.setTypeface(AppState.fontNormal);
        tv_unable_login_verification.setTypeface(AppState.fontNormal);
        tv_unable_login_cancel.setTypeface(AppState.fontNormal);

        tv_unable_login_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // These listeners are attached as given and do not dismiss the popup, so a caller that
        // wants it closed after either tap must call dismiss itself.
        tv_unable_login_forget_password.setOnClickListener(itemForgetPwdClick);
        tv_unable_login_verification.setOnClickListener(itemVerificationClick);

        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setAnimationStyle(R.style.popwin_anim_style);

        update();
    }
}
