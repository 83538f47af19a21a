/*
 * Base for request models: subclasses add their request subscriptions to the shared mSubscriptions
 * field, which is created with the instance and never replaced here.
 */
package com.daldaro.common.retrofithttputil.retrofit;

import rx.subscriptions.CompositeSubscription;

/**
 * 描 述：请求模型的基类。onCreate 中创建接口服务；请求的订阅加入 mSubscriptions，onDestroy 时全部取消。
 */
public class BaseRetrofitBImpl {

    protected CompositeSubscription mSubscriptions = new CompositeSubscription();

    public void onCreate() {
    }

    /**
     * 取消进行中的请求；之后仍可发起新请求
     */
    public void onDestroy() {
        mSubscriptions.clear();
    }
}
