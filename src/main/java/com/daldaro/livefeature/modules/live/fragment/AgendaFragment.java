/*
 * Shows a conference agenda grouped by day, with a date list that jumps to each day's section.
 * onCreate reads conId and conSubId from the arguments, and initViews attaches a
 * ConferencePresenter and calls loadLiveInfo. showRoomInfo, the ConferenceContract.View callback,
 * receives the record map and, by visited site id, picks one of two builders. Each builder turns
 * the records into per-day bean groups plus dateTitles and posts the groups to uiHandler, which
 * fills AgendaAdapter and the date list; the titles are written before the message is sent.
 */
package com.daldaro.livefeature.modules.live.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.base.BaseAppFragment;
import com.daldaro.commlibrary.log.Logger;
import com.daldaro.livefeature.R;
import com.daldaro.livefeature.common.util.DateUtils;
import com.daldaro.livefeature.common.util.TextHelper;
import com.daldaro.livefeature.common.widget.PinnedHeaderListView;
import com.daldaro.livefeature.modules.live.adapter.AgendaAdapter;
import com.daldaro.livefeature.modules.live.converter.AgendaConverterFactory;
import com.daldaro.livefeature.modules.live.converter.SimpleAgendaConverterFactory;
import com.daldaro.livefeature.modules.live.entity.ConferenceAgendaBean;
import com.daldaro.livefeature.modules.live.ConferenceContract;
import com.daldaro.livefeature.modules.live.ConferencePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 议程类别
 */
@SuppressLint("ValidFragment")
public class AgendaFragment extends BaseAppFragment implements ConferenceContract.View {
    private AgendaAdapter agendaAdapter;
    private List<List<ConferenceAgendaBean>> agendaGroups;
    private LinearLayout agendaContainer;
    private LinearLayout listContainer;
    private PinnedHeaderListView pinnedListView;
    private ListView dateListView;
    private ConferencePresenter agendaPresenter;

    /**
     * These stay empty unless arguments are present. Bundle.getString returns null for a missing
     * key, so both can become null and are passed to loadLiveInfo as they are.
     */
    private String conId = "";
    private String conSubId = "";
    /**
     * This is null until a builder runs, so initAdapter hands AgendaAdapter a null title array.
     * The builders replace it with one formatted title per day, at the same index as that day's
     * group.
     */
    private String[] dateTitles = null;

