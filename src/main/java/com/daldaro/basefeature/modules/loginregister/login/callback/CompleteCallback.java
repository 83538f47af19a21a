/*
 * Single start notification, for a caller that needs no finish or result.
 */
package com.daldaro.basefeature.modules.loginregister.login.callback;

public interface CompleteCallback {

    void onStart();

}
