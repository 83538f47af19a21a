/*
 * Base fragment that inflates the subclass layout, binds ButterKnife views to it and keeps its
 * hidden or shown state across recreation. The flag written in onSaveInstanceState is read back in
 * onCreate and applied through a fragment transaction. Views are bound in onCreateView, handed to
 * initViews in onViewCreated and unbound in onDestroyView.
 */
package com.daldaro.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseAppFragment extends Fragment {

    protected Activity activity;
    private Unbinder unbinder;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context is not an Activity.
        this.activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // A missing key reads as false, so the fragment is shown.
            boolean isHidden = savedInstanceState.getBoolean("STATE_SAVE_IS_HIDDEN");
            FragmentTransaction ft = getFragmentManager().beginTransaction();// 开启事务
            if (isHidden) {
                ft.hide(this);// 隐藏fragment
            } else {
                ft.show(this);// 显示fragment
            }
            ft.commit();// 提交事务
        }
    }

    /**
     * 加载布局
     */
    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("STATE_SAVE_IS_HIDDEN", isHidden());
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        initViews(contentView);
    }

    /**
     * 初始化view
     */
    protected void initViews(View contentView) {

    }
}
