/*
 * Shows the detail screen for one subscribable label. It reads propertyId and resPosition from the
 * launching intent, fetches the label detail, and then does one of two things: for a valid label
 * it fills the header and builds tabbed article, video and, for type 6, product fragments;
 * otherwise it replaces the whole content view with an invalid-label layout. The subscribe button,
 * toolbar text and share menu do not run their work directly. Each builds a join point and closure
 * and hands them to AbsoluteAspect.checkClick, and the static bodies then change the shared
 * ifSubscribe, subscribeNum and subscribeChanged fields. onBackPressed returns those fields to the
 * caller once subscribeChanged is set.
 */
package net.ralrador.social.modules.subscribe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.GlobalAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.FieldTrack;
import com.daldaro.aspectlibrary.annotation.ParamTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.commlibrary.CollectionUtil;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.common.retrofithttputil.callback.CallBack;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.manager.ActivityHelper;
import net.ralrador.social.comm.utils.DisplayUtils;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.config.ApiEndpoints;
import net.ralrador.social.comm.utils.config.AppFlags;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.comm.widget.AutoToolbar;
import net.ralrador.social.commbll.route.RouteCodes;
import net.ralrador.social.modules.api.HomeDataRepository;
import net.ralrador.social.modules.api.LabelService;
import net.ralrador.social.modules.dialogs.ShareDefaultDialog;
import net.ralrador.social.modules.entity.SubscribeDetailBean;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.popupwindow.CancelPopwindow;
import net.ralrador.social.modules.popupwindow.callback.BackgroundAlphaHelper;
import net.ralrador.social.modules.subscribe.fragment.SubscribeDocFragment;
import net.ralrador.social.modules.subscribe.fragment.SubscribeProductFragment;
import net.ralrador.social.modules.subscribe.fragment.SubscribeVideoFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class LabelDetailActivity extends BaseActivity implements InteractInterface {

    static {
        // Runs once at class load so the static join point parts exist before any click method
        // passes them to Factory.makeJP.
        initJoinPoints();
    }

    /**
     * Lets the base class fill browseLog first, then overrides the resource id and URL with
     * propertyId. For example, propertyId "42" gives the browse URL "42/6".
     */
    @Override
    protected void trackBrowse(String url) {
        super.trackBrowse(url);
        browseLog.setResourceId(propertyId);
        browseLog.setBrowseUrl(propertyId + "/6");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscribe_label_detail;
    }

    /**
     * Reloaded from AuthorityUserControl in initViews and before every request, so the empty
     * default only holds until initViews runs.
     */
    private String userId = "";
    /**
     * Stays empty until initViews reads the extras; if the bundle lacks the key, Bundle.getString
     * yields null here.
     */
    @FieldTrack(fieldName = "refId")
    private String propertyId = "";

    /**
     * Filled once by setUpTabs and read live by the pager adapter, so position in this list is tab
     * position.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * The title order must match the order in which setUpTabs adds fragments: product
     * first, then article, then video.
     */
    private List<String> tabTitlesWithProduct = Arrays.asList("产品", "文章", "视频");
    /**
     * Article then video, the same order setUpTabs adds docFragment and videoFragment when there
     * is no product tab.
     */
    private List<String> tabTitlesWithoutProduct = Arrays.asList("文章", "视频");
    /**
     * "0" means not subscribed and any other value means subscribed. It is null until the detail
     * loads, and toggleSubscribe ignores clicks while it is null.
     */
    String ifSubscribe;
    /**
     * Parsed once from the follower count, then adjusted by one locally after each successful
     * subscribe or unsubscribe instead of being refetched.
     */
    int subscribeNum;
    /**
     * Set as soon as a subscribe or unsubscribe request is started, before the server answers.
     * onBackPressed uses it to decide whether to set a result.
     */
    private boolean subscribeChanged;
    /**
     * Copied from the intent (0 when absent) and only echoed back in the result bundle.
     */
    private int resPosition;
    /**
     * Parsed property type. Type 6 adds the product tab, hides the follower count and lets the
     * offset listener toggle product refresh.
     */
    int labelType;
    @BindView(R.id.iv_subscribe_btn)
    ImageView iv_subscribe_btn;
    @BindView(R.id.id_indicator)
    ViewPagerIndicator mIndicator;
    @BindView(R.id.vp_subscribe_detail_content)
    ViewPager vp_subscribe_detail_content;
    @BindView(R.id.tv_subscribe_detail_title)
    TextView tv_subscribe_detail_title;
    @BindView(R.id.tv_subscribe_detail_num)
    TextView tv_subscribe_detail_num;
    @BindView(R.id.ll_resource_list)
    LinearLayout ll_resource_list;
    @BindView(R.id.iv_subscribe_detail_photo)
    ImageView iv_subscribe_detail_photo;
    @BindView(R.id.appbarlayout)
    AppBarLayout appbarlayout;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.toolbar)
    AutoToolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.toolbar_sub)
    TextView toolbar_sub;
    /**
     * Replaced with a new popup each time showUnsubscribePopup runs; popupListener dismisses
     * whichever instance is current.
     */
    private CancelPopwindow operatePopup;

    /**
     * Null until setUpTabs runs, so the app bar offset listener checks for null because it can
     * fire before the detail arrives.
     */
    private SubscribeDocFragment docFragment;

    private SubscribeVideoFragment videoFragment;

    /**
     * Only created when labelType is 6; it stays null for every other label type.
     */
    private SubscribeProductFragment productFragment;

    /**
     * First row of the detail response; toggleSubscribe and popupListener read its id and name.
     */
    private SubscribeDetailBean labelDetail;
    /**
     * Created anew inside every subscribeLabel call rather than once per activity.
     */
    private HomeDataRepository subscribePresenter;
    /**
     * Created in initData and used for both the detail fetch and cancelSubscribe; onDestroy calls
     * its onDestroy.
     */
    private LabelService labelPresenter;

    @Override
    public void initViews() {
        Bundle bundle = getIntent().getExtras();
        // Extras are read only when a non-empty bundle exists; otherwise propertyId stays "" and
        // resPosition stays 0.
        if (null != bundle && bundle.size() != 0) {
            propertyId = bundle.getString("propertyId");
            resPosition = bundle.getInt("resPosition");
        }
        userId = AuthorityUserControl.getInstance().getUserId();
        // The indicator stays hidden until a valid label loads and setUpTabs shows it.
        mIndicator.setVisibility(View.GONE);
        // The listener array and icon array are paired by index, so the single share icon triggers
        // shareListener.
        ActivityHelper activityHelper = new ActivityHelper(this, true);
        activityHelper.setMenuClickListeners(new ActivityHelper.ActionBarListener[]{shareListener});
        activityHelper.setMenuIcons(new int[]{R.drawable.reprint_white});
        activityHelper.build();
        bindActionBarListeners();
    }

    @Override
    public void initData() {
        labelPresenter = new LabelService();
        // Depends on initViews having already set propertyId from the intent.
        loadLabelDetail(propertyId);
    }

    /**
     * Dismisses first so the popup's dismiss listener restores the window alpha. Only the cancel
     * button id then starts deleteLable, with position 0.
     */
    private NoDoubleClickListener popupListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            operatePopup.dismiss();
            switch (view.getId()) {
                case R.id.btn_cancel_operate: {
                    deleteLable(ApiEndpoints.followResourceDeleteUrl, labelDetail.getPropertyId(), labelDetail.getPropertyName(), 0);
                    break;
                }
            }
        }
    };

    /**
     * Checks connectivity before shareOperate, so offline taps only show the network error toast.
     */
    private ActivityHelper.ActionBarListener shareListener = new ActivityHelper.ActionBarListener() {
        @Override
        public void onClick() {
            if (NetUtil2.isNetworkAvailable())
                shareOperate();
            else
                ToastUtils.showToastRes(R.string.internet_error);
        }
    };

    private void bindActionBarListeners() {
        // The layout's own toolbar becomes the action bar, and its navigation icon goes through
        // this activity's onBackPressed so the result logic still runs.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        mToolbar.setNavigationOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onBackPressed();
            }
        });
        // The collapsing layout's built-in title is turned off because toolbar_title is shown and
        // hidden by hand in the offset listener below.
        mCollapsingToolbarLayout.setTitleEnabled(false);
        mCollapsingToolbarLayout.setContentScrimColor(Color.WHITE);
        appbarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the app bar is fully expanded. Then the header already
                // shows the name, so the toolbar copies are hidden, and pull-to-refresh is enabled
                // in each existing tab. Any other offset shows the toolbar copies and disables
                // refresh.
                if (verticalOffset == 0) {
                    toolbar_title.setVisibility(View.INVISIBLE);
                    toolbar_sub.setVisibility(View.INVISIBLE);
                    if (docFragment != null)
                        docFragment.setRefreshEnabled(true);
                    if (videoFragment != null)
                        videoFragment.setRefreshEnabled(true);
                    if (6 == labelType && productFragment != null) {
                        productFragment.setRefreshEnabled(true);
                    }
                } else {
                    toolbar_title.setVisibility(View.VISIBLE);
                    toolbar_sub.setVisibility(View.VISIBLE);
                    if (docFragment != null)
                        docFragment.setRefreshEnabled(false);
                    if (videoFragment != null)
                        videoFragment.setRefreshEnabled(false);
                    if (6 == labelType && productFragment != null) {
                        productFragment.setRefreshEnabled(false);
                    }
                }
            }
        });
        toolbar_sub.setTypeface(AppState.fontNormal);
        // Tapping the toolbar subscribe text takes the same clickSubscribe path as the header
        // button.
        toolbar_sub.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                clickSubscribe();
            }
        });
    }

    /**
     * Requests page 1 of 20 rows, with caching keyed by user and label. For example, user "u1" and
     * property "p9" give the cache key "cacheSubscribeLabelDetail_u1_p9".
     */
    private void loadLabelDetail(String propertyId) {
        userId = AuthorityUserControl.getInstance().getUserId();
        Map<String, Object> parmas = RequestParams.fillCommonParams(null);
        parmas.put("pageIndex", "1");
        parmas.put("pageSize", "20");
        parmas.put("propertyId", propertyId);
        parmas.put("sessionCustomerId", userId);
        parmas.put("attUseFlag", "1");
        parmas.put("cacheAble", true);
        parmas.put("cacheKey", "cacheSubscribeLabelDetail_" + userId + "_" + propertyId);
        parmas.put("cacheUpdate", true);
        labelPresenter.getSubscribeDetail(parmas, new CallBack<DataListBase<SubscribeDetailBean>>() {
            @Override
            public void onSuccess(DataListBase<SubscribeDetailBean> bean) {
                List<SubscribeDetailBean> table = bean.getData_list();
                // An empty or missing list leaves the screen as laid out, with the indicator still
                // hidden; the progress dialog is still dismissed below.
                if (!CollectionUtil.isEmpty(table)) {
                    labelDetail = table.get(0);
                    // isValid "1" fills the normal screen; any other number swaps in the invalid
                    // layout.
                    if (Integer.parseInt(labelDetail.getIsValid()) == 1) {
                        //标签详情有效
                        tv_subscribe_detail_title.setTypeface(AppState.fontMedium);
                        tv_subscribe_detail_title.setText(labelDetail.getPropertyName());
                        toolbar_title.setTypeface(AppState.fontMedium);
                        toolbar_title.setText(labelDetail.getPropertyName());
                        String fllowNum = labelDetail.getFollowNum();
                        // The follower count string is turned into an int with 0 as the fallback
                        // passed in. labelType is parsed the same way.
                        subscribeNum = AuthorshipIndexUtil.toInt(fllowNum, 0);
                        labelType = AuthorshipIndexUtil.toInt(labelDetail.getPropertyType(), 0);
                        // Must come after labelType is set, since setUpTabs picks two or three
                        // tabs from it.
                        setUpTabs();
                        // The count line is hidden for type 6 labels and for zero followers. For
                        // example, 12 followers on type 3 shows "12" followed by the
                        // subscribe_lable_num string.
                        if (labelType == 6 || subscribeNum == 0) {
                            tv_subscribe_detail_num.setVisibility(View.GONE);
                        } else {
                            tv_subscribe_detail_num.setVisibility(View.VISIBLE);
                            tv_subscribe_detail_num.setTypeface(AppState.fontMedium);
                            tv_subscribe_detail_num.setText(subscribeNum + getResources().getString(R.string.subscribe_lable_num));
                        }
                        ifSubscribe = labelDetail.getIfSubscribe();
                        // An unsubscribed label shows the add icon and the toolbar subscribe text.
                        // A subscribed one shows the added icon and blanks the toolbar text.
                        if (ifSubscribe.equals("0")) {
                            iv_subscribe_btn.setImageResource(R.drawable.subscribe_add_white);
                            toolbar_sub.setText("订阅");
                        } else {
                            iv_subscribe_btn.setImageResource(R.drawable.subscribe_added_white);
                            toolbar_sub.setText("");
                        }
                        ImageUtils.loadProductImage120(LabelDetailActivity.this, iv_subscribe_detail_photo, labelDetail.getPropertyLogoUrl());
                    } else {
                        iv_subscribe_detail_photo.setImageResource(R.mipmap.ralrador_product_default_120);
                        // Removes every child of the window content, including all the bound
                        // views, and puts the invalid layout in their place.
                        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
                        content.removeAllViews();
                        View view = LabelDetailActivity.this.inflateLayout(R.layout.activity_subscribe_label_invalid);
                        ImageView iv_subscribe_detail_photo_invalid = (ImageView) view.findViewById(R.id.iv_subscribe_detail_photo_invalid);
                        RelativeLayout fab_back = (RelativeLayout) view.findViewById(R.id.fab_back);
                        iv_subscribe_detail_photo_invalid.setImageResource(R.mipmap.ralrador_product_default_120);
                        fab_back.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                // Calls the base onBackPressed directly, skipping this class's
                                // override and its result bundle.
                                LabelDetailActivity.super.onBackPressed();
                            }
                        });
                        content.addView(view);
                    }
                }
                // All three outcomes end by dismissing the shared progress dialog.
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onStatusFalse() {
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                NetUtil2.dismissProgressDialog();
            }
        });
    }

    /**
     * Cached per class: the join point part comes from initJoinPoints, and the annotation is found
     * by reflection on the first click and reused afterwards.
     */
    private static JoinPoint.StaticPart clickSubscribeJoinPoint;
    private static Annotation clickSubscribeAnnotation;

    /**
     * Does not run toggleSubscribe itself. It wraps this call in a join point and a closure, then
     * passes both, together with its own ClickTrack annotation, to AbsoluteAspect.checkClick.
     */
    @ClickTrack(ao = 2)
    private void clickSubscribe() {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickSubscribeJoinPoint, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] objArr = new Object[]{this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new LabelDetailActivityToggleSubscribeClosure(objArr).linkClosureAndJoinPoint(69648);
            Annotation annotation = clickSubscribeAnnotation;
            // The reflective lookup happens once; later clicks reuse the cached annotation.
            if (annotation == null) {
                annotation = LabelDetailActivity.class.getDeclaredMethod("clickSubscribe").getAnnotation(ClickTrack.class);
                clickSubscribeAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            // Any throwable, checked or not, is rethrown unchanged without wrapping.
            throw rethrow(throwable);
        }
    }

    /**
     * Reached with the activity as target. It does nothing before the detail loads, and shows a
     * toast when offline. Not subscribed: it marks subscribeChanged and calls addLable with
     * position 0. Subscribed: it asks for confirmation through the popup first.
     */
    static final void toggleSubscribe(LabelDetailActivity target, JoinPoint joinPoint) throws NoSuchMethodException {
        if (target.ifSubscribe == null) {
            return;
        }
        if (NetUtil2.isNetworkAvailable()) {
            if (target.ifSubscribe.equals("0")) {
                target.subscribeChanged = true;
                target.addLable(ApiEndpoints.followResourceCreateUrl, target.labelDetail.getPropertyId(), target.labelDetail.getPropertyName(), 0);
            } else {
                target.showUnsubscribePopup();
            }
        } else {
            ToastUtils.showToastRes(R.string.internet_error);
        }
    }

    /**
     * Sends refIds plus followType "6" through a new HomeDataRepository, and shows a progress
     * dialog with a cancel listener tagged with this class name.
     */
    static final void subscribeLabel(LabelDetailActivity target, String url, String refId, String keyword, int position, JoinPoint joinPoint) {
        CallBack callBack;
        target.subscribePresenter = new HomeDataRepository();
        target.userId = AuthorityUserControl.getInstance().getUserId();
        Map<String, Object> parmas = RequestParams.fillCommonParams(null);
        parmas.put("sessionCustomerId", target.userId);
        parmas.put("refIds", refId);
        parmas.put("followType", "6");
        NetUtil2.showProgressDialog(target, NetUtil2.createCancelListener("LabelDetailActivity"));
        final LabelDetailActivity labelDetailActivity = target;
        callBack = new CallBack<Object>() {
            // On success the UI and fields switch to subscribed, and the count rises by one (for
            // example 12 becomes 13). It also raises the global AppFlags.labelsChanged flag.
            @Override
            public void onSuccess(Object bean) {
                labelDetailActivity.iv_subscribe_btn.setImageResource(R.drawable.subscribe_added_white);
                ToastUtils.showToastResWithContext(labelDetailActivity, R.string.subscribe_success);
                labelDetailActivity.toolbar_sub.setText("");
                labelDetailActivity.ifSubscribe = "1";
                labelDetailActivity.subscribeNum = labelDetailActivity.subscribeNum + 1;
                // Uses the same visibility rule as the initial load: hidden for type 6 or a zero
                // count, otherwise shows the count plus the subscribe_lable_num text.
                if (labelDetailActivity.labelType == 6 || labelDetailActivity.subscribeNum == 0) {
                    labelDetailActivity.tv_subscribe_detail_num.setVisibility(View.GONE);
                } else {
                    labelDetailActivity.tv_subscribe_detail_num.setText(labelDetailActivity.subscribeNum + labelDetailActivity.getResources().getString(R.string.subscribe_lable_num));
                    labelDetailActivity.tv_subscribe_detail_num.setVisibility(View.VISIBLE);
                }
                AppFlags.labelsChanged = true;
            }

            @Override
            public void onStatusFalse() {
                super.onStatusFalse();
                ToastUtils.showAppToastText(labelDetailActivity.getResources().getString(R.string.subscription_failed));
            }

            // Shows the failure toast and dismisses the progress dialog here as well as in
            // onCompleted.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.showAppToastText(labelDetailActivity.getResources().getString(R.string.subscription_failed));
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                NetUtil2.dismissProgressDialog();
            }
        };
        target.subscribePresenter.postBody(parmas, callBack);
    }

    /**
     * Same lazy caching scheme as the clickSubscribe pair, for addLable.
     */
    private static JoinPoint.StaticPart addLableJoinPoint;
    private static Annotation addLableAnnotation;

    /**
     * Same routing as clickSubscribe but without the try/catch. A failing reflective lookup
     * therefore surfaces as the declared NoSuchMethodException.
     */
    @ClickTrack(actionId = "1907")
    private void addLable(String url, @ParamTrack(tagName = "actionRefId") String refId, @ParamTrack(tagName = "keyword") String keyword, @ParamTrack(tagName = "itemIndex") int position) throws NoSuchMethodException {
        JoinPoint joinPoint = Factory.makeJP(addLableJoinPoint, this, this, new Object[]{url, refId, keyword, Conversions.intObject(position)});
        AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
        Object[] objArr = new Object[]{this, url, refId, keyword, Conversions.intObject(position), joinPoint};
        ProceedingJoinPoint proceedingJoinPoint = new LabelDetailActivitySubscribeLabelClosure(objArr).linkClosureAndJoinPoint(69648);
        Annotation annotation = addLableAnnotation;
        if (annotation == null) {
            annotation = LabelDetailActivity.class.getDeclaredMethod("addLable", String.class, String.class, String.class, int.class).getAnnotation(ClickTrack.class);
            addLableAnnotation = annotation;
        }
        aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
    }

    /**
     * Marks subscribeChanged before posting, then sends the same refIds and followType "6"
     * parameters through labelPresenter.postSubscribe.
     */
    static final void cancelSubscribe(LabelDetailActivity target, String url, String refId, String keyword, int position, JoinPoint joinPoint) {
        CallBack callBack;
        target.userId = AuthorityUserControl.getInstance().getUserId();
        Map<String, Object> parmas = RequestParams.fillCommonParams(null);
        parmas.put("sessionCustomerId", target.userId);
        parmas.put("refIds", refId);
        parmas.put("followType", "6");
        NetUtil2.showProgressDialog(target, NetUtil2.createCancelListener("LabelDetailActivity"));
        target.subscribeChanged = true;
        final LabelDetailActivity labelDetailActivity = target;
        callBack = new CallBack<Object>() {
            @Override
            public void onSuccess(Object bean) {
                labelDetailActivity.iv_subscribe_btn.setImageResource(R.drawable.subscribe_add_white);
                labelDetailActivity.toolbar_sub.setText("订阅");
                labelDetailActivity.ifSubscribe = "0";
                labelDetailActivity.subscribeNum = labelDetailActivity.subscribeNum - 1;
                if (labelDetailActivity.labelType == 6 || labelDetailActivity.subscribeNum == 0) {
                    labelDetailActivity.tv_subscribe_detail_num.setVisibility(View.GONE);
                } else {
                    labelDetailActivity.tv_subscribe_detail_num.setText(labelDetailActivity.subscribeNum + labelDetailActivity.getResources().getString(R.string.subscribe_lable_num));
                    labelDetailActivity.tv_subscribe_detail_num.setVisibility(View.VISIBLE);
                }
                ToastUtils.showToastResWithContext(labelDetailActivity, R.string.subscribe_cancel_success);
                AppFlags.labelsChanged = true;
            }

            @Override
            public void onStatusFalse() {
                super.onStatusFalse();
                ToastUtils.showAppToastText(labelDetailActivity.getResources().getString(R.string.subscription_failed));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.showAppToastText(labelDetailActivity.getResources().getString(R.string.subscription_failed));
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                NetUtil2.dismissProgressDialog();
            }
        };
        target.labelPresenter.postSubscribe(parmas, callBack);
    }

    private static JoinPoint.StaticPart deleteLableJoinPoint;
    private static Annotation deleteLableAnnotation;

    /**
     * Runs after the user confirms in the unsubscribe popup. It passes its arguments through to
     * checkClick the same way addLable does, but rethrows failures unchecked.
     */
    @ClickTrack(actionId = "1908", ao = 2)
    private void deleteLable(String url, @ParamTrack(tagName = "actionRefId") String refId, @ParamTrack(tagName = "keyword") String keyword, @ParamTrack(tagName = "itemIndex") int position) {
        try {
            JoinPoint joinPoint = Factory.makeJP(deleteLableJoinPoint, this, this, new Object[]{url, refId, keyword, Conversions.intObject(position)});
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] objArr = new Object[]{this, url, refId, keyword, Conversions.intObject(position), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new LabelDetailActivityCancelSubscribeClosure(objArr).linkClosureAndJoinPoint(69648);
            Annotation annotation = deleteLableAnnotation;
            if (annotation == null) {
                annotation = LabelDetailActivity.class.getDeclaredMethod("deleteLable", String.class, String.class, String.class, int.class).getAnnotation(ClickTrack.class);
                deleteLableAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static JoinPoint.StaticPart shareOperateJoinPoint;
    private static Annotation shareOperateAnnotation;

    /**
     * Reached from shareListener only when the network is available, and routed through checkClick
     * like the other tracked methods.
     */
    @ClickTrack(ao = 6)
    private void shareOperate() {
        try {
            JoinPoint joinPoint = Factory.makeJP(shareOperateJoinPoint, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] objArr = new Object[]{this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new LabelDetailActivityShowShareDialogClosure(objArr).linkClosureAndJoinPoint(69648);
            Annotation annotation = shareOperateAnnotation;
            if (annotation == null) {
                annotation = LabelDetailActivity.class.getDeclaredMethod("shareOperate").getAnnotation(ClickTrack.class);
                shareOperateAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Builds the share parameters with resourceType 6 and this class's path. The route code comes
     * from RouteCodes for the runtime class name.
     */
    static final void showShareDialog(LabelDetailActivity target, JoinPoint joinPoint) {
        HashMap<String, Object> hashMap = (HashMap) RequestParams.fillCommonParams(null);
        hashMap.put("resourceId", target.propertyId);
        hashMap.put("attUseFlag", "1");
        hashMap.put("sessionCustomerId", target.userId);
        hashMap.put("resourceType", Integer.valueOf(6));
        hashMap.put("actionIdType", Integer.valueOf(1));
        hashMap.put("classPath", "net.ralrador.social.modules.subscribe.LabelDetailActivity");
        int shareKey = RouteCodes.getCode(target.getClass().getName());
        ShareDefaultDialog dialog = ShareDefaultDialog.newInstance(hashMap, shareKey);
        FragmentTransaction ft = target.getSupportFragmentManager().beginTransaction();
        ft.add(dialog, "ShareDefaultDialog");
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, at the cost that it may not be restored.
        ft.commitAllowingStateLoss();
    }


    /**
     * 获取Fragment，并进行赋值
     */
    private void setUpTabs() {
        mIndicator.setVisibility(View.VISIBLE);
        // Type 6 puts the product fragment first, matching tabTitlesWithProduct. An offscreen
        // limit of 2 keeps all three pages alive. Two tabs need no change, since the ViewPager
        // default of 1 already covers both.
        if (6 == labelType) {
            mIndicator.setVisibleTabCount(3);
            mIndicator.setTabItemTitles(tabTitlesWithProduct);
            productFragment = SubscribeProductFragment.newInstance(propertyId);
            fragments.add(productFragment);
            vp_subscribe_detail_content.setOffscreenPageLimit(2);
        } else {
            mIndicator.setVisibleTabCount(2);
            mIndicator.setTabItemTitles(tabTitlesWithoutProduct);
        }
        docFragment = SubscribeDocFragment.newInstance(propertyId);
        videoFragment = SubscribeVideoFragment.newInstance(propertyId);
        fragments.add(docFragment);
        fragments.add(videoFragment);

        // The adapter reads the fragments list directly, so tab count and order always follow that
        // list.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        vp_subscribe_detail_content.setAdapter(fragmentPagerAdapter);
        // Links the indicator to the pager with the first tab selected.
        mIndicator.setViewPager(vp_subscribe_detail_content, 0);
    }

    /**
     * Shows a new confirmation popup at the bottom, raised by the navigation bar height. It dims
     * the window to 0.4 until the popup's dismiss listener sets it back to 1.0.
     */
    private void showUnsubscribePopup() {
        operatePopup = new CancelPopwindow(this, popupListener);
        operatePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BackgroundAlphaHelper.setBackgroundAlpha(LabelDetailActivity.this, 1.0f);
            }
        });
        View v = getWindow().getDecorView();
        operatePopup.showAtLocation(v, Gravity.BOTTOM, 0, DisplayUtils.getNavigationBarHeight(this));
        BackgroundAlphaHelper.setBackgroundAlpha(this, 0.4f);
    }

    // Builds the static join point parts used by the woven click tracking
    private static void initJoinPoints() {
        Factory factory = new Factory("LabelDetailActivity.java", LabelDetailActivity.class);
        // Each static part records the method name, declaring class, parameter types and names,
        // and return type that Factory.makeJP attaches to the runtime join point.
        clickSubscribeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "clickSubscribe", "net.ralrador.social.modules.subscribe.LabelDetailActivity", "", "", "",
                        "void"), 130);
        addLableJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "addLable", "net.ralrador.social.modules.subscribe.LabelDetailActivity",
                        "java.lang.String:java.lang.String:java.lang.String:int", "url:refId:refName:position", "", "void"),
                426);
        deleteLableJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "deleteLable", "net.ralrador.social.modules.subscribe.LabelDetailActivity",
                        "java.lang.String:java.lang.String:java.lang.String:int", "url:refId:refName:position", "", "void"),
                479);
        shareOperateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "shareOperate", "net.ralrador.social.modules.subscribe.LabelDetailActivity", "", "", "",
                        "void"), 545);
        // Also prepares the part that onDestroy passes to GlobalAspect.
        onDestroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "net.ralrador.social.modules.subscribe.LabelDetailActivity", "", "", "", "void"),
                561);
    }

    /**
     * ButterKnife binds the header button here, giving it the same path as the toolbar subscribe
     * text.
     */
    @OnClick(R.id.iv_subscribe_btn)
    public void subscribe() {
        clickSubscribe();
    }


    @Override
    public Context getAuthorityContext() {
        return this;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // A result is set only after a subscribe or unsubscribe was started. After a success from
        // 12 followers, for example, it carries ifSubscribe "1" and subscribeNum "13". Counts
        // travel as strings, and resPosition goes back unchanged.
        if (subscribeChanged) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("ifSubscribe", ifSubscribe);
            bundle.putString("subscribeNum", String.valueOf(subscribeNum));
            bundle.putString("resourceId", propertyId);
            bundle.putInt("resPosition", resPosition);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    private static JoinPoint.StaticPart onDestroyJoinPoint;

    @Override
    protected void onDestroy() {
        // Reports destruction to GlobalAspect first, then releases labelPresenter, and calls the
        // base class last.
        JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
        GlobalAspect.aspectOf().destroy(joinPoint);
        labelPresenter.onDestroy();
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
