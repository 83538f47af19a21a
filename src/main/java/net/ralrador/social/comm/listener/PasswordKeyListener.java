/*
 * Input filter that accepts only the characters in the password_rule string resource, and reports
 * the input type of an attached EditText.
 */
package net.ralrador.social.comm.listener;

import android.content.Context;
import android.text.method.NumberKeyListener;
import android.widget.EditText;

import net.ralrador.social.R;

/**
 * 密码正则验证限制
 * 
 *
 */
public class PasswordKeyListener extends NumberKeyListener {
	
	private Context context;
	private EditText editText;

	public PasswordKeyListener(Context context) {
		this.context = context;
	}
	
	public void setEditText(EditText editText) {
		this.editText = editText;
	}

	@Override
	protected char[] getAcceptedChars() {
		return context.getResources().getString(R.string.password_rule).toCharArray();
	}
	
	@Override
    public int getInputType() {
        // setEditText must be called first, since with no EditText this throws
        // NullPointerException.
        return editText.getInputType();
	}
}
