/*
 * Holds a single process-wide LiveConfig. The nested holder creates the instance the first time
 * getInstance is called, and getConfig returns null until setConfig runs.
 */
package com.daldaro.livefeature.modules.live;

public class ConfigHolder {

    private LiveConfig config;

    private ConfigHolder() {

    }

    public static ConfigHolder getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setConfig(LiveConfig config) {
        this.config = config;
    }

    public LiveConfig getConfig() {
        return config;
    }

    private static class InstanceHolder {
        private static final ConfigHolder INSTANCE = new ConfigHolder();
    }

}
