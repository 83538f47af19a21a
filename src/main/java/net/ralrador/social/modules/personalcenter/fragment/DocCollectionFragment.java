/*
 * Lists the current user's collected resources in a paged, pull-to-refresh list, opens a
 * resource's article on tap, and in edit mode lets the user select entries and remove them through
 * a server call. initViews wires the refresh header, adapter and CustomerModel; getParams supplies
 * the list request, and renderData either replaces or extends dataList2 depending on pageIndex
 * before onLoadFinished pushes it to the adapter. dataList2 and selectedList hold the same bean
 * objects, and each bean's show and checked flags drive the checkbox drawn by CollectionAdapter.
 * The hosting activity must be a PersonalCollectionActivity, because the delete button label is
 * set on it through a cast. Taps outside edit mode go through toArticle, which hands a closure
 * over the fragment and id, with its ClickTrack annotation, to AbsoluteAspect.checkClick.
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
 * 文献收藏
 */
public class DocCollectionFragment extends BaseListFragment implements InteractInterface, ItemChildClickListener {
    /**
     * When true, every row shows its checkbox and taps toggle selection instead of opening the
     * article.
     */
    private boolean editMode = false;
    private CollectionAdapter adapter;
    private CustomerModel collectionModel;

    /**
     * selectedIds keeps the comma-joined id string from the last delete request; userId4 is read
     * once in initViews and sent with both the list and delete requests.
     */
    private String selectedIds, userId4;
    /**
     * Entries are the same objects held in dataList2, which is what lets removeAll drop them from
     * the list after a delete.
     */
    private List<CollectionResourceListBean> selectedList = new ArrayList<>();
    /**
     * On the first page this is replaced by the server's list object itself rather than copied
     * into.
     */
    protected List<CollectionResourceListBean> dataList2 = new ArrayList<>();

