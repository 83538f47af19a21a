/*
 * Converts between date-time strings, Date objects and second counts, and builds display labels
 * from them: relative "time ago" text, day labels, rounded spans in Chinese units and clock-style
 * durations. Most string input is read as "yyyy-MM-dd HH:mm:ss" through parseDate or
 * parseWithPattern. On bad input parseDate returns null but parseWithPattern returns the current
 * time, so callers of each see different results. Several labels compare against the current year,
 * which comes from getCurrentDateTime. The static formats hold the only shared state.
 */
package net.ralrador.social.comm.utils;

import android.text.TextUtils;

import com.daldaro.commlibrary.util.AuthorshipIndexUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtils {

	/**
	 * Shared formatter instances reused by the methods below; each uses the device's default
	 * locale.
	 */
	public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

	public static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());

	public static final SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年M月d日", Locale.getDefault());

	public static final SimpleDateFormat chineseMonthDayFormat = new SimpleDateFormat("M月d日", Locale.getDefault());

	public static final SimpleDateFormat dotMonthDayFormat = new SimpleDateFormat("MM.dd", Locale.getDefault());

	public static final SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

	public static final SimpleDateFormat dotDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());

	/**
	 * Used by formatShortDate and normalizeDate to print the full "yyyy-MM-dd" form.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

	/**
	 * @return 1 date1大， -1 date2大， 0相等
	 */
	public static int compareDates(Date date1,Date date2){
		// The result stays 0 when both times are equal and also when an exception is caught (a
		// null argument, for instance), so a failed comparison reads as "equal".
		int result = 0;
		try {
			if(date1.getTime()  > date2.getTime()){
				result = 1;
			}else if(date1.getTime()  < date2.getTime()){
				result = -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String getCurrentYear(){
		// Takes the four-digit year at the start of the "yyyy-MM-dd HH:mm:ss" text for the current
		// time.
		return getCurrentDateTime().substring(0, 4);
	}

	/**
	 * 将秒转换成 HH:mm:ss 格式
	 */
	public static String formatSeconds(int second) {
		// Worked example: 3725 gives 1 hour, (3725 % 3600) / 60 = 2 minutes and 3725 % 60 = 5
		// seconds, so "01:02:05"; hours are not wrapped at 24.
		int hours = second / 3600;
		int mins = (second % 3600) / 60;
		int seconds = second % 60;
		return String.format("%02d:%02d:%02d", hours, mins, seconds);
	}

	public static String formatTimestamp(long timestamp) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(timestamp);
		return dateFormat.format(cal.getTime());
	}

	public static String formatNow(String format) {
		Date now = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
		return dateFormat.format(now);
	}

	public static String shiftTimeString(String source, int shiftSeconds) {
		// parseWithPattern falls back to the current time, so an unparseable source gives "now"
		// shifted by shiftSeconds; addSeconds also drops the milliseconds.
		Date date = parseWithPattern(source, "yyyy-MM-dd HH:mm:ss");
		date = addSeconds(date, shiftSeconds);
		return dateTimeFormat.format(date);
	}

	public static String convertDateFormat(String source, String sourcePattern, String destPattern) {
		String destString = "";
		// Empty or invalid input returns "" without parsing; an unparseable source still formats
		// the current time through the parseWithPattern fallback.
		if (StringUtils.isValidString(source)) {
			SimpleDateFormat dateFormat = new SimpleDateFormat(destPattern, Locale.getDefault());
			Date date = parseWithPattern(source, sourcePattern);
			destString = dateFormat.format(date);
		}
		return destString;
	}

	public static Date parseDate(String dateString, String format) {
		Date date = null;
		// Returns null for empty input or a ParseException; several callers below pass the result
		// straight to Calendar.setTime, so they rely on well-formed input.
		if (!TextUtils.isEmpty(dateString)) {
			DateFormat df = new SimpleDateFormat(format, Locale.getDefault());
			try {
				date = df.parse(dateString);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return date;
	}

	public static Date addSeconds(Date date, int shiftSeconds) {
		// Mutates and returns the same Date instance. The division truncates milliseconds, so 1500
		// ms shifted by 2 seconds becomes 3000 ms, not 3500.
		long timeInMillis = date.getTime();
		long seconds = timeInMillis / 1000;
		seconds += shiftSeconds;
		date.setTime(seconds * 1000);
		return date;
	}

	public static String getCurrentDateTime() {
		return formatNow("yyyy-MM-dd HH:mm:ss");
	}

	public static String formatDuration(long durationSeconds) {
		// The seconds part below uses % 3600 % 60, which equals % 60.
		String hours = String.format(Locale.getDefault(), "%02d", durationSeconds / 3600);
		String minutes = String.format(Locale.getDefault(), "%02d", durationSeconds % 3600 / 60);
		String seconds = String.format(Locale.getDefault(), "%02d", durationSeconds % 3600 % 60);
		// The hour field is dropped when it is zero: 125 gives "02:05", while 3725 gives
		// "01:02:05".
		if (TextUtils.isEmpty(hours) || hours.equals("00")) {
			return minutes + ":" + seconds;
		} else {
			return hours + ":" + minutes + ":" + seconds;
		}
	}

	public static String formatTimeAgo(String time) {
		// Returns "" whenever StringUtils.isZeroOrEmpty accepts the input, before the validity
		// check below is reached.
		if (StringUtils.isZeroOrEmpty(time)) {
			return "";
		}
		String strTime = "";
		if (StringUtils.isValidString(time)) {
			Calendar cal = Calendar.getInstance();
			cal.get(Calendar.DATE);
			long millisecond = cal.getTimeInMillis();
			cal.setTime(parseDate(time, "yyyy-MM-dd HH:mm:ss"));
			// Elapsed seconds from the parsed time to now. For example, 90 gives "1分钟前" and three
			// days gives "3天前". A week or more falls back to formatShortDate. Zero or negative
			// values (a time in the future) reach the final branch and show "刚刚".
			millisecond = millisecond - cal.getTimeInMillis();
			long second = millisecond / 1000;
			StringBuffer temp = new StringBuffer();

			if (second > 0 && second < 60) {
				strTime = temp.append("刚刚").toString();
			} else if (second >= 60 && second < 60 * 60) {
				strTime = temp.append(second / 60 + "分钟前").toString();
			} else if (second >= 60 * 60 && second < 60 * 60 * 24) {
				strTime = temp.append(second / (60 * 60) + "小时前").toString();
			} else if (second >= 24 * 60 * 60 && second < 24 * 60 * 60 * 7) {
				strTime = temp.append(second / (60 * 60 * 24) + "天前").toString();
			} else if (second >= 24 * 60 * 60 * 7) {
				strTime = formatShortDate(time);
			} else {
				strTime = "刚刚";
			}
		}
		return strTime;
	}

	public static String formatDotDate(String time, String format) {
		String ret = "";
		if (StringUtils.isValidString(time)) {
			Calendar cal = Calendar.getInstance();
			// The full date-time is parsed, but only the dotted "yyyy.MM.dd" date is produced.
			Date date = parseDate(time, "yyyy-MM-dd HH:mm:ss");
			cal.setTime(date);
			ret = dotDateFormat.format(date);
		}
		return ret;
	}

	public static String formatHms(long durationSeconds) {
		// Unlike formatDuration, all three fields are always present: 125 gives "00:02:05".
		String hours = String.format(Locale.getDefault(), "%02d", durationSeconds / 3600);
		String minutes = String.format(Locale.getDefault(), "%02d", durationSeconds % 3600 / 60);
		String seconds = String.format(Locale.getDefault(), "%02d", durationSeconds % 3600 % 60);
		return new StringBuilder().append(hours).append(":").append(minutes).append(":").append(seconds).toString();
	}

	public static String formatShortDate(String dateTimeStr) {
		String ret = "";
		if (StringUtils.isValidString(dateTimeStr)) {
			Date date = parseDate(dateTimeStr, "yyyy-MM-dd HH:mm:ss");
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			int year = cal.get(Calendar.YEAR);
			// AuthorshipIndexUtil.parseInt is given 0 as its fallback argument. Dates in the
			// current year print as "MM-dd" and other years as "yyyy-MM-dd".
			int currentYear = AuthorshipIndexUtil.parseInt(getCurrentYear(), 0);
			if (year == currentYear) {
				ret = monthDayFormat.format(date);
			} else {
				ret = dateFormat.format(date);
			}
		}
		return ret;
	}

	public static Date parseWithPattern(String date, String pattern) {
		Date d = null;
		// A null or blank pattern defaults to "yyyy-MM-dd HH:mm:ss". A parse failure returns the
		// current time instead of null, unlike parseDate.
		SimpleDateFormat format = new SimpleDateFormat();

		if ((pattern == null) || pattern.trim().equals("")) {
			pattern = "yyyy-MM-dd HH:mm:ss";
		}
		format.applyPattern(pattern);

		try {
			d = format.parse(date);
		} catch (ParseException e) {
			d = new Date();
		}
		return d;
	}

	public static String normalizeDate(String time) {
		Calendar cal = Calendar.getInstance();
		// SimpleDateFormat.parse reads the leading "yyyy-MM-dd" and ignores trailing text, so a
		// full date-time string comes back as its date part alone.
		Date date = parseDate(time, "yyyy-MM-dd");
		cal.setTime(date);
		Calendar localCal = Calendar.getInstance();
		Date now = new Date(System.currentTimeMillis());
		localCal.setTime(now);
		return dateFormat.format(date);
	}

	public static boolean isBeforeNow(String src, String format) {
		Date date = parseDate(src, format);
		// "Now" is round-tripped through the same format so both sides have the same precision;
		// with "yyyy-MM-dd" a src equal to today is not before now.
		Date now = parseDate(formatNow(format), format);
		if (date.getTime() < now.getTime()) {
			return true;
		}
		return false;
	}

	public static int compareDateStrings(String dateStr1, String dateStr2) {
		// 比较字符串大小
		Date date1 = null;
		Date date2 = null;
		// If either parse fails, at least one date stays null, and compareDates catches the
		// resulting exception and returns 0.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		try {
			date1 = df.parse(dateStr1);
			date2 = df.parse(dateStr2);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return compareDates(date1, date2);
	}

	public static String formatDayLabel(String dateTime) {
		String ret = "";
		if (StringUtils.isValidString(dateTime)) {
			Date date = parseDate(dateTime, "yyyy-MM-dd HH:mm:ss");
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			int year = cal.get(Calendar.YEAR);

			int currentYear = AuthorshipIndexUtil.parseInt(getCurrentYear(), 0);
			// Only in the current year is day-of-year compared, giving "今天" for today and "M月d日"
			// for other days; other years print as "yyyy年M月d日".
			if (year == currentYear) {
				Calendar cal2 = Calendar.getInstance();
				cal2.setTime(new Date(System.currentTimeMillis()));
				int day1 = cal.get(Calendar.DAY_OF_YEAR);
				int day2 = cal2.get(Calendar.DAY_OF_YEAR);
				if (day1 - day2 == 0) {
					ret = "今天";
				} else {
					ret = chineseMonthDayFormat.format(date);
				}
			} else {
				ret = chineseDateFormat.format(date);
			}
		}
		return ret;
	}

	public static String formatDotDateMinute(String strTime) {
		String ret = "";
		if (StringUtils.isValidString(strTime)) {
			// The input is read as "yyyy-MM-dd HH:mm", so trailing seconds are ignored; the output
			// is the dotted date only.
			Date date = parseWithPattern(strTime, "yyyy-MM-dd HH:mm");
			ret = dotDateFormat.format(date);
		}
		return ret;
	}

	public static String formatTimeSpan(String beginTime, String endTime) {
		String timeSpan = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// 不以年份开头的时间补上当前年份
		String fixedBeginTime;
		// Input starting with "2" is taken as a full "yyyy-MM-dd HH:mm"; anything else is taken as
		// "MM-dd HH:mm" and prefixed with the current year. ":00" supplies the seconds. An empty
		// string throws from substring, outside the try.
		String firstChar = beginTime.substring(0, 1);
		if (firstChar.equals("2")) {
			fixedBeginTime = beginTime + ":00";
		} else {
			fixedBeginTime = getCurrentYear() + "-" + beginTime + ":00";
		}
		String fixedEndTime;
		String firstChar2 = endTime.substring(0, 1);
		if (firstChar2.equals("2")) {
			fixedEndTime = endTime + ":00";
		} else {
			fixedEndTime = getCurrentYear() + "-" + endTime + ":00";
		}
		try {
			Date d1 = sdf.parse(fixedBeginTime);
			Date d2 = sdf.parse(fixedEndTime);
			// 毫秒ms
			long diff = d2.getTime() - d1.getTime();
			if (diff < 0) {
				return "";
			}
			// Only the largest nonzero unit is shown, rounded up using the next smaller unit. For
			// example, 1 day 13 h gives "2天" but 1 day 12 h gives "1天", and 2 h 31 min gives
			// "3小时". A negative span returned "" above.
			long diffSeconds = diff / 1000 % 60;
			long diffMinutes = diff / (60 * 1000) % 60;
			long diffHours = diff / (60 * 60 * 1000) % 24;
			long diffDays = diff / (24 * 60 * 60 * 1000);
			if (diffDays != 0) {
				if (diffHours > 12) {
					timeSpan = (diffDays + 1) + "天";
				} else {
					timeSpan = diffDays + "天";
				}
			} else {
				if (diffHours != 0) {
					if (diffMinutes > 30) {
						timeSpan = (diffHours + 1) + "小时";
					} else {
						timeSpan = diffHours + "小时";
					}
				} else {
					if (diffMinutes != 0) {
						if (diffSeconds > 30) {
							timeSpan = (diffMinutes + 1) + "分钟";
						} else {
							timeSpan = diffMinutes + "分钟";
						}
					} else {
						timeSpan = diffMinutes + "秒";
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return timeSpan;
	}

	public static int getAmPm(String param) {
		// On a parse failure the calendar keeps the current time, so the AM/PM of now is returned;
		// the value is Calendar.AM (0) or Calendar.PM (1).
		GregorianCalendar mGregorianCalendar = new GregorianCalendar();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		Date date = null;

		try {
			date = simpleDateFormat.parse(param);
			mGregorianCalendar.setTime(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return mGregorianCalendar.get(Calendar.AM_PM);

	}

	public static String formatHourMinute(String time) {
		String ret = "";
		if (StringUtils.isValidString(time)) {
			Date date = parseWithPattern(time, "yyyy-MM-dd HH:mm");
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
			ret = sdf.format(date);
		}
		return ret;
	}

	public static String formatMillisUntil(String beginTime) {
		// Returns the milliseconds until beginTime as a decimal string, or "" when that time has
		// passed or cannot be parsed; it uses the same year-prefix rule as formatTimeSpan.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date currentDate = new Date();
		String fixedBeginTime;
		String firstChar = beginTime.substring(0, 1);
		if (firstChar.equals("2")) {
			fixedBeginTime = beginTime + ":00";
		} else {
			fixedBeginTime = getCurrentYear() + "-" + beginTime + ":00";
		}
		String timeSpan = "";
		try {
			Date d1 = sdf.parse(fixedBeginTime);
			long diff = d1.getTime() - currentDate.getTime();
			if (diff > 0) {
				timeSpan += ("" + diff);
			} else {
				timeSpan = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return timeSpan;
	}

	public static String formatTimeUntilStart(String beginTime) {
		String timeSpan = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date currentDate = new Date();
		String fixedBeginTime;
		String firstChar = beginTime.substring(0, 1);
		if (firstChar.equals("2")) {
			fixedBeginTime = beginTime + ":00";
		} else {
			fixedBeginTime = getCurrentYear() + "-" + beginTime + ":00";
		}
		try {
			Date d1 = sdf.parse(fixedBeginTime);
			long diff = d1.getTime() - currentDate.getTime();
			if (diff < 0) {
				return "";
			}
			// Days and hours round up the same way as in formatTimeSpan, but minutes are not
			// rounded: 45 minutes gives "45分钟后开始", and under one minute gives "".
			long diffMinutes = diff / (60 * 1000) % 60;
			long diffHours = diff / (60 * 60 * 1000) % 24;
			long diffDays = diff / (24 * 60 * 60 * 1000);
			if (diffDays != 0) {
				if (diffHours > 12) {
					timeSpan = diffDays + 1 + "天后开始";
				} else {
					timeSpan = diffDays + "天后开始";
				}
			} else if (diffHours != 0) {
				if (diffMinutes > 30) {
					timeSpan = (diffHours + 1) + "小时后开始";
				} else {
					timeSpan = diffHours + "小时后开始";
				}
			} else if (diffMinutes != 0) {
				timeSpan = diffMinutes + "分钟后开始";
			} else {
				timeSpan = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return timeSpan;
	}

	public static long parseDateToMillis(String date) throws ParseException {
		// A ParseException reaches the caller; the result is the millisecond value at local
		// midnight of the given day.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date d = format.parse(date);
		return d.getTime();
	}

	public static int parseDurationSeconds(String duration) {
		int ret = 0;
		if (StringUtils.isValidString(duration)) {
			// Accepts "h:m:s", "m:s" or plain seconds, so "1:02:05" gives 3725. More than three
			// parts gives 0, and an unparseable part counts as 0 through the fallback argument.
			String[] parts = duration.split(":");
			if (parts.length == 1) {
				ret = AuthorshipIndexUtil.parseInt(parts[0], 0);
			} else if (parts.length == 2) {
				int minute = AuthorshipIndexUtil.parseInt(parts[0], 0);
				int seconds = AuthorshipIndexUtil.parseInt(parts[1], 0);
				ret = 60 * minute + seconds;
			} else if (parts.length == 3) {
				int hour = AuthorshipIndexUtil.parseInt(parts[0], 0);
				int minute = AuthorshipIndexUtil.parseInt(parts[1], 0);
				int seconds = AuthorshipIndexUtil.parseInt(parts[2], 0);
				ret = hour * 3600 + 60 * minute + seconds;
			}
		}
		return ret;
	}
}
