/*
 * Presents a picker dialog, inflated from dialog_select_address, whose three linked wheels are
 * driven by a WheelOptions controller and whose choice is reported as three indices. The
 * constructor wires the save and cancel views and builds the controller. Callers then load lists
 * with setPickerData, may preset positions with setSelectedOptions and register a listener. Both
 * buttons end in dismiss(), but only save first reads the current wheel positions.
 */
package net.ralrador.social.modules.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import net.ralrador.social.R;

/**
 * <pre>
 *     desc   : 省市区级联选择器
 * </pre>
 */
public class AddressPickerDialog<T> extends com.bigkoo.pickerview.view.BasePickerView implements View.OnClickListener {
	/**
	 * May stay null, in which case save only closes the dialog.
	 */
	private com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener optionsSelectListener;
	private View cancelView, saveView;
	private TextView titleView;
	com.bigkoo.pickerview.view.WheelOptions optionsPicker;//条件选择器

	/**
	 * The ids looked up below belong to this layout, so it is inflated into contentContainer first.
	 */
	public AddressPickerDialog(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.dialog_select_address, contentContainer);

		// -----确定和取消按钮
		saveView = findViewById(R.id.tv_save);
		// onClick reads these tags, not the view ids: "cancel" closes, and any other tag acts as
		// save.
		saveView.setTag("submit");
		cancelView = findViewById(R.id.tv_cancel);
		cancelView.setTag("cancel");
		saveView.setOnClickListener(this);
		cancelView.setOnClickListener(this);

		//顶部标题
		titleView = (TextView)findViewById(R.id.tvTitle);

		//自定义控件
		View optionsPickerView = findViewById(R.id.optionspicker);
		// Every data, position and cyclic call in this class is forwarded to this controller.
		optionsPicker = new com.bigkoo.pickerview.view.WheelOptions<T>(optionsPickerView);
	}

	public void setSelectedOptions(int options1, int option2, int options3) {
		optionsPicker.setCurrentItems(options1, option2, options3);
	}

	public void setOnOptionsSelectListener(com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener optionsSelectListener) {
		this.optionsSelectListener = optionsSelectListener;
	}

	@Override
	public void onClick(View v) {
		String tag = (String)v.getTag();
		if (tag.equals("cancel")) {
			dismiss();
		} else {
			if (optionsSelectListener != null) {
				// One entry per wheel, read as positions 0, 1 and 2 for the first, second and
				// third level.
				int[] optionsCurrentItems = optionsPicker.getCurrentItems();
				optionsSelectListener.onOptionsSelect(optionsCurrentItems[0], optionsCurrentItems[1], optionsCurrentItems[2]);
			}
			// dismiss() runs whether or not a listener is set.
			dismiss();
		}
	}

	/**
	 * 【联动效果，第一级数据源】直接设置数据源
	 */
	public void setPickerData(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
							  ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
		// The second and third levels are one and two list levels deeper than the first, and all
		// four arguments go to the controller unchanged.
		optionsPicker.setPicker(options1Items, options2Items, options3Items, linkage);
	}

	/**
	 * 设置是否循环滚动
	 */
	public void setCyclic(boolean linkage) {
		optionsPicker.setCyclic(linkage);
	}
}
