/*
 * Keeps a custom view state in the fragment's own arguments bundle, so it outlives the view while
 * the fragment sits on the back stack and is saved along with the arguments. On onDestroyView and
 * onSaveInstanceState a fresh bundle is filled by the subclass through onSaveViewState and stored
 * under a private key. In onActivityCreated that bundle is read back and passed to
 * onRestoreViewState, or onViewStateReady runs when there is none.
 */
package com.daldaro.livefeature.common.base.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class StatedFragment extends Fragment {
    private final static String ARGUMENT_SAVED_STATE = "internalSavedViewState8954201239547";

    Bundle savedViewState;

    private void saveViewStateToArguments() {
        //①保存所有需要恢复的对象相应的Bundle
        //bundle是可以存储在onDestrop去存的
        if (getView() != null) {
            // Only rebuilt while a view exists; when onSaveInstanceState comes after
            // onDestroyView, the bundle built at view destruction is kept and written again.
            savedViewState = buildViewState();
        }
        //②将Bundle存储在fargment的Arguments中
        if (savedViewState != null) {
            Bundle bundle = getArguments();
            // Without arguments set on the fragment there is nowhere to put the bundle, and the
            // view state is lost.
            if (bundle != null) {
                bundle.putBundle(StatedFragment.ARGUMENT_SAVED_STATE,
                        savedViewState);
            }
        }
    }

    private boolean restoreViewStateFromArguments() {
        //①获取fragment传入的Arguments
        Bundle bundle = getArguments();
        if (bundle != null) {
            //②获取fragment的Bundle
            savedViewState = bundle.getBundle(StatedFragment.ARGUMENT_SAVED_STATE);
            //③执行恢复
            if (savedViewState != null) {
                applyRestoredState();
                return true;
            }
        }

        return false;
    }

    /**
     * Called from onActivityCreated
     */
    private void applyRestoredState() {
        if (savedViewState != null) {
            onRestoreViewState(savedViewState);
        }
    }

    private Bundle buildViewState() {
        //build新的bundle,put进去
        Bundle result = new Bundle();
        onSaveViewState(result);
        return result;
    }

    /**
     * Save view state to bundle in this method.
     */
    protected void onSaveViewState(Bundle bundle) {

    }

    /**
     * Restore state of view here.
     */
    protected void onRestoreViewState(Bundle bundle) {

    }

    protected void onViewStateReady() {

    }

    /**
     * 在Fragment处于活动状态（执行onResume()方法）前，Activity一定先出于活动状态
     * 或者onCreate()已经执行过了,这时候我们可以安全的使用难道Activity中的view
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        //①一定要先执行父类
        super.onActivityCreated(savedInstanceState);
        //②restore state 如果没有这一步就不能恢复状态
        if (!restoreViewStateFromArguments()) {
            // Runs only when no stored bundle is found, as on first creation, so subclasses can do
            // fresh setup here instead of restoring.
            onViewStateReady();
        }
    }

    /**
     * 在Fragment处于活动状态（执行onResume()方法）的时候，它所依赖的Activity一定先出于活动状态
     * <p>
     * onDestroyView是在onDestroy之前被会调的。且中间没有stop，正因为如此在后面的onDestroy回调中，
     * 就不能再访问view对象了，这时候需要在onDestroyView中先把view对象比如里面的某些对象保存
     * 而mState的保存由系统完成
     * <p>
     * 而且这个方法就算你被移除，或者被放入后退栈中，它都会被调用
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //save
        saveViewStateToArguments();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //执行父类，放入状态参数（View state）
        super.onSaveInstanceState(outState);
        saveViewStateToArguments();

    }
}
