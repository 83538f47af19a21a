/*
 * Builds the combined search results page: one request returns a list of result groups, and each
 * group with a recognised name becomes a stacked section inside ll_content. A section has a title,
 * up to three rows or a live grid, an optional more footer and a divider. onSearchResult does not
 * build views itself; it queues one handler message per group, a closing footer message and a
 * delayed measuring message, and MessageHandler runs them in queue order. The measured section
 * tops drive a floating header that follows scrolling. Item clicks pass through a click-tracking
 * aspect. Article, video and label pages are opened for a result, and onActivityResult patches the
 * matching row, the cached beans and the activity's other tabs.
 */
package net.ralrador.social.modules.search.fragment;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.JoinPoint;
import java.lang.annotation.Annotation;
import com.daldaro.aspectlibrary.AbsoluteAspect;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.ParamTrack;
import com.daldaro.aspectlibrary.annotation.SlideTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.commlibrary.StringUtil;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.commlibrary.log.Logger;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.refreshandload.loadmore.listener.OnItemClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseFragment;
import net.ralrador.social.comm.loadandretry.LoadAndRetryHelper;
import net.ralrador.social.comm.loadandretry.LoadRetryCallback;
import net.ralrador.social.comm.refreshlayout.BGARefreshLayout;
import net.ralrador.social.comm.refreshlayout.RefreshViewHolder;
import net.ralrador.social.comm.refreshlayout.callback.RefreshCallback;
import net.ralrador.social.comm.refreshlayout.util.RefreshTimeHelper;
import net.ralrador.social.comm.utils.AppUtil;
import net.ralrador.social.comm.utils.DensityUtils;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.config.ApiEndpoints;
import net.ralrador.social.comm.utils.config.AppFlags;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.config.DataCache;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.comm.widget.FlowLayout;
import net.ralrador.social.comm.widget.ObservableScrollView;
import net.ralrador.social.comm.widget.SimpleEllipseHighLightTextView;
import net.ralrador.social.comm.widget.refreshlayoutandload.CustomLoadingRecyclerView;
import net.ralrador.social.modules.adapter.SearchLiveAdapter;
import net.ralrador.social.modules.api.HomeDataRepository;
import net.ralrador.social.modules.api.SearchService;
import net.ralrador.social.modules.entity.SearchCompositeDataBean;
import net.ralrador.social.modules.entity.SearchCompositeResourceBean;
import net.ralrador.social.modules.entity.SearchKeyWordBean;
import net.ralrador.social.modules.mobilelive.LiveDetailActivity;
import net.ralrador.social.modules.product.BrandHomeActivity;
import net.ralrador.social.modules.product.ProductHomeActivity;
import net.ralrador.social.modules.search.SearchDetailActivity;
import net.ralrador.social.modules.search.SpacingItemDecoration;
import net.ralrador.social.modules.subscribe.LabelDetailActivity;
import net.ralrador.social.modules.terminal.artical.ArticalTerminalActivity;
import net.ralrador.social.modules.terminal.video.VideoTerminalActivity;

/**
 * 搜索综合
 */
