/*
 * Keeps up to four children, a content view and loading, retry and empty views, and the show
 * methods make one of them visible and set the others to GONE. The constructor installs a centred
 * ProgressBar and two centred texts. Each setter removes the earlier view of the same role before
 * adding the new one. New state views start hidden, so one of the show methods must be called to
 * display anything.
 */
package com.daldaro.basefeature.common.widget.loadandretry;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daldaro.basefeature.R;

/**
 * Holds a content view and its loading, retry and empty views, and shows one of them at a time.
 * Where no view is given, a plain progress bar and plain texts stand in.
 */
public class LoadingAndRetryLayout extends FrameLayout {

    private View loadingView;
    private View retryView;
    private View emptyView;
    private View contentView;
    /**
     * Used by the layout-id setters, which inflate against this frame without attaching. replace
     * then gives the view MATCH_PARENT params, so the inflated root's own layout size is not kept.
     */
    private final LayoutInflater inflater;

    public LoadingAndRetryLayout(Context context) {
        this(context, null);
    }

    public LoadingAndRetryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        ProgressBar progressBar = new ProgressBar(context);
        // Only the default loading view keeps its own params, wrapped and centred; every other
        // view set here fills the frame.
        setLoadingView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setRetryView(textView(R.string.bf_load_retry));
        setEmptyView(textView(R.string.bf_load_empty));
    }

    private TextView textView(int textRes) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(textRes);
        return textView;
    }

    /**
     * Swaps one state view for another. It returns the new view so the caller can store it in the
     * matching field, and null params mean fill the frame.
     */
    private View replace(View old, View view, LayoutParams params) {
        if (old != null) {
            removeView(old);
        }
        if (params == null) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        addView(view, params);
        // The new view is hidden even if its role is showing now; for example, replacing the retry
        // view while retry is shown leaves nothing visible until showRetry is called again.
        view.setVisibility(GONE);
        return view;
    }

    private void setLoadingView(View view, LayoutParams params) {
        loadingView = replace(loadingView, view, params);
    }

    public View setLoadingView(int layoutId) {
        return setLoadingView(inflater.inflate(layoutId, this, false));
    }

    public View setLoadingView(View view) {
        loadingView = replace(loadingView, view, null);
        return loadingView;
    }

    public View setRetryView(int layoutId) {
        return setRetryView(inflater.inflate(layoutId, this, false));
    }

    public View setRetryView(View view) {
        retryView = replace(retryView, view, null);
        return retryView;
    }

    public View setEmptyView(int layoutId) {
        return setEmptyView(inflater.inflate(layoutId, this, false));
    }

    public View setEmptyView(View view) {
        emptyView = replace(emptyView, view, null);
        return emptyView;
    }

    public View setContentView(View view) {
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        // Index 0 puts the content beneath the state views in the frame's drawing order.
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return contentView;
    }

    public View getLoadingView() {
        return loadingView;
    }

    public View getRetryView() {
        return retryView;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Null views are skipped. If the view to show is null, for example showContent before any
     * setContentView, every view ends up hidden.
     */
    private void show(View shown) {
        View[] views = {loadingView, retryView, emptyView, contentView};
        for (View view : views) {
            if (view != null) {
                view.setVisibility(view == shown ? VISIBLE : GONE);
            }
        }
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showRetry() {
        show(retryView);
    }

    /**
     * Shows the retry view with the message, where the retry view is a text.
     */
    public void showErrorMessage(String message) {
        // Only a retry view that is a TextView takes the message. A custom retry layout, or a null
        // message, leaves the shown text as it was.
        if (retryView instanceof TextView && message != null) {
            ((TextView) retryView).setText(message);
        }
        show(retryView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showContent() {
        show(contentView);
    }
}
