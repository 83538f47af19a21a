/*
 * Implements the downloader operations on top of the FileDownloader library's singleton. init must
 * run first. It sets up the library with a custom output stream that can hand writes to a
 * listener, a path-based id generator, a per-id connection count rule and an OkHttp or URL
 * connection creator chosen from the given parameters. download turns the DownloadCallback into a
 * library listener through parseCallback, optionally wrapped so each state change also posts an
 * Android notification, then creates and starts the task. The remaining methods pass ids to the
 * library's queries and controls, and getPath scans the library's stored download records.
 */
package com.daldaro.downloader;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.notification.BaseNotificationItem;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationHelper;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.liulishuo.filedownloader.util.FileDownloadLog;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.model.FileDownloadModel;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

class FileDownloaderImpl extends AbstractDownloader {

    @Override
    public void setMaxThreadCount(int count) {
        // Caps how many downloads the library runs network work for at once.
        FileDownloader.getImpl().setMaxNetworkThreadCount(count);
    }

    @Override
    public void download(String url, final String path, int autoRetryTimes, boolean forceReDownload, boolean isWifiRequired, final DownloadNotificationCreator creator, DownloadCallback<DownloadModel> callback) {
        FileDownloadListener fileDownloaderCallback;
        if(creator != null){
            // With a creator, the listener is built for the library's notification listener type.
            // Each item uses the id derived from the target path as its notification id, and show
            // asks the creator for a Notification built from the converted status, current and
            // total bytes and the task's model. It posts the Notification only when both it and
            // the NotificationManager are non-null.
            fileDownloaderCallback = parseCallback(new NotificationCallbackConverterFactory(new FileDownloadNotificationHelper(), new NotificationItemCreator() {
                @Override
                public com.liulishuo.filedownloader.notification.BaseNotificationItem create(final BaseDownloadTask task) {
                    return new BaseNotificationItem(DownloaderUtil.id(path), task.getFilename(), null) {
                        @Override
                        public void show(boolean isForeground, int status, boolean isFinish) {
                            // The int status is narrowed to byte because parseDownloadStatus takes
                            // the library's byte status, as in getStatus.
                            Notification notification = creator.create(isForeground, DataConvertUtil.parseDownloadStatus((byte) status), isFinish, getSofar(), getTotal(), DataConvertUtil.parseDownloadModel(task));
                            if(notification != null){
                                NotificationManager notificationManager = (NotificationManager) DownloaderUtil.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                                if (notificationManager != null) {
                                    notificationManager.notify(getId(), notification);
                                }
                            }
                        }
                    };
                }
            }), com.liulishuo.filedownloader.notification.FileDownloadNotificationListener.class, callback);
        }else{
            fileDownloaderCallback = parseCallback(FileDownloadListener.class, callback);
        }

        // If parseCallback returns null, no task is created and the call returns without any
        // signal.
        if (null != fileDownloaderCallback) {
            FileDownloader.getImpl().create(url)
                    .setPath(path)
                    .setWifiRequired(isWifiRequired)
                    .setAutoRetryTimes(autoRetryTimes)
                    .setListener(fileDownloaderCallback)
                    .setForceReDownload(forceReDownload)
                    .start();
        }
    }

    @Override
    public void pause(int downloadId) {
        FileDownloader.getImpl().pause(downloadId);
    }

    @Override
    public void pauseAll() {
        FileDownloader.getImpl().pauseAll();
    }

    @Override
    public int getStatus(int downloadId, String path) {
        byte status = FileDownloader.getImpl().getStatus(downloadId, path);
        // A status of 0 for a non-null path whose file already exists is replaced by -3 before
        // conversion. For example, status 0 with an existing /sdcard/a.apk becomes -3, while a
        // null path or a missing file leaves it at 0.
        if (status == 0 && path != null && new File(path).exists()) {
            status = -3;
        }
        return DataConvertUtil.parseDownloadStatus(status);
    }

