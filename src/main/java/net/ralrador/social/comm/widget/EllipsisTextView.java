/*
 * Shows main text and tail text on one line. When both do not fit, the main text is cut character
 * by character and an ellipsis goes before the tail, so the tail stays visible. onTextChanged
 * splits outside text on "§" into main and tail and flags a rebuild. onDraw performs it once the
 * width is known, and settingText keeps the view's own setText from being split again.
 */
package net.ralrador.social.comm.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Extended TextView which truncates text to a single line with an ellipsis and a tail text
 *
 */
public class EllipsisTextView extends AppCompatTextView {

    /**
     * True only around the view's own setText, so onTextChanged does not re-split the processed
     * text.
     */
    private boolean settingText;

    private String ellipsis = "...";
    /**
     * Overwritten by every outside text change, including with "" when no separator is present.
     */
    private String tailText;

    private Html.TagHandler tagHandler;

    private String mainText;
    private boolean needsUpdate;
    private String htmlTag = "ellipsis";

    public EllipsisTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EllipsisTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsisTextView(Context context) {
        super(context);
    }

    private String buildEllipsizedText(TextView textView) {
        String text = mainText;
        Paint textPaint = textView.getPaint();
        // Content width inside the padding; zero before layout, hence the rebuild in onDraw.
        float textWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();

        //替换回车
        text = text.replaceAll("\r","");
        text = text.replaceAll("\n","");
        // Line breaks were removed just above, so line0 is the whole main text.
        String line0 = text.split("\n")[0];

        StringBuilder sb = new StringBuilder();
        // If main and tail fit together, they are shown unchanged and without an ellipsis.
        if (textPaint.measureText(line0+tailText) <= textWidth) {
            sb.append(line0).append(tailText);
        } else {
            // Width left for main text: for a width of 300, an ellipsis of 20 and a tail of 80,
            // main chars may fill 200.
            float ellipsisWidth = textWidth - (textPaint.measureText(ellipsis) + textPaint.measureText(tailText));
            float cumulativeWidth = 0;
            for (int i = 0; i != line0.length(); i++) {
                char c = line0.charAt(i);
                cumulativeWidth += textPaint.measureText(String.valueOf(c));
                // The first char that overshoots ends the loop, so the ellipsis and tail are
                // appended exactly once.
                if (cumulativeWidth <= ellipsisWidth) {
                    sb.append(c);
                } else {
                    sb.append(ellipsis).append(tailText);
                    break;
                }
            }
        }
        return sb.toString();
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void updateText()
    {
        String text = buildEllipsizedText(this);

        if (!text.equals(getText())) {
            settingText = true;
            try {
                if (tagHandler != null) {
                    setText(Html.fromHtml(text, null, tagHandler));
                    setClickable(true);
                    setMovementMethod(LinkMovementMethod.getInstance());
                }
                else {
                    // Without a handler the string is set as plain text, not parsed as HTML.
                    setText(text);
                }
            } finally {
                settingText = false;
            }
        }
        this.needsUpdate = false;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needsUpdate) {
            super.setEllipsize(null);
            updateText();
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        if (!settingText) {
            //以§分隔正文与尾部文本
            String[] textBlock = text.toString().split("§");
            // Exactly two parts give main and tail. Any other count keeps only the first part with
            // an empty tail, e.g. "a§b§c" gives main "a" and tail "", as does text without "§".
            switch (textBlock.length){
                case 2:
                    mainText = textBlock[0];
                    tailText = textBlock[1];
                    break;
                default:
                    mainText = textBlock[0];
                    tailText = "";
                    break;
            }
            needsUpdate = true;
        }
    }

    @SuppressWarnings("UnUsed")
    public void setELLIPSIS(String ellipsis) {
        this.ellipsis = ellipsis;
    }

    @SuppressWarnings("UnUsed")
    public void setHtmlTag(String tag) {
        this.htmlTag = tag;
    }

    @SuppressWarnings("UnUsed")
    public void setTagHandler(Html.TagHandler tagHandler) {
        this.tagHandler = tagHandler;
    }

    @SuppressWarnings("UnUsed")
    public void setTailText(String tailText) {
        // Does not flag a rebuild, and the next outside text change replaces this value.
        this.tailText = tailText;
    }
}
