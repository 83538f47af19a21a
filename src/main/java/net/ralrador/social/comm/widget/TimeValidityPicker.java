/*
 * Three-wheel year/month/day picker. Years run from the current year through the next 49, followed
 * by a final "至今" entry. Months run 01–12, and the day list is rebuilt for the chosen year and
 * month. The wheels are created in onFinishInflate, which the framework calls only when this view
 * is inflated from XML, so setDate and the wheel-related getters need that to have happened first.
 * Picking a year or month stores its text and posts message 1. The handler then rebuilds the days,
 * keeps the chosen day if it still exists, or clamps to the month's last day. All values are held
 * as zero-padded strings.
 */
package net.ralrador.social.comm.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.daldaro.commlibrary.util.AuthorshipIndexUtil;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.DateUtils;

public class TimeValidityPicker extends LinearLayout {

    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;

    private String year;
    private String month;
    private String day;

    /**
     * Raw lists of String items; days is replaced whenever the day list is rebuilt.
     */
    private ArrayList years;
    private ArrayList months;
    private ArrayList days;

    private Calendar calendar;

    /**
     * -1 means no index has been set; the getters report 0 in that case.
     */
    private int yearIndex = -1;
    private int monthIndex = -1;
    private int dayIndex = -1;

    /**
     * Bound to the looper of the thread that builds the view. A day rebuild therefore runs after
     * the wheel callback that queued it has returned.
     */
    Handler handler = new PickerHandler(this);

    public TimeValidityPicker(Context context) {
        this(context, null);
    }

    public TimeValidityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Holds the picker only through a weak reference, so a queued message does not keep it
     * reachable. A message that arrives after the picker was collected is dropped.
     */
    private static class PickerHandler extends Handler {
        private WeakReference<TimeValidityPicker> pickerRef;

        public PickerHandler(TimeValidityPicker pickerView) {
            this.pickerRef = new WeakReference<>(pickerView);
        }

        @Override
        public void handleMessage(Message msg) {
            TimeValidityPicker timeValidityPickerView = pickerRef.get();
            if (null == timeValidityPickerView) return;
            switch (msg.what) {
                case 1:
                    // getYear swaps "至今" for the current year before this parse, so the parse sees
                    // digits.
                    timeValidityPickerView.days = timeValidityPickerView.buildDayData(Integer.valueOf(timeValidityPickerView.getYear()), Integer.valueOf(timeValidityPickerView.getMonth()));
                    timeValidityPickerView.dayWheel.refreshData(timeValidityPickerView.days);
                    String day = timeValidityPickerView.getDay();
                    // Example: with day "31" chosen, switching to month 02 of 2024 gives 29
                    // entries. "31" is absent, so dayIndex becomes 28 and day becomes "29".
                    if (timeValidityPickerView.days.indexOf(day) > -1) {
                        timeValidityPickerView.dayIndex = timeValidityPickerView.days.indexOf(day);
                    } else {
                        timeValidityPickerView.dayIndex = timeValidityPickerView.days.size() - 1;
                    }
                    // Writes the clamped or kept day back so getDay matches what the wheel shows.
                    timeValidityPickerView.setDay((String) timeValidityPickerView.days.get(timeValidityPickerView.dayIndex));
                    timeValidityPickerView.dayWheel.setDefault(timeValidityPickerView.getDayIndex());
                    break;
                default:
                    break;

            }
        }
    }

