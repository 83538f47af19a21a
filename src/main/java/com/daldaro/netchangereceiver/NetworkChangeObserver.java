package com.daldaro.netchangereceiver;

import com.daldaro.netchangereceiver.listener.NetworkChangeListener;

/**
 * Turns NetChangeManager's (connected, type) changes into the Wi-Fi, mobile and disconnected
 * calls of a NetworkChangeListener.
 */
public class NetworkChangeObserver implements NetChangeListener {
    private final NetworkChangeListener listener;

    public NetworkChangeObserver(NetworkChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNetworkChanged(boolean isConnected, String type) {
        if (!isConnected) {
            listener.onDisconnected();
        } else if (NetChangeReceiver.TYPE_WIFI.equals(type)) {
            listener.onWifiConnected();
        } else if (NetChangeReceiver.TYPE_MOBILE.equals(type)) {
            listener.onMobileConnected();
        }
    }
}
