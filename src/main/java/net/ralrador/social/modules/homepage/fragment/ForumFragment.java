/*
 * Shows a paged list of forum demands in a RecyclerView and keeps it in step with demand changes
 * sent by broadcast. loadData asks TopicService for the page described by getParams and stores the
 * returned list in the inherited items field. It then hands off to dispatchData, while
 * loadRetryHelper switches between the content, error and empty views. Handling a row opens that
 * demand's detail screen and flags the row as browsed. A receiver registered in onActivityCreated
 * and unregistered in onDestroy either drops a deleted demand from the adapter or reloads from
 * page 1.
 */
package net.ralrador.social.modules.homepage.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseRecyclerListFragment;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.modules.api.TopicService;
import net.ralrador.social.modules.entity.DemandBean;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.publish.forum.adapter.DemandAdapter;

/**
 * getAuthorityContext, required by InteractInterface, hands back the hosting activity.
 */
public class ForumFragment extends BaseRecyclerListFragment implements InteractInterface {
    /**
     * Null until registerDemandUpdateReceiver runs; the null check there stops a repeated
     * onActivityCreated from registering a second receiver.
     */
    private BroadcastReceiver demandUpdateReceiver;

    @Override
    public Context getAuthorityContext() {
        return getActivity();
    }

    @Override
    public String getLastUpdateTimeKey() {
        return "ForumFragment";
    }

    @Override
    protected void loadData() {
        // Parameters come from getParams at call time, so they carry the current page value; the
        // reload case of the broadcast handler relies on this after setting page to 1.
        final TopicService topicService = new TopicService();
        topicService.getDemandList(getParams(), new CallBack<DataListBase<DemandBean>>() {
            @Override
            public void onSuccess(DataListBase<DemandBean> result) {
                loadRetryHelper.showContent();
                // Replaces items with the list from this response; any merging with earlier pages
                // is left to dispatchData.
                items = result.getData_list();
                dispatchData();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable t) {
                // The loading state is ended before the error view is shown.
                finishLoading();
                loadRetryHelper.showError();
            }

            @Override
            public void onStatusFalse() {
                // A false status ends in the empty view with the search_no_topic text.
                reload();
                loadRetryHelper.showEmpty(getResources().getString(R.string.search_no_topic));
            }
        });
    }

    @Override
    protected String getEmptyTip() {
        // Tip text handed to the base class for an empty list.
        return "没有相关论坛内容";
    }

    @Override
    protected Map<String, Object> getParams() {
        // buildParams supplies the base map. isDraft and scene are sent as the string "0", while
        // pageIndex and pageSize carry the inherited paging counters, so after page is set to 1
        // the first page is requested.
        Map<String, Object> params = buildParams();
        params.put("isDraft", "0");
        params.put("customerId", AuthorityUserControl.getInstance().getUserId());
        params.put("scene", "0");
        params.put("pageIndex", page);
        params.put("pageSize", pageSize);
        return params;
    }

    @Override
    protected CommonAdapter createAdapter() {

        // Sets the inherited adapter field as well as returning it; onBindItem, markBrowsed and
        // indexOfResource all cast that field to DemandAdapter.
        adapter = new DemandAdapter(context);
        return adapter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered after super.onActivityCreated, so getActivity() returns the attached activity
        // for registerReceiver.
        registerDemandUpdateReceiver();
    }

    @Override
    protected void onBindItem(Object model, RecyclerView.ViewHolder holder, int position) {
        // Each call goes through pageForum, so the ClickTrack annotation covers both the open and
        // the mark step.
        pageForum(position, (DemandAdapter) adapter);
    }

    /**
     * Opens the detail first, then marks the row; both read the same position in the adapter's
     * data, so the list must not change between the two calls.
     */
    @ClickTrack(ao = 30)
    private void pageForum(int position, DemandAdapter mBrandDynamicAdapter) {
        openDemandDetail(position, mBrandDynamicAdapter);
        markBrowsed(position);
    }

    private void openDemandDetail(int position, DemandAdapter mBrandDynamicAdapter) {
        // Position indexes adapter.getData() directly. The resource info's object id is passed to
        // the detail screen with the constant 50, the same type value the broadcast handler
        // filters on.
        DemandBean detailBean = (DemandBean) mBrandDynamicAdapter.getData().get(position);
        String objectId = detailBean.getResourceInfo().getResourceObjectId();
        Navigator.openArticalTerminal(context, objectId, 50);
    }

    private void markBrowsed(int position) {
        // Sets isBrowse to "1" on the bean in place, and notifyItemChanged rebinds only that row
        // with the new flag.
        DemandAdapter mBrandDynamicAdapter = (DemandAdapter) adapter;
        ((DemandBean) mBrandDynamicAdapter.getData().get(position)).getResourceInfo().setIsBrowse("1");
        mBrandDynamicAdapter.notifyItemChanged(position);
    }

    private void registerDemandUpdateReceiver() {
        if (demandUpdateReceiver != null) {
            return;
        }
        demandUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onDemandBroadcast(intent);
            }
        };
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with this exact action reach onDemandBroadcast, so senders must use the
        // same action string.
        filter.addAction("com.daldaro.social.publis_demand_update_list");
        getActivity().registerReceiver(demandUpdateReceiver, filter);
    }

    private void onDemandBroadcast(Intent intent) {
        String resourceId = intent.getStringExtra("keyForumDemandBroadcastReceiverResourceId");
        // If the type or operate extra is missing it defaults to -1. That matches neither the type
        // check nor any case, so such broadcasts are ignored.
        int resourceType = intent.getIntExtra("keyForumDemandBroadcastReceiverResourceType", -1);
        int operate = intent.getIntExtra("keyForumDemandBroadcastReceiverOperate", -1);

         // Only resource type 50 is handled, and within it only operate 1 (delete) and 0 (reload);
         // any other value leaves the list unchanged.
         if(50 == resourceType) {
             switch (operate) {
                 // 1: a demand was deleted
                 case 1:
                     // Returns -1 when the id is not among the loaded rows, for example a deleted
                     // demand on a page never fetched, and then nothing changes.
                     int position = indexOfResource(resourceId);
                     if (position != -1) {
                         adapter.notifyItemRemoved(position);
                         adapter.getData().remove(position);
                     }
                     break;
                 // 0: the list needs to be reloaded from the first page
                 case 0:
                     // A progress dialog covers the reload. page is reset to 1 before loadData so
                     // getParams asks for the first page again.
                     NetUtil2.showProgressDialog(getActivity());
                     page = 1;
                     loadData();
                     break;
             }

         }
    }

    private int indexOfResource(String resourceId) {
        // The raw List cast lets the adapter's data be read as DemandBean entries.
        List<DemandBean> lists = (List) ((DemandAdapter) adapter).getData();
        for (int i = 0, size = lists.size(); i < size; i++) {
            String listResourceId = lists.get(i).getResourceInfo().getResourceObjectId();
            // Entries whose id fails isValidString are skipped. The first match is returned, so
            // with duplicate ids the lowest position wins.
            if (StringUtils.isValidString(listResourceId) && listResourceId.equals(resourceId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in registerDemandUpdateReceiver.
        getActivity().unregisterReceiver(demandUpdateReceiver);
    }
}
