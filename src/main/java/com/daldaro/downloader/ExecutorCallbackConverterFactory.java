/*
 * Adapts a DownloadCallback<DownloadModel> into one of the download library's listener types so
 * that library events reach the callback through a chosen Executor. downloadCallbackConverter
 * picks a converter from the raw type of the requested listener. Each converter's convert builds
 * an anonymous listener whose event methods wrap the matching callback call in a Runnable and pass
 * it to runOnExecutor. Inside each Runnable the task is turned into a DownloadModel through
 * parseDownloadModel, so the model reflects the task when the Runnable runs, while byte counts and
 * errors are the values captured when the event fired. Both converters share the executor held by
 * their common base class.
 */
package com.daldaro.downloader;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloadListener;

import java.lang.reflect.Type;
import java.util.concurrent.Executor;

class ExecutorCallbackConverterFactory extends CallbackConverter.Factory {

    /**
     * Executor handed to every converter this factory creates; when it is null, callbacks run on
     * whatever thread invoked the listener method.
     */
    final Executor callbackExecutor;

    ExecutorCallbackConverterFactory(Executor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
    }

    /**
     * Matches by exact raw class, so a type that merely extends or implements one of the two
     * listener types falls through to the exception. For example, FileDownloadListener yields the
     * int-sized converter and FileDownloadLargeFileListener yields the long-sized one.
     */
    @Override
    CallbackConverter<?, ?> downloadCallbackConverter(Type callbackType) {
        ExecutorCallbackConverter downloadCallbackConverter;
        if (getRawType(callbackType) == FileDownloadListener.class) {
            downloadCallbackConverter = new FileDownloaderCallbackConverter(callbackExecutor);
        } else if (getRawType(callbackType) == FileDownloadLargeFileListener.class) {
            downloadCallbackConverter = new LargeFileDownloaderCallbackConverter(callbackExecutor);
        } else {
            // Any other listener type is rejected with an exception instead of returning null, so
            // this method never hands back a missing converter.
            throw new IllegalStateException("Not support conversion type " + callbackType.toString());
        }
        return downloadCallbackConverter;
    }

    //默认转换
    static class FileDownloaderCallbackConverter extends ExecutorCallbackConverter<FileDownloadListener> {

        FileDownloaderCallbackConverter(Executor callbackExecutor) {
            super(callbackExecutor);
        }

        /**
         * Builds the int-sized listener, where the library reports byte counts as int values.
         */
        @Override
        public FileDownloadListener convert(final DownloadCallback<DownloadModel> callback) {
            // A new listener is created on each convert call and is bound to this one callback.
            return new FileDownloadListener() {
                @Override
                protected void pending(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                    runOnExecutor(new Runnable() {
                        @Override
                        public void run() {
                            // The null check sits inside the Runnable, so with a null callback
                            // every event is still posted to the executor but nothing is called.
                            if (callback != null) {
                                callback.onPending(parseDownloadModel(task));
                            }
                        }
                    });
                }

                @Override
                protected void connected(final BaseDownloadTask task, final String etag, final boolean isContinue, final int soFarBytes, final int totalBytes) {
                    runOnExecutor(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // The counts passed on are the ones captured when the library
                                // fired the event, not values read later from the task.
                                callback.onConnected(parseDownloadModel(task), soFarBytes, totalBytes);
                            }
                        }
                    });
                }

