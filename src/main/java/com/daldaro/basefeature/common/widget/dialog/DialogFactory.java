/*
 * Builds and shows the app's dialogs: a static loading dialog, a static two-button dialog
 * delegated to TwoButtonDialog's builder, a custom-layout AlertDialog, three AlertView alerts and
 * a list picker. Instance methods share the context and inflater set by the constructor.
 * showGeneralDialog and showList store their dialog in the dialog field, and the AlertView methods
 * store theirs in alertView, so each call replaces the previous reference. Taps and dismissals are
 * reported through DialogCallback, where only onPositiveButton must be overridden.
 */
package com.daldaro.basefeature.common.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.widget.dialog.callback.ConfirmListener;
import com.daldaro.commlibrary.StringUtil;
import com.bigkoo.alertview.AlertView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 弹出框管理类
 **/
public class DialogFactory {
	/**dialog上下文对象*/
	private Context context = null;
	/**弹出框对象*/
	private Dialog dialog = null;
	/**弹出框类型*/
	private int dialogType = -1;
	/**
	 * Created once from the constructor's context and used by showGeneralDialog.
	 */
	private LayoutInflater inflater;
	/**
	 * Holds the alert most recently built by showConfirmAlert, showSimpleAlert or
	 * showTwoButtonAlert; each of those calls overwrites it.
	 */
	private AlertView alertView;
	
