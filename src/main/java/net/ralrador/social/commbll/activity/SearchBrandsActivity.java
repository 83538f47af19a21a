/*
 * Lets the user search brands by name page by page, tick up to five of them and return the choice
 * to the caller. A search-key press or a refresh resets pageIndex to 1 and clears brands.
 * requestBrands then sends the page, and its callback appends the results to brands, ticks ones
 * already chosen and hands the list to BrandAdapter. Row clicks in the adapter call toggleBrand,
 * which changes selectedBrands; selectFinish joins that selection into resultMap and ends the
 * activity with it. selectedBrands outlives each new search, so choices made under different
 * keywords add up.
 */
package net.ralrador.social.commbll.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.aspectlibrary.GlobalAspect;
import com.daldaro.commlibrary.CollectionUtil;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.refreshandload.loadmore.OnLoadMoreListener;
import com.daldaro.refreshandload.refresh.PtrFrameLayout;
import com.daldaro.refreshandload.refresh.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.comm.utils.RequestParams;
import net.ralrador.social.comm.widget.DividerItemDecoration;
import net.ralrador.social.comm.widget.refreshlayoutandload.CustomLoadingRecyclerView;
import net.ralrador.social.comm.widget.refreshlayoutandload.PullToRefreshLayout;
import net.ralrador.social.modules.api.HomeDataRepository;
import net.ralrador.social.modules.entity.BrandDataBean;
import net.ralrador.social.modules.entity.BrandResourceBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 描述	      查找并选择品牌界面
 */

