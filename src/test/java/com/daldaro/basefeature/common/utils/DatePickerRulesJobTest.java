/*
 * Checks DatePickerHelper's date rules for resume entries. checkStart and checkEnd return 0 when
 * the pair is in order, and otherwise a string resource id naming the problem. Dates are read with
 * the given pattern. The UP_NOW marker and longer timestamps are accepted as an end.
 */
package com.daldaro.basefeature.common.utils;

import static org.junit.Assert.assertEquals;

import com.daldaro.basefeature.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** Date checks of the resume editors (DatePickerHelper). */
@RunWith(RobolectricTestRunner.class)
public class DatePickerRulesJobTest {

    @Test
    public void startAndEndDatesAreChecked() {
        // Built from the current year, so the future-start case stays in the future whenever the
        // test runs.
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        assertEquals(0, DatePickerHelper.checkStart("2010-09", "2014-07", "yyyy-MM"));
        assertEquals(0, DatePickerHelper.checkStart("2010-09", DatePickerHelper.UP_NOW, "yyyy-MM"));
        // An end with a day and time beyond the pattern is still accepted.
        assertEquals(0, DatePickerHelper.checkStart("2010-09", "2014-07-01 00:00:00", "yyyy-MM"));
        assertEquals(R.string.start_after_end_base_feature, DatePickerHelper.checkStart("2015-01", "2014-07", "yyyy-MM"));
        // With no end, a start in a later year is refused as after now.
        assertEquals(R.string.time_after_now_base_feature, DatePickerHelper.checkStart(nextYear + "-01", null, "yyyy-MM"));
        assertEquals(R.string.end_before_start_base_feature, DatePickerHelper.checkEnd("2015-01", "2014-07", "yyyy-MM"));
        assertEquals(0, DatePickerHelper.checkEnd("2010-09", "2014-07", "yyyy-MM"));
        // An empty start passes checkEnd.
        assertEquals(0, DatePickerHelper.checkEnd("", "2014-07", "yyyy-MM"));
        // an end in the current month runs to the present
        String thisMonth = DatePickerHelper.format(new java.util.Date(), "yyyy-MM");
        assertEquals(DatePickerHelper.UP_NOW, DatePickerHelper.toEndText(thisMonth, "yyyy-MM"));
        assertEquals("2014-07", DatePickerHelper.toEndText("2014-07", "yyyy-MM"));
        // Month 13 does not parse, and parseDate gives null instead of rolling into the next year.
        assertEquals(null, DatePickerHelper.parseDate("2014-13", "yyyy-MM"));
        // The same order rule holds for a year-only pattern.
        assertEquals(R.string.start_after_end_base_feature, DatePickerHelper.checkStart("2016", "2015", "yyyy"));
    }
}
