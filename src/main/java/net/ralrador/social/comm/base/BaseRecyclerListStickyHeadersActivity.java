/*
 * Provides an activity version of the paged list with sticky section headers. initViews calls
 * onPreInit first, then configures the recycler, creates the StickyHeaderAdapter and ties a header
 * decoration to it. The page counter works the same way here: refreshData resets it, onLoadMore
 * advances it, and onDataLoaded and finishLoading branch on it. Unlike the fragment, refreshData
 * here runs no onBeforeLoad hook and does not change any data source. Bound views are optional, so
 * most setup steps null-check them.
 */
package net.ralrador.social.comm.base;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;

import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.refreshandload.loadmore.OnLoadMoreListener;
import com.daldaro.refreshandload.loadmore.listener.OnItemClickListener;
import com.daldaro.refreshandload.refresh.PtrDefaultHandler;
import com.daldaro.refreshandload.refresh.PtrFrameLayout;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.List;

import net.ralrador.social.R;
import net.ralrador.social.comm.loadandretry.LoadAndRetryHelper;
import net.ralrador.social.comm.loadandretry.LoadRetryCallback;
import net.ralrador.social.comm.manager.ActivityHelper;
import net.ralrador.social.comm.widget.DividerItemDecoration;
import net.ralrador.social.comm.widget.refreshlayoutandload.CustomLoadingRecyclerView;
import net.ralrador.social.comm.widget.refreshlayoutandload.PullToRefreshLayout;

public abstract class BaseRecyclerListStickyHeadersActivity<T> extends BaseActivity implements OnItemClickListener, OnLoadMoreListener {

  /**
   * Read in initRecyclerView, which runs right after onPreInit; setDivider must be called by then
   * to add the divider.
   */
  private boolean divider;

  /**
   * Defaults to false, so no scroll listener is installed unless isScrollListenerEnabled is
   * overridden.
   */
  private boolean scrollListenerEnabled;

  @BindView(R.id.mPullToRefresh)
  public PullToRefreshLayout mPullToRefresh;


  @BindView(R.id.recycler_view)
  public CustomLoadingRecyclerView mRecyclerView;

  @BindView(R.id.v_partition_line)
  public View v_partition_line;

  /**
   * Bound optionally; nothing in this class inflates it.
   */
  @BindView(R.id.vs_buttom)
  public ViewStub vs_buttom;

  private boolean refreshEnabled = true;

  protected LoadAndRetryHelper loadRetryHelper;

  public int page = 1;

  public int pageSize = 20;


  /**
   * The latest loaded rows: page 1 replaces the adapter data, later pages append.
   */
  protected List<T> items = new ArrayList<>();


  protected void refreshData() {
    page = 1;
    loadData();
  }


  protected void initLoadRetry() {
    loadRetryHelper = LoadAndRetryHelper.create(mPullToRefresh, new LoadRetryCallback() {
      @Override
      public void setRetryEvent(View errorLayoutRoot) {
        errorLayoutRoot.setOnClickListener(new NoDoubleClickListener() {
          @Override
          public void onNoDoubleClick(View v) {
            retryLoad();
          }
        });
      }
    });
    loadRetryHelper.showLoading();

  }

  /**
   * Keeps the current page, so a retry requests the same page that failed.
   */
  protected void retryLoad() {
    loadRetryHelper.showLoading();
    loadData();
  }

  protected abstract void onPreInit();

  protected abstract void loadData();

  protected abstract String getLastUpdateTimeKey();

  protected abstract StickyHeaderAdapter<T> createAdapter();

  protected abstract String getEmptyTip();


