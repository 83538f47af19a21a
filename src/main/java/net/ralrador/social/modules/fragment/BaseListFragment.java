/*
 * Provides the shared base for paged collection lists shown in a pull-to-refresh RecyclerView.
 * Subclasses supply the request parameters, the adapter and the rendering, and start requests from
 * the refresh and load-more gestures. loadCollectList sends the request through the CustomerModel
 * presenter and routes the response to rendering, the empty view or the retry view. Paging state
 * in pageIndex, pageSize and noMoreData is shared by the success callback, checkHasMoreData,
 * showEmptyView and finishRefreshing. initViews must run before any load, because it creates the
 * footer and the load/retry helper and sets currentFragment; visibility changes are reported to a
 * browse-tracking aspect and may trigger a reload.
 */
package net.ralrador.social.modules.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.daldaro.aspectlibrary.AbsoluteBrowseAspect;
import com.daldaro.aspectlibrary.annotation.BrowseTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.commlibrary.CollectionUtil;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.common.retrofithttputil.callback.CallBack;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.adapter.HeaderFooterAdapter;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseFragment;
import net.ralrador.social.comm.download.retrofit.ServiceProvider;
import net.ralrador.social.comm.loadandretry.LoadAndRetryHelper;
import net.ralrador.social.comm.loadandretry.LoadRetryCallback;
import net.ralrador.social.comm.refreshlayout.BGARefreshLayout;
import net.ralrador.social.comm.utils.RequestUtils;
import net.ralrador.social.comm.widget.CustomRecyclerView;
import net.ralrador.social.commbll.action.ResourceActionHelper;
import net.ralrador.social.modules.api.CustomerModel;
import net.ralrador.social.modules.entity.CollectListBean;
import net.ralrador.social.modules.entity.CollectionResourceListBean;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.personalcenter.fragment.BrandCollectionFragment;
import net.ralrador.social.modules.personalcenter.fragment.DemandCollectionFragment;
import net.ralrador.social.modules.personalcenter.fragment.DocCollectionFragment;
import net.ralrador.social.modules.personalcenter.fragment.ForumCollectionFragment;
import net.ralrador.social.modules.personalcenter.fragment.ProductCollectionFragment;
import net.ralrador.social.modules.personalcenter.fragment.VideoCollectionFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Acts as its own refresh-layout delegate, so both gestures first show a cancellable progress
 * dialog and then hand off to the abstract begin methods.
 */
