/*
 * Callbacks for a coded result, a success message or a failure message.
 */
package net.ralrador.social.comm.listener;

public interface ResultListener {
	
	void onResult(int code,String msg);
	
	void onSuccess(String msg);
	
	void onFailure(String msg);
}
