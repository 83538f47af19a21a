/*
 * Shows the signed-in user's profile card and a menu of personal screens, and lets the user
 * replace their portrait. refreshPersonalInfo runs from initViews, onResume, onHiddenChanged and
 * result code 100, and the AuthBroadcast receiver reaches the same renderer. Each path either
 * shows a login prompt or fetches auth data and then calls showUserInfo. showUserInfo maps level,
 * role and auth state onto view visibility and sets the authPending and authRetryable flags that
 * buttonOnClick reads. A portrait change runs popup, permissions, camera or picker, crop,
 * compression, then one of two uploads chosen by user type.
 */
package net.ralrador.social.modules.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.aspectlibrary.authority.cfg.roles.RalradorRoles;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.basefeature.common.utils.ToastUtil;
import com.daldaro.basefeature.modules.authenticate.baseinfo.AuthBaseInfoActivity;
import com.daldaro.basefeature.modules.authenticate.baseinfo.helper.BaseInfoHelper;
import com.daldaro.basefeature.modules.authenticate.cardinfo.config.AllinCredentialVisibilityOptions;
import com.daldaro.basefeature.modules.personalinfo.credentialinfo.CredentialInfoActivity;
import com.daldaro.commlibrary.CollectionUtil;
import com.daldaro.commlibrary.preference.SpUtils;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.authority.PermissionHelper;
import net.ralrador.social.comm.authority.User;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.base.BaseFragment;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.comm.utils.DisplayUtils;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.boxing.BoxingCropHelper;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.api.CommonApi;
import net.ralrador.social.modules.api.CustomerModel;
import net.ralrador.social.modules.entity.me.CustomerAuthInfoBean;
import net.ralrador.social.modules.entity.me.CustomerLogo;
import net.ralrador.social.modules.entity.me.CustomerWYBean;
import net.ralrador.social.modules.entity.me.UnReadNews;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.personalcenter.SettingFeedbackActivity;
import net.ralrador.social.modules.popupwindow.AuthRankingTipPopwindow;
import net.ralrador.social.modules.popupwindow.SelectPhotoPopwindow;
import net.ralrador.social.modules.popupwindow.callback.BackgroundAlphaHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Implements InteractInterface so that authority checks can get a Context through
 * getAuthorityContext.
 */
public class MyCenterFragment extends BaseFragment implements InteractInterface {

    /**
     * Container for the two account-message lines; showUserInfo and the logged-out branch of
     * refreshPersonalInfo toggle it together with its children.
     */
    @BindView(R.id.ll_personal_account_message)
    LinearLayout ll_personal_account_message;
    /**
     * Close control on the upload banner rl_goupload. Its click listener, set in showUserInfo,
     * hides the banner and stores a per-user preference so the banner stays hidden.
     */
    @BindView(R.id.ll_go_upload_close)
    LinearLayout ll_go_upload_close;

    /**
     * Badge beside the portrait; showUserInfo switches it between auth_v1, auth_v2 and
     * personal_certification_big, or hides it.
     */
    @BindView(R.id.iv_personal_photo_v)
    ImageView iv_personal_photo_v;
    @BindView(R.id.tv_personal_name)
    TextView tv_personal_name;
    /**
     * Primary message line. It is reused for the hospital, company or organization name or for one
     * of several auth-status prompts, depending on which branch of showUserInfo runs last.
     */
    @BindView(R.id.tv_personal_account_message_a)
    TextView tv_personal_account_message_a;
    @BindView(R.id.tv_personal_account_message_b)
    TextView tv_personal_account_message_b;
    @BindView(R.id.tv_personal_issue)
    TextView tv_personal_issue;
    @BindView(R.id.tv_personal_comment)
    TextView tv_personal_comment;
    @BindView(R.id.tv_personal_profile)
    TextView tv_personal_profile;
    @BindView(R.id.tv_personal_security)
    TextView tv_personal_security;
    @BindView(R.id.tv_personal_download)
    TextView tv_personal_download;
    @BindView(R.id.tv_personal_collect)
    TextView tv_personal_collect;
    @BindView(R.id.tv_personal_browse)
    TextView tv_personal_browse;
    @BindView(R.id.tv_setting_feedback)
    TextView tv_setting_feedback;
    @BindView(R.id.tv_personal_setting)
    TextView tv_personal_setting;
    /**
     * Text inside the upload banner; showUserInfo sets it to the upload tip, a checking tip or the
     * V2 unpassed tip according to auth state.
     */
    @BindView(R.id.tv_tv_auth_tip_black)
    TextView tv_tv_auth_tip_black;
    /**
     * Single action button. Its background and the target it opens (login or authentication)
     * follow authPending and authRetryable.
     */
    @BindView(R.id.btn_personal)
    Button btn_personal;
    @BindView(R.id.iv_goauth_v2)
    ImageView iv_goauth_v2;
    /**
     * Portrait image. It receives the server or uploaded logo and also anchors the photo popup and
     * the rank tip popup.
     */
    @BindView(R.id.iv_personal_photo_up_back)
    ImageView iv_personal_photo_up_back;
    @BindView(R.id.iv_photo_background)
    ImageView iv_photo_background;


    //我的草稿
    @BindView(R.id.tv_personal_draft)
    TextView tv_personal_draft;
    //新的资讯
    @BindView(R.id.iv_personal_comment_news)
    ImageView mIvPersonalCommentNews;
    //新的评论
    @BindView(R.id.iv_personal_comment)
    ImageView mIvPersonalComment;
    @BindView(R.id.view)
    View viewDivider;
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;
    /**
     * Upload/status banner; showUserInfo replaces or clears its click listener depending on state,
     * so it is not always clickable.
     */
    @BindView(R.id.rl_goupload)
    RelativeLayout rl_goupload;
    @BindView(R.id.tv_personal_live)
    TextView tv_personal_live;
    @BindView(R.id.tv_personal_order)
    TextView tv_personal_order;
    @BindView(R.id.tv_personal_remind)
    TextView tv_personal_remind;

    /**
     * refreshPersonalInfo only touches the card while this scroll view is VISIBLE.
     */
    @BindView(R.id.sv)
    ScrollView sv;


    /**
     * Set by loadAuthRankState when the fetched application state parses to 0. showUserInfo copies
     * it onto the current User before rendering.
     */
    private boolean applyUpdating;
    /**
     * True when btn_personal should start authentication, false when it should open a login
     * screen; read by buttonOnClick.
     */
    private boolean authPending;
    /**
     * Set only in auth state 3 for type-1 users; it makes buttonOnClick pass scene 0 instead of 1
     * to clickGotoAuth.
     */
    private boolean authRetryable;
    /**
     * Created in initViews. loadAuthInfo, loadCustomerWy, both uploads and loadUnreadNews all call
     * through it; loadAuthRankState uses CommonApi instead.
     */
    private CustomerModel personalRepository;
    /**
     * Reassigned from AuthorityUserControl at the start of each refreshPersonalInfo. It is used as
     * the request customer id and as the prefix of per-user preference keys.
     */
    private String userId;
    /**
     * Kept in a field so that the camera result arriving in onActivityResult can be forwarded to
     * the same helper that started the camera.
     */
    private com.bilibili.boxing.utils.CameraPickerHelper mediaPicker;
    private String unReadResourceNum;
    private String unReadReviewNum;

