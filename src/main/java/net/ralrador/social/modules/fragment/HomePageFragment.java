/*
 * Drives the home feed: a header with a banner and a grid, plus a paged list of objects with
 * pull-to-refresh and load-more. initViews wires the recycler, header, load-more footer, retry
 * view and refresh listener. loadPage then requests advertisements, dynamics and the first object
 * page together, routing each response list into the matching field by the class of its first
 * element. onLoadMore switches newestFlag to 0, and loadNextPage fetches only the next object
 * page, which refreshList appends instead of replacing. offset, pageIndex and newestFlag are
 * shared by the refresh, load-more and callback paths, and a refresh resets all three.
 */
package net.ralrador.social.modules.fragment;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.refreshandload.loadmore.OnLoadMoreListener;
import com.daldaro.refreshandload.loadmore.listener.OnItemClickListener;
import com.daldaro.refreshandload.refresh.PtrDefaultHandler;
import com.daldaro.refreshandload.refresh.PtrFrameLayout;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseFragment;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.loadandretry.LoadAndRetryHelper;
import net.ralrador.social.comm.loadandretry.LoadRetryCallback;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.comm.widget.refreshlayoutandload.CustomLoadingRecyclerView;
import net.ralrador.social.comm.widget.refreshlayoutandload.HomePageLoadMoreView;
import net.ralrador.social.comm.widget.refreshlayoutandload.PullToRefreshLayout;
import net.ralrador.social.modules.api.HomePageModel;
import net.ralrador.social.modules.entity.AdvertisementBean;
import net.ralrador.social.modules.entity.HomePageDynamicBean;
import net.ralrador.social.modules.entity.HomePageObjectBean;
import net.ralrador.social.modules.entity.HomePageRefrigeratoryBean;
import net.ralrador.social.modules.entity.rep.HomePageDataListBase;
import net.ralrador.social.modules.fragment.adapter.HomePageListAdapter;
import net.ralrador.social.modules.search.SearchActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 首页
 */
public class HomePageFragment extends BaseFragment implements OnItemClickListener, OnLoadMoreListener {

    @BindView(R.id.mPullToRefresh)
    public PullToRefreshLayout mPullToRefresh;
    @BindView(R.id.recycler_view)
    public CustomLoadingRecyclerView mRecyclerView;

    /**
     * Shows loading and empty states over the pull-to-refresh layout and wires its retry view.
     */
    protected LoadAndRetryHelper loadRetryHelper;
    private HomePageListAdapter listAdapter;
    private HomePageHeaderViewHelper headerHelper;
    /**
     * The header lists start empty, so updateEmptyState can read their sizes before any response
     * arrives.
     */
    private List<AdvertisementBean> advertisements = new ArrayList<>();
    private List<HomePageDynamicBean> dynamics = new ArrayList<>();
    private List<HomePageObjectBean> objects = new ArrayList<>();
    /**
     * 1 while loading from the top (initial load or pull-to-refresh) and 0 during load-more. It
     * picks replace versus append in refreshList, picks which indicator finishLoading stops, and
     * is sent as isNewest.
     */
    private int newestFlag = 1;
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Sent as firstResult; advanced to firstResult + maxResult from the server's page info when
     * isInUse is "true", and reset to 0 on refresh.
     */
    private int offset;

    /**
     * Created by each loadPage and reused by loadNextPage, which creates one only if none exists
     * yet.
     */
    HomePageModel request;

    @Override
    public void onLoadMore() {
        // Load-more keeps offset as the last response left it and only bumps pageIndex, e.g. from
        // 1 to 2.
        newestFlag = 0;
        pageIndex++;
        loadNextPage();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        initViews();
        // The views are set up before the first request, because the callbacks use the adapter,
        // header and retry helper.
        loadInitial();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_main;
    }

