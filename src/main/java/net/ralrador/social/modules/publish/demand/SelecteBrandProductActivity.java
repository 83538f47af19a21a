/*
 * Shows a brand's properties in one list and the products of the selected property in another, and
 * returns the tapped product's id and name as the activity result. initData wires both adapters
 * and then calls loadProperties, which puts a local 全部 entry first, fetches the brand's properties
 * and, whatever the outcome, loads products with an empty propertyId. Picking a property moves the
 * highlight through selectedIndex and reloads the products. The search row opens
 * SearchBrandProductActivity, whose successful result is passed straight back to this screen's
 * caller, and onDestroy reports its execution to GlobalAspect.
 */
package net.ralrador.social.modules.publish.demand;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.aspectlibrary.GlobalAspect;
import com.daldaro.common.retrofithttputil.callback.CallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.listener.ItemClickListener;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.modules.api.ProductRequests;
import net.ralrador.social.modules.entity.ProductDataBean;
import net.ralrador.social.modules.entity.ProductResourceBean;
import net.ralrador.social.modules.entity.PropertyBean;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.publish.forum.adapter.PropertyTitleAdapter;
import net.ralrador.social.modules.publish.forum.adapter.SelectableProductAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @desc 选择品牌品类
 */
public class SelecteBrandProductActivity extends BaseActivity {

