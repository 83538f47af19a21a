/*
 * Lets the user pick either a single brand or a set of products from a server-loaded brand list
 * with a floating letter header and a letter index bar. The isSelecProduct extra chooses the mode.
 * When it is true, tapping a brand returns that brand's id and name at once. When it is false,
 * tapping a brand opens a full-screen popup of that brand's properties and products, where tapping
 * a product toggles it in the shared selectedProduct list. tempSelectedProduct and deleteProduct
 * record the changes made in one popup, so cancelling can undo just those. Finishing returns
 * selectedProduct to the caller. initViews reads isSelecProduct, so readIntentExtras must have run
 * first.
 */
package net.ralrador.social.modules.publish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldaro.aspectlibrary.GlobalAspect;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.listener.ItemClickListener;
import net.ralrador.social.comm.loadandretry.LoadAndRetryHelper;
import net.ralrador.social.comm.loadandretry.LoadRetryCallback;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.AppState;
import net.ralrador.social.comm.utils.NetUtil2;
import net.ralrador.social.comm.utils.RequestParams;
import net.ralrador.social.comm.widget.QuickIndexBar;
import net.ralrador.social.modules.api.HomeDataRepository;
import net.ralrador.social.modules.api.ProductRequests;
import net.ralrador.social.modules.entity.BrandDataBean;
import net.ralrador.social.modules.entity.ProductDataBean;
import net.ralrador.social.modules.entity.ProductResourceBean;
import net.ralrador.social.modules.entity.PropertyBean;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.publish.demand.SearchBrandActivity;
import net.ralrador.social.modules.publish.forum.adapter.SelectableProductAdapter;
import net.ralrador.social.modules.publish.forum.adapter.PropertyTitleAdapter;
import net.ralrador.social.modules.publish.forum.adapter.SelecteProductAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Implements ItemClickListener for brands so the brand adapter can hand the tapped brand and its
 * position to onItemClick.
 */
public class SelecteProductActivity extends BaseActivity implements ItemClickListener<BrandDataBean> {

    //AspectJ：onDestroy 执行连接点
    private static JoinPoint.StaticPart onDestroyStaticPart = null;

    static {
        // Runs once when the class loads, so onDestroyStaticPart is set before any onDestroy call
        // uses it.
        initJoinPoints();
    }

    @BindView(R.id.tv_select_finish)
    TextView mTvSelectFinish;//完成
    @BindView(R.id.tv_search)
    TextView mTvSearch;//搜索
    @BindView(R.id.titled_text)
    TextView mTitledText;
    @BindView(R.id.rv_select_product)
    RecyclerView mRvSelectProduct;
    @BindView(R.id.parent_view)
    LinearLayout mParentView;
    @BindView(R.id.tv_select_num)
    TextView mTvSelectNum;//已选商品数量
    @BindView(R.id.tv_title)
    TextView mTvTitle;//title
    @BindView(R.id.quickIndexbar)
    QuickIndexBar mQuickIndexbar;


    //品牌列表
    private List<BrandDataBean> brands;
    /**
     * Height of the floating letter header; it stays 0 until the view has been measured, and the
     * scroll listener re-reads it while it is 0.
     */
    private int titleHeight;
    private LinearLayoutManager layoutManager;

    /**
     * True means brand mode (a tap returns the brand); false means product mode, where a tap opens
     * the product popup.
     */
    private boolean isSelecProduct;
    /**
     * Adapter positions where a new letter section starts, taken from the brand adapter once
     * brands are loaded; the header scroll effect checks them.
     */
    private List<Integer> listTitlePositions;
    private SelecteProductAdapter brandAdapter;
    protected LoadAndRetryHelper loadRetryHelper;

    private PopupWindow popupWindow;
    private SelectableProductAdapter productAdapter;
    private PropertyTitleAdapter propertyAdapter;

    /**
     * Index in the property list of the entry now marked selected; 0 is the synthetic "全部" entry
     * that loadPropertyFilters puts first.
     */
    private int selectedFiIndex = 0;
    /**
     * Running product selection, shared by the main screen, the popup and the product search
     * screen; onActivityResult can replace the whole list.
     */
    private ArrayList<ProductDataBean> selectedProduct = new ArrayList<>();