    @Override
    public String getRequestTag() {
        return "DocCollectionFragment";
    }
    /**
     * 文献正文
     **/
    @ClickTrack(ao = 3)
    private void toArticle(String id) {
        try {
            // Builds the runtime join point from the static part made in the static initializer,
            // carrying this fragment and the id.
            JoinPoint joinPoint = Factory.makeJP(toArticleJoinPoint, this, this, id);
            Annotation annotation = toArticleAnnotation;
            // The ClickTrack annotation is looked up by reflection only on the first call and
            // cached in the static field afterwards.
            if (annotation == null) {
                annotation = DocCollectionFragment.class.getDeclaredMethod("toArticle", String.class).getAnnotation(ClickTrack.class);
                toArticleAnnotation = annotation;
            }
            // The closure packs the fragment, id and join point; checkClick receives it with the
            // annotation.
            AbsoluteAspect.aspectOf().checkClick(new DocCollectionFragmentOpenArticleClosure(new Object[]{this, id, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            // Any Throwable, checked or not, is rethrown unchanged.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Static body for the tracked click: it opens the article for the given id from the fragment's
     * context.
     */
    static final void openArticle(DocCollectionFragment fragment, String id, JoinPoint joinPoint) {
        Navigator.openArticalTerminalById(fragment.getContext(), id);
    }


    @Override
    protected void initViews(View view) {
        super.initViews(view);
        refreshLayout.setRefreshViewHolder(new
            RefreshViewHolder(getActivity(), true, new RefreshCallback() {
                @Override
                public void onRefreshReset() {
                    // The same preference key is used for saving and reading, so the header shows
                    // the time of the last completed refresh of this list.
                    RefreshTimeHelper.saveRefreshTime(getActivity(), "refreshCollectionDocFragment");
                }

                @Override
                public void bindStatusText(TextView tv) {
                    tv.setText(RefreshTimeHelper.getRefreshTimeText(getActivity(), "refreshCollectionDocFragment"));
                }
            }));
        // Must run before the first request, because getParams and deleteSelected both send this
        // id.
        userId4 = AuthorityUserControl.getInstance().getUserId();
        adapter = new CollectionAdapter(recyclerView);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
        collectionModel = new CustomerModel();
        // Registers the model as the presenter, so the base list fragment's loads go through it.
        setPresenter(collectionModel);
    }

    @Override
    public Map getParams() {
        // Fixed filter values are sent as-is alongside the paging fields taken from the base
        // fragment.
        Map<String, Object> paramMap = RequestParams.fillCommonParams(null);
        paramMap.put("sessionCustomerId", userId4);//当前登入人ID
        paramMap.put("collectionType", 2);
        paramMap.put("siteId", 9);
        paramMap.put("scene", 1);
        paramMap.put("pageIndex", pageIndex);
        paramMap.put("pageSize", pageSize);
        RequestParams.applyPaging(paramMap);
        return paramMap;
    }

    @Override
    public HeaderFooterAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void renderData(DataListBase<CollectListBean> base) {
        List<CollectListBean> dataList = base.getData_list();
        // An empty or missing page leaves the current list and adapter untouched, so
        // onLoadFinished is not called.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        // Only the first CollectListBean's resource list is used; any further entries in the
        // response are ignored.
        List<CollectionResourceListBean> collectionResourceList = dataList.get(0).getCollectionResourceList();
        int resourceSize = collectionResourceList.size();
        // New rows take the current edit mode for checkbox visibility and always start unchecked.
        for (int i = 0; i < resourceSize; i++) {
            if (editMode == true) {
                collectionResourceList.get(i).setShow(true);
            } else {
                collectionResourceList.get(i).setShow(false);
            }
            collectionResourceList.get(i).setChecked(false);
        }
        // Page 1 means a refresh: the list is replaced, the selection dropped and the button label
        // reset; later pages append, keeping earlier selections.
        if (pageIndex == 1) {
            dataList2 = collectionResourceList;
            selectedList.clear();
            ((PersonalCollectionActivity) getActivity()).setDeleteTotal("删除");
        } else {
            dataList2.addAll(collectionResourceList);
        }
        onLoadFinished();
    }

    @Override
    public Context getAuthorityContext() {
        return getActivity();
    }

    @Override
    public void onLoadFinished() {
        // noMoreData comes from the base fragment and is passed so the adapter can show its
        // end-of-list state.
        adapter.replaceData(dataList2, noMoreData);
    }

    /**
     * 切换编辑模式
     */
    public void toggleEditMode() {
        int dataSize = dataList2.size();
        // Leaving edit mode hides and unchecks every row and empties the selection; entering it
        // only reveals the checkboxes.
        if (editMode) {
            for (int i = 0; i < dataSize; i++) {
                dataList2.get(i).setShow(false);
                dataList2.get(i).setChecked(false);
            }
            editMode = false;
            selectedList.clear();
            adapter.setData(dataList2);
        } else {
            for (int i = 0; i < dataSize; i++) {
                dataList2.get(i).setShow(true);
            }
            editMode = true;
            adapter.setData(dataList2);
        }
    }

    /**
     * 删除选中的收藏
     */
    public void deleteSelected() {
        int selectedListSize = selectedList.size();
        // With nothing selected the call does nothing.
        if (selectedListSize != 0) {
            int netType = NetUtil2.getNetworkType(getActivity());
            // A network type of -1 is handled as no connection: the dialog is dismissed and an
            // error toast shown without sending anything.
            if (netType == -1) {
                NetUtil2.dismissProgressDialog();
                ToastUtils.showToastRes(R.string.internet_error);
            } else {
                StringBuilder sb = new StringBuilder();
                // Joins the resource ids with commas, e.g. ids 11, 12, 13 give "11,12,13";
                // selectedIds is assigned on the last pass, when no trailing comma is added.
                for (int i = 0; i < selectedListSize; i++) {
                    sb.append(selectedList.get(i).getCollectionResource().getResourceId());
                    if (i == selectedListSize - 1) {
                        selectedIds = sb.toString();
                    } else {
                        sb.append(",");
                    }
                }
                if (selectedIds.length() != 0) {
                    NetUtil2.showProgressDialog(getActivity(), NetUtil2.createCancelListener("DocCollectionFragment"));
                    Map<String, Object> paramMap = RequestParams.fillCommonParams(null);
                    paramMap.put("sessionCustomerId", userId4);//当前登入人ID
                    paramMap.put("refId", selectedIds);//取消收藏的ID串
                    paramMap.put("collectionType", "2");
                    // The request removes the collection entries named in refId for this user and
                    // collection type.
                    collectionModel.submitProfile(paramMap, new CallBack() {
                        public void handleResponse(BaseResponse baseResponse) {
                            // Rows leave dataList2 only once the server has accepted the delete.
                            dataList2.removeAll(selectedList);
                            selectedList.clear();
                            adapter.setData(dataList2);
                            // If the delete emptied the list, the first page is requested again so
                            // any remaining server-side items are shown.
                            if (dataList2.size() == 0) {
                                pageIndex = 1;
                                reloadData();
                            }
                            ((PersonalCollectionActivity) getActivity()).setDeleteTotal("删除");
                            ToastUtils.showAppToastText(baseResponse.getResponseMessage());
                        }

                        @Override
                        public void onStatusFalse(String message) {
                            ToastUtils.showAppToastText(message);
                        }

                        @Override
                        public void onCompleted() {
                            // The progress dialog is dismissed here and in onError, covering both
                            // the finished and the failed request.
                            NetUtil2.dismissProgressDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            NetUtil2.dismissProgressDialog();
                            ToastUtils.showToastRes(R.string.internet_error);
                        }

                        @Override
                        public void onSuccess(Object result) {
                            // The untyped result is cast to BaseResponse and handled by
                            // handleResponse.
                            handleResponse((BaseResponse) result);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        // Negative positions are ignored before indexing into dataList2.
        if (position >= 0) {
            handleItemClick(position);
        }
    }

    /**
     * 处理Item click事件
     */
    private void handleItemClick(int position) {
        // The position is used directly as an index into dataList2.
        String resourceId = dataList2.get(position).getCollectionResource().getResourceId();
        if (editMode) {
            // Unchecking searches selectedList by resource id and, on a match, removes this row's
            // bean object, then stops at the first match.
            if (dataList2.get(position).isChecked() == true) {
                dataList2.get(position).setChecked(false);
                int selectedListSize = selectedList.size();
                for (int i = 0; i < selectedListSize; i++) {
                    if (selectedList.get(i).getCollectionResource().getResourceId().equals(resourceId)) {
                        selectedList.remove(dataList2.get(position));
                        break;
                    }
                }
            } else {
                dataList2.get(position).setChecked(true);
                selectedList.add(dataList2.get(position));
            }
            // Refreshes the label count and redraws the rows so the checkbox reflects the new
            // state.
            updateDeleteButton();
        } else {
            toArticle(resourceId);
        }
    }

    /**
     * 更新删除按钮状态
     */
    private void updateDeleteButton() {
        // With three rows selected the label becomes "删除(3)"; with none it is plain "删除".
        String btnText = selectedList.size() == 0 ? "删除" : "删除(" + selectedList.size() + ")";
        ((PersonalCollectionActivity) getActivity()).setDeleteTotal(btnText);
        adapter.notifyDataSetChanged();
    }

    private class CollectionAdapter extends HeaderFooterAdapter<CollectionResourceListBean> {

        CollectionAdapter(RecyclerView view) {
            super(view, R.layout.item_collection_doc);
        }

        @Override
        protected void convert(ViewHelper holder, int index, CollectionResourceListBean item) {
            CollectionResourceBean collectionResourceBean = item.getCollectionResource();
            holder.setTypeface(R.id.tv_item_subscribe_title, AppState.fontMedium);
            holder.setTypeface(R.id.tv_item_subscribe_describe, AppState.fontNormal);
            holder.setText(R.id.tv_item_subscribe_title, collectionResourceBean.getResourceName());
            holder.setText(R.id.tv_item_subscribe_describe, collectionResourceBean.getResourceAbstract());
            // An empty logo string hides the image view; any other value is loaded as the row
            // image.
            if ("".equals(item.getCollectionResourceAttachmentLogo())) {
                holder.setVisibility(R.id.iv_item_subscribe_photo, View.GONE);
            } else {
                holder.setVisibility(R.id.iv_item_subscribe_photo, View.VISIBLE);
                holder.setDocImage(R.id.iv_item_subscribe_photo, item.getCollectionResourceAttachmentLogo());
            }
            // Checked state is set on every bind, so recycled views never keep a previous row's
            // tick.
            holder.setChecked(R.id.checkbox, item.isChecked());
            if (item.isShow() == true) {
                holder.setVisibility(R.id.checkbox, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.checkbox, View.GONE);
            }

        }
    }

    public void scrollToTop() {
        recyclerView.scrollToTop();
    }

    @SlideTrack(triggerType = Event.LIST_DOWN)
    @Override
    public void beginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting to 1 makes renderData replace the list instead of appending.
        pageIndex = 1;
        reloadData();
    }

    @SlideTrack(triggerType = Event.LIST_UP)
    @Override
    public void beginLoadingMore(BGARefreshLayout refreshLayout) {
        // Advances the page before loading, so renderData appends the result to dataList2.
        pageIndex++;
        reloadData();
    }

    // woven join points (ClickTrack)
    private static JoinPoint.StaticPart toArticleJoinPoint;
    /**
     * Filled lazily by toArticle on its first call.
     */
    private static Annotation toArticleAnnotation;

    static {
        Factory factory = new Factory("DocCollectionFragment.java", DocCollectionFragment.class);
        // Describes the execution of toArticle, with its declaring class, parameter type and name
        // and void return, for the join points built at each call.
        toArticleJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "toArticle", "net.ralrador.social.modules.personalcenter.fragment.DocCollectionFragment", "java.lang.String", "id", "", "void"), 62);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
