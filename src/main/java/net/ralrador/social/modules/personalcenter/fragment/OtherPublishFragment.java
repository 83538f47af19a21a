/*
 * Lists the resources published by the customer id given to newInstance and maps each resource's
 * type and subtype to a detail screen. loadData registers a PublishListRequests as presenter and
 * requests the page described by getParams. On success, handlePublishList replaces the items and
 * asks the base class to show them. onBindItem opens ArticalTerminalActivity for type "50" and for
 * type "52" with subtype "7" or "8", and TerminalMerchantsActivity for type "52" with subtype "6".
 */
package net.ralrador.social.modules.personalcenter.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.daldaro.commonadapter.recyclerview.CommonAdapter;
import com.daldaro.common.retrofithttputil.callback.CallBack;

import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseRecyclerListFragment;
import net.ralrador.social.modules.api.PublishListRequests;
import net.ralrador.social.modules.entity.PublishBean;
import net.ralrador.social.modules.personalcenter.adapter.PublishResourceAdapter;
import net.ralrador.social.modules.terminal.artical.ArticalTerminalActivity;
import net.ralrador.social.modules.terminal.demand.TerminalMerchantsActivity;

public class OtherPublishFragment extends BaseRecyclerListFragment<PublishBean> {
    /**
     * Set only by newInstance and sent as sessionCustomerId.
     */
    private String customerId;

    @Override
    protected String getEmptyTip() {
        return getString(R.string.other_no_issue);
    }

    @Override
    protected Map<String, Object> getParams() {
        Map<String, Object> params = buildParams();
        params.put("pageIndex", page);
        params.put("pageSize", pageSize);
        params.put("sessionCustomerId",customerId);//当前用户ID
        return params;
    }

    public static OtherPublishFragment newInstance(String id) {
        OtherPublishFragment publishFragment = new OtherPublishFragment();
        publishFragment.customerId=id;
        return publishFragment;
    }

    @Override
    protected void loadData() {
        PublishListRequests publishRequests = new PublishListRequests();
        // The request object is registered as presenter before the call is made.
        setPresenter(publishRequests);
        publishRequests.loadPublishList(getParams(), new CallBack() {
            @Override
            public void onSuccess(Object bean) {
                // Unchecked cast: the success payload must be a List of PublishBean.
                handlePublishList((List<PublishBean>) bean);
            }

            @Override
            public void onStatusFalse() {
                // A false status triggers reload, while a thrown error ends loading and shows the
                // retry view.
                reload();
            }

            @Override
            public void onError(Throwable throwable) {
                finishLoading();
                loadRetryHelper.showRetry();
            }
        });
    }

    private void handlePublishList(List<PublishBean> publishLists) {
        // Replaces the item list wholesale, then dispatchData hands it to the adapter.
        items = publishLists;
        loadRetryHelper.showContent();
        dispatchData();
    }

    @Override
    public String getLastUpdateTimeKey() {
        return "OtherPublishFragment";
    }


    @Override
    protected CommonAdapter<PublishBean> createAdapter() {
        return new PublishResourceAdapter(context, R.layout.item_other_publish_list);
    }

    @Override
    protected void onBindItem(PublishBean item, RecyclerView.ViewHolder holder, final int position) {
        final PublishBean publishBean = item;
        String resId = publishBean.getResourceId();
        String resType = publishBean.getResourceType(); //行为分类编码（1视频，2文档，50论坛，52招商资讯）
        String resSubType = publishBean.getResourceSubType();//资源子类型（6新品介绍，7招商活动，8品牌推广）
        Bundle bundle = new Bundle();
        // Only "50" and "52" lead anywhere; any other resource type opens nothing. For example,
        // type "52" with subtype "7" maps to 1 and opens ArticalTerminalActivity with docId,
        // resPosition and resourceType 52.
        switch (resType) {
            case "50":
                bundle.putString("docId", resId);
                bundle.putInt("resPosition", position);
                // For this case resType is "50", so the parsed resourceType passed on is 50.
                bundle.putInt("resourceType", Integer.parseInt(resType));
                navigateTo(ArticalTerminalActivity.class, bundle);
                break;
            case "52":
                // Stays -1 for any subtype other than "6", "7" or "8", so the second switch
                // matches no case and nothing opens.
                int resourceType = -1;
                switch (resSubType) {
                    case "6":
                        resourceType = 0;
                        break;
                    case "7":
                        resourceType = 1;
                        break;
                    case "8":
                        resourceType = 2;
                        break;
                }
                switch (resourceType) {
                    case 0://"新品介绍"
                        bundle.putString("resourceId", resId);
                        bundle.putInt("resourceType", 52);
                        bundle.putInt("resPosition", position);
                        navigateTo(TerminalMerchantsActivity.class, bundle);
                        break;
                    case 1://"招商活动"
                        bundle.putString("docId", resId);
                        bundle.putInt("resPosition", position);
                        bundle.putInt("resourceType", 52);
                        navigateTo(ArticalTerminalActivity.class, bundle);
                        break;
                    case 2://"品牌推广"
                        bundle.putString("docId", resId);
                        bundle.putInt("resPosition", position);
                        bundle.putInt("resourceType", 52);
                        navigateTo(ArticalTerminalActivity.class, bundle);
                        break;
                }
                break;
        }

    }
}
