package com.daldaro.basefeature.common.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.daldaro.basefeature.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date pickers of the resume screens: a start date and an end date written into their text views, and the
 * current date in the formats the app sends.
 * <p>
 * The picked value is written as "yyyy-MM" (YEAR_MONTH), "yyyy-MM-dd" (YEAR_MONTH_DAY) or "yyyy" (year picker).
 * A start later than today or than the end shown, and an end earlier than the start shown, are refused with a
 * message and leave the text as it was. An end in the current month or later is written as {@link #UP_NOW}.
 */
public class DatePickerHelper {

    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static final String DEFAULT_FORMAT = "yyyy-MM-dd";

    /** The text of an entry that runs to the present; the screens send it as upNow 1. */
    public static final String UP_NOW = "至今";

    /** The first year the pickers offer. */
    public static final int START_YEAR = 1940;

    private static final String YEAR_FORMAT = "yyyy";

    private static final String YEAR_MONTH_FORMAT = "yyyy-MM";

    /**
     * Picks a start date into startView; endView (may be null) holds the end date it must not pass.
     */
    public static void showStartTimePicker(Activity activity, String time, final TextView startView,
                                           final TextView endView, TimePickerView.Type type) {
        final String format = formatOf(type);
        showPicker(activity, time, format, type, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                String picked = format(date, format);
                int check = checkStart(picked, endView == null ? null : endView.getText().toString(), format);
                if (check != 0) {
                    ToastUtil.show(check);
                    return;
                }
                startView.setText(picked);
            }
        });
    }

    /**
     * Picks an end date into endView; startView holds the start date it must not precede.
     */
    public static void showEndTimePicker(Activity activity, String time, final TextView startView,
                                         final TextView endView, TimePickerView.Type type) {
        final String format = formatOf(type);
        showPicker(activity, UP_NOW.equals(time) ? null : time, format, type, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                String picked = format(date, format);
                int check = checkEnd(startView == null ? null : startView.getText().toString(), picked, format);
                if (check != 0) {
                    ToastUtil.show(check);
                    return;
                }
                endView.setText(toEndText(picked, format));
            }
        });
    }

    /**
     * Picks a date that is handed to the listener instead of being written: the listener gets startView with
     * the picked text as its tag.
     */
    public static void showTimePicker(Activity activity, String time, final TextView startView,
                                      final TextView endView, TimePickerView.Type type,
                                      final View.OnClickListener listener) {
        final String format = formatOf(type);
        showPicker(activity, time, format, type, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                String picked = format(date, format);
                int check = checkStart(picked, endView == null ? null : endView.getText().toString(), format);
                if (check != 0) {
                    ToastUtil.show(check);
                    return;
                }
                startView.setTag(picked);
                if (listener != null) {
                    listener.onClick(startView);
                }
            }
        });
    }

    /**
     * Picks a year ("yyyy") into startView; endView (may be null) holds the year it must not pass.
     */
    public static void showYearPicker(Activity activity, String year, final TextView startView,
                                      final TextView endView) {
        showPicker(activity, year, YEAR_FORMAT, TimePickerView.Type.YEAR_MONTH,
                new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        String picked = format(date, YEAR_FORMAT);
                        int check = checkStart(picked, endView == null ? null : endView.getText().toString(),
                                YEAR_FORMAT);
                        if (check != 0) {
                            ToastUtil.show(check);
                            return;
                        }
                        startView.setText(picked);
                    }
                });
    }

    private static void showPicker(Activity activity, String time, String format, TimePickerView.Type type,
                                   TimePickerView.OnTimeSelectListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        TimePickerView picker = new TimePickerView(activity, type);
        picker.setRange(START_YEAR, Calendar.getInstance().get(Calendar.YEAR));
        Date date = parseDate(shorten(time, format), format);
        picker.setTime(date == null ? new Date() : date);
        picker.setCyclic(false);
        picker.setCancelable(true);
        picker.setOnTimeSelectListener(listener);
        picker.show();
    }

    /**
     * @return 0 when start may be saved, else the message: a start after today, or after the end given.
     */
    public static int checkStart(String start, String end, String format) {
        Date startDate = parseDate(start, format);
        if (startDate == null) {
            return 0;
        }
        if (startDate.after(parseDate(format(new Date(), format), format))) {
            return R.string.time_after_now_base_feature;
        }
        Date endDate = UP_NOW.equals(end) ? null : parseDate(shorten(end, format), format);
        if (endDate != null && startDate.after(endDate)) {
            return R.string.start_after_end_base_feature;
        }
        return 0;
    }

    /**
     * @return 0 when end may be saved, else the message: an end before the start given.
     */
    public static int checkEnd(String start, String end, String format) {
        Date endDate = parseDate(end, format);
        Date startDate = parseDate(shorten(start, format), format);
        if (endDate != null && startDate != null && endDate.before(startDate)) {
            return R.string.end_before_start_base_feature;
        }
        return 0;
    }

    /**
     * The text of a picked end: {@link #UP_NOW} from the current month (or year) on, else the date itself.
     */
    public static String toEndText(String end, String format) {
        Date endDate = parseDate(end, format);
        Date today = parseDate(format(new Date(), format), format);
        if (endDate != null && !endDate.before(today)) {
            return UP_NOW;
        }
        return end;
    }

    /**
     * @return the date in the given format, or null when it does not parse
     */
    public static Date parseDate(String date, String format) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        dateFormat.setLenient(false);
        try {
            return dateFormat.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String format(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * @return now as "yyyy-MM-dd HH:mm:ss"
     */
    public static String getCurrentTime() {
        return format(new Date(), DATE_FORMAT);
    }

    /**
     * @return today as "yyyy-MM-dd"
     */
    public static String getCurrentDate() {
        return format(new Date(), DEFAULT_FORMAT);
    }

    private static String formatOf(TimePickerView.Type type) {
        return type == TimePickerView.Type.YEAR_MONTH ? YEAR_MONTH_FORMAT : DEFAULT_FORMAT;
    }

    /** A stored "2015-03-01 00:00:00" is read as far as the picker's format goes. */
    private static String shorten(String time, String format) {
        if (time != null && time.length() > format.length()) {
            return time.substring(0, format.length());
        }
        return time;
    }
}
