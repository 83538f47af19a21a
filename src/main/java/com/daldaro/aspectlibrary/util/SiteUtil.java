/*
 * Reads the current site id from AspectLibApp and either tests it against one fixed id or
 * dispatches to the Matcher method for that id. Ids 15, 19, 9, 6 and 22 map to the Yd, Toc, Med,
 * Allin and AllinMedPatient methods.
 */
package com.daldaro.aspectlibrary.util;

import com.daldaro.aspectlibrary.AspectLibApp;

public class SiteUtil {

    public interface Matcher<T> {
        T matchYdSite();

        T matchTocSite();

        T matchMedSite();

        T matchAllinSite();

        T matchAllinMedPatientSite();
    }

    public static int getCurrentSite() {
        return AspectLibApp.getmVisitSiteId();
    }

    public static boolean isCurAllin() {
        return 6 == getCurrentSite();
    }

    public static boolean isCurAllinMedPatient() {
        return 22 == getCurrentSite();
    }

    public static boolean isCurMed() {
        return 9 == getCurrentSite();
    }

    public static boolean isCurToc() {
        return 19 == getCurrentSite();
    }

    public static boolean isCurYd() {
        return 15 == getCurrentSite();
    }

    /**
     * The matcher is checked before the site id is read. Only the one method matching the id is
     * called, and its return value is passed back.
     */
    public static <T> T matchCurSite(Matcher<T> matcher) {
        Util.checkNotNull(matcher, "SiteRunner == null");
        int siteId = getCurrentSite();
        T result;
        switch (siteId) {
            case 15:
                result = matcher.matchYdSite();
                break;
            case 19:
                result = matcher.matchTocSite();
                break;
            case 9:
                result = matcher.matchMedSite();
                break;
            case 6:
                result = matcher.matchAllinSite();
                break;
            case 22:
                result = matcher.matchAllinMedPatientSite();
                break;
            default:
                // Any other id throws; for example, id 7 gives the message illegal site id 7.
                throw new SiteMismatchException("illegal site id " + siteId);
        }

        return result;
    }

    private static class SiteMismatchException extends RuntimeException {
        SiteMismatchException(String message) {
            super(message);
        }
    }
}
