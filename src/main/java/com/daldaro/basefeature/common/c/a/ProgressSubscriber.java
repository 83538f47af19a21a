/*
 * Adapts an rx Observer to success, failure and percent-progress callbacks that subclasses
 * implement.
 */
package com.daldaro.basefeature.common.c.a;

import rx.Observer;

/**
 * 
 * @Description: 订阅者 <T> 接受的数据类型
 */
public abstract class ProgressSubscriber<T> implements Observer<T> {

	public void onProgress(long progress, long total, boolean done) {
		// Division is on longs, so the percent is truncated before rounding: 512 of 2048 gives 25,
		// and a total of 0 throws ArithmeticException.
		onProgressPercent(Math.round(progress * 100 / total));
	}

	@Override
	public void onCompleted() {
	}

	@Override
	public void onError(Throwable e) {
		onFailure(e);
	}

	@Override
	public void onNext(T t) {
		onSuccess(t);
	}

	public abstract void onProgressPercent(int percent);

	public abstract void onSuccess(T response);

	public abstract void onFailure(Throwable e);

}
