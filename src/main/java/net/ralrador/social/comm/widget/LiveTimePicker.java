/*
 * Picks a day, hour and minute from three wheels, offering today plus the following dates for
 * about a year. onFinishInflate inflates the layout, fills the day wheel through getDate, fills
 * hours and minutes from the current time and then attaches the wheel listeners. Day and hour
 * selections post messages to TimeHandler. The handler reloads the hour and minute wheels,
 * starting from the present hour or minute for today and covering the full range on other days.
 * The get*String methods turn the stored selections into two-digit strings, falling back to the
 * current date and time when nothing was picked.
 */
package net.ralrador.social.comm.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.StringUtils;

/**
 * 直播时间选择器
 */
public class LiveTimePicker extends LinearLayout {

    private Calendar calendar;

    /**
     * Scratch values of getDate; afterwards year holds the year of the last listed day, which
     * setTime puts in front of dates.
     */
    private String year;
    private String month;
    private String day;
    private String weekday;

    /**
     * 当前月
     */
    private int currentMonth;
    /**
     * 当前日
     */
    private int currentDay;

    //选择day
    private WheelView dayWheel;
    //选择时
    private WheelView hourWheel;
    //选择分
    private WheelView minuteWheel;

    /**
     * Wheel contents as strings; dayList is filled once and kept, while hourList and minuteList
     * are refilled on each reload.
     */
    private ArrayList dayList = new ArrayList();
    private ArrayList hourList = new ArrayList();
    private ArrayList minuteList = new ArrayList();

    /**
     * Message codes handled by TimeHandler.
     */
    private final int msgHourNow = 10;
    private final int msgHourNotNow = 11;
    private final int msgDayIsToday = 14;
    private final int msgDayNotToday = 15;

    /**
     * An empty string means nothing picked yet; hour and minute hold raw wheel items, while the
     * date holds the today label or setTime's formatted date.
     */
    private String selectedDate = "";
    private String selectedHour = "";
    private String selectedMinute = "";
    /**
     * Last non-today day label, applied by setTime after the msgDayNotToday reload.
     */
    private String pendingDay;
    private Handler handler;

    /**
     * 当前滚动的日期是不是当天
     */
    private boolean dayIsToday = true;
    /**
     * 是初始加载
     */
    private boolean initialLoad = true;

    public LiveTimePicker(Context context) {
        this(context, null);
    }

