package com.daldaro.basefeature.common.c;

/**
 * Reads the url that ApiUrlRegistry gives a type (package-private in the registry).
 */
public final class ApiUrlRegistryAccess {

    private ApiUrlRegistryAccess() {
    }

    public static String url(String type) {
        return ApiUrlRegistry.getInstance().getUrl(type);
    }
}
