/*
 * Role table for the AllinMed patient site: code 0 maps to visitor and code 2 to patient, any
 * other code falls back to patient, and the default role is visitor.
 */
package com.daldaro.aspectlibrary.authority.cfg.roles;

/**
 * <p>三合一-患者端-角色配置类</p>
 */
public class AllinMedPatientRoles {

    public static Role visitor = new Role(0, "游客");
    public static Role patient = new Role(2, "患者");

    /**
     * @return 默认角色(游客)
     */
    public static Role defaultRole() {
        return visitor;
    }

    public static Role getRole(int roleCode) {
        switch (roleCode) {
            case 0: return visitor;
            case 2: return patient;
            default:
                return patient;
        }
    }
}
