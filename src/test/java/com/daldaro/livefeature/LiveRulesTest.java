/*
 * Pins the text the live screens show: hour-minute and month-day strings cut from a timestamp,
 * shortened counts, and a raw agenda row turned into a bean. Each test calls the static helpers or
 * a fresh converter with literal inputs, so the tests share no state and need no order.
 */
package com.daldaro.livefeature;

import static org.junit.Assert.assertEquals;

import com.daldaro.livefeature.common.util.CountFormatter;
import com.daldaro.livefeature.common.util.DateUtils;
import com.daldaro.livefeature.common.util.TextHelper;
import com.daldaro.livefeature.modules.live.converter.AgendaConverter;
import com.daldaro.livefeature.modules.live.entity.ConferenceAgendaBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * The rules the live screens rest on: time and count formatting and the agenda row converter.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRulesTest {

    @Test
    public void agendaTimesShowHourMinuteAndMonthDay() {
        // From "2024-05-01 09:05:30" only hour and minute survive; the seconds "30" are dropped.
        assertEquals("09:05", DateUtils.toHourMinute("2024-05-01 09:05:30"));
        assertEquals("05月01日", DateUtils.toMonthDay("2024-05-01 09:05:30"));
        // A date without a time can't give an hour, and nothing gives nothing.
        assertEquals("", DateUtils.toHourMinute("2024-05-01"));
        assertEquals("", DateUtils.toMonthDay(null));
    }

    @Test
    public void countsAboveTenThousandAreShortenedWithoutRounding() {
        // Below ten thousand the count is returned unchanged.
        assertEquals("9999", CountFormatter.formatCount("9999", "万"));
        // 123456 / 10000 = 12.3456, cut to one decimal: 12.3 and the given unit.
        assertEquals("12.3万", CountFormatter.formatCount("123456", "万"));
        // 10999 gives 1.0999, shown as 1.0 and not 1.1, so the decimal is truncated and never
        // rounded.
        assertEquals("1.0万", CountFormatter.formatCount("10999", "万"));
        // Empty input counts as zero.
        assertEquals("0", CountFormatter.formatCount("", "万"));
        // 1999 gives whole thousands, 1, with no rounding up to 2.
        assertEquals("1千+", TextHelper.abbreviateCount("1999"));
        assertEquals("25万+", TextHelper.abbreviateCount("250000"));
    }

    @Test
    public void agendaRowConvertsNumbersAndUnescapesText() {
        HashMap<String, Object> row = new HashMap<>();
        row.put("id", "12");
        row.put("refVideoId", "abc");
        row.put("isHeader", "1");
        row.put("topic", "line one\\nline two");
        row.put("lecturer", "Dr. Wang");
        row.put("startTime", "2024-05-01 09:00:00");

        // Every value in the row is a string; the converter parses the numeric fields itself.
        ConferenceAgendaBean bean = new AgendaConverter().convert(row);

        assertEquals(12, bean.getId());
        // A non-numeric id such as "abc" becomes 0 instead of throwing.
        assertEquals(0, bean.getRefVideoId());
        assertEquals(1, bean.getIsHeader());
        // The two characters backslash and n in the stored text become a real line break.
        assertEquals("line one\nline two", bean.getTopic());
        assertEquals("Dr. Wang", bean.getLecturer());
        assertEquals("2024-05-01 09:00:00", bean.getStartTime());
        // Missing keys become empty text, not null.
        assertEquals("", bean.getVideoUrl());
    }
}
