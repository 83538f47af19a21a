package net.ralrador.social.modules.terminal.callback;

/**
 * Callbacks for loading more, finishing a refresh and setting up analytics.
 */
public interface ActionListener {

    void onLoadMore();

    void onRefreshComplete();

    void configureAnalytics();
}
