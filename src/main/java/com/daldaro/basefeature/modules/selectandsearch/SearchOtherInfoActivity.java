/*
 * Searches hospitals, regions, schools or training bases; the "fromTag" extra chooses the API
 * path, the result keys and the add-link wording. Typing in the search box is debounced by one
 * second and then calls loadData. loadData posts the query with paging parameters and gathers each
 * page into resultList, which the adapter shows. Tapping a row returns that row's id and name to
 * the caller. When nothing matches, the empty view offers an add link that opens
 * AddOtherInfoActivity and relays its typed name back under the key a row tap would use. initData
 * relies on the views found in initViews, and the search subscription is cancelled in onDestroy.
 */
package com.daldaro.basefeature.modules.selectandsearch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.colors.ThemeColors;
import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.c.ApiUrl;
import com.daldaro.basefeature.common.c.RequestParams;
import com.daldaro.basefeature.common.utils.CommonUtil;
import com.daldaro.basefeature.common.utils.MapUtil;
import com.daldaro.basefeature.common.utils.ToastUtil;
import com.daldaro.basefeature.common.widget.loadandretry.LoadingAndRetryAdapter;
import com.daldaro.basefeature.common.widget.loadandretry.LoadingAndRetryManager;
import com.daldaro.basefeature.modules.personalinfo.PersonalInfoRepository;
import com.daldaro.basefeature.modules.selectandsearch.adapter.SearchTypeAdapter;
import com.daldaro.commlibrary.StringUtil;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.commlibrary.log.Logger;
import com.daldaro.commlibrary.util.ClickGuard;
import com.daldaro.refreshandload.loadmore.listener.OnItemClickListener;
import com.daldaro.refreshandload.loadmore.OnLoadMoreListener;
import com.daldaro.refreshandload.loadmore.RecyclerViewFinal;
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
 * 医院、学校、地点、培训基地查询页
 */
public class SearchOtherInfoActivity extends BaseActivity implements OnItemClickListener {