    @Override
    public long getCurrentSize(int downloadId) {
        return FileDownloader.getImpl().getSoFar(downloadId);
    }

    @Override
    public long getTotalSize(int downloadId) {
        return FileDownloader.getImpl().getTotal(downloadId);
    }

    @Override
    public String getPath(int downloadId) {
        // Returns null when no stored record has this id.
        FileDownloadModel fileDownloadModel = getFileDownloadModel(downloadId);
        return fileDownloadModel != null ? fileDownloadModel.getPath() : null;
    }

    private FileDownloadModel getFileDownloadModel(int downloadId) {
        // Linear scan over every stored record, where the first non-null record with a matching id
        // wins, so the cost grows with the number of records.
        Iterator<FileDownloadModel> iterator = com.liulishuo.filedownloader.download.CustomComponentHolder.getImpl().getDatabaseInstance().maintainer().iterator();
        while (iterator.hasNext()) {
            FileDownloadModel model = iterator.next();
            if (model != null && downloadId == model.getId()) {
                return model;
            }
        }
        return null;
    }

    @Override
    public void clear(int downloadId, String targetFilePath) {
        // The path must be non-null and is checked before the library clear is called.
        Utils.checkNotNull(targetFilePath, "filePath == null");
        FileDownloader.getImpl().clear(downloadId, targetFilePath);
    }

    @Override
    public int id(String path) {
        Utils.checkNotNull(path, "path is null when generate id");
        // Uses the id generator registered in init. With pathAsDirectory false it resolves to
        // IdGenerator.generateId(path), so the null url does no harm and the result depends on the
        // path alone.
        return com.liulishuo.filedownloader.download.CustomComponentHolder.getImpl().getIdGeneratorInstance().generateId(null, path, false);
    }

    @Override
    public Context getAppContext() {
        return com.liulishuo.filedownloader.util.FileDownloadHelper.getAppContext();
    }

    @Override
    public void init(final DownloadInitialParams params) {
        // Every setting in this chain takes effect only through the final commit.
        FileDownloader.setupOnApplicationOnCreate(params.application).outputStreamCreator(new FileDownloadHelper.OutputStreamCreator() {
            @Override
            public com.liulishuo.filedownloader.stream.FileDownloadOutputStream create(File file) throws IOException {
                return new DownloaderOutputStream(file) {
                    @Override
                    public void write(byte[] bytes, int offset, int count) throws IOException {
                        // When a write listener is configured it replaces the default write
                        // entirely: super.write is skipped, so the listener must write the bytes
                        // to out itself or they never reach the file.
                        OnOutputStreamWriteListener listener = params.listener;
                        if (listener != null) {
                            String path = file.getPath();
                            // The id comes from the written file's path with its last dot-suffix
                            // removed, e.g. /d/a.zip.tmp gives /d/a.zip, so a file named as a
                            // target path plus one suffix maps to the target's id; the path must
                            // contain a dot.
                            listener.write(out, id(path.substring(0, path.lastIndexOf("."))), bytes, offset, count);
                        } else {
                            super.write(bytes, offset, count);
                        }
                    }
                };
            }

            @Override
            public boolean supportSeek() {
                // Seeking is supported, so the library may position the file through seek and
                // setLength.
                return true;
            }
        }).idGenerator(new IdGenerator()).connectionCountAdapter(new FileDownloadHelper.ConnectionCountAdapter() {

            @Override
            public int determineConnectionCount(int id, String url, String path, long totalLength) {
                OptionsManager optionsManager = OptionsManager.instance();
                // A stored per-id thread count overrides the library only when it differs from the
                // default options. For example, a stored 4 against a different default yields 4
                // connections, while a stored value equal to the default counts as unset and the
                // library's own adapter decides from the total length.
                if (optionsManager.exist(id)) {
                    int connectionCount = optionsManager.get(id).threadCount();
                    if (connectionCount != DefaultOptions.obtain().threadCount()) {
                        return connectionCount;
                    }
                }
                return new com.liulishuo.filedownloader.connection.DefaultConnectionCountAdapter().determineConnectionCount(id, url, path, totalLength);
            }
        }).connectionCreator(getConnectionCreator(params.connectionParams)).maxNetworkThreadCount(params.maxThreadCount).commit();
        // Set after commit, so logging stays off for all later library work.
        FileDownloadLog.NEED_LOG = false;
    }

