/*
 * Shows a doctor's credential photos and numbers as a list of cards, lets the user add or remove
 * photos and edit numbers, and saves the changes through CredentialInfoPresenter, which reports
 * back through the CredentialView methods. start packs scene, authority, visibility options,
 * source and applyUpdating into extras that initData reads. initViews then builds the list,
 * attaches the presenter and requests the credential list, and showCredentials turns the result
 * into cards. Edits reported by the adapter land in three lists (savedCredentials,
 * updatedCredentials, newCredentials), each matched by credential type and position. onSubmit
 * sends the updated and new items, and a successful save clears all three lists and reloads from
 * the server.
 */
package com.daldaro.basefeature.modules.personalinfo.credentialinfo;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.cfg.certification.CertificationUtils;
import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.colors.ThemeColors;
import com.daldaro.basefeature.common.utils.CommonUtil;
import com.daldaro.basefeature.common.utils.FocusTouchHelper;
import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.utils.StoragePaths;
import com.daldaro.basefeature.common.utils.ToastUtil;
import com.daldaro.basefeature.common.widget.DrawableSpan;
import com.daldaro.basefeature.common.widget.dialog.DialogFactory;
import com.daldaro.basefeature.modules.authenticate.baseinfo.AuthBaseInfoActivity;
import com.daldaro.basefeature.modules.authenticate.cardinfo.adatper.CardInfoCallback;
import com.daldaro.basefeature.modules.authenticate.cardinfo.adatper.CommonCardInfoListAdapter;
import com.daldaro.basefeature.modules.authenticate.cardinfo.adatper.PhotoPickHelper;
import com.daldaro.basefeature.modules.authenticate.cardinfo.callback.PhotoCallback;
import com.daldaro.basefeature.modules.authenticate.cardinfo.callback.UploadCallback;
import com.daldaro.basefeature.modules.authenticate.cardinfo.config.AllinCredentialVisibilityOptions;
import com.daldaro.basefeature.modules.authenticate.cardinfo.config.CredentialSampleFactory;
import com.daldaro.basefeature.modules.authenticate.cardinfo.config.CredentialTypeInfo;
import com.daldaro.basefeature.modules.authenticate.cardinfo.item.CardCategoryItem;
import com.daldaro.basefeature.modules.authenticate.cardinfo.item.CardCredentialItem;
import com.daldaro.basefeature.modules.authenticate.cardinfo.item.CardDividerItem;
import com.daldaro.basefeature.modules.authenticate.cardinfo.item.CardInfoItem;
import com.daldaro.basefeature.modules.authenticate.cardinfo.item.CardSummaryItem;
import com.daldaro.basefeature.modules.authenticate.cardinfo.a.CardItem;
import com.daldaro.basefeature.modules.authenticate.cardinfo.a.CardSlots;
import com.daldaro.basefeature.modules.authenticate.cardinfo.a.CardTags;
import com.daldaro.basefeature.modules.authenticate.cardinfo.utils.CredentialUtils;
import com.daldaro.basefeature.modules.authenticate.cardinfo.view.SimpleExpandableItem;
import com.daldaro.basefeature.modules.authenticate.cardinfo.view.SimpleStretchListView;
import com.daldaro.basefeature.modules.authenticate.cardinfo.view.SubmitView;
import com.daldaro.basefeature.modules.authenticate.dialogs.CertificateInfoSubmittedFailureDialog;
import com.daldaro.basefeature.modules.authenticate.dialogs.CertificateInfoSubmittedSuccessDialog;
import com.daldaro.basefeature.modules.authenticate.dialogs.DialogClickListener;
import com.daldaro.basefeature.modules.authority.AuthCallback;
import com.daldaro.basefeature.modules.authority.AuthManager;
import com.daldaro.basefeature.modules.entity.Credential;
import com.daldaro.basefeature.modules.personalinfo.credentialinfo.dialog.AuthLevelRuleDialog;
import com.daldaro.commlibrary.CollectionUtil;
import com.daldaro.commlibrary.log.Logger;
import com.daldaro.imagebigshow.preview.ImagePreview;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One object fills several roles. It is the back button's click listener, FocusTouchHelper's
 * provider, the card adapter's CardInfoCallback, the submit button's listener and the presenter's
 * view. Most of its state lives in the three credential lists and in pendingCallbacks, so any
 * change to how one callback edits those lists affects submit, the save-success dialog and the tip
 * header.
 */
public class CredentialInfoActivity extends BaseActivity implements View.OnClickListener, FocusTouchHelper.FocusProvider, CardInfoCallback, SubmitView.OnSubmitListener, CredentialInfoContract.CredentialView {
    /**
     * Scrolling list that hosts the tip header and the card items. scrollToItem and findIdEditText
     * look up item views through it by adapter position.
     */
    private SimpleStretchListView credentialListView;
    /**
     * Created empty in initViews and refilled by showCredentials. It also carries the
     * ActionCallback that onSubmit installs.
     */
    private CommonCardInfoListAdapter<CardItem> cardListAdapter;

    /**
     * Created lazily by getPhotoPickHelper, so activity and permission results can arrive before
     * any photo was picked.
     */
    private PhotoPickHelper photoPickHelper;
    private FocusTouchHelper touchDispatcher;

    /**
     * Its submittable flag doubles as the unsaved-changes flag: handleBackPress asks before
     * leaving while it is on.
     */
    private SubmitView submitView;

    /**
     * Holds at most one prompt view, such as the rejected prompt; see addPromptView.
     */
    private FrameLayout tipContainer;
    /**
     * Shared by every tip method. Each call replaces the text wholesale and makes the view
     * visible.
     */
    private TextView tipTextView;

    /**
     * Read from the extras. It is null when the caller passed none, and reloadCredentials forwards
     * it unchanged to the auth callback.
     */
    private ExecuteAuthority authority;
    private CredentialInfoPresenter presenter;
    /**
     * Optional source string from the extras, forwarded to AuthBaseInfoActivity and to the auth
     * callback.
     */
    private String from;
    /**
     * Must be present in the extras: initData throws when the key is missing and the default of -1
     * comes back.
     */
    private int scene;

    /**
     * Server state as of the last showCredentials. bindCredentialItem only reads it, so edits
     * never change it until a reload replaces it.
     */
    private List<Credential> savedCredentials = new LinkedList<>();
    /**
     * Pending changes to items that exist on the server, keyed by type and position. Every write
     * first removes any entry with the same key, so each key appears at most once.
     */
    private List<Credential> updatedCredentials = new LinkedList<>();
    /**
     * Pending items that were not found among the saved credentials when first edited. Like
     * updatedCredentials, it holds one entry per type and position.
     */
    private List<Credential> newCredentials = new LinkedList<>();

    /**
     * Upload callbacks, keyed by upload key (type_position).
     */
    private Map<String, UploadCallback> pendingCallbacks = new HashMap<>();
    /**
     * Created on first use by getCertConfig and kept for the activity's lifetime.
     */
    private CredentialSampleFactory certConfigManager;

    static {
        // Builds the static join-point descriptions before any instance exists, so the two
        // click-tracked methods never see them unset.
        $initAspectPoints();
    }

    /**
     * Pending review, or applyUpdating, is checked first, so it wins over the passed and rejected
     * states. On site nineteen, passed and rejected show no tip here. In the remaining case, a
     * value of 1 from countUploadedGroups gives showUploadCountTip(3); 4 or more shows the
     * under-review tip instead.
     */
    private void refreshAuthState() {
        if (applyUpdating || CertificationUtils.isV2PendingReview() || CertificationUtils.isPendingReview()) {
            showUnderReviewTip();
        } else if (CertificationUtils.isV2AuthPassed()) { //v2 认证已通过
            if (!SiteUtil.isSiteNineteen()) {
                showAuthPassedTip();
            }
        } else if (CertificationUtils.isV2ReviewRejected()) { //v2 认证未通过
            if (!SiteUtil.isSiteNineteen()) {
                showRejectedPrompt();
                showReviewRejectedTip();
            }
        } else { //提示还需上传的标星证件数
            // On the first call from initViews the list is still empty because loading has not
            // finished. showCredentials calls this method again once the list has been filled.
            int starCount = CredentialUtils.countUploadedGroups(savedCredentials);
            if (starCount < 4) {
                showUploadCountTip(4 - starCount);
            } else {
                showUnderReviewTip();
            }
        }
    }

    /**
     * Built once by showRulesDialogAdvice and reused, so repeated taps reopen the same dialog.
     */
    private AuthLevelRuleDialog levelRulesDialog;

    /**
     * The text ends with a placeholder character that is later covered by the question-mark icon.
     * Only that last character is made clickable, and a tap opens the level-rules dialog.
     */
    private void showAuthPassedTip() {
        SpannableString promptSpan = new SpannableString("您已认证成为云诊执业医师 图");

        //文本颜色和大小样式
        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, Typeface.NORMAL,
                com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(30), ColorStateList.valueOf(CommonUtil.getColor(this, R.color.color_777777)), null);
        // Base style for the whole text: a normal typeface in a grey color, with a size from
        // AutoUtils scaled to 30 units of screen width.
        promptSpan.setSpan(textAppearanceSpan, 0, promptSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //问号
        Drawable iconDrawable = CommonUtil.getDrawable(this, R.drawable.ic_question_mark);
        iconDrawable.setBounds(0, 0, com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(32), com.zhy.autolayout.utils.AutoUtils.getPercentHeightSize(32));
        DrawableSpan imageSpan = new DrawableSpan(iconDrawable);
        // The image span covers exactly the last character, so the icon replaces the placeholder
        // rather than being added to the text.
        promptSpan.setSpan(imageSpan, promptSpan.length() - 1, promptSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showCertificationLevelRulesDialog();
            }
        };
        // The clickable span shares the icon's range, so tapping the icon, and no other part of
        // the text, triggers the dialog.
        promptSpan.setSpan(clickableSpan, promptSpan.length() - 1, promptSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tipTextView.setVisibility(View.VISIBLE);
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan, and the
        // icon would not respond.
        tipTextView.setMovementMethod(LinkMovementMethod.getInstance());
        tipTextView.setText(promptSpan);
    }

