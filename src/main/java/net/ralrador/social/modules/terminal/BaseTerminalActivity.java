/*
 * Base activity that shows one resource as a header above a paged list of its comments, with a
 * toolbar and popups for like, share, text size and brightness. initViews builds the refresh
 * layout, the adapter with the subclass header, the load/retry helper, the touch guard and the
 * toolbar, and then calls loadInitialData. loadData builds the TerminalCommentListDataShow from
 * that adapter and those views, so it needs initViews to have run first. loadComments then asks
 * the subclass for the detail and the data show for the comments of resourceId. Like and collect
 * go through ResourceActionHelper, and their callbacks write praiseState and collectionState back,
 * which decide the next request's operate type.
 */
package net.ralrador.social.modules.terminal;

import android.content.Context;
import android.content.Intent;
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
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.imagebigshow.preview.ImagePreview;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.adapter.ItemClickListener;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseActivity;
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
import net.ralrador.social.comm.utils.PrefUtil;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.NetUtil2;
import net.ralrador.social.comm.utils.RequestParams;
import net.ralrador.social.comm.widget.commentview.ViewFocusListener;
import net.ralrador.social.commbll.action.ResourceActionHelper;
import net.ralrador.social.commbll.action.callback.ActionCallback;
import net.ralrador.social.commbll.activity.video.VideoPreviewActivity;
import net.ralrador.social.commbll.activity.video.model.LocalVideoInfo;
import net.ralrador.social.commbll.encapsulation.TerminalCommentListDataShow;
import net.ralrador.social.commbll.encapsulation.callback.OnNavigateListener;
import net.ralrador.social.commbll.encapsulation.callback.OnToggleListener;
import net.ralrador.social.commbll.encapsulation.comment.ReviewCommentAdapter;
import net.ralrador.social.commbll.route.RouteCodes;
import net.ralrador.social.modules.dialogs.ShareDefaultDialog;
import net.ralrador.social.modules.entity.ReviewDataBean;
import net.ralrador.social.modules.entity.ReviewPicAttBean;
import net.ralrador.social.modules.entity.ReviewQuoteBean;
import net.ralrador.social.modules.entity.ReviewVideoAttBean;
import net.ralrador.social.modules.personalcenter.OthersCentreActivity;
import net.ralrador.social.modules.popupwindow.BrightnessPopwindow;
import net.ralrador.social.modules.popupwindow.CommentDeletePopwindow;
import net.ralrador.social.modules.popupwindow.MoreActionPopup;
import net.ralrador.social.modules.popupwindow.TypefacePopup;
import net.ralrador.social.modules.popupwindow.callback.BackgroundAlphaHelper;
import net.ralrador.social.modules.product.BrandHomeActivity;
import net.ralrador.social.modules.product.ProductHomeActivity;
import net.ralrador.social.modules.subscribe.LabelDetailActivity;
import net.ralrador.social.modules.terminal.artical.ArticalTerminalActivity;
import net.ralrador.social.modules.terminal.callback.LoadListener;
import net.ralrador.social.modules.terminal.reply.ReplyActivity;
import net.ralrador.social.modules.terminal.video.VideoTerminalActivity;

/**
 * Base screen for one resource with its comment list. The adapter carries a header view above the
 * comments, so adapter positions are one ahead of comment indices. The toolbar offers more
 * actions, collect and reply. Subclasses supply the header, the extras parsing, the detail loading
 * and the hooks around the more popup and its actions.
 */
