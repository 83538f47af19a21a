package com.daldaro.refreshandload.refresh;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.daldaro.refreshandload.refresh.a.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh layout: holds a header and one content view. Pulling the content down past the
 * refresh offset and letting go (or, in pull-to-refresh mode, just reaching it) starts a refresh:
 * the handler set by setOnRefreshListener is told, the header stays open until refreshComplete,
 * then closes. Header views added with addPtrUIHandler follow every state change and move.
 */
public class PtrFrameLayout extends ViewGroup {
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    private byte mStatus = PTR_STATUS_INIT;
    private View mHeaderView;
    private View mContent;
    private PtrHandler mPtrHandler;
    private final List<PtrUIHandler> mUIHandlers = new ArrayList<>();
    private final PtrIndicator mIndicator = new PtrIndicator();
    private final ScrollChecker mScrollChecker;
    private final int mTouchSlop;

    private int mDurationToClose = 200;
    private int mDurationToCloseHeader = 1000;
    private boolean mKeepHeaderWhenRefresh = true;
    private boolean mPullToRefresh = false;
    private float mResistance = 1.7f;
    private int mOffsetToKeepHeaderWhileLoading = -1;

    private boolean mUnderTouch;
    private boolean mPulling;
    private boolean mHasSentCancelEvent;
    private float mLastY;
    private float mDownY;
    private MotionEvent mLastMoveEvent;
    /**
     * Set by autoRefresh(false): the refresh begins once the header has scrolled open.
     */
    private boolean mAutoRefreshPending;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScrollChecker = new ScrollChecker();
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
    }

    private void findContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView) {
                mContent = child;
                return;
            }
        }
        mContent = null;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mContent == null && child != mHeaderView) {
            mContent = child;
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == mContent) {
            findContent();
        }
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public View getContentView() {
        return mContent;
    }

    /**
     * Sets the header, shown above the content while it is pulled down.
     */
    public void setHeaderView(View header) {
        if (mHeaderView != null && header != null && mHeaderView != header) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        if (lp == null) {
            lp = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        if (header.getParent() != this) {
            addView(header, lp);
        }
        if (mContent == header) {
            findContent();
        }
    }

    /**
     * Adds a view that follows this layout's states and moves.
     */
    public void addPtrUIHandler(PtrUIHandler handler) {
        if (handler != null && !mUIHandlers.contains(handler)) {
            mUIHandlers.add(handler);
        }
    }

    public void setOnRefreshListener(PtrHandler handler) {
        mPtrHandler = handler;
    }

    /**
     * Whether a refresh starts as soon as the pull reaches the refresh offset, without release.
     */
    public boolean isPullToRefresh() {
        return mPullToRefresh;
    }

    public void setPullToRefresh(boolean pullToRefresh) {
        mPullToRefresh = pullToRefresh;
    }

    public void setKeepHeaderWhenRefresh(boolean keep) {
        mKeepHeaderWhenRefresh = keep;
    }

    public void setDurationToClose(int duration) {
        mDurationToClose = duration;
    }

    public void setDurationToCloseHeader(int duration) {
        mDurationToCloseHeader = duration;
    }

    /**
     * The pull moves the header by the finger's distance divided by this value.
     */
    public void setResistance(float resistance) {
        mResistance = resistance;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        mIndicator.setRatioOfHeaderHeightToRefresh(ratio);
    }

    public void setOffsetToKeepHeaderWhileLoading(int offset) {
        mOffsetToKeepHeaderWhileLoading = offset;
    }

    public int getOffsetToRefresh() {
        return mIndicator.getOffsetToRefresh();
    }

    public boolean isRefreshing() {
        return mStatus == PTR_STATUS_LOADING;
    }

    /**
     * The furthest the header may be pulled down, in pixels; 0 or less leaves it unbounded.
     */
    protected int getMaxPullOffset() {
        return 0;
    }

    private int getOffsetToKeepHeaderWhileLoading() {
        return mOffsetToKeepHeaderWhileLoading >= 0 ? mOffsetToKeepHeaderWhileLoading : mIndicator.getHeaderHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == mHeaderView) {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                mIndicator.setHeaderHeight(child.getMeasuredHeight());
            } else {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = mIndicator.getCurrentPosY();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childLeft = left;
            int childTop = top;
            if (child.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                childLeft += lp.leftMargin;
                childTop += lp.topMargin;
            }
            if (child == mHeaderView) {
                childTop = childTop + offset - child.getMeasuredHeight();
            } else {
                childTop += offset;
            }
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Hands the event to the children only, bypassing the pull handling.
     */
    protected boolean dispatchTouchEventSupper(MotionEvent e) {
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!isEnabled() || mContent == null || mHeaderView == null) {
            return dispatchTouchEventSupper(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mUnderTouch = true;
                mPulling = false;
                mHasSentCancelEvent = false;
                mDownY = e.getY();
                mLastY = e.getY();
                mScrollChecker.abort();
                dispatchTouchEventSupper(e);
                return true;
            case MotionEvent.ACTION_MOVE:
                mLastMoveEvent = e;
                float dy = e.getY() - mLastY;
                mLastY = e.getY();
                if (!mPulling) {
                    if (Math.abs(e.getY() - mDownY) < mTouchSlop) {
                        return dispatchTouchEventSupper(e);
                    }
                    boolean down = dy > 0;
                    boolean headerShown = mIndicator.getCurrentPosY() > 0;
                    boolean canPull = down && mPtrHandler != null && mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView);
                    if (!canPull && !headerShown) {
                        return dispatchTouchEventSupper(e);
                    }
                    mPulling = true;
                }
                movePos(dy / mResistance);
                if (mIndicator.getCurrentPosY() > 0) {
                    sendCancelEvent();
                    return true;
                }
                mPulling = false;
                return dispatchTouchEventSupper(e);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mUnderTouch = false;
                mPulling = false;
                if (mIndicator.getCurrentPosY() > 0) {
                    onRelease();
                    if (mHasSentCancelEvent) {
                        return true;
                    }
                } else if (mStatus == PTR_STATUS_PREPARE) {
                    reset();
                }
                return dispatchTouchEventSupper(e);
            default:
                return dispatchTouchEventSupper(e);
        }
    }

    private void sendCancelEvent() {
        if (mHasSentCancelEvent || mLastMoveEvent == null) {
            return;
        }
        mHasSentCancelEvent = true;
        MotionEvent cancel = MotionEvent.obtain(mLastMoveEvent);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        dispatchTouchEventSupper(cancel);
        cancel.recycle();
    }

    private void movePos(float deltaY) {
        int to = mIndicator.getCurrentPosY() + (int) deltaY;
        if (to < 0) {
            to = 0;
        }
        int max = getMaxPullOffset();
        if (max > 0 && to > max) {
            to = max;
        }
        updatePos(to);
    }

    private void updatePos(int to) {
        int from = mIndicator.getCurrentPosY();
        if (to == from) {
            return;
        }
        mIndicator.moveTo(to);
        if (from == 0 && to > 0 && mStatus == PTR_STATUS_INIT) {
            mStatus = PTR_STATUS_PREPARE;
            for (PtrUIHandler handler : mUIHandlers) {
                handler.onUIRefreshPrepare(this);
            }
        }
        if (mStatus == PTR_STATUS_PREPARE && mUnderTouch && mPullToRefresh && to >= getOffsetToRefresh()) {
            startRefresh();
        }
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIPositionChange(this, mUnderTouch, mStatus, mIndicator);
        }
        requestLayout();
        if (to == 0 && (mStatus == PTR_STATUS_COMPLETE || (mStatus == PTR_STATUS_PREPARE && !mUnderTouch))) {
            reset();
        }
    }

    private void onRelease() {
        if (mStatus == PTR_STATUS_PREPARE && mIndicator.getCurrentPosY() >= getOffsetToRefresh()) {
            startRefresh();
        }
        if (mStatus == PTR_STATUS_LOADING && mKeepHeaderWhenRefresh) {
            if (mIndicator.getCurrentPosY() > getOffsetToKeepHeaderWhileLoading()) {
                mScrollChecker.tryToScrollTo(getOffsetToKeepHeaderWhileLoading(), mDurationToClose);
            }
        } else {
            mScrollChecker.tryToScrollTo(0, mStatus == PTR_STATUS_COMPLETE ? mDurationToCloseHeader : mDurationToClose);
        }
    }

    private void startRefresh() {
        mStatus = PTR_STATUS_LOADING;
        mAutoRefreshPending = false;
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIRefreshBegin(this);
        }
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    private void reset() {
        mStatus = PTR_STATUS_INIT;
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIReset(this);
        }
    }

    /**
     * Ends the running refresh: the header is told and closes.
     */
    public void refreshComplete() {
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        mStatus = PTR_STATUS_COMPLETE;
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIRefreshComplete(this);
        }
        if (mUnderTouch) {
            return;
        }
        if (mIndicator.getCurrentPosY() > 0) {
            mScrollChecker.tryToScrollTo(0, mDurationToCloseHeader);
        } else {
            reset();
        }
    }

    /**
     * Opens the header and starts a refresh as if the user had pulled: at once, or (atOnce false)
     * when the header has scrolled open.
     */
    public void autoRefresh(boolean atOnce) {
        if (mStatus != PTR_STATUS_INIT) {
            return;
        }
        mStatus = PTR_STATUS_PREPARE;
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIRefreshPrepare(this);
        }
        int to = mKeepHeaderWhenRefresh ? getOffsetToKeepHeaderWhileLoading() : getOffsetToRefresh();
        if (atOnce || to <= mIndicator.getCurrentPosY()) {
            startRefresh();
        } else {
            mAutoRefreshPending = true;
        }
        mScrollChecker.tryToScrollTo(to, mDurationToCloseHeader);
    }

    public void autoRefresh() {
        autoRefresh(true);
    }

    private void onScrollFinish() {
        if (mAutoRefreshPending && mStatus == PTR_STATUS_PREPARE) {
            startRefresh();
            if (!mKeepHeaderWhenRefresh) {
                mScrollChecker.tryToScrollTo(0, mDurationToClose);
            }
        } else if (mStatus == PTR_STATUS_PREPARE && !mUnderTouch && mIndicator.getCurrentPosY() == 0) {
            reset();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mScrollChecker.abort();
    }

    /**
     * Moves the header to a position over a duration, a frame at a time.
     */
    private class ScrollChecker implements Runnable {
        private final Scroller mScroller = new Scroller(getContext());
        private boolean mRunning;
        private int mLastY;

        @Override
        public void run() {
            boolean more = mScroller.computeScrollOffset() && !mScroller.isFinished();
            int y = mScroller.getCurrY();
            int delta = y - mLastY;
            mLastY = y;
            if (delta != 0) {
                updatePos(Math.max(0, mIndicator.getCurrentPosY() + delta));
            }
            if (more) {
                ViewCompat.postOnAnimation(PtrFrameLayout.this, this);
            } else {
                mRunning = false;
                onScrollFinish();
            }
        }

        void abort() {
            if (mRunning) {
                removeCallbacks(this);
                mScroller.forceFinished(true);
                mRunning = false;
            }
        }

        void tryToScrollTo(int to, int duration) {
            int from = mIndicator.getCurrentPosY();
            abort();
            if (from == to) {
                onScrollFinish();
                return;
            }
            mLastY = 0;
            mScroller.startScroll(0, 0, 0, to - from, duration);
            mRunning = true;
            ViewCompat.postOnAnimation(PtrFrameLayout.this, this);
        }
    }
}
