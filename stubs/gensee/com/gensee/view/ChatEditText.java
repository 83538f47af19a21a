// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: the chat input: an EditText whose
// emotion images are written into the text as their names.

package com.gensee.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.EditText;

public class ChatEditText extends EditText {
    public ChatEditText(Context context) {
        super(context);
    }

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Inserts an emotion (by its name) at the cursor. */
    public void insertAvatar(String name, int start) {
        int at = Math.max(0, getSelectionStart());
        getText().insert(at, name);
    }

    /** The plain text. */
    public String getChatText() {
        return getText().toString();
    }

    /** The text as rich (HTML) text. */
    public String getRichText() {
        return Html.toHtml(getText());
    }
}
