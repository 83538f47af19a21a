/*
 * Marks a method for click reporting and can also ask for an authority check before it runs: ao
 * names the operation code and as gives the settings string for that one check. The action id
 * comes from actionId, from a site-specific id, or from a method parameter when tag asks for
 * actionIdRule.
 */
package com.daldaro.aspectlibrary.annotation;

import com.daldaro.aspectlibrary.config.Event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 点击埋点，可同时声明执行该方法前的权限校验
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ClickTrack {

    /** 各站点共用的操作id*/
    String actionId() default "";

    /** med站点的操作id，有效时优先于actionId*/
    String medActionId() default "";

    /** allin站点的操作id，有效时优先于actionId*/
    String allinActionId() default "";

    /** yiding站点的操作id，有效时优先于actionId*/
    String ydActionId() default "";

    /** 含 "actionIdRule" 时按 actionIdRule 由方法参数取操作id*/
    String tag() default "";

    /** 规则，如 "1-1904,2-1905"：参数值-操作id*/
    String actionIdRule() default "";

    /** 大于0时作为refType上报*/
    int refType() default 0;

    /** 操作描述*/
    String desc() default "";

    /** 位置id*/
    String locationId() default "";

    /**
     * Defaults to CLICK, whose code 1 is reported as triggerType; another Event reports its own
     * code instead.
     */
    Event triggerType() default Event.CLICK;

    /** 权限操作码(OperateCollection中的code)，Integer.MIN_VALUE表示不校验*/
    int ao() default Integer.MIN_VALUE;

    /** 本次校验的设置，见 Settings.Util.init*/
    String as() default "";
}
