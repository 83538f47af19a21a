// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: the year, month, day,
// hour and minute wheels of a time picker (those of the view that the type shows), with the year range; getTime
// gives the picked time in dateFormat.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Finds up to five wheels in the given view, hides those the picker type leaves out, and makes a
 * change of year or month rebuild the day wheel for that month's length, clamping the picked day
 * into it. setPicker builds each wheel's range, the year wheel's from startYear and endYear, so
 * those setters count only if called before it. getTime turns the picked indices into a
 * zero-padded "yyyy-MM-dd HH:mm" string, using the current year, day 1 and 00:00 for hidden
 * wheels, though it reads the month wheel even when hidden.
 */
public class WheelTime {
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    public static final int DEFAULT_START_YEAR = 1990;
    public static final int DEFAULT_END_YEAR = 2100;

    private final TimePickerView.Type type;
    private final WheelView wvYear;
    private final WheelView wvMonth;
    private final WheelView wvDay;
    private final WheelView wvHours;
    private final WheelView wvMins;
    private int startYear = DEFAULT_START_YEAR;
    private int endYear = DEFAULT_END_YEAR;

    public WheelTime(View view, TimePickerView.Type type) {
        this.type = type;
        wvYear = WheelFinder.find(view, "year");
        wvMonth = WheelFinder.find(view, "month");
        wvDay = WheelFinder.find(view, "day");
        wvHours = WheelFinder.find(view, "hour");
        wvMins = WheelFinder.find(view, "min");
        OnItemSelectedListener daysFollow = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays();
            }
        };
        if (wvYear != null) {
            wvYear.setOnItemSelectedListener(daysFollow);
        }
        if (wvMonth != null) {
            wvMonth.setOnItemSelectedListener(daysFollow);
        }
        show(wvYear, type != TimePickerView.Type.HOURS_MINS && type != TimePickerView.Type.MONTH_DAY_HOUR_MIN);
        show(wvMonth, type != TimePickerView.Type.HOURS_MINS);
        show(wvDay, type != TimePickerView.Type.HOURS_MINS && type != TimePickerView.Type.YEAR_MONTH);
        show(wvHours, type == TimePickerView.Type.ALL || type == TimePickerView.Type.HOURS_MINS
                || type == TimePickerView.Type.MONTH_DAY_HOUR_MIN);
        show(wvMins, type == TimePickerView.Type.ALL || type == TimePickerView.Type.HOURS_MINS
                || type == TimePickerView.Type.MONTH_DAY_HOUR_MIN);
    }

    private static void show(WheelView wheel, boolean visible) {
        if (wheel != null) {
            wheel.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** month counts from 0, as Calendar does. */
    public void setPicker(int year, int month, int day, int h, int m) {
        if (wvYear != null) {
            wvYear.setAdapter(new NumericWheelAdapter(startYear, endYear));
            wvYear.setCurrentItem(year - startYear);
        }
        if (wvMonth != null) {
            wvMonth.setAdapter(new NumericWheelAdapter(1, 12));
            wvMonth.setCurrentItem(month);
        }
        updateDays();
        if (wvDay != null) {
            wvDay.setCurrentItem(day - 1);
        }
        if (wvHours != null) {
            wvHours.setAdapter(new NumericWheelAdapter(0, 23));
            wvHours.setCurrentItem(h);
        }
        if (wvMins != null) {
            wvMins.setAdapter(new NumericWheelAdapter(0, 59));
            wvMins.setCurrentItem(m);
        }
    }

    private void updateDays() {
        if (wvDay == null) {
            return;
        }
        int year = wvYear != null ? startYear + wvYear.getCurrentItem() : 2000;
        int month = wvMonth != null ? wvMonth.getCurrentItem() : 0;
        int days = new GregorianCalendar(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        int current = wvDay.getAdapter() != null ? wvDay.getCurrentItem() : 0;
        wvDay.setAdapter(new NumericWheelAdapter(1, days));
        wvDay.setCurrentItem(Math.min(current, days - 1));
    }

    public void setCyclic(boolean cyclic) {
        for (WheelView wheel : new WheelView[]{wvYear, wvMonth, wvDay, wvHours, wvMins}) {
            if (wheel != null) {
                wheel.setCyclic(cyclic);
            }
        }
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    /** The picked time, in dateFormat ("yyyy-MM-dd HH:mm"). */
    public String getTime() {
        int year = wvYear != null && wvYear.getVisibility() == View.VISIBLE ? startYear + wvYear.getCurrentItem()
                : Calendar.getInstance().get(Calendar.YEAR);
        int month = wvMonth != null ? wvMonth.getCurrentItem() + 1 : 1;
        int day = wvDay != null && wvDay.getVisibility() == View.VISIBLE ? wvDay.getCurrentItem() + 1 : 1;
        int hour = wvHours != null && wvHours.getVisibility() == View.VISIBLE ? wvHours.getCurrentItem() : 0;
        int min = wvMins != null && wvMins.getVisibility() == View.VISIBLE ? wvMins.getCurrentItem() : 0;
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d", year, month, day, hour, min);
    }
}