    private ArrayList<String> buildDayData(int year, int month) {
        ArrayList<String> dayValues = new ArrayList<>();
        calendar = Calendar.getInstance();
        // Setting the day to 1 before changing the year and month stops a date such as the 31st
        // from spilling into the following month before the month's length is read.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        // Calendar months start at zero, so month 2 means February. For example, (2023, 2) yields
        // "01" to "28".
        calendar.set(Calendar.MONTH, month - 1);
        int maxDayNumForMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= maxDayNumForMonth; i++) {
            // Days below 10 get a leading zero, matching the padding that setDay applies.
            if (i < 10) {
                dayValues.add("0" + i);
            } else {
                dayValues.add(i + "");
            }
        }
        return dayValues;
    }

    private ArrayList<String> getMonthData() {
        ArrayList<String> monthValues = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            if (i < 10) {
                monthValues.add("0" + i);
            } else {
                monthValues.add(i + "");
            }

        }
        return monthValues;
    }

    private int getNowYear() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
        String format = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        // 2050 is kept only when the formatted year is empty; otherwise the value comes from the
        // parse helper.
        int i = 2050;
        if (!TextUtils.isEmpty(format)) {
            i = AuthorshipIndexUtil.parseInt(format, 0);
        }
        return i;

    }

    private ArrayList<String> getYearData() {
        ArrayList<String> resultYears = new ArrayList<>();
        int now = getNowYear();
        // Example: in 2024 this adds "2024" to "2073", and "至今" then lands at index 50.
        for (int i = now; i < now + 50; i++) {
            resultYears.add(String.valueOf(i));
        }
        resultYears.add("至今");
        return resultYears;
    }

    public String getDay() {
        return day;
    }

    public int getDayIndex() {
        return dayIndex > -1 ? dayIndex : 0;
    }

    public String getMonth() {
        return month;
    }

    public int getMonthIndex() {

        return monthIndex > -1 ? monthIndex : 0;
    }

    public String getYear() {
        // Stores the replacement back, so after this call the field no longer holds "至今".
        if ("至今".equals(year)) {
            year = DateUtils.getCurrentYear();
        }
        return year;
    }

    public int getYearIndex() {
        return yearIndex > -1 ? yearIndex : 0;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        calendar = Calendar.getInstance();
        // Inflated with this view as parent and attached, so the wheel ids below resolve inside
        // it.
        LayoutInflater.from(getContext()).inflate(R.layout.view_popupwindow_left_right_picker, this);

        yearWheel = (WheelView) findViewById(R.id.wv_left);
        monthWheel = (WheelView) findViewById(R.id.wv_middle);
        dayWheel = (WheelView) findViewById(R.id.wv_right);

        // 设置“年”的数据
        years = getYearData();
        months = getMonthData();
        // Here year is the size of the year list, so year - 1 is the index of the "至今" entry that
        // becomes the default selection.
        int year = years.size();
        days = buildDayData(year - 1, 0);
        yearWheel.setData(years);
        monthWheel.setData(months);
        dayWheel.setData(days);
        yearWheel.setDefault(year - 1);
        monthWheel.setDefault(0);
        dayWheel.setDefault(0);
        // Seeds the stored texts from the default items so the getters return values before any
        // selection.
        setYear(yearWheel.getItemText(year - 1));
        setMonth(monthWheel.getItemText(0));
        setDay(dayWheel.getItemText(0));
        yearWheel.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void onSelected(int id, String text) {
                if (!text.equals("") && text != null) {
                    // A new year changes the day count, for example for February, so message 1 is
                    // queued to rebuild the days.
                    setYear(text);
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onSelecting(int id, String text) {

            }
        });
        monthWheel.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void onSelected(int id, String text) {

                if (!text.equals("") && text != null) {
                    setMonth(text);
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onSelecting(int id, String text) {

            }
        });
        dayWheel.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void onSelected(int id, String text) {
                if (!text.equals("") && text != null) {
                    // A day change leaves the lists as they are, so no rebuild is queued.
                    setDay(text);
                }
            }

            @Override
            public void onSelecting(int id, String text) {

            }
        });
    }

    /**
     * Takes calendar numbers with a 1-based month and day. Each value below 10 is padded to two
     * digits before it is looked up or stored.
     */
    public void setDate(int y, int m, int d) {
        String yearText;
        if (y < 10) {
            yearText = "0" + y;
        } else {
            yearText = y + "";
        }
        // The current year maps to the last index, the "至今" entry. Other years are looked up in
        // the list, and a year not in the list gives -1, which getYearIndex reports as 0.
        yearIndex = y == getNowYear() ? years.size() - 1 : years.indexOf(yearText);
        yearWheel.setDefault(getYearIndex());
        setYear(yearText);
        String monthText;
        if (m < 10) {
            monthText = "0" + m;
        } else {
            monthText = m + "";
        }
        // Example: m = 7 gives "07", found at index 6.
        monthIndex = months.indexOf(String.valueOf(monthText));
        monthWheel.setDefault(getMonthIndex());
        setMonth(monthText);
        String dayText;
        if (d < 10) {
            dayText = "0" + d;
        } else {
            dayText = d + "";
        }
        // The day wheel is not positioned here. The queued message rebuilds the days for the new
        // year and month, then selects this day or the last valid one.
        setDay(dayText);
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);
    }

    public void setDay(String day) {
        // One-character values get a leading zero, for example "7" becomes "07"; longer values are
        // kept as they are.
        if (day == null || day.length() <= 1) {
            day = "0" + day;
        }
        this.day = day;
    }

    public void setDayIndex(int dayIndex) {
        // Only stores the index; the day wheel is not moved.
        this.dayIndex = dayIndex;
    }

    public void setMonth(String month) {
        // Same padding rule as setDay, for example "3" becomes "03".
        if (month == null || month.length() <= 1) {
            month = "0" + month;
        }
        this.month = month;
    }

    public void setYear(String year) {
        this.year = year;
    }

}
