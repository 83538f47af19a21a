/*
 * Shows the agenda of one campaign. readIntentExtras takes conId and conSubId from the intent and
 * calls loadAgenda. Its success callback stores the item list, header data and brand data, groups
 * the items by day and AM/PM half, fills the header in initData and binds the groups to the
 * expandable list. The load/retry helper built in initViews switches between the loading, content,
 * retry and empty states, and on retry it sends the same request again. dates and groupedRewinds
 * are filled together so that index i of each describes the same group. The share button and
 * onDestroy go through AbsoluteAspect and GlobalAspect, using join points prepared in the static
 * initializer.
 */
package net.ralrador.social.modules.campaign;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.GlobalAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;

import java.lang.annotation.Annotation;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.loadandretry.LoadAndRetryHelper;
import net.ralrador.social.comm.loadandretry.LoadRetryCallback;
import net.ralrador.social.comm.manager.ActivityHelper;
import net.ralrador.social.comm.utils.BeanMapConverter;
import net.ralrador.social.comm.utils.DateUtils;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.commbll.route.RouteCodes;
import net.ralrador.social.modules.api.RewindRepository;
import net.ralrador.social.modules.campaign.timeaxis.TimeAxisAdapter;
import net.ralrador.social.modules.dialogs.ShareDefaultDialog;
import net.ralrador.social.modules.entity.AttPathBean;
import net.ralrador.social.modules.entity.ResourceSubListBean;
import net.ralrador.social.modules.entity.RewindBean;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.product.BrandHomeActivity;
import net.ralrador.social.modules.terminal.video.VideoTerminalActivity;

public class CampaignAgendaActivity extends BaseActivity implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, InteractInterface {
    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;
    @BindView(R.id.campaign_time_axis_list)
    ExpandableListView campaign_time_axis_list;
    @BindView(R.id.tv_campaign_title)
    TextView tv_campaign_title;
    @BindView(R.id.tv_campaign_address)
    TextView tv_campaign_address;
    @BindView(R.id.tv_campaign_time)
    TextView tv_campaign_time;
    @BindView(R.id.tv_campaign_prectice_point)
    TextView tv_campaign_prectice_point;
    @BindView(R.id.iv_brand_logo)
    ImageView iv_brand_logo;
    @BindView(R.id.ll_no_result)
    LinearLayout ll_no_result;
    private String conId;// 专题ID
    private String conSubId;// 专题内容ID

    private RewindRepository rewindRepository;
    /**
     * Replaced by each successful load; groupRewindsByDay removes the entries whose start time is
     * empty.
     */
    private List<RewindBean> rewinds = new ArrayList<>();
    TimeAxisAdapter timeAxisAdapter;
    protected LoadAndRetryHelper loadRetryHelper;
    /**
     * Header strings for the expandable list; after grouping, dates.get(i) labels
     * groupedRewinds.get(i), and both lists are appended to by every grouping pass.
     */
    private List<String> dates = new ArrayList<>();
    private ArrayList<List<RewindBean>> groupedRewinds = new ArrayList<>();

    private List<ResourceSubListBean> conData;//主题信息
    private List<AttPathBean> attPaths; //品牌信息

