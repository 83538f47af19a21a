package com.daldaro.basefeature.common.base.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Keeps view state in the arguments Bundle, which outlives the fragment's view, so a view rebuilt
 * from the back stack can restore it.
 */
public class StatedFragment extends Fragment {

    Bundle savedViewState;

    private void saveViewStateToArguments() {
        // Takes a new snapshot only while a view exists. Otherwise the last snapshot is written
        // again.
        if (getView() != null)
            savedViewState = createViewState();
        if (savedViewState != null) {
            //保存到Arguments中
            Bundle bundle = getArguments();
            // Without arguments nothing is stored, and a later restore falls back to initData.
            if (bundle != null)
                bundle.putBundle("internalSavedViewState8954201239547", savedViewState);
        }
    }

    private boolean restoreViewStateFromArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The key must match the one written in saveViewStateToArguments.
            savedViewState = bundle.getBundle("internalSavedViewState8954201239547");
            if (savedViewState != null) {
                restoreViewState();
                return true;
            }
        }
        return false;
    }

    private void restoreViewState() {
        if (savedViewState != null) {
            restoreState(savedViewState);
        }
    }


    /**
     * restores all view states and values that were stored by {@link #saveState(Bundle)}.
     */
    protected void restoreState(Bundle savedInstanceState) {

    }

    /**
     * called when no saved view state could be restored from the arguments.
     */
    protected void initData() {

    }

    private Bundle createViewState() {
        Bundle bundle = new Bundle();
        saveState(bundle);
        return bundle;
    }

    /**
     * stores all view states and values so restoreState can restore them.
     *
     * @param outState the bundle that will be stored in the arguments and passed to {@link #restoreState(Bundle)}
     */
    protected void saveState(Bundle outState) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs only when nothing was restored, so restored fragments keep their saved
        // data.
        if (!restoreViewStateFromArguments()) {
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // State is written both on view teardown and on instance save, so either path leaves the
        // current state in the arguments.
        saveViewStateToArguments();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveViewStateToArguments();
    }
}
