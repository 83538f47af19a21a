/*
 * Base fragment that inflates the layout from getLayoutId, passes the inflated root to initViews
 * once the view exists, and keeps the host activity from either onAttach overload. It also keeps
 * the fragment's hidden flag across recreation: onSaveInstanceState stores it and onCreate replays
 * hide or show in a transaction, so a restored fragment keeps its earlier visibility.
 */
package com.daldaro.livefeature.common.base.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends StatedFragment {


    protected Activity activity;

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast needs the fragment to be attached to an Activity; any other Context here throws
        // ClassCastException.
        activity = (Activity) context;
    }


    /**
     * 获取布局文件id
     */
    abstract protected int getLayoutId();


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews(view);
    }


    protected void initViews(View rootView) {


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //恢复状态
        if (null != savedInstanceState) {
            boolean isHiddenPre = savedInstanceState.getBoolean("STATE_SAVE_IS_HIDDEN");
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isHiddenPre) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {//保存状态
        super.onSaveInstanceState(outState);
        //保存自己的状态，这个状态不能在创建试图的时候恢复，应该放在onCreate中恢复
        outState.putBoolean("STATE_SAVE_IS_HIDDEN", isHidden());
    }

}
