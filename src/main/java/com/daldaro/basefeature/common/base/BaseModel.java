/*
 * Tracks a model's RxJava subscriptions so they can be ended one by one by tag or all at once, and
 * hands out the API service. Each live subscription goes into a tag map and into one lazily built
 * CompositeSubscription, and clear ends the composite and empties the map.
 */
package com.daldaro.basefeature.common.base;

import com.daldaro.basefeature.common.http.ApiService;
import com.daldaro.basefeature.common.c.c.ApiClient;
import com.daldaro.common.retrofithttputil.RxUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseModel {
    private CompositeSubscription compositeSubscription;
    private Map<Object, Subscription> subscriptions;

    protected CompositeSubscription getCompositeSubscription(){
        //判断是否为空，如为空实例化订阅对象
        if(compositeSubscription==null){
            compositeSubscription=new CompositeSubscription();
            //对订阅对象脱订阅处理
            compositeSubscription= RxUtils.getNewCompositeSubIfUnsubscribed(compositeSubscription);
        }
        //返回操作
        return compositeSubscription;
    }

    /**
     * 增加操作
     */
    protected void addSubscription(Object tag,Subscription  subscription){
        if(subscription== null|| subscription.isUnsubscribed()){
            return;
        }
        if(subscriptions==null){
            subscriptions= new HashMap<Object, Subscription>();
        }
        // The same instance under the same tag is added only once; a new instance under a used tag
        // replaces the map entry, while the old one stays in the composite until clear.
        if(subscriptions.containsKey(tag)&&subscriptions.get(tag)==subscription){
            return;
        }
        //存储操作
        subscriptions.put(tag,subscription);
        getCompositeSubscription().add(subscription);
    }

    /**
     * 清除操作
     */
    public void clear(){
        //判断是否为空，并解订阅操作
        if(compositeSubscription!=null&&!compositeSubscription.isUnsubscribed()){
            compositeSubscription.unsubscribe();
            // The ended composite is passed to RxUtils and its result is kept; since the field is
            // then non-null, later getCompositeSubscription calls return it as is.
            compositeSubscription=RxUtils.getNewCompositeSubIfUnsubscribed(compositeSubscription);
        }
        //判断是否清空操作
        if(subscriptions!=null && !subscriptions.isEmpty()){
            subscriptions.clear();
        }
    }

    public void unsubscribe(Object tag){
        if(subscriptions==null||subscriptions.isEmpty()||tag==null){
            return;
        }
        if(subscriptions.containsKey(tag)){
            Subscription subscription =subscriptions.get(tag);
            if(!subscription.isUnsubscribed()){
                subscription.unsubscribe();
            }
            // Only the map entry is removed, not the composite's reference; a null tag is ignored,
            // so anything stored under null ends only through clear.
            subscriptions.remove(tag);
        }
    }

    protected ApiService getService(){
        return ApiClient.getInstance().createService(ApiService.class);
    }
}