    /**
     * Same layout and tap behavior as showAuthPassedTip, with the rejection text instead.
     */
    private void showReviewRejectedTip() {
        SpannableString promptSpan = new SpannableString("V2认证未通过审核,请重新认证 图");

        //文本颜色和大小样式
        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, Typeface.NORMAL,
                com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(30), ColorStateList.valueOf(CommonUtil.getColor(this, R.color.color_777777)), null);
        promptSpan.setSpan(textAppearanceSpan, 0, promptSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //问号
        Drawable iconDrawable = CommonUtil.getDrawable(this, R.drawable.ic_question_mark);
        iconDrawable.setBounds(0, 0, com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(32), com.zhy.autolayout.utils.AutoUtils.getPercentHeightSize(32));
        DrawableSpan imageSpan = new DrawableSpan(iconDrawable);
        promptSpan.setSpan(imageSpan, promptSpan.length() - 1, promptSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showCertificationLevelRulesDialog();
            }
        };
        promptSpan.setSpan(clickableSpan, promptSpan.length() - 1, promptSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tipTextView.setVisibility(View.VISIBLE);
        tipTextView.setMovementMethod(LinkMovementMethod.getInstance());
        tipTextView.setText(promptSpan);
    }

    /**
     * Plain text with no icon or link, so no movement method is set here.
     */
    private void showUnderReviewTip() {
        SpannableString promptSpan = new SpannableString("认证审核中，暂时无法编辑证件信息");
        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, Typeface.NORMAL,
                com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(30), ColorStateList.valueOf(CommonUtil.getColor(this, R.color.color_777777)), null);
        promptSpan.setSpan(textAppearanceSpan, 0, promptSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipTextView.setVisibility(View.VISIBLE);
        tipTextView.setText(promptSpan);
    }

    /**
     * 提示还需上传的标星证件数
     *
     * @param count 还需上传的个数
     */
    private void showUploadCountTip(int count) {
        // Site nineteen gets different wording. Both branches place a star icon and a clickable
        // question mark, and add a smaller second line.
        if (SiteUtil.isSiteNineteen()) {
            // count comes from refreshAuthState as 4 minus the uploaded group count, so it is a
            // single digit there.
            SpannableString promptSpan = new SpannableString(String.format(Locale.CHINA,
                    "再上传%d项图标星证件,审核通过后可开通在线问诊 图", count));

            //文本颜色和大小样式
            TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, Typeface.NORMAL,
                    com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(30), ColorStateList.valueOf(CommonUtil.getColor(this, R.color.color_777777)), null);
            promptSpan.setSpan(textAppearanceSpan, 0, promptSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            //星号
            Drawable starDrawable = CommonUtil.getDrawable(this, R.drawable.ic_star);
            starDrawable.setBounds(0, 0, com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(22), com.zhy.autolayout.utils.AutoUtils.getPercentHeightSize(22));
            // Characters 5 to 6 are the placeholder after the number. For count 3 the text starts
            // "再上传3项图", and index 5 is "图", which the star icon covers. A count with two digits
            // would shift that character out of range.
            promptSpan.setSpan(new DrawableSpan(starDrawable), 5, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            //问号
            Drawable iconDrawable = CommonUtil.getDrawable(this, R.drawable.ic_question_mark);
            iconDrawable.setBounds(0, 0, com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(32), com.zhy.autolayout.utils.AutoUtils.getPercentHeightSize(32));
            promptSpan.setSpan(new DrawableSpan(iconDrawable), promptSpan.length() - 1,
                    promptSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showCertificationLevelRulesDialog();
                }
            };
            promptSpan.setSpan(clickableSpan, promptSpan.length() - 1, promptSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // The second line uses a smaller size (26 units) and a lighter grey than the main
            // prompt.
            SpannableString hintSpan = new SpannableString("且通过后不可修改");
            hintSpan.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(26),
                    ColorStateList.valueOf(CommonUtil.getColor(this, R.color.color_909090)), null),
                    0, hintSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipTextView.setVisibility(View.VISIBLE);
            tipTextView.setMovementMethod(LinkMovementMethod.getInstance());
            // The prompt and the hint are joined with a newline, so the hint shows as its own line
            // under the prompt.
            tipTextView.setText(new SpannableStringBuilder().append(promptSpan).append("\n").append(hintSpan));
        } else {
            SpannableString promptSpan = new SpannableString(String.format(Locale.CHINA,
                    "再上传%d个图标星证件,认证成为云诊执业医师 图", count));

            //文本颜色和大小样式
            TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, Typeface.NORMAL,
                    com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(30), ColorStateList.valueOf(CommonUtil.getColor(this, R.color.color_777777)), null);
            promptSpan.setSpan(textAppearanceSpan, 0, promptSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            //星号
            Drawable starDrawable = CommonUtil.getDrawable(this, R.drawable.ic_star);
            starDrawable.setBounds(0, 0, com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(22), com.zhy.autolayout.utils.AutoUtils.getPercentHeightSize(22));
            // Same index rule as the site-nineteen branch: the star covers the "图" that follows
            // the single-digit count.
            promptSpan.setSpan(new DrawableSpan(starDrawable), 5, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            //问号
            Drawable iconDrawable = CommonUtil.getDrawable(this, R.drawable.ic_question_mark);
            iconDrawable.setBounds(0, 0, com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(32), com.zhy.autolayout.utils.AutoUtils.getPercentHeightSize(32));
            promptSpan.setSpan(new DrawableSpan(iconDrawable), promptSpan.length() - 1,
                    promptSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showCertificationLevelRulesDialog();
                }
            };
            promptSpan.setSpan(clickableSpan, promptSpan.length() - 1, promptSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            SpannableString hintSpan = new SpannableString("证件上传后不可修改");
            hintSpan.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(26),
                    ColorStateList.valueOf(CommonUtil.getColor(this, R.color.color_909090)), null),
                    0, hintSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipTextView.setVisibility(View.VISIBLE);
            tipTextView.setMovementMethod(LinkMovementMethod.getInstance());
            tipTextView.setText(new SpannableStringBuilder().append(promptSpan).append("\n").append(hintSpan));
        }
    }

    /**
     * Merges the three lists into the credential set as it would stand after saving. All new items
     * come first, then all updated items, then each saved item that has no updated entry with the
     * same type and position. Example: saved has (8,1) and (8,2) and updated has (8,2), so the
     * result holds updated (8,2) and saved (8,1). When nothing is updated, the saved list is added
     * unchanged.
     */
    private List<Credential> getAllCredentials() {
        List<Credential> all = new ArrayList<>();

        if (!newCredentials.isEmpty()) {
            all.addAll(newCredentials);
        }
        if (!updatedCredentials.isEmpty()) {
            all.addAll(updatedCredentials);
            for (Credential credential : savedCredentials) {
                Credential result = CredentialUtils.findByTypeAndPosition(credential.getAttType(),
                        credential.getAttPositionType(), updatedCredentials);
                if (result == null) {
                    all.add(credential);
                }
            }
        } else if (!savedCredentials.isEmpty()) {
            all.addAll(savedCredentials);
        }

        return all;
    }

