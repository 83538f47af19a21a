/*
 * Shows a bottom window with an operation button and a second button that only dismisses. When
 * isClose is true, that second button reads as a confirmation instead of cancel, but its behaviour
 * stays the same. The operation button runs the caller's listener and does not close the window,
 * so that listener must do so.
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

public class OrderCancelPopwindow extends PopupWindow {
    public OrderCancelPopwindow(Context context, final OnClickListener itemsOnClick, boolean isClose) {
        super(context);

        // 获取布局文件
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popupwindow_order_cancel, null);

        Button btnUploadPhoto = (Button) view
                .findViewById(R.id.btn_cancel_operate);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);

        // Only the label changes; the click handler below still just dismisses.
        if (isClose) {//取消按钮文字改为'确定'
            btnCancel.setText(context.getString(R.string.common_confirm_text));
        }
        //设置字体
        btnUploadPhoto.setTypeface(FontManager.fontMedium);
        btnCancel.setTypeface(FontManager.fontMedium);

        // 设置按钮监听
        btnCancel.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                // Closes without notifying the caller, whichever label is shown.
                dismiss();
            }
        });

        // A null itemsOnClick leaves this button with no handler.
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
