/*
 * Callback that receives each result a subscriber delivers, one call per item.
 */
package com.sc.jianlitea.net.subscribers;

/**
 * 通过回调处理返回数据
 */

public interface SubscriberOnNextListener<T> {
    void onNext(T t);
}
