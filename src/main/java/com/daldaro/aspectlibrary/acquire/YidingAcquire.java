/*
 * Builds click-tracking events for a third flavour whose payload uses its own keys and adds
 * URL-style locations for the current page and the source page. click fills the map from
 * Util.buildTrackBody with annotation values, reflected fields of the intercepted object and
 * tracked argument values. It also pushes sourceClasspath and sourceClasspathURL fields into
 * AspectLibApp before reading the source location back. It logs the map when an actionId results
 * and then calls dispatchClick separately. jump and destroy only maintain AspectLibApp's source
 * location; browse, slide and touch are empty.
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

public class YidingAcquire extends AbstractAcquire {
    private static final String TAG = "YidingAcquire";
    @Override
    public void click(ProceedingJoinPoint joinPoint, ClickTrack track) {
        Map<String, Object> param = Util.buildTrackBody();
        Util.i(TAG, "----Yiding aspect checkClick:");
        String tag = track.tag();
        // ydActionId wins when StringUtil.isValid accepts it; otherwise the generic actionId is
        // used.
        String actionId = StringUtil.isValid(track.ydActionId()) ? track.ydActionId() : track.actionId();
        Object object = joinPoint.getTarget();
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        String methName = signature.getName();
        // With a null target nothing is logged; the method is still dispatched below.
        if (object != null) {
            Class aClass = object.getClass();
            try {
                Map<String, Field> map = Util.getField(aClass);
                Object[] paramValues = joinPoint.getArgs();
                //获取方法参数定义的埋点值
                Map<String, Object> stringObjectMap = Util.paramTrackValue(signature, paramValues);
                // All three start as "" and keep that value when their source field is absent.
                Object refId = "";
                Object refType = "";
                String urlSuffix = "";
                Field refIdF = map.get("refId");
                if (refIdF != null) {
                    refIdF.setAccessible(true);
                    refId = refIdF.get(object);
                }
                param.put("refId", refId);
                //优先使用方法上定义的参数，否则使用java bean 类定义的变量值
                int refTypeRule = track.refType();
                Field refTypeF = map.get("refType");
                if (refTypeRule > 0) {
                    refType = refTypeRule;
                } else if (refTypeF != null) {
                    refTypeF.setAccessible(true);
                    refType = refTypeF.get(object);
                }
                // The suffix is built when either value is non-empty. For example, refId 12 and
                // refType 3 give "/12/3".
                if (!Util.isEmpty(refId) || !Util.isEmpty(refType)) {
                    urlSuffix = "/" + refId + "/" + refType;
                }
                // Unlike the other flavours, refType here is never overridden by a method
                // parameter, and refId is taken only from the field.
                param.put("refType", refType);
                if (tag.contains("actionIdRule")) {
                    String actionIdRule = track.actionIdRule();
                    // Requires an "actionIdRule" parameter value. A null one throws, is caught
                    // below, and nothing is logged.
                    actionId = Util.actionIdByRule(actionIdRule, stringObjectMap.get("actionIdRule").toString());
                    Util.i(TAG, "----aspect rule:" + actionId);
                }
                // These go under this flavour's own keys further down: itemIndex as locationId,
                // keyword as keyWord and actionRefId as pushMessageId. This payload carries no
                // scenarioPush, triggerName or triggerType.
                Object itemIndex = stringObjectMap.get("itemIndex");
                Object keyword = stringObjectMap.get("keyword");
                Object params = stringObjectMap.get("params");
                //入参 actionRefId
                Object actionRefId = stringObjectMap.get("actionRefId");
                param.put("param", params);
                param.put("pushMessageId", actionRefId);
                String className = aClass.getName();
                String classpath = Util.location(className);
                // classUrl starts as the suffix but is replaced by the classpathURL field's value
                // whenever that field exists, even if the value is null or empty. classpath, by
                // contrast, keeps its default unless its field is non-empty.
                Object classUrl = urlSuffix;
                Field classpathField = map.get("classpath");
                if (classpathField != null) {
                    classpathField.setAccessible(true);
                    Object classpathF = classpathField.get(object);
                    if (classpathF != null && !"".equals(classpathF.toString())) {
                        classpath = classpathF.toString();
                    }
                }
                Field classUrlField = map.get("classpathURL");
                if (classUrlField != null) {
                    classUrlField.setAccessible(true);
                    classUrl = classUrlField.get(object);
                }
                // Both source writes happen before browseTypeSource is computed, so a source
                // supplied by this object is the one recorded in this same event.
                Field sourceField = map.get("sourceClasspath");
                if (sourceField != null) {
                    sourceField.setAccessible(true);
                    Object resourceClasspathF = sourceField.get(object);
                    if (!Util.isEmpty(resourceClasspathF)) {
                        AspectLibApp.setSourceLocation(resourceClasspathF.toString(),false);
                    }
                }
                Field sourceUrlField = map.get("sourceClasspathURL");
                if (sourceUrlField != null) {
                    sourceUrlField.setAccessible(true);
                    Object resourceUrlPathF = sourceUrlField.get(object);
                    if (!Util.isEmpty(resourceUrlPathF)) {
                        AspectLibApp.setSourceLocationURL(resourceUrlPathF.toString());
                    }
                }
                // There is no fallback to a global browse type here: a page index of 0 or below
                // yields "".
                Object type = AspectLibApp.getPageIndex(classpath) > 0 ? AspectLibApp.getPageIndex(classpath) : "";
                param.put("browseType", type);
                param.put("browseTypeUrl", classUrl);
                // This is read after the updates above. It reflects this object's sourceClasspath
                // field when one was set, and otherwise whatever jump, destroy or an earlier click
                // left.
                String sourceClasspath = AspectLibApp.getSourceLocation();
                param.put("browseTypeSource", AspectLibApp.getPageIndex(sourceClasspath) > 0 ? AspectLibApp.getPageIndex(sourceClasspath) : "");
                param.put("browseTypeSourceUrl", AspectLibApp.getSourceLocationURL());
                param.put("actionId", actionId);
                param.put("keyWord", keyword);
                param.put("opDesc", track.desc());
                param.put("locationId", itemIndex);
                Util.i(TAG, "aspect param :------" + classpath + "--" + AspectLibApp.getPageIndex(classpath) + "\r\n" + param);                //埋点
                // null and "" both count as empty, so an event without an actionId is only written
                // to logcat.
                if (!TextUtils.isEmpty(actionId)) {
                    BrowseRecordTrackManager.createLogTrack(param);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Dispatch sits outside the payload try, so it runs for a null target and after a payload
        // failure alike.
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
        Object object = joinPoint.getTarget();
        // A null target leaves the source location untouched.
        if (object == null) {
            return;
        }
        Class aClass = object.getClass();
        try {
            Map<String, Field> map = Util.getField(aClass);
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
            // Without an explicit classpath value, the derived location is stored only when it
            // ends with Activity or Fragment; otherwise the previous source location is kept.
            if (Util.isEmpty(srcClasspath)) {
                //自动设置
                String className = aClass.getName();
                String classPath = Util.location(className);
                if (classPath.endsWith("Activity") || classPath.endsWith("Fragment")) {
                    AspectLibApp.setSourceLocation(classPath);
                }
            }
        } catch (Exception e) {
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
            // Unlike jump, only names ending in Activity are stored here, so a Fragment without a
            // classpath field leaves the source location as it was.
            if (Util.isEmpty(srcClasspath)) {
                //自动设置
                String className = objectClass.getName();
                String classPath = Util.location(className);
                if (classPath.endsWith("Activity")) {
                    AspectLibApp.setSourceLocation(classPath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
