/*
 * Shows a paged list of brands that the user can tick, up to five, and returns the chosen brand
 * ids and names to the calling screen. initViews sets up the list, the pull layout and the text
 * styles. initData then reads the preselected ids and requests page 1. Each page is appended to
 * brandList, and any brand whose id was passed in is checked and added to selectedList. Row clicks
 * go through toggleSelect, which keeps the brandList check flags and selectedList in step. The
 * finish button joins selectedList into comma-separated strings, and search or add screens started
 * for a result are passed straight back when they return OK.
 */
package net.ralrador.social.commbll.activity;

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

import com.daldaro.commlibrary.CollectionUtil;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.commlibrary.log.Logger;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;
import com.daldaro.refreshandload.loadmore.OnLoadMoreListener;
import com.daldaro.refreshandload.refresh.PtrFrameLayout;
import com.daldaro.refreshandload.refresh.PtrDefaultHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.font.FontUtil;
import net.ralrador.social.comm.widget.ListDividerDecoration;
import net.ralrador.social.comm.widget.refreshlayoutandload.CustomLoadingRecyclerView;
import net.ralrador.social.comm.widget.refreshlayoutandload.PullToRefreshLayout;
import net.ralrador.social.modules.entity.BrandDataBean;
import net.ralrador.social.modules.entity.BrandResourceBean;
import net.ralrador.social.modules.api.HomeDataRepository;

/**
 * 品牌选择
 */

public class SelectBrandsActivity extends BaseActivity implements OnLoadMoreListener {

    /**
     * Draws brandList; it is refreshed with setData after each page arrives and with
     * notifyDataSetChanged after each toggle.
     */
    private BrandAdapter adapter;

