package com.daldaro.netchangereceiver;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.daldaro.commlibrary.AppContext;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the connectivity listeners by tag and tells each of them every change. A newly
 * registered listener is first told the current state, as a sticky broadcast would.
 */
public class NetChangeManager {
    private static final NetChangeManager INSTANCE = new NetChangeManager();

    private final Map<String, NetChangeListener> listeners = new LinkedHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NetChangeReceiver receiver;
    private Context receiverContext;

    public static NetChangeManager getInstance() {
        return INSTANCE;
    }

    /**
     * Registers the listener under the tag, replacing any listener registered under it before.
     */
    public synchronized void register(String tag, final NetChangeListener listener) {
        listeners.put(tag, listener);
        final Context context = AppContext.getAppContext();
        if (receiver == null) {
            receiver = new NetChangeReceiver();
            receiverContext = context;
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (NetChangeManager.this) {
                    if (!listeners.containsValue(listener)) {
                        return;
                    }
                }
                String type = NetChangeReceiver.getNetworkType(context);
                listener.onNetworkChanged(!NetChangeReceiver.TYPE_NONE.equals(type), type);
            }
        });
    }

    public synchronized void unregister(String tag) {
        listeners.remove(tag);
        if (listeners.isEmpty() && receiver != null) {
            receiverContext.unregisterReceiver(receiver);
            receiver = null;
            receiverContext = null;
        }
    }

    /**
     * Tells every registered listener the current connectivity.
     */
    void dispatch(Context context) {
        String type = NetChangeReceiver.getNetworkType(context);
        boolean connected = !NetChangeReceiver.TYPE_NONE.equals(type);
        ArrayList<NetChangeListener> current;
        synchronized (this) {
            current = new ArrayList<>(listeners.values());
        }
        for (NetChangeListener listener : current) {
            listener.onNetworkChanged(connected, type);
        }
    }
}
