/*
 * Turns intercepted events into tracking records. Each hook starts from Util.buildTrackBody and
 * fills it from the annotation, the call's arguments, and fields read by reflection from the
 * target (refId, refType, msgId, classpath, sourceClasspath); it then passes the record to
 * BrowseRecordTrackManager.createLogTrack. click also runs the intercepted method through
 * dispatchClick after logging. The source location kept in AspectLibApp is shared state: browse,
 * click, jump and destroy may set it, and browse reads it back as srcLocation. The x1, x2, y1 and
 * y2 fields carry a touch start from one touch call to the next, so the order of down and up
 * events matters.
 */
package com.daldaro.aspectlibrary.acquire;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.annotation.BrowseTrack;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.SlideTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.aspectlibrary.sync.aspect.BrowseRecordTrackManager;
import com.daldaro.aspectlibrary.util.Util;
import com.daldaro.commlibrary.StringUtil;

import java.lang.reflect.Field;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

public class AllinAcquire extends AbstractAcquire {
    private static final String TAG = "AllinAcquire";

    @Override
    public void browse(JoinPoint joinPoint, BrowseTrack track) {
        Map<String, Object> _param = Util.buildTrackBody();
        try {
            _param.put("triggerType", track.triggerType().getCode());
            _param.put("triggerName", joinPoint.getSignature().getName());
            Object obj = joinPoint.getTarget();
            // With a null target the record is still logged, holding only triggerType and
            // triggerName.
            if (obj != null) {
                Map<String, Field> fieldMap = Util.getField(obj.getClass());
                // refId stays an empty string when the target declares no refId field; a field
                // holding null puts null in the map.
                Object refId = "";
                Field refIdField = fieldMap.get("refId");
                if (refIdField != null) {
                    refIdField.setAccessible(true);
                    refId = refIdField.get(obj);
                }
                _param.put("refId", refId);
                Object refType = "";
                int refTypeRule = track.refType();
                Field refTypeField = fieldMap.get("refType");
                // A positive refType in the annotation wins over the target's field; 0 or less
                // falls back to the field, then to an empty string.
                if (refTypeRule > 0) {
                    refType = refTypeRule;
                } else if (refTypeField != null) {
                    refTypeField.setAccessible(true);
                    refType = refTypeField.get(obj);
                }
                _param.put("refType", refType);

                // toLocation defaults to Util.location of the target's class name and is replaced
                // only by a classpath field whose text is not empty.
                String pageTo = Util.location(obj.getClass().getName());
                Field classpathField = fieldMap.get("classpath");
                if (classpathField != null) {
                    classpathField.setAccessible(true);
                    Object classpath = classpathField.get(obj);
                    if (classpath != null && !"".equals(classpath.toString())) {
                        pageTo = classpath.toString();
                    }
                }
                _param.put("toLocation", pageTo);

                Field classpathSourceField = fieldMap.get("sourceClasspath");
                if (classpathSourceField != null) {
                    classpathSourceField.setAccessible(true);
                    Object sourceClasspath = classpathSourceField.get(obj);
                    if (!Util.isEmpty(sourceClasspath)) {
                        // The source location is set before srcLocation is read at the next step,
                        // so a non-empty sourceClasspath field is what this record reports as its
                        // source.
                        AspectLibApp.setSourceLocation(sourceClasspath.toString(), false);
                    }
                }
                _param.put("srcLocation", AspectLibApp.getSourceLocation());
            }
            BrowseRecordTrackManager.createLogTrack(_param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Start (x1, y1) and end (x2, y2) of a touch, kept on the instance between touch calls;
     * ACTION_DOWN sets the start and ACTION_UP the end, after which all four go back to 0.
     */
    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;

    @Override
    public void click(ProceedingJoinPoint joinPoint, ClickTrack track) throws NoSuchMethodException {
        Map<String, Object> _param = Util.buildTrackBody();
        Util.i(TAG, "---- acme aspect start checkClick");
        String methName = joinPoint.getSignature().getName();
        Integer triggerType = track.triggerType().getCode();
        final String tag = track.tag();
        // allinActionId is used when StringUtil.isValid accepts it, otherwise the annotation's
        // actionId.
        String actionId = StringUtil.isValid(track.allinActionId()) ? track.allinActionId() : track.actionId();
        Object obj = joinPoint.getTarget();
        // With a null obj no track is created; only the authority step and proceed() run.
        if (obj != null) {
            final MethodSignature signature = (MethodSignature) joinPoint.getSignature();
            try {
                Map<String, Field> fieldMap = Util.getField(obj.getClass());
                Map<String, Object> paramMap = Util.paramTrackValue(signature, joinPoint.getArgs());
                Object refId = "";
                Field refIdField = fieldMap.get("refId");
                if (refIdField != null) {
                    refIdField.setAccessible(true);
                    refId = refIdField.get(obj);
                }
                // Precedence for refId: a non-null argument value whose text is not empty, else
                // the target's field, else the empty string. For example, an argument refId of ""
                // with a field holding 42 logs 42.
                refId = paramMap.get("refId") == null ? refId : ("".equals(paramMap.get("refId").toString()) ? refId : paramMap.get("refId"));
                _param.put("refId", refId);
                Object refType = "";
                int refTypeRule = track.refType();
                Field refTypeField = fieldMap.get("refType");
                if (refTypeRule > 0) {
                    refType = refTypeRule;
                } else if (refTypeField != null) {
                    refTypeField.setAccessible(true);
                    refType = refTypeField.get(obj);
                }
                // Any non-null argument refType overrides both the annotation and the field and is
                // stored as a String, while the other two sources keep their own type.
                refType = paramMap.get("refType") == null ? refType : paramMap.get("refType").toString();
                _param.put("refType", refType);
                Object msgId = "";
                Field msgIdField = fieldMap.get("msgId");
                if (msgIdField != null) {
                    msgIdField.setAccessible(true);
                    msgId = msgIdField.get(obj);
                }
                _param.put("scenarioPush", msgId);

                // The rule applies only when paramMap holds a non-null "actionIdRule" entry,
                // otherwise the annotation's actionId is kept.
                if (tag.contains("actionIdRule") && paramMap.get("actionIdRule") != null) {
                    actionId = Util.actionIdByRule(track.actionIdRule(), paramMap.get("actionIdRule").toString());
                    Util.i(TAG, "----aspect rule:" + actionId);
                }

                _param.put("itemIndex", paramMap.get("itemIndex"));
                _param.put("keyword", paramMap.get("keyword"));
                _param.put("param", paramMap.get("params"));
                // Overwrites the scenarioPush entry put above: a non-null actionRefId argument
                // wins, otherwise msgId is written again.
                _param.put("scenarioPush", paramMap.get("actionRefId") == null ? msgId : paramMap.get("actionRefId"));

                // Here the classpath field only changes pageTo, which feeds browseType and the log
                // line and is not stored as toLocation.
                String pageTo = Util.location(obj.getClass().getName());
                Field classpathField = fieldMap.get("classpath");
                if (classpathField != null) {
                    classpathField.setAccessible(true);
                    Object classpath = classpathField.get(obj);
                    if (classpath != null && !"".equals(classpath.toString())) {
                        pageTo = classpath.toString();
                    }
                }
                Field classpathSourceField = fieldMap.get("sourceClasspath");
                if (classpathSourceField != null) {
                    classpathSourceField.setAccessible(true);
                    Object sourceClasspath = classpathSourceField.get(obj);
                    if (!Util.isEmpty(sourceClasspath)) {
                        AspectLibApp.setSourceLocation(sourceClasspath.toString());
                    }
                }
                // browseType is the page index of pageTo when it is above 0, otherwise
                // AspectLibApp's current browse type; getPageIndex is called twice with the same
                // argument.
                _param.put("browseType", AspectLibApp.getPageIndex(pageTo) > 0 ? AspectLibApp.getPageIndex(pageTo) : AspectLibApp.getBrowseType());
                _param.put("actionId", actionId);
                _param.put("opDesc", track.desc());
                _param.put("triggerName", track.desc());
                _param.put("triggerType", triggerType);
                Util.i(TAG, "aspect param :------" + pageTo + "--" + AspectLibApp.getPageIndex(pageTo) + "\r\n" + _param);
                // A click whose actionId ends up empty or null is not logged, but the method still
                // goes through dispatchClick.
                if (!TextUtils.isEmpty(actionId)) {
                    BrowseRecordTrackManager.createLogTrack(_param);
                }

                // The method name becomes the tip.
                dispatchClick(joinPoint, track, methName, obj);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                Log.e(TAG, e.getMessage());
            }
        } else {
            dispatchClick(joinPoint, track, methName, null);
        }
    }

    @Override
    public void touch(JoinPoint joinPoint) {
        Map<String, Object> _param = Util.buildTrackBody();
        // refId and refType are fixed to "0" for touch records.
        _param.put("refId", "0");
        _param.put("refType", "0");
        _param.put("triggerName", joinPoint.getSignature().getName());
        Object obj = joinPoint.getTarget();
        if (obj != null && obj.getClass() != null) {
            String basePath = Util.location(obj.getClass().getName());
            _param.put("srcLocation", basePath);
            _param.put("toLocation", basePath);
            Object[] args = joinPoint.getArgs();
            // The MotionEvent is taken from the second argument; calls with fewer than two
            // arguments, or with another type there, change nothing.
            if (args != null && args.length > 1) {
                Object arg = joinPoint.getArgs()[1];
                if (arg instanceof MotionEvent) {
                    MotionEvent event = (MotionEvent) arg;
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        x1 = event.getX();
                        y1 = event.getY();
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        x2 = event.getX();
                        y2 = event.getY();
                        Util.i("GlobalTouchAspect", "上下左右滑动 ACTION_UP===" + x2 + ":" + x1 + "_" + y2 + ":" + y1);
                        // Vertical checks come first and each needs a move of more than 50 pixels,
                        // so a diagonal swipe of 100 up and 100 left counts as TOUCH_UP. Example:
                        // down at y 400 and up at y 300 give y1 - y2 = 100, so the result is
                        // TOUCH_UP.
                        int touchType = 0;
                        if (y1 - y2 > 50) {
                            Util.i("GlobalTouchAspect", "onTouchEvent 向上滑");
                            touchType = Event.TOUCH_UP.getCode();
                        } else if (y2 - y1 > 50) {
                            Util.i("GlobalTouchAspect", "onTouchEvent 向下滑");
                            touchType = Event.TOUCH_DOWN.getCode();
                        } else if (x1 - x2 > 50) {
                            Util.i("GlobalTouchAspect", "onTouchEvent 向左滑");
                            touchType = Event.TOUCH_LEFT.getCode();
                        } else if (x2 - x1 > 50) {
                            Util.i("GlobalTouchAspect", "onTouchEvent 向右滑");
                            touchType = Event.TOUCH_RIGHT.getCode();
                        }
                        // A move of at most 50 on both axes leaves touchType at 0 and logs
                        // nothing. An ACTION_UP without a prior ACTION_DOWN measures from 0, so an
                        // up at y 200 reads as a 200-pixel downward move.
                        if (touchType > 0) {
                            _param.put("triggerType", touchType);
                            BrowseRecordTrackManager.createLogTrack(_param);
                        }
                        // Reset after each up, so the next gesture needs its own ACTION_DOWN to
                        // get a real start point.
                        x1 = 0;
                        x2 = 0;
                        y1 = 0;
                        y2 = 0;
                    }
                }
            }
        }
    }

    @Override
    public void slide(JoinPoint joinPoint, SlideTrack track) {
        Map<String, Object> _param = Util.buildTrackBody();
        _param.put("triggerType", track.triggerType().getCode());
        Object obj = joinPoint.getTarget();
        if (obj != null) {
            String pageTo = Util.location(obj.getClass().getName());
            _param.put("srcLocation", pageTo);
            _param.put("toLocation", pageTo);
            _param.put("triggerName", joinPoint.getSignature().getName());
            _param.put("param", Util.getParams(joinPoint.getArgs()));
        }
        // Logged even with a null target, then holding only triggerType.
        BrowseRecordTrackManager.createLogTrack(_param);
    }

    @Override
    public void jump(JoinPoint joinPoint) {
        try {
            Map<String, Object> _param = Util.buildTrackBody();
            _param.put("triggerType", Event.JUMP.getCode());
            _param.put("triggerName", joinPoint.getSignature().getName());
            Object obj = joinPoint.getTarget();
            if (obj != null) {
                Map<String, Field> fieldMap = Util.getField(obj.getClass());
                // srcLocation comes from a non-empty classpath field, which is also stored as the
                // source location. Otherwise it comes from Util.location of the class name, which
                // is stored only for names ending in Activity or Fragment.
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
                    pageSource = _prefix;
                    if (_prefix.endsWith("Activity") || _prefix.endsWith("Fragment")) {
                        AspectLibApp.setSourceLocation(pageSource);
                    }
                }
                _param.put("srcLocation", pageSource);

                Object[] objects = joinPoint.getArgs();
                if (objects != null && objects.length > 0) {
                    Util.i("GlobalTouchAspect", "页面跳转===" + joinPoint.getArgs()[0]);
                    // An Intent first argument gives toLocation from its component's class name,
                    // when it has one. Its param is the extras for one argument, the second
                    // argument's text for two, and is not set for more.
                    if (joinPoint.getArgs()[0] instanceof Intent) {
                        Intent intent = (Intent) joinPoint.getArgs()[0];
                        ComponentName componentName = intent.getComponent();
                        if (componentName != null) {
                            String toLocation = Util.componentLocation(intent.getComponent().getClassName());
                            _param.put("toLocation", toLocation);
                        }
                        if (objects.length == 1) {
                            _param.put("param", intent.getExtras() != null ? intent.getExtras().toString() : "");
                        } else if (objects.length == 2) {
                            Object arg = joinPoint.getArgs()[1];
                            if (arg != null) {
                                _param.put("param", arg.toString());
                            } else {
                                _param.put("param", "");
                            }
                        }
                    } else {
                        // Any other first argument is turned into text and passed through
                        // Util.location; param is set only for exactly two arguments and is empty
                        // unless the second is a Bundle.
                        String toLocation = Util.location(objects[0].toString());
                        _param.put("toLocation", toLocation);
                        if (objects.length == 2) {
                            Object arg = joinPoint.getArgs()[1];
                            _param.put("param", (arg != null && arg instanceof Bundle) ? arg.toString() : "");
                        }
                    }
                }
            }
            // Logged even for a null target or no arguments, then with only triggerType and
            // triggerName.
            BrowseRecordTrackManager.createLogTrack(_param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void destroy(JoinPoint joinPoint) {
        // Writes no record; it only updates the shared source location, from a non-empty classpath
        // field or else from a class name ending in Activity, not Fragment as jump also accepts.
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
