/*
 * Loads the replay schedule of a conference sub-session and shows it as an expanded time axis
 * grouped by date and hour, plus a list of distinct dates to jump to. initView reads the arguments
 * and requests one page of up to 1000 beans. The callback sets the host title, builds time marks
 * from each bean's video node, then runs groupSchedule, setupTimeAxis and setupAgendaSearch in
 * that order over the shared lists startTimes, groupedBeans and dates. With tag "1" it then
 * scrolls to the first entry that has not yet started. startTimes and groupedBeans stay
 * index-aligned, so group i is keyed by startTimes.get(i).
 */
package net.ralrador.social.modules.campaign.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.daldaro.commlibrary.NumberUtils;
import com.daldaro.commlibrary.log.LogUtils;
import com.daldaro.commlibrary.utils.ConvertUtils;
import com.daldaro.common.retrofithttputil.callback.CallBack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityManager;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.base.BaseFragment;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.utils.DensityUtils;
import net.ralrador.social.comm.utils.DateUtils;
import net.ralrador.social.comm.utils.ListUtils;
import net.ralrador.social.comm.utils.network.ParamsBuilder;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.media.video.entity.TimeMark;
import net.ralrador.social.modules.api.RewindRepository;
import net.ralrador.social.modules.campaign.adapter.CampaignTimeAxisAdapter;
import net.ralrador.social.modules.campaign.adapter.SearchAgendaAdapter;
import net.ralrador.social.modules.campaign.live.CampaignLiveActivity;
import net.ralrador.social.modules.campaign.live.CampaignLiveRePlayActivity;
import net.ralrador.social.modules.entity.ResourceSubListBean;
import net.ralrador.social.modules.entity.RewindBean;
import net.ralrador.social.modules.entity.RewindScheduleBean;
import net.ralrador.social.modules.entity.VideoNode;
import net.ralrador.social.modules.entity.rep.DataListBase;

/**
 * 活动日程 回放 时间轴
 *
 */

public class ScheduleFragment extends BaseFragment implements AdapterView.OnItemClickListener, ExpandableListView.OnGroupClickListener {

    /**
     * Replaced by the response list in handleResponse; groupSchedule removes any bean whose start
     * time is empty.
     */
    private List<RewindBean> rewindBeans = new ArrayList<>();

    @BindView(R.id.campaign_time_axis_list)
    ExpandableListView campaign_time_axis_list;

    @BindView(R.id.lv_live_agenda_search)
    ListView lv_live_agenda_search;

    @BindView(R.id.ll_live_agenda_search)
    LinearLayout ll_live_agenda_search;

    @BindView(R.id.v_schedule)
    View v_schedule;

    private String conId;
    private String conSubId;
    private String tag;
    /**
     * After groupSchedule, this holds one key per group: the first start time seen for that date
     * and hour. The date is the text before the first space.
     */
    private List<String> startTimes = new ArrayList<>();

    /**
     * Each inner list holds the beans of the group keyed by the start time at the same index,
     * sorted by StartTimeComparator.
     */
    private ArrayList<List<RewindBean>> groupedBeans = new ArrayList<>();

    /*日期*/
    private List<String> dates = new ArrayList<>();

    /**
     * Set by scrollToCurrentPosition to the index of the last group key for which compareTime
     * against currentDate did not return -1.
     */
    private int selectedGroupIndex;
    CampaignTimeAxisAdapter timeAxisAdapter;
    /**
     * Counts beans passed before the scan stops; it is incremented in scrollToCurrentPosition and
     * added to the group index to form a flat list position.
     */
    private int passedCount;

    /**
     * Each mark pairs a node time converted from seconds to milliseconds with a shortened
     * description.
     */
    private ArrayList<TimeMark> timeMarks = new ArrayList<>();
    private TimeMarkListener timeMarkListener;
    private String currentDate;
    /**
     * Passed to the adapter as its selected position, so it must be set before the response
     * triggers setupTimeAxis.
     */
    private int initialPosition;

    private RewindRepository scheduleApi;

