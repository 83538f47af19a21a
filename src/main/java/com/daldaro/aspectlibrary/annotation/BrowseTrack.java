/*
 * Marks a method whose runtime calls are reported as page-view events, with an optional positive
 * refType and a description carried in the annotation.
 */
package com.daldaro.aspectlibrary.annotation;

import com.daldaro.aspectlibrary.config.Event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 页面浏览埋点：进入(BROWSE)与离开(BROWSE_END)
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BrowseTrack {

    Event triggerType() default Event.BROWSE;

    /** 大于0时作为refType上报*/
    int refType() default 0;

    String desc() default "";
}
