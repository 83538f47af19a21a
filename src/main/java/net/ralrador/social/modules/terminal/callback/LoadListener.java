/*
 * Callbacks for showing loading, displaying a message, and hiding loading.
 */
package net.ralrador.social.modules.terminal.callback;

public interface LoadListener {

    void showLoading();

    void showMessage(String message);

    void hideLoading();
}
