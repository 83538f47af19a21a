/*
 * Immutable display info for one credential code; the constructors are package-private, and the
 * two-argument one sets showSample to false.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo.config;

public class CredentialTypeInfo {
    public final int type;
    public final String description;
    public final boolean showSample;

    CredentialTypeInfo(int type, String description) {
        this(type, description, false);
    }

    CredentialTypeInfo(int type, String description, boolean showSample) {
        this.type = type;
        this.description = description;
        this.showSample = showSample;
    }
}