  protected void finishLoading() {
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

  protected void reload() {
    items = new ArrayList<>();
    if (page == 1) {
      mPullToRefresh.refreshComplete();
      // The adapter is emptied and the empty tip shown only for page 1; later pages just stop the
      // load-more footer.
      adapter.setData(items);

      loadRetryHelper.showEmpty(getEmptyTip());

    } else {
      mRecyclerView.loadMoreComplete();
      mRecyclerView.setHasLoadMore(false);
      adapter.addData(items);
    }
  }

  @Override
  public void onLoadMore() {
    page += 1;
    loadData();
  }

  protected StickyHeaderAdapter<T> adapter;

  @Override
  public void onItemClick(RecyclerView.ViewHolder vh, int position) {
    onBindItem(adapter.getData().get(position), vh, position);
  }


  protected abstract void onBindItem(T item, RecyclerView.ViewHolder holder, int position);


  public void setDivider(boolean divider) {
    this.divider = divider;
  }

  protected void initScrollListener(boolean initScrollListener) {
    if (initScrollListener) {
      // The assert runs only when assertions are enabled; otherwise a null recycler throws on the
      // next line.
      assert mRecyclerView != null;
      mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
          super.onScrollStateChanged(recyclerView, newState);
          // State 0 is the idle state; the partition line returns only when the list settles at
          // its top, and onScrolled hides it once the list leaves the top.
          if (mRecyclerView != null
                  && newState == 0 && !mRecyclerView.canScrollVertically(-1)) {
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
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.base_recyclerview_layout;
  }

  protected void onDataLoaded(int dataSize) {
    // With pageSize 20, 20 rows keep load-more on, while 5 rows turn it off.
    if (dataSize < pageSize) {
      mRecyclerView.setHasLoadMore(false);
    } else {
      mRecyclerView.setHasLoadMore(true);
    }

    if (page == 1) {
      adapter.setData(items);
      mPullToRefresh.refreshComplete();
    } else {
      adapter.addData(items);
      mRecyclerView.loadMoreComplete();
    }

    // The empty view is shown when the adapter holds no rows; this method never switches back to
    // content.
    if (adapter.getData() == null || adapter.getData().size() == 0) {
      loadRetryHelper.showEmpty(getEmptyTip());
    }
  }

  @Override
  public void initViews() {
    // onPreInit runs before any view setup, so subclasses can set flags such as the divider first.
    onPreInit();
    initRecyclerView();
    adapter = createAdapter();
    if (mPullToRefresh != null) {
      mPullToRefresh.setLastUpdateTimeKey(getLastUpdateTimeKey());
      mPullToRefresh.setOnRefreshListener(new PtrDefaultHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
          refreshData();
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
          return isRefreshEnabled() && super.checkCanDoRefresh(frame, content, header);
        }
      });
    }

    if (mRecyclerView != null) {
      mRecyclerView.setOnItemClickListener(this);
      mRecyclerView.setOnLoadMoreListener(this);
      if (adapter != null) {
        adapter.setData(items);
        // The decoration reads header data from the same adapter it decorates.
        StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
        mRecyclerView.setAdapter(adapter);

        // add sticky header as ItemDecoration
        mRecyclerView.addItemDecoration(headersDecoration);

        // 重要！！！关联数据变化监听器
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
          @Override
          public void onChanged() {
            // The decoration caches header views, so clearing the cache on a full data change
            // makes headers match the new rows.
            headersDecoration.invalidateHeaders();
          }
        });
      }
    }

    initLoadRetry();
    initScrollListener(isScrollListenerEnabled());
    // The helper is created after all view setup.
    new ActivityHelper(this);
  }


  public void onRetry() {
    loadData();
  }

  @Override
  public void onClickActionBar(View view) {
    super.onClickActionBar(view);
  }

  // Declared here so that the global destroy aspect can intercept its execution
  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  public boolean isRefreshEnabled() {
    return refreshEnabled;
  }

  public boolean hasDivider() {
    return divider;
  }

  public boolean isScrollListenerEnabled() {
    return scrollListenerEnabled;
  }

  protected void hidePartitionLine() {
    v_partition_line.setVisibility(View.GONE);
  }

  protected void initRecyclerView() {
    // The layout manager is built even when the recycler is missing; it is attached only if the
    // recycler was bound.
    LinearLayoutManager manager = new LinearLayoutManager(this);
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    if (mRecyclerView != null) {
      mRecyclerView.setLayoutManager(manager);
      if (hasDivider()) {
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
      }
      mRecyclerView.setItemAnimator(new DefaultItemAnimator());
      // Load-more starts enabled until onDataLoaded sees a short page.
      mRecyclerView.setHasLoadMore(true);
    }
  }


}
