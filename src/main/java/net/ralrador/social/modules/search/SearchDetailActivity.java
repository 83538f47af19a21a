/*
 * Shows search results for one keyword across tabbed fragments and offers label suggestions while
 * the query is edited. initData reads the keyword, start tab and entry mode from the intent,
 * builds the fragments (seven, or six without the composite one when from is 3) and wires the
 * pager, indicator and listeners; initViews then picks the starting tab. Once the field has been
 * touched, typing builds a fresh popup and loads matching labels, which SearchHandler fills in and
 * shows. Submitting from the keyboard or picking a suggestion commits the keyword, refreshes only
 * the visible page and hides the popup; other pages pick up the keyword when their tab is
 * selected.
 */
package net.ralrador.social.modules.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.manager.ActivityHelper;
import net.ralrador.social.comm.utils.AppUtil;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.comm.widget.NoScrollViewPager;
import net.ralrador.social.comm.widget.ViewPagerIndicator;
import net.ralrador.social.modules.api.HomeDataRepository;
import net.ralrador.social.modules.entity.LabelDataBean;
import net.ralrador.social.modules.fragment.DocFragment;
import net.ralrador.social.modules.fragment.VideoFragment;
import net.ralrador.social.modules.search.fragment.BrandFragment;
import net.ralrador.social.modules.search.fragment.CompositeFragment;
import net.ralrador.social.modules.search.fragment.LabelFragment;
import net.ralrador.social.modules.search.fragment.MobileLiveFragment;
import net.ralrador.social.modules.search.fragment.ProductFragment;

/**
 * 搜索结果列表页
 */
