/*
 * Renders the signed-in user's profile and certification state, and sends taps to the
 * certification, credential and resume screens. initViews puts up a loading view and initData
 * caches the current user. Each onResume requests the apply-update record, and every callback sets
 * applyUpdating, calls showApplyUpdating to fill the views, then shows content. The go-auth and
 * request-changes taps don't act directly: they pack the activity and a join point into a closure
 * and hand it, with the method's ClickTrack annotation, to AbsoluteAspect.checkClick. The static
 * goAuthByState and showUpdatePrompt take that same activity and join point as parameters. The
 * join point parts they need are built once when the class loads.
 */
package net.ralrador.social.modules.personalcenter;

import android.support.v4.content.ContextCompat;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.GlobalAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.cfg.certification.CertificationUtils;
import com.daldaro.basefeature.modules.authenticate.baseinfo.AuthBaseInfoActivity;
import com.daldaro.basefeature.modules.authenticate.baseinfo.helper.BaseInfoHelper;
import com.daldaro.basefeature.modules.authenticate.cardinfo.config.AllinCredentialVisibilityOptions;
import com.daldaro.basefeature.modules.authenticate.dialogs.BeforeApplyUpdatePromptDialog;
import com.daldaro.basefeature.modules.authenticate.dialogs.DialogClickListener;
import com.daldaro.basefeature.modules.personalinfo.credentialinfo.CredentialInfoActivity;
import com.daldaro.basefeature.modules.personalinfo.personalcenter.EditResumeActivity;
import com.daldaro.commlibrary.CollectionUtil;
import com.daldaro.commlibrary.StringUtil;
import com.daldaro.common.retrofithttputil.callback.CallBack;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.authority.User;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.loadandretry.LoadAndRetryHelper;
import net.ralrador.social.comm.manager.ActivityHelper;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.DateUtils;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.comm.widget.FlowLayout;
import net.ralrador.social.modules.api.CommonApi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @Description: 个人Activity
 */
