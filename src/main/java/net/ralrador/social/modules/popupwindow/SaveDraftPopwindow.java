/*
 * Shows a bottom window asking whether to save a draft, abandon it or cancel. Save and abandon
 * forward to a DraftActionListener without dismissing, which leaves the caller to close the window
 * after acting, while cancel only dismisses. The constructor inflates and looks up the buttons
 * first, then attaches fonts and listeners, then configures the window. Each step relies on fields
 * set by the step before.
 */
package net.ralrador.social.modules.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.daldaro.commlibrary.listener.NoDoubleClickListener;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.FontManager;

/**
 * 保存草稿
 */
public class SaveDraftPopwindow extends PopupWindow {

    private Button saveButton;
    private Button abandonButton;
    private Button cancelButton;
    private View contentView;

    public SaveDraftPopwindow(Context context, DraftActionListener listener) {
        super(context);

        initViews(context);
        bindListeners(context, listener);
        configureWindow();
    }

    private void configureWindow() {
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popwin_anim_style);

        update();
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0));
    }

    private void initViews(Context context) {
        // 获取布局文件
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popupwindow_save_draft, null);

        saveButton = (Button) contentView.findViewById(R.id.bt_pop_draft_save);
        abandonButton = (Button) contentView.findViewById(R.id.bt_pop_draft_abandon);
        // These ids must exist in popupwindow_save_draft, or the font calls in bindListeners fail
        // on null.
        cancelButton = (Button) contentView.findViewById(R.id.bt_pop_draft_cancle);
    }

    private void bindListeners(Context context, final DraftActionListener listener) {
        //设置字体
        saveButton.setTypeface(FontManager.fontNormal);
        abandonButton.setTypeface(FontManager.fontNormal);
        cancelButton.setTypeface(FontManager.fontNormal);

        saveButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // A null listener makes save and abandon do nothing, and the window stays open.
                if (listener != null) {
                    listener.onSave();
                }
            }
        });
        abandonButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (listener != null) {
                    listener.onAbandon();
                }
            }
        });
        // Cancel never reaches the listener.
        cancelButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Callbacks for the save and abandon buttons; neither is followed by a dismiss here.
     */
    public interface DraftActionListener {
        void onSave();

        void onAbandon();
    }
}
