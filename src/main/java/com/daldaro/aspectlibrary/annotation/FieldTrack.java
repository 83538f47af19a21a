/*
 * Marks a member variable whose value fills one named slot of a tracking record, chosen by
 * fieldName from the fixed list above.
 */
package com.daldaro.aspectlibrary.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记埋点取值的成员变量，fieldName 取 refId、refType、msgId、classpath、classpathURL、
 * sourceClasspath、sourceClasspathURL 之一
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldTrack {

    String fieldName();
}
