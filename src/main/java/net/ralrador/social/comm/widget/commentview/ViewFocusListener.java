package net.ralrador.social.comm.widget.commentview;

import android.view.View;

/**
 * 用于监听视图焦点改变的接口
 */
public interface ViewFocusListener {
	/**
	 * 当视图获得或者失去焦点时，被回调
	 * @param view view对象
	 * @param hasFocus 如果获得焦点为true，否则为false
	 */
	public void onFocusChange(View view, boolean hasFocus);
}
