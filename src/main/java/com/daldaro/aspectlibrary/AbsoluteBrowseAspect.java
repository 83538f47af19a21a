/*
 * Routes annotated browse events to a per-site acquirer in the same way as the click handler.
 * checkBrowse builds a matcher whose callbacks each return a new acquirer, then passes the join
 * point and BrowseTrack to the one that SiteUtil.matchCurSite returns. A single instance is set up
 * during class initialization and exposed through hasAspect and aspectOf.
 */
package com.daldaro.aspectlibrary;

import com.daldaro.aspectlibrary.acquire.AbstractAcquire;
import com.daldaro.aspectlibrary.acquire.AllinAcquire;
import com.daldaro.aspectlibrary.acquire.AllinMedPatientAcquire;
import com.daldaro.aspectlibrary.acquire.RalradorAcquire;
import com.daldaro.aspectlibrary.acquire.TocuredtAcquire;
import com.daldaro.aspectlibrary.acquire.YidingAcquire;
import com.daldaro.aspectlibrary.annotation.BrowseTrack;
import com.daldaro.aspectlibrary.util.SiteUtil;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.JoinPoint;

public class AbsoluteBrowseAspect {

    private static final String TAG = "TrackAspect";

    /**
     * This initializer assigns null first, and postClinit in the later static block then sets the
     * instance; this declaration order keeps the instance from being cleared.
     */
    public static AbsoluteBrowseAspect ajc$perSingletonInstance = null;


    AbstractAcquire acquireInterface;


    /**
     * A fresh acquirer is built for each browse event, so nothing is reused from an earlier call.
     */
    public void checkBrowse(final JoinPoint joinPoint, BrowseTrack browseTrack) {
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
        }).browse(joinPoint,browseTrack);
    }


    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    public static AbsoluteBrowseAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.daldaro.aspectlibrary.AbsoluteBrowseAspect", initFailureCause);
        } else {
            return ajc$perSingletonInstance;
        }
    }
    private static Throwable initFailureCause;
    static {
        // A construction failure is stored rather than thrown, so aspectOf later raises
        // NoAspectBoundException with it as the cause.
        try {
            postClinit();
        } catch (Throwable e) {
            initFailureCause = e;
        }

    }
    private static void postClinit() {
        ajc$perSingletonInstance = new AbsoluteBrowseAspect();
    }

}
