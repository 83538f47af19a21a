/*
 * Extends the clearable text field with an eye icon that switches the text between shown and
 * masked password input. The icon is added after the clear icon, so the row reads text, clear,
 * eye. Clicking the icon flips passwordVisible, and applyVisibility swaps both the drawable and
 * the input type. Like the clear icon, the eye hides whenever the text is empty, driven by the
 * inherited onTextUpdated hook.
 */
package com.daldaro.basefeature.modules.loginregister.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.CommonUtil;
import com.zhy.autolayout.utils.AutoUtils;

public class LRCleanableAndVisibilityEditorLayout extends LRCleanableEditorLayout {
    private ImageView visibilityControlView;
    /**
     * Starts true, so a new field shows its text in plain form until the first toggle.
     */
    private boolean passwordVisible = true;

    public LRCleanableAndVisibilityEditorLayout(Context context) {
        this(context, null);
    }

    public LRCleanableAndVisibilityEditorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRCleanableAndVisibilityEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVisibilityControl();
        visibilityControlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleVisibility();
            }
        });
    }

    /**
     * Replaces the whole input type, so any type from the lre_inputType attribute is overwritten
     * once this runs in the constructor.
     */
    private void applyVisibility(boolean visible) {
        if (visible) {
            visibilityControlView.setImageDrawable(CommonUtil.getDrawable(getContext(), R.drawable.ic_bf_visibility_control_visible));
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            visibilityControlView.setImageDrawable(CommonUtil.getDrawable(getContext(), R.drawable.ic_bf_visibility_control_invisible));
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        // Keep the cursor at the end after the input type changes
        Editable text = editText.getText();
        Selection.setSelection(text, text.length());
    }

    private void initVisibilityControl() {
        visibilityControlView = new ImageView(getContext());
        visibilityControlView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Runs after the base constructor has created editText, and after field initializers such
        // as passwordVisible have been applied.
        applyVisibility(passwordVisible);
        visibilityControlView.setVisibility(TextUtils.isEmpty(editText.getText()) ? INVISIBLE : VISIBLE);
        LayoutParams visibilityLayoutParams = new LayoutParams(
                AutoUtils.getPercentWidthSize(44), AutoUtils.getPercentHeightSize(32));
        visibilityLayoutParams.leftMargin = AutoUtils.getPercentWidthSize(12);
        visibilityLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        addView(visibilityControlView, visibilityLayoutParams);
    }

    void toggleVisibility() {
        passwordVisible = !passwordVisible;
        applyVisibility(passwordVisible);
    }

    @Override
    void onTextUpdated(CharSequence text) {
        super.onTextUpdated(text);

        // Null while the base constructors run, so an early call only updates the clear icon.
        if (visibilityControlView != null) {
            visibilityControlView.setVisibility(TextUtils.isEmpty(text) ? INVISIBLE : VISIBLE);
        }
    }

    public ImageView getVisibilityControlView() {
        return visibilityControlView;
    }
}
