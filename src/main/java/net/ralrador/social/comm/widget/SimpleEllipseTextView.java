package net.ralrador.social.comm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

import net.ralrador.social.R;

/**
 * 描述: 简单的显示省略内容
 */
public class SimpleEllipseTextView extends AppCompatTextView {

     /**
      * -1 means no line limit. getMaxLines is overridden to return this field, so it must track
      * every setMaxLines call.
      */
     private int maxLines = -1;

     // Fields to save the original text/TextView layout properties for use when remeasuring
     private String fullText;
     private float lineSpacingAdd=0f;
     private float lineSpacingMult= 1.5f;
     private boolean ellipsisPending;

     public SimpleEllipseTextView(Context context) {
         this(context, null);
     }

     public SimpleEllipseTextView(Context context, AttributeSet attrs) {
         this(context, attrs, 0);
     }

     public SimpleEllipseTextView(Context context, AttributeSet attrs, int defStyle) {
         super(context, attrs, defStyle);
         TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SimpleEllipseTextView, defStyle, 0);
         if (ta != null) {
             setMaxLines(ta.getInteger(0, -1));
             ta.recycle();
         }
     }

     /**
      * Wraps at the view width minus horizontal padding. Before the first layout pass getWidth()
      * is 0, which is why ellipsis work waits until draw.
      */
     public Layout buildLayout(String s) {
         return new StaticLayout(s, getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(),
                 Layout.Alignment.ALIGN_NORMAL, lineSpacingMult, lineSpacingAdd, false);
     }

     public void applyEllipsis() {
         int maxLines = getMaxLines();
         String text = fullText;
         if (maxLines != -1) {
             Layout layout = buildLayout(text);
             if (layout.getLineCount() > maxLines) {
                 text = text.substring(0, layout.getLineEnd(maxLines - 1));
                 while (true) {
                     layout = buildLayout(text + "...");
                     if (layout.getLineCount() > maxLines) {
                         // Drop two characters at a time until the text plus "..." fits
                         if(text.length() < 2){
                             text = "";
                         }else {
                             text = text.substring(0, text.length()-2);
                         }
                     } else {
                         break;
                     }
                 }
                 text += "...";
             }
         }
         // setText here fires onTextChanged, which sets ellipsisPending back to true. The reset on
         // the next line must come after it, or every draw would re-run this method.
         String full = fullText;
         setSpannable(text);
         fullText = full;
         ellipsisPending = false;
     }


    @Override
    public void draw(Canvas canvas) {
        // Truncation is deferred to draw so that the width is known. super.setEllipsize is used
        // because this class's own override ignores the call.
        if (ellipsisPending) {
            super.setEllipsize(null);
            applyEllipsis();
        }
        super.draw(canvas);
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        fullText = text.toString();
        ellipsisPending = true;
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
        // Ellipsize settings are not respected
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        lineSpacingAdd = add;
        lineSpacingMult = mult;
        super.setLineSpacing(add, mult);
    }

    @Override
    public void setMaxLines(int maxLines) {
        // Stored here as well as in super, so that the getMaxLines override sees the same value;
        // super gets Integer.MAX_VALUE, its own no-limit value, for -1.
        super.setMaxLines(maxLines == -1 ? Integer.MAX_VALUE : maxLines);
        this.maxLines = maxLines;
        ellipsisPending = true;
    }

    /**
     * Sets the text displayed on the TextView
     * @param text - the text to display
     */
    protected void setSpannable(String text) {
        // If the text hasn't changed, then we don't need to do anything and are done!
        if (!text.equals(getText())) {
            setText(text);
        }
    }
 }