    @BindView(R.id.tv_select_finish)
    TextView mTvSelectFinish;
    @BindView(R.id.tv_select_num)
    TextView mTvSelectNum;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.rv_all_product_title)
    RecyclerView mRvAllProductTitle;
    @BindView(R.id.rv_all_product_content)
    RecyclerView mRvAllProductContent;
    /**
     * Set by selectProduct or copied from the search screen's result, always just before
     * finishWithResult.
     */
    private String productName;
    private String productId;
    /**
     * Read from the "id" extra; when it is not a valid string, initData sets nothing up and both
     * lists stay empty.
     */
    private String brandId;
    private PropertyTitleAdapter propertyTitleAdapter;
    private SelectableProductAdapter productContentAdapter;

    /**
     * Index of the highlighted property row; starts at 0 because the first row is the 全部 entry,
     * which is created selected.
     */
    private int selectedIndex = 0;
    /**
     * Assigned in loadProperties; loadBrandProducts is called only from its callbacks or from
     * property clicks, which need the list those callbacks fill, so the field is set by then.
     */
    private ProductRequests propertyService;

    /**
     * Static description of the onDestroy execution, built once in the static initializer;
     * onDestroy combines it with this instance into a JoinPoint.
     */
    private static JoinPoint.StaticPart onDestroyJoinPoint = null;

    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory factory = new Factory("SelecteBrandProductActivity.java", SelecteBrandProductActivity.class);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "net.ralrador.social.modules.publish.demand.SelecteBrandProductActivity", "", "", "", "void"), 121);
    }

    @Override
    protected void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        // This screen takes the brand under the "id" key; onClickSearch sends it on as "brandId",
        // the key the search screen reads.
        brandId = extras.getString("id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_brand_product;
    }

    @Override
    public void initViews() {
        // Picking one product ends the screen, so the finish button and the selection count stay
        // hidden.
        mTvSelectFinish.setVisibility(View.INVISIBLE);
        mTvSelectNum.setVisibility(View.INVISIBLE);

        StringUtils.setTextWithTypeface(mTvTitle, getResources().getString(R.string.select_product), AppState.fontNormal);
        StringUtils.setTextWithTypeface(mTvSearch, getResources().getString(R.string.search_product), AppState.fontLight);
    }

    @Override
    public void initData() {
        // The adapters are created before loadProperties because its callbacks call setData on
        // both.
        if (StringUtils.isValidString(brandId)) {
            // 1.事件监听
            setupPropertyList();
            setupProductList();

            // 2.初始化title 获取品牌属性
            loadProperties(brandId);
        }
    }

    @Override
    protected boolean isImmersiveStatusBar() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 10, the one onClickSearch uses, is handled; a search left without a
        // selection returns something other than RESULT_OK and leaves this screen open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10:
                    // The search screen's result keys are forwarded unchanged, so the caller gets
                    // the same extras whether the product was tapped here or found by search.
                    productName = data.getStringExtra("productName");
                    productId = data.getStringExtra("productId");
                    finishWithResult();
                    break;
            }
        }
    }

    @OnClick(R.id.tv_reply_cancel)
    public void onClickCancle() {
        finish();
    }

    @OnClick(R.id.rl_search)
    public void onClickSearch() {
        Bundle bundle = new Bundle();
        bundle.putString("brandId",brandId);
        navigateToForResult(SearchBrandProductActivity.class, bundle, 10);
    }

    /**
     * Example: with selectedIndex 0 and a tap on row 2, row 0 becomes "0", row 2 becomes "1",
     * selectedIndex becomes 2 and the products reload for row 2's propertyId. Notifying just these
     * two rows rebinds only them.
     */
    private void onPropertySelected(int position, PropertyTitleAdapter adapter, String param) {
        List<PropertyBean> list = adapter.getData();
        // 1.切换保存的位置
        list.get(selectedIndex).setIsSelect("0");
        adapter.notifyItemChanged(selectedIndex);

        // 2.高亮显示选中的属性
        list.get(position).setIsSelect("1");
        adapter.notifyItemChanged(position);
        selectedIndex = position;

        // 3.切换属性时,刷新属性下的品类
        String propertyId = list.get(position).getPropertyId();
        loadBrandProducts(brandId, propertyId);
    }

    /**
     * Requests the brand's products for one property with firstResult 0 and maxResult 1000;
     * loadProperties passes an empty propertyId for the first load.
     */
    private void loadBrandProducts(String id, String propertyId) {
        Map<String, Object> requestMap = RequestParams.fillCommonParams(null);
        requestMap.put("firstResult", "0");// 默认值
        requestMap.put("maxResult", "1000");// 默认值
        requestMap.put("attUseFlag", "1");
        requestMap.put("visitSiteId", "9");
        requestMap.put("brandId", id);
        requestMap.put("propertyId", propertyId);

        propertyService.loadProductData(requestMap, new CallBack<BaseResponse<DataListBase<ProductDataBean>>>() {
            @Override
            public void onCompleted() {

            }

            // An error leaves the product list as it was.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSuccess(BaseResponse<DataListBase<ProductDataBean>> response) {
                // Replaces the whole product list with the reply's data_list.
                List<ProductDataBean> data_list = response.getResponseData().getData_list();
                productContentAdapter.setData(data_list);
            }

            @Override
            public void onStatusFalse() {
                // A false status empties the product list.
                productContentAdapter.setData(null);
            }
        });

    }

    /**
     * The list always starts with the local 全部 entry marked selected, so at least one row shows
     * even when the request fails.
     */
    private void loadProperties(String brandId) {
        // first empty data
        final ArrayList<PropertyBean> properties = new ArrayList<>();
        PropertyBean property = new PropertyBean();
        property.setPropertyName("全部");  // 全部品类
        property.setIsSelect("1");  // 选中
        properties.add(property);

        // 请求参数
        Map<String, Object> requestMap = RequestParams.fillCommonParams(null);
        requestMap.put("firstResult", "0");// 默认值
        requestMap.put("maxResult", "1000");// 默认值
        requestMap.put("resourceId", brandId);
        requestMap.put("resourceType", "5");  // 品牌类型
        requestMap.put("attUseFlag", "1");

        // Created here and kept for loadBrandProducts.
        propertyService = new ProductRequests();
        propertyService.loadPropertyList(requestMap, new CallBack<BaseResponse<DataListBase<PropertyBean>>>() {
            @Override
            public void onCompleted() {
                // not used
            }

            @Override
            public void onError(Throwable e) {
                // On error only the local 全部 entry is shown, and products still load with an empty
                // propertyId.
                propertyTitleAdapter.setData(properties);
                loadBrandProducts(brandId, "");
            }

            @Override
            public void onSuccess(BaseResponse<DataListBase<PropertyBean>> response) {
                List<PropertyBean> data_list = response.getResponseData().getData_list();
                // 重新设置下setIsSelect的值
                for (PropertyBean property : data_list) {
                    property.setIsSelect("0");
                }
                properties.addAll(data_list);
                propertyTitleAdapter.setData(properties);

                loadBrandProducts(brandId, "");
            }

            @Override
            public void onStatusFalse() {
                propertyTitleAdapter.setData(properties);
                loadBrandProducts(brandId, "");
            }
        });
    }

    /**
     * Clicks on a property row go to onPropertySelected with the tapped position.
     */
    private void setupPropertyList() {
        mRvAllProductTitle.setLayoutManager(new LinearLayoutManager(this));
        propertyTitleAdapter = new PropertyTitleAdapter(this);
        mRvAllProductTitle.setAdapter(propertyTitleAdapter);
        propertyTitleAdapter.setListener(new ItemClickListener<PropertyBean>() {
            @Override
            public void onItemClick(View v, PropertyBean item, int position) {
                onPropertySelected(position, propertyTitleAdapter, brandId);
            }
        });
    }

    /**
     * Product rows are single choice: one tap returns that product through selectProduct.
     */
    private void setupProductList() {
        mRvAllProductContent.setLayoutManager(new LinearLayoutManager(this));
        productContentAdapter = new SelectableProductAdapter(this, false);
        mRvAllProductContent.setAdapter(productContentAdapter);
        // 选中品类单选
        productContentAdapter.setListener(new ItemClickListener<ProductDataBean>() {
            @Override
            public void onItemClick(View v, ProductDataBean item, int position) {
                selectProduct(position);
            }
        });
    }

    //选中某品类 需要返回的值为品类id,品类名称
    private void selectProduct(final int position) {
        // Takes the bean at the tapped position from the adapter's current data.
        ProductResourceBean resource = productContentAdapter.getData().get(position).getResource();
        productName = resource.getProductName();
        productId = resource.getProductId();
        finishWithResult();
    }

    /**
     * Uses the same productId and productName keys as SearchBrandProductActivity's result and
     * closes with RESULT_OK.
     */
    private void finishWithResult() {
        // 设置回传值
        Intent it = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        bundle.putString("productName", productName);
        it.putExtras(bundle);
        setResult(RESULT_OK, it);
        finish();

    }

    @Override
    protected void onDestroy() {
        // Builds the join point for this execution from the static part and hands it to
        // GlobalAspect.destroy before the superclass teardown runs.
        JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
        GlobalAspect.aspectOf().destroy(joinPoint);

        super.onDestroy();
    }
}
