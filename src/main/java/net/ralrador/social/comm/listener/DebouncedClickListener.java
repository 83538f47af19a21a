package net.ralrador.social.comm.listener;

import android.view.View;

/**
 * 区分单击与双击
 * 
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
	private boolean clickEnabled = true;

	/**
	 * A second click within 350 ms gives a double click, which suppresses the pending single
	 * click.
	 */
	public void onClick(final View view) {
		if (clickEnabled) {
			clickEnabled = false;
			// Posted to the view's UI thread, where the single click is handled after 350 ms.
			view.postDelayed(new Runnable() {
				public void run() {
					if (!clickEnabled) {
						clickEnabled = true;
						onSingleClick(view);
					}
				}
			}, 350);
		} else {
			clickEnabled = true;
			onDoubleClick(view);
		}
	}
	
	public abstract void onSingleClick(View v);

	public abstract void onDoubleClick(View v);
}
