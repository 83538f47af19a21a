/*
 * Provides a paged, pull-to-refresh list fragment; subclasses supply the rows through
 * createAdapter, loadData and onBindItem. initViews wires the recycler, adapter and refresh
 * handler, and ends with setupLoadRetry putting a loading state on screen. Loading then starts
 * from onActivityCreated or from setUserVisibleHint. The shared page counter steers every step.
 * refreshData resets it to 1 and onLoadMore advances it. onDataLoaded and finishLoading read it to
 * choose between replacing and appending adapter data, and between ending the refresh and ending
 * the load-more indicator. dispatchData passes the size of items to onDataLoaded, which also
 * switches between the empty view and the content.
 */
package net.ralrador.social.comm.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.daldaro.aspectlibrary.annotation.BrowseTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;
import com.daldaro.refreshandload.loadmore.OnLoadMoreListener;
import com.daldaro.refreshandload.loadmore.listener.OnItemClickListener;
import com.daldaro.refreshandload.refresh.PtrDefaultHandler;
import com.daldaro.refreshandload.refresh.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.download.retrofit.ServiceProvider;
import net.ralrador.social.comm.loadandretry.LoadAndRetryHelper;
import net.ralrador.social.comm.loadandretry.LoadRetryCallback;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.comm.widget.DividerItemDecoration;
import net.ralrador.social.comm.widget.refreshlayoutandload.CustomLoadingRecyclerView;
import net.ralrador.social.comm.widget.refreshlayoutandload.PullToRefreshLayout;

public abstract class BaseRecyclerListFragment<T> extends BaseFragment implements OnItemClickListener, OnLoadMoreListener {

    /**
     * One-based page number; the value 1 means a first load or refresh, and any higher value means
     * an appended page.
     */
    protected int page = 1;

    /**
     * Compared with the size of each loaded page to decide whether load-more stays on.
     */
    protected int pageSize = 20;

    @BindView(R.id.mPullToRefresh)
    public PullToRefreshLayout mPullToRefresh;

    @BindView(R.id.recycler_view)
    public CustomLoadingRecyclerView mRecyclerView;


    @BindView(R.id.v_upper_limb_line)
    public View v_upper_limb_line;

    @BindView(R.id.v_partition_line)
    public View v_partition_line;

    /**
     * Rows from the latest load: page 1 replaces the adapter data with this list, while later
     * pages pass it to addData to be appended.
     */
    public List<T> items = new ArrayList<>();

    public CommonAdapter<T> adapter;

    protected LoadAndRetryHelper loadRetryHelper;

    /**
     * Read by checkCanDoRefresh, so false blocks the pull gesture without removing the refresh
     * listener.
     */
    private boolean refreshEnabled = true;

    protected int offset;


    public void setPresenter(ServiceProvider presenter) {
        this.presenter = presenter;
    }

    /**
     * Starts as "dataSourceCache"; refreshData switches it to "dataSourceNetwork", nothing here
     * switches it back, and buildParams sends it as "dataFrom".
     */
    protected String dataSource = "dataSourceCache";

    /**
     * Released through onDestroy both when the view is destroyed and when cancelListener fires.
     */
    protected ServiceProvider presenter;

    @Override
    public void onLoadMore() {
        // The page is advanced before loadData runs, so loadData reads the number of the next
        // page.
        page += 1;
        loadData();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder vh, int position) {
        // The position indexes the adapter's own data list, so it must match what the recycler
        // displays.
        onBindItem(adapter.getData().get(position), vh, position);
    }

