/*
 * Callback pair for an index being selected or changed.
 */
package net.ralrador.social.comm.listener;

public interface IndexListener {
	  
	void onIndexSelected(int index);
	
	void onIndexChanged(int index);

}
