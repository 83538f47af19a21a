/*
 * Role table for the Ralrador site, where visitor has code 5 and registered user has code 0,
 * unlike the other site tables. getRole maps unlisted codes to registeredUser.
 */
package com.daldaro.aspectlibrary.authority.cfg.roles;

/**
 * <p>Medplus站点-角色配置类</p>
 */
public class RalradorRoles {

    public static Role visitor = new Role(5, "游客");
    public static Role registeredUser = new Role(0, "普通用户");
    public static Role medicalStaff = new Role(1, "医务人员");
    public static Role manufacturer = new Role(2, "生产厂家");
    public static Role dealer = new Role(3, "渠道/经销商");
    public static Role medicalOrganization = new Role(4, "医学组织");
    public static Role practicingPhysician = new Role(11, "执业医师");

    /**
     * @return 默认角色(游客)
     */
    public static Role defaultRole() {
        return visitor;
    }

    public static Role getRole(int roleCode) {
        switch (roleCode) {
            case 5: return visitor;
            case 0: return registeredUser;
            case 1: return medicalStaff;
            case 2: return manufacturer;
            case 3: return dealer;
            case 4: return medicalOrganization;
            case 11: return practicingPhysician;
            // For example, code 6 returns registeredUser.
            default:
                return registeredUser;
        }
    }

    /**
     * @return 是否为生产厂家、渠道/经销商或医学组织角色
     */
    public static boolean isManufacturersRole(Role role) {
        // A null role gives false; otherwise the role is matched by compareTo against
        // manufacturer, dealer and medicalOrganization. RalradorCertificationConfig uses this
        // check to count v1 pending review as passed for these roles.
        return role != null &&
                (manufacturer.compareTo(role) == 0
                || dealer.compareTo(role) == 0
                || medicalOrganization.compareTo(role) == 0);
    }
}
