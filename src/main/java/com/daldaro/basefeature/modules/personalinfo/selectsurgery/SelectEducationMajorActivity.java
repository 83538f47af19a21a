/*
 * Picks one country, department or major from a searchable server list and returns it to the
 * caller. The "fromTag" extra chooses the mode: 1 for countries, 2 for departments, anything else
 * for majors. The title, hint, URL, request field, MaterialTypes cache slot, empty layout and
 * result extras all branch on that mode. initData shows the mode's cached full list when it has
 * one and otherwise calls loadData, and typing reloads through the same loadData with the new
 * keyword. Tapping a row returns its fields and finishes the screen.
 */
package com.daldaro.basefeature.modules.personalinfo.selectsurgery;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.c.ApiUrl;
import com.daldaro.basefeature.common.c.RequestParams;
import com.daldaro.basefeature.common.registry.MaterialTypes;
import com.daldaro.basefeature.common.utils.MapUtil;
import com.daldaro.basefeature.common.utils.ToastUtil;
import com.daldaro.basefeature.common.widget.loadandretry.LoadingAndRetryAdapter;
import com.daldaro.basefeature.common.widget.loadandretry.LoadingAndRetryManager;
import com.daldaro.basefeature.modules.personalinfo.PersonalInfoRepository;
import com.daldaro.commlibrary.StringUtil;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.refreshandload.loadmore.RecyclerViewFinal;
import com.daldaro.refreshandload.loadmore.listener.OnItemClickListener;
import com.daldaro.refreshandload.refresh.PtrFrameLayout;
import com.daldaro.refreshandload.refresh.PtrHandler;
import com.daldaro.refreshandload.refresh.widget.PullToRefFrameLayout;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 选择国家、科室或专业
 */
public class SelectEducationMajorActivity extends BaseActivity implements OnItemClickListener {