public class CompositeFragment extends BaseFragment implements InteractInterface, BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Static join-point descriptors and cached ClickTrack annotations, one pair per tracked click
     * method. The descriptors are filled once in the static block. Each annotation starts null, is
     * looked up by reflection the first time its method runs, and is reused after that.
     */
    private static JoinPoint.StaticPart productItemClickJoinPoint;
    private static Annotation productItemClickAnnotation;
    private static JoinPoint.StaticPart brandItemClickJoinPoint;
    private static Annotation brandItemClickAnnotation;
    private static JoinPoint.StaticPart videoItemClickJoinPoint;
    private static Annotation videoItemClickAnnotation;
    private static JoinPoint.StaticPart docItemClickJoinPoint;
    private static Annotation docItemClickAnnotation;
    private static JoinPoint.StaticPart lableItemClickJoinPoint;
    private static Annotation lableItemClickAnnotation;
    private static JoinPoint.StaticPart labelItemSubClickJoinPoint;
    private static Annotation labelItemSubClickAnnotation;
    private static JoinPoint.StaticPart addLabelJoinPoint;
    private static Annotation addLabelAnnotation;
    private static JoinPoint.StaticPart goToLivingJoinPoint;
    private static Annotation goToLivingAnnotation;

    static {
        // The factory is keyed to this class. Each makeSJP below describes the execution of one
        // tracked private method by name, parameter types and parameter names. The resulting
        // static part is shared by every call, so only the argument array changes per click. These
        // strings must stay in step with the real signatures, because the same method names and
        // types are looked up again with getDeclaredMethod.
        Factory factory = new Factory("CompositeFragment.java", CompositeFragment.class);
        productItemClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "productItemClick", "net.ralrador.social.modules.search.fragment.CompositeFragment", "java.lang.String:java.lang.String:java.lang.String:int", "proId:proName:searchKey:finalI", "", "void"), 518);
        brandItemClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "brandItemClick", "net.ralrador.social.modules.search.fragment.CompositeFragment", "java.lang.String:java.lang.String:java.lang.String:int", "brandId:brandName:searchKey:finalI", "", "void"), 619);
        videoItemClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "videoItemClick", "net.ralrador.social.modules.search.fragment.CompositeFragment", "java.lang.String:java.lang.String:int", "videoId:searchKey:finalI", "", "void"), 779);
        docItemClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "docItemClick", "net.ralrador.social.modules.search.fragment.CompositeFragment", "java.lang.String:java.lang.String:java.lang.String:int", "resourceId:searchKey:resourceContentType:finalI", "", "void"), 960);
        lableItemClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "lableItemClick", "net.ralrador.social.modules.search.fragment.CompositeFragment", "java.lang.String:java.lang.String:int", "labelId:searchKey:finalI", "", "void"), 1065);
        labelItemSubClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "labelItemSubClick", "net.ralrador.social.modules.search.fragment.CompositeFragment", "int:ImageView:TextView:int", "finalI:iv_subscribe:subscriberNum:itemIndex", "", "void"), 1097);
        addLabelJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "addLabel", "net.ralrador.social.modules.search.fragment.CompositeFragment", "java.lang.String:java.lang.String:ImageView:TextView:int:java.lang.String:int", "refId:subscriberNumStr:iv_subscribe:subscriberNum:finalIndex:refName:position", "", "void"), 1134);
        goToLivingJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "goToLiving", "net.ralrador.social.modules.search.fragment.CompositeFragment", "SearchCompositeResourceBean:java.lang.String:java.lang.String:int", "bean:id:searchKey:finalI", "", "void"), 1245);
    }


    /**
     * rl_title is the floating header; setupScrollListener shows it once the content scrolls and
     * moves its top margin so the next section title can push it off screen.
     */
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;

    /**
     * Holds every generated section in order. onSearchResult empties it before new section
     * messages are queued, and the update methods search it by plain view tag.
     */
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    /**
     * No-result panel that onStatusFalse shows in place of ll_content; its flow layout receives up
     * to ten suggested keyword chips.
     */
    @BindView(R.id.rl_search_no_result)
    RelativeLayout rl_search_no_result;

    @BindView(R.id.fl_search_no_result_com)
    FlowLayout fl_search_no_result_com;

    /**
     * Scroll container of the results. The load-and-retry helper is attached to it, and its
     * visibility gates the automatic searches in onActivityCreated and setUserVisibleHint.
     */
    @BindView(R.id.osv_search_composite)
    ObservableScrollView osv_search_composite;

    /**
     * Pull-down refresh starts disabled in initViews and is enabled after the first successful
     * result.
     */
    @BindView(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;

    /**
     * Icon and caption of the floating header, switched to the current section's entries from
     * sectionIcons and sectionTitles as the user scrolls.
     */
    @BindView(R.id.iv_search_com_title)
    ImageView iv_titled__float;

    @BindView(R.id.titled_text)
    TextView tv_titled_float;

    /**
     * A new repository replaces this one on every search, so cancelListener, subscribeLabel and
     * onDestroyView act on the most recent one. It stays null until the first search runs.
     */
    private HomeDataRepository searchApi;
    /**
     * Used here only for saving tapped keywords, and destroyed in onDestroyView.
     */
    SearchService labelApi = new SearchService();

    /**
     * 资源类型为6的分组在列表中的下标
     */
    int labelGroupIndex = -1;

    /**
     * searchKey is the term used to highlight rows and as a tracking parameter; initViews loads it
     * from the activity and a tapped suggestion chip replaces it. userId is reread from
     * AuthorityUserControl right before each search.
     */
    private String searchKey;
    private String userId;

    /**
     * 每次大标题View的Y坐标
     */
    private List<Integer> positions;

    /**
     * Captions for the floating header, filled in onSearchResult in the order the groups arrive.
     * They must stay index-aligned with sectionIcons, sectionViews and positions.
     */
    private List<String> sectionTitles;

    /**
     * Drawable ids parallel to sectionTitles.
     */
    private List<Integer> sectionIcons;

    /**
     * 每个section的title view，用来获取坐标和height
     */
    private List<View> sectionViews = new ArrayList<>();

    /**
     * Group list from the latest successful search. It starts as an empty list in initViews, and
     * the label subscription code indexes it through labelGroupIndex.
     */
    List<SearchCompositeDataBean> compositeData;

    /**
     * Height of the first section title view, read once when positions is first created. Every
     * section title uses the same 49 dp header params, so one height serves all of them.
     */
    private int titleHeight;

    /**
     * Shared LayoutParams instances, created once in initLayoutParams and set on every view of the
     * matching kind. titleLayoutParams is the one the scroll listener changes for rl_title.
     */
    private ViewGroup.LayoutParams lineLayoutParams;
    private ViewGroup.LayoutParams headerLayoutParams;
    private ViewGroup.LayoutParams brandLayoutParams;
    private ViewGroup.LayoutParams moreLayoutParams;
    private FrameLayout.LayoutParams titleLayoutParams;

    /**
     * Switches the scroll view between content and error states; its retry view starts a new
     * search.
     */
    protected LoadAndRetryHelper loadAndRetry;

    /**
     * Context for the authority checks: the host activity, or null once the fragment is detached.
     */
    @Override
    public Context getAuthorityContext() {
        return getActivity();
    }

    /**
     * Only stores the term and rebuilds nothing; initViews later overwrites it with the activity's
     * keyword.
     */
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getSearchKey() {
        return searchKey;
    }

    /**
     * Id of the article or video last opened from a result. openArticle and openVideo set it, and
     * onActivityResult uses it to find the row to update.
     */
    private String currentResourceId;

    /**
     * 搜索关键字
     */
    private List<SearchKeyWordBean> searchKeyWords = new ArrayList<>();

    /**
     * Builds the sections from queued messages. It is created along with the fragment and holds
     * the fragment only weakly.
     */
    private Handler handler = new MessageHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_search_composite;
    }

    /**
     * Runs after the views are bound. The host must be a SearchDetailActivity, since it is cast to
     * read the keyword. compositeData is set to an empty list here so that later checks see an
     * empty list rather than null before any search.
     */
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        searchKey = ((SearchDetailActivity) getActivity()).getSearchKeyword();
        com.zhy.autolayout.utils.AutoUtils.auto(osv_search_composite);
        compositeData = new ArrayList<>();
        refreshLayout.setDelegate(this);
        // The refresh header saves the refresh time under a fixed key when it resets and shows the
        // text for that same key, so both callbacks must use one key.
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(getActivity(), false, new RefreshCallback() {
            @Override
            public void onRefreshReset() {
                RefreshTimeHelper.saveRefreshTime(getActivity(), "refreshSearchCompositeFragment");
            }

            @Override
            public void bindStatusText(TextView textView) {
                textView.setText(RefreshTimeHelper.getRefreshTimeText(getActivity(), "refreshSearchCompositeFragment"));
            }
        });
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Kept off until onSearchResult succeeds, so a pull cannot start a refresh before any
        // results exist.
        refreshLayout.setPullDownRefreshEnable(false);
        initLayoutParams();
        com.zhy.autolayout.utils.AutoUtils.auto(ll_content);
        // The retry click first switches the helper back through retry and then repeats the search
        // with a freshly read user id.
        loadAndRetry = LoadAndRetryHelper.attach(osv_search_composite, new LoadRetryCallback() {
            @Override
            public void bindRetryView(View retry) {
                retry.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        loadAndRetry.retry();
                        searchWithCurrentUser();
                    }
                });
            }
        });
        // This keeps a reference to the cached list. If DataCache.searchKeyWords is later
        // reassigned, this field still holds the old list.
        searchKeyWords = DataCache.searchKeyWords;
    }

    /**
     * Mirrors a subscription change made elsewhere. tagId must be "sub", and position is an index
     * into the label group's resource list. Only groups named 相关标签 are touched: the bean's flag
     * and count are updated, and updateSubscribeCount repaints the row found by refId. Other
     * groups are skipped, and a group with a null name makes the string switch throw.
     */
    public void onSubscribeResult(String tagId, int position, String subscribeNum, String refId, String flag) {
        for (int i = 0; i < compositeData.size(); i++) {
            switch (compositeData.get(i).getResource_name()) {
                case "相关标签":
                    if ("sub".equals(tagId)) {
                        compositeData.get(i).getResource_list().get(position).setIsSubscribe(flag);
                        compositeData.get(i).getResource_list().get(position).setSubscribeNum(subscribeNum);
                        updateSubscribeCount(refId, subscribeNum, flag);
                    }
                    break;
                case "相关产品":
                    break;
                case "相关品牌":
                    break;
                case "相关视频":
                    break;
                case "相关文章":
                    break;
            }
        }
    }

    /**
     * Rereads the signed-in user id before each request, so a login or logout since the last
     * search shows up in sessionCustomerId.
     */
    private void searchWithCurrentUser() {
        userId = AuthorityUserControl.getInstance().getUserId();
        requestSearchData();
    }

    /**
     * Builds one suggestion chip. The keyword is stored as the view's plain tag and read back on
     * click. The padding is in pixels, and the text size of 15 is in sp.
     */
    private TextView createKeywordView(String key) {
        TextView view = new TextView(getActivity());
        view.setBackgroundResource(R.mipmap.serch_frame);
        view.setText(key);
        view.setTag(key);
        view.setPadding(40, 15, 40, 15);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(15);
        view.setTextColor(AppUtil.getColor(R.color.text_black_default));
        view.setSingleLine();
        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The tag is the chip's keyword; a null tag skips the whole search.
                searchKey = (String) v.getTag();
                if (searchKey != null) {
                    ((SearchDetailActivity) getActivity()).applySearchKey(searchKey, 1);

                    //显示等待下数据
                    NetUtil2.showProgressDialog(context);
                    // This call sets userId, which the keyword save just after it sends as
                    // customerId, so it must run first. The query itself comes from the activity's
                    // getSearchKeyword, that is, whatever the activity reports after
                    // applySearchKey.
                    searchWithCurrentUser();

                    //储存关键字
                    CompositeFragment.this.saveSearchKeyword(ApiEndpoints.keywordCreateUrl, userId, searchKey);
                }
            }
        });
        return view;
    }

    /**
     * Creates the shared size params from dp values: 7 dp dividers, 49 dp section titles and
     * floating header, 100 dp product and brand rows, and 45 dp more footers. The floating header
     * starts INVISIBLE until a scroll offset above zero shows it.
     */
    private void initLayoutParams() {
        rl_title.setVisibility(View.INVISIBLE);
        lineLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(getActivity(), 7.0F));
        headerLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(getActivity(), 49.0F));
        brandLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(getActivity(), 100.0F));
        moreLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(getActivity(), 45.0F));
        titleLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(getActivity(), 49.0F));
    }

    /**
     * Each switch method casts the host to SearchDetailActivity and selects a tab by number;
     * addMoreFooter picks the method from the section name.
     */
    private void switchToVideoTab() {
        SearchDetailActivity activity = (SearchDetailActivity) getActivity();
        activity.setCurrentTab(2);
    }

    private void switchToProductTab() {
        SearchDetailActivity activity = (SearchDetailActivity) getActivity();
        activity.setCurrentTab(3);
    }

    private void switchToBrandTab() {
        SearchDetailActivity activity = (SearchDetailActivity) getActivity();
        activity.setCurrentTab(4);
    }

    private void switchToArticleTab() {
        SearchDetailActivity activity = (SearchDetailActivity) getActivity();
        activity.setCurrentTab(1);
    }

    private void switchToLabelTab() {
        SearchDetailActivity activity = (SearchDetailActivity) getActivity();
        activity.setCurrentTab(5);
    }

    private void switchToLiveTab() {
        SearchDetailActivity activity = (SearchDetailActivity) getActivity();
        activity.setCurrentTab(6);
    }

    /**
     * Appends a 7 dp divider after a section; the live section is the one builder that adds none.
     */
    private void addSectionDivider() {
        View view = inflateLayout(R.layout.view_line);
        view.setLayoutParams(lineLayoutParams);
        ll_content.addView(view);
    }

    /**
     * Adds a 49 dp section title and records it in sectionViews. The measuring message reads these
     * views' tops in insertion order, so they must line up with sectionTitles and sectionIcons.
     */
    private void addSectionTitle(String name, Integer imgId) {
        RelativeLayout view = (RelativeLayout) inflateLayout(R.layout.item_search_composite_tlv_stitle);
        ImageView titledImg = (ImageView) view.findViewById(R.id.iv_search_com_title);
        TextView titledText = (TextView) view.findViewById(R.id.titled_text);
        titledImg.setImageResource(imgId);
        titledText.setTypeface(AppState.fontNormal);
        titledText.setText(name);
        view.setLayoutParams(headerLayoutParams);
        ll_content.addView(view);
        sectionViews.add(view);
    }

    /**
     * The footer text is the see_more_related prefix followed by sectionName. The click matches
     * sectionName against fixed Chinese literals. The product, brand, video, doc, lebal and live
     * strings that the section builders pass in must therefore resolve to exactly those texts. Any
     * other name matches no case, and the tap does nothing.
     */
    private void addMoreFooter(final String sectionName) {
        View footerView = inflateLayout(R.layout.item_search_move);
        TextView searchMore = (TextView) footerView.findViewById(R.id.tv_search_compos_more);
        searchMore.setText(getString(R.string.see_more_related) + sectionName);
        searchMore.setTypeface(AppState.fontLight);
        footerView.setLayoutParams(moreLayoutParams);
        ll_content.addView(footerView);
        footerView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                switch (sectionName) {
                    case "产品":
                        switchToProductTab();
                        break;
                    case "品牌":
                        switchToBrandTab();
                        break;
                    case "视频":
                        switchToVideoTab();
                        break;
                    case "文章":
                        switchToArticleTab();
                        break;
                    case "标签":
                        switchToLabelTab();
                        break;
                    case "直播":
                        switchToLiveTab();
                        break;
                }
            }
        });
    }

    /**
     * Adds a product section with at most three rows (limitCount); a fourth entry or more adds the
     * more footer. For example, five products give three rows plus the footer, and two give two
     * rows and no footer. searchKey must be non-null, because each row lowercases it for the match
     * test.
     */
    private void addProductSection(SearchCompositeDataBean compositeDataBean) {
        String childName = compositeDataBean.getResource_name();
        List<SearchCompositeResourceBean> item = compositeDataBean.getResource_list();
        addSectionTitle(childName, R.drawable.relate_product);
        int total = item.size();
        final int limitCount = 3;
        int size = total > limitCount ? limitCount : total;
        for (int i = 0; i < size; i++) {
            SearchCompositeResourceBean data = item.get(i);
            View productBrand = inflateLayout(R.layout.item_comm_pro_brand);
            com.zhy.autolayout.utils.AutoUtils.auto(productBrand);
            productBrand.setLayoutParams(brandLayoutParams);
            SimpleEllipseHighLightTextView itemBrandName = productBrand.findViewById(R.id.tv_item_comm_brand_name);
            SimpleEllipseHighLightTextView itemCompanyName = productBrand.findViewById(R.id.iv_item_company_name);
            ImageView itemBrandLogo = productBrand.findViewById(R.id.iv_item_brand_logo);
            View line = productBrand.findViewById(R.id.view_line);
            line.setVisibility(View.VISIBLE);
            String logoUrl = data.getResourceImageUrl();
            String name = data.getResourceName();
            String content = data.getResourceContent();
            String id = data.getResourceId();
            // Highlighting ignores case and picks one field: the name if it contains the key,
            // otherwise the content if it does, otherwise neither. Only the highlighted field gets
            // its special font.
            if (StringUtil.isValid(name) && name.toLowerCase().contains(searchKey.toLowerCase())) {
                itemBrandName.setTypeface(AppState.fontMedium);
                itemBrandName.setStrKey(searchKey);
                itemBrandName.setHighLightColor(AppUtil.getColor(R.color.text_blue_search));
                itemBrandName.setText(name);
                itemCompanyName.setText(content);
            } else if (StringUtil.isValid(content) && content.toLowerCase().contains(searchKey.toLowerCase())) {
                itemBrandName.setText(name);
                itemCompanyName.setTypeface(AppState.fontLight);
                itemCompanyName.setStrKey(searchKey);
                itemCompanyName.setHighLightColor(AppUtil.getColor(R.color.text_blue_search));
                itemCompanyName.setText(content);
            } else {
                itemBrandName.setText(name);
                itemCompanyName.setText(content);
            }
            ImageUtils.loadProductImage80(getActivity(), itemBrandLogo, logoUrl);
            ll_content.addView(productBrand);
            // The id, name and 0-based row index are stored as keyed tags and read back in the
            // click. The id and name must be non-null, because the listener calls toString on
            // them.
            productBrand.setTag(R.string.search_composite_doc_id, id);
            productBrand.setTag(R.string.search_composite_doc_name, name);
            //当前的位置
            final int finalI = i;
            productBrand.setTag(R.string.search_composite_item_position, finalI);
            productBrand.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    final String proId = v.getTag(R.string.search_composite_doc_id).toString();
                    final String proName = v.getTag(R.string.search_composite_doc_name).toString();
                    // The stored index is 0-based; tracking receives position + 1, so the first
                    // row reports itemIndex 1.
                    int position = (int) v.getTag(R.string.search_composite_item_position);

                    //打开产品详情页
                    productItemClick(proId, proName, searchKey, position + 1);
                }
            });
        }
        if (total > limitCount) {
            addMoreFooter(getString(R.string.product));
        }
        addSectionDivider();
    }

    /**
     * Tracked click entry for a product row. It builds a join point from the shared static part
     * and this call's arguments, and wraps this fragment, the arguments and that join point in a
     * closure object. It then hands the closure and the ClickTrack annotation to
     * AbsoluteAspect.checkClick; this method opens no page itself. Any throwable from reflection
     * or the aspect is rethrown unchanged through rethrow$.
     */
    @ClickTrack(actionId = "12001", refType = 4)
    private void productItemClick(@ParamTrack(tagName = "refId") String proId, String proName, @ParamTrack(tagName = "keyword") String searchKey, @ParamTrack(tagName = "itemIndex") int finalI) {
        // 通过点击埋点切面执行 openProduct
        try {
            // The int index is boxed with Conversions.intObject because the argument array holds
            // objects.
            JoinPoint joinPoint = Factory.makeJP(productItemClickJoinPoint, this, this, new Object[]{proId, proName, searchKey, Conversions.intObject(finalI)});
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            // State order: this fragment first, then the arguments in declaration order, then the
            // join point last.
            Object[] state = {this, proId, proName, searchKey, Conversions.intObject(finalI), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new CompositeFragmentTertiaryClickAspect(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = CompositeFragment.productItemClickAnnotation;
            // Reflection runs only on the first click; later clicks reuse the cached annotation.
            if (annotation == null) {
                annotation = CompositeFragment.class.getDeclaredMethod("productItemClick", String.class, String.class, String.class, int.class)
                        .getAnnotation(ClickTrack.class);
                CompositeFragment.productItemClickAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Opens the product home page with the id and name under productId and productName. Because it
     * is static, it takes the fragment as me.
     */
    static final void openProduct(CompositeFragment me, String proId, String proName, String searchKey, int finalI, JoinPoint joinPoint) {
        //打开产品详情页
        Bundle data = new Bundle();
        data.putString("productId", proId);
        data.putString("productName", proName);
        me.navigateTo(ProductHomeActivity.class, data);
    }

    /**
     * Same three-row limit and highlight rule as the product section, plus a badge that is visible
     * only when the resource state is "1".
     */
    private void addBrandSection(SearchCompositeDataBean compositeDataBean) {
        String childName = compositeDataBean.getResource_name();
        List<SearchCompositeResourceBean> item = compositeDataBean.getResource_list();
        addSectionTitle(childName, R.drawable.relate_brand);
        final int limitCount = 3;
        int total = item.size();
        int size = total > limitCount ? limitCount : total;
        for (int i = 0; i < size; i++) {
            SearchCompositeResourceBean data = item.get(i);
            View customerBrand = inflateLayout(R.layout.item_comm_pro_brand);
            com.zhy.autolayout.utils.AutoUtils.auto(customerBrand);
            customerBrand.setLayoutParams(brandLayoutParams);
            SimpleEllipseHighLightTextView itemBrandName = customerBrand.findViewById(R.id.tv_item_comm_brand_name);
            SimpleEllipseHighLightTextView itemCompanyName = customerBrand.findViewById(R.id.iv_item_company_name);
            ImageView itemBrandLogo = customerBrand.findViewById(R.id.iv_item_brand_logo);
            ImageView v = customerBrand.findViewById(R.id.iv_product_tlv_v);
            View line = customerBrand.findViewById(R.id.view_line);
            line.setVisibility(View.VISIBLE);
            final String companyName = data.getResourceContent();
            final String brandName = data.getResourceName();
            final String branderId = data.getResourceId();
            final String branderLogo = data.getResourceImageUrl();
            if ("1".equals(data.getResourceState())) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
            if (StringUtil.isValid(brandName) && brandName.toLowerCase().contains(searchKey.toLowerCase())) {
                itemBrandName.setTypeface(AppState.fontMedium);
                itemBrandName.setStrKey(searchKey);
                itemBrandName.setHighLightColor(AppUtil.getColor(R.color.text_blue_search));
                itemBrandName.setText(brandName);
                itemCompanyName.setText(companyName);
            } else if (StringUtil.isValid(companyName) && companyName.toLowerCase().contains(searchKey.toLowerCase())) {
                itemBrandName.setText(brandName);
                itemCompanyName.setTypeface(AppState.fontLight);
                itemCompanyName.setStrKey(searchKey);
                itemCompanyName.setHighLightColor(AppUtil.getColor(R.color.text_blue_search));
                itemCompanyName.setText(companyName);
            } else {
                itemBrandName.setText(brandName);
                itemCompanyName.setText(companyName);
            }
            ImageUtils.loadProductImage80(getActivity(), itemBrandLogo, branderLogo);

            ll_content.addView(customerBrand);
            // The brand id and name go into brand-specific keyed tags, which the click reads back
            // with toString, so they must be non-null.
            customerBrand.setTag(R.string.search_composite_bra_id, branderId);
            customerBrand.setTag(R.string.search_composite_bra_name, brandName);
            final int finalI = i;
            customerBrand.setTag(R.string.search_composite_item_position, finalI);
            customerBrand.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    final String branderId = v.getTag(R.string.search_composite_bra_id).toString();
                    final String branderName = v.getTag(R.string.search_composite_bra_name).toString();
                    int position = (int) v.getTag(R.string.search_composite_item_position);

                    brandItemClick(branderId, branderName, searchKey, position + 1);
                }
            });
        }
        if (total > limitCount) {
            addMoreFooter(getResources().getString(R.string.brand));
        }
        addSectionDivider();
    }

    /**
     * Tracked click for a brand row. It follows the same join point, closure and cached-annotation
     * steps as productItemClick, with refType 5 and its own closure class.
     */
    @ClickTrack(actionId = "12001", refType = 5)
    private void brandItemClick(@ParamTrack(tagName = "refId") String brandId, String brandName, @ParamTrack(tagName = "keyword") String searchKey, @ParamTrack(tagName = "itemIndex") int finalI) {
        // 通过点击埋点切面执行 openBrandHome
        try {
            JoinPoint joinPoint = Factory.makeJP(brandItemClickJoinPoint, this, this, new Object[]{brandId, brandName, searchKey, Conversions.intObject(finalI)});
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] state = {this, brandId, brandName, searchKey, Conversions.intObject(finalI), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new CompositeFragmentStringClickAspect(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = CompositeFragment.brandItemClickAnnotation;
            if (annotation == null) {
                annotation = CompositeFragment.class.getDeclaredMethod("brandItemClick", String.class, String.class, String.class, int.class)
                        .getAnnotation(ClickTrack.class);
                CompositeFragment.brandItemClickAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Opens the brand home page with brandId and brandName in the bundle.
     */
    static final void openBrandHome(CompositeFragment me, String brandId, String brandName, String searchKey, int finalI, JoinPoint joinPoint) {
        Bundle data = new Bundle();
        data.putString("brandId", brandId);
        data.putString("brandName", brandName);
        me.navigateTo(BrandHomeActivity.class, data);
    }

    /**
     * Adds up to three video rows, plus a more footer when there are more. The row layout comes
     * from the show mode, parsed with 0 as the default. Mode 0 or any unlisted value uses the
     * text-only layout. Modes 1 and 3 use the picture layout with the first attachment when the
     * list is non-empty. Mode 2 uses the video layout.
     */
    private void addVideoSection(SearchCompositeDataBean compositeDataBean) {
        String childName = compositeDataBean.getResource_name();
        List<SearchCompositeResourceBean> item = compositeDataBean.getResource_list();
        addSectionTitle(childName, R.drawable.relate_video);
        final int limitCount = 3;
        int total = item.size();
        int size = total > limitCount ? limitCount : total;
        for (int i = 0; i < size; i++) {
            final SearchCompositeResourceBean resourceBean = item.get(i);
            View baseHead;
            int showMode = AuthorshipIndexUtil.parseInt(resourceBean.getResourceShowMode(), 0);
            if (showMode == 0) {
                //无图布局
                baseHead = inflateLayout(R.layout.item_home_revision_no_pic);
            } else if (showMode == 1 || showMode == 3) {
                //有图文章
                baseHead = inflateLayout(R.layout.item_home_revision_article);
                ImageView imgV = (ImageView) baseHead.findViewById(R.id.iv_revision_pic);
                if (resourceBean.getResourceAttUrlList() == null || resourceBean.getResourceAttUrlList().size() == 0) {
                } else {
                    ImageUtils.loadDocImage(context, imgV, resourceBean.getResourceAttUrlList().get(0));
                }
            } else if (showMode == 2) {
                //视频布局
                baseHead = inflateLayout(R.layout.item_home_revision_video);
                // Mode 2 hides the iv_video_pic overlay and loads the first attachment as the
                // cover without checking the list, so a mode-2 resource needs a non-null list with
                // at least one URL.
                ImageView bgImg = (ImageView) baseHead.findViewById(R.id.iv_video_pic);
                bgImg.setVisibility(View.GONE);
                ImageView imgV = (ImageView) baseHead.findViewById(R.id.iv_revision_content_pic);
                //封面图
                ImageUtils.loadDocImage(context, imgV, resourceBean.getResourceAttUrlList().get(0));
            } else {
                //无图布局
                baseHead = inflateLayout(R.layout.item_home_revision_no_pic);
            }
            String resourceName = resourceBean.getResourceName();
            final SimpleEllipseHighLightTextView titleTv = (SimpleEllipseHighLightTextView) baseHead.findViewById(R.id.tv_revision_content_title);
            titleTv.setHighLightColor(AppUtil.getColor(R.color.text_blue_search));
            titleTv.setStrKey(searchKey);
            titleTv.setText(resourceName);
            titleTv.setTypeface(AppState.fontMedium);
            // A browse flag of "1" gives the gray title; anything else gives the default black.
            if ("1".equals(resourceBean.getIsBrowse())) {
                titleTv.setTextColor(ContextCompat.getColor(context, R.color.text_gray_default));
            } else {
                titleTv.setTextColor(ContextCompat.getColor(context, R.color.text_black_default2));
            }
            Button authenticationBtn = baseHead.findViewById(R.id.btn_resource_label);
            TextView labelTv = baseHead.findViewById(R.id.tv_pagehome_type_lable);
            TextView authorNameTv = baseHead.findViewById(R.id.tv_resource_author);
            ImageView authorNameImg = baseHead.findViewById(R.id.iv_resource_author);
            TextView watchNumTv = baseHead.findViewById(R.id.tv_resource_watch_num);
            ImageView watchNumImg = baseHead.findViewById(R.id.iv_resource_watch_num);
            // The badge and type label start hidden and are turned on below only when there is
            // data for them; the watch count is always hidden in this section.
            authenticationBtn.setVisibility(View.GONE);
            labelTv.setVisibility(View.GONE);
            authorNameTv.setTypeface(AppState.fontNormal);
            watchNumTv.setTypeface(AppState.fontNormal);
            authenticationBtn.setTypeface(AppState.fontNormal);
            /**
             *是否有作者视图
             */
            if (resourceBean.getAuthInfo() != null) {
                // The author icon and name are shown together only when auth info exists and its
                // name passes isValidString; otherwise both are hidden.
                if (StringUtils.isValidString(resourceBean.getAuthInfo().getAuthName())) {
                    authorNameImg.setVisibility(View.VISIBLE);
                    authorNameTv.setVisibility(View.VISIBLE);
                    authorNameTv.setText(resourceBean.getAuthInfo().getAuthName());
                } else {
                    authorNameImg.setVisibility(View.GONE);
                    authorNameTv.setVisibility(View.GONE);
                }
            } else {
                authorNameImg.setVisibility(View.GONE);
                authorNameTv.setVisibility(View.GONE);
            }
            /**
             *是否有认证视图
             */
            if (StringUtils.isValidString(resourceBean.getResourceObjectTypeName())) {
                authenticationBtn.setVisibility(View.VISIBLE);
                authenticationBtn.setText(resourceBean.getResourceObjectTypeName());
            } else {
                authenticationBtn.setVisibility(View.GONE);
            }

            watchNumImg.setVisibility(View.GONE);
            watchNumTv.setVisibility(View.GONE);

            // The PDF label appears only for the two template paths checked here; every other path
            // leaves it hidden.
            String tplPath = resourceBean.getTplPath();
            if (("108").equals(tplPath) || ("110").equals(tplPath)) {
                labelTv.setVisibility(View.VISIBLE);
                labelTv.setText("PDF");
            }
            ll_content.addView(baseHead);
            // The video id and name are stored as keyed tags, which are separate from the plain
            // tag that findViewWithTag matches.
            baseHead.setTag(R.string.search_composite_video_id, resourceBean.getResourceId());
            baseHead.setTag(R.string.search_composite_video_name, resourceBean.getResourceName());
            final int finalI = i;
            baseHead.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    final String videoId = (String) v.getTag(R.string.search_composite_video_id);
                    final String videoName = (String) v.getTag(R.string.search_composite_video_name);

                    // finalI is the loop's 0-based index, captured when the row was built; adding
                    // 1 makes the tracked itemIndex 1-based.
                    videoItemClick(videoId, searchKey, finalI + 1);
                    // Only a signed-in user's click grays the title and marks the bean browsed, so
                    // the mark is kept in compositeData; a guest's click leaves both as they were.
                    if (StringUtil.isValid(AuthorityUserControl.getInstance().getUserId())) {
                        titleTv.setTextColor(ContextCompat.getColor(CompositeFragment.this.context, R.color.text_gray_default));
                        resourceBean.setIsBrowse("1");
                    }
                }
            });
        }
        if (total > limitCount) {
            addMoreFooter(getString(R.string.video));
        }
        addSectionDivider();
    }

    /**
     * Tracked click for a video row. It uses the same steps as productItemClick with a
     * three-argument signature, so the state array has five entries.
     */
    @ClickTrack(actionId = "12001", ao = 4, refType = 1)
    private void videoItemClick(@ParamTrack(tagName = "refId") String videoId, @ParamTrack(tagName = "keyword") String searchKey, @ParamTrack(tagName = "itemIndex") int finalI) {
        // 通过点击埋点切面执行 openVideo
        try {
            JoinPoint joinPoint = Factory.makeJP(videoItemClickJoinPoint, this, this, new Object[]{videoId, searchKey, Conversions.intObject(finalI)});
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] state = {this, videoId, searchKey, Conversions.intObject(finalI), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new CompositeFragmentIndexClickAspect(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = CompositeFragment.videoItemClickAnnotation;
            if (annotation == null) {
                annotation = CompositeFragment.class.getDeclaredMethod("videoItemClick", String.class, String.class, int.class)
                        .getAnnotation(ClickTrack.class);
                CompositeFragment.videoItemClickAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * An empty id shows a toast instead of navigating. Otherwise resPosition is finalI - 1, which
     * undoes the 1-based tracking index, and currentResourceId is remembered so the result for
     * request code 21 can update this row. For example, the second row arrives as finalI 2 and is
     * sent as resPosition 1.
     */
    static final void openVideo(CompositeFragment me, String videoId, String searchKey, int finalI, JoinPoint joinPoint) {
        if (!"".equals(videoId)) {
            Bundle data = new Bundle();
            data.putString("videoId", videoId);
            data.putInt("resPosition", finalI - 1);
            me.currentResourceId = videoId;
            me.navigateForResult(VideoTerminalActivity.class, data, 21);
        } else {
            ToastUtils.showAppToastText(me.getResources().getString(R.string.no_useful_video));
        }
    }

    /**
     * Adds up to three article rows. Mode 0 and unknown modes use the text-only layout, 1 a single
     * picture with the video marker hidden, 2 the video layout, and 3 a three-picture layout. The
     * title, author, badge, PDF label and click handling match the video section.
     */
    private void addArticleSection(SearchCompositeDataBean compositeDataBean) {
        String childName = compositeDataBean.getResource_name();
        List<SearchCompositeResourceBean> item = compositeDataBean.getResource_list();
        addSectionTitle(childName, R.drawable.relate_article);
        final int limitCount = 3;
        int total = item.size();
        int size = total > limitCount ? limitCount : total;
        for (int i = 0; i < size; i++) {
            final SearchCompositeResourceBean resourceBean = item.get(i);
            View baseHead;
            int showMode = AuthorshipIndexUtil.parseInt(resourceBean.getResourceShowMode(), 0);
            if (showMode == 0) {
                //无图布局
                baseHead = inflateLayout(R.layout.item_home_revision_no_pic);
            } else if (showMode == 1) {
                //有图文章
                baseHead = inflateLayout(R.layout.item_home_revision_article);
                ImageView imgV = (ImageView) baseHead.findViewById(R.id.iv_revision_pic);
                ImageView viewImg = (ImageView) baseHead.findViewById(R.id.iv_revision_video_pic);
                viewImg.setVisibility(View.GONE);
                if (resourceBean.getResourceAttUrlList() == null || resourceBean.getResourceAttUrlList().size() == 0) {
                } else {
                    ImageUtils.loadDocImage(context, imgV, resourceBean.getResourceAttUrlList().get(0));
                }
            } else if (showMode == 2) {
                //视频布局
                baseHead = inflateLayout(R.layout.item_home_revision_video);
                ImageView bgImg = (ImageView) baseHead.findViewById(R.id.iv_video_pic);
                bgImg.setVisibility(View.GONE);
                ImageView imgV = (ImageView) baseHead.findViewById(R.id.iv_revision_content_pic);
                //封面图
                ImageUtils.loadDocImage(context, imgV, resourceBean.getResourceAttUrlList().get(0));
            } else if (showMode == 3) {
                //组图
                baseHead = inflateLayout(R.layout.item_home_revision_three_pic);
                ImageView img1 = (ImageView) baseHead.findViewById(R.id.iv_revision_pic_one);
                ImageView img2 = (ImageView) baseHead.findViewById(R.id.iv_revision_pic_two);
                ImageView img3 = (ImageView) baseHead.findViewById(R.id.iv_revision_pic_three);
                // The three-picture layout fills as many slots as there are URLs, up to three. One
                // URL fills the first image, two fill the first two, and three or more fill all
                // three and ignore the rest. A null or empty list leaves all three empty.
                if (resourceBean.getResourceAttUrlList() == null) {
                } else if (resourceBean.getResourceAttUrlList().size() != 0 && resourceBean.getResourceAttUrlList().size() == 1) {
                    ImageUtils.loadDocImage(context, img1, resourceBean.getResourceAttUrlList().get(0));
                } else if (resourceBean.getResourceAttUrlList().size() == 2) {
                    ImageUtils.loadDocImage(context, img1, resourceBean.getResourceAttUrlList().get(0));
                    ImageUtils.loadDocImage(context, img2, resourceBean.getResourceAttUrlList().get(1));
                } else if (resourceBean.getResourceAttUrlList().size() > 2) {
                    ImageUtils.loadDocImage(context, img1, resourceBean.getResourceAttUrlList().get(0));
                    ImageUtils.loadDocImage(context, img2, resourceBean.getResourceAttUrlList().get(1));
                    ImageUtils.loadDocImage(context, img3, resourceBean.getResourceAttUrlList().get(2));
                }
            } else {
                //无图布局
                baseHead = inflateLayout(R.layout.item_home_revision_no_pic);
            }
            String resourceName = resourceBean.getResourceName();
            final SimpleEllipseHighLightTextView titleTv = (SimpleEllipseHighLightTextView) baseHead.findViewById(R.id.tv_revision_content_title);
            titleTv.setHighLightColor(AppUtil.getColor(R.color.text_blue_search));
            titleTv.setStrKey(searchKey);
            titleTv.setText(resourceName);
            titleTv.setTypeface(AppState.fontMedium);
            if ("1".equals(resourceBean.getIsBrowse())) {
                titleTv.setTextColor(ContextCompat.getColor(context, R.color.text_gray_default));
            } else {
                titleTv.setTextColor(ContextCompat.getColor(context, R.color.text_black_default2));
            }
            Button authenticationBtn = (Button) baseHead.findViewById(R.id.btn_resource_label);
            TextView labelTv = baseHead.findViewById(R.id.tv_pagehome_type_lable);
            TextView authorNameTv = baseHead.findViewById(R.id.tv_resource_author);
            ImageView authorNameImg = baseHead.findViewById(R.id.iv_resource_author);
            TextView watchNumTv = baseHead.findViewById(R.id.tv_resource_watch_num);
            ImageView watchNumImg = baseHead.findViewById(R.id.iv_resource_watch_num);

            authenticationBtn.setVisibility(View.GONE);
            labelTv.setVisibility(View.GONE);
            authorNameTv.setTypeface(AppState.fontNormal);
            watchNumTv.setTypeface(AppState.fontNormal);
            authenticationBtn.setTypeface(AppState.fontNormal);
            /**
             *是否有作者视图
             */
            if (resourceBean.getAuthInfo() != null) {
                if (StringUtils.isValidString(resourceBean.getAuthInfo().getAuthName())) {
                    authorNameImg.setVisibility(View.VISIBLE);
                    authorNameTv.setVisibility(View.VISIBLE);
                    authorNameTv.setText(resourceBean.getAuthInfo().getAuthName());
                } else {
                    authorNameImg.setVisibility(View.GONE);
                    authorNameTv.setVisibility(View.GONE);
                }
            } else {
                authorNameImg.setVisibility(View.GONE);
                authorNameTv.setVisibility(View.GONE);
            }
            /**
             *是否有认证视图
             */
            if (StringUtils.isValidString(resourceBean.getResourceObjectTypeName())) {
                authenticationBtn.setVisibility(View.VISIBLE);
                authenticationBtn.setText(resourceBean.getResourceObjectTypeName());
            } else {
                authenticationBtn.setVisibility(View.GONE);
            }

            watchNumImg.setVisibility(View.GONE);
            watchNumTv.setVisibility(View.GONE);

            String tplPath = resourceBean.getTplPath();
            if (("108").equals(tplPath) || ("110").equals(tplPath)) {
                labelTv.setVisibility(View.VISIBLE);
                labelTv.setText("PDF");
            }

            ll_content.addView(baseHead);
            // Besides the id and name, the content type is stored so the click can pass it on to
            // the article page.
            baseHead.setTag(R.string.search_composite_doc_id, resourceBean.getResourceId());
            baseHead.setTag(R.string.search_composite_doc_name, resourceBean.getResourceName());
            baseHead.setTag(R.string.search_composite_doc_type, resourceBean.getResourceContentType());
            final int finalI = i;
            baseHead.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    final String resourceId = (String) v.getTag(R.string.search_composite_doc_id);
                    final String resourceName = (String) v.getTag(R.string.search_composite_doc_name);
                    final String resourceContentType = (String) v.getTag(R.string.search_composite_doc_type);

                    // Tracks the click with the 1-based index; the content type is passed along
                    // but is not marked as a tracking parameter.
                    docItemClick(resourceId, searchKey, resourceContentType, finalI + 1);
                    // Only a signed-in user's click marks the article as read, graying the title
                    // and setting the bean's browse flag.
                    if (StringUtil.isValid(AuthorityUserControl.getInstance().getUserId())) {
                        titleTv.setTextColor(ContextCompat.getColor(CompositeFragment.this.context, R.color.text_gray_default));
                        resourceBean.setIsBrowse("1");
                    }
                }
            });
        }
        if (total > limitCount) {
            addMoreFooter(getResources().getString(R.string.doc));
        }
        addSectionDivider();
    }

    /**
     * Opens the article page with request code 20. The id goes into currentResourceId, and the
     * 1-based index is turned back into a 0-based resPosition.
     */
    @ClickTrack(actionId = "12001", ao = 3, refType = 2)
    private void docItemClick(@ParamTrack(tagName = "refId") String resourceId, @ParamTrack(tagName = "keyword") String searchKey, String resourceContentType, @ParamTrack(tagName = "itemIndex") int finalI) {
        // 通过点击埋点切面执行 openArticle
        try {
            // Same join point, closure and cached-annotation steps as productItemClick; the state
            // array holds this, the id, the key, the content type, the index and the join point.
            JoinPoint joinPoint = Factory.makeJP(docItemClickJoinPoint, this, this, new Object[]{resourceId, searchKey, resourceContentType, Conversions.intObject(finalI)});
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] state = {this, resourceId, searchKey, resourceContentType, Conversions.intObject(finalI), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new CompositeFragmentSecondaryClickAspect(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = CompositeFragment.docItemClickAnnotation;
            if (annotation == null) {
                annotation = CompositeFragment.class.getDeclaredMethod("docItemClick", String.class, String.class, String.class, int.class)
                        .getAnnotation(ClickTrack.class);
                CompositeFragment.docItemClickAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Besides the id and position, the content type is forwarded under resourceContentType.
     */
    static final void openArticle(CompositeFragment me, String resourceId, String searchKey, String resourceContentType, int finalI, JoinPoint joinPoint) {
        Bundle data = new Bundle();
        me.currentResourceId = resourceId;
        data.putString("docId", resourceId);
        data.putString("resourceContentType", resourceContentType);
        data.putInt("resPosition", finalI - 1);
        me.navigateForResult(ArticalTerminalActivity.class, data, 20);
    }

    /**
     * Adds up to three label rows, each with a subscriber count and a subscribe icon. An empty
     * count is shown as 0, and the icon shows the subscribed image only when isSubscribe is "1".
     */
    private void addLabelSection(SearchCompositeDataBean compositeDataBean) {
        String childName = compositeDataBean.getResource_name();
        List<SearchCompositeResourceBean> item = compositeDataBean.getResource_list();
        addSectionTitle(childName, R.drawable.relate_label);
        final int limitCount = 3;
        int total = item.size();
        int size = total > limitCount ? limitCount : total;
        for (int i = 0; i < size; i++) {
            SearchCompositeResourceBean data = item.get(i);
            View labelItem = inflateLayout(R.layout.item_comm_label);
            com.zhy.autolayout.utils.AutoUtils.auto(labelItem);
            final SimpleEllipseHighLightTextView labelName = labelItem.findViewById(R.id.tv_label_name);
            final TextView subscriberNum = labelItem.findViewById(R.id.tv_subscribe_number);
            final ImageView iv_subscribe = labelItem.findViewById(R.id.iv_subscribe);
            View line = labelItem.findViewById(R.id.view_line);
            line.setVisibility(View.VISIBLE);
            String labelNameStr = data.getResourceName();
            String subscribeNum = data.getSubscribeNum();
            String isSubscribe = data.getIsSubscribe();
            String resourceId = data.getResourceId();
            labelName.setStrKey(searchKey);
            labelName.setHighLightColor(AppUtil.getColor(R.color.text_blue_search));
            labelName.setText(labelNameStr);
            labelName.setTypeface(AppState.fontMedium);

            if ("".equals(subscribeNum)) {
                subscribeNum = "0";
            }
            subscriberNum.setText(subscribeNum + getResources().getString(R.string.subscription_num));
            subscriberNum.setTypeface(AppState.fontLight);
            if ("1".equals(isSubscribe)) {
                iv_subscribe.setImageResource(R.drawable.select_subscribe_yet);
            } else {
                iv_subscribe.setImageResource(R.drawable.select_subscribe_btn);
            }
            // The plain tag is the resource id, so updateSubscribeCount can find this row with
            // findViewWithTag; the keyed tags below serve the click.
            labelItem.setTag(resourceId);
            ll_content.addView(labelItem);
            labelItem.setTag(R.string.search_composite_lab_id, resourceId);
            labelItem.setTag(R.string.search_composite_lab_name, labelNameStr);
            final int finalI = i;
            labelItem.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // The label id is read back from its keyed tag and tracked with the 1-based
                    // index.
                    final String labelId = v.getTag(R.string.search_composite_lab_id).toString();
                    lableItemClick(labelId, searchKey, finalI + 1);
                }
            });
            /**
             * 订阅点击事件
             */
            iv_subscribe.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // The 0-based index selects the bean in the label group, and the same index
                    // plus one is the tracked itemIndex. The two views are passed along so the
                    // success callback can repaint this row.
                    labelItemSubClick(finalI, iv_subscribe, subscriberNum, finalI + 1);
                }
            });
        }
        if (total > limitCount) {
            addMoreFooter(getString(R.string.lebal));
        }
        addSectionDivider();
    }

    /**
     * Tracked click for a label row, with the same steps as productItemClick and three arguments.
     */
    @ClickTrack(actionId = "12001", refType = 6)
    private void lableItemClick(@ParamTrack(tagName = "refId") String labelId, @ParamTrack(tagName = "keyword") String searchKey, @ParamTrack(tagName = "itemIndex") int finalI) {
        // 通过点击埋点切面执行 openLabelDetail
        try {
            JoinPoint joinPoint = Factory.makeJP(lableItemClickJoinPoint, this, this, new Object[]{labelId, searchKey, Conversions.intObject(finalI)});
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] state = {this, labelId, searchKey, Conversions.intObject(finalI), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new CompositeFragmentItemClickAspect(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = CompositeFragment.lableItemClickAnnotation;
            if (annotation == null) {
                annotation = CompositeFragment.class.getDeclaredMethod("lableItemClick", String.class, String.class, int.class)
                        .getAnnotation(ClickTrack.class);
                CompositeFragment.lableItemClickAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Opens the label details under propertyId with a 0-based resPosition and request code 22;
     * onActivityResult uses that position to update the cached label bean.
     */
    static final void openLabelDetail(CompositeFragment me, String labelId, String searchKey, int finalI, JoinPoint joinPoint) {
        Bundle data = new Bundle();
        data.putString("propertyId", labelId);
        data.putInt("resPosition", finalI - 1);
        me.navigateForResult(LabelDetailActivity.class, data, 22);
    }

    /**
     * Reads the bean from compositeData at labelGroupIndex, so the group at labelGroupIndex must
     * be the one this row was built from. A subscribe request is sent only when the label is not
     * yet subscribed; nothing is sent to unsubscribe.
     */
    @ClickTrack(ao = 2)
    private void labelItemSubClick(final int finalI, final ImageView iv_subscribe, final TextView subscriberNum, final int itemIndex) {
        // 通过点击埋点切面执行 subscribeLabelAdvice
        try {
            // Same steps as the other tracked clicks; both ints are boxed, and the two views
            // travel in the argument and state arrays.
            JoinPoint joinPoint = Factory.makeJP(labelItemSubClickJoinPoint, this, this, new Object[]{Conversions.intObject(finalI), iv_subscribe, subscriberNum, Conversions.intObject(itemIndex)});
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] state = {this, Conversions.intObject(finalI), iv_subscribe, subscriberNum, Conversions.intObject(itemIndex), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new CompositeFragmentViewBindAspect(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = CompositeFragment.labelItemSubClickAnnotation;
            if (annotation == null) {
                annotation = CompositeFragment.class.getDeclaredMethod("labelItemSubClick", int.class, ImageView.class, TextView.class, int.class)
                        .getAnnotation(ClickTrack.class);
                CompositeFragment.labelItemSubClickAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Reads the bean at click time, so the check uses the current cached flag rather than the one
     * the row was built with. After a successful subscribe the flag is "1", and further taps send
     * nothing. The search key is passed as refName and the 1-based index as position for tracking.
     */
    static final void subscribeLabelAdvice(CompositeFragment me, final int finalI, final ImageView iv_subscribe, final TextView subscriberNum, final int itemIndex, JoinPoint joinPoint) {
        final SearchCompositeResourceBean bean = me.compositeData.get(me.labelGroupIndex).getResource_list().get(finalI);
        String mId = bean.getResourceId();
        String isSubscribe = bean.getIsSubscribe();
        String subscriberNumStr = bean.getSubscribeNum();
        String labelName = bean.getResourceName();

        //仅在未订阅时订阅
        if (!"1".equals(isSubscribe)) {
            me.addLabel(mId, subscriberNumStr, iv_subscribe, subscriberNum, finalI, me.searchKey, itemIndex);
        }
    }

    /**
     * Tracked subscribe action with actionId 1907. refId, keyword and itemIndex are the tracked
     * parameters; the count string, the views and the 0-based index are carried along for the
     * request callback.
     */
    @ClickTrack(actionId = "1907")
    private void addLabel(@ParamTrack(tagName = "actionRefId") final String refId, final String subscriberNumStr, final ImageView iv_subscribe, final TextView subscriberNum, final int finalIndex, @ParamTrack(tagName = "keyword") String refName, @ParamTrack(tagName = "itemIndex") int position) {
        // 通过点击埋点切面执行 subscribeLabel
        try {
            JoinPoint joinPoint = Factory.makeJP(addLabelJoinPoint, this, this, new Object[]{refId, subscriberNumStr, iv_subscribe, subscriberNum, Conversions.intObject(finalIndex), refName, Conversions.intObject(position)});
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] state = {this, refId, subscriberNumStr, iv_subscribe, subscriberNum, Conversions.intObject(finalIndex), refName, Conversions.intObject(position), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new CompositeFragmentImageTextAspect(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = CompositeFragment.addLabelAnnotation;
            if (annotation == null) {
                annotation = CompositeFragment.class.getDeclaredMethod("addLabel", String.class, String.class, ImageView.class, TextView.class, int.class, String.class, int.class)
                        .getAnnotation(ClickTrack.class);
                CompositeFragment.addLabelAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Posts a follow request for one label: sessionCustomerId is the current user, refIds the
     * label id, and followType "6". It uses the repository from the latest search, so a search
     * must have run first. A progress dialog with cancelListener covers the request, and
     * cancelling that dialog calls onDestroy on the repository.
     */
    static final void subscribeLabel(CompositeFragment me, final String refId, final String subscriberNumStr, final ImageView iv_subscribe, final TextView subscriberNum, final int finalIndex, String refName, int position, JoinPoint joinPoint) {
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("sessionCustomerId", AuthorityUserControl.getInstance().getUserId());
        params.put("refIds", refId);
        params.put("followType", 6 + "");

        NetUtil2.showProgressDialog(me.getActivity(), me.cancelListener);
        me.searchApi.postBody(params, new CallBack<Object>() {
            @Override
            public void onSuccess(Object mResult) {
                // The new count is the old count string plus one, using 0 when the string does not
                // parse. For example, "12" becomes 13 and shows as 13人订阅, and an empty string
                // becomes 1.
                int numberTotal = AuthorshipIndexUtil.parseInt(subscriberNumStr, 0);
                numberTotal += 1;

                subscriberNum.setText(numberTotal + "人订阅");
                iv_subscribe.setImageResource(R.drawable.select_subscribe_yet);
                ToastUtils.showAppToastText(me.getResources().getString(R.string.subscription_succes));
                // Sets the global flag that records label subscriptions as changed.
                AppFlags.labelsChanged = true;
                //从结果列表管理器去更新别的搜索列表管理器的结果，刷新列表
                me.compositeData.get(me.labelGroupIndex).getResource_list().get(finalIndex).setIsSubscribe("1");
                // After the cached bean at labelGroupIndex and finalIndex is updated, the
                // activity's updateLabelFragment receives 5, the same index, the label id, an
                // empty count and "1".
                me.compositeData.get(me.labelGroupIndex).getResource_list().get(finalIndex).setSubscribeNum(numberTotal + "");

                ((SearchDetailActivity) me.getActivity()).updateLabelFragment(5, finalIndex, true, refId, "", "1");
            }

            @Override
            public void onError(Throwable e) {
                // An error shows the failure toast and dismisses the dialog here. onStatusFalse
                // shows the toast without dismissing, and onCompleted dismisses the dialog.
                super.onError(e);
                ToastUtils.showAppToastText(me.getResources().getString(R.string.subscription_failed));
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onStatusFalse() {
                super.onStatusFalse();
                ToastUtils.showAppToastText(me.getResources().getString(R.string.subscription_failed));
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                NetUtil2.dismissProgressDialog();
            }

        });
    }

    /**
     * Adds the live section as a two-column grid with spacing values of 30 and 30. Lists longer
     * than six are cut with subList(0, 5), whose end index is exclusive, so they show five items,
     * and only those lists get the more footer. No divider follows this section.
     */
    private void addLiveSection(SearchCompositeDataBean compositeDataBean) {
        View baseHead = inflateLayout(R.layout.item_composite_live);
        CustomLoadingRecyclerView customLoadingRecyclerView = baseHead.findViewById(R.id.rv_item_compost_live);

        // The title goes into ll_content before the grid, so the grid sits under it. The title
        // uses relat_live, while onSearchResult stores related_live as the floating caption.
        addSectionTitle(getString(R.string.relat_live), R.drawable.relate_live);
        customLoadingRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        customLoadingRecyclerView.addItemDecoration(new SpacingItemDecoration(30, 30));
        final SearchLiveAdapter adapter = new SearchLiveAdapter(context, searchKey);
        List<SearchCompositeResourceBean> data = compositeDataBean.getResource_list();
        if (data.size() > 6) {
            data = data.subList(0, 5);
        }
        adapter.setData(data);
        customLoadingRecyclerView.setAdapter(adapter);
        customLoadingRecyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, final int position) {
                // The bean comes from the adapter's data, so position indexes the possibly
                // shortened list; the tracked index is position + 1.
                SearchCompositeResourceBean bean = adapter.getData().get(position);
                String id = bean.getResourceId();
                goToLiving(bean, id, searchKey, position + 1);
            }
        });
        com.zhy.autolayout.utils.AutoUtils.auto(baseHead);
        ll_content.addView(baseHead);
        if (compositeDataBean.getResource_list().size() > 6) {
            addMoreFooter(getString(R.string.live));
        }
    }

    /**
     * Tracked click for a live item with refType 51, following the same steps as productItemClick,
     * with the bean carried as the first argument.
     */
    @ClickTrack(actionId = "12001", refType = 51)
    private void goToLiving(SearchCompositeResourceBean bean, @ParamTrack(tagName = "refId") String id, @ParamTrack(tagName = "keyword") String searchKey, @ParamTrack(tagName = "itemIndex") int finalI) {
        // 通过点击埋点切面执行 openLive
        try {
            JoinPoint joinPoint = Factory.makeJP(goToLivingJoinPoint, this, this, new Object[]{bean, id, searchKey, Conversions.intObject(finalI)});
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] state = {this, bean, id, searchKey, Conversions.intObject(finalI), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new CompositeFragmentResourceClickAspect(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = CompositeFragment.goToLivingAnnotation;
            if (annotation == null) {
                annotation = CompositeFragment.class.getDeclaredMethod("goToLiving", SearchCompositeResourceBean.class, String.class, String.class, int.class)
                        .getAnnotation(ClickTrack.class);
                CompositeFragment.goToLivingAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Chooses the target from the bean's state string. "1" and "5" open the live detail page with
     * liveId. "2", "3" and "4" open the player when liveMode is "1", or the replay otherwise. Any
     * other state does nothing, and a null state makes the string switch throw.
     */
    static final void openLive(CompositeFragment me, SearchCompositeResourceBean bean, String id, String searchKey, int finalI, JoinPoint joinPoint) {
        String state = bean.getState();
        String domain = bean.getLiveDomain();
        String liveNum = bean.getLiveNum();
        String token = bean.getLiveAttendeeToken();
        String anchorUserId = bean.getUserId();

        Bundle data = new Bundle();
        switch (state) {
            case "1":
            case "5":
                data.putString("liveId", id);
                me.navigateTo(LiveDetailActivity.class, data);
                break;
            case "4":
            case "3":
            case "2":
                if ("1".equals(bean.getLiveMode())) {
                    Navigator.openLiveRoomPlayerWithUser(me.context, id, domain, liveNum, token, anchorUserId);
                } else {
                    Navigator.openLiveRoomReplayWithUser(me.context, id, domain, liveNum, token, anchorUserId);
                }
                break;
        }
    }

    /**
     * Sets labelGroupIndex to the last group whose resource type parses as 6. It does not reset
     * labelGroupIndex first, so if no group matches, the previous value stays.
     */
    private void findLabelGroupIndex() {
        // Example: groups typed 1, 6 and 3 set the index to 1. A resource type that fails to parse
        // counts as 0.
        for (int i = 0; i < compositeData.size(); i++) {
            int resourceType = AuthorshipIndexUtil.parseInt(compositeData.get(i).getResource_type(), 0);
            switch (resourceType) {
                case 6:
                    labelGroupIndex = i;
                    break;
            }
        }
    }

    /**
     * Detaching the listener before a refresh keeps scrolling from reading positions and captions
     * while they are cleared and rebuilt.
     */
    private void removeScrollListener() {
        osv_search_composite.setScrollViewListener(null);
    }

    /**
     * isCollection true updates the collect icon and count; a count of "", "0" or "-1" hides the
     * number. false updates the like icon and count, and state must be non-null there.
     */
    private void updateVideoPraise(String videoId, boolean isCollection, String NumStr, String state) {
        // findViewWithTag matches the plain tag set with setTag(Object), not keyed tags. When no
        // view under ll_content carries that tag, nothing changes.
        View viewTag = ll_content.findViewWithTag(videoId);
        if (viewTag != null) {
            if (isCollection) {
                ImageView ivVideoPraise = (ImageView) viewTag.findViewById(R.id.iv_search_video_praise);
                TextView tvVideoPraiseCount = (TextView) viewTag.findViewById(R.id.tv_search_video_praise_count);
                if ("1".equals(state)) {
                    ivVideoPraise.setImageResource(R.drawable.home_collected);
                } else {
                    ivVideoPraise.setImageResource(R.drawable.home_collection);
                }
                tvVideoPraiseCount.setText(NumStr);
                if ("".equals(NumStr) || "0".equals(NumStr) || "-1".equals(NumStr)) {
                    tvVideoPraiseCount.setVisibility(View.GONE);
                } else {
                    tvVideoPraiseCount.setVisibility(View.VISIBLE);
                }
            } else {
                ImageView ivVideoPraise = (ImageView) viewTag.findViewById(R.id.iv_terminal_comment_like);
                TextView tvVideoPraiseCount = (TextView) viewTag.findViewById(R.id.tv_terminal_comment_like);
                // For a like, state "1" with a zero or empty count raises the count to "1", so a
                // liked item always shows a number. For example, state "1" with "0" shows the
                // formatted 1, while state "0" with "0" hides the number.
                if (state.equals("1")) {
                    ivVideoPraise.setImageResource(R.drawable.like_green);
                    if (StringUtils.isZeroOrEmpty(NumStr)) {
                        NumStr = "1";
                    }
                } else {
                    ivVideoPraise.setImageResource(R.drawable.like_home);
                }
                if (StringUtils.isZeroOrEmpty(NumStr)) {
                    tvVideoPraiseCount.setVisibility(View.GONE);
                } else {
                    tvVideoPraiseCount.setVisibility(View.VISIBLE);
                    tvVideoPraiseCount.setText(StringUtils.formatWanOrZero(NumStr));
                }
            }
        }
    }

    /**
     * 更新 点赞、点评数
     *
     * @param resourceId
     * @param isCollection 代表 收藏数  反之 点评数
     * @param NumStr
     * @param state
     */
    private void updateItemPraise(String resourceId, boolean isCollection, String NumStr, String state) {
        // Same rules as updateVideoPraise, but for the article row's collect and like views; both
        // branches need the row's plain tag to equal resourceId.
        View viewTag = ll_content.findViewWithTag(resourceId);
        if (viewTag != null) {
            if (isCollection) {
                ImageView ivTerminalLike = (ImageView) viewTag.findViewById(R.id.iv_item_subscribe_praise);
                TextView tvTerminalLike = (TextView) viewTag.findViewById(R.id.tv_item_subscribe_praise_num);
                if ("1".equals(state)) {
                    ivTerminalLike.setImageResource(R.drawable.home_collected);
                } else {
                    ivTerminalLike.setImageResource(R.drawable.home_collection);
                }
                tvTerminalLike.setText(NumStr);
                if ("".equals(NumStr) || "0".equals(NumStr) || "-1".equals(NumStr)) {
                    tvTerminalLike.setVisibility(View.GONE);
                } else {
                    tvTerminalLike.setVisibility(View.VISIBLE);
                }
            } else {
                ImageView ivTerminalLike = (ImageView) viewTag.findViewById(R.id.iv_terminal_comment_like);
                TextView tvTerminalLike = (TextView) viewTag.findViewById(R.id.tv_terminal_comment_like);
                if (state.equals("1")) {
                    ivTerminalLike.setImageResource(R.drawable.like_green);
                    if (StringUtils.isZeroOrEmpty(NumStr)) {
                        NumStr = "1";
                    }
                } else {
                    ivTerminalLike.setImageResource(R.drawable.like_home);
                }
                if (StringUtils.isZeroOrEmpty(NumStr)) {
                    tvTerminalLike.setVisibility(View.GONE);
                } else {
                    tvTerminalLike.setVisibility(View.VISIBLE);
                    tvTerminalLike.setText(StringUtils.formatWanOrZero(NumStr));
                }
            }
        }
    }

    /**
     * Finds the label row by its plain tag, which addLabelSection sets to the resource id, and
     * repaints the count and icon. An empty count reads as 0, and only flag "1" shows the
     * subscribed icon. An unknown id changes nothing.
     */
    private void updateSubscribeCount(String refId, String updateCount, String flag) {
        View tagView = ll_content.findViewWithTag(refId);
        if (tagView != null) {
            TextView tv_subscribe_number = (TextView) tagView.findViewById(R.id.tv_subscribe_number);
            ImageView iv_subscribe = (ImageView) tagView.findViewById(R.id.iv_subscribe);

            if ("".equals(updateCount)) {
                updateCount = "0";
            }
            tv_subscribe_number.setText(updateCount + getResources().getString(R.string.subscription_num));
            tv_subscribe_number.setTypeface(AppState.fontLight);
            if ("1".equals(flag)) {
                iv_subscribe.setImageResource(R.drawable.select_subscribe_yet);
            } else {
                iv_subscribe.setImageResource(R.drawable.select_subscribe_btn);
            }
        }
    }

    /**
     * Installs the scroll handling that pins a header for the section being read. It indexes
     * positions by sectionTitles' size, so the two lists must have the same length and order; the
     * measuring message builds both from the same sections.
     */
    private void setupScrollListener() {
        Logger.debug("CompositeFragment....", "jdoe...." + sectionTitles);
        osv_search_composite.setScrollViewListener(new ObservableScrollView.ScrollListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
                //实现随着滑动有一个悬停的tab的view,需要保证高度一致
                int size = sectionTitles.size();
                // Section 0 never pushes the header. When y is within titleHeight above a later
                // section's top, the header's top margin goes negative by the overlap. With
                // positions[1] = 800, titleHeight = 147 and y = 700, top = 800 - 700 - 147 = -47,
                // so the header slides up 47 px. Each non-matching section checked before a match
                // resets the margin to 0, and the first match stops the loop.
                for (int i = 1; i < size; i++) {
                    if (y >= positions.get(i) - titleHeight && y < positions.get(i)) {
                        int top = positions.get(i) - y - titleHeight;
                        titleLayoutParams.setMargins(0, top, 0, 0);
                        rl_title.setLayoutParams(titleLayoutParams);
                        break;
                    } else {
                        titleLayoutParams.setMargins(0, 0, 0, 0);
                        rl_title.setLayoutParams(titleLayoutParams);
                    }
                }

                //更新大标题
                int sizeTabs = sectionTitles.size();
                // Picks the caption for the section whose range holds y, with inclusive
                // boundaries. With positions 0, 800 and 1500, y = 900 picks section 1; y = 800
                // still picks section 0 because it is checked first; y = 1600 picks the last
                // section. If y is above the first top, the caption stays as it was.
                for (int i = 0; i < sizeTabs; i++) {
                    if (i < sizeTabs - 1) {
                        if (y >= positions.get(i) && y <= positions.get(i + 1)) {
                            tv_titled_float.setText(sectionTitles.get(i));
                            iv_titled__float.setImageResource(sectionIcons.get(i));
                            break;
                        }
                    } else if (i == sizeTabs - 1) {
                        if (y >= positions.get(i)) {
                            tv_titled_float.setText(sectionTitles.get(i));
                            iv_titled__float.setImageResource(sectionIcons.get(i));
                            break;
                        }
                    }
                }

                // The header is shown at any scroll offset above zero and gone at offset zero.
                if (y > 0) {
                    rl_title.setVisibility(View.VISIBLE);
                } else {
                    rl_title.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Sends the composite search. The query comes from the activity, userId must already be set by
     * searchWithCurrentUser, and attUseFlag is always "1". A new repository is created each time
     * and stored in searchApi.
     */
    private void requestSearchData() {
        String para = ((SearchDetailActivity) getActivity()).getSearchKeyword();
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("sessionCustomerId", userId);
        params.put("searchParam", para);
        params.put("attUseFlag", "1");

        searchApi = new HomeDataRepository();
        searchApi.loadSearchComposite(params, new CallBack<List<SearchCompositeDataBean>>() {
            @Override
            public void onSuccess(List<SearchCompositeDataBean> result) {
                onSearchResult(result);
            }

            // Rebuilds the page from a fresh result. The old caption, icon, view and position
            // lists are cleared so nothing from the previous search gets measured, and ll_content
            // is emptied before the new section messages are queued.
            public void onSearchResult(List<SearchCompositeDataBean> result) {
                if (sectionTitles != null && sectionIcons != null) {
                    sectionTitles.clear();
                    if (positions != null) {
                        positions.clear();
                    }
                    sectionIcons.clear();
                    sectionViews.clear();
                }
                loadAndRetry.showContent();
                if (refreshLayout != null) {
                    // Pull-down refresh is turned on here, after the first successful search.
                    refreshLayout.setPullDownRefreshEnable(true);
                }
                ll_content.setVisibility(View.VISIBLE);
                rl_search_no_result.setVisibility(View.GONE);
                // The result list replaces the cache, and findLabelGroupIndex must run before any label
                // click reads compositeData.get(labelGroupIndex).
                compositeData = result;
                findLabelGroupIndex();
                sectionTitles = new ArrayList<>();
                sectionIcons = new ArrayList<>();
                int size = compositeData.size();

                ll_content.removeAllViews();
                // Sections are not built inline. Each recognised group name adds its caption and
                // icon and posts a message whose what code picks the builder: 1 product, 4 brand,
                // 5 label, 3 video, 2 article, 7 live. The handler runs them in posting order, so
                // the sections appear in result order. A group with any other name adds nothing to
                // any list.
                for (int i = 0; i < size; i++) {
                    SearchCompositeDataBean bean = compositeData.get(i);
                    Message msg = new Message();
                    switch (bean.getResource_name()) {
                        case "相关产品":
                            sectionIcons.add(R.drawable.relate_product);
                            sectionTitles.add(getResources().getString(R.string.releted_product));
                            msg.what = 1;
                            msg.obj = bean;
                            handler.sendMessage(msg);
                            break;
                        case "相关品牌":
                            sectionIcons.add(R.drawable.relate_brand);
                            sectionTitles.add(getResources().getString(R.string.related_brand));
                            msg.what = 4;
                            msg.obj = bean;
                            handler.sendMessage(msg);
                            break;
                        case "相关标签":
                            sectionIcons.add(R.drawable.relate_label);
                            sectionTitles.add(getResources().getString(R.string.related_lebal));
                            msg.what = 5;
                            msg.obj = bean;
                            handler.sendMessage(msg);
                            break;
                        case "相关视频":
                            sectionIcons.add(R.drawable.relate_video);
                            sectionTitles.add(getResources().getString(R.string.releted_video));
                            msg.what = 3;
                            msg.obj = bean;
                            handler.sendMessage(msg);
                            break;
                        case "相关文章":
                            sectionIcons.add(R.drawable.relate_article);
                            sectionTitles.add(getResources().getString(R.string.releted_doc));
                            msg.what = 2;
                            msg.obj = bean;
                            handler.sendMessage(msg);
                            break;
                        case "直播":
                            sectionIcons.add(R.drawable.relate_live);
                            sectionTitles.add(getResources().getString(R.string.related_live));
                            msg.what = 7;
                            msg.obj = bean;
                            handler.sendMessage(msg);
                            break;

                    }
                    // The dialog is dismissed inside the loop, so it closes once the first group
                    // is handled; an empty result leaves the dismissal to onCompleted.
                    NetUtil2.dismissProgressDialog();
                }
                // A non-empty result gets one closing footer, queued after all the section
                // messages.
                if (size != 0) {
                    Message msg = new Message();
                    msg.what = 6;
                    handler.sendMessage(msg);
                }
                // The measuring message is queued 100 ms later, behind the section messages, so
                // the title views exist and have had time for layout before their tops are read.
                // It also runs for an empty result, where the handler returns early because there
                // are no section views.
                Message msg = new Message();
                msg.what = 10;
                handler.sendMessageDelayed(msg, 100);
            }

            // Ends the pull-down animation and closes the dialog once the request finishes.
            @Override
            public void onCompleted() {
                super.onCompleted();
                if (refreshLayout != null) {
                    refreshLayout.endRefreshing();
                }
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed request swaps the scroll view for the retry state, whose retry button
                // searches again.
                loadAndRetry.showError();
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onStatusFalse() {
                super.onStatusFalse();
                // A false status means no results. Up to ten cached keywords become chips
                // (fourteen cached give the first ten), and the no-result panel replaces the
                // content.
                loadAndRetry.showContent();
                //显示无结果界面
                int total = Math.min(searchKeyWords.size(), 10);
                fl_search_no_result_com.removeAllViews();
                for (int i = 0; i < total; i++) {
                    String key = searchKeyWords.get(i).getKeyWord();
                    TextView view = createKeywordView(key);
                    fl_search_no_result_com.addView(view);
                }
                rl_search_no_result.setVisibility(View.VISIBLE);
                ll_content.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Starts a new search only while the fragment has a context. The scroll listener is removed
     * first and reinstalled by the measuring message once new sections exist.
     */
    public void refreshData() {
        if (context != null) {
            NetUtil2.showProgressDialog(context, cancelListener);
            removeScrollListener();
            requestSearchData();
        }
    }

    /**
     * Cancelling a progress dialog calls onDestroy on the current repository and ends the refresh
     * animation; searchApi and refreshLayout must both be set by then.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
            searchApi.onDestroy();
            refreshLayout.endRefreshing();
        }
    };

    /**
     * Searches at once when the fragment is the visible page and the scroll view is shown; this
     * runs before super.onActivityCreated.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (this.getUserVisibleHint()) {
            if (osv_search_composite.getVisibility() == View.VISIBLE) {
                searchWithCurrentUser();
            }
        }
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Handles results only for resultCode -1 (Activity.RESULT_OK): 20 from articles, 21 from
     * videos and 22 from label details. data must be non-null, because its extras are read
     * directly.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (-1 == resultCode) {
            if (20 == requestCode) {
                Bundle bundle = data.getExtras();
                String collectionState = bundle.getString("collectionRelationship");
                String collectionNum = bundle.getString("collectionNum");
                String preferState = bundle.getString("preferRelationship");
                String preferNum = bundle.getString("preferUpNum");
                // All four values must be present; a missing one skips both the row update and the
                // calls to the activity.
                if (collectionState == null || collectionNum == null || preferState == null || preferNum == null) {
                    return;
                }
                int resPosition = bundle.getInt("resPosition");
                // The collection state and the like state are applied separately to the row opened
                // last. The activity then receives the same values, once each, with 1 and the
                // returned position.
                updateItemPraise(currentResourceId, true, collectionNum, collectionState);
                updateItemPraise(currentResourceId, false, preferNum, preferState);

                ((SearchDetailActivity) getActivity()).updateLabelFragment(1, resPosition, true, currentResourceId, collectionNum, collectionState);
                ((SearchDetailActivity) getActivity()).updateLabelFragment(1, resPosition, false, currentResourceId, preferNum, preferState);
            }
            if (21 == requestCode) {
                Bundle bundle = data.getExtras();
                String collectionState = bundle.getString("collectionRelationship");
                String collectionNum = bundle.getString("collectionNum");
                String preferState = bundle.getString("preferRelationship");
                String preferNum = bundle.getString("preferUpNum");
                if (collectionState == null || collectionNum == null || preferState == null || preferNum == null) {
                    return;
                }
                int resPosition = bundle.getInt("resPosition");
                // Same as the article case, except the row is updated by updateVideoPraise and the
                // activity calls use 2.
                updateVideoPraise(currentResourceId, true, collectionNum, collectionState);
                updateVideoPraise(currentResourceId, false, preferNum, preferState);

                ((SearchDetailActivity) getActivity()).updateLabelFragment(2, resPosition, true, currentResourceId, collectionNum, collectionState);
                ((SearchDetailActivity) getActivity()).updateLabelFragment(2, resPosition, false, currentResourceId, preferNum, preferState);
            }
            if (22 == requestCode) {
                Bundle bundle = data.getExtras();
                String ifSubscribe = bundle.getString("ifSubscribe");
                String subscribeNum = bundle.getString("subscribeNum");
                String resourceId = bundle.getString("resourceId");
                // The label case needs both the flag and the count; the row is found by the
                // returned resourceId.
                if (ifSubscribe == null || subscribeNum == null) {
                    return;
                }

                final int resPosition = bundle.getInt("resPosition");
                updateSubscribeCount(resourceId, subscribeNum, ifSubscribe);
                // Indexes the cached group at labelGroupIndex with the returned 0-based position,
                // so that group must hold the label that was opened.
                compositeData.get(labelGroupIndex).getResource_list().get(resPosition).setIsSubscribe(ifSubscribe);
                compositeData.get(labelGroupIndex).getResource_list().get(resPosition).setSubscribeNum(subscribeNum);

                ((SearchDetailActivity) getActivity()).updateLabelFragment(5, resPosition, true, resourceId, subscribeNum, ifSubscribe);
            }

        }

    }

    /**
     * Load-more is not used: this always returns false and starts nothing.
     */
    @Override
    @SlideTrack(triggerType = Event.LIST_DOWN)
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    /**
     * A pull-down shows the cancellable dialog and hands over to refreshData.
     */
    @Override
    @SlideTrack(triggerType = Event.LIST_DOWN)
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        NetUtil2.showProgressDialog(getActivity(), cancelListener);
        refreshData();
    }

    /**
     * Both repositories are destroyed before the view goes away; searchApi is null if no search
     * has run.
     */
    @Override
    public void onDestroyView() {
        if (searchApi != null) {
            searchApi.onDestroy();
        }
        if (labelApi != null) {
            labelApi.onDestroy();
        }
        super.onDestroyView();
    }

    /**
     * Searches when the page becomes visible to the user, but only if nothing is cached yet.
     * isVisible() is false until the fragment is added with its view attached and shown, so the
     * check stops before osv_search_composite is read on a fragment without views.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && this.isVisible()) {
            if (osv_search_composite.getVisibility() == View.VISIBLE) {
                if (compositeData == null || compositeData.isEmpty()) {
                    this.searchWithCurrentUser();
                }
            }
        }
    }


    /**
     * Runs the section-building messages. It holds the fragment through a WeakReference, so
     * pending messages do not keep it alive, and messages that arrive after it is collected are
     * ignored.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<CompositeFragment> fragmentRef;

        public MessageHandler(CompositeFragment fragment) {
            fragmentRef = new WeakReference<CompositeFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            CompositeFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // msg.obj is the group bean for codes 1 to 5 and 7; codes 6 and 10 carry none, and
                // casting null does no harm.
                SearchCompositeDataBean data = (SearchCompositeDataBean) msg.obj;
                switch (msg.what) {
                    case 1:
                        fragment.addProductSection(data);
                        break;
                    case 2:
                        fragment.addArticleSection(data);
                        break;
                    case 3:
                        fragment.addVideoSection(data);
                        break;
                    case 4:
                        fragment.addBrandSection(data);
                        break;
                    case 5:
                        fragment.addLabelSection(data);
                        break;
                    case 6:
                        // Code 6 appends the single closing footer after the sections.
                        View footerView = fragment.inflateLayout(R.layout.item_comm_footer);
                        fragment.ll_content.addView(footerView);
                        break;

                    case 7:
                        fragment.addLiveSection(data);
                        break;
                    case 10:
                        // Code 10 measures the section tops and needs at least one section view.
                        // The first time, it creates positions and takes titleHeight from the
                        // first title view; the height is not read again on later searches.
                        if (fragment.sectionViews == null || fragment.sectionViews.size() == 0) {
                            return;
                        }
                        if (fragment.positions == null) {
                            fragment.positions = new ArrayList<>();
                            fragment.titleHeight = fragment.sectionViews.get(0).getHeight();
                        }
                        fragment.positions.clear();
                        int size = fragment.sectionViews.size();
                        for (int i = 0; i < size; i++) {
                            // getTop is relative to ll_content, and the scroll listener compares
                            // it with the scroll offset.
                            int top = fragment.sectionViews.get(i).getTop();
                            fragment.positions.add(top);
                        }
                        // The floating header starts on the first section's caption and icon and
                        // stays invisible until the user scrolls.
                        fragment.tv_titled_float.setText(fragment.sectionTitles.get(0));
                        fragment.iv_titled__float.setImageResource(fragment.sectionIcons.get(0));
                        fragment.rl_title.setVisibility(View.INVISIBLE);
                        if (fragment.positions.size() >= 1) {
                            fragment.setupScrollListener();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Records a tapped keyword for userId through labelApi; the response is ignored.
     */
    private void saveSearchKeyword(String url, String userId, final String keyWord) {
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("customerId", userId);
        params.put("keyWord", keyWord);
        labelApi.submitRequest(params, new CallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                //无需处理返回结果
            }
        });
    }

    /**
     * Rethrows any Throwable without wrapping it. The cast to the type parameter is unchecked and
     * erased at run time, so checked exceptions from reflection or the aspect pass through as they
     * are. The RuntimeException return type lets callers write throw rethrow$(e) to end the catch
     * block.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
