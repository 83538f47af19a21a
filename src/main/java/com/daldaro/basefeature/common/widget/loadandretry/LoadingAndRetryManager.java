/*
 * Wraps an Activity's content, a Fragment's parent's first child, or a given View in a
 * LoadingAndRetryLayout placed at the same spot in the parent. This lets the loading, empty, retry
 * and content states be switched on one view. The constructor finds the parent and the old
 * content, swaps in the layout with the old content's layout params, then moves the old content
 * inside it. It fills the loading, empty and retry slots from the adapter or, failing that, from
 * the static shared ids. The show methods only delegate to the layout stored in the layout field,
 * which is set at the end of the constructor.
 */
package com.daldaro.basefeature.common.widget.loadandretry;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 对于状态更改的管理
 */

public class LoadingAndRetryManager {
    // share layout
    public static int loadingLayoutId = 0;
    /**
     * Like loadingLayoutId, retryLayoutId and emptyLayoutId are fallbacks read only when the
     * adapter offers neither an id nor a view for that state, and 0 means no fallback. Being
     * static, one assignment affects every manager built afterwards.
     */
    public static int retryLayoutId = 0;
    public static int emptyLayoutId = 0;
    public LoadingAndRetryLayout layout;

    /**
     * 默认状态,无action处理,所以你应该在{@link #wrap(Object, LoadingAndRetryAdapter)}的时候
     * 实现你自己的LoadingAndRetryAdapter
     */
    public LoadingAndRetryAdapter defaultListener = new LoadingAndRetryAdapter() {
        @Override
        public void onRetry(View view) {
        }
    };

    /**
     * A null listener is replaced by defaultListener, so every later adapter call has a target.
     */
    public LoadingAndRetryManager(Object object, LoadingAndRetryAdapter listener) {

        if (listener == null) {
            listener = defaultListener;
        }
        // 1.获取相关容器 / 获取上下文
        View oldContent;
        ViewGroup contentParent;
        Context context;
        int index = 0;

        if (object instanceof Activity) {
            Activity activity = (Activity) object;
            context = activity;
            contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        } else if (object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            FragmentActivity activity = fragment.getActivity();
            View rootView = fragment.getView();
            // The Fragment must already have a view with a parent, because that parent becomes the
            // container.
            contentParent = (ViewGroup) rootView.getParent();
            context = activity;
        } else if (object instanceof View) {
            View rootView = (View) object;
            contentParent = (ViewGroup) rootView.getParent();
            context = rootView.getContext();
        } else {
            throw new IllegalArgumentException("the argument's type must be Fragment or Activity: init(context)");
        }

        int contentParentChildCount = contentParent.getChildCount();
        if (object instanceof View) {
            oldContent = (View) object;
            // Linear search for the given view among the parent's children. For example, with
            // three children and the view at position 2, index ends at 2 and the wrapper is
            // inserted there.
            for (; index < contentParentChildCount; index++) {
                if (contentParent.getChildAt(index) == oldContent) {
                    break;
                }
            }
            // 未找到时放在第一个位置
            if (index >= contentParentChildCount) {
                index = 0;
            }
        } else {
            // For Activity and Fragment the parent's first child is taken as the content, and
            // index stays 0.
            oldContent = contentParent.getChildAt(0);
        }
        // 父容器移除contentView
        contentParent.removeView(oldContent);
        // 真正包裹contentView的layout
        LoadingAndRetryLayout layout = new LoadingAndRetryLayout(context);
        // contentViewLayoutParams保存原有view布局
        ViewGroup.LayoutParams contentViewLayoutParams = oldContent.getLayoutParams();
        // 将定制的layout添加进父容器
        contentParent.addView(layout, index, contentViewLayoutParams);

        // 2.初始化工作
        applyLoadingLayout(listener, layout);
        // Slots are filled in the order loading, empty, retry, and all before the old content is
        // moved into the layout.
        applyEmptyLayout(listener, layout);
        applyRetryLayout(listener, layout);
        // 2.1 update contentView
        layout.setContentView(oldContent);

        // These hooks run once, at wrap time, after every slot and the content are set. onRetry
        // therefore receives the retry view here, not on a user action.
        listener.onRetry(layout.getRetryView());
        listener.onLoadingViewShown(layout.getLoadingView());
        listener.onEmptyViewShown(layout.getEmptyView());
        this.layout = layout;
    }

    /**
     * Priority is adapter layout id, then adapter view, then the static loadingLayoutId. For
     * example, an adapter returning id 0 and a non-null view gets setLoadingView(view). With none
     * of them, the slot is left untouched. The retry and empty variants below follow the same
     * order.
     */
    private void applyLoadingLayout(LoadingAndRetryAdapter adapter, LoadingAndRetryLayout layout) {
        if (adapter.hasLoadingLayout()) {
            int loadingLayoutId = adapter.getLoadingLayoutId();
            if (loadingLayoutId != 0) {
                layout.setLoadingView(loadingLayoutId);
            } else {
                layout.setLoadingView(adapter.getLoadingView());
            }
        } else {
            if (LoadingAndRetryManager.loadingLayoutId != 0) {
                layout.setLoadingView(LoadingAndRetryManager.loadingLayoutId);
            }
        }
    }

    private void applyRetryLayout(LoadingAndRetryAdapter adapter, LoadingAndRetryLayout layout) {
        if (adapter.hasRetryLayout()) {
            int retryLayoutId = adapter.getRetryLayoutId();
            if (retryLayoutId != 0) {
                layout.setRetryView(retryLayoutId);
            } else {
                layout.setRetryView(adapter.getRetryView());
            }
        } else {
            if (LoadingAndRetryManager.retryLayoutId != 0) {
                layout.setRetryView(LoadingAndRetryManager.retryLayoutId);
            }
        }
    }

    private void applyEmptyLayout(LoadingAndRetryAdapter adapter, LoadingAndRetryLayout layout) {
        if (adapter.hasEmptyLayout()) {
            int emptyLayoutId = adapter.getEmptyLayoutId();
            if (emptyLayoutId != 0) {
                layout.setEmptyView(emptyLayoutId);
            } else {
                layout.setEmptyView(adapter.getEmptyView());
            }
        } else {
            if (LoadingAndRetryManager.emptyLayoutId != 0) {
                layout.setEmptyView(LoadingAndRetryManager.emptyLayoutId);
            }
        }
    }

    /**
     * Same as calling the constructor directly.
     */
    public static LoadingAndRetryManager wrap(Object object, LoadingAndRetryAdapter listener) {
        return new LoadingAndRetryManager(object, listener);
    }

    public void showLoading() {
        layout.showLoading();
    }

    public void showErrorMessage(String msg) {
        layout.showErrorMessage(msg);
    }

    public void showEmpty() {
        layout.showEmpty();
    }

    public void showRetry() {
        layout.showRetry();
    }

    public void showContent() {
        layout.showContent();
    }

}