    /**
     * Views inside the popup now showing; they are looked up again each time showProductPopup
     * builds a new popup.
     */
    TextView f_select_num, f_select_finish;
    RecyclerView f_rv_title, f_rv_content;
    private HomeDataRepository brandService;
    private ProductRequests productService;


    /**
     * Products newly selected during the current popup; cleared each time a popup opens, and
     * removed again if that popup is cancelled.
     */
    private ArrayList<ProductDataBean> tempSelectedProduct = new ArrayList<>();//临时存放被选中的产品
    /**
     * Products deselected during the current popup; cleared each time a popup opens, and added
     * back if that popup is cancelled.
     */
    private ArrayList<ProductDataBean> deleteProduct = new ArrayList<>();//删除的数据

    /**
     * Builds the static join point that describes this class's onDestroy execution; onDestroy
     * wraps it in a JoinPoint and passes it to GlobalAspect.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("SelecteProductActivity.java", SelecteProductActivity.class);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "net.ralrador.social.modules.publish.SelecteProductActivity", "", "", "", "void"),
                712);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Binds the @BindView fields and @OnClick handlers through
        // SelecteProductActivity_ViewBinding; those views are only usable after this call.
        ButterKnife.bind(this);
    }

    @Override
    protected void readIntentExtras() {
        // After the base read, the launching intent must carry extras because getExtras() is
        // dereferenced directly; a missing "isSelecProduct" key reads as false, which means
        // product mode.
        super.readIntentExtras();
        //根据类型判断是否需要返回品牌结果(添加品牌只选品牌，添加产品选产品品牌)
        isSelecProduct = getIntent().getExtras().getBoolean("isSelecProduct");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forum_select_product;
    }

    
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void initViews() {
        // The index bar stays hidden until handleBrands receives a non-empty brand list.
        mQuickIndexbar.setVisibility(View.INVISIBLE);
        // Brand mode hides the finish button because a brand tap ends the screen immediately and
        // there is no selection to confirm.
        if (isSelecProduct) {
            StringUtils.setTextWithTypeface(mTvSearch, "搜索品牌", AppState.fontLight);
            mTvTitle.setText("选择品牌");
            mTvSelectFinish.setVisibility(View.INVISIBLE);
        } else {
            StringUtils.setTextWithTypeface(mTvSearch, "搜索产品", AppState.fontLight);
            mTvTitle.setText("选择产品");
        }
        // The header and count start hidden; handleBrands reveals the header, and
        // updateSelectedCount reveals the count once something is selected.
        mTitledText.setVisibility(View.INVISIBLE);
        mTvSelectNum.setVisibility(View.INVISIBLE);

        // The layout manager is kept in a field because both scroll listeners and scrollToSection
        // ask it for the first and last visible positions.
        layoutManager = new LinearLayoutManager(this);
        mRvSelectProduct.setLayoutManager(layoutManager);
        setListeners();
    }

    @Override
    public void initData() {
        // Restores the caller's earlier selection so those products show as selected in the popup;
        // without the extra, the selection starts empty.
        Serializable serializableExtra = getIntent().getSerializableExtra("selectedProduct");
        if (serializableExtra != null) {
            selectedProduct = (ArrayList<ProductDataBean>) serializableExtra;
        } else {
            selectedProduct = new ArrayList<>();
        }
        updateSelectedCount(mTvSelectFinish, mTvSelectNum);//重新初始化已选数量和完成按钮


        // Wraps the brand list in a load/retry view; tapping retry shows the loading state and
        // requests the brands again.
        loadRetryHelper = LoadAndRetryHelper.generate(mRvSelectProduct, new LoadRetryCallback() {
            @Override
            public void onBindRetry(View retryView) {
                retryView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        loadRetryHelper.showLoading();
                        loadBrandList();
                    }
                });
            }
        });
        // May still be 0 here if layout has not happened yet; the scroll listener measures it
        // again on first scroll.
        titleHeight = mTitledText.getMeasuredHeight();
        // The adapter exists before the request so handleBrands only has to fill it.
        brandAdapter = new SelecteProductAdapter(this);
        loadBrandList();
    }


    /**
     * 设置右侧悬浮框
     */
    private void loadBrandList() {
        // Asks for up to 1000 brands from offset 0 with an empty search text, so the index bar can
        // jump to any letter in one list.
        Map<String, Object> map = RequestParams.fillCommonParams(null);
        map.put("firstResult", "0");
        map.put("maxResult", "1000");
        map.put("attUseFlag", "1");
        map.put("ownerChannelId", AppState.getAppVersion());
        map.put("searchParam", "");

        brandService = new HomeDataRepository();
        // Every callback path dismisses the progress dialog; a failed status or an error switches
        // to the retry view.
        brandService.loadBrands(map, new CallBack() {
            @Override
            public void onSuccess(Object data) {
                handleBrands((List<BrandDataBean>) data);
            }

            @Override
            public void onStatusFalse() {
                NetUtil2.dismissProgressDialog();
                loadRetryHelper.showRetry();
            }


            // With a non-empty list, attaches the adapter, caches the section positions, shows the
            // header, adds the scroll effect and shows the index bar; with an empty list, no
            // adapter is set and the index bar stays hidden.
            public void handleBrands(List<BrandDataBean> data) {
                loadRetryHelper.showContent();
                brands = data;
                if (brands.size() > 0) {
                    brandAdapter.setData(brands);
                    mRvSelectProduct.setAdapter(brandAdapter);
                    listTitlePositions = brandAdapter.getTitlePositions();//获得字母对应的position
                    mTitledText.setVisibility(View.VISIBLE);
                    brandAdapter.setListener(SelecteProductActivity.this);
                    addTitleScrollEffect();
                    mQuickIndexbar.setVisibility(View.VISIBLE);
                } else {
                    mQuickIndexbar.setVisibility(View.INVISIBLE);
                }
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                NetUtil2.dismissProgressDialog();
                loadRetryHelper.showRetry();
                ToastUtils.showAppToastText(getString(R.string.checkNetContect));
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
            }
        });
    }

