/*
 * Forwards touch, jump-start and destroy join points to the acquirer for the current site. Each
 * handler builds an anonymous SiteUtil.Matcher whose five callbacks each create a new acquirer,
 * hands it to SiteUtil.matchCurSite, and calls the matching method on the result with the join
 * point. The single instance is created during class initialization and exposed through hasAspect
 * and aspectOf, which raises NoAspectBoundException if creation failed.
 */
package com.daldaro.aspectlibrary;

import com.daldaro.aspectlibrary.acquire.AbstractAcquire;
import com.daldaro.aspectlibrary.acquire.AllinAcquire;
import com.daldaro.aspectlibrary.acquire.AllinMedPatientAcquire;
import com.daldaro.aspectlibrary.acquire.RalradorAcquire;
import com.daldaro.aspectlibrary.acquire.TocuredtAcquire;
import com.daldaro.aspectlibrary.acquire.YidingAcquire;
import com.daldaro.aspectlibrary.util.SiteUtil;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.JoinPoint;

public class GlobalAspect {

    private static final String TAG = "GlobalTouchAspect";

    /**
     * Its null initializer runs before the static block below, which then stores the instance;
     * keeping this declaration above the block is what leaves the instance set.
     */
    public static GlobalAspect ajc$perSingletonInstance = null;

    AbstractAcquire acquireInterface;


    /**
     * True only when static initialization created the instance.
     */
    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * initFailureCause is attached as the cause, and it is null if construction never ran.
     */
    public static GlobalAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.daldaro.aspectlibrary.GlobalAspect", initFailureCause);
        } else {
            return ajc$perSingletonInstance;
        }
    }

    private static Throwable initFailureCause;
    static {
        try {
            // Any Throwable from construction is kept instead of propagating, so class loading
            // completes and the error appears later through aspectOf.
            postClinit();
        } catch (Throwable e) {
            initFailureCause = e;
        }
    }

    private static void postClinit() {
        ajc$perSingletonInstance = new GlobalAspect();
    }

    /**
     * Only the join point is passed on here; unlike the click, slide and browse handlers, no
     * annotation goes with it.
     */
    public void onTouch(final JoinPoint joinPoint) {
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
        }).touch(joinPoint);
    }

    /**
     * A new acquirer is created per call and receives jump with the same join point, so this
     * instance keeps no state between jumps.
     */
    public void startJump(final JoinPoint joinPoint) {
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
        }).jump(joinPoint);
    }

    /**
     * Uses the same routing as onTouch and ends in the acquirer's destroy with the join point.
     */
    public void destroy(final JoinPoint joinPoint) {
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
        }).destroy(joinPoint);
    }

}
