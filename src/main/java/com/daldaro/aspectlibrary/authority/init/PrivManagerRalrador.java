/*
 * Supplies 9 as visitSiteId for the role-privilege request.
 */
package com.daldaro.aspectlibrary.authority.init;

/**
 * Medplus站点(9)的角色操作权限
 */
public class PrivManagerRalrador extends PrivManager {

    @Override
    protected int siteId() {
        return 9;
    }
}