    /**
     * Runs 200 ms later on the list view's queue, after the adapter has laid out its rows. When
     * the row for type has no view, nothing happens: there is no scroll, and runnable does not run
     * either.
     */
    private void scrollToItem(final int type, final Runnable runnable) {
        credentialListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int index = cardListAdapter.getPositionOfType(type);
                View viewItem = credentialListView.getContentChild(index);
                if (viewItem != null) {
                    // The target is the row's top plus the measured height of the head content,
                    // which holds the tip view added in initViews, because rows sit below that
                    // header.
                    credentialListView.smoothScrollTo(0, viewItem.getTop() + credentialListView.getHeadContent().getMeasuredHeight());

                    if (runnable != null) {
                        runnable.run();
                    }
                }
            }
        }, 200);
    }

    /**
     * Reported to FocusTouchHelper as the view ids it should leave out of its focus handling.
     */
    @Override
    public Integer[] getIgnoredIds() {
        return new Integer[] { R.id.et_credential_number };
    }

    /**
     * The helper's route back into normal Activity dispatch. Calling super avoids coming back into
     * this class's dispatchTouchEvent, which would loop.
     */
    @Override
    public boolean handleTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * Every touch goes to the helper first, and the helper reaches default handling through
     * handleTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return getTouchDispatcher().handleTouchEvent(ev);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credential_info;
    }

    /**
     * Convenience form with no authority, no new-task flag and no source.
     */
    public static void start(Context context, AllinCredentialVisibilityOptions visibilityOptions, int scene, boolean applyUpdating) {
        start(context, visibilityOptions, scene, null, false, null, applyUpdating);
    }

    private boolean applyUpdating;

    /**
     * The bundle keys here must match the ones initData reads. Scene and applyUpdating are always
     * written, while authority, visibility options and source are written only when present.
     */
    public static void start(Context context, AllinCredentialVisibilityOptions visibilityOptions, int scene,
                             ExecuteAuthority executeAuthority, boolean newTask, String from,
                             boolean applyUpdating) {
        Preconditions.checkNotNull(context, "content == null");
        Intent intent = new Intent(context, CredentialInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("Scene", scene);
        if (executeAuthority != null) {
            bundle.putParcelable("excute_authority_v2", executeAuthority);
        }

        if (visibilityOptions != null) {
            bundle.putSerializable("AllinCredentialVisibilityOptions", visibilityOptions);
        }

        if (!TextUtils.isEmpty(from)) {
            bundle.putString("From", from);
        }

        bundle.putBoolean("applyUpdating", applyUpdating);

        intent.putExtras(bundle);
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start this screen.
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * With no extras bundle at all, every field keeps its default and scene stays 0 with no
     * exception. The -1 check only fires when a bundle exists but lacks "Scene".
     */
    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            authority = bundle.getParcelable("excute_authority_v2");
            if (authority != null) {
                // Registers this activity class with the authority object that was passed in.
                authority.addActivity(getClass());
            }

            from = bundle.getString("From");

            visibilityOptions = (AllinCredentialVisibilityOptions) bundle.getSerializable("AllinCredentialVisibilityOptions");
            applyUpdating = bundle.getBoolean("applyUpdating", false);
            scene = bundle.getInt("Scene", -1);
            if (scene == -1) {
                throw new IllegalArgumentException("scene " + scene + " is illegal");
            }
        }
    }

    /**
     * The blocking conditions match the first branch of refreshAuthState. While any of them holds,
     * an alert replaces action, and the action is dropped rather than queued.
     */
    private void runIfEditable(Runnable action) {
        if (CertificationUtils.isPendingReview()
                || CertificationUtils.isV2PendingReview()
                || applyUpdating) {
            DialogFactory factory = new DialogFactory(this);
            factory.showSimpleAlert("认证审核中，暂时无法编辑证件信息",
                    "知道了",
                    false, null);
        } else {
            action.run();
        }
    }

    /**
     * 100 and 109 are the summary item types. 109 is also the key moveIdGroupToFront looks up to
     * move the id group.
     */
    private Pair<Integer, String> certificatePair = Pair.create(100, "资质证明");
    private Pair<Integer, String> idCardPair = Pair.create(109, "身份证明");

    @Override
    protected void initViews() {
        FrameLayout back = (FrameLayout) findViewById(R.id.flayout_credential_info_actionbar_back);
        submitView = (SubmitView) findViewById(R.id.submit_credential_info_actionbar_submit);
        submitView.setNotClickableBackgroundColor(CommonUtil.getColor(this, ThemeColors.getButtonColor(false)));
        submitView.setClickableBackgroundColor(CommonUtil.getColor(this, ThemeColors.getButtonColor(true)));

        credentialListView = findViewById(R.id.simple_expandable_list);

        View tipView = getLayoutInflater().inflate(R.layout.layout_common_tip, null);
        tipTextView = tipView.findViewById(R.id.tv_tip);
        tipTextView.setVisibility(View.GONE);
        credentialListView.addHeadView(tipView);

        tipContainer = (FrameLayout) findViewById(R.id.frame_root_prompt);

        // Starts with an empty map. showCredentials supplies the real items later.
        cardListAdapter = new CommonCardInfoListAdapter<>(this, new LinkedHashMap<CardInfoItem, CardItem>());
        credentialListView.setAdapter(cardListAdapter);

        // The presenter must be attached before loadCredentials, which calls into it.
        presenter = new CredentialInfoPresenter();
        presenter.attachView(this);

        // Needs tipTextView, so it must follow the header setup above.
        refreshAuthState();

        back.setOnClickListener(this);
        submitView.setOnSubmitListener(this);

        loadCredentials();
    }

    @Override
    protected void initEvents() {
        // Submit starts disabled. Only updateSubmittable, driven by the adapter, turns it on.
        setSubmitEnabled(false);
    }

    protected boolean isSwipeEnabled() {
        return false;
    }

    /**
     * Detaches the view that initViews attached. The null check covers destruction before
     * initViews has run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Forwards results to the photo helper, creating it if needed, so a result that arrives after
     * recreation still reaches a helper.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getPhotoPickHelper().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Permission results go to the same helper that asked for them through the activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getPhotoPickHelper().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * System back and the toolbar back button both go through handleBackPress, so both prompt the
     * same way.
     */
    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.flayout_credential_info_actionbar_back) {
            handleBackPress();
        }
    }

    /**
     * Builds the payload with updated items first, flagged true, then new items flagged false. The
     * flags are set on the list objects themselves, so they stay set. Saving is not started here:
     * it happens only when the adapter calls the installed callback's onSubmit, and the other
     * three methods handle incomplete cards.
     */
    @Override
    public void onSubmit(SubmitView submitView) {
        final LinkedList<Credential> submitList = new LinkedList<>();
        for (Credential credential : updatedCredentials) {
            credential.setUpdateState(true);
            submitList.add(credential);
        }
        for (Credential credential : newCredentials) {
            credential.setUpdateState(false);
            submitList.add(credential);
        }

        cardListAdapter.setActionCallback(new CommonCardInfoListAdapter.ActionCallback() {
            @Override
            public void onSubmit() {
                // Rebuilds the post-save set with the same rule as getAllCredentials, but keyed
                // against submitList. It is used only for the star check.
                final List<Credential> alls = new LinkedList<>();
                alls.addAll(submitList);
                for (Credential credential : savedCredentials) {
                    Credential result = CredentialUtils.findByTypeAndPosition(credential.getAttType(),
                            credential.getAttPositionType(), submitList);
                    if (result == null) {
                        alls.add(credential);
                    }
                }

                checkStarCountThen(alls, new Runnable() {
                    @Override
                    public void run() {
                        // An empty submit list shows a toast and makes no server call.
                        if (CollectionUtil.isEmpty(submitList)) {
                            ToastUtil.showToast("没有可上传的证件照");
                        } else {
                            presenter.saveCredentials(submitList, getCustomerId());
                        }
                    }
                });
            }

            // Scrolls to the incomplete card and names its type in the toast. onMissing does
            // exactly the same.
            @Override
            public void onMissingExpand(final int type) {
                scrollToItem(type, null);
                ToastUtil.showToast(String.format(Locale.CHINA, "请完整上传%s后再保存",
                        CredentialUtils.getCredentialTypeName(type)));
            }

            @Override
            public void onMissing(final int type) {
                scrollToItem(type, null);
                ToastUtil.showToast(String.format(Locale.CHINA, "请完整上传%s后再保存",
                        CredentialUtils.getCredentialTypeName(type)));
            }

            // Like onMissing, but once the scroll has run it also opens the keyboard on that
            // card's number field. The runnable only runs when the row exists, and findIdEditText
            // looks the row up again.
            @Override
            public void onMissingWithFocus(final int type) {
                scrollToItem(type, new Runnable() {
                    @Override
                    public void run() {
                        getTouchDispatcher().showKeyboard(findIdEditText(type));
                    }
                });

                ToastUtil.showToast(String.format(Locale.CHINA, "请完整上传%s后再保存",
                        CredentialUtils.getCredentialTypeName(type)));
            }
        });
    }

    /**
     * 需要时检查标星证件是否已全部上传
     *
     * @param credentials 证件列表
     * @param action      验证成功后执行
     */
    private void checkStarCountThen(List<Credential> credentials, Runnable action) {
        if (SiteUtil.isSiteNineteen() && CredentialUtils.countUploadedGroups(credentials) != 4) {
            DialogFactory factory = new DialogFactory(this);
            factory.showConfirmAlert("请上传全部\"4项标星\"证件",
                    "证件资质审核后,为您开通问诊服务",
                    "立即上传", false, null);
        } else if (action != null) {
            action.run();
        }
    }

    /**
     * 获取证件信息配置
     */
    private Pair<CredentialTypeInfo, CardSlots> getCertConfig(int credentialType) {
        if (certConfigManager == null) {
            certConfigManager = CredentialSampleFactory.newInstance();
        }

        return certConfigManager.getSampleByType(credentialType);
    }

    /**
     * 需要时把身份证明分组(标题、分割线、身份证、分割线)移到列表最前面
     *
     * @param sourceMap  原列表
     * @param <T>        条目类型
     * @return 调整顺序后的列表
     */
    private <T extends CardItem> LinkedHashMap<CardInfoItem, T> moveIdGroupToFront(LinkedHashMap<CardInfoItem, T> sourceMap) {
        if (sourceMap == null || sourceMap.isEmpty()) {
            return sourceMap;
        }

        // Unless the site is site nineteen and the id card type is visible, the map is returned as
        // is, with nothing moved or removed.
        if (!(SiteUtil.isSiteNineteen() && isCardEnabled(1))) {
            return sourceMap;
        }

        LinkedHashMap<CardInfoItem, T> targetMap = new LinkedHashMap<>();

        Map.Entry<CardInfoItem, T> idDivider = CredentialUtils.findEntryByKeyType(sourceMap, 107);
        Map.Entry<CardInfoItem, T> idSummary = CredentialUtils.findEntryByKeyType(sourceMap, idCardPair.first);
        Map.Entry<CardInfoItem, T> idConclusionDivider = CredentialUtils.findEntryByKeyType(sourceMap, 108);
        // The id card entry is found by the type from its config rather than by a fixed number.
        Map.Entry<CardInfoItem, T> idCard = CredentialUtils.findEntryByKeyType(sourceMap, getCertConfig(1).first.type);

        assert idDivider != null;
        assert idSummary != null;
        assert idConclusionDivider != null;
        assert idCard != null;

        targetMap.put(idSummary.getKey(), idSummary.getValue());
        targetMap.put(idConclusionDivider.getKey(), idConclusionDivider.getValue());
        targetMap.put(idCard.getKey(), idCard.getValue());
        targetMap.put(idDivider.getKey(), idDivider.getValue());

        sourceMap.remove(idDivider.getKey());
        sourceMap.remove(idSummary.getKey());
        sourceMap.remove(idConclusionDivider.getKey());
        sourceMap.remove(idCard.getKey());

        targetMap.putAll(sourceMap);

        return targetMap;
    }

    private AllinCredentialVisibilityOptions visibilityOptions;

    /**
     * Calls the setter only on a real change.
     */
    private void setSubmitEnabled(boolean enabled) {
        //是否可以提交
        if (submitView.isSubmittable() != enabled) {
            submitView.setSubmittable(enabled);
        }
    }

    /**
     * Public entry used by updateSubmittable and reloadCredentials.
     */
    public void setSubmittable(boolean submittable) {
        setSubmitEnabled(submittable);
    }

    /**
     * With no visibility options every type is shown.
     */
    private boolean isCardEnabled(int type) {
        if (null == visibilityOptions) {
            return true;
        } else {
            return visibilityOptions.isVisible(type);
        }
    }

    /**
     * Enables submit as soon as one category card qualifies. A card qualifies when it is
     * expandable with a non-empty label, or when any of its slots has bound state 2, the state
     * showCredentials gives a slot with a stored path. Finished CardCredentialItem rows are not
     * checked. An empty map, or one with no qualifying card, disables submit.
     */
    @Override
    public void updateSubmittable(LinkedHashMap<CardInfoItem, ? extends CardItem> cardMap) {
        // 是否允许提交
        for (Map.Entry<CardInfoItem, ? extends CardItem> entry : cardMap.entrySet()) {
            CardInfoItem cardInfoItem = entry.getKey();
            CardItem cardItem = entry.getValue();

            if (cardInfoItem instanceof CardCategoryItem && cardItem instanceof CardSlots) {
                CardCategoryItem categoryItem = (CardCategoryItem) cardInfoItem;
                CardSlots slots = (CardSlots) cardItem;

                if (categoryItem.isExpandable() && !TextUtils.isEmpty(slots.getLabel())) {
                    setSubmittable(true);
                    return;
                }

                for (int i = 0; i < slots.getCount(); i++) {
                    if (slots.getBound(i) == 2) {
                        setSubmittable(true);
                        return; //任意一项(附件上传完毕)，就可提交
                    }
                }
            }
        }

        setSubmittable(false);
    }


    /**
     * Static description of the rules-dialog method, set in $initAspectPoints.
     */
    private static JoinPoint.StaticPart rulesDialogJoinPoint;
    /**
     * Cached ClickTrack annotation, looked up by reflection on the first tap only.
     */
    private static Annotation rulesDialogAnnotation;

    /**
     * Makes a join point for this call and passes it, with the ClickTrack annotation, to
     * AbsoluteAspect.checkClick. The annotation is read once through getDeclaredMethod and then
     * taken from the static cache. Any Throwable is rethrown unchanged through sneakyThrow.
     */
    @ClickTrack(actionId = "2517", desc = "认证-等级规则", triggerType = Event.CLICK)
    private void showCertificationLevelRulesDialog() {
        try {
            JoinPoint joinPoint = Factory.makeJP(rulesDialogJoinPoint, this, this);
            AbsoluteAspect clickAspect = AbsoluteAspect.aspectOf();
            ProceedingJoinPoint pjp = new CredentialInfoAspectA(new Object[] {this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = rulesDialogAnnotation;
            if (annotation == null) {
                annotation = CredentialInfoActivity.class.getDeclaredMethod("showCertificationLevelRulesDialog").getAnnotation(ClickTrack.class);
                rulesDialogAnnotation = annotation;
            }
            clickAspect.checkClick(pjp, (ClickTrack) annotation);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Static, so the instance arrives as a parameter. A dialog that is already showing is left
     * alone, so repeated taps do not stack dialogs.
     */
    static final void showRulesDialogAdvice(CredentialInfoActivity instance, JoinPoint joinPoint) {
        if (instance.levelRulesDialog == null) {
            instance.levelRulesDialog = new AuthLevelRuleDialog(instance);
        }

        if (!instance.levelRulesDialog.isShowing()) {
            instance.levelRulesDialog.show();
        }
    }

    /**
     * Static description of toAuthentication, set in $initAspectPoints.
     */
    private static JoinPoint.StaticPart toAuthenticationJoinPoint;
    private static Annotation toAuthenticationAnnotation;

    /**
     * Same pattern as showCertificationLevelRulesDialog, with its own join point and cached
     * annotation.
     */
    @ClickTrack(actionId = "23", desc = "去认证")
    private void toAuthentication() {
        try {
            JoinPoint joinPoint = Factory.makeJP(toAuthenticationJoinPoint, this, this);
            AbsoluteAspect clickAspect = AbsoluteAspect.aspectOf();
            ProceedingJoinPoint pjp = new CredentialInfoAspectB(new Object[] {this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = toAuthenticationAnnotation;
            if (annotation == null) {
                annotation = CredentialInfoActivity.class.getDeclaredMethod("toAuthentication").getAnnotation(ClickTrack.class);
                toAuthenticationAnnotation = annotation;
            }
            clickAspect.checkClick(pjp, (ClickTrack) annotation);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Opens the base-info screen and passes along the source string this activity received.
     */
    static final void toAuthenticationAdvice(CredentialInfoActivity instance, JoinPoint joinPoint) {
        AuthBaseInfoActivity.start(instance, 0, null, instance.from);
    }

    // 点击埋点切面使用的连接点
    private static void $initAspectPoints() {
        Factory factory = new Factory("CredentialInfoActivity.java", CredentialInfoActivity.class);
        toAuthenticationJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "toAuthentication",
                        "com.daldaro.basefeature.modules.personalinfo.credentialinfo.CredentialInfoActivity", "", "", "", "void"),
                425);
        rulesDialogJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showCertificationLevelRulesDialog",
                        "com.daldaro.basefeature.modules.personalinfo.credentialinfo.CredentialInfoActivity", "", "", "", "void"),
                1802);
    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    /**
     * An enabled submit button means there are edits not yet saved, so the user is asked before
     * leaving. Otherwise the activity finishes directly.
     */
    private void handleBackPress() {
        if (submitView.isSubmittable()) {
            showLeaveConfirmDialog();
        } else {
            finish();
        }
    }

    private PhotoPickHelper getPhotoPickHelper() {
        if (photoPickHelper == null) {
            photoPickHelper = new PhotoPickHelper(this);
        }

        return photoPickHelper;
    }

    //保存成功后重新初始化证件信息以及提交状态
    private void reloadCredentials() {
        savedCredentials.clear();
        updatedCredentials.clear();
        newCredentials.clear();
        setSubmittable(false);

        // 同步服务器状态
        loadCredentials();

        AuthCallback callback = AuthManager.getAuthCallback();
        if (null != callback) {
            callback.onAuthFailed(this, authority, from, scene);
        }
    }

    /**
     * The credential list comes back through the view interface, and showCredentials rebuilds the
     * cards from it.
     */
    private void loadCredentials() {
        presenter.loadCredentialList(getCustomerId());
    }

    @Override
    public void showCredentials(LinkedList<Credential> credentials) {
        if (!CollectionUtil.isEmpty(savedCredentials)) {
            savedCredentials.clear();
        }
        savedCredentials.addAll(credentials);
        // Runs after the saved list is replaced, so the upload-count tip counts the new data.
        refreshAuthState();

        //构建证件信息
        LinkedHashMap<CardInfoItem, CardItem> cardMap = new LinkedHashMap<>();

        //1.资质证明
        cardMap.put(new CardSummaryItem(certificatePair.first, certificatePair.second), null);
        cardMap.put(new CardDividerItem(101, CommonUtil.getColor(this, R.color.color_E4E9ED), 1), null);

        // Type 8 has two sides: position 1 maps to slot 0 and position 2 to slot 1.
        if (isCardEnabled(8)) {
            LinkedList<Credential> results = CredentialUtils.filterByType(credentials, 8);
            if ((!(CollectionUtil.isEmpty(results)))) {
                Credential leftEntity = CredentialUtils.findByPositionType(results, 1);
                Credential rightEntity = CredentialUtils.findByPositionType(results, 2);

                //如果标星未填写或者标星照没有上传
                boolean incomplete = !(leftEntity != null && rightEntity != null
                        && !(TextUtils.isEmpty(leftEntity.getAttCode()) && TextUtils.isEmpty(rightEntity.getAttCode()))
                        && !TextUtils.isEmpty(leftEntity.getAttPath()) && !TextUtils.isEmpty(rightEntity.getAttPath()));

                if (incomplete) { //正反面添加不完全,采取上传步骤
                    CardSlots cardSlots = getCertConfig(8).second;
                    String uploadedHint = null;
                    if (leftEntity != null) {
                        if (!TextUtils.isEmpty(leftEntity.getAttPath())) {
                            // The stored path goes into the slot, and bound state 2 marks it as
                            // uploaded, which updateSubmittable and later edits rely on. The slot
                            // is also hidden.
                            cardSlots.setError(0, leftEntity.getAttPath());
                            cardSlots.setBound(0, 2);
                            cardSlots.setVisible(0, false);
                        }
                        // The card's number comes from the left side and falls back to the right
                        // side when the left is empty.
                        uploadedHint = leftEntity.getAttCode();
                    }
                    if (rightEntity != null) {
                        if (!TextUtils.isEmpty(rightEntity.getAttPath())) {
                            cardSlots.setError(1, rightEntity.getAttPath());
                            cardSlots.setBound(1, 2);
                            cardSlots.setVisible(1, false);
                        }
                        if (TextUtils.isEmpty(uploadedHint)) {
                            uploadedHint = rightEntity.getAttCode();
                        }
                    }

                    // With no number the field stays editable. With a number it is locked and
                    // shown as the label.
                    if (TextUtils.isEmpty(uploadedHint)) {
                        cardSlots.setEnabled(true);
                        cardSlots.setSelected(false);
                    } else {
                        cardSlots.setEnabled(false);
                        cardSlots.setLabel(uploadedHint);
                        cardSlots.setSelected(true);
                    }

                    cardMap.put(new CardCategoryItem(getCertConfig(8).first.type,
                            getCertConfig(8).first.description,
                            getCertConfig(8).first.showSample,
                            false), cardSlots);
                } else { //正反面添加完全
                    // Both sides are non-null here, because the complete case requires them.
                    List<String> fileIds = new ArrayList<>();
                    fileIds.add(leftEntity.getAttPath());
                    String hintText = leftEntity.getAttCode();
                    fileIds.add(rightEntity.getAttPath());
                    if (TextUtils.isEmpty(hintText)) {
                        hintText = rightEntity.getAttCode();
                    }
                    // Paths are kept in left-then-right order, matching the slot order.
                    CardTags cardTags = new CardTags(fileIds.toArray(new String[fileIds.size()]));
                    cardMap.put(new CardCredentialItem(getCertConfig(8).first.type,
                            getCertConfig(8).first.description,
                            getCertConfig(8).first.showSample, hintText), cardTags);
                }
            } else { //没有数据
                // With no credentials of this type the template slots are used untouched.
                cardMap.put(new CardCategoryItem(getCertConfig(8).first.type,
                        getCertConfig(8).first.description,
                        getCertConfig(8).first.showSample,
                        false), getCertConfig(8).second);
            }
        }
        cardMap.put(new CardDividerItem(102, CommonUtil.getColor(this, R.color.color_FFFFFF), 30, 1), null);

        // Type 6 follows exactly the same two-sided rules as type 8.
        if (isCardEnabled(6)) {
            LinkedList<Credential> results = CredentialUtils.filterByType(credentials, 6);
            if ((!(CollectionUtil.isEmpty(results)))) {
                Credential leftEntity = CredentialUtils.findByPositionType(results, 1);
                Credential rightEntity = CredentialUtils.findByPositionType(results, 2);

                //如果标星未填写或者标星照没有上传
                boolean incomplete = !(leftEntity != null && rightEntity != null
                        && !(TextUtils.isEmpty(leftEntity.getAttCode()) && TextUtils.isEmpty(rightEntity.getAttCode()))
                        && !TextUtils.isEmpty(leftEntity.getAttPath()) && !TextUtils.isEmpty(rightEntity.getAttPath()));

                if (incomplete) { //正反面添加不完全,采取上传步骤
                    CardSlots cardSlots = getCertConfig(6).second;
                    String uploadedHint = null;
                    if (leftEntity != null) {
                        if (!TextUtils.isEmpty(leftEntity.getAttPath())) {
                            cardSlots.setError(0, leftEntity.getAttPath());
                            cardSlots.setBound(0, 2);
                            cardSlots.setVisible(0, false);
                        }
                        uploadedHint = leftEntity.getAttCode();
                    }
                    if (rightEntity != null) {
                        if (!TextUtils.isEmpty(rightEntity.getAttPath())) {
                            cardSlots.setError(1, rightEntity.getAttPath());
                            cardSlots.setBound(1, 2);
                            cardSlots.setVisible(1, false);
                        }
                        if (TextUtils.isEmpty(uploadedHint)) {
                            uploadedHint = rightEntity.getAttCode();
                        }
                    }

                    if (TextUtils.isEmpty(uploadedHint)) {
                        cardSlots.setEnabled(true);
                        cardSlots.setSelected(false);
                    } else {
                        cardSlots.setEnabled(false);
                        cardSlots.setLabel(uploadedHint);
                        cardSlots.setSelected(true);
                    }

                    cardMap.put(new CardCategoryItem(getCertConfig(6).first.type,
                            getCertConfig(6).first.description,
                            getCertConfig(6).first.showSample,
                            false), cardSlots);
                } else { //正反面添加完全
                    List<String> fileIds = new ArrayList<>();
                    fileIds.add(leftEntity.getAttPath());
                    String hintText = leftEntity.getAttCode();
                    fileIds.add(rightEntity.getAttPath());
                    if (TextUtils.isEmpty(hintText)) {
                        hintText = rightEntity.getAttCode();
                    }
                    CardTags cardTags = new CardTags(fileIds.toArray(new String[fileIds.size()]));
                    cardMap.put(new CardCredentialItem(getCertConfig(6).first.type,
                            getCertConfig(6).first.description,
                            getCertConfig(6).first.showSample, hintText), cardTags);
                }
            } else { //没有数据
                cardMap.put(new CardCategoryItem(getCertConfig(6).first.type,
                        getCertConfig(6).first.description,
                        getCertConfig(6).first.showSample,
                        false), getCertConfig(6).second);
            }
        }

        cardMap.put(new CardDividerItem(103, CommonUtil.getColor(this, R.color.color_FFFFFF), 30, 1), null);

        // Type 13 has a single position. It is complete only with both a code and a path, and
        // otherwise falls back to slots with the same number locking as the two-sided cards.
        if (isCardEnabled(13)) {
            LinkedList<Credential> results = CredentialUtils.filterByType(credentials, 13);
            if (!CollectionUtil.isEmpty(results) && CredentialUtils.findByPositionType(results,
                    1) != null) {
                Credential selectedCredential = CredentialUtils.findByPositionType(results, 1);
                if (selectedCredential != null && !TextUtils.isEmpty(selectedCredential.getAttCode())
                        && !TextUtils.isEmpty(selectedCredential.getAttPath())) {
                    CardTags cardTags = new CardTags(selectedCredential.getAttPath());
                    cardMap.put(new CardCredentialItem(getCertConfig(13).first.type,
                            getCertConfig(13).first.description,
                            getCertConfig(13).first.showSample,
                            selectedCredential.getAttCode()), cardTags);
                } else if (selectedCredential != null) {
                    CardSlots cardSlots = getCertConfig(13).second;

                    if (TextUtils.isEmpty(selectedCredential.getAttCode())) {
                        cardSlots.setEnabled(true);
                        cardSlots.setSelected(false);
                    } else {
                        cardSlots.setEnabled(false);
                        cardSlots.setLabel(selectedCredential.getAttCode());
                        cardSlots.setSelected(true);
                    }
                    // A path without a code still marks slot 0 as uploaded, so the photo shows
                    // while the number is being entered.
                    if (!TextUtils.isEmpty(selectedCredential.getAttPath())) {
                        cardSlots.setError(0, selectedCredential.getAttPath());
                        cardSlots.setBound(0, 2);
                    }
                    cardMap.put(new CardCategoryItem(getCertConfig(13).first.type,
                            getCertConfig(13).first.description,
                            getCertConfig(13).first.showSample,
                            false), cardSlots);
                }
            } else {
                cardMap.put(new CardCategoryItem(getCertConfig(13).first.type,
                        getCertConfig(13).first.description,
                        getCertConfig(13).first.showSample,
                        false), getCertConfig(13).second);
            }
        }

        cardMap.put(new CardDividerItem(104, CommonUtil.getColor(this, R.color.color_FFFFFF), 30, 1), null);

        // Type 11 has one photo and no number. It is shown as finished as soon as position 1 has a
        // path.
        if (isCardEnabled(11)) {
            LinkedList<Credential> results = CredentialUtils.filterByType(credentials, 11);
            if (!CollectionUtil.isEmpty(results) && CredentialUtils.findByPositionType(results, 1) != null) {
                Credential selectedCredential = CredentialUtils.findByPositionType(results, 1);

                //已上传的资质照，这里改成展示
                if (selectedCredential != null && !TextUtils.isEmpty(selectedCredential.getAttPath())) {
                    CardTags cardTags = new CardTags(selectedCredential.getAttPath());
                    cardMap.put(new CardCredentialItem(getCertConfig(11).first.type,
                            getCertConfig(11).first.description,
                            getCertConfig(11).first.showSample), cardTags);
                } else { //尚未上传的资质照，展示上传入口
                    CardSlots cardSlots = getCertConfig(11).second;

                    if (selectedCredential != null && !TextUtils.isEmpty(selectedCredential.getAttPath())) {
                        cardSlots.setError(0, selectedCredential.getAttPath());
                        cardSlots.setBound(0, 2);
                    }

                    cardMap.put(new CardCategoryItem(getCertConfig(11).first.type,
                            getCertConfig(11).first.description,
                            getCertConfig(11).first.showSample,
                            false), cardSlots);
                }
            } else { //没有数据
                cardMap.put(new CardCategoryItem(getCertConfig(11).first.type,
                        getCertConfig(11).first.description,
                        getCertConfig(11).first.showSample,
                        false), getCertConfig(11).second);
            }
        }

        // Type 12 uses the same one-photo rule as type 11.
        if (isCardEnabled(12)) {
            LinkedList<Credential> results = CredentialUtils.filterByType(credentials, 12);
            if (!CollectionUtil.isEmpty(results) && CredentialUtils.findByPositionType(results, 1) != null) {
                Credential selectedCredential = CredentialUtils.findByPositionType(results, 1);

                //已上传的资质照，这里改成展示
                if (selectedCredential != null && !TextUtils.isEmpty(selectedCredential.getAttPath())) {
                    CardTags cardTags = new CardTags(selectedCredential.getAttPath());
                    cardMap.put(new CardCredentialItem(getCertConfig(12).first.type,
                            getCertConfig(12).first.description,
                            getCertConfig(12).first.showSample), cardTags);
                } else { //尚未上传的资质照，展示上传入口
                    CardSlots cardSlots = getCertConfig(12).second;

                    if (selectedCredential != null && !TextUtils.isEmpty(selectedCredential.getAttPath())) {
                        cardSlots.setError(0, selectedCredential.getAttPath());
                        cardSlots.setBound(0, 2);
                    }

                    cardMap.put(new CardCategoryItem(getCertConfig(12).first.type,
                            getCertConfig(12).first.description,
                            getCertConfig(12).first.showSample,
                            false), cardSlots);
                }
            } else { //没有数据
                cardMap.put(new CardCategoryItem(getCertConfig(12).first.type,
                        getCertConfig(12).first.description,
                        getCertConfig(12).first.showSample,
                        false), getCertConfig(12).second);
            }
        }

        cardMap.put(new CardDividerItem(105, CommonUtil.getColor(this, R.color.color_FFFFFF), 30, 1), null);

        // Type 7 uses the same one-photo rule as type 11.
        if (isCardEnabled(7)) {
            LinkedList<Credential> results = CredentialUtils.filterByType(credentials, 7);
            if (!CollectionUtil.isEmpty(results) && CredentialUtils.findByPositionType(results, 1) != null) {
                Credential selectedCredential = CredentialUtils.findByPositionType(results, 1);

                //已上传的资质照，这里改成展示
                if (selectedCredential != null && !TextUtils.isEmpty(selectedCredential.getAttPath())) {
                    CardTags cardTags = new CardTags(selectedCredential.getAttPath());
                    cardMap.put(new CardCredentialItem(getCertConfig(7).first.type,
                            getCertConfig(7).first.description,
                            getCertConfig(7).first.showSample), cardTags);
                } else { //尚未上传的资质照，展示上传入口
                    CardSlots cardSlots = getCertConfig(7).second;

                    if (selectedCredential != null && !TextUtils.isEmpty(selectedCredential.getAttPath())) {
                        cardSlots.setError(0, selectedCredential.getAttPath());
                        cardSlots.setBound(0, 2);
                    }

                    cardMap.put(new CardCategoryItem(getCertConfig(7).first.type,
                            getCertConfig(7).first.description,
                            getCertConfig(7).first.showSample,
                            false), cardSlots);
                }
            } else { //没有数据
                cardMap.put(new CardCategoryItem(getCertConfig(7).first.type,
                        getCertConfig(7).first.description,
                        getCertConfig(7).first.showSample,
                        false), getCertConfig(7).second);
            }
        }

        cardMap.put(new CardDividerItem(106, CommonUtil.getColor(this, R.color.color_FFFFFF), 30, 1), null);

        // Type 9 uses the same one-photo rule as type 11.
        if (isCardEnabled(9)) {
            LinkedList<Credential> results = CredentialUtils.filterByType(credentials, 9);
            if (!CollectionUtil.isEmpty(results) && CredentialUtils.findByPositionType(results, 1) != null) {
                Credential selectedCredential = CredentialUtils.findByPositionType(results, 1);

                //已上传的资质照，这里改成展示
                if (selectedCredential != null && !TextUtils.isEmpty(selectedCredential.getAttPath())) {
                    CardTags cardTags = new CardTags(selectedCredential.getAttPath());
                    cardMap.put(new CardCredentialItem(getCertConfig(9).first.type,
                            getCertConfig(9).first.description,
                            getCertConfig(9).first.showSample), cardTags);
                } else { //尚未上传的资质照，展示上传入口
                    CardSlots cardSlots = getCertConfig(9).second;

                    if (selectedCredential != null && !TextUtils.isEmpty(selectedCredential.getAttPath())) {
                        cardSlots.setError(0, selectedCredential.getAttPath());
                        cardSlots.setBound(0, 2);
                    }

                    cardMap.put(new CardCategoryItem(getCertConfig(9).first.type,
                            getCertConfig(9).first.description,
                            getCertConfig(9).first.showSample,
                            false), cardSlots);
                }
            } else { //没有数据
                cardMap.put(new CardCategoryItem(getCertConfig(9).first.type,
                        getCertConfig(9).first.description,
                        getCertConfig(9).first.showSample,
                        false), getCertConfig(9).second);
            }
        }

        //2.身份证明
        if (isCardEnabled(1)) {
            // Divider 107, summary 109 and divider 108 exist only when the id group is visible.
            // moveIdGroupToFront relies on this when it moves them.
            cardMap.put(new CardDividerItem(107, CommonUtil.getColor(this, R.color.color_E4E9ED), 16), null);
            cardMap.put(new CardSummaryItem(idCardPair.first, idCardPair.second), null);
            cardMap.put(new CardDividerItem(108, CommonUtil.getColor(this, R.color.color_E4E9ED), 1), null);

            // The id card, type 1, uses the same two-sided rules as type 8.
            LinkedList<Credential> results = CredentialUtils.filterByType(credentials, 1);
            if (!(CollectionUtil.isEmpty(results))) {
                Credential leftEntity = CredentialUtils.findByPositionType(results, 1);
                Credential rightEntity = CredentialUtils.findByPositionType(results, 2);

                //如果标星未填写或者标星照没有上传
                boolean incomplete = !(leftEntity != null && rightEntity != null
                        && !(TextUtils.isEmpty(leftEntity.getAttCode()) && TextUtils.isEmpty(rightEntity.getAttCode()))
                        && !TextUtils.isEmpty(leftEntity.getAttPath()) && !TextUtils.isEmpty(rightEntity.getAttPath()));

                if (incomplete) { //正反面添加不完全,采取上传步骤
                    CardSlots cardSlots = getCertConfig(1).second;
                    String uploadedHint = null;
                    if (leftEntity != null) {
                        if (!TextUtils.isEmpty(leftEntity.getAttPath())) {
                            cardSlots.setError(0, leftEntity.getAttPath());
                            cardSlots.setBound(0, 2);
                            cardSlots.setVisible(0, false);
                        }
                        uploadedHint = leftEntity.getAttCode();
                    }
                    if (rightEntity != null) {
                        if (!TextUtils.isEmpty(rightEntity.getAttPath())) {
                            cardSlots.setError(1, rightEntity.getAttPath());
                            cardSlots.setBound(1, 2);
                            cardSlots.setVisible(1, false);
                        }
                        if (TextUtils.isEmpty(uploadedHint)) {
                            uploadedHint = rightEntity.getAttCode();
                        }
                    }

                    if (TextUtils.isEmpty(uploadedHint)) {
                        cardSlots.setEnabled(true);
                        cardSlots.setSelected(false);
                    } else {
                        cardSlots.setLabel(uploadedHint);
                        cardSlots.setEnabled(false);
                        cardSlots.setSelected(true);
                    }

                    cardMap.put(new CardCategoryItem(getCertConfig(1).first.type,
                            getCertConfig(1).first.description,
                            getCertConfig(1).first.showSample,
                            false), cardSlots);
                } else { //正反面添加完全
                    List<String> fileIds = new ArrayList<>();
                    fileIds.add(leftEntity.getAttPath());
                    String hintText = leftEntity.getAttCode();
                    fileIds.add(rightEntity.getAttPath());
                    if (TextUtils.isEmpty(hintText)) {
                        hintText = rightEntity.getAttCode();
                    }
                    CardTags cardTags = new CardTags(fileIds.toArray(new String[fileIds.size()]));
                    cardMap.put(new CardCredentialItem(getCertConfig(1).first.type,
                            getCertConfig(1).first.description,
                            getCertConfig(1).first.showSample, hintText), cardTags);
                }
            } else { //没有数据
                cardMap.put(new CardCategoryItem(getCertConfig(1).first.type,
                        getCertConfig(1).first.description,
                        getCertConfig(1).first.showSample,
                        false), getCertConfig(1).second);
            }
        }

        //最后底部留有空间
        cardMap.put(new CardDividerItem(110, CommonUtil.getColor(this, R.color.color_E4E9ED), 93), null);

        // Items are cleared before the new map is set. moveIdGroupToFront may reorder the map and
        // also removes entries from the map passed to it.
        cardListAdapter.clear();
        // Spacer 110 stays last even after the move, because only the id group moves to the front.
        cardListAdapter.updateData(moveIdGroupToFront(cardMap));
        cardListAdapter.notifyDataChanged();
    }

    /**
     * Returns null when the row for the type has no view, or when the row has no expandable item.
     */
    private EditText findIdEditText(int type) {
        int index = cardListAdapter.getPositionOfType(type);
        View viewItem = credentialListView.getContentChild(index);
        if (viewItem != null) {
            SimpleExpandableItem simpleExpandableItem = (SimpleExpandableItem) viewItem.findViewById(R.id.simple_expandable_item);
            if (simpleExpandableItem != null) {
                return simpleExpandableItem.getChild().getCredentialIdEditText();
            }
        }

        return null;
    }

    /**
     * Each sample resource id is passed to the preview both as its path string and as its resource
     * id. Null or empty input shows nothing.
     */
    @Override
    public void showSamplePhotos(List<Integer> sampleResIds, int currentPosition) {
        if (!CollectionUtil.isEmpty(sampleResIds) && sampleResIds.size() > 0) {
            List<ImageMedia> mediaList = new ArrayList<>();
            for (Integer sampleResId : sampleResIds) {
                ImageMedia imageMedia = new ImageMedia();
                imageMedia.setPath(sampleResId.toString());
                imageMedia.setResId(sampleResId);
                mediaList.add(imageMedia);
            }

            new ImagePreview.Builder(this)
                    .setPosition(currentPosition)
                    .setShowIndicator(true)
                    .setShowDelete(false)
                    .setShowSave(true)
                    .setImages(mediaList)
                    .setSaveDir(StoragePaths.appDir)
                    .show();
        }
    }

    /**
     * Turns an adapter edit into list changes. For each affected position (slot index + 1, so slot
     * 0 is position 1 and slot 1 is position 2) it edits the entry found first in
     * updatedCredentials, then in newCredentials, and otherwise derives one from savedCredentials.
     * Entries are removed and re-added, so each key stays unique and moves to the end of its list.
     */
    @Override
    public void bindCredentialItem(CommonCardInfoListAdapter.CredentialState state, CardCategoryItem categoryItem, CardSlots slots, int slotIndex) {
        int credentialType = categoryItem.getType();
        switch (state) {
            // A number edit applies the card's single label to every slot position. On a two-sided
            // card, positions 1 and 2 both receive the same code.
            case STATE_ID_MODIFIED: //编号被修改了
                //处理上方标星编号被修改的情况，下方对应的照片有三种来源：已修改(updated)/新增(new)/服务器保存(saved)
                int index = slots.getCount();
                for (int i = 0; i < index; i++) {
                    //先检查updatedCredentials里面有没有已修改的
                    Credential targetUpdate = CredentialUtils.findByTypeAndPosition(credentialType, i + 1, updatedCredentials);
                    //检查是否存在需要上传直接保存到newCredentials的
                    Credential targetNew = CredentialUtils.findByTypeAndPosition(credentialType, i + 1, newCredentials);
                    //这里用来检查savedCredentials里面和图片相关的信息
                    Credential targetInfo = CredentialUtils.findByTypeAndPosition(credentialType, i + 1, savedCredentials);
                    if (targetUpdate != null) {
                        targetUpdate.setAttCode(slots.getLabel());
                        targetUpdate.setUpdateState(true);
                        CredentialUtils.removeByTypeAndPosition(credentialType, i + 1, updatedCredentials);
                        updatedCredentials.add(targetUpdate);
                    } else if (targetNew != null) {
                        targetNew.setAttCode(slots.getLabel());
                        targetNew.setUpdateState(false);
                        CredentialUtils.removeByTypeAndPosition(credentialType, i + 1, newCredentials);
                        // A new entry left with neither a code nor a path is dropped, so an empty
                        // placeholder is never submitted.
                        if (!TextUtils.isEmpty(targetNew.getAttCode()) || !TextUtils.isEmpty(targetNew.getAttPath())) {
                            newCredentials.add(targetNew);
                        }
                    } else {
                        //存在服务器保存数据，走修改更新
                        if (targetInfo != null) {
                            // A saved item becomes an update that keeps its id, type, position and
                            // path, and takes the new code.
                            Credential targetCredential = new Credential();
                            targetCredential.setAttCode(slots.getLabel());
                            targetCredential.setUpdateState(true);
                            targetCredential.setAttPath(targetInfo.getAttPath());
                            targetCredential.setAttPositionType(targetInfo.getAttPositionType());
                            targetCredential.setId(targetInfo.getId());
                            targetCredential.setAttType(targetInfo.getAttType());
                            CredentialUtils.removeByTypeAndPosition(credentialType, i + 1, updatedCredentials);
                            updatedCredentials.add(targetCredential);
                        } else if (!(TextUtils.isEmpty(slots.getLabel())) || !(TextUtils.isEmpty(slots.getError(i)))) {
                            //还是没有，走new流程
                            Credential targetCredential = new Credential();
                            targetCredential.setAttPath(slots.getError(i));
                            targetCredential.setAttCode(slots.getLabel());
                            targetCredential.setAttPositionType(1 + i);
                            targetCredential.setAttType(credentialType);
                            targetCredential.setUpdateState(false);
                            newCredentials.add(targetCredential);
                        }
                    }
                }
                break;

            // The new path is read from slots.getError for that slot index.
            case STATE_PHOTO_ADD: //照片被添加了
                //new的时候只修改新增的地方
                Credential credentialUpdated = CredentialUtils.findByTypeAndPosition(credentialType, slotIndex + 1, updatedCredentials);
                Credential credentialNew = CredentialUtils.findByTypeAndPosition(credentialType, slotIndex + 1, newCredentials);
                Credential credentialSaved = CredentialUtils.findByTypeAndPosition(credentialType, slotIndex + 1, savedCredentials);
                if (credentialUpdated != null) {
                    credentialUpdated.setAttPath(slots.getError(slotIndex));
                    credentialUpdated.setUpdateState(true);
                    CredentialUtils.removeByTypeAndPosition(credentialType, slotIndex + 1, updatedCredentials);
                    updatedCredentials.add(credentialUpdated);
                } else if (credentialNew != null) {
                    credentialNew.setAttPath(slots.getError(slotIndex));
                    credentialNew.setUpdateState(false);
                    CredentialUtils.removeByTypeAndPosition(credentialType, slotIndex + 1, newCredentials);
                    newCredentials.add(credentialNew);
                } else if (credentialSaved != null) { //添加到updated
                    Credential updateTarget = new Credential();
                    updateTarget.setAttPath(slots.getError(slotIndex));
                    updateTarget.setUpdateState(true);
                    // A saved item that gets a new photo keeps its saved code and id, and only the
                    // path changes.
                    updateTarget.setAttCode(credentialSaved.getAttCode());
                    updateTarget.setAttPositionType(credentialSaved.getAttPositionType());
                    updateTarget.setId(credentialSaved.getId());
                    updateTarget.setAttType(credentialSaved.getAttType());
                    CredentialUtils.removeByTypeAndPosition(credentialType, slotIndex + 1, updatedCredentials);
                    updatedCredentials.add(updateTarget);
                } else {
                    Credential newTarget = new Credential();
                    newTarget.setAttPath(slots.getError(slotIndex));
                    // A brand-new entry takes the card's current label as its code.
                    newTarget.setAttCode(slots.getLabel());
                    newTarget.setAttPositionType(slotIndex + 1); //left == 1  right == 2
                    newTarget.setAttType(credentialType);
                    newTarget.setUpdateState(false);
                    newCredentials.add(newTarget);
                }
                break;

            // Deleting sets the path to an empty string rather than removing the record, so an
            // update still reaches the server for a saved item.
            case STATE_PHOTO_DELETE://照片被删除了
                Credential updateCredential = CredentialUtils.findByTypeAndPosition(credentialType, slotIndex + 1, updatedCredentials);
                Credential addNewCredential = CredentialUtils.findByTypeAndPosition(credentialType, slotIndex + 1, newCredentials);
                Credential savedCredential = CredentialUtils.findByTypeAndPosition(credentialType, slotIndex + 1, savedCredentials);
                if (updateCredential != null) {
                    updateCredential.setAttPath("");
                    CredentialUtils.removeByTypeAndPosition(credentialType, slotIndex + 1, updatedCredentials);
                    updatedCredentials.add(updateCredential);
                } else if (addNewCredential != null) {
                    addNewCredential.setAttPath("");
                    CredentialUtils.removeByTypeAndPosition(credentialType, slotIndex + 1, newCredentials);
                    // A new entry left with no code and no path is discarded.
                    if (TextUtils.isEmpty(addNewCredential.getAttCode()) && TextUtils.isEmpty(addNewCredential.getAttPath())) {
                        //不需要继续添加
                    } else {
                        newCredentials.add(addNewCredential);
                    }
                } else if (savedCredential != null) {
                    // The update keeps the saved id and code, so only the photo is cleared.
                    Credential deletedCredential = new Credential();
                    deletedCredential.setAttPath("");
                    deletedCredential.setAttPositionType(savedCredential.getAttPositionType());
                    deletedCredential.setId(savedCredential.getId());
                    deletedCredential.setAttType(savedCredential.getAttType());
                    deletedCredential.setAttCode(savedCredential.getAttCode());
                    deletedCredential.setUpdateState(true);
                    CredentialUtils.removeByTypeAndPosition(credentialType, slotIndex + 1, updatedCredentials);
                    updatedCredentials.add(deletedCredential);
                } else {
                    // Reached when a delete arrives for a slot that no list records, and only a
                    // warning is logged.
                    Logger.warn("CredentialInfoActivity", String.format(Locale.CHINA, "%s-%d在上传过程中被删除了...", categoryItem.getTitle(), slotIndex));
                }
                break;

            default:
                break;
        }
    }

    /**
     * Previews the given paths, starting at currentIndex, with save enabled and delete disabled.
     * Null or empty input shows nothing.
     */
    @Override
    public void showImages(List<String> attPaths, int currentIndex) {
        if (!CollectionUtil.isEmpty(attPaths) && attPaths.size() > 0) {
            List<ImageMedia> mediaList = new ArrayList<>();
            for (String attPath : attPaths) {
                ImageMedia imageMedia = new ImageMedia();
                imageMedia.setPath(attPath.toString());
                mediaList.add(imageMedia);
            }

            new ImagePreview.Builder(this)
                    .setPosition(currentIndex)
                    .setShowIndicator(true)
                    .setShowDelete(false)
                    .setShowSave(true)
                    .setImages(mediaList)
                    .setSaveDir(StoragePaths.appDir)
                    .show();
        }
    }

    @Override
    public void showUploadProgress(float progress, String uploadKey) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Presenter events are posted to the UI thread and routed by upload key to the
                // callback registered in uploadCredential. A key with no registered callback
                // is ignored.
                UploadCallback callback = pendingCallbacks.get(uploadKey);
                if (callback != null) {
                    callback.onProgress(progress);
                }
            }
        });
    }

    /**
     * Routed by upload key in the same way as showUploadProgress.
     */
    @Override
    public void showUploadStart(String uploadKey) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UploadCallback callback = pendingCallbacks.get(uploadKey);
                if (callback != null) {
                    callback.onStart();
                }
            }
        });
    }

    /**
     * Hands the returned file id to the callback for that key.
     */
    @Override
    public void showUploadSuccess(String fileId, String uploadKey) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UploadCallback callback = pendingCallbacks.get(uploadKey);
                if (callback != null) {
                    callback.onSuccess(fileId);
                }
            }
        });
    }

    /**
     * Hands the key to the presenter's delete call.
     */
    @Override
    public void cancelRequest(String uploadKey) {
        presenter.deleteCredential(uploadKey);
    }

    /**
     * The message is only shown in debug builds. Release builds stay silent.
     */
    @Override
    public void showError(String message) {
        if (AspectLibApp.isDebug()) {
            ToastUtil.showToast(message);
        }
    }

    /**
     * Routed by upload key in the same way as the other upload events.
     */
    @Override
    public void showUploadError(Exception e, String uploadKey) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UploadCallback callback = pendingCallbacks.get(uploadKey);
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }

    @Override
    public void uploadCredential(String uploadKey, String fileContent, String extName, UploadCallback callback) {
        // The callback is registered before the upload starts, so start and progress events can
        // find it. A second upload under the same key replaces the earlier callback.
        pendingCallbacks.put(uploadKey, callback);
        presenter.uploadCredentialFile(uploadKey, extName, fileContent);
    }

    /**
     * While review is pending, the alert from runIfEditable appears instead, and the photo
     * callback is not set.
     */
    @Override
    public void setImagePickListener(final PhotoCallback<ImageMedia> listener) {
        runIfEditable(new Runnable() {
            @Override
            public void run() {
                getPhotoPickHelper().setPhotoCallback(listener);
            }
        });
    }

    /**
     * Shows BaseActivity's loading dialog.
     */
    @Override
    public void showLoading(String message) {
        showLoadingDialog(message);
    }

    /**
     * Dismisses BaseActivity's loading dialog.
     */
    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * The merged set is computed before any reload, because reloadCredentials clears the lists it
     * reads. The success dialog appears only when this save touched at least one group and all
     * four groups are now uploaded. Example: three groups already saved plus one new group gives
     * 4, so the dialog shows. Either dialog button reloads. Every other case reloads at once.
     */
    @Override
    public void showSaveSuccess() {//标星证件全部上传后提示待审核
        List<Credential> validCredentials = getAllCredentials();
        if (CredentialUtils.countUploadedGroups(newCredentials) > 0 || CredentialUtils.countUploadedGroups(updatedCredentials) > 0) {
            //4项标星证件信息全部上传,且待审核
            if (CredentialUtils.countUploadedGroups(validCredentials) == 4) {
                CertificateInfoSubmittedSuccessDialog dialog = CertificateInfoSubmittedSuccessDialog.newInstance(CommonUtil.getString(this,
                        R.string.certificate_info_pending_review_content_7_15_time));
                dialog.setSubmitListener(new DialogClickListener<SubmitView>() {
                    @Override
                    public boolean onTap(SubmitView button) {
                        reloadCredentials();
                        return true;
                    }
                });
                dialog.setCloseListener(new DialogClickListener<View>() {
                    @Override
                    public boolean onTap(View button) {
                        reloadCredentials();
                        return true;
                    }
                });
                dialog.show(getSupportFragmentManager(), CertificateInfoSubmittedSuccessDialog.class.getSimpleName());
            } else {
                reloadCredentials();
            }
        } else {
            reloadCredentials();
        }
    }

    /**
     * Retry runs onSubmit again. The lists are not cleared on failure, so the same changes are
     * rebuilt and sent again.
     */
    @Override
    public void showSaveError(String message) {
        CertificateInfoSubmittedFailureDialog dialog = CertificateInfoSubmittedFailureDialog.newInstance();
        dialog.setSubmitListener(new DialogClickListener<SubmitView>() {
            @Override
            public boolean onTap(SubmitView button) {
                onSubmit(submitView);
                return true;
            }
        });

        dialog.show(getSupportFragmentManager(), CertificateInfoSubmittedFailureDialog.class.getSimpleName());
    }

    /**
     * Same preview setup as showImages, built from the given file paths.
     */
    @Override
    public void showPhotos(List<String> filePaths, int currentIndex) {
        if (!CollectionUtil.isEmpty(filePaths) && filePaths.size() > 0) {
            List<ImageMedia> mediaList = new ArrayList<>();
            for (String filePath : filePaths) {
                ImageMedia imageMedia = new ImageMedia();
                imageMedia.setPath(filePath.toString());
                mediaList.add(imageMedia);
            }

            new ImagePreview.Builder(this)
                    .setPosition(currentIndex)
                    .setShowIndicator(true)
                    .setShowDelete(false)
                    .setShowSave(true)
                    .setImages(mediaList)
                    .setSaveDir(StoragePaths.appDir)
                    .show();
        }
    }

    /**
     * Reports no extra edit texts to FocusTouchHelper.
     */
    @Override
    public EditText[] getEditTexts() {
        return new EditText[0];
    }

    /**
     * Reports no extra views to FocusTouchHelper.
     */
    @Override
    public View[] getViews() {
        return new View[0];
    }

    /**
     * -1 and -2 are ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT: full width and content
     * height.
     */
    protected void addPromptView(View promptView) {
        addPromptView(promptView, -1, -2);
    }

    /**
     * 添加提示view
     *
     * @param promptView 提示view
     * @param width      宽
     * @param height     高
     */
    protected void addPromptView(View promptView, int width, int height) {
        if (promptView == null || hasTipView()) {
            return;
        }

        tipContainer.addView(promptView, width, height);
    }

    /**
     * True while any prompt view is in the container.
     */
    protected boolean hasTipView() {
        return tipContainer.getChildCount() != 0;
    }

    /**
     * Removes every prompt view, and does nothing when the container is empty.
     */
    protected void clearTipViews() {
        if (hasTipView()) {
            tipContainer.removeAllViews();
        }
    }

    /**
     * Set once per activity instance and never reset, so closing the prompt keeps it closed even
     * when refreshAuthState runs again after a reload.
     */
    private boolean rejectedPromptShown;

    /**
     * 显示审核不通过提示
     */
    protected void showRejectedPrompt() {
        if (rejectedPromptShown) {
            return;
        }

        rejectedPromptShown = true;
        clearTipViews();

        View rejectedPromptView = getLayoutInflater().inflate(R.layout.layout_auth_rejected_prompt, null);
        rejectedPromptView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearTipViews();
            }
        });

        SubmitView submitToAuth = (SubmitView) rejectedPromptView.findViewById(R.id.submit_to_auth);
        submitToAuth.setSubmittable(true);
        submitToAuth.setOnSubmitListener(new SubmitView.OnSubmitListener() {
            @Override
            public void onSubmit(SubmitView view) {
                toAuthentication();
            }
        });
        addPromptView(rejectedPromptView);
    }

    /**
     * Null when the activity was started without an authority.
     */
    public ExecuteAuthority getExecuteAuthority() {
        return authority;
    }

    /**
     * 显示离开确认对话框
     */
    protected void showLeaveConfirmDialog() {
        DialogFactory factory = new DialogFactory(CredentialInfoActivity.this);
        factory.showTwoButtonAlert(
                CommonUtil.getString(this, R.string.tip_credential_info_msg),
                CommonUtil.getString(this, R.string.tip_credential_info_leave),
                CommonUtil.getString(this, R.string.tip_credential_info_cancel),
                false,
                new DialogFactory.DialogCallback() {
                    @Override
                    public void onPositiveButton() {
                        finish();
                    }

                    @Override
                    public void onNegativeButton() {

                    }
                });
    }

    /**
     * Created on first use, which can be the first touch event, with this activity as both context
     * and provider.
     */
    protected FocusTouchHelper getTouchDispatcher() {
        if (touchDispatcher == null) {
            touchDispatcher = new FocusTouchHelper(this, this);
        }

        return touchDispatcher;
    }
}
