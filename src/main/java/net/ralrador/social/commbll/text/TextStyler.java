/*
 * Keeps one lazily built PopupWindow bar for an EditText and places it above each touch passed to
 * handleTouch. The three actions read the current selection, put in order and clamped at 0, and
 * close the bar after running. Copy and cut write to the clipboard themselves, but the text in the
 * input changes only when the TextChangeListener applies the edit. Colours and sizes come from
 * TextStyleBuilder and are fixed once the styler is built.
 */
package net.ralrador.social.commbll.text;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.Selection;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.ralrador.social.R;

/**
 * A cut/copy/paste bar of its own for an input whose system text toolbar does not work: a touch on the input shows
 * the bar there; the edits themselves are handed to the {@link TextChangeListener} (paste: onTextChanged with the
 * clipboard text and the selection it replaces; cut: onTextReplaced with the selection), which applies them.
 */
public class TextStyler {
    private final EditText editText;
    private final int textColor;
    private final float textSize;
    private final int highlightColor;
    private TextChangeListener textChangeListener;
    private PopupWindow popupWindow;

    private TextStyler(TextStyleBuilder builder) {
        editText = builder.editText;
        textColor = builder.textColor;
        textSize = builder.textSize;
        highlightColor = builder.highlightColor;
        // Set on the input as soon as the styler is built, so every selection in it shows this
        // colour.
        editText.setHighlightColor(highlightColor);
    }

    public void setTextChangeListener(TextChangeListener listener) {
        textChangeListener = listener;
    }

    /** Shows the bar at a touch on the input (coordinates in the input's own). */
    public void handleTouch(int x, int y) {
        if (popupWindow == null) {
            // Built on the first touch only and then reused; it is not focusable, so the input
            // keeps its focus and the keyboard.
            popupWindow = new PopupWindow(createBar(), LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, false);
            popupWindow.setOutsideTouchable(true);
        }
        int[] location = new int[2];
        editText.getLocationInWindow(location);
        if (popupWindow.isShowing()) {
            // Placed two text lines above the touch: an input at 0,300 in its window, a touch at
            // 120,40 and a line height of 50 put the bar at 120,240. The -1 values keep the bar's
            // size.
            popupWindow.update(location[0] + x, location[1] + y - editText.getLineHeight() * 2, -1, -1);
        } else if (editText.getWindowToken() != null) {
            popupWindow.showAtLocation(editText, Gravity.NO_GRAVITY, location[0] + x,
                    location[1] + y - editText.getLineHeight() * 2);
        }
    }

    /** Clears the selection. */
    public void reset() {
        CharSequence text = editText.getText();
        if (text != null) {
            // The selection collapses to its end; with no selection (-1), the cursor goes to 0.
            editText.setSelection(Selection.getSelectionEnd(text) < 0 ? 0 : Selection.getSelectionEnd(text));
        }
    }

    public void hide() {
        // Does nothing when no bar has been built or the bar is already closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private View createBar() {
        Context context = editText.getContext();
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(Color.parseColor("#F2333333"));
        bar.addView(createAction(R.string.app_text_cut, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int start = selectionStart();
                int end = selectionEnd();
                // An empty selection copies and reports nothing, but the bar still closes.
                if (start < end) {
                    copyToClipboard(editText.getText().subSequence(start, end));
                    if (textChangeListener != null) {
                        // The cut text is only copied and reported here; removing it from the
                        // input is left to the listener.
                        textChangeListener.onTextReplaced(editText.getText().subSequence(start, end), start, end);
                    }
                }
                hide();
            }
        }));
        bar.addView(createAction(R.string.app_text_copy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int start = selectionStart();
                int end = selectionEnd();
                if (start < end) {
                    copyToClipboard(editText.getText().subSequence(start, end));
                }
                hide();
            }
        }));
        bar.addView(createAction(R.string.app_text_paste, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) editText.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
                // Nothing is pasted when there is no listener or the clipboard is empty.
                if (clip != null && clip.getItemCount() > 0 && textChangeListener != null) {
                    // coerceToText turns clips that are not plain text, such as a URI or an
                    // intent, into text.
                    CharSequence text = clip.getItemAt(0).coerceToText(editText.getContext());
                    // The listener gets the pasted text with the selection it replaces; for a
                    // plain cursor, start and end are equal.
                    textChangeListener.onTextChanged(text, selectionStart(), selectionEnd());
                }
                hide();
            }
        }));
        return bar;
    }

    private TextView createAction(int textRes, View.OnClickListener listener) {
        TextView action = new TextView(editText.getContext());
        action.setText(textRes);
        action.setTextColor(textColor);
        // setTextSize(float) reads the value as sp.
        action.setTextSize(textSize);
        // 8 dp of vertical and 16 dp of horizontal padding: 24 and 48 px at density 3.
        int padding = (int) (8 * editText.getResources().getDisplayMetrics().density);
        action.setPadding(padding * 2, padding, padding * 2, padding);
        action.setOnClickListener(listener);
        return action;
    }

    private void copyToClipboard(CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) editText.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The clip is given no label.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    private int selectionStart() {
        // A selection can run backward, and -1 means none: start 10 and end 4 give 4..10, and -1,
        // -1 give 0..0.
        return Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
    }

    private int selectionEnd() {
        return Math.max(0, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
    }

    public static class TextStyleBuilder {
        private final EditText editText;
        /**
         * Unless the setters change them, the bar's words are white at 14 sp and the selection is
         * light grey.
         */
        private int textColor = Color.WHITE;
        private float textSize = 14f;
        private int highlightColor = Color.LTGRAY;

        public TextStyleBuilder(EditText editText) {
            this.editText = editText;
        }

        /** The colour of the bar's words. */
        public TextStyleBuilder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        /** The size of the bar's words, in sp. */
        public TextStyleBuilder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        /** The colour of the selection in the input. */
        public TextStyleBuilder setHighlightColor(int highlightColor) {
            this.highlightColor = highlightColor;
            return this;
        }

        public TextStyler build() {
            return new TextStyler(this);
        }
    }
}