    //connectionCreator builder

    private FileDownloadHelper.ConnectionCreator getConnectionCreator(ConnectionParams connectionParams) {
        // OkHttp is used only when OkHttp parameters carry a builder, and URL-connection
        // parameters with a builder get their proxy and timeouts applied. Anything else, including
        // null parameters or a null builder, falls back to a default URL connection creator.
        if (connectionParams instanceof ConnectionParams.OkHttpParams) {
            OkHttpClient.Builder builder = ((ConnectionParams.OkHttpParams) connectionParams).getParams();
            if (builder != null) {
                return new OkHttpConnection.Creator(builder);
            }
        }
        if (connectionParams instanceof ConnectionParams.UrlConnectionParams) {
            ConnectionParams.UrlConnectionParams.Builder builder = ((ConnectionParams.UrlConnectionParams) connectionParams).getParams();
            if (builder != null) {
                com.liulishuo.filedownloader.connection.FileDownloadUrlConnection.Configuration configuration = new com.liulishuo.filedownloader.connection.FileDownloadUrlConnection.Configuration();
                configuration.proxy(builder.proxy);
                configuration.connectTimeout(builder.connectTimeout);
                configuration.readTimeout(builder.readTimeout);
                return new com.liulishuo.filedownloader.connection.FileDownloadUrlConnection.Creator(configuration);
            }
        }
        return new com.liulishuo.filedownloader.connection.FileDownloadUrlConnection.Creator();
    }

    /**
     * File-path ids depend only on the path, while directory-style paths keep the library's
     * default scheme.
     */
    private class IdGenerator implements FileDownloadHelper.IdGenerator {

        int generateId(String path) {
            // The path prefixed with "p" is MD5-hashed and the digest string's hashCode becomes
            // the int id, so equal paths always give equal ids.
            String uniqueId = FileDownloadUtils.formatString("p%s", path);
            return FileDownloadUtils.md5(uniqueId).hashCode();
        }

        @Override
        public int transOldId(int oldId, String url, String path, boolean pathAsDirectory) {
            // The old id is ignored and the id is recomputed as it would be for a new task.
            return generateId(url, path, pathAsDirectory);
        }

        @Override
        public int generateId(String url, String path, boolean pathAsDirectory) {
            if (!pathAsDirectory) {
                return generateId(path);
            } else {
                return new com.liulishuo.filedownloader.services.DefaultIdGenerator().generateId(url, path, true);
            }
        }
    }

    /**
     * Writes go through a buffer over a FileOutputStream that shares the RandomAccessFile's
     * descriptor, so seek and setLength act on the same open file the buffered writes land in.
     */
    private static class DownloaderOutputStream implements com.liulishuo.filedownloader.stream.FileDownloadOutputStream {

        final File file;
        final RandomAccessFile randomAccess;
        final FileDescriptor fd;
        final BufferedOutputStream out;

        DownloaderOutputStream(File file) throws IOException {
            this.file = file;
            randomAccess = new RandomAccessFile(file, "rw");
            fd = randomAccess.getFD();
            out = new BufferedOutputStream(new FileOutputStream(randomAccess.getFD()));
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
        }

        @Override
        public void close() throws IOException {
            // Closing the buffered stream flushes pending bytes before closing the underlying
            // stream.
            out.close();
        }

        @Override
        public void seek(long offset) throws IOException {
            randomAccess.seek(offset);
        }

        @Override
        public void setLength(long totalLength) throws IOException {
            randomAccess.setLength(totalLength);
        }

