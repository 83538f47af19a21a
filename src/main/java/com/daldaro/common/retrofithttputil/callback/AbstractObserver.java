/*
 * Base RxJava subscriber for requests: it leaves onNext to subclasses, ignores completion and logs
 * errors through Logger under the tag AbstractObserver.
 */
package com.daldaro.common.retrofithttputil.callback;

import com.daldaro.commlibrary.log.Logger;

import rx.Subscriber;

/**
 * 描 述：请求的订阅者，子类处理 onNext；出错只记日志，结束不做处理
 */
public abstract class AbstractObserver<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Logger.error("AbstractObserver", String.valueOf(e));
    }
}