    private EditText searchEdit;
    private PullToRefFrameLayout refreshLayout;
    private RecyclerViewFinal recyclerView;
    private MapAdapter adapter;
    private PersonalInfoRepository presenter;
    /**
     * Last search text. Retries reuse it, and loadData uses its keyword argument to decide whether
     * a result may be cached as the full list.
     */
    private String keyword = "";
    private ImageView clearButton;
    private Subscription searchSubscription;
    private int fromTag;
    //选择专业默认访问该地址
    private String requestUrl = "comm/data/major/v2/getMapList";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_address_base;
    }

    @Override
    protected void initViews() {
        if (getIntent() != null){
            // Without the extra, fromTag is 0, which selects major mode.
            fromTag = getIntent().getIntExtra("fromTag",0);
        }
        searchEdit = (EditText) findViewById(R.id.et_search);
        // textChanges emits the current text on subscription. skip(1) drops the first debounced
        // value, which is normally that initial text, so opening the screen does not start a
        // second load next to initData's.
        searchSubscription = RxTextView.textChanges(searchEdit).debounce(500L, TimeUnit.MILLISECONDS)
                .skip(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence onSearchTextChanged) {
                        // The latest text is kept so retries and the cache check in loadData use
                        // it. Empty text loads the full list again.
                        keyword = onSearchTextChanged.toString();
                        // Every search asks for results 0 to 1000 and replaces the shown list.
                        loadData(keyword, "0", "1000");
                    }
                });
        clearButton = (ImageView) findViewById(R.id.iv_clear_text);
        clearButton = (ImageView) findViewById(R.id.iv_clear_text);
        refreshLayout = (PullToRefFrameLayout) findViewById(R.id.pull_ref_select_hospital);
        recyclerView = (RecyclerViewFinal) findViewById(R.id.rvf_select_hospital_list);
        clearButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                searchEdit.getText().clear();
            }
        });
        // 根据入口不同设置标题、提示和请求地址
        if (fromTag == 1){
            updateTitle("选择国家");
            searchEdit.setHint("请输入国家名称");
            requestUrl = ApiUrl.regionListUrl;
        }else if(fromTag == 2){
            updateTitle("选择科室");
            searchEdit.setHint("请输入科室名称");
            requestUrl = "comm/data/department/v2/getMapList";
        }else {
            updateTitle("选择专业");
            searchEdit.setHint("请输入专业名称");
        }
        recyclerView.setHasFixedSize(true);
        presenter = new PersonalInfoRepository();
    }

    @Override
    protected void initData() {
        adapter = new MapAdapter(this, R.layout.item_select_hospital_list_base , fromTag);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setHasLoadMore(false);
        recyclerView.setOnItemClickListener(this);

        // A non-empty cached list for the mode is shown without a request. Otherwise the list is
        // loaded with the initial keyword.
        if(fromTag == 1){
            if (MaterialTypes.eighthList != null && MaterialTypes.eighthList.size() != 0){
                adapter.setData(MaterialTypes.eighthList);
            }else {
                loadData(keyword, "0", "1000");
            }
        }else if (fromTag == 2){
            if (MaterialTypes.sixthList != null && MaterialTypes.sixthList.size() != 0){
                adapter.setData(MaterialTypes.sixthList);
            }else {
                loadData(keyword, "0", "1000");
            }
        }else {
            if (MaterialTypes.thirdList != null && MaterialTypes.thirdList.size() != 0){
                adapter.setData(MaterialTypes.thirdList);
            }else {
                loadData(keyword, "0", "1000");
            }
        }
        setupLoadRetry();
        setupRefresh();
    }

    protected LoadingAndRetryManager loadRetryHelper;

    private void setupLoadRetry() {
        // Wraps the refresh layout so it can switch between content, empty and retry views. In
        // every mode, the retry view reloads with the current keyword.
        loadRetryHelper = LoadingAndRetryManager.wrap(refreshLayout, new LoadingAndRetryAdapter() {
            @Override
            public void onRetry(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fromTag == 1){
                            loadData(keyword, "0", "1000");
                        }else if (fromTag == 2){
                            loadData(keyword, "0", "1000");
                        }else {
                            loadData(keyword, "0", "1000");
                        }
                    }
                });
            }

            @Override
            public int getEmptyLayoutId() {
                if (fromTag == 1){
                    return R.layout.empty_select_country_base;
                }else if (fromTag == 2){
                    return 0;
                }else {
                    return R.layout.empty_select_school_major_base;
                }
            }
        });
    }

    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // checkCanDoRefresh returns false and onRefreshBegin is empty, so this layout only
                // serves as the container that setupLoadRetry wraps.
                return false;
            }
        });
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
        Intent intent = new Intent();
        // When the adapter is empty, map stays null and is passed to MapUtil as it is.
        HashMap map = null;
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            map = (HashMap) adapter.getData().get(position);
        }
        // Countries return name and id, departments return only the name, and majors return title
        // and id.
        if (fromTag == 1){
            intent.putExtra("countryName", MapUtil.getStringValue(map, "regionName"));
            intent.putExtra("countryId", MapUtil.getStringValue(map, "id"));
        }else {
            if (fromTag == 2){
                intent.putExtra("departmentName", MapUtil.getStringValue(map, "departmentName"));
            }else {
                intent.putExtra("majorTitle", MapUtil.getStringValue(map, "majorTitle"));
                intent.putExtra("majorId", MapUtil.getStringValue(map, "id"));
            }
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    public void loadData(final String keyword, String firstResult, String maxResult) {
        Map<String, Object> params = RequestParams.buildCommonParams();
        // The keyword goes under the field name for the mode, and countries also send treeLevel
        // "1".
        if (fromTag == 1){
            params.put("regionName", keyword);
            params.put("treeLevel", "1");
        }else {
            if (fromTag == 2){
                params.put("departmentName", keyword);
            }else {
                params.put("majorTitle", keyword);
            }
        }
        params.put("firstResult", firstResult);
        params.put("maxResult", maxResult);
        // initViews set requestUrl for the mode. onComplete shows the loading dialog, and
        // onFailure and onSuccess dismiss it.
        presenter.postRaw(requestUrl, params, new PersonalInfoRepository.StringCallback() {
            @Override
            public void onFailure() {
                ToastUtil.showToast(R.string.internet_error);
                loadRetryHelper.showEmpty();
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(String json) {
                dismissLoadingDialog();
                BaseResponseObject commonResponseObject = RequestParams.parseResponse(json);
                // A false response status and an empty data_list both show the empty view. An
                // empty list also clears the adapter, so old rows disappear.
                if (commonResponseObject.getResponseStatus()) {
                    loadRetryHelper.showContent();
                    List dataList = (List) commonResponseObject.getResponseData().get("data_list");
                    if (dataList == null || dataList.size() == 0){
                        adapter.setData(new ArrayList());
                        loadRetryHelper.showEmpty();
                    }else {
                        // Only results for a keyword that StringUtil.isValid rejects are cached,
                        // so what initData reuses from MaterialTypes comes from an unfiltered load
                        // here.
                        if (!StringUtil.isValid(keyword)) {
                            if (fromTag == 1){
                                MaterialTypes.eighthList = dataList;
                            }else {
                                if (fromTag == 2){
                                    MaterialTypes.sixthList = dataList;
                                }else {
                                    MaterialTypes.thirdList = dataList;
                                }
                            }
                        }
                        adapter.setData(dataList);
                    }
                } else {
                    loadRetryHelper.showEmpty();
                }
            }

            @Override
            public void onComplete() {
                showLoadingDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops debounced text events from calling loadData after the screen is
        // gone.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
