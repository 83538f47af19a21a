/*
 * Receives changes to two boolean states: visibility and whether something is enabled.
 */
package net.ralrador.social.commbll.encapsulation.callback;

public interface OnToggleListener {
    void onVisibilityChanged(boolean visible);

    void onEnabledChanged(boolean enable);
}
