/*
 * Shows a paged list of a brand's merchant activities and, when an item is bound, sends the user
 * to the matching agenda, campaign, live or replay screen. requestData builds its query from the
 * extras read in readIntentExtras plus the paging fields, fetches through MerchantActiveApi, and
 * hands the result to the base list class. bindItem reads each item's first sub-conference, stores
 * its status in the shared conferenceStatus field, and picks a target from the isSubCon flag, the
 * sub-conference count and that status. dispatchConference then reads the shared field together
 * with the sub-conference's authority value to choose live or replay and the entry point that
 * leads there.
 */
package net.ralrador.social.modules.product;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.commlibrary.log.Logger;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;
import com.daldaro.common.retrofithttputil.callback.CallBack;

import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseRecyclerListActivity;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.comm.utils.NetUtil2;
import net.ralrador.social.modules.api.MerchantActiveApi;
import net.ralrador.social.modules.campaign.CampaignPrecticeActivity;
import net.ralrador.social.modules.entity.BrandMerchantActiveDataBean;
import net.ralrador.social.modules.entity.BrandMerchantRecommendResourceBean;
import net.ralrador.social.modules.entity.MerchantConferenceSubListBean;
import net.ralrador.social.modules.product.adapter.BrandMerchantActiveAdapter;

/**
 * Implements InteractInterface so that getAuthorityContext can hand this activity out as the
 * context.
 */
public class BrandActivityActivity extends BaseRecyclerListActivity<BrandMerchantActiveDataBean> implements InteractInterface {
    private String actionBarTitle;
    private String resourceId;
    private String resourceType;
    private String recommendType;
    /**
     * Status of the most recently bound item's first sub-conference, written by bindItem just
     * before dispatchConference reads it; in dispatchConference 2 selects live and 3 selects
     * replay.
     */
    private int conferenceStatus;

    /**
     * Forwards every argument in the same order to Navigator.startLiveBroadcast; both live entry
     * points end here.
     */
    private void openLive(String conSubRoom, String authCode, String domainName, String resId, String conSubId ,
                          String conSbuName, String userId) {
        Navigator.startLiveBroadcast(BrandActivityActivity.this,
                conSubRoom,
                authCode,
                domainName,
                resId,
                conSubId,
                conSbuName,
                userId);
    }

    /**
     * Same as openLive but opens the conference replay and also passes liveId.
     */
    private void openReplay(String conSubRoom, String authCode, String domainName, String resId, String conSubId ,
                            String conSbuName, String userId, String liveId) {
        Navigator.openConferenceReplay(BrandActivityActivity.this,
                conSubRoom,
                authCode,
                domainName,
                resId,
                conSubId,
                conSbuName,
                userId,
                liveId);
    }

    /**
     * Used for status 1: opens the campaign agenda for the resource id and the first
     * sub-conference id.
     */
    private void openResource(BrandMerchantRecommendResourceBean resource, String subId) {
        Navigator.openCampaignAgenda(this, resource.getResourceId(), subId);
    }

    /**
     * Authority 2 goes through the login variants, 3 through the login-and-auth variants, and any
     * other value calls Navigator directly; in each branch status 3 opens the replay, status 2
     * opens live, and any other status does nothing. For example authority "3" with status 2 calls
     * liveNeedLoginAndAuth, which reaches startLiveBroadcast through openLive.
     */
    private void dispatchConference(BrandMerchantRecommendResourceBean resource, MerchantConferenceSubListBean subConference) {
        String conSbuName = subConference.getConSubName();
        String conSubRoom = subConference.getConSubRoom();
        String authCode = subConference.getAuthcode();
        String domainName = subConference.getDomainName();
        String resId = resource.getResourceId();
        String conSubId = subConference.getConSubId();
        String userId = subConference.getUserId();
        String liveId = resource.getLiveId();

        int authority = AuthorshipIndexUtil.parseInt(subConference.getAuthority(),0);

        if (authority == 2) {
            if (conferenceStatus == 3) {
                rePlayNeedLogin(conSubRoom, authCode, domainName, resId, conSubId ,
                       conSbuName, userId, liveId);
            }
            if (conferenceStatus == 2) {
                liveNeedLogin(conSubRoom, authCode, domainName, resId, conSubId ,
                        conSbuName, userId);
            }
        } else if(authority == 3){
            if (conferenceStatus == 3) {
                rePlayNeedLoginAndAuth(conSubRoom, authCode, domainName, resId, conSubId ,
                        conSbuName, userId, liveId);
            }
            if (conferenceStatus == 2) {
                liveNeedLoginAndAuth(conSubRoom, authCode, domainName, resId, conSubId ,
                        conSbuName, userId);
            }
        }else{
            // Neither 2 nor 3: the same Navigator calls are made without going through the
            // annotated methods.
            if (conferenceStatus == 3) {
                Navigator.openConferenceReplay(BrandActivityActivity.this,
                        conSubRoom,
                        authCode,
                        domainName,
                        resId,
                        conSubId,
                        conSbuName,
                        userId,
                        liveId);
            }
            if (conferenceStatus == 2) {
                Navigator.startLiveBroadcast(BrandActivityActivity.this,
                        conSubRoom,
                        authCode,
                        domainName,
                        resId,
                        conSubId,
                        conSbuName,
                        userId);
            }
        }
    }

