/*
 * Date picker made of three WheelViews for year, month and day, inflated from a layout in
 * onFinishInflate, so every method that uses the wheels needs that call to have run first. The
 * chosen values are kept as zero-padded strings. Choosing a year or month posts message 1 to a
 * handler, which rebuilds the day list for that month and keeps the stored day, or uses the last
 * day if that month lacks it. By default the years run from 1900 to last year, followed by a "至今"
 * entry that getYear turns into the current year. setYearFromNow switches the list to years from
 * the current one through 2038.
 */
package net.ralrador.social.comm.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.DateUtils;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.commlibrary.log.Logger;

public class TimePicker extends LinearLayout {

    private int yearIndex = -1;
    private int monthIndex = -1;
    private int dayIndex = -1;
    private boolean yearFromNow;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private String year;
    private String month ;
    private String day;
    private ArrayList years;
    private ArrayList months;
    private ArrayList days;
    private Calendar calendar;

    Handler handler = new PickerHandler(this);

    /**
     * Holds the picker through a WeakReference so a queued message does not keep the view alive.
     */
    private static class PickerHandler extends Handler {
        private WeakReference<TimePicker> pickerRef;

        public PickerHandler(TimePicker picker) {
            pickerRef = new WeakReference<TimePicker>(picker);
        }

        @Override
        public void handleMessage(Message msg) {
            TimePicker picker = pickerRef.get();
            if (picker != null) {
                // Message 1 is handled after the wheel callback that sent it has returned, since
                // sendMessage only queues it.
                switch (msg.what) {
                    case 1:
                        picker.days = picker.getDaysOfMonth(Integer.parseInt(picker.getYear()), Integer.parseInt(picker.getMonth()));
                        picker.dayWheel.updateData(picker.days);
                        String day = picker.getDay();
                        // A day the new month lacks falls back to its last day: "31" with February
                        // 2019 gives index 27, which is "28".
                        if (picker.days.indexOf(day) > -1) {
                            picker.dayIndex = picker.days.indexOf(day);
                        } else {
                            picker.dayIndex = picker.days.size() - 1;
                        }
                        picker.setDay((String) picker.days.get(picker.dayIndex));
                        picker.dayWheel.setDefault(picker.getDayIndex());
                        break;
                }
            }
        }
    }

