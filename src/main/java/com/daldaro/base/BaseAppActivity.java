package com.daldaro.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base activity whose onCreate calls the subclass hooks in a fixed order, from window setup
 * through layout, binding, views, listeners, bundle handling, data and loading.
 */
public abstract class BaseAppActivity extends AppCompatActivity {

    protected ActionBar      actionBar;

    private Unbinder unbinder;

    public void navigateTo(Class mClass, Bundle args) {
        Intent intent = new Intent(this, mClass);
        if (args != null) {
            intent.putExtras(args);
        }
        this.startActivity(intent);
    }

    public void navigateToForResult(Class mClass, Bundle args, int reqCode) {
        Intent intent = new Intent(this, mClass);
        if (args != null) {
            intent.putExtras(args);
        }
        this.startActivityForResult(intent, reqCode);
    }

    /**
     * 初始化view
     */
    protected abstract void initViews();

    /**
     * 初始化view的各种事件
     */
    protected void initListeners() {
    }

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 设置view的一些自带的事件
     */
    protected void initEvents() {
    }

    /**
     * 加载布局
     */
    protected abstract int getLayoutId();

    /**
     * bundle传参处理
     */
    protected void initFromBundle(Bundle savedInstanceState) {
    }

    /**
     * 请求数据
     */
    protected abstract void loadData();

    protected boolean hasActionBar() {
        return true;
    }

    /**
     * 初始化 from activity bundle or fragment
     */
    protected void initBundle(Bundle bundle) {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // drop the saved fragment state so fragments are not restored
        if (savedInstanceState != null) {
            // This has to happen before super.onCreate, because that call is where the support
            // fragment manager reads the saved state.
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        // The bundle is null on a first launch. After a recreation it no longer holds the fragment
        // state.
        initBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        configureWindow();
        if (!hasActionBar()) {
            // A window feature has to be requested before setContentView, so this step cannot move
            // below the layout call.
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setElevation(0);
            }
            setupActionBar(actionBar);
        }
        beforeSetContentView();
        // If the layout id is 0, setContentView is skipped and the subclass has to supply its
        // content some other way.
        if (getLayoutId() != 0)
            setContentView(getLayoutId());
        // Bound fields are set before initViews, so every hook from there on can use them.
        unbinder = ButterKnife.bind(this);
        initViews();
        initListeners();
        initEvents();
        initFromBundle(savedInstanceState);
        initData();
        loadData();
    }

    protected void beforeSetContentView() {
    }

    protected void setupActionBar(ActionBar actionBar) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is assigned only in onCreate.
        unbinder.unbind();
    }

    protected void configureWindow() {
    }
}
