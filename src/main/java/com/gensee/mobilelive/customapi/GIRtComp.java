/*
 * Subclasses RtComp with a GIRtCompCallback, and onGIInitWithGensee passes its InitParam unchanged
 * to initWithGensee.
 */
package com.gensee.mobilelive.customapi;

import android.content.Context;

import com.gensee.entity.InitParam;
import com.gensee.mobilelive.customapi.callback.GIRtCompCallback;
import com.gensee.net.RtComp;

public class GIRtComp extends RtComp {

	public GIRtComp(Context context, GIRtCompCallback callback) {
		super(context, callback);
	}

	public void onGIInitWithGensee(InitParam initParam) {
		super.initWithGensee(initParam);
	}
}
