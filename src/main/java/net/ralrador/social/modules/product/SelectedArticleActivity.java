/*
 * Shows a paged list of articles recommended for one resource, loading them through
 * RecommendArticleRequest and letting the user collect, like or open each one. readIntentExtras
 * must run before getExtraParams, because the ids and types it reads become the request
 * parameters. Collect and like toggles and results coming back from the article screen are written
 * straight into the adapter's row beans, so the list redraws without a reload. The same changes
 * are gathered in clickHistory, clickPrefer and clickResourceId and sent to the caller as the
 * result when the user backs out.
 */
package net.ralrador.social.modules.product;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.commlibrary.log.Logger;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseRecyclerListActivity;
import net.ralrador.social.comm.listener.ItemClickListener;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.commbll.action.ResourceActionHelper;
import net.ralrador.social.commbll.action.callback.ActionCallback;
import net.ralrador.social.modules.api.RecommendArticleRequest;
import net.ralrador.social.modules.entity.RecommendArticleDataBean;
import net.ralrador.social.modules.entity.RecommendResourceBean;
import net.ralrador.social.modules.product.adapter.RecommendArticleAdapter;
import net.ralrador.social.modules.terminal.artical.ArticalTerminalActivity;

/**
 * The activity is its own item click listener, so the adapter sends each row's child-view clicks
 * back to onItemClick.
 */
public class SelectedArticleActivity extends BaseRecyclerListActivity<RecommendArticleDataBean> implements ItemClickListener<RecommendArticleDataBean> {
    private String userId;
    private String resourceId;
    private String recommendType;
    private String resourceType;
    private String actionBarTitle;
    private ResourceActionHelper actionApi;
    // item changes handed back to the caller in onBackPressed
    private List<HashMap> clickHistory;
    /**
     * Holds only the latest successful like toggle: "1" after a like, "0" after an unlike, and
     * empty if none has succeeded yet.
     */
    private String clickPrefer = "";
    private String clickResourceId = "";

    /**
     * clickHistory is created here, so it must run before any click or result handler adds entries
     * to it.
     */
    @Override
    protected void initParams() {
        setTitleText(actionBarTitle);
        setLeftText(0, false);
        clickHistory = new ArrayList<>();
        this.actionApi = new ResourceActionHelper(this);
    }

    /**
     * Starts from the base request parameters and adds the ones for this screen; page and pageSize
     * are read on each call, so every request uses the current page.
     */
    @Override
    protected Map<String, Object> getExtraParams() {
        final Map<String, Object> params = buildRequestParams();
        params.put("attUseFlag", "1");
        params.put("sessionCustomerId", userId);
        params.put("resourceId", resourceId);
        params.put("resourceType", resourceType);
        params.put("recommendType", recommendType);
        params.put("pageIndex", page);
        params.put("pageSize", pageSize);
        return params;
    }

    @Override
    protected String getRefreshTimeKey() {
        return "SelectedArticleActivity";
    }

    @Override
    protected CommonAdapter<RecommendArticleDataBean> createAdapter() {
        adapter = new RecommendArticleAdapter(this);
        ((RecommendArticleAdapter) adapter).setListener(this);
        return adapter;
    }

    /**
     * The request object is made on first use and then reused. On success the list is replaced by
     * the returned batch rather than appended to it; on error the retry view is shown instead of
     * the content.
     */
    @Override
    protected void requestData() {
        if(lifecycleComponent == null){
            lifecycleComponent = new RecommendArticleRequest();
        }
        ((RecommendArticleRequest) lifecycleComponent).getRecommendArticles(getExtraParams(), new CallBack<List<RecommendArticleDataBean>>() {
            @Override
            public void onSuccess(List<RecommendArticleDataBean> objects) {
                dataList = objects;
                Logger.log("SelectedArticleActivity", dataList.toString());
                loadAndRetry.showContent();
                onDataLoaded();
            }

            @Override
            public void onError(Throwable e) {
                stopLoadingIndicator();
                loadAndRetry.showRetry();
                NetUtil2.dismissProgressDialog();
            }

            // The progress dialog is dismissed here as well as in onError, so it closes whichever
            // callback ends the request.
            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onStatusFalse() {
                resetAndNotify();
            }
        });
    }

    @Override
    protected String getEmptyMessage() {
        return getString(R.string.product_no_more_doc);
    }

