/*
 * Public entry point: the static init methods set up the shared download component, and a
 * Downloader built by Builder starts one download. init registers the component through
 * DownloadConfiguration, installs the default callback converter factory and gives the component
 * DownloadInitialParams whose write listener applies per-download encryption. start derives the
 * download id from the path, records the callback in CallbackPool and the options in
 * OptionsManager, then hands the component the pooled callback, so the write listener and
 * DownloadTask can later find those options by id. init must run before any start, since the
 * component is created there.
 */
package com.daldaro.downloader;

import android.app.Application;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import static com.daldaro.downloader.Utils.checkNotNull;
import static com.daldaro.downloader.Utils.requiredNonEmpty;

/**
 * 下载任务
 **/
@SuppressWarnings("unused")
public class Downloader {
    private final HttpUrl url;
    private final String path;
    private final Options options;

    Downloader(HttpUrl url, String path, Options options) {
        this.url = url;
        this.path = path;
        this.options = options;
    }

    public static void init(Application application, int maxNetworkThreadCount, ConnectionParams.OkHttpParams okHttpParams) {
        // Any failure while creating the component is printed and rethrown as a RuntimeException
        // carrying its message, so init stops there.
        try {
            DownloadConfiguration.config().registerComponent();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
        // AbstractDownloader's one-argument parseCallback reads this factory.
        DownloadConfiguration.config().registerCallbackConverterFactory(DefaultCallbackConverterFactory.INSTANCE);
        DownloadConfiguration
                .config()
                .getComponent()
                .init(new DownloadInitialParams.Builder(application)
                        .connectionParams(okHttpParams)
                        .setOnOutputStreamWriteListener(new OnOutputStreamWriteListener() {
                            @SuppressWarnings("NullableProblems")
                            @Override
                            public void write(OutputStream out
                                    , int downloadId
                                    , byte[] buffer
                                    , int offset
                                    , int length) throws IOException {
                                // Chooses on each call between encrypting and plain writing, using
                                // the Options that start registered for downloadId.
                                OptionsManager manager = OptionsManager.instance();
                                if (manager.exist(downloadId)) {
                                    Encryption encryption = manager.get(downloadId).encrypt();
                                    // Only EOREncryption is applied, XORing the buffer in place
                                    // before writing; a null encrypt() result, as DefaultOptions
                                    // gives, or any other Encryption type falls through to a plain
                                    // write.
                                    if (encryption instanceof EOREncryption) {
                                        ((EOREncryption) encryption).encrypt(out, buffer, offset, length);
                                    } else {
                                        out.write(buffer, offset, length);
                                    }
                                } else {
                                    // Downloads with no registered Options, such as ones started
                                    // through DownloadTask.start, are written unchanged.
                                    out.write(buffer, offset, length);
                                }
                            }
                        })
                        .setMaxNetworkThreadCount(maxNetworkThreadCount)
                        .builder());
    }

    @SuppressWarnings("unused")
    public static void init(Application application
            , int maxNetworkThreadCount
            , HttpSSLSocket sslSocket) {
        // Builds OkHttp settings with 60-second read, write and connect timeouts (1000 * 60 ms =
        // 60000 ms).
        init(application
                , maxNetworkThreadCount
                , new ConnectionParams.OkHttpParams() {
                    @Override
                    public OkHttpClient.Builder getParams() {
                        OkHttpClient.Builder builder = new OkHttpClient.Builder();
                        builder.readTimeout(1000 * 60, TimeUnit.MILLISECONDS)
                                .writeTimeout(1000 * 60, TimeUnit.MILLISECONDS)
                                .connectTimeout(1000 * 60, TimeUnit.MILLISECONDS);
                        // With a null sslSocket OkHttp keeps its default TLS setup; otherwise the
                        // factory and the trust manager both come from sslParams.
                        if (sslSocket != null) {
                            builder.sslSocketFactory(sslSocket.sslParams().sslSocketFactory, sslSocket.sslParams().x509TrustManager);
                        }
                        return builder;
                    }
                });
    }

    /**
     * @param callback 回调处理
     */
    public void start(DownloadCallback<DownloadModel> callback) {
        // The id comes from the component's id for the path, so two Downloaders with the same path
        // share one pooled callback list and one OptionsManager key.
        int downloadId = DownloaderUtil.id(path);
        CallbackPool.pool().add(downloadId, callback);
        // Registered before download is called, so the write listener can find this download's
        // encryption from the start.
        OptionsManager.instance().add(downloadId, options);
        // The component receives the pool's DefaultCallback, which relays to every listener
        // registered for this id, not only this callback.
        DownloadConfiguration.config()
                .getComponent()
                .download(url.toString(),
                        path,
                        options.autoRetryTimes(),
                        options.isForceReDownloadIfExist(),
                        options.isWifiRequired(),
                        options.notificationCreator(),
                        CallbackPool.pool().getDefaultCallback(downloadId));
    }

    /**
     * Collects the settings for one download; url and path are required, and everything else has a
     * default.
     */
    public static final class Builder {

        private HttpUrl url;
        private String path;
        private Encryption encrypt;
        private int threadCount;
        private boolean isWifiRequired;
        private boolean isForceReDownloadIfExist;
        private int autoRetryTimes;
        private DownloadNotificationCreator creator;

        {
            // Starts from DefaultOptions; autoRetryTimes and isForceReDownloadIfExist are the
            // values DefaultOptions inherits from Options. creator stays null unless notification
            // is called.
            this.encrypt = DefaultOptions.obtain().encrypt();
            this.threadCount = DefaultOptions.obtain().threadCount();
            this.isWifiRequired = DefaultOptions.obtain().isWifiRequired();
            this.autoRetryTimes = DefaultOptions.obtain().autoRetryTimes();
            this.isForceReDownloadIfExist = DefaultOptions.obtain().isForceReDownloadIfExist();
        }

        /**
         * 自动重试
         *
         * @param autoRetryTimes 重试次数
         */
        public Builder autoRetryTimes(int autoRetryTimes) {
            // Negative counts clamp to 0, e.g. -2 gives 0.
            this.autoRetryTimes = autoRetryTimes < 0 ? 0 : autoRetryTimes;
            return this;
        }

        public Downloader build() {
            checkNotNull(url, "url required.");
            requiredNonEmpty(path, "path required.");
            // The anonymous Options reads the Builder's fields on every call, so changing this
            // Builder after build also changes what the built Downloader uses.
            return new Downloader(url
                    , path
                    , new Options() {
                @Override
                public int autoRetryTimes() {
                    return Builder.this.autoRetryTimes;
                }

                @Override
                public Encryption encrypt() {
                    return Builder.this.encrypt;
                }

                @Override
                public boolean isForceReDownloadIfExist() {
                    return Builder.this.isForceReDownloadIfExist;
                }

                @Override
                public boolean isWifiRequired() {
                    return Builder.this.isWifiRequired;
                }

                @Override
                public DownloadNotificationCreator notificationCreator() {
                    return Builder.this.creator;
                }

                @Override
                public int threadCount() {
                    return Builder.this.threadCount;
                }
            });
        }

        public Builder encryptByEOR(byte encryptChar) {
            checkNotNull(encryptChar, "encryptChar == null");
            // Replaces any earlier encryption setting; the write listener installed in init XORs
            // this byte into each written byte.
            this.encrypt = new EOREncryption(encryptChar);
            return this;
        }

        public Builder forceReDownloadIfExist(boolean is) {
            this.isForceReDownloadIfExist = is;
            return this;
        }

        public Builder notification(DownloadNotificationCreator creator) {
            this.creator = checkNotNull(creator, "DownloadNotificationCreator == null");
            return this;
        }

        /**
         * 文件目录,[/sdcard/test.apk {file} ] or [/sdcard/{path}]
         *
         * @param path 文件目录
         */
        public Builder path(String path) {
            requiredNonEmpty(path, "path == null");
            this.path = path;
            return this;
        }

        public Builder threadCount(int count) {
            // Non-positive counts reset to DefaultOptions' thread count instead of clamping to 1.
            this.threadCount = count <= 0 ? DefaultOptions.obtain().threadCount() : count;
            return this;
        }

        public Builder url(String httpUrl) {
            requiredNonEmpty(httpUrl, "httpUrl == null");
            // HttpUrl.parse returns null for input OkHttp cannot parse, such as a string without
            // an http or https scheme, and checkNotNull reports it with that URL.
            this.url = checkNotNull(HttpUrl.parse(httpUrl), "Illegal URL: " + httpUrl);
            return this;
        }

        public Builder wifiRequired(boolean isRequired) {
            this.isWifiRequired = isRequired;
            return this;
        }
    }
}
