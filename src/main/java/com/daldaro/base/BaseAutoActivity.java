package com.daldaro.base;

import android.os.Bundle;
import android.view.WindowManager;

import com.daldaro.commlibrary.activity.ActivityStack;
import com.daldaro.commlibrary.statusbar.StatusBarUtil;

/**
 * Base activity of the app and the feature modules. It adds to the BaseAppActivity template the hooks that run
 * around it, in this order: applyTheme, initState, readIntentExtras, then BaseAppActivity.onCreate (window,
 * action bar, initStatusBar, the layout followed by initContentView and initTitleBar, initViews ... loadData),
 * then afterCreate. Each activity is kept in ActivityStack from onCreate to onDestroy.
 */
public abstract class BaseAutoActivity extends BaseAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityStack.getInstance().addActivity(this);
        // The theme has to be set before any view is created.
        applyTheme();
        initState(savedInstanceState);
        readIntentExtras();
        super.onCreate(savedInstanceState);
        afterCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
    }

    /**
     * 设置主题，在创建任何 view 之前
     */
    protected void applyTheme() {
    }

    /**
     * 处理保存的状态，在 super.onCreate 之前
     */
    protected void initState(Bundle savedInstanceState) {
    }

    /**
     * 读取启动参数，在 super.onCreate 之前
     */
    protected void readIntentExtras() {
    }

    /**
     * onCreate 的最后一步
     */
    protected void afterCreate(Bundle savedInstanceState) {
    }

    /**
     * 是否全屏（隐藏状态栏）
     */
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * 是否使用沉浸（半透明）状态栏
     */
    protected boolean isImmersiveStatusBar() {
        return false;
    }

    /**
     * 设置状态栏，在加载布局之前
     */
    protected void initStatusBar() {
        if (isImmersiveStatusBar()) {
            StatusBarUtil.setTranslucent(this);
        }
    }

    /**
     * 布局加载之后调整布局
     */
    protected void initContentView() {
    }

    /**
     * 布局加载之后设置标题栏，在 initViews 之前
     */
    protected void initTitleBar() {
    }

    @Override
    protected void configureWindow() {
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void beforeSetContentView() {
        initStatusBar();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initContentView();
        initTitleBar();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void loadData() {
    }
}
