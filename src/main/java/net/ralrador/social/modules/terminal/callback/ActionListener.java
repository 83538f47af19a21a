package net.ralrador.social.modules.terminal.callback;

/**
 * Callbacks for the control bar's auto-hide, finishing a refresh and tapping the download button.
 */
public interface ActionListener {

    void onAutoHide();

    void onRefreshComplete();

    void onDownloadClick();
}