public class SearchDetailActivity extends BaseActivity {
    private CompositeFragment compositeFragment;
    private DocFragment docFragment;
    @BindView(R.id.et_search)
    EditText et_search;
    /**
     * Start tab read from the intent; initViews uses it only when from is not 1, 2 or 4.
     */
    private int fragmentIndex;
    /**
     * Pages in tab order; the pager adapter reports its size and items, so it must be filled
     * before the adapter is attached.
     */
    private List<Fragment> fragments = new ArrayList();
    /**
     * Latest label suggestions from loadLabels, read by SearchHandler when it builds the popup
     * list.
     */
    private List<LabelDataBean> labelList;
    private ArrayList<String> labelNames;
    @BindView(R.id.ll_search_title)
    View ll_search_title;
    private BrandFragment brandFragment;
    private LabelFragment labelFragment;
    /**
     * True when from is 3. The composite page is left out, so a pager position is one less than
     * the logical index used by refreshFragment and loadFragmentByIndex, and callers add one.
     */
    private boolean brandMode;
    private MobileLiveFragment mobileLiveFragment;
    @BindView(R.id.id_vp)
    NoScrollViewPager mViewPager;
    /**
     * Entry mode from the intent: 1, 2 and 4 choose a fixed start tab in initViews, and 3 turns on
     * brandMode.
     */
    private int from;
    private PopupWindow popupWindow;
    private RecyclerView popupRecyclerView;
    private FragmentPagerAdapter pagerAdapter;
    private ProductFragment productFragment;
    /**
     * Keyword the result pages search for; searchParam below is the trimmed typed text used only
     * for label suggestions and their highlighting.
     */
    private String searchKeyword;
    private String searchParam;
    private ActivityHelper searchManager;
    private String userId;
    private VideoFragment videoFragment;
    @BindView(R.id.id_indicator)
    ViewPagerIndicator mIndicator;
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.iv_search_remove)
    ImageView iv_search_remove;
    /**
     * Titles follow the order of fragments; brandTabTitles is allTabTitles without its first
     * entry, matching the missing composite page.
     */
    private List<String> allTabTitles = Arrays.asList("综合", "文章", "视频", "产品", "品牌", "标签", "直播");
    private List<String> brandTabTitles = Arrays.asList("文章", "视频", "产品", "品牌", "标签", "直播");

    private String brandId = "";
    /**
     * Stays false until the search field is first touched, so setText calls made during setup do
     * not open the suggestion popup.
     */
    private boolean userTouched = false;
    private boolean pageChanged = false;
    /**
     * While true, edits in the search field do not start a label lookup; it is set around
     * programmatic setText calls.
     */
    private boolean suppressTextSearch = false;
    /**
     * The handler holds the activity only weakly, so delayed messages still queued do not keep a
     * finished activity alive.
     */
    private Handler handler = new SearchHandler(this);


    /**
     * Logical index of the selected page, already shifted by one in brand mode; it stays 0 until a
     * page is selected.
     */
    private int currentPage;

    /**
     * Refreshes the visible result page for the current searchKeyword, schedules the popup to be
     * hidden and reports the keyword through configureAnalytics.
     */
    private void syncPageWithKeyword() {
        int nextIdx = mViewPager.getCurrentItem();
        if (isBrandMode()) {
            // In brand mode pager position 0 is the article page, logical index 1; for example,
            // position 2 becomes 3, the product page.
            nextIdx = nextIdx + 1;
        }

        refreshFragment(nextIdx);

        // 200 ms later HANDLE_HIDE_POPUP closes the popup if it is showing, including one
        // reopened by the setText that came before this call.
        Message msg = new Message();
        msg.what = SearchHandler.HANDLE_HIDE_POPUP;
        handler.sendMessageDelayed(msg, 200);

        configureAnalytics();
    }

    /**
     * Creates every result fragment and the pager adapter. The list order must match the tab
     * titles chosen in initData, because the indicator shows titles by position.
     */
    private void initFragments() {
        Bundle args = new Bundle();
        // Only ProductFragment receives the entry mode, under the key from.
        args.putInt("from", from);

        docFragment = new DocFragment();
        videoFragment = new VideoFragment();
        productFragment = new ProductFragment();
        productFragment.setArguments(args);
        brandFragment = new BrandFragment();
        labelFragment = new LabelFragment();
        mobileLiveFragment = new MobileLiveFragment();

        if (!brandMode) {
            compositeFragment = new CompositeFragment();
            fragments.add(compositeFragment);
        }

        fragments.add(docFragment);
        fragments.add(videoFragment);
        fragments.add(productFragment);
        fragments.add(brandFragment);
        fragments.add(labelFragment);
        fragments.add(mobileLiveFragment);

        // Count and items come straight from fragments, in list order.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                return (Fragment) fragments.get(i);
            }
        };

    }

    /**
     * Requests label suggestions for searchParam with paging values firstResult 1 and maxResult 6.
     * Failure, false status and completion are ignored, and a null or empty result shows nothing.
     * A non-empty result is stored in labelList and passed to SearchHandler as
     * HANDLE_SET_POPUP_DATA.
     */
    private void loadLabels() {
        Map<String, Object> paramsMap = RequestParams.fillCommonParams(null);
        paramsMap.put("firstResult", "1");
        paramsMap.put("maxResult", "6");
        paramsMap.put("searchParam", searchParam);
        ((HomeDataRepository) lifecycleComponent).loadLabels(paramsMap, new CallBack<List<LabelDataBean>>() {

            @Override
            public void onStatusFalse() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            public void onLabelsLoaded(List<LabelDataBean> result) {
                labelList = result;
                if (labelList == null||labelList.size()==0) return;
                // Building the adapter and showing the popup wait until the handler processes this
                // message, which reads labelList at that time.
                Message msg = new Message();
                msg.what = SearchHandler.HANDLE_SET_POPUP_DATA;
                handler.sendMessage(msg);
            }

            @Override
            public void onSuccess(List<LabelDataBean> data) {
                onLabelsLoaded(data);
            }
        });
    }

    /**
     * Called after each user edit with the trimmed text. Empty text hides the clear icon and the
     * popup. Any other text builds a new popup and replaces popupWindow and popupRecyclerView, but
     * does not show it; the popup appears only if loadLabels returns labels.
     */
    private void onSearchTextChanged(String param){
        if ("".equals(param)) {
            iv_search_remove.setVisibility(View.INVISIBLE);
            if (popupWindow != null)
                popupWindow.dismiss();
        }else {
            iv_search_remove.setVisibility(View.VISIBLE);
            View popContentView = LayoutInflater.from(SearchDetailActivity.this).inflate(R.layout.activity_search_pop, null);
            popContentView.setBackgroundColor(AppUtil.getColor(R.color.color_white_90));
            popupRecyclerView = (RecyclerView) popContentView.findViewById(R.id.rv_brand_home);
            // -1 is MATCH_PARENT for both width and height.
            popupWindow = new PopupWindow(popContentView, -1, -1);
            // Not focusable, so key input keeps going to the search field while the popup is up;
            // INPUT_METHOD_NEEDED lets the popup work alongside the soft keyboard.
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            ColorDrawable cd = new ColorDrawable(0);
            popupWindow.setBackgroundDrawable(cd);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            searchParam = param.trim();
            loadLabels();
        }
    }

    /**
     * 重新加载各个碎片的数据，用于数据同步
     */
    private void refreshFragment(int index) {
        // index is the logical tab index, 0 for composite through 6 for live. Each case reloads a
        // page only when its stored key differs from searchKeyword, so reselecting a tab with the
        // same keyword does not search again, and a null keyword changes nothing. Brand-mode
        // callers add one, so case 0 is never reached there, where compositeFragment is not
        // created.
        switch (index) {
            case 0:
                // 综合
                if (searchKeyword != null && !searchKeyword.equals(compositeFragment.getSearchKey())) {
                    compositeFragment.setSearchKey(searchKeyword);
                    // The composite page reloads with refreshData; the other pages use
                    // restartSearch.
                    compositeFragment.refreshData();
                }
                break;
            case 1:
                // 文章
                if (searchKeyword != null && !searchKeyword.equals(docFragment.getSearchKey())) {
                    docFragment.setSearchKey(searchKeyword);
                    docFragment.restartSearch();
                }
                break;
            case 2:
                // 视频
                if (searchKeyword != null && !searchKeyword.equals(videoFragment.getSearchKey())) {
                    videoFragment.setSearchKey(searchKeyword);
                    videoFragment.restartSearch();
                }
                break;
            case 3:
                // 产品
                if (searchKeyword != null && !searchKeyword.equals(productFragment.getSearchKeyword())) {
                    // ProductFragment names its key accessors differently from the other pages.
                    productFragment.setSearchKeyword(searchKeyword);
                    productFragment.restartSearch();
                }
                break;
            case 4:
                // 品牌
                if (searchKeyword != null && !searchKeyword.equals(brandFragment.getSearchKey())) {
                    brandFragment.setSearchKey(searchKeyword);
                    brandFragment.restartSearch();
                }
                break;
            case 5:
                // 标签
                if (searchKeyword != null && !searchKeyword.equals(labelFragment.getSearchKey())) {
                    labelFragment.setSearchKey(searchKeyword);
                    labelFragment.restartSearch();
                }
                break;
            case 6:
                // 直播
                if (searchKeyword != null && !searchKeyword.equals(mobileLiveFragment.getSearchKey())) {
                    mobileLiveFragment.setSearchKey(searchKeyword);
                    mobileLiveFragment.restartSearch();
                }
                break;
        }
    }

    /**
     * Handles the keyboard's search action. A non-empty trimmed query becomes the new
     * searchKeyword and the visible page is refreshed; an empty one shows a toast instead.
     */
    private boolean searchFromKeyboard(int actionId) {
        // Only the search action is handled. Returning false leaves the default editor handling in
        // place.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = this.et_search.getText().toString().trim();
            if (StringUtils.isValidString(keyword)) {
                // The current suppression value is saved, forced on for the setText inside
                // applySearchKey so that call does not start another label lookup, then restored.
                boolean wasSuppressed = suppressTextSearch;
                suppressTextSearch = true;
                applySearchKey(keyword, 0);
                suppressTextSearch = wasSuppressed;
                syncPageWithKeyword();
                // The cursor stays hidden until the field is touched again, when the touch
                // listener shows it.
                et_search.setCursorVisible(false);
                //Hide soft input keyboard
                InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                ToastUtils.showAppToastText("搜索词不能为空");
            }
        }
        return false;
    }

    /**
     * Sets classpath to the class name for logical index idx and reports it with trackBrowse.
     * Negative indexes are skipped, and an index above 6 reports the previous classpath unchanged.
     */
    private void loadFragmentByIndex(int idx){
        if (idx < 0){
            return;
        }
        switch (idx) {
            case 0:
                classpath = "net.ralrador.social.modules.search.fragment.CompositeFragment";
                break;
            case 1:
                classpath = "net.ralrador.social.modules.fragment.DocFragment";
                break;
            case 2:
                classpath = "net.ralrador.social.modules.fragment.VideoFragment";
                break;
            case 3:
                classpath = "net.ralrador.social.modules.search.fragment.ProductFragment-1";
                break;
            case 4:
                classpath = "net.ralrador.social.modules.search.fragment.BrandFragment";
                break;
            case 5:
                classpath = "net.ralrador.social.modules.search.fragment.LabelFragment";
                break;
            case 6:
                classpath = "net.ralrador.social.modules.search.fragment.MobileLiveFragment";
                break;
            default:
                break;
        }

        trackBrowse(classpath);
    }

    /**
     * Wires the indicator's page changes and the search field's touch, text and editor listeners;
     * initData calls it once, after the pager and indicator are set up.
     */
    private void bindListeners() {
        this.mIndicator.setOnPageChangeListener(new ViewPagerIndicator.PageChangeListener() {
            @Override
            public void scrollStateChanged(int state) {
            }

            @Override
            public void pageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void pageSelected(int pos) {
                pageChanged = true;
                if (brandMode) {
                    // Converts the pager position to the logical index; in brand mode position 0
                    // becomes 1, the article page.
                    pos++;
                }

                currentPage=pos;
                refreshFragment(pos);
                loadFragmentByIndex(pos);
            }
        });

        et_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                userTouched = true;
                et_search.setCursorVisible(true);
                // Returning false lets the field handle the touch itself, so focus and cursor
                // placement still work.
                return false;
            }
        });

        this.et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Edits made before the first touch, such as the setText in initViews, are
                // ignored.
                if (userTouched) {
                    if (null != popupWindow) {
                        // Any open popup is dismissed on every change, even while suppressed;
                        // onSearchTextChanged builds a new one.
                        popupWindow.dismiss();
                    }
                    if (!suppressTextSearch) {
                        String param = s.toString().trim();
                        onSearchTextChanged(param);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return searchFromKeyboard(actionId);
            }
        });
    }

    /**
     * Only resourceType 5 is forwarded, to the label page; other values do nothing.
     */
    public void updateLabelFragment(int resourceType, int position, boolean isAdd, String labelUid, String labelResourceType, String labelUrlType) {
        switch (resourceType) {
            case 5:
                labelFragment.updateLabelSubscribe(position, labelUid, labelResourceType, labelUrlType);
                break;
        }
    }

    /**
     * Stores the committed keyword and mirrors it in the field. With flag 1, suppression is
     * switched on after setText, so this change still reaches the text watcher but later edits do
     * not fetch suggestions until suppressTextSearch is cleared, as a popup item click does. Flag
     * 0 leaves suppression as it is.
     */
    public void applySearchKey(String searchKey, int flag) {
        searchKeyword = searchKey;
        et_search.setText(searchKey);

        if (flag == 1) {
            suppressTextSearch = true;
        }
    }

    public void searchComposite(String labelUid, int resourceType, String urlType, String resourceUid, String labelResourceType) {
        // the label screen passes the label id before the new count: onSubscribeResult takes them the other way round
        compositeFragment.onSubscribeResult(labelUid, resourceType, resourceUid, urlType, labelResourceType);
    }

    /**
     * Returns the three values to the caller under the keys id, name and resourceType with
     * RESULT_OK, then closes.
     */
    public void returnResult(String lable, String uid, String resourceType) {
        Intent data = new Intent();
        data.putExtra("id", lable);
        data.putExtra("name", uid);
        data.putExtra("resourceType", resourceType);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @OnClick({R.id.iv_search_remove})
    public void cleanEditSearch() {
        // The empty text goes through the text watcher, which hides the clear icon and any popup
        // once the field has been touched and suppression is off.
        et_search.setText("");
    }

    @OnClick({R.id.tv_back})
    public void close() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_serach_detail;
    }

    /**
     * idx is a pager position, not a logical index; in brand mode it is one less than the
     * refreshFragment index.
     */
    public void setCurrentTab(int idx){
        mIndicator.setViewPager(mViewPager, idx);
    }

    /**
     * The intent extras must be present, because searchKey, fragmentIndex and from are read from
     * the bundle directly.
     */
    @Override
    public void initData() {
        et_search.setTypeface(AppState.fontLight);
        tv_back.setTypeface(AppState.fontLight);
        Bundle bundle = getIntent().getExtras();
        searchKeyword = bundle.getString("searchKey");
        fragmentIndex = bundle.getInt("fragmentIndex");
        from = bundle.getInt("from");
        this.userId = AuthorityUserControl.getInstance().getUserId();

        // from 3 selects brand mode: six tabs with five visible at a time, instead of seven tabs
        // all visible.
        if (3 == from) {
            brandMode = true;
            mIndicator.setVisibleTabCount(5);
            mIndicator.setTabItemTitles(brandTabTitles);
        } else {
            brandMode = false;
            mIndicator.setVisibleTabCount(7);
            mIndicator.setTabItemTitles(allTabTitles);
        }
        initFragments();
        // A limit of 7 keeps every page alive off screen, so each fragment keeps its stored search
        // key for refreshFragment to compare against.
        this.mViewPager.setOffscreenPageLimit(7);
        this.mViewPager.setAdapter(pagerAdapter);
        // Starts on position 0; initViews may move the pager to another start tab.
        this.mIndicator.setViewPager(mViewPager, 0);
        bindListeners();
        searchManager = new ActivityHelper(this);
        searchManager.init();
    }

    /**
     * Reads from and fragmentIndex, which initData sets. from 1 opens position 3, hides the tabs
     * and takes brandId from the intent; from 2 opens position 3 with the tabs shown; from 4 opens
     * position 6; any other value opens fragmentIndex, which in brand mode maps to logical index
     * fragmentIndex plus one.
     */
    @Override
    public void initViews() {
        // loadLabels and configureAnalytics both cast lifecycleComponent to this repository.
        lifecycleComponent = new HomeDataRepository();
        if (from == 1) {
            mIndicator.setViewPager(mViewPager, 3);
            mIndicator.setVisibility(View.GONE);
            this.mViewPager.setisCanScroll(false);
            // The listener returns false, so it does not consume any touch.
            mViewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            this.brandId = getIntent().getStringExtra("brandId");
        } else if (from == 2) {
            mIndicator.setViewPager(mViewPager, 3);
            mIndicator.setVisibility(View.VISIBLE);
            this.brandId = "";
        } else if (from == 4) {
            mIndicator.setVisibility(View.VISIBLE);
            mIndicator.setViewPager(mViewPager, 6);
            this.brandId = "";
        } else {
            mIndicator.setVisibility(View.VISIBLE);

            mIndicator.setViewPager(mViewPager, fragmentIndex);
            this.brandId = "";
        }
        if (StringUtils.isValidString(searchKeyword)) {
            // This runs before any touch, so the text watcher ignores it and no suggestions load.
            this.et_search.setText(searchKeyword);
        }
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected String getPageName() {
        // Reports the class path last set by loadFragmentByIndex.
        return classpath;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the current page again each time the activity returns to the foreground.
        loadFragmentByIndex(currentPage);
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    /**
     * 搜索关键词
     */
    protected void configureAnalytics() {
        // Posts the current keyword with the signed-in user's id. Every callback is empty, so
        // success or failure has no effect on the screen.
        Map<String, Object> paramsMap = RequestParams.fillCommonParams(null);
        paramsMap.put("customerId", AuthorityUserControl.getInstance().getUserId());
        paramsMap.put("keyWord", getSearchKeyword());
        ((HomeDataRepository) lifecycleComponent).postBodyStrict(paramsMap, new CallBack<BaseResponse>() {

            public void onResponse(BaseResponse response) {
            }

            @Override
            public void onStatusFalse() {

            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }


            @Override
            public void onSuccess(BaseResponse data) {
                onResponse((BaseResponse) data);
            }
        });
    }

    /**
     * Empty unless the activity was opened with from 1.
     */
    public String getBrandId() {
        return this.brandId;
    }


    /**
     * Runs popup work for the activity from queued messages. It holds only a weak reference, and a
     * message handled after the activity has been collected is dropped.
     */
    private static class SearchHandler extends Handler {
        private static final int HANDLE_SET_POPUP_DATA = 1;
        private static final int HANDLE_HIDE_POPUP = 2;
        private WeakReference<SearchDetailActivity> activityRef;
        public SearchHandler(SearchDetailActivity activity) {
            activityRef = new WeakReference<SearchDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final SearchDetailActivity activity = activityRef.get();
            if (activity == null) return;

            switch (msg.what) {
                case HANDLE_SET_POPUP_DATA:
                    // The name list is rebuilt from labelList each time; item views and click
                    // handlers read labelNames by position.
                    activity.labelNames = new ArrayList<String>();
                    for (LabelDataBean labelDataBean : activity.labelList) {
                        activity.labelNames.add( labelDataBean.getPropertyName());
                    }

                    CommonAdapter popupAdapter;
                    popupAdapter = new CommonAdapter<String>(activity, R.layout.item_search_pop) {

                        @Override
                        public void convert(ViewHolder holder, String object, final int position) {
                            String labelName = activity.labelNames.get(position);
                            // Splits once on the first literal occurrence of searchParam, so the
                            // length of the first part is where the match starts. For the label
                            // redwine and searchParam wine the parts are red and an empty string,
                            // so start is 3 and the span covers 3 to 7. If the label does not
                            // contain searchParam, the only part is the whole label, start equals
                            // its length and the span is empty.
                            String[] labelNameHider = labelName.split(Pattern.quote(activity.searchParam), 2);
                            SpannableString labelNameStyle = new SpannableString(labelName);
                            int start = 0;
                            if (labelNameHider.length != 0) {
                                start = labelNameHider[0].length();
                            }
                            labelNameStyle.setSpan(new ForegroundColorSpan(AppUtil.getColor(R.color.text_blue_search)), start,
                                    Math.min(start + activity.searchParam.length(), labelNameStyle.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.setText(R.id.tv_search_pop_1, labelNameStyle);
                            holder.setOnClickListener(R.id.ll_context, new NoDoubleClickListener() {
                                @Override
                                public void onNoDoubleClick(View v) {
                                    // Suppression stays on across both setText calls so that
                                    // choosing a suggestion does not start another label lookup,
                                    // and it is switched off afterwards.
                                    activity.suppressTextSearch = true;
                                    activity.et_search.setText(activity.labelNames.get(position));
                                    activity.applySearchKey(activity.labelNames.get(position), 0);
                                    activity.syncPageWithKeyword();
                                    activity.suppressTextSearch = false;
                                }
                            });
                        }
                    };

                    popupAdapter.setData(activity.labelNames);
                    // Uses the popup and list built by the latest onSearchTextChanged call.
                    activity.popupRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    activity.popupRecyclerView.setAdapter(popupAdapter);
                    // The popup opens directly below the title bar, with no offset.
                    activity.popupWindow.showAsDropDown(activity.ll_search_title, 0, 0);
                    break;
                case HANDLE_HIDE_POPUP:
                    // The isShowing check leaves alone a popup that an edit already dismissed or
                    // that was never shown.
                    if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
                        activity.popupWindow.dismiss();
                    }
                    break;
            }
        }
    }


    /**
     * True when the activity was opened with from 3; syncPageWithKeyword uses it to shift the
     * pager position by one.
     */
    public boolean isBrandMode() {
        return this.brandMode;
    }
}
