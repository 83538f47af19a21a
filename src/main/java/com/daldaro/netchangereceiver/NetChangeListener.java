package com.daldaro.netchangereceiver;

/**
 * Told by NetChangeManager when connectivity changes: whether the device is connected, and the
 * network type ("wifi", "mobile", or "none" when not connected).
 */
public interface NetChangeListener {
    void onNetworkChanged(boolean isConnected, String type);
}