    /**
     * The live host receives the title as a subject message, the replay host sets it as its
     * subject name, and any other host ignores it.
     */
    private void setActivityTitle(String title) {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity instanceof CampaignLiveActivity) {
            ((CampaignLiveActivity) getActivity()).sendSubjectMessage(title);
        } else if (baseActivity instanceof CampaignLiveRePlayActivity) {
            ((CampaignLiveRePlayActivity) getActivity()).setSubjectName(title);
        }
    }

    /**
     * The result is a flat position in the fully expanded list, where each group uses one header
     * row plus one row per child. Example: groups of 3 and 2 beans, with the first -1 at the
     * second group's first bean. That gives passedCount 3 and selectedGroupIndex 1, so
     * setSelection(4) lands on the second header (header 0 at 0, children 1 to 3, header 1 at 4).
     */
    private void scrollToCurrentPosition() {
        boolean s = true;
        for (int i = 0; i < groupedBeans.size(); i++) {
            if (!s) {
                break;
            }
            List<RewindBean> item = groupedBeans.get(i);
            // The beans are converted to maps so "startTime" can be read by key.
            List<HashMap> maps = ConvertUtils.toMapList(item);
            for (int j = 0; j < maps.size(); j++) {
                String startTime = StringUtils.getString(maps.get(j), "startTime");
                int i1 = DateUtils.compareTime(currentDate, startTime);
                if (i1 == -1) {
                    s = false;
                    break;
                } else {
                    passedCount++;
                }
            }
        }
        for (int i = 0; i < startTimes.size(); i++) {
            String st = startTimes.get(i);
            int status = DateUtils.compareTime(currentDate, st);
            if (status == -1) {
                break;
            } else {
                selectedGroupIndex = i;
            }
        }

        // Posted to the list's queue so the selection is applied after the adapter set by
        // setupTimeAxis has been handled.
        campaign_time_axis_list.post(new Runnable() {
            @Override
            public void run() {
                campaign_time_axis_list.setSelection(selectedGroupIndex + passedCount);
            }
        });
    }

    /**
     * Collects start times and distinct dates, then builds one group per distinct date and hour,
     * keyed by its first start time. Each group holds every bean of that date and hour, sorted by
     * start time.
     */
    public void groupSchedule() {
        // The count is refreshed after each removal, and i steps back because the following bean
        // shifts into the removed slot.
        int rcount = rewindBeans.size();
        for (int i = 0; i < rcount; i++) {
            String time = rewindBeans.get(i).getStartTime();
            if (!TextUtils.isEmpty(time)) {
                startTimes.add(time);
            } else {
                rewindBeans.remove(i);
                rcount = rewindBeans.size();
                i--;
                continue;
            }

            // time is non-empty here, so the date is the text before the first space; a start time
            // without a space would make substring fail.
            time = StringUtils.isNotEmpty(time) ? time.substring(0, time.indexOf(" ")) : time;
            if (!dates.contains(time)) {
                dates.add(time);
            }


        }

        // Exact duplicate start times collapse to one key before grouping.
        startTimes = new ArrayList<String>(ListUtils.removeDuplicates(startTimes));

        int count = startTimes.size();
        for (int i = 0; i < count; i++) {
            ArrayList<RewindBean> fbeans = new ArrayList<>();
            String timeString = startTimes.get(i);
            String timeTemp = startTimes.get(i).split(" ")[0];
            boolean covered = false;
            // A key is covered when an earlier key has the same date and hour. For example, 09:10
            // and 09:40 on the same day share hour 9, so the 09:40 key is dropped. i and count
            // step back so the next key is read at the same index.
            for (int k = 0; k < i; k++) {
                covered |= timeTemp.equals(startTimes.get(k).split(" ")[0]) && DateUtils.getHour(startTimes.get(k)) == DateUtils.getHour(timeString);
            }
            if (covered) {
                startTimes.remove(i--);
                count--;
                continue;
            }
            // A group gathers every bean with the key's date and hour, not only beans at the key's
            // exact time.
            int len = rewindBeans.size();
            for (int j = 0; j < len; j++) {
                String rewindT = rewindBeans.get(j).getStartTime();
                String date = rewindBeans.get(j).getStartTime().split(" ")[0];
                if (timeTemp.equals(date)) {
                    int gmtTimetemp = DateUtils.getHour(timeString);
                    int gmtRewindTime = DateUtils.getHour(rewindT);
                    if (gmtTimetemp == gmtRewindTime)
                        fbeans.add(rewindBeans.get(j));
                }
            }
            Collections.sort(fbeans, new StartTimeComparator());
            groupedBeans.add(fbeans);
        }

    }

    @Override
    protected void initView(View contentView) {
        if (getArguments() != null) {
            conId = getArguments().getString("conId");
            conSubId = getArguments().getString("conSubId");
            tag = getArguments().getString("tag");
            // The current time is captured once here and reused by scrollToCurrentPosition for
            // every comparison.
            currentDate = DateUtils.getCurrentTime();
        }
        lv_live_agenda_search.setOnItemClickListener(this);

        // A single request with page size 1000 is the only load; no later pages are requested.
        loadSchedule(conId, conSubId, 1, 1000);
    }

    public void loadSchedule(String conId, String conSubId, int curPage, int pagesize) {
        scheduleApi = new RewindRepository();
        Map<String, String> params = ParamsBuilder.build(null);

        String userId = AuthorityManager.getInstance().getUserId();
        // conId is sent as an empty string when it equals conSubId.
        params.put("conId", conSubId.equals(conId) ? "" : conId);
        params.put("conSubId", conSubId);
        params.put("sortType", "2");
        params.put("pageIndex", "" + curPage);
        params.put("pageSize", "" + pagesize);
        params.put("sessionCustomerId", userId);

        scheduleApi.loadRewinds(params, new CallBack<BaseResponse<DataListBase<RewindBean>>>() {
            @Override
            public void onSuccess(BaseResponse<DataListBase<RewindBean>> dataListBaseBaseResponse) {
                handleResponse(dataListBaseBaseResponse);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onStatusFalse() {
                ToastUtils.show("获取日程数据失败，请稍后重试");
                super.onStatusFalse();
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.error("ScheduleFragment", e.getMessage());
                super.onError(e);
            }

            // con_data must hold at least one entry, because its first entry supplies the
            // sub-session list used for the title.
            public void handleResponse(BaseResponse<DataListBase<RewindBean>> dataListBaseBaseResponse) {
                DataListBase<RewindBean> data = dataListBaseBaseResponse.getResponseData();
                rewindBeans = data.getData_list();
                List<ResourceSubListBean> con_data = data.getCon_data();
                List<RewindScheduleBean> rewindScheduleBeans = con_data.get(0).getResourceSubList();
                if (rewindScheduleBeans.size() != 0) {
                    String conSubName = rewindScheduleBeans.get(0).getConSubName();
                    setActivityTitle(conSubName);
                }
                int count = rewindBeans.size();
                for (int i = 0; i < count; i++) {
                    // Every bean's like flag is reset to "0" before display.
                    rewindBeans.get(i).setIsLikeFlag("0");
                    VideoNode videoNode = rewindBeans.get(i).getVideoNode();
                    // Only numeric node times become marks. For example, "90" becomes 90000 ms,
                    // and the description is cut by StringUtils.truncate to 25.
                    if (NumberUtils.isNumeric(videoNode.getNodeTime())) {
                        String nodeDesc = videoNode.getNodeDesc();
                        nodeDesc = StringUtils.truncate(nodeDesc, 25);
                        timeMarks.add(new TimeMark(Integer.parseInt(videoNode.getNodeTime()) * 1000, nodeDesc));
                    }
                }
                // Marks reach the listener only if it was registered before the response arrives.
                if (timeMarkListener != null) {
                    timeMarkListener.onTimeMarks(timeMarks);
                }

                // groupSchedule must run first because the adapter reads startTimes and
                // groupedBeans, and the search list reads dates.
                groupSchedule();
                setupTimeAxis();
                setupAgendaSearch();
                if ("1".equals(tag)) {
                    scrollToCurrentPosition();
                }
            }
        });

    }


    public void setTimeMarkListener(TimeMarkListener timeMarkListener) {
        this.timeMarkListener = timeMarkListener;
    }

    public void setInitialPosition(int initialPosition) {
        this.initialPosition = initialPosition;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_schedule;
    }

    /**
     * Every group is expanded, and onGroupClick consumes header clicks so the groups stay open.
     */
    public void setupTimeAxis() {
        View footerView = inflateView(R.layout.item_campaign_time_footerview);
        campaign_time_axis_list.addFooterView(footerView);

        timeAxisAdapter = new CampaignTimeAxisAdapter(getContext(), false);

        timeAxisAdapter.setData(startTimes, groupedBeans);
        /*初始化定位*/
        timeAxisAdapter.setSelectedPosition(initialPosition);
        timeAxisAdapter.setOnNodeClickListener(new CampaignTimeAxisAdapter.OnNodeClickListener() {
            @Override
            public void onNodeClick(VideoNode videoNode) {
                String timesec = videoNode.getNodeTime();
                // An unparsable node time becomes 0 seconds; seeking, in milliseconds, happens
                // only when the host is the replay activity.
                int seconds = ConvertUtils.parseInt(timesec, 0);
                if (getActivity() instanceof CampaignLiveRePlayActivity) {
                    ((CampaignLiveRePlayActivity) getActivity()).seekTo(seconds * 1000);
                }
            }
        });

        campaign_time_axis_list.setAdapter(timeAxisAdapter);
        campaign_time_axis_list.setGroupIndicator(null);
        int gcount = campaign_time_axis_list.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < gcount; i++) {
            campaign_time_axis_list.expandGroup(i);
        }
        campaign_time_axis_list.setOnGroupClickListener(this);

    }


    /**
     * With more than 3 dates the list height is fixed at 120 dp; with none, the whole search block
     * is hidden.
     */
    public void setupAgendaSearch() {
        SearchAgendaAdapter searchAgendaAdapter = new SearchAgendaAdapter(getContext(), dates);
        lv_live_agenda_search.setAdapter(searchAgendaAdapter);

        if (dates.size() > 3) {
            //控制高度
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lv_live_agenda_search.getLayoutParams();
            layoutParams.height = DensityUtils.dip2px(getContext(), 120);
            lv_live_agenda_search.setLayoutParams(layoutParams);
        }

        if (dates.isEmpty()) {
            ll_live_agenda_search.setVisibility(View.GONE);
        } else {
            ll_live_agenda_search.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        // scheduleApi is created in loadSchedule, which initView calls.
        scheduleApi.onDestroy();

        super.onDestroyView();
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {

        return true;
    }

    /**
     * Jumps to the first group whose key starts with the chosen date.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        String dat = (String) adapterView.getItemAtPosition(i);
        int count = startTimes.size();
        for (int j = 0; j < count; j++) {
            String time = startTimes.get(j);
            String timeFormat = time.split(" ")[0];
            if (dat.equals(timeFormat)) {
                campaign_time_axis_list.setSelectedGroup(j);
                break;
            }
        }


    }

    private class StartTimeComparator implements Comparator<RewindBean> {

        @Override
        public int compare(RewindBean o1, RewindBean o2) {
            return compareStartTime(o1, o2);
        }

        /**
         * Returns 100 when either start time fails to parse as "yyyy-MM-dd HH:mm:ss", and
         * otherwise returns the sign of the time difference.
         */
        private int compareStartTime(RewindBean o1, RewindBean o2) {
            int returnInt = 100;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                    Locale.getDefault());
            Date date1;
            Date date2;
            long dateInt = 0;
            try {
                date1 = sdf.parse(o1.getStartTime());
                date2 = sdf.parse(o2.getStartTime());
                dateInt = date1.getTime() - date2.getTime();
                if (dateInt > 0) {
                    returnInt = 1;
                } else if (dateInt < 0) {
                    returnInt = -1;
                } else if (dateInt == 0) {
                    returnInt = 0;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return returnInt;
        }

    }

    /**
     * Receives the full list of time marks once, after the schedule response is handled.
     */
    public interface TimeMarkListener {
        void onTimeMarks(ArrayList<TimeMark> marks);
    }


}
