/*
 * Runs the search page: it loads hot and recent keywords from SearchService, shows label
 * suggestions in a popup while the user types, and opens SearchDetailActivity for a chosen
 * keyword. Each network callback stores its result in a field (hotKeywords, recentKeywords,
 * labelList) and posts a message whose what value (1, 2 or 3) makes SearchHandler build the
 * matching views. fromSource, read from the intent in initViews, picks the mode: with 3 no lists
 * are loaded and the detail page is opened for a result that is handed back to the caller.
 */
package net.ralrador.social.modules.search;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.JoinPoint;
import java.lang.annotation.Annotation;
import com.daldaro.aspectlibrary.AbsoluteAspect;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.ParamTrack;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.ralrador.social.R;
import net.ralrador.social.comm.adapter.HeaderFooterAdapter;
import net.ralrador.social.comm.adapter.ItemChildClickListener;
import net.ralrador.social.comm.adapter.ItemClickListener;
import net.ralrador.social.comm.adapter.ViewHelper;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.dialog.DialogHelper;
import net.ralrador.social.comm.loadandretry.LoadAndRetryHelper;
import net.ralrador.social.comm.loadandretry.LoadRetryCallback;
import net.ralrador.social.comm.manager.ActivityHelper;
import net.ralrador.social.comm.utils.AppUtil;
import net.ralrador.social.comm.utils.DensityUtils;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.config.DataCache;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.comm.widget.FlowLayout;
import net.ralrador.social.modules.api.SearchService;
import net.ralrador.social.modules.entity.LabelDataBean;
import net.ralrador.social.modules.entity.SearchKeyWordBean;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.entity.rep.HomePageDataListBase;
import net.ralrador.social.modules.search.adapter.KeywordAdapter;

/**
 * activity--搜索框主页
 */

public class SearchActivity extends BaseActivity implements ItemClickListener {
	/**
	 * Join point descriptions and lazily cached ClickTrack annotations for the three tracked click
	 * methods, shared by all instances and filled in by the static block and on first click.
	 */
	private static JoinPoint.StaticPart hotSearchClickJoinPoint;
	private static Annotation hotSearchClickAnnotation;
	private static JoinPoint.StaticPart recentyItemClickJoinPoint;
	private static Annotation recentyItemClickAnnotation;
	private static JoinPoint.StaticPart searchKeyOnClickJoinPoint;
	private static Annotation searchKeyOnClickAnnotation;

