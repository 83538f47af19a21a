/*
 * Callbacks a request reports to: start, error, success and completion.
 */
package com.daldaro.livefeature.common.base.mvp;

public interface RequestCallback<T> {
    void onStart();

    void onError(Exception e);

    void onSuccess(T t);

    void onComplete();
}
