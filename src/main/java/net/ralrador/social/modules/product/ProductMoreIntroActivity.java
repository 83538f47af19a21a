/*
 * Shows a paged list of introduction documents for one product, loaded over the network with the
 * product id taken from the starting intent. Tapping a row opens the article screen for a result,
 * and the extras it returns are copied back into that row. Collect and vote buttons send toggle
 * requests through ResourceActionHelper, and the static callbacks flip the row's flags and counts
 * in the adapter data before redrawing that one row. clickedPosition ties the tap to the later
 * result, so only the most recently opened row is updated.
 */
package net.ralrador.social.modules.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import java.util.HashMap;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseRecyclerListActivity;
import net.ralrador.social.comm.listener.ItemClickListener;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.commbll.action.ResourceActionHelper;
import net.ralrador.social.commbll.action.callback.ActionCallback;
import net.ralrador.social.modules.api.ProductRequests;
import net.ralrador.social.modules.entity.ProductIntroduceBean;
import net.ralrador.social.modules.entity.ResourceBean;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.product.adapter.ProductIntroAdapter;
import net.ralrador.social.modules.terminal.artical.ArticalTerminalActivity;

/**
 * 产品说明书
 */
public class ProductMoreIntroActivity
        extends BaseRecyclerListActivity<ProductIntroduceBean> implements InteractInterface, ItemClickListener<ProductIntroduceBean> {
    private String actionBarTitle;
    private String resourceId;
    protected ResourceActionHelper operateService;
    /**
     * Set when a row is opened and read in onActivityResult; a second tap before a result
     * overwrites it.
     */
    private int clickedPosition;


    @Override
    protected void initParams() {
        // The starting intent must carry extras: getExtras() returns null otherwise, and the next
        // line would throw.
        Bundle bundle = getIntent().getExtras();
        this.resourceId = bundle.getString("resourceId");
        this.actionBarTitle = bundle.getString("actionBarTitle");
        setLeftText(0, false);
        setTitleText(actionBarTitle);
        // Collect and vote use this helper, so they depend on initParams having run first.
        this.operateService = new ResourceActionHelper(this);
    }

    @Override
    protected Map<String, Object> getExtraParams() {
        // Starts from the shared request params and adds the product filter plus the base class's
        // current page and pageSize, so each call reflects the paging state at that moment.
        Map<String, Object> params = buildRequestParams();
        params.put("productId", resourceId);
        params.put("docType", "10");
        params.put("attUseFlag", "5");
        params.put("pageIndex", page);
        params.put("pageSize", pageSize);
        params.put("dataFrom", "dataSourceNetwork");
        return params;
    }

    @Override
    protected String getRefreshTimeKey() {
        return "ProductMoreIntroActivity";
    }

    @Override
    protected CommonAdapter<ProductIntroduceBean> createAdapter() {
        // The adapter reports button taps inside a row to onItemClick through this listener.
        this.adapter = new ProductIntroAdapter(this);
        ((ProductIntroAdapter) this.adapter).setListener(this);
        return this.adapter;
    }

    @Override
    protected void requestData() {
        ProductRequests requests = new ProductRequests();
        // Registers the request object as the data source before the load starts.
        setDataSource(requests);
        requests.loadProductIntroduce(getExtraParams(), new CallBack<DataListBase<ProductIntroduceBean>>() {
            @Override
            public void onSuccess(DataListBase<ProductIntroduceBean> productsList) {
                // Replaces dataList with this page's list and shows the content view before
                // onDataLoaded is called.
                dataList = productsList.getData_list();
                loadAndRetry.showContent();
                onDataLoaded();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the indicator stops and the retry view is shown, while dataList stays
                // as it was.
                stopLoadingIndicator();
                loadAndRetry.showRetry();
            }

            @Override
            public void onStatusFalse() {
                resetAndNotify();
            }
        });
    }

    @Override
    protected String getEmptyMessage() {
        return getString(R.string.no_product_notebook);
    }

    @Override
    public void onItemClick(View view, ProductIntroduceBean data, int position) {
        // Only the collect and prefer views are handled; taps on any other id do nothing.
        switch (view.getId()) {
            case R.id.rl_item_subscribe_praise:
                collectionOperate(position, adapter, "docId");
                break;
            case R.id.ll_item_subscribe_prefer:
                preferOperate(position, adapter, "docId");
                break;
        }
    }

    @Override
    protected void bindItem(ProductIntroduceBean itemData, RecyclerView.ViewHolder itemHolder, int position) {
        // Records the row first so onActivityResult can find the entry to update, then opens it.
        this.clickedPosition = position;
        onClickOfPermission(position);
    }

    @ClickTrack(ao = 3)
    private void onClickOfPermission(int position) {
        Bundle bundle = new Bundle();
        // The row's resource must be non-null, because its doc id is read directly.
        bundle.putString("docId", adapter.getData().get(position).getResource().getDocId());
        bundle.putInt("resourceType", 2);
        // Request code 0; onActivityResult does not check the request code, so any result from
        // this launch is accepted.
        navigateToForResult(ArticalTerminalActivity.class, bundle, 0);
    }

    @Override
    protected void trackBrowse(String resourceId) {
        super.trackBrowse(resourceId);
        // Replaces the browse URL after the base call with this screen's product id plus "/4", for
        // example "p12" becomes "p12/4". It uses the field rather than the parameter.
        browseLog.setBrowseUrl(this.resourceId + "/4");
    }

    @ClickTrack(ao = 1)
    protected void collectionOperate(int position, CommonAdapter<ProductIntroduceBean> adapter, String resourceFlag) {
        // The doc id becomes refId, and refType 2 marks the reference as this kind of document in
        // the request.
        ResourceBean resource = adapter.getData().get(position).getResource();
        String docId = resource.getDocId();
        String collectionNum = resource.getCollectionNum();
        String isCollect = adapter.getData().get(position).getCollectionRelationship();
        Map<String, Object> params = new HashMap<>();
        params.put("refId", docId);
        params.put("refType", 2);
        // A stored "1" sends OP0B016. Anything else, null included, sends OP0B013.
        // CollectCallback adds one to the count only for OP0B013.
        if ("1".equals(isCollect)) {
            params.put("operateType", "OP0B016");
        } else {
            params.put("operateType", "OP0B013");
        }
        // The callback keeps the adapter and position, so the reply updates whatever row sits at
        // that index when it arrives.
        this.operateService.collect("ProductMoreIntroActivity", params,
                new CollectCallback(this, adapter, position));
    }

    @ClickTrack(ao = 20)
    protected void preferOperate(int position, CommonAdapter<ProductIntroduceBean> adapter, String resourceFlag) {
        // The prefer count is read now and handed to VoteCallback, so the new count is stepped
        // from this value, not from the row's value when the reply arrives.
        String preferRelationship = adapter.getData().get(position).getPreferRelationship();
        String preferUpNum = adapter.getData().get(position).getResource().getPreferUpNum();
        Map<String, Object> params = new HashMap<>();
        params.put("refId", adapter.getData().get(position).getResource().getDocId());
        params.put("refType", 2);
        // The same toggle for votes: "1" sends OP0B017, otherwise OP0B014.
        // VoteCallback treats OP0B014 as the step up.
        if ("1".equals(preferRelationship)) {
            params.put("operateType", "OP0B017");
        } else {
            params.put("operateType", "OP0B014");
        }
        this.operateService.vote("ProductMoreIntroActivity", params,
                new VoteCallback(this, adapter, position, preferUpNum));
    }

    @Override
    public Context getAuthorityContext() {
        // Permission checks run against this activity.
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESULT_OK leaves the list untouched.
        if (resultCode == RESULT_OK) {
            Bundle bundle;
            String isCollectFlag;
            String collectionNum;
            String isLikeFlag;
            String preferUpNum;
            // data is only read after the RESULT_OK check.
            bundle = data.getExtras();
            isCollectFlag = bundle.getString("collectionRelationship");
            collectionNum = bundle.getString("collectionNum");
            isLikeFlag = bundle.getString("preferRelationship");
            preferUpNum = bundle.getString("preferUpNum");
            // All four extras must be present, and the row must be non-null; if any is missing the
            // row keeps its old values.
            if (dataList != null && dataList.get(clickedPosition) != null && isCollectFlag != null && collectionNum != null && isLikeFlag != null && preferUpNum != null) {
                dataList.get(clickedPosition).setCollectionRelationship(isCollectFlag);
                dataList.get(clickedPosition).setPreferRelationship(isLikeFlag);
                // Opening and returning marks the row as browsed, whatever the article screen
                // reported.
                dataList.get(clickedPosition).setIsBrowse("1");
                dataList.get(clickedPosition).getResource().setCollectionNum(collectionNum);
                dataList.get(clickedPosition).getResource().setPreferUpNum(preferUpNum);
                // Hands the whole list back to the adapter, so every row is rebound, not just the
                // clicked one.
                adapter.setData(dataList);
            }
        }
    }

    /**
     * Runs when a collect request replies. It shows the message, then sets the row's flags and
     * count to match the operate type it receives.
     */
    static class CollectCallback implements ActionCallback {
        final ProductMoreIntroActivity activity;
        final CommonAdapter<ProductIntroduceBean> adapter;
        final int position;

        CollectCallback(ProductMoreIntroActivity activity, CommonAdapter<ProductIntroduceBean> adapter, int position) {
            this.activity = activity;
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void showMessage(String message, String operateType) {
            ResourceBean resource = this.adapter.getData().get(this.position).getResource();
            ToastUtils.showAppToastText(message);
            if ("OP0B013".equals(operateType)) {
                // The stored count must be a decimal integer string; null or other text makes
                // parseInt throw. For example "7" becomes "8".
                int collectNum = Integer.parseInt(resource.getCollectionNum());
                // Both the relationship flag and the collect flag are set, so views that read
                // either one agree.
                this.adapter.getData().get(this.position).setCollectionRelationship("1");
                this.adapter.getData().get(this.position).setIsCollectFlag("1");
                ResourceBean itemResource = this.adapter.getData().get(this.position).getResource();
                int increased = collectNum + 1;
                itemResource.setCollectionNum("" + increased);
                this.adapter.getData().get(this.position).getResource().setCollectionNum("" + increased);
                this.adapter.getData().get(this.position).setCollectionRelationship("1");
            } else {
                // Any other operate type counts down: "7" becomes "6". No lower bound is applied,
                // so "0" becomes "-1".
                int collectNum = Integer.parseInt(resource.getCollectionNum());
                this.adapter.getData().get(this.position).setCollectionRelationship("0");
                this.adapter.getData().get(this.position).setIsCollectFlag("0");
                this.adapter.getData().get(this.position).getResource().setCollectionNum("" + (collectNum - 1));
            }

            // Only this row is redrawn, so the list's other rows are not rebound.
            this.adapter.notifyItemChanged(this.position);
        }
    }

    /**
     * Runs when a vote request replies. It works like CollectCallback but steps the prefer count
     * captured at tap time instead of reading the row's current count.
     */
    static class VoteCallback implements ActionCallback {
        final ProductMoreIntroActivity activity;
        final CommonAdapter<ProductIntroduceBean> adapter;
        final int position;
        final String preferUpNum;

        VoteCallback(ProductMoreIntroActivity activity, CommonAdapter<ProductIntroduceBean> adapter, int position, String preferUpNum) {
            this.activity = activity;
            this.adapter = adapter;
            this.position = position;
            this.preferUpNum = preferUpNum;
        }

        @Override
        public void showMessage(String message, String operateType) {
            ToastUtils.showAppToastText(message);
            // OP0B014 sets both flags to "1" and asks StringUtils.stepNumberString to step up with
            // true. Every other type sets the flags to "0" and passes false.
            if ("OP0B014".equals(operateType)) {
                this.adapter.getData().get(this.position).setPreferRelationship("1");
                this.adapter.getData().get(this.position).setIsLikeFlag("1");
                this.adapter.getData().get(this.position).getResource().setPreferUpNum(StringUtils.stepNumberString(this.preferUpNum, true));
            } else {
                this.adapter.getData().get(this.position).setPreferRelationship("0");
                this.adapter.getData().get(this.position).setIsLikeFlag("0");
                this.adapter.getData().get(this.position).getResource().setPreferUpNum(StringUtils.stepNumberString(this.preferUpNum, false));
            }

            // Redraws just this row once the flags and count have changed.
            this.adapter.notifyItemChanged(this.position);
        }
    }
}
