/*
 * Shows the current user's demand collections as a paged, pull-to-refresh list and lets the user
 * open an entry or delete several at once. The base list fragment drives loading through
 * getParams, beginRefreshing and beginLoadingMore, and each response arrives in renderData, which
 * resets item flags and then either replaces or extends collectionList before handing it to the
 * adapter. collectionList, selectedItems and editMode are shared state: toggleEditMode shows or
 * hides per-item checkboxes, handleItemClick either toggles a selection or opens the item, and
 * deleteSelected sends the selected ids to the server and prunes the list on success. The host
 * activity must be a PersonalCollectionActivity, since its delete label is updated by a cast.
 */
package net.ralrador.social.modules.personalcenter.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.SlideTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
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
import net.ralrador.social.comm.utils.FontManager;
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
 * 个人中心-我的收藏-需求
 */

public class DemandCollectionFragment extends BaseListFragment implements InteractInterface, ItemChildClickListener {
    /**
     * Serves both as the list presenter registered in initViews and as the client for the delete
     * request in deleteSelected.
     */
    private CustomerModel collectionModel;
    //线上数据
    protected List<CollectionResourceListBean> collectionList = new ArrayList<>();
    //判断是否在删除模式
    private boolean editMode = false;
    private CollectionAdapter adapter;
    /**
     * Items the user has ticked in edit mode; always a subset of collectionList and emptied
     * whenever page 1 reloads, edit mode ends or a delete succeeds.
     */
    private List<CollectionResourceListBean> selectedItems = new ArrayList<>();
    /**
     * Captured once in initViews, so both the list query and the delete request use the user id
     * current at view creation.
     */
    private String userId3;
    /**
     * Comma-joined ids of the latest delete request, assigned only when the last selected id is
     * appended.
     */
    private String resourceIds;


    @Override
    protected void initViews(View mView) {
        super.initViews(mView);
        // The refresh header stores and reads its last-refresh time under a fixed key, so the
        // status text reflects when this list was last reset.
        refreshLayout.setRefreshViewHolder(new RefreshViewHolder(getActivity(), true, new RefreshCallback() {
            @Override
            public void onRefreshReset() {
                //保存上一次的刷新时间
                RefreshTimeHelper.saveRefreshTime(getActivity(), "refreshCollectionDocFragment");

            }

            @Override
            public void bindStatusText(TextView txt) {
                // 设置刷新的状态
                txt.setText(RefreshTimeHelper.getRefreshTimeText(getActivity(), "refreshCollectionDocFragment"));

            }
        }));
        userId3 = AuthorityUserControl.getInstance().getUserId();
        adapter = new CollectionAdapter(recyclerView);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);


