/*
 * Inflates the layout id a subclass supplies, keeps the host activity, and saves whether the
 * fragment was hidden so that a recreated instance is shown or hidden the same way. The hidden
 * flag is written in onSaveInstanceState after StatedFragment stores its view state, and it is
 * read back in onCreate.
 */
package com.daldaro.basefeature.common.base.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daldaro.commlibrary.log.Logger;

public abstract class BaseFragment extends StatedFragment {
    protected Activity activity;

    protected abstract int getLayoutId();

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails with ClassCastException if the host context is not an Activity.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean("STATE_SAVE_IS_HIDDEN");
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            // Allowing state loss keeps this commit from throwing if the manager has already saved
            // its state.
            ft.commitAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container.
        View view = inflater.inflate(getLayoutId(), container, false);
        Logger.debug("BaseFragment","----onCreateView");
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("STATE_SAVE_IS_HIDDEN", isHidden());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Logger.debug("BaseFragment","----onViewCreated");
        initView(view);
    }

    protected void initView(View view) {

    }
}
