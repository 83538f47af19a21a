/*
 * A bottom-style dialog that holds caller-supplied views in a content area over a full-width
 * backdrop. The constructor inflates the layout and wires the clicks, addContent fills the content
 * area, and show() widens the window and moves it before applying the window animation. Tapping
 * the backdrop or the cancel text closes the dialog and reports orientation 0 to the optional
 * callback.
 */
package com.daldaro.livefeature.modules.mobilelive.weight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.commlibrary.utils.DisplayUtils;
import com.daldaro.livefeature.R;
import com.daldaro.livefeature.common.callback.OrientationCallback;

/**
 * The context passed to the constructor must be an Activity, because show() casts it to get the
 * window manager.
 */
public class DialogCommView extends Dialog implements View.OnClickListener {

    private Window       window        = null;
    private Context context;
    private TextView     cancelView;
    //内容布局
    private LinearLayout contentLayout;
    //半透视背景布局
    private RelativeLayout allLayout;

    /**
     * Optional callback; it is null until setCallback is called, and onClick then skips it.
     */
    private OrientationCallback callback;

    public DialogCommView(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    /**
     * The constructor calls this method, so the content views exist before addContent can run.
     * Calling it again would inflate and set a new layout and drop views added earlier.
     */
    public void initViews() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.livefeature_dialog_comm, null);
        cancelView = contentView.findViewById(R.id.tv_cancle);
        cancelView.setOnClickListener(this);

        allLayout = contentView.findViewById(R.id.rl_all);
        allLayout.setOnClickListener(this);

        contentLayout = contentView.findViewById(R.id.ll_content);

        setContentView(contentView);
    }

    /**
     * Views are appended in call order to the content layout. A view that already has a parent
     * would be rejected by addView.
     */
    public void addContent(View view) {
        contentLayout.addView(view);
    }

    public void setCallback(OrientationCallback callback) {
        this.callback = callback;
    }

    @ClickTrack
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The backdrop and the cancel text both dismiss the dialog. Clicks on any other view that
        // gets this listener are ignored.
        if (id == R.id.rl_all || id == R.id.tv_cancle) {
            dismiss();
            if (callback != null) {
                // The callback is told 0 after the dismiss, each time the dialog is closed this
                // way.
                callback.onOrientationChanged(0);
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // The window attributes are read after super.show(), so the changes below apply to a
        // window that already exists.
        WindowManager m = ((Activity) context).getWindowManager();
        window = getWindow();
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        Display d = m.getDefaultDisplay();  //获取屏幕宽、高
        p.width = d.getWidth();    //宽度设置为屏幕的
        //对话框向上偏移
        p.y = -DisplayUtils.getStatusBarHeight(context);
        window.setAttributes(p);     //设置生效
        //添加动画
        window.setWindowAnimations(R.style.dialogWindowAnim);
    }
}
