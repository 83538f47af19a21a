/*
 * Makes the text of each fold element clickable when HTML is parsed with Html.fromHtml and this
 * object is the tag handler. handleTag records the output length at the opening tag and attaches a
 * FoldSpan at the closing tag. A click on that text forwards the position and key given to the
 * constructor to the FoldListener.
 */
package net.ralrador.social.comm.widget;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import org.xml.sax.XMLReader;

public class HtmlFoldHandler<T> implements Html.TagHandler {


    private int spanStart = 0;
    private int spanEnd = 0;
    private int foldColor = Color.argb(255, 2, 184, 117);
    private String foldTag = "fold";
    private String foldKey = "isFold";
    private int position;
    private FoldListener<T> foldListener;

    public HtmlFoldHandler(int position, String fold_key, FoldListener<T> foldListener) {
        this.position = position;
        this.foldKey = fold_key;
        this.foldListener = foldListener;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

        // Tag names are compared in lower case, so FOLD and Fold also match. All other tags are
        // ignored.
        if(tag.toLowerCase().equals(foldTag)){
            if(opening){
                // The start is held in a single field, so a closing tag always pairs with the most
                // recent opening tag.
                spanStart = output.length();
            } else{
                spanEnd = output.length();
                output.setSpan(new FoldSpan(), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private class FoldSpan extends ClickableSpan implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The keyed callback runs before the plain one.
            foldListener.onToggleWithKey(position, foldKey);
            foldListener.onToggle(position);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            super.updateDrawState(paint);
            // Replaces the underline and link color that super applies, so the text is drawn in
            // foldColor without an underline.
            paint.setUnderlineText(false);
            paint.setColor(foldColor);
        }
    }

    public interface FoldListener<T> {
        /**
         * 点击一个标签折叠/非折叠的回调
         * @param position 当前操作的对象的position
         * @param fold_key 当前操作对象的是否折叠时的key值
         */
        void onToggleWithKey(int position, String fold_key);

        void onToggle(int position);
    }
}