    /**
     * 滑动动效
     */
    private void addTitleScrollEffect() {
        // Pushes the floating header up as the next section title reaches it. Example with
        // titleHeight 40: the row under y=41 is found; if the first visible position starts a
        // section and that row's top is 25, gap is 25−40 = −15 and the header shifts up 15px. A
        // gap of 40 or more in either direction resets it to 0.
        mRvSelectProduct.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取第一个可见item的位置
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                if (titleHeight == 0) {
                    titleHeight = mTitledText.getMeasuredHeight();
                }

                //根据布局find到悬浮view第一个紧邻的view，获得title的view和对应的position，进而获得top距离
                View viewTitle = recyclerView.findChildViewUnder(0, titleHeight + 1);

                //判断是否包含了firstVisibleItem和对应的position的view
                if (listTitlePositions.contains(firstVisibleItemPosition)) {
                    int gap = viewTitle.getTop() - titleHeight;
                    if (Math.abs(gap) >= titleHeight) {
                        //进行向上滚动操作
                        mTitledText.setTranslationY(0);
                    } else {
                        //进行缓慢滑动操作
                        mTitledText.setTranslationY(gap);
                    }
                } else {
                    mTitledText.setTranslationY(0);
                }
                // Sets the header text to the sort letter of the first visible brand, which relies
                // on list indexes matching adapter positions.
                currentLetter = brands.get(firstVisibleItemPosition).getResource().getSortRefName();
                StringUtils.setTextWithTypeface(mTitledText, currentLetter, null);
            }
        });
    }


    private String currentLetter;


    private void setListeners() {

        // Second step of scrollToSection's far-below case: after scrollToPosition has brought the
        // target into view, the next scroll event scrolls by the target's top so it sits at the
        // top. Example: pendingPosition 50 and first visible 45 give n=5; if child 5's top is 300,
        // the list scrolls by 300. The flag is cleared first so this happens once.
        mRvSelectProduct.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (pendingScroll) {
                    pendingScroll = false;
                    int n = pendingPosition - layoutManager.findFirstVisibleItemPosition();
                    if (0 <= n && n < mRvSelectProduct.getChildCount()) {
                        //获取要置顶的项顶部离RecyclerView顶部的距离
                        int top = mRvSelectProduct.getChildAt(n).getTop();
                        //最后的移动
                        mRvSelectProduct.scrollBy(0, top);
                    }
                }
            }
        });

        // Letter taps search brands in order and jump to the first whose sort letter matches; if
        // no brand matches, nothing scrolls.
        mQuickIndexbar.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
            @Override
            public void onLetterUpdate(String letter) {
                int size = brands.size();
                for (int i = 0; i < size; i++) {
                    String brandLetter = brands.get(i).getResource().getSortRefName();
                    if (letter.equals(brandLetter)) {
                        // pendingPosition has to be set before scrollToSection, because the
                        // far-below case finishes later in the scroll listener using it.
                        pendingPosition = i;
                        scrollToSection(i);
                        break;
                    }
                }
            }
        });

    }