    /**
     * 使用分组的数据源
     */
    private void buildNestedAgenda(Map<String, Object> param) {
        // Each data_list entry is a map whose conference_agenda value holds the record. The first
        // pass collects distinct days in first-seen order: start times "A 09:00", "B 10:00", "A
        // 14:00" give days [A, B].
        List<Object> resultList = (List<Object>) param.get("data_list");

        List<String> dateList = new ArrayList<>();
        List<List<ConferenceAgendaBean>> liveGroups = new ArrayList<>();
        for (int i = 0, len = resultList.size(); i < len; i++) {
            HashMap<String, Object> conference_agenda = (HashMap<String, Object>) ((HashMap<String, Object>) resultList.get(i)).get("conference_agenda");
            String startTime = TextHelper.getStringFromMap(conference_agenda, "startTime");
            // The day is the text before the first space. A start time without a space makes
            // indexOf return -1 and substring throw; this pass has no try around it, so the whole
            // build stops.
            String date = startTime.substring(0, startTime.indexOf(" "));
            if (!dateList.contains(date)) {
                dateList.add(date);
            }
        }

        int total = dateList.size();
        dateTitles = new String[total];
        for (int i = 0; i < total; i++) {
            String date = dateList.get(i);
            List<ConferenceAgendaBean> dateAgenda = new ArrayList<>();
            // The second pass scans every record once per day, converting it each time, and keeps
            // those on that day. The example above therefore yields groups [[first, third],
            // [second]].
            for (int j = 0, len = resultList.size(); j < len; j++) {
                HashMap<String, Object> conference_agenda = (HashMap<String, Object>) ((HashMap<String, Object>) resultList.get(j)).get("conference_agenda");
                // A conversion or parsing failure drops that record from this day's group only;
                // other records and days still build.
                try {
                    ConferenceAgendaBean conferenceAgendaBean = (ConferenceAgendaBean) new
                            AgendaConverterFactory().create().convert(conference_agenda);
                    String startTime = TextHelper.getStringFromMap(conference_agenda, "startTime");
                    String todayDate = startTime.substring(0, startTime.indexOf(" "));
                    if (date.equals(todayDate)) {
                        dateAgenda.add(conferenceAgendaBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            liveGroups.add(dateAgenda);
            // Titles line up index for index with liveGroups; DateUtils.toMonthDay formats the raw
            // day string.
            dateTitles[i] = DateUtils.toMonthDay(date);
        }
        Logger.log("AgendaFragment", liveGroups.toString());
        // With an empty data_list nothing is posted, so the containers keep their layout
        // visibility, though dateTitles has already become an empty array.
        if (liveGroups.size() > 0) {
            // The groups travel as msg.obj to uiHandler. That handler was built with no Looper
            // argument, so it runs on the looper of the thread that created the fragment.
            Message msg = uiHandler.obtainMessage();
            msg.obj = liveGroups;
            msg.what = 0;
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * 使用单层的数据源
     */
    private void buildFlatAgenda(Map<String, Object> param) {
        // Runs the same two passes as buildNestedAgenda, except that each data_list entry is
        // itself the agenda record and SimpleAgendaConverterFactory does the conversion.
        List<Object> resultList = (List<Object>) param.get("data_list");

        List<String> dateList = new ArrayList<>();
        List<List<ConferenceAgendaBean>> liveGroups = new ArrayList<>();
        for (int i = 0, len = resultList.size(); i < len; i++) {
            HashMap<String, Object> conference_agenda = (HashMap<String, Object>) resultList.get(i);
            String startTime = TextHelper.getStringFromMap(conference_agenda, "startTime");
            String date = startTime.substring(0, startTime.indexOf(" "));
            if (!dateList.contains(date)) {
                dateList.add(date);
            }
        }

        int total = dateList.size();
        dateTitles = new String[total];
        for (int i = 0; i < total; i++) {
            String date = dateList.get(i);
            List<ConferenceAgendaBean> dateAgenda = new ArrayList<>();
            for (int j = 0, len = resultList.size(); j < len; j++) {
                HashMap<String, Object> conference_agenda = (HashMap<String, Object>) resultList.get(j);
                try {
                    ConferenceAgendaBean conferenceAgendaBean = (ConferenceAgendaBean) new
                            SimpleAgendaConverterFactory().create().convert(conference_agenda);
                    String startTime = TextHelper.getStringFromMap(conference_agenda, "startTime");
                    String todayDate = startTime.substring(0, startTime.indexOf(" "));
                    if (date.equals(todayDate)) {
                        dateAgenda.add(conferenceAgendaBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            liveGroups.add(dateAgenda);
            dateTitles[i] = DateUtils.toMonthDay(date);
        }
        Logger.log("AgendaFragment", liveGroups.toString());
        if (liveGroups.size() > 0) {
            Message msg = uiHandler.obtainMessage();
            msg.obj = liveGroups;
            msg.what = 0;
            uiHandler.sendMessage(msg);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.livefeature_fragment_conference_live_agenda;
    }

    @Override
    protected void initViews(View parent) {
        super.initViews(parent);
        // The presenter is attached before initAdapter calls loadLiveInfo, so the reply can reach
        // this view; onDetach detaches it.
        agendaPresenter = new ConferencePresenter();
        agendaPresenter.attachView(this);

        // bindViews must run first, because bindListeners uses dateListView and initAdapter uses
        // pinnedListView.
        bindViews(parent);
        bindListeners();

        initAdapter();
    }

    @Override
    public void showProgress(String message) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showMessage(String message) {

    }

    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            agendaGroups = (List<List<ConferenceAgendaBean>>) msg.obj;
            switch (msg.what) {
                case 0:
                    // Skips all view work once the activity is gone or finishing, so a late reply
                    // does not touch torn-down views.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        agendaContainer.setVisibility(View.VISIBLE);
                        listContainer.setVisibility(View.VISIBLE);
                        // Site 9 gets a green background and other sites keep the layout's
                        // background; either one is then set to alpha 120 of 255.
                        if (AspectLibApp.getmVisitSiteId() == 9) {
                            agendaContainer.setBackgroundResource(R.drawable.livefeature_live_agenda_green_bg);
                        }
                        agendaContainer.getBackground().setAlpha(120);
                        agendaAdapter.setDataWithHeaders(agendaGroups, dateTitles);

                        // The date list shows dateTitles in section order, so row i here matches
                        // section i of the pinned list.
                        ArrayAdapter dateAdapter = new ArrayAdapter(getActivity(), R.layout.livefeature_fragment_conference_live_agenda_datelist_item, R.id.tv_datelist_datetext, dateTitles);
                        dateListView.setAdapter(dateAdapter);
                    }
                    break;
            }
        }
    };

    private void bindViews(View view) {
        agendaGroups = new ArrayList<>();
        dateListView = (ListView) view.findViewById(R.id.lv_live_agenda);
        agendaContainer = (LinearLayout) view.findViewById(R.id.ll_live_agenda);
        listContainer = (LinearLayout) view.findViewById(R.id.ll_listview);

        pinnedListView = (PinnedHeaderListView) view.findViewById(R.id.lv_pinnedheader_agenda);
    }

    private void initAdapter() {
        agendaAdapter = new AgendaAdapter(getActivity(), dateTitles, agendaGroups);
        pinnedListView.setAdapter(agendaAdapter);
        agendaPresenter.loadLiveInfo(conId, conSubId);
    }

    private void bindListeners() {
        dateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Clicking date i targets the first row after all earlier sections. The position
                // comes from computeListPosition on section i - 1, so row 0 maps to position 0.
                int sectionCount = agendaAdapter.computeSectionItemCount(i);
                int jumpPosition = computeListPosition(i - 1, sectionCount, 0);
                pinnedListView.setSelection(jumpPosition);
            }
        });
    }

    /**
     * 计算list 应该跳转到的位置 递归
     *
     * @param pos          组别
     * @param prevPosition 递归前所在的位置
     */
    private int computeListPosition(int pos, int count, int prevPosition) {
        // Sums, for each section from pos down to 0, the value computeSectionItemCount gives plus
        // one. With counts 3 and 2 for sections 0 and 1, pos 1 gives (0 + 3 + 1) + 2 + 1 = 7; a
        // negative pos returns prevPosition, which is 0 from the click handler.
        if (pos >= 0) {
            int num = agendaAdapter.computeSectionItemCount(pos);
            int prevSectionNum = pos - 1;
            int prevSectionItemNum = prevSectionNum < 0 ? 0 : agendaAdapter.computeSectionItemCount(prevSectionNum);
            prevPosition = computeListPosition(prevSectionNum, prevSectionItemNum, prevPosition) + num + 1;
        }
        return prevPosition;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            conId = bundle.getString("conId");
            conSubId = bundle.getString("conSubId");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showRoomInfo(Map<String, Object> paramMap, final String paramString) {
        // Site 6 reads records nested under conference_agenda and site 9 reads flat records. Any
        // other id builds nothing and leaves the agenda as laid out.
        switch (AspectLibApp.getmVisitSiteId()) {
            case 6://有嵌套
                buildNestedAgenda(paramMap);
                break;
            case 9://单层
                buildFlatAgenda(paramMap);
                break;
            default://尚不支持 直播
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes the attachView done in initViews.
        agendaPresenter.detachView();
    }
}
