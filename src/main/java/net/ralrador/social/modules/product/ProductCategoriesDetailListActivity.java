/*
 * Shows the products of one category under a three-column drop-down filter. On first load or
 * retry, requestData fetches the category, channel and sort options and stores them in filterMap.
 * It then tries to preselect the incoming propertyId and calls initJoinPoints to fetch the
 * products. Once filterMap holds entries, refresh and retry go straight to initJoinPoints, and so
 * do filter changes and load-more. The current choices live in the shared
 * ProductCategoriesFilterUrl singleton: requestData writes it, onFilterDone and initJoinPoints
 * read it, and onDestroy clears it.
 */
package net.ralrador.social.modules.product;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.commlibrary.CollectionUtil;
import com.daldaro.commlibrary.log.Logger;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.baiiu.filter.DropDownMenu;
import com.baiiu.filter.interfaces.OnFilterDoneListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseRecyclerListActivity;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.comm.widget.refreshlayoutandload.PullToRefreshLayout;
import net.ralrador.social.modules.adapter.ProductBrandAdapter;
import net.ralrador.social.modules.api.ProductApi;
import net.ralrador.social.modules.entity.ProductCategoriesBean;
import net.ralrador.social.modules.entity.ProductCategoriesDetailPropertyBean;
import net.ralrador.social.modules.entity.ProductDataBean;
import net.ralrador.social.modules.entity.rep.DataObjectBase;
import net.ralrador.social.modules.product.adapter.ProductCategoriesFilterAdapter;
import net.ralrador.social.modules.product.entity.ProductCategoriesFilterType;
import net.ralrador.social.modules.product.entity.ProductCategoriesFilterUrl;
import net.ralrador.social.modules.product.filter.FilterTypeBuilder;
import net.ralrador.social.modules.publish.demand.DemandSearchActivity;

/*
*@describe 产品分类详情列表
 */

public class ProductCategoriesDetailListActivity extends BaseRecyclerListActivity<ProductDataBean>implements OnFilterDoneListener, ProductCategoriesFilterAdapter.OnItemSelectedListener {

    /**
     * Created anew by each requestData call; initJoinPoints and onDestroy use it, so requestData
     * must have run before either.
     */
    private ProductApi productApi;
    /*
    *分类propertyId
     */
    private String propertyId;
    /*
    * 地区ID
     */
    private String locationId;

    /**
     * Stays true until a product request completes, or fails after filterMap is filled, so
     * setPositionView runs on the menu once.
     */
    private boolean firstLoad = true;
    /**
     * Sent as propertyType with every product request; the value "22" makes requestData look for
     * propertyId only among the first category's children.
     */
    private String navigationType;
    /**
     * When neither blank nor "0", requestData looks for propertyId only under the category whose
     * id equals this value.
     */
    private String navigationParentId;
    /**
     * Filled only by the category request's success callback and passed by reference to the filter
     * adapter in initParams. Once it is non-empty, retryLoad and refreshData skip the category
     * request and reload only the product list.
     */
    private HashMap<String, ArrayList<ProductCategoriesFilterType>> filterMap=new HashMap<>();
    /**
     * Looked up as optional, then handed to the base class as mPullToRefresh in initParams.
     */
    @BindView(R.id.mFilterContentView)
    public PullToRefreshLayout pullToRefresh;
    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Reloads only the product list if the filter options are already held; otherwise it repeats
     * the whole category-then-product chain.
     */
    @Override
    protected void retryLoad() {
        loadAndRetry.showLoading();
        if(filterMap!=null && filterMap.size()!=0 ){
            initJoinPoints();
        }else {
            requestData();
        }


    }

