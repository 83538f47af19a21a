/*
 * Shows one demand with its comments: readIntentExtras takes the demand id and builds the header
 * helper, initViews puts that header above the comment RecyclerView and shows the loading state,
 * and initData starts the demand request, the comment load and a read-status update. When the
 * demand response arrives, its validity code chooses between the empty view and binding the
 * header, and it fills the collection, like and publisher fields that the toolbar and the
 * more-actions popup read later. The toolbar's more, collect and reply buttons do nothing until
 * the header reports it is loaded. The font-size and brightness popups preview changes live and
 * undo them on dismiss unless isDismissedByUser() reports true.
 */
package net.ralrador.social.modules.terminal.demand;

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
import com.daldaro.commlibrary.log.Logger;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.common.retrofithttputil.callback.CallBack;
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
import net.ralrador.social.comm.dialog.DialogHelper;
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
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.comm.widget.commentview.ViewFocusListener;
import net.ralrador.social.commbll.activity.video.VideoPreviewActivity;
import net.ralrador.social.commbll.activity.video.model.LocalVideoInfo;
import net.ralrador.social.commbll.encapsulation.TerminalCommentListDataShow;
import net.ralrador.social.commbll.encapsulation.callback.OnNavigateListener;
import net.ralrador.social.commbll.encapsulation.callback.OnToggleListener;
import net.ralrador.social.commbll.encapsulation.comment.ReviewCommentAdapter;
import net.ralrador.social.commbll.action.ResourceActionHelper;
import net.ralrador.social.commbll.action.callback.ActionCallback;
import net.ralrador.social.commbll.route.RouteCodes;
import net.ralrador.social.modules.api.MerchantDataApi;
import net.ralrador.social.modules.api.ReviewModel;
import net.ralrador.social.modules.api.ShareService;
import net.ralrador.social.modules.dialogs.ShareDefaultDialog;
import net.ralrador.social.modules.entity.MerchantResourceContentListBean;
import net.ralrador.social.modules.entity.MerchantsDataBean;
import net.ralrador.social.modules.entity.MerchantsPublishSuccessBean;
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
import net.ralrador.social.modules.publish.demand.MerchantsPublishActivity;
import net.ralrador.social.modules.subscribe.LabelDetailActivity;
import net.ralrador.social.modules.terminal.artical.ArticalTerminalActivity;
import net.ralrador.social.modules.terminal.reply.ReplyActivity;
import net.ralrador.social.modules.terminal.video.VideoTerminalActivity;

/**
 * Besides being the screen, the activity is its own callback target: it is the refresh delegate
 * for loading more comments, the adapter's item click listener, and the header's listener for
 * banner and author taps.
 */
