/*
 * A null check that throws NullPointerException with the caller's message or returns the argument.
 */
package com.daldaro.livefeature.common.util;

public final class Preconditions {

    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }

}
