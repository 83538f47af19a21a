/*
 * Shows a paged list of what the current user has published and opens a tapped item in the detail
 * screen that matches its resource type and subtype. requestData loads a page and passes it to the
 * base class through dataList and onDataLoaded. A receiver registered in initParams and
 * unregistered in onDestroy reacts to update broadcasts: operation 0 reloads from page 1, and
 * operation 1 removes the item whose resource id matches. Pressing back sets RESULT_OK for the
 * caller.
 */
package net.ralrador.social.modules.personalcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;

import com.daldaro.aspectlibrary.GlobalAspect;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;
import com.daldaro.common.retrofithttputil.callback.CallBack;

import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseRecyclerListActivity;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.modules.api.PublishListRequests;
import net.ralrador.social.modules.entity.PublishBean;
import net.ralrador.social.modules.personalcenter.adapter.PublishIssueAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MyIssueActivity extends BaseRecyclerListActivity<PublishBean> {
    /**
     * Filled in by the static block; onDestroy makes a join point from it.
     */
    private static JoinPoint.StaticPart destroyJoinPoint = null;
    private IssueUpdateReceiver issueReceiver;

    /**
     * init all join points
     */
    static {
        initJoinPoints();
    }

    /**
     * Registers the update receiver. It is called from initParams, and onDestroy unregisters it.
     */
    private void registerIssueReceiver() {
        // The instance is kept in a field so onDestroy unregisters the same receiver.
        issueReceiver = new IssueUpdateReceiver();
        IntentFilter issuesIntentFilter = new IntentFilter();
        issuesIntentFilter.addAction("com.daldaro.social.publis_demand_update_list");
        registerReceiver(issueReceiver, issuesIntentFilter);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MyIssueActivity.java", MyIssueActivity.class);
        // The static part describes the execution of onDestroy in this class.
        destroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "net.ralrador.social.modules.personalcenter.MyIssueActivity", "", "", "", "void"), 131);

    }

    /**
     * handle the received broad-cast message
     *
     * @param intent extra values
     */
    private void handleBroadcast(Intent intent) {
        // extract the message
        String resourceId = intent.getStringExtra("keyForumDemandBroadcastReceiverResourceId");
        // A missing extra gives -1, which matches no case, so nothing happens.
        int operate = intent.getIntExtra("keyForumDemandBroadcastReceiverOperate", -1);
        // The position is looked up before the switch, even for operation 0, which does not use
        // it.
        int position = findPositionById(resourceId);
        switch (operate) {
            // refresh all items
            case 0:
                // Operation 0 shows a progress dialog and reloads from the first page.
                page = 1;
                NetUtil2.showProgressDialog(MyIssueActivity.this);
                // load all data
                requestData();
                break;
            // remove the item that holds the given id
            case 1:
                // An id that is not in the list gives -1 and nothing is removed.
                if (-1 != position)
                    adapter.removeItem(position);
                break;
        }


    }

    /**
     * extract resource id and find the item
     * that hold the same id
     *
     * @param resourceId resource id
     * @return the position that the special item is in the list, or -1
     */
    private int findPositionById(String resourceId) {
        // A linear scan where the first match wins; returns -1 on an empty list or when nothing
        // matches.
        List<PublishBean> items = adapter.getData();
        int position = -1;
        int size = items.size();
        for (int i = 0; i < size; i++) {
            String idTemp = items.get(i).getResourceId();
            // Items without a valid id are skipped, and a null resourceId never equals a valid id.
            if (StringUtils.isValidString(idTemp) && idTemp.equals(resourceId)) {
                return i;
            }

        }

        return position;

    }

    @Override
    protected void initParams() {
        setTitleText(getString(R.string.my_issue));
        setLeftText(0, false);
        registerIssueReceiver();
    }

    @Override
    protected Map<String, Object> getExtraParams() {
        Map<String, Object> params = buildRequestParams();
        params.put("pageIndex", page);
        params.put("pageSize", pageSize);
        // Unlike the draft list, the user id is sent as sessionCustomerId.
        params.put("sessionCustomerId", AuthorityUserControl.getInstance().getUserId());
        return params;
    }

    @Override
    protected String getRefreshTimeKey() {
        return "MyIssueActivity";
    }

    @Override
    protected CommonAdapter<PublishBean> createAdapter() {
        return new PublishIssueAdapter(this, R.layout.activity_myissue);
    }

    @Override
    protected void requestData() {
        // A new request object on every load; setDataSource gets the same instance.
        PublishListRequests requests = new PublishListRequests();
        setDataSource(requests);
        requests.loadPublishList(getExtraParams(), new CallBack<List<PublishBean>>() {
            @Override
            public void onStatusFalse() {
                resetAndNotify();
            }

            @Override
            public void onError(Throwable e) {
                stopLoadingIndicator();
                // On error the loading indicator stops and the retry view is shown.
                loadAndRetry.showRetry();
            }

            @Override
            public void onSuccess(List<PublishBean> publishBeen) {
                handleResult(publishBeen);
            }

            private void handleResult(List<PublishBean> publishBeen) {
                // The page goes to the base class through dataList and onDataLoaded.
                dataList = publishBeen;
                loadAndRetry.showContent();
                onDataLoaded();
            }
        });


    }

    @Override
    protected String getEmptyMessage() {
        return getString(R.string.no_issue);
    }

    @Override
    protected void bindItem(PublishBean item, RecyclerView.ViewHolder holder, int position) {
        String resourceId = item.getResourceId();
        String resourceType = item.getResourceType();
        String resourceSubType = item.getResourceSubType();
        // Type "50" opens the article screen with type 50; type "52" dispatches on subtype; any
        // other type opens nothing.
        switch (resourceType) {
            case "50":
                Navigator.openArticalTerminalAtPosition(MyIssueActivity.this, resourceId, position, 50);
                break;
            case "52":
                switch (resourceSubType) {
                    // Subtype "8" falls through to "7", so both open the article screen with type
                    // 52.
                    case "8":

                    case "7":
                        Navigator.openArticalTerminalAtPosition(MyIssueActivity.this, resourceId, position, 52);
                        break;
                    case "6":
                        Navigator.openTerminalMerchants(MyIssueActivity.this, resourceId, position, 52);
                        break;
                }
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // The caller gets RESULT_OK with an empty intent whenever this screen is left with back.
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        JoinPoint joinPoint = Factory.makeJP(destroyJoinPoint, this, this);
        GlobalAspect.aspectOf().destroy(joinPoint);
        // Unregisters the receiver registered in initParams.
        unregisterReceiver(issueReceiver);
        super.onDestroy();

    }

    /**
     * Forwards every matching broadcast to handleBroadcast.
     */
    private class IssueUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // receive the broadcast message
            handleBroadcast(intent);
        }
    }
}
