/*
 * Shows a bottom picker for a live-broadcast start time, with save and cancel actions. Save reads
 * the date, hour and minute strings from LiveTimePicker and joins them into one string. It passes
 * that string to OnValiditySelectListener and then dismisses, while cancel dismisses without
 * calling the listener. bindListeners must run after the views are looked up, since it attaches
 * handlers to those fields.
 */
package net.ralrador.social.modules.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.comm.widget.LiveTimePicker;
import net.ralrador.social.modules.popupwindow.callback.OnValiditySelectListener;

/**
 * 直播时间选择
 */
public class LiveDatePopwindow extends PopupWindow {
    private LiveTimePicker timePicker;
    private TextView saveView;
    private TextView cancelView;
    private OnValiditySelectListener listener;

    public LiveDatePopwindow(Context context, OnValiditySelectListener dateSelectListener) {
        super(context);

        // May be null; save then only closes the window.
        this.listener = dateSelectListener;
        // 获取布局文件
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popupwindow_live_select_date, null);
        com.zhy.autolayout.utils.AutoUtils.auto(view);

        saveView = (TextView) view.findViewById(R.id.tv_save);
        cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        saveView.setTypeface(FontManager.fontNormal);
        cancelView.setTypeface(FontManager.fontNormal);
        timePicker = (LiveTimePicker) view.findViewById(R.id.livetimepicker);

        bindListeners();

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

    private void bindListeners() {
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        saveView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回date
                String date = timePicker.getDateString() + " " + timePicker.getHourString() + ":" + timePicker.getMinuteString();
                // With a null listener the choice is dropped, but the window still closes.
                if (listener != null) {
                    listener.onSelect(date);
                }
                dismiss();
            }
        });
    }
}