    /**
     * Fetches one page (callers pass page 1, size 1000) and on success rebuilds all displayed
     * state; the callbacks use loadRetryHelper, which initViews creates.
     */
    public void loadAgenda(String conId, final String conSubId, int pageIndex, int pageSize) {
        rewindRepository = new RewindRepository();
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        AuthorityUserControl.getInstance().getUserId();
        // conId is sent as an empty string when it equals conSubId, so in that case only conSubId
        // identifies the content; e.g. both "7" sends conId "" and conSubId "7".
        params.put("conId", conSubId.equals(conId) ? "" : conId);
        params.put("conSubId", conSubId);
        params.put("sortType", "2");
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", pageSize + "");

        rewindRepository.loadRewinds(params, new CallBack<BaseResponse<DataListBase<RewindBean>>>() {
            @Override
            public void onSuccess(BaseResponse<DataListBase<RewindBean>> data) {
                DataListBase<RewindBean> dataListBase = data.getResponseData();
                rewinds = dataListBase.getData_list();
                conData = dataListBase.getCon_data();
                attPaths = dataListBase.getAgenda_data();

                // Grouping must run before initData, because initData's bindAdapter hands dates
                // and groupedRewinds to the adapter.
                groupRewindsByDay();
                //加载成功 初始化数据
                initData();
                NetUtil2.dismissProgressDialog();
                loadRetryHelper.showContent();
            }

            @Override
            public void onError(Throwable e) {
                // A failed request shows the retry view, whose click handler from initViews
                // reloads.
                loadRetryHelper.showRetry();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onStatusFalse() {
                // A response flagged as unsuccessful shows the empty state with a "no agenda yet"
                // message.
                loadRetryHelper.showEmpty("暂无日程");
            }
        });

    }

    @OnClick({R.id.iv_brand_logo})
    public void brandOnClick() {
        // Opens the brand home page for the first brand entry only when attPaths is set and that
        // entry has a non-empty brandId; initData nulls attPaths for an invalid campaign, which
        // turns this click into a no-op.
        if (attPaths != null) {
            AttPathBean attPathBean = attPaths.get(0);
            if (!TextUtils.isEmpty(attPathBean.getBrandId())) {
                Bundle bundle = new Bundle();
                bundle.putString("brandName", attPathBean.getBrandName());
                bundle.putString("brandId", attPathBean.getBrandId());
                navigateTo(BrandHomeActivity.class, bundle);
            }
        }
    }

    @Override
    protected void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            conId = bundle.getString("conId");
            conSubId = bundle.getString("conSubId");
        }
        // The whole agenda is requested as page 1 with up to 1000 items; a missing bundle leaves
        // conId and conSubId null.
        loadAgenda(conId, conSubId, 1, 1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_campaign_time_axis;
    }

