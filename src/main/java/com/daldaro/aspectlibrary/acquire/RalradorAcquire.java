/*
 * Builds and logs click-tracking events for one app flavour, and keeps the library's shared source
 * location current when pages are jumped to or destroyed. click fills the map from
 * Util.buildTrackBody from three sources: the ClickTrack annotation, fields of the intercepted
 * object read by reflection by exact name, and values Util.paramTrackValue extracts from the
 * method's arguments. It then hands the call to dispatchClick. jump and destroy only write
 * AspectLibApp's source location, which later clicks read back, so the order of these calls
 * decides what a click records; browse, slide and touch have empty bodies.
 */
package com.daldaro.aspectlibrary.acquire;

import android.text.TextUtils;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.annotation.BrowseTrack;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.SlideTrack;
import com.daldaro.aspectlibrary.sync.aspect.BrowseRecordTrackManager;
import com.daldaro.aspectlibrary.util.Util;
import com.daldaro.commlibrary.StringUtil;

import java.lang.reflect.Field;
import java.util.Map;

import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

/**
 * Click tracking for the ralrador flavour. It builds one event from the annotation, the target's
 * reflected fields and the annotated method's parameter values. It logs the event only when an
 * actionId results, then runs the method or passes it through the authority check.
 */
public class RalradorAcquire extends AbstractAcquire {
    private static final String TAG = "RalradorAcquire";
    @Override
    public void click(ProceedingJoinPoint joinPoint, ClickTrack track) throws NoSuchMethodException {
        Map<String, Object> param = Util.buildTrackBody();
        Util.i(TAG, "---- ralrador aspect checkClick:");
        String methName = joinPoint.getSignature().getName();
        String actionId;
        //埋点类型
        Integer triggerType = track.triggerType().getCode();
        String tag = track.tag();
        // The flavour-specific medActionId wins whenever StringUtil.isValid accepts it; otherwise
        // the generic actionId is used, and either may still be replaced by the rule step further
        // down.
        if (StringUtil.isValid(track.medActionId())) {
            actionId = track.medActionId();
        } else {
            actionId = track.actionId();
        }
        Object object = joinPoint.getTarget();
        // When joinPoint.getTarget() is null, nothing is logged; the method still runs, through the
        // authority check unless ao() is Integer.MIN_VALUE.
        if (object != null) {
            Class aClass = object.getClass();
            try {
                MethodSignature signature = (MethodSignature) joinPoint.getSignature();
                // Every field lookup below is by exact name; when a field is absent its default ""
                // stays in the payload.
                Map<String, Field> map = Util.getField(aClass);
                Object[] paramValues = joinPoint.getArgs();
                //获取方法参数定义的埋点值
                Map<String, Object> stringObjectMap = Util.paramTrackValue(signature, paramValues);
                // Precedence for refId: a non-null, non-empty parameter value beats the object's
                // refId field, which beats "". For example, field 42 with parameter "" gives 42,
                // while parameter "7" gives "7". A field that exists but holds null yields null.
                Object refId = "";
                Field refIdF = map.get("refId");
                if (refIdF != null) {
                    refIdF.setAccessible(true);
                    refId = refIdF.get(object);
                }
                Object id = stringObjectMap.get("refId");
                refId = id == null || "".equals(id.toString()) ? refId : id;
                param.put("refId", refId);
                //优先使用方法上定义的参数，否则使用java bean 类定义的变量值
                int refTypeRule = track.refType();
                Object refType = "";
                Field refTypeF = map.get("refType");
                // The annotation's refType counts only when it is above zero; 0 or a negative
                // value falls back to the refType field.
                if (refTypeRule > 0) {
                    refType = refTypeRule;
                } else if (refTypeF != null) {
                    refTypeF.setAccessible(true);
                    refType = refTypeF.get(object);
                }
                // A refType parameter value overrides both of those and is stored as its String
                // form, so annotation 3 with parameter 9 yields "9" rather than 3.
                Object refT = stringObjectMap.get("refType");
                refType = refT != null ? refT.toString() : refType;
                param.put("refType", refType);
                Object msgId = "";
                Field msgF = map.get("msgId");
                if (msgF != null) {
                    msgF.setAccessible(true);
                    msgId = msgF.get(object);
                }
                // actionRefId below replaces this only when it is not null.
                param.put("scenarioPush", msgId);
                Object ruleValue = stringObjectMap.get("actionIdRule");
                // tag is matched with contains, so any tag string that includes "actionIdRule"
                // enables this branch.
                if (tag.contains("actionIdRule") && ruleValue != null) {
                    String actionIdRule = track.actionIdRule();
                    // Applies only when an "actionIdRule" parameter value is present; otherwise
                    // the annotation's actionId is kept.
                    actionId = Util.actionIdByRule(actionIdRule, ruleValue.toString());
                }
                // These values are copied as found, so a missing parameter puts null under
                // itemIndex, keyword or param; the params value is stored under the singular key
                // param.
                Object itemIndex = stringObjectMap.get("itemIndex");
                Object keyword = stringObjectMap.get("keyword");
                Object params = stringObjectMap.get("params");
                //入参 actionRefId---scenarioPush
                Object actionRefId = stringObjectMap.get("actionRefId");
                param.put("itemIndex", itemIndex);
                param.put("keyword", keyword);
                param.put("param", params);
                param.put("scenarioPush", actionRefId == null ? msgId : actionRefId);
                // classpath defaults to Util.location of the runtime class name. A classpath field
                // overrides it only when that field's value is non-null and non-empty.
                String className = aClass.getName();
                String classpath = Util.location(className);
                Field classpathField = map.get("classpath");
                if (classpathField != null) {
                    classpathField.setAccessible(true);
                    Object classpathF = classpathField.get(object);
                    if (classpathF != null && !"".equals(classpathF.toString())) {
                        classpath = classpathF.toString();
                    }
                }
                // A non-empty sourceClasspath field updates the library-wide source location as a
                // side effect. This happens before the page type is computed and also affects
                // later events.
                Field sourceField = map.get("sourceClasspath");
                if (sourceField != null) {
                    sourceField.setAccessible(true);
                    Object resourceClasspathF = sourceField.get(object);
                    if (!Util.isEmpty(resourceClasspathF)) {
                        AspectLibApp.setSourceLocation(resourceClasspathF.toString());
                    }
                }
                // A page index above zero for classpath is used as browseType; at 0 or below,
                // AspectLibApp's global browse type is used instead.
                Object pageType = AspectLibApp.getPageIndex(classpath)>0?AspectLibApp.getPageIndex(classpath):AspectLibApp.getBrowseType();
                param.put("browseType",pageType);
                param.put("triggerName", track.desc());
                param.put("triggerType", triggerType);
                param.put("actionId", actionId);
                param.put("opDesc", track.desc());
                Util.i(TAG, "aspect param :------"+classpath+"--"+AspectLibApp.getPageIndex(classpath)+"\r\n"+param);
                // TextUtils.isEmpty treats both null and "" as empty, so an event without an
                // actionId is built and written to logcat but never handed to
                // BrowseRecordTrackManager.
                if (!TextUtils.isEmpty(actionId)) {
                    BrowseRecordTrackManager.createLogTrack(param);
                }
                dispatchClick(joinPoint, track, methName, object);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else {
            dispatchClick(joinPoint, track, methName, null);
        }

    }

    @Override
    public void browse(JoinPoint joinPoint, BrowseTrack track) {

    }

    @Override
    public void slide(JoinPoint joinPoint, SlideTrack track) {

    }

    @Override
    public void touch(JoinPoint joinPoint) {

    }

    @Override
    public void jump(JoinPoint joinPoint) {
        // Without a target there is no field or class name to read, so the source location is left
        // unchanged.
        Object object = joinPoint.getTarget();
        if (object == null) {
            return;
        }
        Class aClass = object.getClass();
        try {
            Map<String, Field> map = Util.getField(aClass);
            String srcClasspath = "";
            // An explicit, non-empty classpath field wins and becomes the new source location.
            Field classPathField = map.get("classpath");
            if (classPathField != null) {
                classPathField.setAccessible(true);
                Object resourceClasspathF = classPathField.get(object);
                if (!Util.isEmpty(resourceClasspathF)) {
                    srcClasspath = resourceClasspathF.toString();
                    AspectLibApp.setSourceLocation(srcClasspath);
                }
            }
            // A location is derived from the class name only when no explicit value was found, and
            // it is recorded only if it ends with Activity or Fragment; any other class leaves the
            // previous source location in place.
            if (Util.isEmpty(srcClasspath)){
                //自动设置
                String className = aClass.getName();
                String classPath = Util.location(className);
                if (classPath.endsWith("Activity")||classPath.endsWith("Fragment")) {
                    AspectLibApp.setSourceLocation(classPath);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void destroy(JoinPoint joinPoint) {
        Object object = joinPoint.getTarget();
        if (object == null) {
            return;
        }
        Class objectClass = object.getClass();
        try {
            Map<String, Field> fieldMap = Util.getField(objectClass);
            String srcClasspath = "";
            Field classPathField = fieldMap.get("classpath");
            if (classPathField != null) {
                classPathField.setAccessible(true);
                Object resourceClasspathF = classPathField.get(object);
                if (!Util.isEmpty(resourceClasspathF)) {
                    srcClasspath = resourceClasspathF.toString();
                    AspectLibApp.setSourceLocation(srcClasspath);

                }
            }
            // Unlike jump, the derived location is recorded only for names ending in Activity, so
            // destroying a Fragment that has no classpath field leaves the source location
            // unchanged.
            if (Util.isEmpty(srcClasspath)){
                //自动设置
                String className = objectClass.getName();
                String classPath = Util.location(className);
                if (classPath.endsWith("Activity")) {
                    AspectLibApp.setSourceLocation(classPath);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
