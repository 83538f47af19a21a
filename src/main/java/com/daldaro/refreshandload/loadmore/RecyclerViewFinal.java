package com.daldaro.refreshandload.loadmore;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldaro.refreshandload.loadmore.listener.OnItemClickListener;

import net.ralrador.social.R;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with header views, a load-more footer and row clicks. When the user scrolls to the
 * end (or taps the footer) while more can be loaded, the footer shows loading and the
 * OnLoadMoreListener is told; loadMoreComplete ends that load. setHasLoadMore(false) shows that
 * there is nothing more and stops asking.
 */
public class RecyclerViewFinal extends RecyclerView {
    private ILoadMoreView loadMoreView;
    private OnLoadMoreListener onLoadMoreListener;
    private OnItemClickListener onItemClickListener;
    private boolean hasLoadMore = true;
    private boolean loadingMore;
    private final List<View> headerViews = new ArrayList<>();
    private WrapAdapter wrapAdapter;
    // The span lookup set for the headers and footer, and the caller's lookup it hands the rows to.
    private GridLayoutManager.SpanSizeLookup headerSpanSizeLookup;
    private GridLayoutManager.SpanSizeLookup callerSpanSizeLookup;

    public RecyclerViewFinal(Context context) {
        this(context, null);
    }

    public RecyclerViewFinal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewFinal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLoadMoreView(new DefaultLoadMoreView(context));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE && isFooterVisible()) {
                    startLoadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && isFooterVisible()) {
                    startLoadMore();
                }
            }
        });
    }

    /**
     * Replaces the footer that shows the load-more state.
     */
    public void setLoadMoreView(ILoadMoreView view) {
        loadMoreView = view;
        showLoadMoreState();
        if (wrapAdapter != null) {
            // Set again so that no row keeps the footer replaced here.
            super.setAdapter(wrapAdapter);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Whether more can be loaded; false shows that there is nothing more.
     */
    public void setHasLoadMore(boolean hasLoadMore) {
        this.hasLoadMore = hasLoadMore;
        if (!loadingMore) {
            showLoadMoreState();
        }
    }

    /**
     * Ends the running load: the footer shows again whether more can be loaded.
     */
    public void loadMoreComplete() {
        loadingMore = false;
        showLoadMoreState();
    }

    /**
     * Adds a view above the adapter's rows.
     */
    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    private void showLoadMoreState() {
        if (loadMoreView == null) {
            return;
        }
        if (hasLoadMore) {
            loadMoreView.showNormal();
        } else {
            loadMoreView.showNoMore();
        }
    }

    private void startLoadMore() {
        if (!hasLoadMore || loadingMore || onLoadMoreListener == null) {
            return;
        }
        loadingMore = true;
        if (loadMoreView != null) {
            loadMoreView.showLoading();
        }
        onLoadMoreListener.onLoadMore();
    }

    private boolean isFooterVisible() {
        if (wrapAdapter == null || loadMoreView == null) {
            return false;
        }
        int last = findLastVisiblePosition();
        return last != NO_POSITION && last >= wrapAdapter.getItemCount() - 1;
    }

    private int findLastVisiblePosition() {
        LayoutManager manager = getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int[] last = ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null);
            int max = NO_POSITION;
            for (int position : last) {
                max = Math.max(max, position);
            }
            return max;
        }
        return NO_POSITION;
    }

    /**
     * Wraps the caller's adapter with the header views before its rows and the footer after them.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private static final int TYPE_FOOTER = Integer.MIN_VALUE;
        private static final int TYPE_HEADER = Integer.MIN_VALUE + 1;
        private final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + headerViews.size(), itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + headerViews.size(), itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + headerViews.size(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + headerViews.size(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        private int footerCount() {
            return loadMoreView == null ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            return headerViews.size() + inner.getItemCount() + footerCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerViews.size()) {
                return TYPE_HEADER + position;
            }
            int innerPosition = position - headerViews.size();
            if (innerPosition >= inner.getItemCount()) {
                return TYPE_FOOTER;
            }
            return inner.getItemViewType(innerPosition);
        }

        private boolean isOwnType(int viewType) {
            return viewType >= TYPE_FOOTER && viewType < TYPE_HEADER + headerViews.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                View footer = loadMoreView.getFooterView();
                footer.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startLoadMore();
                    }
                });
                return new FixedViewHolder(detach(footer));
            }
            if (isOwnType(viewType)) {
                return new FixedViewHolder(detach(headerViews.get(viewType - TYPE_HEADER)));
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        private View detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            return view;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            if (holder instanceof FixedViewHolder) {
                return;
            }
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition != NO_POSITION && onItemClickListener != null) {
                            onItemClickListener.onItemClick(holder, adapterPosition - headerViews.size());
                        }
                    }
                });
            }
            inner.onBindViewHolder(holder, position - headerViews.size());
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) manager;
                // Attached again (adapter or footer set again): the caller's lookup is wrapped, not ours.
                if (grid.getSpanSizeLookup() != headerSpanSizeLookup) {
                    callerSpanSizeLookup = grid.getSpanSizeLookup();
                }
                final GridLayoutManager.SpanSizeLookup lookup = callerSpanSizeLookup;
                headerSpanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (isOwnType(getItemViewType(position))) {
                            return grid.getSpanCount();
                        }
                        return lookup.getSpanSize(position - headerViews.size());
                    }
                };
                grid.setSpanSizeLookup(headerSpanSizeLookup);
            }
        }
    }

    private static class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The footer used until setLoadMoreView gives another: one line of text.
     */
    private static class DefaultLoadMoreView extends TextView implements ILoadMoreView {

        DefaultLoadMoreView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(0, padding, 0, padding);
        }

        @Override
        public void showNormal() {
            setText(R.string.shared_load_more_normal);
        }

        @Override
        public void showNoMore() {
            setText(R.string.shared_load_more_no_more);
        }

        @Override
        public void showLoading() {
            setText(R.string.shared_load_more_loading);
        }

        @Override
        public void showFail() {
            setText(R.string.shared_load_more_failed);
        }

        @Override
        public View getFooterView() {
            return this;
        }

        @Override
        public void setLoadViewBackColor(int backgroundColor) {
            setBackgroundColor(backgroundColor);
        }
    }
}
