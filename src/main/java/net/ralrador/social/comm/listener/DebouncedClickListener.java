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
			new Thread() {
				public void run() {
					try {
						sleep(350);
						if (!clickEnabled) {
							clickEnabled = true;
							// This runs on the worker thread, not on the UI thread.
							onSingleClick(view);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}.start();
		} else {
			clickEnabled = true;
			onDoubleClick(view);
		}
	}
	
	public abstract void onSingleClick(View v);

	public abstract void onDoubleClick(View v);
}
