/*
 * Lets the user pick one of four text sizes, positions 0 to 3, on a slider and stores the choice
 * under the "SetTypeface" preference. On construction it finds the views, restores the slider and
 * the size label from the stored value, hands slider changes to the caller's ValueChangeListener,
 * and then configures the window. Any stored value outside 0 to 3 is treated as 1 and written
 * back.
 */
package net.ralrador.social.modules.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.ralrador.social.R;
import net.ralrador.social.comm.listener.ValueChangeListener;
import net.ralrador.social.comm.utils.PrefUtil;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.comm.widget.SlidViewTextface;

public class TypefacePopup extends PopupWindow {

	private View contentView;
	private SlidViewTextface slidView;
	
	private Button cancelButton;
	private TextView smallText;
	private TextView mediumText;
	private TextView largeText;
	private TextView extraLargeText;
	private TextView typefaceText;
	
	/**
	 * True only while the cancel button's dismiss() runs, so a dismiss listener that checks
	 * isDismissedByUser can tell a cancel tap from any other dismissal.
	 */
	private boolean dismissedByUser;
	
	public TypefacePopup(Context context, ValueChangeListener listener) {
		super(context);

		initViews(context);
		bindEvents(listener);
		initWindow();
	}

	/**
	 * Moves the slider to the given position and saves it; unknown positions such as 5 or -1 fall
	 * back to 1.
	 */
	private void applyTypeface(int position, SlidViewTextface slidView) {
		switch (position) {
		case 0:
			slidView.setTypefaceSlid(0);
			logTypeface(0);
			break;
		case 1:
			slidView.setTypefaceSlid(1);
			logTypeface(1);
			break;
		case 2:
			slidView.setTypefaceSlid(2);
			logTypeface(2);
			break;
		case 3:
			slidView.setTypefaceSlid(3);
			logTypeface(3);
			break;
		default:
			slidView.setTypefaceSlid(1);
			logTypeface(1);
			break;
		}
	}

	private void initViews(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.popupwindow_set_text, null);
		
		slidView = (SlidViewTextface) contentView.findViewById(R.id.slidView_text);
		typefaceText = (TextView) contentView.findViewById(R.id.tv_string_typeface);
		smallText = (TextView) contentView.findViewById(R.id.tv_little_s);
		mediumText = (TextView) contentView.findViewById(R.id.tv_little_m);
		largeText = (TextView) contentView.findViewById(R.id.tv_little_l);
		extraLargeText = (TextView) contentView.findViewById(R.id.tv_little_xl);
		
		cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
	}

	private void bindEvents(ValueChangeListener listener) {
		cancelButton.setTypeface(FontManager.fontNormal);
		
		// Runs after initViews because it needs the slider and the size labels to exist.
		restoreTypeface();
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set before dismiss() and cleared after it, since PopupWindow calls its dismiss
				// listener from inside that call.
				dismissedByUser = true;
				dismiss();
				dismissedByUser = false;
			}
		});
		
		// Slider changes go straight to the caller's listener; this class does not save them
		// itself.
		slidView.setOnStatueTextChangedListener(listener);
	}

	private void logTypeface(int position) {
		PrefUtil.put("SetTypeface", Integer.valueOf(position));
	}

	private void initWindow() {
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.popwin_anim_style);
		// 刷新状态
		update();
		// 透明背景
		ColorDrawable dw = new ColorDrawable(0x00000000);
		setBackgroundDrawable(dw);
	}

	/**
	 * Reads the stored position once for the slider and once for the labels. Both calls map an
	 * unknown value to 1 and save 1: a stored 7 leaves the slider at 1, the medium label visible
	 * and 1 stored.
	 */
	public void restoreTypeface() {
		applyTypeface(
				PrefUtil.getInt("SetTypeface"),
				slidView);
		
		setSizeVisible(PrefUtil
                .getInt("SetTypeface"));
	}
	
	/**
	 * Hides all four labels first, so exactly one is visible afterwards, and saves the position
	 * with the same fallback to 1 as applyTypeface.
	 */
	public void setSizeVisible(int position) {
		smallText.setVisibility(View.INVISIBLE);
		mediumText.setVisibility(View.INVISIBLE);
		largeText.setVisibility(View.INVISIBLE);
		extraLargeText.setVisibility(View.INVISIBLE);
		switch (position) {
		case 0:
			smallText.setVisibility(View.VISIBLE);
			logTypeface(0);
			break;
		case 1:
			mediumText.setVisibility(View.VISIBLE);
			logTypeface(1);
			break;
		case 2:
			largeText.setVisibility(View.VISIBLE);
			logTypeface(2);
			break;
		case 3:
			extraLargeText.setVisibility(View.VISIBLE);
			logTypeface(3);
			break;
		default:
			mediumText.setVisibility(View.VISIBLE);
			logTypeface(1);
			break;
		}
	}
	
	public boolean isDismissedByUser() {
		return dismissedByUser;
	}
}
