/*
 * Concrete model with no additions; its behaviour comes from AccountLoginModel and AccountApi.
 */
package com.daldaro.basefeature.modules.loginregister.login.account;

class AccountLoginModelImpl extends AccountLoginContract.AccountLoginModel {


}
