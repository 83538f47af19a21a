/*
 * Empty concrete SessionStore, so RegisterPresenter can instantiate one with the inherited
 * saveSession.
 */
package com.daldaro.basefeature.modules.loginregister.register.mail;

class DefaultSessionStore extends RegisterContract.SessionStore {

}