public class PersonCenterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_hospital)
    public TextView tvHospital;
    @BindView(R.id.tv_job)
    public TextView tvJob;
    @BindView(R.id.ll_item_personal_info)
    public LinearLayout mPersonalInfo;
    @BindView(R.id.iv_not_passed)
    public ImageView mNotPassed;
    @BindView(R.id.iv_go_auth)
    public ImageView mGoAuth;
    @BindView(R.id.tv_auth_hint)
    public TextView mAuthHint;
    @BindView(R.id.ll_no_auth)
    public LinearLayout mNoAuth;
    @BindView(R.id.rl_auth_info)
    public RelativeLayout mAuthInfo;
    @BindView(R.id.ll_error_hint)
    public LinearLayout mErrorHint;
    @BindView(R.id.iv_info_arrow)
    public ImageView mAuthArrow;
    @BindView(R.id.tv_authstate)
    public TextView mAuthstate;
    @BindView(R.id.fl_lable)
    public FlowLayout mFlLable;
    @BindView(R.id.iv_request_changes)
    public ImageView mRequestChanges;

    /**
     * Set in initData. All profile text in showApplyUpdating is read from here, while the
     * apply-updating flag is written to the user returned by a new getCurrentUser() call.
     */
    User user;
    /**
     * Assigned in initViews. Only the request callbacks in loadApplyUpdating switch it to content.
     */
    protected LoadAndRetryHelper loadingHelper;

    /**
     * Starts as "" so a missing sex fails StringUtil.isValid. showApplyUpdating writes it only for
     * "1" or "2", so any other value leaves whatever an earlier render set.
     */
    private String sexText = "";
    private String expertiseText;    //擅长领域
    /**
     * Created on the first request-changes tap after V2 auth has passed, then reused with the same
     * listeners.
     */
    private BeforeApplyUpdatePromptDialog updatePromptDialog;

    //是否正在申请变更
    private boolean applyUpdating;


    /**
     * Builds one expertise chip: a 13sp gray TextView whose label name and id are stored as view
     * tags. showApplyUpdating passes "" as the id, so the tag is never null for these chips.
     */
    private TextView createLabelView(String lableName, String areaId) {
        TextView tv = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(params);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextSize(13);
        tv.setTextColor(ContextCompat.getColor(this, R.color.text_gray_default));
        tv.setBackgroundResource(R.drawable.shape_gray);
        tv.setText(lableName);
        // setPadding takes raw pixels, while setTextSize(13) is in scaled sp units.
        tv.setPadding(20, 17, 20, 17);
        // Tags are keyed by string resource ids, which are unique app ints, so they don't clash
        // with other keyed tags on the view.
        tv.setTag(R.string.label_tag_name, lableName);
        tv.setTag(R.string.label_tag_id, areaId);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tagName = (String) v.getTag(R.string.label_tag_name);
                String tagId = (String) v.getTag(R.string.label_tag_id);
                if (tagId != null) {

                }
            }
        });
        return tv;

    }

    /**
     * Filled by initJoinPoints in the static initializer, before any instance exists.
     */
    private static JoinPoint.StaticPart goAuthJoinPoint;
    private static JoinPoint.StaticPart requestChangesJoinPoint;
    private static JoinPoint.StaticPart destroyJoinPoint;
    /**
     * Cached on the first tap of each button through reflection. Later taps reuse the static
     * value.
     */
    private static Annotation goAuthAnnotation;
    private static Annotation requestChangesAnnotation;

    /**
     * Click entry for mGoAuth, wired by the view binding. The actual navigation is in
     * goAuthByState, which runs with this activity and the join point.
     */
    @ClickTrack(actionId = "23", desc = "去认证")
    @OnClick(R.id.iv_go_auth)
    public void goAuth() {
        try {
            // 由 AbsoluteAspect 校验点击后再执行 goAuthByState
            JoinPoint joinPoint = Factory.makeJP(goAuthJoinPoint, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new PersonCenterActivityGoAuthByStateClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = goAuthAnnotation;
            // getDeclaredMethod("goAuth") must match this method's name. Renaming the method
            // without the string makes the lookup throw NoSuchMethodException.
            if (annotation == null) {
                annotation = PersonCenterActivity.class.getDeclaredMethod("goAuth").getAnnotation(ClickTrack.class);
                goAuthAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            // Passes any Throwable from the lookup or checkClick on unchanged, checked ones
            // included, without wrapping.
            throw rethrow(throwable);
        }
    }

    /**
     * Auth state 3 opens AuthBaseInfoActivity with mode 0, and every other state opens it with
     * mode 1, both with the same source string. showApplyUpdating makes mGoAuth visible only for
     * state 3.
     */
    static final void goAuthByState(PersonCenterActivity personCenterActivity, JoinPoint joinPoint) {
        if (AuthorityUserControl.getInstance().getAuthState() == 3) {
            AuthBaseInfoActivity.start(personCenterActivity, 0, null, "FR0M_PERSONAL_APPLY_FOR_UPDATE");
        } else {
            AuthBaseInfoActivity.start(personCenterActivity, 1, null, "FR0M_PERSONAL_APPLY_FOR_UPDATE");
        }
    }

    /**
     * Click entry for mRequestChanges. The name equestChanges is also hard-coded in the reflection
     * lookup below and in initJoinPoints, so all three must change together.
     */
    @ClickTrack(actionId = "2518", desc = "认证资料申请变更")
    @OnClick(R.id.iv_request_changes)
    public void equestChanges() {
        try {
            // 由 AbsoluteAspect 校验点击后再执行 showUpdatePrompt
            JoinPoint joinPoint = Factory.makeJP(requestChangesJoinPoint, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new PersonCenterActivityShowUpdatePromptClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = requestChangesAnnotation;
            if (annotation == null) {
                annotation = PersonCenterActivity.class.getDeclaredMethod("equestChanges").getAnnotation(ClickTrack.class);
                requestChangesAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * If V2 auth has passed, it asks for confirmation first and only the continue button opens
     * AuthBaseInfoActivity in mode 2. Otherwise it opens mode 2 at once.
     */
    static final void showUpdatePrompt(final PersonCenterActivity personCenterActivity, JoinPoint joinPoint) {
        if (CertificationUtils.isV2AuthPassed()) {
            // The dialog and both listeners are built only on first use. Later taps reuse them.
            if (personCenterActivity.updatePromptDialog == null) {
                personCenterActivity.updatePromptDialog = BeforeApplyUpdatePromptDialog.newInstance(false, true);
                personCenterActivity.updatePromptDialog.setAbandonListener(new DialogClickListener<View>() {
                    @Override
                    public boolean onTap(View view) {
                        return true;
                    }
                });
                personCenterActivity.updatePromptDialog.setContinueListener(new DialogClickListener<View>() {
                    @Override
                    public boolean onTap(View view) {
                        AuthBaseInfoActivity.start(personCenterActivity, 2,
                                null, "FR0M_PERSONAL_APPLY_FOR_UPDATE");
                        return true;
                    }
                });
            }
            // The isVisible check stops a fast second tap from adding the same dialog fragment
            // twice.
            if (!personCenterActivity.updatePromptDialog.isVisible()) {
                personCenterActivity.updatePromptDialog.show(personCenterActivity.getSupportFragmentManager(),
                        BeforeApplyUpdatePromptDialog.class.getSimpleName());
            }
        } else {
            AuthBaseInfoActivity.start(personCenterActivity, 2, null, "FR0M_PERSONAL_APPLY_FOR_UPDATE");

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_center;
    }

    @Override
    public void initViews() {
        setTitleResource(R.string.profile);
        setRightButton(0, 0, false);
        setLeftText(0, false);
        new ActivityHelper(this);
        // With a null retry handler, showLoading() leaves the loading state up until one of the request
        // callbacks calls showContent.
        loadingHelper = LoadAndRetryHelper.attach(this, null);    //这个onRetry的重新加载还没有接入
        loadingHelper.showLoading();
    }


    /**
     * An empty title shows credential option 12 and hides option 11. Any other title does the
     * reverse. The apply-updating flag comes from the user that showApplyUpdating last
     * applied.
     */
    @OnClick(R.id.rl_auth_info)
    public void authInfo() {
        // Reads the title from a fresh getCurrentUser() call, not from the cached user field. Mode
        // 4 is passed in both branches, and only the visibility of options 11 and 12 differs.
        if (BaseInfoHelper.isTitleEmpty(AuthorityUserControl.getInstance().getCurrentUser().getTitle())) {
            CredentialInfoActivity.start(this, AllinCredentialVisibilityOptions.createFrom(
                    Pair.create(11, AllinCredentialVisibilityOptions.Visibility.INVISIBLE),
                    Pair.create(12, AllinCredentialVisibilityOptions.Visibility.VISIBLE)),
                    4, AuthorityUserControl.getInstance().getCurrentUser().isApplyUpdating());
        } else {
            CredentialInfoActivity.start(this, AllinCredentialVisibilityOptions.createFrom(
                    Pair.create(11, AllinCredentialVisibilityOptions.Visibility.VISIBLE),
                    Pair.create(12, AllinCredentialVisibilityOptions.Visibility.INVISIBLE)),
                    4, AuthorityUserControl.getInstance().getCurrentUser().isApplyUpdating());
        }
    }

    /**
     * Opens EditResumeActivity with no extras.
     */
    @OnClick(R.id.other_person_info)
    public void otherInfo() {
        navigateTo(EditResumeActivity.class, null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * Writes applyUpdating back through applyUser, then lays out either the certified block
     * (isAuth or isV2Auth) or the uncertified block, and finally rebuilds the expertise chips. It
     * needs user set by initData and all bound views present.
     */
    private void showApplyUpdating() {
        User currentUser = AuthorityUserControl.getInstance().getCurrentUser();
        currentUser.setApplyUpdating(applyUpdating);
        AuthorityUserControl.getInstance().applyUser(currentUser);
        // Net visibility of the request-changes button: certified users see it only when not
        // updating and not V2 pending review. Uncertified users never see it, because the else
        // branch hides it after this.
        if (applyUpdating) {
            mRequestChanges.setVisibility(View.GONE);
            mAuthstate.setVisibility(View.VISIBLE);
        } else {
            mRequestChanges.setVisibility(View.VISIBLE);
            mAuthstate.setVisibility(View.GONE);
        }

        if (AuthorityUserControl.getInstance().isAuth() || AuthorityUserControl.getInstance().isV2Auth()) {
            String userSex = user.getUserSex();
            if (!StringUtils.isBlankOrEmpty(userSex)) {
                if ("1".equals(userSex)) {
                    sexText = "男";
                } else if ("2".equals(userSex)) {
                    sexText = "女";
                }
            }
            if (applyUpdating) {
                mRequestChanges.setVisibility(View.GONE);
                mAuthstate.setVisibility(View.VISIBLE);
            } else {
                mRequestChanges.setVisibility(View.VISIBLE);
                mAuthstate.setVisibility(View.GONE);
            }
            // A V2 pending review hides the request-changes button and shows the state text even
            // when applyUpdating is false.
            if (CertificationUtils.isV2PendingReview()) {
                mRequestChanges.setVisibility(View.GONE);
                mAuthstate.setVisibility(View.VISIBLE);
            }
            // The name line is hidden only when name, sex and birthday are all invalid. If any one
            // is present, buildNameLine joins the ones that are present.
            if (!StringUtil.isValid(user.getTrueName()) && !StringUtil.isValid(sexText)
                    && !StringUtil.isValid(user.getBirthday())) {
                tvName.setVisibility(View.GONE);
            } else {
                tvName.setVisibility(View.VISIBLE);
                tvName.setText(buildNameLine(user.getTrueName(), sexText, user.getBirthday()));
            }
            if (StringUtil.isValid(user.getHospital())) {
                tvHospital.setText(user.getHospital());
                tvHospital.setVisibility(View.VISIBLE);
            } else {
                tvHospital.setVisibility(View.GONE);
            }
            if (StringUtil.isValid(user.getTitle())) {
                // The title goes through the same formatTagList formatting as the expertise list.
                tvJob.setText(StringUtils.formatTagList(user.getTitle()));
                tvJob.setVisibility(View.VISIBLE);
            } else {
                tvJob.setVisibility(View.GONE);
            }
            mNoAuth.setVisibility(View.GONE);
            mAuthInfo.setVisibility(View.VISIBLE);
            mPersonalInfo.setVisibility(View.VISIBLE);
        } else {
            // States 0 and 1 hide go-auth and show the checking text. State 3 shows go-auth and
            // the v1 failure tip. Any other state leaves both as an earlier render set them.
            if (AuthorityUserControl.getInstance().getAuthState() == 0
                    || AuthorityUserControl.getInstance().getAuthState() == 1) {
                mGoAuth.setVisibility(View.GONE);
                mAuthHint.setText(getString(R.string.auth_checking));
            } else if (AuthorityUserControl.getInstance().getAuthState() == 3) {
                mGoAuth.setVisibility(View.VISIBLE);
                mAuthHint.setText(getString(R.string.personal_center_v1_unpass_tip));
            }
            mPersonalInfo.setVisibility(View.GONE);
            mNoAuth.setVisibility(View.VISIBLE);
            mAuthInfo.setVisibility(View.GONE);


            mRequestChanges.setVisibility(View.GONE);
        }
        //初始化领域标签
        expertiseText = StringUtils.formatTagList(user.getUserAreasExpertise());
        // Chips are built for certified and uncertified users alike, from the user cached by
        // initData. For example, text "a、b" splits into two chips. Invalid text leaves the array
        // null, which hides the flow layout.
        String[] expertiseList = null;
        if (StringUtil.isValid(expertiseText)) {
            expertiseList = expertiseText.split("、");
        }
        if ((expertiseList == null) || (expertiseList.length == 0)) {
            mFlLable.setVisibility(View.GONE);
        } else {
            // Clearing first matters because this runs on every onResume. Without it, chips would
            // pile up on each return to the page.
            mFlLable.removeAllViews();
            for (int i = 0, size = expertiseList.length; i < size; i++) {
                TextView itemView = createLabelView(expertiseList[i], "");
                mFlLable.addView(itemView);
            }
            mFlLable.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the apply-update record for the current customer and sets applyUpdating before
     * rendering. A new CommonApi replaces lifecycleComponent on each call.
     */
    private void loadApplyUpdating() {
        lifecycleComponent = new CommonApi();
        Map<String, Object> map = RequestParams.buildParams();
        // The request is keyed only by the current user id. The response shape is read as a map
        // holding a "data_list" list of maps.
        map.put("customerId", AuthorityUserControl.getInstance().getUserId());
        ((CommonApi) lifecycleComponent).request(map, new CallBack() {
            @Override
            public void onSuccess(Object object) {
                BaseResponse baseResponse = (BaseResponse) object;
                Map<String, List<Map>> returnObj = (Map<String, List<Map>>) baseResponse.getResponseData();
                String responseMessage = baseResponse.getResponseMessage();
                // A null response body counts as not updating and still renders, so the page
                // leaves the loading view.
                if (returnObj != null && !"null".equals(returnObj.toString())) {
                    List dataObjList = returnObj.get("data_list");
                    if (!CollectionUtil.isEmpty(dataObjList)) {
                        // Only the first record in data_list decides the flag.
                        Map<String, String> map = (Map<String, String>) dataObjList.get(0);
                        String oneState = StringUtils.getCleanMapValue(map, "state");
                        // The state is parsed as a float, so "0" and "0.0" both mean updating. "1"
                        // or an empty string clears the flag.
                        if (StringUtils.isValidString(oneState) && Float.valueOf(oneState) == 0) {
                            applyUpdating = true;
                        } else {
                            applyUpdating = false;
                        }
                    } else if ("NO DATA".equals(responseMessage) || CollectionUtil.isEmpty(dataObjList)) {
                        applyUpdating = false;
                    }
                } else {
                    applyUpdating = false;
                }
                // The views are filled before showContent, so the content view never shows the
                // unfilled layout.
                showApplyUpdating();
                loadingHelper.showContent();
            }

            @Override
            public void onError(Throwable e) {
                // A failed request counts as not updating, and still renders and leaves the
                // loading view.
                applyUpdating = false;
                showApplyUpdating();
                loadingHelper.showContent();
            }

            @Override
            public void onStatusFalse() {
                // A false status is handled the same way as a network error.
                applyUpdating = false;
                showApplyUpdating();
                loadingHelper.showContent();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The record is fetched again each time the activity resumes, so changes made in the
        // certification screens show up on return.
        loadApplyUpdating();
    }

    @Override
    public void initData() {
        // The only place the field is set. Later applyUser calls don't refresh it, so profile text
        // comes from this snapshot.
        user = AuthorityUserControl.getInstance().getCurrentUser();
    }

    @Override
    public void onDestroy() {
        // Sends GlobalAspect the onDestroy join point built in initJoinPoints before the base
        // class tears down.
        GlobalAspect.aspectOf().destroy(Factory.makeJP(destroyJoinPoint, this, this));
        super.onDestroy();
    }
    /**
     * Joins the valid parts with two spaces and passes the birthday through
     * DateUtils.normalizeDate. For example ("A", "男", b) gives "A  男  " followed by the normalized
     * b. An all-invalid input gives "".
     */
    public String buildNameLine(String name, String sex, String birthday) {
        StringBuilder sb = new StringBuilder();

        if (StringUtil.isValid(name)) {
            sb.append(name);
        }
        if (StringUtil.isValid(sex)) {
            sb.append("  ").append(sex);
        }
        if (StringUtil.isValid(birthday)) {
            sb.append("  ").append(DateUtils.normalizeDate(birthday));
        }
        return sb.toString();
    }

    static {
        // Runs once at class load, so the join point parts exist before any tap or onDestroy uses
        // them.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Each static part names a method by its string name and class. These strings must match
        // the real method names for the aspects to see the right signature.
        Factory factory = new Factory("PersonCenterActivity.java", PersonCenterActivity.class);
        goAuthJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "goAuth", "net.ralrador.social.modules.personalcenter.PersonCenterActivity", "", "", "", "void"), 161);
        requestChangesJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "equestChanges", "net.ralrador.social.modules.personalcenter.PersonCenterActivity", "", "", "", "void"), 119);
        destroyJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onDestroy", "net.ralrador.social.modules.personalcenter.PersonCenterActivity", "", "", "", "void"), 421);
    }

    // 将受检异常原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write "throw rethrow(t)". The method
        // never returns.
        throw (T) thrown;
    }

}
