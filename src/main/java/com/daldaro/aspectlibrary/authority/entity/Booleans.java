/*
 * Three-valued flag whose UNDEFINED state can either be rejected or collapsed to a plain boolean.
 */
package com.daldaro.aspectlibrary.authority.entity;

public enum Booleans {
    TRUE,
    FALSE,
    UNDEFINED;

    public static boolean covert(Booleans bool) {
        if (bool == TRUE) {
            return true;
        } else if (bool == FALSE) {
            return false;
        } else {
            // UNDEFINED and null both reach this branch and map to false, the same result as
            // FALSE.
            return false;
        }
    }

    public static Booleans requireNonUndefined(Booleans bool, String msg) {
        if (bool == UNDEFINED)
            throw new IllegalArgumentException(msg);
        return bool;
    }
}
