/*
 * Supplies the built-in base URL for each of five API type names in environment 0 or 1, which
 * ApiUrlRegistry uses to seed its tables. defaultUrl picks a per-type helper by name, and that
 * helper picks the URL by environment.
 */
package com.daldaro.basefeature.common.c;

/**
 * Default urls
 * env 0 为外网地址，env 1 为内网地址
 */
class DefaultUrls {

    private static String allinUrl(int env) {
        switch (env) {
            case 1:
                return "http://192.168.1.32:18080/services/";
            case 0:
                return "https://androidapi1.service.example:18081/services/";
        }
        // Any environment other than 0 or 1 ends here, and every helper below follows the same
        // rule.
        throw new IllegalArgumentException("Illegal default api env " + env);
    }

    private static String customerUrl(int env) {
        switch (env) {
            case 1:
                return "http://192.168.1.131:8091/services/";
            case 0:
                return "https://customer.service.example:8091/services/";
        }
        throw new IllegalArgumentException("Illegal default api env " + env);
    }

    private static String pictureUrl(int env) {
        switch (env) {
            case 1:
                return "http://192.168.1.133:8096/";
            case 0:
                return "https://image.service.example:8096/";
        }
        throw new IllegalArgumentException("Illegal default api env " + env);
    }

    private static String ralradorUrl(int env) {
        switch (env) {
            case 1:
                // Unlike the other helpers, both environments of this type use https.
                return "https://medplusapilocal.service.example:18081/services/";
            case 0:
                return "https://medplusapi.service.example:18081/services/";
        }
        throw new IllegalArgumentException("Illegal default api env " + env);
    }

    private static String authUrl(int env) {
        switch (env) {
            case 1:
                return "http://192.168.1.131:8098/";
            case 0:
                return "https://commdata.service.example:8098/";
        }
        throw new IllegalArgumentException("Illegal default api env " + env);
    }

    /**
     * A null type makes the string switch throw NullPointerException, and a name not listed below,
     * such as AppBaseUrl, reaches the final throw.
     */
    static String defaultUrl(String type, int env) {
        switch (type) {
            case "AllinBaseUrl":
                return allinUrl(env);
            case "AllinCustomerApiBaseUrl":
                return customerUrl(env);
            case "AllinPictureApiBaseUrl":
                return pictureUrl(env);
            case "Medplus01BaseUrl":
                return ralradorUrl(env);
            case "AuthBaseUrl":
                return authUrl(env);
        }
        throw new IllegalArgumentException("Illegal base url type " + type + "OR this type is not default");
    }
}
