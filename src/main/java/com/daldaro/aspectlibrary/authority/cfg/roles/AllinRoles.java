/*
 * Role table for the Allin site, mapping numeric role codes to shared Role instances. The default
 * role is visitor (code 0), and getRole maps any unlisted code to doctor.
 */
package com.daldaro.aspectlibrary.authority.cfg.roles;

/**
 * <p>Allin站点-角色配置类</p>
 */
public class AllinRoles {

    public static Role visitor = new Role(0, "游客");
    public static Role root = new Role(1, "系统");
    public static Role organization = new Role(2, "组织");
    public static Role manufacturers = new Role(3, "厂商");
    public static Role patient = new Role(4, "患者");
    public static Role doctor = new Role(5, "普通医生");
    public static Role certifiedDoctor = new Role(6, "认证医生");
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
            case 1: return root;
            case 2: return organization;
            case 3: return manufacturers;
            case 4: return patient;
            case 5: return doctor;
            case 6: return certifiedDoctor;
            case 11: return practicingPhysician;
            // Unlisted codes, such as 7 to 10 or negative values, return doctor (code 5) rather
            // than visitor.
            default:
                return doctor;
        }
    }

}
