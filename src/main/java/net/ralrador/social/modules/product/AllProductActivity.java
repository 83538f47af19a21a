/*
 * Shows one brand's products beside a column of property filters. Startup runs initPropertyList,
 * which reads brandId from the intent extras, binds the property column and requests the brand's
 * properties. When that request completes, the unfiltered product list for the brand is requested.
 * Tapping a property marks it selected and reloads products, either by rebuilding the product
 * adapter or by swapping its data. Tapping a product opens ProductHomeActivity with the product's
 * name and id, and the search icon opens SearchDetailActivity for the brand. A retry view, shown
 * after a failed property request, restarts the whole sequence.
 */
package net.ralrador.social.modules.product;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.adapter.HeaderFooterAdapter;
import net.ralrador.social.comm.adapter.ItemChildClickListener;
import net.ralrador.social.comm.adapter.ViewHelper;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.loadandretry.LoadAndRetryHelper;
import net.ralrador.social.comm.loadandretry.LoadRetryCallback;
import net.ralrador.social.comm.manager.ActivityHelper;
import net.ralrador.social.comm.utils.AppUtil;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.modules.api.ProductRequests;
import net.ralrador.social.modules.entity.ProductDataBean;
import net.ralrador.social.modules.entity.PropertyBean;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.search.SearchDetailActivity;

public class AllProductActivity extends BaseActivity {
    @BindView(R.id.rv_all_product_title)
    RecyclerView rv_all_product_title;
    @BindView(R.id.rv_all_product_content)
    RecyclerView rv_all_product_content;
    @BindView(R.id.rl_load)
    View rl_load;
    /**
     * Reset to the single "All" title each time the property request completes.
     */
    List<String> selectedTitles = new ArrayList<>();
    private HeaderFooterAdapter<PropertyBean> propertyAdapter;
    /**
     * Must be the same list that is given to propertyAdapter, because that adapter's convert reads
     * rows from this field by position.
     */
    private List<PropertyBean> propertyList = new ArrayList<>();
    private HeaderFooterAdapter<ProductDataBean> productAdapter;
    private List<ProductDataBean> productList;
    private String brandId;
    /**
     * Filled in readIntentExtras from AuthorityUserControl's user id and sent as sessionCustomerId
     * with every product request.
     */
    private String customerId;
    protected LoadAndRetryHelper loadRetryHelper;


    /**
     * Set when the property request reports a false status, and cleared when it returns at least
     * one property. While it is set, a non-empty product load resets the property column to a lone
     * selected "All" entry.
     */
    private boolean needReload = false;


    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        customerId = AuthorityUserControl.getInstance().getUserId();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_product;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    /**
     * 加载属性名列表
     */
    private void loadProperties(Map<String, Object> parames) {

        // The ProductRequests created here is kept in lifecycleComponent and reused by
        // loadProducts and loadFilteredProducts, so properties must be requested before either
        // product call.
        lifecycleComponent = new ProductRequests();
        ((ProductRequests) lifecycleComponent).loadPropertyList(parames, new CallBack<BaseResponse<DataListBase<PropertyBean>>>() {
            @Override
            public void onSuccess(BaseResponse<DataListBase<PropertyBean>> baseResponse) {

                loadRetryHelper.hideLoading();

                DataListBase<PropertyBean> listBase = baseResponse.getResponseData();
                // The response list replaces the field outright, so earlier selections are
                // dropped.
                propertyList = listBase.getData_list();

                int length = propertyList.size();
                if (length > 0) {
                    needReload = false;
                }

                // Every fetched property starts unselected, so only the entry prepended below is
                // highlighted.
                for (int i = 0; i < length; i++) {
                    propertyList.get(i).setSelected(false);
                }
                // The synthetic "All" entry sits at index 0 with no property id set, and
                // selectProperty treats index 0 as the unfiltered list. For example, two fetched
                // properties become [All, P1, P2] with All selected.
                PropertyBean propertyBean = new PropertyBean();
                propertyBean.setPropertyName(getString(R.string.all));

                propertyBean.setSelected(true);
                propertyList.add(0, propertyBean);
                propertyAdapter.setData(propertyList);
                propertyAdapter.setOnItemChildClickListener(new ItemChildClickListener() {
                    @Override
                    public void onItemChildClick(ViewGroup parent, View childView, int position) {

                        selectProperty(position);
                    }
                });

            }


            @Override
            public void onStatusFalse() {
                // Empties the property column and sets needReload, so a later non-empty product
                // load can restore the "All" entry.
                if (propertyAdapter != null) {
                    propertyAdapter.clear();
                }
                needReload = true;
            }

            @Override
            public void onError(Throwable throwable) {
                // Shows the retry view, whose click runs initPropertyList again.
                loadRetryHelper.showRetry();
                NetUtil2.dismissProgressDialog();
                ToastUtils.showAppToastText("请检查网络设置!");
            }


            @Override
            public void onCompleted() {
                selectedTitles.clear();
                selectedTitles.add(getString(R.string.all));
                // 渲染产品

                Map<String, Object> params = RequestParams.fillCommonParams(null);
                params.put("firstResult", "0");
                params.put("maxResult", "1000");
                params.put("attUseFlag", "1");
                params.put("sessionCustomerId", customerId);
                params.put("brandId", brandId);

                // Loads every product of the brand with no propertyId, which matches the selected
                // "All" entry. firstResult 0 and maxResult 1000 are the values every request in
                // this class sends.
                loadProducts(params);
            }
        });

    }

