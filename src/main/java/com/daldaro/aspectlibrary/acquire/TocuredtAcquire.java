/*
 * Produces click-tracking events for another app flavour and maintains the shared source location
 * on jump and destroy. click gathers annotation values, reflected fields of the intercepted object
 * and tracked argument values into the map from Util.buildTrackBody. It logs that map when an
 * actionId results, then calls dispatchClick from its own try block. jump and destroy write
 * AspectLibApp's source location, which later clicks consult, while browse, slide and touch do
 * nothing.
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
 * Click tracking for this flavour. refId and refType come only from fields and the annotation,
 * never from method parameters. Every Exception is caught; a failure while building the payload
 * skips the log, but the method is still dispatched.
 */
public class TocuredtAcquire extends AbstractAcquire {
    private static final String TAG = "TocuredtAcquire";
    @Override
    public void click(ProceedingJoinPoint joinPoint, ClickTrack track) {
        Map<String, Object> param = Util.buildTrackBody();
        Util.i(TAG, "----Tocuredt aspect checkClick:");
        // The cast assumes a method join point and runs outside both try blocks, so a
        // ClassCastException here would propagate.
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        String methName = signature.getName();
        Integer triggerType = track.triggerType().getCode();
        String tag = track.tag();
        String actionId;
        // allinActionId takes precedence whenever StringUtil.isValid accepts it; otherwise the
        // generic actionId is used.
        if (StringUtil.isValid(track.allinActionId())) {
            actionId = track.allinActionId();
        } else {
            actionId = track.actionId();
        }
        Object object = joinPoint.getTarget();
        // A null target means nothing is logged; the method is still dispatched below.
        if (object != null) {
            Class objClass = object.getClass();
            try {
                Map<String, Field> map = Util.getField(objClass);
                Map<String, Object> params = Util.paramTrackValue(signature, joinPoint.getArgs());
                // In this flavour refId comes only from the object's refId field. A field holding
                // null stores null, and a missing field leaves "".
                Object refId = "";
                Field refIdField = map.get("refId");
                if (refIdField != null) {
                    refIdField.setAccessible(true);
                    refId = refIdField.get(object);
                }
                param.put("refId", refId);
                // An annotation refType above zero wins over the refType field; at 0 or below the
                // field's value is used. For example, annotation 0 with field 5 gives 5.
                int refTypeRule = track.refType();
                Object refType = "";
                Field refTypeField = map.get("refType");
                if (refTypeRule > 0) {
                    refType = refTypeRule;
                } else if (refTypeField != null) {
                    refTypeField.setAccessible(true);
                    refType = refTypeField.get(object);
                }
                param.put("refType", refType);
                Object msgId = "";
                Field msgF = map.get("msgId");
                if (msgF != null) {
                    msgF.setAccessible(true);
                    msgId = msgF.get(object);
                }
                // Replaced below by actionRefId only when that is not null.
                param.put("scenarioPush", msgId);
                // tag is matched with contains, so any tag containing "actionIdRule" takes this
                // path.
                if (tag.contains("actionIdRule")) {
                    String actionIdRule = track.actionIdRule();
                    // Requires an "actionIdRule" parameter value. A null one throws, is caught
                    // below, and nothing is logged.
                    actionId = Util.actionIdByRule(actionIdRule, params.get("actionIdRule").toString());
                    Util.i(TAG, "----aspect rule:" + actionId);
                }
                // Missing argument values are stored as null, and the params value goes under the
                // singular key param.
                Object itemIndex = params.get("itemIndex");
                Object keyword = params.get("keyword");
                Object paramsValue = params.get("params");
                Object scenarioPush = params.get("actionRefId");
                param.put("itemIndex", itemIndex);
                param.put("keyword", keyword);
                param.put("param", paramsValue);
                // A non-null actionRefId argument becomes scenarioPush; when it is null, msgId is
                // written again, matching the earlier put.
                param.put("scenarioPush", scenarioPush == null ? msgId : scenarioPush);
                String className = objClass.getName();
                // The default comes from Util.location of the runtime class name. A classpath
                // field replaces it only when the field's value is non-null and non-empty.
                String classpath = Util.location(className);
                Field classpathF = map.get("classpath");
                if (classpathF != null) {
                    classpathF.setAccessible(true);
                    Object classpathValue = classpathF.get(object);
                    if (classpathValue != null && !"".equals(classpathValue.toString())) {
                        classpath = classpathValue.toString();
                    }
                }
                // A non-empty sourceClasspath field updates the library-wide source location
                // before the page type is read, and that change persists for later events.
                Field sourcePathF = map.get("sourceClasspath");
                if (sourcePathF != null) {
                    sourcePathF.setAccessible(true);
                    Object sourceClasspathValue = sourcePathF.get(object);
                    if (!Util.isEmpty(sourceClasspathValue)) {
                        AspectLibApp.setSourceLocation(sourceClasspathValue.toString());
                    }
                }
                // browseType is the page index of classpath when above zero, otherwise
                // AspectLibApp's global browse type.
                Object pageType = AspectLibApp.getPageIndex(classpath)>0?AspectLibApp.getPageIndex(classpath):AspectLibApp.getBrowseType();
                param.put("browseType",pageType);
                param.put("actionId", actionId);
                param.put("opDesc", track.desc());
                param.put("triggerName", track.desc());
                param.put("triggerType", triggerType);
                Util.i(TAG, "aspect param :------"+classpath+"--"+AspectLibApp.getPageIndex(classpath)+"\r\n"+param);                //埋点
                // TextUtils.isEmpty treats null and "" alike, so an event without an actionId is
                // only written to logcat.
                if (!TextUtils.isEmpty(actionId)) {
                    BrowseRecordTrackManager.createLogTrack(param);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Dispatch sits outside the payload try, so it runs for a null target and after a payload
        // exception alike.
        try {
            dispatchClick(joinPoint, track, methName, object);
        } catch (Exception e) {
            e.printStackTrace();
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
        // A null target leaves the source location untouched.
        Object object = joinPoint.getTarget();
        if (object == null) {
            return;
        }
        Class objClass = object.getClass();
        try {
            Map<String, Field> map = Util.getField(objClass);
            String srcClasspath = "";
            Field classPathField = map.get("classpath");
            // A non-empty classpath field becomes the source location directly.
            if (classPathField != null) {
                classPathField.setAccessible(true);
                Object resourceClasspathF = classPathField.get(object);
                if (!Util.isEmpty(resourceClasspathF)) {
                    srcClasspath = resourceClasspathF.toString();
                    AspectLibApp.setSourceLocation(srcClasspath);
                }
            }
            // Otherwise a location is derived from the class name and stored only when it ends
            // with Activity or Fragment; other classes keep the previous source location.
            if (Util.isEmpty(srcClasspath)){
                //自动设置
                String className = objClass.getName();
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
        Class objClass = object.getClass();
        try {
            Map<String, Field> map = Util.getField(objClass);
            String srcClasspath = "";
            Field classPathField = map.get("classpath");
            if (classPathField != null) {
                classPathField.setAccessible(true);
                Object resourceClasspathF = classPathField.get(object);
                if (!Util.isEmpty(resourceClasspathF)) {
                    srcClasspath = resourceClasspathF.toString();
                    AspectLibApp.setSourceLocation(srcClasspath);
                }
            }
            // Here the derived location is stored only when it ends with Activity, so a Fragment
            // without a classpath field does not change the source location.
            if (Util.isEmpty(srcClasspath)){
                //自动设置
                String className = objClass.getName();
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
