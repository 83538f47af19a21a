/*
 * Shows the signed-in user's collected items of collection type 4 as a paged list with a
 * multi-select delete mode. beginRefreshing and beginLoadingMore set pageIndex before reloadData,
 * getParams reports that page, and renderData either replaces or extends collectionList with each
 * response before onLoadFinished hands it to the adapter. collectionList and selectedItems are
 * shared state. In edit mode handleItemClick ticks rows into selectedItems, and toggleEditMode
 * shows or hides the checkboxes. deleteSelected sends the ticked ids and, on success, prunes both
 * lists. Every change to the selection count is pushed to the host activity through
 * setDeleteTotal.
 */
package net.ralrador.social.modules.personalcenter.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldaro.aspectlibrary.annotation.SlideTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.common.retrofithttputil.callback.CallBack;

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

/**
 * Lists the user's collected products with paging and a multi-select delete mode. The host
 * activity switches edit mode through toggleEditMode and deletes through deleteSelected. It must
 * be a PersonalCollectionActivity, since several methods cast getActivity() to it.
 */
public class ProductCollectionFragment extends BaseListFragment implements InteractInterface, ItemChildClickListener {
    /**
     * While true, a row tap toggles its selection instead of opening the product, and rows loaded
     * by renderData get visible checkboxes.
     */
    private boolean editMode = false;
    private ProductCollectionAdapter adapter;
    /**
     * Holds row objects taken from collectionList, in tap order; its size drives the delete label
     * and deleteSelected's id string.
     */
    private List<CollectionResourceListBean>
            selectedItems = new ArrayList<>();
    private String userId;
    /**
     * Comma-joined ids built by the last deleteSelected call and sent as refId.
     */
    private String selectedIdsText;
    private CustomerModel collectionModel;
    /**
     * Rows currently shown; renderData replaces it on page 1 and appends to it on later pages, and
     * the adapter always receives this list as a whole.
     */
    protected List<CollectionResourceListBean> collectionList = new ArrayList<>();

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // The refresh header saves and shows the last refresh time under its own key, so this
        // list's time is kept apart from the video list, which uses a different key.
        refreshLayout.setRefreshViewHolder(new RefreshViewHolder(getActivity(), true, new RefreshCallback() {
            @Override
            public void onRefreshReset() {
                RefreshTimeHelper.saveRefreshTime(getActivity(), "refreshCollectionProductFragment");
            }

            @Override
            public void bindStatusText(TextView tvRefreshStatus) {
                tvRefreshStatus.setText(RefreshTimeHelper.getRefreshTimeText(getActivity(), "refreshCollectionProductFragment"));
            }
        }));
        // Read once here and sent as sessionCustomerId by both the list and delete requests, so
        // initViews must run before either.
        userId = AuthorityUserControl.getInstance().getUserId();
        adapter = new ProductCollectionAdapter(recyclerView);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
        collectionModel = new CustomerModel();
        // The same model serves as the list presenter and as the client for the delete call in
        // deleteSelected.
        setPresenter(collectionModel);
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        // Negative positions are dropped, so collectionList.get never receives one.
        if (position >= 0) {
            handleItemClick(position);
        }

    }

    private void handleItemClick(int position) {
        // The position indexes collectionList directly, which holds because the adapter is always
        // given that same list.
        CollectionResourceBean collectionResource = collectionList.get(position).getCollectionResource();
        String resourceId = collectionResource.getResourceId();
        String resourceName = collectionResource.getResourceName();
        if (editMode) {
            // Tapping a ticked row unticks it and removes its object from selectedItems once a
            // selected row with the same id is found; tapping an unticked row ticks it and appends
            // it.
            if (collectionList.get(position).isChecked()) {
                collectionList.get(position).setChecked(false);
                int size = selectedItems.size();
                for (int i = 0; i < size; i++) {
                    if (selectedItems.get(i).getCollectionResource().getResourceId().equals(resourceId)) {
                        selectedItems.remove(collectionList.get(position));
                        break;
                    }
                }
            } else {
                collectionList.get(position).setChecked(true);
                selectedItems.add(collectionList.get(position));
            }
            // Refreshes the host's label and redraws, so the checkbox state matches the flag just
            // set.
            updateDeleteButton();
        } else {
            // Outside edit mode a tap opens the product page with the row's id and name.
            Navigator.openProductHome(getContext(), resourceId, resourceName);
        }
    }

    /**
     * Builds the label from the selection count: the base text alone when nothing is ticked,
     * otherwise the base text plus the count in parentheses, so 3 ticked rows give base + "(3)".
     */
    private void updateDeleteButton() {
        String deleteLabel;
        if (selectedItems.size() == 0) {
            deleteLabel = "删除";
        } else {
            deleteLabel = "删除" + "(" + selectedItems.size() + ")";
        }
        PersonalCollectionActivity collectionActivity = (PersonalCollectionActivity) getActivity();
        collectionActivity.setDeleteTotal(deleteLabel);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void renderData(DataListBase<CollectListBean> model) {
        // A null or empty response returns early, leaving collectionList, the selection and the
        // adapter as they were.
        List<CollectListBean> data_list = model.getData_list();
        if (data_list == null || data_list.size() == 0) {
            return;
        }
        // Only the first CollectListBean's resource list is read.
        List<CollectionResourceListBean> newCollectionList = data_list.get(0).getCollectionResourceList();
        int size = newCollectionList.size();
        for (int i = 0; i < size; i++) {
            // New rows get checkbox visibility that matches editMode and always start unticked, so
            // a page loaded during edit mode shows empty boxes.
            if (editMode) {
                newCollectionList.get(i).setShow(true);
            } else {
                newCollectionList.get(i).setShow(false);
            }
            newCollectionList.get(i).setChecked(false);
        }
        // Page 1 replaces the list, so earlier ticks would point at rows no longer shown; the
        // selection is cleared and the label reset. Later pages are appended instead.
        if (pageIndex == 1) {
            collectionList = newCollectionList;
            selectedItems.clear();
            PersonalCollectionActivity collectionActivity = (PersonalCollectionActivity) getActivity();
            collectionActivity.setDeleteTotal("删除");
        } else {
            collectionList.addAll(newCollectionList);
        }
        onLoadFinished();
    }

    @Override
    @SlideTrack(triggerType = Event.LIST_UP)
    public void beginLoadingMore(BGARefreshLayout refreshLayout) {
        // Advances to the next page; renderData appends because pageIndex is no longer 1.
        pageIndex++;
        reloadData();
    }

    @Override
    @SlideTrack(triggerType = Event.LIST_DOWN)
    public void beginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting to page 1 makes renderData replace the list and clear the selection.
        pageIndex = 1;
        reloadData();
    }

    @Override
    public String getRequestTag() {
        return "ProductCollectionFragment";
    }

    @Override
    public Map getParams() {
        // Starts from the shared common parameters, adds user, type, site, scene and the current
        // page, then passes the map through applyPaging last.
        Map<String, Object> params = RequestParams.fillCommonParams((Map) null);
        params.put("sessionCustomerId", userId);
        // The list request sends collectionType 4 as an integer; the delete request in
        // deleteSelected sends the same type as the string "4".
        params.put("collectionType", 4);
        params.put("siteId", 9);
        params.put("scene", 1);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        RequestParams.applyPaging(params);

        return params;
    }

    @Override
    public HeaderFooterAdapter getAdapter() {
        return adapter;
    }

    @Override
    public Context getAuthorityContext() {
        return getActivity();
    }

    @Override
    public void onLoadFinished() {
        // Hands the whole collectionList and the inherited noMoreData flag to the adapter after
        // each page.
        adapter.replaceData(collectionList, noMoreData);
    }

    /**
     * Leaving edit mode hides and unticks every row and empties selectedItems; entering only shows
     * the checkboxes, since rows are already unticked by then.
     */
    public void toggleEditMode() {
        int size = collectionList.size();
        if (editMode) {
            for (int i = 0; i < size; i++) {
                collectionList.get(i).setShow(false);
                collectionList.get(i).setChecked(false);
            }
            editMode = false;
            selectedItems.clear();
        } else {
            for (int i = 0; i < size; i++) {
                collectionList.get(i).setShow(true);
            }
            editMode = true;
        }
        adapter.setData(collectionList);
    }

    private class ProductCollectionAdapter extends HeaderFooterAdapter<CollectionResourceListBean> {

        ProductCollectionAdapter(RecyclerView recyclerView) {
            super(recyclerView, R.layout.item_collection_product_brand);
        }

        @Override
        protected void convert(ViewHelper helper, int position, CollectionResourceListBean item) {
            CollectionResourceBean collectionResource = item.getCollectionResource();
            helper.setTypeface(R.id.tv_item_comm_brand_name, AppState.fontMedium);
            helper.setTypeface(R.id.iv_item_company_name, AppState.fontLight);
            helper.setText(R.id.tv_item_comm_brand_name, collectionResource.getResourceName());
            helper.setText(R.id.iv_item_company_name, collectionResource.getBrandName());
            helper.setProductImage(R.id.iv_item_brand_logo, item.getCollectionResourceAttachmentLogo());
            helper.setVisibility(R.id.iv_item_brand_logo_down, View.VISIBLE);
            boolean show = item.isShow();
            helper.setChecked(R.id.checkbox, item.isChecked());
            if (show) {
                helper.setVisibility(R.id.checkbox, View.VISIBLE);
            } else {
                helper.setVisibility(R.id.checkbox, View.GONE);
            }
        }
    }

    /**
     * Does nothing when nothing is ticked; a network type of -1 shows an error toast and sends no
     * request.
     */
    public void deleteSelected() {
        int delNum = selectedItems.size();
        if (delNum != 0) {
            int networkType = NetUtil2.getNetworkType(getActivity());
            if (networkType == -1) {
                ToastUtils.showToastRes(R.string.internet_error);
            } else {
                StringBuffer stringBuffer = new StringBuffer();
                // Each selected row's id is appended. Ids 12, 15 and
                // 20 become "12,15,20", stored once the last id is added.
                for (int i = 0; i < delNum; i++) {
                    stringBuffer.append(selectedItems.get(i).getCollectionResource().getResourceId());
                    if (i == delNum - 1) {
                        selectedIdsText = stringBuffer.toString();
                    } else {
                        stringBuffer.append(",");
                    }
                }
                // The request is sent only when the joined id text is non-empty.
                if (selectedIdsText.length() != 0) {
                    NetUtil2.showProgressDialog(getActivity(), NetUtil2.createCancelListener("ProductCollectionFragment"));
                    Map<String, Object> params = RequestParams.fillCommonParams((Map) null);
                    params.put("sessionCustomerId", userId);
                    params.put("refId", selectedIdsText);
                    params.put("collectionType", "4");
                    // onCompleted and onError close the progress dialog; onStatusFalse shows the
                    // server's message.
                    collectionModel.submitProfile(params, new CallBack<BaseResponse>() {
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
                        public void onStatusFalse(String responseMessage) {
                            ToastUtils.showAppToastText(responseMessage);
                        }

                        @Override
                        public void onSuccess(BaseResponse response) {
                            // Success removes the ticked rows from collectionList, clears the
                            // selection and redraws.
                            collectionList.removeAll(selectedItems);
                            selectedItems.clear();
                            adapter.setData(collectionList);
                            // If the deletion emptied the list, page 1 is requested again so that
                            // any remaining collection items appear.
                            if (collectionList.size() == 0) {
                                pageIndex = 1;
                                reloadData();
                            }
                            PersonalCollectionActivity collectionActivity = (PersonalCollectionActivity) getActivity();
                            collectionActivity.setDeleteTotal("删除");
                            ToastUtils.showAppToastText(response.getResponseMessage());
                        }
                    });
                }
            }
        }
    }

    public void scrollToTop() {
        recyclerView.scrollToTop();
    }
}
