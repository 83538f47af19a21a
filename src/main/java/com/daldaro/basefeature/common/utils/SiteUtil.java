/*
 * Reads the current site id from AspectLibApp and lets callers branch on it, either through yes/no
 * checks or by passing a SiteRunner whose method for the matching site supplies the result.
 * runForSite accepts only ids 6, 9, 15 and 19; any other id throws SiteMismatchException, which is
 * private, so callers can catch it only as a RuntimeException.
 */
package com.daldaro.basefeature.common.utils;

import com.daldaro.aspectlibrary.AspectLibApp;

public class SiteUtil {

    /**
     * Reads the id afresh on each call; nothing is cached here.
     */
    public static int currentSiteId() {
        return AspectLibApp.getmVisitSiteId();
    }


    public static <T> T runForSite(SiteRunner<T> runner) {
        Preconditions.checkNotNull(runner, "SiteRunner == null");

        T retVal;
        // Read once, so the chosen branch and the error message use the same value.
        int curSite = currentSiteId();
        switch (curSite) {
            case 6:
                retVal = runner.forSite6();
                break;
            case 9:
                retVal = runner.forSite9();
                break;
            case 15:
                retVal = runner.forSite15();
                break;
            case 19:
                retVal = runner.forSite19();
                break;
            default:
                throw new SiteMismatchException("illegal site id " + curSite);
        }
        return retVal;
    }

    public static boolean isSiteSix() {
        return 6 == currentSiteId();
    }

    public static boolean isSiteNine() {
        return 9 == currentSiteId();
    }

    public static boolean isSiteFifteen() {
        return 15 == currentSiteId();
    }

    public static boolean isSiteNineteen() {
        return 19 == currentSiteId();
    }


    /**
     * 如果当前的Site没有Runner对应的区域，抛出此异常
     */
    private static class SiteMismatchException extends RuntimeException {
        SiteMismatchException(String msg) {
            super(msg);
        }
    }

    /**
     * Every method must be implemented, even for sites a caller does not need, since runForSite
     * picks exactly one by id.
     */
    public interface SiteRunner<T> {
        T forSite6();

        T forSite9();

        T forSite15();

        T forSite19();
    }

}
