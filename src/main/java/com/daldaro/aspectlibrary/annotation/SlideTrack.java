/*
 * Marks a method whose calls are reported as slide events of the given direction.
 */
package com.daldaro.aspectlibrary.annotation;

import com.daldaro.aspectlibrary.config.Event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 滑动埋点
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SlideTrack {

    /**
     * There is no default, so each use must name an Event, such as TOUCH_UP.
     */
    Event triggerType();
}
