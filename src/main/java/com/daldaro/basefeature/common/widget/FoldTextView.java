/*
 * Folding happens inside setText: text ending in the mark is split from the right into content,
 * line count and tail; the content is wrapped in BEFORE and AFTER and parsed as HTML; fold lays it
 * out at the view's width (the screen width before layout) and cuts it at the last allowed line.
 * The setters only store text, so they take effect on the next setText.
 */
package com.daldaro.basefeature.common.widget;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text that folds to a number of lines. The text set ends with "§lines§tail§": lines is how many
 * lines to show (-1 for all; a fraction keeps that part of the last line free for the ELLIPSIS),
 * tail is appended after the shown text. BEFORE and AFTER go around the text. The text itself may
 * hold simple HTML.
 */
public class FoldTextView extends TextView {

    private static final String MARK = "§";

    private String before = "";
    private String after = "";
    private String ellipsis = "";

    public FoldTextView(Context context) {
        super(context);
    }

    public FoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBEFORE(String before) {
        this.before = before == null ? "" : before;
    }

    public void setAFTER(String after) {
        this.after = after == null ? "" : after;
    }

    public void setELLIPSIS(String ellipsis) {
        this.ellipsis = ellipsis == null ? "" : ellipsis;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null text, or text without the closing mark, is set as ordinary text.
        if (text == null || !text.toString().endsWith(MARK)) {
            super.setText(text, type);
            return;
        }
        String raw = text.toString();
        String[] parts = raw.substring(0, raw.length() - 1).split(MARK, -1);
        if (parts.length < 3) {
            super.setText(text, type);
            return;
        }
        String tail = parts[parts.length - 1];
        float lines;
        try {
            lines = Float.parseFloat(parts[parts.length - 2]);
        } catch (NumberFormatException e) {
            // An unreadable line count shows all lines.
            lines = -1;
        }
        StringBuilder content = new StringBuilder();
        for (int i = 0; i < parts.length - 2; i++) {
            content.append(i == 0 ? "" : MARK).append(parts[i]);
        }
        CharSequence shown = fold(Html.fromHtml(before + content + after), lines);
        super.setText(new SpannableStringBuilder(shown).append(tail), type);
    }

    private CharSequence fold(CharSequence content, float lines) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            width = getResources().getDisplayMetrics().widthPixels - getPaddingLeft() - getPaddingRight();
        }
        if (lines < 0 || width <= 0) {
            return content;
        }
        StaticLayout layout = new StaticLayout(content, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                1.0f, 0f, false);
        int full = (int) Math.ceil(lines);
        // Content that fits in the rounded-up line count stays whole, with no ellipsis.
        if (layout.getLineCount() <= full) {
            return content;
        }
        int lastLine = full - 1;
        float lastWidth = width * (lines - lastLine) - getPaint().measureText(ellipsis);
        int lastStart = layout.getLineStart(lastLine);
        // breakText counts how many characters from the last line's start fit that width, so the
        // cut may fall mid-word; subSequence keeps the HTML spans of the kept part.
        int end = lastStart + getPaint().breakText(content, lastStart, layout.getLineEnd(lastLine), true,
                Math.max(lastWidth, 0), null);
        return new SpannableStringBuilder(content.subSequence(0, end)).append(ellipsis);
    }
}