    public TimePicker(Context context) {
        this(context, null);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        calendar = Calendar.getInstance();
        LayoutInflater.from(getContext()).inflate(R.layout.view_popupwindow_left_right_picker, this);
        yearWheel = (WheelView) findViewById(R.id.wv_left);
        monthWheel = (WheelView) findViewById(R.id.wv_middle);
        dayWheel = (WheelView) findViewById(R.id.wv_right);
        years = getYearData();
        months = getMonthData();
        // This local shadows the field and picks the last year entry.
        int yearIndex = years.size()-1;
        days = getDaysOfMonth(yearIndex,0);
        yearWheel.setData(years);
        monthWheel.setData(months);
        dayWheel.setData(days);
        yearWheel.setDefault(yearIndex);

        monthWheel.setDefault(0);
        dayWheel.setDefault(0);

        setYear(yearWheel.getItem(yearIndex));
        setMonth(monthWheel.getItem(0));
        setDay(dayWheel.getItem(0));

        yearWheel.setOnSelectListener(new WheelView.OnWheelSelectListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                if (!item.equals("") && item != null) {
                        setYear(item);
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    Logger.debug(".0...","jdoe..天数...第0个.." + dayWheel.getItem(0));

                }
            }

            @Override
            public void onChanged(int selectedIndex, String item) {

            }
        });

        monthWheel.setOnSelectListener(new WheelView.OnWheelSelectListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // The handler then calls setDefault again with the stored day's index.
                dayWheel.setDefault(0);
                Logger.debug(".1...","jdoe..天数...第0个.." + dayWheel.getItem(0));

                if (!item.equals("") && item != null) {
                    setMonth(item);
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                    Logger.debug(".2...","jdoe..天数...第0个.." + dayWheel.getItem(0));
                }
            }

            @Override
            public void onChanged(int selectedIndex, String item) {
            }
        });

        dayWheel.setOnSelectListener(new WheelView.OnWheelSelectListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                if (!item.equals("") && item != null) {
                    setDay(item);
                    Logger.debug(".4...","jdoe..天数...第0个.." + dayWheel.getItem(0));
                }
            }

            @Override
            public void onChanged(int selectedIndex, String item) {
            }
        });

    }

    /**
     * The current year is not a numeric entry here; "至今" stands in its place, and setDate maps the
     * current year to it.
     */
    private ArrayList<String> getYearData() {
        ArrayList<String> year = new ArrayList<>();
        int minYear = 1900;
        int nowYear = getNowYear();
        for (int i = minYear; i < nowYear; i++) {
            year.add(String.valueOf(i));
        }
        year.add("至今");
        return year;
    }

    private int getNowYear(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.getDefault());
        String date = sdf.format(new Date(System.currentTimeMillis()));
        // 2050 is used only when the formatted year is empty.
        int currentYear = 2050;
        if(!TextUtils.isEmpty(date)){
            currentYear = AuthorshipIndexUtil.toInt(date,0);
        }
        return currentYear;
    }

    private ArrayList<String> getMonthData() {
        ArrayList<String> month = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            month.add(i < 10 ? "0" + i : "" + i);
        }
        return month;
    }

    private ArrayList<String> getDaysOfMonth(int position,int month) {
        ArrayList<String> days = new ArrayList<>();
        calendar = Calendar.getInstance();
        // The day is set to 1 first so that a date such as the 31st cannot roll February over into
        // March before getActualMaximum reads the month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // position is used as the year, and month arrives 1-based, hence month - 1.
        calendar.set(Calendar.YEAR, position);
        calendar.set(Calendar.MONTH, month - 1);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= maxDay; i++) {
            days.add(i < 10 ? "0" + i : "" + i);
        }
        return days;
    }

    public String getYear() {
        // The stored "至今" is replaced with the current year, so the field keeps the numeric year
        // from then on.
        if("至今".equals(year)){
            year = DateUtils.getCurrentYear();
        }
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        // A single-character value gets a leading zero, so "5" becomes "05" and matches the list
        // entries.
        this.month = month == null || month.length() <= 1 ? "0" + month : month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day == null || day.length() <= 1 ? "0" + day : day;
    }

    public void setDate(int year, int month, int day) {
        String y = year < 10 ? "0" + year : "" + year;
        int nowYear = getNowYear();
        // Without setYearFromNow the current year appears in the list as "至今", so it maps to the
        // last index; a year not in the list gives -1, which getYearIndex turns into 0.
        if(year==nowYear && !yearFromNow){
            yearIndex = years.size()-1;
        }else {
            yearIndex = years.indexOf(y);
        }
        yearWheel.setDefault(getYearIndex());
        setYear(y);

        String m = month < 10 ? "0" + month : "" + month;
        monthIndex = months.indexOf(String.valueOf(m));
        monthWheel.setDefault(getMonthIndex());
        setMonth(m);
        String d = day < 10 ? "0" + day : "" + day;
        setDay(d);
        // The queued message rebuilds the day list and selects the day, clamping it: setDate(2020,
        // 2, 30) ends on "29".
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);
    }

    public int getYearIndex() {
        // -1, the unset or not-found value, falls back to the first entry.
        return yearIndex > -1 ? yearIndex : 0;
    }

    public int getMonthIndex() {
        return monthIndex > -1 ? monthIndex : 0;
    }

    public int getDayIndex() {
        return dayIndex > -1 ? dayIndex : 0;
    }

    public void setDayIndex(int index) {
        // Only the field changes; the next day-list rebuild overwrites it.
        this.dayIndex = index;
    }

    /**
     * 年份从今年开始,并选中当前日期
     */
    public void setYearFromNow() {
        int year = getNowYear();
        int month = getNowMonth();
        int day = getNowDay();
        this.yearFromNow = true;
        ArrayList<String> years = new ArrayList();

        // Replaces the year list used by later setDate lookups, and yearFromNow stops the current
        // year from mapping to the last entry.
        for(int i = year; i <= 2038; ++i) {
            years.add(String.valueOf(i));
        }

        this.years = years;
        this.yearWheel.setData(this.years);
        this.yearWheel.setDefault(0);
        this.setYear(this.yearWheel.getItem(0));
        this.monthWheel.setData(getMonthData());
        this.monthWheel.setDefault(month - 1);
        this.setMonth(this.monthWheel.getItem(month - 1));
        // The day list is built here directly rather than through the handler, so dayWheel holds
        // the current month's days before day - 1 is selected.
        this.dayWheel.setData(this.getDaysOfMonth(Integer.parseInt(getYear()), Integer.parseInt(getMonth())));
        this.dayWheel.setDefault(day - 1);
        this.setDay(this.dayWheel.getItem(day - 1));
    }

    private int getNowMonth(){
        Calendar instance = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so one is added.
        int month = instance.get(Calendar.MONTH);
        return ++month;
    }

    private int getNowDay(){
        Calendar instance = Calendar.getInstance();
        return instance.get(Calendar.DATE);
    }


}
