package com.daldaro.aspectlibrary.authority.cfg.roles;

import com.daldaro.aspectlibrary.util.SiteUtil;

/**
 * <p>按当前站点获取角色配置</p>
 */
public class RoleUtils {

    /**
     * @return 当前站点的默认角色
     */
    public static Role defaultRole() {
        // Only the default role is chosen per site here. Code tables differ by site (visitor is 5
        // on Ralrador and 0 elsewhere), so roles from different sites must not be compared by code.
        return SiteUtil.matchCurSite(new SiteUtil.Matcher<Role>() {
            @Override
            public Role matchAllinMedPatientSite() {
                return AllinMedPatientRoles.defaultRole();
            }

            @Override
            public Role matchAllinSite() {
                return AllinRoles.defaultRole();
            }

            @Override
            public Role matchMedSite() {
                return RalradorRoles.defaultRole();
            }

            @Override
            public Role matchTocSite() {
                return TocuredtRoles.defaultRole();
            }

            @Override
            public Role matchYdSite() {
                return YidingRoles.defaultRole();
            }
        });
    }

}
