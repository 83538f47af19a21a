/*
 * Role table for the TOC site with codes 0, 5, 6 and 11. The default role is visitor (0), and
 * getRole maps any other code, such as 1 to 4, to registeredUser (5).
 */
package com.daldaro.aspectlibrary.authority.cfg.roles;

/**
 * <p>TOC站点-角色配置类</p>
 */
public class TocuredtRoles {

    public static Role visitor = new Role(0, "游客");
    public static Role registeredUser = new Role(5, "普通用户");
    public static Role doctor = new Role(6, "认证医师");
    public static Role practicingPhysician = new Role(11, "执业医师");

    /**
     * @return 默认角色(游客)
     */
    public static Role defaultRole() {
        return visitor;
    }

    public static Role getRole(int roleCode) {
        switch (roleCode) {
            case 0: return visitor;
            case 5: return registeredUser;
            case 6: return doctor;
            case 11: return practicingPhysician;
            default:
                return registeredUser;
        }
    }
}