public class TerminalMerchantsActivity extends BaseActivity implements InteractInterface, ItemClickListener,
        BGARefreshLayout.BGARefreshLayoutDelegate, TerminalMerchantsHeaderViewHelper.HeaderListener {

    /**
     * Starts as an empty string so it is never null before extras are read; it is sent as
     * demandId, resourceId or refId in every request here, and FieldTrack reports it under the
     * name refId.
     */
    @FieldTrack(fieldName = "refId")
    private String merchantsId = "";
    /**
     * Sent as refType or reviewType in collect, like, read-status and reply requests, and appended
     * to the class name to build the browse-log code in onResume.
     */
    @FieldTrack(fieldName = "refType")
    private int resourceType;
    /**
     * Null until a valid demand loads; onAuthorClick checks for empty before using it.
     */
    private String authorCustomerId;
    /**
     * Read once, when the activity object is created, so a user change during this screen's life
     * is not picked up.
     */
    private String currentCustomerId = AuthorityUserControl.getInstance().getUserId();
    /**
     * Set by the toolbar position listener. While it is false, the touch listener installed in
     * interceptListTouch consumes every touch on the list.
     */
    private boolean allowTouch = true;
    /**
     * Zero by default; loadDemandData only ever sets it to 1, and showMorePopup switches on it to
     * decide which extra actions the popup shows.
     */
    private int userRelation; // 1：当前用户是需求的发布者
    /**
     * Package-visible and shared with TerminalMerchantsNavListener, which clears it before each
     * navigation so extras from an earlier tap do not carry over.
     */
    Bundle navBundle = new Bundle();

    /**
     * Both relation fields use 1 for active and 0 otherwise; they are parsed from the demand
     * response and then flipped by the collect and like callbacks, and their value picks the
     * operate type of the next request.
     */
    int collectionRelation;
    int preferRelation;

    /**
     * Null until the first successful load; code that reads it is reached through header clicks or
     * toolbar buttons gated by headerViewHelper.isLoaded().
     */
    private MerchantsDataBean merchantsData;
    /**
     * Handed to the header helper in readIntentExtras and released in onDestroy.
     */
    private ShareService dataHelper = new ShareService();

    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    /**
     * Handed to TerminalCommentListDataShow in initData along with the list and refresh layout.
     */
    @BindView(R.id.float_section_view)
    View float_section_view;
    //亮度调节蒙层
    @BindView(R.id.vs_light)
    ViewStub vs_light;

    /**
     * Built in initToolbar; later the demand load and the collect callback change its collection
     * icon, and the comment toggle listener enables or disables its actions.
     */
    ActivityHelper toolbarMenu;
    private TerminalMerchantsHeaderViewHelper headerViewHelper;
    private ReviewCommentAdapter commentAdapter;
    private TerminalCommentListDataShow commentListDataShow;
    /**
     * Wraps the RecyclerView and switches it between the loading, content, empty and retry states.
     */
    protected LoadAndRetryHelper loadRetryHelper;
    /**
     * Sends the collect and vote requests for both the demand and single comments.
     */
    private ResourceActionHelper operateRequester;


    //更多弹窗
    MoreActionPopup morePopup;
    //字体popup
    private TypefacePopup textSizePopup;
    //亮度popup
    private BrightnessPopwindow brightnessPopup;
    //评论删除popup
    private CommentDeletePopwindow commentDeletePopup;
    //亮度调节蒙层
    private View lightView;
    //手机原来亮度
    private int originalBrightness;
    //当前选择的亮度
    private int selectedBrightness;
    //需求无效时的提示
    protected GuideManager statusDialog;
    //字体大小相关
    private int originalTextSize;
    //亮度百分比
    private TextView percentText;
    //判断ViewStub是否填充
    private boolean lightViewInflated;



    /**
     * Requests the demand by id and, on success, uses only the first element of the result list.
     * The MerchantDataApi is created lazily and kept in lifecycleComponent, so a retry reuses the
     * same instance.
     */
    private void loadDemandData() {
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("demandId", merchantsId);
        if (lifecycleComponent == null) {
            lifecycleComponent = new MerchantDataApi();
        }
       ((MerchantDataApi) lifecycleComponent).fetchMerchants(params, new CallBack<List<MerchantsDataBean>>() {
            @Override
            public void onSuccess(List<MerchantsDataBean> results) {
                // An empty result list changes nothing, so the loading view stays up.
                if (results.size() != 0) {
                    merchantsData = results.get(0);
                    //判断是否是有效的需求
                    switch (merchantsData.getResource().getIsValid()) {
                        case "0":
                            //需求已经被删除
                            loadRetryHelper.showEmpty();
                            statusDialog = new GuideManager(TerminalMerchantsActivity.this);
                            statusDialog.showTip(StringUtils.getString(R.string.resource_invalid_demand_msg1));
                            break;

                        case "1":
                            //该需求有效，赋值操作
                            collectionRelation = AuthorshipIndexUtil.parseInt(merchantsData.getCollectionRelationship(), 0);
                            //根据收藏关系设置icon显示状态
                            if (collectionRelation == 1) {
                                toolbarMenu.setCollectionIcon(R.drawable.collection_white_liked);
                            } else {
                                toolbarMenu.setCollectionIcon(R.drawable.collection_white);
                            }

                            //点赞关系
                            preferRelation = AuthorshipIndexUtil.parseInt(merchantsData.getPreferRelationship(), 0);

                            // The publisher's id is compared with the signed-in user to unlock
                            // edit and delete in the more popup.
                            authorCustomerId = merchantsData.getResourcePublisher().getAuthor().getCustomerId();
                            if (currentCustomerId.equals(authorCustomerId)) {
                                userRelation = 1;
                            }
                            loadRetryHelper.showContent();
                            headerViewHelper.bindData(merchantsData);
                            // The header listener is registered only on a valid load, so banner
                            // and author taps reach this activity only after merchantsData is set.
                            headerViewHelper.setHeaderListener(TerminalMerchantsActivity.this);
                            break;

                        // A second invalid state shows the empty view with a different tip
                        // message.
                        case "2":
                            loadRetryHelper.showEmpty();
                            statusDialog = new GuideManager(TerminalMerchantsActivity.this);
                            statusDialog.showTip(StringUtils.getString(R.string.resource_invalid_demand_msg2));
                            break;

                        // Any other validity code, including an unknown one, also falls back to
                        // the empty view.
                        default:
                            loadRetryHelper.showEmpty();
                            statusDialog = new GuideManager(TerminalMerchantsActivity.this);
                            break;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network error shows the retry view. A tap on it calls retryLoad,
                // which reloads both the demand and the comments.
                loadRetryHelper.showRetry();
            }

            // The server answered with a failure status: the empty view is shown instead of the
            // retry view, so no retry is offered.
            @Override
            public void onStatusFalse() {
                loadRetryHelper.showEmpty();
                statusDialog = new GuideManager(TerminalMerchantsActivity.this);
            }
        });
    }

    /**
     * The listener array and the icon array are parallel: index 0 is more, 1 is collect and 2 is
     * reply, so both arrays must change together.
     */
    private void initToolbar() {
        toolbarMenu = new ActivityHelper(this, true);
        ActivityHelper.ActionBarListener[] clickListeners = new ActivityHelper.ActionBarListener[]{moreClickListener, collectListener, replyListener};
        toolbarMenu.setActionListeners(clickListeners);
        toolbarMenu.setActionIcons(new int[]{R.drawable.more_white, R.drawable.collection_white, R.drawable.message_white});
        toolbarMenu.initActionBar();
        toolbarMenu.setPositionListener(new ActivityHelper.ToolbarPositionListener() {
            @Override
            public void onStateChanged(int index) {
                // Toolbar states 0 and 3 block list touches and 1 and 2 allow them; since there is
                // no default, any other state keeps the previous value.
                switch (index) {
                    case 0:
                    case 3:
                        allowTouch = false;
                        break;
                    case 1:
                    case 2:
                        allowTouch = true;
                        break;
                }
            }
        });
    }

    /**
     * 删除需求
     */
    private void deleteDemand() {
        // Removes the demand by publishing it again with isValid set to "0".
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("demandId", merchantsId);
        params.put("isValid", "0");
        MerchantDataApi dataApi = new MerchantDataApi();
        // A fresh MerchantDataApi is used here, so the cancel listener of the progress dialog
        // cancels only this request.
        NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener(dataApi));
        dataApi.publishMerchant(params, new CallBack<MerchantsPublishSuccessBean>() {
            @Override
            public void onSuccess(MerchantsPublishSuccessBean resultBean) {
                NetUtil2.dismissProgressDialog();
                if (morePopup != null && morePopup.isShowing()) {
                    morePopup.dismiss();
                    ToastUtils.showAppToastText("删除成功");
                }
                // Operation code 1 tells receivers of the update broadcast which demand id
                // changed; the screen then closes because its demand no longer exists.
                sendUpdateBroadcast(1);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                NetUtil2.dismissProgressDialog();
                ToastUtils.showAppToastText("删除失败");
            }

            @Override
            public void onStatusFalse() {
                NetUtil2.dismissProgressDialog();
                ToastUtils.showAppToastText("删除失败");
            }
        });
    }

    /**
     * 删除前确认
     */
    private void showDeleteConfirm() {
        DialogHelper dialogHelper = new DialogHelper(this);
        dialogHelper.showDialog(getString(R.string.remine), getString(R.string.comfim_delete_topic),
                getString(R.string.cancel), getString(R.string.common_confirm_text), false,
                new DialogHelper.DialogListener() {
                    @Override
                    public void onConfirm() {
                        super.onConfirm();
                        if (morePopup != null && morePopup.isShowing()) {
                            morePopup.dismiss();
                        }
                    }

                    @Override
                    public void onCancel() {
                        super.onCancel();
                        deleteDemand();
                    }
                });
    }

    /**
     * 编辑需求
     */
    private void editDemand() {
        if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
        }
        Bundle bundle = new Bundle();
        bundle.putString("resourceId", merchantsId);
        navigateTo(MerchantsPublishActivity.class, bundle);
        finish();
    }

    private void showShareDialog() {
        if (morePopup != null) {
            morePopup.dismiss();
        }
        // The cast requires fillCommonParams to return a HashMap; any other Map type would throw a
        // ClassCastException here.
        HashMap<String, Object> params = (HashMap<String, Object>) RequestParams.fillCommonParams(null);
        params.put("resourceId", merchantsId);
        params.put("attUseFlag", "1");
        params.put("resourceType",resourceType);
        params.put("actionIdType", 1);
        // This class path is a hard-coded string, unlike the route code on the next line, which is
        // taken from getClass(); renaming or moving the class means updating it by hand.
        params.put("classPath", "net.ralrador.social.modules.terminal.demand.TerminalMerchantsActivity");
        ShareDefaultDialog shareDialog = ShareDefaultDialog.newInstance(params,
                RouteCodes.getCode(getClass().getName()));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(shareDialog, "ShareDefaultDialog");
        // commitAllowingStateLoss lets the dialog be added even after the activity's state has
        // been saved, where commit() would throw an IllegalStateException.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 亮度调节
     */
    private void showBrightnessPopup() {
        //保存原始亮度
        originalBrightness = AppUtil.getScreenBrightness(this);
        // A ViewStub can be inflated only once, so the flag prevents a second inflate on later
        // openings.
        if (!lightViewInflated) {
            vs_light.inflate();
            lightViewInflated = true;
        }
        // The overlay and its percentage text must be looked up before the popup is shown, because
        // brightnessListener writes to both.
        lightView = findViewById(R.id.ll_light_show);
        lightView.setVisibility(View.INVISIBLE);
        percentText = (TextView) findViewById(R.id.seekBar);
        if (morePopup != null) {
            morePopup.dismiss();
        }
        if (brightnessPopup == null) {
            brightnessPopup = new BrightnessPopwindow(this, brightnessListener);
        }
        brightnessPopup.applyInitialBrightness(this);
        brightnessPopup.showAtLocation(mRefreshLayout, Gravity.BOTTOM, 0, DisplayUtils.getNavigationBarHeight(this));
        // The dismiss listener is set again on each opening; it converts the kept value to a
        // percent only for the tracked parameter of lightOnDismiss.
        brightnessPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                int result = AppUtil.toPercent(originalBrightness);
                //如果手动保存过设置，result是手动保存的设置，否则result是原始的数值
                if (brightnessPopup.isDismissedByUser()) {
                    result = AppUtil.toPercent(selectedBrightness);
                }
                lightOnDismiss(result);
            }
        });
        // Dims the activity behind the popup; the dismiss path resets the alpha to 1.0.
        BackgroundAlphaHelper.setBackgroundAlpha(this, 0.4f);
    }

    /**
     * 亮度调节回调
     */
    private IndexListener brightnessListener = new IndexListener() {
        @Override
        public void onIndexSelected(int changeLight) {
            int brightness = AppUtil.toBrightness(changeLight);
            AppUtil.setScreenBrightness(TerminalMerchantsActivity.this, brightness);
            percentText.setText(changeLight + "%");
            if (lightView.getVisibility() == View.INVISIBLE) {
                lightView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onIndexChanged(int changeLight) {
            selectedBrightness = AppUtil.toBrightness(changeLight);
            lightView.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * 亮度弹窗dismiss回调
     */
    @ClickTrack(actionId = "1509")
    private void lightOnDismiss(@ParamTrack(tagName = "actionRefId") int changeLight) {
        // The changeLight argument only feeds the ClickTrack parameter; the body decides from
        // isDismissedByUser() whether to persist selectedBrightness under SetLight or to put the
        // original brightness back.
        if (brightnessPopup.isDismissedByUser()) {
            PrefUtil.put("SetLight", selectedBrightness);
        } else {
            AppUtil.setScreenBrightness(TerminalMerchantsActivity.this, originalBrightness);
        }
        BackgroundAlphaHelper.setBackgroundAlpha(TerminalMerchantsActivity.this, 1.0f);
    }

    /**
     * 评论字体设置
     */
    private void showTextSizePopup() {
        // The stored size before opening is kept so a dismissal without saving can restore it.
        originalTextSize = PrefUtil.getInt("SetTypeface");
        if (morePopup != null) {
            morePopup.dismiss();
        }
        if (textSizePopup == null) {
            textSizePopup = new TypefacePopup(this, textSizeListener);
        }
        textSizePopup.restoreTypeface();
        textSizePopup.showAtLocation(mRefreshLayout, Gravity.BOTTOM, 0, DisplayUtils.getNavigationBarHeight(this));
        textSizePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                String result;
                // The size is read back from preferences after the popup closes, so a saved change
                // is already visible here.
                int savedSize = PrefUtil.getInt("SetTypeface"); //获取已保存的字体大小
                int textSize;
                if (textSizePopup.isDismissedByUser()) {
                    textSize = savedSize;
                } else {
                    textSize = originalTextSize;
                }
                // Maps the size index to a label only for tracking: for example a saved size of 2
                // gives the keyword 大, and any value outside 0 to 3 gives an empty string.
                switch (textSize) {
                    case 0:
                        result = "小";
                        break;
                    case 1:
                        result = "中";
                        break;
                    case 2:
                        result = "大";
                        break;
                    case 3:
                        result = "超大";
                        break;
                    default:
                        result = "";
                }
                textSizeOnDismiss(result);
            }
        });
        BackgroundAlphaHelper.setBackgroundAlpha(this, 0.4f);
    }

    /**
     * 评论字体设置的回调
     */
    private ValueChangeListener textSizeListener = new ValueChangeListener() {
        @Override
        public void onValueChanged(int value) {
            textSizePopup.setSizeVisible(value);
            commentListDataShow.updateAdapter();
            headerViewHelper.showDetailFields();
        }
    };

    /**
     * 字体弹窗dismiss回调，未保存时恢复原来的字体
     *
     * @param changeTypeface 更改字体
     */
    @ClickTrack(actionId = "1508")
    private void textSizeOnDismiss(@ParamTrack(tagName = "keyword") String changeTypeface) {
        // When the popup was not dismissed by the user, the preview is rolled back to the size
        // stored before it opened, and both views are redrawn.
        if (!textSizePopup.isDismissedByUser()) {
            textSizePopup.setSizeVisible(originalTextSize);
            commentListDataShow.updateAdapter();
            headerViewHelper.showDetailFields();
        }
        BackgroundAlphaHelper.setBackgroundAlpha(TerminalMerchantsActivity.this, 1.0f);
    }

    private void showMorePopup() {
        // The popup is built once with the like state at that moment; later like changes reach it
        // through setPraiseStatus in preferOperate.
        if (morePopup == null) {
            morePopup = new MoreActionPopup(this, preferRelation + "");
        }
        morePopup.showAtLocation(mRefreshLayout, Gravity.BOTTOM, 0, DisplayUtils.getNavigationBarHeight(this));
        // With the default 0 no extra actions are added; 1 adds edit and delete, and 2 adds delete
        // only.
        switch (userRelation) {
            case 0:
                break;
            case 1:
                morePopup.showEditAndDelete();
                break;
            case 2:
                morePopup.showDeleteOnly();
                break;
        }
        morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BackgroundAlphaHelper.setBackgroundAlpha(TerminalMerchantsActivity.this, 1.0f);
            }
        });
        // The action listener is set on each opening; action codes not listed below, such as 2,
        // are ignored.
        morePopup.setListener(new MoreActionPopup.OnActionListener() {
            @Override
            public void onAction(int action) {
                switch (action) {
                    case 1:
                        praise();
                        break;
                    case 3:
                        showTextSizePopup();
                        break;
                    case 4:
                        showBrightnessPopup();
                        break;
                    case 5:
                        share();
                        break;
                    case 6:
                        editDemand();
                        break;
                    case 7:
                        showDeleteConfirm();
                        break;
                    default:
                        break;
                }
            }
        });
        BackgroundAlphaHelper.setBackgroundAlpha(this, 0.4f);
    }

    /**
     * 未读状态变更
     */
    private void markAsRead(){
        Map<String,Object> params = RequestParams.fillCommonParams(null);
        params.put("refId",merchantsId);
        params.put("reviewType",resourceType);
        params.put("isRead",1);
        ReviewModel model = new ReviewModel();
        model.getReviewStatus(params, new CallBack<Object>() {
            @Override
            public void onSuccess(Object object) {
                Logger.debug("TerminalMerchantsActivity","------"+object.toString());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The share service is released before the base class tears down the activity.
        if (dataHelper != null) {
            dataHelper.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        // A missing or empty extras bundle leaves merchantsId as the empty string set at
        // declaration.
        if (bundle != null && bundle.size() != 0) {
            merchantsId = bundle.getString("resourceId");
            resourceType = bundle.getInt("resourceType");
            resourceType = 52;
        }
        // The header helper is created here because initViews calls createView() on it.
        headerViewHelper = new TerminalMerchantsHeaderViewHelper(this, dataHelper);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_terminal_merchants;
    }

    @Override
    public void initViews() {
        // Pull-down refresh is turned off, so the delegate is used only for loading more comments
        // on pull-up.
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(new RefreshViewHolder(this, true));
        mRefreshLayout.setPullDownRefreshEnable(false);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        View headerView = this.headerViewHelper.createView();
        commentAdapter = new ReviewCommentAdapter(mRecyclerView, this);
        commentAdapter.setOnItemClickListener(this);
        commentAdapter.setFocusListener(commentInputListener);
        // The header is added before the adapter is attached, so it sits at adapter position 0 and
        // the comments start at position 1.
        commentAdapter.addHeader(headerView);
        mRecyclerView.setAdapter(commentAdapter);
        interceptListTouch();
        initToolbar();

        operateRequester = new ResourceActionHelper(this);
        // A tap on the retry view goes through retryLoad, which shows the loading state again
        // before reloading.
        loadRetryHelper = LoadAndRetryHelper.create(mRecyclerView, new LoadRetryCallback() {
            @Override
            public void setRetryEvent(View retryView) {
                retryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retryLoad();
                    }
                });
            }
        });
        loadRetryHelper.showLoading();
    }

    @Override
    public void initData() {
        // The comment list helper needs the adapter and views created in initViews, so it is built
        // here and not earlier.
        commentListDataShow = new TerminalCommentListDataShow(this
                , resourceType
                , commentAdapter
                , mRefreshLayout
                , mRecyclerView
                , float_section_view
                , commentInputListener
                , commentActionListener
                , commentOperateListener);
        // The read-status request is sent without the network check that guards the demand and
        // comment loads.
        loadDemandAndComments();
        markAsRead();
    }

    @Override
    public Context getAuthorityContext() {
        return this;
    }

    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 101 is used by every reply screen opened from here; only a RESULT_OK return
        // reloads the comments.
        if (resultCode == RESULT_OK && requestCode == 101) {
            reloadComments();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        //评论上拉加载
        commentListDataShow.pullUpLoad();
        return true;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
    }

    @Override
    public void onBannerItemClick(int position) {
        // Each content entry's text is used as an image path; a null or empty list opens nothing,
        // and position picks the first image shown.
        List<MerchantResourceContentListBean> picList = merchantsData.getResourceContentList();
        if (picList != null && picList.size() > 0) {
            List<ImageMedia> list = new ArrayList<>();
            for (MerchantResourceContentListBean item : picList) {
                ImageMedia imageMedia = new ImageMedia();
                imageMedia.setPath(item.getContent());
                list.add(imageMedia);
            }
            new ImagePreview.Builder(this)
                    .setPosition(position)
                    .setShowIndicator(true)
                    .setShowDelete(false)
                    .setShowSave(true)
                    .setImages(list)
                    .setSaveDir(FileUtil.ralradorDir)
                    .show();
        }
    }

    /**
     * 重试加载
     */
    private void retryLoad() {
        loadRetryHelper.showLoading();
        loadDemandAndComments();
    }

    /**
     * 根据标题栏状态拦截列表触摸
     */
    private void interceptListTouch() {
        // The listener reads allowTouch on each event, so a toolbar state change takes effect on
        // the next touch without reinstalling it.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !allowTouch;
            }
        });
    }

    /**
     * 加载需求详情及评论
     */
    private void loadDemandAndComments() {
        // Both loads start together and finish in any order; without a network connection any
        // progress dialog is closed and the retry view is shown.
        if (NetUtil2.isNetworkAvailable()) {
            loadDemandData();
            commentListDataShow.loadCommentsForRef(merchantsId);
        } else {
            NetUtil2.dismissProgressDialog();
            loadRetryHelper.showRetry();
        }
    }

    private void reloadComments() {
        // Without a demand id there is nothing to reload.
        if (!TextUtils.isEmpty(merchantsId)) {
            commentListDataShow.reloadComments();
        }
    }

    private ActivityHelper.ActionBarListener moreClickListener = new ActivityHelper.ActionBarListener() {
        @Override
        public void onClick() {
            // The more popup depends on userRelation and preferRelation, which are only filled
            // once the header has data.
            if (headerViewHelper.isLoaded()) {
                showMorePopup();
            }
        }
    };

    private ActivityHelper.ActionBarListener collectListener = new ActivityHelper.ActionBarListener() {
        @Override
        public void onClick() {
            if (headerViewHelper.isLoaded()) {
                // Collecting needs both a loaded header, for the current collection state, and a
                // network connection.
                if (NetUtil2.isNetworkAvailable()) {
                    collectionOperate();
                } else {
                    ToastUtils.showToastRes(R.string.internet_error);
                }
            }
        }
    };

    private ActivityHelper.ActionBarListener replyListener = new ActivityHelper.ActionBarListener() {
        @Override
        public void onClick() {
            if (headerViewHelper.isLoaded()) {
                if (NetUtil2.isNetworkAvailable()) {
                    // The reply screen gets the demand's object name as the resource name.
                    String demandName = merchantsData.getResource().getResourceObjectName();
                    reply(demandName);
                } else {
                    ToastUtils.showToastRes(R.string.internet_error);
                }
            }
        }
    };

    /**
     * 评论列表的刷新回调
     */
    private ViewFocusListener commentInputListener = new ViewFocusListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining or losing focus on the comment input triggers a refresh of the comment list.
            refreshComments(hasFocus);
        }
    };

    /**
     * 导航跳转的动作监听
     */
    private OnNavigateListener commentActionListener = new TerminalMerchantsNavListener(this);

    /**
     * 评论状态监听，控制标题栏按钮
     */
    private OnToggleListener commentOperateListener = new OnToggleListener() {
        @Override
        public void onVisibilityChanged(boolean isShowingHeaderView) {
            // Any change in header visibility disables the toolbar actions, whatever the argument.
            toolbarMenu.disableActions();
        }

        @Override
        public void onEnabledChanged(boolean isLoading) {
            // Actions are disabled while comments load and enabled again afterwards.
            if (isLoading) {
                toolbarMenu.disableActions();
            } else {
                toolbarMenu.enableActions();
            }
        }
    };

    private void refreshComments(boolean hasFocus) {
        // The flag tells the helper whether to scroll to the top once the new comments arrive.
        commentListDataShow.scrollToTopOnLoad = hasFocus;
        // With the default sort only the newest comment is fetched; any other sort reloads the
        // whole list.
        if (commentListDataShow.isDefaultSort) {
            commentListDataShow.getNewestComment();
        } else {
            commentListDataShow.reloadComments();
        }
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        // The adapter position includes the header, so data lookups use position - 1: a tap at
        // position 3 reads data index 2. Views not listed here are ignored.
        switch (view.getId()) {
            case R.id.iv_photo:
                openOthersCentre(position);
                break;
            case R.id.tv_terminal_comment_quote_name:
                openQuote(((ReviewDataBean) commentAdapter.getData().get(position - 1)).getReviewQuoteList());
                break;
            case R.id.rl_terminal_comment_content_pic:
                openPicPreview(((ReviewDataBean) commentAdapter.getData().get(position - 1)).getParentReviewPicAttList());
                break;
            case R.id.rl_terminal_comment_content_video:
                openVideoAttachment(((ReviewDataBean) commentAdapter.getData().get(position - 1)).getParentReviewVideoAttList());
                break;
            case R.id.rl_terminal_comment_resource_video:
                openVideoAttachment(((ReviewDataBean) commentAdapter.getData().get(position - 1)).getReviewVideoAttList());
                break;
            case R.id.ll_terminal_comment_reply:
                caseReply((ReviewDataBean) commentAdapter.getItem(position));
                break;
            case R.id.rl_terminal_comment_like:
                terminalPerferClick(position);
                break;
            case R.id.ll_terminal_comment_delete:
                showCommentDeleteMenu(position);
                break;
        }
    }

    private void openOthersCentre(int position) {
        String customerId = AuthorshipIndexUtil.safeString(((ReviewDataBean) commentAdapter.getItem(position)).getCustomerId());
        String platformRole = AuthorshipIndexUtil.safeString(((ReviewDataBean) commentAdapter.getItem(position)).getPlatformRole());
        // Tapping one's own avatar opens nothing.
        if (!currentCustomerId.equals(customerId)) {
            Bundle bundle = new Bundle();
            bundle.putString("OthersCentreCustomerKey", customerId);
            bundle.putString("OthersCentreIdentityKey", platformRole);
            navigateTo(OthersCentreActivity.class, bundle);
        }
    }

    private void openPicPreview(List<ReviewPicAttBean> pictures) {
        // Previews every picture of the comment's parent, starting at the first.
        if (pictures != null && pictures.size() > 0) {
            if (pictures != null && pictures.size() > 0) {
                List<ImageMedia> list = new ArrayList<>();
                for (ReviewPicAttBean item : pictures) {
                    ImageMedia imageMedia = new ImageMedia();
                    imageMedia.setPath(item.getReviewAttUrl());
                    list.add(imageMedia);
                }
                new ImagePreview.Builder(this)
                        .setPosition(0)
                        .setShowIndicator(true)
                        .setShowDelete(false)
                        .setShowSave(true)
                        .setImages(list)
                        .setSaveDir(FileUtil.ralradorDir)
                        .show();
            }
        }
    }

    private void openVideoAttachment(List<ReviewVideoAttBean> videos) {
        // Only the first video attachment is opened.
        if (videos != null && videos.size() > 0) {
            String reviewAttUrl = videos.get(0).getReviewAttUrl();
            LocalVideoInfo info = new LocalVideoInfo();
            info.setUrl(reviewAttUrl);
            Bundle bundleInfo = new Bundle();
            bundleInfo.putSerializable("videoFlag", info);
            navigateTo(VideoPreviewActivity.class, bundleInfo);
        }
    }

    /**
     * 评论引用打开
     */
    private void openQuote(List<ReviewQuoteBean> quotes) {
        if (quotes != null && quotes.size() > 0) {
            // Only the first quote is used; its type code picks the target screen, and any code
            // not listed, such as 3, does nothing.
            String refQuoteType = AuthorshipIndexUtil.safeString(quotes.get(0).getRefQuoteType());
            String refQuoteId = quotes.get(0).getRefQuoteId();
            String refQuoteName = quotes.get(0).getRefQuoteName();

            Bundle bundle = new Bundle();
            switch (refQuoteType) {
                case "1":
                    bundle.putString("videoId", refQuoteId);
                    navigateTo(VideoTerminalActivity.class, bundle);
                    break;
                case "2":
                    bundle.putString("docId", refQuoteId);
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
            }
        }
    }

    /**
     * 切换评论的点赞状态
     */
    private void togglePrefer(final int position) {
        // position - 1 turns the adapter position into a data index, because of the header at
        // position 0.
        ReviewDataBean reviewDataBean = (ReviewDataBean) commentAdapter.getData().get(position - 1);
        // Only comments whose validity code is "1" can be liked or unliked.
        if (reviewDataBean != null && reviewDataBean.getIsValid().equals("1")) {
            // The count is captured before the request, so the callback steps this captured value
            // up or down instead of the current one.
            final String preferUpNum = reviewDataBean.getPreferUpNum();
            String isLikeFlag = reviewDataBean.getPreferRelationship();
            Map<String, Object> params = new HashMap<>();
            params.put("refId", reviewDataBean.getId());
            params.put("refType", 8);
            // OP0B017 is sent when the comment is already liked, and OP0B014 otherwise.
            if ("1".equals(isLikeFlag)) {
                params.put("operateType", "OP0B017");
            } else {
                params.put("operateType", "OP0B014");
            }
            operateRequester.vote("TerminalMerchantsActivity", params, new ActionCallback() {
                @Override
                public void showMessage(String response, String operateType) {
                    // The callback trusts the returned operate type: OP0B014 marks the comment
                    // liked and adds one, and any other type marks it unliked and subtracts one; a
                    // toast appears only on like.
                    if ("OP0B014".equals(operateType)) {
                        ToastUtils.showAppToastText(response);
                        ReviewDataBean data = (ReviewDataBean) commentAdapter.getData().get(position - 1);
                        data.setPreferRelationship("1");
                        data.setPreferUpNum(StringUtils.stepNumberString(preferUpNum, true));
                        data.setIsLikeFlag("1");
                        commentAdapter.getData().set(position - 1, data);
                        commentAdapter.onToggle(position - 1);
                    } else {
                        ReviewDataBean data = (ReviewDataBean) commentAdapter.getData().get(position - 1);
                        data.setPreferRelationship("0");
                        data.setPreferUpNum(StringUtils.stepNumberString(preferUpNum, false));
                        data.setIsLikeFlag("0");
                        commentAdapter.getData().set(position - 1, data);
                        commentAdapter.onToggle(position - 1);
                    }
                }
            });
        }
    }

    private void showCommentDeleteMenu(int position) {
        // The popup and its delete listener are created once; the delete listener gets the
        // position from the popup, so setPosition must be called before each showing.
        if (commentDeletePopup == null) {
            commentDeletePopup = new CommentDeletePopwindow(this);
            commentDeletePopup.setDeleteListener(new CommentDeletePopwindow.CommentDeleteListener() {
                @Override
                public void onDelete(int position) {
                    commentDeletePopup.dismiss();
                    commentListDataShow.deleteComment(position);
                }
            });
        }
        commentDeletePopup.setPosition(position);
        commentDeletePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BackgroundAlphaHelper.setBackgroundAlpha(TerminalMerchantsActivity.this, 1.0f);
            }
        });
        commentDeletePopup.showAtLocation(mRefreshLayout, Gravity.BOTTOM, 0, DisplayUtils.getNavigationBarHeight(this));
        BackgroundAlphaHelper.setBackgroundAlpha(this, 0.4f);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String name = this.getClass().getName();
        // The browse code is looked up from the class name with resourceType appended, for example
        // the class name followed by 52.
        browseLog.setBrowseType(RouteCodes.getCode(name + resourceType));
        browseLog.setResourceId(merchantsId);
        browseLog.setBrowseUrl(merchantsId + "/" + resourceType);
    }

    @ClickTrack(ao = 20)
    private void praise() {
        if (NetUtil2.isNetworkAvailable()) {
            preferOperate();
        } else {
            ToastUtils.showToastRes(R.string.internet_error);
        }
    }

    @ClickTrack(ao = 6)
    private void share() {
        if (NetUtil2.isNetworkAvailable()) {
            showShareDialog();
        } else {
            ToastUtils.showToastRes(R.string.internet_error);
        }

    }

    @ClickTrack(ao = 7, as = "01*0")
    final void replyActivity() {
        if (NetUtil2.isNetworkAvailable()) {
            String demandName = merchantsData.getResource().getDemandName();
            Bundle bundle = new Bundle();
            bundle.putInt("keyTurnReplyType", 0);
            bundle.putInt("keyTurnReplyIsRevert", 0);
            bundle.putString("keyTurnReplyResourceId", merchantsId);
            bundle.putString("keyTurnReplyResourceName", demandName);
            bundle.putString("keyTurnReplyReviewType", "" + resourceType);
            navigateToForResult(ReplyActivity.class, bundle, 101);
        } else {
            ToastUtils.showToastRes(R.string.internet_error);
        }
    }

    @ClickTrack(ao = 20)
    private void terminalPerferClick(int position) {
        togglePrefer(position);
    }

    @ClickTrack(actionId = "1906", ao = 1)
    private void collectionOperate() {
        // OP0B016 is sent when the demand is already collected and OP0B013 otherwise; the callback
        // sets the icon and collectionRelation from the returned type, not from what was sent.
        Map<String, Object> params = new HashMap<>();
        params.put("refId", merchantsId);
        params.put("refType", resourceType);
        if (collectionRelation == 1) {
            params.put("operateType", "OP0B016");
        } else {
            params.put("operateType", "OP0B013");
        }
        operateRequester.collect("TerminalMerchantsActivity", params, new ActionCallback() {
            @Override
            public void showMessage(String response, String operateType) {
                ToastUtils.showAppToastText(response);
                if ("OP0B013".equals(operateType)) {
                    toolbarMenu.setCollectionIcon(R.drawable.collection_white_liked);
                    collectionRelation = 1;
                } else {
                    toolbarMenu.setCollectionIcon(R.drawable.collection_white);
                    collectionRelation = 0;
                }
            }
        });
    }

    @ClickTrack(actionId = "1902")
    private void preferOperate() {
        Map<String, Object> params = new HashMap<>();
        params.put("refId", merchantsId);
        params.put("refType", resourceType);
        // Like collectionOperate, the state flips on the returned operate type, and the new state
        // is pushed into the more popup if it exists so its like button matches.
        if (preferRelation == 1) {
            params.put("operateType", "OP0B017");
        } else {
            params.put("operateType", "OP0B014");
        }
        operateRequester.vote("TerminalMerchantsActivity", params, new ActionCallback() {
            @Override
            public void showMessage(String response, String operateType) {
                ToastUtils.showAppToastText(response);
                if ("OP0B014".equals(operateType)) {
                    preferRelation = 1;
                } else {
                    preferRelation = 0;
                }
                if (morePopup != null) {
                    morePopup.setPraiseStatus("" + preferRelation);
                }
            }
        });
    }

    private void sendUpdateBroadcast(int operation) {
        Intent intent = new Intent();
        // Resource type 52 and object type "6" are fixed in the broadcast, whatever resourceType
        // holds.
        intent.setAction("com.daldaro.social.publis_demand_update_list");
        intent.putExtra("keyForumDemandBroadcastReceiverResourceId", merchantsId);
        intent.putExtra("keyForumDemandBroadcastReceiverOperate", operation);
        intent.putExtra("keyForumDemandBroadcastReceiverResourceType", 52);
        intent.putExtra("keyForumDemandBroadcastReceiverResourceObjectType", "6");
        sendBroadcast(intent);
    }

    @ClickTrack(ao = 7, as = "01*0")
    protected void caseReply(ReviewDataBean comment) {
        Bundle bundle = new Bundle();
        bundle.putInt("keyTurnReplyType", 0);
        bundle.putInt("keyTurnReplyIsRevert", 1);
        bundle.putString("keyTurnReplyCommentId", comment.getId());
        bundle.putString("keyTurnReplyResourceId", merchantsId);
        bundle.putString("keyTurnReplyResourceName", comment.getRefName());
        bundle.putString("keyTurnReplyReviewType", "" + resourceType);
        bundle.putString("keyTurnReplycustomerName", "" + comment.getCustomerName());
        navigateToForResult(ReplyActivity.class, bundle, 101);
    }

    @ClickTrack(ao = 7, as = "01*0")
    protected void reply(String demandName) {
        Bundle bundle = new Bundle();
        bundle.putInt("keyTurnReplyType", 0);
        bundle.putInt("keyTurnReplyIsRevert", 0);
        bundle.putString("keyTurnReplyResourceId", merchantsId);
        bundle.putString("keyTurnReplyResourceName", demandName);
        bundle.putString("keyTurnReplyReviewType", "" + resourceType);
        navigateToForResult(ReplyActivity.class, bundle, 101);
    }

    @Override
    public void onAuthorClick() {
        // Does nothing before the author id is known or when the author is the current user.
        if (!TextUtils.isEmpty(authorCustomerId) && !currentCustomerId.equals(authorCustomerId)) {
            Bundle bundle = new Bundle();
            bundle.putString("OthersCentreCustomerKey", authorCustomerId);
            navigateTo(OthersCentreActivity.class, bundle);
        }
    }
}
