/*
 * Routes annotated click and slide events to a per-site acquirer. Each handler builds an anonymous
 * SiteUtil.Matcher whose five callbacks each return a new acquirer and passes it to
 * SiteUtil.matchCurSite. It then forwards the join point and the annotation to the acquirer that
 * comes back. One shared instance is created while the class initializes and is handed out through
 * aspectOf, and any failure during that step is kept and reported when aspectOf is called.
 */
package com.daldaro.aspectlibrary;

import com.daldaro.aspectlibrary.acquire.AbstractAcquire;
import com.daldaro.aspectlibrary.acquire.AllinAcquire;
import com.daldaro.aspectlibrary.acquire.AllinMedPatientAcquire;
import com.daldaro.aspectlibrary.acquire.RalradorAcquire;
import com.daldaro.aspectlibrary.acquire.TocuredtAcquire;
import com.daldaro.aspectlibrary.acquire.YidingAcquire;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.SlideTrack;
import com.daldaro.aspectlibrary.util.SiteUtil;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

/**
 * 埋点主要切面类
 */
public class AbsoluteAspect {

    private static final String TAG = "AbsoluteAspect";


    /**
     * This null initializer runs before the static block further down, because static initializers
     * run in textual order; the block then stores the instance, so moving this declaration below
     * the block would reset it to null.
     */
    public static AbsoluteAspect ajc$perSingletonInstance = null;

    /**
     * A new acquirer for the current site is built on every call and is never cached. The click is
     * then handed to it along with the join point and the annotation.
     */
    public void checkClick(final ProceedingJoinPoint joinPoint, ClickTrack clickTrack) throws NoSuchMethodException {

        SiteUtil.matchCurSite(new SiteUtil.Matcher<AbstractAcquire>() {
            @Override
            public AbstractAcquire matchMedSite() {
                return new RalradorAcquire();
            }
            @Override
            public AbstractAcquire matchAllinSite() {
                return new AllinAcquire();
            }
            @Override
            public AbstractAcquire matchYdSite() {
                return new YidingAcquire();
            }
            @Override
            public AbstractAcquire matchTocSite() {
                return new TocuredtAcquire();
            }
            @Override
            public AbstractAcquire matchAllinMedPatientSite() {
                return new AllinMedPatientAcquire();
            }
        }).click(joinPoint,clickTrack);
    }


    /**
     * Dispatches the same way as checkClick but ends in slide and takes a plain JoinPoint, so the
     * intercepted call cannot be proceeded or replaced from here.
     */
    public void checkSlide(final JoinPoint joinPoint, SlideTrack slideTrack) {
        SiteUtil.matchCurSite(new SiteUtil.Matcher<AbstractAcquire>() {
            @Override
            public AbstractAcquire matchMedSite() {
                return new RalradorAcquire();
            }

            @Override
            public AbstractAcquire matchAllinSite() {
                return new AllinAcquire();
            }


            @Override
            public AbstractAcquire matchYdSite() {
                return new YidingAcquire();
            }

            @Override
            public AbstractAcquire matchTocSite() {
                return new TocuredtAcquire();
            }
            @Override
            public AbstractAcquire matchAllinMedPatientSite() {
                return new AllinMedPatientAcquire();
            }
        }).slide(joinPoint,slideTrack);
    }

    /**
     * True only when static initialization managed to create the instance.
     */
    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * Throws instead of returning null when no instance exists, attaching initFailureCause as the
     * cause; that cause is null if construction never ran.
     */
    public static AbsoluteAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.daldaro.aspectlibrary.AbsoluteAspect", initFailureCause);
        } else {
            return ajc$perSingletonInstance;
        }
    }
    private static Throwable initFailureCause;
    static {
        // Catching every Throwable lets class loading finish even when construction fails, so the
        // error only surfaces later through aspectOf.
        try {
            postClinit();
        } catch (Throwable e) {
            initFailureCause = e;
        }

    }
    private static void postClinit() {
        ajc$perSingletonInstance = new AbsoluteAspect();
    }




}
