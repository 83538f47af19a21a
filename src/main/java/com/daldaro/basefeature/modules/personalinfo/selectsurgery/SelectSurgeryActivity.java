/*
 * Lets the user pick operations grouped under specialties and saves the choice under the current
 * user's id. initViews reads the earlier saved surgeries from the intent and wires the list.
 * initData then starts a chain: the specialty request, on success, builds a comma-joined id string
 * and requests the operation groups for those ids, and attachRightLists gives each specialty its
 * matching groups and pre-marks saved operations. Selection lives on shared entity objects, which
 * the nested adapters change on tap and the click listener recounts to toggle the save button. A
 * forward tap while enabled submits and returns the chosen names.
 */
package com.daldaro.basefeature.modules.personalinfo.selectsurgery;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.colors.ThemeColors;
import com.daldaro.basefeature.common.c.RequestParams;
import com.daldaro.basefeature.common.utils.JsonUtil;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.utils.ToastUtil;
import com.daldaro.basefeature.common.widget.loadandretry.LoadingAndRetryAdapter;
import com.daldaro.basefeature.common.widget.loadandretry.LoadingAndRetryManager;
import com.daldaro.basefeature.modules.entity.CustomerInfoEntity;
import com.daldaro.basefeature.modules.entity.SurgeryLeftEntity;
import com.daldaro.basefeature.modules.entity.SurgeryTwoEntity;
import com.daldaro.basefeature.modules.personalinfo.PersonalInfoRepository;
import com.daldaro.refreshandload.loadmore.RecyclerViewFinal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectSurgeryActivity extends BaseActivity {

    private RecyclerViewFinal recyclerView;
    private SurgeryLeftAdapter leftAdapter;
    protected LoadingAndRetryManager loadAndRetryHelper;
    private LinearLayout rootLayout;
    /**
     * Specialties from the first request; each element gets its operation groups through
     * setSurgeryList in attachRightLists, and submitSelection walks it to build the request.
     */
    private ArrayList<SurgeryLeftEntity.DataListBean> leftList;
    /**
     * Refreshed from the left adapter on each child tap; it holds every group from the second
     * request, the same objects that were placed into each specialty's list.
     */
    private List<SurgeryTwoEntity.DataListBean> rightList;
    /**
     * Surgeries saved earlier, read from the "surgeryList" parcelable extra; used to pre-mark
     * operations and, on submit, to find saved specialties that are no longer chosen.
     */
    private ArrayList<CustomerInfoEntity.DataListBean.SurgeryBean> selectedSurgeries = new ArrayList<>();
    /**
     * Mirrors the last state given to updateSaveButton; onForward submits only while it is true.
     */
    private boolean saveEnabled;
    /**
     * Comma-joined specialty ids such as "3,7", sent as specialtyIdList when loading operations;
     * null until getSpecialtyIds finds at least one specialty.
     */
    private String specialtyIds;
    private PersonalInfoRepository dataModel;
    /**
     * 自定义空布局，返回 0 时使用默认空布局
     */
    private int getEmptyLayoutId() {
        return 0;
    }

    /*向左边list数据装载右边的数据*/
    private void attachRightLists(ArrayList<SurgeryTwoEntity.DataListBean> dataLists) {
        // For each specialty, collects the groups whose majorId equals its specialtyId. The group
        // objects are shared with dataLists, so a selection made through either list is seen
        // through both.
        for (SurgeryLeftEntity.DataListBean listBean : leftList) {
            ArrayList<SurgeryTwoEntity.DataListBean> surgerytwolist = new ArrayList<>();
            for (SurgeryTwoEntity.DataListBean majorDetailBean : dataLists) {
                if (listBean.getSpecialtyId().equals(majorDetailBean.getMajorId())) {
                    surgerytwolist.add(majorDetailBean);
                }
                /*设置数据是否选中的状态*/
                if (selectedSurgeries != null && selectedSurgeries.size() > 0) {
                    for (CustomerInfoEntity.DataListBean.SurgeryBean surgeryBean : selectedSurgeries) {
                        if (surgeryBean.getSpecialtyId().equals(majorDetailBean.getMajorId())) {
                            majorDetailBean.setMajorKey(surgeryBean.getId());
                            listBean.setId(surgeryBean.getId());
                        }
                        for (final SurgeryTwoEntity.ThreeEntity threeEntity : majorDetailBean.getChildren()) {
                            if (majorDetailBean.getMajorId().equals(surgeryBean.getSpecialtyId()) && surgeryBean.getOperationIdList().contains(threeEntity.getOperationId())) {
                                threeEntity.setSelected(true);
                                threeEntity.setId(surgeryBean.getId());
                                threeEntity.setMajorId(listBean.getSpecialtyId());
                            }
                        }
                    }
                }
            }
            listBean.setSurgeryList(surgerytwolist);
        }
        // Hands over the full list so onChildClick can count selections across all specialties;
        // the adapter rebinds and the nested lists show the groups just attached.
        leftAdapter.setRightGroups(dataLists);
        // Runs after pre-marking, so a saved selection enables the save button as soon as the
        // groups arrive.
        refreshSaveState();
        // The only call that shows the content view in this class, so it appears only after both
        // requests succeed.
        loadAndRetryHelper.showContent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_auth_surgery_base;
    }

    /**
     * 刷新保存按钮的状态
     */
    private void updateSaveButton(final boolean isEnabled) {
        // Four site variants: two switch between an active and a default save icon, two show the
        // save text in the theme color or a grey; SiteUtil decides which one runs.
        SiteUtil.runForSite(new SiteUtil.SiteRunner<Void>() {
            @Override
            public Void forSite6() {
                if (isEnabled) {
                    setRightButton(R.drawable.save_act_allin, "");
                } else {
                    setRightButton(R.drawable.save_default_comm, "");
                }
                return null;
            }

            @Override
            public Void forSite9() {
                if (isEnabled) {
                    setRightButton(R.drawable.save_act_ralrador, "");
                } else {
                    setRightButton(R.drawable.save_default_comm, "");
                }
                return null;
            }

            @Override
            public Void forSite15() {
                if (isEnabled) {
                    setRightTextVisible(R.string.save, ThemeColors.getDefaultTextColor(), true);
                } else {
                    setRightTextVisible(R.string.save, R.color.color_CCCCCC, true);
                }
                return null;
            }

            @Override
            public Void forSite19() {
                if (isEnabled) {
                    setRightTextVisible(R.string.save, ThemeColors.getDefaultTextColor(), true);
                } else {
                    setRightTextVisible(R.string.save, R.color.color_CCCCCC, true);
                }
                return null;
            }
        });
        // Recorded after the button is redrawn; onForward reads this flag rather than the view.
        saveEnabled = isEnabled;
    }

    /**
     * 刷新保存按钮的状态
     */
    private void refreshSaveState() {
        // Enabled only when at least one loaded real operation is selected, so it stays disabled
        // until the operations have been attached.
        boolean anySelected = false;
        if (leftList != null) {
            for (SurgeryLeftEntity.DataListBean listBean : leftList) {
                if (listBean.getSurgeryList() == null) {
                    continue;
                }
                for (SurgeryTwoEntity.DataListBean group : listBean.getSurgeryList()) {
                    for (SurgeryTwoEntity.ThreeEntity threeEntity : group.getChildren()) {
                        // The synthetic "all" row is skipped by name, so only real operations
                        // count.
                        if (threeEntity.isSelected() && !threeEntity.getOperationName().equals(getString(R.string.all_base_feature))) {
                            anySelected = true;
                        }
                    }
                }
            }
        }
        updateSaveButton(anySelected);
    }

    /*请求左边列表数据*/
    private void loadLeftList() {
        Map<String, Object> map = RequestParams.buildCommonParams();
        // Requests a single page of 20 specialties with isValid set to 1; pageIndex is never
        // changed in this class, so no further page is asked for.
        map.put("isValid", "1");
        map.put("pageSize", 20);
        map.put("pageIndex", pageIndex);
        dataModel.loadSurgeryLeftList(map, new PersonalInfoRepository.SurgeryLeftListCallback() {

            @Override
            public void onComplete() {
                // The loading layout is shown from this callback; content replaces it only in
                // attachRightLists.
                loadAndRetryHelper.showLoading();
            }

            @Override
            public void onFailure(int code) {
                if (code == 0) {
                    loadAndRetryHelper.showErrorMessage("--- 暂无数据 ---");
                } else {
                    loadAndRetryHelper.showEmpty();
                }
            }

            @Override
            public void onSuccess(ArrayList<SurgeryLeftEntity.DataListBean> dataList) {
                leftList = dataList;
                // Must follow the assignment to leftList, from which the id string is built, and
                // precede loadRightList, which sends that string.
                getSpecialtyIds();
                leftAdapter.setData(leftList);
                loadRightList();
            }
        });
    }

    /**
     * Joins every specialty id with commas and drops the last one: ids 3 and 7 give "3,7," and
     * then "3,7". With an empty list the builder stays empty and specialtyIds keeps its previous
     * value.
     */
    private void getSpecialtyIds() {
        StringBuilder builder = new StringBuilder();
        for (SurgeryLeftEntity.DataListBean dataListBean : leftList) {
            builder.append(dataListBean.getSpecialtyId()).append(",");
        }
        if (builder.toString().length() > 0) {
            this.specialtyIds = builder.toString().substring(0,
                    builder.toString().length() - 1);
        }
    }

    @Override
    protected void initViews() {
        recyclerView = findViewById(R.id.rv_surgery);
        rootLayout = findViewById(R.id.ll_root_view);
        dataModel = new PersonalInfoRepository();
        updateTitle(R.string.case_detail_select_surgery_base_feature);
        // Draws the disabled button before any data has arrived.
        updateSaveButton(false);
        /*列表初始化展示数据*/
        selectedSurgeries = getIntent().getParcelableArrayListExtra("surgeryList");
        // A missing extra becomes an empty list, so the later loops over saved surgeries always
        // have a list to walk.
        if (selectedSurgeries == null) {
            selectedSurgeries = new ArrayList<>();
        }
        refreshSaveState();

        loadAndRetryHelper = LoadingAndRetryManager.wrap(rootLayout,
                new LoadingAndRetryAdapter() {
                    @Override
                    public int getLoadingLayoutId() {
                        // getEmptyLayoutId returns 0 here, so the shared base_empty layout serves
                        // as the loading layout.
                        int loadingLayoutId = getEmptyLayoutId();
                        return loadingLayoutId == 0 ? R.layout.base_empty : loadingLayoutId;
                    }

                    @Override
                    public void onRetry(View view) {
                        // A tap on the retry view restarts the whole chain from the specialty
                        // request, which in turn reloads the operations.
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadLeftList();
                            }
                        });
                    }
                });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        leftAdapter = new SurgeryLeftAdapter(this, R.layout.item_select_surgery_base);
        recyclerView.setAdapter(leftAdapter);

        // Called from any nested operation list after the tapped row's selection changes but
        // before that group's "all" row is reconciled; the count skips "all" rows, so that order
        // does not change the result.
        leftAdapter.setChildClickListener(new SurgeryLeftAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(View v, int position) {
                // The full group list shares its objects with every specialty's list, so this
                // count covers all specialties and the position argument goes unused.
                rightList = leftAdapter.getRightGroups();
                int i = 0;
                for (SurgeryTwoEntity.DataListBean dataListBean : rightList) {
                    List<SurgeryTwoEntity.ThreeEntity> list = dataListBean.getChildren();
                    for (SurgeryTwoEntity.ThreeEntity threeEntity : list) {
                        if (threeEntity.isSelected() == true &&
                                !threeEntity.getOperationName().equals(getString(R.string.all_base_feature))) {
                            i = i + 1;
                        }
                    }
                }
                if (i == 0) {
                    updateSaveButton(false);
                } else {
                    updateSaveButton(true);
                }
            }
        });
    }

    @Override
    protected void initData() {
        loadLeftList();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onBackward(View backwardView) {
        super.onBackward(backwardView);
    }

    @Override
    protected void onDestroy() {
        dataModel.clear();
        super.onDestroy();
    }

    @Override
    public void onForward(View forwardView) {
        // A tap while disabled does nothing and shows no message.
        if (saveEnabled)
            submitSelection();
    }

    /*将选择的信息提交到服务器*/
    private void submitSelection() {
        Map<String, Object> map = RequestParams.buildCommonParams();
        final List specialtyList = new ArrayList<>();
        final StringBuffer allOperationNames = new StringBuffer();
        StringBuffer delSpecialtyIds = new StringBuffer();
        StringBuffer allSpecialtyIds = new StringBuffer();
        StringBuffer delOperationIdList = new StringBuffer();

        // Builds one entry per specialty that has at least one selected real operation:
        // specialtyId, id, and comma-joined operation ids and names. For example operations 11 "A"
        // and 12 "B" under specialty 5 give operationIdList "11,12" and operationNameList "A,B".
        for (int i = 0; i < leftList.size(); i++) {
            delOperationIdList = new StringBuffer();
            Map specialtyId = new HashMap();
            StringBuffer operationIds = new StringBuffer();
            StringBuffer operationNames = new StringBuffer();
            List<SurgeryTwoEntity.DataListBean> surgeryList = leftList.get(i).getSurgeryList();
            specialtyId.put("specialtyId", leftList.get(i).getSpecialtyId());
            for (SurgeryTwoEntity.DataListBean dataListBean : surgeryList) {
                List<SurgeryTwoEntity.ThreeEntity> list = dataListBean.getChildren();
                for (SurgeryTwoEntity.ThreeEntity threeEntity : list) {
                    if (threeEntity.isSelected() == true && !threeEntity.getOperationName().equals(this.getString(R.string.all_base_feature))) {
                        operationIds.append(threeEntity.getOperationId() + ",");
                        operationNames.append(threeEntity.getOperationName() + ",");
                        allOperationNames.append(threeEntity.getOperationName() + ",");
                        // Only the majorKey of the first group holding a selected operation
                        // becomes the entry's id.
                        if (!specialtyId.containsKey("id")) {
                            specialtyId.put("id", dataListBean.getMajorKey());
                        }
                    }
                }
            }
            if (operationIds.length() > 0) {
                specialtyId.put("operationIdList", operationIds.toString().substring(0, operationIds.length() - 1));
                specialtyId.put("operationNameList", operationNames.toString().substring(0, operationNames.length() - 1));
                specialtyList.add(specialtyId);
                // The trailing comma stays so the match below can wrap every id in commas.
                allSpecialtyIds.append(leftList.get(i).getSpecialtyId() + ",");
            }
        }
        /*如果取消了选择*/
        if (allSpecialtyIds.length() > 0 && selectedSurgeries != null) {
            for (CustomerInfoEntity.DataListBean.SurgeryBean surgeryBean : selectedSurgeries) {
                // Wrapping both sides in commas matches whole ids only: ",5,17," does not contain
                // ",7,", so a saved specialty 7 is listed for deletion and is never confused with
                // 17. The saved surgery's own id, not its specialty id, is what gets listed.
                if (!("," + allSpecialtyIds.toString()).contains("," + surgeryBean.getSpecialtyId() + ",")) {
                    delSpecialtyIds.append(surgeryBean.getId() + ",");
                }
            }
        }
        if (delSpecialtyIds.length() > 0) {
            map.put("delSpecialtyIdList", delSpecialtyIds.substring(0, delSpecialtyIds.length() - 1));
        }
        // The per-specialty maps go out as one JSON string, sent with the current user's id as
        // customerId.
        map.put("specialtyList", JsonUtil.toJson(specialtyList));
        AbstractUserControl abstractUserControl = new AbstractUserControl();
        map.put("customerId", abstractUserControl.getUserId());
        dataModel.updateBaseInfo(map, new PersonalInfoRepository.UpdateBaseInfoCallback() {
            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                Intent intent = new Intent();
                // Gives the caller every chosen operation name across specialties, comma-joined,
                // as the CONTENT extra.
                intent.putExtra("CONTENT", allOperationNames.substring(0, allOperationNames.length() - 1));
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(int errorType) {
                dismissLoadingDialog();
                ToastUtil.show(R.string.no_network_base_feature);
            }

            @Override
            public void onComplete() {
                // The loading dialog is shown from this callback and dismissed on either success
                // or failure.
                showLoadingDialog();
            }
        });
    }

    /*加载右边列表的信息*/
    public void loadRightList() {
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("specialtyIdList", specialtyIds);
        params.put("isValid", "1");
        // Asks for up to 10000 groups in one page so the groups for all listed specialties come
        // back together.
        params.put("pageSize", 10000);
        params.put("pageIndex", pageIndex);
        dataModel.loadSurgeryTwoList("comm/data/specialty/operation/v1/getMapList", params, new PersonalInfoRepository.SurgeryTwoListCallback() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(int code) {
                // Same failure handling as the specialty request.
                if (code == 0) {
                    loadAndRetryHelper.showErrorMessage("--- 暂无数据 ---");
                } else {
                    loadAndRetryHelper.showEmpty();
                }
            }

            @Override
            public void onSuccess(ArrayList<SurgeryTwoEntity.DataListBean> dataList) {
                attachRightLists(dataList);
            }
        });
    }
}