    public LiveTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        pendingDay = "";
        // Handler() binds to the Looper of the constructing thread, so reloads run on that thread
        // after the wheel callback returns.
        handler = new TimeHandler();
    }

    //获取周信息
    public String getWeekdayName(int weekday) {
        // Maps Calendar.DAY_OF_WEEK values 1 to 7 to the weekday character used in day labels; any
        // other value gives an empty string.
        String name = "";
        switch (weekday) {
            case Calendar.SUNDAY:
                name = "天";
                break;
            case Calendar.MONDAY:
                name = "一";
                break;
            case Calendar.TUESDAY:
                name = "二";
                break;
            case Calendar.WEDNESDAY:
                name = "三";
                break;
            case Calendar.THURSDAY:
                name = "四";
                break;
            case Calendar.FRIDAY:
                name = "五";
                break;
            case Calendar.SATURDAY:
                name = "六";
                break;
        }
        return name;
    }

    /**
     * 加载小时
     */
    public void loadHours(boolean isToday) {
        // Calendar.HOUR runs 0-11 and AM_PM is 1 after noon, so 3 PM gives 15 and the list is
        // 15..23; other days get 0..23.
        int currHour = 0;
        if (isToday) {
            Calendar calendar = Calendar.getInstance();
            currHour = calendar.get(Calendar.HOUR);
            if (calendar.get(Calendar.AM_PM) == 1)
                currHour += 12;
        }
        hourList.clear();
        for (int i = currHour; i < 24; i++) {
            hourList.add(i + "");
        }
        // The first fill uses setData and later fills use updateData; setDefault(0) then selects
        // the earliest hour.
        if (initialLoad)
            hourWheel.setData(hourList);
        else
            hourWheel.updateData(hourList);
        hourWheel.setDefault(0);
    }

    /**
     * 加载分钟
     */
    public void loadMinutes(boolean isToday) {
        // For today the list starts at the current minute, e.g. 42..59; otherwise it is 0..59.
        int currMinute = 0;
        if (isToday) {
            Calendar calendar = Calendar.getInstance();
            currMinute = calendar.get(Calendar.MINUTE);
        }
        minuteList.clear();
        for (int i = currMinute; i < 60; i++) {
            minuteList.add(i + "");
        }
        if (initialLoad)
            minuteWheel.setData(minuteList);
        else
            minuteWheel.updateData(minuteList);
        minuteWheel.setDefault(0);
    }


    //时间加载
    public void getDate() {
        // The day list is built only on the first call; later calls just bind it again.
        if (dayList.size() == 0) {
            Calendar calendar = Calendar.getInstance();

            year = String.valueOf(calendar.get(Calendar.YEAR));
            month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
            day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            currentMonth = Integer.parseInt(month);
            currentDay = Integer.parseInt(day);
            weekday = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK) - 1);

            dayList.add("今天");

            int dateNum = 0;
            int intYear = Integer.parseInt(year);
            //获取天数
            if ((intYear % 4 == 0 && intYear % 100 != 0) || (intYear % 400 == 0)) {
                // A leap current year gives 366 entries, otherwise 365, counting the today entry.
                dateNum = 366;
            } else {
                dateNum = 365;
            }

            // A fresh calendar at now, advanced one day per iteration, so entries start with
            // tomorrow.
            calendar = Calendar.getInstance();
            calendar.setTime(new Date());

            for (int i = 0; i < dateNum - 1; i++) {
                calendar.add(Calendar.DATE, 1);
                year = String.valueOf(calendar.get(Calendar.YEAR));
                month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
                // Month and day are zero-padded because setTime reads them at fixed positions.
                if (Integer.parseInt(month) < 10)
                    month = "0" + month;

                day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                if (Integer.parseInt(day) < 10)
                    day = "0" + day;
                weekday = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));

                String dayText = "";
                // Only 1 January labels carry the year, as yyyy年01月01日 周X; other labels read
                // MM月dd日 周X.
                if (month.equals("01") && day.equals("01"))
                    dayText = year + "年" + month + "月" + day + "日 周" + getWeekdayName(Integer.parseInt(weekday));
                else
                    dayText = month + "月" + day + "日 周" + getWeekdayName(Integer.parseInt(weekday));

                dayList.add(dayText);
            }
        }

        dayWheel.setData(dayList);
        dayWheel.setDefault(0);

    }

    /**
     * 获取能选择的日期
     */
    public String getDateString() {
        // Nothing picked, or today picked, gives today as MM-dd (month 6, day 5 becomes 06-05);
        // otherwise the stored selectedDate is returned.
        String dateStr = "";
        if (StringUtils.isBlankOrEmpty(selectedDate) || selectedDate.equals("今天")) {
            //格式MM-dd
            if (currentDay < 10) {
                if (currentMonth < 10)
                    dateStr = "0" + currentMonth + "-0" + currentDay;
                else
                    dateStr = currentMonth + "-0" + currentDay;
            } else {
                if (currentMonth < 10)
                    dateStr = "0" + currentMonth + "-" + currentDay;
                else
                    dateStr = currentMonth + "-" + currentDay;
            }

        } else {
            dateStr = selectedDate;
        }

        return dateStr;
    }

    /**
     * 获取能选择的小时
     */
    public String getHourString() {
        String hourStr = "";
        // Without a picked hour, today gives the current 24-hour value and other days give 00, the
        // first entry of their full list; a picked item such as 7 is returned as 07.
        if (StringUtils.isBlankOrEmpty(selectedHour)) {
            if (StringUtils.isBlankOrEmpty(selectedDate) || selectedDate.equals("今天")) {
                // 今天所在的时间
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR);
                if (calendar.get(Calendar.AM_PM) == 1)
                    hour += 12;

                if (hour < 10)
                    hourStr = "0" + hour;
                else
                    hourStr = hour + "";
            } else {
                hourStr = "00";
            }
        } else {
            if (Integer.parseInt(selectedHour) < 10) {
                selectedHour = "0" + selectedHour;
            }
            hourStr = selectedHour;
        }

        return hourStr;
    }

    /**
     * 获取能选择的分钟
     */
    public String getMinuteString() {
        String minuteStr = "";
        if (StringUtils.isBlankOrEmpty(selectedMinute)) {
            // Without a picked minute, only today with no hour picked uses the current minute;
            // every other case gives 00.
            if (StringUtils.isBlankOrEmpty(selectedDate) || selectedDate.equals("今天")) {
                //分钟
                if (StringUtils.isBlankOrEmpty(selectedHour)) {
                    Calendar calendar = Calendar.getInstance();
                    int minute = calendar.get(Calendar.MINUTE);
                    if (minute < 10) {
                        minuteStr = "0" + minute;
                    } else {
                        minuteStr = minute + "";
                    }
                } else {
                    minuteStr = "00";
                }
            } else {
                minuteStr = "00";
            }
        } else {
            if (Integer.parseInt(selectedMinute) < 10) {
                selectedMinute = "0" + selectedMinute;
            }
            minuteStr = selectedMinute;
        }

        return minuteStr;
    }

    private class TimeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Day messages reload both wheels and clear the hour and minute selections, since the
            // old values may be missing from the new lists; hour messages reload only minutes.
            switch (msg.what) {
                case msgHourNow:
                    loadMinutes(true);
                    break;
                case msgHourNotNow:
                    loadMinutes(false);
                    break;
                case msgDayIsToday:
                    loadHours(true);
                    loadMinutes(true);
                    selectedHour = "";
                    selectedMinute = "";
                    break;
                case msgDayNotToday:
                    loadHours(false);
                    loadMinutes(false);
                    // Applies the day that the listener deferred when leaving today.
                    setTime(pendingDay);
                    selectedHour = "";
                    selectedMinute = "";
                    break;
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        calendar = Calendar.getInstance();
        // Inflates into this layout; the wheels must be found before getDate and the load calls
        // use them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_popupwindow_live_picker, this);
        dayWheel = (WheelView) findViewById(R.id.wv_live_day);
        hourWheel = (WheelView) findViewById(R.id.wv_live_hour);
        minuteWheel = (WheelView) findViewById(R.id.wv_live_minute);

        getDate();

        // initialLoad is cleared only after these first loads, so every later reload goes through
        // updateData.
        loadHours(true);
        loadMinutes(true);
        initialLoad = false;
        dayWheel.setOnSelectListener(new WheelView.OnWheelSelectListener() {
            @Override
            public void onSelected(int index, String item) {

                if (!StringUtils.isBlankOrEmpty(item)) {
                    // Today reloads hours and minutes from now and stores the label, which the
                    // getters read as the current date.
                    if (item.equals("今天")) {

                        dayIsToday = true;
                        Message msg = new Message();
                        msg.what = msgDayIsToday;
                        handler.sendMessage(msg);
                        setDate(item);
                    } else {

                        pendingDay = item;
                        // Leaving today needs full-range lists, so setTime waits for the reload
                        // message; between other days the lists already match and the date is set
                        // at once.
                        if (dayIsToday) {
                            dayIsToday = false;
                            Message msg = new Message();
                            msg.what = msgDayNotToday;
                            handler.sendMessage(msg);
                        } else {
                            setTime(pendingDay);
                        }
                    }

                }
            }

            @Override
            public void onScrolling(int index, String item) {
            }
        });
        hourWheel.setOnSelectListener(new WheelView.OnWheelSelectListener() {
            @Override
            public void onSelected(int index, String item) {
                if (!item.equals("") && item != null) {

                    // Only on today does the hour affect minutes: picking the current hour limits
                    // minutes to now onward, and any later hour gives all 60.
                    if (dayIsToday) {

                        Calendar calendar = Calendar.getInstance();
                        int currHour = calendar.get(Calendar.HOUR);
                        if (calendar.get(Calendar.AM_PM) == 1)
                            currHour += 12;

                        // Items are unpadded numbers as loadHours writes them, so a plain string
                        // comparison with the current hour matches.
                        if (item.equals(currHour + "")) {
                            Message msg = new Message();
                            msg.what = msgHourNow;
                            handler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.what = msgHourNotNow;
                            handler.sendMessage(msg);
                        }

                    }
                    setHour(item);
                }
            }

            @Override
            public void onScrolling(int index, String item) {
            }
        });

        minuteWheel.setOnSelectListener(new WheelView.OnWheelSelectListener() {
            @Override
            public void onSelected(int index, String item) {
                if (!item.equals("") && item != null) {
                    setMinute(item);
                }
            }

            @Override
            public void onScrolling(int index, String item) {

            }
        });

    }


    public void setDate(String day) {
        selectedDate = day;

    }

    public void setHour(String hour) {
        selectedHour = hour;
    }

    public void setMinute(String minute) {
        selectedMinute = minute;
    }

    void setTime(String temp) {
        // Turns a day label into MM-dd, or into year-MM-dd when the date falls in the next year;
        // dayStr ends up holding the month digits and hourStr the day digits.
        String dayStr;
        String hourStr;
        // Year-labelled entries begin with the year's first digit 2 while months begin with 0 or
        // 1; month then sits at 5-7 and day at 8-10 instead of 0-2 and 3-5.
        dayStr = temp.substring(0, 1);
        if (dayStr.equals("2")) {
            dayStr = temp.substring(5, 7);
            hourStr = temp.substring(8, 10);
        } else {
            dayStr = temp.substring(0, 2);
            hourStr = temp.substring(3, 5);
        }

        // A month or day before today's, or today's own date, falls in the following year, so year
        // is put in front. With current month 6, "03月05日" becomes year-03-05.
        if (currentMonth > Integer.parseInt(dayStr)) {
            // year is the value getDate left behind, the year of the last listed day.
            setDate(year + "-" + dayStr + "-" + hourStr);
        } else if (currentMonth == Integer.parseInt(dayStr)) {
            if (currentDay >= Integer.parseInt(hourStr)) {
                setDate(year + "-" + dayStr + "-" + hourStr);
            } else {
                setDate(dayStr + "-" + hourStr);
            }
        } else {
            // Later months stay in the current year and get no prefix.
            setDate(dayStr + "-" + hourStr);
        }
    }
}
