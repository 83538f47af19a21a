/*
 * Provides a base for activities that show a paged, pull-to-refresh list. initViews wires the
 * RecyclerView, adapter, refresh header and load/retry view, and initData calls the subclass's
 * requestData. The shared state page, loadingMore and dataSourceType tells each step what it is
 * doing: onLoadMore increments page, refreshData resets it to 1 and switches to network data, and
 * the cancel listener steps a load-more back. When a result comes in, updateListState and
 * resetAndNotify use page to choose between replacing the adapter contents (page 1) and appending
 * to them (later pages). onDestroy notifies the aspect and tears down dataSource.
 */
package net.ralrador.social.comm.base;

import android.content.DialogInterface;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;

import com.daldaro.aspectlibrary.GlobalAspect;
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
import net.ralrador.social.comm.manager.ActivityHelper;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.comm.widget.DividerItemDecoration;
import net.ralrador.social.comm.widget.refreshlayoutandload.CustomLoadingRecyclerView;
import net.ralrador.social.comm.widget.refreshlayoutandload.PullToRefreshLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 带有刷新头部和显示列表的activity父类
 */
public abstract class BaseRecyclerListActivity<T> extends BaseActivity implements OnItemClickListener, OnLoadMoreListener {


    @BindView(R.id.mPullToRefresh)
    public PullToRefreshLayout mPullToRefresh;
    @BindView(R.id.recycler_view)
    public CustomLoadingRecyclerView mRecyclerView;
    @BindView(R.id.v_upper_limb_line)
    public View v_upper_limb_line;
    @BindView(R.id.v_partition_line)
    public View v_partition_line;
    @BindView(R.id.vs_buttom)
    public ViewStub vs_buttom;



    /**
     * A 1-based page number. When it is 1, results replace the list and the pull header is the
     * active indicator; when it is above 1, results are appended and the footer is active.
     */
    public int page = 1;
    /**
     * The threshold for load-more. With 20, a result of 13 items disables further loading, while a
     * result of 20 keeps it enabled.
     */
    public int pageSize = 20;
    protected int totalCount;
    /**
     * Holds only the latest result batch. For later pages it is appended to the adapter, so the
     * full list lives in the adapter, not here.
     */
    protected List<T> dataList = new ArrayList<>();
    protected CommonAdapter<T> adapter;
    /**
     * Torn down both when the loading dialog is cancelled and in onDestroy.
     */
    protected ServiceProvider dataSource;
    protected LoadAndRetryHelper loadAndRetry;
    /**
     * Checked through isRefreshEnabled in checkCanDoRefresh, so setting it false blocks the pull
     * gesture itself.
     */
    private boolean refreshEnabled = true;
    /**
     * Set by onLoadMore until that page's result arrives, so a cancel can step page back.
     */
    private boolean loadingMore;
    /**
     * Starts as the cache source. The first pull refresh switches it to network, and it never
     * switches back.
     */
    protected String dataSourceType = "dataSourceCache";

    @Override
    protected int getLayoutId() {
        return R.layout.base_recyclerview_layout;
    }



    /**
     * 初始化参数
     */
    protected abstract void initParams();

    protected Map<String, Object> buildRequestParams() {
        // Common parameters are filled first, then dataFrom is added so the request names the
        // current data source.
        Map<String, Object> queryParamMap = RequestParams.fillCommonParams(null);
        queryParamMap.put("dataFrom", dataSourceType);
        return queryParamMap;
    }

    protected abstract Map<String, Object> getExtraParams();


    protected abstract String getRefreshTimeKey();

    protected abstract CommonAdapter<T> createAdapter();

    protected abstract void requestData();

    protected abstract String getEmptyMessage();