    @Override
    public void initViews() {
        tv_campaign_title.setTypeface(AppState.fontMedium);
        tv_campaign_address.setTypeface(AppState.fontLight);
        tv_campaign_time.setTypeface(AppState.fontLight);

        // The adapter is created here but only receives data and is attached in bindAdapter after
        // a valid load.
        timeAxisAdapter = new TimeAxisAdapter(this, true);

        campaign_time_axis_list.setOnChildClickListener(this);
        campaign_time_axis_list.setOnGroupClickListener(this);

        // The helper wraps mRlContent; its retry view switches back to loading and reissues the
        // first request with the same ids.
        loadRetryHelper = LoadAndRetryHelper.create(mRlContent, new LoadRetryCallback() {
            @Override
            public void setRetryEvent(View view) {//再次尝试
                view.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        loadRetryHelper.showLoading();
                        loadAgenda(conId, conSubId, 1, 1000);
                    }
                });
            }
        });
        // Stays in the loading state until a load callback changes it.
        loadRetryHelper.showLoading();

        initActionBar();

    }

    @Override
    public void initData() {
        // The header is left untouched while conData is null, for example before the first load
        // returns; only the first conData entry is read.
        if (conData != null) {
            ResourceSubListBean resourceSubListBean = conData.get(0);

            // An isValid of "0" clears the header, hides the list and shows the no-result panel;
            // attPaths is nulled, so both the logo block below and brandOnClick skip.
            if (resourceSubListBean.getIsValid().equals("0")) {//处于无效状态
                tv_campaign_time.setText("");
                tv_campaign_prectice_point.setVisibility(View.GONE);
                tv_campaign_address.setText("");
                tv_campaign_title.setText("");
                attPaths = null;
                ImageUtils.loadProductImage80(this, iv_brand_logo, "");
                campaign_time_axis_list.setVisibility(View.GONE);
                ll_no_result.setVisibility(View.VISIBLE);
            } else {
                ll_no_result.setVisibility(View.GONE);
                tv_campaign_title.setText(resourceSubListBean.getConName());

                String startTime = DateUtils.formatDotDate(resourceSubListBean.getConStartTime(), "yyyy.MM.dd");
                String endTime = DateUtils.formatDotDate(resourceSubListBean.getConEndTime(), "yyyy.MM.dd");

                // A one-day campaign shows a single date; otherwise start A and end B show as
                // "A-B".
                if (startTime.equals(endTime)) {
                    tv_campaign_time.setText(startTime);
                } else {
                    tv_campaign_time.setText(startTime + "-" + endTime);
                }

                tv_campaign_address.setText(resourceSubListBean.getConPlace());

                bindAdapter();
            }

        }

        // Runs after either branch; the logo is loaded from the first brand entry's image path.
        if (attPaths != null) {
            ImageUtils.loadProductImage80(CampaignAgendaActivity.this, iv_brand_logo, attPaths.get(0).getAttPath());
        }

    }

    @Override
    public Context getAuthorityContext() {
        return this;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // groupPosition and childPosition index groupedRewinds directly, which matches the rows
        // because bindAdapter gives the adapter these same lists.
        RewindBean rewindBean = groupedRewinds.get(groupPosition).get(childPosition);
        String videoId = rewindBean.getRefVideoId();
        // Navigates only for a non-empty video id other than "0"; returning false leaves the click
        // unconsumed either way.
        if (!TextUtils.isEmpty(videoId) && !videoId.equals("0")) {
            Bundle bundle = new Bundle();
            bundle.putString("videoUrl", rewindBean.getVideoUrl());
            bundle.putString("videoId", rewindBean.getRefVideoId());
            navigateTo(VideoTerminalActivity.class, bundle);
        }
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }

    @Override
    protected void onDestroy() {
    	// GlobalAspect is told about this onDestroy execution first, using the descriptor from
    	// initPointcuts, before the repository and the base class are torn down.
    	GlobalAspect.aspectOf().destroy(org.aspectj.runtime.reflect.Factory.makeJP(onDestroyPointcut, this, this));
        // rewindRepository exists only once loadAgenda has run.
        if (rewindRepository != null) {
            rewindRepository.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The browse log records conSubId as the resource and conSubId + "/3" as the URL, e.g.
        // "42" gives "42/3".
        browseLog.setResourceId(conSubId);
        browseLog.setBrowseUrl(conSubId + "/3");
    }

    private void initActionBar() {
        ActivityHelper helper = new ActivityHelper(this, true);
        // One listener and one icon are passed in matching array order for the single share
        // action.
        helper.setListeners(new ActivityHelper.ActionBarListener[]{shareListener});
        helper.setIcons(new int[]{R.drawable.reprint_white});
        helper.build();
    }

    private ActivityHelper.ActionBarListener shareListener = new ActivityHelper.ActionBarListener() {
        @Override
        public void onClick() {
            // Sharing needs a network connection; when offline, the internet error toast is shown
            // instead.
            if (NetUtil2.isNetworkAvailable()) {
            	shareOperate();
            } else {
                ToastUtils.showToastRes(R.string.internet_error);
            }
        }
    };

    /*
    * 根据日期分组
    * */
    public void groupRewindsByDay() {
        // Collects each start time into dates and drops items that have none; after a removal, i
        // and lenght are both decremented, so the item shifted into slot i is still checked and
        // the loop stops at the new end.
        for (int i = 0, lenght = rewinds.size(); i < lenght; i++) {
            String startTime = rewinds.get(i).getStartTime();
            if (!TextUtils.isEmpty(startTime)) {
                dates.add(startTime);
            } else {
                rewinds.remove(i);
                i--;
                lenght--;
            }
        }
        // Each distinct day and AM/PM half becomes one group header, keyed by its first start-time string.
        dates = new ArrayList<String>(BeanMapConverter.distinctList(dates));

        // For each distinct start-time string, the string is skipped if an earlier header has the
        // same date part (the text before the first space) and the same getAmPm value; otherwise
        // every item with that date part and getAmPm value is gathered into one sorted group.
        for (int i = 0, length = dates.size(); i < length; i++) {
            List<RewindBean> rewindsItems = new ArrayList<>();
            String date = dates.get(i);
            String datex = dates.get(i).split(" ")[0];
            boolean covered = false;
            for (int k = 0; k < i; k++) {
                if (datex.equals(dates.get(k).split(" ")[0]) && DateUtils.getAmPm(dates.get(k)) == DateUtils.getAmPm(date)) {
                    covered = true;
                }
            }
            // Removing a covered header and stepping i back keeps dates aligned with
            // groupedRewinds, so only headers that get a group survive; e.g. "D 09:00", "D 10:30",
            // "D 14:00" on one day D, where getAmPm puts the first two in one half, leave two
            // groups keyed "D 09:00" and "D 14:00".
            if (covered) {
                dates.remove(i);
                i--;
                length--;
                continue;
            }
            // Matching scans all items rather than only those with this exact string, so a group
            // holds every item of its day and half.
            for (int j = 0; j < rewinds.size(); j++) {
                String startTime = rewinds.get(j).getStartTime();
                if (datex.equals(rewinds.get(j).getStartTime().split(" ")[0]) && DateUtils.getAmPm(date) == DateUtils.getAmPm(startTime)) {
                    rewindsItems.add(rewinds.get(j));
                }
            }
            // Each group is ordered by StartTimeComparator; groups are appended in the order of
            // the surviving headers.
            Collections.sort(rewindsItems, new StartTimeComparator());
            groupedRewinds.add(rewindsItems);
        }
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default locale. An item whose start time fails to parse
     * compares greater than one that parses, and equal to another that fails.
     */
    private class StartTimeComparator implements Comparator {
        /**
         * Returns the sign of the parsed time difference: 1, -1, or 0 for equal times.
         */
        public int compareStartTime(RewindBean rewindBean1, RewindBean rewindBean2) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            long dt1 = 0;
            long dt2 = 0;
            int x = 0;
            try {
                dt1 = sdf.parse(rewindBean1.getStartTime()).getTime();
                dt2 = sdf.parse(rewindBean2.getStartTime()).getTime();
                long timeMillis = dt1 - dt2;
                if (timeMillis > 0) {
                    x = 1;
                } else if (timeMillis < 0) {
                    x = -1;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                // When a parse fails, each side is rechecked separately: only the first failing
                // gives 1 - 0 = 1, only the second 0 - 1 = -1, and both 1 - 1 = 0.
                x = (isUnparseable(sdf, rewindBean1) ? 1 : 0) - (isUnparseable(sdf, rewindBean2) ? 1 : 0);
            }
            return x;
        }

        /**
         * Parses again only to report whether this start time is rejected by the format.
         */
        private boolean isUnparseable(SimpleDateFormat sdf, RewindBean rewindBean) {
            try {
                sdf.parse(rewindBean.getStartTime());
                return false;
            } catch (ParseException e) {
                return true;
            }
        }

        @Override
        public int compare(Object o1, Object o2) {
            // Casts both arguments, so the comparator works only on RewindBean lists.
            return this.compareStartTime((RewindBean) o1, (RewindBean) o2);
        }

    }

    /**
     * Hands the same dates and groupedRewinds lists to the adapter, so header i and group i must
     * line up.
     */
    public void bindAdapter() {
        timeAxisAdapter.setData(dates, groupedRewinds);
        campaign_time_axis_list.setAdapter(timeAxisAdapter);
        //隐藏箭头
        campaign_time_axis_list.setGroupIndicator(null);
        //默认展开
        int groupCount = campaign_time_axis_list.getCount();
        // groupCount was read before any expandGroup call, while only group rows are counted, so
        // each group is expanded once.
        for (int i = 0; i < groupCount; i++) {
            campaign_time_axis_list.expandGroup(i);
        }
    }

    /**
     * Static join point descriptors for shareOperate and onDestroy, built once by initPointcuts
     * from the static initializer.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart shareOperatePointcut;
    private static org.aspectj.lang.JoinPoint.StaticPart onDestroyPointcut;

    /**
     * Cached ClickTrack annotation of shareOperate, looked up by reflection on the first share and
     * reused afterwards.
     */
    private static Annotation clickTrackAnnotation;

    private static void initPointcuts() {
    	org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("CampaignAgendaActivity.java", CampaignAgendaActivity.class);
        shareOperatePointcut = factory.makeSJP("method-execution", factory.makeMethodSig("2", "shareOperate", "net.ralrador.social.modules.campaign.CampaignAgendaActivity", "", "", "", "void"), 412);
        onDestroyPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "net.ralrador.social.modules.campaign.CampaignAgendaActivity", "", "", "", "void"), 437);
    }

    /**
     * Builds the share request for this campaign's conSubId with fixed flags and the class path,
     * looks up the route code for the activity's class name and shows ShareDefaultDialog;
     * commitAllowingStateLoss lets the add go through even after the activity's state has been
     * saved.
     */
    static final void showShareDialog(CampaignAgendaActivity campaignAgendaActivity, org.aspectj.lang.JoinPoint joinPoint) {
        HashMap<String, Object> params = (HashMap) RequestParams.buildParams();
        params.put("resourceId", campaignAgendaActivity.conSubId);//传主题子ID
        params.put("attUseFlag", "1");
        params.put("isOnline", 1);
        params.put("resourceType", 3);
        params.put("actionIdType", 2);
        params.put("classPath", "net.ralrador.social.modules.campaign.CampaignAgendaActivity");
        ShareDefaultDialog newInstance = ShareDefaultDialog.newInstance(params, RouteCodes.getCode(campaignAgendaActivity.getClass().getName()));
        FragmentManager fm = campaignAgendaActivity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(newInstance, "ShareDefaultDialog");
        ft.commitAllowingStateLoss();
    }

    /**
     * Does not share directly: it wraps this call and its join point into CampaignAgendaAdvice and
     * passes the result, with the ClickTrack annotation (ao = 6), to AbsoluteAspect.checkClick;
     * any Throwable is rethrown unchanged through sneakyThrow.
     */
    @ClickTrack(ao = 6)
    private void shareOperate() {
        try {
            org.aspectj.lang.JoinPoint linkClosureAndJoinPoint = org.aspectj.runtime.reflect.Factory.makeJP(shareOperatePointcut, this, this);
            AbsoluteAspect aspectOf = AbsoluteAspect.aspectOf();
            Object[] args = new Object[2];
            args[0] = this;
            args[1] = linkClosureAndJoinPoint;
            CampaignAgendaAdvice closure = new CampaignAgendaAdvice(args);
            org.aspectj.lang.ProceedingJoinPoint linkClosureAndJoinPoint2 = closure.linkClosureAndJoinPoint(69648);
            Annotation clidk = clickTrackAnnotation;
            if (clidk == null) {
                clidk = CampaignAgendaActivity.class.getDeclaredMethod("shareOperate").getAnnotation(ClickTrack.class);
                clickTrackAnnotation = clidk;
            }
            aspectOf.checkClick(linkClosureAndJoinPoint2, (ClickTrack) clidk);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Rethrows t as-is without declaring it: the cast to the erased type T is unchecked, so
     * checked exceptions escape too, and the RuntimeException return type only lets callers write
     * throw sneakyThrow(th).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    static {
        // The join point descriptors must exist before shareOperate or onDestroy first uses them,
        // and the class initializer makes sure they do.
        initPointcuts();
    }

}
