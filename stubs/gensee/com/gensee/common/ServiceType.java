// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.gensee.common;

public class ServiceType {
    public static final ServiceType ST_CASTLINE = new ServiceType();
    public static final ServiceType ST_TRAINING = new ServiceType();
    public static final ServiceType WEBCAST = new ServiceType();
    public static final ServiceType TRAINING = new ServiceType();
}
