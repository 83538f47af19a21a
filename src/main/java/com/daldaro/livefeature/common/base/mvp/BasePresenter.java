/*
 * Presenter base that needs a non-null model and holds its view only weakly, so a presenter
 * outliving the view does not keep it in memory. getView gives null once the view is detached or
 * collected; detachView also cancels the model's pending subscriptions.
 */
package com.daldaro.livefeature.common.base.mvp;

import com.daldaro.livefeature.common.util.Preconditions;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<Model extends BaseModel, View extends MvpView> {

    protected final Model model;

    private WeakReference<View> viewRef;

    protected BasePresenter(Model model) {
        this.model = Preconditions.checkNotNull(model, "model == null");
    }

    public View getView() {
        return isViewAttached() ? viewRef.get() : null;
    }

    public void attachView(View view) {
        Preconditions.checkNotNull(view, "view == null");
        viewRef = new WeakReference<>(view);
    }

    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
        model.clearSubscriptions();
    }
}
