/*
 * Lists the live streams the current user has booked, in a two-column grid. It uses the same
 * fetchMobileLives call as MyMobileliveActivity, but with isSubscribe set to "1". Choosing an item
 * in bindItem remembers its position and routes by the item's liveState, either to
 * LiveDetailActivity started for result with request code 100, or straight into a live player or
 * replay. When the detail page returns RESULT_OK with isCancelMobileLiveOrder true, the remembered
 * row is removed from the adapter. For that reason, selectedPosition must still point to the same
 * row when the result arrives.
 */
package net.ralrador.social.modules.mobilelive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import java.util.List;
import java.util.Map;

import net.ralrador.social.comm.base.BaseRecyclerListActivity;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.modules.adapter.MyLiveAdapter;
import net.ralrador.social.modules.api.LiveApi;
import net.ralrador.social.modules.entity.MobileLiveListDataBean;
import net.ralrador.social.modules.entity.rep.MobileLiveListDataBase;

/**
 * 我的预约页
 */
public class MyMobileLiveOrderActivity extends BaseRecyclerListActivity<MobileLiveListDataBean> {

    /**
     * Position of the last item passed to bindItem; onActivityResult reads it to know which row to
     * remove.
     */
    private int selectedPosition = 0;


    //根据不同的直播状态，进入不同的直播间
    private void handleItemClick(MobileLiveListDataBean data) {
        String liveState = data.getLiveState();//获取当前是书否在直播
        String liveId = data.getLiveId();//直播Id
        String liveDomain = data.getLiveDomain();//直播域名
        String liveNum = data.getLiveNum();//直播号
        String liveAttendeeToken = data.getLiveAttendeeToken();
        String userId = data.getUserId();
        Bundle bundle = new Bundle();
        // liveState must be non-null, since a switch on a null String throws NullPointerException;
        // states other than 1 to 5 do nothing.
        switch (liveState) {
            case "1":
            case "5"://1和5都跳转到详情页
                bundle.putString("liveId", liveId);
                // Only this branch starts for a result, and 100 is the one request code
                // onActivityResult handles.
                navigateToForResult(LiveDetailActivity.class, bundle, 100);
                break;
            case "2":
            case "3":
            case "4":
                // Example: liveState "3" with liveMode "1" opens the player; any other liveMode,
                // including null, opens the replay, since "1".equals(null) is false.
                if ("1".equals(data.getLiveMode())) {
                    Navigator.openLiveRoomPlayerWithUser(this, liveId, liveDomain, liveNum, liveAttendeeToken, userId);
                } else {
                    Navigator.openLiveRoomReplayWithUser(this, liveId, liveDomain, liveNum, liveAttendeeToken, userId);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void setupRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);

        // Example with 5 loaded items: positions 0 to 4 take one column each, while position 5 or
        // any later row after the data spans both; with no data, every position spans both.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //数据项占1列，其余项占满2列
                return (adapter != null && adapter.getData() != null && adapter.getData().size() != 0 && position < adapter.getData().size() ? 1 : 2);
            }
        });

        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasLoadMore(true);
    }

    @Override
    protected void initParams() {
        setTitleText("我的预约");
        setLeftText(0, false);
    }

    @Override
    protected Map<String, Object> getExtraParams() {
        Map<String, Object> map = buildRequestParams();
        map.put("pageIndex", page);
        map.put("pageSize", pageSize);
        // Same request as the my-lives screen, which sends isSubscribe "0"; isHome is "0" on both.
        map.put("isSubscribe", "1");//是否查询预约直播
        map.put("isHome", "0");
        return map;
    }


    @Override
    protected String getRefreshTimeKey() {
        return "MyMobileLiveOrderActivity";
    }

    @Override
    protected CommonAdapter<MobileLiveListDataBean> createAdapter() {
        // Passes 0 as the second argument where MyMobileliveActivity passes 1.
        return new MyLiveAdapter(this, 0);
    }

    @Override
    protected void requestData() {
        LiveApi liveApi = new LiveApi();
        setDataSource(liveApi);
        liveApi.fetchMobileLives(getExtraParams(), new CallBack<MobileLiveListDataBase>() {

            public void handleResult(MobileLiveListDataBase liveListDataBase) {
                List<MobileLiveListDataBean> data_list = liveListDataBase.getData_list();
                dataList = data_list;
                loadAndRetry.showContent();
                // A null data_list is counted as 0 items rather than dereferenced.
                updateListState(data_list == null ? 0 : data_list.size());
            }

            @Override
            public void onError(Throwable e) {
                stopLoadingIndicator();
                loadAndRetry.showRetry();
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onStatusFalse() {
                resetAndNotify();
            }

            @Override
            public void onSuccess(MobileLiveListDataBase data) {
                handleResult(data);
            }
        });
    }

    @Override
    protected String getEmptyMessage() {
        return "暂无预约";
    }


    @Override
    protected void bindItem(MobileLiveListDataBean data, RecyclerView.ViewHolder holder, int position) {
        // Stored before navigating, so the position is still known when the detail page's result
        // comes back.
        selectedPosition = position;
        handleItemClick(data);
    }


    //详情页取消预约后，移除对应的条目
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // Only a RESULT_OK reply to request 100 reaches here; a missing extra reads as
                    // false and leaves the list unchanged.
                    boolean isCancelMobileLiveOder = data.getBooleanExtra("isCancelMobileLiveOrder", false);
                    if (isCancelMobileLiveOder) {
                        adapter.removeItem(selectedPosition);
                    }
                    break;
            }
        }

    }
}
