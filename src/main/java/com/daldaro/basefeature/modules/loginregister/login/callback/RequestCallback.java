/*
 * Callbacks for one request: its start, an error, a typed result and completion.
 */
package com.daldaro.basefeature.modules.loginregister.login.callback;

public interface RequestCallback<T> {

    void onRequestStart();

    void onRequestError(Exception exception);

    void onRequestSuccess(T result);

    void onRequestComplete();

}
