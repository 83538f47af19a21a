/*
 * Supplies 6 as visitSiteId for the role-privilege request.
 */
package com.daldaro.aspectlibrary.authority.init;

/**
 * Allin站点(6)的角色操作权限
 */
public class PrivManagerAllin extends PrivManager {

    @Override
    protected int siteId() {
        return 6;
    }
}
