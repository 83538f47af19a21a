/*
 * Runs the product tab: a sectioned brand list with a letter index bar, a recommend header that
 * pages brands and products, and a full-screen popup that lists one brand's property tabs and
 * products. Home data loads once the activity is created, and again on pull-down refresh or retry.
 * Its response fills shared fields that buildRecommendPages and the list adapter then read.
 * Choosing a brand, from a list row or a recommend grid cell, stores its id, name and logo in
 * fields and opens the popup. The popup then requests the brand's properties, and that callback
 * requests products filtered by the chosen tab. A one-time guide overlay, gated by resume,
 * visibility and data-ready flags, keeps list touches blocked and
 * MainActivity.fragmentCommitEnabled false until it is dismissed or skipped.
 */
package net.ralrador.social.modules.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.GlobalAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.SlideTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.commlibrary.log.Logger;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.adapter.HeaderFooterAdapter;
import net.ralrador.social.comm.adapter.ItemChildClickListener;
import net.ralrador.social.comm.adapter.ViewHelper;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.base.BaseFragment;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.guidance.MaterialShowcaseView;
import net.ralrador.social.comm.loadandretry.LoadAndRetryHelper;
import net.ralrador.social.comm.loadandretry.LoadRetryCallback;
import net.ralrador.social.comm.refreshlayout.BGARefreshLayout;
import net.ralrador.social.comm.refreshlayout.RefreshViewHolder;
import net.ralrador.social.comm.refreshlayout.callback.RefreshCallback;
import net.ralrador.social.comm.refreshlayout.util.RefreshTimeHelper;
import net.ralrador.social.comm.utils.AppUtil;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.PrefUtil;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.comm.widget.QuickIndexBar;
import net.ralrador.social.comm.widget.TitledListView;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.api.ProductRequests;
import net.ralrador.social.modules.entity.DataListBean;
import net.ralrador.social.modules.entity.HomePageDynamicBean;
import net.ralrador.social.modules.entity.ProductPageListBean;
import net.ralrador.social.modules.entity.ProductRecommendResourceListBean;
import net.ralrador.social.modules.entity.PropertyBean;
import net.ralrador.social.modules.entity.RecommendBrandListBean;
import net.ralrador.social.modules.entity.RecommendProductListBean;
import net.ralrador.social.modules.entity.ResourceProductBean;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.product.BrandHomeActivity;
import net.ralrador.social.modules.product.ProductHomeActivity;
import net.ralrador.social.modules.product.adapter.HomeDynamicMenuAdapter;
import net.ralrador.social.modules.product.adapter.ProductHomePagerAdapter;
import net.ralrador.social.modules.product.adapter.ProductTitleListAdapter;
import net.ralrador.social.modules.product.adapter.RecommendGridAdapter;
import net.ralrador.social.modules.search.SearchActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Acts as the refresh layout's delegate, so a pull-down calls onBGARefreshLayoutBeginRefreshing
 * below. Pull-up loading is switched off each time home data arrives.
 */
