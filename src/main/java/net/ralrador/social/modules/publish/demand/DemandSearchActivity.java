/*
 * Runs a keyword search over demands, topics or products, chosen by the TYPE extra, and shows the
 * signed-in user's recent keywords above the results. readIntentExtras sets searchType, initViews
 * builds only the adapter for that type and wires pull-to-refresh, load-more and the keyboard
 * search action, and initData fetches recent keywords and sets the hint. Every search path ends in
 * performSearch, which stores keyWord, hides the recent panel and calls one request method. The
 * request callbacks use the shared pageIndex to choose between replacing the list and appending to
 * it. Taps on recent keywords go through recentyItemClick, which passes a join point to a click
 * aspect instead of searching directly.
 */
package net.ralrador.social.modules.publish.demand;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.GlobalAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.FieldTrack;
import com.daldaro.aspectlibrary.annotation.ParamTrack;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.refreshandload.loadmore.OnLoadMoreListener;
import com.daldaro.refreshandload.loadmore.listener.OnItemClickListener;
import com.daldaro.refreshandload.refresh.PtrDefaultHandler;
import com.daldaro.refreshandload.refresh.PtrFrameLayout;

import java.lang.annotation.Annotation;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.adapter.ItemClickListener;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.dialog.DialogHelper;
import net.ralrador.social.comm.loadandretry.LoadAndRetryHelper;
import net.ralrador.social.comm.loadandretry.LoadRetryCallback;
import net.ralrador.social.comm.manager.ActivityHelper;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.comm.widget.DividerItemDecoration;
import net.ralrador.social.comm.widget.refreshlayoutandload.CustomLoadingRecyclerView;
import net.ralrador.social.comm.widget.refreshlayoutandload.PullToRefreshLayout;
import net.ralrador.social.modules.adapter.ProductBrandAdapter;
import net.ralrador.social.modules.api.DemandModel;
import net.ralrador.social.modules.api.ProductApi;
import net.ralrador.social.modules.api.SearchService;
import net.ralrador.social.modules.api.TopicService;
import net.ralrador.social.modules.entity.DemandBean;
import net.ralrador.social.modules.entity.ProductDataBean;
import net.ralrador.social.modules.entity.SearchKeyWordBean;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.entity.rep.HomePageDataListBase;
import net.ralrador.social.modules.product.ProductHomeActivity;
import net.ralrador.social.modules.publish.forum.adapter.HighlightDemandAdapter;
import net.ralrador.social.modules.search.adapter.KeywordAdapter;
import net.ralrador.social.modules.terminal.artical.ArticalTerminalActivity;
import net.ralrador.social.modules.terminal.demand.TerminalMerchantsActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * File descripition:  需求搜素的Activity
 *
 */