//scrollToPosition是没有居顶显示效果的它只是让RecyclerView滚动的指定项可见而已
//    所以我们我们要缓存一下要显示的参数，等它滑动的时候，再根据参数进行第二次的偏移。

    private boolean pendingScroll = false;
    private int pendingPosition = 0;
    /**
     * 跳转到指定行
     *
     * @param position
     */
    private void scrollToSection(int position) {
        // Three cases. Example with positions 10 to 20 visible: 5 is above, so scrollToPosition
        // brings it in at the top; 15 is on screen, so the list scrolls by the top of child 15−10
        // = 5; 40 is below, so scrollToPosition only makes it visible and the pending scroll
        // finishes the move.
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastListVisibleItem = layoutManager.findLastVisibleItemPosition();

        if (position <= firstVisibleItem) {//在当前屏幕以上，滚到position位置使其可见
            mRvSelectProduct.scrollToPosition(position);
        } else if (position <= lastListVisibleItem) {//在当前屏幕以下，但在当前屏幕内
            int top = mRvSelectProduct.getChildAt(position - firstVisibleItem).getTop();
            mRvSelectProduct.scrollBy(0, top);
        } else {//在当前屏幕以下，当前屏幕外
            mRvSelectProduct.scrollToPosition(position); //先滚到position位置使其可见
            pendingScroll = true;
        }
    }

    @Override
    public void onItemClick(View v, BrandDataBean data, int position) {
        // Brand mode returns the brand at once; product mode opens the popup for that brand's
        // products.
        if (isSelecProduct) {//跳转回添加品牌处
            returnBrandResult(data);
        } else {//弹出窗口显示产品信息
            showProductPopup(data);
        }
    }

    @OnClick(R.id.tv_select_finish)
    public void onClickFinish() {//完成的时候，把已选产品返回给主界面
        Intent result = new Intent();
        // Uses the same "selectedProduct" key that initData reads, so the caller can pass the
        // result back in on its next launch.
        result.putExtra("selectedProduct", selectedProduct);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    @OnClick({R.id.tv_reply_cancel})
    public void onClickCancel() {
        // Finishes without setting a result, so the caller receives RESULT_CANCELED.
        finish();
    }

    @OnClick(R.id.rl_search)
    public void onClick() {
        // Request code 2 opens brand search, whose result is forwarded as-is; request code 1 opens
        // product search with the current selection, and its returned list replaces that
        // selection.
        if (isSelecProduct) {
            Intent resultIntent = new Intent(this, SearchBrandActivity.class);
            startActivityForResult(resultIntent, 2);
        } else {
            Intent intent = new Intent(this, SelectSearchProductActivity.class);
            intent.putExtra("selectedSearchProduct", selectedProduct);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * 返回点中的品牌
     *
     * @param data
     */
    private void returnBrandResult(BrandDataBean data) {
        // The result carries only the brand id and name under "brandId" and "brandName".
        String brandId = data.getResource().getBrandId();
        String brandName = data.getResource().getBrandName();
        Intent intent = new Intent();
        intent.putExtra("brandId", brandId);
        intent.putExtra("brandName", brandName);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled search leaves the selection and
        // the screen unchanged.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1:
                        // Replaces the whole selection with the search screen's list, then
                        // refreshes the main screen's count.
                        selectedProduct = (ArrayList<ProductDataBean>) data.getSerializableExtra("selectedSearchProduct");
                        updateSelectedCount(mTvSelectFinish, mTvSelectNum);
                        break;
                    case 2:
                        //返回品牌对象
                        setResult(Activity.RESULT_OK, data);
                        finish();
                        break;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Reports this onDestroy to GlobalAspect before the base class tears down.
        JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
        GlobalAspect.aspectOf().destroy(joinPoint);
        super.onDestroy();
    }

    /**
     *
     * 以下是点击品牌后弹出的pop，用来选产品
     */


    private void showProductPopup(BrandDataBean data) {
        // Builds a new focusable full-screen popup for the tapped brand, clears the per-popup
        // change lists and resets the property index, then requests the properties (which goes on
        // to request the products) and shows the popup.
        String brandId = data.getResource().getBrandId();
        String brandName = data.getResource().getBrandName();
        String resourceAttachmentLogo = data.getResourceAttachmentLogo();
        String brandState = data.getResource().getBrandState();
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_popup_all_product, null);
        // 创建等宽等高的PopupWindow 并使其具有获得焦点能力
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        // Outside touches do not dismiss the popup; it closes through its remove icon (cancel) or
        // finish button (keep).
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xf0f5f8);
        popupWindow.setBackgroundDrawable(dw);
        // 设置动画效果
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);

        // The remove icon undoes only the changes made in this popup, using tempSelectedProduct
        // and deleteProduct.
        contentView.findViewById(R.id.iv_product_remove).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                cancelPopupSelection();
            }
        });
        //品牌LOGO图片
        ImageView productBrandImg = (ImageView) contentView.findViewById(R.id.iv_all_product_icon);
        //v标
        ImageView iv_product_tlv_v = (ImageView) contentView.findViewById(R.id.iv_product_tlv_v);
        //品牌名称
        TextView productBrandName = (TextView) contentView.findViewById(R.id.tv_all_product_brandName);
        f_rv_title = (RecyclerView) contentView.findViewById(R.id.rv_all_product_title);
        f_rv_content = (RecyclerView) contentView.findViewById(R.id.rv_all_product_content);
        View f_ll_product_brand_home = contentView.findViewById(R.id.ll_product_brand_home);

        f_select_num = (TextView) contentView.findViewById(R.id.tv_select_num);//已选数量
        f_select_finish = (TextView) contentView.findViewById(R.id.tv_select_finish);//完成

        f_ll_product_brand_home.setVisibility(View.GONE);//进入品牌首页view隐藏
        f_select_finish.setVisibility(View.VISIBLE);

        // The popup's count starts hidden when nothing is selected; its number is written once the
        // products load.
        if (selectedProduct.size() == 0) {
            f_select_num.setVisibility(View.INVISIBLE);
        } else {
            f_select_num.setVisibility(View.VISIBLE);
        }

        // Finish keeps this popup's changes, refreshes the main screen's count, then closes the
        // popup.
        f_select_finish.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                updateSelectedCount(mTvSelectFinish,mTvSelectNum);
                dismissPopup();
            }
        });


        //v标
        if ("1".equals(brandState)) {
            iv_product_tlv_v.setVisibility(View.VISIBLE);
        } else {
            iv_product_tlv_v.setVisibility(View.GONE);
        }

        StringUtils.setTextWithTypeface(productBrandName, brandName, null);
        ImageUtils.loadProductImage80(this, productBrandImg, resourceAttachmentLogo);

        // Clearing here limits cancel to this popup; changes confirmed in earlier popups stay.
        tempSelectedProduct.clear();
        deleteProduct.clear();
        //新的属性列表默认选中第一项
        selectedFiIndex = 0;

        // The dialog stays up while the requests run; their callbacks dismiss it.
        NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener("SelecteProductActivity"));
        //设置侧边栏对象列表
        propertyAdapter = setupPropertyList(brandId);
        // propertyAdapter is assigned before this call because the request callbacks fill it.
        loadPropertyFilters(brandId);
        // 设置好参数之后再show
        popupWindow.showAtLocation(mParentView, Gravity.NO_GRAVITY, 0, 0);
    }

    //取消本次弹窗中的选择操作
    private void cancelPopupSelection() {
        // Order matters. Example: {A,B} before the popup, B deselected (deleteProduct=[B]), C
        // selected (tempSelectedProduct=[C]) gives {A,C}; addAll makes {A,C,B}, then removeAll
        // leaves {A,B}.
        selectedProduct.addAll(deleteProduct);//恢复被取消选中的
        selectedProduct.removeAll(tempSelectedProduct);//再删除新选中的
        updateSelectedCount(mTvSelectFinish,mTvSelectNum);//更新已选数量
        dismissPopup();//关闭弹出栏
    }

    public void dismissPopup() {
        // After dismissing, popupWindow is set to null, so a second call does nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * 设置属性列表
     *
     * @param brandId
     */
    private PropertyTitleAdapter setupPropertyList(final String brandId) {
        // Property taps call selectProperty with this popup's adapter and the brand id captured
        // here.
        f_rv_title.setLayoutManager(new LinearLayoutManager(this));
        PropertyTitleAdapter productFilterAdapter = new PropertyTitleAdapter(this);
        f_rv_title.setAdapter(productFilterAdapter);
        final PropertyTitleAdapter finalProductFilterAdapter = productFilterAdapter;
        productFilterAdapter.setListener(new ItemClickListener<PropertyBean>() {
            @Override
            public void onItemClick(View v, PropertyBean data, int position) {
                selectProperty(position, finalProductFilterAdapter, brandId);
            }
        });
        return productFilterAdapter;
    }


    /**
     * 加载属性列表内容
     *
     * @param brandId
     */
    private void loadPropertyFilters(final String brandId) {
        // The list always begins with a synthetic "全部" entry marked selected and with no property
        // id set; server properties are added after it.
        final List<PropertyBean> allProperties = new ArrayList<>();
        PropertyBean pb = new PropertyBean();
        pb.setPropertyName("全部");
        pb.setIsSelect("1");
        allProperties.add(pb);

        Map<String, Object> properties = RequestParams.fillCommonParams(null);
        properties.put("firstResult", "0");
        properties.put("maxResult", "1000");
        properties.put("resourceId", brandId);
        properties.put("resourceType", "5");
        properties.put("attUseFlag", "1");

        productService = new ProductRequests();
        productService.loadPropertyList(properties, new CallBack() {
            @Override
            public void onSuccess(Object data) {
                handleResponse((BaseResponse<DataListBase<PropertyBean>>) data);
            }

            @Override
            public void onStatusFalse() {
                propertyAdapter.setData(allProperties);
                productAdapter = setupProductList();
                loadProducts(brandId, "");
            }

            public void handleResponse(BaseResponse<DataListBase<PropertyBean>> data) {
                List<PropertyBean> datalist = data.getResponseData().getData_list();
                for (PropertyBean d : datalist) {
                    // Server properties start unselected so that only "全部" shows as selected,
                    // matching selectedFiIndex 0.
                    d.setIsSelect("0");
                }
                allProperties.addAll(datalist);
                propertyAdapter.setData(allProperties);
                productAdapter = setupProductList();
                loadProducts(brandId, "");
            }

            // On error, the property list is filled and an empty product adapter is built; no
            // products are requested.
            @Override
            public void onError(Throwable e) {
                // On error, only the "全部" entry is shown and an empty product list is built; no
                // products are requested.
                NetUtil2.dismissProgressDialog();
                propertyAdapter.setData(allProperties);
                productAdapter = setupProductList();
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
            }
        });
    }

    /**
     * Unmarks the entry at selectedFiIndex, marks the tapped one, then reloads products for the
     * tapped property; tapping the current entry marks it again and reloads.
     */
    private void selectProperty(int position, PropertyTitleAdapter finalProductFilterAdapter, String brandId) {
        List<PropertyBean> datas = finalProductFilterAdapter.getData();
        datas.get(selectedFiIndex).setIsSelect("0");
        finalProductFilterAdapter.notifyItemChanged(selectedFiIndex);

        datas.get(position).setIsSelect("1");
        finalProductFilterAdapter.notifyItemChanged(position);
        selectedFiIndex = position;
        loadProducts(brandId, datas.get(position).getPropertyId());//加载产品的方法
    }

    /**
     * An empty categoryId is the unfiltered first load; a later property tap passes that
     * property's id.
     */
    private void loadProducts(String brandId, String categoryId) {
        Map<String, Object> param = RequestParams.fillCommonParams(null);
        param.put("firstResult", "0");
        param.put("maxResult", "1000");
        param.put("attUseFlag", "1");
        param.put("visitSiteId", "9");
        param.put("brandId", brandId);
        param.put("propertyId", categoryId);
        productService.loadProductData(param, new CallBack() {
            @Override
            public void onSuccess(Object data) {
                handleResponse((BaseResponse<DataListBase<ProductDataBean>>) data);
            }

            @Override
            public void onStatusFalse() {
                NetUtil2.dismissProgressDialog();
            }

            public void handleResponse(BaseResponse<DataListBase<ProductDataBean>> productCommonResponse) {
                List<ProductDataBean> data_list = productCommonResponse.getResponseData().getData_list();

                //若产品id和已选产品id相同，标记为已选
                for (ProductDataBean db : data_list) {
                    ProductResourceBean resource = db.getResource();
                    for (ProductDataBean dbs : selectedProduct) {
                        if (dbs.getResource().getProductId().equals(resource.getProductId())) {
                            db.setIsSelect("1");
                        }
                    }
                }
                productAdapter.setData(data_list);
                // Refreshes the popup's count from the full selection, not just the listed
                // products.
                updateSelectedCount(f_select_finish,f_select_num);
            }

            @Override
            public void onError(Throwable e) {
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
            }
        });
    }

    /**
     * 产品弹出框内部RV的Adapter
     */
    private SelectableProductAdapter setupProductList() {
        // A new adapter is created on each call; it is stored in the field here and also returned
        // to the caller.
        f_rv_content.setLayoutManager(new LinearLayoutManager(this));
        productAdapter = new SelectableProductAdapter(this);
        f_rv_content.setAdapter(productAdapter);
        productAdapter.setListener(new ItemClickListener<ProductDataBean>() {
            @Override
            public void onItemClick(View v, ProductDataBean data, int position) {
                //切换产品选中状态
                toggleProductSelection(position, productAdapter);
            }
        });
        return productAdapter;
    }

    /**
     * Toggles one product. A selected product is unmarked, removed from selectedProduct and
     * recorded in deleteProduct. Any other product is marked, added to selectedProduct and
     * recorded in tempSelectedProduct. Only that row is redrawn before the popup's count updates.
     */
    private void toggleProductSelection(int position, SelectableProductAdapter productAdapter) {
        List<ProductDataBean> products = productAdapter.getData();
        String isSelect = products.get(position).getIsSelect();//0:未选中;1:已选中
        ProductResourceBean resource = products.get(position).getResource();
        if ("1".equals(isSelect)) {//是已选中的,单击则取消选中
            products.get(position).setIsSelect("0");
            //设置成未选的
            selectedProduct.remove(products.get(position));//已选数组中去除此产品
            deleteProduct.add(products.get(position));//被删产品数组中增加此产品
        } else {//未选中,单击后选中
            products.get(position).setIsSelect("1");
            //之前选的+新选的
            selectedProduct.add(products.get(position));//之前已选的
            tempSelectedProduct.add(products.get(position));//新选的
        }
        //刷新该项
        productAdapter.notifyItemChanged(position);
        updateSelectedCount(f_select_finish, f_select_num);
    }

    /**
     * 点击已选产品统一更新代码
     *
     * @param tvSelectFinish
     * @param tvSelectNum
     */
    private void updateSelectedCount(TextView tvSelectFinish, TextView tvSelectNum) {
        // Hides the count view at zero; otherwise shows the number of selected products.
        int sizeNum = selectedProduct.size();
        if (sizeNum == 0) {
            tvSelectNum.setVisibility(View.INVISIBLE);
        } else {
            tvSelectNum.setVisibility(View.VISIBLE);
            tvSelectNum.setText(String.valueOf(sizeNum));
        }
    }


}
