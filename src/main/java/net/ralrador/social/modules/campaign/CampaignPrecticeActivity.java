/*
 * Shows one conference's sub-sessions: one POST fetches them, the first con_data entry fills the
 * header, and data_list fills the RecyclerView. A tapped row is routed by its status and authority
 * either straight to playback or through campaignLogin, campaignAuth or goCampaignAgenda. Each of
 * those wraps its arguments in an AroundClosure and passes the ProceedingJoinPoint to
 * AbsoluteAspect.checkClick; if the aspect proceeds, the closure calls the matching static
 * dispatch method. The static initializer builds the join-point parts before any of this runs.
 */
package net.ralrador.social.modules.campaign;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.zhy.http.okhttp.callback.ResultCallback;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.adapter.HeaderFooterAdapter;
import net.ralrador.social.comm.adapter.ItemChildClickListener;
import net.ralrador.social.comm.adapter.ViewHelper;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.entity.BaseResponseObject;
import net.ralrador.social.comm.manager.ActivityHelper;
import net.ralrador.social.comm.utils.DateUtils;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.config.ApiEndpoints;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.ApiClient;
import net.ralrador.social.comm.utils.net.RequestParams;

import okhttp3.Request;

/**
 * Gives the aspect library this activity as its Context through InteractInterface, and receives
 * child taps from its own adapter.
 */
public class CampaignPrecticeActivity extends BaseActivity implements InteractInterface, ItemChildClickListener {

    /**
     * Static description of the goCampaignAgenda execution used to build its JoinPoint; null until
     * ajc$preClinit runs in the static initializer, like the other two.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_2 = null;
    /**
     * Filled on the first goCampaignAgenda call by a reflective lookup of its ClickTrack
     * annotation and reused afterwards; the other two annotation fields work the same way.
     */
    private static Annotation goCampaignAgendaAnnotation;
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_6 = null;
    private static Annotation campaignAuthAnnotation;
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_7 = null;
    private static Annotation campaignLoginAnnotation;

    @BindView(R.id.rv_campaign_prectice)
    RecyclerView rv_campaign_prectice;
    @BindView(R.id.tv_campaign_prectice_title)
    TextView tv_campaign_prectice_title;
    @BindView(R.id.tv_campaign_prectice_address)
    TextView tv_campaign_prectice_address;
    @BindView(R.id.tv_campaign_prectice_time)
    TextView tv_campaign_prectice_time;

    /**
     * Taken from the "conId" extra; if the intent has no extras it stays null and is sent that way
     * in the request and on every click route.
     */
    private String conferenceId;
    private CampaignPrecticeAdapter adapter;
    /**
     * Replaced by the response's data_list on each success; onItemChildClick indexes it by
     * position, so it has to stay the same list the adapter shows.
     */
    private List<HashMap> dataList = new ArrayList<HashMap>();
    private List<HashMap> conDataList = new ArrayList<HashMap>();
    private int pageIndex = 1;
    private int pageSize = 20;
    private ActivityHelper conferenceManager;
    /**
     * Status of the most recently tapped row. onItemChildClick writes it before calling
     * campaignLogin or campaignAuth, and their dispatch methods read it only when the aspect
     * proceeds, so they see whatever value was stored last.
     */
    private int conferenceStatus;