    /**
     * Builds the product request from the common params, the current page and the singleton's
     * choices: orderType as sortType, styleType as productSource, refChildType as propertyId. For
     * example, after requestData matched category "105", propertyId "105" is sent.
     */
    private void initJoinPoints(){

        Map map = RequestParams.fillCommonParams(null);
        map.put("pageIndex",page);
        map.put("pageSize",pageSize);
        map.put("useFlag","");
        map.put("attUseFlag","1");

        map.put("sortType",ProductCategoriesFilterUrl.instance().orderType);
        map.put("productSource",ProductCategoriesFilterUrl.instance().styleType);
        map.put("propertyId",ProductCategoriesFilterUrl.instance().refChildType);
        map.put("propertyType",navigationType);
        Logger.debug("ProductCategoriesDetail","params====="+map.toString());

        productApi.fetchProductList(map,new CallBack<List<ProductDataBean>>() {
            @Override
            public void onSuccess(List<ProductDataBean> products) {
                // The response replaces dataList rather than being appended to it.
                dataList = products;
                loadAndRetry.showContent();
                onDataLoaded();
            }

            @Override
            public void onStatusFalse() {
                resetAndNotify();
            }

            @Override
            public void onError(Throwable e) {
                // Ends the spinner, reopens the menu and shows the error view, and dismisses any
                // dialog that onFilterDone opened.
                stopLoadingIndicator();
                dropDownMenu.setClickable(true);
                loadAndRetry.showError();
                NetUtil2.dismissProgressDialog();
                if(filterMap!=null && filterMap.size()!=0){
                    if(firstLoad) {
                        //如果只有填充了数据才初始化，
                        dropDownMenu.setPositionView();
                        firstLoad = false;
                    }
                }
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
                // Re-enables the menu that refreshData disabled before this request.
                if(firstLoad) {
                    // The menu positions are set once, after the filter options and first product
                    // response are in.
                    dropDownMenu.setPositionView();
                    firstLoad = false;
                }
                dropDownMenu.setClickable(true);
            }
        });
    }

    /**
     * Expects getResource() to be present on every list item.
     */
    private void openProductDetail(ProductDataBean bean) {
        Bundle bundle = new Bundle();
        String productId = bean.getResource().getProductId();
        String productName = bean.getResource().getProductName();
        bundle.putString("productId", productId);
        bundle.putString("productName", productName);
        navigateTo(ProductHomeActivity.class,bundle);
    }

    /**
     * Sets the title, gives the base class the refresh view and installs the filter adapter with
     * its three column headers (category, channel, A~Z order).
     */
    @Override
    protected void initParams() {
        enableScrollShadow(false);
        mTvTitle.setTypeface(FontManager.fontMedium);
        mTvTitle.setText(getString(R.string.product_categories_detail));
        mPullToRefresh = pullToRefresh;
        String[] headers = {"全部分类", "全部渠道", "A~Z排序"};
        ProductCategoriesFilterAdapter adapter = new ProductCategoriesFilterAdapter(this,headers, this);
        // Same class path that search() passes on to the search screen.
        adapter.setClassPath("net.ralrador.social.modules.product.ProductCategoriesDetailListActivity");
        adapter.setLocationId(locationId);
        adapter.setFilterTypeMap(filterMap);
        adapter.setPropertyId(propertyId);
        adapter.setListener(this);
        dropDownMenu.setMenuAdapter(adapter);
    }

    @Override
    protected Map<String, Object> getExtraParams() {
        Map<String, Object> map = buildRequestParams();
        map.put("attUseFlag", 1);
        return map;
    }

    @Override
    protected String getRefreshTimeKey() {
        return "ProductCategoriesDetail";
    }

    @Override
    protected CommonAdapter<ProductDataBean> createAdapter() {
        return new ProductBrandAdapter(this, "");
    }

