/*
 * Builds the base row for the login and register inputs: a horizontal layout that styles itself
 * and reads a hint, an input type and a mail autocomplete switch from XML attributes. It then adds
 * one text field that takes all free width. Subclasses add icons after that field and react to the
 * text through the package-private onTextUpdated hook, which a text watcher calls on every change
 * and onSizeChanged calls once the size is known. The nested MailBoxAutoCompleteTextView suggests
 * mail domains: it filters a fixed suffix list by the part after '@' and writes the chosen suffix
 * after the typed name.
 */
package com.daldaro.basefeature.modules.loginregister.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.CommonUtil;
import com.daldaro.basefeature.common.utils.Preconditions;
import com.zhy.autolayout.utils.AutoUtils;

public abstract class LREditorLayout extends LinearLayout {
    private String hint;
    protected EditText editText;

    public LREditorLayout(Context context) {
        this(context, null);
    }

    public LREditorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LREditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.LREditorLayout, defStyleAttr, 0);
        hint = a.getString(R.styleable.LREditorLayout_lre_hint);
        boolean enableMailAutoComplete = a.getBoolean(
                R.styleable.LREditorLayout_lre_enable_mail_auto_complete, false);
        int inputType = a.getInt(R.styleable.LREditorLayout_lre_inputType,
                InputType.TYPE_CLASS_TEXT);
        a.recycle();

        applyStyle();
        if (enableMailAutoComplete) {
            initMailAutoComplete();
        } else {
            initPlainEditText();
        }

        // The input type is applied after the field is built, so a subclass that sets its own type
        // later in its constructor replaces this one.
        if (editText != null) {
            editText.setInputType(inputType);
        }
    }

    private void initMailAutoComplete() {
        MailBoxAutoCompleteTextView mailBoxAutoCompleteTextView = new MailBoxAutoCompleteTextView(getContext());
        setEditText(mailBoxAutoCompleteTextView);
        // Anchors the drop-down to this layout's id, which the View constructor has already read
        // from XML, rather than to the text field alone.
        mailBoxAutoCompleteTextView.setDropDownAnchor(getId());
    }

    private <T extends EditText> void setEditText(T textView) {
        Preconditions.checkNotNull(textView, "editText == null");
        editText = textView;
        applyEditTextStyle();
        // Zero width with weight 1 makes the field fill whatever width the icons added later leave
        // over.
        LayoutParams editTextLayoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        editTextLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        addView(textView, editTextLayoutParams);

        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Called with the new text on every change, including setText and clearing.
                onTextUpdated(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initPlainEditText() {
        setEditText(new EditText(getContext()));
    }

    public void addTextWatcher(TextWatcher textWatcher) {
        if (textWatcher != null) {
            editText.addTextChangedListener(textWatcher);
        }
    }

    /**
     * Empty hook that subclasses override to show or hide their icons for the current text.
     */
    void onTextUpdated(CharSequence text) {

    }

    void applyStyle() {
        setBackground(CommonUtil.getDrawable(getContext(), R.drawable.bg_bf_editor));
        setOrientation(HORIZONTAL);
        setPadding(
                AutoUtils.getPercentWidthSize(30), 0,
                AutoUtils.getPercentWidthSize(30), 0);
    }

    void applyEditTextStyle() {
        editText.setBackground(null);
        editText.setCursorVisible(true);
        editText.setSingleLine(true);
        CommonUtil.setCursorDrawable(R.drawable.bg_bf_cursor_blue, editText);
        editText.setTextColor(CommonUtil.getColor(getContext(), R.color.color_000000));
        // The size comes from AutoUtils in pixels, so COMPLEX_UNIT_PX is used rather than sp.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(34));
        editText.setHintTextColor(CommonUtil.getColor(getContext(), R.color.color_AAAAAA));
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public Editable getText() {
        return editText.getText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Re-runs the hook once the size is known, so icon visibility matches any text that was
        // set before layout.
        onTextUpdated(getText());
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public static class MailBoxAutoCompleteTextView extends AppCompatAutoCompleteTextView {
        /**
         * All ten entries begin with '@', so filtering by '@' alone matches every one.
         */
        private String[] suffixes = new String[]{
                "@163.com", "@qq.com", "@126.com", "@sina.com", "@yahoo.com", "@sohu.com",
                "@hotmail.com", "@gmail.com", "@tom.com", "@139.com"
        };

        /**
         * Set while the full suffix list is offered for a plain name, until the text next changes.
         */
        private boolean filterAllSuffixes;

        public MailBoxAutoCompleteTextView(Context context) {
            super(context);
            setup(context);
        }

        public MailBoxAutoCompleteTextView(Context context, AttributeSet attrs) {
            super(context, attrs);
            setup(context);
        }

        public MailBoxAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            setup(context);
        }

        private void setup(final Context context) {
            setAdapter(new SuffixAdapter(context,
                    android.R.layout.simple_list_item_1,
                    suffixes));
            // Replaces any earlier focus listener. When the field gains focus with text present,
            // filtering runs again so the suggestions come back.
            setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (v instanceof MailBoxAutoCompleteTextView) {
                        MailBoxAutoCompleteTextView view = (MailBoxAutoCompleteTextView) v;
                        if (hasFocus) {
                            String text = CommonUtil.getText(view);
                            if (!TextUtils.isEmpty(text)) {
                                performFiltering(text, 0);
                            }
                        }
                    }
                }
            });
        }

        @Override
        public boolean enoughToFilter() {
            String text = CommonUtil.getText(this);
            // True when an '@' follows at least one character. For example, "tom@" passes,
            // while "@qq" and "tom" do not, unless the full list is offered for a plain name.
            return filterAllSuffixes || (text.contains("@") && text.indexOf("@") > 0);
        }

        /**
         * The flag is cleared before the superclass reacts to the edit, so after typing a name
         * without '@' the full list is not offered again until performFiltering runs, as the focus
         * listener does.
         */
        @Override
        protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
            filterAllSuffixes = false;
            super.onTextChanged(text, start, lengthBefore, lengthAfter);
        }

        @Override
        protected void performFiltering(CharSequence text, int keyCode) {
            String filterText = text.toString();
            int index = filterText.indexOf("@");
            if (index == -1) {
                // No '@' yet: offer all suffixes only for a plausible mail name
                if (filterText.matches("^[a-zA-Z0-9_]+$")) {
                    filterAllSuffixes = true;
                    super.performFiltering("@", keyCode);
                } else {
                    dismissDropDown();
                }
            } else {
                super.performFiltering(filterText.substring(index), keyCode);
            }
        }

        @Override
        protected void replaceText(CharSequence text) {
            String beforeText = CommonUtil.getText(this);
            int index = beforeText.indexOf("@");
            if (index != -1) {
                beforeText = beforeText.substring(0, index);
            }
            super.replaceText(beforeText + text);
        }

        /**
         * Items stay bare suffixes so the default filter matches them against the '@' part, while
         * getView shows each row as a full address.
         */
        private class SuffixAdapter extends ArrayAdapter<String> {

            private SuffixAdapter(Context context, int resource, String[] suffixes) {
                super(context, resource, suffixes);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(getContext());
                    convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
                }

                TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
                String currText = CommonUtil.getText(MailBoxAutoCompleteTextView.this);
                int atPosition = currText.indexOf("@");
                if (atPosition != -1) {
                    currText = currText.substring(0, atPosition);
                }
                tv.setText(Preconditions.format("%s%s", currText, getItem(position)));

                return convertView;
            }
        }
    }
}