public abstract class BaseListFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.refreshLayout)
    public BGARefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    public CustomRecyclerView recyclerView;

    /**
     * Created in initViews with vertical orientation and attached to recyclerView.
     */
    protected LinearLayoutManager layoutManager;
    //布局状态
    protected LoadAndRetryHelper loadRetryHelper;
    protected boolean loading = false;
    /**
     * Cast to CustomerModel when loading, so it must be that type and be set through setPresenter
     * before the first load; it is destroyed in onDestroyView.
     */
    private ServiceProvider presenter;
    protected String userId;
    private DataListBase<CollectListBean> dataList;
    /**
     * Created in initViews from the host activity.
     */
    protected ResourceActionHelper collectPresenter;
    /**
     * Set to this in initViews, so the instanceof checks below test the concrete subclass.
     */
    private BaseFragment currentFragment;
    //分页
    public int pageIndex = 1;
    /**
     * A page whose resource list holds fewer items than this ends paging.
     */
    public int pageSize = 20;
    /**
     * Read by finishRefreshing to decide whether pull-up loading stays enabled after a later page.
     */
    public boolean noMoreData = false;
    /**
     * Inflated in initViews, added when paging ends and removed at the start of every successful
     * response.
     */
    public View footerView;

    /**
     * Called with the whole response for every non-empty page, first or later.
     */
    public abstract void renderData(DataListBase<CollectListBean> data);

    public abstract void beginLoadingMore(BGARefreshLayout refreshLayout);

    public abstract void beginRefreshing(BGARefreshLayout refreshLayout);

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment_search_base;
    }

    public abstract String getRequestTag();

    /**
     * Either skips the request and only settles the UI, or asks the presenter for the list and
     * handles success, error, completion and a false status in the callback below.
     */
    protected void loadCollectList() {

        Map params = getParams();
        String searchParam = (String) params.get("searchParam");
        String brandId = (String) params.get("brandId");
        // No request is made when searchParam is empty or absent while brandId is present; for
        // example searchParam "" with brandId "b1" only shows the content and ends the refresh and
        // progress dialog.
        if ((("").equals(searchParam) || searchParam == null) && !("").equals(brandId) && null != brandId) {
            loadRetryHelper.showContent();
            refreshLayout.setPullDownRefreshEnable(true);
            refreshLayout.setmPullUpLoadingMoreEnable(true);
            finishRefreshing();
            RequestUtils.dismissProgressDialog();
        } else {
            ((CustomerModel) presenter).getCollectList(getParams(), new CallBack<DataListBase<CollectListBean>>() {

                // Turns both gestures on, since initViews leaves them off until the first
                // response.
                @Override
                public void onSuccess(DataListBase<CollectListBean> result) {
                    loadRetryHelper.showContent();
                    refreshLayout.setPullDownRefreshEnable(true);
                    refreshLayout.setmPullUpLoadingMoreEnable(true);
                    List<CollectListBean> collectListBeans = result.getData_list();

                    // Clears any footer from the previous page; checkHasMoreData or showEmptyView
                    // adds it back when paging ends.
                    if (getAdapter().getFooterCount() != 0) {
                        getAdapter().removeFooterView(footerView);
                    }

                    // On the first page an empty list shows the type-specific empty hint instead
                    // of rendering.
                    if (pageIndex == 1) {
                        if (CollectionUtil.isEmpty(collectListBeans)) {
                            showEmptyView();
                        } else {
                            // Only these four list types check paging on the first page; other
                            // subclasses keep pull-up loading enabled.
                            if (currentFragment instanceof DocCollectionFragment
                                    || currentFragment instanceof VideoCollectionFragment
                                    || currentFragment instanceof ProductCollectionFragment
                                    || currentFragment instanceof BrandCollectionFragment

                                    ) {
                                // Only the resource list of the first entry is counted against
                                // pageSize.
                                CollectListBean collectListBean = collectListBeans.get(0);
                                List<CollectionResourceListBean> collections = collectListBean.getCollectionResourceList();
                                checkHasMoreData(collections);
                            }
                            renderData(result);
                        }
                    } else {
                        // On a later page the same four types check paging, and an empty list ends
                        // paging through showEmptyView.
                        if (currentFragment instanceof DocCollectionFragment
                                || currentFragment instanceof VideoCollectionFragment
                                || currentFragment instanceof ProductCollectionFragment
                                || currentFragment instanceof BrandCollectionFragment

                                ) {
                            // The return skips renderData, so nothing is appended for an empty
                            // later page.
                            if (CollectionUtil.isEmpty(collectListBeans)) {
                                showEmptyView();
                                return;
                            }
                            CollectListBean collectListBean = collectListBeans.get(0);
                            List<CollectionResourceListBean> collections = collectListBean.getCollectionResourceList();
                            checkHasMoreData(collections);
                        }

                        renderData(result);

                    }
                }

                // Ends the running gesture and dialog, then swaps the list for the retry view,
                // whose click reloads.
                @Override
                public void onError(Throwable e) {
                    finishRefreshing();
                    RequestUtils.dismissProgressDialog();
                    loadRetryHelper.showRetry();
                }

                // Ends the running gesture and dialog after a response has been handled.
                @Override
                public void onCompleted() {
                    finishRefreshing();
                    RequestUtils.dismissProgressDialog();
                }

                // Treats a false status like an empty page after the base handling.
                @Override
                public void onStatusFalse() {
                    super.onStatusFalse();
                    showEmptyView();
                }
            });
        }
    }

    public abstract Map getParams();

    public abstract HeaderFooterAdapter getAdapter();

    /**
     * With pageSize 20, a page of 12 resources sets noMoreData, disables pull-up and shows the
     * footer; a page of 20 keeps pull-up loading on.
     */
    private void checkHasMoreData(List<CollectionResourceListBean> collections) {
        if (collections.size() < pageSize) {
            noMoreData = true;
            refreshLayout.setmPullUpLoadingMoreEnable(false);
            getAdapter().addFooterViewInternal(footerView);
        } else {
            noMoreData = false;
            refreshLayout.setmPullUpLoadingMoreEnable(true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Loads before the base call, but only when the fragment is meant to be visible and the
        // list is shown.
        if (getUserVisibleHint() && recyclerView.getVisibility() == View.VISIBLE) {
            reloadData();
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initViews(View view) {
        footerView = inflateLayout(R.layout.item_comm_footer);
        currentFragment = this;
        collectPresenter = new ResourceActionHelper(getActivity());
        loading = false;
        // Routes the refresh and load-more gestures to the delegate methods below.
        refreshLayout.setDelegate(this);
        // Both gestures stay off until a successful response or the no-request branch of
        // loadCollectList turns them on.
        refreshLayout.setPullDownRefreshEnable(false);//下拉刷新
        refreshLayout.setmPullUpLoadingMoreEnable(false);//上拉加载更多

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Wraps the list so it can switch between loading, content, empty and retry states; a
        // retry click is debounced, shows loading and reloads.
        loadRetryHelper = LoadAndRetryHelper.create(recyclerView, new LoadRetryCallback() {
            @Override
            public void setRetryEvent(View retryView) {
                retryView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        loadRetryHelper.showLoading();
                        reloadData();
                    }
                });
            }
        });
    }

    /**
     * Must be called before any load, since loadCollectList casts this value to CustomerModel.
     */
    public void setPresenter(ServiceProvider presenter) {
        this.presenter = presenter;
    }

    /**
     * Refreshes userId from the authority singleton before every load, so a changed login is
     * picked up.
     */
    public void reloadData() {
        userId = AuthorityUserControl.getInstance().getUserId();
        loadCollectList();
    }

    /**
     * Called only from showEmptyView when a later page comes back empty.
     */
    public abstract void onLoadFinished();

    /**
     * Runs from both onError and onCompleted. For any page after the first it ends loading more
     * and leaves pull-up loading enabled unless noMoreData is set.
     */
    private void finishRefreshing() {
        // The binding sets refreshLayout to null on unbind, so a callback arriving after that does
        // nothing here.
        if (refreshLayout != null) {
            if (pageIndex == 1) {
                refreshLayout.endRefreshing();
            } else {
                refreshLayout.endLoadingMore();
                refreshLayout.setmPullUpLoadingMoreEnable(!noMoreData);
            }
        }
    }

    /**
     * Shows the empty state on the first page, or ends paging on a later page; both paths disable
     * pull-up loading.
     */
    private void showEmptyView() {
        if (pageIndex == 1) {
            // Stays empty when the subclass matches none of the types below; VideoFragment is
            // checked before the collection types.
            String hint = "";
            if (currentFragment instanceof VideoFragment) {//视频
                hint = getString(R.string.no_video);
            } else if (currentFragment instanceof DocCollectionFragment) {//文库
                hint = getString(R.string.no_collection_doc);
            } else if (currentFragment instanceof VideoCollectionFragment) {//视频
                hint = getString(R.string.no_collection_video);
            } else if (currentFragment instanceof ProductCollectionFragment) {//商品
                hint = getString(R.string.no_collection_product);
            } else if (currentFragment instanceof BrandCollectionFragment) {//品牌
                hint = getString(R.string.no_collection_brand);
            } else if (currentFragment instanceof ForumCollectionFragment) {//社区
                hint = getString(R.string.no_collection_forum);
            } else if (currentFragment instanceof DemandCollectionFragment) {//需求
                hint = getString(R.string.no_collection_demand);
            }
            loadRetryHelper.showEmpty(hint);
            refreshLayout.endRefreshing();
        } else {
            // Marks the end of paging, stops the load-more animation, appends the footer and
            // notifies the subclass.
            noMoreData = true;
            refreshLayout.endLoadingMore();
            getAdapter().addFooterViewInternal(footerView);
            onLoadFinished();
        }
        refreshLayout.setmPullUpLoadingMoreEnable(false);
    }

    /**
     * Shows the cancellable dialog, delegates to the subclass and returns true in every case.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        // The progress dialog's cancel listener is built from the value of getRequestTag().
        RequestUtils.showProgressDialog(getActivity(), RequestUtils.createCancelListener(getRequestTag()));
        beginLoadingMore(refreshLayout);
        return true;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The dialog is dismissed again in onError, onCompleted or the no-request branch of
        // loadCollectList.
        RequestUtils.showProgressDialog(getActivity(), RequestUtils.createCancelListener(getRequestTag()));
        beginRefreshing(refreshLayout);
    }

    @Override
    public void onDestroyView() {
        // Releases the presenter before the base view teardown.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroyView();
    }


    // Join points of the browse tracking aspect; annotations are looked up on first use.
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static Annotation ajc$ajt_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static Annotation ajc$ajt_1;


    /**
     * Builds the static join-point parts once from the static initializer: call parts for
     * setUserVisibleHint and execution parts for the two tracked methods.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("BaseListFragment.java", BaseListFragment.class);

        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("2", "visibeFragment", "net.ralrador.social.modules.fragment.BaseListFragment", "", "", "", "void"), 120);
        ajc$tjp_1 = factory.makeSJP("method-call", factory.makeMethodSig("2", "invisibleFragment", "net.ralrador.social.modules.fragment.BaseListFragment", "", "", "", "void"), 122);
        ajc$tjp_00 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "visibeFragment", "net.ralrador.social.modules.fragment.BaseListFragment", "", "", "", "void"), 128);
        ajc$tjp_000 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "invisibleFragment", "net.ralrador.social.modules.fragment.BaseListFragment", "", "", "", "void"), 134);

    }


    /**
     * Reports browse start when the fragment becomes visible with its list shown, and browse end
     * in every other case, each through a call join point before the tracked method runs.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        try {
            super.setUserVisibleHint(isVisibleToUser);
            // A hint of true before the view is visible, or with the list hidden, also takes the
            // browse-end branch.
            if (isVisibleToUser && isVisible() && recyclerView.getVisibility() == View.VISIBLE) {
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
                AbsoluteBrowseAspect aspect = AbsoluteBrowseAspect.aspectOf();
                Annotation annotation = ajc$ajt_0;
                if (annotation == null) {
                    // Looks up the annotation by reflection on first use and caches it in the
                    // static field for later calls.
                    annotation = BaseListFragment.class.getDeclaredMethod("visibeFragment").getAnnotation(BrowseTrack.class);
                    ajc$ajt_0 = annotation;
                }
                aspect.checkBrowse(joinPoint, (BrowseTrack) annotation);
                visibeFragment();
            } else {
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
                AbsoluteBrowseAspect aspect = AbsoluteBrowseAspect.aspectOf();
                Annotation annotation = ajc$ajt_1;
                if (annotation == null) {
                    annotation = BaseListFragment.class.getDeclaredMethod("invisibleFragment").getAnnotation(BrowseTrack.class);
                    ajc$ajt_1 = annotation;
                }
                aspect.checkBrowse(joinPoint, (BrowseTrack) annotation);
                invisibleFragment();
            }
        } catch (Throwable throwable) {
            // Checked exceptions from the reflective lookup pass on unchanged, without being
            // declared.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without having to declare checked exceptions.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {

        // Runs when the class loads, so the join-point parts exist before any visibility callback.
        ajc$preClinit();
    }

    /**
     * Reports browse start again through its own execution join point, then reloads only when
     * dataList is null or holds no rows.
     */
    @BrowseTrack(
            triggerType = Event.BROWSE
    )

    private void visibeFragment() throws NoSuchMethodException {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_00, this, this);
        AbsoluteBrowseAspect aspect = AbsoluteBrowseAspect.aspectOf();
        Annotation annotation = ajc$ajt_00;
        if (annotation == null) {
            annotation = BaseListFragment.class.getDeclaredMethod("visibeFragment").getAnnotation(BrowseTrack.class);
            ajc$ajt_00 = annotation;
        }
        aspect.checkBrowse(joinPoint, (BrowseTrack) annotation);
        if (dataList == null || dataList.getData_list().size() == 0) {
            reloadData();
        }
    }


    private static JoinPoint.StaticPart ajc$tjp_00;//方法执行
    private static Annotation ajc$ajt_00;//方法执行
    /**
     * Reports browse end through its execution join point; it does not change any list state.
     */
    @BrowseTrack(
            triggerType = Event.BROWSE_END
    )

    private void invisibleFragment() throws NoSuchMethodException {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_000, this, this);
        AbsoluteBrowseAspect aspect = AbsoluteBrowseAspect.aspectOf();
        Annotation annotation = ajc$ajt_000;
        if (annotation == null) {
            annotation = BaseListFragment.class.getDeclaredMethod("invisibleFragment").getAnnotation(BrowseTrack.class);
            ajc$ajt_000 = annotation;
        }
        aspect.checkBrowse(joinPoint, (BrowseTrack) annotation);
    }

    private static JoinPoint.StaticPart ajc$tjp_000;//方法执行
    private static Annotation ajc$ajt_000;//方法执行


}