    /**
     * Used for status 4; makes the same openCampaignAgenda call as openResource, with the same
     * arguments.
     */
    private void openLiveResource(BrandMerchantRecommendResourceBean resource, String subId) {
        Navigator.openCampaignAgenda(this, resource.getResourceId(), subId);
    }

    /**
     * Used when a resource has a sub-conference count other than "1": passes the resource id as
     * conId and the first sub-conference id as conSubId to CampaignPrecticeActivity.
     */
    private void openCampaign(BrandMerchantRecommendResourceBean resource, String subId) {
        Bundle bundle = new Bundle();
        bundle.putString("conId", resource.getResourceId());
        bundle.putString("conSubId", subId);
        navigateTo(CampaignPrecticeActivity.class, bundle);
    }

    /**
     * Required by InteractInterface; returns this activity.
     */
    @Override
    public Context getAuthorityContext() {
        return BrandActivityActivity.this;
    }

    @ClickTrack(ao = 999, as = "11*1")
    private void liveNeedLogin(String conSubRoom, String authCode, String domainName, String resId, String conSubId, String conSubName, String userId) {
        openLive(conSubRoom, authCode, domainName, resId, conSubId, conSubName, userId);
    }

    /**
     * Reached for authority 3 with status 2; forwards to openLive like liveNeedLogin but carries
     * ao 998.
     */
    @ClickTrack(ao = 998, as = "11*1")
    private void liveNeedLoginAndAuth(String conSubRoom, String authCode, String domainName, String resId, String conSubId, String conSubName, String userId) {
        openLive(conSubRoom, authCode, domainName, resId, conSubId, conSubName, userId);
    }

    /**
     * Reached for authority 2 with status 3; forwards all eight values, liveId included, to
     * openReplay.
     */
    @ClickTrack(ao = 999, as = "11*1")
    private void rePlayNeedLogin(String conSubRoom, String authCode, String domainName, String resId, String conSubId, String conSubName, String userId, String
            liveId) {
        openReplay(conSubRoom, authCode, domainName, resId, conSubId, conSubName, userId, liveId);
    }

    /**
     * Reached for authority 3 with status 3; same forwarding as rePlayNeedLogin with ao 998.
     */
    @ClickTrack(ao = 998, as = "11*1")
    private void rePlayNeedLoginAndAuth(String conSubRoom, String authCode, String domainName, String resId, String conSubId, String conSubName, String userId, String liveId) {
        openReplay(conSubRoom, authCode, domainName, resId, conSubId, conSubName, userId, liveId);
    }

    /**
     * Uses the actionBarTitle extra as the title; the field is still null if readIntentExtras has
     * not run yet.
     */
    @Override
    protected void initParams() {
        setTitleText(actionBarTitle);
        setLeftText(0, false);
    }

    /**
     * Starts from buildRequestParams and adds the signed-in user's id from AuthorityUserControl,
     * the three intent extras, and the base class's page and pageSize; attUseFlag is always "1".
     */
    @Override
    protected Map<String, Object> getExtraParams() {
        Map<String, Object> params = buildRequestParams();
        params.put("attUseFlag", "1");
        params.put("sessionCustomerId", AuthorityUserControl.getInstance().getUserId());
        params.put("resourceId", resourceId);
        params.put("resourceType", resourceType);
        params.put("recommendType", recommendType);
        params.put("pageIndex", page);
        params.put("pageSize", pageSize);
        return params;
    }

