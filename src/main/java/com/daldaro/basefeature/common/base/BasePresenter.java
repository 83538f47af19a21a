/*
 * Links a view to a model: the model is required and held strongly, and the view only through a
 * weak reference. detachView drops the view and calls the model's clear to end its subscriptions.
 */
package com.daldaro.basefeature.common.base;

import com.daldaro.basefeature.common.utils.Preconditions;

import java.lang.ref.WeakReference;

/**
 * BasePresenter  负责View和Model交互的类
 */
public abstract class BasePresenter<Model extends BaseModel, View extends BaseView> {


    protected final Model model;
    private WeakReference<View> viewRef;

    /**
     * Presenter持有Model
     *
     * @param model BaseModel
     */
    protected BasePresenter(Model model) {
        this.model =  (Model) Preconditions.checkNotNull(model, "model == null");
    }

    /**
     * @return View
     * <p/>操作View层调用
     */
    public View getView() {
        // Returns null once the view is detached or has been garbage collected, so callers must
        // check the result.
        return isViewAttached() ? viewRef.get() : null;
    }

    /** @param view 视图类交互的弱引用部分 * */
    public void attachView(View view) {
        Preconditions.checkNotNull(view, "view == null");
        viewRef = new WeakReference<>(view);
    }

    /** @return 是否持有视图弱引用 * */
    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }


    /** 断开视图与弱引用绑定 * */
    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
        model.clear();
    }
}
