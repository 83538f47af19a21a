/*
 * TextView that cuts its text to the max line count and ends it with "...", working from the full
 * text it last received rather than the shortened text it shows. onTextChanged stores the full
 * text and marks the ellipsis pending. onDraw does the truncation once the width is known. The
 * settingText flag keeps the view's own setText from overwriting the stored full text, and
 * registered EllipsisListeners hear only when the truncated state flips.
 */
package net.ralrador.social.comm.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.ralrador.social.R;
import com.daldaro.commlibrary.log.Logger;

/**
 * 按最大行数截断文字并在末尾追加省略号
 */
public class TextViewExt extends AppCompatTextView {

    private boolean ellipsized;
    private boolean ellipsisPending;
    /**
     * True only while applyEllipsis sets the shortened text, so onTextChanged ignores that change.
     */
    private boolean settingText;
    private String fullText;
    private String logTag = "TextViewExt";
    private String ellipView = "nomal";
    private int ellipsizeMode;
    private int lineLimit = -1;
    private float lineSpacingMult = 1.0F;
    private float lineSpacingAdd = 0.0F;

    public final List<EllipsisListener> listeners = new ArrayList<>();

    public TextViewExt(Context context) {
        super(context);
    }


    public TextViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ellipsizeMode stays 0 with the one-argument constructor or when the attribute is absent.
        TypedArray a=context.obtainStyledAttributes(attrs, R.styleable.TextViewExt);   //获取自定义属性和默认值
        int count=a.getIndexCount();
        for (int i=0;i<count;i++)
        {
            int attr=a.getIndex(i);
            switch (attr)
            {
                case  0:
                    ellipsizeMode = a.getInt(0,-1);
                    break;
            }
        }
        a.recycle();
    }


    private Layout buildLayout(String s) {
        return new StaticLayout(s, this.getPaint(), getWidth() - this.getPaddingLeft() - this.getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, this.lineSpacingMult, this.lineSpacingAdd, false);
    }

    @TargetApi(16)
    private void applyEllipsis() {
        // TextView.getMaxLines needs API 16, hence the TargetApi annotation; -1 skips truncation.
        int maxLines = super.getMaxLines();
        String text = this.fullText;
        boolean changed = false;
        if (maxLines != -1) {
            Layout layout = this.buildLayout(text);
            Logger.debug(logTag,"======-----------------------"+layout.getLineCount()+maxLines);
            if (layout.getLineCount() > maxLines) {
                // Mode 1 cuts halfway into the last line using the average characters per line:
                // lineEnd 90 over 3 lines gives 30 per line and a cut at 15 + 60 = 75; ellipView
                // becomes "half" and nothing here resets it.
                if(ellipsizeMode==1){
                    int lineEnd = layout.getLineEnd(maxLines - 1);
                    int halfWords = (int) (lineEnd / maxLines);
                    text = fullText.substring(0, halfWords/2 + (maxLines-1)*halfWords).trim();
                    ellipView="half";
                }else{
                    // Otherwise three characters are dropped from the end of the last allowed line
                    // to make room for the dots, so 90 becomes 87.
                    int len = layout.getLineEnd(maxLines - 1)-3;
                    text = fullText.substring(0, len).trim();
                }

                // While text plus dots still overflows, the text is cut back to its last space;
                // with no space left the loop stops and the text is kept as it is.
                for(layout = this.buildLayout(text + "..."); layout.getLineCount() > maxLines; layout = this.buildLayout(text + "...")) {
                    int lastSpace = text.lastIndexOf(' ');
                    if (lastSpace == -1) {
                        break;
                    }
                    text = text.substring(0, lastSpace);

                }

                text = text + "...";
                changed = true;
            }
        }

        if (!text.equals(this.getText())) {
            this.settingText = true;

            // finally resets the guard even if setText throws.
            try {
                this.setText(text);
            } finally {
                this.settingText = false;
            }
        }

        this.ellipsisPending = false;
        // Listeners are notified only when the truncated state differs from the last one reported.
        if (changed != this.ellipsized) {
            this.ellipsized = changed;
            Iterator listenerIterator = this.listeners.iterator();

            while(listenerIterator.hasNext()) {
                EllipsisListener listener = (EllipsisListener)listenerIterator.next();
                listener.onEllipsisChanged(changed);
            }
        }

    }

    public String getEllipView() {
        return ellipView;
    }

    public void setEllipView(String ellipView) {
        this.ellipView = ellipView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.ellipsisPending) {
            // The super call is needed because this class's setEllipsize does nothing; it turns
            // off the built-in ellipsizing so that it does not act on top of this truncation.
            super.setEllipsize((TextUtils.TruncateAt)null);
            this.applyEllipsis();
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (!this.settingText) {
            this.fullText = text.toString();
            this.ellipsisPending = true;
        }

    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        this.lineSpacingAdd = add;
        this.lineSpacingMult = mult;
        super.setLineSpacing(add, mult);
    }

    @Override
    public void setMaxLines(int maxLines) {
        // A new limit reapplies truncation from the stored full text on the next draw.
        super.setMaxLines(maxLines);
        this.ellipsisPending = true;
    }


    public interface EllipsisListener {
        void onEllipsisChanged(boolean ellipsized);
    }
}