public class SearchBrandsActivity extends BaseActivity
        implements OnLoadMoreListener {
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.mPullToRefresh)
    PullToRefreshLayout mPullToRefresh;
    @BindView(R.id.recycler_view)
    CustomLoadingRecyclerView mRecyclerView;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.ll_search_footer)
    LinearLayout ll_search_footer;
    @BindView(R.id.tv_finish)
    TextView tv_finish;
    @BindView(R.id.tv_add_my_hospital)
    TextView tv_add_my_hospital;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.iv_search_remove)
    ImageView iv_search_remove;
    private String searchKeyword;
    /**
     * Ids of brands chosen earlier, read from the "ids" extra in initData; null when the extra is
     * absent, which makes the load callback skip matching against it.
     */
    private String[] selectedIds;//传入的品牌ID
    /**
     * Raw rows of the last page only; each row's resource bean is what gets listed.
     */
    private List<BrandDataBean> brandDataList;//接口返回的Data
    /**
     * Rows of every page loaded for the current keyword, in page order; cleared by each new
     * search, refresh or edit, and the adapter's positions index into it.
     */
    private List<BrandResourceBean> brands;//所有品牌
    /**
     * Current choice, at most five entries because toggleBrand refuses a sixth; matched to rows by
     * brand id rather than by object, so it survives new searches.
     */
    private List<BrandResourceBean> selectedBrands;//所有已选品牌
    private BrandAdapter adapter;
    /**
     * Reused for the three result extras "id", "name" and "name_us".
     */
    private HashMap<String, Object> resultMap;
    /**
     * One-based. A value of 1 marks a fresh search or refresh, and it decides which indicator
     * finishLoading ends.
     */
    private int pageIndex = 1;
    /**
     * A page shorter than this is taken as the last one.
     */
    private int pageSize = 20;



    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_hospital_brand;
    }

    @Override
    public void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasLoadMore(true);
        // Each row layout carries its own footer views, with the same ids as the activity's
        // footer.
        adapter = new BrandAdapter(this, R.layout.item_comm_select_brands);
        mPullToRefresh.setLastUpdateTimeKey("SearchBrandsActivity");
        mPullToRefresh.setOnRefreshListener(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh starts again from page 1 with the same keyword, like a new search.
                brands.clear();
                pageIndex = 1;
                requestBrands();
            }
        });
        mRecyclerView.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(adapter);
        initSearchBox();
        et_search.requestFocus();
        // The keyboard opens for the focused search box, and the window resizes around it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        et_search.setTypeface(FontManager.fontLight);
        tv_back.setTypeface(FontManager.fontLight);
        tv_finish.setTypeface(FontManager.fontMedium);
        tv_add_my_hospital.setTypeface(FontManager.fontLight);
        tv_hint.setTypeface(FontManager.fontLight);
        tv_hint.setText(R.string.find_nothing);
        tv_add_my_hospital.setText(R.string.add_my_brand);
        tv_finish.setVisibility(View.VISIBLE);
        // These lists must exist before any search, refresh or load callback touches them.
        brandDataList = new ArrayList<>();
        brands = new ArrayList<>();
        selectedBrands = new ArrayList<>();
        resultMap = new HashMap<>();
        // Hidden until the first request; requestBrands shows it.
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // requestBrands casts lifecycleComponent to HomeDataRepository, so it must be set to one
        // here.
        lifecycleComponent = new HomeDataRepository();
        Intent mIntent = getIntent();
        selectedIds = mIntent.getStringArrayExtra("ids");//所有已经选中的品牌
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result is relayed, and the request code is not checked: the child's data
        // becomes this screen's result and the screen closes.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The aspect hook runs before super.onDestroy, while the activity is still intact.
        // onDestroyJoinPoint is set in the static block.
        JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
        GlobalAspect.aspectOf().destroy(joinPoint);
        super.onDestroy();
    }

    @OnClick(R.id.tv_back)
    public void tvBack() {
        onBackPressed();
    }

    /**
     * remove button
     */
    @OnClick(R.id.iv_search_remove)
    public void ivSearchRemove() {
        // Clearing the text fires afterTextChanged, which empties the list and hides this button.
        et_search.getText().clear();
    }
    /**
     * 确定，返回选中的品牌
     */
    @OnClick(R.id.tv_finish)
    public void selectFinish() {
        // With nothing ticked, the tap does nothing and the screen stays open.
        if (!CollectionUtil.isEmpty(selectedBrands)) {
            // Three strings are built in selection order: names joined by a full-width comma, the
            // same names joined by an ASCII comma, and ids joined by an ASCII comma. For brands A
            // (id 3) then B (id 7) this gives id "3,7", name "A，B", name_us "A,B".
            StringBuilder sb = new StringBuilder();
            StringBuilder sb_us = new StringBuilder();
            StringBuilder sb_id = new StringBuilder();
            for (int i = 0; i < selectedBrands.size(); i++) {
                BrandResourceBean brandResourceBean = selectedBrands.get(i);
                String brandName = brandResourceBean.getBrandName();
                String brandId = brandResourceBean.getBrandId();
                sb.append(brandName);
                sb_us.append(brandName);
                sb_id.append(brandId);
                // A separator follows every entry but the last.
                if ((i + 1) != selectedBrands.size()) {
                    sb.append("，");
                    sb_us.append(",");
                    sb_id.append(",");
                }
            }
            resultMap.put("id", sb_id.toString());
            resultMap.put("name", sb.toString());
            resultMap.put("name_us", sb_us.toString());
            Intent intent = new Intent();
            intent.putExtra("selectHospitalResult", resultMap);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
    /**
     * 添加我的品牌
     */
    @OnClick(R.id.tv_add_my_hospital)
    public void addMyHospital() {
        openAddBrand();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so finishLoading sees a value above 1 and ends
        // load-more rather than refresh.
        pageIndex++;
        requestBrands();
    }

    /**
     * Sends one page request for the current pageIndex and searchKeyword, so the caller (search,
     * refresh or onLoadMore) must set both and clear brands as needed first. On success the
     * callback goes through onBrandsLoaded; onCompleted or onError then ends the matching
     * indicator.
     */
    private void requestBrands() {
        // Undoes the hiding done at the end of initViews.
        mRecyclerView.setVisibility(View.VISIBLE);
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("attUseFlag", "1");
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("brandName", searchKeyword);
        RequestParams.applyPaging(params);
        ((HomeDataRepository) lifecycleComponent).loadBrands(params,
                new CallBack() {
                    public void onBrandsLoaded(List<BrandDataBean> brandData) {
                        brandDataList = brandData;
                        // An empty later page only ends load-more and keeps the loaded rows.
                        if ((null == brandDataList || brandDataList.size() == 0) && pageIndex > 1) {
                            if (!brands.isEmpty()) {
                                brands.get(brands.size() - 1).setShow(true);
                                adapter.setData(brands);
                            }
                            mRecyclerView.setHasLoadMore(false);
                        // Otherwise null or empty data shows the "nothing found" footer and hides
                        // the list; brands is left as it is.
                        } else if (null == brandDataList || brandDataList.size() == 0) {
                            if (ll_search_footer.getVisibility() == View.GONE) {
                                ll_search_footer.setVisibility(View.VISIBLE);
                            }
                            if (mPullToRefresh.getVisibility() == View.VISIBLE) {
                                mPullToRefresh.setVisibility(View.GONE);
                            }
                        } else {
                            if (ll_search_footer.getVisibility() == View.VISIBLE) {
                                ll_search_footer.setVisibility(View.GONE);
                            }
                            if (mPullToRefresh.getVisibility() == View.GONE) {
                                mPullToRefresh.setVisibility(View.VISIBLE);
                            }
                            int length = brandDataList.size();
                            if (null != selectedIds) {
                                // Brands already in selectedBrands are ticked and not added
                                // again, so a new search keeps earlier selections.
                                for (int i = 0; i < length; i++) {
                                    BrandResourceBean departbinddaybean = brandDataList.get(i).getResource();
                                    departbinddaybean.setShow(false);
                                    // An item already selected stays ticked; any other ends either
                                    // ticked, at the first matching id and then break, or unticked.
                                    boolean alreadySelected = isSelected(departbinddaybean.getBrandId());
                                    departbinddaybean.setChecked(alreadySelected);
                                    for (String selectedId : selectedIds) {
                                        if (alreadySelected) {
                                            break;
                                        }
                                        if (selectedId.equals(departbinddaybean.getBrandId())) {
                                            departbinddaybean.setChecked(true);
                                            selectedBrands.add(departbinddaybean);
                                            break;
                                        } else {
                                            departbinddaybean.setChecked(false);
                                        }
                                    }
                                    // Every row of the page is appended, whether ticked or not.
                                    brands.add(departbinddaybean);
                                }
                            } else {
                                for (int i = 0; i < length; i++) {
                                    BrandResourceBean departbinddaybean = brandDataList.get(i).getResource();
                                    // Without incoming ids, only the current selection decides the
                                    // tick.
                                    departbinddaybean.setChecked(isSelected(departbinddaybean.getBrandId()));
                                    departbinddaybean.setShow(false);
                                    brands.add(departbinddaybean);
                                }
                            }
                            // With pageSize 20, a page of 7 rows is final: its last row shows the
                            // in-row footer and load-more stops. A page of 20 rows keeps load-more
                            // on. This branch has at least one row, so brands is not empty here.
                            if (length < pageSize) {
                                brands.get(brands.size() - 1).setShow(true);
                                mRecyclerView.setHasLoadMore(false);
                            } else {
                                mRecyclerView.setHasLoadMore(true);
                            }
                            // The adapter always gets the whole accumulated list, not just the new
                            // page.
                            adapter.setData(brands);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Ends the refresh or the load-more indicator, chosen by pageIndex.
                        finishLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The indicator is ended before the step back, so a failed page 2 ends
                        // load-more and pageIndex then drops to 1.
                        finishLoading();
                        // Stepping back makes the next onLoadMore ask for the same page again. For
                        // example, if page 3 fails, pageIndex becomes 2, and the next load-more
                        // requests page 3.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        ToastUtils.showAppToastText("请检查网络设置!");
                    }

                    @Override
                    public void onStatusFalse() {
                        // A false status shows the "nothing found" footer and hides the list, the
                        // same as empty data.
                        if (ll_search_footer.getVisibility() == View.GONE) {
                            ll_search_footer.setVisibility(View.VISIBLE);
                        }
                        if (mPullToRefresh.getVisibility() == View.VISIBLE) {
                            mPullToRefresh.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // The result is passed on as an unchecked list of BrandDataBean.
                        onBrandsLoaded((List) o);
                    }
                });
    }

    /**
     * A pageIndex of 1 ends pull-to-refresh; any higher value ends load-more.
     */
    protected void finishLoading() {
        if (pageIndex == 1) {//首次加载
            // The null checks cover view fields cleared by the binding's unbind, in case a
            // callback arrives after it.
            if (mPullToRefresh != null) {
                mPullToRefresh.refreshComplete();
            }
        } else {
            if (mRecyclerView != null) {
                mRecyclerView.loadMoreComplete();
            }
        }
    }

    /**
     * Binds each bean in brands to a row: the name, the tick from isChecked, and the footer only
     * where isShow is set.
     */
    private class BrandAdapter extends CommonAdapter<BrandResourceBean> {
        BrandAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, BrandResourceBean entity, final int position) {
            holder.setTypeface(FontManager.fontNormal, new int[]{R.id.tv_doc_name});
            holder.setTypeface(FontManager.fontLight, new int[]{R.id.tv_hint, R.id.tv_add_my_hospital});
            holder.setText(R.id.tv_doc_name, entity.getBrandName());
            holder.setChecked(R.id.checkbox, entity.isChecked()); //设置是否选中
            // Show is set only on the last row of a final page, so the footer appears under that
            // row alone.
            if (entity.isShow()) {
                holder.setVisible(R.id.ll_search_footer, true);
                holder.setText(R.id.tv_hint, SearchBrandsActivity.this.getResources().getText(R.string.find_nothing_brand).toString());
                holder.setText(R.id.tv_add_my_hospital, SearchBrandsActivity.this.getResources().getText(R.string.add_my_brand).toString());
            } else {
                holder.setVisible(R.id.ll_search_footer, false);
            }
            // The empty listener makes a tap on the footer be taken there and do nothing.
            holder.setOnClickListener(R.id.ll_search_footer, new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                }
            });
            holder.setOnClickListener(R.id.tv_add_my_hospital, new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    openAddBrand();
                }
            });
            // position is the adapter position captured when the row was bound, and toggleBrand
            // indexes brands with it.
            holder.setOnClickListener(R.id.ll_context, new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    toggleBrand(position);
                }
            });
        }
    }

    /**
     * 点击brand，标记为选中
     */
    private void toggleBrand(int position) {
        // -1 is rejected before brands is indexed.
        if (position == -1) {
            return;
        }
        if (brands.get(position).isChecked()) {
            brands.get(position).setChecked(false);
            // Removal matches by brand id, so an entry added under an earlier search is removed
            // too; only the first match goes.
            for (int i = 0, length = selectedBrands.size(); i < length; i++) {
                if (selectedBrands.get(i).getBrandId().equals(brands.get(position).getBrandId())) {
                    selectedBrands.remove(selectedBrands.get(i));
                    break;
                }
            }
            // Finish is enabled exactly when something remains selected.
            if (selectedBrands.size() == 0) {
                tv_finish.setEnabled(false);
            } else {
                tv_finish.setEnabled(true);
            }
        } else {
            // A sixth tick is refused silently: the row stays unticked and nothing is redrawn.
            if (selectedBrands.size() >= 5) {
                return;
            }
            brands.get(position).setChecked(true);
            selectedBrands.add(brands.get(position));
            tv_finish.setEnabled(true);
        }
        // Redraws every row so the changed tick shows.
        adapter.notifyDataSetChanged();
    }

    /**
     * Scans selectedBrands comparing ids; returns false when nothing is selected.
     */
    private boolean isSelected(String brandId) {
        for (BrandResourceBean selected : selectedBrands) {
            if (selected.getBrandId().equals(brandId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 搜索框的搜索键与输入监听
     */
    private void initSearchBox() {
        // The search key is the only path here that sends a query; typing only resets the list.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 先隐藏键盘
                    ((InputMethodManager) et_search.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(SearchBrandsActivity.this.getCurrentFocus()
                                            .getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    // Old results are cleared and paging restarts at 1 before the request.
                    brands.clear();
                    pageIndex = 1;
                    // The keyword is trimmed, so "  abc " is searched as "abc".
                    searchKeyword = et_search.getText().toString().trim();
                    if (TextUtils.isEmpty(searchKeyword)) {
                        searchKeyword = "";
                    }
                    requestBrands();
                }
                // Returning false leaves the key event to the editor's default handling.
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box gets the light typeface and hides the clear button.
                if (TextUtils.isEmpty(et_search.getText())) {
                    et_search.setTypeface(FontManager.fontLight);
                    iv_search_remove.setVisibility(View.GONE);
                } else {
                    et_search.setTypeface(FontManager.fontNormal);
                    iv_search_remove.setVisibility(View.VISIBLE);
                }
                // Every edit drops the loaded list and stores the untrimmed text as searchKeyword;
                // no request is sent until the search key is pressed.
                brands.clear();
                adapter.setData(brands);
                searchKeyword = s.toString();
                pageIndex = 1;
                if (TextUtils.isEmpty(searchKeyword)) {
                    searchKeyword = "";
                }
            }
        });
    }

    /**
     * Static description of onDestroy's execution, handed to GlobalAspect on every onDestroy.
     */
    private static JoinPoint.StaticPart onDestroyJoinPoint;

    static {
        // Runs at class load, so onDestroyJoinPoint exists before any onDestroy.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Built once per class load; the signature names this class's onDestroy with a void
        // return.
        Factory factory = new Factory("SearchBrandsActivity.java", SearchBrandsActivity.class);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "net.ralrador.social.commbll.activity.SearchBrandsActivity", "", "", "", "void"), 484);
    }

    /**
     * 添加品牌
     */
    private void openAddBrand() {
        // Flags the add screen with "addHospitalBrands" set to "addBrands" and starts it for
        // result with request code 0x01. Its OK result comes back through onActivityResult. Both
        // the header button and each row's footer button land here.
        Bundle bundle = new Bundle();
        bundle.putString("addHospitalBrands", "addBrands");
        navigateToForResult(AddHospitalBrandActivity.class, bundle, 0x01);
    }
}
