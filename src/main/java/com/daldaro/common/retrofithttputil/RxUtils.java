package com.daldaro.common.retrofithttputil;

import rx.subscriptions.CompositeSubscription;

/**
 * 描 述：RxJava 订阅管理
 */
public class RxUtils {

    /**
     * 已取消订阅的 CompositeSubscription 不能再加入订阅（加入的会被立即取消），此时换一个新的。
     *
     * @return subscription 本身，为 null 或已取消订阅时为新建的
     */
    public static CompositeSubscription getNewCompositeSubIfUnsubscribed(CompositeSubscription subscription) {
        if (subscription == null || subscription.isUnsubscribed()) {
            return new CompositeSubscription();
        }
        return subscription;
    }
}
