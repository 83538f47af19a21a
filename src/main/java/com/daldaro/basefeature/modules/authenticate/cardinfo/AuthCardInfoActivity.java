/*
 * Drives the credential-entry screen of the certification flow: it lists credential groups,
 * records each number and photo change, and submits them through CardInfoPresenter.
 * startWithPrimaryKey packs the scene, primary key, authority, visibility options and origin into
 * extras that initData reads back. initViews then either shows an empty list for scene 1 or has
 * the presenter load stored credentials, which showCredentials turns into adapter entries. Adapter
 * callbacks reach bindCredentialItem, which keeps three shared lists (existing, modified, new)
 * that onSubmit turns into the request for the current scene. Upload events are routed to per-key
 * listeners, and submission results surface as dialogs.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.cfg.certification.CertificationUtils;
import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.colors.ThemeColors;
import com.daldaro.basefeature.common.utils.CommonUtil;
import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.utils.StoragePaths;
import com.daldaro.basefeature.common.utils.ToastUtil;
import com.daldaro.basefeature.common.widget.DrawableSpan;
import com.daldaro.basefeature.common.widget.dialog.DialogFactory;
import com.daldaro.basefeature.modules.authenticate.AuthBaseActivity;
import com.daldaro.basefeature.modules.authenticate.cardinfo.adatper.CardGroupCallback;
import com.daldaro.basefeature.modules.authenticate.cardinfo.adatper.CommonCardInfoListAdapter;
import com.daldaro.basefeature.modules.authenticate.cardinfo.adatper.PhotoPickHelper;
import com.daldaro.basefeature.modules.authenticate.cardinfo.callback.PhotoCallback;
import com.daldaro.basefeature.modules.authenticate.cardinfo.callback.UploadCallback;
import com.daldaro.basefeature.modules.authenticate.cardinfo.config.AllinCredentialVisibilityOptions;
import com.daldaro.basefeature.modules.authenticate.cardinfo.config.CredentialSampleFactory;
import com.daldaro.basefeature.modules.authenticate.cardinfo.config.CredentialTypeInfo;
import com.daldaro.basefeature.modules.authenticate.cardinfo.item.CardCategoryItem;
import com.daldaro.basefeature.modules.authenticate.cardinfo.item.CardDividerItem;
import com.daldaro.basefeature.modules.authenticate.cardinfo.item.CardInfoItem;
import com.daldaro.basefeature.modules.authenticate.cardinfo.item.CardSummaryItem;
import com.daldaro.basefeature.modules.authenticate.cardinfo.a.CardItem;
import com.daldaro.basefeature.modules.authenticate.cardinfo.a.CardSlots;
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
import com.daldaro.basefeature.modules.entity.UpdateCredentialBean;
import com.daldaro.commlibrary.CollectionUtil;
import com.daldaro.commlibrary.log.Logger;
import com.daldaro.imagebigshow.preview.ImagePreview;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 认证流程中填写证件信息的页面
 */
public class AuthCardInfoActivity extends AuthBaseActivity implements CardGroupCallback<CardSlots>, CardInfoContract.CardInfoView, SubmitView.OnSubmitListener {
    /**
     * Key type and heading of the summary row that opens the qualification group in
     * showCredentials; the number 100 is used only as the CardSummaryItem type.
     */
    private Pair<Integer, String> licenseType = Pair.create(100, "资质证明");
    /**
     * Summary row of the identity group; reorderItems looks up idCardType.first (109) to move this
     * row to the top on site nineteen.
     */
    private Pair<Integer, String> idCardType = Pair.create(109, "身份证明");

    /**
     * Read from the "excute_authority_v2" extra and may stay null when the caller passed none; it
     * is handed unchanged to AuthCallback.onContextAuth after a successful submission.
     */
    private ExecuteAuthority authority;
    private SimpleStretchListView listView;
    private CommonCardInfoListAdapter<CardSlots> adapter;
    private SubmitView submitView;

    /**
     * Created and attached in initViews and detached in onDestroy.
     */
    CardInfoPresenter presenter;
    private String from;
    /**
     * The value 0, 1 or 2 decides both how initViews loads the list and how onSubmit builds its
     * request. initData throws when the Scene extra is missing (read as -1); without any extras at
     * all the field keeps its default 0.
     */
    private int scene;

    /**
     * Stays -1 unless a caller passed a primary key; initData rejects scene 2 while it is -1, and
     * scene 2 sends it as a string to submitRevise.
     */
    long primaryKey = -1;

    /**
     * The three lists follow one rule kept by bindCredentialItem: a (type, position) pair appears
     * at most once in modifiedCredentials and at most once in newCredentials, because every re-add
     * is preceded by removeByTypeAndPosition. Modified entries are only created from an existing
     * entry with the same pair, and new entries only when no existing entry matches.
     * existingCredentials is replaced as a whole in showCredentials.
     */
    List<Credential> existingCredentials = new LinkedList<>(); // 存量数据
    private List<Credential> modifiedCredentials = new LinkedList<>();  // 修改过的数据
    private List<Credential> newCredentials = new LinkedList<>(); // 新增的数据

    /**
     * Upload callbacks are keyed by the key given to uploadCredential.
     */
    private Map<String, UploadCallback> callbacks = new HashMap<>();

    /**
     * Created once by getPhotoPickHelper and reused, so the activity and permission results
     * forwarded to it reach the same helper that holds the photo callback.
     */
    private PhotoPickHelper photoPickHelper;
    /**
     * Created on first use by getItemConfig and reused for every type lookup.
     */
    private CredentialSampleFactory configManager;
    /**
     * Null means every credential type is shown, because isItemVisible treats a missing options
     * object as visible for all.
     */
    private AllinCredentialVisibilityOptions visibilityOptions;

