/*
 * Receives the server message and the operation type it answered.
 */
package net.ralrador.social.commbll.action.callback;

public interface ActionCallback {
    void showMessage(String msg, String operateType);
}