    @BindView(R.id.mPullToRefresh)
    PullToRefreshLayout mPullToRefresh;
    @BindView(R.id.recycler_view)
    CustomLoadingRecyclerView mRecyclerView;
    @BindView(R.id.tv_finish)
    TextView tv_finish;
    @BindView(R.id.ll_search_footer)
    LinearLayout ll_search_footer;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.tv_add_my_hospital)
    TextView tv_add_my_hospital;
    @BindView(R.id.tv_hint)
    TextView tv_hint;


    /**
     * Created in initViews and filled only by selectFinish, with the keys id, name and name_us,
     * before it is returned.
     */
    private HashMap<String, Object> resultMap;
    /**
     * 默认当前页为1
     * 每页默认显示数量为20
     */
    private int pageIndex = 1;
    /**
     * A page shorter than this is taken as the last one: load-more is switched off and its last
     * row shows the inline footer.
     */
    private int pageSize = 20;
    /**
     * Brand ids passed in under "ids"; when the caller sends none this is null and every loaded
     * brand starts unchecked.
     */
    private String[] selectedIds;
    /**
     * 品牌列表
     */
    private List<BrandResourceBean> brandList = new ArrayList<>();
    /**
     * 已选 list
     */
    private List<BrandResourceBean> selectedList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_brands;
    }

    @Override
    public void initViews() {
        //加载更多
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Load-more starts enabled; requestBrands turns it off once a page returns fewer than
        // pageSize items.
        mRecyclerView.setHasLoadMore(true);

        adapter = new BrandAdapter(this, R.layout.item_comm_select_brands);

        // 设置刷新
        mPullToRefresh.setLastUpdateTimeKey(SelectBrandsActivity.class.getSimpleName());
        // A refresh drops all loaded rows and reloads from page 1, so stopLoading then ends the
        // pull indicator rather than the load-more one.
        mPullToRefresh.setOnRefreshListener(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                brandList.clear();
                pageIndex = 1;
                requestBrands();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // Returns false for every pull, whatever the scroll state of the views.
                return false;
            }
        });
        mRecyclerView.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(adapter);
        setLeftText(R.string.cancel, true);
        // The title resource id comes from the intent; without that extra the home-page title
        // string is used.
        setTitleResource(getIntent().getIntExtra("selectDepartmentsTitleBrandsActionbarTitle", R.string.title_activity_home_page));
        tv_search.setTypeface(FontUtil.textTypeface);
        tv_finish.setTypeface(FontUtil.buttonTypeface);
        tv_add_my_hospital.setTypeface(FontUtil.textTypeface);
        tv_hint.setTypeface(FontUtil.textTypeface);
        tv_finish.setVisibility(View.VISIBLE);

        resultMap = new HashMap<>();
    }

    @Override
    public void initData() {

        // lifecycleComponent comes from BaseActivity and requestBrands casts it back to
        // HomeDataRepository, so it must be set before the first request.
        lifecycleComponent = new HomeDataRepository();
        // Read before the first request so that matching brands on page 1 already arrive checked.
        selectedIds = getIntent().getStringArrayExtra("ids");


        requestBrands();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results from the search or add screens are forwarded: their data intent is
        // passed back unchanged and this screen closes; any other result leaves it open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Uses pageIndex to pick the indicator to stop: page 1 means a first load or a pull refresh,
     * and higher pages mean load-more. The null checks cover views whose bindings have been
     * cleared.
     */
    protected void stopLoading() {
        if (pageIndex == 1) {
            if (mPullToRefresh != null) {
                mPullToRefresh.refreshComplete();
            }
        } else {
            if (mRecyclerView != null) {
                mRecyclerView.loadMoreComplete();
            }
        }
    }

    @OnClick(R.id.tv_finish)
    public void selectFinish() {
        Logger.d(SelectBrandsActivity.class.getSimpleName(), selectedList.size() + "");
        // With no brand selected nothing happens and the screen stays open.
        if (!CollectionUtil.isEmpty(selectedList)) {

            StringBuilder names = new StringBuilder();
            StringBuilder namesUs = new StringBuilder();
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < selectedList.size(); i++) {
                String name = selectedList.get(i).getBrandName();
                String id = selectedList.get(i).getBrandId();

                names.append(name);
                namesUs.append(name);
                ids.append(id);

                // Separators go only between items: for brands A, B with ids 3, 9 the results are
                // "A，B", "A,B" and "3,9". The name string uses a full-width comma and name_us an
                // ASCII one.
                if (i + 1 != selectedList.size()) {
                    names.append("，");
                    namesUs.append(",");
                    ids.append(",");
                }
            }

            resultMap.put("id", ids.toString());
            resultMap.put("name", names.toString());
            resultMap.put("name_us", namesUs.toString());

            Intent departments = new Intent();
            // The whole map goes back under selectHospitalResult; HashMap is Serializable, so it
            // can travel as an Intent extra.
            departments.putExtra("selectHospitalResult", resultMap);
            setResult(RESULT_OK, departments);
            finish();
        }
    }

    public void requestBrands() {
        //请求网络

        Map<String, Object> map = net.ralrador.social.comm.utils.net.RequestParams.fillCommonParams(null);
        map.put("attUseFlag", "1");
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        net.ralrador.social.comm.utils.net.RequestParams.applyPaging(map);

        ((HomeDataRepository) lifecycleComponent).loadBrands(map, new CallBack<List<BrandDataBean>>() {

            @Override
            public void onCompleted() {
                // Each finished request, successful or not, ends whichever indicator matches the
                // current page.
                stopLoading();
            }

            @Override
            public void onError(Throwable e) {
                stopLoading();
                ToastUtils.showAppToastText("请检查网络设置!");
                // After a failed load-more the counter steps back, so the next load-more asks for
                // the same page again; page 1 is never lowered.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }

            @Override
            public void onStatusFalse() {

            }

            @Override
            public void onSuccess(List<BrandDataBean> brandBeans) {

                if (CollectionUtil.isEmpty(brandBeans)) {
                    // An empty first page hides the list and shows the footer that offers to add a
                    // brand.
                    if (pageIndex == 1) {
                        if (ll_search_footer != null && ll_search_footer.getVisibility() == View.GONE) {
                            ll_search_footer.setVisibility(View.VISIBLE);
                            tv_hint.setText(R.string.find_nothing_brand);
                            tv_add_my_hospital.setText(R.string.add_my_brand);
                        }
                        if (mPullToRefresh != null && mPullToRefresh.getVisibility() == View.VISIBLE){
                            mPullToRefresh.setVisibility(View.GONE);
                        }
                    } else {
                        if (ll_search_footer != null && ll_search_footer.getVisibility() == View.GONE) {
                            ll_search_footer.setVisibility(View.VISIBLE);
                            tv_hint.setText(R.string.find_nothing_brand);
                            tv_add_my_hospital.setText(R.string.add_my_brand);
                        }
                        // An empty later page means the previous page was exactly full, so the
                        // last loaded row is flagged to show its inline footer.
                        brandList.get(brandList.size() - 1).setShow(true);
                        adapter.setData(brandList);
                    }
                } else {
                    // A non-empty page restores the list and hides the standalone footer, undoing
                    // an earlier empty result.
                    if (ll_search_footer != null && ll_search_footer.getVisibility() == View.VISIBLE) {
                        ll_search_footer.setVisibility(View.GONE);
                    }
                    if (mPullToRefresh != null && mPullToRefresh.getVisibility() == View.GONE){
                        mPullToRefresh.setVisibility(View.VISIBLE);
                    }

                    int size = brandBeans.size();
                    // Each brand is compared with every preselected id; a match checks it, adds it
                    // to selectedList and stops. For ids {"3","9"} and a brand with id 9, the
                    // check is first cleared at "3" and then set at "9".
                    if (selectedIds != null){
                        for (int i = 0; i < size; i++) {
                            BrandResourceBean resource = brandBeans.get(i).getResource();
                            resource.setShow(false);

                            for (String selectedId : selectedIds) {
                                if (selectedId.equals(resource.getBrandId())){
                                    resource.setChecked(true);
                                    selectedList.add(resource);
                                    break;
                                }    else {
                                    resource.setChecked(false);
                                }
                            }

                            brandList.add(resource);
                        }
                    }else{
                        // Without preselected ids every brand is added unchecked and without a
                        // footer.
                        for (int i = 0; i < size; i++) {

                            BrandResourceBean brandBean = brandBeans.get(i).getResource();
                            brandBean.setChecked(false);
                            brandBean.setShow(false);
                            brandList.add(brandBean);
                        }
                    }


                    // With pageSize 20, a page of 13 brands flags the last added row, shows its
                    // footer and stops load-more; a page of exactly 20 keeps load-more on.
                    if (size < pageSize) {
                        brandList.get(brandList.size() - 1).setShow(true);
                        mRecyclerView.setHasLoadMore(false);
                    } else {
                        mRecyclerView.setHasLoadMore(true);
                    }
                    // The adapter always receives the whole accumulated list, not only the new
                    // page.
                    adapter.setData(brandList);
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        //加载更多
        pageIndex++;
        // pageIndex is raised before the request so that the callbacks see the page being loaded;
        // onError rolls it back on failure.
        requestBrands();
    }

    /**
     * position is the adapter position captured when the row was bound, and -1 is ignored. On
     * uncheck, the first selectedList entry with the same brand id is removed, matched by id
     * rather than by reference.
     */
    private void toggleSelect(int position) {
        if (position != -1) {
            if (brandList.get(position).isChecked()) {
                brandList.get(position).setChecked(false);
                int size = selectedList.size();
                for (int i = 0; i < size; i++) {
                    String brandId = selectedList.get(i).getBrandId();
                    if (brandId.equals(brandList.get(position).getBrandId())) {
                        selectedList.remove(selectedList.get(i));
                        break;
                    }
                }
                // 如果数组为0，则不可点击
                if (selectedList.size() == 0) {
                    tv_finish.setEnabled(false);
                } else {
                    tv_finish.setEnabled(true);
                }
            } else {
                // 最多选择5个
                if (selectedList.size() >= 5) {
                    // A sixth pick is ignored: the row stays unchecked and no message is shown.
                    return;
                }
                brandList.get(position).setChecked(true);
                selectedList.add(brandList.get(position));
                tv_finish.setEnabled(true);
            }
            // Redraws every row so the checkbox matches the flag just changed.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Passes the current selection to the search screen. With ids 3 and 9 the builder holds
     * "3,9,", and split drops the trailing empty piece, giving {"3","9"}.
     */
    @OnClick(R.id.rl_search)
    public void search() {
        //跳转到搜索界面

        StringBuilder id = new StringBuilder();
        for (BrandResourceBean d : selectedList) {
            id.append(d.getBrandId()).append(",");
        }
        Bundle bundle = new Bundle();
        bundle.putStringArray("ids", id.toString().split(","));
        // Request code 1 is shared with addBrand; both results are handled only by resultCode in
        // onActivityResult.
        navigateToForResult(SearchBrandsActivity.class, bundle, 1);
    }

    private void addBrand() {
        //跳转到添加品牌界面
        Bundle bundle = new Bundle();
        // The extra tells the add screen that it is adding a brand.
        bundle.putString("addHospitalBrands", "addBrands"); // 标识添加字段
        navigateToForResult(AddHospitalBrandActivity.class, bundle, 1);
    }

    /**
     * An inner class, so that row clicks can reach brandList, toggleSelect and addBrand on the
     * activity.
     */
    private class BrandAdapter extends CommonAdapter<BrandResourceBean> {

        BrandAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }


        @Override
        public void convert(ViewHolder holder, final BrandResourceBean o, final int position) {

            // 设置字体
            holder.setTypeface(FontUtil.listTypeface, R.id.tv_doc_name);
            holder.setText(R.id.tv_doc_name, o.getBrandName());
            holder.setChecked(R.id.checkbox, o.isChecked());

            // Only the row flagged by isShow, the last one of a short or final page, shows the
            // inline footer; every other row hides it, because rows are recycled.
            if (o.isShow()) {
                holder.setVisible(R.id.ll_search_footer, true);
                holder.setText(R.id.tv_hint, getResources().getText(R.string.find_nothing_brand).toString());
                holder.setText(R.id.tv_add_my_hospital, getResources().getText(R.string.add_my_brand).toString());
            } else {
                holder.setVisible(R.id.ll_search_footer, false);
            }
            holder.setOnClickListener(R.id.ll_search_footer, new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {

                }
            });
            // The add-brand link inside a row opens the add screen, just as the standalone footer
            // offers.
            holder.setOnClickListener(R.id.tv_add_my_hospital, new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    addBrand();
                }
            });
            // A click anywhere on the row toggles the brand at the position captured above.
            holder.setOnClickListener(R.id.ll_context, new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    toggleSelect(position);
                }
            });
        }
    }
}
