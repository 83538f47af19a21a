/*
 * Adapts an RxJava subscription to FileCallBack: each Subscriber event forwards to the matching
 * callback method, including onStart before any item is emitted, and each onNext item goes to
 * onSuccess.
 */
package com.daldaro.common.retrofithttputil.filedown.download;

import rx.Subscriber;

/**
 * 描 述：把下载的订阅事件转给 FileCallBack
 */
public class FileSubscriber<T> extends Subscriber<T> {

    private final FileCallBack<T> fileCallBack;

    public FileSubscriber(FileCallBack<T> fileCallBack) {
        this.fileCallBack = fileCallBack;
    }

    @Override
    public void onStart() {
        fileCallBack.onStart();
    }

    @Override
    public void onCompleted() {
        fileCallBack.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        fileCallBack.onError(e);
    }

    @Override
    public void onNext(T t) {
        fileCallBack.onSuccess(t);
    }
}