    @Override
    protected void readIntentExtras() {
        Bundle localBundle = this.getIntent().getExtras();
        if (localBundle != null) {
            this.conferenceId = localBundle.getString("conId");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_campaign_prectice;
    }

    @Override
    public void initViews() {
        tv_campaign_prectice_title.setTypeface(AppState.fontMedium);
        tv_campaign_prectice_address.setTypeface(AppState.fontLight);
        tv_campaign_prectice_time.setTypeface(AppState.fontLight);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_campaign_prectice.setLayoutManager(layoutManager);
        // Registering this activity as the child-click listener sends row taps to
        // onItemChildClick.
        adapter = new CampaignPrecticeAdapter(rv_campaign_prectice, R.layout.item_campaign_prectice);
        adapter.setOnItemChildClickListener(this);
        rv_campaign_prectice.setAdapter(adapter);

        initConferenceManager();
    }

    @Override
    public void initData() {
        requestSessionList();
    }

    @Override
    public Context getAuthorityContext() {
        return this;
    }

    @Override
    protected boolean isImmersiveStatusBar() {
        return false;
    }

    public void requestSessionList() {
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("conId", this.conferenceId);
        params.put("attUseFlag", "1");
        params.put("firstResult", "0");
        // A fixed window: offset 0 and at most 500 sub-sessions in one request, with no paging.
        params.put("maxResult", "500");
        ApiClient.postRequest(this, ApiEndpoints.conferenceSubListUrl, params, new ResultCallback() {
            public void handleResponse(String response, int id) {
                BaseResponseObject result = RequestParams.parseResponse(response);
                // When the response status is false nothing changes, so the header and the list
                // keep their previous contents.
                if (result.getResponseStatus()) {
                    dataList = (List<HashMap>) result.getResponseData().get("data_list");
                    conDataList = (List<HashMap>) result.getResponseData().get("con_data");

                    // The header is built from the first con_data entry only, so a successful
                    // response must contain at least one entry there.
                    HashMap conMap = conDataList.get(0);

                    tv_campaign_prectice_title.setText(StringUtils.getCleanMapValue(conMap, "conName"));
                    tv_campaign_prectice_address.setText(StringUtils.getCleanMapValue(conMap, "conPlace"));
                    String start = DateUtils.formatDotDate(StringUtils.getCleanMapValue(conMap, "conStartTime"), "yyyy.MM.dd");
                    String end = DateUtils.formatDotDate(StringUtils.getCleanMapValue(conMap, "conEndTime"), "yyyy.MM.dd");
                    // Both ends are formatted with the same pattern, so they can be compared as
                    // strings: equal results show one date, and different ones show start-end.
                    if (start.equals(end)) {
                        tv_campaign_prectice_time.setText(start);
                    } else {
                        tv_campaign_prectice_time.setText(start + "-" + end);
                    }

                    adapter.setData(dataList);
                }
            }

            @Override
            public void onError(Request request, Exception e, int id) {
            }

            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }
        });
    }

    /**
     * Binds each data_list map to a row: the title comes from conSubName and the play icon is
     * chosen by conferenceStatus.
     */
    public class CampaignPrecticeAdapter extends HeaderFooterAdapter<HashMap> {
        public CampaignPrecticeAdapter(RecyclerView recyclerView,
                                       int layoutID) {
            super(recyclerView, layoutID);
        }

        @Override
        protected void convert(ViewHelper helper, int position,
                               HashMap item) {
            helper.setTypeface(R.id.tv_campaign_item_title, AppState.fontNormal);
            helper.setText(R.id.tv_campaign_item_title, StringUtils.getCleanMapValue(item, "conSubName"));

            String conferenceStatus = StringUtils.getCleanMapValue(item, "conferenceStatus");
            // A missing or non-numeric status becomes 0. That matches no listed case, so the
            // row's icon is cleared.
            int status = AuthorshipIndexUtil.parseInt(conferenceStatus, 0);

            // 1: not started, 2: live, 3: past, 4: not playable yet
            switch (status) {
                case 1:
                    helper.setImageDrawable(R.id.iv_campaign_item_play, CampaignPrecticeActivity.this.getResources().getDrawable(R.drawable.not_online));
                    break;
                case 2:
                    helper.setImageDrawable(R.id.iv_campaign_item_play, CampaignPrecticeActivity.this.getResources().getDrawable(R.drawable.live));
                    break;
                case 3:
                    helper.setImageDrawable(R.id.iv_campaign_item_play, CampaignPrecticeActivity.this.getResources().getDrawable(R.drawable.rewind));
                    break;
                case 4:
                    helper.setImageDrawable(R.id.iv_campaign_item_play, CampaignPrecticeActivity.this.getResources().getDrawable(R.drawable.play_gray_circle));
                    break;
                default:
                    helper.setImageDrawable(R.id.iv_campaign_item_play, null);
                    break;
            }

        }
    }