    /**
     * Recreated by each showPopupWindow call; photoMenuListener dismisses it before acting on the
     * choice.
     */
    private SelectPhotoPopwindow photoPopup;
    /**
     * Cached result of loadAuthInfo. Once it is non-null, refreshPersonalInfo renders from local
     * state without another request.
     */
    private CustomerAuthInfoBean authInfo;
    /**
     * Keeps showAuthRankTip from firing twice within this fragment instance; a persisted
     * preference covers later sessions.
     */
    boolean rankTipShown = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_me;
    }

    /**
     * The repository is created first because refreshPersonalInfo and loadUnreadNews, called at
     * the end, both use it.
     */
    @Override
    protected void initViews(View view) {
        personalRepository = new CustomerModel();
        // The name label uses the medium font; every other label set here uses the light font.
        tv_personal_name.setTypeface(AppState.fontMedium);
        tv_personal_account_message_a.setTypeface(AppState.fontLight);
        tv_personal_account_message_b.setTypeface(AppState.fontLight);
        tv_personal_issue.setTypeface(AppState.fontLight);
        tv_personal_comment.setTypeface(AppState.fontLight);
        tv_personal_profile.setTypeface(AppState.fontLight);
        tv_personal_security.setTypeface(AppState.fontLight);
        tv_personal_download.setTypeface(AppState.fontLight);
        tv_personal_collect.setTypeface(AppState.fontLight);
        tv_personal_browse.setTypeface(AppState.fontLight);
        tv_setting_feedback.setTypeface(AppState.fontLight);
        tv_personal_setting.setTypeface(AppState.fontLight);
        tv_personal_draft.setTypeface(AppState.fontLight);
        tv_personal_live.setTypeface(AppState.fontLight);
        tv_personal_order.setTypeface(AppState.fontLight);
        tv_personal_remind.setTypeface(AppState.fontLight);

        // The header background comes from a bundled mipmap resource, not from the server.
        ImageUtils.loadProductImage(getActivity(), iv_photo_background,
                R.mipmap.my_titlebg);
        refreshPersonalInfo();

        loadUnreadNews();
    }

    /**
     * Handles the AuthBroadcast action registered in onViewCreated. Type-1 users re-render from
     * local state; other users re-fetch auth info, whose onCompleted renders again.
     */
    private BroadcastReceiver authBroadcastReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            if (isV1User()) {
                showUserInfo();
            } else {
                loadAuthInfo();
            }
        }
    };

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The receiver is registered on the host activity, so it has to be unregistered from that
        // same activity, which onDestroy does.
        IntentFilter intentFilter = new IntentFilter("AuthBroadcast");
        getActivity().registerReceiver(authBroadcastReceiver, intentFilter);
    }

    /**
     * User type 1 takes separate paths throughout the class for loading, uploading the logo and
     * handling the action button.
     */
    private boolean isV1User() {
        return AuthorityUserControl.getInstance().getCurrentUser().getUserType() == 1;
    }

    /**
     * Fetches auth info for userId, caches it in authInfo, pushes it into AuthorityUserControl and
     * loads its logo. Rendering happens in onCompleted through showUserInfo.
     */
    public void loadAuthInfo() {
        // The dialog is shown before the offline check, so the offline branch has to dismiss it
        // before returning.
        NetUtil2.showProgressDialog(getActivity(),
                NetUtil2.createCancelListener("MyCenterFragment"));
        // A network type of -1 is treated as no connection everywhere in this class.
        if (NetUtil2.getNetworkType(getActivity()) == -1) {
            NetUtil2.dismissProgressDialog();
            ToastUtils.showToastRes(R.string.internet_error);
            return;
        }
        // userId must already be set. refreshPersonalInfo assigns it before calling here, but the
        // broadcast receiver path relies on an earlier refresh having done so.
        Map<String, Object> map = RequestParams.fillCommonParams(null);
        map.put("customerId", userId);
        map.put("isAuth", 0);
        map.put("logoUseFlag", 2);
        map.put("attUseFlag", 2);

        personalRepository.getCustomerAuthInfo(map, new CallBack<CustomerAuthInfoBean>() {
            @Override public void onSuccess(CustomerAuthInfoBean authInfo) {
                // Qualified with MyCenterFragment.this because the callback parameter has the same
                // name as the field.
                MyCenterFragment.this.authInfo = authInfo;
                // Stores the fetched info centrally first, so the showUserInfo call in onCompleted
                // reads the updated user.
                AuthorityUserControl.getInstance().applyAuthInfo(authInfo);
                ImageUtils.loadPortraitImage(getActivity(), iv_personal_photo_up_back,
                        authInfo.getLogoUrl());
            }

            @Override public void onStatusFalse() {
            }

            @Override public void onError(Throwable e) {
                NetUtil2.dismissProgressDialog();
                ToastUtils.showToastRes(R.string.internet_error);
            }

            // The dialog is closed and the card re-rendered here rather than in onSuccess.
            @Override public void onCompleted() {
                NetUtil2.dismissProgressDialog();
                showUserInfo();
            }
        });
    }

    /**
     * Chooses between the logged-out view, a network fetch and a local render. For example, a
     * type-1 user without cached authInfo gets showUserInfo at once. Then loadAuthRankState and
     * loadCustomerWy each call showUserInfo again when they answer, so the card can render three
     * times.
     */
    public void refreshPersonalInfo() {

        userId = AuthorityUserControl.getInstance().getUserId();

        // userId is refreshed before this check, so it stays current even while the views are
        // skipped.
        if (sv.getVisibility() == View.VISIBLE) {
            // An empty id shows the login prompt and clears authPending, so btn_personal then
            // opens a login screen.
            if (TextUtils.isEmpty(userId)) {
                tv_personal_name.setVisibility(View.GONE);
                ll_personal_account_message.setVisibility(View.VISIBLE);
                tv_personal_account_message_a.setVisibility(View.VISIBLE);
                tv_personal_account_message_a.setText(R.string.personal_login_massage);
                tv_personal_account_message_b.setVisibility(View.GONE);
                iv_personal_photo_v.setVisibility(View.GONE);
                btn_personal.setVisibility(View.VISIBLE);

                btn_personal.setBackgroundResource(R.drawable.login_in);
                authPending = false;
            } else if (authInfo == null) {
                // authInfo is only assigned by loadAuthInfo, which type-1 users do not reach from
                // here, so for them every refresh repeats these requests.
                if (isV1User()) {
                    showUserInfo();
                    loadAuthRankState();
                    loadCustomerWy();
                } else {
                    loadAuthInfo();
                }
            } else {
                showUserInfo();
            }
        }
    }

    /**
     * Loads paged records for the current user and hands a non-empty list to
     * AuthorityUserControl.refreshAuthInfo; onCompleted re-renders. It reads the user id itself
     * instead of using the userId field.
     */
    public void loadCustomerWy() {
        final String userId = AuthorityUserControl.getInstance().getUserId();
        if (StringUtils.isValidString(userId)) {
            //判断是否有网络
            if (NetUtil2.getNetworkType(context) == -1) {
                // When offline this only dismisses a dialog and shows no toast, unlike
                // loadAuthInfo.
                NetUtil2.dismissProgressDialog();
            } else {
                Map<String, Object> map = RequestParams.fillCommonParams(null);
                map.put("customerId", userId);
                // logoUseFlag is sent as the string "4" here, while loadAuthInfo sends integer
                // flags.
                map.put("logoUseFlag", "4");
                RequestParams.applyPaging(map);
                personalRepository.getCustomerWy(map, new CallBack<DataListBase<CustomerWYBean>>() {

                    @Override public void onSuccess(DataListBase<CustomerWYBean> result) {

                        // A null result, a null list or an empty list leaves the stored auth info
                        // unchanged.
                        if (result == null || result.getData_list() == null
                                || result.getData_list().size() == 0) {
                            return;
                        }

                        AuthorityUserControl.getInstance().refreshAuthInfo(result);
                    }

                    @Override public void onError(Throwable e) {
                        NetUtil2.dismissProgressDialog();
                        ToastUtils.showToastRes(R.string.internet_error);
                    }

                    @Override public void onCompleted() {
                        NetUtil2.dismissProgressDialog();
                        // The re-render runs after the callback finishes, so it reflects whatever
                        // refreshAuthInfo stored.
                        showUserInfo();
                    }

                    @Override public void onStatusFalse() {
                        NetUtil2.dismissProgressDialog();
                    }
                });
            }
        }
    }

    /**
     * Renders the current user in two passes. The role block fills the name and message lines,
     * then the switch on auth state adjusts visibility and sets authPending and authRetryable.
     * Because the switch runs last, its settings win wherever both touch the same view.
     */
    public void showUserInfo() {
        User user = AuthorityUserControl.getInstance().getCurrentUser();
        // Copies the fragment's applyUpdating flag into the user and stores it back. The
        // isApplyUpdating checks in states 2 and 9, and openCredentialInfo, then see the latest
        // value.
        user.setApplyUpdating(applyUpdating);
        AuthorityUserControl.getInstance().applyUser(user);

        // Only these three levels get role and auth-state rendering; any other level falls through
        // to the login prompt at the end.
        if (user.getLevel() == Level.CUSTOMER
                || user.getLevel() == Level.AUTHENTICATION
                || user.getLevel() == Level.AUTHENTICATION_V2) {
            Boolean isMedicalStaff = false;
            ImageUtils.loadPortraitImage(getActivity(), iv_personal_photo_up_back,
                    user.getUserLogoUrl());

            // Medical staff and practicing physicians share the hospital-and-title layout.
            if (user.getRole().getId() == RalradorRoles.medicalStaff.getId() || user.getRole()
                    .getId() == RalradorRoles.practicingPhysician.getId()) {

                ImageUtils.loadPortraitImage(getActivity(), iv_personal_photo_up_back,
                        user.getUserLogoUrl());
                ll_personal_account_message.setVisibility(View.VISIBLE);
                tv_personal_account_message_a.setVisibility(View.VISIBLE);
                tv_personal_account_message_a.setText(user.getHospital());

                tv_personal_account_message_b.setVisibility(View.VISIBLE);
                // Prefers the display title. Otherwise it keeps what follows the first underscore
                // of the raw title and removes commas. For example, "X_Y,Z" becomes "Y,Z" and then
                // "YZ". A title without an underscore gives indexOf -1, so substring starts at 0
                // and only the commas go.
                if (StringUtils.isBlankOrEmpty(user.getMedicalTitleShow())) {
                    if (!StringUtils.isBlankOrEmpty(user.getTitle())) {
                        String title = user.getTitle();
                        title = title.substring(title.indexOf("_") + 1, title.length());
                        title = title.replace(",", "");
                        tv_personal_account_message_b.setText(title);
                    }
                } else {
                    tv_personal_account_message_b.setText(user.getMedicalTitleShow());
                }

                // The V2 check comes before the plain auth check, so a V2 user gets the auth_v2
                // badge and not auth_v1.
                if (AuthorityUserControl.getInstance().isV2Auth()) {
                    iv_personal_photo_v.setVisibility(View.VISIBLE);
                    iv_personal_photo_v.setImageResource(R.drawable.auth_v2);

                    tv_personal_name.setVisibility(View.VISIBLE);
                    tv_personal_name.setText(user.getNickname());

                    rl_goupload.setVisibility(View.GONE);
                } else if (AuthorityUserControl.getInstance().isAuth()) {
                    iv_personal_photo_v.setVisibility(View.VISIBLE);
                    iv_personal_photo_v.setImageResource(R.drawable.auth_v1);

                    tv_personal_name.setVisibility(View.VISIBLE);
                    tv_personal_name.setText(user.getNickname());

                    btn_personal.setVisibility(View.GONE);

                    iv_goauth_v2.setVisibility(View.GONE);
                } else {
                    iv_personal_photo_v.setVisibility(View.GONE);
                }

                isMedicalStaff = true;
            } else if (user.getRole().getId() == RalradorRoles.manufacturer.getId()) {
                ll_personal_account_message.setVisibility(View.VISIBLE);
                // Only an exactly empty company string hides the first line.
                if ("".equals(user.getCompany())) {
                    tv_personal_account_message_a.setVisibility(View.GONE);
                } else {
                    tv_personal_account_message_a.setVisibility(View.VISIBLE);
                    tv_personal_account_message_a.setText(user.getCompany());
                }
                tv_personal_account_message_b.setVisibility(View.VISIBLE);
                tv_personal_account_message_b.setText(R.string.auth_vendor);
            } else if (user.getRole().getId() == RalradorRoles.dealer.getId()) {
                ll_personal_account_message.setVisibility(View.VISIBLE);
                if ("".equals(user.getCompany())) {
                    tv_personal_account_message_a.setVisibility(View.GONE);
                } else {
                    tv_personal_account_message_a.setVisibility(View.VISIBLE);
                    tv_personal_account_message_a.setText(user.getCompany());
                }
                tv_personal_account_message_b.setVisibility(View.VISIBLE);
                tv_personal_account_message_b.setText(R.string.auth_dealer);
            } else if (user.getRole().getId() == RalradorRoles.medicalOrganization.getId()) {
                ll_personal_account_message.setVisibility(View.VISIBLE);
                tv_personal_account_message_a.setVisibility(View.VISIBLE);
                tv_personal_account_message_a.setText(user.getOrganizationName());
                tv_personal_account_message_b.setVisibility(View.GONE);
            }
            // States 0, 1, 2, 3, 7, 8 and 9 are handled explicitly. Any other value, handled by
            // the default listed first, shows the authenticate prompt and makes btn_personal start
            // authentication with authRetryable false.
            switch (user.getAuthState()) {
                default:
                    tv_personal_name.setVisibility(View.GONE);
                    ll_personal_account_message.setVisibility(View.VISIBLE);
                    tv_personal_account_message_a.setVisibility(View.VISIBLE);
                    if (isV1User()) {
                        tv_personal_account_message_a.setText(
                                R.string.personal_doctor_auth_massage);
                    } else {
                        tv_personal_account_message_a.setText(R.string.personal_auth_massage);
                    }
                    tv_personal_account_message_b.setVisibility(View.GONE);
                    btn_personal.setVisibility(View.VISIBLE);
                    btn_personal.setBackgroundResource(R.drawable.certificate_box);
                    iv_personal_photo_v.setVisibility(View.GONE);
                    authPending = true;
                    authRetryable = false;
                    break;
                // Type-1 users and others differ here only in the prompt text; the badge and
                // button are hidden for both.
                case 0:
                    tv_personal_name.setVisibility(View.GONE);
                    ll_personal_account_message.setVisibility(View.VISIBLE);
                    tv_personal_account_message_a.setVisibility(View.VISIBLE);
                    if (user.getUserType() == 1) {
                        tv_personal_account_message_a.setText(
                                R.string.personal_center_authv1_checing_tip);
                    } else {
                        tv_personal_account_message_a.setText(R.string.personal_review_massage);
                        iv_personal_photo_v.setVisibility(View.GONE);
                    }
                    tv_personal_account_message_b.setVisibility(View.GONE);
                    iv_personal_photo_v.setVisibility(View.GONE);
                    btn_personal.setVisibility(View.GONE);
                    break;
                // Manufacturer accounts render like an approved account and leave the switch
                // early. Other roles fall through to a checking prompt that is the same for both
                // user types.
                case 1:
                    if (RalradorRoles.isManufacturersRole(
                            AuthorityUserControl.getInstance().getRole())) {
                        tv_personal_name.setVisibility(View.VISIBLE);
                        tv_personal_name.setText(user.getNickname());
                        btn_personal.setVisibility(View.GONE);
                        if (user.getUserType() != 1) {
                            iv_personal_photo_v.setVisibility(View.VISIBLE);
                            iv_personal_photo_v.setImageResource(
                                    R.drawable.personal_certification_big);
                        }
                        break;
                    }
                    tv_personal_name.setVisibility(View.GONE);
                    ll_personal_account_message.setVisibility(View.VISIBLE);
                    tv_personal_account_message_a.setVisibility(View.VISIBLE);
                    if (user.getUserType() == 1) {
                        tv_personal_account_message_a.setText(
                                R.string.personal_center_authv1_checing_tip);
                    } else {
                        tv_personal_account_message_a.setText(
                                R.string.personal_center_authv1_checing_tip);
                        iv_personal_photo_v.setVisibility(View.GONE);
                    }
                    tv_personal_account_message_b.setVisibility(View.GONE);
                    iv_personal_photo_v.setVisibility(View.GONE);
                    btn_personal.setVisibility(View.GONE);
                    break;
                // The only state that offers the credential-upload banner; it also shows the rank
                // tip.
                case 2:
                    tv_personal_name.setVisibility(View.VISIBLE);
                    tv_personal_name.setText(user.getNickname());
                    btn_personal.setVisibility(View.GONE);
                    if (user.getUserType() != 1) {
                        iv_personal_photo_v.setVisibility(View.VISIBLE);
                        iv_personal_photo_v.setImageResource(
                                R.drawable.personal_certification_big);
                    }

                    // The banner is offered until the user closes it; the close flag is stored per
                    // user under userId + "completeCredential".
                    if (StringUtils.isValidString(userId)) {
                        boolean credentialCompleted = SpUtils.getBoolean(userId + "completeCredential", false);
                        if (!credentialCompleted) {
                            ll_go_upload_close.setVisibility(View.VISIBLE);
                            viewDivider.setVisibility(View.VISIBLE);
                            iv_arrow.setVisibility(View.VISIBLE);
                            // Manufacturer accounts never see the upload banner, even when the
                            // flag is unset.
                            if (RalradorRoles.isManufacturersRole(
                                    AuthorityUserControl.getInstance().getRole())) {
                                //厂商账号
                                rl_goupload.setVisibility(View.GONE);
                            } else {
                                rl_goupload.setVisibility(View.VISIBLE);
                                // Closing hides the banner and saves the flag, so later renders
                                // take the else branch below.
                                ll_go_upload_close.setOnClickListener(new View.OnClickListener() {
                                    @Override public void onClick(View v) {
                                        rl_goupload.setVisibility(View.GONE);
                                        SpUtils.putBoolean(userId + "completeCredential", true);
                                    }
                                });
                                tv_tv_auth_tip_black.setText(
                                        getString(R.string.personal_center_uploadpic_tip));

                                rl_goupload.setOnClickListener(new View.OnClickListener() {
                                    @Override public void onClick(View v) {
                                        openCredentialInfo();
                                    }
                                });
                            }
                        } else {
                            rl_goupload.setVisibility(View.GONE);
                        }
                    }
                    // These two checks run after the banner setup and override it. While an update
                    // application is pending, the banner becomes a non-clickable status line whose
                    // tip depends on authFlag "0" or "1".
                    if ("0".equals(user.getAuthFlag()) && user.isApplyUpdating()) {
                        rl_goupload.setVisibility(View.VISIBLE);
                        ll_go_upload_close.setVisibility(View.GONE);
                        viewDivider.setVisibility(View.GONE);
                        iv_arrow.setVisibility(View.GONE);
                        rl_goupload.setOnClickListener(null);
                        tv_tv_auth_tip_black.setText(
                                getString(R.string.personal_center_authv1_checing_tip));
                    }
                    if ("1".equals(user.getAuthFlag()) && user.isApplyUpdating()) {
                        rl_goupload.setVisibility(View.VISIBLE);
                        ll_go_upload_close.setVisibility(View.GONE);
                        viewDivider.setVisibility(View.GONE);
                        iv_arrow.setVisibility(View.GONE);
                        rl_goupload.setOnClickListener(null);
                        tv_tv_auth_tip_black.setText(
                                getString(R.string.personal_center_authv2_checing_tip));
                    }

                    // The rank tip appears at most once per user; showAuthRankTip enforces that.
                    if (!RalradorRoles.isManufacturersRole(
                            AuthorityUserControl.getInstance().getRole())) {
                        showAuthRankTip();
                    }
                    break;
                // Only type-1 users get the re-certification background and authRetryable; others
                // get the plain certificate button. authPending is set for both, so the button
                // opens authentication.
                case 3:
                    rl_goupload.setVisibility(View.GONE);
                    tv_personal_name.setVisibility(View.GONE);
                    ll_personal_account_message.setVisibility(View.VISIBLE);
                    tv_personal_account_message_a.setVisibility(View.VISIBLE);
                    tv_personal_account_message_b.setVisibility(View.GONE);
                    btn_personal.setVisibility(View.VISIBLE);
                    if (user.getUserType() == 1) {
                        tv_personal_account_message_a.setText(
                                R.string.personal_center_v1_unpass_tip);
                        btn_personal.setBackgroundResource(R.drawable.person_recertification);
                        authRetryable = true;
                    } else {
                        tv_personal_account_message_a.setText(R.string.unautherized);
                        btn_personal.setBackgroundResource(R.drawable.certificate_box);
                    }
                    authPending = true;
                    iv_personal_photo_v.setVisibility(View.GONE);
                    break;
                // Shows every identity line together with a non-clickable banner carrying the V2
                // checking tip.
                case 7:
                    rl_goupload.setVisibility(View.GONE);
                    tv_personal_name.setVisibility(View.VISIBLE);
                    ll_personal_account_message.setVisibility(View.VISIBLE);
                    tv_personal_account_message_a.setVisibility(View.VISIBLE);
                    tv_personal_account_message_b.setVisibility(View.VISIBLE);
                    iv_personal_photo_v.setVisibility(View.VISIBLE);
                    btn_personal.setVisibility(View.GONE);
                    rl_goupload.setVisibility(View.VISIBLE);
                    ll_go_upload_close.setVisibility(View.GONE);
                    viewDivider.setVisibility(View.GONE);
                    iv_arrow.setVisibility(View.GONE);
                    rl_goupload.setOnClickListener(null);
                    tv_tv_auth_tip_black.setText(
                            getString(R.string.personal_center_authv2_checing_tip));
                    if (!RalradorRoles.isManufacturersRole(
                            AuthorityUserControl.getInstance().getRole())) {
                        showAuthRankTip();
                    }
                    break;
                // Shows a banner with a re-authenticate entry that can be dismissed per user under
                // userId + "V2AuthDeny". The apply-updating checks below then hide the entry and
                // the clickable parts.
                case 9:
                    boolean isV2Denied = SpUtils.getBoolean(userId + "V2AuthDeny", false);
                    if (!isV2Denied) {
                        ll_go_upload_close.setVisibility(View.VISIBLE);
                        rl_goupload.setVisibility(View.VISIBLE);
                        viewDivider.setVisibility(View.VISIBLE);
                        ll_go_upload_close.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                rl_goupload.setVisibility(View.GONE);
                                SpUtils.putBoolean(userId + "V2AuthDeny", true);
                            }
                        });

                        tv_tv_auth_tip_black.setText(getString(R.string.personal_center_v2_unpass_tip));
                        iv_goauth_v2.setVisibility(View.VISIBLE);

                        // iv_goauth_v2 leads to clickGotoAuthTwice.
                        iv_goauth_v2.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                clickGotoAuthTwice();
                            }
                        });
                    }
                    // The same pending-application override as in state 2, which also hides
                    // iv_goauth_v2.
                    if ("0".equals(user.getAuthFlag()) && user.isApplyUpdating()) {
                        rl_goupload.setVisibility(View.VISIBLE);
                        ll_go_upload_close.setVisibility(View.GONE);
                        viewDivider.setVisibility(View.GONE);
                        iv_arrow.setVisibility(View.GONE);
                        rl_goupload.setOnClickListener(null);
                        iv_goauth_v2.setVisibility(View.GONE);
                        tv_tv_auth_tip_black.setText(
                                getString(R.string.personal_center_authv1_checing_tip));
                    }
                    if ("1".equals(user.getAuthFlag()) && user.isApplyUpdating()) {
                        rl_goupload.setVisibility(View.VISIBLE);
                        ll_go_upload_close.setVisibility(View.GONE);
                        viewDivider.setVisibility(View.GONE);
                        iv_arrow.setVisibility(View.GONE);
                        rl_goupload.setOnClickListener(null);
                        iv_goauth_v2.setVisibility(View.GONE);
                        tv_tv_auth_tip_black.setText(
                                getString(R.string.personal_center_authv2_checing_tip));
                    }
                    if (!RalradorRoles.isManufacturersRole(
                            AuthorityUserControl.getInstance().getRole())) {
                        showAuthRankTip();
                    }
                    break;
                // Only hides the banner; the role block's settings stay as they are.
                case 8:
                    rl_goupload.setVisibility(View.GONE);
                    break;
            }
        } else {
            // Mirrors the logged-out view of refreshPersonalInfo, including clearing authPending
            // so btn_personal leads to login.
            tv_personal_name.setVisibility(View.GONE);
            ll_personal_account_message.setVisibility(View.VISIBLE);
            tv_personal_account_message_a.setVisibility(View.VISIBLE);
            tv_personal_account_message_a.setText(R.string.personal_login_massage);
            tv_personal_account_message_b.setVisibility(View.GONE);
            iv_personal_photo_v.setVisibility(View.GONE);
            btn_personal.setVisibility(View.VISIBLE);
            btn_personal.setBackgroundResource(R.drawable.login_in);
            authPending = false;
        }
    }

    /**
     * Shows AuthRankingTipPopwindow at most once. rankTipShown blocks repeats within this
     * instance, and the userId + "AuthRankDialog" preference blocks them for that user afterwards.
     * The popup is posted 300 ms later on the portrait view.
     */
    private void showAuthRankTip() {
        if (!rankTipShown && StringUtils.isValidString(userId)) {
            if (!SpUtils.getBoolean(userId + "AuthRankDialog", false)) {
                // No popup is scheduled while the activity is finishing.
                if (!getActivity().isFinishing()) {
                    // Set before posting, so renders that arrive during the delay do not schedule
                    // a second popup.
                    rankTipShown = true;
                    iv_personal_photo_up_back.postDelayed(new Runnable() {
                        @Override public void run() {
                            new AuthRankingTipPopwindow(getActivity()).toggle(
                                    iv_personal_photo_up_back);
                            // The preference is written only when the delayed runnable actually
                            // runs.
                            SpUtils.putBoolean(userId + "AuthRankDialog", true);
                        }
                    }, 300);
                }
            }
        }
    }

    /**
     * Woven ClickTrack advice; the body itself is {@link #openPersonalCenterForResult}.
     */
    @ClickTrack(ao = 13, as = "00**") @OnClick(R.id.tv_personal_profile) public void profileOnClick() {
        // Builds a method-execution join point for this call from its static part. It then passes
        // a closure carrying this fragment and the join point, together with the ClickTrack
        // annotation, to AbsoluteAspect.checkClick.
        try {
            JoinPoint joinPoint = Factory.makeJP(profileOnClickJoinPoint, this, this);
            Annotation annotation = profileOnClickAnnotation;
            if (annotation == null) {
                // The annotation is looked up by reflection only on the first click and then kept
                // in a static field. The name string has to match the method, or getDeclaredMethod
                // throws into the catch below.
                annotation = MyCenterFragment.class.getDeclaredMethod("profileOnClick").getAnnotation(ClickTrack.class);
                profileOnClickAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new MyCenterAspectThirteen(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            // Any Throwable, checked ones included, is rethrown unchanged through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    static final void openPersonalCenterForResult(MyCenterFragment fragment, JoinPoint joinPoint) {
        // Request code 100 makes onActivityResult refresh the card when the personal center
        // returns RESULT_OK.
        Navigator.openPersonalCenter(fragment, 100);
    }

    /**
     * Woven ClickTrack advice; the body itself is {@link #openPersonalSecurity}.
     */
    @ClickTrack(ao = 15, as = "00**") @OnClick(R.id.tv_personal_security) public void securityOnClick() {
        // Same sequence as profileOnClick, using securityOnClickJoinPoint and its own annotation
        // cache.
        try {
            JoinPoint joinPoint = Factory.makeJP(securityOnClickJoinPoint, this, this);
            Annotation annotation = securityOnClickAnnotation;
            if (annotation == null) {
                annotation = MyCenterFragment.class.getDeclaredMethod("securityOnClick").getAnnotation(ClickTrack.class);
                securityOnClickAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new MyCenterAspectTwo(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void openPersonalSecurity(MyCenterFragment fragment, JoinPoint joinPoint) {
        // Plain navigation with no result expected.
        Navigator.openPersonalSecurity(fragment.getContext());
    }

    /**
     * Woven ClickTrack advice; the body itself is {@link #openDownLoadVideo}.
     */
    @ClickTrack(ao = 16, as = "0111") @OnClick(R.id.tv_personal_download) public void rl_personal_download() {
        // Same join-point and annotation-cache pattern; its ClickTrack carries as = "0111".
        try {
            JoinPoint joinPoint = Factory.makeJP(rl_personal_downloadJoinPoint, this, this);
            Annotation annotation = rl_personal_downloadAnnotation;
            if (annotation == null) {
                annotation = MyCenterFragment.class.getDeclaredMethod("rl_personal_download").getAnnotation(ClickTrack.class);
                rl_personal_downloadAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new MyCenterAspectThree(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void openDownLoadVideo(MyCenterFragment fragment, JoinPoint joinPoint) {
        Navigator.openDownLoadVideo(fragment.getContext());
    }

    /**
     * Woven ClickTrack advice; the body itself is {@link #openPersonalCollection}.
     */
    @ClickTrack(ao = 17, as = "00**") @OnClick(R.id.tv_personal_collect) public void rl_personal_collect() {
        // Same pattern, with the collection join point and annotation cache.
        try {
            JoinPoint joinPoint = Factory.makeJP(rl_personal_collectJoinPoint, this, this);
            Annotation annotation = rl_personal_collectAnnotation;
            if (annotation == null) {
                annotation = MyCenterFragment.class.getDeclaredMethod("rl_personal_collect").getAnnotation(ClickTrack.class);
                rl_personal_collectAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new MyCenterAspectFour(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void openPersonalCollection(MyCenterFragment fragment, JoinPoint joinPoint) {
        Navigator.openPersonalCollection(fragment.getContext());
    }

    /**
     * Woven ClickTrack advice; the body itself is {@link #openBrowseLog}.
     */
    @ClickTrack(ao = 21, as = "00**") @OnClick(R.id.tv_personal_browse) public void browseLog() {
        // Same pattern, with the browse-log join point and annotation cache.
        try {
            JoinPoint joinPoint = Factory.makeJP(browseLogJoinPoint, this, this);
            Annotation annotation = browseLogAnnotation;
            if (annotation == null) {
                annotation = MyCenterFragment.class.getDeclaredMethod("browseLog").getAnnotation(ClickTrack.class);
                browseLogAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new MyCenterAspectFive(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void openBrowseLog(MyCenterFragment fragment, JoinPoint joinPoint) {
        Navigator.openBrowseLog(fragment.getContext());
    }

    //我的直播
    /**
     * Woven ClickTrack advice; the body itself is {@link #openMyMobilelive}.
     */
    @ClickTrack(ao = 27, as = "00**") @OnClick(R.id.tv_personal_live) void onClickMyLive() {
        // Package-private, which matches the modifier "0" in its signature in the static
        // initializer.
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickMyLiveJoinPoint, this, this);
            Annotation annotation = onClickMyLiveAnnotation;
            if (annotation == null) {
                annotation = MyCenterFragment.class.getDeclaredMethod("onClickMyLive").getAnnotation(ClickTrack.class);
                onClickMyLiveAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new MyCenterAspectSix(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void openMyMobilelive(MyCenterFragment fragment, JoinPoint joinPoint) {
        Navigator.openMyMobilelive(fragment.getContext());
    }

    //我的订单
    /**
     * Woven ClickTrack advice; the body itself is {@link #openMyMobileLiveOrder}.
     */
    @ClickTrack(ao = 26, as = "00**") @OnClick(R.id.tv_personal_order) void onClickMyOrder() {
        // Same pattern for the order entry, also package-private.
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickMyOrderJoinPoint, this, this);
            Annotation annotation = onClickMyOrderAnnotation;
            if (annotation == null) {
                annotation = MyCenterFragment.class.getDeclaredMethod("onClickMyOrder").getAnnotation(ClickTrack.class);
                onClickMyOrderAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new MyCenterAspectSeven(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void openMyMobileLiveOrder(MyCenterFragment fragment, JoinPoint joinPoint) {
        Navigator.openMyMobileLiveOrder(fragment.getContext());
    }

    //我的提醒
    /**
     * Woven ClickTrack advice; the body itself is {@link #openMyLiveRemind}.
     */
    @ClickTrack(ao = 27, as = "00**") @OnClick(R.id.tv_personal_remind) void onClickMyRemind() {
        // Same pattern for the remind entry, also package-private.
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickMyRemindJoinPoint, this, this);
            Annotation annotation = onClickMyRemindAnnotation;
            if (annotation == null) {
                annotation = MyCenterFragment.class.getDeclaredMethod("onClickMyRemind").getAnnotation(ClickTrack.class);
                onClickMyRemindAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new MyCenterAspectEight(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void openMyLiveRemind(MyCenterFragment fragment, JoinPoint joinPoint) {
        Navigator.openMyLiveRemind(fragment.getContext());
    }

    /**
     * One static part and one annotation cache for each tracked click method. The static parts are
     * filled once in the static initializer below; the annotations are filled lazily on the first
     * click.
     */
    private static JoinPoint.StaticPart profileOnClickJoinPoint;
    private static Annotation profileOnClickAnnotation;
    private static JoinPoint.StaticPart securityOnClickJoinPoint;
    private static Annotation securityOnClickAnnotation;
    private static JoinPoint.StaticPart rl_personal_downloadJoinPoint;
    private static Annotation rl_personal_downloadAnnotation;
    private static JoinPoint.StaticPart rl_personal_collectJoinPoint;
    private static Annotation rl_personal_collectAnnotation;
    private static JoinPoint.StaticPart browseLogJoinPoint;
    private static Annotation browseLogAnnotation;
    private static JoinPoint.StaticPart onClickMyLiveJoinPoint;
    private static Annotation onClickMyLiveAnnotation;
    private static JoinPoint.StaticPart onClickMyOrderJoinPoint;
    private static Annotation onClickMyOrderAnnotation;
    private static JoinPoint.StaticPart onClickMyRemindJoinPoint;
    private static Annotation onClickMyRemindAnnotation;
    private static JoinPoint.StaticPart personalPhotoOnClickJoinPoint;
    private static Annotation personalPhotoOnClickAnnotation;
    private static JoinPoint.StaticPart commentOnClickJoinPoint;
    private static Annotation commentOnClickAnnotation;
    private static JoinPoint.StaticPart myForumJoinPoint;
    private static Annotation myForumAnnotation;
    private static JoinPoint.StaticPart clickGotoAuthJoinPoint;
    private static Annotation clickGotoAuthAnnotation;
    private static JoinPoint.StaticPart clickGotoAuthTwiceJoinPoint;
    private static Annotation clickGotoAuthTwiceAnnotation;

    static {
        // Makes each static part a METHOD_EXECUTION join point. The first signature argument holds
        // modifier flags as in java.lang.reflect.Modifier (1 public, 0 none, 2 private), matching
        // each declaration; clickGotoAuth also records its int parameter named scene.
        Factory factory = new Factory("MyCenterFragment.java", MyCenterFragment.class);
        profileOnClickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "profileOnClick",
                "net.ralrador.social.modules.fragment.MyCenterFragment", "", "", "", "void"), 650);
        securityOnClickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "securityOnClick",
                "net.ralrador.social.modules.fragment.MyCenterFragment", "", "", "", "void"), 654);
        rl_personal_downloadJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "rl_personal_download",
                "net.ralrador.social.modules.fragment.MyCenterFragment", "", "", "", "void"), 658);
        rl_personal_collectJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "rl_personal_collect",
                "net.ralrador.social.modules.fragment.MyCenterFragment", "", "", "", "void"), 662);
        browseLogJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "browseLog",
                "net.ralrador.social.modules.fragment.MyCenterFragment", "", "", "", "void"), 666);
        onClickMyLiveJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("0", "onClickMyLive",
                "net.ralrador.social.modules.fragment.MyCenterFragment", "", "", "", "void"), 670);
        onClickMyOrderJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("0", "onClickMyOrder",
                "net.ralrador.social.modules.fragment.MyCenterFragment", "", "", "", "void"), 674);
        onClickMyRemindJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("0", "onClickMyRemind",
                "net.ralrador.social.modules.fragment.MyCenterFragment", "", "", "", "void"), 678);
        personalPhotoOnClickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "personalPhotoOnClick",
                "net.ralrador.social.modules.fragment.MyCenterFragment", "", "", "", "void"), 682);
        commentOnClickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "commentOnClick",
                "net.ralrador.social.modules.fragment.MyCenterFragment", "", "", "", "void"), 686);
        myForumJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "myForum",
                "net.ralrador.social.modules.fragment.MyCenterFragment", "", "", "", "void"), 690);
        clickGotoAuthJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "clickGotoAuth",
                "net.ralrador.social.modules.fragment.MyCenterFragment", "int", "scene", "", "void"), 694);
        clickGotoAuthTwiceJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "clickGotoAuthTwice",
                "net.ralrador.social.modules.fragment.MyCenterFragment", "", "", "", "void"), 698);
    }

    /**
     * Relies on erasure: the cast to T is unchecked, so any Throwable is thrown as it is, without
     * being declared or wrapped. The RuntimeException return type only lets callers write throw
     * sneakyThrow(...); the method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Authority checks through InteractInterface use the host activity as their Context, which is
     * null while the fragment is detached.
     */
    @Override public Context getAuthorityContext() {
        return getActivity();
    }

    /**
     * Unread badges are not reloaded here; that happens in initViews, onHiddenChanged and for
     * results 10 and 11.
     */
    @Override public void onResume() {
        super.onResume();
        refreshPersonalInfo();
    }

    /**
     * A fragment switched with hide/show does not get onResume, so the card and badges are
     * refreshed here when it is shown again.
     */
    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshPersonalInfo();
            loadUnreadNews();
        }
    }

    /**
     * Only RESULT_OK results are handled. 100, 10 and 11 are the codes passed to Navigator for the
     * personal center, issues and comments. 2048 is the Boxing picker from pickPhoto,
     * UCrop.REQUEST_CROP carries a cropped image, and the camera code is forwarded to mediaPicker.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    refreshPersonalInfo();
                    break;
                case 10:
                    loadUnreadNews();
                    break;
                case UCrop.REQUEST_CROP: {
                    // The crop output path is wrapped in an ImageMedia so that it follows the same
                    // compress-and-upload path as a picked image.
                    Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        ImageMedia img = new ImageMedia(new File(resultUri.getPath()));
                        cropAndUpload(img);
                    }
                    break;
                }
                case 2048: {
                    ArrayList<BaseMedia> medias =
                            Boxing.getResult(data);
                    // Only the first item is used, in line with the SINGLE_IMG mode set in
                    // pickPhoto.
                    if (medias != null && medias.size() != 0) {
                        ImageMedia img = (ImageMedia) medias.get(0);
                        cropAndUpload(img);
                    }
                    break;
                }
                case 11:
                    loadUnreadNews();
                    break;
                case com.bilibili.boxing.utils.CameraPickerHelper.REQ_CODE_CAMERA:
                    // mediaPicker is the helper created in takePhoto; its callback continues to
                    // uploadMedia.
                    mediaPicker.onActivityResult(requestCode, resultCode);
                    break;
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 上传用户头像
    ///////////////////////////////////////////////////////////////////////////

    private void cropAndUpload(ImageMedia imageMedia) {
        // Compresses the image and opens a progress dialog in onStart. onFail and onSuccess hand
        // their work to the UI thread through runOnUiThread before touching toasts, dialogs or
        // views, which requires the inherited context to be a BaseActivity.
        com.bilibili.boxing.utils.CompressTask.compress(context, imageMedia.getPath(),
                1200.0f, 1200.0f, 80, new com.bilibili.boxing.utils.CompressTask.Listener() {
                    @Override public void onStart() {
                        NetUtil2.showProgressDialog(getActivity(),
                                NetUtil2.createCancelListener(MyCenterFragment.this.personalRepository));
                    }

                    @Override public void onFail(String errorMessage) {
                        ((BaseActivity) context).runOnUiThread(
                                new Runnable() {
                                    @Override public void run() {
                                        ToastUtil.showToast("图片出错，请重新选择...");
                                        NetUtil2.dismissProgressDialog();
                                    }
                                });
                    }

                    // fileName and fileContent come from the compressor and are passed on
                    // unchanged. The dialog opened in onStart stays up until the upload call
                    // closes it.
                    @Override public void onSuccess(final String fileContent, final String fileName) {
                        ((BaseActivity) context).runOnUiThread(new Runnable() {
                            @Override public void run() {
                                // The upload endpoint is chosen by user type: type 1 uses
                                // uploadAuthLogo and every other type uses uploadPersonalLogo.
                                if (isV1User()) {
                                    uploadAuthLogo(fileName, fileContent);
                                } else {
                                    uploadPersonalLogo(fileName, fileContent);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Uploads the compressed portrait for non-type-1 users. On a non-null response it stores the
     * new logo URL on the current user and shows it. The dialog it dismisses is the one opened by
     * cropAndUpload's onStart.
     */
    public void uploadPersonalLogo(String fileName, String fileContent) {
        //判断是否有网络
        if (NetUtil2.getNetworkType(context) == -1) {
            NetUtil2.dismissProgressDialog();
            ToastUtils.showToastRes(R.string.internet_error);
        } else {
            // An empty fileContent ends with a toast and no request.
            if (!TextUtils.isEmpty(fileContent)) {
                Map<String, Object> map = RequestParams.fillCommonParams(null);
                map.put("refCustomerId", userId);
                map.put("extName", fileName);
                map.put("fileContent", fileContent);
                map.put("logoType", "1");
                map.put("logoUseFlag", "2");
                map.put("logoSpec", "0");
                personalRepository.getCustomerLogo(map, new CallBack<BaseResponse<CustomerLogo>>() {
                    @Override public void onSuccess(BaseResponse<CustomerLogo> response) {
                        CustomerLogo customerLogo = response.getResponseData();
                        if (customerLogo != null) {
                            User currentUser =
                                    AuthorityUserControl.getInstance().getCurrentUser();
                            // The user is updated and applied back, so later showUserInfo renders
                            // load the new URL too.
                            currentUser.setUserLogoUrl(customerLogo.getLogoUrl());
                            AuthorityUserControl.getInstance().applyUser(currentUser);
                            ImageUtils.loadPortraitImage(context, iv_personal_photo_up_back,
                                    customerLogo.getLogoUrl());
                        }
                    }

                    @Override public void onError(Throwable e) {
                        NetUtil2.dismissProgressDialog();
                        ToastUtils.showToastRes(R.string.internet_error);
                    }

                    @Override public void onCompleted() {
                        NetUtil2.dismissProgressDialog();
                    }
                });
            } else {
                NetUtil2.dismissProgressDialog();
                ToastUtils.showAppToastText("您选择的图片有问题，请重新选择！");
            }
        }
    }

    /**
     * Type-1 upload. It sends refId, logo type "4" and isValid "1" through getCustomerLogoCached,
     * and opens its own progress dialog before the request.
     */
    public void uploadAuthLogo(String fileName, String fileContent) {
        //判断是否有网络
        if (NetUtil2.getNetworkType(context) == -1) {
            NetUtil2.dismissProgressDialog();
            ToastUtils.showToastRes(R.string.internet_error);
        } else {
            NetUtil2.showProgressDialog(getActivity(),
                    NetUtil2.createCancelListener("MyCenterFragment"));
            Map<String, Object> headMap = RequestParams.fillCommonParams(null);
            headMap.put("refId", userId);
            headMap.put("extName", fileName);
            headMap.put("fileContent", fileContent);
            headMap.put("logoType", "4");
            headMap.put("logoSpec", "0");
            headMap.put("isValid", "1");

            personalRepository.getCustomerLogoCached(headMap,
                    new CallBack<BaseResponse<CustomerLogo>>() {
                        @Override public void onSuccess(BaseResponse<CustomerLogo> response) {
                            CustomerLogo customerLogo = response.getResponseData();
                            if (customerLogo != null) {
                                User user = AuthorityUserControl.getInstance().getCurrentUser();
                                // Same local update as uploadPersonalLogo, so the card and later
                                // renders show the new portrait.
                                user.setUserLogoUrl(customerLogo.getLogoUrl());
                                AuthorityUserControl.getInstance().applyUser(user);
                                ImageUtils.loadPortraitImage(context, iv_personal_photo_up_back,
                                        customerLogo.getLogoUrl());
                            }
                        }

                        @Override public void onError(Throwable e) {
                            NetUtil2.dismissProgressDialog();
                            ToastUtils.showToastRes(R.string.internet_error);
                        }

                        @Override public void onCompleted() {
                            NetUtil2.dismissProgressDialog();
                        }
                    });
        }
    }

    /**
     * Woven ClickTrack advice; the body itself is {@link #showPopupFromAspect}.
     */
    @ClickTrack(ao = 14, as = "00**") @OnClick(R.id.iv_personal_photo_up_back) public void personalPhotoOnClick() {
        try {
            // Same join-point pattern as the other tracked clicks; a click on the portrait ends in
            // showPopupWindow.
            JoinPoint joinPoint = Factory.makeJP(personalPhotoOnClickJoinPoint, this, this);
            Annotation annotation = personalPhotoOnClickAnnotation;
            if (annotation == null) {
                annotation = MyCenterFragment.class.getDeclaredMethod("personalPhotoOnClick").getAnnotation(ClickTrack.class);
                personalPhotoOnClickAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new MyCenterAspectEleven(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void showPopupFromAspect(MyCenterFragment fragment, JoinPoint joinPoint) {
        fragment.showPopupWindow();
    }

    /**
     * Both choices dismiss the popup first, which also restores window alpha through its dismiss
     * listener. Taking a photo requests CAMERA, then WRITE_EXTERNAL_STORAGE after confirmation,
     * then calls takePhoto; picking requests WRITE_EXTERNAL_STORAGE, then calls pickPhoto. Casting
     * context to MainActivity requires that activity as host.
     */
    public View.OnClickListener photoMenuListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            photoPopup.dismiss();
            // One helper serves both nested requests in the camera chain.
            PermissionHelper helper = new PermissionHelper();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    PermissionHelper.PermissionCallback cameraCallback =
                            new PermissionHelper.PermissionCallback() {
                                @Override public void onConfirm() {
                                    PermissionHelper.PermissionCallback callback =
                                            new PermissionHelper.PermissionCallback() {
                                                @Override public void onConfirm() {
                                                    takePhoto();
                                                }
                                            };
                                    helper.requestPermissions(((MainActivity) context), callback,
                                            true, false,
                                            getString(R.string.rationale_setting_memory_engine),
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                }
                            };
                    helper.requestPermissions(((MainActivity) context), cameraCallback, true, false,
                            getString(R.string.rationale_setting_camera),
                            Manifest.permission.CAMERA);
                    break;
                case R.id.btn_pick_photo:
                    PermissionHelper.PermissionCallback readCallback =
                            new PermissionHelper.PermissionCallback() {
                                @Override public void onConfirm() {
                                    pickPhoto();
                                }
                            };
                    helper.requestPermissions(((MainActivity) context), readCallback, true, false,
                            getString(R.string.rationale_setting_memory_engine),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    break;
            }
        }
    };

    private void takePhoto() {
        // A new helper per shot replaces the field, so onActivityResult forwards the camera result
        // to the helper that started it.
        mediaPicker = new com.bilibili.boxing.utils.CameraPickerHelper(null, this);
        mediaPicker.setPickCallback(new com.bilibili.boxing.utils.CameraPickerHelper.Callback() {
            @Override public void onCameraUnavailable() {
                ToastUtils.showAppToastResCentered(R.string.no_camera_permissions, 1800);
            }

            @Override public void onPhotoTaken(BaseMedia media) {
                // A taken photo is cropped before it is uploaded, so camera and picker images both
                // reach cropAndUpload.
                uploadMedia(media);
            }
        });
        mediaPicker.startCamera(null, this);
    }

    private void pickPhoto() {
        BoxingCropHelper cropHelper = new BoxingCropHelper();
        // A fresh output URI receives the cropped image for this pick.
        Uri destUri = cropHelper.createOutputUri(context);
        BoxingConfig singleCropImgConfig = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG).withMediaPlaceHolderRes(
                R.drawable.ic_boxing_default_image);
        // A 1:1 aspect ratio forces a square portrait crop.
        singleCropImgConfig.withCropOption(new BoxingCropOption(destUri).aspectRatio(1.0f, 1.0f));

        singleCropImgConfig.needCamera(R.drawable.ic_select_camera);
        singleCropImgConfig.disableItemClickCheck(true);
        singleCropImgConfig.withCompleteTextColorRes(R.color.color_green);

        // Request code 2048 brings the selection back to the matching case in onActivityResult.
        Boxing.of(singleCropImgConfig).withIntent(context, BoxingActivity.class).start(this, 2048);
    }

    private void uploadMedia(BaseMedia baseMedia) {
        // Crops a camera photo to 1:1. A null destination URI skips cropping, so nothing is
        // uploaded.
        BoxingCropHelper cropHelper = new BoxingCropHelper();
        final Uri destUri = cropHelper.createOutputUri(context);
        if (destUri != null) {
            BoxingConfig singleCropImgConfig = new BoxingConfig();
            singleCropImgConfig.withCropOption(new BoxingCropOption(destUri).aspectRatio(1.0f, 1.0f));
            // The return value is ignored; the next statement reads the crop option back from
            // BoxingManager's current config, so this call has to come first.
            Boxing.of(singleCropImgConfig);

            BoxingCropOption option =
                    BoxingManager.getInstance().getBoxingConfig().getCropOption();
            cropHelper.cropFromFragment(context, this, option, baseMedia.getPath());
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Navigation
    ///////////////////////////////////////////////////////////////////////////

    @OnClick(R.id.tv_setting_feedback) public void feedbackOnClick() {
        // These three menu entries open their screens directly, without a ClickTrack join point.
        navigateTo(SettingFeedbackActivity.class, null);
    }

    @OnClick(R.id.tv_personal_setting) public void settingOnClick() {
        Navigator.openSetting(getContext());
    }

    @OnClick(R.id.tv_personal_draft) public void draftBox() {
        Navigator.openDraftBox(getContext());
    }

    /**
     * Woven ClickTrack advice; the body itself is {@link #openPersonalCommentAllForResult}.
     */
    @ClickTrack(ao = 12, as = "01**") @OnClick(R.id.tv_personal_comment) public void commentOnClick() {
        // Same tracked-click pattern; its ClickTrack carries as = "01**".
        try {
            JoinPoint joinPoint = Factory.makeJP(commentOnClickJoinPoint, this, this);
            Annotation annotation = commentOnClickAnnotation;
            if (annotation == null) {
                annotation = MyCenterFragment.class.getDeclaredMethod("commentOnClick").getAnnotation(ClickTrack.class);
                commentOnClickAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new MyCenterAspectTwelve(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void openPersonalCommentAllForResult(MyCenterFragment fragment, JoinPoint joinPoint) {
        // Request code 11 makes onActivityResult reload the unread badges when the comment list
        // returns RESULT_OK.
        Navigator.openPersonalCommentAllForResult(fragment, 11);
    }

    //我的交流
    /**
     * Woven ClickTrack advice; the body itself is {@link #openMyIssueForResult}.
     */
    @ClickTrack(ao = 28, as = "11**") @OnClick(R.id.tv_personal_forum) public void myForum() {
        // Bound to R.id.tv_personal_forum, which has no field in this class; it uses the same
        // tracked-click pattern.
        try {
            JoinPoint joinPoint = Factory.makeJP(myForumJoinPoint, this, this);
            Annotation annotation = myForumAnnotation;
            if (annotation == null) {
                annotation = MyCenterFragment.class.getDeclaredMethod("myForum").getAnnotation(ClickTrack.class);
                myForumAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new MyCenterAspectNine(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void openMyIssueForResult(MyCenterFragment fragment, JoinPoint joinPoint) {
        // Request code 10 likewise reloads the unread badges on return.
        Navigator.openMyIssueForResult(fragment, 10);
    }

    /**
     * Chooses among four targets. For example, a type-1 user in auth state 3 has authPending and
     * authRetryable true, so scene 0 is used; in the default state authRetryable is false, so
     * scene 1 is used. Non-type-1 users with authPending open the auth info list; without
     * authPending, the login screen depends on user type.
     */
    @OnClick(R.id.btn_personal) public void buttonOnClick() {
        if (authPending) {
            if (isV1User()) {
                if (authRetryable) {
                    clickGotoAuth(0);
                } else {
                    clickGotoAuth(1);
                }
            } else {
                Navigator.openAuthInfoList(getActivity());
            }
        } else {
            if (isV1User()) {
                Navigator.openLoginMain(getActivity());
            } else {
                Navigator.openLoginPass(getActivity());
            }
        }
    }

    /**
     * Refreshes the two unread dots. A count that isZeroOrEmpty hides its dot with INVISIBLE,
     * which keeps its layout space. The offline branch also dismisses any open progress dialog.
     */
    public void loadUnreadNews() {
        if (NetUtil2.getNetworkType(getActivity()) == -1) {
            NetUtil2.dismissProgressDialog();
            ToastUtils.showToastRes(R.string.internet_error);
            return;
        }
        Map<String, Object> map = RequestParams.fillCommonParams(null);
        personalRepository.getUnReadNews(map, new CallBack<BaseResponse<UnReadNews>>() {
            @Override public void onSuccess(BaseResponse<UnReadNews> response) {
                UnReadNews unReadNews = response.getResponseData();
                // The counts are kept as strings, exactly as received.
                unReadResourceNum = unReadNews.getUnReadResourceNum();
                unReadReviewNum = unReadNews.getUnReadReviewNum();
                if ((StringUtils.isZeroOrEmpty(unReadResourceNum))) {
                    mIvPersonalCommentNews.setVisibility(View.INVISIBLE);
                } else {
                    mIvPersonalCommentNews.setVisibility(View.VISIBLE);
                }

                if ((StringUtils.isZeroOrEmpty(unReadReviewNum))) {
                    mIvPersonalComment.setVisibility(View.INVISIBLE);
                } else {
                    mIvPersonalComment.setVisibility(View.VISIBLE);
                }
            }

            @Override public void onError(Throwable e) {
                NetUtil2.dismissProgressDialog();
            }

            @Override public void onCompleted() {
                NetUtil2.dismissProgressDialog();
            }
        });
    }

    /**
     * Woven ClickTrack advice; the body itself is {@link #openAuthBaseInfo}.
     */
    @ClickTrack(actionId = "23", desc = "去认证") private void clickGotoAuth(int scene) {
        try {
            // scene is boxed with Conversions.intObject for the join point and again for the
            // closure's argument array.
            JoinPoint joinPoint = Factory.makeJP(clickGotoAuthJoinPoint, this, this, Conversions.intObject(scene));
            Annotation annotation = clickGotoAuthAnnotation;
            if (annotation == null) {
                // The lookup passes int.class because the method takes one int parameter.
                annotation = MyCenterFragment.class.getDeclaredMethod("clickGotoAuth", int.class).getAnnotation(ClickTrack.class);
                clickGotoAuthAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new MyCenterAspectTen(new Object[]{this, Conversions.intObject(scene), joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void openAuthBaseInfo(MyCenterFragment fragment, int scene, JoinPoint joinPoint) {
        // scene comes from buttonOnClick: 0 when authRetryable is set, 1 otherwise.
        Navigator.openAuthBaseInfo(fragment.getActivity(), scene);
    }

    /**
     * Woven ClickTrack advice; the body itself is {@link #startAuthBaseInfo}.
     */
    @ClickTrack(actionId = "23", desc = "去认证") public void clickGotoAuthTwice() {
        // Reached from the iv_goauth_v2 click set up in auth state 9.
        try {
            JoinPoint joinPoint = Factory.makeJP(clickGotoAuthTwiceJoinPoint, this, this);
            Annotation annotation = clickGotoAuthTwiceAnnotation;
            if (annotation == null) {
                annotation = MyCenterFragment.class.getDeclaredMethod("clickGotoAuthTwice").getAnnotation(ClickTrack.class);
                clickGotoAuthTwiceAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new MyCenterAspectOne(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void startAuthBaseInfo(MyCenterFragment fragment, JoinPoint joinPoint) {
        // Starts the base-info screen with 0, no extra value and a fixed source tag.
        AuthBaseInfoActivity.start(fragment.context, 0, null, "FR0M_PERSONAL_AUTH_AGAIN");
    }

    @Override public void onDestroyView() {
        // Releases the repository when the view is torn down.
        personalRepository.onDestroy();
        super.onDestroyView();
    }

    @Override public void onDestroy() {

        personalRepository.onDestroy();
        // Unregisters the receiver that onViewCreated registered on the activity.
        getActivity().unregisterReceiver(authBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * 弹出选择头像照片的菜单
     */
    private void showPopupWindow() {
        // A new popup is built on each call. Its dismiss listener restores full window alpha after
        // the last line lowers it to 0.4.
        photoPopup = new SelectPhotoPopwindow(getActivity(), photoMenuListener);
        photoPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // Anchored at the bottom and raised by the navigation bar height so it sits above that
        // bar.
        photoPopup.showAtLocation(iv_personal_photo_up_back, Gravity.BOTTOM, 0,
                DisplayUtils.getNavigationBarHeight(getActivity()));
        backgroundAlpha(0.4f);
    }

    /**
     * 设置屏幕的背景透明度
     */
    private void backgroundAlpha(float bgAlpha) {
        BackgroundAlphaHelper.setBackgroundAlpha(getActivity(), bgAlpha);
    }

    /**
     * Derives applyUpdating from the user's application state: true only when the first data_list
     * entry has a state that parses to 0, such as "0" or "0.0". An empty list, errors and
     * status-false all give false. Each of these paths re-renders via showUserInfo, except a null
     * response map, which leaves everything as it was.
     */
    private void loadAuthRankState() {
        CommonApi api = new CommonApi();

        Map<String, Object> imap = RequestParams.buildParams();
        imap.put("customerId", AuthorityUserControl.getInstance().getUserId());
        api.request(imap, new CallBack<BaseResponse>() {
            @Override public void onSuccess(BaseResponse value) {
                Map map = (Map) value.getResponseData();
                String message = value.getResponseMessage();
                // Rejects both a null map and a map whose toString is "null".
                if (map != null && !"null".equals(map.toString())) {
                    List authStatusList = (List) map.get("data_list");
                    if (!CollectionUtil.isEmpty(authStatusList)) {
                        Map authStatusMap = (Map) authStatusList.get(0);
                        String authState =
                                StringUtils.getCleanMapValue(authStatusMap, "state");
                        // The comparison is numeric, so "0" and "0.0" both count as a pending
                        // update.
                        if (StringUtils.isValidString(authState) && Float.valueOf(authState)
                                == 0f) {
                            //申请更新中
                            applyUpdating = true;
                        } else {
                            applyUpdating = false;
                        }
                    } else if ("NO DATA".equals(message)
                            || CollectionUtil.isEmpty(authStatusList)) {
                        applyUpdating = false;
                    }
                    showUserInfo();
                }
            }

            @Override public void onError(Throwable e) {
                //申请状态读取错误
                applyUpdating = false;
                showUserInfo();
            }

            @Override public void onStatusFalse() {
                //申请状态读取错误
                applyUpdating = false;
                showUserInfo();
            }
        });
    }

    /**
     * Opens the credential screen with two visibility entries, keyed 11 and 12, that are always
     * opposite. When BaseInfoHelper finds the user's title empty, 11 is INVISIBLE and 12 VISIBLE;
     * otherwise the reverse. It also passes 3 and the current user's applyUpdating flag, which
     * showUserInfo set.
     */
    public void openCredentialInfo() {
        CredentialInfoActivity.start(context,
                AllinCredentialVisibilityOptions.createFrom(
                Pair.create(11,
                        BaseInfoHelper.isTitleEmpty(
                                AuthorityUserControl.getInstance().getCurrentUser().getTitle())
                                ? AllinCredentialVisibilityOptions.Visibility.INVISIBLE
                                : AllinCredentialVisibilityOptions.Visibility.VISIBLE),
                Pair.create(12,
                        BaseInfoHelper.isTitleEmpty(
                                AuthorityUserControl.getInstance().getCurrentUser().getTitle())
                                ? AllinCredentialVisibilityOptions.Visibility.VISIBLE
                                : AllinCredentialVisibilityOptions.Visibility.INVISIBLE)),
                3,
                AuthorityUserControl.getInstance().getCurrentUser().isApplyUpdating());
    }
}
