package com.daldaro.downloader;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.liulishuo.filedownloader.a_2;
import com.liulishuo.filedownloader.d.a;
import com.liulishuo.filedownloader.d.b;
import com.liulishuo.filedownloader.f.c;
import com.liulishuo.filedownloader.f.d;
import com.liulishuo.filedownloader.f.f;
import com.liulishuo.filedownloader.i;
import com.liulishuo.filedownloader.model.FileDownloadModel;
import com.liulishuo.filedownloader.q;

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
        q.a().d(count);
    }

    @Override
    public void download(String url, final String path, int autoRetryTimes, boolean forceReDownload, boolean isSyncCallback, final DownloadNotificationCreator creator, DownloadCallback<DownloadModel> callback) {
        i fileDownloaderCallback;
        if(creator != null){
            fileDownloaderCallback = parseCallback(new NotificationCallbackConverterFactory(new b(), new NotificationItemCreator() {
                @Override
                public com.liulishuo.filedownloader.d.a create(final a_2 task) {
                    // The notification id comes from the target path, so downloads to the same
                    // path share one notification slot and replace each other.
                    return new a(DownloaderUtil.id(path), task.k(), null) {
                        @Override
                        public void show(boolean isForeground, int status, boolean isFinish) {
                            Notification notification = creator.create(isForeground, DataConvertUtil.parseDownloadStatus((byte) status), isFinish, getSofar(), getTotal(), DataConvertUtil.parseDownloadModel(task));
                            // A null notification from creator skips this update; nothing is
                            // posted.
                            if(notification != null){
                                NotificationManager notificationManager = (NotificationManager) DownloaderUtil.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                                if (notificationManager != null) {
                                    notificationManager.notify(getId(), notification);
                                }
                            }
                        }
                    };
                }
            }), com.liulishuo.filedownloader.d.c.class, callback);
        }else{
            fileDownloaderCallback = parseCallback(i.class, callback);
        }

        if (null != fileDownloaderCallback) {
            q.a().a(url)
                    .a(path)
                    .b(isSyncCallback)
                    .a(autoRetryTimes)
                    .a(fileDownloaderCallback)
                    .a(forceReDownload)
                    .c();
        }
    }

    @Override
    public void pause(int downloadId) {
        q.a().a(downloadId);
    }

    @Override
    public void pauseAll() {
        q.a().b();
    }

    @Override
    public int getStatus(int downloadId, String path) {
        byte status = q.a().b(downloadId, path);
        // A 0 status for a path whose file already exists is reported as -3 before conversion. A
        // null path keeps 0.
        if (status == 0 && path != null && new File(path).exists()) {
            status = -3;
        }
        return DataConvertUtil.parseDownloadStatus(status);
    }

    @Override
    public long getCurrentSize(int downloadId) {
        return q.a().b(downloadId);
    }

    @Override
    public long getTotalSize(int downloadId) {
        return q.a().c(downloadId);
    }

    @Override
    public String getPath(int downloadId) {
        FileDownloadModel fileDownloadModel = getFileDownloadModel(downloadId);
        return fileDownloadModel != null ? fileDownloadModel.c() : null;
    }

    private FileDownloadModel getFileDownloadModel(int downloadId) {
        // Linear scan over all stored models. Returns the first one with a matching id, or null
        // when none matches.
        Iterator<FileDownloadModel> iterator = com.liulishuo.filedownloader.download.c.a().c().b().iterator();
        while (iterator.hasNext()) {
            FileDownloadModel model = iterator.next();
            if (model != null && downloadId == model.a()) {
                return model;
            }
        }
        return null;
    }

    @Override
    public void clear(int downloadId, String targetFilePath) {
        Utils.checkNotNull(targetFilePath, "filePath == null");
        q.a().a(downloadId, targetFilePath);
    }

    @Override
    public int id(String path) {
        Utils.checkNotNull(path, "path is null when generate id");
        return com.liulishuo.filedownloader.download.c.a().b().generateId(null, path, false);
    }

    @Override
    public Context getAppContext() {
        return com.liulishuo.filedownloader.f.c.a();
    }

    @Override
    public void init(final DownloadInitialParams params) {
        q.a(params.application).a(new c.e() {
            @Override
            public com.liulishuo.filedownloader.e.a create(File file) throws IOException {
                return new DownloaderOutputStream(file) {
                    @Override
                    public void write(byte[] bytes, int offset, int count) throws IOException {
                        OnOutputStreamWriteListener listener = params.listener;
                        if (listener != null) {
                            String path = file.getPath();
                            // The id comes from the path with its last extension removed, e.g.
                            // "/x/a.apk.temp" gives the id of "/x/a.apk". The path must contain a
                            // "." or substring throws.
                            listener.write(out, id(path.substring(0, path.lastIndexOf("."))), bytes, offset, count);
                        } else {
                            super.write(bytes, offset, count);
                        }
                    }
                };
            }

            @Override
            public boolean supportSeek() {
                return true;
            }
        }).a(new IdGenerator()).a(new c.a() {

            @Override
            public int determineConnectionCount(int id, String url, String path, long totalLength) {
                OptionsManager optionsManager = OptionsManager.instance();
                // A per-id thread count is used only when it differs from the default options'
                // count. A value equal to the default is treated as unset, and the library's own
                // strategy decides.
                if (optionsManager.exist(id)) {
                    int connectionCount = optionsManager.get(id).threadCount();
                    if (connectionCount != DefaultOptions.obtain().threadCount()) {
                        return connectionCount;
                    }
                }
                return new com.liulishuo.filedownloader.a.a().determineConnectionCount(id, url, path, totalLength);
            }
        }).a(getConnectionCreator(params.connectionParams)).a(params.maxThreadCount).a();
        d.a = false;
    }

    //connectionCreator builder

    private c.b getConnectionCreator(ConnectionParams connectionParams) {
        // An OkHttp or URLConnection parameter object with a null builder falls back to the
        // default connection creator, as does any other parameter type.
        if (connectionParams instanceof ConnectionParams.OkHttpParams) {
            OkHttpClient.Builder builder = ((ConnectionParams.OkHttpParams) connectionParams).getParams();
            if (builder != null) {
                return new OkHttpConnection.Creator(builder);
            }
        }
        if (connectionParams instanceof ConnectionParams.UrlConnectionParams) {
            ConnectionParams.UrlConnectionParams.Builder builder = ((ConnectionParams.UrlConnectionParams) connectionParams).getParams();
            if (builder != null) {
                com.liulishuo.filedownloader.a.c.a configuration = new com.liulishuo.filedownloader.a.c.a();
                configuration.a(builder.proxy);
                configuration.b(builder.connectTimeout);
                configuration.a(builder.readTimeout);
                return new com.liulishuo.filedownloader.a.c.b(configuration);
            }
        }
        return new com.liulishuo.filedownloader.a.c.b();
    }

    /**
     * File target ids depend on the path alone, so the same path with different URLs shares one
     * id. transOldId ignores the old id and recomputes it.
     */
    private class IdGenerator implements c.d {

        int generateId(String path) {
            String uniqueId = f.a("p%s", path);
            return f.e(uniqueId).hashCode();
        }

        @Override
        public int transOldId(int oldId, String url, String path, boolean pathAsDirectory) {
            return generateId(url, path, pathAsDirectory);
        }

        @Override
        public int generateId(String url, String path, boolean pathAsDirectory) {
            if (!pathAsDirectory) {
                return generateId(path);
            } else {
                return new com.liulishuo.filedownloader.services.b().generateId(url, path, true);
            }
        }
    }

    private static class DownloaderOutputStream implements com.liulishuo.filedownloader.e.a {

        final File file;
        final RandomAccessFile randomAccess;
        final FileDescriptor fd;
        final BufferedOutputStream out;

        /**
         * The FileOutputStream shares the RandomAccessFile descriptor, so seek and setLength act
         * on the same file position and length that out writes to.
         */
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
            // Flush must come first, because sync only persists bytes already handed to the
            // descriptor, not those still in the buffer.
            out.flush();
            fd.sync();
        }
    }

    private static class OkHttpConnection implements com.liulishuo.filedownloader.a.b {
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
            return false;
        }

        @Override
        public void execute() throws IOException {
            // The request is built once and reused. Headers added after the first build are not
            // sent until ending clears it.
            if (mRequest == null) {
                mRequest = mRequestBuilder.build();
            }
            mResponse = mClient.newCall(mRequest).execute();
        }

        @Override
        public void ending() {
            mRequest = null;
            mResponse = null;
        }

        @Override
        public boolean setRequestMethod(String method) {
            // A null body is passed, so OkHttp rejects methods that require a body, such as POST,
            // with an exception.
            mRequestBuilder.method(method, null);
            return true;
        }

        @Override
        public void addHeader(String name, String value) {
            mRequestBuilder.addHeader(name, value);
        }

        @Override
        public int getResponseCode() {
            if (mResponse == null) throw new IllegalStateException("Please invoke #execute first!");
            return mResponse.code();
        }

        @Override
        public Map<String, List<String>> getRequestHeaderFields() {
            // Building here also fixes the request, so later addHeader calls are missing from the
            // request that execute sends.
            if (mRequest == null) {
                mRequest = mRequestBuilder.build();
            }
            return mRequest.headers().toMultimap();
        }

        @Override
        public Map<String, List<String>> getResponseHeaderFields() {
            // Unlike getResponseCode and getInputStream, these return null before execute instead
            // of throwing.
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

        static class Creator implements c.b {
            private OkHttpClient mClient;

            private OkHttpClient.Builder mBuilder;

            Creator() {
            }

            Creator(OkHttpClient.Builder builder) {
                mBuilder = builder;
            }

            @Override
            public com.liulishuo.filedownloader.a.b create(String url) {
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

            OkHttpClient.Builder customize() {
                if (mBuilder == null) {
                    mBuilder = new OkHttpClient.Builder();
                }
                return mBuilder;
            }
        }
    }
}
