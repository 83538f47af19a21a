/*
 * TextView that wraps text marked by pairs of '§' in a configurable HTML tag and cuts it to a
 * possibly fractional number of lines followed by an ellipsis. Any text change outside its own
 * setText stores the raw text and flags a rebuild; the next onDraw measures it character by
 * character into lines, trims the marked-up result per setColorTextMaxLines and sets it through
 * Html.fromHtml, with the tag handler when one is set. The settingText flag keeps that own setText
 * from counting as new input.
 */
package com.daldaro.livefeature.common.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColorTextView extends TextView {
    private String ellipsisText = "...";
    private boolean needsEllipsize;
    private boolean settingText;
    private String originalText;
    private int maxLines = -1;
    /**
     * Limit as given to setColorTextMaxLines, while maxLines holds it rounded up; both stay -1
     * when no limit is set.
     */
    private float fractionalMaxLines = -1;

    private Html.TagHandler tagHandler;
    private String htmlTag = "hue";

    public ColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorTextView(Context context) {
        super(context);
    }

    /**
     * Returns the marked-up text with a newline at each computed break, the character count of
     * each line, and how many lines it fills measured in first-line lengths.
     */
    private Map buildEllipsizedText(TextView tv) {
        String t = originalText;
        Paint workPaint = tv.getPaint();
        float deviceWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
        final String stringWorking = t.replaceAll("\r", "").replaceAll("\n", "");
        String CurrentLine = stringWorking.split("\n")[0];
        List<Integer> lengthLine = new ArrayList<>();
        int len = 0;
        float total = 0.0f;
        final StringBuilder subStringBuilder = new StringBuilder();
        float partstart = (maxLines != -1 ? workPaint.measureText(ellipsisText) : 0);
        float maxWidth = deviceWidth;
        boolean isShTags = true;//下一个§是否对应开始标签
        for (int i = 0; i != CurrentLine.length(); i++) {
            char mychar = CurrentLine.charAt(i);
            //遇到了Ω，直接跳过
            if (mychar == '\u03A9') {
                continue;
            }
            //遇到was need html tag
            else if (mychar == '\u00a7') {
                //需要添加html标签
                if (isShTags) {
                    subStringBuilder.append("<" + htmlTag + ">");
                    isShTags = false;
                    // Tag characters count toward the line length so the indexes used in
                    // applyEllipsis point into the marked-up text: "<" and ">" add two, the
                    // closing slash a third.
                    len = len + htmlTag.length() + 2;
                } else {
                    subStringBuilder.append("</" + htmlTag + ">");
                    isShTags = true;
                    len = len + htmlTag.length() + 3;
                }
                continue;
            }


            total = total + workPaint.measureText(String.valueOf(mychar));
            // A character that does not fit still goes on an empty line, so a glyph wider than the
            // view cannot loop forever.
            if (total <= maxWidth || len == 0) {
                subStringBuilder.append(mychar);

                len++;
            } else {
                //doesn't fit, summarize.
                lengthLine.add(len);
                //the count of lines is equal to maxlines -  the ellipsis, so set "last line special  width"
                if (lengthLine.size() == maxLines - 1) {
                    maxWidth = maxWidth - partstart;
                } else {
                    maxWidth = deviceWidth;
                }
                len = 0;
                subStringBuilder.append("\n");
                total = 0.0f;
                // Steps back so the character that overflowed is measured again as the start of
                // the new line.
                i--;
            }
        }

        float ifmaxLinesCurr;
        if (len != 0) {
            //记录最后一行

            if (lengthLine.size() == maxLines && total < partstart) {
                ifmaxLinesCurr = lengthLine.size() + len / (float) lengthLine.get(0);
            } else {
                lengthLine.add(len);
                // Example: lines of 20, 20 and 10 characters give 2 + 10/20 = 2.5.
                ifmaxLinesCurr = (lengthLine.size() - 1) + (len / (float) lengthLine.get(0));
            }
        } else {
            ifmaxLinesCurr = 0;
        }


        Map map = new HashMap(4);
        map.put("workingText", "<html><body>" + subStringBuilder.toString() + "</html></body>");
        map.put("lengthLine", lengthLine);
        map.put("lastPercent", ifmaxLinesCurr);
        return map;
    }

    @TargetApi(16)
    private void applyEllipsis() {
        Map map = buildEllipsizedText(ColorTextView.this);
        String workingText = (String) map.get("workingText");
        float ifmaxLinesCurr = (Float) map.get("lastPercent");
        List<Integer> lengthLine = (List<Integer>) map.get("lengthLine");
        if (maxLines != -1) {
            this.setMaxLines(maxLines);
            if (ifmaxLinesCurr > fractionalMaxLines && fractionalMaxLines != -1) {
                //当显示行数超出指定maxlines的时候
                //workingText 需要进行再次处理
                int workIndex = "<html><body>".length() + maxLines - 1;
                for (int v = 0; v < maxLines - 1; v++) {
                    workIndex = workIndex + lengthLine.get(v);
                }
                // Example: limit 2.5 gives maxLines 3; with lines of 20, 20 and 18 characters the
                // start is 12 + 2 + 40 = 54 and the cut falls at 54 + (int)(18 * 0.5) = 63, then
                // the ellipsis is appended.
                workingText = workingText.
                        substring(0, fractionalMaxLines - (int) fractionalMaxLines > 0 ? (int) (workIndex + lengthLine.get(maxLines - 1)
                                * (fractionalMaxLines - (int) fractionalMaxLines)) : (workIndex + (int) (lengthLine.get(maxLines - 1)))
                        ).trim() + ellipsisText;
            } else if (ifmaxLinesCurr < fractionalMaxLines) {
                //当前显示的行数小于指定的行数
                workingText = (String) map.get("workingText");
            }
        }

        if (!workingText.equals(getText())) {
            settingText = true;
            try {
                if (tagHandler != null) {
                    setText(Html.fromHtml(workingText, null, tagHandler));
                    setClickable(true);
                    setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    setText(Html.fromHtml(workingText));
                }
            } finally {
                settingText = false;
            }
        }
        needsEllipsize = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needsEllipsize) {
            // The platform ellipsis is turned off so it does not cut the text a second time.
            super.setEllipsize(null);
            applyEllipsis();
        }
        super.onDraw(canvas);
    }

    //监听TEXT的改变
    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int lengthBefore, final int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Text set by applyEllipsis itself is ignored; otherwise the marked-up result would
        // replace originalText and start another rebuild.
        if (!settingText) {
            this.originalText = text.toString();
            needsEllipsize = true;
        }
    }


    ///<summary>
    /// set the % max shown lines
    /// </summary>
    public void setColorTextMaxLines(float lines) {

        this.fractionalMaxLines = lines;
        // Example: 2.5 gives maxLines 3 with the third line shown half; 2.0 gives exactly 2.
        if (fractionalMaxLines - (int) fractionalMaxLines > 0) {
            //有小数部分时多显示一行
            this.maxLines = (int) fractionalMaxLines + 1;
        } else {
            this.maxLines = (int) fractionalMaxLines;
        }

    }

    ///<summary>
    ///Set The String that are used at the
    ///end of Text when Limits is reached.
    /// Default value is ...
    ///</summary>
    //you can change the Ellipsis text
    public void setELLIPSIS(String ellipsis) {
        this.ellipsisText = ellipsis;
    }

    public void setHtmlTag(String htmlTag) {
        this.htmlTag = htmlTag;
    }

    public void setTagHandler(Html.TagHandler tagHandler) {
        this.tagHandler = tagHandler;
    }
}
