/*
 * Process-wide registry of per-download Options keyed by download id, created lazily through the
 * holder class and backed by a ConcurrentHashMap so threads can add and read without locking.
 */
package com.daldaro.downloader;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The options each started download was built with, by download id.
 */
final class OptionsManager {
    private final ConcurrentHashMap<Integer, Options> options = new ConcurrentHashMap<>();

    private OptionsManager() {
    }

    static OptionsManager instance() {
        return HOLDER.INSTANCE;
    }

    void add(int downloadId, Options value) {
        // Null is skipped, as ConcurrentHashMap rejects null values; exist then stays false for
        // that id.
        if (value != null) {
            options.put(downloadId, value);
        }
    }

    boolean exist(int downloadId) {
        return options.containsKey(downloadId);
    }

    Options get(int downloadId) {
        return options.get(downloadId);
    }

    private static final class HOLDER {
        private static final OptionsManager INSTANCE = new OptionsManager();
    }
}
