/*
 * Describes the access requirement for one operation code: a required level, allowed roles and
 * required feature profiles. Every constructor ends in the four-argument one, and any part not
 * supplied stays null. Single roles and role arrays are wrapped into a RoleSet by
 * ObjectsCompat.getRoleSet. OperateCollection stores these objects by code, and ExecuteAuthority
 * looks them up by the code held in its callback.
 */
package com.daldaro.aspectlibrary.authority.entity;

import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.aspectlibrary.authority.cfg.profiles.Profile;
import com.daldaro.aspectlibrary.authority.cfg.roles.Role;
import com.daldaro.aspectlibrary.util.ObjectsCompat;

import java.util.HashSet;

/*
 * 操作权限表
 */
public class Operate {

    /**
     * 操作的代码
     */
    private int code;

    /**
     * 角色
     */
    private RoleSet<Role> roles;

    /**
     * 等级
     */
    private Level level;

    /**
     * 功能权限
     */
    private HashSet<Profile> profiles;

    public Operate(int code) {
        // Only the code is set; level, roles and profiles stay null until a setter or
        // OperateCollection.addAuthBean fills them.
        this(code, null, null, (HashSet<Profile>) null);
    }

    public Operate(int code, Level level, Role role) {
        this(code, level, ObjectsCompat.getRoleSet(role));
    }

    public Operate(int code, Level level, RoleSet<Role> optional) {
        this(code, level, optional, (HashSet<Profile>)null);
    }

    public Operate(int code, Level level, RoleSet<Role> roles, HashSet<Profile> profiles) {
        this.code = code;
        this.level = level;
        this.roles = roles;
        this.profiles = profiles;
    }

    public Operate(int code, Level level, HashSet<Profile> profiles) {
        // Profiles-only form, so roles stay null.
        this(code, level, null, profiles);
    }

    public Operate(int code, Level level, Role... roles) {
        this(code, level, ObjectsCompat.getRoleSet(roles));
    }

    public int getCode() {
        return code;
    }

    public Level getLevel() {
        return level;
    }

    public HashSet<Profile> getProfiles() {
        return profiles;
    }

    public RoleSet<Role> getRoles() {
        return roles;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public void setProfiles(HashSet<Profile> profiles) {
        this.profiles = profiles;
    }

    public void setRoles(RoleSet<Role> roles) {
        this.roles = roles;
    }
}