    @Override
    protected void initViews(View view) {
        setupRecyclerView();
        // The adapter is created after the layout manager is set; if createAdapter returns null,
        // no adapter is attached below.
        adapter = createAdapter();
        mPullToRefresh.setLastUpdateTimeKey(getLastUpdateTimeKey());
        mPullToRefresh.setOnRefreshListener(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh needs both the local flag and the handler's default check on the
                // content view.
                return isRefreshEnabled() && super.checkCanDoRefresh(frame, content, header);
            }
        });
        if (mRecyclerView != null) {
            mRecyclerView.setOnItemClickListener(this);
            mRecyclerView.setOnLoadMoreListener(this);
            if (adapter != null) {
                // The adapter receives the current items before it is attached, so rows loaded
                // earlier show at once.
                adapter.setData(items);
                mRecyclerView.setAdapter(adapter);
            }
        }
        initScrollListener(true);
        // Runs last and shows the loading state over mPullToRefresh until onDataLoaded swaps in
        // the content or the empty view.
        setupLoadRetry();
    }

    protected abstract void onBindItem(T item, RecyclerView.ViewHolder holder, int position);

    protected void initScrollListener(boolean initScrollListener) {
        if (initScrollListener) {
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // State 0 is the idle scroll state, and canScrollVertically(-1) being false
                    // means the list is at its top. The partition line comes back only once
                    // scrolling has settled at the top, while onScrolled hides it as soon as the
                    // list leaves the top.
                    if (mRecyclerView != null && newState == 0 && !mRecyclerView.canScrollVertically(-1)) {
                        if (v_partition_line != null) {
                            v_partition_line.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (mRecyclerView != null && mRecyclerView.canScrollVertically(-1)) {
                        if (v_partition_line != null) {
                            v_partition_line.setVisibility(View.GONE);
                        }
                    }
                }
            });

            // The upper line is shown only when the scroll listener is installed.
            if (v_upper_limb_line != null) {
                v_upper_limb_line.setVisibility(View.VISIBLE);
            }

        }

    }

    protected void onDataLoaded(int dataSize) {
        // With pageSize 20, a page of 20 rows keeps load-more on, while a page of 7 rows turns it
        // off.
        if (dataSize < pageSize) {
            mRecyclerView.setHasLoadMore(false);
        } else {
            mRecyclerView.setHasLoadMore(true);
        }

        // On the first page the onPrepareFirstPage hook runs before the data is replaced and
        // redrawn, then the pull refresh ends. Later pages append and end the load-more footer
        // instead.
        if (page == 1) {
            onPrepareFirstPage();
            adapter.setData(items);
            adapter.notifyDataSetChanged();
            mPullToRefresh.refreshComplete();
        } else {
            adapter.addData(items);
            mRecyclerView.loadMoreComplete();
        }

        // Checks the adapter's total data, not dataSize, so an empty later page still shows
        // content when earlier rows exist.
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            loadRetryHelper.showEmpty(getEmptyTip());
        } else {
            loadRetryHelper.showContent();
        }
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_recyclerview_layout;
    }

    protected void setupLoadRetry() {
        // The retry click shows loading again and reruns onBeforeLoad and loadData with the
        // current page number.
        loadRetryHelper = LoadAndRetryHelper.create(mPullToRefresh, new LoadRetryCallback() {
            @Override
            public void setRetryEvent(View errorLayoutRoot) {
                errorLayoutRoot.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        loadRetryHelper.showLoading();
                        onBeforeLoad();
                        loadData();
                    }
                });
            }
        });
        loadRetryHelper.showLoading();
    }

    protected void setupRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        if (hasItemDecoration()) {
            mRecyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        }
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Load-more starts enabled until onDataLoaded sees a short page.
        mRecyclerView.setHasLoadMore(true);
    }

    protected void hidePartitionLine() {
        v_partition_line.setVisibility(View.GONE);
    }

    /**
     * Subclasses return false to stop the automatic loads in onActivityCreated and
     * setUserVisibleHint.
     */
    protected boolean isAutoLoadEnabled() {
        return true;
    }

    protected boolean hasItemDecoration() {
        return true;
    }

    @BrowseTrack(triggerType = Event.BROWSE_END)
    protected void invisibleFragment() {
    }

    public abstract String getLastUpdateTimeKey();

    protected abstract void loadData();

    protected void onBeforeLoad() {
    }

    protected abstract String getEmptyTip();

    protected Map<String, Object> buildParams() {
        // Starts from the shared request parameters and adds the current data source under
        // "dataFrom".
        Map<String, Object> params = RequestParams.fillCommonParams((Map<String, Object>) null);
        params.put("dataFrom", dataSource);
        return params;
    }

    protected abstract Map<String, Object> getParams();

    protected abstract CommonAdapter<T> createAdapter();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // loadData runs before super.onActivityCreated. It fires only if the fragment is marked
        // visible to the user, the recycler is shown and auto-load is on.
        if (getUserVisibleHint() && mRecyclerView.getVisibility() == View.VISIBLE && isAutoLoadEnabled()) {
            loadData();
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Releases the presenter before the base class tears down the view.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroyView();
    }

    protected void refreshData() {
        // The page is reset first so that onBeforeLoad and loadData both see page 1.
        page = 1;
        onBeforeLoad();
        dataSource = "dataSourceNetwork";
        loadData();
    }

    public boolean isRefreshEnabled() {
        return this.refreshEnabled;
    }


    protected void finishLoading() {
        // The page number decides which indicator to stop: the pull refresh on page 1, the
        // load-more footer on later pages.
        if (page == 1) {
            if (mPullToRefresh != null) {
                mPullToRefresh.refreshComplete();
            }
        } else {
            if (mRecyclerView != null) {
                mRecyclerView.loadMoreComplete();
            }
        }
    }

    public void reload() {
        // Swaps in an empty list. On page 1 the adapter is emptied and the empty tip shown; on
        // later pages load-more is turned off and nothing is appended.
        items = new ArrayList<>();
        if (page == 1) {
            mPullToRefresh.refreshComplete();
            adapter.setData(items);

            loadRetryHelper.showEmpty(getEmptyTip());

        } else {
            mRecyclerView.loadMoreComplete();
            mRecyclerView.setHasLoadMore(false);
            adapter.addData(items);
        }
    }

    @BrowseTrack(triggerType = Event.BROWSE)
    protected void visibleFragment() {
        // Loads only when nothing is loaded yet, so returning to a filled page does not reload it.
        if (items == null || items.isEmpty()) {
            onBeforeLoad();
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint alone is not enough: isVisible must be true as well. Any call that fails these
        // checks, including hiding the fragment, goes to invisibleFragment.
        if (isVisibleToUser && isVisible() && mRecyclerView.getVisibility() == View.VISIBLE
                && isAutoLoadEnabled()) {
            visibleFragment();
        } else {
            invisibleFragment();
        }
    }

    protected void dispatchData() {
        // A null list counts as 0 rows, which turns load-more off in onDataLoaded.
        onDataLoaded(items == null ? 0 : items.size());
    }

    protected void onPrepareFirstPage() {
    }

    /**
     * Attached by subclasses to a dialog; cancelling it releases the presenter and stops whichever
     * loading indicator matches the page.
     */
    protected DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (presenter != null) {
                presenter.onDestroy();
            }
            finishLoading();
        }
    };
}
