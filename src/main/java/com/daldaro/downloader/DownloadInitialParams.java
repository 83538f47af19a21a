/*
 * Immutable bundle of the settings the download component receives in init: the Application, the
 * network thread limit, the output-stream write listener and connection parameters.
 * Downloader.init assembles it with the nested Builder, which supplies defaults and checks inputs.
 */
package com.daldaro.downloader;

import android.app.Application;

import static com.daldaro.downloader.Utils.checkNotNull;

/**
 * FileDownload 原始属性
 **/
@SuppressWarnings("all")
class DownloadInitialParams {

    final Application application;
    final int maxThreadCount;
    final OnOutputStreamWriteListener listener;
    final ConnectionParams connectionParams;

    DownloadInitialParams(Application application,
                          int maxThreadCount,
                          OnOutputStreamWriteListener l,
                          ConnectionParams connectionParams) {
        this.application = application;
        this.maxThreadCount = maxThreadCount;
        this.listener = l;
        this.connectionParams = connectionParams;
    }

    /**
     * Starts with a thread count of 1 and a null listener and connection params; only the
     * Application is required.
     */
    static final class Builder {
        private Application application;
        private int maxThreadCount;
        private OnOutputStreamWriteListener writer;
        private ConnectionParams params;

        Builder(Application application) {
            this.application = checkNotNull(application, "application == null");
            this.maxThreadCount = 1;
        }

        /**
         * Each call returns a new instance from the builder's current values.
         */
        DownloadInitialParams builder() {
            return new DownloadInitialParams(this.application
                    , this.maxThreadCount
                    , writer
                    , params);
        }

        Builder connectionParams(ConnectionParams connectionParams) {
            this.params = connectionParams;
            return Builder.this;
        }

        Builder setMaxNetworkThreadCount(int max) {
            // Non-positive values fall back to 1, e.g. 0 or -5 both give 1, so maxThreadCount is
            // always at least 1.
            this.maxThreadCount = max <= 0 ? 1 : max;
            return this;
        }

        Builder setOnOutputStreamWriteListener(OnOutputStreamWriteListener listener) {
            // Unlike connectionParams, a null listener is rejected here.
            this.writer = checkNotNull(listener, "OnOutputStreamWriteListener == null");
            return this;
        }
    }
}
