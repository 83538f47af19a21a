/*
 * Fans one result, success or failure out to every ResultListener stored in a name-keyed map;
 * getInstance shares one dispatcher, while the public constructor makes separate ones with their
 * own empty maps.
 */
package net.ralrador.social.comm.manager;

import java.util.Collection;
import java.util.HashMap;

import net.ralrador.social.comm.listener.ResultListener;

public class ResultDispatcher {
	
	private static volatile ResultDispatcher instance;
	
	private HashMap<String, ResultListener> listeners ;
	
	
	public ResultDispatcher(){
		listeners = new HashMap<String, ResultListener>();
	}
	
	public static ResultDispatcher getInstance() {
		if (instance == null) {
			synchronized (ResultDispatcher.class) {
				if (instance == null) {
					instance = new ResultDispatcher();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Iterates the map's values, so call order follows HashMap order, not insertion order, and an
	 * empty map makes this a no-op.
	 */
	public void dispatchResult(int resultCode,String data){
		Collection<ResultListener> entrySet = this.listeners.values();
		for (ResultListener ResultListener : entrySet) {
			ResultListener.onResult(resultCode, data);
		}
	}
	
	public void dispatchSuccess(String data){
		Collection<ResultListener> entrySet = this.listeners.values();
		for (ResultListener ResultListener : entrySet) {
			ResultListener.onSuccess(data);
		}
	}
	
	public void dispatchFailure(String data){
		Collection<ResultListener> entrySet = this.listeners.values();
		for (ResultListener ResultListener : entrySet) {
			ResultListener.onFailure(data);
		}
	}
	
}
