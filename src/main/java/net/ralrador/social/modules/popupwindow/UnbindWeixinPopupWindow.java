/*
 * Builds a focusable, full-width popup from the unbind layout, with a confirm button and a cancel
 * button, both in the shared medium typeface. Cancel dismisses the popup; confirm runs the
 * listener the caller passes in.
 */
package net.ralrador.social.modules.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.config.AppState;

public class UnbindWeixinPopupWindow extends PopupWindow {

    public UnbindWeixinPopupWindow(Context context, View.OnClickListener onClickListener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popupwindow_unbind_weixin, null);

        Button btn_exit_login = (Button) contentView.findViewById(R.id.btn_exit_login);
        Button btn_cancel = (Button) contentView.findViewById(R.id.btn_cancel);

        btn_exit_login.setTypeface(AppState.fontMedium);
        btn_cancel.setTypeface(AppState.fontMedium);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Nothing here dismisses the popup on confirm, so the caller's listener must close it if
        // that is wanted.
        btn_exit_login.setOnClickListener(onClickListener);

        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable so the popup takes input focus while it is shown.
        setFocusable(true);
        setAnimationStyle(R.style.popwin_anim_style);

        update();
    }
}
