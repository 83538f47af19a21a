/*
 * Shows a full-width bottom window with an operation button and a cancel button. The cancel button
 * only dismisses the window. The operation button runs the caller's listener and does not close
 * the window itself, so that listener must call dismiss() when it is done.
 */
package net.ralrador.social.modules.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.FontManager;

public class CancelPopwindow extends PopupWindow {
    public CancelPopwindow(Context context, final OnClickListener itemsOnClick) {
        super(context);

        // 获取布局文件
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popupwindow_cancel, null);

        Button btnUploadPhoto = (Button) view
                .findViewById(R.id.btn_cancel_operate);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);

        //设置字体
        btnUploadPhoto.setTypeface(FontManager.fontMedium);
        btnCancel.setTypeface(FontManager.fontMedium);

        // 设置按钮监听
        btnCancel.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                // Cancel closes the window without notifying the caller.
                dismiss();
            }
        });

        // A null itemsOnClick leaves this button with no click handler.
        btnUploadPhoto.setOnClickListener(itemsOnClick);

        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popwin_anim_style);
        update();

    }
}