public class ProductFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    BGARefreshLayout refreshLayout;
    TitledListView titledListView;//列表
    QuickIndexBar quickIndexBar;//右边索引条
    ImageView hintView;
    View searchView;
    View appBarView;
    RelativeLayout contentLayout;
    View lineView;

    /**
     * The brand popup in use. dismissPopup sets it back to null. The show checks treat null and a
     * window that is not showing the same way: either lets a new popup open.
     */
    private PopupWindow popupWindow;

    /**
     * The fragment's root view, set in initViews; showBrandPopup places the popup at its top-left
     * corner.
     */
    private View anchorView;
    private Handler handler;
    /**
     * True while the fragment is not hidden. The delayed guide check needs this, resumed and
     * dataReady all true when it runs.
     */
    private boolean fragmentVisible;

    public ProductTitleListAdapter titleListAdapter;//列表适配器
    private HomeDynamicMenuAdapter recommendPropertyAdapter;//列表推荐区域动态菜单适配器

    protected LoadAndRetryHelper loadAndRetry;


    private List<View> pageViews;//要展现的推荐页的视图列表
    private LayoutInflater layoutInflater;

    /**
     * Only the first entry is read. Its product, brand and property lists drive the recommend
     * header, so the home response must hold at least one entry.
     */
    List<ProductRecommendResourceListBean> recommendResourceList;//首页返回的数据
    private List<RecommendProductListBean> recommendProductList; //推荐商品数据
    private List<RecommendBrandListBean> recommendBrandList;
    private List<HomePageDynamicBean> recommendPropertyList;
    /**
     * Brand rows of the title list. The listeners treat the first two list positions as header
     * rows, so list position p is productList index p - 2.
     */
    private List<DataListBean> productList; //商品列表


    private RecyclerView titleRecyclerView;
    private LinearLayout brandHomeLayout;
    private TextView brandNameView;
    private ImageView brandIconView;
    private ImageView verifiedIconView;

    private RecyclerView contentRecyclerView;//商品信息列表
    private HeaderFooterAdapter<PropertyBean> propertyAdapter;//商品属性适配器
    private HeaderFooterAdapter<DataListBean> productContentAdapter;//全部商品内容适配器

    /**
     * Products shown in the popup; each product response replaces the whole list.
     */
    private List<DataListBean> contentList = new ArrayList<>();//商品信息集合;
    /**
     * Property tabs of the popup. After every load, index 0 is a synthetic All entry, which is why
     * selectProperty treats position 0 as unfiltered.
     */
    private List<PropertyBean> propertyList = new ArrayList<>();//商品属性集合
    /**
     * The brand whose popup is open, set by showBrandPopup. loadProducts and openBrandHome read
     * these fields when they run instead of taking arguments, so a later popup changes what they
     * send.
     */
    private String brandName, brandLogoUrl, userId, brandId;
    /**
     * Set in onResume and cleared in onPause, so a guide scheduled just before a pause is skipped.
     */
    private boolean resumed;
    /**
     * Set once home data has been applied and not cleared afterwards. After the first load, the
     * guide waits only on resumed and fragmentVisible.
     */
    private boolean dataReady;
    /**
     * Records that the last property request gave no tabs, so the next first-page product load can
     * add a lone All tab.
     */
    private boolean propertyLoadFailed = false;
    private TextView brandHomeTextView;
    /**
     * List position saved in onPause and restored in onResume.
     */
    private int lastScrollPosition = 0;
    /**
     * Stays false while the guide may still be shown; the list's touch listener blocks scrolling
     * until this is true.
     */
    public boolean guideDismissed = false;

    private ProductRequests productPresenter = new ProductRequests();


    /**
     * Loads the property tabs for the brand in map. On success, or on a false status, it chains
     * straight into an unfiltered first-page product load; on error it stops.
     */
    private void loadProperties(Map map) {
        productPresenter.loadPropertyList(map, new CallBack() {
            public void handleResponse(BaseResponse<DataListBase<PropertyBean>> response) {
                // A successful load clears any earlier failure, so loadProducts does not replace
                // these tabs with a lone All entry.
                propertyLoadFailed = false;
                propertyList = response.getResponseData().getData_list();
                int size = propertyList.size();
                // Clear every server-side selected flag, so only the All entry added below starts
                // highlighted.
                for (int i = 0; i < size; i++) {
                    propertyList.get(i).setSelected(false);
                }
                PropertyBean bean = new PropertyBean();
                bean.setPropertyName(getResources().getString(R.string.all));
                bean.setSelected(true);
                // All goes to index 0, shifting server properties by one; tab position and
                // propertyList index stay one to one.
                propertyList.add(0, bean);
                propertyAdapter.setData(propertyList);

                // The map gets no propertyId, so the first page lists all products of the brand in
                // the brandId field.
                Map<String, Object> map = RequestParams.fillCommonParams(null);
                NetUtil2.showProgressDialog(getActivity(), cancelListener);
                loadProducts(map, true);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The adapter exists only after bindBrandHeader has run, hence the null check.
                if (propertyAdapter != null) {
                    propertyAdapter.clear();
                }
                // No product request follows an error, so the progress dialog is closed here and
                // the popup stays without tabs or products.
                propertyLoadFailed = true;
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onStatusFalse() {
                if (propertyAdapter != null) {
                    propertyAdapter.clear();
                }
                // Unlike onError, a false status still loads all products. loadProducts then adds
                // a lone All tab if any products come back.
                propertyLoadFailed = true;
                Map<String, Object> map = RequestParams.fillCommonParams(null);
                NetUtil2.showProgressDialog(getActivity(), cancelListener);
                loadProducts(map, true);
            }

            @Override
            public void onSuccess(Object data) {
                // The callback delivers an untyped object; the cast assumes the property list
                // response shape.
                handleResponse((BaseResponse<DataListBase<PropertyBean>>) data);
            }

        });
    }


    /**
     * Requests up to 1000 products, starting at 0, for the current user and the brandId field;
     * callers may add propertyId. firstPage true builds a new content adapter and click handler.
     * False only swaps data into the existing adapter, which selectProperty empties first.
     */
    private void loadProducts(Map map, final boolean firstPage) {
        map.put("firstResult", "0");
        map.put("maxResult", "1000");
        map.put("attUseFlag", "1");
        map.put("sessionCustomerId", userId);
        map.put("brandId", brandId);

        productPresenter.loadDataList(map, new CallBack() {
            public void handleResponse(BaseResponse<DataListBase<DataListBean>> response) {

                if (firstPage) {
                    contentList = response.getResponseData().getData_list();

                    // The property request gave no tabs. Once products exist, the popup still gets
                    // a single selected All tab above them.
                    if (contentList.size() > 0 && propertyLoadFailed) {

                        propertyList.clear();
                        PropertyBean bean = new PropertyBean();
                        bean.setPropertyName(getResources().getString(R.string.all));
                        bean.setSelected(true);
                        propertyList.add(0, bean);
                        propertyAdapter.setData(propertyList);
                    }


                    // A new adapter is made on every first page, so earlier click listeners and
                    // data are dropped with the old one.
                    productContentAdapter = new HeaderFooterAdapter<DataListBean>(contentRecyclerView, R.layout.item_all_product_content) {
                        @Override
                        protected void convert(ViewHelper helper, int position, DataListBean item) {

                            // Each row shows the product name, a fixed circular background and the
                            // product image loaded from the attachment logo URL.
                            String image_url = item.getResourceAttachmentLogo();
                            helper.setText(R.id.tv_all_product_content, item.getResource().getProductName());
                            helper.setTypeface(R.id.tv_all_product_content, AppState.defaultTypeface);
                            helper.setProductImageRes(R.id.iv_all_product_bg, R.drawable.time_white_circle);
                            helper.setProductImage(R.id.iv_all_product, image_url);
                        }
                    };

                    productContentAdapter.setData(contentList);
                    // Layout manager and adapter are reattached each time, because bindViews may
                    // have pointed contentRecyclerView at a newly inflated popup.
                    contentRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    contentRecyclerView.setAdapter(productContentAdapter);
                    productContentAdapter.setOnItemChildClickListener(new ItemChildClickListener() {
                        @Override
                        public void onItemChildClick(ViewGroup parent, View childView, int pos) {
                            // pos is the adapter position; openProductDetail reads the item back
                            // from the same adapter.
                            openProductDetail(pos);
                        }
                    });

                    NetUtil2.dismissProgressDialog();
                } else {
                    contentList = response.getResponseData().getData_list();
                    // Before any first-page load there is no adapter. A filtered response then
                    // only updates contentList and nothing is shown.
                    if (productContentAdapter != null) {
                        productContentAdapter.setData(contentList);
                    }
                }
            }

            @Override
            public void onCompleted() {
                // The dialog is also closed here, so it closes even on paths where handleResponse
                // does not close it.
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onStatusFalse() {
            }

            @Override
            public void onSuccess(Object data) {
                handleResponse((BaseResponse<DataListBase<DataListBean>>) data);
            }
        });
    }


    /**
     * Opens the brand popup. isListItem true reads the brand from a list row (item); false reads
     * it from a recommend entry, where item is null. It then builds the popup, binds its views,
     * starts the property request and fills the header.
     */
    private void showBrandPopup(DataListBean item, boolean isListItem, RecommendBrandListBean recommendItem) {
        if (isListItem) {
            brandLogoUrl = item.getResourceAttachmentLogo();
            ResourceProductBean recommendResource = item.getResource();
            brandId = recommendResource.getBrandId();
            brandName = recommendResource.getBrandName();
        } else {
            brandLogoUrl = recommendItem.getRecommendResourceAttachmentLogo();
            brandId = recommendItem.getRecommendResource().getResourceId();
            brandName = recommendItem.getRecommendResource().getResourceName();
        }
        // Each popup inflates fresh views; bindViews below repoints the view fields at them.
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.activity_popup_all_product, null);

        // Full-screen and focusable, so the popup covers the tab content and receives key events.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        // set outsideTouchable should setFocusable
        popupWindow.setFocusable(true);

        ColorDrawable dw = new ColorDrawable(0xf0f5f8);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // Hides the app bar whenever the popup closes, including the dismiss and re-show in
        // onResume, which is why onResume sets the bar visible after re-showing.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                appBarView.setVisibility(View.GONE);
            }
        });
        ImageView backview = (ImageView) contentView.findViewById(R.id.iv_product_remove);
        backview.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dismissPopup();
            }
        });
        // Views must be looked up before bindBrandHeader writes into them.
        bindViews(contentView);


        /**
         * 加载属性
         */
        Map<String, Object> param = RequestParams.fillCommonParams(null);

        param.put("firstResult", "0");
        param.put("maxResult", "1000");
        // The brand id is sent as resourceId; loadProducts later sends the same id as brandId.
        param.put("resourceId", brandId);
        param.put("resourceType", "5");
        param.put("attUseFlag", "1");

        // The request starts before bindBrandHeader creates propertyAdapter. The callbacks read
        // the propertyAdapter field when they run, so they use whichever adapter is current at
        // that moment.
        loadProperties(param);

        String state;

        // item is null only on the recommend path, so this split matches the isListItem split
        // above.
        if (item != null) {
            state = item.getResource().getBrandState();
        } else {
            state = recommendItem.getRecommendResource().getResourceState();
        }

        bindBrandHeader(state);

        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Does nothing until a brand has been chosen; brandId stays null until then.
     */
    private void openBrandHome() {

        if (brandId != null) {
            Intent intent = new Intent(getActivity(), BrandHomeActivity.class);
            intent.putExtra("brandId", brandId);
            intent.putExtra("brandName", brandName);
            startActivity(intent);
        }
    }


    /**
     * Highlights the tapped tab and reloads products. Position 0 reloads everything as a first
     * page; any other position filters by that tab's propertyId.
     */
    private void selectProperty(int pos) {

        int size = propertyList.size();
        for (int i = 0; i < size; i++) {
            propertyList.get(i).setSelected(false);
        }
        propertyList.get(pos).setSelected(true);
        propertyAdapter.notifyDataSetChanged();
        // All: no propertyId, and firstPage true rebuilds the content adapter.
        if (pos == 0) {//全部
            Map<String, Object> map = RequestParams.fillCommonParams(null);
            NetUtil2.showProgressDialog(getActivity(), cancelListener);
            loadProducts(map, true);
        } else {//其他属性
            // E.g. pos 2 is the second server property, because index 0 is All; its id goes into
            // the request.
            String property_Id = propertyList.get(pos).getPropertyId();
            Map<String, Object> map = RequestParams.fillCommonParams(null);
            map.put("propertyId", property_Id);
            NetUtil2.showProgressDialog(getActivity(), cancelListener);
            if (productContentAdapter != null) {
                // Empty the list first; the filtered load only refills an existing adapter.
                productContentAdapter.clear();
            }
            loadProducts(map, false);
        }
    }

    /**
     * Opens the product home page for the row at pos, passing its productId and productName.
     */
    private void openProductDetail(int pos) {
        DataListBean data = productContentAdapter.getItem(pos);
        String productName = data.getResource().getProductName();
        String productId = data.getResource().getProductId();
        //跳转到产品首页
        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        bundle.putString("productName", productName);
        navigateTo(ProductHomeActivity.class, bundle);
    }


    /***
     * 列表、索引条和搜索的事件监听
     */
    private void setListListeners() {
        // Called with a list position when a brand row is tapped.
        titleListAdapter.setPositionListener(new ProductTitleListAdapter.PositionListener() {
            @Override
            public void onItemSelected(int pos) {
                // Positions 0 and 1 are header rows and both become 2, the first brand. So pos 0
                // opens productList index 0, and pos 5 opens index 3.
                if (pos == 0 || pos == 1) {
                    pos = 2;
                }
                // Taps are ignored while a popup is showing, so only one is open at a time.
                if (popupWindow == null || !popupWindow.isShowing()) {
                    showBrandPopup(productList.get(pos - 2), true, null);
                }
            }
        });
        quickIndexBar.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
            @Override
            public void onLetterUpdate(String letter) {
                // '#' jumps to the top. Any other letter selects the first brand whose sort name
                // equals it, shifted by the two header rows: a match at index 0 selects row 2.
                // With no match, the list stays where it is.
                if (!letter.equals("#")) {
                    int length = productList.size();
                    for (int i = 0; i < length; i++) {
                        //取出排序字母
                        String name = productList.get(i).getResource().getSortRefName();
                        if (letter.equals(name)) {
                            titledListView.setSelection(i + 2);//定位到列表指定位置
                            return;//只需要找到第一个就可以停止了

                        }
                    }
                } else {
                    titledListView.setSelection(0);
                }
            }
        });

        /**
         * 搜索事件
         */
        searchView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                searchClick();
            }
        });

    }


    /**
     * Built once by the static initializer and shared by all instances. The matching annotations
     * are found by reflection on first use and cached in the fields below.
     */
    private static JoinPoint.StaticPart searchClickJoinPoint = null;
    private static Annotation searchClickAnnotation;
    private static JoinPoint.StaticPart refreshJoinPoint = null;
    private static Annotation refreshAnnotation;

    /**
     * 搜索处理
     */
    @ClickTrack(actionId = "1801")
    private void searchClick() {
        try {
            // Reports the tap to AbsoluteAspect.checkClick, with a proceeding join point over this
            // fragment and the method's ClickTrack annotation. Whatever runs after the check is up
            // to the aspect.
            JoinPoint joinPoint = Factory.makeJP(searchClickJoinPoint, this, this);
            AbsoluteAspect aspectOf = AbsoluteAspect.aspectOf();
            ProceedingJoinPoint linkClosureAndJoinPoint = new ProductFragmentAspect(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = searchClickAnnotation;
            if (annotation == null) {
                // Reflection runs only on the first call; later calls reuse the cached annotation.
                annotation = ProductFragment.class.getDeclaredMethod("searchClick", new Class[0]).getAnnotation(ClickTrack.class);
                searchClickAnnotation = annotation;
            }
            aspectOf.checkClick(linkClosureAndJoinPoint, (ClickTrack) annotation);
        } catch (Throwable th) {
            // Rethrows the original throwable unchanged, checked or not, instead of wrapping it.
            throw rethrow(th);
        }
    }

    /**
     * Opens search with the extra from set to 2. It is static and takes the fragment as a
     * parameter, so it needs no instance context.
     */
    static final void startSearchActivity(ProductFragment productFragment, JoinPoint joinPoint) {
        //启动Activity
        Intent intent = new Intent(productFragment.getActivity(), SearchActivity.class);
        intent.putExtra("from", 2);
        productFragment.startActivity(intent);
    }

    /**
     * Nulls the field after dismissing, so the show checks see no popup. A popup that exists but
     * is not showing is left untouched.
     */
    public void dismissPopup() {

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    protected void initViews(View view) {

        // Kept as the anchor for showAtLocation in showBrandPopup.
        anchorView = view;

        handler = new Handler();

        // Starts visible; onHiddenChanged keeps this current afterwards.
        fragmentVisible = true;
        ((BaseActivity) getActivity()).exitFullScreen();

        refreshLayout = (BGARefreshLayout) view.findViewById(R.id.refreshLayout);
        titledListView = (TitledListView) view.findViewById(R.id.tlv);
        quickIndexBar = (QuickIndexBar) view.findViewById(R.id.bar);
        hintView = (ImageView) view.findViewById(R.id.im_hint);
        searchView = view.findViewById(R.id.iv_product_search);
        appBarView = view.findViewById(R.id.view_all_product_appbar);
        contentLayout = (RelativeLayout) view.findViewById(R.id.rl_content);
        lineView = view.findViewById(R.id.view_line_spt);

        titledListView.setVerticalScrollBarEnabled(false);

        refreshLayout.setDelegate(this);

        // The refresh header stores and shows the last refresh time under the
        // refreshProductFragment key.
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(getActivity(), false, new RefreshCallback() {
            @Override
            public void onRefreshReset() {
                RefreshTimeHelper.saveRefreshTime(getActivity(), "refreshProductFragment");
            }

            @Override
            public void bindStatusText(TextView statusView) {
                statusView.setText(RefreshTimeHelper.getRefreshTimeText(getActivity(), "refreshProductFragment"));
            }
        });

        // Pull-down stays off until the first home response, so a refresh cannot start before any
        // data exists.
        refreshLayout.setPullDownRefreshEnable(false);

        refreshLayout.setRefreshViewHolder(refreshViewHolder);

        appBarView.setVisibility(View.GONE);

        // An empty user id becomes "0", so requests always send a value for sessionCustomerId.
        userId = AuthorityUserControl.getInstance().getUserId();
        if ("".equals(userId)){
            userId="0";
        }

        titleListAdapter = new ProductTitleListAdapter(getActivity());
        titleListAdapter.setClassPath("net.ralrador.social.modules.fragment.ProductFragment");


        // The retry view shows loading and repeats the whole home request; loadHomeData switches
        // it back to content or error.
        loadAndRetry = LoadAndRetryHelper.attach(contentLayout, new LoadRetryCallback() {
            @Override
            public void bindRetry(View retry) {
                retry.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        loadAndRetry.showLoading();
                        loadHomeData();
                    }
                });
            }
        });

        titledListView.setOnTouchListener(new View.OnTouchListener() {
            // Static part for the touch join point, built once per listener.
            private final JoinPoint.StaticPart touchJoinPoint = createTouchJoinPoint();

            private JoinPoint.StaticPart createTouchJoinPoint() {
                Factory factory = new Factory("ProductFragment.java", getClass());
                return factory.makeSJP("method-execution", factory.makeMethodSig("1", "onTouch", "net.ralrador.social.modules.fragment.ProductFragment$3", "android.view.View:android.view.MotionEvent", "v:event", "", "boolean"), 222);
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                JoinPoint joinPoint = Factory.makeJP(touchJoinPoint, this, this, v, event);
                GlobalAspect.aspectOf().onTouch(joinPoint);
                // Returning true consumes the event, so the list takes no touches until the guide
                // is dismissed or skipped.
                return !guideDismissed;
            }
        });

        // Used by buildRecommendPages to inflate one view per recommend page.
        layoutInflater = LayoutInflater.from(context);
        pageViews = new ArrayList<>();

    }


    /**
     * Opens the popup for the recommend brand at pos, e.g. page 1 cell 2 gives pos 6, unless a
     * popup is already showing.
     */
    public void showRecommendBrand(int pos) {
        if (popupWindow == null || !popupWindow.isShowing()) {
            showBrandPopup(null, false, recommendBrandList.get(pos));
        }
    }


    /**
     * 弹出窗口
     */
    public void bindBrandHeader(String state) {

        // Fills the popup header from the brand fields set by showBrandPopup, then builds the
        // property tab adapter on the current popup's tab list.
        brandNameView.setText(brandName);
        brandNameView.setTypeface(AppState.brandNameTypeface);
        brandHomeTextView.setTypeface(AppState.highlightTypeface);
        ImageUtils.loadProductImage80(getActivity(), brandIconView, brandLogoUrl);

        // A blank state leaves the verified icon as the layout had it; "1" shows the icon and any
        // other value hides it.
        if (!StringUtils.isBlankOrEmpty(state)) {
            if ("1".equals(state)) {
                verifiedIconView.setVisibility(View.VISIBLE);
            } else {
                verifiedIconView.setVisibility(View.GONE);
            }
        }

        brandHomeLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                openBrandHome();
            }
        });

        // A new tab adapter per popup, bound to that popup's RecyclerView. loadProperties,
        // loadProducts and selectProperty all go through this field.
        propertyAdapter = new HeaderFooterAdapter<PropertyBean>(this.titleRecyclerView, R.layout.item_all_product_title) {
            @Override
            protected void convert(ViewHelper helper, int position, PropertyBean item) {
                helper.setTypeface(R.id.tv_all_product_title, AppState.highlightTypeface);
                helper.setText(R.id.tv_all_product_title, item.getPropertyName());
                helper.setTextColor(R.id.tv_all_product_title, AppUtil.getColor(R.color.text_black_default));
                helper.setBackgroundColor(R.id.ll_all_product_title, AppUtil.getColor(R.color.window_background));
                // The selected tab gets green text and a white background; others get default text
                // on the window background.
                if (item.getSelected()) {
                    helper.setTextColor(R.id.tv_all_product_title, AppUtil.getColor(R.color.color_green));
                    helper.setTypeface(R.id.tv_all_product_title, AppState.highlightTypeface);
                    helper.setBackgroundColor(R.id.ll_all_product_title, AppUtil.getColor(R.color.color_white));
                } else {
                    helper.setTextColor(R.id.tv_all_product_title, AppUtil.getColor(R.color.text_black_default));
                    helper.setTypeface(R.id.tv_all_product_title, AppState.defaultTypeface);
                    helper.setBackgroundColor(R.id.ll_all_product_title, AppUtil.getColor(R.color.window_background));
                }
            }
        };

        // Starts with whatever propertyList holds now, which may be the previous brand's tabs
        // until the property response replaces them.
        propertyAdapter.setData(propertyList);
        this.titleRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.titleRecyclerView.setAdapter(propertyAdapter);
        propertyAdapter.setOnItemChildClickListener(new ItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int pos) {
                selectProperty(pos);
            }
        });
    }

    /**
     * Must run on each new popup view, since every popup inflates fresh views and these fields are
     * overwritten.
     */
    private void bindViews(View view) {

        titleRecyclerView = (RecyclerView) view.findViewById(R.id.rv_all_product_title);
        contentRecyclerView = (RecyclerView) view.findViewById(R.id.rv_all_product_content);
        brandHomeLayout = (LinearLayout) view.findViewById(R.id.ll_product_brand_home);
        brandNameView = (TextView) view.findViewById(R.id.tv_all_product_brandName);
        brandIconView = (ImageView) view.findViewById(R.id.iv_all_product_icon);
        verifiedIconView = (ImageView) view.findViewById(R.id.iv_product_tlv_v);
        brandHomeTextView = (TextView) view.findViewById(R.id.tv_show_brand_home);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_product;
    }

    /**
     * Beyond row 4 it first jumps to row 4, so the smooth scroll covers at most four rows: from
     * row 10, jump to 4, then animate to 0.
     */
    public void scrollToTop() {
        if (titledListView != null) {
            if (titledListView.getFirstVisiblePosition() > 4) {
                titledListView.setSelection(4);
            }
            titledListView.smoothScrollToPosition(0);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // First home load; later loads come from pull-down refresh and the retry view.
        loadHomeData();

    }

    private void loadHomeData() {
        Map<String, Object> map = RequestParams.fillCommonParams(null);
        // Up to 1000 brands from 0, for the app's channel and the current user, with an empty
        // search string.
        map.put("firstResult", "0");
        map.put("maxResult", "1000");
        map.put("attUseFlag", "1");
        map.put("ownerChannelId", AppState.getChannelId());
        map.put("sessionCustomerId", userId);
        map.put("searchParam", "");
        productPresenter.loadProductPageList(map, new CallBack() {
            public void handleResponse(BaseResponse<ProductPageListBean> response) {

                // Pull-down is enabled only now and pull-up stays off; the refresh animation is
                // ended further down.
                loadAndRetry.showContent();
                refreshLayout.setPullDownRefreshEnable(true);
                refreshLayout.setmPullUpLoadingMoreEnable(false);

                NetUtil2.dismissProgressDialog();
                recommendResourceList = response.getResponseData().getRecommendResource_list();
                // Only the first recommend entry supplies the product and brand lists; an empty
                // recommend list throws here.
                recommendProductList = recommendResourceList.get(0).getRecommendProductList();
                recommendBrandList = recommendResourceList.get(0).getRecommendBrandList();
                productList = response.getResponseData().getData_list();

                // Shows the index bar only if it was INVISIBLE; other states are left as they are.
                if (quickIndexBar.getVisibility() == View.INVISIBLE) {
                    quickIndexBar.setVisibility(View.VISIBLE);
                }

                refreshLayout.endRefreshing();
                // Applies the new fields to the list and header, then considers the guide.
                applyHomeData();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                NetUtil2.dismissProgressDialog();
                // The error view's retry button, bound in initViews, repeats this request.
                loadAndRetry.showError();
            }

            @Override
            public void onStatusFalse() {
                NetUtil2.dismissProgressDialog();
                loadAndRetry.showError();
            }

            @Override
            public void onSuccess(Object data) {
                handleResponse((BaseResponse<ProductPageListBean>) data);
            }
        });

    }


    /**
     * Rebuilds the dynamic menu and recommend pages from the fields just stored, attaches the
     * title list adapter and listeners, marks data ready and tries the guide.
     */
    private void applyHomeData() {

        //设置动态菜单
        recommendPropertyList = recommendResourceList.get(0).getRecommendPropertyList();
        recommendPropertyAdapter = new HomeDynamicMenuAdapter(context, recommendPropertyList);

        //设置推荐区域
        buildRecommendPages();

        titledListView.setAdapter(titleListAdapter);
        // The adapter also serves as the scroll listener; onPause reads its scroll position.
        titledListView.setOnScrollListener(titleListAdapter);
        //设置列表事件监听
        setListListeners();
        titledListView.setTitleColor(getContext());
        // Must be set before showGuideHint, whose delayed check requires it.
        dataReady = true;
        showGuideHint();
    }

    /**
     * 设置首页的推荐品牌和推荐商品布局
     */
    private void buildRecommendPages() {

        // Cuts the recommend brands into pages of four and builds one view per page with a brand
        // grid and a product grid. It then hands the pages, dots and lists to titleListAdapter.
        // With no brands, it passes an empty pager and no dots.
        if (recommendBrandList != null && recommendBrandList.size() > 0) {
            final ImageView[] pageDots;
            int pageIndex;
            View pageContentView;
            int totalPageCount;
            GridView brandContent, productContent;
            RecommendGridAdapter brandContentAdapter, productContentAdapter;

            // Rounds up: 8 brands give 2 pages, 9 give 9 / 4 + 1 = 3.
            if (recommendBrandList.size() % 4 == 0) {
                totalPageCount = recommendBrandList.size() / 4;
            } else {
                totalPageCount = recommendBrandList.size() / 4 + 1;
            }
            //创建装点点的数组
            pageDots = new ImageView[totalPageCount];
            // Refresh reuses pageViews, so old pages are removed first.
            pageViews.clear();
            for (pageIndex = 0; pageIndex < totalPageCount; pageIndex++) {
                //初始化推荐内容页的grid
                pageContentView = layoutInflater.inflate(R.layout.product_recommend_content, null);
                com.zhy.autolayout.utils.AutoUtils.auto(pageContentView);
                brandContent = (GridView) pageContentView.findViewById(R.id.gv_brand);
                productContent = (GridView) pageContentView.findViewById(R.id.gv_product);
                // Each grid adapter gets the full list plus the page index and page count.
                brandContentAdapter = new RecommendGridAdapter(getActivity(), recommendBrandList, true, pageIndex, totalPageCount, 0);
                productContentAdapter = new RecommendGridAdapter(getActivity(), recommendProductList, false, pageIndex, totalPageCount);
                brandContent.setAdapter(brandContentAdapter);
                // Final copy of the loop index for the click handlers below.
                final int page = pageIndex;

                brandContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Brand cells step by four per page: page 2 cell 1 is brand 9.
                        showRecommendBrand(page * 4 + position);
                    }
                });

                productContent.setAdapter(productContentAdapter);
                productContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // Product cells step by three per page: page 1 cell 0 is product 3.
                        bundle.putString("productId", recommendProductList.get(page * 3 + position).getRecommendResource().getResourceId());
                        bundle.putString("productName", recommendProductList.get(page * 3 + position).getRecommendResource().getResourceName());
                        intent.putExtras(bundle);
                        intent.setClass(getActivity(), ProductHomeActivity.class);
                        startActivity(intent);
                    }
                });

                pageViews.add(pageContentView);
            }

            //设置一个viewpager的适配器
            ProductHomePagerAdapter contentPagerAdapter = new ProductHomePagerAdapter(pageViews);

            titleListAdapter.updateData(getActivity(), productList, recommendPropertyAdapter
                    , contentPagerAdapter, recommendProductList, recommendBrandList, pageDots);

        } else {
            // No brands: the list adapter still gets the product list and menu, with an empty
            // pager and a zero-length dot array.
            pageViews.clear();
            titleListAdapter.updateData(getActivity(), productList, recommendPropertyAdapter
                    , new ProductHomePagerAdapter(pageViews), recommendProductList, recommendBrandList, new ImageView[0]);
        }
    }

    /**
     * Shows the one-time guide over hintView, 500 ms later, if the preference still allows it.
     * Every path that does not show the guide re-enables fragment commits and marks the guide
     * dismissed. When the guide does show, both wait for iKnowListener.
     */
    private void showGuideHint() {

        boolean isNeedShow = PrefUtil.getBoolean("PRODUCT_ISSHOWHINT", true);
        // Cleared on every call, even when the preference says skip; each branch below sets it
        // back unless the guide is shown.
        MainActivity.fragmentCommitEnabled = false;
        if (isNeedShow) {
            // The delay lets the list lay out before the target is highlighted; the flags are
            // checked only when the delay ends.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Any pause, hide or missing data during the delay cancels the guide for this
                    // call.
                    if (resumed && fragmentVisible && dataReady) {
                        if (hintView != null) {
                            new MaterialShowcaseView.Builder(ProductFragment.this, 11, false)
                                    .setTarget(hintView)
                                    .withRectangleShape(true, -8, -6)
                                    .setMaskColour(ContextCompat.getColor(getContext(), R.color.guidance_back))
                                    .setClickIKnowListener(iKnowListener)
                                    .show();
                            // Stored right after showing, so the guide appears once.
                            PrefUtil.putBoolean("PRODUCT_ISSHOWHINT", false);
                        } else {
                            MainActivity.fragmentCommitEnabled = true;
                            guideDismissed = true;
                        }
                    } else {
                        MainActivity.fragmentCommitEnabled = true;
                        guideDismissed = true;
                    }
                }
            }, 500);
        } else {
            MainActivity.fragmentCommitEnabled = true;
            guideDismissed = true;
        }
    }

    /**
     * Given to the showcase builder and called when its acknowledge control is tapped.
     */
    private MaterialShowcaseView.ClickIKnowListener iKnowListener = new MaterialShowcaseView.ClickIKnowListener() {
        @Override
        public void iknow() {
            // the guide is gone: the tabs switch again, as on every branch that shows no guide
            MainActivity.fragmentCommitEnabled = true;
            guideDismissed = true;
        }
    };

    @Override
    public void onDestroyView() {
        // Calls onDestroy on the request object before the view goes away.
        if (productPresenter != null) {
            productPresenter.onDestroy();
        }

        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.log("ProductFragment", "onHiddenChanged");
        // Hiding only clears the flag; showing again re-runs the guide check.
        if (hidden) {
            fragmentVisible = false;
        } else {
            fragmentVisible = true;
            showGuideHint();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (titleListAdapter != null) {
            // The adapter tracks the scroll position; it is restored in onResume.
            lastScrollPosition = titleListAdapter.getScrollPosition();
        }

        AppState.productFragmentPaused = true;
        // A guide check still pending sees this and skips.
        resumed = false;
    }

    @Override
    public void onResume() {

        // A popup left open is dismissed and re-shown below lineView. The dismiss runs the popup's
        // listener, which hides the app bar, so the bar is set visible afterwards. The field is
        // kept.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            // Style 0 stops the re-show from replaying the open animation.
            popupWindow.setAnimationStyle(0);
            popupWindow.showAsDropDown(lineView, 0, 0);
            appBarView.setVisibility(View.VISIBLE);
        }

        super.onResume();
        if (titleListAdapter != null) {
            Logger.log("ProductFragment", "lastPostion" + lastScrollPosition);

            // From position 2 on, the main header is also shown after selecting the saved row.
            if (lastScrollPosition < 2) {
                titledListView.setSelection(lastScrollPosition);
            } else {
                titledListView.setSelection(lastScrollPosition);
                titledListView.showMainHeader();
            }

            titledListView.setSelection(lastScrollPosition);
        }


        // Set after the popup and scroll restore, so a guide check waits for the fragment to
        // finish resuming.
        resumed = true;
    }

    @Override
    public void onStop() {

        super.onStop();

    }

    /**
     * When the progress dialog is cancelled, calls onDestroy on the request object and ends any
     * refresh animation so the header does not stay open.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (productPresenter != null) {
                productPresenter.onDestroy();
                if (refreshLayout != null) {
                    refreshLayout.endRefreshing();
                }
            }
        }
    };


    @Override
    @SlideTrack(triggerType = Event.LIST_DOWN)
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

        try {
            // The slide is reported to AbsoluteAspect.checkSlide with the cached SlideTrack
            // annotation before the reload. If the check throws, the reload is skipped and the
            // throwable is rethrown.
            JoinPoint joinPoint = Factory.makeJP(refreshJoinPoint, this, this, refreshLayout);
            AbsoluteAspect aspectOf = AbsoluteAspect.aspectOf();
            Annotation annotation = refreshAnnotation;
            if (annotation == null) {
                // Reflection runs only on the first refresh; the result is cached in the static
                // field.
                annotation = ProductFragment.class.getDeclaredMethod("onBGARefreshLayoutBeginRefreshing", BGARefreshLayout.class).getAnnotation(SlideTrack.class);
                refreshAnnotation = annotation;
            }
            aspectOf.checkSlide(joinPoint, (SlideTrack) annotation);

            // The dialog's cancel listener can end this refresh early; loadHomeData ends it on
            // success.
            NetUtil2.showProgressDialog(getActivity(), cancelListener);
            loadHomeData();

        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Casting to the inferred type parameter lets any throwable leave without a throws clause. The
     * RuntimeException return type lets callers write throw rethrow(th), so the compiler treats
     * the call as a throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * No load-more handling; pull-up loading is also switched off in loadHomeData.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    /**
     * Builds the static join point parts for searchClick and the refresh callback; makeJP in those
     * methods needs them.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ProductFragment.java", ProductFragment.class);
        searchClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "searchClick", "net.ralrador.social.modules.fragment.ProductFragment", "", "", "", "void"), 287);
        refreshJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onBGARefreshLayoutBeginRefreshing", "net.ralrador.social.modules.fragment.ProductFragment", "net.ralrador.social.comm.refreshlayout.BGARefreshLayout", "refreshLayout", "", "void"), 837);
    }

    static {
        // Runs at class load, before any instance can call searchClick or refresh.
        initJoinPoints();
    }
}
