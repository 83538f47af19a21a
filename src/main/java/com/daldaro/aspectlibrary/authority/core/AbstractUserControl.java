/*
 * Keeps the current user as one serialized string in SpUtils preferences under the key
 * "user_2000". setUser writes that string through the injected serializer, and getUser reads it
 * back. Every accessor calls getUser again, so each call deserializes the stored string anew and
 * no user object is kept in memory between calls. When no user can be read, each accessor returns
 * a visitor-level fallback: CertificationUtils.defaultValue(), Level.VISITOR, an empty set,
 * RoleUtils.defaultRole() or an empty id. An instance holds only its serializer, so any two
 * instances read and write the same stored user.
 */
package com.daldaro.aspectlibrary.authority.core;

import android.util.Log;

import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.aspectlibrary.authority.cfg.certification.CertificationUtils;
import com.daldaro.aspectlibrary.authority.cfg.profiles.Profile;
import com.daldaro.aspectlibrary.authority.cfg.roles.Role;
import com.daldaro.aspectlibrary.authority.cfg.roles.RoleUtils;
import com.daldaro.aspectlibrary.authority.entity.AbstractUser;
import com.daldaro.aspectlibrary.authority.serializer.AbstractSerializer;
import com.daldaro.aspectlibrary.authority.serializer.JsonSerializer;
import com.daldaro.commlibrary.preference.SpUtils;

import java.util.Collections;
import java.util.Set;

/**
 * 用户管理，用户对象序列化后按键缓存
 */
public class AbstractUserControl {
    public static final String TAG = "AbstractUserControl";
    private final AbstractSerializer serializer;

    public AbstractUserControl() {
        // Defaults to JsonSerializer. Writing and reading go through the same stored string, so
        // the instance that reads a user must use a serializer compatible with the one that wrote
        // it.
        this(new JsonSerializer());
    }

    public AbstractUserControl(AbstractSerializer serializer) {
        this.serializer = serializer;
    }

    /**
     * 清空用户对象缓存
     */
    public final void clearUser() {
        SpUtils.remove("user_2000");
    }

    /**
     * 获取用户的认证状态
     *
     * @return 用户的认证状态，无用户时返回 {@link CertificationUtils#defaultValue()}
     */
    public int getAuthState() {
        AbstractUser user = getUser();
        return (user != null) ? user.getAuthState() : CertificationUtils.defaultValue();
    }

    /**
     * @return 返回用户身份
     */
    public Level getLevel() {
        AbstractUser user = getUser();
        return (user != null) ? user.getLevel() : Level.VISITOR;
    }

    /**
     * @return 返回用户拥有的功能权限集合，无为空集合
     */
    public Set<Profile> getProfiles() {
        AbstractUser user = getUser();
        return (user != null) ? user.getProfiles() : Collections.emptySet();
    }

    /**
     * @return 返回用户拥有的权限角色，无用户时返回 {@link RoleUtils#defaultRole()}
     */
    public Role getRole() {
        AbstractUser user = getUser();
        return (user != null) ? user.getRole() : RoleUtils.defaultRole();
    }

    /**
     * @return 返回缓存的用户对象
     */
    public AbstractUser getUser() {
        return getUser(AbstractUser.class);
    }

    /**
     * 根据参数返回指定类型的用户对象
     *
     * @param clazz class对象，用于返回合适类型的用户
     * @param <U>   AbstractUser的子类
     * @return 返回缓存的用户对象
     */
    @SuppressWarnings("unchecked")
    public final <U extends AbstractUser> U getUser(Class<U> clazz) {
        U user = null;
        try {
            String json = SpUtils.get("user_2000");
            // Any exception from reading or deserializing is caught and logged. A stored string
            // that cannot be turned back into a user therefore makes this return null, and every
            // accessor treats that the same as having no user.
            user = serializer.deserializeUser(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "get user exception, reason:" + e.getMessage());
        }
        return user;
    }

    /**
     * @return 返回用户id
     */
    public String getUserId() {
        AbstractUser user = getUser();
        return (user != null) ? user.getUserId() : "";
    }

    /**
     * @return 返回用户是否已认证状态
     */
    public boolean isAuth() {
        AbstractUser user = getUser();
        // Only AUTHENTICATION counts here. A user at AUTHENTICATION_V2 gets false from this method
        // and is matched by isV2Auth instead.
        return (user != null && user.getLevel() == Level.AUTHENTICATION);
    }

    /**
     * @return 返回用户身份是否高于游客
     */
    public boolean isOnline() {
        AbstractUser user = getUser();
        // Compares numeric level ids rather than enum identity, so any level whose id is greater
        // than VISITOR's counts as online.
        return (user != null && user.getLevel().getId() > Level.VISITOR.getId());
    }

    public boolean isV2Auth() {
        AbstractUser user = getUser();
        return (user != null && user.getLevel() == Level.AUTHENTICATION_V2);
    }

    /**
     * 设置用户对象，序列化后覆盖之前缓存的用户数据
     *
     * @param user AbstractUser或者其子类
     * @param <U>  AbstractUser的子类
     */
    public final <U extends AbstractUser> void setUser(U user) {
        // Replaces the whole stored string; nothing from the previously stored user is merged in.
        SpUtils.put("user_2000", serializer.serialize(user));
    }
}
