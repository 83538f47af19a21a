/*
 * Shows a bottom window holding a brightness slider and a cancel button. The slider starts at the
 * current screen brightness and reports changes to the caller's IndexListener. The constructor
 * must inflate the views first, then attach fonts and listeners, then configure the window, since
 * each step uses fields set by the one before.
 */
package net.ralrador.social.modules.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldaro.commlibrary.log.Logger;

import net.ralrador.social.R;
import net.ralrador.social.comm.listener.IndexListener;
import net.ralrador.social.comm.utils.AppUtil;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.comm.widget.SlidViewTextface;

/**
 * 亮度设置
 */
public class BrightnessPopwindow extends PopupWindow {

    private Button cancelButton;
    private SlidViewTextface brightnessSlider;
    private View contentView;
    private TextView typefaceView;
    /**
     * True only while the cancel button's dismiss() call is running, so code that checks
     * isDismissedByUser() during that dismissal can tell it apart from other ways of closing.
     */
    private boolean dismissedByUser;

    public BrightnessPopwindow(Context context, IndexListener listener) {
        super(context);

        initViews(context);
        bindEvents(context, listener);
        configureWindow();
    }

    private void bindEvents(Context context, IndexListener listener) {
        //设置字体
        cancelButton.setTypeface(FontManager.fontNormal);
        brightnessSlider.setBackBitmap(R.mipmap.set_text_line_down, true);

        //设置初始亮度
        applyInitialBrightness(context);

        // 设置按钮监听
        cancelButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                dismissedByUser = true;
                dismiss();
                // Resetting at once means any later dismissal not started by the cancel button
                // reads false.
                dismissedByUser = false;
            }
        });

        brightnessSlider.setOnstatueLightChangeListener(listener);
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
        contentView = inflater.inflate(R.layout.popupwindow_set_light, null);

        brightnessSlider = (SlidViewTextface) contentView.findViewById(R.id.slidView_text);
        typefaceView = (TextView) contentView.findViewById(R.id.tv_string_typeface);
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
    }

    /**
     * 设置初始亮度
     */
    public void applyInitialBrightness(Context context) {
            int brightNess = AppUtil.getScreenBrightness(context);
            // AppUtil.toPercent converts the raw value from AppUtil.getScreenBrightness to the
            // slider's progress scale. Calling this method again after brightness changes
            // elsewhere resyncs the slider.
            brightnessSlider.setProgress(AppUtil.toPercent(brightNess));
            Logger.log("jdoe.......初始化亮度保存的亮度......", "...." + brightNess);
    }

    public boolean isDismissedByUser() {
        return dismissedByUser;
    }
}
