/*
 * Callback that receives a selected validity value, typed only as Object.
 */
package net.ralrador.social.modules.popupwindow.callback;

public interface OnValiditySelectListener {
    void onSelect(Object validity);
}
