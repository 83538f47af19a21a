/*
 * Plain holder for the signed-in user's id, name, level, certification state, role and feature
 * profiles. The constructor fills each field with the same fallbacks AbstractUserControl returns
 * when no user is stored, except that profiles starts as ProfileUtils.EMPTY_PROFILES. Setters
 * assign directly with no checks, so null can be stored in any field. Fields are protected so
 * subclasses can build on them.
 */
package com.daldaro.aspectlibrary.authority.entity;

import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.aspectlibrary.authority.cfg.certification.CertificationUtils;
import com.daldaro.aspectlibrary.authority.cfg.profiles.Profile;
import com.daldaro.aspectlibrary.authority.cfg.profiles.ProfileUtils;
import com.daldaro.aspectlibrary.authority.cfg.roles.Role;
import com.daldaro.aspectlibrary.authority.cfg.roles.RoleUtils;

import java.util.Set;

public class AbstractUser {
    protected int authState;
    protected Level level;
    protected Role role;
    protected Set<Profile> profiles;
    protected String userId;
    protected String userName;

    public AbstractUser() {
        this.setDefaultValue();
    }

    private void setDefaultValue() {
        this.userId = "";
        this.userName = "";
        this.level = Level.VISITOR;
        this.authState = CertificationUtils.defaultValue();
        this.role = RoleUtils.defaultRole();
        // Every default user references this same set object rather than getting a set of its own.
        this.profiles = ProfileUtils.EMPTY_PROFILES;
    }

    public int getAuthState() {
        return authState;
    }

    public Level getLevel() {
        return level;
    }

    public Set<Profile> getProfiles() {
        return profiles;
    }

    public Role getRole() {
        return role;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAuthState(int authState) {
        this.authState = authState;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public void setProfiles(Set<Profile> profiles) {
        this.profiles = profiles;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
