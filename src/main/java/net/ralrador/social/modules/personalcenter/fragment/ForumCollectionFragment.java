/*
 * Shows the signed-in user's collected items of collection type 50 in a paged, pull-to-refresh
 * list and lets the user select and delete them. initViews sets up the refresh header, adapter and
 * CustomerModel presenter; refresh and load-more set the inherited pageIndex and call reloadData,
 * whose result reaches renderData, which replaces or appends collectionList and hands it to the
 * adapter. editMode, collectionList and selectedItems are shared state: toggleEditMode shows the
 * checkboxes, a row tap either toggles selection or opens the article, and deleteSelected sends
 * the joined ids and drops the items once the request succeeds. The host activity is cast to
 * PersonalCollectionActivity to update its delete label.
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

public class ForumCollectionFragment extends BaseListFragment implements InteractInterface, ItemChildClickListener {


    private CollectionAdapter adapter;
    private String userId5;


    /**
     * When true, each row shows its checkbox and taps select it instead of navigating; renderData
     * and toggleEditMode keep every row's show flag in step with this flag.
     */
    private boolean editMode = false;

    /**
     * Backs the adapter; on page 1 the reference is replaced by the server's list, and later pages
     * are appended to it.
     */
    protected List<CollectionResourceListBean> collectionList = new ArrayList<>();
    /**选中的条目*/
    private List<CollectionResourceListBean> selectedItems = new ArrayList<>();
    /**选中的条目id*/
    private String selectedIds;
    private CustomerModel collectionModel;

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        //配置上啦刷新下啦的footView
        refreshLayout.setRefreshViewHolder(new RefreshViewHolder(getActivity(), true, new RefreshCallback() {
            @Override
            public void onRefreshReset() {
                //保存刷新时间
                RefreshTimeHelper.saveRefreshTime(getActivity(), "refreshCollectionDocFragment");
            }

            @Override
            public void bindStatusText(TextView tv) {
                //绑定刷新时间
                tv.setText(RefreshTimeHelper.getRefreshTimeText(getActivity(), "refreshCollectionDocFragment"));
            }
        }));
        // Read once when the views are built, then sent as sessionCustomerId by both the list
        // request and the delete request.
        userId5 = AuthorityUserControl.getInstance().getUserId();
        adapter = new CollectionAdapter(recyclerView);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
        collectionModel = new CustomerModel();
        // The same model drives list loading as presenter and is called directly by
        // deleteSelected.
        setPresenter(collectionModel);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public String getRequestTag() {
        // The same tag string is given to createCancelListener when the delete progress dialog is
        // shown.
        return "DocCollectionFragment";
    }
    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        // Negative positions are dropped; any other position is used directly as an index into
        // collectionList.
        if(position >= 0){
            handleItemClick(position);
        }

    }
    private void handleItemClick(int position) {
        // The resource id is read up front because both branches need it: one to find the
        // selection entry, the other to open the article.
        String id = collectionList.get(position).getCollectionResource().getResourceId();
        //编辑模式时，点击选中item
        if(editMode){
            if(collectionList.get(position).isChecked()){
                collectionList.get(position).setChecked(false);
                // Finds a selected entry with the same resource id, then removes the row object
                // itself; the break matters because the loop bound len was fixed before the list
                // shrank.
                for (int i = 0, len = selectedItems.size(); i < len; i++) {
                    if (selectedItems.get(i).getCollectionResource().getResourceId().equals(id)){
                        selectedItems.remove(collectionList.get(position));
                        break;
                    }
                }

            }else {
                collectionList.get(position).setChecked(true);
                selectedItems.add(collectionList.get(position));
            }

            // Runs after both select and deselect so the label and checkboxes match selectedItems.
            refreshDeleteButton();
        }else {
            toArticle(id);
        }
    }


    private void refreshDeleteButton() {
        // With 3 items selected the label becomes "删除(3)"; with none it is the bare "删除".
        String deleteNumber = selectedItems.size()==0?"删除":"删除(" + selectedItems.size() +")";
        ((PersonalCollectionActivity)getActivity()).setDeleteTotal(deleteNumber);
        adapter.notifyDataSetChanged();
    }
    @ClickTrack(ao = 30, as = "00**")
    private void toArticle(String id) {
        // Builds a join point for this call, looks up the ClickTrack annotation, and passes a
        // closure holding the fragment, the id and the join point to AbsoluteAspect.checkClick
        // together with that annotation.
        try {
            JoinPoint joinPoint = Factory.makeJP(toArticleJoinPoint, this, this, id);
            Annotation annotation = toArticleAnnotation;
            // The reflective annotation lookup runs only on the first call; after that the static
            // field holds the result.
            if (annotation == null) {
                annotation = ForumCollectionFragment.class.getDeclaredMethod("toArticle", String.class).getAnnotation(ClickTrack.class);
                toArticleAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new ForumCollectionFragmentOpenArticleClosure(new Object[]{this, id, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            // sneakyThrow lets any Throwable from the check escape without being declared or
            // wrapped.
            throw sneakyThrow(throwable);
        }
    }

    static final void openArticle(ForumCollectionFragment fragment, String id, JoinPoint joinPoint) {
        // Opens the article terminal for the resource id, passing the same 50 used as
        // collectionType in the requests.
        Navigator.openArticalTerminal(fragment.getContext(), id, 50);
    }


    @Override
    public HeaderFooterAdapter getAdapter() {
        return adapter;
    }

    @Override
    public Context getAuthorityContext() {
        return getActivity();
    }

    private class CollectionAdapter extends HeaderFooterAdapter<CollectionResourceListBean> {
        CollectionAdapter(RecyclerView recyclerView) {
            super(recyclerView, R.layout.item_collection_forum);
        }

        @Override
        protected void convert(ViewHelper helper, int position, CollectionResourceListBean data) {
            CollectionResourceBean collectionResourceBean = data.getCollectionResource();

            helper.setTypeface(R.id.tv_item_branddynamic_title, AppState.fontMedium);
            helper.setTypeface(R.id.iv_item_label_1, AppState.fontNormal);
            helper.setText(R.id.tv_item_branddynamic_title, collectionResourceBean.getResourceName());
            helper.setText(R.id.iv_item_label_1, data.getTopicTagText());
            // Only an empty logo string hides the image; any other value, null included, makes the
            // view visible and passes that value to setDocImage.
            if("".equals(data.getCollectionResourceAttachmentLogo())){
                helper.setVisibility(R.id.iv_item_branddynamic, View.GONE);
            }else {
                helper.setVisibility(R.id.iv_item_branddynamic, View.VISIBLE);
                helper.setDocImage(R.id.iv_item_branddynamic,data.getCollectionResourceAttachmentLogo());
            }
            boolean show = data.isShow();
            // The checked state is bound even when the checkbox is hidden, so it is correct once
            // edit mode shows it.
            helper.setChecked(R.id.checkbox, data.isChecked());
            if(show){
                helper.setVisibility(R.id.checkbox, View.VISIBLE);
            }else {
                helper.setVisibility(R.id.checkbox, View.GONE);
            }
        }
    }

    @Override
    public void renderData(DataListBase<CollectListBean> database) {
        List<CollectListBean> list = database.getData_list();
        // A null or empty response returns early, leaving collectionList and the adapter
        // untouched.
        if( list==null || list.size() == 0 ) return;
        // Only the first CollectListBean's resource list is used; any further beans are ignored.
        List<CollectionResourceListBean> newList = list.get(0).getCollectionResourceList();
        //控制 checkBox 的显隐
        int size = newList.size();
        // Each new item takes its checkbox visibility from editMode and starts unchecked, so a
        // page loaded during edit mode shows boxes with nothing selected.
        for (int i = 0; i < size; i++) {
            if(editMode){
                newList.get(i).setShow(true);
            }else {
                newList.get(i).setShow(false);
            }

            newList.get(i).setChecked(false);

        }
        // A first page starts a new list, so old selections would point at replaced objects; they
        // are cleared and the label reset. Later pages append and keep the selection.
        if(pageIndex == 1) {
            collectionList = newList;
            selectedItems.clear();
            ((PersonalCollectionActivity)getActivity()).setDeleteTotal("删除");
        } else {
            collectionList.addAll(newList);
        }

        onLoadFinished();
    }

    @Override
    public void onLoadFinished() {
        // Passes noMoreData along with the list, presumably so the adapter can tell whether more
        // pages can be loaded.
        adapter.replaceData(collectionList, noMoreData);
    }

    @Override
    public Map getParams() {
        // The list request pairs collectionType 50 with the current pageIndex and pageSize, which
        // beginRefreshing and beginLoadingMore set before reloadData.
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        // 系统用户信息
        params.put("sessionCustomerId", userId5);
        params.put("collectionType", 50);
        params.put("siteId", 9);
        params.put("scene", 1);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        RequestParams.applyPaging(params);
        return params;
    }

    /**点击删除按钮时，显示或隐藏checkbox*/
    public void toggleEditMode() {
        // Leaving edit mode hides and unchecks every row and empties selectedItems; entering it
        // only shows the boxes, so nothing starts selected.
        int size = collectionList.size();
        if (editMode) {
            for (int i = 0; i < size; i++){
                collectionList.get(i).setShow(false);
                collectionList.get(i).setChecked(false);
            }
            editMode = false;
            selectedItems.clear();
        }else {
            for (int i = 0; i < size; i++){
                collectionList.get(i).setShow(true);
            }
            editMode = true;
        }
        adapter.setData(collectionList);
    }

    /**
     * Deletes the selected items. They leave collectionList once the request succeeds. With nothing
     * selected this does nothing.
     */
    public void deleteSelected() {
        int size = selectedItems.size();
        if (size==0)return;
        // A network type of -1 means no connection: a toast is shown and no request is sent, so
        // the selection stays as it was.
        if (NetUtil2.getNetworkType(getActivity())==-1){//无网络
            NetUtil2.dismissProgressDialog();
            ToastUtils.showToastRes(R.string.internet_error);
        }else {
            // Joins the ids with commas, e.g. ids a, b, c give "a,b,c"; selectedIds is assigned
            // only when the last id has been appended.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < size; i++){
                String id = selectedItems.get(i).getCollectionResource().getResourceId();
                sb.append(id);;
                if (i == size-1){
                    selectedIds = sb.toString();
                }else {
                    sb.append(",");
                }
            }


            if(selectedIds.length() == 0) return;
            NetUtil2.showProgressDialog(getActivity(), NetUtil2.createCancelListener("DocCollectionFragment"));
            Map<String, Object> params = RequestParams.fillCommonParams(null);
            params.put("sessionCustomerId", userId5);
            params.put("refId", selectedIds);
            params.put("collectionType","50");
            collectionModel.submitProfile(params, new CallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    // removeAll drops the selected row objects from the list; the selection is
                    // then emptied so the label can reset.
                    collectionList.removeAll(selectedItems);
                    selectedItems.clear();
                    adapter.setData(collectionList);
                    // When every loaded row was deleted, page 1 is requested again to fill the
                    // list.
                    if(collectionList.size() == 0) {
                        pageIndex = 1;
                        reloadData();

                    }
                    ((PersonalCollectionActivity)getActivity()).setDeleteTotal("删除");
                    ToastUtils.showAppToastText(baseResponse.getResponseMessage());
                }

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
                public void onStatusFalse(String message) {
                    // A false status only shows the server's message; the list and the selection
                    // are kept.
                    ToastUtils.showAppToastText(message);
                }
            });
        }
    }

    @Override
    @SlideTrack(triggerType = Event.LIST_DOWN)
    public void beginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down always restarts from page 1, so renderData will replace the list.
        pageIndex = 1;
        reloadData();
    }

    @Override
    @SlideTrack(triggerType = Event.LIST_UP)
    public void beginLoadingMore(BGARefreshLayout refreshLayout) {
        // Load-more advances the page before the request, and renderData appends the result.
        pageIndex++;
        reloadData();
    }

    public void scrollToTop() {
        recyclerView.scrollToTop();
    }

    // woven join points (ClickTrack)
    private static JoinPoint.StaticPart toArticleJoinPoint;
    /**
     * Both static fields are shared by all instances: the join point part is built once in the
     * static block, and the annotation is filled lazily by toArticle.
     */
    private static Annotation toArticleAnnotation;

    static {
        // Builds the static join point part describing toArticle(String) once, when the class is
        // loaded.
        Factory factory = new Factory("ForumCollectionFragment.java", ForumCollectionFragment.class);
        toArticleJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "toArticle", "net.ralrador.social.modules.personalcenter.fragment.ForumCollectionFragment", "java.lang.String", "id", "", "void"), 140);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing and the original throwable is rethrown unchanged;
        // the RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
