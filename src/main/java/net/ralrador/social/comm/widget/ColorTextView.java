/*
 * Builds the displayed text from the raw text: each stretch between paired marker characters is
 * wrapped in an HTML tag, a line break is inserted wherever the measured width would overflow, and
 * the result is cut to a possibly fractional line count with an ellipsis. onTextChanged stores the
 * raw text and flags a rebuild, except for the view's own setText calls. onDraw runs the rebuild
 * because measuring needs the laid-out width. measureLines passes the HTML, per-line character
 * counts and a fractional line total to updateText through a map.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extended TextView which support text truncation by lines
 *
 */
public class ColorTextView extends AppCompatTextView {

    /**
     * True only while the view sets its own processed text, so onTextChanged skips those calls and
     * sourceText keeps the raw input.
     */
    private boolean settingText;

    private String ellipsis = "...";
    /**
     * lineLimit is the whole number of lines to show, -1 meaning no limit; lineLimitValue is the
     * requested count, which may be fractional, e.g. 2.5 gives lineLimit 3.
     */
    private int lineLimit = -1;
    private float lineLimitValue = -1;

    private Html.TagHandler tagHandler;

    /**
     * Raw text including marker characters; every rebuild starts from this rather than from
     * getText, which holds already converted HTML.
     */
    private String sourceText;
    /**
     * Set by onTextChanged and cleared at the end of updateText; onDraw rebuilds only while it is
     * true.
     */
    private boolean needsUpdate;
    private String htmlTag = "hue";

    public ColorTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorTextView(Context context) {
        super(context);
    }