        collectionModel = new CustomerModel();
        setPresenter(collectionModel);

    }

    /**
     * Binds one collection entry to item_collection_forum, toggling the tag label, logo and
     * checkbox from the item's own fields.
     */
    private class CollectionAdapter extends HeaderFooterAdapter<CollectionResourceListBean> {

        CollectionAdapter(RecyclerView recyclerView) {
            super(recyclerView, R.layout.item_collection_forum);
        }

        @Override
        protected void convert(ViewHelper helper, int position, CollectionResourceListBean item) {
            CollectionResourceBean collectionResource = item.getCollectionResource();

            helper.setTypeface(R.id.tv_item_branddynamic_title, FontManager.fontMedium);
            helper.setTypeface(R.id.iv_item_label_1, FontManager.fontNormal);
            helper.setText(R.id.tv_item_branddynamic_title, collectionResource.getResourceName());
            // Only the exact empty string hides the label row; any other value, including null,
            // takes the visible branch.
            if ("".equals(item.getDemandTagText())){
                helper.setVisibility(R.id.ll_item_branddynamic_label, View.GONE);
            }else {
                helper.setVisibility(R.id.ll_item_branddynamic_label, View.VISIBLE);
                helper.setText(R.id.iv_item_label_1, item.getDemandTagText());
            }

            if ("".equals(item.getCollectionResourceAttachmentLogo())){
                helper.setVisibility(R.id.iv_item_branddynamic,View.GONE);
            }else {
                helper.setVisibility(R.id.iv_item_branddynamic,View.VISIBLE);
                helper.setDocImage(R.id.iv_item_branddynamic, item.getCollectionResourceAttachmentLogo());
            }
            boolean show = item.isShow();
            // The checked state is written on every bind so recycled views never keep a stale
            // tick; visibility then follows the item's show flag set by edit mode.
            helper.setChecked(R.id.checkbox,item.isChecked());
            if (show) {
                helper.setVisibility(R.id.checkbox,View.VISIBLE);
            }else {
                helper.setVisibility(R.id.checkbox,View.GONE);
            }
        }
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        // Negative positions, such as a click whose adapter position is no longer valid, are
        // ignored.
        if (position >= 0) {
            handleItemClick(position);
        }
    }

    /**
     * The position indexes collectionList directly; in edit mode the click flips the item's
     * checked flag and keeps selectedItems in step, otherwise it opens the resource.
     */
    private void handleItemClick(int position) {
        CollectionResourceBean collectionResource = collectionList.get(position).getCollectionResource();
        String resourceId = collectionResource.getResourceId();
        String resourceObjectType = collectionResource.getResourceObjectType();
        if (editMode){
            if (collectionList.get(position).isChecked()) {
                collectionList.get(position).setChecked(false);
                int size = selectedItems.size();
                // The id search only confirms the item is in selectedItems; the removal itself is
                // by the list item object.
                for (int i = 0; i < size; i++) {
                    String id = selectedItems.get(i).getCollectionResource().getResourceId();
                    if (id.equals(resourceId)){
                        selectedItems.remove(collectionList.get(position));
                        break;
                    }
                }
            }else {
                collectionList.get(position).setChecked(true);
                selectedItems.add(collectionList.get(position));
            }
            refreshDeleteLabel();
        }else {
            toDemand(resourceId,resourceObjectType);
        }

    }

    /**
     * Builds the label from the selection count, for example three ticked items give "删除(3)" and
     * none gives plain "删除", then redraws the list so checkbox states show.
     */
    private void refreshDeleteLabel() {
        int size = selectedItems.size();
        String deleteString = size == 0 ? "删除" : "删除(" + selectedItems.size() + ")";
        ((PersonalCollectionActivity)getActivity()).setDeleteTotal(deleteString);
        adapter.notifyDataSetChanged();
    }

    @ClickTrack(ao = 31, as = "00**")
    private void toDemand(String id, String resourceObjectType) {
        try {
            JoinPoint joinPoint = Factory.makeJP(toDemandJoinPoint, this, this, id, resourceObjectType);
            Annotation annotation = toDemandAnnotation;
            if (annotation == null) {
                annotation = DemandCollectionFragment.class.getDeclaredMethod("toDemand", String.class, String.class).getAnnotation(ClickTrack.class);
                toDemandAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new DemandCollectionFragmentOpenResourceByTypeClosure(new Object[]{this, id, resourceObjectType, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            // sneakyThrow rethrows whatever was caught unchanged, so checked exceptions escape
            // without a throws clause.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Routes by the resource type string: types "7" and "8" go to the article terminal, "6" to the
     * merchants terminal, and any other type does nothing.
     */
    static final void openResourceByType(DemandCollectionFragment fragment, String id, String resourceObjectType, JoinPoint joinPoint) {
        switch (resourceObjectType){
            case "7":
            case "8":
                Navigator.openArticalTerminal(fragment.getContext(), id, 52);
                break;
            case "6":
                Navigator.openTerminalMerchantsByResource(fragment.getContext(), id);
                break;
            default:
                break;
        }
    }


    @Override
    public void renderData(DataListBase<CollectListBean> bean) {
        List<CollectListBean> data_list = bean.getData_list();

        if (data_list != null && data_list.size() != 0) {
            CollectListBean mCollectListBean = data_list.get(0);
            List<CollectionResourceListBean> list = mCollectListBean.getCollectionResourceList();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                // New items take the current edit mode for checkbox visibility but always start
                // unchecked, so a page loaded in edit mode adds nothing to the selection.
                if (editMode){
                    list.get(i).setShow(true);
                }else {
                    list.get(i).setShow(false);
                }
                list.get(i).setChecked(false);
            }
            // A first-page load drops the old selection along with the old list, so the activity
            // label is reset to match.
            if (pageIndex == 1) {
                collectionList = list;
                selectedItems.clear();
                ((PersonalCollectionActivity)getActivity()).setDeleteTotal("删除");
            } else {
                collectionList.addAll(list);
            }
            onLoadFinished();

        }

    }

    @SlideTrack(triggerType = Event.LIST_UP)
    @Override
    public void beginLoadingMore(BGARefreshLayout refreshLayout) {
        // Advances to the next page before fetching; renderData then appends rather than replaces.
        pageIndex++;
        reloadData();
    }

    @SlideTrack(triggerType = Event.LIST_DOWN)
    @Override
    public void beginRefreshing(BGARefreshLayout refreshLayout) {
        // Restarting at page 1 makes renderData replace the list and clear the selection.
        pageIndex = 1;
        reloadData();
    }

    @Override
    public String getRequestTag() {
        // The same tag is used for the progress dialog's cancel listener in deleteSelected.
        return "DocCollectionFragment";
    }

    @Override
    public Map getParams() {
        // Paging values are read from the base fragment's pageIndex and pageSize at call time, so
        // the page counters must be set before reloadData.
        Map map = RequestParams.fillCommonParams(null);
        map.put("sessionCustomerId", userId3);
        map.put("collectionType",52);
        map.put("siteId",9);
        map.put("scene",1);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        RequestParams.applyPaging(map);
        return map;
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
        // Passes noMoreData so the adapter can tell whether further pages exist.
        adapter.replaceData(collectionList, noMoreData);
    }

    /**
     * Leaving edit mode hides and unticks every item and empties the selection; entering it only
     * reveals the checkboxes, which are already unticked.
     */
    public void toggleEditMode() {
        int size = collectionList.size();
        if (editMode){
            for (int i = 0; i < size; i++) {
                collectionList.get(i).setShow(false);
                collectionList.get(i).setChecked(false);
            }
            editMode = false;
            selectedItems.clear();
        }else {
            for (int i = 0; i < size; i++) {
                collectionList.get(i).setShow(true);
            }
            editMode = true;
        }
        adapter.setData(collectionList);
    }

    /**
     * Does nothing with an empty selection; otherwise checks connectivity, joins the ids, for
     * example ids a, b and c become "a,b,c", and submits them as refId.
     */
    public void deleteSelected() {
        int size  = selectedItems.size();
        if (size != 0){
            // A network type of -1 leads to the internet-error toast and no request is sent.
            if (NetUtil2.getNetworkType(getActivity()) == -1) {
                NetUtil2.dismissProgressDialog();
                ToastUtils.showToastRes(R.string.internet_error);
                return;
            }
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < size; i++) {
                // Selected items leave the local list only once the server confirms the delete.
                builder.append(selectedItems.get(i).getCollectionResource().getResourceId());
                if (i == size -1){
                    resourceIds = builder.toString();
                }else {
                    builder.append(",");
                }

            }
            if (resourceIds.length() != 0){
                NetUtil2.showProgressDialog(getActivity(), NetUtil2.createCancelListener("DocCollectionFragment"));
                Map<String,Object> params =  RequestParams.fillCommonParams(null);
                params.put("sessionCustomerId", userId3);
                params.put("refId",resourceIds);
                params.put("collectionType", "52");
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
                    public void onStatusFalse(String rspMsg) {
                        ToastUtils.showAppToastText(rspMsg);
                    }

                    @Override
                    public void onSuccess(BaseResponse bean) {
                        onResponse(bean);
                    }
                    // Removes the confirmed items locally instead of refetching; if that empties
                    // the list, page 1 is requested again.
                    public void onResponse(BaseResponse bean) {
                        collectionList.removeAll(selectedItems);
                        selectedItems.clear();
                        adapter.setData(collectionList);
                        if (collectionList.size() == 0){
                            pageIndex = 1;
                            reloadData();
                        }
                        ((PersonalCollectionActivity)getActivity()).setDeleteTotal("删除");
                        String responseMessage = bean.getResponseMessage();
                        ToastUtils.showAppToastText(responseMessage);
                    }
                });
            }
        }

    }
    public void scrollToTop() {
        // Delegates to the base recyclerView's own scrollToTop.
        recyclerView.scrollToTop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // woven join points (ClickTrack)
    private static JoinPoint.StaticPart toDemandJoinPoint;
    /**
     * Filled on the first toDemand call and reused afterwards, so the reflective lookup runs once
     * per class load.
     */
    private static Annotation toDemandAnnotation;

    static {
        // Builds, once at class load, the static join-point part describing toDemand's signature,
        // which every toDemand call reuses.
        Factory factory = new Factory("DemandCollectionFragment.java", DemandCollectionFragment.class);
        toDemandJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "toDemand", "net.ralrador.social.modules.personalcenter.fragment.DemandCollectionFragment", "java.lang.String:java.lang.String", "id:resourceObjectType", "", "void"), 178);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