    @Override
    protected void requestData() {
        // A fresh ProductApi per call, registered with the base class as its data source.
        productApi = new ProductApi();
        setDataSource(productApi);
        productApi.fetchProductCategoryDetail(getExtraParams(), new CallBack<DataObjectBase<ProductCategoriesDetailPropertyBean>>() {


            @Override
            public void onSuccess(DataObjectBase<ProductCategoriesDetailPropertyBean> response) {

                ProductCategoriesDetailPropertyBean propertyBeans = response.getData_list();

                List<ProductCategoriesBean> productSource = propertyBeans.getProductSource();
                List<ProductCategoriesBean> productCategories = propertyBeans.getProductCategories();
                List<ProductCategoriesBean> proSortType = propertyBeans.getProSortType();

                // Sort options go under "13" and channels under "12", as one-level lists;
                // categories go under "11" with their child levels.
                filterMap.put("13",FilterTypeBuilder.buildSingleLevelFilterTypes(proSortType));
                filterMap.put("12",FilterTypeBuilder.buildSingleLevelFilterTypes(productSource));
                filterMap.put("11",FilterTypeBuilder.buildTwoLevelFilterTypes(productCategories));

                ProductCategoriesBean target = null;
                //如果传入的propertyId不为空，动态显示定位标题
                if(StringUtils.isValidString(propertyId) && !CollectionUtil.isEmpty(productCategories)){
                    for(int i=0;i<productCategories.size();i++){
                        // Each top-level category i is checked in one of three ways. With a real
                        // parent id, only that parent's children are searched. With type "22",
                        // only the children of category 0 are searched. Otherwise i itself is
                        // matched, with propertyId "0" selecting the entry whose id is empty.
                        if(!"0".equals(navigationParentId) && !StringUtils.isBlankOrEmpty(navigationParentId)) {
                            if (navigationParentId.equals(productCategories.get(i).getPropertyId())) {
                                List<ProductCategoriesBean> two_property_list = productCategories.get(i).getTwo_property_list();
                                for(int j=0;j<two_property_list.size();j++){
                                    if (propertyId.equals(two_property_list.get(j).getPropertyId())){
                                        target=two_property_list.get(j);
                                        ProductCategoriesFilterUrl.instance().filterOnePosition=i;
                                        ProductCategoriesFilterUrl.instance().filterTwoPosition=j;
                                        // This break leaves only the inner loop; the outer loop
                                        // stops at the target check below.
                                        break;
                                    }
                                }
                            }
                        }else if("22".equals(navigationType)){
                            // Category 0 is searched whatever i is, so with no match the same
                            // search repeats for every i.
                            List<ProductCategoriesBean> two_property_list = productCategories.get(0).getTwo_property_list();
                            for(int j=0;j<two_property_list.size();j++){
                                if (propertyId.equals(two_property_list.get(j).getPropertyId())){
                                    target=two_property_list.get(j);
                                    ProductCategoriesFilterUrl.instance().filterOnePosition=0;
                                    ProductCategoriesFilterUrl.instance().filterTwoPosition=j;
                                    break;
                                }
                            }
                        }else{
                            if("0".equals(propertyId)){
                                if("".equals(productCategories.get(i).getPropertyId())){
                                    target=productCategories.get(i);
                                    target.setParentId("0");
                                }
                            }else if (propertyId.equals(productCategories.get(i).getPropertyId())) {
                                target=productCategories.get(i);
                            }
                            // A top-level match selects column position i with no second-level
                            // position.
                            if(target!=null){
                                ProductCategoriesFilterUrl.instance().filterOnePosition=i;
                                ProductCategoriesFilterUrl.instance().filterTwoPosition=0;
                            }
                        }

                        // Example: propertyId "7" and parent "3", where category 2 has id "3" and
                        // its child 1 has id "7". This gives positions 2 and 1, refChildType "7"
                        // and the child's name as the menu title. Without a match, refChildType
                        // keeps its earlier value.
                        if(target!=null){
                            ProductCategoriesFilterUrl.instance().positionTitle=target.getPropertyName();
                            ProductCategoriesFilterUrl.instance().refChildType=target.getPropertyId();
                            dropDownMenu.setPositionIndicatorText(ProductCategoriesFilterUrl.instance().position,ProductCategoriesFilterUrl.instance().positionTitle);
                            break;
                        }
                    }
                }else{
                    ProductCategoriesFilterUrl.instance().refChildType="";
                }
                // The product request always follows a successful category response, whether or
                // not a target was found.
                initJoinPoints();
            }

            @Override
            public void onStatusFalse() {
                // filterMap stays empty here, so the next retry or refresh asks for the categories
                // again.
                stopLoadingIndicator();
                dropDownMenu.setClickable(true);
                loadAndRetry.showError();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadAndRetry.showError();
            }
        });
    }

