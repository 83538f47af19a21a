/*
 * Records the first and last visible adapter positions on every scroll callback and scrolls back
 * to the top in two steps. Each constructor registers the listener. The positions stay 0 until the
 * list first scrolls, and the cast requires a LinearLayoutManager.
 */
package net.ralrador.social.comm.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 获取当前页面状态
 */

public class CustomRecyclerView extends RecyclerView{

    public int firstVisiblePosition, lastVisiblePosition;

    public CustomRecyclerView(Context context) {
        super(context);
        registerScrollListener();
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerScrollListener();
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerScrollListener();
    }

    private void registerScrollListener(){
        addOnScrollListener(scrollListener);
    }

    /**
     * Field initializers run before constructor bodies, so the listener already exists when
     * registerScrollListener adds it.
     */
    RecyclerView.OnScrollListener  scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            super.onScrolled(view, dx, dy);
            firstVisiblePosition = ((LinearLayoutManager) view.getLayoutManager()).findFirstVisibleItemPosition();
            lastVisiblePosition = ((LinearLayoutManager) view.getLayoutManager()).findLastVisibleItemPosition();
        }
    };

    /**
     * 滑动到顶部
     */
    public void scrollToTop() {
        // When the list is far down, e.g. first visible 40, it first jumps to position 5 so the
        // smooth scroll animates only a few items instead of the whole list.
        if(firstVisiblePosition > 5) {
            scrollToPosition(5);
        }
        smoothScrollToPosition(0);
    }
}
