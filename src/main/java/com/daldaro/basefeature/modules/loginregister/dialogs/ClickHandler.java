/*
 * Click callback for the dialog options. It gets the clicked view and an option code, and a true
 * return makes these dialogs dismiss themselves.
 */
package com.daldaro.basefeature.modules.loginregister.dialogs;

import android.view.View;

@FunctionalInterface
public interface ClickHandler<V extends View, TYPE> {
    boolean onViewClick(V view, TYPE type);
}
