package com.daldaro.basefeature.modules.authenticate.dialogs;

/**
 * Tap on a button of an authentication dialog.
 *
 * @param <T> the view tapped
 */
public interface DialogClickListener<T> {

    /**
     * @return true to close the dialog, false to keep it open
     */
    boolean onTap(T view);
}
