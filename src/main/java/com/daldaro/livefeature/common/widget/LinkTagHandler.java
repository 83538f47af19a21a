/*
 * Turns every occurrence of one custom tag in Html-parsed text into a clickable, recoloured span.
 * handleTag records the output length at the opening tag and spans the text up to the closing tag;
 * each span reports the same linkId to the shared listener when clicked.
 */
package com.daldaro.livefeature.common.widget;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import org.xml.sax.XMLReader;

public class LinkTagHandler implements Html.TagHandler {

    private int linkStart = 0, linkEnd = 0;
    private int linkColor = Color.argb(53, 152, 219, 1);
    private String tagName = "hue";
    private int linkId;

    private LinkClickListener listener;

    public LinkTagHandler(int linkColor, String tag, int linkId, LinkClickListener listener) {
        this.linkColor = linkColor;
        this.tagName = tag;
        this.linkId = linkId;
        this.listener = listener;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

        // Only the incoming tag is lower-cased, so tagName must be given in lower case to match.
        if (tag.toLowerCase().equals(tagName)) {
            if (opening) {
                linkStart = output.length();
            } else {
                linkEnd = output.length();
                output.setSpan(new LinkSpan(), linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public interface LinkClickListener {
        void onLinkClick(int linkId);
    }

    private class LinkSpan extends ClickableSpan implements View.OnClickListener {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Drops the default link underline and paints the span text in linkColor.
            ds.setUnderlineText(false);
            ds.setColor(linkColor);
        }

        @Override
        public void onClick(View v) {
            // A null listener makes clicks do nothing.
            if (listener != null) {
                listener.onLinkClick(linkId);
            }
        }
    }

}