	/**
	 * 构造函数
	 * @param context 上下文
	 */
	public DialogFactory(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	
	/**
	 * 创建loading对话框
	 *
	 * @param message 提示文字
	 * @return loading对话框
	 */
	public static Dialog createProgressDialog(Context context, String message) {
		// Static and independent of any factory instance; the caller must show and later dismiss
		// the returned dialog.
		Dialog loadingDialog = new Dialog(context, R.style.basefeature_progress_dialog);
		View v = LayoutInflater.from(context).inflate(R.layout.dialog_basefeature, null);// 得到加载view
		TextView tipTextView = (TextView) v.findViewById(R.id.tv_message);// 提示文字
		// When StringUtil.isValid rejects the message, the text from the layout is left in place.
		if (StringUtil.isValid(message)) {
			tipTextView.setText(message);// 设置加载信息
		}
		// Lets the AutoLayout utilities adapt the inflated view's sizes before it becomes the
		// dialog content.
		com.zhy.autolayout.utils.AutoUtils.auto(v);
		loadingDialog.setContentView(v);// 设置布局
		// Back presses cannot close it, so the caller must dismiss it when loading ends.
		loadingDialog.setCancelable(false);// 设置不可取消
		return loadingDialog;
	}

	/**
	 * 两个按键公用dialog
	 * @param isCancleByTouch 是否可以取消Dialog
	 * @param header 标题
	 * @param buttonMode 按钮模式
	 * @param leftText 左按键文案
	 * @param rightText 右按键文案
	 * @param listener 接口回调
     */
	public static void showTwoButtonDialog(Context context, boolean isCancleByTouch, String header, int buttonMode, String leftText, String rightText, ConfirmListener listener) {
		// The builder creates the dialog immediately and each setter applies to it at once. No
		// reference is returned, so the dialog closes only through its own buttons or through
		// cancelling. A buttonMode outside 1 to 4 leaves every view visible.
		new TwoButtonDialog.TwoButtonDialogBuilder(context)
                .setHeaderText(header)
                .setButtonMode(buttonMode)
                .setCancelable(isCancleByTouch)
                .setLeftText(leftText)
                .setRightText(rightText)
                .setListener(listener)
                .show();
	}

	/**
	 * 显示一般状态的Dialog
	 * @param title 标题
	 * @param message 内容
	 * @param sureText 确认按钮文字
	 * @param negaText 取消按钮文字
	 * @param isCancleByTouch 是否可取消
	 * @param callback 回调
	 * @return 显示的Dialog
	 */
	public Dialog showGeneralDialog(String title, String message, String sureText, String negaText, boolean isCancleByTouch, final DialogCallback callback) {
		// Inflated with no parent; AlertDialog.Builder.setView makes it the dialog body.
		View generalView = inflater.inflate(R.layout.dialog_general_blue, null);
		// 提示文字
		TextView tvGeneralTitle = (TextView) generalView.findViewById(R.id.tv_dialog_title);
		TextView tvGeneralMessage = (TextView) generalView.findViewById(R.id.tv_dialog_msg);
		TextView tvConfirm = (TextView) generalView.findViewById(R.id.tv_confirm);
		// The id is used as it stands; this view is the negative button.
		TextView tvCenter = (TextView) generalView.findViewById(R.id.tv_cenler);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(generalView);
		tvGeneralTitle.setText(title);
		tvGeneralMessage.setText(message);
		tvConfirm.setText(sureText);
		tvCenter.setText(negaText);
		builder.setCancelable(isCancleByTouch);
		// Kept final so that both click listeners can dismiss this exact instance.
		final Dialog generalDialog = builder.create();
		tvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// callback is dereferenced without a check, so it must be non-null for this
				// method. The positive action runs before the dismiss.
				callback.onPositiveButton();
				// Closes the dialog that this view belongs to.
				generalDialog.dismiss();
			}
		});
		tvCenter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Neither button path calls callback.onDismiss, so that hook never fires for
				// dialogs built here.
				callback.onNegativeButton();
				generalDialog.dismiss();
			}
		});

		// Replaces any dialog stored earlier; the same instance is shown and returned.
		dialog = generalDialog;
		dialog.show();
		return dialog;
	}


	/**
	 * 单个按钮的Dialog
	 * @param title 标题
	 * @param message 内容
	 * @param buttonText 按钮文字
	 * @param isCancleByTouch 是否点空白可取消弹框
	 * @param callback 回调
	 */
	public void showConfirmAlert(String title, String message, String buttonText, boolean isCancleByTouch, final DialogCallback callback){
		// buttonText is the only button. The listener below treats a tap reported as position -1
		// as that button.
		alertView = new AlertView(title, message,
				buttonText, null,
				null, context,
				AlertView.Style.Alert,
				new com.bigkoo.alertview.OnItemClickListener() {
					@Override
					public void onItemClick(Object o, int position) {
						// A null callback is tolerated, and any position other than -1 is ignored.
						if (callback != null && position == -1) {
							callback.onPositiveButton();
						}
					}
				}).setCancelable(isCancleByTouch)
				.setOnDismissListener(new com.bigkoo.alertview.OnDismissListener() {
					@Override
					public void onDismiss(Object o) {
						// Runs on every dismissal of this alert, whether or not a button was
						// tapped.
						if (callback != null) {
							callback.onDismiss();
						}
					}
				});
		alertView.show();
	}

	// 简单的Dialog
	public void showSimpleAlert(String message, String buttonText, boolean isCancleByTouch, final DialogCallback callback){
		// Same as showConfirmAlert except that no title is passed.
		alertView = new AlertView(null, message,
				buttonText, null,
				null, context,
				AlertView.Style.Alert,
				new com.bigkoo.alertview.OnItemClickListener() {
					@Override
					public void onItemClick(Object o, int position) {
						if (callback != null && position == -1) {
							callback.onPositiveButton();
						}
					}
				}).setCancelable(isCancleByTouch)
				.setOnDismissListener(new com.bigkoo.alertview.OnDismissListener() {
					@Override
					public void onDismiss(Object o) {
						if (callback != null) {
							callback.onDismiss();
						}
					}
				});
		alertView.show();
	}

	// 两个按钮的Dialog
	public void showTwoButtonAlert(String message,String centerText, String buttonText,boolean isCancleByTouch, final DialogCallback
			callback){
		// buttonText fills the slot reported as position -1 and centerText is the only entry of
		// the extra-buttons array (position 0). A tap on centerText therefore calls
		// onPositiveButton, and a tap on buttonText calls onNegativeButton.
		alertView = new AlertView(null, message,
				buttonText, new String[]{centerText},
				null, context,
				AlertView.Style.Alert,
				new com.bigkoo.alertview.OnItemClickListener() {
					@Override
					public void onItemClick(Object o, int position) {
						if (callback != null) {
							switch (position){
								case 0:
									callback.onPositiveButton();
									break;
								case -1:
									callback.onNegativeButton();
									break;
								// Any other position reaches no callback.
								default:
									break;
							}

						}
					}
				}).setCancelable(isCancleByTouch)
				.setOnDismissListener(new com.bigkoo.alertview.OnDismissListener() {
					@Override
					public void onDismiss(Object o) {
						if (callback != null) {
							callback.onDismiss();
						}
					}
				});
		alertView.show();
	}
	

	/**
	 * 列表选择的Dialog: each row shows the "name" of its map; a tap hands that map to onItemSelected
	 * @param title 标题
	 * @param items 选项
	 * @param isCancleByTouch 是否可取消
	 * @param callback 回调
	 */
	public Dialog showList(String title, final List<Map<String, Object>> items, boolean isCancleByTouch, final DialogCallback callback) {
		// names follows items index for index, so the row index passed as which maps straight back
		// to items.get(which). Because String.valueOf takes an Object here, a map without "name"
		// shows the text "null". An empty list gives a dialog with no rows.
		String[] names = new String[items.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = String.valueOf(items.get(i).get("name"));
		}
		dialog = new AlertDialog.Builder(context)
				.setTitle(title)
				.setCancelable(isCancleByTouch)
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						// The chosen map is wrapped in a one-element list. callback is
						// dereferenced without a check here too. AlertDialog's setItems dismisses
						// the dialog after the tap.
						ArrayList<Object> selected = new ArrayList<>();
						selected.add(items.get(which));
						callback.onItemSelected(selected);
					}
				}).create();
		// Stored in the shared field, replacing any earlier dialog, and returned to the caller.
		dialog.show();
		return dialog;
	}

	/**
	 * dialog回调接口
	 *
	 */
	public static abstract class DialogCallback {
		/**
		 * Dialog关闭操作
		 */
		public void onDismiss(){};

		/**
		 * 取消按键点击操作
		 */
		public void onNegativeButton(){};

		/**
		 * 确认按键点击操作
		 */
		public abstract void onPositiveButton();

		/**
		 * 列表选项点击操作
		 */
		public void onItemSelected(ArrayList<Object> selected) {
		}
	}
	
}
