/*
 * Builds the header and footer views lazily on their first get, then moves them through their
 * states: each header method sets the status text, and the refreshing and loading states start one
 * rotation on the header or footer spinner. The header methods use views that only
 * getRefreshHeaderView finds, so it must run before any of them, while the footer methods do
 * nothing until a footer exists. The optional callback supplies the last-refresh time and is told
 * when a refresh ends.
 */
package net.ralrador.social.comm.refreshlayout;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import net.ralrador.social.R;
import net.ralrador.social.comm.refreshlayout.callback.RefreshCallback;

/**
 * The header and footer of a {@link BGARefreshLayout}: the pull-down header shows the refresh status and, through the
 * {@link RefreshCallback}, the time of the last refresh; the footer shows the loading-more spinner.
 */
public class RefreshViewHolder {
    protected Context mContext;
    private final boolean mIsLoadingMoreEnabled;
    private final RefreshCallback mRefreshCallback;

    private View mRefreshHeaderView;
    private TextView mHeaderStatusTv;
    private TextView mHeaderTimeTv;
    private ImageView mHeaderChrysanthemumIv;

    private View mLoadMoreFooterView;
    private ImageView mFooterChrysanthemumIv;

    /**
     * Loaded once in the constructor and used by both spinners, so the header and the footer share
     * one animation instance.
     */
    private Animation mRotateAnimation;

    public RefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        this(context, isLoadingMoreEnabled, null);
    }

    public RefreshViewHolder(Context context, boolean isLoadingMoreEnabled, RefreshCallback refreshCallback) {
        mContext = context;
        mIsLoadingMoreEnabled = isLoadingMoreEnabled;
        mRefreshCallback = refreshCallback;
        mRotateAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_pull_down_circle);
    }

    public boolean isLoadingMoreEnabled() {
        return mIsLoadingMoreEnabled;
    }

    public View getRefreshHeaderView() {
        if (mRefreshHeaderView == null) {
            mRefreshHeaderView = View.inflate(mContext, R.layout.view_refresh_header_normal, null);
            mHeaderStatusTv = (TextView) mRefreshHeaderView.findViewById(R.id.tv_normal_refresh_header_status);
            mHeaderTimeTv = (TextView) mRefreshHeaderView.findViewById(R.id.tv_time);
            mHeaderChrysanthemumIv = (ImageView) mRefreshHeaderView.findViewById(R.id.iv_normal_refresh_header_chrysanthemum);
            // With no callback nothing would ever fill the time text, so it stays hidden for the
            // life of this header.
            if (mRefreshCallback == null) {
                mHeaderTimeTv.setVisibility(View.GONE);
            }
            // Runs after the views are found, so a new header starts in the pull-down state with
            // the time already bound.
            changeToIdle();
        }
        return mRefreshHeaderView;
    }

    public View getLoadMoreFooterView() {
        if (!mIsLoadingMoreEnabled) {
            // Null means the layout gets no footer, and the footer spinner then stays null, which
            // the loading-more methods check for.
            return null;
        }
        if (mLoadMoreFooterView == null) {
            mLoadMoreFooterView = View.inflate(mContext, R.layout.app_refresh_footer, null);
            mFooterChrysanthemumIv = (ImageView) mLoadMoreFooterView.findViewById(R.id.iv_normal_refresh_footer_chrysanthemum);
        }
        return mLoadMoreFooterView;
    }

    /** The header is hidden: status back to "pull down", time of the last refresh read anew. */
    public void changeToIdle() {
        // Throws a NullPointerException if called before getRefreshHeaderView, since the header
        // views are still null then.
        mHeaderStatusTv.setText(R.string.pull_to_refresh);
        mHeaderChrysanthemumIv.clearAnimation();
        bindStatusText();
    }

    public void changeToPullDown() {
        mHeaderStatusTv.setText(R.string.pull_to_refresh);
    }

    public void changeToReleaseRefresh() {
        mHeaderStatusTv.setText(R.string.release_to_refresh);
    }

    public void changeToRefreshing() {
        mHeaderStatusTv.setText(R.string.shared_ptr_refreshing);
        mHeaderChrysanthemumIv.startAnimation(mRotateAnimation);
    }

    /** A refresh has ended: the callback records its time. */
    public void onEndRefreshing() {
        mHeaderChrysanthemumIv.clearAnimation();
        if (mRefreshCallback != null) {
            // Called before changeToIdle so that the time it records is what bindStatusText shows
            // next.
            mRefreshCallback.onRefreshReset();
        }
        changeToIdle();
    }

    public void changeToLoadingMore() {
        if (mFooterChrysanthemumIv != null) {
            mFooterChrysanthemumIv.startAnimation(mRotateAnimation);
        }
    }

    public void onEndLoadingMore() {
        if (mFooterChrysanthemumIv != null) {
            mFooterChrysanthemumIv.clearAnimation();
        }
    }

    private void bindStatusText() {
        if (mRefreshCallback != null) {
            mRefreshCallback.bindStatusText(mHeaderTimeTv);
        }
    }
}
