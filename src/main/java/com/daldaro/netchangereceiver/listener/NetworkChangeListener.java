package com.daldaro.netchangereceiver.listener;

/**
 * Connectivity changes by network type; handed to NetChangeManager through a
 * NetworkChangeObserver.
 */
public interface NetworkChangeListener {
    void onWifiConnected();

    void onMobileConnected();

    void onDisconnected();
}
