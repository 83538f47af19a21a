/*
 * Shows a text cut to a set number of lines, ending the last visible line with an ellipsis and a
 * suffix that can be marked up for a tag handler. Text assigned to the view is parsed in
 * onTextChanged, optionally as source§percent§suffix. That step sets sourceText, foldLines and
 * foldPercent and raises needsLayout. On the next onDraw, when the width is known, applyFold has
 * measureFold wrap the source by measured character widths and then sets the folded text itself.
 * The updatingText flag brackets that setText so the folded result is not parsed again as new
 * input.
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

public class FoldTextView extends AppCompatTextView {

	private String sourceText;
	/**
	 * Appended after the separator when the text is folded; empty when the text carries no §
	 * parts.
	 */
	private String suffixText;
	private String ellipsis = "...";

	/**
	 * The separator and tags are only placed in the output; measureFold reserves width for the
	 * ellipsis, separator and suffix but not for the tags.
	 */
	private String separator = "  ";
	private String beforeTag = "<fold>";
	private String afterTag = "</fold>";

	private Html.TagHandler tagHandler;

	/**
	 * Both are set by each parsed text; foldPercent is -1 unless the text had three parts. They have
	 * no initializers, since the super constructor may parse text before initializers run.
	 */
	private int foldLines;
	private float foldPercent;

	/**
	 * needsLayout is raised by each parsed text and cleared by applyFold; updatingText is true
	 * only while applyFold sets its own result.
	 */
	private boolean needsLayout;
	private boolean updatingText;

	public FoldTextView(Context context) {
		super(context);
	}

	public FoldTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FoldTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	//计算大小处理
	private Map measureFold(TextView textView) {
		// Returns the wrapped text with \n between lines, the character count of each recorded
		// line, and lastPercent: the length in lines, with the last line as a fraction of the
		// first line's count.
		String text = sourceText;
		Float lastPercent = 0.0f;

		Paint paint = textView.getPaint();
		float maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();

		List<Integer> lengthLine = new ArrayList<>();

		// Line breaks are removed, so the split below yields one element holding the whole text.
		text = text.replaceAll("\r", "").replaceAll("\n", "");

		String[] paragraphs = text.split("\n");
		text = paragraphs[0];

		StringBuilder workingText = new StringBuilder();
		int inLineLength = 0;
		float lineWidth = 0;
		float maxLineWidth = 0f;

        // Text that fits on one line is copied as is, leaving lengthLine empty and lastPercent 0.
        if (paint.measureText(text) > maxWidth) {

			// Room the last visible line must leave for ellipsis, separator and suffix.
			float suffixWidth = paint.measureText(ellipsis) + paint.measureText(separator) + paint.measureText(suffixText);

            maxLineWidth = maxWidth;
            for (int i = 0; i != text.length(); i++) {
                char c = text.charAt(i);

                // 跳过标点符号
                if (c == ',' || c == '.' || c == '(' || c == ')' || c == '<' || c == '>' || c == '!' ||
                        c == '，' || c == '。' || c == '、' || c == '《' || c == '》' || c == '（' || c == '）' ||
                        c == '“' || c == '”' || c == '！' || c == '？') {


                    // Listed punctuation is appended even past the width limit, so it never starts
                    // a line.
                    lineWidth += paint.measureText(String.valueOf(c));
                    workingText.append(c);
                    inLineLength++;
                } else {
                    float charWidth = paint.measureText(String.valueOf(c));

                    lineWidth += charWidth;

                    // inLineLength == 0 admits a char wider than the whole line, so the i-- below
                    // cannot repeat forever.
                    if (lineWidth <= maxLineWidth || inLineLength == 0) {

                        workingText.append(c);

                        inLineLength++;
                    } else {
                        lengthLine.add(inLineLength);

                        // Once foldLines-1 lines are closed, the next line (the last visible one)
                        // is narrowed by suffixWidth; with foldLines 3 this happens after the
                        // second line.
                        if (lengthLine.size() == foldLines-1) {
                            maxLineWidth = maxLineWidth - suffixWidth;
                        }
                        else{
                            maxLineWidth = maxWidth;
                        }

                        workingText.append("\n");

                        inLineLength = 0;
                        lineWidth = 0;

                        // Processes the overflowing char again as the first of the new line.
                        i--;
                    }
                }
            }

			if (inLineLength != 0) { // 最后一行有字符
				// A short tail after exactly foldLines lines is not recorded; with lines [20, 20,
				// 20] and 3 chars left, lastPercent is 3 + 3/20 = 3.15.
				if (lengthLine.size() == foldLines && lineWidth < suffixWidth) {
					lastPercent = lengthLine.size() + (float) inLineLength / lengthLine.get(0);
				}
				else {
					lengthLine.add(inLineLength);
					// With lines [20, 20] and 10 chars left, the tail is recorded and lastPercent
					// is 2 + 10/20 = 2.5.
					lastPercent = (lengthLine.size() - 1) + (float) inLineLength / lengthLine.get(0);
				}
			}

		}
		else {
			workingText.append(text);
		}


		Map map = new HashMap();
		map.put("workingText", workingText.toString());
		map.put("lengthLine", lengthLine);
		map.put("lastPercent", lastPercent);
		return map;
	}

	//折叠内容处理
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void applyFold() {
		String newText;
		// Measuring relies on getWidth(), so this runs from onDraw after layout.
		Map map = measureFold(this);
		String workingText = (String) map.get("workingText");
		Float lastPercent = (Float) map.get("lastPercent");
		List<Integer> lengthLine = (List<Integer>) map.get("lengthLine");

		if (foldLines != -1) {
			// Caps the height at foldLines lines whichever text is chosen below.
			this.setMaxLines(foldLines);
			// Cuts after foldLines-1 full lines plus the fractional part of foldPercent of the
			// next line. With foldPercent 2.5 and lines [20, 20, 20], the cut is at 40 + 20 * 0.5
			// = 50. With foldPercent 3 it is at 40 + 20 = 60. The offset also counts the line breaks
			// in workingText, which are then removed.
			if (lastPercent > foldPercent && foldPercent != -1) {
				int textInt = 0;
				for (int i = 0; i < foldLines - 1; i++) {
					textInt += lengthLine.get(i) + 1;
				}
				int line = foldPercent - (int) foldPercent > 0 ? (int) (lengthLine.get(foldLines - 1) * (foldPercent - (int) foldPercent) + textInt) : textInt + lengthLine.get(foldLines - 1);
				workingText = workingText.substring(0, line).replace("\n", "").trim();
				newText = workingText + this.ellipsis + separator + beforeTag + suffixText + afterTag;
			}
			else if (lastPercent < foldPercent && foldLines >= 10) {
				// Reached when the text measures below foldPercent and foldLines is at least 10:
				// the full source gets the tagged suffix with no ellipsis.
				newText = sourceText + separator + beforeTag + suffixText + afterTag;
			}
			else {
				// Otherwise the wrapped text is shown with measureFold's line breaks.
				newText = workingText;
			}
		}
		else {
			newText = workingText;
		}

		// setText fires onTextChanged; updatingText makes it skip parsing so sourceText and the
		// fold settings stay, and finally clears the flag even if setText throws.
		if (!newText.equals(this.getText())) {
			updatingText = true;
			try {
				if (this.tagHandler != null) {
					this.setText(Html.fromHtml(newText, null, this.tagHandler));
					this.setClickable(true);
					// LinkMovementMethod lets clickable spans made by the tag handler respond to
					// taps.
					this.setMovementMethod(LinkMovementMethod.getInstance());
				}
				else {
					this.setText(newText);
				}
			}
			finally {
				updatingText = false;
			}
		}
		// Cleared so later draws skip the fold until new text is set from outside.
		needsLayout = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The fold waits for draw time, when the width is known; the built-in ellipsize is cleared
		// so it does not cut the text as well.
		if (needsLayout) {
			super.setEllipsize(null);
			applyFold();
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);

		if (!updatingText) {
			// Example inputs: "text§2.5§more" gives foldPercent 2.5 and foldLines 3, while
			// "text§2§more" gives foldLines 2; a middle part that is not a number makes parseFloat
			// throw.
			String[] list = text.toString().split("§");

			if (list.length == 3) {
				this.sourceText = list[0];
				this.foldPercent = Float.parseFloat(list[1]);
				this.suffixText = list[2];
				if (foldPercent - (int) foldPercent > 0) {
					this.foldLines = (int) foldPercent + 1;
				}
				else {
					this.foldLines = (int) foldPercent;
				}
			}
			else {
				// Any other part count keeps only the first part, folds to 3 lines and sets
				// foldPercent -1, so applyFold never cuts or adds a suffix.
				this.sourceText = list[0];
				this.foldLines = 3;
				this.foldPercent = -1;
				this.suffixText = "";
			}

			this.needsLayout = true;
		}
	}

	/**
	 * These setters take effect at the next applyFold, which needs a new text to run.
	 */
	public void setELLIPSIS(String ellipsis) {
		this.ellipsis = ellipsis;
	}

	public void setBEFORE(String before) {
		this.beforeTag = before;
	}

	public void setAFTER(String after) {
		this.afterTag = after;
	}

	/**
	 * With a handler, the output goes through Html.fromHtml, which passes unknown tags such as the
	 * default fold tags to it; without one the tags show as plain characters.
	 */
	public void setTagHandler(Html.TagHandler tagHandler) {
		this.tagHandler = tagHandler;
	}
}
