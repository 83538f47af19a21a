/*
 * Presents a date picker dialog, inflated from dialog_select_date, that returns the chosen moment
 * as a Date. The constructor wires the save and cancel views by tag and wraps the timepicker view
 * in a WheelTime of the given type. It starts the wheels at the current year, month, day, hour and
 * minute and blanks the unit labels, and setDate later repositions them the same way. On save, the
 * picker's time text is parsed with WheelTime.dateFormat and given to the listener, and either
 * button then closes the dialog.
 */
package net.ralrador.social.modules.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.lib.WheelView;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import net.ralrador.social.R;

/**
 * <pre>
 *     desc   : 时间选择器
 * </pre>
 */
public class TimePickerDialog extends com.bigkoo.pickerview.view.BasePickerView implements View.OnClickListener {
	/**
	 * May stay null, in which case save only closes the dialog.
	 */
	private OnTimeSelectListener timeSelectListener;
	private View saveView;
	private View cancelView;
	private TextView titleView;
	com.bigkoo.pickerview.view.WheelTime timePicker;//时间选择器
	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;

	public TimePickerDialog(Context context, TimePickerView.Type type) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.dialog_select_date, contentContainer);

		// -----确定和取消按钮
		saveView = findViewById(R.id.tv_save);
		// onClick reads these tags: "cancel" closes, and any other tag acts as save.
		saveView.setTag("submit");
		cancelView = findViewById(R.id.tv_cancel);
		cancelView.setTag("cancel");
		saveView.setOnClickListener(this);
		cancelView.setOnClickListener(this);

		//顶部标题
		titleView = (TextView)findViewById(R.id.tvTitle);

		//自定义控件
		View timepickerView = findViewById(R.id.timepicker);
		timePicker = new com.bigkoo.pickerview.view.WheelTime(timepickerView, type);

		// These three wheels are looked up only so their unit labels can be blanked below and in
		// setDate.
		yearWheel = (WheelView)findViewById(R.id.year);
		monthWheel = (WheelView)findViewById(R.id.month);
		dayWheel = (WheelView)findViewById(R.id.day);

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so January yields 0 and December 11, and the value goes to
		// the picker as is.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hours = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);

		timePicker.setPicker(year, month, day, hours, minute);

		yearWheel.setLabel("");//清空单位文字
		monthWheel.setLabel("");
		dayWheel.setLabel("");

	}

	/**
	 * @Description:设置年份范围
	 */
	public void setYearRange(int startYear, int endYear) {
		// Nothing checks that the start year is not after the end year.
		timePicker.setStartYear(startYear);
		timePicker.setEndYear(endYear);
	}

	public void setDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		// A null date falls back to the current time, matching the constructor's starting
		// position.
		if (date == null)
			calendar.setTimeInMillis(System.currentTimeMillis());
		else
			calendar.setTime(date);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hours = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		timePicker.setPicker(year, month, day, hours, minute);

		yearWheel.setLabel("");//清空单位文字
		monthWheel.setLabel("");
		dayWheel.setLabel("");
	}

	/**
	 * 设置选中时间回调
	 *
	 * @param timeSelectListener 在点击“确定”按钮之后
	 */
	public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
		this.timeSelectListener = timeSelectListener;
	}

	/**
	 * 设置是否循环滚动
	 *
	 * @param cyclic 是否循环
	 */
	public void setCyclic(boolean cyclic) {
		timePicker.setCyclic(cyclic);
	}

	@Override
	public void onClick(View v) {
		String tag = (String)v.getTag();
		if (tag.equals("cancel")) {
			dismiss();
		} else {
			if (timeSelectListener != null) {
				try {
					// The picker's text result is parsed back into a Date; on ParseException the
					// listener is skipped and the trace printed, but dismiss() still runs.
					Date date = com.bigkoo.pickerview.view.WheelTime.dateFormat.parse(timePicker.getTime());
					timeSelectListener.onTimeSelect(date);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			dismiss();
		}
	}

	/**
	 * Receives the parsed Date once per save tap, and is not called on cancel or when parsing
	 * fails.
	 */
	public interface OnTimeSelectListener {
		void onTimeSelect(Date date);
	}
}
