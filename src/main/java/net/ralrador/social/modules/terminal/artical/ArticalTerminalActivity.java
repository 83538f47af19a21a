/*
 * Shows one resource of type 2, 50 or 52 as a header view above a paged comment list, and lets the
 * user like, collect, reply to, share, edit, delete and download it as a PDF. headerHelper and the
 * stored VideoInfo row come from readIntentExtras. initViews builds the adapter, toolbar and
 * loading/retry view, and loadData then starts the resource and comment requests. The resource
 * response fills the header, sets operateRole and sets resourceObjectType, and the more menu, edit
 * and delete read those values. Download state lives in a VideoInfo row keyed by docId and user,
 * which onRefreshComplete, onResume, the download callback and onDestroy keep in step.
 * onBackPressed returns the like and collect state to the caller.
 */
package net.ralrador.social.modules.terminal.artical;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.FieldTrack;
import com.daldaro.aspectlibrary.annotation.ParamTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractCallback;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import net.ralrador.social.comm.utils.DateUtils;
import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.commlibrary.StringUtil;
import com.daldaro.commlibrary.log.Logger;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.downloader.DownloadCallback;
import com.daldaro.downloader.DownloadModel;
import com.daldaro.downloader.Downloader;
import com.daldaro.downloader.DownloaderUtil;
import com.daldaro.imagebigshow.preview.ImagePreview;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.commbll.action.callback.ActionCallback;
import net.ralrador.social.comm.adapter.ItemClickListener;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.db.DbManager;
import net.ralrador.social.comm.db.dao.VideoInfoDao;
import net.ralrador.social.comm.db.entity.VideoInfo;
import net.ralrador.social.comm.db.service.VideoInfoService;
import net.ralrador.social.comm.dialog.DialogHelper;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.listener.IndexListener;
import net.ralrador.social.comm.listener.ValueChangeListener;
import net.ralrador.social.comm.loadandretry.LoadAndRetryHelper;
import net.ralrador.social.comm.loadandretry.LoadRetryCallback;
import net.ralrador.social.comm.manager.ActivityHelper;
import net.ralrador.social.comm.manager.GuideManager;
import net.ralrador.social.comm.refreshlayout.BGARefreshLayout;
import net.ralrador.social.comm.refreshlayout.RefreshViewHolder;
import net.ralrador.social.comm.utils.AppUtil;
import net.ralrador.social.comm.utils.DisplayUtils;
import net.ralrador.social.comm.utils.FileUtil;
import net.ralrador.social.comm.utils.Md5Util;
import net.ralrador.social.comm.utils.PrefUtil;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.config.ApiEndpoints;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.config.FilePaths;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.comm.widget.commentview.ViewFocusListener;
import net.ralrador.social.commbll.action.ResourceActionHelper;
import net.ralrador.social.commbll.activity.video.VideoPreviewActivity;
import net.ralrador.social.commbll.activity.video.model.LocalVideoInfo;
import net.ralrador.social.commbll.encapsulation.TerminalCommentListDataShow;
import net.ralrador.social.commbll.encapsulation.callback.OnNavigateListener;
import net.ralrador.social.commbll.encapsulation.callback.OnToggleListener;
import net.ralrador.social.commbll.encapsulation.comment.ReviewCommentAdapter;
import net.ralrador.social.commbll.route.RouteCodes;
import net.ralrador.social.modules.api.GenericModel;
import net.ralrador.social.modules.api.ReviewModel;
import net.ralrador.social.modules.dialogs.ShareDefaultDialog;
import net.ralrador.social.modules.entity.MerchantsDataBean;
import net.ralrador.social.modules.entity.ReviewDataBean;
import net.ralrador.social.modules.entity.ReviewPicAttBean;
import net.ralrador.social.modules.entity.ReviewQuoteBean;
import net.ralrador.social.modules.entity.ReviewVideoAttBean;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.personalcenter.OthersCentreActivity;
import net.ralrador.social.modules.popupwindow.BrightnessPopwindow;
import net.ralrador.social.modules.popupwindow.CommentDeletePopwindow;
import net.ralrador.social.modules.popupwindow.MoreActionPopup;
import net.ralrador.social.modules.popupwindow.TypefacePopup;
import net.ralrador.social.modules.popupwindow.callback.BackgroundAlphaHelper;
import net.ralrador.social.modules.product.BrandHomeActivity;
import net.ralrador.social.modules.product.ProductHomeActivity;
import net.ralrador.social.modules.publish.demand.MediDemandPubActivity;
import net.ralrador.social.modules.publish.demand.MediHelpPubActivity;
import net.ralrador.social.modules.publish.forum.TopicPublishActivity;
import net.ralrador.social.modules.subscribe.LabelDetailActivity;
import net.ralrador.social.modules.terminal.callback.ActionListener;
import net.ralrador.social.modules.terminal.callback.LoadListener;
import net.ralrador.social.modules.terminal.reply.ReplyActivity;
import net.ralrador.social.modules.terminal.video.VideoTerminalActivity;

/**
 * The activity is its own listener for several sources: the adapter reports item clicks to
 * onItemClick, the refresh layout reports load-more to onBGARefreshLayoutBeginLoadingMore, and the
 * header helper and authority layer call the InteractCallback, InteractInterface and
 * ActionListener methods.
 */
