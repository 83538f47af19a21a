/*
 * Wraps a content view in a new FrameLayout that takes the view's place and layout params in its
 * parent. State views are added to that frame the first time each is needed. show() makes only the
 * chosen child visible and hides the rest. Layouts come from the callback, falling back to the
 * base layouts, and the retry and empty views are bound through the callback once, when created.
 * generate, attach, startLoading, showError, retry and showErrorMessage only forward to create or
 * to the show methods.
 */
package net.ralrador.social.comm.loadandretry;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.ralrador.social.R;

/**
 * Shows one of four states in place of a content view: loading, retry (a failed request, with a
 * view that asks again), empty (no data, with a message) and the content itself. The content view
 * is put into a frame that also holds the state views; for an activity it is the activity's
 * content.
 */
public class LoadAndRetryHelper {

    private final FrameLayout container;
    private final View contentView;
    private final LoadRetryCallback callback;
    private final LayoutInflater inflater;
    private View loadingView;
    private View retryView;
    private View emptyView;
    private CharSequence emptyDefaultText;

    private LoadAndRetryHelper(View content, LoadRetryCallback callback) {
        // A null callback becomes an empty subclass, so its defaults apply and later calls need no
        // null check. The defaults are layout id 0, a null view and binds that do nothing.
        this.callback = callback != null ? callback : new LoadRetryCallback() {
        };
        Context context = content.getContext();
        inflater = LayoutInflater.from(context);
        contentView = content;
        container = new FrameLayout(context);
        // Without a parent, the content only moves into the new frame, and the frame is attached
        // nowhere.
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent != null) {
            // The frame goes in at the content's index with the content's layout params, so the
            // parent's child order and sizing stay as they were.
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            parent.removeView(content);
            parent.addView(container, index, params);
        }
        container.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * @param target an Activity, a support Fragment or a View whose place the states take
     */
    public static LoadAndRetryHelper create(Object target, LoadRetryCallback callback) {
        View content;
        if (target instanceof Activity) {
            // The content is the first child of android.R.id.content, the view set with
            // setContentView. It must be set before this call, or the view is null.
            ViewGroup root = (ViewGroup) ((Activity) target).findViewById(android.R.id.content);
            content = root.getChildAt(0);
        } else if (target instanceof Fragment) {
            // A fragment's view exists only after onCreateView; an earlier call gets null.
            content = ((Fragment) target).getView();
        } else if (target instanceof View) {
            content = (View) target;
        } else {
            throw new IllegalArgumentException("the target must be an Activity, a Fragment or a View");
        }
        return new LoadAndRetryHelper(content, callback);
    }

    public static LoadAndRetryHelper generate(Object target, LoadRetryCallback callback) {
        return create(target, callback);
    }

    public static LoadAndRetryHelper attach(Object target, LoadRetryCallback callback) {
        return create(target, callback);
    }

    public View getContentView() {
        return contentView;
    }

    public void showLoading() {
        if (loadingView == null) {
            int id = callback.getLoadingLayoutId();
            // An id of 0 keeps base_loading. The view is inflated once and reused on later calls.
            loadingView = add(id != 0 ? id : R.layout.base_loading);
        }
        show(loadingView);
    }

    public void startLoading() {
        showLoading();
    }

    public void hideLoading() {
        showContent();
    }

    public void showRetry() {
        if (retryView == null) {
            int id = callback.getRetryLayoutId();
            retryView = add(id != 0 ? id : R.layout.base_retry);
            // Binding runs only after the first inflation, so listeners set there hold for every
            // later showRetry.
            callback.bindRetryEvent(retryView);
        }
        show(retryView);
    }

    public void showError() {
        showRetry();
    }

    /**
     * Asks again: shows the loading state until the screen's request answers.
     */
    public void retry() {
        showLoading();
    }

    public void showEmpty() {
        showEmpty(null);
    }

    /**
     * Shows the empty state; a message given replaces the default text of the empty view.
     */
    public void showEmpty(String message) {
        if (emptyView == null) {
            View view = callback.generateEmptyLayout();
            if (view == null) {
                int id = callback.emptyLayoutId();
                // Inflated against the frame for its layout params but not attached by inflate;
                // addView below attaches it.
                view = inflater.inflate(id != 0 ? id : R.layout.base_empty, container, false);
            }
            emptyView = view;
            container.addView(emptyView);
            callback.setEmptyEvent(emptyView);
            TextView defaultText = (TextView) emptyView.findViewById(R.id.tv_empty_message);
            // Keeps the first text of tv_empty_message, so showEmpty() without a message can
            // restore it after a custom one.
            emptyDefaultText = defaultText != null ? defaultText.getText() : null;
        }
        TextView text = (TextView) emptyView.findViewById(R.id.tv_empty_message);
        if (text != null) {
            // A null or empty message falls back to the kept default. For example, showEmpty("No
            // posts") and then showEmpty() shows the default again.
            text.setText(TextUtils.isEmpty(message) ? emptyDefaultText : message);
        }
        show(emptyView);
    }

    public void showErrorMessage(String message) {
        showEmpty(message);
    }

    public void showContent() {
        show(contentView);
    }

    private View add(int layoutId) {
        View view = inflater.inflate(layoutId, container, false);
        container.addView(view);
        return view;
    }

    private void show(View shown) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            // Compares by identity across all children, content included, so only the given view
            // is VISIBLE and every other child is GONE.
            child.setVisibility(child == shown ? View.VISIBLE : View.GONE);
        }
    }
}
