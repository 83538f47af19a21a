/*
 * Adds a clear icon after the base layout's text field, and tapping the icon empties the field.
 * The icon's visibility follows the text through the onTextUpdated hook: it is hidden but still
 * takes its space when the text is empty, and shown otherwise.
 */
package com.daldaro.basefeature.modules.loginregister.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.CommonUtil;
import com.zhy.autolayout.utils.AutoUtils;

public class LRCleanableEditorLayout extends LREditorLayout {

    protected ImageView clearIcon;

    public LRCleanableEditorLayout(Context context) {
        this(context, null);
    }

    public LRCleanableEditorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRCleanableEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearIcon();
        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearText();
            }
        });
    }

    private void initClearIcon() {
        clearIcon = new ImageView(getContext());
        clearIcon.setImageDrawable(CommonUtil.getDrawable(getContext(), R.drawable.ic_bf_clear));
        LayoutParams clearIconLayoutParams = new LayoutParams(
                AutoUtils.getPercentWidthSize(38), AutoUtils.getPercentHeightSize(38));
        clearIconLayoutParams.leftMargin = AutoUtils.getPercentWidthSize(30);
        clearIconLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        // No visibility is set here, so the icon shows until the first onTextUpdated call, which
        // onSizeChanged makes once the size is known.
        addView(clearIcon, clearIconLayoutParams);
    }

    @Override
    void onTextUpdated(CharSequence text) {
        // The check covers calls made while the base constructor is still running, before the icon
        // exists.
        if (clearIcon != null) {
            clearIcon.setVisibility(TextUtils.isEmpty(text) ? INVISIBLE : VISIBLE);
        }
    }

    void clearText() {
        // Passing null leaves the field empty and fires the text watcher, which hides the icons
        // again.
        editText.setText(null);
    }

    public ImageView getClearIcon() {
        return clearIcon;
    }
}
