/*
 * Extends the RecyclerViewFinal list with a LoadMoreView footer and a scroll listener that records
 * the first and last visible adapter positions after every scroll. scrollToTop() reads the
 * recorded first position, and setShowNoMore() passes its flag to the footer.
 */
package net.ralrador.social.comm.widget.refreshlayoutandload;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.daldaro.refreshandload.loadmore.RecyclerViewFinal;

public class CustomLoadingRecyclerView extends RecyclerViewFinal {
    private LoadMoreView loadMoreView;
    public int firstVisiblePosition;
    public int lastVisiblePosition;
    /**
     * Casts the layout manager to LinearLayoutManager, so the list must use that manager or a
     * subclass, or a ClassCastException is thrown on the first scroll.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //获取可视项最大最小值
            firstVisiblePosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            lastVisiblePosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        }
    };

    public CustomLoadingRecyclerView(Context context) {
        super(context);
        initView(context);
    }

    public CustomLoadingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public CustomLoadingRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        loadMoreView = new LoadMoreView(context);
        setLoadMoreView(loadMoreView);
        //设置列表滚动监听
        addOnScrollListener(scrollListener);
    }

    public void setShowNoMore(boolean showNoMore) {
        loadMoreView.setShowNoMore(showNoMore);
    }

    /**
     * 滚动列表到顶部
     */
    public void scrollToTop() {
        // Jumps near the top first so the animated scroll covers at most five items; for example,
        // with item 40 first visible, the list snaps to 5 and then glides to 0. The recorded
        // position stays 0 until the first scroll callback, so before that only the smooth scroll
        // runs.
        if (firstVisiblePosition > 5) {
            scrollToPosition(5);
        }
        smoothScrollToPosition(0);
    }

}
