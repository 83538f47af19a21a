/*
 * Caps the text by width through an input filter that trims each insertion to what still fits once
 * the replaced range is gone.
 */
package com.daldaro.basefeature.common.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Edit text whose length is counted in characters of width: a Chinese character counts two, any
 * other character one. The limit is the view's maxLength, in ASCII characters (default 20).
 */
public class EditTextMaxCh extends EditText {

    private static final int DEFAULT_MAX_LENGTH = 20;

    private int maxLength = DEFAULT_MAX_LENGTH;

    public EditTextMaxCh(Context context) {
        this(context, null);
    }

    public EditTextMaxCh(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditTextMaxCh(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // A missing android:maxLength attribute leaves the limit at 20.
            maxLength = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android",
                    "maxLength", DEFAULT_MAX_LENGTH);
        }
        // Replaces every filter, including the length filter the platform builds from
        // android:maxLength, so the limit is counted only in width.
        setFilters(new InputFilter[]{new WidthFilter()});
    }

    static int widthOf(CharSequence text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Only the range 0x4E00 to 0x9FA5 counts double; any other character, full-width
            // punctuation included, counts 1.
            width += (c >= 0x4E00 && c <= 0x9FA5) ? 2 : 1;
        }
        return width;
    }

    private class WidthFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Width left is the limit minus the text that stays: with limit 20, text "ab中" (width
            // 4) and an empty selection, keep is 16.
            int keep = maxLength - (widthOf(dest) - widthOf(dest.subSequence(dstart, dend)));
            if (keep <= 0) {
                return "";
            }
            int width = 0;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                width += (c >= 0x4E00 && c <= 0x9FA5) ? 2 : 1;
                if (width > keep) {
                    // Cuts the insertion before the first character that passes the limit; with
                    // keep 3, pasting "中中" keeps one 中.
                    return source.subSequence(start, i);
                }
            }
            // null tells the framework to accept the whole insertion unchanged.
            return null;
        }
    }
}