    /**
     * Dispatches on the id of the clicked child view; clicks on any other view are ignored.
     */
    @Override
    public void onItemClick(View view, RecommendArticleDataBean entity, int position) {
        if (view.getId() == R.id.rl_item_subscribe_praise) {
            onChildClickPermission(position);
        } else if (view.getId() == R.id.ll_item_subscribe_prefer) {
            docItemPerferClick(position);
        }
    }

    /**
     * Carries the ClickTrack tag and passes straight through to toggleCollect.
     */
    @ClickTrack(ao = 1)
    private void onChildClickPermission(int position) {
        toggleCollect(position);
    }

    @ClickTrack(ao = 20)
    private void docItemPerferClick(int position) {
        togglePrefer(position);
    }

    /**
     * The suffix argument is ignored; the class name plus resourceType is passed up instead, and
     * the browse URL becomes resourceId/resourceType, for example "a1/2" for resource "a1" of type
     * "2".
     */
    @Override
    protected void trackBrowse(String suffix) {
        super.trackBrowse(getClass().getName() + this.resourceType);
        browseLog.setBrowseUrl(resourceId + "/" + resourceType);
    }

    /**
     * Binding an item here opens that item's article.
     */
    @Override
    protected void bindItem(RecommendArticleDataBean entity, RecyclerView.ViewHolder vh, int position) {
        onClickOfPermission(position);
    }

    /**
     * Remembers the row in totalCount so onActivityResult knows which row to update, opens the
     * article with request code 0, and records that the row was browsed. For a resource "r9" the
     * entry added is {"r9": {"recommendIsBrowse": "1"}}.
     */
    @ClickTrack(ao = 3)
    private void onClickOfPermission(int position) {
        final Bundle bundle = new Bundle();
        final RecommendResourceBean bean = adapter.getData().get(position).getRecommendResource();
        this.totalCount = position;
        bundle.putString("docId", bean.getResourceId());
        bundle.putString("resourceContentType", bean.getResourceContentType());
        navigateToForResult(ArticalTerminalActivity.class, bundle, 0);
        HashMap uphashMap = new HashMap();
        HashMap changeshashMap = new HashMap();
        changeshashMap.put("recommendIsBrowse", "1");
        uphashMap.put(bean.getResourceId(), changeshashMap);
        this.clickHistory.add(uphashMap);
    }

