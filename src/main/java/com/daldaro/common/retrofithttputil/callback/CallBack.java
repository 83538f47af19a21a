package com.daldaro.common.retrofithttputil.callback;

/**
 * 描 述：请求结果回调。onSuccess 收到结果；onStatusFalse 表示服务器返回的业务状态为失败；
 * onError 为请求出错；onCompleted 为请求结束。
 */
public abstract class CallBack<T> {

    public abstract void onSuccess(T t);

    public void onError(Throwable e) {
    }

    public void onCompleted() {
    }

    public void onStatusFalse() {
    }

    /**
     * 带服务器消息的业务失败；调用方需要时另行调用 onStatusFalse()
     */
    public void onStatusFalse(String msg) {
    }
}
