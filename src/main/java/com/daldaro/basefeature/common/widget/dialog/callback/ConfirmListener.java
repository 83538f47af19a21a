package com.daldaro.basefeature.common.widget.dialog.callback;

/**
 * Listener of TwoButtonDialog. The left button is the confirming one (its text is the confirm
 * text the callers pass first); the others only close the dialog unless overridden.
 */
public abstract class ConfirmListener implements DialogMarker {

    public abstract void onConfirm();

    public void onLeftClick() {
        onConfirm();
    }

    public void onCenterClick() {
    }

    public void onRightClick() {
    }
}
