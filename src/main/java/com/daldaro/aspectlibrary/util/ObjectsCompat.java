/*
 * Static helpers for building sets from varargs, testing for empty input and failing fast on null
 * or non-positive arguments.
 */
package com.daldaro.aspectlibrary.util;

import com.daldaro.aspectlibrary.authority.cfg.roles.Role;
import com.daldaro.aspectlibrary.authority.entity.RoleSet;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ObjectsCompat {

    @SafeVarargs
    public static <T> HashSet<T> getHashSet(T... params) {
        HashSet<T> hashSet;
        // Both branches create a new HashSet, so the result is always mutable.
        if (params == null || params.length == 0) {
            hashSet = new HashSet<>();
        } else {
            hashSet = new HashSet<>();
            Collections.addAll(hashSet, params);
        }
        return hashSet;
    }

    @SafeVarargs
    public static <T extends Role> RoleSet<T> getRoleSet(T... roles) {
        RoleSet<T> roleSet;
        if (roles == null || roles.length == 0) {
            roleSet =new RoleSet<>();
        } else {
            roleSet =new RoleSet<>();
            Collections.addAll(roleSet, roles);
        }
        return roleSet;
    }

    @SafeVarargs
    public static <T> Set<T> getSet(T... params) {
        Set<T> set;
        // Unlike getHashSet, no arguments give the shared immutable empty set, so adding to that
        // result throws UnsupportedOperationException.
        if (params == null || params.length == 0) {
            set = Collections.emptySet();
        } else {
            set = new HashSet<>();
            Collections.addAll(set, params);
        }
        return set;
    }

    public static boolean isEmptyOrNull(Collection<? extends Object> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Calling this with no arguments passes an empty array, so it returns true.
     */
    public static <T> boolean isEmptyOrNull(T... ts) {
        return ts == null || ts.length == 0;
    }

    public static int requireNonNegativeNumber(int number, String string) {
        // Zero is rejected too: 0 and -3 throw ArithmeticException carrying the given string,
        // while 1 is returned as is.
        if (number <= 0) {
            throw new ArithmeticException(string);
        }
        return number;
    }

    public static <T> T requireNonNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * Same check as the one-argument form, but the exception carries message.
     */
    public static <T> T requireNonNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
