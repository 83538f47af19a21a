/*
 * Static registry, shared across the process, that maps operation codes to Operate entries.
 * ExecuteAuthority.getOperate reads from it.
 */
package com.daldaro.aspectlibrary.authority.entity;

import android.util.SparseArray;

import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.aspectlibrary.authority.cfg.roles.Role;
import com.daldaro.aspectlibrary.util.ObjectsCompat;

/*
 * 操作权限集合管理
 */
public class OperateCollection {

    private static SparseArray<Operate> authBeanMap = new SparseArray<>();

    public static void addAuthBean(int code, Level level, RoleSet<Role> roles) {
        // An existing entry is updated in place, so its profiles survive while its level and roles
        // are replaced. For example, an entry for code 7 that has profiles keeps them after
        // addAuthBean(7, level, roles). If no entry exists, a new Operate with null profiles is
        // stored.
        Operate bean = authBeanMap.get(code, null);
        if (bean == null) {
            bean = new Operate(code);
        }
        bean.setLevel(level);
        bean.setRoles(roles);
        addAuthBean(code, bean);

    }

    public static void addAuthBean(int code, Operate bean) {
        authBeanMap.put(code, bean);

    }

    public static void addAuthBean(AuthBeanWrapper wrapper) {
        // The map key comes from the wrapper's code, not from the Operate's own code, so the two
        // can differ.
        authBeanMap.put(ObjectsCompat.requireNonNull(wrapper).code, ObjectsCompat.requireNonNull(wrapper).authBean);
    }


    public static void clear() {
        authBeanMap.clear();
    }

    public static Operate getAuthBean(int code) {
        // Returns null for any code that has not been registered.
        return authBeanMap.get(code, null);
    }

    public static class AuthBeanWrapper {
        private final int code;
        private final Operate authBean;

        public AuthBeanWrapper(int code, Operate authBean) {
            this.code = code;
            this.authBean = authBean;
        }
    }
}
