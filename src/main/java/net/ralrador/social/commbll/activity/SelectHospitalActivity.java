/*
 * Lets the user pick a province and then a city, and returns the choice to the caller as the
 * extras provinceRegionId, provinceRegionName, cityRegionId and cityRegionName. Region rows come
 * from the local region database when DBConfig.REGION_SYNC_STATUS is 1, and from
 * BasicDataModel.getRegions otherwise. Both paths feed one RegionAdapter. The shared field
 * treeLevel records which list is on screen: 2 for provinces, 3 for cities, and 5 for a further
 * state that onBackPressed handles. onRegionSelected moves from provinces to cities and
 * onBackPressed moves back. An OK result from AddHospitalBrandActivity is passed straight through
 * as this screen's result.
 */
package net.ralrador.social.commbll.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.aspectlibrary.GlobalAspect;
import com.daldaro.commlibrary.CollectionUtil;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.commlibrary.log.Logger;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;
import com.daldaro.refreshandload.loadmore.OnLoadMoreListener;
import com.daldaro.refreshandload.refresh.PtrFrameLayout;
import com.daldaro.refreshandload.refresh.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.db.DBConfig;
import net.ralrador.social.comm.db.DbManager;
import net.ralrador.social.comm.db.entity.CommonRegion;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.service.InitCommonDataService;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.config.DataCache;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.comm.widget.DividerItemDecoration;
import net.ralrador.social.comm.widget.refreshlayoutandload.CustomLoadingRecyclerView;
import net.ralrador.social.comm.widget.refreshlayoutandload.PullToRefreshLayout;
import net.ralrador.social.modules.api.BasicDataModel;
import net.ralrador.social.modules.entity.base.HospitalLevel;
import net.ralrador.social.modules.entity.base.Region;
import net.ralrador.social.modules.entity.rep.DataListBase;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SelectHospitalActivity extends BaseActivity implements OnLoadMoreListener {
    /**
     * Static part for onDestroy, built once in the static initializer. onDestroy turns it into a
     * fresh join point on every call.
     */
    private static JoinPoint.StaticPart destroyJoinPoint = null;
    @BindView(R.id.mPullToRefresh)
    PullToRefreshLayout mPullToRefresh;
    @BindView(R.id.recycler_view)
    CustomLoadingRecyclerView mRecyclerView;
    @BindView(R.id.tv_select_title)
    TextView tv_select_title;
    @BindView(R.id.ll_search_footer)
    LinearLayout ll_search_footer;
    @BindView(R.id.view_span)
    View view_span;
    private RegionAdapter adapter;
    /**
     * 树状结构层级，2=省，3=市
     */
    private int treeLevel = 2;
    /**
     * 上级id，查询省时为空，查询市时为选定省的id
     */
    private String parentId = "";
    private int pageIndex = 1;
    private int pageSize = 20;
    private boolean loadFlag = false;
    private boolean firstLoadFlag = true;

    /**
     * Holds the province rows the adapter is showing, including a leading "全部" entry in publish
     * mode. Row positions from the adapter index into this list, so it must be the same list last
     * passed to adapter.setData.
     */
    private List<Region> provinceList;
    /**
     * Holds the city rows for the chosen province. The city branch of onRegionSelected indexes it
     * by row position.
     */
    private List<Region> cityList;
    private List<HashMap> tempMapList;
    private List<HashMap> tempMapList2;
    private List<HospitalLevel> hospitalLevels;
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    /**
     * Set from the intent. When true, tapping a city finishes with a result, and a city list of
     * two rows or fewer finishes at once.
     */
    private boolean isSelectedLocation = false;
    private boolean isPublish = false;//是否是发布时选地区
    /**
     * Row position of the last chosen province. Going back from level 5 uses it to reload that
     * province's cities from the database.
     */
    private int selectedIndex;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SelectHospitalActivity.java", SelectHospitalActivity.class);
        // The signature describes the protected (modifier 4) void onDestroy of this class with no
        // parameters. It is registered as a method-execution join point.
        destroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "net.ralrador.social.commbll.activity.SelectHospitalActivity", "", "", "", "void"),
                520);
    }

    @Override
    protected void readIntentExtras() {
        // getExtras() must return non-null here, otherwise this throws NullPointerException. A
        // missing key reads as false.
        isSelectedLocation = getIntent().getExtras().getBoolean("isSelectedLocation");
        isPublish = getIntent().getExtras().getBoolean("isPublish", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_hospital;
    }

    @Override
    public void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);// 创建布局管理
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasLoadMore(true);
        // The adapter is created here, before loadData calls adapter.setData on it.
        adapter = new RegionAdapter(this, R.layout.item_comm_select_hospital);
        // 下拉刷新
        mPullToRefresh.setLastUpdateTimeKey("SelectHospitalActivity");
        // checkCanDoRefresh always returns false, so a pull gesture never starts a refresh, and
        // onRefreshBegin does nothing.
        mPullToRefresh.setOnRefreshListener(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }
        });
        // 上拉加载
        mRecyclerView.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(adapter);

        // Always starts at the province level.
        treeLevel = 2;
        tv_select_title.setTypeface(AppState.fontNormal);
        provinceList = new ArrayList<>();
        cityList = new ArrayList<>();
        tempMapList2 = new ArrayList<>();
        tempMapList = new ArrayList<>();
        hospitalLevels = new ArrayList<>();
        showRegionList();
        // The title comes from an intent extra, with the home-page title as fallback. In location
        // mode the area-selected title replaces it.
        int actionBarTitleRes = getIntent().getIntExtra("selectDepartmentsTitleBrandsActionbarTitle",
                R.string.title_activity_home_page);
        if (isSelectedLocation) {
            actionBarTitleRes = R.string.area_selected;
            tv_select_title.setText(R.string.select_province);
            view_span.setVisibility(View.VISIBLE);
        }
        setTitleResource(actionBarTitleRes);
        Intent intent = new Intent(this, InitCommonDataService.class);
        startService(intent);
    }

    @Override
    public void loadData() {
        // Must stay a BasicDataModel, because loadRegions casts lifecycleComponent to it.
        lifecycleComponent = new BasicDataModel();
        // Replaces the empty list created in initViews with the cached levels.
        hospitalLevels = DataCache.hospitalLevels;
        //获取省份
        if (DBConfig.REGION_SYNC_STATUS == 1) {//从DB中获取
            Logger.log("db_", "初始化db地区");
            // Fetches up to 5000 rows in one query, then folds them into a tree. Only level-2 rows
            // end up at the top, and deeper rows hang under their parents.
            List<CommonRegion> regionRoot = DbManager.getCommonRegionService().findList("100000", "", "", 1, 5000);
            provinceList = buildRegionTree(regionRoot, 2);
            // If the database yields no provinces, the list stays empty. The code does not fall
            // back to the service.
            if (!CollectionUtil.isEmpty(provinceList)) {
                if (isPublish) {
                    provinceList = prependAllOption(provinceList, "2");
                }
                adapter.setData(provinceList);
                // The whole list is already shown, so load-more is switched off.
                mRecyclerView.setHasLoadMore(false);
            }
        } else {//从服务获取
            Logger.log("db_", "加载服务地区");
            loadRegions();
        }
    }

    private void showRegionList() {
        if (ll_search_footer.getVisibility() == View.VISIBLE) {
            ll_search_footer.setVisibility(View.GONE);
        }
        if (mPullToRefresh.getVisibility() == View.GONE) {
            mPullToRefresh.setVisibility(View.VISIBLE);
        }
    }

    //获取地区
    private void loadRegions() {
        // Asks for up to 1000 valid regions at the current treeLevel under the current parentId.
        // parentId is "" for provinces and the chosen province id for cities.
        Map params = RequestParams.fillCommonParams(null);
        params.put("firstResult", 0);
        params.put("maxResult", 1000);
        params.put("parentId", parentId);
        params.put("isValid", 1);
        params.put("treeLevel", treeLevel);
        ((BasicDataModel) lifecycleComponent).getRegions(params, new CallBack<BaseResponse<DataListBase<Region>>>() {
            @Override
            public void onStatusFalse() {
            }

            @Override
            public void onSuccess(BaseResponse<DataListBase<Region>> response) {
                // treeLevel is read when the response arrives, not when the request was sent. The
                // caller must set it before calling loadRegions so the rows land in the right
                // list.
                if (treeLevel == 2) {
                    provinceList = response.getResponseData().getData_list();
                    // "全部" is added only in publish mode and only when there is at least one
                    // province.
                    if (isPublish && !CollectionUtil.isEmpty(provinceList)) {
                        provinceList = prependAllOption(provinceList, "2");
                    }
                    adapter.setData(provinceList);
                } else {
                    cityList = response.getResponseData().getData_list();
                    // An empty city list leaves the province rows on screen while treeLevel is
                    // already 3.
                    if (!CollectionUtil.isEmpty(cityList)) {
                        showCityList();
                    }
                }
            }

            @Override
            public void onCompleted() {
                // Runs after both success and failure, so load-more is disabled once the request
                // ends.
                mRecyclerView.setHasLoadMore(false);
            }

            @Override
            public void onError(Throwable e) {
                // On failure only a toast is shown. treeLevel and parentId keep the values set for
                // this request.
                ToastUtils.showToastRes(R.string.internet_error);
            }
        });
    }


    @Override
    public void onLoadMore() {
        // Only bumps pageIndex. No request is made here.
        pageIndex++;
    }

    /**
     * 将DB模型转换为服务模型
     * treeLevel = 2表示省级树形来设置各自的子集
     */
    private List<Region> buildRegionTree(List<CommonRegion> regionRoot, int treeLevel) {
        // Setting the field is a side effect that the database path relies on. Building a city
        // tree with treeLevel 3 is what switches the screen to city mode, and building with 2
        // switches it back.
        this.treeLevel = treeLevel;
        List<Region> regionList = new ArrayList<>();
        try {
            Map<String, Region> regionMap = new HashMap<>();
            // Pass one maps every regionId to a new Region. Pass two puts rows at the requested
            // level into the result and attaches every other row to its parent. For example, rows
            // P(id 1, level 2) and C(id 2, parent 1, level 3) with treeLevel 2 give [P], with C as
            // P's only child.
            if (regionRoot != null && regionRoot.size() > 0) {
                for (CommonRegion r : regionRoot) {
                    Region rr = new Region();
                    rr.setParentId(r.getParentId());
                    rr.setRegionId(r.getRegionId());
                    rr.setRegionName(r.getRegionName());
                    rr.setTreeLevel(r.getTreeLevel());
                    regionMap.put(r.getRegionId(), rr);
                }
                for (CommonRegion r : regionRoot) {
                    Region currentInstance = regionMap.get(r.getRegionId());
                    Integer lal = AuthorshipIndexUtil.parseLevel(r.getTreeLevel(), 0);
                    // lal is unboxed for this comparison. Any exception in the loop, including one
                    // from unboxing, lands in the catch below.
                    if (treeLevel == lal) {
                        regionList.add(currentInstance);
                    } else {
                        Region parentInstance = regionMap.get(currentInstance.getParentId());
                        // A row whose parent is not among the fetched rows is dropped from the
                        // tree.
                        if (parentInstance != null) {
                            List<Region> childList = parentInstance.getChildren() != null ? parentInstance.getChildren() : new ArrayList<Region>();
                            childList.add(currentInstance);
                            parentInstance.setChildren(childList);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // On any exception the stack trace is printed, and the rows collected so far are
            // returned instead of an error.
            e.printStackTrace();
        }
        return regionList;
    }

    /**
     * 打开地址选择的所在层级增加"全部"
     */
    private List<Region> prependAllOption(List<Region> regionRoot, String treeLeve) {
        // Builds a new list, so the input list is left unchanged. The sentinel row has empty
        // regionId and parentId.
        List<Region> regionList = new ArrayList<>();
        Region rr = new Region();
        // In publish mode, onRegionSelected spots this entry by comparing the province name with
        // R.string.all, so that resource text must stay equal to this literal.
        rr.setRegionName("全部");
        rr.setParentId("");
        rr.setRegionId("");
        rr.setTreeLevel(treeLeve);
        regionList.add(rr);
        regionList.addAll(regionRoot);
        return regionList;
    }

    /**
     * Binds one region row. The captured position indexes provinceList or cityList, depending on
     * treeLevel when the row is tapped.
     */
    private class RegionAdapter extends CommonAdapter<Region> {

        RegionAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, Region region, final int position) {
            holder.setTypeface(AppState.fontNormal, R.id.tv_name);
            holder.setText(R.id.tv_name, region.getRegionName());// 地区名称
            // The footer inside each row is hidden, and its click listener does nothing.
            holder.setVisible(R.id.ll_search_footer, false);
            holder.setOnClickListener(R.id.ll_search_footer, new NoDoubleClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Opens the same add-hospital screen as the bound tv_add_my_hospital click.
            holder.setOnClickListener(R.id.tv_add_my_hospital, new NoDoubleClickListener() {
                @Override
                public void onClick(View v) {
                    openAddHospital();
                }
            });
            holder.setOnClickListener(R.id.ll_context, new NoDoubleClickListener() {
                @Override
                public void onClick(View v) {
                    onRegionSelected(position);
                }
            });
        }
    }

    /**
     * 选中省或市
     */
    private void onRegionSelected(int position) {
        // Ignores the -1 position.
        if (position != -1) {
            if (treeLevel == 2) {
                selectedIndex = position;
                // For the "全部" row this stores an empty province id.
                provinceId = provinceList.get(position).getRegionId();
                provinceName = provinceList.get(position).getRegionName();
                //从发布跳转的选择地区，选择"全部"时，未选择城市选择地址后返回数据
                if (isPublish && provinceName.equals(getResources().getString(R.string.all))) {
                    finishWithResult();
                } else {
                    if (DBConfig.REGION_SYNC_STATUS == 1) {//从DB中获取
                        Logger.log("SelectHospitalActivity", "db_初始化db地区");
                        //查询地市
                        List<CommonRegion> regionRoot = DbManager.getCommonRegionService().findList(provinceList.get(position).getRegionId(), "", "", 1, 5000);
                        cityList = buildRegionTree(regionRoot, 3);
                        // May finish the activity at once when location mode has two or fewer
                        // cities.
                        showCityList();
                    } else {//从服务获取
                        Logger.log("SelectHospitalActivity", "db_+加载服务地区");
                        //获取地市
                        parentId = provinceId;
                        treeLevel = 3;
                        loadRegions();
                    }
                    // The left action reads "up" while cities are shown, and onBackPressed returns
                    // to provinces.
                    setLeftText(R.string.up, true);
                    if (isSelectedLocation) {
                        tv_select_title.setText(R.string.select_city);
                    } else {
                        tv_select_title.setText(R.string.select_hospital_city);
                    }
                }
            } else if (treeLevel == 3 && position < cityList.size()) {
                cityId = cityList.get(position).getRegionId();
                cityName = cityList.get(position).getRegionName();
                // 如果为选择地区，选择后直接返回时
                if (isSelectedLocation) {
                    finishWithResult();
                }
            }
        }
    }

    /**
     * 显示城市列表，选择地区时城市不多于两项则直接返回
     */
    private void showCityList() {
        if (isSelectedLocation) {
            // A size of 0 also counts, so an empty city list from the database returns the
            // province alone. For example, a province with 2 cities finishes with cityId "" and
            // skips the city step.
            if (cityList != null && cityList.size() <= 2) {//城市不多于两项时不选城市
                cityId = "";
                cityName = "";
                finishWithResult();
            } else {
                if (!CollectionUtil.isEmpty(cityList)) {
                    // The "全部" row sits at position 0. Picking it gives an empty cityId, which
                    // finishWithResult turns into an empty city name.
                    cityList = prependAllOption(cityList, "3");
                    adapter.setData(cityList);
                }
            }
        } else {
            if (!CollectionUtil.isEmpty(cityList)) {
                // Outside location mode no "全部" row is added.
                adapter.setData(cityList);
            }
        }
    }

    private void openAddHospital() {
        Bundle bundle = new Bundle();
        bundle.putString("addHospitalBrands", "addHospital");
        // Request code 1. The result comes back in onActivityResult.
        navigateToForResult(AddHospitalBrandActivity.class, bundle, 1);
    }

    /**
     * 返回选中的省市
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("provinceRegionId", provinceId);
        bundle.putString("provinceRegionName", provinceName);
        bundle.putString("cityRegionId", cityId);
        // A blank city id forces an empty city name. Without this, picking the "全部" city row would
        // return "全部" as the name.
        if (StringUtils.isBlankOrEmpty(cityId)) {
            bundle.putString("cityRegionName", "");
        } else {
            bundle.putString("cityRegionName", cityName);
        }
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // The request code is not checked, so any OK result is forwarded unchanged as this
        // screen's result and the screen closes. Other result codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /**
     * Wired through the view binding to tv_add_my_hospital in the layout. It does the same thing
     * as openAddHospital.
     */
    @OnClick(R.id.tv_add_my_hospital)
    public void addMyHospital() {
        Bundle bundle = new Bundle();
        bundle.putString("addHospitalBrands", "addHospital");
        navigateToForResult(AddHospitalBrandActivity.class, bundle, 1);
    }

    @Override
    public void onBackPressed() {
        // At province level back closes without calling setResult, so the caller gets Android's
        // default canceled result.
        if (treeLevel == 2) {
            finish();
        } else if (treeLevel == 3) {
            // Rebuilding with treeLevel 2 resets the screen to provinces as a side effect. In
            // publish mode "全部" is added again.
            if (DBConfig.REGION_SYNC_STATUS == 1) {
                Logger.log("db_", "初始化db地区");
                List<CommonRegion> regionRoot = DbManager.getCommonRegionService().findList("100000", "", "", 1, 5000);
                provinceList = buildRegionTree(regionRoot, 2);
                if (!CollectionUtil.isEmpty(provinceList)) {
                    NetUtil2.dismissProgressDialog();
                    if (isPublish) {
                        provinceList = prependAllOption(provinceList, "2");
                    }
                    adapter.setData(provinceList);
                }
            } else {
                Logger.log("db_", "加载服务地区");
                // The service path resets parentId and treeLevel before the request, so onSuccess
                // fills provinceList.
                parentId = "";
                treeLevel = 2;
                loadRegions();
            }
            // The left action reads "cancel" again, matching the province level.
            setLeftText(R.string.cancel, true);
            if (isSelectedLocation) {
                tv_select_title.setText(R.string.select_province);
            } else {
                tv_select_title.setText(R.string.select_hospital_province);
            }
        } else if (treeLevel == 5) {
            showRegionList();
            if (DBConfig.REGION_SYNC_STATUS == 1) {//从DB中获取
                Logger.log("SelectHospitalActivity", "db_初始化db地区");
                //查询地市
                List<CommonRegion> regionRoot = DbManager.getCommonRegionService().findList(provinceList.get(selectedIndex).getRegionId(), "", "", 1, 5000);
                cityList = buildRegionTree(regionRoot, 3);
                if (!CollectionUtil.isEmpty(cityList)) {
                    adapter.setData(cityList);
                }
            } else {//从服务获取
                Logger.log("SelectHospitalActivity", "db_+加载服务地区");
                //获取地市
                parentId = provinceId;
                treeLevel = 3;
                loadRegions();
            }
            if (isSelectedLocation) {
                tv_select_title.setText(R.string.select_city);
            } else {
                tv_select_title.setText(R.string.select_hospital_city);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The join point uses this activity as both this and target. It is handed to
        // GlobalAspect.destroy before super.onDestroy runs.
        JoinPoint joinPoint = Factory.makeJP(destroyJoinPoint, this, this);
        GlobalAspect.aspectOf().destroy(joinPoint);
        super.onDestroy();
    }
}
