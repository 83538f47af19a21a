/*
 * Shows a bottom delete-or-cancel window for one comment, identified by a position the caller
 * stores with setPosition before showing it. Pressing delete hands that position to the
 * CommentDeleteListener set through setDeleteListener. The window does not dismiss itself on
 * delete, so the listener must close it, while cancel just dismisses.
 */
package net.ralrador.social.modules.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.FontManager;

/**
 * 评论删除
 */
public class CommentDeletePopwindow extends PopupWindow {

    /**
     * Defaults to 0 if setPosition is never called, and keeps its value across repeated showings
     * until it is set again.
     */
    private int position;
    private CommentDeleteListener listener;

    public CommentDeletePopwindow(Context context) {
        super(context);

        // 获取布局文件
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popupwindow_comment_delete, null);

        Button btnDelete = (Button) view
                .findViewById(R.id.btn_delete);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);

        //设置字体
        btnDelete.setTypeface(FontManager.fontMedium);
        btnCancel.setTypeface(FontManager.fontMedium);

        // 设置按钮监听
        btnCancel.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                dismiss();
            }
        });

        btnDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, delete does nothing and the window stays open.
                if (listener != null) {
                    listener.onDelete(position);
                }
            }
        });

        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Together with the transparent background set below, this lets a touch outside the window
        // close it.
        this.setOutsideTouchable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popwin_anim_style);

        update();
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));

    }

    /**
     * Call this before showing, so the delete callback reports the intended comment.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public interface CommentDeleteListener {
        void onDelete(int position);
    }

    public void setDeleteListener(CommentDeleteListener listener) {
        this.listener = listener;
    }
}
