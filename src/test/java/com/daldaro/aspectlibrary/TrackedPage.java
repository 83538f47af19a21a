/*
 * Test screen whose annotated methods make the calls into the tracking aspects by hand. Each click
 * method builds a JoinPoint from a static part prepared once in the static block. It wraps its
 * body in an AroundClosure whose state holds the target, the boxed arguments and the join point,
 * then passes the linked ProceedingJoinPoint and its own ClickTrack annotation to checkClick. The
 * body runs only if the aspect proceeds, and the counters record that. The browse methods pass a
 * plain join point to checkBrowse, and refId carries FieldTrack for the aspect to read from the
 * target.
 */
package com.daldaro.aspectlibrary;

import android.content.Context;

import com.daldaro.aspectlibrary.annotation.BrowseTrack;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.FieldTrack;
import com.daldaro.aspectlibrary.annotation.ParamTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.aspectlibrary.config.Event;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * A screen woven the way the app's classes are: each annotated method builds its join point,
 * wraps its body in a closure and hands both to the aspect.
 */
public class TrackedPage implements InteractInterface {

    /**
     * Static parts hold each method's signature (modifier, name, declaring type, parameter types
     * and names, return type); they are built once and reused by every call.
     */
    private static final JoinPoint.StaticPart OPEN, COLLECT, START, STOP;

    static {
        Factory factory = new Factory("TrackedPage.java", TrackedPage.class);
        OPEN = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "open",
                "com.daldaro.aspectlibrary.TrackedPage", "int", "index", "", "void"), 40);
        COLLECT = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "collect",
                "com.daldaro.aspectlibrary.TrackedPage", "", "", "", "void"), 60);
        START = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onStart",
                "com.daldaro.aspectlibrary.TrackedPage", "", "", "", "void"), 80);
        STOP = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onStop",
                "com.daldaro.aspectlibrary.TrackedPage", "", "", "", "void"), 90);
    }

    /**
     * The aspect reads this field from the join point's target; TrackingJobsTest expects stored
     * records to carry 7001 as refId.
     */
    @FieldTrack(fieldName = "refId")
    private String refId = "7001";

    /**
     * Returned by getAuthorityContext; the tests pass the application.
     */
    private final Context context;
    /**
     * Counts of bodies that actually ran, so a test can tell whether the aspect let the call
     * through.
     */
    public int opened;
    public int collected;

    public TrackedPage(Context context) {
        this.context = context;
    }

    @Override
    public Context getAuthorityContext() {
        return context;
    }

    @ClickTrack(actionId = "1203", desc = "打开条目")
    public void open(@ParamTrack(tagName = "itemIndex") int index) throws Throwable {
        // This object is both this and target, and the index, boxed, is the only argument; the
        // stored record shows it as itemIndex.
        JoinPoint joinPoint = Factory.makeJP(OPEN, this, this, Conversions.intObject(index));
        // The state array is ordered target, arguments, join point, and run unpacks it by
        // position; linking yields the ProceedingJoinPoint whose proceed calls run.
        ProceedingJoinPoint proceeding = new AroundClosure(new Object[]{this, Conversions.intObject(index), joinPoint}) {
            @Override
            public Object run(Object[] state) {
                ((TrackedPage) state[0]).opened += Conversions.intValue(state[1]) > 0 ? 1 : 0;
                return null;
            }
        }.linkClosureAndJoinPoint(69648);
        // The annotation is read reflectively from the declared method; the lookup must name the
        // real parameter type, int.class, or it throws NoSuchMethodException.
        AbsoluteAspect.aspectOf().checkClick(proceeding,
                TrackedPage.class.getDeclaredMethod("open", int.class).getAnnotation(ClickTrack.class));
    }

    @ClickTrack(actionId = "1901", desc = "收藏", ao = 5, as = "11**")
    public void collect() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(COLLECT, this, this);
        ProceedingJoinPoint proceeding = new AroundClosure(new Object[]{this, joinPoint}) {
            @Override
            public Object run(Object[] state) {
                ((TrackedPage) state[0]).collected++;
                return null;
            }
        }.linkClosureAndJoinPoint(69648);
        // Same hand-off as open, with no arguments in the join point or the closure state.
        AbsoluteAspect.aspectOf().checkClick(proceeding,
                TrackedPage.class.getDeclaredMethod("collect").getAnnotation(ClickTrack.class));
    }

    @BrowseTrack(triggerType = Event.BROWSE)
    public void onStart() throws Throwable {
        // No closure here: checkBrowse takes a plain JoinPoint, so there is no body for the aspect
        // to proceed into.
        AbsoluteBrowseAspect.aspectOf().checkBrowse(Factory.makeJP(START, this, this),
                TrackedPage.class.getDeclaredMethod("onStart").getAnnotation(BrowseTrack.class));
    }

    @BrowseTrack(triggerType = Event.BROWSE_END)
    public void onStop() throws Throwable {
        // BROWSE_END pairs with onStart's BROWSE; TrackingJobsTest expects the two records in call
        // order.
        AbsoluteBrowseAspect.aspectOf().checkBrowse(Factory.makeJP(STOP, this, this),
                TrackedPage.class.getDeclaredMethod("onStop").getAnnotation(BrowseTrack.class));
    }
}