    protected void initRecyclerView() {
        LinearLayoutManager mLayoutManager=new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Load-more starts enabled; refreshList turns it off once a batch comes back empty.
        mRecyclerView.setHasLoadMore(true);

    }
    public boolean isRefreshAllowed(){
        // Always true here; it is combined with the handler's own check, so a refresh starts only
        // when both allow it.
        return true;
    }
    private void initViews() {
        initRecyclerView();
        listAdapter = new HomePageListAdapter(context, this);
        listAdapter.setClassPath("net.ralrador.social.modules.fragment.NewHomePageFragment");
        headerHelper = new HomePageHeaderViewHelper(context, this);
        headerHelper.setClassPath("net.ralrador.social.modules.fragment.NewHomePageFragment");
        // The header view is built by the helper and added above the list rows.
        View headerView = headerHelper.createHeaderView();
        HomePageLoadMoreView loadMoreView = new HomePageLoadMoreView(context);
        mRecyclerView.setLoadMoreView(loadMoreView);
        mRecyclerView.addHeaderView(headerView);
        loadRetryHelper = LoadAndRetryHelper.create(mPullToRefresh, new LoadRetryCallback() {
            @Override
            public void bindRetryView(View retryView) {
                retryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry shows the loading view and repeats the full home request with the
                        // current paging state.
                        loadRetryHelper.showLoading();
                        loadPage();
                    }
                });
            }
        });
        loadRetryHelper.showLoading();
        mPullToRefresh.setLastUpdateTimeKey("NewHomePageFragment");
        //设置刷新监听器
        mPullToRefresh.setOnRefreshListener(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return isRefreshAllowed() && super.checkCanDoRefresh(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Pull-to-refresh starts over from the top: replace mode, offset 0, page 1.
                newestFlag = 1;
                offset = 0;
                pageIndex = 1;
                loadPage();
            }
        });
        mRecyclerView.setOnLoadMoreListener(this);
        //设置adapter
        mRecyclerView.setAdapter(listAdapter);
        // Starts a refresh programmatically once the listeners and the adapter are in place.
        mPullToRefresh.autoRefresh(true);
    }

    private void loadInitial() {
        loadPage();
    }

    private void loadPage() {
        request = new HomePageModel();
        // One parameter map per section: advertisements for the current user with scene "3",
        // dynamics for channel "1", and the object page with the shared paging state.
        Map<String, Object> advertisementParams = RequestParams.fillCommonParams(null);
        advertisementParams.put("customerId", AuthorityUserControl.getInstance().getUserId());
        advertisementParams.put("scene", "3");
        Map<String, Object> dynamicParams= RequestParams.fillCommonParams(null);
        dynamicParams.put("channelType", "1");
        Map<String, Object> objectParams= RequestParams.fillCommonParams(null);
        objectParams.put("sessionCustomerId", AuthorityUserControl.getInstance().getUserId());
        objectParams.put("isNewest", newestFlag);
        objectParams.put("pageIndex", pageIndex);
        objectParams.put("firstResult", offset);
        objectParams.put("maxResult", pageSize);
        request.loadHomeData(advertisementParams, dynamicParams, objectParams, new CallBack() {
            public void handleResponse(BaseResponse<Object> response) {
                if (response.getResponseStatus()) {
                    Object dataList = response.getResponseData();
                    HomePageDataListBase data = (HomePageDataListBase) dataList;
                    Object firstItem = null;
                    // The class of the first element tells which section this response carries; an
                    // empty or null list leaves firstItem null, so no section is replaced.
                    if (data.getData_list() != null && data.getData_list().size() != 0) {
                        firstItem = data.getData_list().get(0);
                    } else {
                        if (data.getPage_info() != null) {
                            String firstResult = data.getPage_info().getFirstResult();
                            String isInUse = data.getPage_info().getIsInUse();
                            // An empty page past the start that the server reports as not in use
                            // clears the objects, e.g. firstResult "40" with isInUse "false";
                            // refreshList then disables load-more.
                            if (!StringUtils.isBlankOrEmpty(firstResult)
                                    && Integer.parseInt(firstResult) > 0
                                    && !StringUtils.isBlankOrEmpty(isInUse)
                                    && isInUse.equals("false")
                                    ) {
                                objects.clear();
                            }
                        }
                    }
                    if (firstItem instanceof AdvertisementBean) {
                        HomePageDataListBase<AdvertisementBean> data2
                                = (HomePageDataListBase<AdvertisementBean>) dataList;
                        advertisements = data2.getData_list();
                    }
                    if (firstItem instanceof HomePageDynamicBean) {
                        HomePageDataListBase<HomePageDynamicBean> data2
                                = (HomePageDataListBase<HomePageDynamicBean>) dataList;
                        dynamics = data2.getData_list();
                    }
                    if (firstItem instanceof HomePageObjectBean) {
                        HomePageDataListBase<HomePageObjectBean> data2
                                = (HomePageDataListBase<HomePageObjectBean>) dataList;
                        objects = data2.getData_list();
                        HomePageRefrigeratoryBean refrigeratoryBean = data2.getPage_info();
                        if (refrigeratoryBean.getIsInUse() .equals("true")) {
                            // The next offset is firstResult + maxResult, e.g. "20" and "20" give
                            // 40.
                            offset = Integer.parseInt(refrigeratoryBean.getFirstResult()) + Integer.parseInt(refrigeratoryBean.getMaxResult());
                        }
                    }
                }
            }

            @Override
            public void onCompleted() {
                // The header and list are updated on completion from whatever the success handling
                // stored.
                super.onCompleted();
                headerHelper.bindData(advertisements, dynamics);
                loadRetryHelper.hideLoading();
                refreshList();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure, stops the active indicator, hides empty header parts and shows the
                // empty view when there are no objects.
                finishLoading();
                updateEmptyState();
            }

            @Override
            public void onStatusFalse() {
                super.onStatusFalse();
                finishLoading();
                updateEmptyState();
            }

            @Override
            public void onSuccess(Object data) {
                handleResponse((BaseResponse) data);
            }
        });
    }

    private void loadNextPage() {
        Map<String, Object> params=RequestParams.fillCommonParams(null);
        params.put("sessionCustomerId", AuthorityUserControl.getInstance().getUserId());
        params.put("isNewest", newestFlag);
        params.put("pageIndex", pageIndex);
        params.put("firstResult", offset);
        params.put("maxResult", pageSize);

        if (request == null) {
            request = new HomePageModel();
        }
        request.loadHomePage(params, new CallBack() {

            @Override
            public void onSuccess(Object data) {
                // Unlike loadPage, the page data arrives directly rather than inside a
                // BaseResponse.
                HomePageDataListBase<HomePageObjectBean> data2 = (HomePageDataListBase<HomePageObjectBean>) data;
                handleObjects(data2);
            }


            public void handleObjects(HomePageDataListBase<HomePageObjectBean> data) {
                // Only the new batch is kept; refreshList appends it because newestFlag is 0 on
                // this path.
                objects = data.getData_list();
                HomePageRefrigeratoryBean refrigeratoryBean = data.getPage_info();
                if (refrigeratoryBean.getIsInUse().equals("true")) {
                    offset = Integer.parseInt(refrigeratoryBean.getFirstResult()) + Integer.parseInt(refrigeratoryBean.getMaxResult());
                }
                refreshList();
            }

            @Override
            public void onError(Throwable e) {
                finishLoading();
                updateEmptyState();
            }

            @Override
            public void onStatusFalse() {
                finishLoading();
                updateEmptyState();
            }
        });
    }

    protected void finishLoading() {
        // newestFlag tells which indicator is running: pull-to-refresh for 1, the load-more footer
        // otherwise; the null checks cover views already unbound.
        if (newestFlag == 1) {
            if (mPullToRefresh != null) {
                mPullToRefresh.refreshComplete();
            }
        } else {
            if (mRecyclerView != null) {
                mRecyclerView.loadMoreComplete();
            }
        }
    }

    protected void updateEmptyState() {
        // Each header part is hidden when its list is empty, and the list area shows the empty
        // view when there are no objects.
        if (advertisements.size() == 0) {
            headerHelper.banner.setVisibility(View.GONE);
        }
        if (dynamics.size() == 0) {
            headerHelper.gridView.setVisibility(View.GONE);
        }
        if (objects.size() == 0) {
            loadRetryHelper.showEmpty();
        }
    }

    public void refreshList() {
        if (objects != null && mRecyclerView != null) {
            if (objects.size() == 0) {
                // An empty batch means no more pages, so load-more is turned off.
                mRecyclerView.setHasLoadMore(false);
            } else {
                mRecyclerView.setHasLoadMore(true);
            }
            // Replace on refresh and append on load-more, each stopping its own indicator.
            if (newestFlag == 1) {
                listAdapter.setData(objects);
                mPullToRefresh.refreshComplete();
            } else {
                listAdapter.addData(objects);
                mRecyclerView.loadMoreComplete();
            }
            // The empty view is shown when the adapter's data is null or has no rows after the
            // update.
            if (listAdapter.getData() == null) {
                loadRetryHelper.showEmpty();
            } else if (listAdapter.getData().size() == 0) {
                loadRetryHelper.showEmpty();
            }
            // Both header parts are made visible again after each list update, undoing the hiding
            // done by updateEmptyState.
            headerHelper.banner.setVisibility(View.VISIBLE);
            headerHelper.gridView.setVisibility(View.VISIBLE);
        }
    }

    public void resetLoadMore() {
        if (mRecyclerView != null) {
            // Only scrolls to the top; paging and load-more state stay as they are.
            mRecyclerView.scrollToTop();
        }
    }

    /**
     * Join-point descriptor for search, built once in the static initializer below.
     */
    private static JoinPoint.StaticPart searchJoinPoint;
    /**
     * ClickTrack annotation of search, looked up by reflection on the first click and then cached.
     */
    private static Annotation searchAnnotation;

    static {
        Factory factory = new Factory("HomePageFragment.java", HomePageFragment.class);
        searchJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "search",
                "net.ralrador.social.modules.fragment.HomePageFragment", "", "", "", "void"), 381);
    }

    /**
     * The tracked click is bound to R.id.ll_search by HomePageFragment_ViewBinding. Woven
     * ClickTrack advice; the body itself is {@link #openSearch}.
     */
    @ClickTrack(actionId = "1801")
    @OnClick(R.id.ll_search)
    public void search() {
        try {
            JoinPoint joinPoint = Factory.makeJP(searchJoinPoint, this, this);
            Annotation annotation = searchAnnotation;
            if (annotation == null) {
                annotation = HomePageFragment.class.getDeclaredMethod("search").getAnnotation(ClickTrack.class);
                searchAnnotation = annotation;
            }
            // The closure state holds just the fragment and the join point, since search takes no
            // arguments.
            AbsoluteAspect.aspectOf().checkClick(new HomePageFragmentAspect(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            // Rethrows any failure unchanged, checked or not.
            throw sneakyThrow(throwable);
        }
    }

    static final void openSearch(HomePageFragment fragment, JoinPoint joinPoint) {
        // Opens the search screen with no extras.
        fragment.navigateTo(SearchActivity.class, null);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
