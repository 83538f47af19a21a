/*
 * Keeps one fan-out listener per download id, so several DownloadCallback instances can follow the
 * same download. Downloader.start and DownloaderUtil.addDownloadCallback register listeners
 * through add. The engine is handed the DefaultCallback from getDefaultCallback, which relays each
 * event to every listener in its list. The pool is a process-wide singleton built lazily through
 * the holder class, and map entries, once created, are never removed by this class.
 */
package com.daldaro.downloader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressWarnings("all")
class CallbackPool {
    /**
     * Keyed by download id; ConcurrentHashMap lets registration and lookup run from different
     * threads.
     */
    private final ConcurrentHashMap<Integer, DefaultCallback> myPool;

    private CallbackPool() {
        this.myPool = new ConcurrentHashMap<>();
    }

    private boolean isInPool(int id) {
        return this.myPool.containsKey(id);
    }

    static CallbackPool pool() {
        return HOLDER.INSTANCE;
    }

    /**
     * Creates the id's DefaultCallback on first use. A null callback still creates the empty
     * entry, because only DefaultCallback.add ignores null.
     */
    void add(int flag, DownloadCallback<DownloadModel> callback) {
        DefaultCallback defaultCallback = getDefaultCallback(flag);
        if (defaultCallback == null) {
            defaultCallback = new DefaultCallback();
            myPool.put(flag, defaultCallback);
        }

        // Registering the same callback instance twice for one id keeps a single copy, so it is
        // notified once per event.
        if (!defaultCallback.exist(callback)) {
            defaultCallback.add(callback);
        }
    }

    DefaultCallback getDefaultCallback(int flag) {
        // Returns null for an id that never had add called; DownloadTask.start then passes that
        // null straight to the engine.
        return isInPool(flag) ? this.myPool.get(flag) : null;
    }

    /**
     * Unknown ids and callbacks not in the list are ignored, and the emptied DefaultCallback stays
     * in the map.
     */
    void remove(int flag, DownloadCallback<DownloadModel> callback) {
        DefaultCallback defaultCallback = getDefaultCallback(flag);
        if (defaultCallback != null) {
            defaultCallback.remove(callback);
        }
    }

    /**
     * Holder idiom: INSTANCE is created when pool() first loads HOLDER, and JVM class
     * initialization makes that happen once.
     */
    private static final class HOLDER {
        private static final CallbackPool INSTANCE = new CallbackPool();
    }

    /**
     * 对 {@link DownloadCallback} 回调回来的接口封装管理
     */
    static class DefaultCallback implements DownloadCallback<DownloadModel> {
        /**
         * CopyOnWriteArrayList iterates over a snapshot, so a listener may add or remove listeners
         * during dispatch without ConcurrentModificationException; the change applies from the
         * next event.
         */
        private final List<DownloadCallback<DownloadModel>> callbacks;

        DefaultCallback() {
            this.callbacks = new CopyOnWriteArrayList<>();
        }

        void add(DownloadCallback<DownloadModel> callback) {
            if (callback != null && !callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }

        boolean exist(DownloadCallback<DownloadModel> callback) {
            // contains compares with equals, so listeners that override equals count as the same
            // entry.
            return !callbacks.isEmpty() && callbacks.contains(callback);
        }

        void remove(DownloadCallback<DownloadModel> callback) {
            if (callback != null && callbacks.contains(callback)) {
                callbacks.remove(callback);
            }
        }

        @Override
        public void onComplete(DownloadModel data) {
            if (!callbacks.isEmpty()) {
                for (DownloadCallback<DownloadModel> callback : callbacks) {
                    callback.onComplete(data);
                }
            }
        }

        @Override
        public void onConnected(DownloadModel data, long total, long downloadSize) {
            if (!callbacks.isEmpty()) {
                for (DownloadCallback<DownloadModel> callback : callbacks) {
                    callback.onConnected(data, total, downloadSize);
                }
            }
        }

        @Override
        public void onFailure(DownloadModel data, Throwable throwable) {
            // The failure broadcast goes out before any listener runs, and even when the list is
            // empty.
            DownloadBroadcastHandler.sendFailureBroadcast(data);
            if (!callbacks.isEmpty()) {
                for (DownloadCallback<DownloadModel> callback : callbacks) {
                    callback.onFailure(data, throwable);
                }
            }
        }

        @Override
        public void onPause(DownloadModel data, long download, long total) {
            if (!callbacks.isEmpty()) {
                for (DownloadCallback<DownloadModel> callback : callbacks) {
                    callback.onPause(data, download, total);
                }
            }
        }

        @Override
        public void onPending(DownloadModel data) {
            if (!callbacks.isEmpty()) {
                for (DownloadCallback<DownloadModel> callback : callbacks) {
                    callback.onPending(data);
                }
            }
        }

        @Override
        @Deprecated
        public void onProgress(DownloadModel data, long downloadBytes, long totalBytes) {
            // Both progress overloads are relayed independently; this one carries no percent.
            if (!callbacks.isEmpty()) {
                for (DownloadCallback<DownloadModel> callback : callbacks) {
                    callback.onProgress(data, downloadBytes, totalBytes);
                }
            }
        }

        @Override
        public void onProgress(DownloadModel data, long downloadBytes, long totalBytes, int percent) {
            if (!callbacks.isEmpty()) {
                for (DownloadCallback<DownloadModel> callback : callbacks) {
                    callback.onProgress(data, downloadBytes, totalBytes, percent);
                }
            }
        }

        @Override
        public void onRetry(DownloadModel data, Throwable throwable, int retryingTimes, long soFarBytes) {
            if (!callbacks.isEmpty()) {
                for (DownloadCallback<DownloadModel> callback : callbacks) {
                    callback.onRetry(data, throwable, retryingTimes, soFarBytes);
                }
            }
        }

        @Override
        public void onStart(DownloadModel data) {
            if (!callbacks.isEmpty()) {
                for (DownloadCallback<DownloadModel> callback : callbacks) {
                    callback.onStart(data);
                }
            }
        }
    }
}