	static {
		// Builds one method-execution static part per tracked method, giving its name, owner,
		// parameter types and names and void return; the click methods later combine these with
		// their runtime arguments.
		Factory factory = new Factory("SearchActivity.java", SearchActivity.class);
		hotSearchClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "hotSearchClick", "net.ralrador.social.modules.search.SearchActivity", "java.lang.String:int", "keyword:index", "", "void"), 669);
		recentyItemClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "recentyItemClick", "net.ralrador.social.modules.search.SearchActivity", "java.lang.String:int", "keyword:index", "", "void"), 696);
		searchKeyOnClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "searchKeyOnClick", "net.ralrador.social.modules.search.SearchActivity", "java.lang.String", "searchKey", "", "void"), 723);
	}

	@BindView(R.id.tv_back)
	TextView tv_back;
	@BindView(R.id.tv_serach_hot)
	TextView tv_serach_hot;
	@BindView(R.id.tv_serach_recently)
	TextView tv_serach_recently;
	@BindView(R.id.tv_search_clear)
	TextView tv_search_clear;
	@BindView(R.id.iv_search_remove)
	ImageView iv_search_remove;
	@BindView(R.id.view_serach_1)
	View view_serach_1;
	@BindView(R.id.view_serach_2)
	View view_serach_2;
	@BindView(R.id.view_search_line_up)
	View view_search_line_up;
	@BindView(R.id.fl_hot)
	FlowLayout fl_hot;
	@BindView(R.id.rv_list)
	RecyclerView rv;
	@BindView(R.id.et_search)
	EditText et_search;
	@BindView(R.id.ll_load)
	View ll_load;
	@BindView(R.id.ll_search)
	View ll_search;
	@BindView(R.id.ll_search_recent_serach)
	View ll_search_recent_serach;

	/**
	 * Read from the "from" extra, -1 when absent; 3 switches the page into the result-returning
	 * mode used by initViews, initData, performSearch and onActivityResult.
	 */
	private int fromSource;// 表示跳转过来源的类型
	private DialogHelper confirmDialog;// 提示是否删除全部最近搜索的对话框
	private ActivityHelper pageManager;
	private String userId;// 用户id
	/**
	 * Written by the loadHotKeywords callback just before message 1 is posted; SearchHandler reads
	 * it to build the hot keyword views.
	 */
	private List<SearchKeyWordBean> hotKeywords;
	/**
	 * Only created when fromSource is not 3, so it stays null in the result-returning mode.
	 */
	protected LoadAndRetryHelper loadAndRetry;//loading页面
	/**
	 * Set by the loadRecentKeywords callback; onItemClick and removeRecentKeyword index into it
	 * with adapter positions, so the adapter and this list must stay in step.
	 */
	private List<SearchKeyWordBean> recentKeywords;
	SearchService searchService = new SearchService();
	/**
	 * Created by SearchHandler on message 2, so it is null until the recent keyword request has
	 * succeeded.
	 */
	private KeywordAdapter recentAdapter;// 最近搜索adapter
	/**
	 * Recreated for every non-empty text change and only shown once suggestion labels arrive; a
	 * new text change dismisses the previous one first.
	 */
	private PopupWindow suggestionPopup;// 搜索联想弹框
	private RecyclerView suggestionRecyclerView;// 搜索联想，recycleview
	private List<LabelDataBean> labelList;// 搜索联想，标签列表
	/**
	 * Trimmed text the latest suggestion request was made for; the suggestion adapter uses it to
	 * find the part of each label to highlight.
	 */
	private String currentKeyword;// 当前搜索关键字

	/**
	 * Built during construction, so it runs on the looper of the thread that creates the activity;
	 * the network callbacks post to it rather than touching views directly.
	 */
	private Handler handler = new SearchHandler(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_search;
	}

	@Override
	public void initViews() {
		Intent intent = getIntent();
		fromSource = intent.getIntExtra("from", -1);

		// Gives the hot keyword area full width, a fixed height of 71dp and 20dp margins on left,
		// top and right, each converted to pixels for the current screen.
		android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(this, 71.0F));
		params.setMargins(DensityUtils.dpToPx(this, 20.0F), DensityUtils.dpToPx(this, 20.0F), DensityUtils.dpToPx(this, 20.0F), 0);
		fl_hot.setLayoutParams(params);
		// 设置字体
		tv_serach_hot.setTypeface(AppState.fontLight);
		tv_serach_recently.setTypeface(AppState.fontLight);
		tv_search_clear.setTypeface(AppState.fontLight);
		et_search.setTypeface(AppState.fontLight);
		tv_back.setTypeface(AppState.fontLight);

		pageManager = new ActivityHelper(this);
        pageManager.initialize();
		userId = AuthorityUserControl.getInstance().getUserId();//用户id
		iv_search_remove.setVisibility(View.INVISIBLE);
		confirmDialog = new DialogHelper(this);
		bindSearchInputListeners();
		// 如果不是从首页过来，则要显示loading页面
		if (3 == fromSource) {
			et_search.setHint(R.string.search_from_index);
			ll_load.setVisibility(View.INVISIBLE);
		} else {
			// Retry view re-runs both loads; recent keywords use firstResult "0" and maxResult
			// "10" with the user id read again at click time.
			loadAndRetry = LoadAndRetryHelper.create(ll_load, new LoadRetryCallback() {
				@Override
				public void bindRetryView(View view) {
					view.setOnClickListener(new NoDoubleClickListener() {
						@Override
						public void onNoDoubleClick(View v) {
							loadAndRetry.startLoading();    //开始加载动画
							loadHotKeywords();
							loadRecentKeywords("0", "10", AuthorityUserControl.getInstance().getUserId());//初始加载
						}
					});
				}
			});
			loadAndRetry.startLoading();
		}
	}

	/***
	 * 绑定editext监听事件
	 */
	private void bindSearchInputListeners() {
		// 初始化搜索相关的监听 全部
		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Dismisses the old popup before showSearchSuggestions builds a new one, so at
				// most one suggestion popup from this listener is on screen.
				if (null != suggestionPopup)
					suggestionPopup.dismiss();
				showSearchSuggestions(s.toString().trim());
			}
		});

		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				String keyWord = et_search.getText().toString().trim();
				// The tracked click runs for every editor action, before handleEditorAction checks
				// whether the action is a search.
				searchKeyOnClick(keyWord);
				return handleEditorAction(keyWord, actionId);
			}
		});
	}


	/**
	 * 输入法上点击搜索时执行搜索
	 * 
	 * @param keyWord
	 * @param actionId
	 * @return
	 */
	private boolean handleEditorAction(String keyWord, int actionId) {
		switch (actionId) {
		case EditorInfo.IME_ACTION_SEARCH:
			InputMethodManager mInputMethodManager = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the keyboard using the window token of the currently focused view before
			// searching or showing the empty-keyword toast.
			mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			Log.i("SearchActivity", "keyBoardSearch: " + keyWord);
			if (StringUtils.isValidString(keyWord)) {
				performSearch(keyWord);
			} else {
				ToastUtils.showToastRes(R.string.no_search_key);
			}
			break;

		}
		// Returns false for every action, including search, so the event is not reported as
		// consumed and the editor may still apply its default handling.
		return false;
	}

	/**
	 * 展示搜索联想词的popupwindow
	 * 
	 * @param key
	 */
	private void showSearchSuggestions(String key) {
		// An empty key (after the trim in afterTextChanged) hides the clear icon and any popup and
		// sends no request.
		if (("").equals(key)) {
			iv_search_remove.setVisibility(View.INVISIBLE);
			if (null != suggestionPopup)
				suggestionPopup.dismiss();
		} else {
			iv_search_remove.setVisibility(View.VISIBLE);
			// Each call inflates a fresh popup layout and replaces suggestionRecyclerView, which
			// SearchHandler fills when message 3 arrives.
			View localView = LayoutInflater.from(this).inflate(R.layout.activity_search_pop, null);
			localView.setBackgroundColor(AppUtil.getColor(R.color.color_white_90));
			suggestionRecyclerView = (RecyclerView) localView.findViewById(R.id.rv_brand_home);

			suggestionPopup = new PopupWindow(localView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// Not focusable, so the EditText keeps input focus and the keyboard while the popup is
			// open; the transparent drawable is the popup background.
			suggestionPopup.setFocusable(false);
			suggestionPopup.setOutsideTouchable(false);
			ColorDrawable dw = new ColorDrawable(0x00000000);
			suggestionPopup.setBackgroundDrawable(dw);
			suggestionPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			suggestionPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			currentKeyword = key.toString().trim();
			// Asks for suggestions with firstResult "1" and maxResult "6"; the popup is shown only
			// from SearchHandler after a matching, non-empty answer.
			loadLabelList("1", "6", currentKeyword);
		}
	}

	/**
	 * 从服务器加载搜索记录
	 */
	private void loadRecentKeywords(String firstResult, String maxResult, String customerId) {
		Map<String, Object> paramMap = RequestParams.fillCommonParams(null);
		// The explicit paging values below are put after applyPaging, so they replace any entries
		// it added under the same keys.
		RequestParams.applyPaging(paramMap);
		paramMap.put("firstResult", firstResult);
		paramMap.put("maxResult", maxResult);
		paramMap.put("customerId", customerId);
		paramMap.put("isRepeat", "0");
		searchService.getHotKeywords(paramMap, new CallBack<HomePageDataListBase<SearchKeyWordBean>>() {

			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				loadAndRetry.showRetry();
			}

			@Override
			public void onStatusFalse() {
			}
			
			@Override
			public void onSuccess(HomePageDataListBase<SearchKeyWordBean> keywords) {
				// The section views are only made visible for a non-empty list, but message 2 is
				// posted either way so the adapter and clear button state are always set.
				recentKeywords = keywords.getData_list();
				if (recentKeywords.size() != 0) {
					ll_search_recent_serach.setVisibility(View.VISIBLE);
					view_serach_1.setVisibility(View.VISIBLE);
					view_serach_2.setVisibility(View.VISIBLE);
				}
				Message msg = new Message();
				msg.what = 2;
				handler.sendMessage(msg);
			}


		});

	}

	@Override
	public void onItemClick(ViewGroup parent, View view, int position) {
		switch (view.getId()) {
		case R.id.ll:
			// The index passed to tracking is 1-based: position 0 becomes 1.
			recentyItemClick(recentKeywords.get(position).getKeyWord(), (position + 1));
			break;
		case R.id.delete:
			// Removes only the tapped entry; -1 is reserved for clearing the whole list.
			removeRecentKeyword(position);
			break;
		}
	}




	/**
	 * 执行搜索动作
	 * 
	 * @param keyword
	 */
	public void performSearch(String keyword) {
		if (StringUtils.isValidString(keyword)) {
			Bundle data = new Bundle();// 搜索关键字
			data.putString("searchKey", keyword);
			data.putInt("from", fromSource);
			// Records the keyword on the server before leaving the page; the request runs in the
			// background and its result is ignored.
			recordKeyword(userId, keyword);
			if (3 == fromSource) {
				// Opened for a result with request code 3; onActivityResult forwards a RESULT_OK
				// answer to the caller. Otherwise this page closes as soon as the detail page
				// opens.
				navigateToForResult(SearchDetailActivity.class, data, 3);
			} else {
				navigateTo(SearchDetailActivity.class, data);
				finish();
			}
		} else {
			ToastUtils.showToastRes(R.string.no_search_key);
		}
	}

	@OnClick(R.id.iv_search_remove)
	public void cleanSearchEdit() {
		et_search.setText("");
	}

	/**
	 * 清楚最近搜索记录
	 */
	@OnClick(R.id.tv_search_clear)
	public void clearnRecentySearch() {
		confirmDialog.showDialog(getString(R.string.remine), getString(R.string.delete_nor_not), getString(R.string.confirm), getString(R.string.cancel), false, new DialogHelper.DialogListener() {

			@Override
			public void onConfirm() {
				// -1 makes removeRecentKeyword clear every local entry and send the delete request
				// without a deleteKeyWord value.
				removeRecentKeyword(-1);
			}

		});

	}

	/**
	 * 关闭页面
	 */
	@OnClick(R.id.tv_back)
	public void close() {
		finish();
	}

	/**
	 * 创建热门搜索关键字控件
	 * 
	 * @param keyWord
	 *            搜索关键字
	 * @param position
	 *            index
	 * @return TextView 控件
	 */
	private TextView createKeywordView(String keyWord, final int position) {
		TextView keywordView = new TextView(this);
		keywordView.setBackgroundResource(R.mipmap.serch_frame);
		keywordView.setText(keyWord);
		// The keyword is kept as the view tag, and the click listener reads it back from the tag;
		// position is captured to report a 1-based index, e.g. 0 becomes 1.
		keywordView.setTag(keyWord);
		keywordView.setPadding(40, 1, 40, 1);
		keywordView.setGravity(Gravity.CENTER);
		keywordView.setTextSize(15.0F);
		keywordView.setTextColor(ContextCompat.getColor(this, R.color.text_black_default));
		keywordView.setSingleLine();
		keywordView.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				String keyword = (String) v.getTag();
				hotSearchClick(keyword, (position + 1));
			}
		});
		return keywordView;
	}

	/**
	 * 提交请求，加入到最近搜索中
	 * 
	 * @param keyword
	 *            搜索关键字
	 */
	private void recordKeyword(String customerId, String keyword) {
		Map<String, Object> paramMap = RequestParams.fillCommonParams(null);
		paramMap.put("customerId", customerId);
		paramMap.put("keyWord", keyword);
		searchService.submitRequest(paramMap, new CallBack<Object>() {

			@Override
			public void onSuccess(Object result) {
			}

		});
	}

	/**
	 * 从服务器移除搜索记录。 如果传入的推荐位置为-1，则移除所有的记录。 本地的最近搜索记录也一并移除。
	 * 
	 * @param position
	 */
	private void removeRecentKeyword(final int position) {
		// A network type of -1 is handled as no connection: nothing is removed, locally or on the
		// server.
		if (NetUtil2.getNetworkType(this) == -1) {
			NetUtil2.dismissProgressDialog();
			ToastUtils.showToastRes(R.string.internet_error);
		} else {

			Map<String, Object> paramMap = RequestParams.fillCommonParams(null);
			paramMap.put("customerId", userId);
			paramMap.put("isValid", "0");
			if (-1 != position) {// 如果是移除单一记录
				// The keyword is read before the entry is removed, since remove(position) shifts
				// later entries down.
				paramMap.put("deleteKeyWord", recentKeywords.get(position).getKeyWord());
				recentKeywords.remove(position);
			} else {// 移除所有的记录
				recentKeywords.clear();
			}
			// The local list and adapter are updated before the server request, and the request
			// callback ignores the outcome, so the screen does not wait for or roll back on the
			// server.
			recentAdapter.notifyDataSetChanged();
			if (recentKeywords.size() == 0) {// 没有最近搜索时隐藏清除按钮
				tv_search_clear.setVisibility(View.GONE);
			}

			searchService.submitRequestBody(paramMap, new CallBack<Object>() {

				@Override
				public void onSuccess(Object result) {
				}

			});

		}

	}

	/**
	 * 从服务器加载标签
	 */
	private void loadLabelList(String firstResult, String maxResult, final String searchParam) {
		Map<String, Object> paramMap = RequestParams.fillCommonParams(null);
		paramMap.put("firstResult", firstResult);
		paramMap.put("maxResult", maxResult);
		paramMap.put("searchParam", searchParam);
		searchService.getLabelList(paramMap, new CallBack<DataListBase<LabelDataBean>>() {

			@Override
			public void onSuccess(DataListBase<LabelDataBean> labels) {
				// Drops an answer for text the user has since changed, so a slow reply cannot show
				// suggestions for an old keyword.
				if (!searchParam.equals(et_search.getText().toString().trim())) {
					return;
				}
				labelList = labels.getData_list();
				// An empty or null label list leaves the popup unshown.
				if (labelList == null || labelList.size() == 0) {
					return;
				}
				Message msg = new Message();
				msg.what = 3;
				handler.sendMessage(msg);
			}


		});
	}

	/**
	 * 从服务器加载热门搜索词
	 */
	private void loadHotKeywords() {
		Map<String, Object> paramMap = RequestParams.fillCommonParams(null);
		// 热词只取前20条
		paramMap.put("pageSize", 20);
		searchService.getSearchKeywords(paramMap, new CallBack<HomePageDataListBase<SearchKeyWordBean>>() {

			@Override
			public void onSuccess(HomePageDataListBase<SearchKeyWordBean> keywords) {
				// Loading is hidden on success and on a false status, while a request error shows
				// the retry view instead.
				loadAndRetry.hideLoading();
				hotKeywords = keywords.getData_list();
				// Also published through DataCache.searchKeyWords so the fetched list is available
				// outside this activity.
				DataCache.searchKeyWords = hotKeywords;
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}

			@Override
			public void onCompleted() {
			}

            @Override
            public void onStatusFalse() {
				loadAndRetry.hideLoading();
			}

			@Override
			public void onError(Throwable e) {
				loadAndRetry.showRetry();
			}
		});
	}

	
	/**
	 * Returns false on every call.
	 */
	protected boolean isLoginRequired() {
		return false;
	}

    @Override
    public void initData() {
        // Depends on fromSource having been set by initViews; in mode 3 neither list is requested.
        if (3 != fromSource) {
            loadHotKeywords();

            String customerId = AuthorityUserControl.getInstance().getUserId();

            // Recent keywords are only requested for a non-empty user id; the hot keywords are
            // loaded for every user.
            if (!"".equals(customerId) && customerId != null) {
                loadRecentKeywords("0", "10", customerId);
            }
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK answer to request code 3 is forwarded, with its data, before this page
		// closes; other results leave it open.
		if (resultCode == RESULT_OK && 3 == requestCode) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	/**
	 * Holds the activity through a WeakReference so queued messages do not keep a destroyed
	 * activity alive; once it has been collected, messages are ignored.
	 */
	private static class SearchHandler extends Handler {

		private WeakReference<SearchActivity> activityRef;

		public SearchHandler(SearchActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final SearchActivity activity = activityRef.get();
			if (activity != null) {
				switch (msg.what) {
				case 1:// 从服务器加载热词成功
					// Rebuilds the whole hot keyword area: old views are removed first, then one
					// view per keyword is added in list order, each measured with unspecified
					// size.
					int num = activity.hotKeywords.size();
					NetUtil2.dismissProgressDialog();
					TextView tv_hot;
					activity.fl_hot.removeAllViews();
					for (int j = 0; j < num; j++) {
						tv_hot = activity.createKeywordView(activity.hotKeywords.get(j).getKeyWord(), j);
						activity.fl_hot.addView(tv_hot);
						tv_hot.measure(0, 0);
					}
					break;
				case 2:// 加载最近搜索成功
					if (activity.recentKeywords.size() == 0) {
						activity.tv_search_clear.setVisibility(View.GONE);
					} else {
						activity.tv_search_clear.setVisibility(View.VISIBLE);
					}
					NetUtil2.dismissProgressDialog();//关掉加载动画
					// A new adapter is built on each message 2 and becomes the one that
					// onItemClick and removeRecentKeyword rely on.
					activity.recentAdapter = new KeywordAdapter(activity.rv, R.layout.item_search_recent);
					activity.recentAdapter.setOnItemClickListener(activity);
					activity.recentAdapter.setData(activity.recentKeywords);
					activity.rv.setLayoutManager(new LinearLayoutManager(activity));// 设置线性布局
					activity.rv.setAdapter(activity.recentAdapter);
					break;
				case 3:// 加载搜索联想成功
					// Labels are copied into a list of property names; the child click handler
					// reads activity.labelList by the same position, so both lists must keep the
					// same order.
					final List<String> labels = new ArrayList<String>();
					for (LabelDataBean label : activity.labelList) {
						labels.add(label.getPropertyName());
					}
					HeaderFooterAdapter<String> adapter = new HeaderFooterAdapter<String>(activity.suggestionRecyclerView, R.layout.item_search_pop) {

						@Override
						protected void convert(ViewHelper helper, int position, String label) {
							String data = labels.get(position);
							// 关键字按原文匹配，不作为正则表达式
							String[] split = data.split(Pattern.quote(activity.currentKeyword), 2);
							SpannableString s = new SpannableString(data);
							int start = 0;// 记录起始位置
							if (split.length == 0) {
								start = 0;
							} else {
								start = split[0].length();
							}
							s.setSpan(
									new ForegroundColorSpan(ContextCompat.getColor(activity,R.color.text_blue_search)),
									start,
						            Math.min(activity.currentKeyword.length() + start, s.length()),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							
							helper.setText(R.id.tv_search_pop_1, s);
						}
					};
					adapter.setOnItemChildClickListener(new ItemChildClickListener() {

						@Override
						public void onItemChildClick(ViewGroup parent, View view, int position) {
							activity.performSearch(activity.labelList.get(position).getPropertyName());

						}
					});
					adapter.setData(labels);
					activity.suggestionRecyclerView.setLayoutManager(new LinearLayoutManager(activity));// 设置线性布局   	
					activity.suggestionRecyclerView.setAdapter(adapter);
					// Drops the popup below the line view under the search bar, with no offset.
					activity.suggestionPopup.showAsDropDown(activity.view_search_line_up, 0, 0);
					
					
					break;
				}
			}
		}
	}

	/**
	 * 用户点击事件的统计
	 */
	@ClickTrack(actionId="1802")
	private void hotSearchClick(@ParamTrack(tagName = "keyword")String keyword, @ParamTrack(tagName = "itemIndex")int index) {
		// 通过点击埋点切面执行 applyHotSearchAdvice
		try {
			// Packs this instance and the boxed arguments into a join point, then into state for
			// the invoker; checkClick receives the proceeding join point together with the
			// method's ClickTrack annotation.
			JoinPoint joinPoint = Factory.makeJP(hotSearchClickJoinPoint, this, this, new Object[]{keyword, Conversions.intObject(index)});
			AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
			Object[] state = {this, keyword, Conversions.intObject(index), joinPoint};
			ProceedingJoinPoint proceedingJoinPoint = new SearchActivityArgInvoker(state).linkClosureAndJoinPoint(69648);
			Annotation annotation = SearchActivity.hotSearchClickAnnotation;
			// The annotation is looked up once by reflection and kept in the static field; any
			// failure in this block is rethrown through rethrow$ unchanged.
			if (annotation == null) {
				annotation = SearchActivity.class.getDeclaredMethod("hotSearchClick", String.class, int.class)
				        .getAnnotation(ClickTrack.class);
				SearchActivity.hotSearchClickAnnotation = annotation;
			}
			aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Opens the detail page for a hot keyword, skipping a null keyword.
	 */
	static final void applyHotSearchAdvice(SearchActivity me, String keyword, int index, JoinPoint joinPoint) {
		if (keyword != null) {
			me.performSearch(keyword);
		}
	}

	@ClickTrack(actionId="1803")
	private void recentyItemClick(@ParamTrack(tagName = "keyword")String keyword, @ParamTrack(tagName = "itemIndex")int index) {
		// 通过点击埋点切面执行 applyRecentyItemAdvice
		try {
			JoinPoint joinPoint = Factory.makeJP(recentyItemClickJoinPoint, this, this, new Object[]{keyword, Conversions.intObject(index)});
			AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
			Object[] state = {this, keyword, Conversions.intObject(index), joinPoint};
			// Same steps as hotSearchClick, with the recent item join point, invoker and cached
			// annotation.
			ProceedingJoinPoint proceedingJoinPoint = new SearchActivityCallInvoker(state).linkClosureAndJoinPoint(69648);
			Annotation annotation = SearchActivity.recentyItemClickAnnotation;
			if (annotation == null) {
				annotation = SearchActivity.class.getDeclaredMethod("recentyItemClick", String.class, int.class)
				        .getAnnotation(ClickTrack.class);
				SearchActivity.recentyItemClickAnnotation = annotation;
			}
			aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	static final void applyRecentyItemAdvice(SearchActivity me, String keyword, int index, JoinPoint joinPoint) {
		me.performSearch(keyword);
	}

	@ClickTrack()
	private void searchKeyOnClick(@ParamTrack(tagName = "keyword")String searchKey){
		// 通过点击埋点切面执行 applySearchKeyAdvice
		try {
			JoinPoint joinPoint = Factory.makeJP(searchKeyOnClickJoinPoint, this, this, new Object[]{searchKey});
			AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
			Object[] state = {this, searchKey, joinPoint};
			// Same steps as hotSearchClick with one argument, so the state array holds this
			// instance, the key and the join point.
			ProceedingJoinPoint proceedingJoinPoint = new SearchActivityInvoker(state).linkClosureAndJoinPoint(69648);
			Annotation annotation = SearchActivity.searchKeyOnClickAnnotation;
			if (annotation == null) {
				annotation = SearchActivity.class.getDeclaredMethod("searchKeyOnClick", String.class)
				        .getAnnotation(ClickTrack.class);
				SearchActivity.searchKeyOnClickAnnotation = annotation;
			}
			aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	static final void applySearchKeyAdvice(SearchActivity me, String searchKey, JoinPoint joinPoint) {	}


	@Override
	protected void onDestroy() {
		// Lets searchService release its work before the popup is dismissed; the base class is
		// told last.
		searchService.onDestroy();
		if (null != suggestionPopup)
			suggestionPopup.dismiss();
		super.onDestroy();
	}


	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