    /**
     * 加载产品列表
     */
    private void loadProducts(Map<String, Object> params) {
        ((ProductRequests) lifecycleComponent).loadProductData(params, new CallBack<BaseResponse<DataListBase<ProductDataBean>>>() {
            @Override
            public void onSuccess(BaseResponse<DataListBase<ProductDataBean>> response) {

                loadRetryHelper.hideLoading();

                // The response list is kept in productList. If it is non-empty and the property
                // request had reported a false status, the property column is rebuilt as just a
                // selected "All" entry.
                productList = response.getResponseData().getData_list();
                if (productList.size() > 0) {
                    if (needReload) {
                        propertyList.clear();
                        PropertyBean propertyBean = new PropertyBean();
                        propertyBean.setPropertyName(getString(R.string.all));
                        propertyBean.setSelected(true);
                        propertyList.add(0, propertyBean);
                        propertyAdapter.setData(propertyList);
                    }
                }

                // A new adapter and layout manager are installed on every successful load, so
                // product positions always refer to the latest list, and the earlier adapter's
                // click listener goes with it.
                productAdapter = new HeaderFooterAdapter<ProductDataBean>(rv_all_product_content, R.layout.item_all_product_content) {
                    @Override
                    protected void convert(ViewHelper helper, int position, ProductDataBean item) {

                        String img_url = item.getResourceAttachmentLogo();

                        helper.setText(R.id.tv_all_product_content, item.getResource().getProductName());
                        helper.setSmallProductImage(R.id.iv_all_product, img_url);
                    }
                };
                productAdapter.setData(productList);
                rv_all_product_content.setLayoutManager(new LinearLayoutManager(AllProductActivity.this));
                rv_all_product_content.setAdapter(productAdapter);
                NetUtil2.dismissProgressDialog();

                // Positions index this adapter, which openProductDetail reads through the
                // productAdapter field.
                productAdapter.setOnItemChildClickListener(new ItemChildClickListener() {
                    @Override
                    public void onItemChildClick(ViewGroup parent, View childView, int position) {

                        openProductDetail(position);
                    }
                });

            }

            // A failure here only closes the progress dialog: the list keeps what it showed
            // before, and no retry view appears.
            @Override
            public void onError(Throwable throwable) {
                NetUtil2.dismissProgressDialog();

            }


            @Override
            public void onStatusFalse() {
                NetUtil2.dismissProgressDialog();

            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();

            }
        });

    }

