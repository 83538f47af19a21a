/*
 * Lets the user search one brand's products by name and hands the chosen product's id and name
 * back to the calling screen as an activity result. Each edit of the search field runs
 * searchProducts, which asks HomeDataRepository for matches and switches the list between content,
 * empty and retry layouts through loadManager. Tapping a row goes through selectProduct, while the
 * add-product buttons open AddHospitalBrandActivity, whose reply comes back with an empty id; both
 * paths end in finishWithResult. brandId comes from the launch extras and is sent with every
 * search.
 */
package net.ralrador.social.modules.publish.demand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commlibrary.image.ImageLoader;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.loadandretry.LoadAndRetryHelper;
import net.ralrador.social.comm.loadandretry.LoadRetryCallback;
import net.ralrador.social.comm.manager.ActivityHelper;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.commbll.activity.AddHospitalBrandActivity;
import net.ralrador.social.modules.api.HomeDataRepository;
import net.ralrador.social.modules.entity.ProductDataBean;
import net.ralrador.social.modules.entity.ProductResourceBean;

/**
 * @desc 企业品牌搜索品类
 */
public class SearchBrandProductActivity extends BaseActivity {

    @BindView(R.id.rv_publish_product)
    RecyclerView mRvPublishProduct;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.iv_search_remove)
    ImageView mIvSearchRemove;
    /**
     * Holds the current search results; selectProduct reads the tapped row's bean from its data by
     * position.
     */
    private BrandProductAdapter productAdapter;
    /**
     * Read once from the launch extras and sent as the brandId parameter of every search request.
     */
    private String brandId;
    private ActivityHelper contextManager;
    /**
     * productName and productId are filled just before finishWithResult, either from a tapped row
     * or from the add-product reply, and become the result extras.
     */
    private String productName;
    private String productId;

    /**
     * Wraps the result list and switches it among loading, content, empty and retry layouts; the
     * search callbacks and the retry click drive it.
     */
    protected LoadAndRetryHelper loadManager;

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        // Extras are required here: SelecteBrandProductActivity.onClickSearch passes brandId in
        // its bundle, and getExtras returns null for an intent launched without any.
        Bundle extras = getIntent().getExtras();
        brandId = extras.getString("brandId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_search_product;
    }

    @Override
    public void initViews() {
        mEtSearch.setHint(R.string.search_product);
        mEtSearch.requestFocus();
        mRvPublishProduct.setLayoutManager(new LinearLayoutManager(this));
        contextManager = new ActivityHelper(this);

        bindSearchInputListeners();

        // 加载初始化
        loadManager = LoadAndRetryHelper.generate(mRvPublishProduct, new LoadRetryCallback() {
            @Override
            public int generateEmptyLayoutId() {
                return R.layout.base_empty_add_product;
            }

            @Override
            public void setRetryEvent(View loadErrorView) {
                loadErrorView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Shows the loading layout, then repeats the search with the field's
                        // current trimmed text.
                        loadManager.showLoading();
                        searchProducts(mEtSearch.getText().toString().trim());
                    }
                });
            }

            @Override
            public void setEmptyEvent(View loadEmptyView) {
                // 添加品类
                loadEmptyView.findViewById(R.id.emty_add_product).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        openAddProduct();
                    }
                });
            }
        });

        // Starts on the content layout with an empty list, so the empty add-product layout only
        // appears after a blank search or a false status.
        loadManager.showContent();
    }

    @Override
    public void initData() {
        // searchProducts casts this inherited field back to HomeDataRepository, so it must keep
        // that type.
        lifecycleComponent = new HomeDataRepository();

        productAdapter = new BrandProductAdapter(this, R.layout.item_brand_add_product);
        mRvPublishProduct.setAdapter(productAdapter);
    }

    @Override
    protected boolean isImmersiveStatusBar() {
        return false;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 is the one openAddProduct uses to open AddHospitalBrandActivity.
        if (resultCode == RESULT_OK && requestCode == 10) {
            // get the hash map
            HashMap hospitalMap = (HashMap) data.getSerializableExtra("selectHospitalResult");
            // set the product name, clear the id and return
            productName = StringUtils.getCleanMapValue(hospitalMap, "productName");
            // A product added by hand has no id yet, so the caller gets an empty id with the typed
            // name. finishWithResult then returns at once.
            productId="";
            finishWithResult();
        }

    }

    /**
     * The back button closes without calling setResult, so the caller receives RESULT_CANCELED,
     * which SelecteBrandProductActivity ignores.
     */
    @OnClick(R.id.tv_back)
    public void onClick() {
        finish();
    }

    /**
     * Renders each search hit with product name, brand name and logo, and puts the add-product
     * footer under the last row only.
     */
    public class BrandProductAdapter extends CommonAdapter<ProductDataBean> {
        private Context context;

        public BrandProductAdapter(Context context, int layoutId) {
            super(context, layoutId);
            this.context = context;
        }

        @Override
        public void convert(final ViewHolder holder, final ProductDataBean ProductDataBean, final int position) {
            // Every text and the logo of a row come from the bean and its resource, so each bean
            // must carry a resource.
            final ProductResourceBean resource = ProductDataBean.getResource();
            String resourceAttachmentLogo = ProductDataBean.getResourceAttachmentLogo();
            String companyName = resource.getBrandName();
            String time = resource.getCreateTime();  // 时间
            final String productId = resource.getProductId();  // productId

            // 产品名称
            holder.setText(R.id.tv_item_comm_brand_name, resource.getProductName());

            // 公司名称
            holder.setText(R.id.iv_item_company_name,companyName);

            // 设置字体
            holder.setTypeface(AppState.fontMedium, new int[]{R.id.tv_item_comm_brand_name});
            holder.setTypeface(AppState.fontLight, new int[]{R.id.iv_item_company_name});

            // 显示品牌icon
            ImageLoader.getInstance().displayImage(context, resourceAttachmentLogo, (ImageView) holder.getView(R.id.iv_item_brand_logo));

            // Both branches are needed because holders are recycled: a holder that once showed the
            // footer would otherwise keep it. With three results only position 2 shows it.
            if (position == getItemCount() - 1){
                // 最后一个item有底部全部显示
                holder.setVisible(R.id.ll_search_footer, true);
            }else{
                holder.setVisible(R.id.ll_search_footer, false);
            }

            // 选中某品类
            holder.setOnClickListener(R.id.rl_rv, new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // position is captured when the row is bound and indexes the adapter's data in
                    // selectProduct.
                    selectProduct(position);
                }
            });

            // 添加品类
            holder.setOnClickListener(R.id.tv_add_my_hospital, new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Same action as the empty layout's add button, reached from the footer when
                    // results exist.
                    openAddProduct();
                }
            });
        }
    }

    /**
     * A blank keyword clears the list and shows the empty layout without sending any request;
     * otherwise the brand's products are requested with the keyword as productName, firstResult 0
     * and maxResult 1000.
     */
    private void searchProducts(final String mKeyword) {
        if (StringUtils.isBlankOrEmpty(mKeyword)){
            // 关键字为空,清空列表
            productAdapter.setData(null);
            loadManager.showEmpty();
        }else{
            Map<String, Object> requestMap = RequestParams.fillCommonParams(null);
            requestMap.put("firstResult", "0");// 默认值
            requestMap.put("maxResult", "1000");// 默认值
            requestMap.put("attUseFlag", "1");
            requestMap.put("visitSiteId", "9");
            requestMap.put("productName", mKeyword);
            requestMap.put("brandId", brandId);

            // 搜索品类
            ((HomeDataRepository) lifecycleComponent).loadProducts(requestMap, new CallBack<List<ProductDataBean>>() {
                @Override
                public void onCompleted() {
                    NetUtil2.dismissProgressDialog();
                }

                @Override
                public void onError(Throwable e) {
                    NetUtil2.dismissProgressDialog();
                    // The retry layout's click handler, set in initViews, runs the search again.
                    loadManager.showRetry();  // 加载出错
                }

                @Override
                public void onSuccess(List<ProductDataBean> mRecommends) {
                    // Only onStatusFalse switches to the empty layout. A successful reply is shown
                    // as returned, unless the field no longer holds its keyword.
                    if (!mKeyword.equals(mEtSearch.getText().toString().trim())) {
                        // Example: typing "a" then "ab" sends two requests; if the "a" reply lands
                        // last, "a" differs from "ab" and that reply is dropped, leaving the "ab"
                        // results on screen.
                        return;
                    }
                    productAdapter.setData(mRecommends);
                    loadManager.showContent();
                }

                @Override
                public void onStatusFalse() {
                    // A false status clears the list and shows the empty layout, whose button
                    // opens the add-product screen.
                    productAdapter.setData(null);
                    loadManager.showEmpty();
                }
            });
        }
    }

    //选中某品类 需要返回的值为品类id,品类名称
    private void selectProduct(final int position) {
        // Reads from the adapter's current data at the bound position, then returns that product's
        // id and name through finishWithResult.
        ProductResourceBean resource = productAdapter.getData().get(position).getResource();
        productId = resource.getProductId();
        productName = resource.getProductName();

        finishWithResult();
    }

    private void searchFromKeyboard() {
        // Hides the keyboard first, then searches the current text; afterTextChanged has already
        // sent a request for the same text, so this sends it again.
        InputMethodManager inputMethodManager = (InputMethodManager) mEtSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(SearchBrandProductActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // 搜索品类
        searchProducts(mEtSearch.getText().toString().trim());
    }

    private void bindSearchInputListeners() {
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so text made only of spaces counts as empty: the clear
                // button goes INVISIBLE, keeping its layout space, and searchProducts takes the
                // blank path.
                String mKeyword = mEtSearch.getText().toString().trim();
                if (mKeyword.length() == 0){
                    mIvSearchRemove.setVisibility(View.INVISIBLE);
                }else{
                    mIvSearchRemove.setVisibility(View.VISIBLE);
                }
                searchProducts(mKeyword);
            }
        });

        mIvSearchRemove.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Setting empty text fires afterTextChanged, which hides this button and runs the
                // blank search; the next line clears the adapter once more.
                mEtSearch.setText("");
                productAdapter.setData(null);
            }
        });


        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is consumed; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchFromKeyboard();
                    handled = true;
                }

                return handled;
            }
        });
    }

    // 添加品类
    private void openAddProduct() {
        // Opens AddHospitalBrandActivity in add-product mode under request code 10;
        // onActivityResult takes its reply and finishes with the returned name.
        Bundle bundle = new Bundle();
        bundle.putString("addHospitalBrands", "addProduct");
        navigateToForResult(AddHospitalBrandActivity.class, bundle, 10);
    }

    /**
     * Puts productId and productName in the result with RESULT_OK and closes;
     * SelecteBrandProductActivity reads these two keys for request code 10 and passes them on.
     */
    private void finishWithResult() {
        Intent it = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        bundle.putString("productName", productName);
        it.putExtras(bundle);
        setResult(RESULT_OK, it);
        finish();
    }
}