public abstract class BaseTerminalActivity extends BaseActivity implements InteractInterface, ItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Read by the FieldTrack aspect under "classpath". Also used for the share parameters and the
     * route code. It stays null until setClassPath is called.
     */
    @FieldTrack(fieldName = "classpath")
    private String classPath;

    /**
     * Host of the comment list. Only pull-up loading is enabled, and it reaches
     * onBGARefreshLayoutBeginLoadingMore.
     */
    @BindView(R.id.refreshLayout)
    protected BGARefreshLayout mRefreshLayout;

    @BindView(R.id.rv_list)
    protected RecyclerView mRecyclerView;

    /**
     * Holds the brightness percent overlay. It is inflated on the first brightness popup only.
     */
    @BindView(R.id.vs_light)
    protected ViewStub vs_light;

    @BindView(R.id.float_section_view)
    protected View float_section_view;

    /**
     * Created in initToolbar. The collection callbacks change its collect icon, and the comment
     * listeners collapse or expand its menu.
     */
    protected ActivityHelper toolbarMenu;
    /**
     * Wraps mRecyclerView to swap between the loading, retry and content views.
     */
    protected LoadAndRetryHelper loadRetryManager;
    protected ResourceActionHelper operateHelper;
    protected GuideManager floatMenu;

    /**
     * Id of the shown resource. It is sent as refId in like and collect requests, put in share and
     * reply bundles, and used to load comments.
     */
    @FieldTrack(fieldName = "refId")
    private String resourceId;
    private String secondaryId;
    @FieldTrack(fieldName = "refType")
    private int resourceType;
    /**
     * 1 means collected, so the next collect tap sends OP0B016; any other value sends OP0B013.
     * refreshCollectionIcon maps only 0 and 1 to icons.
     */
    private int collectionState;
    /**
     * Package-private so PreferOperateCallback can read it. A value of 1 makes the next like
     * request send OP0B017; anything else sends OP0B014.
     */
    int praiseState;
    /**
     * Snapshot of the voted comment's like count, taken before the request so the response steps
     * from it.
     */
    private  String preferUpNum;
    private int commentMode;
    private int replyPosition;

    /**
     * Read once when the activity is built. openAuthorCentre compares it to the comment author so
     * that tapping your own avatar does nothing.
     */
    private String userId = AuthorityUserControl.getInstance().getUserId();
    private ReviewCommentAdapter commentAdapter;
    /**
     * Cleared when the toolbar reports position 0 or 3. The touch listener then consumes every
     * list touch.
     */
    private boolean scrollEnabled = true;

    private TerminalCommentListDataShow commentDataShow;

    /**
     * Shared by TerminalNavigateListener, which clears it before each use so earlier keys never
     * carry over.
     */
    Bundle extraBundle = new Bundle();

    /**
     * Brightness at the moment the brightness popup opened. It is restored when isDismissedByUser
     * returns false.
     */
    private int originalLight;
    /**
     * Last brightness committed by onIndexChanged. It is persisted under "SetLight" on a user
     * dismissal.
     */
    private int lightValue;
    /**
     * The "SetTypeface" index read when the typeface popup opens. It is the value reverted to on a
     * non-user dismissal.
     */
    private int typefaceSize;
    private TextView seekBarText;
    private View lightShowView;


    /**
     * A ViewStub can be inflated only once, because it removes itself from its parent, so a second
     * inflate would throw.
     */
    private boolean stubInflated;
    /**
     * Package-private so PreferOperateCallback can update its praise status and close it.
     */
    MoreActionPopup praisePopup;
    private TypefacePopup typefacePopup;
    private BrightnessPopwindow lightPopup;
    private CommentDeletePopwindow morePopup;
    private boolean popupNeedsRefresh;

    public abstract void loadInitialData();

    public abstract void onPraiseChanged(boolean praised);

    public abstract void handleExtras(Bundle bundle);

    public abstract boolean isResourceLoaded();

    public abstract String getResourceName();

    public abstract String getCustomerName();


    /**
     * Runs from the retry view's click. It shows the loading view again and then repeats the
     * network-checked load.
     */
    private void reloadData() {
        loadRetryManager.showLoading();
        loadComments();
    }

    private void initTouchListener() {
        // Returning true consumes the event, so while scrollEnabled is false the list neither
        // scrolls nor gets taps.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 滚动被禁用时拦截列表的触摸事件
                return !scrollEnabled;
            }
        });
    }

    /**
     * With a network connection, both the subclass detail request and the comment request start.
     * Without one, any progress dialog is closed and the retry view is shown, whose click leads
     * back here through reloadData.
     */
    private void loadComments() {
        if (NetUtil2.isNetworkAvailable()) {
            loadResourceDetail();
            commentDataShow.loadCommentsForRef(resourceId);
        } else {
            NetUtil2.dismissProgressDialog();
            loadRetryManager.showRetry();
        }
    }

    private void initToolbar() {
        toolbarMenu = new ActivityHelper(this, true);
        // The listener order must match the icon order below: index 0 is more, 1 is collect and 2
        // is reply.
        ActivityHelper.ActionBarListener[] actionListeners = {moreAction,collectAction,replyAction};
        toolbarMenu.setActionListeners(actionListeners);

        int[] resIds = {R.drawable.more_white,R.drawable.collection_white,R.drawable.message_white};
        toolbarMenu.setActionIcons(resIds);

        toolbarMenu.initMenu();

        toolbarMenu.setOnPositionChangeListener(new ActivityHelper.ToolbarPositionListener() {
            @Override
            public void onPositionChanged(int position) {
                // Positions 0 and 3 lock list touches and 1 and 2 unlock them. Any other position
                // leaves scrollEnabled as it was.
                switch (position) {
                    case 0:
                    case 3:
                        scrollEnabled = false;
                        break;
                    case 1:
                    case 2:
                        scrollEnabled = true;
                        break;
                }
            }
        });
    }

    private ActivityHelper.ActionBarListener moreAction = new ActivityHelper.ActionBarListener() {
        @Override
        public void onClick() {
            // Toolbar taps are ignored while isResourceLoaded returns false. The same guard is on
            // collect and reply.
            if (!isResourceLoaded()) {
                return;
            }
            showMorePopup();
        }
    };

    /**
     * Live preview while the typeface popup is open. It resizes, refreshes the comment rows and
     * lets the subclass resize its header.
     */
    private ValueChangeListener textSizeListener = new ValueChangeListener() {
        @Override
        public void onValueChanged(int position) {
            typefacePopup.setSizeVisible(position);
            commentDataShow.updateAdapter();
            onTextSizeChanged();
        }
    };

    private IndexListener lightListener = new IndexListener() {
        @Override
        public void onIndexSelected(int index) {
            // Applies brightness while the slider moves and shows the chosen index as a percent,
            // for example index 40 shows "40%", revealing the overlay if it is hidden.
            int light = AppUtil.toBrightness(index);
            AppUtil.setScreenBrightness(BaseTerminalActivity.this, light);
            seekBarText.setText(index + "%");
            if (lightShowView.getVisibility() == View.INVISIBLE) {
                lightShowView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onIndexChanged(int i) {
            // Fires when a value is settled. It stores the brightness for lightOnDismiss and hides
            // the overlay.
            lightValue = AppUtil.toBrightness(i);
            lightShowView.setVisibility(View.INVISIBLE);
        }
    };

    private ActivityHelper.ActionBarListener collectAction = new ActivityHelper.ActionBarListener() {
        @Override
        public void onClick() {
            if (!isResourceLoaded()) {
                return;
            }
            // Each of the toolbar collect and reply actions checks the network first and only
            // shows a toast without it.
            if (NetUtil2.isNetworkAvailable()) {
                collectionOperate();
            } else {
                ToastUtils.showToastRes(R.string.internet_error);
            }
        }
    };

    private ActivityHelper.ActionBarListener replyAction = new ActivityHelper.ActionBarListener() {
        @Override
        public void onClick() {
            if (!isResourceLoaded()) {
                return;
            }
            if (NetUtil2.isNetworkAvailable()) {
                replyResource();
            } else {
                ToastUtils.showToastRes(R.string.internet_error);
            }
        }
    };

    private ViewFocusListener focusListener = new ViewFocusListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            onCommentFocusChange(hasFocus);
        }
    };

    private OnNavigateListener navigateListener = new TerminalNavigateListener(this);

    /**
     * Given out through getCommentListener. showLoading switches the helper to the content view,
     * and hideLoading redraws the whole adapter.
     */
    private LoadListener commentListener = new LoadListener() {
        @Override
        public void showLoading() {
            loadRetryManager.showContent();
        }

        @Override
        public void showMessage(String state) {
            // "1" gets the collected icon; any other state, null included, gets the plain one.
            if ("1".equals(state)) {
                toolbarMenu.setCollectionIcon(R.drawable.collection_white_liked);
            } else {
                toolbarMenu.setCollectionIcon(R.drawable.collection_white);
            }
        }

        @Override
        public void hideLoading() {
            commentAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Passed to the comment data show. Any visibility change collapses the toolbar menu, a gained
     * focus collapses it and a lost focus expands it.
     */
    private OnToggleListener mCommentScrollListener = new OnToggleListener() {
        @Override
        public void onVisibilityChanged(boolean shown) {
            toolbarMenu.collapseMenu();
        }

        @Override
        public void onEnabledChanged(boolean focused) {
            if (focused) {
                toolbarMenu.collapseMenu();
            } else {
                toolbarMenu.expandMenu();
            }
        }
    };

    /**
     * 展示评论编辑菜单
     */
    private void showCommentMenu(final int position) {
        // The popup is created once, so its delete listener is bound once and relies on the
        // position the popup hands to onDelete.
        if (morePopup == null) {
            morePopup = new CommentDeletePopwindow(this);
            morePopup.setDeleteListener(new CommentDeletePopwindow.CommentDeleteListener() {
                @Override
                public void onDelete(int position) {
                    morePopup.dismiss();
                    commentDataShow.deleteComment(position);
                }
            });
        }

        // The position is set again on every show because the same popup instance is reused for
        // different comments.
        morePopup.setPosition(position);

        morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BackgroundAlphaHelper.setBackgroundAlpha(BaseTerminalActivity.this, 1.0f);
            }
        });

        // Each popup here is shown at the bottom above the navigation bar while the window is
        // dimmed to 0.4 alpha, and its dismiss listener restores 1.0.
        morePopup.showAtLocation(mRefreshLayout, Gravity.BOTTOM, 0, DisplayUtils.getNavigationBarHeight(this));

        BackgroundAlphaHelper.setBackgroundAlpha(BaseTerminalActivity.this, 0.4f);
    }

    /**
     * 评论输入框焦点变化后刷新评论
     */
    private void onCommentFocusChange(boolean hasFocus) {
        // The flag makes the next load scroll to the top when the input gained focus. Default sort
        // only fetches the newest comments; any other sort reloads the list.
        commentDataShow.scrollToTopOnLoad = hasFocus;
        if (commentDataShow.isDefaultSort) {
            commentDataShow.getNewestComment();
        } else {
            commentDataShow.reloadComments();
        }
    }

    /**
     * 展示亮度设置弹框
     *
     */
    private void showLightPopup() {
        // The current brightness is captured before anything changes so that it can be restored on
        // dismissal.
        originalLight = AppUtil.getScreenBrightness(this);
        if (!stubInflated) {
            vs_light.inflate();
            stubInflated = true;
        }
        // These views are looked up after inflation because they come from the stub's layout. The
        // overlay starts hidden until a value is selected.
        lightShowView = findViewById(R.id.ll_light_show);
        lightShowView.setVisibility(View.INVISIBLE);
        seekBarText = (TextView) findViewById(R.id.seekBar);
        // The more popup is closed first so the two popups never stack.
        if (praisePopup != null) {
            praisePopup.dismiss();
        }
        if (lightPopup == null) {
            lightPopup = new BrightnessPopwindow(this, lightListener);
        }
        // Applies the starting brightness to the popup on every show.
        lightPopup.applyInitialBrightness(BaseTerminalActivity.this);
        lightPopup.showAtLocation(mRefreshLayout, Gravity.BOTTOM, 0, DisplayUtils.getNavigationBarHeight(this));
        lightPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                int restore = AppUtil.toPercent(originalLight);
                // Value passed to tracking: the committed percent if the user dismissed the popup,
                // otherwise the original percent that is being restored.
                int changeLight = lightPopup.isDismissedByUser() ? AppUtil.toPercent(lightValue) : restore;
                lightOnDismiss(changeLight);
            }
        });

        BackgroundAlphaHelper.setBackgroundAlpha(BaseTerminalActivity.this, 0.4f);
    }

    /**
     * The int parameter is used only by the ParamTrack aspect. The logic below reads lightValue
     * and originalLight.
     */
    @ClickTrack(actionId = "1509")
    private void lightOnDismiss(@ParamTrack(tagName = "actionRefId") int changeLight) {

        // A user dismissal keeps the new level and persists it under "SetLight"; any other
        // dismissal puts the screen back to the level captured on open.
        if (lightPopup.isDismissedByUser()) {
            PrefUtil.put("SetLight", lightValue);
        } else {
            AppUtil.setScreenBrightness(BaseTerminalActivity.this, originalLight);
        }

        BackgroundAlphaHelper.setBackgroundAlpha(BaseTerminalActivity.this, 1.0f);

        // The subclass hook runs after the brightness popup closes, on both paths.
        afterMoreAction();
    }

    /**
     * The String parameter is only recorded by ParamTrack as the chosen size label.
     */
    @ClickTrack(actionId = "1508")
    private void textSizeOnDismiss(@ParamTrack(tagName = "keyword") String changeTypeface) {
        // Without a user dismissal, the preview is undone by reapplying the size captured on open
        // and refreshing the rows and the subclass views.
        if (!typefacePopup.isDismissedByUser()) {
            typefacePopup.setSizeVisible(typefaceSize);
            commentDataShow.updateAdapter();
            onTextSizeChanged();
        }

        BackgroundAlphaHelper.setBackgroundAlpha(BaseTerminalActivity.this, 1.0f);
    }



    /**
     * 展示字体设置弹框
     *
     */
    private void showTypefacePopup() {
        // The stored index is captured before the popup can change it, so a non-user dismissal can
        // revert to it.
        typefaceSize = PrefUtil.getInt("SetTypeface");
        if (praisePopup != null) {
            praisePopup.dismiss();
        }
        if (typefacePopup == null) {
            typefacePopup = new TypefacePopup(this, textSizeListener);
        }
        // The popup is reset to its saved typeface on every show, because the instance is reused.
        typefacePopup.restoreTypeface();
        typefacePopup.showAtLocation(mRefreshLayout, Gravity.BOTTOM, 0, DisplayUtils.getNavigationBarHeight(this));
        typefacePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                int restore = PrefUtil.getInt("SetTypeface");
                // Unlike the brightness path, the subclass hook runs here before the revert in
                // textSizeOnDismiss.
                afterMoreAction();
                // Index used only for the tracked label. A non-user dismissal reports the size
                // from open, a user dismissal reports the current stored index.
                int index = !typefacePopup.isDismissedByUser() ? typefaceSize : restore;
                String changeTypeface = "";
                // Indexes 0 to 3 map to the four size labels; any other index leaves the label
                // empty.
                switch (index) {
                    case 0:
                        changeTypeface = "小";
                        break;
                    case 1:
                        changeTypeface = "中";
                        break;
                    case 2:
                        changeTypeface = "大";
                        break;
                    case 3:
                        changeTypeface = "超大";
                        break;
                }

                textSizeOnDismiss(changeTypeface);
            }
        });

        BackgroundAlphaHelper.setBackgroundAlpha(BaseTerminalActivity.this, 0.4f);

    }

    protected abstract void beforeShowMorePopup();

    /**
     * Called when the light or typeface popup closes and after a like request is sent.
     */
    protected abstract void afterMoreAction();

    /**
     * 展示更多菜单
     *
     */
    private void showMorePopup() {
        // Lets the subclass act before the popup is shown.
        beforeShowMorePopup();
        if (praisePopup == null) {
            // The like state is passed as text only when the popup is first created. Later changes
            // reach it through setPraiseStatus in PreferOperateCallback.
            praisePopup = new MoreActionPopup(this, "" + praiseState);
        }
        praisePopup.showAtLocation(mRefreshLayout, Gravity.BOTTOM, 0, DisplayUtils.getNavigationBarHeight(this));

        if (popupNeedsRefresh) {
            praisePopup.showEditAndDelete();
        }

        praisePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BackgroundAlphaHelper.setBackgroundAlpha(BaseTerminalActivity.this, 1.0f);
            }
        });

        // The action listener is set again on every show, replacing the previous one.
        praisePopup.setListener(new MoreActionPopup.OnActionListener() {
            @Override
            public void onAction(int index) {
                // Action codes: 1 like, 3 typeface, 4 brightness, 5 share, 6 edit and 7 delete, the
                // last two left to the subclass. Any other code is ignored.
                switch (index) {
                    case 1:
                        praise();
                        break;
                    case 5:
                        share();
                        break;
                    case 4:
                        showLightPopup();
                        break;
                    case 3:
                        showTypefacePopup();
                        break;
                    case 6:
                        onEditAction();
                        break;
                    case 7:
                        onDeleteAction();
                        break;
                    default:
                        break;
                }
            }
        });


        BackgroundAlphaHelper.setBackgroundAlpha(BaseTerminalActivity.this, 0.4f);
    }

    public abstract void onEditAction();

    public abstract void onDeleteAction();

    /**
     * 预览评论附带的视频
     */
    private void previewVideo(List<ReviewVideoAttBean> reviewVideoAttArrayList) {
        // Only the first video attachment is previewed. A null or empty list does nothing.
        if (reviewVideoAttArrayList != null && reviewVideoAttArrayList.size() > 0) {
            String videoUrl = reviewVideoAttArrayList.get(0).getReviewAttUrl();
            LocalVideoInfo localVideoInfo = new LocalVideoInfo();
            localVideoInfo.setUrl(videoUrl);

            Bundle bundle = new Bundle();
            bundle.putSerializable("videoFlag", localVideoInfo);
            navigateTo(VideoPreviewActivity.class, bundle);
        }
    }

    /**
     * 点击打开评论附带图片
     *
     */
    private void showReviewImages(List<ReviewPicAttBean> attImages, int position) {
        // Every picture is wrapped as an ImageMedia with its URL as the path. The viewer allows
        // saving to the app directory but not deleting, and opens at position.
        if (attImages != null && attImages.size() > 0) {
            List<ImageMedia> medias = new ArrayList<>();
            for (ReviewPicAttBean attImage : attImages) {
                ImageMedia media = new ImageMedia();
                media.setPath(attImage.getReviewAttUrl());
                medias.add(media);
            }
            ImagePreview.Builder config = new ImagePreview.Builder(this);
            config.setPosition(position)
                    .setShowSave(true)
                    .setShowDelete(false)
                    .setImages(medias)
                    .setSaveDir(FileUtil.ralradorDir)
                    .show();
        }
    }

    /**
     * 打开引用页面
     *
     */
    private void openQuote(List<ReviewQuoteBean> reviewQuoteBeans) {
        if (reviewQuoteBeans != null && reviewQuoteBeans.size() > 0) {
            // Only the first quote is used. Type 2 opens an article, 1 a video, 6 a label, 5 a
            // brand and 4 a product, the last two also with their names; any other type does
            // nothing.
            int quoteType = AuthorshipIndexUtil.parseInt(reviewQuoteBeans.get(0).getRefQuoteType(), 0);
            String quoteId = reviewQuoteBeans.get(0).getRefQuoteId();
            String quoteName = reviewQuoteBeans.get(0).getRefQuoteName();
            Bundle bundle = new Bundle();
            switch (quoteType) {
                case 2:
                    bundle.putString("docId", quoteId);
                    navigateTo(ArticalTerminalActivity.class, bundle);
                    break;
                case 1:
                    bundle.putString("videoId", quoteId);
                    navigateTo(VideoTerminalActivity.class, bundle);
                    break;
                case 6:
                    bundle.putString("propertyId", quoteId);
                    navigateTo(LabelDetailActivity.class, bundle);
                    break;
                case 5:
                    bundle.putString("brandId", quoteId);
                    bundle.putString("brandName", quoteName);
                    navigateTo(BrandHomeActivity.class, bundle);
                    break;
                case 4:
                    bundle.putString("productId", quoteId);
                    bundle.putString("productName", quoteName);
                    navigateTo(ProductHomeActivity.class, bundle);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Wrapper so that ClickTrack can record comment likes. It passes the adapter position through
     * unchanged.
     */
    @ClickTrack(ao = 20)
    private void terminalPerferClick(int position) {
        praiseComment(position);
    }

    /**
     * 点赞操作
     *
     */
    @ClickTrack(actionId = "1902")
    private void preferOperate() {
        Map<String, Object> commentPara = new HashMap<>();
        commentPara.put("refId", resourceId);
        commentPara.put("refType", resourceType);
        // The request type comes from the local praiseState, not from a server answer. The
        // response is handled in PreferOperateCallback, which sets the state for the next tap.
        if (praiseState == 1) {
            commentPara.put("operateType", "OP0B017");
        } else {
            commentPara.put("operateType", "OP0B014");
        }

        operateHelper.vote("TerminalMerchantsActivity", commentPara, new PreferOperateCallback(this));

        // The hook runs right after the request is sent, without waiting for the response.
        afterMoreAction();
    }

    /**
     * 收藏/取消收藏
     *
     */
    @ClickTrack(actionId = "1906", ao = 1)
    private void collectionOperate() {
        Map<String, Object> docPara = new HashMap<>();
        docPara.put("refId", resourceId);
        docPara.put("refType", resourceType);
        // As with likes, the local collectionState picks the type, and CollectionOperateCallback
        // flips the state and icon when the answer comes.
        if (collectionState == 1) {
            docPara.put("operateType", "OP0B016");
        } else {
            docPara.put("operateType", "OP0B013");
        }

        operateHelper.collect("TerminalMerchantsActivity", docPara, new CollectionOperateCallback(this));
    }

    /**
     * 评论点赞/取消点赞
     *
     */
    private void praiseComment(final int position) {
        // The position is an adapter position, and the header takes slot 0, so the comment index
        // is one less: tapping the first comment at position 1 reads index 0. Comments whose
        // isValid is not "1" are skipped.
        ReviewDataBean commentBean = (ReviewDataBean) commentAdapter.getDataCount().get(position - 1);
        if (commentBean == null || !commentBean.getIsValid().equals("1")) {
            return;
        }
        // The count is captured now so the response steps from the count seen at tap time.
        preferUpNum = commentBean.getPreferUpNum();
        String preferRelationship = commentBean.getPreferRelationship();
        Map<String, Object> commentPara = new HashMap<>();
        commentPara.put("refId", commentBean.getId());
        // Comments are voted with refType 8, separate from the resource's own type.
        commentPara.put("refType", 8);

        if ("1".equals(preferRelationship)) {
            commentPara.put("operateType", "OP0B017");
        } else {
            commentPara.put("operateType", "OP0B014");
        }

        operateHelper.vote("TerminalMerchantsActivity", commentPara, new ActionCallback() {
            @Override
            public void showMessage(String message, String operateType) {
                // An OP0B014 answer marks the comment liked and steps the count up; any other
                // answer marks it unliked and steps it down. The bean is read again at position -
                // 1 when the answer arrives, and only that row is toggled.
                if ("OP0B014".equals(operateType)) {
                    ToastUtils.showAppToastText(message);
                    ReviewDataBean commentBean = (ReviewDataBean) commentAdapter.getDataCount().get(position - 1);
                    commentBean.setPreferRelationship("1");
                    commentBean.setPreferUpNum(StringUtils.stepNumberString(preferUpNum, true));
                    commentBean.setIsLikeFlag("1");
                    commentAdapter.getDataCount().set(position - 1, commentBean);
                    commentAdapter.onToggle(position - 1);
                } else {
                    ReviewDataBean commentBean = (ReviewDataBean) commentAdapter.getDataCount().get(position - 1);
                    commentBean.setPreferRelationship("0");
                    commentBean.setPreferUpNum(StringUtils.stepNumberString(preferUpNum, false));
                    commentBean.setIsLikeFlag("0");
                    commentAdapter.getDataCount().set(position - 1, commentBean);
                    commentAdapter.onToggle(position - 1);
                }
            }
        });
    }

    /**
     * 资源点赞
     *
     */
    @ClickTrack(ao = 20)
    protected void praise() {
        // Protected so that subclasses can start a like themselves; it shows a toast without a
        // network connection.
        if (NetUtil2.isNetworkAvailable()) {
            preferOperate();
        } else {
            ToastUtils.showToastRes(R.string.internet_error);
        }
    }

    /**
     * 分享资源
     *
     */
    @ClickTrack(ao = 6)
    private void share() {
        if (NetUtil2.isNetworkAvailable()) {
            showShareDialog();
        } else {
            ToastUtils.showToastRes(R.string.internet_error);
        }
    }

    /**
     * 评论
     *
     */
    @ClickTrack(ao = 7, as = "01*0")
    public void replyResource() {
        // keyTurnReplyIsRevert 0 means a reply to the resource itself. Request code 101 is what
        // onActivityResult waits for to reload the comments.
        Bundle bundle = new Bundle();
        bundle.putInt("keyTurnReplyType", 0);
        bundle.putInt("keyTurnReplyIsRevert", 0);
        bundle.putString("keyTurnReplyResourceId", getResourceId());
        bundle.putString("keyTurnReplyResourceName", getResourceName());
        bundle.putString("keyTurnReplyReviewType", getResourceType() + "");
        bundle.putString("keyTurnReplycustomerName", getCustomerName());
        navigateToForResult(ReplyActivity.class, bundle, 101);
    }

    /**
     * 评论回复
     *
     */
    @ClickTrack(ao = 7, as = "01*0")
    protected void caseReply(ReviewDataBean dataBean) {
        // Same form as replyResource, but with keyTurnReplyIsRevert 1 and the comment id. The name
        // and customer come from the replied comment.
        Bundle bundle = new Bundle();
        bundle.putInt("keyTurnReplyType", 0);
        bundle.putInt("keyTurnReplyIsRevert", 1);
        bundle.putString("keyTurnReplyCommentId", dataBean.getId());
        bundle.putString("keyTurnReplyResourceId", resourceId);
        bundle.putString("keyTurnReplyResourceName", dataBean.getRefName());
        bundle.putString("keyTurnReplyReviewType", resourceType + "");
        bundle.putString("keyTurnReplycustomerName", dataBean.getCustomerName() + "");
        navigateToForResult(ReplyActivity.class, bundle, 101);
    }

    /**
     * 回调之后刷新评论列表
     *
     */
    protected void refreshAfterReply() {
        // Skipped while resourceId is null or empty, since there would be nothing to load comments
        // for.
        if (!TextUtils.isEmpty(resourceId)) {
            commentDataShow.reloadComments();
        }
    }

    /**
     * 根据收藏状态更新收藏图标
     */
    protected void refreshCollectionIcon() {
        // Only states 0 and 1 change the icon; other values leave it as it is.
        switch (collectionState) {
            case 0:
                toolbarMenu.setCollectionIcon(R.drawable.collection_white);
                break;
            case 1:
                toolbarMenu.setCollectionIcon(R.drawable.collection_white_liked);
                break;
            default:
                break;
        }
    }

    /**
     * 展示分享弹框
     *
     */
    private void showShareDialog() {
        // Common request parameters plus the resource fields, and the class path that also picks
        // the route code.
        HashMap<String, Object> shareParas = (HashMap<String, Object>) RequestParams.fillCommonParams(null);
        shareParas.put("resourceId", resourceId);
        shareParas.put("attUseFlag", "1");
        shareParas.put("resourceType", resourceType);
        shareParas.put("actionIdType", 1);
        shareParas.put("classPath", getClassPath());
        ShareDefaultDialog dialog = ShareDefaultDialog.newInstance(shareParas, RouteCodes.getCode(getClassPath()));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "ShareDefaultDialog");
        // commitAllowingStateLoss lets the dialog be added even after the state has been saved,
        // instead of throwing.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Each popup is closed only if it was created and is showing. Closing runs its dismiss
     * listener, so the brightness and typeface revert logic and the alpha reset still happen.
     */
    protected void dismissAllPopups() {
        if (praisePopup != null && praisePopup.isShowing()) {
            praisePopup.dismiss();
        }
        if (typefacePopup != null && typefacePopup.isShowing()) {
            typefacePopup.dismiss();
        }
        if (lightPopup != null && lightPopup.isShowing()) {
            lightPopup.dismiss();
        }
        if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
        }
    }

    public abstract void loadResourceDetail();

    public abstract void initTerminalViews();

    public abstract void onTextSizeChanged();

    public abstract View getHeaderView();

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    public String getClassPath() {
        return classPath;
    }

    @Override
    protected void readIntentExtras() {
        // handleExtras is called only when there is at least one extra, so subclasses never see a
        // null or empty bundle.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.size() != 0) {
            handleExtras(extras);
        }
    }

    @Override
    public void initViews() {
        // The subclass views come first because getHeaderView below may return one of them.
        initTerminalViews();

        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(new RefreshViewHolder(this, true));
        // Pull-down refresh is off, which is why onBGARefreshLayoutBeginRefreshing is empty.
        mRefreshLayout.setPullDownRefreshEnable(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        View headerView = getHeaderView();

        commentAdapter = new ReviewCommentAdapter(mRecyclerView, this);
        commentAdapter.setOnItemClickListener(this);
        commentAdapter.setFocusListener(focusListener);
        // The header takes adapter position 0, which is the source of the position - 1 offset in
        // the click handlers.
        commentAdapter.addHeaderView(headerView);
        mRecyclerView.setAdapter(commentAdapter);

        operateHelper = new ResourceActionHelper(this);

        loadRetryManager = LoadAndRetryHelper.generate(mRecyclerView, new LoadRetryCallback() {
            @Override
            public void setRetryEvent(View retryView) {
                retryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reloadData();
                    }
                });
            }
        });
        // Loading stays visible until commentListener.showLoading switches to content.
        loadRetryManager.showLoading();

        initTouchListener();

        initToolbar();

        // The subclass's first load runs only after the adapter, helpers and toolbar exist.
        loadInitialData();

    }

    @Override
    public void loadData() {
        // Uses the adapter and views built in initViews. loadComments needs this object, so it
        // must be assigned first.
        commentDataShow = new TerminalCommentListDataShow(this,
                resourceType,
                commentAdapter,
                mRefreshLayout,
                mRecyclerView,
                float_section_view,
                focusListener,
                navigateListener,
                mCommentScrollListener);
        loadComments();
    }

    @Override
    public Context getAuthorityContext() {
        return this;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        // Media, quote and like branches use the adapter position minus one to index comments. The
        // avatar and reply branches pass the position straight to getItem.
        switch (view.getId()) {
            case R.id.iv_photo:
                openAuthorCentre(position);
                break;
            case R.id.rl_terminal_comment_content_video:
                previewVideo(((ReviewDataBean) commentAdapter.getDataCount().get(position - 1)).getParentReviewVideoAttList());
                break;
            case R.id.rl_terminal_comment_content_pic:
                // Comment pictures always open at the first image.
                showReviewImages(((ReviewDataBean) commentAdapter.getDataCount().get(position - 1)).getParentReviewPicAttList(), 0);
                break;
            case R.id.rl_terminal_comment_resource_video:
                previewVideo(((ReviewDataBean) commentAdapter.getDataCount().get(position - 1)).getReviewVideoAttList());
                break;
            case R.id.tv_terminal_comment_quote_name:
                openQuote(((ReviewDataBean) commentAdapter.getDataCount().get(position - 1)).getReviewQuoteList());
                break;
            case R.id.ll_terminal_comment_reply:
                caseReply((ReviewDataBean) commentAdapter.getItem(position));
                break;
            case R.id.rl_terminal_comment_like:
                terminalPerferClick(position);
                break;
            case R.id.ll_terminal_comment_delete:
                showCommentMenu(position);
                break;
            default:
                break;
        }
    }

    /**
     * 打开作者中心页面
     */
    private void openAuthorCentre(int position) {
        // The author id is passed through safeString before it is compared with the signed-in user
        // id. Only other users' profiles are opened.
        String ownId = AuthorshipIndexUtil.safeString(((ReviewDataBean) commentAdapter.getItem(position)).getCustomerId());
        if (!userId.equals(ownId)) {
            Bundle bundle = new Bundle();
            bundle.putString("OthersCentreCustomerKey", ownId);
            bundle.putString("OthersCentreIdentityKey", ((ReviewDataBean) commentAdapter.getItem(position)).getPlatformRole());
            navigateTo(OthersCentreActivity.class, bundle);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from request 101, sent by both reply entry points, reloads the
        // comments.
        if (resultCode == RESULT_OK && requestCode == 101) {
            refreshAfterReply();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Load-more is handed to the comment data show, which pages the list.
        commentDataShow.pullUpLoad();
        return true;
    }

    public LoadListener getCommentListener() {
        return commentListener;
    }

    public int getCommentMode() {
        return commentMode;
    }

    public void setCommentMode(int commentMode) {
        this.commentMode = commentMode;
    }

    public void setClassPath(String classPath) {
        this.classPath = classPath;
    }

    public int getReplyPosition() {
        return replyPosition;
    }

    public void setReplyPosition(int replyPosition) {
        this.replyPosition = replyPosition;
    }

    public String getPreferUpNum() {
        return preferUpNum;
    }

    public void setPreferUpNum(String preferUpNum) {
        this.preferUpNum = preferUpNum;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String docId) {
        this.resourceId = docId;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setSecondaryId(String secondaryId) {
        this.secondaryId = secondaryId;
    }

    public String getSecondaryId() {
        return secondaryId;
    }

    public int getCollectionState() {
        return collectionState;
    }

    public void setCollectionState(int collectionState) {
        this.collectionState = collectionState;
    }

    public int getPraiseState() {
        return praiseState;
    }

    public void setPraiseState(int praiseState) {
        this.praiseState = praiseState;
    }

    public String getCustomerId() {
        return userId;
    }
}
