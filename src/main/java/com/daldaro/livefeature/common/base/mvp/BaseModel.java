/*
 * Base for models that hold the RxJava subscriptions of their requests and get the shared
 * ApiService from LiveFeatureRetrofitProvider. Subscriptions go into one lazily created
 * CompositeSubscription; clearSubscriptions unsubscribes them all, then swaps in the instance
 * returned by RxUtils so later requests can be added again.
 */
package com.daldaro.livefeature.common.base.mvp;

import com.daldaro.common.retrofithttputil.RxUtils;

import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseModel {
    /**
     * 可取消订阅 需要取消订阅的对象放进来 做统一管理
     */
    private CompositeSubscription compositeSubscription;

    private Map<Object, Subscription> tagSubscriptions;

    protected CompositeSubscription getCompositeSubscription() {
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
            compositeSubscription = RxUtils.getNewCompositeSubIfUnsubscribed(compositeSubscription);
        }
        return compositeSubscription;
    }

    public void clearSubscriptions() {//取消订阅 并清空
        // Skipped when nothing was created yet or it is already unsubscribed, so repeated clears
        // do nothing.
        if (compositeSubscription != null && !compositeSubscription.isUnsubscribed()) {
            compositeSubscription.unsubscribe();
            compositeSubscription = RxUtils.getNewCompositeSubIfUnsubscribed(compositeSubscription);
        }

        if (tagSubscriptions != null && !tagSubscriptions.isEmpty()) {
            tagSubscriptions.clear();
        }
    }

    protected ApiService getApiService() {
        return LiveFeatureRetrofitProvider.getInstance().getApiService(ApiService.class);
    }
}
