/*
 * Checks the conversion helpers. toInt and parseInt turn text or numbers into an int, falling back
 * to the given default. toMap turns JSON text, or an already parsed map, into a HashMap and gives
 * an empty map for text that is not JSON.
 */
package com.daldaro.commlibrary.util;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.Test;

public class AuthorshipIndexUtilTest {

    /** Numbers read by Gson into maps come back as "1.0"; text that is no number gives the default. */
    @Test
    public void toIntReadsIntegerAndDecimalTextAndFallsBack() {
        assertEquals(12, AuthorshipIndexUtil.toInt("12", 0));
        // Decimal text such as "1.0" must give 1, so whole-number decimals are accepted, not only
        // integer text.
        assertEquals(1, AuthorshipIndexUtil.toInt("1.0", 0));
        assertEquals(1, AuthorshipIndexUtil.toInt(1.0d, 0));
        assertEquals(-1, AuthorshipIndexUtil.parseInt("", -1));
        assertEquals(7, AuthorshipIndexUtil.toInt(null, 7));
        assertEquals(7, AuthorshipIndexUtil.toInt("abc", 7));
    }

    @Test
    public void toMapParsesJsonAndCopiesMaps() {
        HashMap<String, Object> map = AuthorshipIndexUtil.toMap("{\"authInfo\":{\"authName\":\"x\"},\"state\":2}");
        assertEquals(2, AuthorshipIndexUtil.toInt(map.get("state"), 0));
        // The nested value of a parsed map goes back into toMap, so toMap takes a map as well as a
        // string.
        assertEquals("x", AuthorshipIndexUtil.toMap(map.get("authInfo")).get("authName"));
        assertEquals(0, AuthorshipIndexUtil.toMap("not json").size());
    }
}
