/*
 * Pull-down refresh works like this: onInterceptTouchEvent takes the gesture once the finger moves
 * down past the touch slop while the content is at its top. onTouchEvent then pulls the header
 * through its top padding and moves the status between PULL_DOWN and RELEASE_REFRESH. On release
 * it either starts refreshing or returns to IDLE. Loading more starts when a RecyclerView or list
 * stops scrolling at its bottom; for other content it starts on an ACTION_UP at the bottom, seen
 * in dispatchTouchEvent. setRefreshViewHolder and setDelegate must both be called before either
 * feature does anything.
 */
package net.ralrador.social.comm.refreshlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import net.ralrador.social.comm.refreshlayout.util.ScrollChecker;

/**
 * Pull-down refresh and pull-up loading more around one content view (a RecyclerView, a list, a ScrollView, a
 * WebView, a {@link BGAStickyNavLayout}, or a layout holding one of them). The header and footer come from the
 * {@link RefreshViewHolder}; the {@link BGARefreshLayoutDelegate} is told when a refresh or a load begins, and ends
 * them with {@link #endRefreshing()} and {@link #endLoadingMore()}.
 */
public class BGARefreshLayout extends LinearLayout {
    /** How far the finger moves for each pixel the header is pulled. */
    private static final float PULL_DISTANCE_SCALE = 1.8f;

    /**
     * A pull moves IDLE to PULL_DOWN and back and forth to RELEASE_REFRESH, then to REFRESHING on
     * release. beginRefreshing jumps straight to REFRESHING, and endRefreshing goes back to IDLE.
     * Loading more is tracked apart, in mIsLoadingMore.
     */
    public enum RefreshStatus {
        IDLE, PULL_DOWN, RELEASE_REFRESH, REFRESHING
    }

    public interface BGARefreshLayoutDelegate {
        /** A refresh began: load the first page, then call endRefreshing(). */
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /** The content reached its end: return true when a next page is being loaded (then call endLoadingMore()). */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    private RefreshViewHolder mRefreshViewHolder;
    private BGARefreshLayoutDelegate mDelegate;
    private View mRefreshHeaderView;
    /**
     * Measured once per holder; the header is hidden by a top padding of minus this height.
     */
    private int mRefreshHeaderViewHeight;
    private View mLoadMoreFooterView;
    private View mContentView;
    private View mScrollableView;

    private RefreshStatus mCurrentRefreshStatus = RefreshStatus.IDLE;
    private boolean mIsLoadingMore;
    private boolean mPullDownRefreshEnable = true;
    private boolean mPullUpLoadingMoreEnable = true;

    /**
     * Distance the finger must move down before the pull is taken from the child.
     */
    private final int mTouchSlop;
    /**
     * -1 means no ACTION_DOWN has been seen for the current gesture.
     */
    private float mInterceptTouchDownY = -1;
    /**
     * -1 means no pull is in progress. Otherwise it holds the Y where the gesture was intercepted,
     * and the pull is measured from there.
     */
    private float mRefreshDownY = -1;

    public BGARefreshLayout(Context context) {
        this(context, null);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child at inflation becomes the content. The header is later inserted before it
        // and the footer after it.
        if (getChildCount() > 0) {
            setContentView(getChildAt(0));
        }
    }