                @Override
                protected void progress(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                    runOnExecutor(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // both onProgress overloads are notified
                                callback.onProgress(parseDownloadModel(task), soFarBytes, totalBytes);
                                // Each of the two calls builds its own DownloadModel from the
                                // task, and the speed falls back to 0 when the task is null.
                                callback.onProgress(parseDownloadModel(task), soFarBytes, totalBytes, task != null?task.getSpeed():0);
                            }
                        }
                    });
                }

                @Override
                protected void paused(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                    runOnExecutor(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onPause(parseDownloadModel(task), soFarBytes, totalBytes);
                            }
                        }
                    });
                }

                @Override
                protected void completed(final BaseDownloadTask task) {
                    runOnExecutor(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onComplete(parseDownloadModel(task));
                            }
                        }
                    });
                }

                @Override
                protected void error(final BaseDownloadTask task, final Throwable e) {
                    runOnExecutor(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // The exception passed on is the one the library gave at event
                                // time.
                                callback.onFailure(parseDownloadModel(task), e);
                            }
                        }
                    });
                }

                @Override
                protected void warn(final BaseDownloadTask task) {
                    runOnExecutor(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // A warning is reported as a failure: the task's own error cause
                                // is used when a task exists, otherwise a new Throwable with a
                                // fixed message, so the no-task case still supplies a non-null
                                // throwable.
                                callback.onFailure(parseDownloadModel(task), task != null?task.getErrorCause():new Throwable("There is already an identical task being downloaded?"));
                            }
                        }
                    });
                }

                @Override
                protected void started(final BaseDownloadTask task) {
                    runOnExecutor(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onStart(parseDownloadModel(task));
                            }
                        }
                    });
                }

                @Override
                protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                    runOnExecutor(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // Passes on the retry count and the bytes reached at the moment of
                                // the retry event.
                                callback.onRetry(parseDownloadModel(task), ex, retryingTimes, soFarBytes);
                            }
                        }
                    });
                }
            };
        }
    }

    //大文件下载
    static class LargeFileDownloaderCallbackConverter extends ExecutorCallbackConverter<FileDownloadLargeFileListener> {

        LargeFileDownloaderCallbackConverter(Executor callbackExecutor) {
            super(callbackExecutor);
        }

        /**
         * Mirrors the int-sized converter event for event; only the byte counts are long, and in
         * retry soFarBytes is long while retryingTimes stays int.
         */
        @Override
        public FileDownloadLargeFileListener convert(final DownloadCallback<DownloadModel> callback) {
            return new FileDownloadLargeFileListener() {
                @Override
                protected void pending(final BaseDownloadTask task, final long soFarBytes, final long totalBytes) {
                    runOnExecutor(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // pending and started pass only the model; the byte counts given
                                // to pending are dropped.
                                callback.onPending(parseDownloadModel(task));
                            }
                        }
                    });
                }

                @Override
                protected void connected(final BaseDownloadTask task, final String etag, final boolean isContinue, final long soFarBytes, final long totalBytes) {
                    runOnExecutor(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onConnected(parseDownloadModel(task), soFarBytes, totalBytes);
                            }
                        }
                    });
                }

                @Override
                protected void progress(final BaseDownloadTask task, final long soFarBytes, final long totalBytes) {
                    runOnExecutor(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // both onProgress overloads are notified
                                callback.onProgress(parseDownloadModel(task), soFarBytes, totalBytes);
                                // Same double notification as the int-sized listener, here with
                                // long byte counts.
                                callback.onProgress(parseDownloadModel(task), soFarBytes, totalBytes,task != null?task.getSpeed():0);
                            }
                        }
                    });
                }

                @Override
                protected void paused(final BaseDownloadTask task, final long soFarBytes, final long totalBytes) {
                    runOnExecutor(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onPause(parseDownloadModel(task), soFarBytes, totalBytes);
                            }
                        }
                    });
                }

                @Override
                protected void completed(final BaseDownloadTask task) {
                    runOnExecutor(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onComplete(parseDownloadModel(task));
                            }
                        }
                    });
                }

                @Override
                protected void error(final BaseDownloadTask task, final Throwable e) {
                    runOnExecutor(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailure(parseDownloadModel(task), e);
                            }
                        }
                    });
                }

                @Override
                protected void warn(final BaseDownloadTask task) {
                    runOnExecutor(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // Same warn-to-failure mapping as the int-sized listener.
                                callback.onFailure(parseDownloadModel(task), task != null?task.getErrorCause():new Throwable("There is already an identical task being downloaded?"));
                            }
                        }
                    });
                }

                @Override
                protected void started(final BaseDownloadTask task) {
                    runOnExecutor(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onStart(parseDownloadModel(task));
                            }
                        }
                    });
                }

                @Override
                protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final long soFarBytes) {
                    runOnExecutor(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onRetry(parseDownloadModel(task), ex, retryingTimes, soFarBytes);
                            }
                        }
                    });
                }
            };
        }
    }

    /**
     * Both converters build their models here, so how a task maps to a DownloadModel is decided
     * entirely by DataConvertUtil.
     */
    static DownloadModel parseDownloadModel(BaseDownloadTask task) {
        return DataConvertUtil.parseDownloadModel(task);
    }

    /**
     * Base of both converters: it holds the callback executor and the dispatch rule that every
     * event follows.
     */
    abstract static class ExecutorCallbackConverter<T> implements CallbackConverter<DownloadModel, T> {

        final Executor callbackExecutor;

        ExecutorCallbackConverter(Executor callbackExecutor) {
            this.callbackExecutor = callbackExecutor;
        }

        void runOnExecutor(Runnable runnable) {
            // A null runnable is ignored; with no executor the runnable runs synchronously on the
            // current thread, so callbacks then arrive in the same order as the library's events.
            if (runnable != null) {
                if (callbackExecutor != null) {
                    callbackExecutor.execute(runnable);
                } else {
                    runnable.run();
                }
            }
        }
    }
}
