/*
 * Adapts a DownloadCallback to the download library's notification listener.
 * downloadCallbackConverter accepts only FileDownloadNotificationListener as the target type and
 * returns a converter that wraps each callback in a NotificationListener sharing this factory's
 * helper and item creator. Each lifecycle event first runs the library's own notification handling
 * through super, then, when a callback is set, reports the event with a DownloadModel built from
 * the task.
 */
package com.daldaro.downloader;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.notification.BaseNotificationItem;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationHelper;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationListener;

import java.lang.reflect.Type;

/**
 * Converts a callback into a listener that also shows the task in a notification, with the items
 * that the given creator makes.
 */
class NotificationCallbackConverterFactory extends CallbackConverter.Factory {

    private final FileDownloadNotificationHelper helper;
    private final NotificationItemCreator itemCreator;

    NotificationCallbackConverterFactory(FileDownloadNotificationHelper helper, NotificationItemCreator itemCreator) {
        this.helper = helper;
        this.itemCreator = itemCreator;
    }

    @Override
    CallbackConverter<?, ?> downloadCallbackConverter(Type callbackType) {
        // getRawType strips generics, so a parameterized listener type still matches; any other
        // type fails here, and a type that is neither a Class nor a ParameterizedType already
        // fails inside getRawType.
        if (getRawType(callbackType) != FileDownloadNotificationListener.class) {
            throw new IllegalStateException("Not support conversion type " + callbackType.toString());
        }
        // The converter keeps no state of its own; each convert call makes a new listener for the
        // callback it is given.
        return new CallbackConverter<DownloadModel, FileDownloadNotificationListener>() {
            @Override
            public FileDownloadNotificationListener convert(DownloadCallback<DownloadModel> callback) {
                return new NotificationListener(helper, itemCreator, callback);
            }
        };
    }

    private static class NotificationListener extends FileDownloadNotificationListener {
        private final NotificationItemCreator itemCreator;
        private final DownloadCallback<DownloadModel> callback;

        NotificationListener(FileDownloadNotificationHelper helper, NotificationItemCreator itemCreator,
                             DownloadCallback<DownloadModel> callback) {
            super(helper);
            this.itemCreator = itemCreator;
            this.callback = callback;
        }

        @Override
        protected BaseNotificationItem create(BaseDownloadTask task) {
            // The library calls this for the notification item shown for a task; making that item
            // is left to the creator given at construction.
            return itemCreator.create(task);
        }

        private static DownloadModel model(BaseDownloadTask task) {
            return DataConvertUtil.parseDownloadModel(task);
        }

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // super runs first, so the notification is updated before the callback hears of the
            // event, and a callback that throws still finds the notification current.
            super.pending(task, soFarBytes, totalBytes);
            // The callback may be null; the listener then only drives the notification.
            if (callback != null) {
                callback.onPending(model(task));
            }
        }

        @Override
        protected void started(BaseDownloadTask task) {
            super.started(task);
            if (callback != null) {
                callback.onStart(model(task));
            }
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            if (callback != null) {
                callback.onConnected(model(task), soFarBytes, totalBytes);
            }
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.progress(task, soFarBytes, totalBytes);
            if (callback != null) {
                callback.onProgress(model(task), soFarBytes, totalBytes);
                // Each progress event reaches both onProgress forms, the second adding the task's
                // current speed, so a callback can override either one.
                callback.onProgress(model(task), soFarBytes, totalBytes, task.getSpeed());
            }
        }

        @Override
        protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
            // retryingTimes is passed through as the library gives it, alongside the bytes
            // received so far.
            super.retry(task, ex, retryingTimes, soFarBytes);
            if (callback != null) {
                callback.onRetry(model(task), ex, retryingTimes, soFarBytes);
            }
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            super.completed(task);
            if (callback != null) {
                callback.onComplete(model(task));
            }
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.paused(task, soFarBytes, totalBytes);
            if (callback != null) {
                callback.onPause(model(task), soFarBytes, totalBytes);
            }
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            super.error(task, e);
            if (callback != null) {
                callback.onFailure(model(task), e);
            }
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            super.warn(task);
            if (callback != null) {
                // A warn event is reported through onFailure just like error, with the cause read
                // from the task, because warn itself passes none.
                callback.onFailure(model(task), task.getErrorCause());
            }
        }
    }
}