    private void setContentView(View contentView) {
        mContentView = contentView;
        // Zero height with weight 1 gives the content all the space the header and footer leave in
        // the vertical layout.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        params.weight = 1;
        mContentView.setLayoutParams(params);
        mScrollableView = findScrollableView(contentView);
        if (mScrollableView instanceof RecyclerView) {
            ((RecyclerView) mScrollableView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && ScrollChecker.isRecyclerViewAtBottom(recyclerView)) {
                        beginLoadingMore();
                    }
                }
            });
        } else if (mScrollableView instanceof AbsListView) {
            ((AbsListView) mScrollableView).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState == SCROLL_STATE_IDLE && ScrollChecker.isListViewAtBottom(view)) {
                        beginLoadingMore();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
        }
    }

    /**
     * Depth-first search for the first descendant of a known scrollable type. A leaf that is not a
     * ViewGroup is returned as itself, and a group with no such descendant returns the group.
     */
    private static View findScrollableView(View view) {
        if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof WebView || view instanceof BGAStickyNavLayout || !(view instanceof ViewGroup)) {
            return view;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = findScrollableView(group.getChildAt(i));
            // A plain leaf returned by the recursion is skipped here, so the search goes on to the
            // next child.
            if (child instanceof RecyclerView || child instanceof AbsListView || child instanceof ScrollView
                    || child instanceof WebView || child instanceof BGAStickyNavLayout) {
                return child;
            }
        }
        return view;
    }

    public void setRefreshViewHolder(RefreshViewHolder refreshViewHolder) {
        // Removing the old header and footer lets the holder be replaced without stacking views.
        if (mRefreshHeaderView != null) {
            removeView(mRefreshHeaderView);
        }
        if (mLoadMoreFooterView != null) {
            removeView(mLoadMoreFooterView);
        }
        mRefreshViewHolder = refreshViewHolder;
        mRefreshHeaderView = refreshViewHolder.getRefreshHeaderView();
        // A measure spec of 0 is UNSPECIFIED, so this gives the header's natural height before
        // layout.
        mRefreshHeaderView.measure(0, 0);
        mRefreshHeaderViewHeight = mRefreshHeaderView.getMeasuredHeight();
        addView(mRefreshHeaderView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        hideRefreshHeaderView();

        mLoadMoreFooterView = refreshViewHolder.getLoadMoreFooterView();
        // Without a footer, beginLoadingMore always returns early.
        if (mLoadMoreFooterView != null) {
            mLoadMoreFooterView.setVisibility(GONE);
            addView(mLoadMoreFooterView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    public void setPullDownRefreshEnable(boolean pullDownRefreshEnable) {
        mPullDownRefreshEnable = pullDownRefreshEnable;
    }

    public void setmPullUpLoadingMoreEnable(boolean pullUpLoadingMoreEnable) {
        mPullUpLoadingMoreEnable = pullUpLoadingMoreEnable;
    }

    public RefreshStatus getCurrentRefreshStatus() {
        return mCurrentRefreshStatus;
    }

    public boolean isLoadingMore() {
        return mIsLoadingMore;
    }

    /** Shows the header refreshing and tells the delegate, as a released pull does. */
    public void beginRefreshing() {
        // A zero padding shows the whole header. Nothing happens without a delegate or a holder,
        // or while a refresh is already running.
        if (mCurrentRefreshStatus != RefreshStatus.REFRESHING && mDelegate != null && mRefreshViewHolder != null) {
            mCurrentRefreshStatus = RefreshStatus.REFRESHING;
            mRefreshHeaderView.setPadding(0, 0, 0, 0);
            mRefreshViewHolder.changeToRefreshing();
            mDelegate.onBGARefreshLayoutBeginRefreshing(this);
        }
    }

    public void endRefreshing() {
        if (mCurrentRefreshStatus == RefreshStatus.REFRESHING) {
            mCurrentRefreshStatus = RefreshStatus.IDLE;
            hideRefreshHeaderView();
            mRefreshViewHolder.onEndRefreshing();
        }
    }

    /** Asks the delegate for the next page; the footer shows while it loads. */
    public void beginLoadingMore() {
        if (!mPullUpLoadingMoreEnable || mIsLoadingMore || mCurrentRefreshStatus == RefreshStatus.REFRESHING
                || mDelegate == null || mLoadMoreFooterView == null) {
            return;
        }
        // If the delegate returns false, nothing changes, so the next time the content reaches its
        // bottom the delegate is asked again.
        if (mDelegate.onBGARefreshLayoutBeginLoadingMore(this)) {
            mIsLoadingMore = true;
            mLoadMoreFooterView.setVisibility(VISIBLE);
            mRefreshViewHolder.changeToLoadingMore();
            // Scrolls the content to its end through ScrollChecker now that the footer is visible.
            // A WebView or other content is left where it is.
            if (mScrollableView instanceof RecyclerView) {
                ScrollChecker.scrollRecyclerViewToBottom((RecyclerView) mScrollableView);
            } else if (mScrollableView instanceof AbsListView) {
                ScrollChecker.scrollListViewToBottom((AbsListView) mScrollableView);
            } else if (mScrollableView instanceof ScrollView) {
                ScrollChecker.scrollScrollViewToBottom((ScrollView) mScrollableView);
            }
        }
    }

    public void endLoadingMore() {
        if (mIsLoadingMore) {
            mIsLoadingMore = false;
            mLoadMoreFooterView.setVisibility(GONE);
            mRefreshViewHolder.onEndLoadingMore();
        }
    }

    private void hideRefreshHeaderView() {
        mRefreshHeaderView.setPadding(0, -mRefreshHeaderViewHeight, 0, 0);
    }

    private boolean isContentAtTop() {
        View view = mScrollableView;
        if (view instanceof RecyclerView) {
            return ScrollChecker.isRecyclerViewAtTop((RecyclerView) view);
        } else if (view instanceof AbsListView) {
            return ScrollChecker.isListViewAtTop((AbsListView) view);
        } else if (view instanceof BGAStickyNavLayout) {
            return ScrollChecker.isStickyNavAtTop((BGAStickyNavLayout) view);
        }
        // ScrollView, WebView and any other view are checked by the generic top test.
        return ScrollChecker.isViewAtTop(view);
    }

    private boolean isContentAtBottom() {
        View view = mScrollableView;
        if (view instanceof RecyclerView) {
            return ScrollChecker.isRecyclerViewAtBottom((RecyclerView) view);
        } else if (view instanceof AbsListView) {
            return ScrollChecker.isListViewAtBottom((AbsListView) view);
        } else if (view instanceof ScrollView) {
            return ScrollChecker.isScrollViewAtBottom((ScrollView) view);
        } else if (view instanceof WebView) {
            return ScrollChecker.isWebViewAtBottom((WebView) view);
        }
        // BGAStickyNavLayout and other views never count as at the bottom, so an ACTION_UP never
        // starts loading more for them.
        return false;
    }

    private boolean canPullDown() {
        return mPullDownRefreshEnable && mRefreshViewHolder != null && mDelegate != null && !mIsLoadingMore
                && mCurrentRefreshStatus != RefreshStatus.REFRESHING && mContentView != null && isContentAtTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInterceptTouchDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move past the slop counts, and only when canPullDown allows it.
                // Returning true takes the rest of the gesture from the child and sends it to
                // onTouchEvent.
                if (mInterceptTouchDownY != -1 && event.getY() - mInterceptTouchDownY > mTouchSlop && canPullDown()) {
                    mRefreshDownY = event.getY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mInterceptTouchDownY = -1;
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = super.dispatchTouchEvent(event);
        // Runs after the children have handled the ACTION_UP. RecyclerView and AbsListView are
        // left out because their scroll listeners already start loading more.
        if (event.getAction() == MotionEvent.ACTION_UP && mScrollableView != null
                && !(mScrollableView instanceof RecyclerView) && !(mScrollableView instanceof AbsListView)
                && isContentAtBottom()) {
            beginLoadingMore();
        }
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mRefreshDownY == -1) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // With a 120 px header, a 180 px drag gives 180/1.8 - 120 = -20, which is
                // PULL_DOWN. A 216 px drag gives 0, which is RELEASE_REFRESH. The clamp keeps an
                // upward drag from hiding the header further than -120.
                int paddingTop = (int) ((event.getY() - mRefreshDownY) / PULL_DISTANCE_SCALE) - mRefreshHeaderViewHeight;
                paddingTop = Math.max(paddingTop, -mRefreshHeaderViewHeight);
                mRefreshHeaderView.setPadding(0, paddingTop, 0, 0);
                // The holder is told only when the status changes, not on every move.
                if (paddingTop >= 0 && mCurrentRefreshStatus != RefreshStatus.RELEASE_REFRESH) {
                    mCurrentRefreshStatus = RefreshStatus.RELEASE_REFRESH;
                    mRefreshViewHolder.changeToReleaseRefresh();
                } else if (paddingTop < 0 && mCurrentRefreshStatus != RefreshStatus.PULL_DOWN) {
                    mCurrentRefreshStatus = RefreshStatus.PULL_DOWN;
                    mRefreshViewHolder.changeToPullDown();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Both markers are reset so the next gesture starts fresh. A cancel is treated
                // like a release, so a cancelled pull past the threshold still refreshes.
                mRefreshDownY = -1;
                mInterceptTouchDownY = -1;
                if (mCurrentRefreshStatus == RefreshStatus.RELEASE_REFRESH) {
                    beginRefreshing();
                } else {
                    mCurrentRefreshStatus = RefreshStatus.IDLE;
                    hideRefreshHeaderView();
                    mRefreshViewHolder.changeToIdle();
                }
                return true;
        }
        // While a pull is in progress, every other action is consumed too.
        return true;
    }
}
