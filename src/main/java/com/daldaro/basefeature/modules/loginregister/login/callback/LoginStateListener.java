/*
 * Pair of notifications for when an operation starts and finishes.
 */
package com.daldaro.basefeature.modules.loginregister.login.callback;

public interface LoginStateListener {

    void onStart();

    void onFinish();

}