public class ArticalTerminalActivity extends BaseActivity
		implements InteractCallback, InteractInterface, ItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, ActionListener {
	private static final String TAG = "ArticalTerminalActivity";
	/**
	 * Shared by all three reply launches (reply, replyActivity, caseReply), so onActivityResult
	 * reloads comments whenever any of them returns RESULT_OK.
	 */
	private static final int REQUEST_CODE = 101;

	/**
	 * Starts empty so the TextUtils.isEmpty checks in reloadComments and refreshDownloadState skip
	 * their work. readIntentExtras overwrites it with Bundle.getString, which gives null when the
	 * "docId" key is absent.
	 */
	@FieldTrack(fieldName = "refId")
	private String docId = "";
	/**
	 * Set only when a type 52 resource loads as valid. Values "7" and "8" choose operateRole, the
	 * publish page in editResource and the object-type extra in sendUpdateBroadcast.
	 */
	private String resourceObjectType;

	/**
	 * Chooses the fetch endpoint (2, 50 or 52), the delete endpoint (50 or 52) and the route code.
	 * readIntentExtras turns a missing or zero value into 2.
	 */
	@FieldTrack(fieldName = "refType")
	private int resourceType;

	@BindView(R.id.rv_list)
	RecyclerView recyclerView;
	@BindView(R.id.refreshLayout)
	BGARefreshLayout refreshLayout;
	ReviewCommentAdapter commentAdapter;
	private String currentUserId = "";
	private ResourceActionHelper preferService;
	private String authorId;
	private ReviewModel dataService;
	String preferRelationship;
	/**
	 * Stays 0 unless the current user is the author. With 0, showMoreMenu shows neither edit nor
	 * delete.
	 */
	private int operateRole;
	/**
	 * Comes from the intent and goes back unchanged in the back-press result, so the caller can
	 * find the list item it opened.
	 */
	private int resPosition;

	@BindView(R.id.float_section_view)
	View float_section_view;
	private TerminalCommentListDataShow commentDataShow;

	protected GuideManager tipManager;
	protected LoadAndRetryHelper loadRetryManager;

	Bundle resultBundle = new Bundle();

	MoreActionPopup sharePopup;

	@BindView(R.id.vs_light)
	ViewStub vs_light;
	private BrightnessPopwindow lightPopup;

	private TypefacePopup textSizePopup;

	/**
	 * False at start, so the touch listener swallows every list touch until the toolbar reports
	 * position 1 or 2.
	 */
	private boolean allowTouch;
	/**
	 * A ViewStub can only be inflated once, because inflate removes the stub from its parent. This
	 * flag keeps showLightPopup from inflating it a second time.
	 */
	private boolean lightInflated;

	private CommentDeletePopwindow commentMenuPopup;

	/**
	 * Screen brightness captured when the brightness popup opens. It is restored if the popup
	 * closes without user confirmation.
	 */
	private int originalLight;
	private View lightShowView;
	private TextView seekBarText;
	/**
	 * Last brightness reported by onIndexChanged. It is saved under "SetLight" only when the user
	 * dismisses the popup.
	 */
	private int changedLight;

	/**
	 * Text size index read from "SetTypeface" when the popup opens. It is applied again if the
	 * popup is not dismissed by the user.
	 */
	private int originalTypeface;
	/**
	 * Replaced by each resource response. replyActivity reads element 0, so that path needs a
	 * non-empty list.
	 */
	private List<MerchantsDataBean> merchantList = new ArrayList<>();
	private VideoInfoService videoInfoService;
	/**
	 * Database row for this docId and user. It can be null until onRefreshComplete creates one.
	 * startDownload and getPdfPath require it to be non-null.
	 */
	private VideoInfo videoInfo;
	private MerchantsDataBean merchantData;
	ArticalTerminalHeaderViewHelper headerHelper;
	ActivityHelper toolbarManager;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_artical_terminal;
	}

	@Override
	public void initViews() {

		refreshLayout.setDelegate(this);
		// Pull-down refresh is disabled just below, so of the delegate callbacks only load-more
		// does work.
		refreshLayout.setRefreshViewHolder(new RefreshViewHolder(this, true));
		refreshLayout.setPullDownRefreshEnable(false);

		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		// headerHelper must already be set here: readIntentExtras creates it before the layout.
		View headerView = headerHelper.createView();
		commentAdapter = new ReviewCommentAdapter(recyclerView, this);
		commentAdapter.setOnItemClickListener(this);
		commentAdapter.setFocusListener(commentFocusListener);
		// The header takes adapter position 0, which shifts every comment down by one. That is why
		// onItemClick and terminalPreferOperate index the data list with position - 1.
		commentAdapter.addHeader(headerView);
		recyclerView.setAdapter(commentAdapter);

		interceptListTouch();
		setupToolbar();
		preferService = new ResourceActionHelper(this);

		// The retry view appears when the resource request fails or there is no network. Tapping
		// it runs reloadPage, which shows loading again and repeats both requests.
		loadRetryManager = LoadAndRetryHelper.attach(recyclerView, new LoadRetryCallback() {
			@Override
			public void bindRetryView(View view) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						reloadPage();
					}
				});
			}
		});
		// Loading stays visible until the resource callback calls showContent or showError.
		loadRetryManager.showLoading();

		// Upload-complete broadcasts reload the comment list. The registration here is matched by
		// unregisterReceiver in onDestroy, and skipping either side would leak the receiver or
		// make that call throw.
		IntentFilter filter = new IntentFilter("com.daldaro.social.video_upload_complete_refresh_comment");
		registerReceiver(uploadCompleteReceiver, filter);

		// markReviewRead and deleteResource both use this model, so it has to exist before
		// loadData runs.
		dataService = new ReviewModel();
	}


	@Override
	public void loadData() {
		// Needs commentAdapter, refreshLayout and recyclerView from initViews, so loadData must
		// come after initViews. The three listeners passed in are field initializers and already
		// exist.
		commentDataShow = new TerminalCommentListDataShow(this, resourceType, commentAdapter, refreshLayout, recyclerView,
				float_section_view, commentFocusListener, terminalCommentListener, commentListListener);
		// Resource fetch and comment fetch start together. The read mark is sent whatever the
		// network state.
		loadCommentList();
		markReviewRead();
	}

	@Override
	protected void trackBrowse(String name) {
		super.trackBrowse(name);
		// The route code key is the class name with resourceType appended. For type 52 the key
		// ends in "ArticalTerminalActivity52".
		browseLog.setBrowseType(RouteCodes.getCode(getClass().getName() + resourceType));
		browseLog.setResourceId(docId);
		browseLog.setBrowseUrl(docId + "/" + resourceType);
	}

	private void interceptListTouch() {
		recyclerView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Returning true consumes the event before the RecyclerView handles it. So the
				// list only receives touches while allowTouch is true, and the toolbar position
				// listener decides that.
				return !allowTouch;
			}
		});
	}

	private ViewFocusListener commentFocusListener = new ViewFocusListener() {
		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			refreshComments(hasFocus);
		}
	};

	/**
	 * The focus state is stored so the data holder can decide whether to scroll to the top after
	 * loading. With default sort only the newest comments are fetched; otherwise the whole list
	 * reloads.
	 */
	private void refreshComments(boolean hasFocus) {
		commentDataShow.scrollToTopOnLoad = hasFocus;
		if (commentDataShow.isDefaultSort) {
			commentDataShow.getNewestComment();
		} else {
			commentDataShow.reloadComments();
		}
	}

	// Reply, back and the four tab entries under the comment list.
	private OnNavigateListener terminalCommentListener = new ArticalNavigateListener(this);

	/**
	 * Callbacks from the header helper: showLoading refreshes the PDF download state, showMessage
	 * sets the collection icon, and hideLoading redraws the whole adapter so header changes show.
	 */
	private LoadListener headerListener = new LoadListener() {
		@Override
		public void showLoading() {
			refreshDownloadState();
		}

		@Override
		public void showMessage(String msg) {
			// Only the string "1" gives the filled collection icon. Any other message, null
			// included, gives the outline icon.
			if ("1".equals(msg)) {
				toolbarManager.setRightIcon(R.drawable.collection_white_liked);
			} else {
				toolbarManager.setRightIcon(R.drawable.collection_white);
			}
		}

		@Override
		public void hideLoading() {
			commentAdapter.notifyDataSetChanged();
		}
	};

	/**
	 * The toolbar hides on every visibility change. An enabled change hides it when true and shows
	 * it when false.
	 */
	private OnToggleListener commentListListener = new OnToggleListener() {
		@Override
		public void onVisibilityChanged(boolean isVisible) {
			toolbarManager.hide();
		}

		@Override
		public void onEnabledChanged(boolean enable) {
			if (enable) {
				toolbarManager.hide();
			} else {
				toolbarManager.show();
			}
		}
	};

	@Override
	public void onAuthorizationFailed(int operation) {

	}

	@Override
	public void onBeforeTip(int operation) {
		// Turns the header context button back on. showDownloadingStatus turns it off while a
		// download runs.
		headerHelper.contextButton.setClickable(true);
	}

	@Override
	public void onCancelTip(int operation) {
		headerHelper.contextButton.setClickable(true);
	}

	@Override
	public Context getAuthorityContext() {
		return this;
	}

	/**
	 * Does nothing until the header reports resourceLoaded, so the menu never opens before the
	 * author, template and relationship data exist.
	 */
	private ActivityHelper.ActionBarListener moreAction = new ActivityHelper.ActionBarListener() {
		@Override
		public void onClick() {
			if (headerHelper.resourceLoaded) {
				showMoreMenu();
			}
		}
	};

	/**
	 * Does nothing until the resource has loaded. When offline it shows a toast instead of sending
	 * the request.
	 */
	private ActivityHelper.ActionBarListener collectionAction = new ActivityHelper.ActionBarListener() {
		@Override
		public void onClick() {
			if (headerHelper.resourceLoaded) {
				if (NetUtil2.isNetworkAvailable()) {
					collectionOperate();
				} else {
					ToastUtils.showToastRes(R.string.internet_error);
				}
			}
		}
	};

	private void setupToolbar() {
		toolbarManager = new ActivityHelper(this, true);
		// The listener array and the icon array are paired by index: more, collection, then
		// message (reply). Reordering one without the other gives buttons the wrong action.
		ActivityHelper.ActionBarListener[] actions = new ActivityHelper.ActionBarListener[] { moreAction, collectionAction,
				replyAction };
		toolbarManager.setListeners(actions);
		toolbarManager.setIcons(new int[] { R.drawable.more_white, R.drawable.collection_white, R.drawable.message_white });
		toolbarManager.init();
		toolbarManager.setPositionListener(new ActivityHelper.ToolbarPositionListener() {
			@Override
			public void onPositionChanged(int position) {
				// Positions 1 and 2 set allowTouch, and 0 and 3 clear it. Any other position
				// leaves it unchanged.
				switch (position) {
				// For example, position 3 clears allowTouch, so the list ignores touches until
				// position 1 or 2 is reported.
				case 0:
				case 3:
					allowTouch = false;
					break;
				case 1:
				case 2:
					allowTouch = true;
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	public void onDownloadClick() {

	}

	private void loadCommentList() {
		// When offline, no request is made. Any open progress dialog is closed and the retry view
		// is shown.
		if (NetUtil2.isNetworkAvailable()) {
			fetchResourceData();
			commentDataShow.loadCommentsForRef(docId);
		} else {
			NetUtil2.dismissProgressDialog();
			loadRetryManager.showError();
		}
	}

	/**
	 * resourceType picks the endpoint and the name of the id parameter: docId for 2, topicId for
	 * 50, demandId for 52. All three send attUseFlag "2" with the common parameters.
	 */
	private void fetchResourceData() {
		GenericModel baseModel = new GenericModel();
		String url = "";
		Map<String, Object> params = RequestParams.fillCommonParams(null);
		if (resourceType == 2) {
			url = ApiEndpoints.docByIdUrl;
			params.put("docId", docId);
			params.put("attUseFlag", "2");
		} else if (resourceType == 50) {
			url = ApiEndpoints.topicByIdUrl;
			params.put("topicId", docId);
			params.put("attUseFlag", "2");
		} else if (resourceType == 52) {
			url = ApiEndpoints.demandByIdUrl;
			params.put("demandId", docId);
			params.put("attUseFlag", "2");
		}
		baseModel.postByUrl(url, params, new CallBack<DataListBase<MerchantsDataBean>>() {
			@Override
			public void onSuccess(DataListBase<MerchantsDataBean> data) {
				handleResourceList(data);
			}

			protected void handleResourceList(DataListBase<MerchantsDataBean> data) {
				merchantList = data.getData_list();
				// "-1" is the value used when the response list is empty, and it reaches the
				// default branch. For example, an empty data_list shows the content view with no
				// header bound and no tip.
				String isValid = "-1";
				if (merchantList.size() != 0) {
					merchantData = merchantList.get(0);
					isValid = merchantData.getResource().getIsValid();
				}
				NetUtil2.dismissProgressDialog();
				// Only "1" binds the header and works out author rights. "0" and "2" show content
				// plus a tip for some types ("0" for 50 or 52, "2" only for 52), and any other
				// value shows plain content.
				switch (isValid) {
				case "0":
					loadRetryManager.showContent();
					tipManager = new GuideManager(ArticalTerminalActivity.this);
					if (resourceType == 52 || resourceType == 50) {
						tipManager.showTip(StringUtils.getString(R.string.resource_invalid_demand_msg1));
					}
					break;
				case "1":
					loadRetryManager.showContent();
					// bindData fills preferRelationship, authorCustomerId and platformRole on the
					// helper, so it must run before those fields are read below.
					headerHelper.bindData(merchantList);
					preferRelationship = headerHelper.preferRelationship;

					authorId = headerHelper.authorCustomerId;
					// the author of a topic or demand gets the edit/delete actions in the more menu
					if (resourceType == 50 && AuthorityUserControl.getInstance().getUserId().equals(authorId)) {
						// operateRole 2 selects showEditAndDelete and 1 selects
						// showDeleteOnly in showMoreMenu. For type 52, object type "7"
						// maps to 2 and "8" maps to 1.
						operateRole = 2;
					}
					if (resourceType == 52) {
						// Stored even when the user is not the author, because sendUpdateBroadcast
						// and editResource switch on it later.
						resourceObjectType = merchantData.getResource().getResourceObjectType();
						if (AuthorityUserControl.getInstance().getUserId().equals(authorId)) {
							switch (resourceObjectType) {
							case "7":
								operateRole = 2;
								break;
							case "8":
								operateRole = 1;
								break;
							default:
								break;
							}
						}
					}
					// Set again on each valid response. Praise goes through the network check in
					// praise(). The avatar opens the author's centre unless the author is the
					// current user.
					headerHelper.setClickListener(new ArticalTerminalHeaderViewHelper.HeaderClickListener() {
						@Override
						public void onPraiseClicked() {
							praise();
						}

						@Override
						public void onPhotoClicked() {
							openOthersCentre(authorId, headerHelper.platformRole);
						}
					});
					break;
				case "2":
					loadRetryManager.showContent();
					tipManager = new GuideManager(ArticalTerminalActivity.this);
					if (resourceType == 52) {
						tipManager.showTip(StringUtils.getString(R.string.resource_invalid_demand_msg2));
					}
					break;
				default:
					loadRetryManager.showContent();
					tipManager = new GuideManager(ArticalTerminalActivity.this);
					break;
				}
			}

			@Override
			public void onError(Throwable e) {
				NetUtil2.dismissProgressDialog();
				loadRetryManager.showError();
			}

			@Override
			public void onCompleted() {
				super.onCompleted();
			}

			@Override
			public void onStatusFalse() {
				// A false status still shows the content view, but the header stays unbound, so
				// resourceLoaded-gated toolbar actions stay inactive.
				loadRetryManager.showContent();
				tipManager = new GuideManager(ArticalTerminalActivity.this);
				super.onStatusFalse();
			}
		});
	}

	/**
	 * Builds share parameters with attUseFlag "1" and a class path made of the class name plus
	 * resourceType, the same suffix the header helper gets. commitAllowingStateLoss adds the
	 * dialog without throwing if the activity state has already been saved.
	 */
	private void showShareDialog() {
		HashMap<String, Object> shareParams = (HashMap<String, Object>) RequestParams.fillCommonParams(null);
		shareParams.put("resourceId", docId);
		shareParams.put("attUseFlag", "1");
		shareParams.put("resourceType", resourceType);
		shareParams.put("actionIdType", 1);
		shareParams.put("classPath", "net.ralrador.social.modules.terminal.artical.ArticalTerminalActivity" + resourceType);
		ShareDefaultDialog shareDialog = ShareDefaultDialog.newInstance(shareParams, RouteCodes.getCode(getClass().getName()+resourceType));
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(shareDialog, "ShareDefaultDialog");
		ft.commitAllowingStateLoss();
	}

	private void showMoreMenu() {
		// The popup is built once with preferRelationship as it is at that moment. Later like
		// toggles are not passed to this instance.
		if (sharePopup == null) {
			sharePopup = new MoreActionPopup(this, preferRelationship);
		}
		sharePopup.showAtLocation(refreshLayout, Gravity.BOTTOM, 0, DisplayUtils.getNavigationBarHeight(this));
		// The role is applied after showing: 1 shows delete only, 2 shows edit and delete, 0
		// leaves the default items.
		switch (operateRole) {
		case 1:
			sharePopup.showDeleteOnly();
			break;
		case 2:
			sharePopup.showEditAndDelete();
			break;
		default:
			break;
		}
		// template "110" is a downloadable PDF
		if (headerHelper.tplPath.equals("110")) {
			// The row is read again from the database. If it exists with a save url, the download
			// hint is hidden; if no row exists, the hint is shown. A row with an empty save url
			// changes neither.
			VideoInfo savedInfo = videoInfoService.searchVideoInfoById(docId, AuthorityUserControl.getInstance().getUserId());
			if (savedInfo != null) {
				videoInfo = savedInfo;
				if (videoInfo != null && !TextUtils.isEmpty(videoInfo.getVideoSaveUrl())) {
					sharePopup.hideDownloadHint();
				}
			} else {
				sharePopup.showDownloadHint();
			}
		}
		// Showing the menu dims the window to 0.4 alpha, and this listener restores 1 when it
		// closes however it closes.
		sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				BackgroundAlphaHelper.setBackgroundAlpha(ArticalTerminalActivity.this, 1f);
			}
		});
		sharePopup.setListener(mOnMenuItemClickListener);
		BackgroundAlphaHelper.setBackgroundAlpha(this, 0.4f);
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		Bundle resultBundle = new Bundle();
		resultBundle.putString("collectionRelationship", headerHelper.collectionRelationship);
		resultBundle.putString("preferRelationship", headerHelper.preferRelationship);
		int collectionNum = AuthorshipIndexUtil.toInt(headerHelper.collectionNum, 0);
		// preferUpNum is already adjusted locally by preferRelationShipOperate, so it is sent as
		// it stands.
		resultBundle.putString("preferUpNum", "" + AuthorshipIndexUtil.toInt(headerHelper.preferUpNum, 0));
		// The collect count is derived, not tracked. If the relationship still equals
		// collectionFlag the count is unchanged; if it is now "1" one is added, otherwise one is
		// taken off. For example, with count "10", flag "0" and relationship "1", the result is
		// "11".
		if (StringUtils.isValidString(headerHelper.collectionRelationship)) {
			if (headerHelper.collectionRelationship.equals(headerHelper.collectionFlag)) {
				resultBundle.putString("collectionNum", "" + (collectionNum));
			} else if ("1".equals(headerHelper.collectionRelationship)) {
				resultBundle.putString("collectionNum", "" + (collectionNum + 1));
			} else {
				resultBundle.putString("collectionNum", "" + (collectionNum - 1));
			}
		} else {
			resultBundle.putString("collectionNum", "" + collectionNum);
		}
		resultBundle.putString("resourceId", docId);
		resultBundle.putInt("resPosition", resPosition);
		resultBundle.putInt("resPosition", resPosition);
		// operate 2 and the resource id are sent with RESULT_OK on every back press, whether or
		// not anything changed.
		intent.putExtra("operate", 2);
		intent.putExtras(resultBundle);
		setResult(RESULT_OK, intent);
		super.onBackPressed();
	}

	/**
	 * Replies use the header's article name. Like the other toolbar actions, it does nothing
	 * before the resource loads and shows a toast when offline.
	 */
	private ActivityHelper.ActionBarListener replyAction = new ActivityHelper.ActionBarListener() {
		@Override
		public void onClick() {
			if (headerHelper.resourceLoaded) {
				if (NetUtil2.isNetworkAvailable()) {
					reply(headerHelper.articalName);
				} else {
					ToastUtils.showToastRes(R.string.internet_error);
				}
			}
		}
	};

	@ClickTrack(ao = 7, as = "01*0")
	final void replyActivity() {
		String articleName = merchantList.get(0).getResource().getDocName();
		Bundle bundle = new Bundle();
		bundle.putInt("keyTurnReplyType", 0);
		bundle.putInt("keyTurnReplyIsRevert", 0);
		bundle.putString("keyTurnReplyResourceId", docId);
		bundle.putString("keyTurnReplyResourceName", articleName);
		bundle.putString("keyTurnReplyReviewType", "" + resourceType);
		bundle.putString("keyTurnReplycustomerName", "" + headerHelper.publisherName);
		navigateToForResult(ReplyActivity.class, bundle, REQUEST_CODE);
	}

	@ClickTrack(ao = 6)
	private void share() {
		if (NetUtil2.isNetworkAvailable()) {
			showShareDialog();
		} else {
			ToastUtils.showToastRes(R.string.internet_error);
		}
	}

	@ClickTrack(ao = 20)
	private void preferRelationShipOperate() {
		Map<String, Object> requestParams = new HashMap<>();
		requestParams.put("refId", docId);
		requestParams.put("refType", resourceType);
		if ("1".equals(headerHelper.preferRelationship)) {
			requestParams.put("operateType", "OP0B017");
		} else {
			requestParams.put("operateType", "OP0B014");
		}
		preferService.vote("ArticalTerminalActivity", requestParams, new ActionCallback() {
			@Override
			public void showMessage(String msg, String operateType) {
				if ("1".equals(headerHelper.preferRelationship)) {
					headerHelper.preferRelationship = "0";
					headerHelper.preferUpNum = AuthorshipIndexUtil.toInt(headerHelper.preferUpNum, 0) - 1 + "";
				} else {
					headerHelper.preferRelationship = "1";
					headerHelper.preferUpNum = AuthorshipIndexUtil.toInt(headerHelper.preferUpNum, 0) + 1 + "";
				}
			}
		});
	}

	@ClickTrack(actionId = "1906", ao = 1)
	private void collectionOperate() {
		Map<String, Object> requestParams = new HashMap<>();
		requestParams.put("refId", docId);
		requestParams.put("refType", resourceType);
		if ("1".equals(headerHelper.collectionRelationship)) {
			requestParams.put("operateType", "OP0B016");
		} else {
			requestParams.put("operateType", "OP0B013");
		}
		preferService.collect("ArticalTerminalActivity", requestParams, new ActionCallback() {
			@Override
			public void showMessage(String msg, String operateType) {
				if ("1".equals(headerHelper.collectionRelationship)) {
					headerHelper.collectionRelationship = "0";
					toolbarManager.setRightIcon(R.drawable.collection_white);
				} else {
					headerHelper.collectionRelationship = "1";
					toolbarManager.setRightIcon(R.drawable.collection_white_liked);
				}
			}
		});
	}

	@ClickTrack(actionId = "1901")
	private void praise() {
		if (NetUtil2.isNetworkAvailable()) {
			preferRelationShipOperate();
		} else {
			ToastUtils.showToastRes(R.string.internet_error);
		}
	}

	@ClickTrack(actionId = "1902")
	private void preferOperate() {
		if (NetUtil2.isNetworkAvailable()) {
			preferRelationShipOperate();
		} else {
			ToastUtils.showToastRes(R.string.internet_error);
		}
	}

	private void markReviewRead() {
		// Marks this resource's reviews as read for the reference type. The response is ignored
		// and only onSuccess is overridden.
		Map<String, Object> readMap = RequestParams.fillCommonParams(null);
		readMap.put("refId", docId);
		readMap.put("reviewType", resourceType);
		readMap.put("isRead", 1);
		dataService.getReviewStatus(readMap, new CallBack<Object>() {
			@Override
			public void onSuccess(Object data) {
			}
		});
	}

	private void deleteResource() {
		// Type 50 sets visitIsValid "0" on the topic update endpoint, and type 52 sets isValid "0"
		// on the demand update endpoint. Cancelling the progress dialog goes through the listener
		// built from dataService.
		String url = "";
		Map<String, Object> params = RequestParams.fillCommonParams(null);
		switch (resourceType) {
		case 50:
			url = ApiEndpoints.topicUpdateAltUrl;
			params.put("topicId", docId);
			params.put("visitIsValid", "0");
			break;
		case 52:
			url = ApiEndpoints.demandUpdateUrl;
			params.put("demandId", docId);
			params.put("isValid", "0");
			break;
		default:
			break;
		}
		NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener(dataService));
		dataService.postByUrl(url, params, new CallBack<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse data) {
				handleDeleted(data);
			}

			protected void handleDeleted(BaseResponse data) {
				// The success toast shows only while the more menu is still open. The update
				// broadcast and finish happen either way.
				if (sharePopup != null && sharePopup.isShowing()) {
					sharePopup.dismiss();
					ToastUtils.showAppToastText("\u5220\u9664\u6210\u529f");
				}
				sendUpdateBroadcast(1);
				finish();
			}

			@Override
			public void onCompleted() {
				super.onCompleted();
				NetUtil2.dismissProgressDialog();
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				NetUtil2.dismissProgressDialog();
			}

			@Override
			public void onStatusFalse() {
				super.onStatusFalse();
				ToastUtils.showAppToastText("\u5220\u9664\u5931\u8d25");
			}
		});
	}

	private void sendUpdateBroadcast(int operate) {
		// Every branch sends the broadcast exactly once with the resource id and operate value.
		// Type 52 also carries its object type, but only for "7" or "8".
		Intent intent = new Intent();
		intent.setAction("com.daldaro.social.publis_demand_update_list");
		intent.putExtra("keyForumDemandBroadcastReceiverResourceId", docId);
		intent.putExtra("keyForumDemandBroadcastReceiverOperate", operate);
		switch (resourceType) {
		case 50:
			intent.putExtra("keyForumDemandBroadcastReceiverResourceType", 50);
			sendBroadcast(intent);
			break;
		case 52:
			intent.putExtra("keyForumDemandBroadcastReceiverResourceType", 52);
			switch (resourceObjectType) {
			case "7":
				intent.putExtra("keyForumDemandBroadcastReceiverResourceObjectType", "7");
				sendBroadcast(intent);
				break;
			case "8":
				intent.putExtra("keyForumDemandBroadcastReceiverResourceObjectType", "8");
				sendBroadcast(intent);
				break;
			default:
				sendBroadcast(intent);
				break;
			}
			break;
		default:
			sendBroadcast(intent);
			break;
		}
	}

	private void startDownload() {
		// isValid 1 is saved before the download starts, so the row is recorded before any
		// callback arrives. Three threads and three automatic retries are used, and the Wi-Fi-only
		// setting is checked in onPending rather than in the builder.
		Preconditions.checkNotNull(videoInfo, "currentVideoInfo == null");
		videoInfo.setIsValid(1);
		videoInfoService.update(videoInfo);
		String url = videoInfo.getVideoURL();
		Downloader downloader = new Downloader.Builder().url(url)
				.path(getPdfPath())
				.encryptByEOR((byte) 118)
				.wifiRequired(false)
				.autoRetryTimes(3)
				.threadCount(3)
				.build();
		downloader.start(downloadCallback);
		ToastUtils.showAppToastResCentered(R.string.add_download_list, 800);
	}

	private String getPdfPath() {
		// The file name is the md5 of the video name plus ".pdf" in the PDF directory, the same
		// formula createVideoInfo uses for videoSaveUrl. Downloader ids come from this path, so
		// any change to the formula separates status lookups from stored files.
		Preconditions.checkNotNull(videoInfo, "currentVideoInfo == null");
		String pdfName = StringUtil.md5(videoInfo.getVideoName()) + ".pdf";
		return FilePaths.getPdfDir() + File.separator + pdfName;
	}

	/**
	 * One instance is used for new downloads and reattached by refreshDownloadState. onDestroy
	 * detaches it.
	 */
	private final DownloadCallback<DownloadModel> downloadCallback = new DownloadCallback<DownloadModel>() {
		@Override
		public void onPending(DownloadModel model) {
			ToastUtils.showAppToastText(getResources().getString(R.string.add_download_list));
			showDownloadingStatus();
			Logger.debug(TAG, "onPending");
			// When the app is set to download on Wi-Fi only and Wi-Fi is off, the job is paused
			// and 5 is stored in memory and in the database. downLoadPDF restarts on 5.
			if (AppState.downloadOnWifiOnly && !NetUtil2.isWifiConnected(ArticalTerminalActivity.this)) {
				DownloaderUtil.pause(DownloaderUtil.id(getPdfPath()));
				videoInfo.setDownStatus(5);
				videoInfoService.updateVideoInfoStatus(docId, "5");
			}
		}

		@Override
		public void onConnected(DownloadModel model, long progress, long totalLength) {
			Logger.debug(TAG, "onConnected");
		}

		@Override
		public void onProgress(DownloadModel model, long progress, long totalLength) {
		}

		@Override
		public void onProgress(DownloadModel model, long progress, long totalLength, int percent) {
			Logger.debug(TAG, "onPause");
		}

		@Override
		public void onPause(DownloadModel model, long progress, long totalLength) {
			Logger.debug(TAG, "onPause");
		}

		@Override
		public void onComplete(DownloadModel model) {
			showDownloadedStatus();
			videoInfoService.updateVideoInfoStatus(docId, "6");
			if (videoInfo != null) {
				videoInfo.setDownStatus(6);
			}
			Logger.debug(TAG, "onConnected");
		}

		@Override
		public void onFailure(DownloadModel model, Throwable e) {
			Logger.debug(TAG, "onFailure");
		}

		@Override
		public void onRetry(DownloadModel model, Throwable e, int retries, long progress) {
			Logger.debug(TAG, "onRetry");
		}

		@Override
		public void onStart(DownloadModel model) {
			Logger.debug(TAG, "onStart");
		}
	};

	private void refreshDownloadState() {
		// Statuses 0, 1 and 4 reattach the callback and show downloading, 6 shows downloaded, and
		// other values change nothing. When the save url lies outside the PDF directory, only a
		// stored status 6 is checked.
		if (!TextUtils.isEmpty(docId) && videoInfo != null) {
			String videoSaveUrl = videoInfo.getVideoSaveUrl();
			if (!TextUtils.isEmpty(videoSaveUrl) && videoSaveUrl.contains(FilePaths.getPdfDir())) {
				int pdfDownloaderId = DownloaderUtil.id(getPdfPath());
				switch (DownloaderUtil.getStatus(pdfDownloaderId, getPdfPath())) {
				case 0:
				case 1:
				case 4:
					DownloaderUtil.addDownloadCallback(pdfDownloaderId, downloadCallback);
					showDownloadingStatus();
					break;
				case 6:
					showDownloadedStatus();
					break;
				default:
					break;
				}
			} else if (6 == videoInfo.getDownStatus()) {
				showDownloadedStatus();
			}
		}
	}

	private void showDownloadingStatus() {
		// The isFinishing guard stops download callbacks from touching views after the activity is
		// closing. Template "108" uses the header button; other templates only hide the popup's
		// download hint.
		if (!isFinishing()) {
			if (headerHelper.tplPath.equals("108")) {
				headerHelper.contextButton.setText(R.string.artical_stauts_downloading);
				headerHelper.contextButton.setClickable(false);
			} else {
				sharePopup.hideDownloadHint();
			}
		}
	}

	private void showDownloadedStatus() {
		if (!isFinishing()) {
			if (headerHelper.tplPath.equals("108")) {
				headerHelper.contextButton.setText(R.string.pdf_context);
				headerHelper.contextButton.setClickable(true);
			} else {
				sharePopup.hideDownloadHint();
			}
		}
	}

	private void editResource() {
		// Every path ends in finish(). Type 50 opens the topic editor, type 52 opens one of two
		// publish pages for "7" or "8", and anything else just closes.
		if (sharePopup != null && sharePopup.isShowing()) {
			sharePopup.dismiss();
		}
		Bundle bundle = new Bundle();
		bundle.putString("come_from", TAG);
		switch (resourceType) {
		case 50:
			bundle.putString("id", docId);
			navigateTo(TopicPublishActivity.class, bundle);
			finish();
			break;
		case 52:
			bundle.putString("id", docId);
			switch (resourceObjectType) {
			case "7":
				navigateTo(MediHelpPubActivity.class, bundle);
				finish();
				break;
			case "8":
				navigateTo(MediDemandPubActivity.class, bundle);
				finish();
				break;
			default:
				finish();
				break;
			}
			break;
		default:
			finish();
			break;
		}
	}

	@ClickTrack(ao = 5, as = "0111")
	public void downLoadPDF() {
		onRefreshComplete();
		if (!TextUtils.isEmpty(videoInfo.getVideoURL())) {
			int pdfDownloaderId = DownloaderUtil.id(getPdfPath());
			switch (DownloaderUtil.getStatus(pdfDownloaderId, getPdfPath())) {
			case -1:
				startDownload();
				break;
			case 0:
			case 1:
				ToastUtils.showAppToastText(getResources().getString(R.string.add_download_list));
				break;
			case 4:
				showDownloadingStatus();
				if (AppState.downloadOnWifiOnly && !NetUtil2.isWifiConnected(this)) {
					DownloaderUtil.pause(pdfDownloaderId);
					videoInfo.setDownStatus(5);
				}
				break;
			case 5:
				startDownload();
				break;
			case 6:
				showDownloadedStatus();
				videoInfoService.updateVideoInfoStatus(docId, "6");
				videoInfo.setDownStatus(6);
				break;
			case 7:
				startDownload();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled. Reply screens reload comments, and the header's PDF request
		// clears its cached file.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CODE) {
				reloadComments();
			} else if (requestCode == headerHelper.pdfRequestCode) {
				headerHelper.clearCachedFile();
			}
		}
	}

	private void reloadComments() {
		if (!TextUtils.isEmpty(docId)) {
			commentDataShow.reloadComments();
		}
	}

	private void reloadPage() {
		// Used by the retry view: shows loading again and repeats the resource and comment
		// requests.
		loadRetryManager.showLoading();
		loadCommentList();
	}

	@ClickTrack(ao = 7, as = "01*0")
	protected void reply(String name) {
		Bundle bundle = new Bundle();
		bundle.putInt("keyTurnReplyType", 0);
		bundle.putInt("keyTurnReplyIsRevert", 0);
		bundle.putString("keyTurnReplyResourceId", docId);
		bundle.putString("keyTurnReplyResourceName", name);
		bundle.putString("keyTurnReplyReviewType", "" + resourceType);
		bundle.putString("keyTurnReplycustomerName", "" + headerHelper.publisherName);
		navigateToForResult(ReplyActivity.class, bundle, REQUEST_CODE);
	}

	@Override
	public void onItemClick(ViewGroup parent, View view, int position) {
		switch (view.getId()) {
		case R.id.tv_terminal_comment_quote_name:
			openQuoteTarget(((ReviewDataBean) commentAdapter.getDataCount().get(position - 1)).getReviewQuoteList());
			break;
		case R.id.iv_photo:
			String customerId = AuthorshipIndexUtil.normalizeCustomerId(((ReviewDataBean) commentAdapter.getDataCount().get(position - 1)).getCustomerId());
			String platformRole = ((ReviewDataBean) commentAdapter.getDataCount().get(position - 1)).getPlatformRole();
			openOthersCentre(customerId,platformRole);
			break;
		case R.id.rl_terminal_comment_content_pic:
			showPicPreview(((ReviewDataBean) commentAdapter.getDataCount().get(position - 1)).getParentReviewPicAttList(), 0);
			break;
		case R.id.rl_terminal_comment_content_video:
			previewVideo(((ReviewDataBean) commentAdapter.getDataCount().get(position - 1)).getParentReviewVideoAttList());
			break;
		case R.id.rl_terminal_comment_resource_video:
			previewVideo(((ReviewDataBean) commentAdapter.getDataCount().get(position - 1)).getReviewVideoAttList());
			break;
		case R.id.ll_terminal_comment_reply:
			caseReply((ReviewDataBean) commentAdapter.getItem(position));
			break;
		case R.id.rl_terminal_comment_like:
			onCommentPrefer(position);
			break;
		case R.id.ll_terminal_comment_delete:
			showCommentDeleteMenu(position);
			break;
		default:
			break;
		}
	}

	private void openQuoteTarget(List<ReviewQuoteBean> data) {
		// Only the first quote is used. safeString makes the type safe to switch on, and types
		// other than "1", "2", "4", "5" and "6" are ignored.
		if (data != null && data.size() > 0) {
			String refQuoteType = AuthorshipIndexUtil.safeString(data.get(0).getRefQuoteType());
			String refQuoteId = data.get(0).getRefQuoteId();
			String refQuoteName = data.get(0).getRefQuoteName();
			Bundle bundle = new Bundle();
			switch (refQuoteType) {
			case "1":
				bundle.putString("videoId", refQuoteId);
				navigateTo(VideoTerminalActivity.class, bundle);
				break;
			case "2":
				bundle.putString("docId", refQuoteId);
				// A quoted article opens another instance with only docId. The missing
				// resourceType reads as 0 and becomes 2.
				navigateTo(ArticalTerminalActivity.class, bundle);
				break;
			case "4":
				bundle.putString("productId", refQuoteId);
				bundle.putString("productName", refQuoteName);
				navigateTo(ProductHomeActivity.class, bundle);
				break;
			case "5":
				bundle.putString("brandId", refQuoteId);
				bundle.putString("brandName", refQuoteName);
				navigateTo(BrandHomeActivity.class, bundle);
				break;
			case "6":
				bundle.putString("propertyId", refQuoteId);
				navigateTo(LabelDetailActivity.class, bundle);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onAutoHide() {
	}

	@Override
	public void onRefreshComplete() {
		String topicName = headerHelper.articalName;
		if (!TextUtils.isEmpty(topicName)) {
			VideoInfo newItem = createVideoInfo(docId, headerHelper.articalName, headerHelper.pdfUrl, headerHelper.publisherName,
					"108", headerHelper.docTypeName, headerHelper.attachmentLogo, headerHelper.docAbstract, currentUserId);
			if (!videoInfoService.isExistByField("video_info",
					VideoInfoDao.Properties.VideoId.columnName, docId, currentUserId)) {
				newItem.setIsValid(2);
				videoInfoService.addVideo(newItem);
			} else {
				newItem.setId(videoInfo.getId());
				newItem.setDownStatus(videoInfo.getDownStatus());
				newItem.setIsValid(videoInfo.getIsValid());
				newItem.setIsWatch(videoInfo.getIsWatch());
				newItem.setVideoAuther(videoInfo.getVideoAuther());
				newItem.setPostSize(videoInfo.getPostSize());
				newItem.setPlayTime(videoInfo.getPlayTime());
				newItem.setVideoSaveUrl(videoInfo.getVideoSaveUrl());
				newItem.setResourceType(videoInfo.getResourceType());
				newItem.setResourceClassify(videoInfo.getResourceClassify());
				newItem.setCreateTime(videoInfo.getCreateTime());
				videoInfoService.update(newItem);
			}
			videoInfo = newItem;
		}
	}

	private VideoInfo createVideoInfo(String videoId, String videoName, String videoUrl, String videoAuther, String resourceType,
			String resourceClassify, String videoPhoto, String videoAbstract, String customerId) {
		String md5 = Md5Util.md5(videoId);
		VideoInfo video = new VideoInfo();
		video.setVideoId(videoId);
		video.setVideoName(videoName);
		video.setVideoURL(videoUrl);
		video.setVideoAuther(videoAuther);
		video.setResourceType(resourceType);
		video.setResourceClassify(resourceClassify);
		video.setVideoPhoto(videoPhoto);
		video.setVideoAbstract(videoAbstract);
		video.setVideoFileId(md5);
		video.setDownStatus(-1);
		video.setIsWatch(0);
		video.setCustomerId(customerId);
		video.setCreateTime(DateUtils.getCurrentDateTime());
		String pdfName = StringUtil.md5(videoName) + ".pdf";
		video.setVideoSaveUrl(FilePaths.getPdfDir() + File.separator + pdfName);
		return video;
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		commentDataShow.pullUpLoad();
		return true;
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
	}

	private void openOthersCentre(String customerId, String identityKey) {
		// Does nothing for an empty id or for the current user's own id, so a user's own avatar
		// opens nothing.
		if (TextUtils.isEmpty(customerId)) {
			return;
		}
		if (currentUserId.equals(customerId)) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("OthersCentreCustomerKey", customerId);
		bundle.putString("OthersCentreIdentityKey", identityKey);
		navigateTo(OthersCentreActivity.class, bundle);
	}

	private void previewVideo(List<ReviewVideoAttBean> data) {
		// Only the first attachment's url is previewed.
		if (data != null && data.size() > 0) {
			String tempUrl = data.get(0).getReviewAttUrl();
			LocalVideoInfo videoInfo = new LocalVideoInfo();
			videoInfo.setUrl(tempUrl);
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("videoFlag", videoInfo);
			navigateTo(VideoPreviewActivity.class, mBundle);
		}
	}

	private void showPicPreview(List<ReviewPicAttBean> data, int position) {
		// Every picture goes into the viewer and it opens at the given index. Saving is allowed
		// and deleting is not.
		if (data != null && data.size() > 0) {
			List<ImageMedia> images = new ArrayList<>();
			for (ReviewPicAttBean bean : data) {
				ImageMedia image = new ImageMedia();
				image.setPath(bean.getReviewAttUrl());
				images.add(image);
			}
			new ImagePreview.Builder(this).setPosition(position).setShowIndicator(true).setShowDelete(false).setShowSave(true)
					.setImages(images).setSaveDir(FileUtil.ralradorDir).show();
		}
	}

	private BroadcastReceiver uploadCompleteReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			reloadComments();
		}
	};

	@Override
	protected void readIntentExtras() {
		final Bundle mBundle = getIntent().getExtras();
		if (mBundle != null && mBundle.size() != 0) {
			docId = mBundle.getString("docId");
			resPosition = mBundle.getInt("resPosition");
			resourceType = mBundle.getInt("resourceType");
		}
		if (resourceType == 0) {
			resourceType = 2;
		}

		// Built here, before the layout, with the final resourceType. Its class path carries the
		// same type suffix the share dialog uses.
		headerHelper = new ArticalTerminalHeaderViewHelper(this, headerListener, resourceType, this);
		headerHelper.setClassPath("net.ralrador.social.modules.terminal.artical.ArticalTerminalActivity" + resourceType);

		videoInfoService = DbManager.getVideoInfoService();
		currentUserId = AuthorityUserControl.getInstance().getUserId();
		videoInfo = videoInfoService.searchVideoInfoById(docId, currentUserId);
		if (videoInfo != null) {
			// A stored row whose save url is outside the PDF directory and whose status is 5 is
			// moved to 6 and saved.
			if (!videoInfo.getVideoSaveUrl().contains(FilePaths.getPdfDir())
					&& 5 == videoInfo.getDownStatus()) {
				videoInfo.setDownStatus(6);
				videoInfoService.update(videoInfo);
			}
		}
	}

	private void showCommentDeleteMenu(int position) {
		// The popup and its delete listener are built once. The position is set again on each
		// show, so onDelete receives the comment the user last opened the menu for.
		if (commentMenuPopup == null) {
			commentMenuPopup = new CommentDeletePopwindow(this);
			commentMenuPopup.setDeleteListener(new CommentDeletePopwindow.CommentDeleteListener() {
				@Override
				public void onDelete(int position) {
					commentMenuPopup.dismiss();
					commentDataShow.deleteComment(position);
				}
			});
		}
		commentMenuPopup.setPosition(position);
		commentMenuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				BackgroundAlphaHelper.setBackgroundAlpha(ArticalTerminalActivity.this, 1f);
			}
		});
		commentMenuPopup.showAtLocation(refreshLayout, Gravity.BOTTOM, 0, DisplayUtils.getNavigationBarHeight(this));
		BackgroundAlphaHelper.setBackgroundAlpha(this, 0.4f);
	}

	@ClickTrack(ao = 7, as = "01*0")
	protected void caseReply(ReviewDataBean commentBean) {
		Bundle bundle = new Bundle();
		bundle.putInt("keyTurnReplyType", 0);
		bundle.putInt("keyTurnReplyIsRevert", 1);
		bundle.putString("keyTurnReplyCommentId", commentBean.getId());
		bundle.putString("keyTurnReplyResourceId", docId);
		bundle.putString("keyTurnReplyResourceName", commentBean.getRefName());
		bundle.putString("keyTurnReplyReviewType", "" + resourceType);
		bundle.putString("keyTurnReplycustomerName", "" + commentBean.getCustomerName());
		navigateToForResult(ReplyActivity.class, bundle, REQUEST_CODE);
	}

	@Override
	protected boolean hasActionBar() {
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered here and unregistered in onPause, so the pair stays balanced across pauses.
		headerHelper.registerDownloadReceiver();
		// The row is read again because another screen may have changed it. When it has a save
		// url, the more menu is created early if needed and its download hint is hidden.
		VideoInfo storedVideoInfo = videoInfoService.searchVideoInfoById(docId, AuthorityUserControl.getInstance().getUserId());
		if (storedVideoInfo != null) {
			videoInfo = storedVideoInfo;
			if (videoInfo != null && !TextUtils.isEmpty(videoInfo.getVideoSaveUrl())) {
				if (sharePopup == null) {
					sharePopup = new MoreActionPopup(this, preferRelationship);
				}
				sharePopup.hideDownloadHint();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		headerHelper.unregisterDownloadReceiver();
	}

	@Override
	protected void onDestroy() {
		// The web view and cached file are released and the upload receiver is unregistered before
		// super.onDestroy.
		headerHelper.releaseWebView();
		recyclerView.clearOnScrollListeners();
		unregisterReceiver(uploadCompleteReceiver);
		headerHelper.clearCachedFile();
		if (dataService != null) {
			dataService.onDestroy();
		}
		if (videoInfo != null) {
			// For records saved under the PDF directory, the downloader status is persisted and
			// the callback is detached.
			if (videoInfo.getVideoSaveUrl().contains(FilePaths.getPdfDir())) {
				// The downloader's live status is copied into the row before the callback is
				// removed, so the next readIntentExtras or refreshDownloadState sees it.
				int status = DownloaderUtil.getStatus(DownloaderUtil.id(getPdfPath()), getPdfPath());
				videoInfo.setDownStatus(status);
				videoInfoService.update(videoInfo);
				DownloaderUtil.removeDownloadCallback(DownloaderUtil.id(getPdfPath()), downloadCallback);
			}
		}
		super.onDestroy();
	}

	private void onCommentPrefer(int position) {
		terminalPreferOperate(position);
	}

	@ClickTrack(ao = 20)
	private void terminalPreferOperate(final int position) {
		ReviewDataBean commentBean = (ReviewDataBean) commentAdapter.getDataCount().get(position - 1);
		// only valid comments can be liked
		if (null == commentBean || !commentBean.getIsValid().equals("1")) {
			return;
		}
		final String preferUpNum = commentBean.getPreferUpNum();
		String preferRelationship = commentBean.getPreferRelationship();
		Map<String, Object> requestParams = new HashMap<>();
		requestParams.put("refId", commentBean.getId());
		requestParams.put("refType", 8);
		if ("1".equals(preferRelationship)) {
			requestParams.put("operateType", "OP0B017");
		} else {
			requestParams.put("operateType", "OP0B014");
		}
		preferService.vote("ArticalTerminalActivity", requestParams, new ActionCallback() {
			@Override
			public void showMessage(String msg, String operateType) {
				ReviewDataBean item = (ReviewDataBean) commentAdapter.getDataCount().get(position - 1);
				if ("1".equals(item.getPreferRelationship())) {
					item.setPreferRelationship("0");
					item.setPreferUpNum((AuthorshipIndexUtil.toInt(preferUpNum, 0) - 1) + "");
				} else {
					item.setPreferRelationship("1");
					item.setPreferUpNum((AuthorshipIndexUtil.toInt(preferUpNum, 0) + 1) + "");
				}
				commentAdapter.notifyItemChanged(position);
			}
		});
	}

	private MoreActionPopup.OnActionListener mOnMenuItemClickListener = new MoreActionPopup.OnActionListener() {
		@Override
		public void onAction(int action) {
			// Action 1 likes the resource, 3 opens text size, 4 opens brightness, 5 shares, 6
			// downloads for template "110" and edits otherwise, and 7 asks to delete. Other values
			// are ignored.
			switch (action) {
			case 1:
				preferOperate();
				break;
			case 3:
				showTextSizePopup();
				break;
			case 4:
				showLightPopup();
				break;
			case 5:
				share();
				break;
			case 6:
				if (headerHelper.tplPath.equals("110")) {
					downLoadPDF();
					sharePopup.dismiss();
				} else {
					editResource();
				}
				break;
			case 7:
				showDeleteConfirm();
				break;
			default:
				break;
			}
		}
	};

	private void showDeleteConfirm() {
		DialogHelper dialogHelper = new DialogHelper(this);
		dialogHelper.showDialog(getString(R.string.remine), getString(R.string.comfim_delete_topic), getString(R.string.cancel),
				getString(R.string.common_confirm_text), false, new DialogHelper.DialogListener() {
					@Override
					public void onConfirm() {
						super.onConfirm();
						if (sharePopup != null && sharePopup.isShowing()) {
							sharePopup.dismiss();
						}
					}

					@Override
					public void onCancel() {
						super.onCancel();
						deleteResource();
					}
				});
	}

	private void showTextSizePopup() {
		// The current index is saved first so a dismissal the user did not make can restore it.
		originalTypeface = PrefUtil.getInt("SetTypeface");
		if (sharePopup != null) {
			sharePopup.dismiss();
		}
		if (textSizePopup == null) {
			textSizePopup = new TypefacePopup(this, textSizeCallback);
		}
		// restoreTypeface runs before the popup shows. The dismiss listener is replaced on every
		// open.
		textSizePopup.restoreTypeface();
		textSizePopup.showAtLocation(refreshLayout, Gravity.BOTTOM, 0, DisplayUtils.getNavigationBarHeight(this));
		textSizePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				int savedTypeface = PrefUtil.getInt("SetTypeface");
				// A user dismissal uses the saved index, and any other dismissal uses the
				// original. Indexes 0 to 3 pick a label for tracking, and any other value gives an
				// empty label.
				int changeTypeface = originalTypeface;
				if (textSizePopup.isDismissedByUser()) {
					changeTypeface = savedTypeface;
				}
				String changeFont = "";
				switch (changeTypeface) {
				case 0:
					changeFont = "\u5c0f";
					break;
				case 1:
					changeFont = "\u4e2d";
					break;
				case 2:
					changeFont = "\u5927";
					break;
				case 3:
					changeFont = "\u8d85\u5927";
					break;
				default:
					break;
				}
				textSizeOnDismiss(changeFont);
			}
		});
		BackgroundAlphaHelper.setBackgroundAlpha(this, 0.4f);
	}

	private ValueChangeListener textSizeCallback = new ValueChangeListener() {
		// Live preview: each change updates the popup, the comment adapter and the header text
		// together.
		@Override
		public void onValueChanged(int value) {
			textSizePopup.setSizeVisible(value);
			commentDataShow.updateAdapter();
			headerHelper.applyTextSize();
		}
	};

	@ClickTrack(actionId = "1508")
	private void textSizeOnDismiss(@ParamTrack(tagName = "keyword")
	String changeTypeface) {
		if (!textSizePopup.isDismissedByUser()) {
			textSizePopup.setSizeVisible(originalTypeface);
			commentDataShow.updateAdapter();
			headerHelper.applyTextSize();
		}
		BackgroundAlphaHelper.setBackgroundAlpha(this, 1f);
	}

	@ClickTrack(actionId = "1509")
	private void lightOnDismiss(@ParamTrack(tagName = "actionRefId")
	int changeLight) {
		if (lightPopup.isDismissedByUser()) {
			PrefUtil.putValue("SetLight", changedLight);
		} else {
			AppUtil.setScreenBrightness(ArticalTerminalActivity.this, originalLight);
		}
		BackgroundAlphaHelper.setBackgroundAlpha(ArticalTerminalActivity.this, 1f);
	}

	private void showLightPopup() {
		originalLight = AppUtil.getScreenBrightness(this);
		// The value label and seek text are looked up after the stub is inflated. The label starts
		// invisible and appears on the first selection.
		if (!lightInflated) {
			vs_light.inflate();
			lightInflated = true;
		}
		lightShowView = findViewById(R.id.ll_light_show);
		lightShowView.setVisibility(View.INVISIBLE);
		seekBarText = (TextView) findViewById(R.id.seekBar);
		if (sharePopup != null) {
			sharePopup.dismiss();
		}
		if (lightPopup == null) {
			lightPopup = new BrightnessPopwindow(this, lightCallback);
		}
		lightPopup.applyInitialBrightness(this);
		lightPopup.showAtLocation(refreshLayout, Gravity.BOTTOM, 0, DisplayUtils.getNavigationBarHeight(this));
		lightPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Brightness values become percentages for tracking only. The original value is
				// used unless the user dismissed the popup.
				int changeLight = AppUtil.toPercent(originalLight);
				if (lightPopup.isDismissedByUser()) {
					changeLight = AppUtil.toPercent(changedLight);
				}
				lightOnDismiss(changeLight);
			}
		});
		BackgroundAlphaHelper.setBackgroundAlpha(this, 0.4f);
	}


	private IndexListener lightCallback = new IndexListener() {
		// onIndexSelected applies the brightness at once and shows the percent. onIndexChanged
		// records the final value in changedLight and hides the label again.
		@Override
		public void onIndexSelected(int percent) {
			int light = AppUtil.toBrightness(percent);
			AppUtil.setScreenBrightness(ArticalTerminalActivity.this, light);
			seekBarText.setText(percent + "%");
			if (lightShowView.getVisibility() == View.INVISIBLE) {
				lightShowView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onIndexChanged(int percent) {
			changedLight = AppUtil.toBrightness(percent);
			lightShowView.setVisibility(View.INVISIBLE);
		}
	};
}
