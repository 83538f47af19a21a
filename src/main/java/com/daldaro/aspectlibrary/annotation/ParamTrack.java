/*
 * Marks a method parameter whose argument fills one named slot of a tracking record, chosen by
 * tagName from the fixed list above.
 */
package com.daldaro.aspectlibrary.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记埋点取值的方法参数，tagName 取 actionIdRule、itemIndex、keyword、params、actionRefId、
 * refId、refType 之一
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface ParamTrack {

    String tagName();
}
