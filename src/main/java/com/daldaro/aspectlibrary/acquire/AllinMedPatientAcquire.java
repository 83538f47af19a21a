/*
 * Handles clicks with the same record layout as AllinAcquire's click, while browse, touch and
 * slide do nothing, and jump and destroy only update the shared source location in AspectLibApp.
 * In click, refId and refType come only from the target's fields and the annotation, scenarioPush
 * takes actionRefId only when it is non-null, and any Exception is caught. The tracked flag and
 * proceedWithAuthority together make the intercepted method go through dispatchClick at most once
 * per click, whether or not logging got through.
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

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

public class AllinMedPatientAcquire extends AbstractAcquire {
    private static final String TAG = "GlobexAcquire";

    @Override
    public void browse(JoinPoint joinPoint, BrowseTrack track) {
    }

    @Override
    public void touch(JoinPoint joinPoint) {

    }

    @Override
    public void click(ProceedingJoinPoint joinPoint, ClickTrack track) {
        Map<String, Object> _param = Util.buildTrackBody();
        Util.i(TAG, "----Globex aspect checkClick:");
        MethodSignature signature = (MethodSignature)joinPoint.getSignature();
        String methName = signature.getName();
        Integer triggerType = track.triggerType().getCode();
        String tag = track.tag();
        String actionId = StringUtil.isValid(track.allinActionId()) ? track.allinActionId() : track.actionId();
        Object obj = joinPoint.getTarget();
        if(obj != null) {
            // Set just before the dispatch call, so the catch below runs dispatchClick only when
            // the try failed before reaching it. proceedWithAuthority catches its own Exceptions,
            // so the catch is not reached a second time from there.
            boolean tracked = false;
            try {
                Map<String, Field> fieldMap = Util.getField(obj.getClass());
                Map<String, Object> paramMap = Util.paramTrackValue(signature, joinPoint.getArgs());
                Object refId = "";
                Field refIdField = fieldMap.get("refId");
                if(refIdField != null) {
                    refIdField.setAccessible(true);
                    refId = refIdField.get(obj);
                }

                // refId and refType come from the target's fields or the annotation only; argument
                // values named refId or refType are not consulted here.
                _param.put("refId", refId);
                Object refType = "";
                int refTypeRule = track.refType();
                Field refTypeField = fieldMap.get("refType");
                // A positive annotation refType wins over the field; 0 or less falls back to the
                // field, then to the empty string.
                if(refTypeRule > 0) {
                    refType = Integer.valueOf(refTypeRule);
                } else if(refTypeField != null) {
                    refTypeField.setAccessible(true);
                    refType = refTypeField.get(obj);
                }

                _param.put("refType", refType);
                Object msgId = "";
                Field msgIdField = fieldMap.get("msgId");
                if(msgIdField != null) {
                    msgIdField.setAccessible(true);
                    msgId = msgIdField.get(obj);
                }

                _param.put("scenarioPush", msgId);
                // Requires a non-null "actionIdRule" entry in paramMap. A missing one ends up in
                // the catch below, which skips logging but still runs the authority step.
                if(tag.contains("actionIdRule")) {
                    actionId = Util.actionIdByRule(track.actionIdRule(), paramMap.get("actionIdRule").toString());
                    Util.i(TAG, "----aspect rule:" + actionId);
                }

                _param.put("itemIndex", paramMap.get("itemIndex"));
                _param.put("keyword", paramMap.get("keyword"));
                _param.put("param", paramMap.get("params"));
                // scenarioPush keeps msgId unless the arguments carry a non-null actionRefId.
                if(paramMap.get("actionRefId") != null) {
                    _param.put("scenarioPush", paramMap.get("actionRefId"));
                }
                // pageTo only feeds browseType and the log line; it is not stored as a location in
                // the record.
                String pageTo = Util.location(obj.getClass().getName());
                Field classpathField = fieldMap.get("classpath");
                if(classpathField != null) {
                    classpathField.setAccessible(true);
                    Object classpath = classpathField.get(obj);
                    if(classpath != null && !"".equals(classpath.toString())) {
                        pageTo = classpath.toString();
                    }
                }

                Field classpathSourceField = fieldMap.get("sourceClasspath");
                if(classpathSourceField != null) {
                    classpathSourceField.setAccessible(true);
                    Object sourceClasspath = classpathSourceField.get(obj);
                    if(!Util.isEmpty(sourceClasspath)) {
                        AspectLibApp.setSourceLocation(sourceClasspath.toString());
                    }
                }

                // Page index of pageTo when above 0, else the current browse type.
                _param.put("browseType", AspectLibApp.getPageIndex(pageTo) > 0?AspectLibApp.getPageIndex(pageTo):AspectLibApp.getBrowseType());
                _param.put("actionId", actionId);
                _param.put("opDesc", track.desc());
                _param.put("triggerName", track.desc());
                _param.put("triggerType", triggerType);
                Util.i(TAG, "aspect param :------" + (pageTo + "--" + AspectLibApp.getPageIndex(pageTo)) + "\r\n" + _param);
                // An empty actionId skips the record but not the dispatch that follows.
                if(!TextUtils.isEmpty(actionId)) {
                    BrowseRecordTrackManager.createLogTrack(_param);
                }

                tracked = true;
                proceedWithAuthority(joinPoint, track, methName, obj);
            } catch (Exception e) {
                e.printStackTrace();
                if(!tracked) {
                    proceedWithAuthority(joinPoint, track, methName, obj);
                }
            }
        } else {
            proceedWithAuthority(joinPoint, track, methName, null);
        }
    }

    /**
     * Any Exception from dispatchClick, including one the clicked method throws and proceed
     * rethrows, is printed here instead of reaching the woven caller; Errors still pass through.
     */
    private void proceedWithAuthority(ProceedingJoinPoint joinPoint, ClickTrack track, String tip, Object obj) {
        try {
            dispatchClick(joinPoint, track, tip, obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void slide(JoinPoint joinPoint, SlideTrack track) {

    }

    @Override
    public void jump(JoinPoint joinPoint) {
        // Writes no record; it only sets the shared source location, from a non-empty classpath
        // field or else from a class name ending in Activity or Fragment.
        Object obj = joinPoint.getTarget();
        if (obj != null) {
            try {
                Map<String, Field> fieldMap = Util.getField(obj.getClass());
                String pageSource = "";
                Field classpathSourceField = fieldMap.get("classpath");
                if (classpathSourceField != null) {
                    classpathSourceField.setAccessible(true);
                    Object sourceClasspath = classpathSourceField.get(obj);
                    if (!Util.isEmpty(sourceClasspath)) {
                        pageSource = sourceClasspath.toString();
                        AspectLibApp.setSourceLocation(pageSource);
                    }
                }
                if (Util.isEmpty(pageSource)) {
                    String _prefix = Util.location(obj.getClass().getName());
                    if (_prefix.endsWith("Activity") || _prefix.endsWith("Fragment")) {
                        AspectLibApp.setSourceLocation(_prefix);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void destroy(JoinPoint joinPoint) {
        // Same as jump, except that only an Activity suffix on the class name updates the source
        // location.
        Object obj = joinPoint.getTarget();
        if (obj != null) {
            try {
                Map<String, Field> fieldMap = Util.getField(obj.getClass());
                String pageSource = "";
                Field classpathSourceField = fieldMap.get("classpath");
                if (classpathSourceField != null) {
                    classpathSourceField.setAccessible(true);
                    Object sourceClasspath = classpathSourceField.get(obj);
                    if (!Util.isEmpty(sourceClasspath)) {
                        pageSource = sourceClasspath.toString();
                        AspectLibApp.setSourceLocation(pageSource);
                    }
                }
                if (Util.isEmpty(pageSource)) {
                    String _prefix = Util.location(obj.getClass().getName());
                    if (_prefix.endsWith("Activity")) {
                        AspectLibApp.setSourceLocation(_prefix);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