    /**
     * Reads the tapped row from dataList and stores its status in the field. Statuses 2 and 3 go
     * straight to playback or through the login or permission wrapper, depending on authority.
     * Statuses 1 and 4 go through the agenda wrapper.
     */
    @Override
    public void onItemChildClick(ViewGroup parent, View item, int position) {
        HashMap itemMap = dataList.get(position);
        String conSubId = StringUtils.getCleanMapValue(itemMap, "conSubId");
        conferenceStatus = AuthorshipIndexUtil.parseInt(StringUtils.getCleanMapValue(itemMap, "conferenceStatus"), 0);

        Bundle bundle = new Bundle();
        // Any other status, including the 0 that comes from a missing or non-numeric value,
        // matches no case, and the tap does nothing.
        switch (conferenceStatus) {
            // live or past
            case 2:
            case 3:
                String conSubRoom = StringUtils.getCleanMapValue(itemMap, "conSubRoom");
                String conSubName = StringUtils.getCleanMapValue(itemMap, "conSubName");
                String userId = StringUtils.getCleanMapValue(itemMap, "userId");
                String liveId = StringUtils.getCleanMapValue(itemMap, "liveId");
                String authority = StringUtils.getCleanMapValue(itemMap, "authority");
                int auth = AuthorshipIndexUtil.parseInt(authority, 0);
                // 2: login required, 3: permission required
                if (auth == 2) {
                    // Example: status "3" with authority "2" calls campaignLogin; if the aspect
                    // proceeds, dispatchCampaignLogin finds conferenceStatus 3 and opens the
                    // replay with liveId.
                    campaignLogin(conSubRoom, conferenceId, conSubId, conSubName, userId, liveId);
                } else if (auth == 3) {
                    campaignAuth(conSubRoom, conferenceId, conSubId, conSubName, userId, liveId);
                } else {
                    // When authority is neither 2 nor 3, including a missing value, status 3 opens
                    // the replay with liveId and status 2 opens live playback, which takes no
                    // liveId.
                    if (conferenceStatus == 3) {
                        Navigator.openConferenceReplay(this, conSubRoom, "", "", conferenceId, conSubId, conSubName, userId, liveId);
                    }
                    if (conferenceStatus == 2) {
                        Navigator.startLiveBroadcast(this, conSubRoom, "", "", conferenceId, conSubId, conSubName, userId);
                    }
                }
                break;

            // not started or not playable yet
            case 1:
            case 4:
                goCampaignAgenda(conferenceId, conSubId);
                break;
        }

    }

    /**
     * This is the body that campaignAuth guards, reached through CampaignAuthAdvice.run once the
     * aspect proceeds. It navigates the same way as the direct branch of onItemChildClick.
     */
    static final void dispatchCampaignAuth(CampaignPrecticeActivity campaignPrecticeActivity, String conSubRoom, String conId, String conSubId, String conSubName, String userId, String liveId, org.aspectj.lang.JoinPoint joinPoint) {
        // The status comes from the instance field, not from a parameter; any value other than 2
        // or 3 opens nothing.
        if (campaignPrecticeActivity.conferenceStatus == 3) {
        Navigator.openConferenceReplay(campaignPrecticeActivity, conSubRoom, "", "", conId, conSubId, conSubName, userId, liveId);}
        if (campaignPrecticeActivity.conferenceStatus == 2) {
        Navigator.startLiveBroadcast(campaignPrecticeActivity, conSubRoom, "", "", conId, conSubId, conSubName, userId);}
    }

    /**
     * Guarded entry for permission-gated rows: checkClick gets the closure's ProceedingJoinPoint
     * and this method's ClickTrack annotation, and decides whether dispatchCampaignAuth runs.
     */
    @ClickTrack(ao = 998 ,as = "*1*0")
    private void campaignAuth(String conSubRoom, String conId, String conSubId, String conSubName, String userId, String liveId) {
        try {
            // Records this execution with this activity as both this and target and the six
            // strings as arguments, using the static part set at class load.
            org.aspectj.lang.JoinPoint infoactivity = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_6,this,this,new Object[]{conSubRoom,conId,conSubId, conSubName,userId,liveId});
            // the click-tracking aspect decides whether the original body runs
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            // The order must match the casts in CampaignAuthAdvice.run: activity at 0, the six
            // strings at 1 to 6, the join point at 7. Reordering the array breaks those casts or
            // swaps arguments.
            Object[] closureArgs = {this, conSubRoom, conId, conSubId, conSubName, userId, liveId, infoactivity};
            org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint = new CampaignAuthAdvice(closureArgs).linkClosureAndJoinPoint(69648);
            Annotation annotation = campaignAuthAnnotation;
            // The lookup by reflection runs only while the cache is empty; its name and parameter
            // types must match this method's declaration, or getDeclaredMethod throws.
            if (annotation == null) {
                annotation = CampaignPrecticeActivity.class.getDeclaredMethod("campaignAuth", String.class, String.class, String.class, String.class, String.class, String.class).getAnnotation(ClickTrack.class);
                campaignAuthAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            // Whatever checkClick throws, checked or not, is passed on unchanged through rethrow$.
            throw rethrow$(throwable);
        }
    }


    /**
     * This is the body that campaignLogin guards, called by CampaignLoginAdvice.run; it reads
     * conferenceStatus from the instance just as dispatchCampaignAuth does.
     */
    static final void dispatchCampaignLogin(CampaignPrecticeActivity campaignPrecticeActivity, String conSubRoom, String conId, String conSubId, String conSubName, String userId, String liveId, org.aspectj.lang.JoinPoint joinPoint) {
        if (campaignPrecticeActivity.conferenceStatus == 3) {
        Navigator.openConferenceReplay(campaignPrecticeActivity, conSubRoom, "", "", conId, conSubId, conSubName, userId, liveId);}
        if (campaignPrecticeActivity.conferenceStatus == 2) {
        Navigator.startLiveBroadcast(campaignPrecticeActivity, conSubRoom, "", "", conId, conSubId, conSubName, userId);}
    }

