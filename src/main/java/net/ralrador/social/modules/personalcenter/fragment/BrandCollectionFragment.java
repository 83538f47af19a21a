/*
 * Shows the user's brand collections as a paged list with pull-to-refresh, and supports an edit
 * mode for deleting several of them at once. Pages come in through renderData, which either
 * replaces or appends to items depending on pageIndex. onLoadFinished then hands items to the
 * inner adapter. Row clicks either open the brand or, in edit mode, toggle membership in
 * selectedItems, which the host activity's delete label reflects. deleteSelected sends the
 * selected ids and removes those rows when the request succeeds. initViews must run first, because
 * the adapter, the model and userId2 are created there.
 */
package net.ralrador.social.modules.personalcenter.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.SlideTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.common.retrofithttputil.callback.CallBack;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.adapter.HeaderFooterAdapter;
import net.ralrador.social.comm.adapter.ItemChildClickListener;
import net.ralrador.social.comm.adapter.ViewHelper;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.refreshlayout.BGARefreshLayout;
import net.ralrador.social.comm.refreshlayout.RefreshViewHolder;
import net.ralrador.social.comm.refreshlayout.callback.RefreshCallback;
import net.ralrador.social.comm.refreshlayout.util.RefreshTimeHelper;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.modules.api.CustomerModel;
import net.ralrador.social.modules.entity.CollectListBean;
import net.ralrador.social.modules.entity.CollectionResourceBean;
import net.ralrador.social.modules.entity.CollectionResourceListBean;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.fragment.BaseListFragment;
import net.ralrador.social.modules.personalcenter.PersonalCollectionActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Description:品牌收藏
 */
public class BrandCollectionFragment extends BaseListFragment implements ItemChildClickListener {
    /**
     * The rows currently shown. A first page replaces the list and later pages are appended to it.
     */
    protected List<CollectionResourceListBean> items = new ArrayList<>();
    /**
     * When true, rows show checkboxes and a click toggles selection instead of opening the brand.
     */
    private boolean editMode = false;
    /**
     * Comma-joined resource ids, built by deleteSelected just before it sends the delete request.
     */
    private String selectedIds;
    /**
     * The user id, read once in initViews and sent as sessionCustomerId by both the list request
     * and the delete request.
     */
    private String userId2;
    /**
     * Holds the same bean objects found in items, so removeAll in the delete callback can drop
     * those rows from items.
     */
    private List<CollectionResourceListBean> selectedItems = new ArrayList<>();
    private BrandCollectionAdapter adapter;
    private CustomerModel collectionService;

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        // Both refresh callbacks use the same key, so the header shows the time saved by the
        // previous refresh reset.
        refreshLayout.setRefreshViewHolder(new RefreshViewHolder(getActivity(), true, new RefreshCallback() {
            @Override
            public void onRefreshReset() {
                RefreshTimeHelper.saveRefreshTime(getActivity(), "refreshCollectionBrandFragment");
            }

            @Override
            public void bindStatusText(TextView textView) {
                textView.setText(RefreshTimeHelper.getRefreshTimeText(getActivity(), "refreshCollectionBrandFragment"));
            }
        }));