    /**
     * Expects the launching intent to carry extras with the resource fields and title; the user id
     * comes from the shared authority control instead.
     */
    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        final Bundle bundle = getIntent().getExtras();
        resourceId = bundle.getString("resourceId");
        resourceType = bundle.getString("resourceType");
        recommendType = bundle.getString("recommendType");
        actionBarTitle = bundle.getString("actionBarTitle");
        userId = AuthorityUserControl.getInstance().getUserId();
    }

    /**
     * The current collect relationship picks the operation: "1" sends one operate code (remove),
     * and any other value, null included, sends the other (add).
     */
    protected void toggleCollect(final int position) {
        final String productId = adapter.getData().get(position).getRecommendResource().getResourceId();
        final String collectStatus = adapter.getData().get(position).getRecommendCollectionRelationship();
        Map<String, Object> parms = new HashMap<>();
        parms.put("refId", productId);
        parms.put("refType", 2);
        if ("1".equals(collectStatus)) {
            parms.put("operateType", "OP0B016");
        } else {
            parms.put("operateType", "OP0B013");
        }
        // The callback checks which operation finished through the from code, not the state read
        // before the request. An add raises the count by one and a remove lowers it, so "7"
        // becomes "8" or "6"; a count that cannot be parsed is treated as 0.
        actionApi.collect("SelectedArticleActivity", parms, new ActionCallback() {
            @Override
            public void showMessage(String msg, String from) {
                HashMap uphashMap = new HashMap();
                HashMap changeshashMap = new HashMap();
                RecommendResourceBean bean = adapter.getData().get(position).getRecommendResource();
                String resourceId = bean.getResourceId();
                ToastUtils.showAppToastText(msg);
                if ("OP0B013".equals(from)) {
                    int countCollect = AuthorshipIndexUtil.toInt(bean.getResourceCollectionNum(), 0);
                    adapter.getData().get(position).setRecommendCollectionRelationship("1");
                    adapter.getData().get(position).setIsCollectFlag("1");
                    adapter.getData().get(position).getRecommendResource().setResourceCollectionNum((countCollect + 1) + "");
                    changeshashMap.put("resourceCollectionNum", (countCollect + 1) + "");
                    changeshashMap.put("recommendCollectionRelationship", "1");
                } else {
                    int countCollect = AuthorshipIndexUtil.toInt(bean.getResourceCollectionNum(), 0);
                    adapter.getData().get(position).setRecommendCollectionRelationship("0");
                    adapter.getData().get(position).setIsCollectFlag("0");
                    adapter.getData().get(position).getRecommendResource().setResourceCollectionNum((countCollect - 1) + "");
                    changeshashMap.put("resourceCollectionNum", (countCollect - 1) + "");
                    changeshashMap.put("recommendCollectionRelationship", "0");
                }
                // Each successful toggle adds its own entry to clickHistory, so toggling the same
                // item twice leaves two entries, one per change.
                uphashMap.put(resourceId, changeshashMap);
                clickHistory.add(uphashMap);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The like count is read before the request and stepped from that snapshot once the callback
     * arrives, rather than from the row's value at that time.
     */
    protected void togglePrefer(final int position) {
        RecommendResourceBean bean = adapter.getData().get(position).getRecommendResource();
        String prefer = adapter.getData().get(position).getRecommendIsPrefer();
        final String productId = bean.getResourceId();
        final String countPrefer = bean.getResourcePreferUpNum();

        Map<String, Object> parms = new HashMap<>();
        parms.put("refId", productId);
        parms.put("refType", 2);
        if ("1".equals(prefer)) {
            parms.put("operateType", "OP0B017");
        } else {
            parms.put("operateType", "OP0B014");
        }
        // Like toggles update only the row and the clickPrefer and clickResourceId pair and are
        // not added to clickHistory; notifyItemChanged redraws just this row.
        actionApi.vote("SelectedArticleActivity", parms, new ActionCallback() {
            @Override
            public void showMessage(String msg, String from) {
                ToastUtils.showAppToastText(msg);
                if ("OP0B014".equals(from)) {
                    adapter.getData().get(position).setRecommendIsPrefer("1");
                    adapter.getData().get(position).setIsLikeFlag("1");
                    adapter.getData().get(position).getRecommendResource().setResourcePreferUpNum(StringUtils.stepNumberString(countPrefer, true));
                    clickPrefer = "1";
                } else {
                    adapter.getData().get(position).setRecommendIsPrefer("0");
                    adapter.getData().get(position).setIsLikeFlag("0");
                    adapter.getData().get(position).getRecommendResource().setResourcePreferUpNum(StringUtils.stepNumberString(countPrefer, false));
                    clickPrefer = "0";
                }
                clickResourceId = adapter.getData().get(position).getRecommendResource().getResourceId();
                adapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * Only RESULT_OK results are used, whatever the request code. The returned state is applied
     * only when all four extras are present, and it goes to the row at totalCount, the last row
     * opened.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String collectionRelationship = bundle.getString("collectionRelationship");
            String collectionNum = bundle.getString("collectionNum");
            String preferRelationship = bundle.getString("preferRelationship");
            String preferUpNum = bundle.getString("preferUpNum");

            if (collectionRelationship != null && collectionNum != null && preferRelationship != null && preferUpNum != null) {
                adapter.getData().get(totalCount).setRecommendCollectionRelationship(collectionRelationship);
                // Getting a result back means the article was opened, so the row is marked as
                // browsed no matter what the extras hold.
                adapter.getData().get(totalCount).setRecommendIsBrowse("1");
                adapter.getData().get(totalCount).setRecommendIsPrefer(preferRelationship);
                adapter.getData().get(totalCount).getRecommendResource().setResourceCollectionNum(collectionNum);
                adapter.getData().get(totalCount).getRecommendResource().setResourcePreferUpNum(preferUpNum);
                adapter.notifyDataSetChanged();

                // The history entry carries only the collection fields; the like state from the
                // result updates the row but is not added to clickHistory.
                HashMap uphashMap = new HashMap();
                HashMap changeshashMap = new HashMap();
                changeshashMap.put("resourceCollectionNum", collectionNum);
                changeshashMap.put("recommendCollectionRelationship", collectionRelationship);
                uphashMap.put((adapter.getData().get(totalCount)).getRecommendResource().getResourceId(), changeshashMap);
                clickHistory.add(uphashMap);
            }
        }
    }

    /**
     * Always returns RESULT_OK, even when nothing changed; the list is sent as a serializable
     * extra and holds every recorded entry in the order they were made.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("clickPerfer", clickPrefer);
        bundle.putString("clickResourceId", clickResourceId);
        bundle.putSerializable("clickList", (Serializable) this.clickHistory);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