    protected DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            // Cancelling the dialog tears down the pending request and stops whichever indicator
            // matches the current page. A load-more torn down this way gives its page back.
            if (dataSource != null) {
                dataSource.onDestroy();
            }
            stopLoadingIndicator();
            // For example, cancelling the load of page 3 drops page back to 2, so the next
            // onLoadMore asks for page 3 again. The guard keeps page at 1 or above.
            if (loadingMore && page > 1) {
                loadingMore = false;
                page--;
            }
        }
    };


    protected void stopLoadingIndicator() {
        // Page 1 means a first load or refresh, shown by the pull header. Any later page is shown
        // by the load-more footer.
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

    protected void onDataLoaded() {
        // A null dataList counts as zero results, which turns load-more off.
        updateListState(dataList == null ? 0 : dataList.size());
    }

    /**
     * Treats the result as empty. Page 1 clears the adapter and shows the empty message; a later
     * page appends nothing and stops further loading. Page itself is not changed.
     */
    protected void resetAndNotify() {
        dataList = new ArrayList<T>();
        loadingMore = false;
        if (page == 1) {
            mPullToRefresh.refreshComplete();
            adapter.setData(dataList);
            loadAndRetry.showEmpty(getEmptyMessage());
        } else {
            mRecyclerView.loadMoreComplete();
            mRecyclerView.setHasLoadMore(false);
            adapter.addData(dataList);
        }
    }

    /**
     * 重发加载数据请求
     */
    protected void retryLoad() {
        // Shows the loading view again and repeats the request for the current page.
        loadAndRetry.showLoading();
        requestData();
    }

    /**
     * 设置适配器配置
     */
    protected void setupRecyclerView() {
        // Sets a vertical linear layout with an optional divider and enables load-more from the
        // start.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(BaseRecyclerListActivity.this);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        if (isItemDecorationEnabled()) {
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        }
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasLoadMore(true);
    }

    /**
     * Subclasses return false to skip the divider decoration.
     */
    protected boolean isItemDecorationEnabled() {
        return true;
    }


    @Override
    public void initData() {
        requestData();
    }

    @Override
    public void initViews() {
        // initParams runs before the adapter is created, so createAdapter can see whatever
        // initParams set.
        initParams();
        setupRecyclerView();
        adapter = createAdapter();
        if (mPullToRefresh != null) {
            // The last-update time shown in the header is stored under a key each subclass
            // supplies.
            mPullToRefresh.setLastUpdateTimeKey(getRefreshTimeKey());
            mPullToRefresh.setOnRefreshListener(new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                   // 下拉  如果需要刷新请设置refreshEnabled！！！！
                    refreshData();
                }

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // A pull starts only if the flag allows it and the default handler also
                    // agrees.
                    return isRefreshEnabled() && super.checkCanDoRefresh(frame, content, header);
                }
            });
        }
        if (mRecyclerView != null) {
            mRecyclerView.setOnItemClickListener(this);
            mRecyclerView.setOnLoadMoreListener(this);
            if (adapter != null) {
                // The adapter is handed the still-empty dataList before it is attached, so it
                // starts with no items.
                adapter.setData(dataList);
                mRecyclerView.setAdapter(adapter);
            }
        }

        // Wraps mPullToRefresh and shows the loading view at once, before any data arrives.
        initLoadAndRetry();

        //让阴影默认出现, 往上拉列表时，隐藏阴影
        v_partition_line = findViewById(R.id.v_partition_line);
        // Both lines are looked up again by id, overwriting the bound values with the same views
        // from the content view.
        v_upper_limb_line = findViewById(R.id.v_upper_limb_line);
        // Turns on the shadow that hides when the list is scrolled down and returns at the top.
        enableScrollShadow(true);
        ActivityHelper activityHelper=new ActivityHelper(this);
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }


    protected abstract void bindItem(T itemData, RecyclerView.ViewHolder holder, int position);


    @Override
    public void onClickActionBar(View v) {
        super.onClickActionBar(v);
        // Tapping the action bar scrolls the list back to its top.
        mRecyclerView.scrollToTop();
    }

    @Override
    public void onLoadMore() {
        //  上拉加载更多！！！
        page++;
        loadingMore = true;
        requestData();
    }


    /**
     * 列表条目点击
     */
    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
        // The position indexes the adapter's full list, which includes every appended page.
        T t = adapter.getData().get(position);
        bindItem(t, holder, position);
    }

    @Override
    protected void onDestroy() {
        // The aspect is notified first, then the activity is destroyed, then any pending request
        // is torn down.
        JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
        GlobalAspect.aspectOf().destroy(joinPoint);
        super.onDestroy();
        if (dataSource != null) {
            dataSource.onDestroy();
        }
    }

    public void setDataSource(ServiceProvider viewProvider) {
        this.dataSource = viewProvider;
    }

    protected void showPartitionLine() {
        // Requires v_partition_line to be bound, since there is no null check here.
        v_partition_line.setVisibility(View.VISIBLE);
    }

    protected void hidePartitionLine() {
        v_partition_line.setVisibility(View.GONE);
    }


    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    protected void refreshData() {
        // Resetting page to 1 makes the result replace the list, and switching to network bypasses
        // the cache for this and every later request.
        page = 1;
        dataSourceType = "dataSourceNetwork";
        requestData();
    }

    protected void initLoadAndRetry() {
        loadAndRetry = LoadAndRetryHelper.create(mPullToRefresh, new LoadRetryCallback() {

            @Override
            public void setRetryEvent(View retryView) {
                // Retry taps go through NoDoubleClickListener, so a rapid double tap triggers one
                // retryLoad.
                retryView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        retryLoad();
                    }
                });
            }
        });
        loadAndRetry.showLoading();
    }

    protected void updateListState(int resultCount) {
        // Fewer items than pageSize means the last page was reached. For example, 7 of 20 disables
        // the footer, while exactly 20 leaves it on even if nothing more exists.
        if (resultCount < pageSize) {
            mRecyclerView.setHasLoadMore(false);
        } else {
            mRecyclerView.setHasLoadMore(true);
        }
        // Cleared once a result lands, so a later dialog cancel no longer steps page back.
        loadingMore = false;
        if (page == 1) {
            adapter.setData(dataList);
            mPullToRefresh.refreshComplete();
        } else {
            adapter.addData(dataList);
            mRecyclerView.loadMoreComplete();

        }

        // The empty message depends on the adapter's combined contents, so an empty later page
        // over existing items does not show it.
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            loadAndRetry.showEmpty(getEmptyMessage());
        }
    }

    /**
     * @param enable 设置阴影 控制阴影隐藏和显示
     */
    protected void enableScrollShadow(boolean enable) {
        // Passing false does nothing. Each call with true adds another scroll listener.
        if (enable) {
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (mRecyclerView != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // 在屏幕最顶部时, 不能向上滑动
                        if (!mRecyclerView.canScrollVertically(-1)) {
                            if (v_partition_line != null) {
                                v_partition_line.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (mRecyclerView != null) {
                        // The line is hidden as soon as the list can scroll up, meaning it has
                        // left the top.
                        if (mRecyclerView.canScrollVertically(-1)) {
                            if (v_partition_line != null) {
                                v_partition_line.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });

            if (v_upper_limb_line != null) {
                v_upper_limb_line.setVisibility(View.VISIBLE);
            }

        }
    }

    static {
        initJoinPoints();
    }

    /**
     * Built once in initJoinPoints when the class loads and used only by onDestroy.
     */
    private static JoinPoint.StaticPart onDestroyJoinPoint;

    // 织入切面所需的连接点静态信息
    private static void initJoinPoints() {
        Factory factory = new Factory("BaseRecyclerListActivity.java", BaseRecyclerListActivity.class);

        onDestroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "net.ralrador.social.comm.base.BaseRecyclerListActivity", "", "", "", "void"), 388);
    }


}