        // The id is taken once here; a user change after this point is not picked up by this
        // fragment.
        userId2 = AuthorityUserControl.getInstance().getUserId();
        adapter = new BrandCollectionAdapter(recyclerView);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
        // 初始化业务model
        collectionService = new CustomerModel();
        // The model is both handed to setPresenter and kept locally, because deleteSelected calls
        // it directly.
        setPresenter(collectionService);
    }


    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        // Negative positions are ignored, so a stale or invalid click position does nothing.
        if (position >= 0) {
            // 处理收藏项点击
            toggleItemSelection(position);
        }
    }

    /**
     * 渲染数据
     * @param object  数据
     */
    @Override
    public void renderData(DataListBase<CollectListBean> object) {

        // An empty or null result returns before onLoadFinished, leaving the adapter with the rows
        // it already had.
        List<CollectListBean> collect_list = object.getData_list();
        if (collect_list == null || collect_list.size() == 0) {
            return;
        }
        // Only the first collect entry's resource list is used; any further entries in data_list
        // are ignored.
        List<CollectionResourceListBean> collectionResourceList
                = collect_list.get(0).getCollectionResourceList();
        int size = collectionResourceList.size();

        // New rows take checkbox visibility from the current editMode and always start unchecked.
        // This keeps a page loaded during edit mode consistent with the rows already shown.
        for (int i = 0; i < size; i++) {

            if (editMode) {
                collectionResourceList.get(i).setShow(true);
            } else {
             collectionResourceList.get(i).setShow(false);
            }
            collectionResourceList.get(i).setChecked(false);
        }


        // A first page discards the old rows, so the old selection is cleared and the host's
        // delete label is reset to its zero-count form. On page 2 and later, rows are appended and
        // the selection is kept.
        if (pageIndex == 1) {
            items = collectionResourceList;
            selectedItems.clear();
            ((PersonalCollectionActivity) (getActivity())).setDeleteTotal("删除");
        } else {
            items.addAll(collectionResourceList);
        }

        onLoadFinished();
    }


    @SlideTrack(triggerType = Event.LIST_UP)
    @Override
    public void beginLoadingMore(BGARefreshLayout refreshLayout) {
        // The aspect's checkSlide runs before the page changes. The SlideTrack annotation is found
        // through reflection only on the first call and then cached in a static field. Any
        // throwable is rethrown unchecked through sneakyThrow.
        try {
            JoinPoint proceedingJoinPoint = Factory.makeJP(beginLoadingMoreJoinPoint, this, this, refreshLayout);
            AbsoluteAspect absoluteAspect = AbsoluteAspect.aspectOf();
            Annotation annotation = beginLoadingMoreAnnotation;
            if (annotation == null) {
                annotation = BrandCollectionFragment.class.getDeclaredMethod("beginLoadingMore"
                        , BGARefreshLayout.class).getAnnotation(SlideTrack.class);
                beginLoadingMoreAnnotation = annotation;
            }
            absoluteAspect.checkSlide(proceedingJoinPoint, (SlideTrack) annotation);
            // Moves to the next page, so the response goes to the append branch of renderData.
            pageIndex++;
            reloadData();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * 事件追踪
     *
     * @param refreshLayout
     */
    @SlideTrack(triggerType = Event.LIST_DOWN)
    @Override
    public void beginRefreshing(BGARefreshLayout refreshLayout) {
        // Works like beginLoadingMore, using its own cached join point and annotation, but it
        // resets to page 1 so that renderData replaces items.
        try {
            JoinPoint proceedingJoinPoint = Factory.makeJP(beginRefreshingJoinPoint, this, this, refreshLayout);
            AbsoluteAspect absoluteAspect = AbsoluteAspect.aspectOf();
            Annotation annotation = beginRefreshingAnnotation;
            if (annotation == null) {
                annotation = BrandCollectionFragment.class.getDeclaredMethod("beginRefreshing"
                        , BGARefreshLayout.class).getAnnotation(SlideTrack.class);
                beginRefreshingAnnotation = annotation;
            }
            absoluteAspect.checkSlide(proceedingJoinPoint, (SlideTrack) annotation);
            pageIndex = 1;
            reloadData();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public String getRequestTag() {
        return "BrandCollectionFragment";
    }


    /**
     * Builds the list request from the common parameters plus fixed collection filters, the user
     * id and the current page. RequestParams.applyPaging runs last, so it sees the pageIndex and
     * pageSize already put in the map.
     */
    @Override
    public Map getParams() {
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("sessionCustomerId",userId2);
        params.put("collectionType",5);
        params.put("siteId",9);
        params.put("scene",1);
        params.put("pageIndex",pageIndex);
        params.put("pageSize",pageSize);
        RequestParams.applyPaging(params);

        return params;
    }

    @Override
    public HeaderFooterAdapter getAdapter() {
        return adapter;
    }

    /**
     * Passes the whole items list each time, together with the base class's noMoreData flag, to
     * replaceData.
     */
    @Override
    public void onLoadFinished() {
        adapter.replaceData(items, noMoreData);
    }
    /**
     * Leaving edit mode hides and unchecks every row and empties selectedItems. Entering edit mode
     * only shows the checkboxes; rows stay unchecked because leaving always cleared them. The
     * host's delete label is not touched here.
     */
    public void toggleEditMode() {
        final int size = items.size();
        if (editMode) {
            for (int i = 0; i < size; i++) {
                items.get(i).setShow(false);
                items.get(i).setChecked(false);
            }
            editMode = false;
            selectedItems.clear();
        } else {
            for (int i = 0; i < size; i++) {
                items.get(i).setShow(true);
            }
            editMode = true;
        }
        adapter.setData(items);
    }
    /**
     * 取消收藏
     */
    public void deleteSelected() {
        // Sends the checked rows' resource ids comma-joined, for example "12,34", in one request,
        // and removes the rows once it succeeds. Nothing happens with an empty selection. When
        // offline, only a network error is shown and the rows stay.
        int selected = selectedItems.size();
        if (selected != 0) {
            // A network type of -1 is the offline case: the error toast is shown and no request is
            // made.
            if (NetUtil2.getNetworkType(getActivity()) == -1) {
                NetUtil2.dismissProgressDialog();
                ToastUtils.showToastRes(R.string.internet_error);
            } else {
                //删除itemcs
                StringBuilder selectedStr = new StringBuilder();
                // Each id is appended, followed by a comma unless it is the last one. selectedIds
                // is assigned only at the last index, after which the joined string is complete.
                for (int position = 0; position < selected; position++) {
                    selectedStr.append(selectedItems.get(position).getCollectionResource().getResourceId());

                    if (position == selected - 1) {
                        selectedIds = selectedStr.toString();
                    } else {
                        selectedStr.append(",");
                    }

                }

                if (selectedIds.length() == 0) return;
                // The cancel tag matches the name getRequestTag returns.
                NetUtil2.showProgressDialog(getActivity(), NetUtil2.createCancelListener("BrandCollectionFragment"));

                // The delete request carries the joined ids as refId together with the same user
                // id used for listing.
                Map<String, Object> params = RequestParams.fillCommonParams(null);
                params.put("sessionCustomerId",userId2);
                params.put("refId",selectedIds);
                params.put("collectionType","2");


                // onCompleted and onError both dismiss the progress dialog. A false status only
                // shows the server message, and the rows stay.
                collectionService.submitProfile(params, new CallBack<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        NetUtil2.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetUtil2.dismissProgressDialog();
                        ToastUtils.showToastRes(R.string.internet_error);
                    }

                    @Override
                    public void onStatusFalse(String msg) {
                        ToastUtils.showAppToastText(msg);
                    }

                    @Override
                    public void onSuccess(BaseResponse object) {
                        handleDeleteSuccess(object);
                    }


                    // Removes the deleted rows and clears the selection before redrawing. If that
                    // leaves the list empty, page 1 is loaded again so that any remaining
                    // collections can appear.
                    public void handleDeleteSuccess(BaseResponse object) {
                        //改变本地数据
                        items.removeAll(selectedItems);
                        selectedItems.clear();
                        adapter.setData(items);
                        if (items.size() == 0) {
                            pageIndex = 1;
                            reloadData();
                        }
                        ((PersonalCollectionActivity) getActivity()).setDeleteTotal("删除");
                        ToastUtils.showAppToastText(object.getResponseMessage());
                    }
                });
            }
        }
    }

    public void scrollToTop() {
        recyclerView.scrollToTop();
    }

    /**
     * In edit mode a click flips the row's checked flag and keeps selectedItems in step, then
     * updates the label. Outside edit mode it opens the brand home with the row's resource id and
     * name.
     */
    private void toggleItemSelection(int position) {
        CollectionResourceListBean collectionResourceListBe = items.get(position);
        CollectionResourceBean collectionResource = collectionResourceListBe.getCollectionResource();

        String resourceId = collectionResource.getResourceId();
        String resourceName = collectionResource.getResourceName();

        if (editMode) {
            if (collectionResourceListBe.isChecked()) {
                collectionResourceListBe.setChecked(false);
                // The loop only confirms that some selected entry has the same resourceId; it then
                // removes the clicked bean itself and stops at the first match.
                for (int selectedItemposition = 0, selectedItemSize = selectedItems.size(); selectedItemposition < selectedItemSize; selectedItemposition++) {
                    if (selectedItems.get(selectedItemposition).getCollectionResource().getResourceId()
                            .equals(resourceId)) {
                        selectedItems.remove(collectionResourceListBe);
                        break;
                    }
                }
            } else {
                collectionResourceListBe.setChecked(true);
                selectedItems.add(collectionResourceListBe);
            }
            updateDeleteButton();
        } else {
            Navigator.openBrandHome(getContext(), resourceId, resourceName);
        }
    }

    /**
     * An empty selection shows the plain label; for example, 3 selected gives "删除(3)".
     * notifyDataSetChanged redraws every row so the checkbox states match.
     */
    private void updateDeleteButton() {

        String deleteTotal = "";
        int selectedItemSize = selectedItems.size();
        if (selectedItemSize == 0)
            deleteTotal = "删除";
        else
            deleteTotal = "删除(" + selectedItemSize + ")";
        ((PersonalCollectionActivity) getActivity()).setDeleteTotal(deleteTotal);
        adapter.notifyDataSetChanged();
    }

    // 不声明受检异常而原样抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Binds a collection row: the brand and company names, the logo, a badge shown only when the
     * resource state is "1", and a checkbox. The bean's show flag controls the checkbox visibility
     * and its checked flag sets the box.
     */
    private class BrandCollectionAdapter extends HeaderFooterAdapter<CollectionResourceListBean> {

        public BrandCollectionAdapter(RecyclerView recyclerView) {
            super(recyclerView, R.layout.item_collection_product_brand);
        }

        @Override
        protected void convert(ViewHelper helper, int position, CollectionResourceListBean bean) {
            CollectionResourceBean collectionResource = bean.getCollectionResource();
            helper.setTypeface(R.id.tv_item_comm_brand_name, AppState.fontMedium);
            helper.setTypeface(R.id.iv_item_company_name, AppState.fontLight);

            helper.setText(R.id.tv_item_comm_brand_name, collectionResource.getResourceName());
            helper.setText(R.id.iv_item_company_name, collectionResource.getResourceCompanyName());
            helper.setProductImageRes(R.id.iv_item_brand_logo_down, R.drawable.time_white_circle);
            helper.setProductImage(R.id.iv_item_brand_logo, bean.getCollectionResourceAttachmentLogo());
            if ("1".equals(collectionResource.getResourceState())) {
                helper.setVisibility(R.id.iv_product_tlv_v, View.VISIBLE);
            } else {
                helper.setVisibility(R.id.iv_product_tlv_v, View.GONE);
            }
            boolean show = bean.isShow();
            helper.setChecked(R.id.checkbox, bean.isChecked());
            if (show) {
                helper.setVisibility(R.id.checkbox, View.VISIBLE);
            } else {
                helper.setVisibility(R.id.checkbox, View.GONE);
            }
        }
    }

    /**
     * Static join point parts and annotation caches shared by every instance. The join points are
     * filled once by the static initializer, and the annotations are filled on the first call of
     * each tracked method.
     */
    private static JoinPoint.StaticPart beginLoadingMoreJoinPoint;
    private static JoinPoint.StaticPart beginRefreshingJoinPoint;
    private static Annotation beginLoadingMoreAnnotation;
    private static Annotation beginRefreshingAnnotation;

    static {
        initAspectPoints();
    }

    /**
     * Describes each tracked method by its name, declaring class and parameter type. These strings
     * and the two getDeclaredMethod lookups above must change with the method signatures.
     */
    private static void initAspectPoints() {
        Factory factory = new Factory("BrandCollectionFragment.java", BrandCollectionFragment.class);
        beginRefreshingJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "beginRefreshing", "net.ralrador.social.modules.personalcenter.fragment.BrandCollectionFragment", "net.ralrador.social.comm.refreshlayout.BGARefreshLayout", "refreshLayout", "", "void"), 148);
        beginLoadingMoreJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "beginLoadingMore", "net.ralrador.social.modules.personalcenter.fragment.BrandCollectionFragment", "net.ralrador.social.comm.refreshlayout.BGARefreshLayout", "refreshLayout", "", "void"), 155);
    }
}