    /**
     * Guarded entry for login-gated rows. It is built like campaignAuth but uses
     * CampaignLoginAdvice, ajc$tjp_7 and its own cached annotation.
     */
    @ClickTrack(ao = 999)
    private void campaignLogin(String conSubRoom, String conId, String conSubId, String conSubName,String userId, String liveId) {
        try {
            org.aspectj.lang.JoinPoint infoactivity = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_7,this,this,new Object[]{conSubRoom,conId,conSubId, conSubName,userId,liveId});
            // the click-tracking aspect decides whether the original body runs
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] closureArgs = {this, conSubRoom, conId, conSubId, conSubName, userId, liveId, infoactivity};
            org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint = new CampaignLoginAdvice(closureArgs).linkClosureAndJoinPoint(69648);
            Annotation annotation = campaignLoginAnnotation;
            if (annotation == null) {
                annotation = CampaignPrecticeActivity.class.getDeclaredMethod("campaignLogin", String.class, String.class, String.class, String.class, String.class, String.class).getAnnotation(ClickTrack.class);
                campaignLoginAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }


    /**
     * This is the body that goCampaignAgenda guards, reached through GoCampaignAgendaAdvice.run;
     * it opens the agenda for the given ids whatever the status.
     */
    static final void dispatchGoCampaignAgenda(CampaignPrecticeActivity campaignPrecticeActivity, String conferenceId, String conSubId, org.aspectj.lang.JoinPoint joinPoint) {
        Navigator.openCampaignAgenda(campaignPrecticeActivity, conferenceId, conSubId);
    }

    /**
     * Guarded entry for rows with status 1 or 4; the aspect decides whether
     * dispatchGoCampaignAgenda runs.
     */
    @ClickTrack(ao = 10,as = "01*0")
    private void goCampaignAgenda(String conferenceId, String conSubId) {
        try {
            org.aspectj.lang.JoinPoint activity = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_2,this,this,conferenceId,conSubId);
            // the click-tracking aspect decides whether the original body runs
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            // This is the layout GoCampaignAgendaAdvice.run reads: activity at 0, the two ids at 1
            // and 2, and the join point at 3.
            Object[] closureArgs = {this, conferenceId, conSubId, activity};
            org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint = new GoCampaignAgendaAdvice(closureArgs).linkClosureAndJoinPoint(69648);
            Annotation annotation = goCampaignAgendaAnnotation;
            if (annotation == null) {
                annotation = CampaignPrecticeActivity.class.getDeclaredMethod("goCampaignAgenda", String.class, String.class).getAnnotation(ClickTrack.class);
                goCampaignAgendaAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Builds the static join-point descriptions of the three guarded methods from their names,
     * declaring class, parameter types, parameter names and return type; every makeJP call above
     * needs these to be set.
     */
    private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory infoactivity = new org.aspectj.runtime.reflect.Factory("CampaignPrecticeActivity.java", CampaignPrecticeActivity.class);
        ajc$tjp_2 = infoactivity.makeSJP("method-execution", infoactivity.makeMethodSig("2", "goCampaignAgenda", "net.ralrador.social.modules.campaign.CampaignPrecticeActivity", "java.lang.String:java.lang.String", "conId:conSubId", "", "void"), 167);
        ajc$tjp_6 = infoactivity.makeSJP("method-execution", infoactivity.makeMethodSig("2", "campaignAuth", "net.ralrador.social.modules.campaign.CampaignPrecticeActivity", "java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String", "conSubRoom:conId:conSubId:conSubName:userId:liveId", "", "void"), 217);
        ajc$tjp_7 = infoactivity.makeSJP("method-execution", infoactivity.makeMethodSig("2", "campaignLogin", "net.ralrador.social.modules.campaign.CampaignPrecticeActivity", "java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String", "conSubRoom:conId:conSubId:conSubName:userId:liveId", "", "void"), 231);
    }

    static {
        // Runs when the class loads, so the descriptions exist before any instance can reach a
        // guarded method.
        ajc$preClinit();
    }

    private void initConferenceManager() {
        this.conferenceManager = new ActivityHelper(this);
    }

    /**
     * Throws the given Throwable unchanged: the cast to T is unchecked and erased, so a checked
     * exception passes without a throws clause. The RuntimeException return type lets callers
     * write throw rethrow$(...), which makes the catch block end in a throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
