package net.ralrador.social.modules.terminal.callback;

/**
 * Callbacks for loading more, finishing a refresh and tapping the download button.
 */
public interface ActionListener {

    void onLoadMore();

    void onRefreshComplete();

    void onDownloadClick();
}
