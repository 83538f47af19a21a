/*
 * Keeps emoji out of an edit text by appending one input filter in every constructor. The filter
 * walks each inserted text by code point; the first emoji it meets makes it start a copy holding
 * the text before it, and later characters go into that copy unless they are emoji too. With no
 * emoji the insert passes unchanged; otherwise the copy replaces it and a short toast is shown.
 */
package com.daldaro.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.Toast;

import net.ralrador.social.R;

/**
 * Text field that takes no emoji: typed or pasted emoji are dropped, with a short notice, and the
 * rest of the input is kept.
 */
public class ContainsEmojiEditText extends AppCompatEditText {

    public ContainsEmojiEditText(Context context) {
        super(context);
        addEmojiFilter();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addEmojiFilter();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addEmojiFilter();
    }

    private void addEmojiFilter() {
        InputFilter[] filters = getFilters();
        // Existing filters are copied over first, so the emoji filter is added after them instead
        // of replacing them.
        InputFilter[] withEmoji = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, withEmoji, 0, filters.length);
        withEmoji[filters.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Stays null while no emoji has been seen; returning null tells the field to keep
                // the source as typed.
                StringBuilder kept = null;
                for (int i = start; i < end; ) {
                    // Reading by code point keeps surrogate pairs together, so a two-char emoji is
                    // skipped as a whole. Example: "a", a two-char emoji, "b" gives kept = "a" at
                    // the emoji and "ab" at the end.
                    int codePoint = Character.codePointAt(source, i);
                    int length = Character.charCount(codePoint);
                    if (isEmoji(codePoint)) {
                        if (kept == null) {
                            kept = new StringBuilder(source.subSequence(start, i));
                        }
                    } else if (kept != null) {
                        kept.append(source, i, i + length);
                    }
                    i += length;
                }
                if (kept == null) {
                    return null;
                }
                Toast.makeText(getContext(), R.string.shared_emoji_not_supported, Toast.LENGTH_SHORT).show();
                // The toast shows once per filtered insert, however many emoji it held; as a
                // StringBuilder the result carries none of the source's spans.
                return kept;
            }
        };
        setFilters(withEmoji);
    }

    /**
     * A code point counts as emoji when it falls in any of these ranges or equals either single
     * value; the test is on whole code points, not on single chars.
     */
    static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint < 0x20000)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || codePoint == 0x200D
                || codePoint == 0x20E3;
    }
}