public class DemandSearchActivity extends BaseActivity implements OnItemClickListener, OnLoadMoreListener, ItemClickListener {

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.mPullToRefresh)
    public PullToRefreshLayout mPullToRefresh;
    @BindView(R.id.recycler_view)
    public CustomLoadingRecyclerView mRecyclerView;
    /**
     * One-based page number sent to the server. At 1, results replace the list and the
     * pull-to-refresh indicator is stopped; above 1, results are appended and the load-more footer
     * is stopped.
     */
    protected int pageIndex = 1;
	/**
	 * Also used as the threshold that turns load-more off: a page with fewer items than this is
	 * treated as the last page.
	 */
	protected int pageSize = 20;
	/**
	 * Holds only the page most recently returned, not everything on screen; productAdapter keeps
	 * the accumulated rows.
	 */
	protected List <ProductDataBean> productList = new ArrayList <ProductDataBean>();
	/**
	 * Holds only the latest page of demands or topics; demandAdapter keeps the accumulated rows
	 * that item positions refer to.
	 */
	protected List <DemandBean> demandList = new ArrayList<>();
	protected ProductBrandAdapter productAdapter;
	protected HighlightDemandAdapter demandAdapter;
	protected LoadAndRetryHelper loadRetryManager;

	/**
	 * This field and the next two get a new service on every request, so only the latest one is
	 * kept for onDestroy to cancel.
	 */
	private TopicService topicTask;
	private DemandModel demandTask;
	private ProductApi productTask;
	/**
	 * Serves the fetch, save and delete of recent keywords, and onDestroy cancels it whatever the
	 * search type.
	 */
	SearchService keyWordTask = new SearchService();

    private String locationId;
    private List<SearchKeyWordBean> recentKeyWords;
    /**
     * Built with the looper of the thread that constructs the activity, so handleMessage runs on
     * that thread.
     */
    private Handler handler = new RecentSearchHandler(this);
    /**
     * The last searched keyword, reused by pull-to-refresh, the retry view and load-more.
     */
    private String keyWord = "";
    /**
     * Defaults to demand search and is overwritten by the TYPE extra whenever the activity
     * receives non-empty extras.
     */
    private String searchType = "demand";
    private DialogHelper confirmDialog;
    private String userId;
    private KeywordAdapter recentSearchAdapter;
    @FieldTrack(fieldName = "classpath")
    private String classPath;

    @BindView(R.id.iv_search_remove)
    ImageView iv_search_remove;
    @BindView(R.id.tv_search_clear)
    TextView mSearchClear;
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.tv_serach_recently)
    TextView tv_serach_recently;
    @BindView(R.id.view_serach_1)
    View view_serach_1;
    @BindView(R.id.ll_recently_search)
    LinearLayout mRecentlySearch;
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerViewRecently;
    @BindView(R.id.rl_list)
    RelativeLayout rl_list;
    @BindView(R.id.ll_search_recent_serach)
    public LinearLayout ll_search_recent_serach;

    /**
     * Static, and holds the activity only through a WeakReference, so a queued message does not
     * keep a destroyed activity alive; a message that arrives after the activity is collected is
     * dropped.
     */
    private static class RecentSearchHandler extends Handler {

        private WeakReference <DemandSearchActivity> activityRef;

        public RecentSearchHandler(DemandSearchActivity activity) {
            activityRef = new WeakReference <DemandSearchActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            DemandSearchActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    // Sent by requestRecentKeyWords once recentKeyWords is filled. A new
                    // KeywordAdapter is built every time, and the activity receives the item
                    // callbacks through onItemClick(ViewGroup, View, int).
                    case 1:
                        activity.loadRetryManager.showContent();
                        activity.recentSearchAdapter = new KeywordAdapter(activity.mRecyclerViewRecently, R.layout.item_search_recent);
                        activity.recentSearchAdapter.setOnItemClickListener(activity);
                        activity.recentSearchAdapter.setData(activity.recentKeyWords);
                        activity.mRecyclerViewRecently.setLayoutManager(new LinearLayoutManager(activity));
                        activity.mRecyclerViewRecently.setAdapter(activity.recentSearchAdapter);
                        break;
                }
            }
        }
    }
    @OnClick({R.id.iv_search_remove})
    public void cleanSearchEdit() {
        et_search.setText("");
    }

    @OnClick({R.id.tv_back})
    public void close() {
        finish();
    }

    @OnClick(R.id.tv_search_clear)
    public void clearnRecentySearch() {
        // Asks before clearing; on confirm, deleteKeyWord(-1) empties the whole recent list
        // instead of removing one entry.
        confirmDialog.showDialog(getString(R.string.remine), getString(R.string.delete_nor_not), getString(R.string.confirm), getString(R.string.cancel), false, new DialogHelper.DialogListener() {
            @Override
            public void onConfirm() {
                deleteKeyWord(-1);
            }
        });
    }

	@Override
    protected void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        // An empty or missing bundle leaves the defaults, so the screen opens as a demand search
        // with no location or class path.
        if (bundle != null && bundle.size() != 0) {
            searchType = bundle.getString("TYPE");
            classPath = bundle.getString("classPath");
            locationId = bundle.getString("locationId");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_demand_search;
    }

    protected void setupRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Starts with load-more on; updateDemandList and updateProductList switch it on or off
        // after each page.
        mRecyclerView.setHasLoadMore(true);
    }

    /**
     * Used on network errors, where no list update runs. It stops whichever indicator matches the
     * page that failed: the refresh header for page 1, the load-more footer otherwise.
     */
    protected void completeLoading() {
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

    /**
     * Handles a false server status for demands or topics by treating the page as empty. On page 1
     * the adapter is reset to an empty list; on later pages load-more is turned off and nothing is
     * appended.
     */
    protected void endDemandResults() {
        demandList = new ArrayList<DemandBean>();
        if (pageIndex == 1) {
            mPullToRefresh.refreshComplete();
            demandAdapter.setKeyword(keyWord);
            demandAdapter.setData(demandList);
        } else {
            mRecyclerView.loadMoreComplete();
            mRecyclerView.setHasLoadMore(false);
            demandAdapter.addData(demandList);
        }
    }


    /**
     * Product counterpart of endDemandResults, used when a product request returns a false status.
     */
    protected void endProductResults() {
        productList = new ArrayList<ProductDataBean>();
        if (pageIndex == 1) {
            mPullToRefresh.refreshComplete();
            productAdapter.setKeyword(keyWord);
            productAdapter.setData(productList);
        } else {
            mRecyclerView.loadMoreComplete();
            mRecyclerView.setHasLoadMore(false);
            productAdapter.addData(productList);
        }
    }

    protected void initLoadRetry() {
        // Puts the loading, empty and error states over the refresh layout. Tapping the retry view
        // reruns the current keyword without changing pageIndex, so a failed page is asked for
        // again.
        loadRetryManager = LoadAndRetryHelper.attach(mPullToRefresh, new LoadRetryCallback() {
            @Override
            public void bindRetryView(View view) {
                view.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        loadRetryManager.showLoading();
                        performSearch(keyWord);
                    }
                });
            }
        });
        // The screen starts in the loading state. It leaves that state when the recent-keyword
        // handler or a search callback calls showContent, showEmpty or showError.
        loadRetryManager.showLoading();

    }
    
	@Override
	protected void initViews() {
        setupRecyclerView();
        // Stores the refresh layout's last-update time under the class name, kept apart from other
        // screens.
        mPullToRefresh.setLastUpdateTimeKey(DemandSearchActivity.class.getSimpleName());
        mPullToRefresh.setOnRefreshListener(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull always goes back to the first page, so the results replace the list.
                pageIndex = 1;
                performSearch(keyWord);
            }
        });

        mRecyclerView.setOnItemClickListener(this);
        mRecyclerView.setOnLoadMoreListener(this);

        // Only one of the two adapters is created; the other field stays null for the lifetime of
        // the screen.
        if ("product".equals(searchType)) {
            productAdapter = new ProductBrandAdapter(this, "");
            productAdapter.setData(productList);
            mRecyclerView.setAdapter(productAdapter);
        } else {
            demandAdapter = new HighlightDemandAdapter(this);
            demandAdapter.setData(demandList);
            mRecyclerView.setAdapter(demandAdapter);
        }
        initLoadRetry();
        tv_serach_recently.setTypeface(FontManager.fontLight);
        mSearchClear.setTypeface(FontManager.fontLight);
        et_search.setTypeface(FontManager.fontLight);
        tv_back.setTypeface(FontManager.fontLight);
        ActivityHelper activManager = new ActivityHelper(this);
        activManager.setupStatusBar();
        userId = AuthorityUserControl.getInstance().getUserId();
        iv_search_remove.setVisibility(View.INVISIBLE);
        confirmDialog = new DialogHelper(this);
        initSearchListeners();
    }

    private void initSearchListeners() {
        // All three callbacks are empty; typing alone never starts a search.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // handleEditorAction always returns false, so the editor's default handling of the
                // action still runs.
                return handleEditorAction(actionId);
            }
        });
    }

	    
    /**
     * Turns load-more on only when the page was full. For example, with pageSize 20, a page of 20
     * keeps it on and a page of 7 turns it off. Page 1 replaces the adapter data and redraws;
     * later pages are appended.
     */
    protected void updateDemandList(int addSize) {
        if (addSize < pageSize) {
            mRecyclerView.setHasLoadMore(false);
        } else {
            mRecyclerView.setHasLoadMore(true);
        }
        if (pageIndex == 1) {
            demandAdapter.setKeyword(keyWord);
            demandAdapter.setData(demandList);
            demandAdapter.notifyDataSetChanged();
            mPullToRefresh.refreshComplete();
        } else {
            demandAdapter.addData(demandList);
            mRecyclerView.loadMoreComplete();
        }
        // Checks the adapter's whole list, not just this page. An empty result shows the message
        // for demand or topic; any other searchType leaves the message empty.
        if (demandAdapter.getData() == null || demandAdapter.getData().size() == 0) {
            String result = "";
            switch (searchType) {
                case "demand":
                    result = getResources().getString(R.string.search_no_demand);
                    break;
                case "topic":
                    result = getResources().getString(R.string.search_no_topic);
                    break;
                }
            loadRetryManager.showEmpty(result);
        }

    }

    /**
     * Product version of updateDemandList with the same page-size rule. When the adapter holds no
     * products, it always shows the product empty message.
     */
    protected void updateProductList(int addSize) {
        if (addSize < pageSize) {
            mRecyclerView.setHasLoadMore(false);
        } else {
            mRecyclerView.setHasLoadMore(true);
        }
        if (pageIndex == 1) {
            productAdapter.setKeyword(keyWord);
            productAdapter.setData(productList);
            productAdapter.notifyDataSetChanged();
            mPullToRefresh.refreshComplete();
        } else {
            productAdapter.addData(productList);
            mRecyclerView.loadMoreComplete();
        }
        if (productAdapter.getData() == null || productAdapter.getData().size() == 0) {
            loadRetryManager.showEmpty(getResources().getString(R.string.search_no_product));
        }

    }

    @Override
    public void initData() {
		String customerId = AuthorityUserControl.getInstance().getUserId();
		// Only a signed-in user with a non-empty id gets recent keywords: the first 10, starting
		// at offset 0.
		if (!"".equals(customerId) && customerId != null) {
			requestRecentKeyWords("0", "10", customerId);
		}

        switch (searchType) {
            case "demand":
                et_search.setHint(R.string.serach_in_demand);
                break;
            case "topic":
                et_search.setHint(R.string.serach_in_topic);
                break;
            case "product":
                et_search.setHint(R.string.serach_in_categories);
                break;
        }
    }

	
	protected boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Request for Keyword Data
     */
    private void requestRecentKeyWords(String firstResult, String maxResult, String customerId) {
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("firstResult", firstResult);
        params.put("maxResult", maxResult);
        params.put("customerId", customerId);
        // Passes isRepeat as 0 along with the paging and customer id.
        params.put("isRepeat", "0");
        keyWordTask.getHotKeywords(params, new CallBack <HomePageDataListBase <SearchKeyWordBean>>() {
            @Override
            public void onSuccess(HomePageDataListBase <SearchKeyWordBean> data) {
                // The panel is made visible only for a non-empty list, but message 1 is posted
                // either way, so the handler still builds the adapter and shows content.
                recentKeyWords = data.getData_list();
                if (recentKeyWords.size() != 0) {
                    mRecentlySearch.setVisibility(View.VISIBLE);
                }
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }

            @Override
            public void onStatusFalse() {
                // A false status hides the panel and posts no message, so recentSearchAdapter is
                // not created by this call.
                mRecentlySearch.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable error) {
                // On a network failure the error view covers the screen, and its retry reruns the
                // current keyword search rather than this fetch.
                loadRetryManager.showError();
            }

            @Override
            public void onCompleted() {
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Passes a join point for onDestroy to GlobalAspect.destroy before the framework teardown
        // and before the services are cancelled.
        JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, DemandSearchActivity.this, DemandSearchActivity.this);

        GlobalAspect.aspectOf().destroy(joinPoint);
        super.onDestroy();
        // Cancels the keyword service, then the one request service for the current searchType.
        // The null checks cover a screen that was closed before its first search.
        keyWordTask.onDestroy();
		switch (searchType) {
		case "demand":
			if (demandTask != null) {
				demandTask.onDestroy();
			}
			break;
		case "topic":
			if (topicTask != null) {
				topicTask.onDestroy();
			}
			break;

		case "product":
			if (productTask != null) {
				productTask.onDestroy();
			}
			break;
		}
    }



    /**
     * Flags the item as browsed with 1 and redraws the whole list so the change shows.
     */
    private void markBrowsed(DemandBean bean) {
        bean.getResourceInfo().setIsBrowse("1");
        demandAdapter.notifyDataSetChanged();
    }

    private static JoinPoint.StaticPart onDestroyStaticPart;
    static {
        // Runs when the class loads, so both static parts are set before any instance can reach
        // onDestroy or recentyItemClick.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DemandSearchActivity.java", DemandSearchActivity.class);
        // Describes recentyItemClick by name, declaring class, parameter types String and int, and
        // parameter names keyWord and position. The next line describes onDestroy the same way.
        recentItemClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "recentyItemClick", "net.ralrador.social.modules.publish.demand.DemandSearchActivity", "java.lang.String:int", "keyWord:position", "", "void"), 593);
        onDestroyStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "net.ralrador.social.modules.publish.demand.DemandSearchActivity", "", "", "", "void"), 816);
    }

    private static JoinPoint.StaticPart recentItemClickStaticPart;

    /**
     * recentyItemClick Aspect Method
     *
     */
    @ClickTrack(actionId = "1803")
    private void recentyItemClick(@ParamTrack(tagName = "keyword") String keyWord, @ParamTrack(tagName = "itemIndex") int position) {
        try {
            // The int position is boxed with Conversions.intObject because join point arguments
            // are objects.
            JoinPoint joinPoint = Factory.makeJP(recentItemClickStaticPart, this,this, keyWord, Conversions.intObject(position));
            AbsoluteAspect aspectOf = AbsoluteAspect.aspectOf();
            // The array order of activity, keyword, boxed position and join point matches the
            // parameters of applyRecentKeyWord.
            Object [] objects = new Object[]{this, keyWord, Conversions.intObject(position), joinPoint};

            // Wraps the arguments in a DemandSearchInvoker closure. checkClick then receives it as
            // a ProceedingJoinPoint together with the ClickTrack annotation and decides whether
            // the click proceeds.
            ProceedingJoinPoint linkClosureAndJoinPoint = new DemandSearchInvoker(objects).linkClosureAndJoinPoint(69648);
            Annotation annotation = recentItemClickAnnotation;
            // Looks up the annotation by reflection on the first click and caches it in the static
            // field, so later clicks skip getDeclaredMethod.
            if (annotation == null) {
                annotation = DemandSearchActivity.class.getDeclaredMethod("recentyItemClick",String.class,int.class)
                        .getAnnotation(ClickTrack.class);
                recentItemClickAnnotation = annotation;
            }
            aspectOf.checkClick(linkClosureAndJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            // Every throwable, checked or not, is rethrown as it is through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }
    private static Annotation recentItemClickAnnotation;


    /**
     * Does the work for a recent-keyword tap: shows loading, puts the keyword in the search box,
     * resets to page 1 and searches.
     */
    static final void applyRecentKeyWord(DemandSearchActivity me, String keyWord, int position, JoinPoint joinPoint) {
        me.loadRetryManager.showLoading();
        me.et_search.setText(keyWord);
        me.pageIndex = 1;
        me.performSearch(keyWord);

    }

    /**
     * Records the keyword for the signed-in user; the success callback does nothing, so the result
     * is ignored.
     */
    private void saveKeyWord(String keyWord) {
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("customerId", userId);
        params.put("keyWord", keyWord);
        keyWordTask.submitRequest(params, new CallBack<Object>() {
            @Override
            public void onSuccess(Object data) {

            }
        });

    }

    /**
     * A position of -1 clears all keywords; any other value is a zero-based index into
     * recentKeyWords. With no network, it shows a toast and changes nothing.
     */
    private void deleteKeyWord(int keyWordPosition) {
        if (NetUtil2.getNetworkType(DemandSearchActivity.this) == -1) {
            ToastUtils.showToastRes(R.string.internet_error);
        } else {
            Map <String, Object> params = RequestParams.fillCommonParams(null);
            params.put("customerId", userId);
            params.put("isValid", "0");
            // For example, a position of 2 removes the third keyword locally and sends its text as
            // deleteKeyWord. A position of -1 clears the list and sends only customerId and
            // isValid 0.
            if (-1 != keyWordPosition) {
                params.put("deleteKeyWord", recentKeyWords.get(keyWordPosition).getKeyWord());
                recentKeyWords.remove(keyWordPosition);
            } else {
                recentKeyWords.clear();
            }
            // The local list and its adapter change before the request is sent and do not depend
            // on the server's reply.
            recentSearchAdapter.notifyDataSetChanged();
            if (recentKeyWords.size() == 0) {
                mSearchClear.setVisibility(View.GONE);
            }
            keyWordTask.submitRequestBody(params, new CallBack<Object>() {
                @Override
                public void onSuccess(Object data) {

                }
            });
        }
    }

    /**
     * Keyboard input response
     */

    private boolean handleEditorAction(int actionId) {
        // Only the search action is handled: the keyboard is hidden and the trimmed text is
        // checked. Every other action is ignored.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            String key = et_search.getText().toString().trim();
            Log.i("DemandSearchActivity", "keyBoardSearch: " + key);
            // Blank input shows a toast and leaves the current results as they are.
            if (StringUtils.isValidString(key)) {
                loadRetryManager.showLoading();
                pageIndex = 1;
                performSearch(key);
                // The keyword is saved to history only after the search has started.
                saveKeyWord(key);
            } else {
                ToastUtils.showToastRes(R.string.no_search_key);
            }

        }
        return false;
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page and searches the same keyword; for example, pageIndex 1 becomes 2
        // and the results are appended.
        pageIndex++;
        performSearch(keyWord);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder vh, int position) {
        Bundle extras = new Bundle();
        switch (searchType) {
            case "demand":
                // Positions index the adapter's accumulated list, so items from earlier pages
                // resolve correctly.
                String scopeId = demandAdapter.getData().get(position).getResourceInfo().getResourceObjectId();
				String scopeType = demandAdapter.getData().get(position).getResourceInfo().getResourceObjectType();
				extras.putInt("resourceType", 52);
				// Both demand destinations get resourceType 52. Object type 6 opens the merchant
				// terminal with a resourceId; any other type opens the article terminal with a
				// docId.
				if (scopeType.equals("6")) {
					extras.putString("resourceId", scopeId);	
					navigateTo(TerminalMerchantsActivity.class, extras);
				} 
				else {
					extras.putString("docId", scopeId);
					navigateTo(ArticalTerminalActivity.class, extras);
				}
                break;
            case "topic":
                scopeId = demandAdapter.getData().get(position).getResourceInfo().getResourceObjectId();
                extras.putString("docId", scopeId);
                extras.putInt("resourceType", 50);
                navigateTo(ArticalTerminalActivity.class, extras);
                break;
            case "product":
                // Passes the product id and name to the product home screen.
                ProductDataBean productBean = productAdapter.getData().get(position);
                extras.putString("productId", productBean.getResource().getProductId());
                extras.putString("productName",productBean.getResource().getProductName());
                navigateTo(ProductHomeActivity.class, extras);
                break;
        }
        // Browse marking is skipped when the last page was empty or reset, for example after
        // endDemandResults.
        if (demandList == null || demandList.size() == 0) {
        } else {
            // positions index the adapter's whole list, demandList only holds the last loaded page
            markBrowsed(demandAdapter.getData().get(position));
        }
    }

    @Override
    public void onItemClick(ViewGroup parent, View childView, int position) {
        // Handles taps in the recent-keyword list: a row tap searches and a delete tap removes one
        // entry.
        switch (childView.getId()) {
            case R.id.ll:
                // Passes position+1, so the tracked itemIndex is one-based; the first row reports
                // 1, while deleteKeyWord takes the zero-based position.
                recentyItemClick(recentKeyWords.get(position).getKeyWord(),position+1);

                break;
            case R.id.delete:
                deleteKeyWord(position);
                break;
        }

    }

    protected void performSearch(String key) {
        // Hides every recent-keyword view and shows the result list before the request goes out.
        mRecentlySearch.setVisibility(View.GONE);
        rl_list.setVisibility(View.VISIBLE);
        mRecyclerViewRecently.setVisibility(View.GONE);
        ll_search_recent_serach.setVisibility(View.GONE);
        keyWord = key;
        switch (searchType) {
            case "demand":
                //interface for demand
                requestDemands();
                break;
            case "topic":
                requestTopics();
                break;
          	case "product":
        		requestProducts();
        		break;
        }
    }

    /**
     * Topic Data Request
     */

    private void requestTopics() {
        Map<String, Object> map = RequestParams.fillCommonParams(null);
        // Topic search sends topicName with page values as strings; RequestParams.applyPaging is
        // applied after the map is filled.
        map.put("scene", "0");
        map.put("customerId", AuthorityUserControl.getInstance().getUserId());
        map.put("isDraft", "0");
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", pageSize + "");
        map.put("topicName", keyWord);
        RequestParams.applyPaging(map);

        // Stored so that onDestroy can cancel this request if the screen closes first.
        topicTask = new TopicService();
        topicTask.getDemandList(map, new CallBack <DataListBase <DemandBean>>() {
            @Override
            public void onSuccess(DataListBase <DemandBean> data) {
                loadRetryManager.showContent();
                demandList = data.getData_list();
                // A null list counts as 0, so load-more is turned off and the empty check in
                // updateDemandList runs.
                int listSize = demandList == null ? 0 : demandList.size();
                updateDemandList(listSize);
            }

            @Override
            public void onStatusFalse() {
				// Only a false status on page 1 shows the topic empty message; on later pages,
				// load-more just stops.
				endDemandResults();
                if (pageIndex == 1) {
                    loadRetryManager.showEmpty(getResources().getString(R.string.search_no_topic));
                }
            }

            @Override
            public void onError(Throwable error) {
				// pageIndex is not rolled back after a failure, so the retry view asks for the
				// same page again.
				completeLoading();
                loadRetryManager.showError();
            }

            @Override
            public void onCompleted() {
            }
        });

    }


    /**
     * Request Demand Data
     */
    private void requestDemands() {

        Map <String, Object> params = RequestParams.fillCommonParams(null);
        // Demand search sends the user id as sessionCustomerId, along with sortType 1, demandType
        // 0 and the keyword as demandName.
        params.put("scene", "0");
        params.put("sessionCustomerId", AuthorityUserControl.getInstance().getUserId());
        params.put("sortType", "1");
        params.put("demandType", "0");
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", pageSize + "");
        params.put("demandName", keyWord);
        RequestParams.applyPaging(params);

        demandTask = new DemandModel();
        demandTask.getDemandList(params, new CallBack <DataListBase <DemandBean>>() {
            @Override
            public void onSuccess(DataListBase <DemandBean> data) {
                loadRetryManager.showContent();
                demandList = data.getData_list();
                int listSize = demandList == null ? 0 : demandList.size();
                updateDemandList(listSize);
            }

            @Override
            public void onStatusFalse() {
				endDemandResults();
                if (pageIndex == 1) {
                    loadRetryManager.showEmpty(getResources().getString(R.string.search_no_demand));
                }
            }

            @Override
            public void onError(Throwable error) {
				completeLoading();
				loadRetryManager.showError();    
            }

            @Override
            public void onCompleted() {
            }
        });

    }

	private void requestProducts() {
		Map <String, Object> params = RequestParams.fillCommonParams(null);
		// Product search puts pageIndex and pageSize in as integers, not strings, sends an empty
		// useFlag, and sends the keyword as searchParam.
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		params.put("useFlag", "");
		params.put("searchParam", keyWord);
		params.put("attUseFlag", "1");

		productTask = new ProductApi();
		productTask.fetchProductList(params, new CallBack <List <ProductDataBean>>() {

			@Override
			public void onSuccess(List <ProductDataBean> data) {
				loadRetryManager.showContent();
				// The returned list becomes productList directly; updateProductList decides
				// whether it replaces or extends the adapter.
				productList = data;
				int listSize = productList == null ? 0 : productList.size();
				updateProductList(listSize);
				
			}

			@Override
			public void onStatusFalse() {
				endProductResults();
				// On later pages the footer has already stopped; only page 1 replaces the screen
				// with the product empty message.
				if (pageIndex != 1) {
					return;
				}
                loadRetryManager.showEmpty(getResources().getString(R.string.search_no_product));				
			}

			@Override
			public void onError(Throwable error) {
				completeLoading();
				loadRetryManager.showError();
			}

			@Override
			public void onCompleted() {
			}
		});

	}

    // rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and not enforced at run time. At the call site T is inferred
        // as RuntimeException, and the return type lets callers write throw so the compiler sees
        // the branch end.
        throw (T) thrown;
    }

}