    protected boolean isPagingEnabled() {
        return false;
    }

    @Override
    protected String getEmptyMessage() {
        return getResources().getString(R.string.no_product_hint);
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page; since onSuccess replaces dataList, only that page is shown.
        page=page+1;
        initJoinPoints();

    }

    @Override
    public void onFilterDone(int filterColumnIndex, String filterType, String filterTypeId) {
        // The column arguments are not used; the new choices are read from the singleton, which
        // the adapter is expected to have filled.
        dropDownMenu.setPositionIndicatorText(ProductCategoriesFilterUrl.instance().position, ProductCategoriesFilterUrl.instance().positionTitle);
        dropDownMenu.close();

        Logger.debug("ProductCategoriesDetail","+++++++++++++filterOneType="+ProductCategoriesFilterUrl.instance().filterOneType+"---filterTwoType="+ProductCategoriesFilterUrl.instance().filterTwoType
                +"---styleType="+ProductCategoriesFilterUrl.instance().styleType+"---orderType="+ProductCategoriesFilterUrl.instance().orderType
                +"------refType="+ProductCategoriesFilterUrl.instance().refType+"-----refChildType="+ProductCategoriesFilterUrl.instance().refChildType);

        // A filter change restarts at page 1 and opens a cancelable dialog, which initJoinPoints
        // dismisses on completion or error.
        page=1;
        NetUtil2.showProgressDialog(this,NetUtil2.createCancelListener("ProductCategoriesDetail"));
        initJoinPoints();
    }

    @Override
    protected void bindItem(ProductDataBean model, RecyclerView.ViewHolder viewHolder, int position) {
        // Invoked per item by the base class; here it only opens that product's detail page.
        openProductDetail(model);
    }

    /*
   * 搜索筛选
   *
    */
    @OnClick(R.id.rl_product_search)
    @ClickTrack(actionId = "1801")
    public void search() {
        // Opens the product search with this screen's class path and locationId.
        Bundle bundle = new Bundle();
        bundle.putString("TYPE", "product");
        bundle.putString("classPath","net.ralrador.social.modules.product.ProductCategoriesDetailListActivity");
        bundle.putString("locationId",locationId);
        navigateTo(DemandSearchActivity.class,bundle);
    }

    @Override
    public void onItemSelected(String dIds) {
    }


    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        // Assumes the intent carries extras; any missing key leaves its field null, which
        // requestData's blank and validity checks tolerate.
        Bundle bundle = getIntent().getExtras();
        propertyId = bundle.getString("propertyId");
        locationId = bundle.getString("locationId");
        navigationParentId=bundle.getString("navigationParentId");
        navigationType=bundle.getString("navigationType");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_categories_detail_list;
    }


    @Override
    protected void onDestroy() {
        // Clears the shared filter choices so the next opening of this screen starts without stale
        // selections.
        ProductCategoriesFilterUrl.instance().clear();
        productApi.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void refreshData() {
        // The menu stays unclickable until the product request completes or fails, and the
        // category request's onStatusFalse also reopens it.
        dropDownMenu.setClickable(false);
        page=1;
        if(filterMap!=null && filterMap.size()!=0 ){
            initJoinPoints();
        }else {
            requestData();
        }

    }
}
