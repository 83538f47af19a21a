/*
 * Role table for the Yiding site, mapping code 0 and codes 5 to 11 to Role instances. The default
 * role is visitor (0), and getRole maps unlisted codes to registeredUser.
 */
package com.daldaro.aspectlibrary.authority.cfg.roles;

/**
 * <p>Yiding站点-角色配置类</p>
 */
public class YidingRoles {

    public static Role visitor = new Role(0, "游客");
    public static Role registeredUser = new Role(5, "普通用户");
    public static Role trainee = new Role(7, "住培学员");
    public static Role teacher = new Role(8, "带教老师");
    public static Role onDutyDoctor = new Role(9, "在职医生");
    public static Role student = new Role(10, "在校学生");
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
            case 5: return registeredUser;
            case 7: return trainee;
            case 8: return teacher;
            case 9: return onDutyDoctor;
            case 10: return student;
            case 6: return certifiedDoctor;
            case 11: return practicingPhysician;
            // Codes 1 to 4, codes 12 and above, and negative values all return registeredUser (5),
            // so an unknown code is treated as a registered user rather than a visitor.
            default:
                return registeredUser;
        }
    }
}
