/*
 * Lets a login form hand over its text fields, clear icons and submit action.
 */
package com.daldaro.basefeature.modules.loginregister.login;

import android.view.View;
import android.widget.EditText;

public interface LoginFormView {

    EditText[] getEditTexts();

    View[] getClearIcons();

    void onLoginClick();
}
