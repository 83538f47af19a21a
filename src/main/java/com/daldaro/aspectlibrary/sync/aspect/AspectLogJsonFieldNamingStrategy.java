/*
 * Renames fields when Gson serialises upload records. itemIndex always becomes locationId,
 * customerId becomes sessionCustomerId only when SiteUtil.isCurMed() is true, and every other
 * field keeps its Java name.
 */
package com.daldaro.aspectlibrary.sync.aspect;

import com.daldaro.aspectlibrary.util.SiteUtil;
import com.google.gson.FieldNamingStrategy;

import java.lang.reflect.Field;

class AspectLogJsonFieldNamingStrategy implements FieldNamingStrategy {

  @Override
  public String translateName(Field f) {
    String fieldName;
    switch (f.getName()) {
      case "customerId":
        fieldName = SiteUtil.isCurMed() ? "sessionCustomerId" : f.getName();
        break;
      case "itemIndex":
        fieldName = "locationId";
        break;
      default:
        fieldName = f.getName();
        break;
    }
    return fieldName;
  }
}
