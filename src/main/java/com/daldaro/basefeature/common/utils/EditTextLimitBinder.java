/*
 * Swaps a read-only TextView for an editable EditText and tracks a character budget as the user
 * types. Binding hides tv, shows and focuses et, and asks for the soft keyboard; if et loses focus
 * while empty, the two views swap back. Every text change posts the full text to handler as a
 * Message with the caller's what code, then updates limitNumTV and shows a toast when the text
 * reaches the limit exactly.
 */
package com.daldaro.basefeature.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.daldaro.basefeature.R;

public class EditTextLimitBinder {
    public static void bindLimitedEditText(Context context, final EditText et, final TextView tv, final TextView limitNumTV, final int limitCount, final int remindThreshold, final Handler handler, final int what){
        tv.setVisibility(View.GONE);
        et.setVisibility(View.VISIBLE);
        et.requestFocus();
        InputMethodManager i = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        i.showSoftInput(et, 1);
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus){
                    //即失去焦点
                    if (et.getText().length()==0){
                        // Only an empty field reverts to the TextView; non-empty text stays in
                        // edit mode after focus is lost.
                        et.setVisibility(View.GONE);
                        tv.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
        //实时检测已输入字数，以及提示剩余字数
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                // The message goes out before the counter update and on every change, including
                // deletion down to empty, so the handler always receives the current text.
                Message msg = handler.obtainMessage();
                msg.what = what;
                msg.obj = s.toString();
                handler.sendMessage(msg);

                // On empty text nothing below runs, so limitNumTV keeps its last visibility and
                // number.
                if (length>0){
                    et.setVisibility(View.VISIBLE);
                    // Example: with limitCount 100 and remindThreshold 10, at 89 chars 11 remain
                    // and the counter hides; at 92 it shows 8; at 100 it shows 0 and the toast
                    // fires.
                    if ((limitCount)-length<=remindThreshold){
                        limitNumTV.setVisibility(View.VISIBLE);
                        limitNumTV.setText(String.valueOf(limitCount-length));
                        if (length==limitCount){
                            // Only limits of 50, 100, 500 and 1000 have a toast; any other limit
                            // gets the counter but no toast.
                            switch (limitCount){
                                case 50:
                                    ToastUtil.show(context.getString(R.string.can_not_over_50));
                                    break;
                                case 100:
                                    ToastUtil.show(context.getString(R.string.can_not_over_100));
                                    break;
                                case 500:
                                    ToastUtil.show(context.getString(R.string.can_not_over_500));
                                    break;
                                case 1000:
                                    ToastUtil.show(context.getString(R.string.can_not_over_1000));
                                    break;
                            }
                        }
                    }else {
                        limitNumTV.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

}
