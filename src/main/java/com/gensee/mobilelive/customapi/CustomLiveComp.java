/*
 * Subclasses RtComp without adding behavior, passing the context and callback straight to its
 * constructor.
 */
package com.gensee.mobilelive.customapi;

import android.content.Context;

import com.gensee.net.RtComp;

public class CustomLiveComp extends RtComp {

	public CustomLiveComp(Context context, Callback callback) {
		super(context, callback);
	}
}