    /**
     * Constant key handed to the base class for this screen's refresh time.
     */
    @Override
    protected String getRefreshTimeKey() {
        return "BrandActivityActivity";
    }

    @Override
    protected CommonAdapter<BrandMerchantActiveDataBean> createAdapter() {
        return new BrandMerchantActiveAdapter(this);
    }

    /**
     * Creates a new MerchantActiveApi for every request and registers it with setDataSource before
     * fetching. A false status resets the list; an error stops the loading indicator, shows the
     * retry view and dismisses the progress dialog.
     */
    @Override
    protected void requestData() {
        MerchantActiveApi api = new MerchantActiveApi();
        setDataSource(api);
        api.fetchBrandMerchantActives(getExtraParams(), new CallBack() {
            @Override
            public void onStatusFalse() {
                resetAndNotify();
            }

            @Override
            public void onError(Throwable throwable) {
                stopLoadingIndicator();
                loadAndRetry.showRetry();
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
            }

            // Replaces dataList with the received list rather than appending to it, then shows the
            // content and lets the base class react through onDataLoaded.
            public void onListLoaded(List<BrandMerchantActiveDataBean> list) {
                dataList = list;
                Logger.log("BrandActivityActivity", list.toString());
                loadAndRetry.showContent();
                onDataLoaded();
            }

            @Override
            public void onSuccess(Object o) {
                // The callback delivers an Object, which is cast to the item list before it is
                // handed to onListLoaded.
                onListLoaded((List<BrandMerchantActiveDataBean>) o);
            }
        });
    }

    @Override
    protected String getEmptyMessage() {
        return getString(R.string.no_merchant_active_hint);
    }

    /**
     * Runs the base tracking first, then overwrites the resource id and sets the browse URL to
     * resourceId + "/" + resourceType, for example "42/3".
     */
    @Override
    protected void trackBrowse(String url) {
        super.trackBrowse(url);
        browseLog.setResourceId(resourceId);
        browseLog.setBrowseUrl(resourceId + "/" + resourceType);
    }

    /**
     * Acts only on the first entry of the resource's sub-conference list; the early return on a
     * null or empty list means every get(0) below has an element.
     */
    @Override
    protected void bindItem(BrandMerchantActiveDataBean item, RecyclerView.ViewHolder holder, int type) {
        BrandMerchantRecommendResourceBean recommendBean = item.getRecommendResource();
        String isSubCon = recommendBean.getIsSubCon();
        String subCount = recommendBean.getSubConCount();
        // 添加异常控制
        if (recommendBean.getResourceSubList() == null || recommendBean.getResourceSubList().size() == 0) {
            return;
        }
        String subId = recommendBean.getResourceSubList().get(0).getConSubId();
        // Overwrites the shared field on every bind, so dispatchConference always sees this item's
        // status.
        conferenceStatus = AuthorshipIndexUtil.parseInt(recommendBean.getResourceSubList().get(0).getConferenceStatus(),0);
        // "1" dispatches on status directly; "0" does the same only when the sub-conference count
        // is "1"; any other flag does nothing.
        switch (isSubCon) {
            case "1":
                switch (conferenceStatus) {
                    case 1:
                        openResource(recommendBean, subId);
                        break;
                    case 2:
                    case 3:
                        dispatchConference(recommendBean, recommendBean.getResourceSubList().get(0));
                        break;
                    case 4:
                        openLiveResource(recommendBean, subId);
                        break;
                    default:
                        break;
                }
                break;
            case "0":
                // A count such as "3" skips the status switch and opens the campaign screen with
                // the first sub-conference id.
                if (subCount.equals("1")) {
                    switch (conferenceStatus) {
                        case 1:
                            openResource(recommendBean, subId);
                            break;
                        case 2:
                        case 3:
                            dispatchConference(recommendBean, recommendBean.getResourceSubList().get(0));
                            break;
                        case 4:
                            openLiveResource(recommendBean, subId);
                            break;
                        default:
                            break;
                    }
                } else {
                    openCampaign(recommendBean, subId);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Reads the four extras after the base class has read its own.
     */
    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        Bundle bundle = getIntent().getExtras();
        actionBarTitle = bundle.getString("actionBarTitle");
        resourceId = bundle.getString("resourceId");
        resourceType = bundle.getString("resourceType");
        recommendType = bundle.getString("recommendType");
    }

    /**
     * Adds nothing to the base onResume.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}