    /**
     * 通过自定义标签标识颜色
     */
    private Map measureLines(TextView textView) {
        // Walks the text one character at a time, adding up single-character widths. It emits HTML
        // and records how many output characters, markup included, each visual line holds, so
        // updateText can cut the HTML string at a line position.
        String text = sourceText;
        float lastPercent = 0;
        Paint textPaint = textView.getPaint();
        // Content width inside the padding; it is zero before layout, which is why measuring waits
        // for onDraw.
        float availableWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        float canvasWidth = availableWidth;
        // Both line-break characters are removed first, so the split yields a single element and
        // line holds the whole text.
        text = text.replaceAll("\r", "");
        text = text.replaceAll("\n", "");
        String[] lines = text.split("\n");

        String line = lines[0];

        // One Integer per finished line: characters placed on it, including the tag characters
        // counted below.
        List lengthLine = new ArrayList();
        StringBuilder sb = new StringBuilder();
        float textWidth = 0;

        float ellipsizeWidth = 0;
        if (lineLimit != -1) {
            ellipsizeWidth = textPaint.measureText(ellipsis);
        }

        int lineIndexLength = 0;
        boolean flag = true;
        // Codes compared against each character: the first is dropped outright, the second toggles
        // between an opening and a closing tag.
        int int0x3A9 = "\u03A9".toCharArray()[0];
        int int0xA7 = "\u00A7".toCharArray()[0];

        for (int i = 0; i != line.length(); i++)
        {
            char c = line.charAt(i);

            if (c == int0x3A9) {
                continue;
            }
            else if (c == int0xA7)
            {
                if (flag)
                {
                    sb.append("<" + htmlTag + ">");
                    flag = !flag;
                    // Counts the inserted markup so line lengths match positions in the HTML
                    // string: with tag "hue", an opening tag adds 5 and a closing tag adds 6.
                    lineIndexLength = lineIndexLength + htmlTag.length() + 2;
                }
                else
                {
                    sb.append("</" + htmlTag + ">");
                    flag = !flag;
                    lineIndexLength = lineIndexLength + htmlTag.length() + 3;
                }
                continue;
            }
            textWidth = textWidth + textPaint.measureText(String.valueOf(c));
            // lineIndexLength == 0 forces at least one character onto each line, so a glyph wider
            // than the line cannot make the i-- retry below loop forever.
            if (textWidth <= canvasWidth || lineIndexLength == 0)
            {
                sb.append(c);
                lineIndexLength++;
            }
            else
            {
                // Closes the line, writes a break into the HTML and steps i back so the same
                // character starts the next line. When the line just closed is the one before the
                // last allowed line, the next line's width shrinks by the ellipsis width. For
                // example, with lineLimit 3 this happens once two lines are recorded.
                lengthLine.add(lineIndexLength);
                if (lengthLine.size() == lineLimit - 1)
                {
                    canvasWidth = canvasWidth - ellipsizeWidth;
                }
                else
                {
                    canvasWidth = availableWidth;
                }
                lineIndexLength = 0;
                textWidth = 0;
                sb.append("\n");
                i--;
            }

        }

        // Leftover characters form a last partial line. lastPercent is full lines plus this tail
        // as a fraction of the first line's count: with lengthLine [20, 20] and 10 left, it is 2 +
        // 10/20 = 2.5. Text that fits one line of 8 characters gives 0 + 8/8 = 1.0. At the limit,
        // a tail narrower than the ellipsis is not recorded as its own line.
        if (lineIndexLength != 0) {
            if ((lengthLine.size() == lineLimit) && textWidth < ellipsizeWidth)
                lastPercent = (float) ((lengthLine.size()) + (float) lineIndexLength
                        / ((Integer) lengthLine.get(0)).intValue());
            else {
                lengthLine.add(lineIndexLength);
                lastPercent = (float) ((lengthLine.size() - 1) + (float) lineIndexLength
                        / ((Integer) lengthLine.get(0)).intValue());
            }
        }

        // Keys read back by updateText.
        Map result = new HashMap();
        String workingText = "<html><body>" + sb.toString() + "</html></body>";
        result.put("workingText", workingText);
        result.put("lengthLine", lengthLine);
        result.put("lastPercent", lastPercent);

        return result;

    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void updateText()
    {
        Map map = measureLines(this);
        String text = (String) map.get("workingText");
        float lastPercent = (Float) map.get("lastPercent");
        List lengthLine = (List) map.get("lengthLine");

        if (lineLimit != -1) {
            setMaxLines(lineLimit);
            // Truncates only when a fractional limit is set and the text runs past it.
            if ((lastPercent > lineLimitValue) && (lineLimitValue != -1)) {
                int prevLine = 0;
                // prevLine is the character count of every line before the last allowed one.
                for (int i = 0; i < lineLimit - 1; i++) {
                    prevLine += ((Integer) lengthLine.get(i)).intValue();
                }
                // Adds the "<html><body>" prefix and one inserted break per preceding line, so
                // offset plus a character count gives an index into the HTML string.
                int offset = "<html><body>".length() + lineLimit - 1;
                // Fractional part of the limit. With limit 2.5 and lengthLine [20, 20, 20],
                // prevLine is 40 and offset 14, so the cut is at 14 + (40 + 0.5 * 20) = 64.
                float extraPercent = (float) lineLimitValue - (int) lineLimitValue;
                if (extraPercent > 0) {
                    int pos = offset + (int) (prevLine + extraPercent * ((Integer) lengthLine.get(lineLimit - 1)).intValue());
                    text = text.substring(0, pos).trim() + ellipsis;
                }
                else
                {
                    // A whole-number limit cuts at the end of the last allowed line.
                    int pos = ((Integer) lengthLine.get(lineLimit - 1)).intValue();
                    text = text.substring(0, offset + prevLine + pos).trim() + ellipsis;
                }

            }
            else if (lastPercent < lineLimitValue) {
                text = (String) map.get("workingText");
            }

        }

        if (!text.equals(getText())) {
            // setText calls onTextChanged at once, so the flag must be up before it; finally
            // lowers it even if parsing throws.
            settingText = true;
            try {
                if (tagHandler != null) {
                    // The handler lets a custom tag be rendered; the link movement method makes
                    // clickable spans respond to touches.
                    setText(Html.fromHtml(text, null, tagHandler));
                    setClickable(true);
                    setMovementMethod(LinkMovementMethod.getInstance());
                }
                else {
                    setText(Html.fromHtml(text));
                }
            } finally {
                settingText = false;
            }
        }
        // Later draws skip the rebuild until the next outside text change.
        this.needsUpdate = false;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needsUpdate) {
            // Turns off the platform's own ellipsizing so it does not truncate on top of the
            // manual truncation.
            super.setEllipsize(null);
            updateText();
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        if (!settingText) {
            this.sourceText = text.toString();
            needsUpdate = true;
        }
    }

    /**
     * 2.5 sets lineLimit 3 and 2.0 sets 2; -1 keeps both at -1. needsUpdate is not set here, so
     * the limit applies at the next rebuild.
     */
    public void setColorTextMaxLines(float lines) {
        this.lineLimitValue = lines;
        if (lines - (int) lines > 0)
            lineLimit = (int) lines + 1;
        else
            lineLimit = (int) lines;
    }

    @SuppressWarnings("Unused")
    public void setELLIPSIS(String ellipsis) {
        this.ellipsis = ellipsis;
    }

    @SuppressWarnings("UnUsed")
    public void setHtmlTag(String tag) {
        this.htmlTag = tag;
    }

    @SuppressWarnings("UnUsed")
    public void setTagHandler(Html.TagHandler tagHandler) {
        // Read at each rebuild; when set, the text is parsed with it and the view becomes
        // clickable.
        this.tagHandler = tagHandler;
    }

}