        @Override
        public void flushAndSync() throws IOException {
            // Flush must come before sync: flushing moves buffered bytes into the descriptor and
            // sync then forces them to storage, and in the reverse order the last buffered chunk
            // would not be synced.
            out.flush();
            fd.sync();
        }
    }

    /**
     * Holds one request per use: method and headers accumulate on the builder, execute performs a
     * blocking OkHttp call, and ending drops the request and response.
     */
    private static class OkHttpConnection implements com.liulishuo.filedownloader.connection.FileDownloadConnection {
        private final Request.Builder mRequestBuilder;
        private final OkHttpClient mClient;
        private Request mRequest;
        private Response mResponse;

        OkHttpConnection(String url, OkHttpClient client) {
            this(new Request.Builder().url(url), client);
        }

        private OkHttpConnection(Request.Builder builder, OkHttpClient client) {
            mRequestBuilder = builder;
            mClient = client;
        }

        @Override
        public boolean dispatchAddResumeOffset(String etag, long offset) {
            // Returns false, declining to apply the resume offset in this connection.
            return false;
        }

        @Override
        public void execute() throws IOException {
            // The request is built once and cached, so a method or headers set after the first
            // execute or getRequestHeaderFields are not sent until ending clears it.
            if (mRequest == null) {
                mRequest = mRequestBuilder.build();
            }
            mResponse = mClient.newCall(mRequest).execute();
        }

        @Override
        public void ending() {
            // Clearing both lets a later execute rebuild the request from the builder, picking up
            // any headers added since.
            mRequest = null;
            mResponse = null;
        }

        @Override
        public boolean setRequestMethod(String method) {
            // The method is set with no request body.
            mRequestBuilder.method(method, null);
            return true;
        }

        @Override
        public void addHeader(String name, String value) {
            mRequestBuilder.addHeader(name, value);
        }

        @Override
        public int getResponseCode() {
            // getResponseCode and getInputStream throw before execute, while the header getters
            // return null instead.
            if (mResponse == null) throw new IllegalStateException("Please invoke #execute first!");
            return mResponse.code();
        }

        @Override
        public Map<String, List<String>> getRequestHeaderFields() {
            if (mRequest == null) {
                mRequest = mRequestBuilder.build();
            }
            return mRequest.headers().toMultimap();
        }

        @Override
        public Map<String, List<String>> getResponseHeaderFields() {
            return mResponse == null ? null : mResponse.headers().toMultimap();
        }

        @Override
        public String getResponseHeaderField(String name) {
            return mResponse == null ? null : mResponse.header(name);
        }

        @Override
        public InputStream getInputStream() {
            if (mResponse == null) throw new IllegalStateException("Please invoke #execute first!");
            return mResponse.body().byteStream();
        }

        /**
         * Shares one OkHttpClient across all the connections it creates.
         */
        static class Creator implements FileDownloadHelper.ConnectionCreator {
            private OkHttpClient mClient;

            private OkHttpClient.Builder mBuilder;

            Creator() {
            }

            Creator(OkHttpClient.Builder builder) {
                mBuilder = builder;
            }

            @Override
            public com.liulishuo.filedownloader.connection.FileDownloadConnection create(String url) {
                // Double-checked creation: the client is built on the first create under a lock on
                // the Creator class, which every Creator instance shares. The builder is then
                // dropped, so changes made through customize after that first create do not reach
                // the client.
                if (mClient == null) {
                    synchronized (Creator.class) {
                        if (mClient == null) {
                            mClient = mBuilder != null ? mBuilder.build() : new OkHttpClient();
                            mBuilder = null;
                        }
                    }
                }
                return new OkHttpConnection(url, mClient);
            }

            /**
             * Before the first create, this returns the builder the client will be built from,
             * creating one if none was given.
             */
            OkHttpClient.Builder customize() {
                if (mBuilder == null) {
                    mBuilder = new OkHttpClient.Builder();
                }
                return mBuilder;
            }
        }
    }
}
