/*
 * A compound view inflates a credential-number EditText and a container holding a configurable
 * number of photo groups. Each group has a sample image, a sample mark and a ProgressCredView.
 * rebuildGroups inflates the groups from groupCount and groupVerticalPadding and records their
 * views in groups, in the same order as the container's children. Every index-based setter first
 * skips when there are no groups, then checks the index, then calls the matching view. Changing
 * the count or padding rebuilds every group, so anything set on the old groups must be applied
 * again.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.colors.ThemeColors;
import com.daldaro.basefeature.common.utils.CommonUtil;
import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.commlibrary.CollectionUtil;
import com.zhy.autolayout.AutoFrameLayout;

import java.util.LinkedList;

public class CredentialLayout extends AutoFrameLayout {
    /**
     * Holds a fixed value and hands it back with the trimmed text after each edit, so the callback
     * can tell which value it was created with. Only afterTextChanged does any work.
     */
    public static abstract class ValueTextWatcher<T> implements TextWatcher {
        private T value;

        protected ValueTextWatcher(T value) {
            this.value = value;
        }

        public abstract void onValueChanged(String text, T userData);

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Surrounding whitespace is removed before the callback. Example: "  123 " is reported
            // as "123".
            String trimmedCharSequence = s.toString().trim();
            onValueChanged(trimmedCharSequence, value);
        }
    }

    /**
     * Holds the three views of one group. Each is passed through Preconditions.checkNotNull when
     * the group is bound.
     */
    private static class GroupViews {
        private final ImageView sampleImage;
        private final TextView sampleMark;
        private final ProgressCredView progressView;

        GroupViews(ImageView sampleImage, TextView sampleMark, ProgressCredView progressView) {
            this.sampleImage = Preconditions.checkNotNull(sampleImage);
            this.sampleMark = Preconditions.checkNotNull(sampleMark);
            this.progressView = Preconditions.checkNotNull(progressView);
        }
    }

    /**
     * Entry i belongs to the i-th group view in credentialsContainer. It is rebuilt on every call
     * to rebuildGroups.
     */
    private LinkedList<GroupViews> groups;
    private LinearLayout credentialsContainer;
    private EditText credentialIdEditText;
    private int groupCount = 1;
    /**
     * Passed to AutoUtils.getPercentHeightSize to get the bottom margin between groups.
     */
    private int groupVerticalPadding = 21;

    public CredentialLayout(Context context) {
        this(context, null);
    }

    public CredentialLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CredentialLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot set to true makes the children part of this view, so the
        // findViewById calls below can only run after this line.
        LayoutInflater.from(context).inflate(R.layout.item_credentials_common, this, true);
        // With FOCUS_AFTER_DESCENDANTS, this layout takes focus only when no descendant, such as
        // the EditText, wants it.
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        credentialsContainer = (LinearLayout) findViewById(R.id.ll_credentials);
        credentialIdEditText = (EditText) findViewById(R.id.et_credential_number);
        CommonUtil.setCursorDrawable(ThemeColors.getCursorDrawable(), credentialIdEditText);
        rebuildGroups();

    }

    private void rebuildGroups() {
        // Creates the list on first use and empties it on later calls. Together with
        // removeAllViews this makes each rebuild start from nothing.
        if (groups == null) {
            groups = new LinkedList<>();
        }
        if (!groups.isEmpty()) {
            groups.clear();
        }

        credentialsContainer.removeAllViews();
        for (int i = 0; i < groupCount; ++i) {
            // Inflated without a parent, because the layout params are supplied on addView below.
            LinearLayout group = (LinearLayout) LayoutInflater.from(getContext())
                    .inflate(R.layout.item_credentials_group, null);
            bindGroupViews(group);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only groups before the last get a bottom margin. Example: with 3 groups, groups 0
            // and 1 get the margin and group 2 gets none.
            if (i != groupCount - 1) {
                params.bottomMargin = com.zhy.autolayout.utils.AutoUtils.getPercentHeightSize(groupVerticalPadding);
            }
            credentialsContainer.addView(group, params);
        }
    }

    private void bindGroupViews(View group) {
        ImageView siv = (ImageView) group.findViewById(R.id.iv_example_photo);
        TextView tvMark = (TextView) group.findViewById(R.id.tv_example_mark);
        ProgressCredView pcv = (ProgressCredView) group.findViewById(R.id.pcv_cre_actual);
        // The assert runs only when assertions are enabled. rebuildGroups has already created the
        // list by this point.
        assert groups != null;
        groups.add(new GroupViews(siv, tvMark, pcv));
    }

    private void checkGroupIndex(int index) {
        Preconditions.checkNotNull(groups);
        // Valid indexes are 0 to size-1. Example: with 2 groups, index 2 throws
        // IndexOutOfBoundsException.
        if (index < 0 || index >= groups.size()) {
            throw new IndexOutOfBoundsException("index"
                    + index
                    + "is out of bounds, max size is\t"
                    + groups.size());
        }
    }

    public void startProgressAt(final int index) {
        // With no groups, for example a count of 0, this setter and the others like it do nothing.
        // With groups present, a bad index throws.
        if (!CollectionUtil.isEmpty(groups)) {
            checkGroupIndex(index);
            groups.get(index).progressView.clearCreImage();
        }
    }

    public void setProgressAt(final int index, final float progress) {
        if (!CollectionUtil.isEmpty(groups)) {
            checkGroupIndex(index);
            groups.get(index).progressView.setProgress(progress);
        }
    }

    public void setProgressStateAt(int index, int state) {
        if (!CollectionUtil.isEmpty(groups)) {
            checkGroupIndex(index);
            groups.get(index).progressView.setCreState(state);
        }
    }

    /**
     * Each call adds another watcher to the EditText. Nothing here removes watchers.
     */
    public <T> void addCredentialNumberWatcher(ValueTextWatcher<T> watcher) {
        credentialIdEditText.addTextChangedListener(watcher);
    }

    public void setProgressTypeAt(int index, int type) {
        if (!CollectionUtil.isEmpty(groups)) {
            checkGroupIndex(index);
            // The type value is passed on to the progress view as its loading percent setting.
            groups.get(index).progressView.setLoadingPercent(type);
        }
    }

    public EditText getCredentialIdEditText() {
        return credentialIdEditText;
    }

    public CharSequence getCredentialNumber() {
        return CommonUtil.getText(credentialIdEditText);
    }

    public void setCompressingTextAt(int index, CharSequence hint) {
        if (!CollectionUtil.isEmpty(groups)) {
            checkGroupIndex(index);
            groups.get(index).progressView.setCompressingText(hint);
        }
    }

    public void setCreActualImageAt(int index, String url) {
        // A null or empty url is ignored, so the image already shown stays.
        if (!CollectionUtil.isEmpty(groups) && !TextUtils.isEmpty(url)) {
            checkGroupIndex(index);
            groups.get(index).progressView.setCreImage(url);
        }
    }

    public void setCreActualLocalImageAt(int index, String path) {
        if (!CollectionUtil.isEmpty(groups) && !TextUtils.isEmpty(path)) {
            checkGroupIndex(index);
            groups.get(index).progressView.setCreLocalImage(path);
        }
    }

    /**
     * 设置示范图片
     */
    public void setCreSampleImageAt(int index, @DrawableRes int resId) {
        if (!CollectionUtil.isEmpty(groups)) {
            checkGroupIndex(index);
            // Unlike the Drawable overload, this version applies any resource id without filtering
            // it.
            groups.get(index).sampleImage.setImageResource(resId);
        }
    }

    public void setCreSampleImageAt(int index, Drawable drawable) {
        if (!CollectionUtil.isEmpty(groups) && drawable != null) {
            checkGroupIndex(index);
            groups.get(index).sampleImage.setImageDrawable(drawable);
        }
    }

    public void setCreSampleMarkAt(int index, String mark) {
        if (!CollectionUtil.isEmpty(groups) && !TextUtils.isEmpty(mark)) {
            checkGroupIndex(index);
            groups.get(index).sampleMark.setText(mark);
        }
    }

    public void setCredentialGroupCount(int groupCount) {
        // Rebuilding creates fresh group views, so listeners, images and progress set earlier are
        // lost. A count of 0 leaves no groups.
        this.groupCount = groupCount;
        rebuildGroups();
    }

    public void setCredentialGroupVerticalPadding(int paddingDp) {
        this.groupVerticalPadding = paddingDp;
        rebuildGroups();
    }

    public void setCredentialIdInputViewVisibility(int visibility) {
        ((ViewGroup) credentialIdEditText.getParent()).setVisibility(visibility);
        findViewById(R.id.divider).setVisibility(visibility);
    }

    public void setCredentialIdMaxLen(int maxLen) {
        // Replaces all existing input filters with a single length limit.
        credentialIdEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen)});
    }

    public void setCredentialNumber(CharSequence number) {
        // A null number clears the field. setText also fires any ValueTextWatcher that was added.
        credentialIdEditText.setText(number == null ? "" : number);
    }

    public void setDeleteViewVisibilityAt(final int index, final int visibility) {
        if (!CollectionUtil.isEmpty(groups)) {
            checkGroupIndex(index);
            groups.get(index).progressView.setDeleteViewVisibility(visibility);
        }
    }

    public void setOnDeleteClickListenerAt(int index, ProgressCredView.DeleteClickListener listener) {
        // A null listener is ignored, so these methods cannot clear a listener once it is set.
        if (!CollectionUtil.isEmpty(groups) && listener != null) {
            checkGroupIndex(index);
            groups.get(index).progressView.setOnDeleteClickListener(listener);
        }
    }

    public void setOnPhotoClickListenerAt(int index, View.OnClickListener listener) {
        if (!CollectionUtil.isEmpty(groups) && listener != null) {
            checkGroupIndex(index);
            groups.get(index).progressView.setOnPhotoClickListener(listener);
        }
    }

    public void setOnSamplePhotoClickListenerAt(int index, View.OnClickListener listener) {
        if (!CollectionUtil.isEmpty(groups) && listener != null) {
            checkGroupIndex(index);
            groups.get(index).sampleImage.setOnClickListener(listener);
        }
    }

    public void setOnUploadFailureClickListenerAt(int index, View.OnClickListener listener) {
        if (!CollectionUtil.isEmpty(groups) && listener != null) {
            checkGroupIndex(index);
            groups.get(index).progressView.setOnUploadFailureClickListener(listener);
        }
    }

    public void setOnUploadPhotoClickListenerAt(int index, View.OnClickListener listener) {
        if (!CollectionUtil.isEmpty(groups) && listener != null) {
            checkGroupIndex(index);
            groups.get(index).progressView.setOnUploadPhotoClickListener(listener);
        }
    }
}
