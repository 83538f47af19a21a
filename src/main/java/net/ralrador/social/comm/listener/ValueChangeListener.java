/*
 * Callback that receives a new integer value.
 */
package net.ralrador.social.comm.listener;

public interface ValueChangeListener {
	
	void onValueChanged(int value);
}