    /**
     * Builds the three-part header text: a tip line and a smaller grey second line whose wording
     * depends on isSiteNineteen, then a clickable benefits line. In each tip the character 图
     * receives a DrawableSpan holding the star or question-mark icon. The icon is sized with
     * AutoUtils percentages so it follows the scaled text sizes.
     */
    private CharSequence buildTipText() {
        SpannableStringBuilder ssb;
        if (SiteUtil.isSiteNineteen()) {
            SpannableString tip1 = new SpannableString("上传4项图标星证件,审核通过后可开通在线问诊。");
            ColorStateList ctxCSLTip = ColorStateList.valueOf(CommonUtil.getColor(this, R.color.color_777777));
            TextAppearanceSpan span = new TextAppearanceSpan(null,
                    Typeface.NORMAL, com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(30), ctxCSLTip, null);
            tip1.setSpan(span, 0, tip1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Drawable star = CommonUtil.getDrawable(this, R.drawable.ic_star);
            star.setBounds(0, 0, com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(22), com.zhy.autolayout.utils.AutoUtils.getPercentHeightSize(22));
            // Index 4 of tip1 is the 图 after "上传4项", so the star span covers exactly that one
            // character (start 4, end 5).
            tip1.setSpan(new DrawableSpan(star), 4, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            SpannableString tip2 = new SpannableString("且通过后不可修改");

            ColorStateList ctxCSLTip2 = ColorStateList.valueOf(CommonUtil.getColor(this, R.color.color_909090));
            TextAppearanceSpan span2 = new TextAppearanceSpan(null,
                    Typeface.NORMAL, com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(26), ctxCSLTip2, null);
            tip2.setSpan(span2, 0, tip2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ssb = new SpannableStringBuilder().append(tip1).append("\n").append(tip2);
        } else {
            SpannableString tip1 = new SpannableString("上传任意1项资质证明,成为睿康认证医师;");
            ColorStateList ctxCSLTip = ColorStateList.valueOf(CommonUtil.getColor(this, R.color.color_777777));
            TextAppearanceSpan span = new TextAppearanceSpan(null,
                    Typeface.NORMAL, com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(30), ctxCSLTip, null);
            tip1.setSpan(span, 0, tip1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString tip2 = new SpannableString("或上传4个图标星证件,直接认证成为睿康执业医师");
            ColorStateList ctxCSLTip2 = ColorStateList.valueOf(CommonUtil.getColor(this, R.color.color_909090));
            TextAppearanceSpan span2 = new TextAppearanceSpan(null,
                    Typeface.NORMAL, com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(26), ctxCSLTip2, null);
            tip2.setSpan(span2, 0, tip2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Drawable star = CommonUtil.getDrawable(this, R.drawable.ic_star);
            star.setBounds(0, 0, com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(22), com.zhy.autolayout.utils.AutoUtils.getPercentHeightSize(22));
            // In this wording the 图 sits at index 5 of tip2 (after "或上传4个"), hence the span 5..6
            // on tip2 rather than on tip1.
            tip2.setSpan(new DrawableSpan(star), 5, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            ssb = new SpannableStringBuilder().append(tip1).append("\n").append(tip2);
        }

        // The benefits line is added on both sites, after the site-specific two lines.
        SpannableString benefitsTip = new SpannableString("认证权益 图");
        ColorStateList benefitsColor = ColorStateList.valueOf(CommonUtil.getColor(this, R.color.color_626F8C));
        TextAppearanceSpan benefitsSpan = new TextAppearanceSpan(null,
                Typeface.NORMAL, com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(30), benefitsColor, null);
        benefitsTip.setSpan(benefitsSpan, 0, benefitsTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        Drawable question = CommonUtil.getDrawable(this, R.drawable.ic_question_mark);
        question.setBounds(0, 0, com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(32), com.zhy.autolayout.utils.AutoUtils.getPercentHeightSize(32));

        // The last character, index 5 (the 图 after the space), takes the question-mark icon, sized
        // 32 against the 22 used for the stars.
        benefitsTip.setSpan(new DrawableSpan(question), benefitsTip.length() - 1, benefitsTip.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The whole benefits line is clickable and opens showCredentialDialog; taps only reach the
        // span because initViews gives the TextView a LinkMovementMethod.
        benefitsTip.setSpan(new ClickableSpan() {
            // Empty override: the default ClickableSpan.updateDrawState would repaint the text in
            // the link colour and underline it, so leaving it empty keeps the colour set by
            // benefitsSpan.
            @Override
            public void updateDrawState(TextPaint ds) {
            }

            @Override
            public void onClick(View v) {
                showCredentialDialog();
            }
        }, 0, benefitsTip.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Joins the tips and the benefits line with newlines, giving three lines on either site.
        return new SpannableStringBuilder().append(ssb).append("\n").append(benefitsTip);
    }

    /**
     * 汇总当前状态下的全部证件: 新增的、修改过的,以及未被修改的存量证件
     */
    private List<Credential> collectCredentials() {
        // Example: existing (8,1) and (8,2), modified (8,2), new (1,1) gives [new (1,1), modified
        // (8,2), existing (8,1)]; the existing (8,2) is left out because its modified copy
        // replaces it. showAuthState and onReviseSubmitted count uploaded groups over this result.
        List<Credential> updates = new ArrayList<>();
        if (!newCredentials.isEmpty()) { // 新增的放在前面
            updates.addAll(newCredentials);
        }
        if (!modifiedCredentials.isEmpty()) {
            updates.addAll(modifiedCredentials);
            // Each existing entry is kept only when no modified entry has the same type and
            // position.
            for (Credential ec : existingCredentials) {
                Credential credential = CredentialUtils.findByTypeAndPosition(ec.getAttType(),
                        ec.getAttPositionType(),
                        modifiedCredentials);
                if (credential == null) { // 不在修改列表中的,用存量数据
                    updates.add(ec);
                }
            }
        } else {
            // With nothing modified every existing entry stands as is, which is what the matching
            // loop above would also produce.
            if (!existingCredentials.isEmpty()) {
                updates.addAll(existingCredentials);
            }
        }
        return updates;
    }

    /**
     * @param context           上下文环境
     * @param authority         认证执行信息
     * @param scene             场景
     * @param visibilityOptions 自定义可见性选项,为空时全部可见
     * @param from              填写认证来自哪里
     */
    public static void start(Context context,
                             ExecuteAuthority authority,
                             int scene,
                             AllinCredentialVisibilityOptions visibilityOptions,
                             String from) {
        // Uses pk -1 and no new-task flag, so it cannot open scene 2: initData throws for scene 2
        // with pk -1.
        startWithPrimaryKey(context, authority, -1, scene, visibilityOptions, false, from);
    }

    /**
     * pk 在申请变更认证(scene == 2)时必须传入
     */
    public static void startWithPrimaryKey(Context context,
                                           ExecuteAuthority authority,
                                           long pk,
                                           int scene,
                                           AllinCredentialVisibilityOptions visibilityOptions,
                                           boolean isNewTask,
                                           String from) {
        // A null authority, null visibility options and an empty origin are left out of the
        // extras, so initData reads them back as null; pk and scene are always written.
        Preconditions.checkNotNull(context);
        Intent intent = new Intent(context, AuthCardInfoActivity.class);

        Bundle args = new Bundle();
        args.putLong("pk", pk);
        if (authority != null) {
            args.putParcelable("excute_authority_v2", authority);
        }
        if (visibilityOptions != null) {
            args.putSerializable("AllinCredentialVisibilityOptions", visibilityOptions);
        }
        if (!TextUtils.isEmpty(from)) {
            args.putString("From", from);
        }
        args.putInt("Scene", scene);
        intent.putExtras(args);
        // FLAG_ACTIVITY_NEW_TASK is what Android requires when the context is not an Activity,
        // such as an application context.
        if (isNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    /**
     * Turns the three lists into the request for the current scene and installs an ActionCallback
     * on the adapter; no request is sent here. The presenter is called only when that callback's
     * onSubmit runs, while the onMissing variants scroll to the reported type, expand it and show
     * a toast naming it. Each call builds param anew, so the installed callback carries the lists
     * as they were at this click.
     */
    @ClickTrack(desc = "认证信息-提交", triggerType = Event.CLICK, actionId = "2513")
    @Override
    public void onSubmit(SubmitView view) {
        /* 场景-一次认证**/
        if (scene == 1) {
            // Scene 1: modified entries are flagged with setUpdateState(true) and new ones with
            // false, then joined modified first. The flags are set on the list objects themselves,
            // so they stay set inside modifiedCredentials and newCredentials.
            final List<Credential> param = new LinkedList<>();
            for (Credential credential : modifiedCredentials) {
                credential.setUpdateState(true);
                param.add(credential);
            }
            for (Credential credential : newCredentials) {
                credential.setUpdateState(false);
                param.add(credential);
            }
            adapter.setActionCallback(new CommonCardInfoListAdapter.ActionCallback() {
                @Override
                public void onSubmit() {
                    // On site nineteen the four-group check runs over param alone, since scene 1
                    // starts from an empty existing list.
                    checkCertificateThen(param, new Runnable() {
                        @Override
                        public void run() {
                            // An empty param means nothing was added or changed; a toast is shown
                            // instead of a request.
                            if (CollectionUtil.isEmpty(param)) {
                                ToastUtil.show("没有可提交的证件信息");
                            } else {
                                presenter.createAuth(param, getCustomerId(), null);
                            }
                        }
                    });
                }

                // The 200 ms delayed scroll runs first; expansion and the keyboard follow inside
                // it, and only when the row is found. findIdEditText returns null when the row or
                // its expandable item is missing.
                @Override//缺失且聚焦
                public void onMissingWithFocus(int type) {
                    scrollAndRun(type, new Runnable() {
                        @Override
                        public void run() {
                            expandItem(type);
                            getPermissionHelper().showKeyboard(findIdEditText(type));
                        }
                    });
                    // The toast is shown at once, before the delayed scroll.
                    ToastUtil.show(String.format(Locale.CHINA, "请完整上传%s后再提交", CredentialUtils.getCredentialTypeName(type)));
                }

                //缺失
                @Override
                public void onMissing(int type) {
                    // Same as above without the keyboard: scroll to the type, expand it and show
                    // the toast.
                    scrollAndRun(type, new Runnable() {
                        @Override
                        public void run() {
                            expandItem(type);
                        }
                    });
                    ToastUtil.show(String.format(Locale.CHINA, "请完整上传%s后再提交", CredentialUtils.getCredentialTypeName(type)));
                }

                // Handled the same way as onMissing: scroll, expand and toast.
                @Override
                public void onMissingExpand(int type) {
                    scrollAndRun(type, new Runnable() {
                        @Override
                        public void run() {
                            expandItem(type);
                        }
                    });
                    ToastUtil.show(String.format(Locale.CHINA, "请完整上传%s后再提交", CredentialUtils.getCredentialTypeName(type)));
                }
            });
        } else if (scene == 2) {
            // Scene 2: each change becomes an UpdateCredentialBean that pairs the stored
            // attachment (att fields) with its replacement (updateAtt fields) for submitRevise.
            LinkedList<UpdateCredentialBean> param = new LinkedList<>();
            for (Credential updated : modifiedCredentials) {
                UpdateCredentialBean parameter = new UpdateCredentialBean();
                // 当前证件的路径
                Credential current = CredentialUtils.findByTypeAndPosition(updated.getAttType(),
                        updated.getAttPositionType(),
                        existingCredentials);
                // Each modified entry was created in bindCredentialItem from an existing entry
                // with the same type and position, so a match is expected here.
                assert current != null;
                parameter.setAttPath(current.getAttPath());
                parameter.setAttCode(current.getAttCode());
                int currentType = current.getAttType();
                // A type or position of 0 is treated as absent: the string field is left unset
                // instead of carrying "0". The same rule applies to every type and position below.
                if (currentType != 0) {
                    parameter.setAttType(String.valueOf(currentType));
                }
                // The format code is derived from the path by Preconditions.getFileFormat, once
                // for the stored path and once for the replacement path, so the two may differ.
                int format = Preconditions.getFileFormat(current.getAttPath());
                parameter.setAttFormat(format);

                int currentPositionType = current.getAttPositionType();
                if (currentPositionType != 0) {
                    parameter.setAttPositionType(String.valueOf(currentPositionType));
                }

                // 提交的证件路径
                parameter.setUpdateAttPath(updated.getAttPath());
                // The update side carries the new path, number and type; only the stored side
                // carries a position type.
                parameter.setUpdateAttCode(updated.getAttCode());
                int updatedType = updated.getAttType();
                if (updatedType != 0) {
                    parameter.setUpdateAttType(String.valueOf(updatedType));
                }
                int newFormat = Preconditions.getFileFormat(updated.getAttPath());
                parameter.setUpdateAttFormat(newFormat);
                param.add(parameter);
            }

            // New credentials have no stored counterpart, so the stored path and number stay unset
            // and only position, type and the update fields are filled.
            for (Credential created : newCredentials) {
                UpdateCredentialBean parameter = new UpdateCredentialBean();
                int createdPositionType = created.getAttPositionType();
                if (createdPositionType != 0) {
                    parameter.setAttPositionType(String.valueOf(createdPositionType));
                }
                parameter.setUpdateAttPath(created.getAttPath());
                parameter.setUpdateAttCode(created.getAttCode());
                int createdType = created.getAttType();
                // A new credential's type fills both attType and updateAttType.
                if (createdType != 0) {
                    parameter.setAttType(String.valueOf(createdType));
                    parameter.setUpdateAttType(String.valueOf(createdType));
                }
                int fileFormat = Preconditions.getFileFormat(created.getAttPath());
                parameter.setUpdateAttFormat(fileFormat);
                param.add(parameter);
            }

            adapter.setActionCallback(new CommonCardInfoListAdapter.ActionCallback() {
                @Override
                public void onSubmit() {
                    // Scene 2 sends the revision right away, without the checkCertificateThen step
                    // used in scenes 0 and 1, keyed by primaryKey as a string.
                    presenter.submitRevise(String.valueOf(primaryKey), getCustomerId(), param);
                }

                @Override//缺失且聚焦
                public void onMissingWithFocus(int type) {
                    scrollAndRun(type, new Runnable() {
                        @Override
                        public void run() {
                            expandItem(type);
                            getPermissionHelper().showKeyboard(findIdEditText(type));
                        }
                    });
                    ToastUtil.show(String.format(Locale.CHINA, "请完整上传%s后再提交", CredentialUtils.getCredentialTypeName(type)));
                }

                //缺失
                @Override
                public void onMissing(int type) {
                    scrollAndRun(type, new Runnable() {
                        @Override
                        public void run() {
                            expandItem(type);
                        }
                    });
                    ToastUtil.show(String.format(Locale.CHINA, "请完整上传%s后再提交", CredentialUtils.getCredentialTypeName(type)));
                }

                @Override
                public void onMissingExpand(int type) {
                    scrollAndRun(type, new Runnable() {
                        @Override
                        public void run() {
                            expandItem(type);
                        }
                    });
                    ToastUtil.show(String.format(Locale.CHINA, "请完整上传%s后再提交", CredentialUtils.getCredentialTypeName(type)));
                }
            });
        } else if (scene == 0) {
            // Scene 0: the same flags and order as scene 1, modified first and then new.
            final List<Credential> param = new LinkedList<>();
            for (Credential credential : modifiedCredentials) {
                credential.setUpdateState(true);
                param.add(credential);
            }
            for (Credential credential : newCredentials) {
                credential.setUpdateState(false);
                param.add(credential);
            }
            /* 提示需要重新提交的证件 **/
            final String notices;
            // Collects the ids of modified credentials whose path and number are both empty.
            // Example: cleared entries with ids "12" and "15" give "12,15"; when none qualify,
            // builder stays null and so does notices.
            StringBuilder builder = null;
            for (int i = 0; i < modifiedCredentials.size(); i++) {
                Credential credential = modifiedCredentials.get(i);
                if (TextUtils.isEmpty(credential.getAttPath())
                        && TextUtils.isEmpty(credential.getAttCode())) {
                    /* 构建需要提示的, 证件ID **/
                    String id = credential.getId();
                    if (builder == null) {
                        builder = new StringBuilder(id);
                    } else {
                        builder.append(",").append(id);
                    }
                }
            }
            notices = builder != null ? builder.toString().trim() : null;
            adapter.setActionCallback(new CommonCardInfoListAdapter.ActionCallback() {
                @Override
                public void onSubmit() {
                    /* 再检查一下证件是否齐全 **/
                    LinkedList<Credential> toCheck = new LinkedList<>();
                    // The completeness check needs the full set: param plus every existing
                    // credential that has no entry in param with the same type and position.
                    toCheck.addAll(param);
                    for (Credential credential : existingCredentials) {
                        Credential reUpload = CredentialUtils.findByTypeAndPosition(credential.getAttType(),
                                credential.getAttPositionType(),
                                param);
                        if (reUpload == null) {
                            toCheck.add(credential);
                        }
                    }
                    // createAuth receives only the changes (param) and the notices string, not the
                    // unchanged existing credentials.
                    checkCertificateThen(toCheck, new Runnable() {
                        @Override
                        public void run() {
                            presenter.createAuth(param, getCustomerId(), notices);
                        }
                    });
                }

                @Override
                public void onMissingWithFocus(int type) {
                    scrollAndRun(type, new Runnable() {
                        @Override
                        public void run() {
                            expandItem(type);
                            getPermissionHelper().showKeyboard(findIdEditText(type));
                        }
                    });
                    ToastUtil.show(String.format(Locale.CHINA, "请完整上传%s后再提交", CredentialUtils.getCredentialTypeName(type)));
                }

                @Override
                public void onMissing(int type) {
                    scrollAndRun(type, new Runnable() {
                        @Override
                        public void run() {
                            expandItem(type);
                        }
                    });
                    ToastUtil.show(String.format(Locale.CHINA, "请完整上传%s后再提交", CredentialUtils.getCredentialTypeName(type)));
                }

                @Override
                public void onMissingExpand(int type) {
                    scrollAndRun(type, new Runnable() {
                        @Override
                        public void run() {
                            expandItem(type);
                        }
                    });
                    ToastUtil.show(String.format(Locale.CHINA, "请完整上传%s后再提交", CredentialUtils.getCredentialTypeName(type)));
                }
            });
        }
    }

    /**
     * 站点19下,未上传全部4项标星证件时只弹出提示,否则执行后续操作
     */
    private void checkCertificateThen(List<Credential> creds, Runnable then) {
        // Only site nineteen enforces a rule here: countUploadedGroups must return exactly 4,
        // otherwise a confirm dialog is shown and then is not run. On other sites then runs at
        // once; a null then is ignored.
        if (SiteUtil.isSiteNineteen()) {
            int count = CredentialUtils.countUploadedGroups(creds);
            if (count != 4) {
                new DialogFactory(this).showConfirmAlert(
                        "请上传全部\"4项标星\"证件",
                        "证件资质审核后,为您开通问诊服务",
                        "立即上传",
                        false, null);
                return;
            }
        }
        if (then != null) then.run();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_auth_cardinfo;
    }

    @Override
    protected boolean shouldShowPrompt() {
        return true;
    }

    /**
     * 站点19下把身份证明一组(分隔线、标题和证件项)移到列表最前面
     */
    private <T extends CardItem> LinkedHashMap<CardInfoItem, T> reorderItems(LinkedHashMap<CardInfoItem, T> items) {
        // Returns the input unchanged unless the map is non-empty, the site is nineteen and type 1
        // is visible. Otherwise the identity block moves to the front: summary 109, divider 108,
        // the type-1 card, then divider 107, followed by the rest in original order. Example:
        // [100, 101, 8, ..., 107, 109, 108, 1, 110] becomes [109, 108, 1, 107, 100, 101, 8, ...,
        // 110], so 107 now separates the identity block from the qualification group.
        if (items == null || items.isEmpty() || !SiteUtil.isSiteNineteen()) {
            return items;
        }
        if (!isItemVisible(1)) return items;
        LinkedHashMap<CardInfoItem, T> result = new LinkedHashMap<>();
        // Entries are found by the type of their key; the lookups rely on showCredentials adding
        // all four entries, which it does whenever type 1 is visible.
        Map.Entry<CardInfoItem, T> idDivider = CredentialUtils.findEntryByKeyType(items, 107);
        Map.Entry<CardInfoItem, T> idSummary = CredentialUtils.findEntryByKeyType(items, idCardType.first);
        Map.Entry<CardInfoItem, T> idSummaryDivider = CredentialUtils.findEntryByKeyType(items, 108);
        Map.Entry<CardInfoItem, T> idCard = CredentialUtils.findEntryByKeyType(items, getItemConfig(1).first.type);
        assert idDivider != null;
        assert idSummary != null;
        assert idSummaryDivider != null;
        assert idCard != null;

        // Insertion order into the LinkedHashMap is the display order, so these four puts set the
        // new top of the list.
        result.put(idSummary.getKey(), idSummary.getValue());
        result.put(idSummaryDivider.getKey(), idSummaryDivider.getValue());
        result.put(idCard.getKey(), idCard.getValue());
        result.put(idDivider.getKey(), idDivider.getValue());

        // The four entries are removed from the passed map itself, so the caller's map changes as
        // well as a new one being returned.
        items.remove(idDivider.getKey());
        items.remove(idSummary.getKey());
        items.remove(idSummaryDivider.getKey());
        items.remove(idCard.getKey());

        // LinkedHashMap.putAll keeps the insertion order of the remaining entries.
        result.putAll(items);
        return result;
    }

    public void setSubmittable(boolean submittable) {
        submitView.setSubmittable(submittable);
    }

    @Override
    public Integer[] getIgnoredIds() {
        return new Integer[]{R.id.et_credential_number};
    }

    @Override
    protected void initData() {
        // Reads back what startWithPrimaryKey wrote; with no extras nothing is read and scene
        // keeps its default 0.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            authority = args.getParcelable("excute_authority_v2");
            if (authority != null) {
                // The authority object is told about this activity class before the rest of the
                // extras are read.
                authority.addActivity(getClass());
            }
            visibilityOptions = (AllinCredentialVisibilityOptions) args.getSerializable("AllinCredentialVisibilityOptions");
            from = args.getString("From");
            // A missing Scene extra yields -1 and aborts with IllegalArgumentException.
            scene = args.getInt("Scene", -1);
            if (scene == -1) {
                throw new IllegalArgumentException("scene " + scene + " is illegal");
            }
            // getLong returns 0 when the key is absent, but startWithPrimaryKey always writes pk.
            primaryKey = args.getLong("pk");
            // Scene 2 submits against this key, so the -1 written by start() is rejected here.
            if (scene == 2 && primaryKey == -1) {
                throw new IllegalArgumentException("缺少参数-ARG_PK_APPLY_FOR_UPDATE,在申请变更用户认证信息时使用,,取自申请变更认证基本信息成功后的primary key");
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        listView = findViewById(R.id.simple_expandable_list);
        submitView = findViewById(R.id.submit_auth_card_info);
        submitView.setNotClickableBackgroundColor(CommonUtil.getColor(this, ThemeColors.getButtonColor(false)));
        submitView.setClickableBackgroundColor(CommonUtil.getColor(this, ThemeColors.getButtonColor(true)));
        // The adapter starts with an empty map and is attached to the list before any data exists;
        // showCredentials fills it later.
        adapter = new CommonCardInfoListAdapter<>(this, new LinkedHashMap<>());

        submitView.setOnSubmitListener(this);
        listView.setAdapter(adapter);

        presenter = new CardInfoPresenter();
        // The presenter is attached here, before the loadCredentials calls below.
        presenter.attachView(this);
        View header = getLayoutInflater().inflate(R.layout.layout_common_tip, null);
        TextView tips = header.findViewById(R.id.tv_tip);
        // LinkMovementMethod is what lets the ClickableSpan in the benefits line receive taps.
        tips.setMovementMethod(LinkMovementMethod.getInstance());
        tips.setText(buildTipText());
        listView.addHeadView(header);

        /* 根据场景,来决定是否加载认证信息 **/
        if (scene == 1) {
            // Scene 1 has no stored data: an empty list builds the default rows and, being empty,
            // expands the first group. Submit is not enabled here.
            showCredentials(new LinkedList<>());
        } else if (scene == 2) {
            /* 申请变更认证 **/
            presenter.loadCredentials(getCustomerId());
            // Scenes 2 and 0 enable submit right away and ask the presenter for the stored
            // credentials to display.
            setSubmittable(true);
        } else if (scene == 0) {
            presenter.loadCredentials(getCustomerId());
            setSubmittable(true);
        }
    }

    private void scrollAndRun(final int type, final Runnable then) {
        // Delays the scroll by 200 ms; onItemExpanded uses the same path with no delay.
        scrollToItem(200L, type, then);
    }

    private void scrollToItem(long delay, final int type, final Runnable then) {
        // Posted to the list's queue so the row lookup runs later on the UI thread. When the type
        // has no row (for example a type hidden by the visibility options), nothing scrolls and
        // then is not run.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                final int index = adapter.getPositionOfType(type);
                final View item = listView.getContentChild(index);
                if (item != null) {
                    // The row top is measured within the content area, so the header height is
                    // added to it. Example: header 300 px and row top 1200 px give a scroll target
                    // of 1500 px.
                    listView.smoothScrollTo(0, item.getTop() + listView.getHeadContent().getMeasuredHeight());
                    // then runs as soon as the smooth scroll starts, not when it finishes.
                    if (then != null) {
                        then.run();
                    }
                }
            }
        }, delay);
    }

    private void expandItem(int type) {
        // Finds the row for the type through its adapter position and expands it only when it is
        // collapsed; a missing row, a missing expandable item or an already expanded one is left
        // alone.
        final int index = adapter.getPositionOfType(type);
        final View item = listView.getContentChild(index);
        if (item != null) {
            SimpleExpandableItem expandableItem = item.findViewById(R.id.simple_expandable_item);
            if (expandableItem != null && !expandableItem.isExpanded()) {
                expandableItem.expandDefault();
            }
        }
    }

    public void collapseItem(int type) {
        // Mirror of expandItem: only an expanded item is collapsed; onItemExpanded calls it for
        // groups without bound slots.
        final int index = adapter.getPositionOfType(type);
        final View item = listView.getContentChild(index);
        if (item != null) {
            SimpleExpandableItem expandableItem = item.findViewById(R.id.simple_expandable_item);
            if (expandableItem != null && expandableItem.isExpanded()) {
                expandableItem.collapseDefault();
            }
        }
    }

    private EditText findIdEditText(int type) {
        // Returns the number field of the type's expandable child, or null when the row or its
        // expandable item is missing.
        final int index = adapter.getPositionOfType(type);
        final View item = listView.getContentChild(index);
        if (item != null) {
            SimpleExpandableItem expandableItem = item.findViewById(R.id.simple_expandable_item);
            if (expandableItem != null) {
                return expandableItem.getChild().getCredentialIdEditText();
            }
        }
        return null;
    }

    private PhotoPickHelper getPhotoPickHelper() {
        // Creating the helper on demand lets onActivityResult and onRequestPermissionsResult
        // forward results even when no pick has started.
        if (photoPickHelper == null) {
            photoPickHelper = new PhotoPickHelper(this);
        }
        return photoPickHelper;
    }

    @Override
    public void showSamplePhotos(List<Integer> sampleResIds, int currentPosition) {
        // Opens the preview on sample images given as resource ids. Each ImageMedia carries the id
        // both as its resource and, as a string, as its path. The preview starts at
        // currentPosition, allows saving to StoragePaths.appDir and hides delete; a null or empty
        // list does nothing.
        if (!CollectionUtil.isEmpty(sampleResIds) && sampleResIds.size() > 0) {
            List<ImageMedia> photos = new ArrayList<>();
            for (Integer item : sampleResIds) {
                ImageMedia image = new ImageMedia();
                image.setPath(item.toString());
                image.setResId(item);
                photos.add(image);
            }

            new ImagePreview.Builder(this)
                    .setPosition(currentPosition)
                    .setShowDelete(false)
                    .setShowSave(true)
                    .setImages(photos)
                    .setSaveDir(StoragePaths.appDir)
                    .show();
        }
    }

    @Override
    public void showImages(List<String> images, int requestCode) {
        // Previews images by path; the requestCode goes to the preview builder, and no start
        // position is set.
        if (!CollectionUtil.isEmpty(images) && images.size() > 0) {
            List<ImageMedia> photos = new ArrayList<>();
            for (String item : images) {
                ImageMedia image = new ImageMedia();
                image.setPath(item.toString());
                photos.add(image);
            }

            new ImagePreview.Builder(this)
                    .setRequestCode(requestCode)
                    .setShowDelete(false)
                    .setShowSave(true)
                    .setImages(photos)
                    .setSaveDir(StoragePaths.appDir)
                    .show();
        }
    }

    @Override
    public void showPhotos(List<String> images, int requestCode) {
        // Same preview as showImages, for the paths and request code passed by the caller.
        if (!CollectionUtil.isEmpty(images) && images.size() > 0) {
            List<ImageMedia> photos = new ArrayList<>();
            for (String item : images) {
                ImageMedia image = new ImageMedia();
                image.setPath(item.toString());
                photos.add(image);
            }

            new ImagePreview.Builder(this)
                    .setRequestCode(requestCode)
                    .setShowDelete(false)
                    .setShowSave(true)
                    .setImages(photos)
                    .setSaveDir(StoragePaths.appDir)
                    .show();
        }
    }

    @Override
    public void showAuthState(int currentState) {
        CertificateInfoSubmittedSuccessDialog dialog;
        // The dialog text depends on whether four groups count as uploaded across existing,
        // modified and new credentials (collectCredentials).
        int count = CredentialUtils.countUploadedGroups(collectCredentials());
        if (count == 4) {
            // With a count of 4, scene 1 always uses the first-submit text. In other scenes a v1
            // rejection also uses it, a v2 rejection uses the other 7_15 text, and any other state
            // throws IllegalStateException. A count other than 4 uses the dialog's default text in
            // every scene.
            if (scene == 1) {
                /* 一次提交都是这个文案 **/
                String text = CommonUtil.getString(this, R.string.certificate_info_pending_review_content_7_15_time_first_submit);
                dialog = CertificateInfoSubmittedSuccessDialog.newInstance(text);
            } else {
                if (CertificationUtils.isReviewRejected(currentState)) {
                    String text = CommonUtil.getString(this, R.string.certificate_info_pending_review_content_7_15_time_first_submit);
                    dialog = CertificateInfoSubmittedSuccessDialog.newInstance(text);
                } else if (CertificationUtils.isV2ReviewRejected(currentState)) {
                    String text = CommonUtil.getString(this, R.string.certificate_info_pending_review_content_7_15_time);
                    dialog = CertificateInfoSubmittedSuccessDialog.newInstance(text);
                } else {
                    throw new IllegalStateException("二次认证场景下的认证状态不是v1/v2拒绝状态-current:" + new AbstractUserControl().getAuthState());
                }
            }
        } else {
            dialog = CertificateInfoSubmittedSuccessDialog.newInstance();
        }
        // Both the submit and close buttons hand control to the registered AuthCallback, but only
        // in scenes 0 and 1; in scene 2 a tap only returns true.
        dialog.setSubmitListener(new DialogClickListener<SubmitView>() {
            @Override
            public boolean onTap(SubmitView submitView) {
                if (scene == 0 || scene == 1) {
                    AuthCallback authCallback = AuthManager.getAuthCallback();
                    if (authCallback != null) {
                        authCallback.onContextAuth(AuthCardInfoActivity.this, authority, from, scene);
                    }
                }
                return true;
            }
        });
        dialog.setCloseListener(new DialogClickListener<View>() {
            @Override
            public boolean onTap(View view) {
                if (scene == 0 || scene == 1) {
                    AuthCallback authCallback = AuthManager.getAuthCallback();
                    if (authCallback != null) {
                        authCallback.onContextAuth(AuthCardInfoActivity.this, authority, from, scene);
                    }
                }
                return true;
            }
        });
        dialog.show(getSupportFragmentManager(), "CertificateInfoSubmittedSuccessDialog");
    }

    @Override
    public void onSupplementFailed() {
        // Only debug builds show a toast; otherwise the failure passes silently.
        if (AspectLibApp.isDebug()) {
            ToastUtil.show("获取认证拒绝原因失败");
        }
    }

    //显示错误信息
    @Override
    public void showError(String reason) {
        // Errors reach the user only in debug builds.
        if (AspectLibApp.isDebug()) {
            ToastUtil.show(reason);
        }
    }

    //显示补充的原因
    @Override
    public void showSupplement(String rejectReason) {
        showRejectedReason(rejectReason);
    }

    //显示成功的提交
    @Override
    public void onReviseSubmitted() {
        CertificateInfoSubmittedSuccessDialog dialog;
        // Picks one of two texts by the same four-group count. Unlike showAuthState, both buttons
        // call AuthCallback in every scene.
        int count = CredentialUtils.countUploadedGroups(collectCredentials());
        if (count == 4) {
            dialog = CertificateInfoSubmittedSuccessDialog.newInstance(
                    CommonUtil.getString(this, R.string.certificate_info_apply_update_7_15_time));
        } else {
            dialog = CertificateInfoSubmittedSuccessDialog.newInstance(
                    CommonUtil.getString(this, R.string.certificate_info_apply_update_1_time));
        }
        dialog.setSubmitListener(new DialogClickListener<SubmitView>() {
            @Override
            public boolean onTap(SubmitView submitView) {
                AuthCallback authCallback = AuthManager.getAuthCallback();
                if (authCallback != null) {
                    authCallback.onContextAuth(AuthCardInfoActivity.this, authority, from, scene);
                }
                return true;
            }
        });
        dialog.setCloseListener(new DialogClickListener<View>() {
            @Override
            public boolean onTap(View view) {
                AuthCallback authCallback = AuthManager.getAuthCallback();
                if (authCallback != null) {
                    authCallback.onContextAuth(AuthCardInfoActivity.this, authority, from, scene);
                }
                return true;
            }
        });
        dialog.show(getSupportFragmentManager(), "CertificateInfoSubmittedSuccessDialog");
    }

    @Override
    public void showErrorMessage(String reason) {
        CertificateInfoSubmittedFailureDialog dialog = CertificateInfoSubmittedFailureDialog.newInstance();
        // Retry calls onSubmit again, which rebuilds the request from the current lists and
        // installs a fresh action callback; the presenter is called only when that callback runs.
        dialog.setSubmitListener(new DialogClickListener<SubmitView>() {
            @Override
            public boolean onTap(SubmitView submitView) {
                // 重新提交认证
                onSubmit(AuthCardInfoActivity.this.submitView);
                return true;
            }
        });
        dialog.show(getSupportFragmentManager(), "CertificateInfoSubmittedFailureDialog");
    }

    @Override
    public void onSubmitFailed() {
        // Same failure dialog and retry path as showErrorMessage.
        CertificateInfoSubmittedFailureDialog dialog = CertificateInfoSubmittedFailureDialog.newInstance();
        dialog.setSubmitListener(new DialogClickListener<SubmitView>() {
            @Override
            public boolean onTap(SubmitView submitView) {
                // 重新提交认证
                onSubmit(AuthCardInfoActivity.this.submitView);
                return true;
            }
        });
        dialog.show(getSupportFragmentManager(), "CertificateInfoSubmittedFailureDialog");
    }

    @Override
    public void onUploadStart(String callbackKey) {
        // runOnUiThread makes the listener run on the UI thread whatever thread the presenter
        // reports from. The listener is looked up by the key registered in uploadCredential, and
        // an unknown key is ignored.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UploadCallback callback = callbacks.get(callbackKey);
                if (callback != null) {
                    callback.onStart();
                }
            }
        });
    }

    @Override
    public void onUploadSuccess(String imagePath, String callbackKey) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Passes the uploaded path to the listener registered for this key.
                UploadCallback callback = callbacks.get(callbackKey);
                if (callback != null) {
                    callback.onSuccess(imagePath);
                }
            }
        });
    }

    @Override
    public void onUploadProgress(float progress, String callbackKey) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Progress is forwarded as received; its scale comes from the presenter.
                UploadCallback callback = callbacks.get(callbackKey);
                if (callback != null) {
                    callback.onProgress(progress);
                }
            }
        });
    }

    @Override
    public void onUploadError(Exception e, String callbackKey) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failure reaches only the listener registered under this key.
                UploadCallback callback = callbacks.get(callbackKey);
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }

    @Override
    public void setImagePickListener(PhotoCallback<ImageMedia> callback) {
        // Stores the listener on the shared helper, which also receives the forwarded activity and
        // permission results.
        getPhotoPickHelper().setPhotoCallback(callback);
    }

    @Override
    public void showLoading(String message) {
        showLoadingDialog(message);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void uploadCredential(final String callbackKey, String fileContent, String extName,
                                 UploadCallback callback) {
        // The listener is registered before the upload starts, so an early onUploadStart finds it;
        // reusing a key replaces the earlier listener.
        callbacks.put(callbackKey, callback);
        presenter.uploadAttachment(callbackKey, extName, fileContent);
    }

    /**
     * 根据证件号或图片的变动,更新新增/修改的证件列表
     */
    @Override
    public void bindCredentialItem(CommonCardInfoListAdapter.CredentialState state, final CardCategoryItem key, CardSlots value, int boundPosition) {
        // Updates the three lists when the adapter reports a change in a card group. Positions are
        // 1-based: slot i, or boundPosition, maps to position i + 1. For a given pair the first
        // match wins in this order: modifiedCredentials, then newCredentials, then
        // existingCredentials, and only then is a new entry created. Slot paths are read with
        // value.getError(index) and the group's shared number with value.getLabel().
        int type = key.getType();
        switch (state) {
            case STATE_ID_MODIFIED:
                // A number change applies to every slot of the group, since all slots share one
                // label. Example: type 8 with two slots, stored only at position 1, label "A1":
                // position 1 becomes a modified copy with number A1 and the stored path, and
                // position 2 becomes a new entry with number A1 and the slot-2 path.
                for (int i = 0; i < value.getCount(); i++) {
                    Credential qulifiedModified = CredentialUtils.findByTypeAndPosition(type,
                            i + 1, modifiedCredentials);
                    Credential qulifiedCreated = CredentialUtils.findByTypeAndPosition(type,
                            i + 1, newCredentials);
                    Credential qulified = CredentialUtils.findByTypeAndPosition(type,
                            i + 1, existingCredentials);
                    if (qulifiedModified != null) {
                        // Removing and re-adding moves the entry to the end of
                        // modifiedCredentials; a modified entry is kept even when its number
                        // becomes empty.
                        qulifiedModified.setAttCode(value.getLabel());
                        qulifiedModified.setUpdateState(true);
                        CredentialUtils.removeByTypeAndPosition(type, i + 1, modifiedCredentials);
                        modifiedCredentials.add(qulifiedModified);
                    } else if (qulifiedCreated != null) {
                        qulifiedCreated.setAttCode(value.getLabel());
                        qulifiedCreated.setUpdateState(false);
                        CredentialUtils.removeByTypeAndPosition(type, i + 1, newCredentials);
                        // A new entry left with neither number nor path is dropped instead of
                        // being re-added.
                        if (!TextUtils.isEmpty(qulifiedCreated.getAttCode()) ||
                                !TextUtils.isEmpty(qulifiedCreated.getAttPath())) {
                            newCredentials.add(qulifiedCreated);
                        }
                    } else {/*修改id--->可能是存量,也可能是新增*/
                        // The copy keeps the stored id, path, type and position and takes the new
                        // number; any modified entry for the pair is removed first.
                        if (qulified != null) {
                            Credential newCredential = new Credential();
                            newCredential.setAttCode(value.getLabel());
                            newCredential.setUpdateState(true);
                            newCredential.setAttPath(qulified.getAttPath());
                            newCredential.setAttPositionType(qulified.getAttPositionType());
                            newCredential.setId(qulified.getId());
                            newCredential.setAttType(qulified.getAttType());
                            CredentialUtils.removeByTypeAndPosition(type, i + 1, modifiedCredentials);
                            modifiedCredentials.add(newCredential);
                        } else if (!TextUtils.isEmpty(value.getLabel()) || !TextUtils.isEmpty(value.getError(i))) {
                            // Nothing stored: a new entry is created only when this slot has a
                            // number or a path, so clearing an untouched group adds nothing.
                            Credential newCredential = new Credential();
                            newCredential.setAttPath(value.getError(i));
                            newCredential.setAttCode(value.getLabel());
                            newCredential.setAttPositionType(i + 1);
                            newCredential.setAttType(type);
                            newCredential.setUpdateState(false);
                            newCredentials.add(newCredential);
                        }
                    }
                }
                break;
            // A photo was placed in slot boundPosition (0-based); its path is read from
            // value.getError(boundPosition).
            case STATE_PHOTO_ADD:
                Credential modifiedItem = CredentialUtils.findByTypeAndPosition(type, boundPosition + 1, modifiedCredentials);
                Credential createdItem = CredentialUtils.findByTypeAndPosition(type, boundPosition + 1, newCredentials);
                Credential existingItem = CredentialUtils.findByTypeAndPosition(type, boundPosition + 1, existingCredentials);
                // Modified or new entries only take the new path and move to the end of their
                // list.
                if (modifiedItem != null) {
                    modifiedItem.setAttPath(value.getError(boundPosition));
                    modifiedItem.setUpdateState(true);
                    CredentialUtils.removeByTypeAndPosition(type, boundPosition + 1, modifiedCredentials);
                    modifiedCredentials.add(modifiedItem);
                } else if (createdItem != null) {
                    createdItem.setAttPath(value.getError(boundPosition));
                    createdItem.setUpdateState(false);
                    CredentialUtils.removeByTypeAndPosition(type, boundPosition + 1, newCredentials);
                    newCredentials.add(createdItem);
                } else if (existingItem != null) {
                    // 基于存量证件新建一个修改项
                    Credential newCredential = new Credential();
                    // A stored credential gets a modified copy with the new path, keeping its id,
                    // type, position and number.
                    newCredential.setAttPath(value.getError(boundPosition));
                    newCredential.setUpdateState(true);
                    newCredential.setAttPositionType(existingItem.getAttPositionType());
                    newCredential.setId(existingItem.getId());
                    newCredential.setAttType(existingItem.getAttType());
                    newCredential.setAttCode(existingItem.getAttCode());
                    CredentialUtils.removeByTypeAndPosition(type, boundPosition + 1, modifiedCredentials);
                    modifiedCredentials.add(newCredential);
                } else {
                    // 新建
                    Credential newCredential = new Credential();
                    // Nothing stored: the new entry takes the slot path and the group's current
                    // number.
                    newCredential.setAttPath(value.getError(boundPosition));
                    newCredential.setAttCode(value.getLabel());
                    newCredential.setAttPositionType(boundPosition + 1);
                    newCredential.setAttType(type);
                    newCredential.setUpdateState(false);
                    newCredentials.add(newCredential);
                }
                break;

            // A photo was removed: entries get an empty path rather than being dropped, except new
            // entries left with no number either.
            case STATE_PHOTO_DELETE:
                Credential modified = CredentialUtils.findByTypeAndPosition(type,
                        boundPosition + 1,
                        modifiedCredentials);

                Credential created = CredentialUtils.findByTypeAndPosition(type,
                        boundPosition + 1,
                        newCredentials);
                Credential existing = CredentialUtils.findByTypeAndPosition(type,
                        boundPosition + 1,
                        existingCredentials);
                // 删除都是设置空
                if (modified != null) {
                    // A modified entry stays in the list with an empty path; in scene 0, one with
                    // both path and number empty ends up in the notices string.
                    modified.setAttPath("");
                    CredentialUtils.removeByTypeAndPosition(type, boundPosition + 1, modifiedCredentials);
                    modifiedCredentials.add(modified);
                } else if (created != null) {
                    created.setAttPath("");
                    CredentialUtils.removeByTypeAndPosition(type, boundPosition + 1, newCredentials);
                    // 编号和图片都为空的新增证件不再保留
                    if (!(TextUtils.isEmpty(created.getAttCode()) && TextUtils.isEmpty(created.getAttPath()))) {
                        newCredentials.add(created);
                    }
                } else if (existing != null) {
                    // A stored credential gets a modified copy with an empty path that keeps its
                    // id and number, so the removal is part of the request.
                    Credential newCredential = new Credential();
                    newCredential.setAttPath("");
                    newCredential.setAttPositionType(existing.getAttPositionType());
                    newCredential.setId(existing.getId());
                    newCredential.setAttType(existing.getAttType());
                    newCredential.setAttCode(existing.getAttCode());
                    newCredential.setUpdateState(true);
                    CredentialUtils.removeByTypeAndPosition(type, boundPosition + 1, modifiedCredentials);
                    modifiedCredentials.add(newCredential);
                } else {
                    // No list has an entry for the pair: only a warning with the group title and
                    // 0-based slot index is logged.
                    Logger.w("AuthCardInfoActivity", String.format(Locale.CHINA, "%s-%d在上传过程中被删除了...", key.getTitle(), boundPosition));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void updateSubmittable(LinkedHashMap<CardInfoItem, ? extends CardItem> items) {
        // Enables submit as soon as any group other than type 1 has something to send, otherwise
        // disables it. Non-expandable groups count only a slot whose bound is 2, the value
        // showCredentials sets for a slot with a stored path; expandable groups also count a
        // non-empty number. Example: only the type-1 group filled gives false, and an expandable
        // group with just a number gives true.
        for (Map.Entry<CardInfoItem, ? extends CardItem> entry : items.entrySet()) {
            CardInfoItem key = entry.getKey();
            CardItem value = entry.getValue();
            // Summary and divider rows are skipped, and so is the type-1 group, so that group
            // never enables submit on its own.
            if (!(key instanceof CardCategoryItem) || key.getType() == 1) {
                continue;
            }
            CardCategoryItem category = (CardCategoryItem) key;
            if (!(value instanceof CardSlots)) {
                continue;
            }
            CardSlots slots = (CardSlots) value;
            if (!category.isExpandable()) {
                // 只有图片的证件: 有已上传的图片即可提交
                for (int i = 0; i < slots.getCount(); i++) {
                    if (slots.getBound(i) == 2) {
                        setSubmittable(true);
                        return;
                    }
                }
                continue;
            }
            if (!TextUtils.isEmpty(slots.getLabel())) {
                setSubmittable(true);
                return;
            }
            for (int i = 0; i < slots.getCount(); i++) {
                if (slots.getBound(i) == 2) {
                    setSubmittable(true);
                    return;
                }
            }
        }
        // Reached only when no group qualified.
        setSubmittable(false);
    }

    /**
     * 展开某一项时,收起其余没有任何图片的证件项
     */
    @Override
    public void onItemExpanded(LinkedHashMap<CardInfoItem, CardSlots> items, CardCategoryItem expanded, boolean scroll) {
        // Collapses every other group whose slots are all -1, leaving groups with any bound slot
        // open. Example: expanding type 6 while type 8 has slot 0 at 2 and type 13 has all slots
        // at -1 collapses 13 and keeps 8 open. With scroll set, the list then jumps to the
        // expanded group with no delay.
        for (Map.Entry<CardInfoItem, CardSlots> entry : items.entrySet()) {
            CardInfoItem key = entry.getKey();
            CardSlots value = entry.getValue();
            // The instanceof check also skips summary and divider rows, whose values are null.
            if (key instanceof CardCategoryItem && key.getType() != expanded.getType()) {
                boolean hasBound = false;
                for (int i = 0; i < value.getCount(); i++) {
                    if (value.getBound(i) != -1) {
                        hasBound = true;
                        break;
                    }
                }
                if (!hasBound) {
                    collapseItem(key.getType());
                }
            }
        }
        if (scroll) {
            scrollToItem(0L, expanded.getType(), null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the photo helper after the base class has handled them.
        getPhotoPickHelper().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initViews created the presenter.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to the same helper that handles the photo results.
        getPhotoPickHelper().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void cancelRequest(String callbackKey) {
        // Passes the upload key on so the presenter can cancel that request.
        presenter.cancelRequest(callbackKey);
    }

    @Override
    protected void onBackClick(View v) {
        // The toolbar back button goes through onBackPressed, so the annotated override below also
        // covers it.
        this.onBackPressed();
    }

    /**
     * Beyond calling super, the only effect of this override is carrying the ClickTrack annotation
     * for back presses.
     */
    @ClickTrack(desc = "认证信息-返回", triggerType = Event.CLICK, actionId = "2511")
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void showCredentials(LinkedList<Credential> credentials) {
        // Rebuilds the whole list from stored credentials: existingCredentials is replaced, then a
        // LinkedHashMap is filled in display order. The order is summary 100, divider 101, type 8,
        // divider 102, type 6, divider 103, type 13, divider 104, types 11 and 12, divider 105,
        // type 7, divider 106, type 9, the identity block 107, 109, 108 and type 1, then divider
        // 110. Hidden types are skipped but most dividers are still added, and summary and divider
        // keys map to null.
        this.existingCredentials.clear();
        this.existingCredentials.addAll(credentials);

        LinkedHashMap<CardInfoItem, CardSlots> map = new LinkedHashMap<>();
        /* 总结:资质证明 **/
        map.put(new CardSummaryItem(licenseType.first, licenseType.second), null);
        map.put(new CardDividerItem(101, CommonUtil.getColor(this, R.color.color_E4E9ED), 1), null);
        // Two-slot groups (8, 6 and 1) map position 1 to slot 0 and position 2 to slot 1; a slot
        // is marked bound (2) only when its path is non-empty.
        if (isItemVisible(8)) {
            LinkedList<Credential> hpc = CredentialUtils.filterByType(credentials, 8);
            if (!CollectionUtil.isEmpty(hpc)) {
                Credential front = CredentialUtils.findByPositionType(hpc, 1);
                Credential back = CredentialUtils.findByPositionType(hpc, 2);
                CardSlots slots = getItemConfig(8).second;
                String code = null;
                if (front != null) {
                    if (!TextUtils.isEmpty(front.getAttPath())) {
                        slots.setError(0, front.getAttPath());
                        slots.setBound(0, 2);
                    }
                    code = front.getAttCode();
                }
                if (back != null) {
                    if (!TextUtils.isEmpty(back.getAttPath())) {
                        slots.setError(1, back.getAttPath());
                        slots.setBound(1, 2);
                    }
                    // The number comes from the front; the back's number is used only when the
                    // front is missing or has an empty number. Example: front number "" and back
                    // number "X" give label "X".
                    if (TextUtils.isEmpty(code)) {
                        code = back.getAttCode();
                    }
                }
                // The label may be set to null when neither side exists or has a number.
                slots.setLabel(code);
                map.put(new CardCategoryItem(getItemConfig(8).first.type,
                                getItemConfig(8).first.description,
                                getItemConfig(8).first.showSample),
                        slots);
            } else {
                // No stored entries for the type: the config's default slots are used as they are.
                map.put(new CardCategoryItem(getItemConfig(8).first.type,
                                getItemConfig(8).first.description,
                                getItemConfig(8).first.showSample),
                        getItemConfig(8).second);
            }
        }
        map.put(new CardDividerItem(102, CommonUtil.getColor(this, R.color.color_FFFFFF), 30, 1), null);
        if (isItemVisible(6)) {
            LinkedList<Credential> pe = CredentialUtils.filterByType(credentials, 6);
            if (!CollectionUtil.isEmpty(pe)) {
                Credential front = CredentialUtils.findByPositionType(pe, 1);
                Credential back = CredentialUtils.findByPositionType(pe, 2);
                CardSlots slots = getItemConfig(6).second;
                String code = null;
                if (front != null) {
                    if (!TextUtils.isEmpty(front.getAttPath())) {
                        slots.setError(0, front.getAttPath());
                        slots.setBound(0, 2);
                    }
                    code = front.getAttCode();
                }
                if (back != null) {
                    if (!TextUtils.isEmpty(back.getAttPath())) {
                        slots.setError(1, back.getAttPath());
                        slots.setBound(1, 2);
                    }
                    if (TextUtils.isEmpty(code)) {
                        code = back.getAttCode();
                    }
                }
                slots.setLabel(code);
                map.put(new CardCategoryItem(getItemConfig(6).first.type,
                                getItemConfig(6).first.description,
                                getItemConfig(6).first.showSample),
                        slots);
            } else {
                map.put(new CardCategoryItem(getItemConfig(6).first.type,
                                getItemConfig(6).first.description,
                                getItemConfig(6).first.showSample),
                        getItemConfig(6).second);
            }
        }
        map.put(new CardDividerItem(103, CommonUtil.getColor(this, R.color.color_FFFFFF), 30, 1), null);
        if (isItemVisible(13)) {
            LinkedList<Credential> ss16 = CredentialUtils.filterByType(credentials, 13);
            // Single-slot groups read only position 1; any position-2 entry is ignored.
            if (!CollectionUtil.isEmpty(ss16) && CredentialUtils.findByPositionType(ss16, 1) != null) {
                Credential front = CredentialUtils.findByPositionType(ss16, 1);
                assert front != null;
                CardSlots slots = getItemConfig(13).second;
                // Type 13 is the only single-slot group whose number is restored; types 11, 12, 7
                // and 9 get only the image.
                slots.setLabel(front.getAttCode());
                if (!TextUtils.isEmpty(front.getAttPath())) {
                    slots.setError(0, front.getAttPath());
                    slots.setBound(0, 2);
                }
                map.put(new CardCategoryItem(getItemConfig(13).first.type,
                                getItemConfig(13).first.description,
                                getItemConfig(13).first.showSample),
                        slots);
            } else {
                map.put(new CardCategoryItem(getItemConfig(13).first.type,
                                getItemConfig(13).first.description,
                                getItemConfig(13).first.showSample),
                        getItemConfig(13).second);
            }
        }
        map.put(new CardDividerItem(104, CommonUtil.getColor(this, R.color.color_FFFFFF), 30, 1), null);
        if (isItemVisible(11)) {
            LinkedList<Credential> ss16 = CredentialUtils.filterByType(credentials, 11);
            if (!CollectionUtil.isEmpty(ss16) && CredentialUtils.findByPositionType(ss16, 1) != null) {
                Credential front = CredentialUtils.findByPositionType(ss16, 1);
                assert front != null;
                CardSlots slots = getItemConfig(11).second;
                if (!TextUtils.isEmpty(front.getAttPath())) {
                    slots.setError(0, front.getAttPath());
                    slots.setBound(0, 2);
                }
                map.put(new CardCategoryItem(getItemConfig(11).first.type,
                                getItemConfig(11).first.description,
                                getItemConfig(11).first.showSample),
                        slots);
            } else {
                map.put(new CardCategoryItem(getItemConfig(11).first.type,
                                getItemConfig(11).first.description,
                                getItemConfig(11).first.showSample),
                        getItemConfig(11).second);
            }
        }

        if (isItemVisible(12)) {
            LinkedList<Credential> ss19 = CredentialUtils.filterByType(credentials, 12);
            if (!CollectionUtil.isEmpty(ss19) && CredentialUtils.findByPositionType(ss19, 1) != null) {
                Credential front = CredentialUtils.findByPositionType(ss19, 1);
                assert front != null;
                CardSlots slots = getItemConfig(12).second;
                if (!TextUtils.isEmpty(front.getAttPath())) {
                    slots.setError(0, front.getAttPath());
                    slots.setBound(0, 2);
                }
                map.put(new CardCategoryItem(getItemConfig(12).first.type,
                                getItemConfig(12).first.description,
                                getItemConfig(12).first.showSample),
                        slots);
            } else {
                map.put(new CardCategoryItem(getItemConfig(12).first.type,
                                getItemConfig(12).first.description,
                                getItemConfig(12).first.showSample),
                        getItemConfig(12).second);
            }
        }
        map.put(new CardDividerItem(105, CommonUtil.getColor(this, R.color.color_FFFFFF), 30, 1), null);
        if (isItemVisible(7)) {
            LinkedList<Credential> pl = CredentialUtils.filterByType(credentials, 7);
            if (!CollectionUtil.isEmpty(pl) && CredentialUtils.findByPositionType(pl, 1) != null) {
                Credential front = CredentialUtils.findByPositionType(pl, 1);
                assert front != null;
                CardSlots slots = getItemConfig(7).second;
                if (!TextUtils.isEmpty(front.getAttPath())) {
                    slots.setError(0, front.getAttPath());
                    slots.setBound(0, 2);
                }
                map.put(new CardCategoryItem(getItemConfig(7).first.type,
                                getItemConfig(7).first.description,
                                getItemConfig(7).first.showSample),
                        slots);
            } else {
                map.put(new CardCategoryItem(getItemConfig(7).first.type,
                                getItemConfig(7).first.description,
                                getItemConfig(7).first.showSample),
                        getItemConfig(7).second);
            }
        }
        map.put(new CardDividerItem(106, CommonUtil.getColor(this, R.color.color_FFFFFF), 30, 1), null);
        if (isItemVisible(9)) {
            LinkedList<Credential> pl = CredentialUtils.filterByType(credentials, 9);
            if (!CollectionUtil.isEmpty(pl) && CredentialUtils.findByPositionType(pl, 1) != null) {
                Credential front = CredentialUtils.findByPositionType(pl, 1);
                assert front != null;
                CardSlots slots = getItemConfig(9).second;
                if (!TextUtils.isEmpty(front.getAttPath())) {
                    slots.setError(0, front.getAttPath());
                    slots.setBound(0, 2);
                }
                map.put(new CardCategoryItem(getItemConfig(9).first.type,
                                getItemConfig(9).first.description,
                                getItemConfig(9).first.showSample),
                        slots);
            } else {
                map.put(new CardCategoryItem(getItemConfig(9).first.type,
                                getItemConfig(9).first.description,
                                getItemConfig(9).first.showSample),
                        getItemConfig(9).second);
            }
        }
        if (isItemVisible(1)) {
            /* 总结:身份证明 **/
            map.put(new CardDividerItem(107, CommonUtil.getColor(this, R.color.color_E4E9ED), 16), null);
            // reorderItems searches for these three keys (107, 109, 108), so their types need to
            // stay as they are.
            map.put(new CardSummaryItem(idCardType.first, idCardType.second), null);
            map.put(new CardDividerItem(108, CommonUtil.getColor(this, R.color.color_E4E9ED), 1), null);

            LinkedList<Credential> ids = CredentialUtils.filterByType(credentials, 1);
            if (!CollectionUtil.isEmpty(ids)) {
                Credential front = CredentialUtils.findByPositionType(ids, 1);
                Credential back = CredentialUtils.findByPositionType(ids, 2);
                CardSlots slots = getItemConfig(1).second;
                String code = null;
                if (front != null) {
                    if (!TextUtils.isEmpty(front.getAttPath())) {
                        slots.setError(0, front.getAttPath());
                        slots.setBound(0, 2);
                    }
                    code = front.getAttCode();
                }
                if (back != null) {
                    if (!TextUtils.isEmpty(back.getAttPath())) {
                        slots.setError(1, back.getAttPath());
                        slots.setBound(1, 2);
                    }
                    if (TextUtils.isEmpty(code)) {
                        code = back.getAttCode();
                    }
                }
                slots.setLabel(code);
                map.put(new CardCategoryItem(getItemConfig(1).first.type, getItemConfig(1).first.description, getItemConfig(1).first.showSample), slots);
            } else { // 默认值
                map.put(new CardCategoryItem(getItemConfig(1).first.type, getItemConfig(1).first.description, getItemConfig(1).first.showSample), getItemConfig(1).second);
            }
        }
        // Closing divider, added whatever the visibility options say.
        map.put(new CardDividerItem(110, CommonUtil.getColor(this, R.color.color_E4E9ED), 93), null);

        // The adapter is cleared before the reordered map is loaded, then notified once.
        adapter.clear();
        adapter.updateData(reorderItems(map));
        adapter.notifyDataChanged();

        /* 加载拒绝原因 **/
        if (scene == 0) {
            // Scene 0 also asks the presenter for the rejection reason under the current auth
            // state.
            presenter.loadRejectReason(getCustomerId(), new AbstractUserControl().getAuthState());
        }

        /* 展开第一个item **/
        if (CollectionUtil.isEmpty(credentials)) {
            // With no stored credentials the first group opens: type 1 on site nineteen, where
            // reorderItems places it first, otherwise type 8.
            if (SiteUtil.isSiteNineteen()) {
                expandItem(1);
            } else {
                expandItem(8);
            }
        }
    }

    private Pair<CredentialTypeInfo, CardSlots> getItemConfig(int type) {
        // Returns the type info (type, description, showSample) and the slot model for a
        // credential type from the CredentialSampleFactory created on first use.
        if (configManager == null) configManager = CredentialSampleFactory.newInstance();
        return configManager.getSampleByType(type);
    }

    private boolean isItemVisible(int type) {
        // Null options mean every type is visible.
        return visibilityOptions == null || visibilityOptions.isVisible(type);
    }
}