    /**
     * 根据属性查询产品
     */
    private void loadFilteredProducts(Map<String, Object> params) {

        ((ProductRequests) lifecycleComponent).loadProductData(params, new CallBack<BaseResponse<DataListBase<ProductDataBean>>>() {
            @Override
            public void onSuccess(BaseResponse<DataListBase<ProductDataBean>> response) {

                loadRetryHelper.hideLoading();

                // Only the data of the existing adapter changes, so its click listener and layout
                // manager stay in place.
                List<ProductDataBean> dataList = response.getResponseData().getData_list();
                if (productAdapter != null) {
                    productAdapter.setData(dataList);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                NetUtil2.dismissProgressDialog();

            }

            @Override
            public void onStatusFalse() {
                // A false status empties the product list rather than keeping the previous
                // filter's results.
                if (productAdapter != null) {
                    productAdapter.clear();
                }
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();

            }
        });

    }

    /**
     * 选中指定位置的propertyName
     */
    private void selectProperty(int position) {

        int length = propertyList.size();
        for (int i = 0; i < length; i++) {
            propertyList.get(i).setSelected(false);
        }
        // Exactly one entry is selected after this, and notifyDataSetChanged redraws every row so
        // the old highlight clears.
        propertyList.get(position).setSelected(true);
        propertyAdapter.notifyDataSetChanged();

        // Position 0 reloads all products through loadProducts, which builds a new adapter. Other
        // positions add propertyId and reuse the current adapter, once there is one.
        if (position == 0) {

            Map<String, Object> params = RequestParams.fillCommonParams(null);
            params.put("firstResult", "0");
            params.put("maxResult", "1000");
            params.put("attUseFlag", "1");

            params.put("sessionCustomerId", customerId);
            params.put("brandId", brandId);

            loadProducts(params);
        } else {
            // For example, with [All, P1, P2], a tap at position 2 sends P2's id as propertyId
            // together with brandId.
            String propertyId = propertyList.get(position).getPropertyId();

            Map<String, Object> params = RequestParams.fillCommonParams(null);
            params.put("firstResult", "0");
            params.put("maxResult", "1000");
            params.put("attUseFlag", "1");

            params.put("sessionCustomerId", customerId);
            params.put("propertyId", propertyId);
            params.put("brandId", brandId);

            // Until an unfiltered load has built the adapter, loadProducts builds it with the
            // filtered list.
            if (productAdapter == null) {
                loadProducts(params);
            } else {
                loadFilteredProducts(params);
            }
        }
    }


    /**
     * 打开产品详情
     */
    private void openProductDetail(int position) {

        // Looks the item up in whichever adapter is current at tap time, as last filled by
        // loadProducts or loadFilteredProducts.
        final String productName = productAdapter.getItem(position).getResource().getProductName();
        final String productId = productAdapter.getItem(position).getResource().getProductId();

        Bundle bundle = new Bundle();
        bundle.putString("productName", productName);
        bundle.putString("productId", productId);
        navigateTo(ProductHomeActivity.class, bundle);
    }

    @Override
    public void initViews() {
        new ActivityHelper(this);
        // Manages the loading and retry states over rl_load. Request callbacks call it
        // unconditionally, so it must exist before any request is sent.
        loadRetryHelper = LoadAndRetryHelper.create(rl_load, new LoadRetryCallback() {
            @Override
            public void bindRetryView(View vRetry) {
                vRetry.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        loadRetryHelper.showLoading();
                        initPropertyList();
                    }
                });
            }
        });
        loadRetryHelper.showLoading();
    }

    @Override
    public void initData() {
        initPropertyList();
    }

    /**
     * 初始化属性名列表并加载数据
     */
    private void initPropertyList() {

        // Expects the starting intent to carry extras with a brandId; the property request and
        // every later product request use it.
        Bundle bundle = getIntent().getExtras();

        brandId = bundle.getString("brandId");

        // 属性名RecyclerView
        propertyAdapter = new HeaderFooterAdapter<PropertyBean>(rv_all_product_title, R.layout.item_all_product_title) {
            @Override
            protected void convert(ViewHelper helper, int position, PropertyBean item) {

                // Text comes from propertyList by position rather than from item, so the adapter's
                // data and that field must stay the same list. Selected rows get green text on
                // white; other rows get default text on the window background.
                helper.setText(R.id.tv_all_product_title, propertyList.get(position).getPropertyName());
                helper.setTextColor(R.id.tv_all_product_title, AppUtil.getColor(R.color.text_black_default));
                helper.setBackgroundColor(R.id.ll_all_product_title, AppUtil.getColor(R.color.window_background));
                if (propertyList.get(position).getSelected()) {
                    helper.setTextColor(R.id.tv_all_product_title, AppUtil.getColor(R.color.color_green));
                    helper.setBackgroundColor(R.id.ll_all_product_title, AppUtil.getColor(R.color.color_white));
                } else {
                    helper.setTextColor(R.id.tv_all_product_title, AppUtil.getColor(R.color.text_black_default));
                    helper.setBackgroundColor(R.id.ll_all_product_title, AppUtil.getColor(R.color.window_background));
                }
            }
        };
        // Binds the current propertyList, which is empty on the first run, until loadProperties
        // replaces it.
        propertyAdapter.setData(propertyList);
        rv_all_product_title.setLayoutManager(new LinearLayoutManager(this));
        rv_all_product_title.setAdapter(propertyAdapter);
        // 加载属性名列表
        Map<String, Object> heads = RequestParams.fillCommonParams(null);
        heads.put("firstResult", "0");
        heads.put("maxResult", "1000");
        // resourceId carries the brand id, read again straight from the extras.
        heads.put("resourceId", bundle.getString("brandId"));
        heads.put("resourceType", "5");//品牌资源类型
        heads.put("attUseFlag", "1");

        loadProperties(heads);

    }

    @OnClick(R.id.iv_all_product_search)
    @ClickTrack(actionId = "1801")
    public void searchProduct() {
        // The search screen receives from set to 1 plus the brand id, and the ClickTrack
        // annotation tags this click with its action id.
        Bundle bundle = new Bundle();
        bundle.putInt("from", 1);
        bundle.putString("brandId", brandId);
        navigateTo(SearchDetailActivity.class, bundle);
    }
}
