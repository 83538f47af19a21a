/*
 * Plain JUnit checks of DesUtil and SiteUtil. DES output is lowercase hex that decrypts back and
 * differs by key. md5 hashes source and key joined but gives an empty string for an empty source.
 * matchCurSite calls the matcher branch chosen by the current site id. That id is static state on
 * AspectLibApp, so tearDown resets it to 0 after each test.
 */
package com.daldaro.aspectlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import com.daldaro.aspectlibrary.util.DesUtil;
import com.daldaro.aspectlibrary.util.SiteUtil;

import org.junit.After;
import org.junit.Test;

public class UtilRulesTest {

    @After
    public void tearDown() {
        AspectLibApp.setVisitSiteId(0);
    }

    @Test
    public void desRoundTripsThroughHexAndDependsOnKey() throws Exception {
        DesUtil des = new DesUtil("k3y-one");
        String cipher = des.encrypt("13800000000");
        // The text equals its lowercase form only if the hex has no uppercase digits.
        assertEquals(cipher.toLowerCase(), cipher);
        assertEquals("13800000000", des.decrypt(cipher));
        assertNotEquals(cipher, new DesUtil("k3y-two").encrypt("13800000000"));
    }

    @Test
    public void md5OfSourceAndKeyIsHexOfTheirConcatenation() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", DesUtil.md5Encode("abc"));
        assertEquals(DesUtil.md5Encode("2016-11-22 18:22:30salt"), DesUtil.md5("2016-11-22 18:22:30", "salt"));
        // An empty source is not hashed with the key; the result is an empty string.
        assertEquals("", DesUtil.md5("", "salt"));
    }

    @Test
    public void currentSiteChoosesTheMatcherBranch() {
        SiteUtil.Matcher<String> matcher = new SiteUtil.Matcher<String>() {
            public String matchYdSite() { return "yd"; }
            public String matchTocSite() { return "toc"; }
            public String matchMedSite() { return "med"; }
            public String matchAllinSite() { return "allin"; }
            public String matchAllinMedPatientSite() { return "patient"; }
        };
        // Paired by index with expected: 6 gives allin, 9 med, 15 yd, 19 toc, 22 patient.
        int[] sites = {6, 9, 15, 19, 22};
        String[] expected = {"allin", "med", "yd", "toc", "patient"};
        for (int i = 0; i < sites.length; i++) {
            AspectLibApp.setVisitSiteId(sites[i]);
            assertEquals(expected[i], SiteUtil.matchCurSite(matcher));
        }
        // An id without a branch, here 7, throws a RuntimeException instead of returning a value.
        AspectLibApp.setVisitSiteId(7);
        try {
            SiteUtil.matchCurSite(matcher);
            fail("site 7 matched");
        } catch (RuntimeException expected1) {
        }
    }
}
