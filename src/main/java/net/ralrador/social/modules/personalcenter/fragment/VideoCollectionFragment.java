/*
 * Shows the signed-in user's collected items of collection type 1 as a paged list with a
 * multi-select delete mode. beginRefreshing and beginLoadingMore set pageIndex before reloadData,
 * getParams reports that page, and renderData replaces or extends collectionList before
 * onLoadFinished hands it to the adapter. Outside edit mode a tap goes through toVideo, which
 * builds an AspectJ join point and passes a closure with the ClickTrack annotation to
 * AbsoluteAspect's checkClick; openVideo holds the navigation itself. deleteSelected sends the
 * ticked ids and prunes collectionList and selectedItems on success, and the host activity's label
 * follows the selection count.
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
 * Lists the user's collected videos with paging and a multi-select delete mode. The host activity
 * switches edit mode through toggleEditMode and deletes through deleteSelected. It must be a
 * PersonalCollectionActivity, since several methods cast getActivity() to it.
 */
public class VideoCollectionFragment extends BaseListFragment implements InteractInterface, ItemChildClickListener {
    /**
     * While true, row taps toggle selection instead of opening the video, and newly loaded rows
     * show checkboxes.
     */
    private boolean editMode = false;
    private VideoCollectionAdapter adapter;
    /**
     * Row objects taken from collectionList, in tap order; its size feeds the delete label and the
     * id string built in deleteSelected.
     */
    private List<CollectionResourceListBean>
            selectedItems = new ArrayList<>();
    private String userId;
    /**
     * Comma-joined ids from the last deleteSelected call, sent as refId.
     */
    private String selectedIdsText;
    private CustomerModel collectionModel;
    /**
     * Rows currently shown; replaced on page 1, appended to on later pages, and always passed
     * whole to the adapter.
     */
    protected List<CollectionResourceListBean> collectionList = new ArrayList<>();

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Stores and shows the last refresh time under a key distinct from the product list's key.
        refreshLayout.setRefreshViewHolder(new RefreshViewHolder(getActivity(), true, new RefreshCallback() {
            @Override
            public void onRefreshReset() {
                RefreshTimeHelper.saveRefreshTime(getActivity(), "refreshCollectionVideoFragment");
            }

            @Override
            public void bindStatusText(TextView tvRefreshStatus) {
                tvRefreshStatus.setText(RefreshTimeHelper.getRefreshTimeText(getActivity(), "refreshCollectionVideoFragment"));
            }
        }));
        // Read once here and used as sessionCustomerId by list and delete requests, so initViews
        // must run first.
        userId = AuthorityUserControl.getInstance().getUserId();
        adapter = new VideoCollectionAdapter(recyclerView);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
        collectionModel = new CustomerModel();
        // The model is both the list presenter and the client for the delete call.
        setPresenter(collectionModel);
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        // Negative positions are ignored so collectionList.get never receives one.
        if (position >= 0) {
            handleItemClick(position);
        }

    }

    private void handleItemClick(int position) {
        String refId_id = collectionList.get(position).getCollectionResource().getResourceId();
        if (editMode) {
            // A ticked row is unticked and its object removed once a selected row with the same id
            // is found; an unticked row is ticked and appended to selectedItems.
            if (collectionList.get(position).isChecked()) {
                collectionList.get(position).setChecked(false);
                int size = selectedItems.size();
                for (int i = 0; i < size; i++) {
                    if (selectedItems.get(i).getCollectionResource().getResourceId().equals(refId_id)) {
                        selectedItems.remove(collectionList.get(position));
                        break;
                    }
                }
            } else {
                collectionList.get(position).setChecked(true);
                selectedItems.add(collectionList.get(position));
            }
            // Updates the host label and redraws the checkboxes after either branch.
            updateDeleteButton();
        } else {
            // Outside edit mode the tap is routed through toVideo so the click check runs before
            // navigation.
            toVideo(refId_id);
        }
    }

    @ClickTrack(ao = 4)
    private void toVideo(String id) {
        try {
            JoinPoint joinPoint = Factory.makeJP(toVideoJoinPoint, this, this, id);
            Annotation annotation = toVideoAnnotation;
            // The ClickTrack annotation is looked up by reflection only on the first call and
            // cached in toVideoAnnotation for later calls.
            if (annotation == null) {
                annotation = VideoCollectionFragment.class.getDeclaredMethod("toVideo", String.class).getAnnotation(ClickTrack.class);
                toVideoAnnotation = annotation;
            }
            // The closure carries this fragment, the id and the join point; checkClick receives it
            // along with the annotation.
            AbsoluteAspect.aspectOf().checkClick(new VideoCollectionFragmentOpenVideoClosure(new Object[]{this, id, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            // Any Throwable, checked or not, is rethrown unchanged through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The navigation body: opens the video page for the given id using the fragment's context; the
     * join point is accepted but unused here.
     */
    static final void openVideo(VideoCollectionFragment fragment, String id, JoinPoint joinPoint) {
        Navigator.openVideoTerminal(fragment.getContext(), id);
    }


    /**
     * Label is the base text alone when nothing is ticked, otherwise base text plus the count in
     * parentheses, so 2 ticked rows give base + "(2)"; the list is then redrawn.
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
        List<CollectListBean> data_list = model.getData_list();
        // A null or empty response returns without changing the list, selection or adapter.
        if (data_list == null || data_list.size() == 0) {
            return;
        }
        // Only the first CollectListBean's resource list is used.
        List<CollectionResourceListBean> newCollectionList = data_list.get(0).getCollectionResourceList();
        int size = newCollectionList.size();
        for (int i = 0; i < size; i++) {
            // New rows follow editMode for checkbox visibility and always start unticked.
            if (editMode) {
                newCollectionList.get(i).setShow(true);
            } else {
                newCollectionList.get(i).setShow(false);
            }
            newCollectionList.get(i).setChecked(false);
        }
        // Page 1 replaces the list and clears the selection and label, since old ticks would point
        // at rows no longer shown; later pages are appended.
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
        // The next page is requested; renderData appends because pageIndex is past 1.
        pageIndex++;
        reloadData();
    }

    @Override
    @SlideTrack(triggerType = Event.LIST_DOWN)
    public void beginRefreshing(BGARefreshLayout refreshLayout) {
        // Page 1 makes renderData replace the list and reset the selection.
        pageIndex = 1;
        reloadData();
    }

    @Override
    public String getRequestTag() {
        return "VideoCollectionFragment";
    }

    @Override
    public Map getParams() {
        // Common parameters first, then user, collection type 1, site, scene and paging;
        // applyPaging runs last on the filled map.
        Map<String, Object> params = RequestParams.fillCommonParams((Map) null);
        params.put("sessionCustomerId", userId);
        params.put("collectionType", 1);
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
        // Gives the adapter the whole list and the inherited noMoreData flag.
        adapter.replaceData(collectionList, noMoreData);
    }

    /**
     * Leaving edit mode hides and unticks all rows and clears selectedItems; entering only reveals
     * the checkboxes.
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

    private class VideoCollectionAdapter extends HeaderFooterAdapter<CollectionResourceListBean> {

        public VideoCollectionAdapter(RecyclerView recyclerView) {
            super(recyclerView, R.layout.item_collection_video);
        }

        @Override
        protected void convert(ViewHelper helper, int position, CollectionResourceListBean item) {
            CollectionResourceBean collectionResource = item.getCollectionResource();
            helper.setTypeface(R.id.tv_search_video_title, AppState.fontMedium);
            helper.setTypeface(R.id.tv_search_video_abstract, AppState.fontNormal);
            helper.setText(R.id.tv_search_video_title, collectionResource.getResourceName());
            helper.setText(R.id.tv_search_video_abstract, collectionResource.getResourceAbstract());
            helper.setVideoUrl(R.id.iv_search_video, item.getCollectionResourceAttachmentLogo());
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
     * An empty selection does nothing; a network type of -1 shows an error toast and sends no
     * request.
     */
    public void deleteSelected() {
        int delNum = selectedItems.size();
        if (delNum != 0) {
            int networkType = NetUtil2.getNetworkType(getActivity());
            if (networkType == -1) {
                NetUtil2.dismissProgressDialog();
                ToastUtils.showToastRes(R.string.internet_error);
            } else {
                StringBuilder stringBuffer = new StringBuilder();
                // Each selected row's id is appended. Ids 7 and 9
                // become "7,9", stored after the last id.
                for (int i = 0; i < delNum; i++) {
                    stringBuffer.append(selectedItems.get(i).getCollectionResource().getResourceId());
                    if (i == delNum - 1) {
                        selectedIdsText = stringBuffer.toString();
                    } else {
                        stringBuffer.append(",");
                    }
                }
                // The request goes out only for a non-empty id string.
                if (selectedIdsText.length() != 0) {
                    NetUtil2.showProgressDialog(getActivity(), NetUtil2.createCancelListener("VideoCollectionFragment"));
                    Map<String, Object> params = RequestParams.fillCommonParams((Map) null);
                    params.put("sessionCustomerId", userId);
                    params.put("refId", selectedIdsText);
                    params.put("collectionType", "1");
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
                            // On success the ticked rows leave collectionList, the selection is
                            // cleared and the list redraws.
                            collectionList.removeAll(selectedItems);
                            selectedItems.clear();
                            adapter.setData(collectionList);
                            // An emptied list triggers a fresh page-1 load so any remaining
                            // collection items can appear.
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

    // woven join points (ClickTrack)
    private static JoinPoint.StaticPart toVideoJoinPoint;
    /**
     * Cached ClickTrack annotation of toVideo; null until the first toVideo call fills it.
     */
    private static Annotation toVideoAnnotation;

    static {
        // Runs at class initialisation, so toVideoJoinPoint is set before any toVideo call builds
        // a join point from it.
        Factory factory = new Factory("VideoCollectionFragment.java", VideoCollectionFragment.class);
        toVideoJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "toVideo", "net.ralrador.social.modules.personalcenter.fragment.VideoCollectionFragment", "java.lang.String", "id", "", "void"), 126);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
