package net.ralrador.social.comm.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

/**
 * A {@link SimpleEllipseTextView} that colours every occurrence of a key (a search word, ignoring case) in the text
 * it shows, after the text has been cut to its lines.
 */
public class SimpleEllipseHighLightTextView extends SimpleEllipseTextView {
    private int highLightColor = Color.parseColor("#FF2D8CF0");
    private String strKey;

    public SimpleEllipseHighLightTextView(Context context) {
        super(context);
    }

    public SimpleEllipseHighLightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleEllipseHighLightTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
        setText(getText().toString());
    }

    /** The word to colour; null or empty colours nothing. */
    public void setStrKey(String key) {
        strKey = key;
        setText(getText().toString());
    }

    @Override
    protected void setSpannable(String text) {
        if (TextUtils.isEmpty(strKey) || TextUtils.isEmpty(text)) {
            super.setSpannable(text);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        String lowerText = text.toLowerCase();
        String lowerKey = strKey.toLowerCase();
        int from = 0;
        int index;
        while ((index = lowerText.indexOf(lowerKey, from)) >= 0) {
            spannable.setSpan(new ForegroundColorSpan(highLightColor), index, index + lowerKey.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = index + lowerKey.length();
        }
        setText(spannable);
    }
}
