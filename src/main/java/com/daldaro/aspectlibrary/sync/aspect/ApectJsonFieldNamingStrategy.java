/*
 * A Gson field naming strategy that renames three model fields by the site id from
 * AspectLibApp.getmVisitSiteId(), so the same class serializes under different JSON keys for
 * different sites.
 */
package com.daldaro.aspectlibrary.sync.aspect;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.google.gson.FieldNamingStrategy;

import java.lang.reflect.Field;

/**
 * Desc: Json字段映射策略
 */
class ApectJsonFieldNamingStrategy implements FieldNamingStrategy {

    @Override
    public String translateName(Field f) {
        // Sites 6 and 9 keep locationId, site 15 writes it as trackLocation, and any other id
        // keeps the Java name. itemIndex is mapped onto these same keys, so on site 15 it also
        // comes out as trackLocation.
        if (f.getName().equals("locationId")) {
            switch (AspectLibApp.getmVisitSiteId()) {
                case 6:
                    return "locationId";
                case 15:
                    return "trackLocation";
                case 9:
                    return "locationId";
                default:
                    return f.getName();
            }
        } else if (f.getName().equals("actionId")) {
            switch (AspectLibApp.getmVisitSiteId()) {
                case 6:
                    return "actionId";
                case 15:
                    return "trackId";
                case 9:
                    return "actionId";
                default:
                    return f.getName();
            }
        } else if (f.getName().equals("itemIndex")) {
            switch (AspectLibApp.getmVisitSiteId()) {
                case 6:
                    return "locationId";
                case 15:
                    return "trackLocation";
                case 9:
                    return "locationId";
                default:
                    return f.getName();
            }
        } else {
            return f.getName();
        }
    }
}