    RecyclerViewFinal recyclerView;
    EditText searchEditText;
    ImageView clearButton;
    PullToRefFrameLayout refreshLayout;
    TextView cancelText;
    /**
     * 1-based page to request next; reset to 1 for a new query or refresh and incremented after
     * each successful response.
     */
    private int searchPageIndex = 1;
    /**
     * Rows asked for per request; a returned page at least this large turns load-more on.
     */
    private int searchPageSize = 20;
    /**
     * Rows gathered across pages; the adapter is given this same list, and onItemClick indexes it
     * by adapter position.
     */
    private List<HashMap> resultList = new ArrayList<>();
    /**
     * Raw "data_list" of the most recent successful response.
     */
    private List<HashMap> pageData = new ArrayList<>();
    protected LoadingAndRetryManager loadingManager;
    private boolean isRefreshing = false;
    /**
     * Trimmed text from the last debounced event; null until the first event. Read by loadData,
     * the add-link text and openAddPage.
     */
    private String searchText;
    private PersonalInfoRepository requestModel;
    private String fromTag;
    /**
     * Sent to the API only when the query is empty.
     */
    private String cityId;
    private SearchTypeAdapter adapter;
    /**
     * Stays null if fromTag matches none of the cases in initData.
     */
    private String apiPath;
    /**
     * Add link inside the empty view; null until onEmptyViewShown runs, which is why the search
     * callback checks it before use.
     */
    private TextView addText;
    private Subscription searchSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_hospital_base;
    }

    @Override
    protected void initViews() {
        requestModel = new PersonalInfoRepository();
        recyclerView = (RecyclerViewFinal) findViewById(R.id.rvf_search_hospital);
        searchEditText = (EditText) findViewById(R.id.et_search);
        clearButton = (ImageView) findViewById(R.id.iv_clear_text);
        refreshLayout = (PullToRefFrameLayout) findViewById(R.id.pull_ref_lay);

        cancelText = (TextView) findViewById(R.id.tv_cancel);
        cancelText.setTextColor(CommonUtil.getColor(this, ThemeColors.getDefaultTextColor()));
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromTag = bundle.getString("fromTag");
            cityId = bundle.getString("cityId");
            if (MapUtil.isNotEmpty(fromTag)) {
                // Hospital search also caps input at 100 characters; the other tags keep the
                // layout's limits.
                switch (fromTag) {
                    case "SelectHospital":
                         apiPath = ApiUrl.HOSPITAL_LIST;
                        searchEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                        break;
                    case "SelectAddress":
                        apiPath = ApiUrl.REGION_LIST;
                        break;
                    case "SelectSchool":
                        apiPath = ApiUrl.SCHOOL_LIST;
                        break;
                    case "SelectYidingAddress":
                        apiPath =  "comm/data/base/v1/getMapList";
                        break;
                }
            }
        }
        // The adapter gets fromTag as well as the shared resultList.
        adapter = new SearchTypeAdapter(this, R.layout.item_select_hospital_list_base, resultList, fromTag);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter also serves as the divider's margin provider.
        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this).marginProvider(adapter).build());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // Load-more stays off until a full page arrives in loadData.
        recyclerView.setHasLoadMore(false);
        recyclerView.setOnItemClickListener(this);

        // The debounced callback uses loadingManager, which setupEmptyView creates right after
        // this. Events arrive on the main thread at least one second later, after this method has
        // returned.
        bindSearchListeners();
        setupEmptyView();
        setupPullListeners();
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    /**
     * 绑定搜索事件
     */
    private void bindSearchListeners() {
        // skip(1) drops the current-text value that RxTextView emits on subscribe. debounce
        // delivers only the last text after typing pauses for 1000 ms. observeOn moves delivery to
        // the main thread so views can be updated.
        searchSubscription = RxTextView.textChanges(searchEditText).skip(1).debounce(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.
                mainThread()).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                searchText = charSequence.toString().trim();
                // A non-empty query restarts at page 1 and reloads; otherwise the list is cleared
                // and reloaded with no query, which makes loadData send cityId instead of
                // schoolName.
                if (StringUtil.isValid(searchText)) {
                    searchPageIndex = 1;
                    loadData();
                    // 更新“添加”按钮的文字，超过10个字时截断并加省略号
                    switch (fromTag) {
                        case "SelectHospital":
                            // Applies the same 100-character cap that initData sets for hospital
                            // search.
                            searchEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                            if (addText != null) {
                                // Example: a 12-character query shows its first 10 characters plus
                                // "...", while a query of exactly 10 characters is shown in full.
                                if (searchText.length() > 10) {
                                    String shortText = searchText.substring(0, 10) + "...";
                                    addText.setText("将“" + shortText + "”添加为我的医院");
                                } else {
                                    addText.setText("将“" + searchText + "”添加为我的医院");
                                }
                            }
                            break;
                        case "SelectSchool":
                            if (addText != null) {
                                if (searchText.length() > 10) {
                                    String shortText = searchText.substring(0, 10) + "...";
                                    addText.setText("将“" + shortText + "”添加为我的就读学校");
                                } else {
                                    addText.setText("将“" + searchText + "”添加为我的就读学校");
                                }
                            }
                            break;
                        case "SelectYidingAddress":
                            if (addText != null) {
                                if (searchText.length() > 10) {
                                    String shortText = searchText.substring(0, 10) + "...";
                                    addText.setText("将“" + shortText + "”添加为我的培训基地");
                                } else {
                                    addText.setText("将“" + searchText + "”添加为我的培训基地");
                                }
                            }
                            break;
                        case "SelectAddress":
                            if (addText != null) {
                                if (searchText.length() > 10) {
                                    String shortText = searchText.substring(0, 10) + "...";
                                    addText.setText("将“" + shortText + "”添加为所在地区");
                                } else {
                                    addText.setText("将“" + searchText + "”添加为所在地区");
                                }
                            }
                            break;
                    }
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    resultList.clear();
                    searchPageIndex = 1;
                    loadData();
                    // The content view is shown at once, without waiting for the reload's
                    // response.
                    loadingManager.showContent();
                    clearButton.setVisibility(View.GONE);
                }
            }
        });

        //点击了取消
        cancelText.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                goBack();
            }
        });

        //清空了搜索框
        clearButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                clearSearchText();
            }
        });
    }

    private void setupEmptyView() {
        // Wraps refreshLayout so loadingManager can swap it with loading, empty or retry layouts.
        loadingManager = LoadingAndRetryManager.wrap(refreshLayout, new LoadingAndRetryAdapter() {
            @Override
            public int getLoadingLayoutId() {
                return R.layout.loading_personal_center;
            }

            @Override
            public void onEmptyViewShown(View customView) {
                // The add link is looked up again each time the empty view is shown, and its click
                // listener is set again.
                addText = (TextView) customView.findViewById(R.id.tv_add);
                addText.setTextColor(CommonUtil.getColor(SearchOtherInfoActivity.this, ThemeColors.getDefaultTextColor()));
                if (addText != null) {
                    addText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openAddPage();
                        }
                    });
                }
            }

            @Override
            public int getEmptyLayoutId() {
                return R.layout.empty_search_other_info_base;
            }

            @Override
            public void onRetry(View customView) {
                // Tapping the retry view reloads with the current query and page index.
                customView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }
        });
    }

    private void setupPullListeners() {
        //加载更多
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isRefreshing = false;
                loadData();
            }
        });

        //刷新
        refreshLayout.setOnRefreshListener(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout sender, View content, View header) {
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout sender) {
                // A refresh restarts at page 1 with an emptied list before reloading.
                isRefreshing = true;
                searchPageIndex = 1;
                resultList.clear();
                loadData();
            }

        });
    }

    /**
     * 联网加载数据
     */
    protected void loadData() {
        // When ClickGuard.isAvailable() returns false, the empty view is shown and no request is
        // sent.
        if (!ClickGuard.isAvailable()) {
            loadingManager.showEmpty();
            return;
        }
        Map<String, Object> parameters = RequestParams.buildCommonParams();
        // The query goes out under both hospitalName and regionName whatever fromTag is;
        // schoolName is added only for a non-empty query, and cityId only for an empty one.
        parameters.put("hospitalName", searchText);
        parameters.put("regionName", searchText);
        if (!TextUtils.isEmpty(searchText)) {
            parameters.put("schoolName", searchText);
        } else {
            parameters.put("cityId", cityId);
        }
        parameters.put("pageIndex", searchPageIndex);
        parameters.put("pageSize", searchPageSize);
        RequestParams.addPaging(parameters);
        // fromTag is passed along with apiPath and the parameters; failures show the empty view.
        requestModel.postWithBaseUrl(fromTag, apiPath, parameters, new PersonalInfoRepository.StringCallback() {
            @Override
            public void onFailure() {
                loadingManager.showEmpty();
            }

            @Override
            public void onSuccess(String responseString) {
                Logger.debug("SearchOtherInfoActivity", "--------------->responseString" + responseString);
                BaseResponseObject baseResponseObject = RequestParams.parseResponse(responseString);
                // When the response status is false, only a toast is shown and resultList is left
                // unchanged.
                if (baseResponseObject.getResponseStatus()) {
                    // Page 1 replaces the list and later pages append. For example, after the
                    // first success searchPageIndex goes from 1 to 2, so the next load-more asks
                    // for page 2.
                    if (searchPageIndex == 1) {
                        resultList.clear();
                    }
                    searchPageIndex++;
                    loadingManager.showContent();
                    // Unchecked cast: "data_list" is taken to be a list of maps, and it may be
                    // null.
                    pageData = (List<HashMap>) baseResponseObject.getResponseData().get("data_list");
                    if (pageData != null && pageData.size() > 0) {
                        resultList.addAll(pageData);
                        adapter.setData(resultList);
                        // A full page may have more after it: 20 rows turn load-more on, 7 rows
                        // turn it off.
                        if (pageData.size() >= searchPageSize) {
                            recyclerView.setHasLoadMore(true);
                        } else {
                            recyclerView.setHasLoadMore(false);
                        }
                    } else {
                        // A missing or empty data_list on an empty list shows the empty view. On a
                        // non-empty list it only stops load-more.
                        if (resultList.size() == 0) {
                            loadingManager.showEmpty();
                        } else {
                            recyclerView.setHasLoadMore(false);
                        }
                    }
                } else {
                    ToastUtil.show("请检查网络设置!");
                }

                // loadMoreComplete runs after both a successful and an unsuccessful response
                // status.
                if (recyclerView != null) {
                    recyclerView.loadMoreComplete();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void goBack() {
        onBackPressed();
    }

    public void clearSearchText() {
        searchEditText.getText().clear();
    }

    /**
     * Opens the add screen with the current query as its prefill; the answer comes back through
     * onActivityResult with request code 2.
     */
    public void openAddPage() {
        Bundle bundle = new Bundle();
        bundle.putString("searchKey", searchText);
        bundle.putString("fromTag", fromTag);
        navigateToForResult(AddOtherInfoActivity.class, bundle, 2);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holderItem, int position) {
        // position indexes resultList directly, so the adapter must be showing this same list.
        HashMap hashMap = resultList.get(position);
        // Only regions use treeLevel. Level 2 sends regionId as provinceId, level 3 sends regionId
        // as cityId, level 4 sends parentId as cityId, and any other level sends neither.
        String level = MapUtil.getString(hashMap, "treeLevel");
        Intent intent = new Intent();
        switch (fromTag) {
            case "SelectHospital":
                intent.putExtra("hospitalId", MapUtil.getString(hashMap, "id"));
                intent.putExtra("hospitalName", MapUtil.getString(hashMap, "hospitalName"));
                break;
            case "SelectAddress":
                intent.putExtra("regionId", MapUtil.getString(hashMap, "id"));
                intent.putExtra("regionName", MapUtil.getString(hashMap, "regionName"));
                if ("2".equals(level)) {
                    intent.putExtra("provinceId", MapUtil.getString(hashMap, "regionId"));
                } else if ("3".equals(level)) {
                    intent.putExtra("cityId", MapUtil.getString(hashMap, "regionId"));
                } else if ("4".equals(level)) {
                    intent.putExtra("cityId", MapUtil.getString(hashMap, "parentId"));
                }
                break;
            case "SelectSchool":
                intent.putExtra("schoolId", MapUtil.getString(hashMap, "id"));
                intent.putExtra("schoolName", MapUtil.getString(hashMap, "schoolName"));
                break;
            case "SelectYidingAddress":
                // Training bases use "baseId" rather than "id" for their identifier.
                intent.putExtra("baseName", MapUtil.getString(hashMap, "baseName"));
                intent.putExtra("baseId", MapUtil.getString(hashMap, "baseId"));
                break;
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Any RESULT_OK with data is treated as the add screen's answer, whatever the requestCode. Its
     * "name" is copied into the key a row tap would use for this fromTag, and the same intent is
     * passed on, so the caller gets a name with no id.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            String name = data.getStringExtra("name");
            switch (fromTag) {
                case "SelectHospital":
                    data.putExtra("hospitalName", name);
                    break;
                case "SelectAddress":
                    data.putExtra("regionName", name);
                    break;
                case "SelectSchool":
                    data.putExtra("schoolName", name);
                    break;
                case "SelectYidingAddress":
                    data.putExtra("baseName", name);
                    break;
            }
            Logger.debug("-----------name=", name);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops debounced search callbacks from reaching views after destroy.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only hospital and school searches call switchPage; the school one uses a "_p1" suffix.
        switch (fromTag) {
            case "SelectHospital":// 医院
                switchPage(this.getClass().getName());
                break;
            case "SelectSchool": // 学校
                switchPage(this.getClass().getName() + "_p1");
                break;
        }
    }
}
